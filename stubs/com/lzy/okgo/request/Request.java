// Stand-in for OkGo (not served): one request; GET sends its params in the query, the others
// as a form body.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class Request<T> {
    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private HttpHeaders headers = new HttpHeaders();

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Request<T> headers(HttpHeaders headers) {
        // This stub replaces any headers set earlier; OkGo's headers() merges the given ones into
        // the request's headers.
        this.headers = headers;
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        try {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if ("GET".equals(method)) httpUrl.addQueryParameter(e.getKey(), e.getValue());
                else form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.url(httpUrl.build()).method(method, "GET".equals(method) ? null : form.build());
            for (Map.Entry<String, String> e : headers.entries()) builder.header(e.getKey(), e.getValue());
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(new Response<>(null, e)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    response = raw.isSuccessful() ? new Response<>(callback.convertResponse(raw), null)
                            : new Response<>(null, new IOException("HTTP " + raw.code()));
                } catch (Throwable e) {
                    response = new Response<>(null, e);
                } finally {
                    raw.close();
                }
                Response<T> done = response;
                main.post(() -> {
                    if (done.isSuccessful()) callback.onSuccess(done);
                    else callback.onError(done);
                });
            }
        });
    }
}
