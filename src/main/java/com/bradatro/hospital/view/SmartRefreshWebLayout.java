/*
 * Inflates a layout holding a SmartRefreshLayout with a WebView nested inside it, and gives both
 * to AgentWeb through IWebLayout so the page is hosted inside that pull-to-refresh container.
 */
package com.bradatro.hospital.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradatro.hospital.R;

public class SmartRefreshWebLayout implements IWebLayout {
    private SmartRefreshLayout mSmartRefreshWebLayout;
    private WebView mWebView;

    public SmartRefreshWebLayout(Activity activity){
        // The view is inflated with no parent, so it stays detached until the caller of getLayout
        // adds the returned container to its own hierarchy.
        View containerView = View.inflate(activity, R.layout.fragment_srl_web, null);
        mSmartRefreshWebLayout = containerView.findViewById(R.id.smarkLayout);
        mWebView = mSmartRefreshWebLayout.findViewById(R.id.webView);
    }
    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshWebLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
