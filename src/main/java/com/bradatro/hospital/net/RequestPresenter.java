/*
 * Downloads an APK with OkGo into the shared Download folder and, once the file is written, passes
 * that same path to the system installer.
 */
package com.bradatro.hospital.net;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class RequestPresenter {

    /**
     * Builds a new instance on every call, so nothing is shared between callers.
     */
    public static RequestPresenter getInstance() {
        return new RequestPresenter();
    }


    public void downloadApp(Activity mActivity, String url, String versionCode) {
        // The file name combines a fixed prefix, the version code and .apk, so each version gets
        // its own file; onSuccess rebuilds the same path.
        String appname = "示例应用" + versionCode + ".apk";
        OkGo.<File>get(url)
                .execute(new FileCallback("/storage/emulated/0/Download", appname) {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // 文件下载成功
                        AppUtils.installApp(("/storage/emulated/0/Download/" + appname));
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });

    }

}
