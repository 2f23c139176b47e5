/*
 * Scan screen that returns RESULT_OK with the typed text under "sn" when OK is pressed. The back
 * button finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
 */
package com.vellano.scanner.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The QR scan screen. The camera preview is a device's; the serial number typed in input mode
 * goes back under "sn".
 */
public class QrScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        EditText sn = findViewById(R.id.edittext_sn);
        View input = findViewById(R.id.layout_qr_mode_input);
        View preview = findViewById(R.id.layout_preview);
        TextView mode = findViewById(R.id.textview_qr_mode);
        mode.setOnClickListener(v -> {
            // Whenever the input layout is not VISIBLE, including when it is INVISIBLE, a click
            // shows it and hides the preview. Otherwise the click does the reverse.
            boolean typing = input.getVisibility() != View.VISIBLE;
            input.setVisibility(typing ? View.VISIBLE : View.GONE);
            preview.setVisibility(typing ? View.GONE : View.VISIBLE);
        });
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            // An empty field still returns RESULT_OK, with an empty string.
            setResult(RESULT_OK, new Intent().putExtra("sn", sn.getText().toString()));
            finish();
        });
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
    }
}
