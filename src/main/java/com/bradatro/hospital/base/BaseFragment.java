/*
 * Mirrors BaseActivity for fragments, but ties the presenter to the view's lifetime. It attaches
 * in onCreateView and detaches in onDestroyView, so a fragment that is only detached keeps its
 * object and gets a new presenter the next time its view is created.
 */
package com.bradatro.hospital.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The fragment form of BaseActivity: inflates the layout, attaches the presenter, calls initView.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    /**
     * Optional hook that does nothing by default; it receives the inflated root because a fragment
     * has no findViewById of its own.
     */
    protected void initView(View rootView) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }
}
