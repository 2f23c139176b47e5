// Stand-in for Matisse (not served): the picker screen takes the newest pictures of the
// device's Pictures folder and answers their paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class Matisse {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MAX = "extra_max";
    private final Activity activity;
    private int max = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * This stub ignores the types; Matisse limits the picker to the given kinds of file.
     */
    public Matisse choose(Set<MimeType> types) {
        return this;
    }

    public Matisse maxSelectable(int max) {
        this.max = max;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class).putExtra(EXTRA_MAX, max), requestCode);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public static List<File> pictures(int max) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.matches("(?i).*\\.(jpe?g|png)"));
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort(Comparator.comparingLong(File::lastModified).reversed());
        return list.subList(0, Math.min(max, list.size()));
    }
}
