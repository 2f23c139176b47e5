/*
 * Builds its layout in code: a crop button above the decoded picture. The button cuts the largest
 * centred square and writes it as a JPEG at quality 90 into the cache directory. It answers
 * RESULT_OK with the new file's "path", or RESULT_CANCELED when the write fails, and finishes in
 * both cases.
 */
package com.bradatro.hospital.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture of the "path" extra; the button crops it to its centre square and answers
 * the cropped file's "path".
 */
public class CropActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        Button crop = new Button(this);
        crop.setText("裁剪");
        crop.setOnClickListener(v -> {
            // The square's side is the shorter edge; for 4000x3000 it is 3000, giving offsets
            // (4000-3000)/2 = 500 and 0, so only the left and right strips are cut.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            // The time-stamped name keeps successive crops from overwriting each other.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // A failed write answers with no path, so the caller only sees a cancel.
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
            finish();
        });
        // Added before the image, so the button sits above the picture.
        layout.addView(crop);
        layout.addView(image);
        setContentView(layout);
    }
}
