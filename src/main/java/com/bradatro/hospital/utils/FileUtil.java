/*
 * Compresses a bitmap to JPEG at the given quality and returns the bytes as Base64.
 */
package com.bradatro.hospital.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class FileUtil {

    //图片转JPEG的base64
    public static String bitmapToJpegBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside the string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
