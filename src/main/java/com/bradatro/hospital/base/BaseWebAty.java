/*
 * Gives web screens the presenter handling of BaseActivity and builds the AgentWeb inside the
 * overridden setContentView(int). The hooks getAgentWebParent, getIndicatorView, getWebViewClient
 * and getWebLayout are therefore called after the layout exists. The presenter is created in
 * onCreate right after the super call, so it is ready by the time a subclass sets its layout.
 */
package com.bradatro.hospital.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.view.SmartRefreshWebLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.BaseIndicatorView;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.WebViewClient;

/**
 * Presenter plumbing as in BaseActivity, and the AgentWeb built from the screen's hooks as soon
 * as the screen sets its layout, so the parent view exists and mAgentWeb is ready for initView.
 */
public abstract class BaseWebAty<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected AgentWeb mAgentWeb;
    /**
     * Not assigned in this class; a subclass sets it if it uses the refreshing web layout.
     */
    protected SmartRefreshWebLayout mSmartRefreshWebLayout;
    //页面无内容时加载的地址
    protected String baseUrl;
    protected int webType;
    protected P mPresenter;

    protected abstract P createPresenter();

    protected abstract ViewGroup getAgentWebParent();

    protected abstract BaseIndicatorView getIndicatorView();

    protected abstract IWebLayout getWebLayout();

    protected abstract WebViewClient getWebViewClient();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload builds the web view; a screen that calls setContentView with a
        // View gets no mAgentWeb.
        buildAgentWeb();
    }

    protected void buildAgentWeb() {
        // Captured once, when the web view is built; later changes to NomalUrl do not reach
        // baseUrl.
        baseUrl = UserInfo.getInstance().getNomalUrl();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(getIndicatorView())
                .setWebViewClient(getWebViewClient())
                .setWebLayout(getWebLayout())
                .createAgentWeb()
                .ready()
                .go(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
