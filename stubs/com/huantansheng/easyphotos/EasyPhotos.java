// Stand-in for EasyPhotos (not served): the album takes the newest picture on the device's
// Pictures folder (the camera is a device and is not stood in for); none found is a cancel.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotos {
    private final Activity activity;

    private EasyPhotos(Activity activity) {
        this.activity = activity;
    }

    public static EasyPhotos createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new EasyPhotos(activity);
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(SelectCallback callback) {
        ArrayList<Photo> photos = new ArrayList<>();
        for (File f : Matisse.pictures(1)) photos.add(new Photo(f.getPath()));
        activity.runOnUiThread(() -> {
            if (photos.isEmpty()) callback.onCancel();
            else callback.onResult(photos, false);
        });
    }
}
