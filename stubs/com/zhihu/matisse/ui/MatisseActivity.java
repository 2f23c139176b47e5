// Stand-in for Matisse's picker screen (not served): answers the picked paths, or cancels
// when the Pictures folder has none.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;

public class MatisseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : Matisse.pictures(getIntent().getIntExtra(Matisse.EXTRA_MAX, 1))) paths.add(f.getPath());
        if (paths.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }
}
