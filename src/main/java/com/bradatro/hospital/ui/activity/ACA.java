/*
 * Shows the aca layout and holds a helper that configures and launches an in-app update through
 * UpdateAppUtils. An UpdateConfig carries download and notification behaviour, a UiConfig carries
 * dialog text and styling, and a listener edits the dialog once its view exists.
 */
package com.bradatro.hospital.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bradatro.hospital.R;

import listener.OnInitUiListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class ACA extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aca);
    }

    private void updateApp(String versionCode, String versionName, String versionContent,
                           boolean updateForece, String apkUrl) {
        UpdateConfig config = new UpdateConfig();
        // The force flag comes from the caller, while the Wi-Fi check and the notification are
        // switched on for every call of this helper.
        config.setForce(updateForece);
        config.setCheckWifi(true);
        config.setShowNotification(true);
        // The downloaded APK is saved under the app's display name as reported by AppUtils.
        config.setApkSaveName(AppUtils.getAppName());
        config.setNotifyImgRes(R.mipmap.logo);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setCancelBtnText("下次再说");
        uiConfig.setTitleTextColor(Color.BLACK);
        uiConfig.setUiType("SIMPLE");
        LogUtils.e("----------uapdate-----");
        UpdateAppUtils
                .getInstance()
                .apkUrl(apkUrl)
                .updateTitle("新版本消息")
                .updateContent(versionContent)
                .updateConfig(config)
                .uiConfig(uiConfig)
                .setOnInitUiListener(new OnInitUiListener() {
                    // Called with the inflated update view; it writes versionName into
                    // tv_update_title, so the layout in use must contain that id or findViewById
                    // returns null.
                    @Override
                    public void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig) {
                        TextView textView = view.findViewById(R.id.tv_update_title);
                        textView.setText(versionName);
                    }
                })
                .update();
    }
}
