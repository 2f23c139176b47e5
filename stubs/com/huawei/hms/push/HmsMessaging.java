// Stand-in for Huawei HMS push (not served; a push host): keeps the subscribed topics.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();
    public final Set<String> topics = new LinkedHashSet<>();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> subscribe(String topic) {
        topics.add(topic);
        return new Task<>(null);
    }

    public Task<Void> unsubscribe(String topic) {
        topics.remove(topic);
        return new Task<>(null);
    }
}
