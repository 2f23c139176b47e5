package com.bradatro.hospital.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

public class CleanDataUtils {

    //清除内部和外部缓存
    public static void clearAllCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }
}
