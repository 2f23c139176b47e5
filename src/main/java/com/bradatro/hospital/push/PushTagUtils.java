/*
 * Gets the device's push registration ID from the vendor channel that matches the manufacturer,
 * stores it in UserInfo and reports it through HttpPresenter.updateRegId with a brand code.
 * getToken is the main entry: MixPushClient returns a platform, and the manufacturer string then
 * picks Xiaomi, Huawei, Oppo or Vivo; any other maker uses Honor when supported and Xiaomi
 * otherwise. Topic helpers subscribe or unsubscribe a string through the Huawei, Xiaomi and Vivo
 * SDKs, and the Honor helpers query or turn on the notification center. parseJsonData opens a
 * pushed link in MainWebActivity. Most results arrive later, in SDK callbacks or on a worker
 * thread.
 */
package com.bradatro.hospital.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.mixpush.core.GetRegisterIdCallback;
import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushPlatform;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.ui.activity.MainWebActivity;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushTagUtils {

    /**
     * Shared instance; setPushTagUtils can replace it, and getInstance creates one whenever it is
     * null.
     */
    private static PushTagUtils pushTagUtils;

    public static void  setPushTagUtils(PushTagUtils pushTagUtils){
        PushTagUtils.pushTagUtils = pushTagUtils;
    }

    public static PushTagUtils getInstance(){
        if (pushTagUtils == null) {
            pushTagUtils = new PushTagUtils();
        }
        return pushTagUtils;
    }

    //获取荣耀推送
    public void getHonorPushToken(){
        // On success the Honor token becomes the stored reg ID and is reported with brand code 5;
        // on failure the error is only logged and nothing is stored.
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String pushToken) {
                LogUtils.e("honor----------"+pushToken);
                UserInfo.getInstance().setRegId(pushToken);
                HttpPresenter.getInstance().updateRegId(pushToken,"5");
            }
            @Override
            public void onFailure(int errorCode, String errorString) {
                LogUtils.e("honor----------failed======="+errorString);

            }
        });

    }


    public void getNotificationCenterStatus(){
        // Only logs whether the Honor notification center is on; the result is not kept.
        HonorPushClient.getInstance().getNotificationCenterStatus(new HonorPushCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtils.e("getNotificationCenterStatus========"+aBoolean);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                LogUtils.e("getNotificationCenterStatus========Failure"+errorString);
            }});
    }


    public void turnOnNotificationCenter(){
        // Success and failure are both only logged, and no error code is kept.
        HonorPushClient.getInstance().turnOnNotificationCenter(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.e("turnOnNotificationCenter成功");
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                LogUtils.e("turnOnNotificationCenter失败");
            }
        });
    }

    public void getToken(Context activity){
        // Checked once before the async call and used only in the fallback branch for makers other
        // than the four named ones.
        boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(activity);
        // The branching runs inside the callback after MixPush reports a platform; if the platform
        // is null, nothing is stored or sent.
        MixPushClient.getInstance().getRegisterId(activity, new GetRegisterIdCallback() {
            @Override
            public void callback(MixPushPlatform platform) {
                PhoneUtils.getPhoneType();
                if (platform != null) {

                    // For Xiaomi the ID comes from MiPushClient rather than from platform. It is
                    // reported with code 1 even when blank, but stored in UserInfo only when it is
                    // not blank.
                    if ("xiaomi".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                        String miRegId = MiPushClient.getRegId(activity);
                        LogUtils.e("-------------miRegId:" + miRegId);
                        if (!StringUtils.isTrimEmpty(miRegId)) {
                            UserInfo.getInstance().setRegId(miRegId);
                        }
                        LogUtils.e("---------------");
                        HttpPresenter.getInstance().updateRegId(miRegId, "1");
                    } else if ("huawei".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                        // For Huawei, the device first subscribes to a topic named by UserInfo's
                        // dwbh when that value is not blank, then stores a non-blank platform ID
                        // and reports it with code 2.
                        if (!StringUtils.isTrimEmpty(UserInfo.getInstance().getDwbh())) {
                            setHuaweiTopic(activity, UserInfo.getInstance().getDwbh());
                        }
                        LogUtils.e("---------------");
                        if (!StringUtils.isTrimEmpty(platform.getRegId())) {
                            UserInfo.getInstance().setRegId(platform.getRegId());
                            HttpPresenter.getInstance().updateRegId(platform.getRegId(), "2");
                        }
                    } else if ("oppo".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                        // For Oppo, a channel with id customSound is created at level 4
                        // (IMPORTANCE_HIGH), using the raw resource customsound as its sound,
                        // before a non-blank ID is stored and reported with code 3.
                        String channelID = "customSound";
                        String channelNAME = "消息通知模块";
                        int level = 4;
                        String sound = "/raw/customsound";
                        createNotificationChannel(activity, channelID, channelNAME, level, sound);
                        LogUtils.e("---------------");
                        if (!StringUtils.isTrimEmpty(platform.getRegId())) {
                            UserInfo.getInstance().setRegId(platform.getRegId());
                            HttpPresenter.getInstance().updateRegId(platform.getRegId(), "3");
                        }
                    } else if ("vivo".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                        // Vivo follows the Huawei branch: a topic from dwbh, then a non-blank ID
                        // stored and reported with code 4.
                        if (!StringUtils.isTrimEmpty(UserInfo.getInstance().getDwbh())) {
                            setVivoTopic(activity, UserInfo.getInstance().getDwbh());
                        }
                        LogUtils.e("---------------");
                        if (!StringUtils.isTrimEmpty(platform.getRegId())) {
                            UserInfo.getInstance().setRegId(platform.getRegId());
                            HttpPresenter.getInstance().updateRegId(platform.getRegId(), "4");
                        }
                    } else {
                        // Any other maker goes to Honor when the device supports it; otherwise the
                        // Xiaomi reg ID is reported with code 1, again even when it is blank.
                        if (isSupport) {
                            PushTagUtils.getInstance().getHonorPushToken();
                        }else {
                            String miRegId = MiPushClient.getRegId(activity);
                            if (!StringUtils.isTrimEmpty(miRegId)) {
                                UserInfo.getInstance().setRegId(miRegId);
                            }
                            LogUtils.e("---------------");
                            HttpPresenter.getInstance().updateRegId(miRegId, "1");
                        }
                    }
                }
            }
        });
    }

    //get token
    public void getHuaweiToken(Context context) {
        // get token
        new Thread() {
            public void run() {
                // HmsInstanceId.getToken blocks while it fetches the token, so it runs on this new
                // thread, and the scope HCM asks for a push token.
                try {
                    String appId = "YOUR_HUAWEI_APP_ID";
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    LogUtils.e( "get token: " + token);
                    LogUtils.e("厂商: "+DeviceUtils.getManufacturer());
                    if (!StringUtils.isTrimEmpty(UserInfo.getInstance().getDwbh())) {
                        PushTagUtils.getInstance().setHuaweiTopic(context, UserInfo.getInstance().getDwbh());
                    }
                    // The token is reported with code 2 before the emptiness check below, so an
                    // empty token still goes to the backend.
                    HttpPresenter.getInstance().updateRegId(token, "2");
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    LogUtils.e("get token failed, " + e);
                   ToastUtils.showShort("get token failed");
                }
            }
        }.start();
    }

    private void sendRegTokenToServer(String token) {
        LogUtils.e( "sending token to server. token:" + token);
    }

    // 进行消息订阅
    public void setHuaweiTopic(Context context, String msg) {
        // subscribe returns a Task, and the listener only logs success or the exception message;
        // the local msg inside the listener hides the topic parameter.
        HmsMessaging.getInstance(context).subscribe(msg)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg;
                        if (task.isSuccessful()) {
                            msg = "subscribe Complete";
                            LogUtils.e(msg);
                        } else {
                            msg = "subscribe failed: ret=" + task.getException().getMessage();
                            LogUtils.e(msg);
                        }
                    }
                });
    }

    // 取消消息订阅
    public void deleteHuaweiTopic(Context context, String msg) {
        // Follows setHuaweiTopic but removes the topic, and again only logs the outcome.
        HmsMessaging.getInstance(context).unsubscribe(msg)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg;
                        if (task.isSuccessful()) {
                            msg = "unsubscribe Complete";
                            LogUtils.e(msg);
                        } else{
                            msg = "unsubscribe failed: ret=" + task.getException().getMessage();
                            LogUtils.e(msg);
                        }
                    }
                });
    }

    public void setMiTopic(Context context, String msg) {
        // Passes null as the third argument, so no result for the subscription comes back here.
        MiPushClient.subscribe(context, msg, null);
        LogUtils.e("miTag" + msg);
    }

    // 取消消息订阅
    public void deleteMiTopic(Context context, String msg) {
        MiPushClient.unsubscribe(context, msg,null);
    }


    public void setVivoTopic(Context context, String msg) {
        // The listener gets Vivo's integer state code and only logs it.
        PushClient.getInstance(context).setTopic(msg, new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                LogUtils.e(i);
            }
        });
    }

    public void deleteVivoTopic(Context context, String msg) {
        PushClient.getInstance(context).delTopic(msg, new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                LogUtils.e(i);
            }
        });
    }

    //打开推送携带的链接页面
    public void parseJsonData(String jsonStr, Context context, Intent intent, String strTagSelectStatus) {
        // Logs whether the app is in the foreground; the launch below happens either way.
        LogUtils.e("0000000:"+ AppUtils.isAppForeground());
            try {
                // jsonStr is passed unchanged as the url extra. NEW_TASK lets a non-Activity
                // context start the screen, and CLEAR_TOP brings an existing MainWebActivity
                // forward by finishing the activities above it.
                Intent intent1 = new Intent(context, MainWebActivity.class);
                intent1.putExtra("url", jsonStr);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
                // If the first launch throws, the same page is opened again without the url extra.
                Intent intent1 = new Intent(context, MainWebActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }
    }

    private void createNotificationChannel(Context activity, String channelID, String channelNAME, int level, String sound) {
        //调用创建渠道消息方法
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AudioAttributes audioAttributes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
        }
        // NotificationChannel exists only from API 26, so on older devices no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
            channel.setSound(Uri.parse("android.resource://" + activity.getPackageName() + sound), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Times are in milliseconds and alternate off and on: wait 100, vibrate 200, pause
            // 300, vibrate 400, pause 500.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            // Creating a channel with an ID that already exists does not reset its sound or
            // vibration, so changes here only reach new installs or new channel IDs.
            notificationManager.createNotificationChannel(channel);
        }
    }

}
