/*
 * Drives login in two steps. First it looks up the unit for an authcode, storing the first unit's
 * number, name, domain and theme colour. Then it logs in through RequestFun, which uses that
 * stored domain. Lookup outcomes go to the view. Login has three outcomes: accepted returns the
 * portal URL to the view, refused is posted as a LoginWrongEvent on EventBus, and transport errors
 * call loginfail.
 */
package com.bradatro.hospital.ui.presenter;

import com.bradatro.hospital.RequestFun;
import com.bradatro.hospital.base.BasePresenter;
import com.bradatro.hospital.bean.SchoolBean;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.even.LoginWrongEvent;
import com.bradatro.hospital.ui.view.LoginView;
import com.bradatro.hospital.utils.RequestCode;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginView> {

    //根据校验码获取单位
    public void getSchoolList(String code) {
        // RequestCode.server may swap the scheme and host for another server set by a system
        // property.
        OkGo.<String>get(RequestCode.server(RequestCode.SERVER_URL + "/app/getSchoolList"))
                .params("authcode", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SchoolBean bean = new Gson().fromJson(response.body(), SchoolBean.class);
                        // A missing or empty unit list fails the same way as an unparsable answer,
                        // and nothing is stored.
                        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                            mView.loadSchoolFailed();
                            return;
                        }
                        // Only the first unit is used; any others in the list are ignored.
                        SchoolBean.DataBean unit = bean.getData().get(0);
                        UserInfo user = UserInfo.getInstance();
                        // The code is stored only after a unit was found, so a wrong code leaves
                        // the previous unit in place.
                        user.setAuthcode(code);
                        user.setDwbh(unit.getDwbh());
                        user.setDwmc(unit.getDwmc());
                        user.setDomain(unit.getDomain());
                        // The unit's theme colour is stored as the status bar colour.
                        user.setStatusBar(unit.getThemebgcolor());
                        mView.loadSchoolSuccess();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mView.loadSchoolFailed();
                    }
                });
    }

    //登录
    public void login(String account, String pwd) {
        RequestFun requestFun = RequestFun.getInstance();
        requestFun.login(account, pwd, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // saveUser has already written the user fields when it returns a URL; null means
                // the server refused.
                String url = requestFun.saveUser(response.body(), pwd);
                if (url != null) {
                    mView.loginSuccess(url);
                } else {
                    // Refusal goes to any EventBus subscriber rather than to mView, so the screen
                    // must subscribe to see it.
                    EventBus.getDefault().post(new LoginWrongEvent());
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.loginfail();
            }
        });
    }
}
