/*
 * Keeps strings in one private SharedPreferences file named "sp" behind a single lazily created
 * instance. Reads return an empty string for a missing key, and writes are applied asynchronously.
 */
package com.bradatro.hospital.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's "sp" preferences file.
 */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // The application context is taken so that the shared instance keeps no reference to the
        // activity that first asked for it.
        sp = context.getApplicationContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
