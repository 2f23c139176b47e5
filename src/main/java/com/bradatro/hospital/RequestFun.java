/*
 * Sends the account login to the current unit's domain and turns a successful JSON answer into
 * stored UserInfo fields. LoginPresenter uses the callback form of login together with saveUser.
 * The one-argument login replays the stored name and password. On acceptance it stores the
 * returned URL and posts LoadMainWebEven; on refusal it sends the user back to LoginAty.
 */
package com.bradatro.hospital;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.even.LoadMainWebEven;
import com.bradatro.hospital.ui.activity.LoginAty;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Login against the unit's service, shared by the login screen and the automatic login.
 */
public class RequestFun {

    public static RequestFun getInstance() {
        // Returns a new object on every call; no state lives in it, so sharing one is not needed.
        return new RequestFun();
    }

    //登录请求
    public void login(String account, String pwd, StringCallback callback) {
        // The domain is set by the unit lookup in LoginPresenter, so this request only reaches the
        // right server after that lookup.
        OkGo.<String>post(UserInfo.getInstance().getDomain() + "/app/login")
                .params("account", account)
                .params("pwd", pwd)
                .execute(callback);
    }

    /**
     * Stores the user of a successful answer and returns the portal URL; null when refused.
     */
    public String saveUser(String body, String pwd) {
        JSONObject json = JSON.parseObject(body);
        // A body that parses to null and any flg other than "success" both count as refused, and
        // then no user field is written.
        if (json == null || !"success".equals(json.getString("flg"))) {
            return null;
        }
        JSONObject data = json.getJSONObject("data");
        UserInfo user = UserInfo.getInstance();
        user.setToken(data.getString("token"));
        user.setUserId(data.getString("userId"));
        user.setUserName(data.getString("userName"));
        user.setRoleId(data.getString("roleId"));
        user.setPushtoken(data.getString("pushtoken"));
        // The password is kept exactly as typed so the automatic login can send it again.
        user.setPwd(pwd);
        return data.getString("url");
    }

    //自动登录
    public void login(Activity activity) {
        String pwd = UserInfo.getInstance().getPwd();
        // The stored userName is sent as the account.
        login(UserInfo.getInstance().getUserName(), pwd, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String url = saveUser(response.body(), pwd);
                if (url != null) {
                    UserInfo.getInstance().setNomalUrl(url);
                    EventBus.getDefault().post(new LoadMainWebEven());
                } else {
                    // Only onSuccess is overridden, so an HTTP error leaves this screen as it is.
                    ActivityUtils.startActivity(new Intent(activity, LoginAty.class));
                    activity.finish();
                }
            }
        });
    }
}
