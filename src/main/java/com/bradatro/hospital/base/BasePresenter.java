package com.bradatro.hospital.base;

/**
 * Holds the view that the presenter answers to, from attachView until detachView.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
