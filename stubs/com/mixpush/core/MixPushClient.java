// Stand-in for MixPush (not served; a push host): gives this install one registration id,
// named after the device's maker, on the main thread.
package com.mixpush.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class MixPushClient {
    private static final MixPushClient INSTANCE = new MixPushClient();

    public static MixPushClient getInstance() {
        return INSTANCE;
    }

    public void getRegisterId(Context context, GetRegisterIdCallback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        MixPushPlatform platform = new MixPushPlatform(Build.MANUFACTURER, "mix-" + id);
        new Handler(Looper.getMainLooper()).post(() -> callback.callback(platform));
    }
}
