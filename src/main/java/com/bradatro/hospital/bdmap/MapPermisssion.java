/*
 * Asks, in one system dialog, for the location and storage permissions not yet granted; the answer
 * arrives in the activity under REQUEST_LOCATION.
 */
package com.bradatro.hospital.bdmap;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MapPermisssion {
    /**
     * The activity matches this code in onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION = 127;

    //申请定位所需的权限
    public void getPersimmions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }
        // When all three are already granted, no dialog opens and no permission result is
        // delivered.
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_LOCATION);
        }
    }
}
