// Stand-in for Baidu push (not served; a push host): init gives this install a push id and
// sends the registration and connection broadcasts that the app's receiver reads; the calls
// by name answer on the main thread as the app's callers expect (settings are not kept).
package com.baidu.techain.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.baidu.mshield.x0.EngineImpl;

import java.util.UUID;

public class TH {
    public static final String PUSH_ACTION = "com.baidu.techain.push.action.PUSH_EVENT";
    private static boolean agreed;
    private static String uid;

    public static void setAgreePolicy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void init(Context context, String appKey, String secKey, int sdkId) {
        if (!agreed) return;
        EngineImpl.mContext = context;
        uid = UUID.randomUUID().toString();
        broadcast(context, 1, "push_uid", uid);
        broadcast(context, 2, "conn_status", true);
    }

    private static void broadcast(Context context, int type, String key, Object value) {
        Intent intent = new Intent(PUSH_ACTION).setPackage(context.getPackageName()).putExtra("event_type", type);
        if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
        else intent.putExtra(key, (String) value);
        context.sendBroadcast(intent);
    }

    public static void tinvoke(int sdkId, String method, Class<?>[] types, Object... args) {
    }

    public static void tinvoke(int sdkId, String method, Callback callback) {
        tinvoke(sdkId, method, callback, new Class[0]);
    }

    public static void tinvoke(int sdkId, String method, Callback callback, Class<?>[] types, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uid == null) {
                callback.onError(-1);
            } else if ("bindSignCode".equals(method)) {
                callback.onEnd(new androidx.core.util.Pair<>(0, uid.substring(0, 8)));
            } else if ("getPushUid".equals(method)) {
                callback.onEnd(uid);
            } else {
                callback.onEnd(0);
            }
        });
    }

    public static Pair<Integer, Object> tinvokeSync(int sdkId, String method) {
        return uid == null ? new Pair<>(-1, null) : new Pair<>(0, (Object) true);
    }
}
