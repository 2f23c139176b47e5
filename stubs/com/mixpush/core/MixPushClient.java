// Stand-in for MixPush (not served; a push host): keeps the app's receiver, gives this install
// one registration id, named after the device's maker, on the main thread, and delivers the
// push service's notification taps to the receiver.
package com.mixpush.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class MixPushClient {
    private static final MixPushClient INSTANCE = new MixPushClient();
    private MixPushReceiver receiver;

    public static MixPushClient getInstance() {
        return INSTANCE;
    }

    public void setPushReceiver(MixPushReceiver receiver) {
        this.receiver = receiver;
    }

    public void getRegisterId(Context context, GetRegisterIdCallback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        MixPushPlatform platform = new MixPushPlatform(Build.MANUFACTURER, "mix-" + id);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (receiver != null) receiver.onRegisterSucceed(context, platform);
            callback.callback(platform);
        });
    }

    /** The push service's side: the user tapped a notification of this app. */
    public void notificationClicked(Context context, MixPushMessage message) {
        receiver.onNotificationMessageClicked(context, message);
    }
}
