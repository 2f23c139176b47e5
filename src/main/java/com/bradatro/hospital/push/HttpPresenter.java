/*
 * Reports this device's push registration ID to the backend and deletes it there, using OkGo with
 * a Bearer header built from the push token stored in UserInfo. updateRegId posts the ID together
 * with a brand code, and deleteRegId sends a DELETE with a fixed platform value. Replies are only
 * logged. Both calls are asynchronous and return before the server answers.
 */
package com.bradatro.hospital.push;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.utils.RequestCode;

public class HttpPresenter {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static HttpPresenter instance;

    public static HttpPresenter getInstance() {
        if (instance == null){
            instance = new HttpPresenter();
        }
        return instance;
    }

    /**
     * platfom is sent as androidBrand; the callers in PushTagUtils pass 1 for Xiaomi, 2 for
     * Huawei, 3 for Oppo, 4 for Vivo and 5 for Honor, which matches the code list on deleteRegId.
     */
    public  void updateRegId(final String regId, String platfom) {
        String url = RequestCode.server(RequestCode.SERVER_URL + "/user/updateAndroidDeviceToken");
        LogUtils.e("url:"+url);
        HttpHeaders headers = new HttpHeaders();
        // The token is read at call time, so the header carries whatever UserInfo holds at that
        // moment.
        headers.put("Authorization", "Bearer " + UserInfo.getInstance().getPushtoken());
        OkGo.<String>post(url)
                .params("androidDeviceToken", regId)
                .params("androidBrand", platfom)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("-----onSuccess"+response.body());
                        LogUtils.e("onSuccess"+"-----RegID_"+"-------:"+regId+"========platform"+platfom);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("-----Error"+response.body());
                        LogUtils.e(response.body());
                    }
                });
    }

    /**
     * 删除注册消息
     * 1:小米,2:华为,3:oppo,4:vivo,5:荣耀
     */
    public void deleteRegId() {

        String url = RequestCode.server(RequestCode.SERVER_URL + "/user/deleteDeviceToken");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + UserInfo.getInstance().getPushtoken());
            OkGo.<String>delete(url)
                    .params("devicePlatform","2")//1:小米,2:华为,3:oppo,4:vivo,5:荣耀
                    .headers(headers)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.i("delete" + response.body());
                        }
                    });

    }

}
