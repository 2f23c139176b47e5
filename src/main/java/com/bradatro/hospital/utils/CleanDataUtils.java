/*
 * Empties the app's internal and external cache directories in one call, except entries named
 * cacheUtils.
 */
package com.bradatro.hospital.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class CleanDataUtils {

    //清除内部和外部缓存；内部缓存里的cacheUtils是CacheDiskStaticUtils的存储，由调用方自己清理
    public static void clearAllCache(Context context) {
        FileUtils.deleteFilesInDirWithFilter(context.getCacheDir(), file -> !"cacheUtils".equals(file.getName()));
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }
}
