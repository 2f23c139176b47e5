/*
 * Sets up the process when it starts. It publishes the application as a static Context,
 * initialises the utility library and the OkGo HTTP client, and registers the mix-push receiver.
 * Baidu push starts here only when a first-open marker is already stored; otherwise it waits until
 * initBindService is called after consent. One SweetAlertDialog is shared through static
 * accessors, so any screen can reach the same dialog.
 */
package com.bradatro.hospital;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bradatro.hospital.bdmap.LocService;
import com.bradatro.hospital.bdpush.BDUtils;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.htappfuture.mixpush.MyMixPushReceiver;
import com.lzy.okgo.OkGo;
import com.mixpush.core.MixPushClient;

public class APP extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    //桌面角标数
    public static int num = 0;
    private static SweetAlertDialog sweetAlertDialog;
    public LocService locService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initBindService, which reads this static context.
        context = this;
        Utils.init(this);
        OkGo.getInstance().init(this);
        MixPushClient.getInstance().setPushReceiver(new MyMixPushReceiver());
        //已同意隐私政策的启动也初始化推送
        if (!StringUtils.isTrimEmpty(UserInfo.getInstance().getFirstopen())) {
            initBindService();
        }
    }

    //同意隐私政策后初始化推送
    public static void initBindService() {
        // Reads the static context, so it only works once onCreate has run.
        BDUtils.getInstance().initBDPush(context);
    }

    public static SweetAlertDialog getSweetAlertDialog() {
        return sweetAlertDialog;
    }

    public static void setSweetAlertDialog(SweetAlertDialog dialog) {
        sweetAlertDialog = dialog;
    }
}
