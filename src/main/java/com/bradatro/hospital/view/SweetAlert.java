/*
 * Turns a JSON command string from the web page into a SweetAlertDialog. The "m" field picks the
 * kind of dialog, and "msg" gives its title or content. The progress dialog from "load" is stored
 * in APP so that a later "close" call can find and dismiss it. The message dialogs dismiss the
 * stored dialog first but are not stored themselves. "confirm" can run JavaScript snippets taken
 * from the JSON in the WebView when a button is tapped. An unmatched "m" does nothing.
 */
package com.bradatro.hospital.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bradatro.hospital.APP;

/**
 * @className: SweetAlert
 * @description: 系统弹窗
 */
public class SweetAlert {
    private Activity mActivity;
    private WebView mWebView;
    public SweetAlert(Activity mActivity, WebView mWebView) {
        this.mActivity = mActivity;
        this.mWebView = mWebView;
    }

    /**
     * The "m" value is compared against fixed command names with equals on the literal, so a
     * missing "m" matches no branch and shows nothing.
     */
    public void callSweetalert(String jsondata) {
        JSONObject jsonObject = JSONObject.parseObject(jsondata);
        SweetAlertDialog sweetAlertDialog = APP.getSweetAlertDialog();
        // The progress dialog is the only one registered with APP, so a second "load" is ignored
        // while it still shows.
        if ("load".equals(jsonObject.getString("m"))) {
            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                return;
            }
            sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText(jsonObject.getString("msg"));
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
            APP.setSweetAlertDialog(sweetAlertDialog);
        } else if ("showText".equals(jsonObject.getString("m"))) {
            // Dismissing the stored dialog hides any pending load spinner before the message
            // appears. The APP reference is kept, but isShowing is then false, so a later "load"
            // builds a fresh spinner instead of returning early.
            if (sweetAlertDialog != null) sweetAlertDialog.dismiss();
            sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setContentText(jsonObject.getString("msg"));
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            sweetAlertDialog.show();
        } else if ("warning".equals(jsonObject.getString("m"))) {
            if (sweetAlertDialog != null) sweetAlertDialog.dismiss();
            sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setContentText(jsonObject.getString("msg"));
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            sweetAlertDialog.show();
        } else if ("error".equals(jsonObject.getString("m"))) {
            if (sweetAlertDialog != null) sweetAlertDialog.dismiss();
            sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setContentText(jsonObject.getString("msg"));
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            sweetAlertDialog.show();
        } else if ("confirm".equals(jsonObject.getString("m"))) {
            if (sweetAlertDialog != null) sweetAlertDialog.dismiss();
            // "confirm" shares the warning icon but differs by adding a cancel button and optional
            // script callbacks for both buttons.
            sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setContentText(jsonObject.getString("msg"));
            sweetAlertDialog.setConfirmText("确定");
            sweetAlertDialog.setCancelText("取消");
            // Both callback strings are read once here, as final locals, so the click listeners
            // can use them later. Each holds JavaScript source, not a function name alone.
            final String mcbconfirm = jsonObject.getString("mcbconfirm");
            final String mcbcancel = jsonObject.getString("mcbcancel");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    if(!TextUtils.isEmpty(mcbconfirm)){
                        // Posting queues the script on the WebView's message queue, so it runs
                        // after the click handler finishes. For example, mcbconfirm "save()" loads
                        // "javascript:save()".
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                String loadUrl = "javascript:"+mcbconfirm;
                                mWebView.loadUrl(loadUrl);
                            }
                        });
                    }
                }
            });
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // An empty or absent cancel callback only closes the dialog and leaves the
                    // page untouched.
                    if(!TextUtils.isEmpty(mcbcancel)){
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                String loadUrl = "javascript:"+mcbcancel;
                                mWebView.loadUrl(loadUrl);
                            }
                        });
                    }
                }
            });
            sweetAlertDialog.show();
        } else if ("close".equals(jsonObject.getString("m"))) {
            // The reference is cleared before the dismiss, so the next "load" finds null and shows
            // a new spinner. Calling "close" when nothing is stored is harmless.
            sweetAlertDialog = APP.getSweetAlertDialog();
            APP.setSweetAlertDialog(null);
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismiss();
            }
        }
    }
}
