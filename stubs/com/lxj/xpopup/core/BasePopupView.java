// Stand-in for XPopup (not served): a popup shown in a dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A popup in a plain Dialog here, unlike XPopup, whose popup is a FrameLayout view.
 */
public class BasePopupView {
    protected final Dialog dialog;

    public BasePopupView(Context context, View content, boolean dismissOnBackPressed) {
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(dismissOnBackPressed);
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void smartDismiss() {
        dialog.dismiss();
    }

    public boolean isDismiss() {
        return !dialog.isShowing();
    }
}
