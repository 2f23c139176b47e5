// Stand-in for XPopup (not served): builds the loading popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        /**
         * This stub ignores the flag; XPopup's builder applies it to the popup's navigation bar.
         */
        public Builder isLightNavigationBar(boolean light) {
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            return this;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return new LoadingPopupView(context, title, dismissOnBackPressed);
        }
    }
}
