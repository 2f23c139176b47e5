// Stand-in for Xiaomi push (not served; a push host): one registration id per install and
// the subscribed topics.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    private static final String REG_ID = "mi-" + UUID.randomUUID();
    public static final Set<String> topics = new LinkedHashSet<>();

    public static String getRegId(Context context) {
        return REG_ID;
    }

    public static void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }
}
