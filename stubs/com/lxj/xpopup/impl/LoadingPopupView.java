// Stand-in for XPopup (not served): a spinner with a title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Builds its own spinner layout here, unlike XPopup's layout-based center popup.
 */
public class LoadingPopupView extends BasePopupView {
    public LoadingPopupView(Context context, CharSequence title, boolean dismissOnBackPressed) {
        super(context, content(context, title), dismissOnBackPressed);
    }

    private static LinearLayout content(Context context, CharSequence title) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        layout.addView(text);
        return layout;
    }
}
