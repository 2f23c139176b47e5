/*
 * Gives AgentWeb its page-load indicator, a full-width horizontal ProgressBar 8 pixels high on a 0
 * to 100 scale. The layout starts hidden, the library's show and hide calls switch its visibility,
 * and setProgress passes each value straight to the bar.
 */
package com.bradatro.hospital.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.just.agentweb.BaseIndicatorView;

/**
 * A thin progress bar along the top of the web page while it loads.
 */
public class CoolIndicatorLayout extends BaseIndicatorView {
    private final ProgressBar mProgressBar;

    public CoolIndicatorLayout(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
    }
}
