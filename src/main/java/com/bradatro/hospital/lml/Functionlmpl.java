/*
 * Holds the @JavascriptInterface methods that the page in mWebView calls; each does native work
 * and mostly answers by loading a javascript: URL back into the same WebView. Camera and album
 * results go on to CarmaraImpl, invoice selection and mini-program launches to WXImpl, both built
 * here with the same activity and WebView. Replies mostly share a Gson map of code, msg and
 * optionally data. Bridge calls run off the UI thread, so WebView calls are wrapped in
 * mWebView.post and dialog work in runOnUiThread. Public methods without the annotation, such as
 * openPhotoAlbumResult, downloadCallback and locationCallback, can only be reached by native
 * callers that hand results back to the page.
 */
package com.bradatro.hospital.lml;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.just.agentweb.AgentWebConfig;
import com.bradatro.hospital.bdmap.MapPermisssion;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.even.LocationEvent;
import com.bradatro.hospital.even.StopLocationEvent;
import com.bradatro.hospital.push.HttpPresenter;
import com.bradatro.hospital.ui.activity.LoginAty;
import com.bradatro.hospital.utils.CleanDataUtils;
import com.bradatro.hospital.utils.GlideEngine;
import com.bradatro.hospital.utils.LocalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//所调的原生函数实现
public class Functionlmpl{

    private AppCompatActivity mActivity;
    private WebView mWebView;
    private  WXImpl wxImpl;

    private CarmaraImpl carmaraImpl;
    private SweetAlertDialog loadDialog;

    public Functionlmpl(AppCompatActivity activity, WebView mWebView) {
        this.mActivity=activity;
        this.mWebView=mWebView;

        // Both helpers get this activity and WebView, so their replies reach the same page.
        carmaraImpl=new CarmaraImpl(activity,mWebView);
        wxImpl=new WXImpl(activity,mWebView);
    }


    @JavascriptInterface //  退出登录
    public void signOut() {
        LogUtils.e("signout----------------");
        HttpPresenter.getInstance().deleteRegId();
        // The authcode is read before clear() and written back after it, so it outlives sign-out
        // while the other UserInfo values are reset.
        String authcode=UserInfo.getInstance().getAuthcode();
        UserInfo.getInstance().clear();
        UserInfo.getInstance().setAuthcode(authcode);
        // The login screen is started before finish(); the later steps still run because finish
        // only schedules the activity's destruction.
        ActivityUtils.startActivity(new Intent(mActivity,LoginAty.class));
        mActivity.finish();
        UserInfo.getInstance().setFirstopen("no");
        UserInfo.getInstance().setBadgenum("0");

        // Same save, clear and restore pattern for the disk cache: only per_position and
        // per_camera outlast the clear, so other keys stored through saveData are lost.
        String per_position = CacheDiskStaticUtils.getString("per_position");
        String per_camera = CacheDiskStaticUtils.getString("per_camera");

        CacheDiskStaticUtils.clear();

        CacheDiskStaticUtils.put("per_position",per_position);
        CacheDiskStaticUtils.put("per_camera",per_camera);

        LogUtils.e("per_position========="+per_position);

        Map<String, Object> map = new HashMap<>();
        map.put("code",200);
        map.put("data","1");
        map.put("msg","请求成功");
        String json = new Gson().toJson(map);
        // The reply has code 200, data "1" and msg, and is passed to responseSignOut wrapped in
        // single quotes.
        String signOutUrl = "javascript:responseSignOut('"+ json + "')";
        mWebView.post(()->{
            mWebView.loadUrl(signOutUrl);
        });
        // clearCache is posted because WebView methods must run on the UI thread; it is queued
        // after the reply's loadUrl, so the two run in that order.
        mWebView.post(()->{mWebView.clearCache(true);});
        CleanDataUtils.clearAllCache(mActivity);
        AgentWebConfig.clearDiskCache(mActivity);
    }


  //微信选择发票
    @JavascriptInterface
    public void getWxfp() {

        wxImpl.getWxfp();
    }

    //获取app版本
    @JavascriptInterface
    public void getVersionCode() {
        // The version name, not the numeric version code, is what reaches getVersionResponse.
        String versionUrl="javascript:getVersionResponse('"+ AppUtils.getAppVersionName() + "')";
        mWebView.post(()->{mWebView.loadUrl(versionUrl);});
        AppUtils.getAppVersionCode();
    }

    //隐藏键盘
    public void hideKeyBoard(){
        // Has no @JavascriptInterface annotation, so the page cannot call it; only native code
        // can.
        KeyboardUtils.hideSoftInput(mActivity);
    }

    //强制退出
    @JavascriptInterface
    public void enforceSignOut(String msg) {
        // Runs the whole sign-out first, then shows msg as a long toast.
        signOut();
        alertMessage(msg);
    }

