/*
 * Sends the installed version name to the server and passes the parsed answer to the view, which
 * decides whether to offer an update.
 */
package com.bradatro.hospital.ui.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.bradatro.hospital.base.BasePresenter;
import com.bradatro.hospital.bean.CheckVersion;
import com.bradatro.hospital.ui.view.MainWebView;
import com.bradatro.hospital.utils.RequestCode;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class MainWebPresenter extends BasePresenter<MainWebView> {

    //检查新版本
    public void checkVersion() {
        OkGo.<String>get(RequestCode.server(RequestCode.SERVER_URL + "/app/checkVersion"))
                .params("buildVersion", AppUtils.getAppVersionName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CheckVersion data = new Gson().fromJson(response.body(), CheckVersion.class);
                        // The view may already be detached when the answer arrives; answers
                        // without a data object are dropped too.
                        if (mView != null && data != null && data.getData() != null) {
                            mView.updateVersion(data);
                        }
                    }
                });
    }
}
