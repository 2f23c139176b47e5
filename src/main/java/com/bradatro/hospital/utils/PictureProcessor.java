/*
 * Decodes the source file and recompresses it to JPEG in memory, starting at quality 100 and
 * dropping by 10 until the output fits maxKb. The result is written to dir under a name built from
 * the prefix. If the write fails, the original file comes back instead.
 */
package com.bradatro.hospital.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Recompresses a picture as JPEG, lowering the quality until it fits the given size.
 */
public class PictureProcessor {
    private final String prefix;

    public PictureProcessor(String prefix) {
        this.prefix = prefix;
    }

    public File compress(File source, String dir, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        // The timestamp keeps names unique; the source name keeps its extension, so a.png becomes
        // prefix1234_a.png.jpg.
        File target = new File(dir, prefix + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            // On a failed write the untouched source is returned, so callers can tell only by
            // comparing it with the file they passed in.
            return source;
        }
        return target;
    }
}
