// Stand-in for BaseOkHttp (not served): the answer text, or the error, on the main thread.
package com.kongzue.baseokhttp.listener;

public interface ResponseListener {
    void onResponse(String response, Exception error);
}
