/*
 * Login screen that switches between two panels of one layout. The back arrow shows the mLoginView
 * panel and hides the account panel, and the next button does the reverse. A TextWatcher on the
 * school field enables the next button only while that field holds text, so the account panel can
 * only be reached after a non-empty entry.
 */
package com.bradatro.hospital.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatro.hospital.R;

public class LogggggAty extends AppCompatActivity {

    private Button mBtnNext;

    /**
     * Two alternative panels; each click handler leaves one VISIBLE and the other GONE, so after
     * any click exactly one of them shows.
     */
    private RelativeLayout rlDw,rlAccount;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        rlDw=findViewById(R.id.mLoginView);
        rlAccount=findViewById(R.id.layout_acount);
        mBtnNext = findViewById(R.id.btn_next);
        imgBack=findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlDw.setVisibility(View.VISIBLE);
                rlAccount.setVisibility(View.GONE);
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlDw.setVisibility(View.GONE);
                rlAccount.setVisibility(View.VISIBLE);
            }
        });
        // The next button starts disabled, so its click handler runs only after something enables
        // it: a typed unit code.
        mBtnNext.setEnabled(false);
        EditText etSchool = findViewById(R.id.et_school);
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check runs on every edit, so clearing the field disables the button again:
                // typing "a" gives length 1 and enables it, and a backspace back to length 0
                // disables it.
                mBtnNext.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
}
