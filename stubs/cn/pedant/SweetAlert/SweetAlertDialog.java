// Stand-in for the SweetAlert dialog in the form the app calls (the served build lacks
// setTitleVisibility): a dialog with a title, a text, a spinner for PROGRESS_TYPE, and
// confirm / cancel buttons that call their listeners.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private final ProgressHelper progressHelper;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            bar.getIndeterminateDrawable().setTint(color);
        }
    }

    public SweetAlertDialog(Context context, int type) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        progressHelper = new ProgressHelper(bar);
        title = new TextView(context);
        title.setTextSize(20);
        // Here the type only colours the title and shows or hides the spinner, whereas the library
        // draws a distinct icon for the error, success and warning types.
        title.setTextColor(type == ERROR_TYPE ? Color.rgb(242, 116, 116) : type == WARNING_TYPE ? Color.rgb(248, 187, 134) : Color.DKGRAY);
        content = new TextView(context);
        content.setVisibility(View.GONE);
        confirm = new Button(context);
        confirm.setText("OK");
        confirm.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        // Confirm and cancel dismiss at once here, where the library's default closes the dialog
        // with an animation.
        confirm.setOnClickListener(v -> dismiss());
        cancel = new Button(context);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        for (View v : new View[]{bar, title, content, cancel, confirm}) layout.addView(v);
        setContentView(layout);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(View.VISIBLE);
        return this;
    }

    public String getContentText() {
        return content.getText().toString();
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirm.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancel.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public Button getButton(boolean confirmButton) {
        return confirmButton ? confirm : cancel;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }
}