    //弹吐司
    @JavascriptInterface
    public void alertMessage(String content) {
        ToastUtils.showLong(content);
    }

    //退出app提示
    @JavascriptInterface
    public void isExitApp(boolean isExitApp) {
        // Stored as the strings "true" or "false", not as a boolean.
        if (isExitApp) {
            UserInfo.getInstance().setIsexitapp("true");
        } else {
            UserInfo.getInstance().setIsexitapp("false");
        }
    }

    //获取用户id
    @JavascriptInterface
    public void getUserId() {
        Map<String, Object> map = new HashMap<>();
        Gson gson = new Gson();
        String json = null;
        // isTrimEmpty treats a null or whitespace-only id as missing, which gives code 500 and no
        // data field.
        if (!StringUtils.isTrimEmpty(UserInfo.getInstance().getUserId())) {
            map.put("code", 200);
            map.put("data", UserInfo.getInstance().getUserId());
            map.put("msg", "请求成功");
            json = gson.toJson(map);
        } else {
            map.put("code", 500);
            map.put("msg", "获取用户id失败");
            json = gson.toJson(map);
        }

        LogUtils.e("getUserID" + UserInfo.getInstance().getUserId());
        String url = "javascript:setUserId('" + json + "')";
        mWebView.post(()->{
            mWebView.loadUrl(url);
        });
    }


    //保存用户信息
    @JavascriptInterface
    public String saveData(String key, String value) {
        // Any key and value from the page go into the same disk cache that signOut clears; the
        // returned "success" reaches the page as the direct result of the call.
        LogUtils.i("保存用户数据 key:" + key + ",value:" + value);
        CacheDiskStaticUtils.put(key, value);
        return "success";
    }

    //获取用户信息
    @JavascriptInterface
    public void getData(String data) {
        LogUtils.i("获取用户信息:" + CacheDiskStaticUtils.getString(data));
        String url = "";
        Gson gson = new Gson();
        // A missing key is answered with an empty string instead of null; both arguments pass
        // through gson.toJson, so they arrive as quoted JS string literals, for example key name
        // with value Tom gives setData("name","Tom").
        if (CacheDiskStaticUtils.getString(data) == null) {
            url = "javascript:setData(" + gson.toJson(data) + "," + gson.toJson("") + ")";
        } else {
            url = "javascript:setData(" + gson.toJson(data) + "," + gson.toJson(CacheDiskStaticUtils.getString(data)) + ")";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String finalUrl= url;
            mWebView.post(()->{mWebView.evaluateJavascript(finalUrl, value -> {
            });});
        } else {
           final String finalUrl1 = url;
            mWebView.post(()->{mWebView.loadUrl(finalUrl1);});
        }

    }


    // 展示选择是拍照或者从相册中上传图片的功能
    @JavascriptInterface
    public void useCameraAndPhotoAlbum() {
        // Uses request code 23, the same as openPhotoAlbum, which on the HarmonyOS path ends up as
        // reply code 0 (getPhotoAlbum).
        openCamera(23);
    }

    //打开相册上传图片
    @JavascriptInterface
    public void openPhotoAlbum() {
        openCamera(23);
    }

    //拍照用于automaticCutting 自动裁剪
    @JavascriptInterface
    public void photoAutoCut() {
        // Request code 24 selects the SetPhotoAutoCut reply on the HarmonyOS path.
        openCamera(24);
    }

    //调用拍照或者相册上传
    private void openCamera(int requestCode){

        // Only HarmonyOS devices use the in-app EasyPhotos picker here; other devices hand the
        // same request code to LocalUtils.openCarmera.
        if(LocalUtils.getInstance().isHarmonyOs()){//鸿蒙手机
            // If storage write, storage read or camera permission is missing, the user is asked
            // first; choosing 是 only requests the permissions and does not open the picker, so the
            // page has to call again once they are granted.
            if(!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || !PermissionUtils.isGranted(
                    Manifest.permission.CAMERA)){
                new AlertDialog.Builder(mActivity)
                        .setTitle("天财智慧财务提示您")
                        .setMessage("拍照上传图片或者文件,会调用相机、文件读取权限，是否继续？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                                LocalUtils.getInstance().getPermission(mActivity,permissions);

                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }else{

                // Shows the camera button and skips width and height scanning; the FileProvider
                // authority must match the one declared for this package for camera captures to
                // work on Android 7 and later.
                EasyPhotos.createAlbum(mActivity,true,false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），[配置Glide为图片加载引擎]
                        .setFileProviderAuthority(AppUtils.getAppPackageName() +".fileprovider")//7.0+相机适配
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {//photos：返回已选择的图片数据
                                LogUtils.e("photos"+photos.size());
                                List<String> imgs = new ArrayList<>();
                                for(int i=0;i<photos.size();i++){
                                    imgs.add(photos.get(i).path);
                                }
                                LogUtils.e("imgs"+imgs.size());
                                // Request code 24 maps to 1 (auto-cut reply) and every other code
                                // to 0 (album reply).
                                openPhotoAlbumResult(imgs, requestCode == 24 ? 1 : 0);
                            }

                            // Cancelling sends no reply to the page.
                            @Override
                            public void onCancel() {

                            }
                        });
            }

        }else{
            LocalUtils.getInstance().openCarmera(mActivity,requestCode,1);
        }
    }

