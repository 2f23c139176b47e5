/*
 * Shows a test layout and, when started with a data URI, reads its name and age query parameters
 * and shows them in a toast.
 */
package com.bradatro.hospital.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradatro.hospital.R;

public class DeeplinkActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_test);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null){
            //解析data中的内容
            String name = intent.getData().getQueryParameter("name");
            // A missing or non-numeric age ends up as -1, because parseInt throws
            // NumberFormatException on null or bad text; for example age=abc gives -1.
            int age;
            try {
                age = Integer.parseInt(intent.getData().getQueryParameter("age"));
            } catch (NumberFormatException e) {
                age = -1;
            }
            //分别解析不同类型的key
            intent.getStringExtra("name");
            intent.getIntExtra("age",-1);

            Toast.makeText(this, "name "+name + ",age " + age, Toast.LENGTH_SHORT).show();
        }
    }
}
