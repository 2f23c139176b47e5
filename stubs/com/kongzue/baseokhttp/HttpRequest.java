// Stand-in for BaseOkHttp (not served): sends a request through OkHttp and answers the body
// text on the main thread.
package com.kongzue.baseokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts bodies through one shared OkHttpClient and answers on the main looper with the body text,
 * and an error for a bad URL, failed call or non-2xx status.
 */
public class HttpRequest {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static void POST(Context context, String url, Parameter parameter, ResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : parameter.entrySet()) form.add(e.getKey(), e.getValue());
        send(url, form.build(), listener);
    }

    static void send(String url, RequestBody body, ResponseListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> listener.onResponse(null, e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onResponse(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                Exception error = response.isSuccessful() ? null : new IOException("HTTP " + response.code());
                main.post(() -> listener.onResponse(text, error));
            }
        });
    }
}