    //原生弹窗
    @JavascriptInterface
    public void callSweetalert(String json) {
        // SweetAlert builds dialogs, so the call is moved from the bridge thread to the UI thread.
        mActivity.runOnUiThread(() -> carmaraImpl.callSweetalert(json));
    }

    //qrcode
    @JavascriptInterface
    public void openCameraQRcode() {
        LocalUtils.getInstance().scanQrcode(mActivity);
    }

    //qq小程序
    @JavascriptInterface
    public void qqApplet() {
        LocalUtils.getInstance().launchMiniApp(mActivity);
    }

    public void openPhotoAlbumResult(List<String> mList,int code) {
        // Code 0 answers through getPhotoAlbum, every other value through SetPhotoAutoCut.
        carmaraImpl.openPhotoAlbumResult(mList,code);

    }

    public void removeLoadDialog(){
        if(loadDialog!=null){
            loadDialog.dismiss();
        }
    }

    //选择文件
    @JavascriptInterface
    public void openFile()
    {
        LocalUtils.getInstance().filePickerByActivity(mActivity);
    }

    //微信小程序
    @JavascriptInterface
    public void vxApplet(String loadUrl) {
        // Expects a JSON string with userName, path and miniProgramType; miniProgramType must be
        // numeric text because WXImpl parses it with Integer.parseInt, and malformed JSON makes
        // parseObject throw.
        JSONObject jsonObject= JSON.parseObject(loadUrl);
        String userName=jsonObject.getString("userName");
        String path=jsonObject.getString("path");
        String miniProgramType=jsonObject.getString("miniProgramType");
        wxImpl.WXLaunchMiniProgram(userName,path,miniProgramType,mActivity);

    }

    //用户取消操作
    public void CameraAndPhotoCanceled() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", 201);
        map.put("msg", "用户取消操作");
        String json = new Gson().toJson(map);
        // Sent through responseSignOut with code 201, so the page can tell cancellation from
        // sign-out's 200 only by the code.
        String signOutUrl = "javascript:responseSignOut('" + json + "')";
        mWebView.post(()->{
            mWebView.loadUrl(signOutUrl);
        });
    }

    @JavascriptInterface
    public void downloadData(String str) {
        JSONObject jsonObject=JSON.parseObject(str);
        String url=jsonObject.getString("url");
        // isEmpty covers a missing url key (null) as well as an empty string; either case shows a
        // toast and sends nothing to the page.
        if(TextUtils.isEmpty(url)){
            ToastUtils.showShort("未发现下载文件", 1);
            return;
        }else {
            LocalUtils.getInstance().downFile(url,mActivity,mWebView);
        }
    }

    //下载文件回调
    public void downloadCallback(String path, String name) {
        // This reply carries only path and name, with no code or msg field.
        Map<String, Object> map = new HashMap<>();
        Gson gson=new Gson();
        map.put("path", path);
        map.put("name", name);
        String json = gson.toJson(map);
        String url="javascript:downloadCallback('"+json+"')";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.post(()->{mWebView.evaluateJavascript(url, value -> {});});
        } else {
            mWebView.post(()->{mWebView.loadUrl(url);});
        }
    }

    //调用定位服务
    @JavascriptInterface
    public void getLocation() {
        LogUtils.e("request======================");
        // If any location or storage permission is missing, permissions are requested; otherwise
        // privacy consent is set on the location SDK, and the start event is posted in both cases.
        if(!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || !PermissionUtils.isGranted(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            new MapPermisssion().getPersimmions(mActivity);
        }else{
            LocationClient.setAgreePrivacy(true);
        }
        LocationEvent locationEvent=new LocationEvent();
        locationEvent.setMsg("start");
        // A sticky post keeps the event for a subscriber that registers later.
        EventBus.getDefault().postSticky(locationEvent);
    }

    public void locationCallback(String json){
        // json is placed inside single quotes unchanged, then a sticky stop event is posted, so
        // every delivered result is followed by a stop request.
        String url="javascript:locationCallback('"+json+"')";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.post(()->{mWebView.evaluateJavascript(url, value -> {});});
        } else {
            mWebView.post(()->{mWebView.loadUrl(url);});
        }
        StopLocationEvent stopLocationEvent=new StopLocationEvent();
        stopLocationEvent.setMsg("stop");
        EventBus.getDefault().postSticky(stopLocationEvent);
    }

}
