// Stand-in for LFilePicker's screen (not served): lists the files of the device's Download
// folder and answers the tapped one's path under "paths".
package com.leon.lfilepickerlibrary.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the public Download folder's files, not subfolders, and returns the one tapped as a
 * one-item list under paths.
 */
public class LFilePickerActivity extends ListActivity {
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles(File::isFile);
        if (files != null) {
            for (File f : files) paths.add(f.getPath());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ArrayList<String> picked = new ArrayList<>();
        picked.add(paths.get(position));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", picked));
        finish();
    }
}
