/*
 * Lazily creates one process-wide WXUtils that holds a WeChat API handle, built from the
 * application context and RequestCode.WXAppKey, so every caller shares the same IWXAPI.
 */
package com.bradatro.hospital.wxapi;

import android.content.Context;

import com.bradatro.hospital.utils.RequestCode;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {
    private static WXUtils mWXUtils;
    private IWXAPI iwxapi;

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public static WXUtils getInstance(Context c) {
        if (mWXUtils == null) {
            // The application context is passed so that the cached singleton does not keep the
            // caller's activity.
            mWXUtils = new WXUtils(c.getApplicationContext());
        }
        return mWXUtils;
    }

    private WXUtils(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, RequestCode.WXAppKey);
    }
}
