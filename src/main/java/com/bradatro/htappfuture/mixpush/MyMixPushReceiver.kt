/*
 * Handles mixpush callbacks: it logs registration and arrivals, and on a notification click picks
 * what to open from the payload's "url". A missing payload or url opens the app's launch activity,
 * an http-style url goes to PushTagUtils, and any chosen intent is started in a new task.
 */
package com.bradatro.htappfuture.mixpush

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.bradatro.hospital.push.PushTagUtils
import com.mixpush.core.MixPushMessage
import com.mixpush.core.MixPushPlatform
import com.mixpush.core.MixPushReceiver
import org.json.JSONObject

class MyMixPushReceiver:MixPushReceiver() {
    override fun onRegisterSucceed(context: Context, platform: MixPushPlatform) {
        Log.e("onRegisterSucceed",platform.toString())
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        message: MixPushMessage?
    ) {
        super.onNotificationMessageArrived(context, message)
        Log.e("咪咪咪咪咪arr",message.toString())
        LogUtils.e("000000000000000"+AppUtils.isAppForeground())
    }

    override fun onNotificationMessageClicked(context: Context, message: MixPushMessage) {
        Log.e("Clicked", message.toString())
        LogUtils.e("收到推送$message")
        //处理点击通知, 自己处理点击效果
        val param = message.payload
        var intent:Intent? = null
        if (param == null){
            intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        }else {
            val payload = JSONObject(param)
            // optString yields "" when the key is absent, so a missing url and an empty one both
            // open the app.
            val target = payload.optString("url","")
            if (target == ""){
                intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            }else{
                var uri = Uri.parse(payload.getString("url"))
                // Matches any scheme that contains "http", so both http and https.
                if (uri.scheme!!.contains("http")){
                    PushTagUtils.getInstance().parseJsonData(target, context, intent, "")
                }else if (uri.path == "/user"){
                    val userId: String? = uri.getQueryParameter("userId")
                }
            }
        }

        // The local intent is set only on the launch-intent branches, so only those start an
        // activity here.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
