// Stand-in for vivo push (not served; a push host): keeps the topics, answers state 0.
package com.vivo.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    public final Set<String> topics = new LinkedHashSet<>();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void setTopic(String topic, IPushActionListener listener) {
        topics.add(topic);
        listener.onStateChanged(0);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        topics.remove(topic);
        listener.onStateChanged(0);
    }
}
