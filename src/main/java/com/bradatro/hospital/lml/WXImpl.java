/*
 * Native side of the WeChat features. getWxfp posts an AES-encrypted request for a token and
 * ticket, stores both in fields and in SPUtils, then sends a ChooseCardFromWXCardPackage request
 * for invoice cards, signed with SHA-1 over ticket, app id, timestamp, nonce and card type.
 * WXLaunchMiniProgram opens a mini program by its original id, path and type. get_nonce_str,
 * encryptToSHA and byte2hex build the signature, and showToast reports failures. The IWXAPI from
 * WXUtils is fetched once in the constructor and checked for an installed WeChat before each
 * request.
 */
package com.bradatro.hospital.lml;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.kongzue.baseokhttp.JsonRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.bradatro.hospital.aes.AESHelper;
import com.bradatro.hospital.utils.RequestCode;
import com.bradatro.hospital.utils.SPUtils;
import com.bradatro.hospital.wxapi.WXUtils;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class WXImpl {

    /**
     * Last token and ticket from a successful getWxfp, overwritten on every success and also saved
     * to SPUtils.
     */
    private String ticket = "";
    private String accToken = "";
    private AppCompatActivity mActivity;
    private WebView mWebView;
    private IWXAPI iwxapi;
    protected AESHelper mAesHelper;
    public WXImpl(AppCompatActivity activity, WebView webView) {
        mActivity = activity;
        this.mWebView=webView;
        iwxapi = WXUtils.getInstance(mActivity).getIwxapi();
        mAesHelper=new AESHelper();
    }

    //获取微信电子发票
    protected void getWxfp() {
        // The same millisecond timestamp goes into the body as timestamp and is passed to
        // encryptString together with the method:get object, so the body is timestamp plus the
        // encrypted param.
        String time=String.valueOf(System.currentTimeMillis());
        JSONObject jsonObject1=new JSONObject();
        jsonObject1.put("method","get");
        String encrypt=mAesHelper.encryptString(time,jsonObject1.toJSONString());
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("timestamp", time);
        jsonObject.put("param", encrypt);
        String json=jsonObject.toJSONString();
        LogUtils.e("json",json);
        // The listener runs after the request completes, so the fields and preferences are only
        // updated later and not yet when getWxfp returns.
        JsonRequest.POST(mActivity, RequestCode.server("http://api.example:8911/appWeixinToken/weixinToken2"), json, new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // A transport error or an unparseable (null) body shows 请求失败; a flg other than
                // success shows the server's result text; exceptions while handling are only
                // printed.
                if (error == null) {
                    try {
                        JSONObject jsonObject=JSON.parseObject(response);
                        if(jsonObject==null){
                            showToast("请求失败",1);
                            return;
                        }
                        if ("success".equals(jsonObject.get("flg"))) {
                            accToken = jsonObject.getString("token");
                            ticket = jsonObject.getString("ticket");
                            SPUtils.getInstance(mActivity).putString("accToken",accToken);
                            SPUtils.getInstance(mActivity).putString("ticket",ticket);
                            if (iwxapi.isWXAppInstalled()) {
                                ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
                                String timestamp = String.valueOf(System.currentTimeMillis());
                                String nonceStr = get_nonce_str();
                                String cardId = "INVOICE";
                                // The signature input is the plain concatenation of ticket, app
                                // id, timestamp, nonce and INVOICE in that order, and it must use
                                // exactly the timestamp and nonce placed in req.
                                String data = ticket + RequestCode.WXAppKey + timestamp + nonceStr + cardId;
                                req.appId = RequestCode.WXAppKey;
                                req.cardType = cardId;
                                req.cardSign = WXImpl.encryptToSHA(data);
                                req.nonceStr = nonceStr;
                                req.timeStamp = timestamp;
                                req.signType = "SHA1";
                                // checkArgs is the SDK's own field validation; when it fails,
                                // nothing is sent and no message is shown.
                                if (req.checkArgs()) {
                                    iwxapi.sendReq(req);
                                }
                            } else {
                                showToast("当前手机未安装微信",1);
                            }
                        } else {
                            showToast(jsonObject.getString("result"),1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请求失败",1);
                }
            }

        });


    }

    /**
     * 随机生成32位nonce_str字符串
     */
    private String get_nonce_str() {
        // Each of the 32 positions draws from str, which has exactly 62 characters (26 lower, 26
        // upper, 10 digits), matching the 0 to 61 range of nextInt(62).
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 32; i++) {
            sb.append(str.charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    /**
     * SHA1加密算法
     */
    public static String encryptToSHA(String info) {
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");  //必须定为SHA-1，否则sign签名校验无效
            // getBytes uses the platform default charset, which only matters for non-ASCII input.
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byte2hex(digesta);
    }

    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255 and one-digit results are padded, so
            // byte 0x0A gives "0a" and byte -1 gives "ff"; a 20-byte SHA-1 digest yields 40
            // lowercase hex characters.
            tmp = Integer.toHexString(0xFF & b[i]);
            if (tmp.length() == 1) {
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

    public void showToast(String toast, int num){
        // num 1 selects a short toast, any other value a long one.
        if(num==1){
            Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(mActivity, toast, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * 微信小程序跳转
     */
    public void WXLaunchMiniProgram(String userName, String path, String miniProgramType,  Context context) {
        // 创建微信api
        IWXAPI api = WXAPIFactory.createWXAPI(context, RequestCode.WXAppKey);
        // The install check uses the iwxapi field from the constructor, while the request is sent
        // through the api created just above with the app key.
        if (!iwxapi.isWXAppInstalled()) {
            showToast("当前手机未安装微信",1);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // parseInt throws NumberFormatException for a null or non-numeric miniProgramType, so in
        // that case nothing is sent.
        req.miniprogramType = Integer.parseInt(miniProgramType);// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }



}
