/*
 * Reads and writes string keys in the app's private preferences file "bdmap"; putString uses
 * apply, so the write happens in the background.
 */
package com.bradatro.hospital.utils;

import android.content.Context;

public class BDMapUtils {
    private static final String NAME = "bdmap";

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
