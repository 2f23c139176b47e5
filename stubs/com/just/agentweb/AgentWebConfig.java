// Stand-in for AgentWeb (not served): clears the WebView's disk cache.
package com.just.agentweb;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class AgentWebConfig {
    public static void clearDiskCache(Context context) {
        FileUtils.delete(new File(context.getCacheDir(), "WebView"));
    }
}
