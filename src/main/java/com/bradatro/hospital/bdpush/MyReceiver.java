/*
 * Handles push event broadcasts: intents with any action other than PUSH_ACTION are ignored, and
 * the rest are dispatched on the integer event_type extra. A registration event sets the static
 * sShowedInitSuccess flag, which BDUtils.initBDPush checks to choose between requesting a bind
 * code and initializing. Notification received and opened events move the shared APP.num counter
 * up or down and pass it as the new notification cap. For an opened notification, the JSON extra
 * decides what MainWebActivity receives: a message id, a link URL or the whole original extras
 * bundle.
 */
package com.bradatro.hospital.bdpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.techain.ac.TH;
import com.blankj.utilcode.util.LogUtils;
import com.bradatro.hospital.APP;
import com.bradatro.hospital.ui.activity.MainWebActivity;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver{
    private static final String PUSH_ACTION = "com.baidu.techain.push.action.PUSH_EVENT";
    private static final int TYPE_REGISTRATION = 1;
    private static final int TYPE_CONNECTION = 2;
    private static final int TYPE_MESSAGE_RECEIVED = 3;
    private static final int TYPE_NOTIFICATION_RECEIVED = 4;
    private static final int TYPE_NOTIFICATION_OPENED = 5;

    private static int number = 0;

    /**
     * Static, so it persists across receiver instances, which are created per broadcast; in the
     * shown code it only ever changes from false to true.
     */
    public static boolean sShowedInitSuccess = false;

    NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!PUSH_ACTION.equals(action)) {
            return;
        }

        Bundle extras = intent.getExtras();
        // The value -1 is returned when the extra is absent, and it falls to the default case like
        // any unknown type.
        int type = extras.getInt("event_type", -1);
        switch (type) {
            case TYPE_REGISTRATION:
                Log.d("Push_Demo", "receive TYPE_REGISTRATION, uid=" + extras.getString("push_uid"));
                if (!sShowedInitSuccess) {
                    LogUtils.e("000000", "初始化成功");
                    sShowedInitSuccess = true;
                }
                break;
            case TYPE_CONNECTION:
                boolean connected = extras.getBoolean("conn_status");
                Log.d("Push_Demo", "receive TYPE_CONNECTION, status=" + connected);
                LogUtils.e("000000", "在线状态变化, 当前状态为：" + connected);
                break;
            case TYPE_MESSAGE_RECEIVED:
                String msgId = extras.getString("id");
                String description = extras.getString("description");
                String content = extras.getString("content");
                Log.d("Push_Demo", "receive TYPE_MESSAGE_RECEIVED, id=" + msgId + ", des=" + description + ", content=" + content);
                LogUtils.e("000000", "接收到透传消息, description=" + description + ", content=" + content);
                break;
            case TYPE_NOTIFICATION_RECEIVED:
                Log.d("Push_Demo", "receive TYPE_NOTIFICATION_RECEIVED, id=" + extras.getString("id") + ", title=" + extras.getString("title") + ", content=" + extras.getString("content"));
                String message1 = extras.getString("extra");
                if (!TextUtils.isEmpty(message1)) {
                    Log.d("Push_Demo", "TYPE_NOTIFICATION_RECEIVED extra=" + message1);
                }
                // APP.num is raised by 1 for each received notification and then passed as the
                // cap, e.g. from 2 to 3.
                APP.num += 1;
                TH.tinvoke(100019, "setMaxNotificationCount", new Class[]{int.class}, APP.num);
                break;
            case TYPE_NOTIFICATION_OPENED:
                Log.d("DB_Push_Demo", "[MyReceiver] 用户点击打开了通知");
                // Opening lowers the counter and passes the lower value as the cap, e.g. from 3
                // back to 2.
                APP.num -= 1;
                TH.tinvoke(100019, "setMaxNotificationCount", new Class[]{int.class}, APP.num);
                //通知的附加内容是json格式
                Log.d("Push_Demo", "receive TYPE_NOTIFICATION_OPENED, id=" + extras.getString("id") + ", title=" + extras.getString("title") + ", content=" + extras.getString("content"));
                String message = extras.getString("extra");
                if (!TextUtils.isEmpty(message)) {
                    Log.d("Push_Demo", "TYPE_NOTIFICATION_RECEIVED_OPENED extra=" + message);
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // Without pushType, a non-empty msgId is passed on in a nested bundle
                        // under "bundle". An empty msgId starts nothing, and a missing msgId
                        // forwards all the original extras.
                        if (jsonObject.opt("pushType") == null) {
                            if (jsonObject.opt("msgId") != null) {
                                if (!jsonObject.optString("msgId").equals("")) {
                                    Intent activity = new Intent(context, MainWebActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("msgId", jsonObject.getString("msgId"));
                                    activity.putExtra("bundle", mBundle);
                                    // NEW_TASK is needed to start an activity from a receiver
                                    // context, and CLEAR_TOP returns to an existing
                                    // MainWebActivity in the task instead of stacking another.
                                    activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activity);
                                }
                            } else {
                                Intent activity = new Intent(context, MainWebActivity.class);
                                activity.putExtras(extras);
                                activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(activity);
                            }
                        } else if (!jsonObject.optString("pushType").equals("")) {
                            if (jsonObject.optString("pushType").equals("link")) {
                                Intent activity = new Intent(context, MainWebActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url", jsonObject.getString("url"));
                                activity.putExtras(mBundle);
                                activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(activity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent activity = new Intent(context, MainWebActivity.class);
                        activity.putExtras(extras);
                        activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activity);
                    }
                } else {
                    Log.d("Push_Demo", "NO GET THE OPEN LINK" + message);
                }
                break;
            // Type 9 has no named constant here, and its extras are only printed.
            case 9:
                String extra = extras.toString();
                System.out.println(extra);
                break;
            default:
                break;
        }
    }

}
