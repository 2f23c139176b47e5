// Stand-in for Honor push (not served; a push host): Honor devices are supported and get one
// token per install; answers come on the main thread.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private final String token = "honor-" + UUID.randomUUID();
    private boolean notificationCenter = true;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        post(() -> callback.onSuccess(token));
    }

    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        post(() -> callback.onSuccess(notificationCenter));
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        notificationCenter = true;
        post(() -> callback.onSuccess(null));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
