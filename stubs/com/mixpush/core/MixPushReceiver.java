// Stand-in for MixPush (not served; a push host): the app's receiver of push callbacks.
package com.mixpush.core;

import android.content.Context;

public abstract class MixPushReceiver {
    public abstract void onRegisterSucceed(Context context, MixPushPlatform platform);

    public void onNotificationMessageArrived(Context context, MixPushMessage message) {
    }

    public abstract void onNotificationMessageClicked(Context context, MixPushMessage message);
}
