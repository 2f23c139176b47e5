// Stand-in for AgentWeb (not served): a page-load progress indicator.
package com.just.agentweb;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {
    public BaseIndicatorView(Context context) {
        super(context);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void setProgress(int newProgress);
}
