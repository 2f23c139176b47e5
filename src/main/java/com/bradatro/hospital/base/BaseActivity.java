/*
 * Runs the screen setup in a fixed order: layout, presenter creation, attaching this activity as
 * the presenter's view, then initView. initView can therefore use both the views and mPresenter.
 */
package com.bradatro.hospital.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout, attaches the presenter to the activity as its view, then calls initView.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    protected abstract void initView();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        mPresenter = createPresenter();
        // The cast is unchecked because of erasure; a subclass must implement V itself.
        mPresenter.attachView((V) this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view so late callbacks do not hold the destroyed activity.
        mPresenter.detachView();
    }
}
