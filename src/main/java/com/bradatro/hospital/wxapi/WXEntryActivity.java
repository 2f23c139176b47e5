/*
 * Receives results that the WeChat SDK delivers to this activity and treats every response as a
 * card-package selection. The SDK handle comes from the shared WXUtils instance. Both the launch
 * intent and any later intent are handed to it with this activity as handler, so onReq or onResp
 * runs. From the first selected card, onResp posts its card_id and encrypt_code as JSON to an
 * invoice-info endpoint, with the stored "accToken" appended to the URL, and publishes the reply
 * as a MessageEvent.
 */
package com.bradatro.hospital.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.kongzue.baseokhttp.JsonRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.bradatro.hospital.even.MessageEvent;
import com.bradatro.hospital.utils.RequestCode;
import com.bradatro.hospital.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    String TAG = WXEntryActivity.class.getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXUtils.getInstance(this).getIwxapi();
        try{
            Intent intent = getIntent();
            iwxapi.handleIntent(intent, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that getIntent below returns this new intent,
        // not the one the activity was launched with.
        setIntent(intent);
        iwxapi = WXUtils.getInstance(this).getIwxapi();
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e(TAG + "onReq", baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {

        ChooseCardFromWXCardPackage.Resp styleResp = (ChooseCardFromWXCardPackage.Resp) baseResp;
        if (styleResp.cardItemList == null && styleResp.cardItemList == "[]") {
            finish();
        } else {
            // A null result from the parser ends the activity without sending any request.
            JSONArray jsonArray = JSON.parseArray(styleResp.cardItemList);
            if (jsonArray == null) {
                finish();
                return;
            }else{
                if (jsonArray.size() != 0) {
                    // Only the first selected card is used; any other cards in the list are
                    // ignored.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    final String url = RequestCode.server("https://api.weixin.qq.com/card/invoice/reimburse/getinvoiceinfo?access_token=") + SPUtils.getInstance(this).getString("accToken");
                    JSONObject obj = new JSONObject();
                    obj.put("card_id", jsonObject.get("card_id"));
                    obj.put("encrypt_code", jsonObject.get("encrypt_code"));
                    JsonRequest.POST(this, url, obj.toJSONString(), new ResponseListener() {
                        @Override
                        public void onResponse(String s, Exception e) {
                            // On a request or network error the activity closes without posting an
                            // event.
                            if (e != null) {
                                finish();
                                return;
                            }
                            MessageEvent messageEvent = new MessageEvent();
                            // The reply object is wrapped in brackets so the event carries the
                            // text of a one-element JSON array.
                            messageEvent.setUrl("[" + s + "]");
                            LogUtils.i("返回的发票数据", s);
                            // A sticky post keeps the event, so a subscriber that registers after
                            // this activity has finished still receives it.
                            EventBus.getDefault().postSticky(messageEvent);
                            finish();
                        }

                    });
                } else {
                    finish();
                }
            }
        }
        finish();
    }
}
