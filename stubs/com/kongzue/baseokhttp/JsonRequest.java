// Stand-in for BaseOkHttp (not served): posts a JSON body through OkHttp.
package com.kongzue.baseokhttp;

import android.content.Context;

import com.kongzue.baseokhttp.listener.ResponseListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequest {
    public static void POST(Context context, String url, String json, ResponseListener listener) {
        HttpRequest.send(url, RequestBody.create(MediaType.get("application/json; charset=utf-8"), json), listener);
    }
}
