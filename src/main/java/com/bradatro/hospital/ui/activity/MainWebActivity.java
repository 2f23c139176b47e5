/*
 * Hosts the app's main web screen: a WebView built through the AgentWeb base class that loads the
 * user's page and exposes a Java bridge object named "Android" to page scripts. On creation it
 * restores camera file paths, registers with EventBus, binds the views, and then reads intent
 * extras, so a push URL can be loaded into the WebView that initView has just assigned. EventBus
 * events load pages, start or stop the Baidu location service, and fetch the push token. Location
 * fixes are converted from BD-09 to WGS84 and handed to the bridge as JSON, and picker, crop and
 * file-chooser results come back through onActivityResult. The back key chooses between in-page
 * navigation, a fresh login, and a double-press exit confirmation.
 */
package com.bradatro.hospital.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.BaseIndicatorView;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.WebViewClient;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.bradatro.hospital.APP;
import com.bradatro.hospital.R;
import com.bradatro.hospital.RequestFun;
import com.bradatro.hospital.aes.AESHelper;
import com.bradatro.hospital.base.BaseWebAty;
import com.bradatro.hospital.bdmap.LocService;
import com.bradatro.hospital.bdpush.ReflectUtil;
import com.bradatro.hospital.bean.CheckVersion;
import com.bradatro.hospital.bean.PointEntity;
import com.bradatro.hospital.bean.PushIntentBean;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.bean.UserInfoSSS;
import com.bradatro.hospital.even.LoadMainWebEven;
import com.bradatro.hospital.even.LocationEvent;
import com.bradatro.hospital.even.MessageEvent;
import com.bradatro.hospital.even.PushEvent;
import com.bradatro.hospital.even.StopLocationEvent;
import com.bradatro.hospital.lml.Functionlmpl;
import com.bradatro.hospital.push.NotificationManagerUtils;
import com.bradatro.hospital.push.PushTagUtils;
import com.bradatro.hospital.ui.presenter.MainWebPresenter;
import com.bradatro.hospital.ui.view.MainWebView;
import com.bradatro.hospital.utils.AndroidBug5497Workaround;
import com.bradatro.hospital.utils.AnimationUtil2;
import com.bradatro.hospital.utils.BDMapUtils;
import com.bradatro.hospital.utils.CleanDataUtils;
import com.bradatro.hospital.utils.CoordinateTransformUtils;
import com.bradatro.hospital.utils.NetStateUtils;
import com.bradatro.hospital.utils.ScreenUtil;
import com.bradatro.hospital.view.CoolIndicatorLayout;
import com.bradatro.hospital.view.FloatingDraftButton;
import com.bradatro.hospital.view.MagnifierView;
import com.bradatro.hospital.view.SmartRefreshWebLayout;
import com.bradatro.hospital.wxapi.WXEntryActivity;
import com.bradatro.hospital.wxapi.WXUtils;
import com.bradatro.hospital.utils.LocalUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhihu.matisse.Matisse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing MainWebView lets the presenter made in createPresenter report version checks back
 * through updateVersion.
 */
public class MainWebActivity extends BaseWebAty<MainWebView, MainWebPresenter> implements MainWebView, SensorEventListener {

    /**
     * Intent extra key read in getLocation. A missing extra reads as 0, which applies the default
     * client option before starting; 1 calls start once before the final start.
     */
    public static final String FROM = "from";
    /**
     * 上次的返回时间
     */
    private long startTime = 0L;

    private FloatingDraftButton floatingDraftButton;
    public RelativeLayout main_layout;

    private ImageView mIvLoading;

    private IWXAPI iwxapi;
    private WXEntryActivity wxEntryActivity;
    /**
     * 0 means the loading GIF is shown on page start and finish. initView sets it to 1 when it
     * runs a login on a launch without the "flag" extra, which suppresses the GIF for the rest of
     * the activity's life.
     */
    private int isAnimation = 0;

    private LocService locService;
    private SensorManager mSensorManager;
    private int mOrientation = 0;
    private int mHandheldAngle = 0;
    private CameraOrientationListener orientationListener;

    protected final String TAG = this.getClass().getSimpleName();

    protected AESHelper mAesHelper;
    private MagnifierView mv;
    /**
     * True while the magnifier is closed, so the next tap on fab_fdj opens it. It is set back to
     * true whenever a page starts loading and in onDestroy, in step with closeViewToRoot.
     */
    private boolean isShowMagnifier = true;
    private Functionlmpl javascriptInterface;
    public WebView mWebView;
    /**
     * Camera output paths are kept across recreation through onSaveInstanceState and onCreate.
     * Only the first one is read, by result code 3.
     */
    public File saveCameraSavePath1;
    public File saveCameraSavePath2;
    private Uri uri2;
    private FloatingActionButton fab_refresh;
    private FloatingActionButton fab_back;
    private FloatingActionButton fab_speak;
    private FloatingActionButton fab_exit;
    private FloatingActionButton fab_fdj;

    public static final String KEY_PRIVACY_STATUS = "key_privacy_status";
    public static final String NOTIFICATION_MANAGER_CLAZZ = "android.app.NotificationManager";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String ARE_NOTIFICATIONS_ENABLED = "areNotificationsEnabled";

    public String strjssignres = "";

    private String base64PhotoQRCode;
    private String url_q = "";
    private Uri uri;

    private UserInfoSSS userInfoSSS = null;
    private String ticket = "";
    private String accToken = "";
    private String pushJump = "";

    /**
     * Pending single-file and multi-file chooser callbacks. onActivityResult answers each one,
     * with a value or with null on cancel, and then nulls the field so the same callback is never
     * answered twice.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Returned as the only result when a multi-file chooser comes back RESULT_OK without an
     * intent, as happens for a camera capture that wrote to a known Uri.
     */
    private Uri imageUri;
    /**
     * URL from the latest push intent. LoadMainWebEven loads it after the home page, and the back
     * key treats a non-blank value as a reason to log in again instead of exiting.
     */
    private String jumpUrl = "";

    private static Handler sHandler;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // File is Serializable, so these paths survive the activity being recreated while an
        // external camera app is in front.
        outState.putSerializable("saveCameraSavePath1", saveCameraSavePath1);
        outState.putSerializable("saveCameraSavePath2", saveCameraSavePath2);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected MainWebPresenter createPresenter() {
        return new MainWebPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The paths are restored before anything else, so that a camera result arriving after
        // recreation (request 3) still finds saveCameraSavePath1.
        if (savedInstanceState != null) {
            saveCameraSavePath1 = (File) savedInstanceState.getSerializable("saveCameraSavePath1");
            saveCameraSavePath2 = (File) savedInstanceState.getSerializable("saveCameraSavePath2");
        }
        super.onCreate(savedInstanceState);
        ScreenUtil.setStatusBar(this);
        // 注册 EventBus
        EventBus.getDefault().register(this);

        // The layout must be set before initView calls findViewById, or every view lookup returns
        // null.
        setContentView(R.layout.main_layout);
        // 获取传递过来的Intent对象
        final Intent intent = getIntent();
        /**
         * 解决键盘弹起 底部控件固定在软键盘的顶部
         */
        AndroidBug5497Workaround.assistActivity(this);

        // initView must run before getIntentData, because getIntentData loads a push URL into
        // mWebView, which initView assigns from AgentWeb.
        LogUtils.e("onCreate---------------------");

        // 初始化 View
        initView();
        // 在 Intent 中获取数据
        getIntentData(intent);


    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * 在 Intent 中获取数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("aaaaaaaa");
        // Replacing the stored intent makes later getIntent calls see this newest intent rather
        // than the launch one. These include the FROM lookup in getLocation.
        setIntent(intent);
        getIntentData(intent);
    }

    /**
     * 推送数据的跳转逻辑
     *
     * @param intent
     */
    private void getIntentData(Intent intent) {
        // Copies every extra into a string map, converts it through Gson into PushIntentBean,
        // stores its url in jumpUrl, and loads that url when it is not blank. Bundle.getString
        // yields null for non-String extras; with Gson's default settings, null map values are
        // dropped. For example, extras url="p" and id=5 (an int) give the JSON {"url":"p"} and
        // jumpUrl "p".
        LogUtils.e("getintentData=====" + intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            LogUtils.e("intentData=====" + intent.getExtras());
            // An intent with no extras leaves jumpUrl untouched. An intent with extras but no url
            // overwrites jumpUrl with null, which the isTrimEmpty checks treat as blank.
            if (bundle != null) {
                Map<String, String> map = new HashMap<String, String>();
                LogUtils.e("size()=====" + bundle.keySet().size());
                for (String key : bundle.keySet()) {
                    String value = bundle.getString(key);
                    map.put(key, value);
                    // 可以获取自定义Key的值
                    LogUtils.e("receive data from push, key = " + key + ", content = " + value);
                }

                Gson gson = new Gson();
                String json = gson.toJson(map);
                LogUtils.e("json======" + json);
                PushIntentBean pushIntentBean = gson.fromJson(json, PushIntentBean.class);
                LogUtils.e("pushIntentBean======" + pushIntentBean.getUrl());
                jumpUrl = pushIntentBean.getUrl();
                if (!StringUtils.isTrimEmpty(pushIntentBean.getUrl())) {
                    mWebView.loadUrl(pushIntentBean.getUrl());
                    LogUtils.e("loadUrl======" + pushIntentBean.getUrl());
                }
            }
        } else {
            LogUtils.e("intent is null");
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Binds the views and makes the five sub-buttons part of the draggable floating button's
        // menu. It then wires the JavaScript bridge and picks a start path from the stored login
        // state.
        floatingDraftButton = findViewById(R.id.floatingActionButton);

        mIvLoading = findViewById(R.id.ivLoading);

        fab_refresh = findViewById(R.id.fab_refresh);
        fab_back = findViewById(R.id.fab_back);
        fab_speak = findViewById(R.id.fab_speak);
        fab_exit = findViewById(R.id.fab_exit);
        fab_fdj = findViewById(R.id.fab_fdj);
        main_layout = findViewById(R.id.main_layout);


        floatingDraftButton.registerButton(fab_refresh);
        floatingDraftButton.registerButton(fab_back);
        floatingDraftButton.registerButton(fab_speak);
        floatingDraftButton.registerButton(fab_exit);
        floatingDraftButton.registerButton(fab_fdj);

        mWebView = mAgentWeb.getWebCreator().getWebView();

        // The bridge is exposed to page JavaScript under the name "Android". This activity also
        // calls into it to deliver location JSON, picker results and cancel notices, so it must
        // exist before any of those callbacks arrive.
        javascriptInterface = new Functionlmpl(this, mWebView);
        mWebView.addJavascriptInterface(javascriptInterface, "Android");
        mWebView.setOnLongClickListener(onLongClickListener);
        // This is a static WebView call, so remote debugging of web contents is switched off for
        // every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);

        String userName = UserInfo.getInstance().getUserName();
        // A blank stored user name sends the user to LoginAty and finishes this activity.
        // Otherwise a version check starts, and the "flag" extra decides between logging in now
        // and loading the normal URL directly.
        if (!StringUtils.isTrimEmpty(userName)) {
            mPresenter.checkVersion();
            // 执行登录
            Intent intentFlag = getIntent();
            boolean flag = intentFlag.hasExtra("flag");
            // Only the presence of "flag" matters, not its value. Without it, login runs and the
            // loading GIF is suppressed; with it, the page loads at once and the layout and menu
            // are made visible here instead of after a page finishes.
            if (!flag) {
                isAnimation = 1;
                LogUtils.e("login1-----------");
                RequestFun.getInstance().login(this);
            } else {
                LogUtils.e("loadurl4==========" + UserInfo.getInstance().getNomalUrl());
                mWebView.loadUrl(UserInfo.getInstance().getNomalUrl());
                main_layout.setVisibility(View.VISIBLE);
                floatingDraftButton.setVisibility(View.VISIBLE);
                // When notifications are off, the settings screen is opened instead of fetching
                // the token. The token is requested here only when permission is already open.
                if (!NotificationManagerUtils.isPermissionOpen(APP.context)) {
                    NotificationManagerUtils.openPermissionSetting(APP.context);
                } else {
                    // 获取token
                    LogUtils.e("Token2---------------");
                    PushTagUtils.getInstance().getToken(APP.context);
                }
            }
        } else {
            main_layout.setVisibility(View.GONE);
            ActivityUtils.startActivity(new Intent(this, LoginAty.class));
            finish();
        }


        // The main button toggles the sub-buttons. Several sub-button handlers call the same
        // slideButtons to fold the menu away after their action.
        floatingDraftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimationUtil2.slideButtons(MainWebActivity.this, floatingDraftButton);

            }
        });

        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (javascriptInterface != null) {
                    AnimationUtil2.slideButtons(MainWebActivity.this, floatingDraftButton);
                }
            }
        });
        fab_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimationUtil2.slideButtons(MainWebActivity.this, floatingDraftButton);
            }
        });

        fab_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The magnifier is built once with a fixed position, size, zoom and border. fab_fdj
        // attaches and detaches it on the root view, and page starts and onDestroy force it
        // closed.
        mv = new MagnifierView.Builder(this)
                .intiLT(200, 500)//左上角坐标
                .viewWH(500, 500)//放大镜参数
                .scale(2f)//放大倍数
                .alpha(50)//透明度(值越大,透明越低)
                .color("#1296eb")//边框颜色
                .build();

        fab_fdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil2.slideButtons(MainWebActivity.this, floatingDraftButton);
                // Toggles between open (red icon) and closed (white icon); isShowMagnifier flips
                // to match the state just applied.
                if (isShowMagnifier) {
                    fab_fdj.setImageResource(R.mipmap.icon_fdj_red);
                    mv.startViewToRoot();
                    isShowMagnifier = false;
                } else {
                    fab_fdj.setImageResource(R.mipmap.icon_fdj_white);
                    isShowMagnifier = true;
                    mv.closeViewToRoot();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is ignored. Location starts after any permission result, but only if fine
        // location, coarse location and external storage write are all granted at that moment.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LocationClient.setAgreePrivacy(true);
            getLocation();
        }
    }


    /**
     * 收到EventBus推送的消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
    }

    /**
     * EventBus delivers on the main thread (ThreadMode.MAIN), which WebView.loadUrl requires. The
     * push URL is loaded as given, with no blank check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PushEvent pushEvent) {
        LogUtils.e("loadurl5==========" + pushEvent.getUrl());
        mWebView.loadUrl(pushEvent.getUrl());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StopLocationEvent messageEvent) {
        LogUtils.e("stopLocation----------------");
        // A blank message is ignored. Otherwise the client is stopped only if it is running, and
        // mListener is detached so that no further fixes reach the bridge.
        if (!StringUtils.isTrimEmpty(messageEvent.getMsg())) {
            if (locService != null && locService.isStart()) {
                LogUtils.e("StopIng----------------");
                locService.stop();
                locService.unregisterListener(mListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LocationEvent messageEvent) {
        // Each non-blank LocationEvent runs getLocation, which replaces the location service and
        // registers the home-key receiver again.
        if (!StringUtils.isTrimEmpty(messageEvent.getMsg())) {
            getLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoadMainWebEven messageEvent) {
        LogUtils.e("loadurl1==========" + UserInfo.getInstance().getNomalUrl());
        // Loads the home page and then, if a push URL is pending, loads that immediately after it,
        // so the push page replaces the home page. The token is fetched once unconditionally, and
        // again when notification permission is open; with permission granted, getToken therefore
        // runs twice.
        mWebView.loadUrl(UserInfo.getInstance().getNomalUrl());
        if (!StringUtils.isTrimEmpty(jumpUrl)) {
            mWebView.loadUrl(jumpUrl);
        }
        // 获取token
        LogUtils.e("Token1---------------");
        PushTagUtils.getInstance().getToken(APP.context);
        if (!NotificationManagerUtils.isPermissionOpen(APP.context)) {
            NotificationManagerUtils.openPermissionSetting(APP.context);
        } else {
            // 获取token
            PushTagUtils.getInstance().getToken(APP.context);
        }

    }


    /**
     * 百度地图开启事情
     */
    private void getLocation() {

        // Replaces any previous location service with a new LocService kept on APP, registers the
        // home-key receiver, attaches mListener and starts the client. The privacy flag is set
        // only when PermissionUtils reports the app's permissions granted.
        if (PermissionUtils.isGranted()) {
            LocationClient.setAgreePrivacy(true);
        }
        // -----------location config ------------
        if (locService != null) {
            // The old client is stopped and detached first, so it cannot keep delivering fixes to
            // mListener after a new service takes its place.
            locService.stop();
            locService.unregisterListener(mListener);
        }
        ((APP) getApplication()).locService = new LocService(getApplicationContext());
        // home按钮返回
        IntentFilter mHomeKeyEvent = new IntentFilter();
        mHomeKeyEvent.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeAndLockReceiver, mHomeKeyEvent);

        //获取类对象
        locService = ((APP) getApplication()).locService;
        //注册监听
        int type = getIntent().getIntExtra(FROM, 0);
        // The listener is attached before start, so the first fix is not missed.
        locService.registerListener(mListener);
        // FROM defaults to 0 when absent, which sets the default option before the start below. A
        // value of 1 calls start here as well as below, and any other value only reaches the final
        // start.
        if (type == 0) {
            locService.setLocationOption(locService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locService.start();// 定位SDK
        }
        // start之前，client对象可以单独注册监听函数了
        locService.start();
    }

    /**
     * 定义广播接收，用来监听Home键点击
     */
    private BroadcastReceiver mHomeAndLockReceiver = new BroadcastReceiver() {
        // The "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS carries "homekey" for a Home press and
        // "recentapps" for the recents key; other reasons are ignored.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";      //home key
        String SYSTEM_HOME_RECENT = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY) || TextUtils.equals(reason, SYSTEM_HOME_RECENT)) {
                    // The stored "home_back_return" key acts as a one-time marker. It is written
                    // before the toast, so any later Home or recents press that finds the key
                    // shows nothing.
                    if (!BDMapUtils.contains(MainWebActivity.this, "home_back_return")) {
                        BDMapUtils.putString(MainWebActivity.this, "home_back_return", "home_back_return");
                        Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * 定位SDK监听函数
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 返回的定位结果为空，位置结果异常
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer locationfo = new StringBuffer(256);
                locationfo.append("time : ");
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                locationfo.append(location.getTime());
                locationfo.append("\nsysTime : ");
                locationfo.append(SystemClock.elapsedRealtime());
                locationfo.append("\nlocType : ");// 定位类型
                locationfo.append(location.getLocType());
                locationfo.append("\nlocType description : ");// *****对应的定位类型说明*****
                locationfo.append(location.getLocTypeDescription());
                locationfo.append("\nlatitude : ");// 纬度
                locationfo.append(location.getLatitude());
                locationfo.append("\nlongtitude : ");// 经度
                locationfo.append(location.getLongitude());
                locationfo.append("\nradius : ");// 半径
                locationfo.append(location.getRadius());
                locationfo.append("\nCountryCode : ");// 国家码
                locationfo.append(location.getCountryCode());
                locationfo.append("\nProvince : ");// 获取省份
                locationfo.append(location.getProvince());
                locationfo.append("\nCountry : ");// 国家名称
                locationfo.append(location.getCountry());
                locationfo.append("\ncitycode : ");// 城市编码
                locationfo.append(location.getCityCode());
                locationfo.append("\ncity : ");// 城市
                locationfo.append(location.getCity());
                locationfo.append("\nDistrict : ");// 区
                locationfo.append(location.getDistrict());
                locationfo.append("\nTown : ");// 获取镇信息
                locationfo.append(location.getTown());
                locationfo.append("\nStreet : ");// 街道
                locationfo.append(location.getStreet());
                locationfo.append("\naddr : ");// 地址信息
                locationfo.append(location.getAddrStr());
                locationfo.append("\nStreetNumber : ");// 获取街道号码
                locationfo.append(location.getStreetNumber());
                locationfo.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                locationfo.append(location.getUserIndoorState());
                locationfo.append("\nDirection(not all devices have value): ");
                locationfo.append(location.getDirection());// 方向
                locationfo.append("\nlocationdescribe: ");
                locationfo.append(location.getLocationDescribe());// 位置语义化信息
                locationfo.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        locationfo.append("poiName:");
                        locationfo.append(poi.getName() + ", ");
                        locationfo.append("poiTag:");
                        locationfo.append(poi.getTags() + "\n");
                    }
                }
                if (location.getPoiRegion() != null) {
                    locationfo.append("PoiRegion: ");// 返回定位位置相对poi的位置关系，仅在开发者设置需要POI信息时才会返回，在网络不通或无法获取时有可能返回null
                    PoiRegion poiRegion = location.getPoiRegion();
                    locationfo.append("DerectionDesc:");// 获取POIREGION的位置关系，ex:"内
                    locationfo.append(poiRegion.getDerectionDesc() + "; ");
                    locationfo.append("Name:");// 获取POIREGION的名字字符串
                    locationfo.append(poiRegion.getName() + "; ");
                    locationfo.append("Tags:");// 获取POIREGION的类型
                    locationfo.append(poiRegion.getTags() + "; ");
                    locationfo.append("\nSDK版本: ");
                }
                // The SDK version is appended whether or not a PoiRegion exists; its label is
                // added only inside the region branch.
                locationfo.append(locService.getSDKVersion());
                // Extra log fields depend on the fix type: GPS fixes add speed, satellites, height
                // and accuracy status, and network fixes add height (when present) and operator.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    locationfo.append("\nspeed : ");
                    locationfo.append(location.getSpeed());// 单位：km/h
                    locationfo.append("\nsatellite : ");
                    locationfo.append(location.getSatelliteNumber());
                    locationfo.append("\nheight : ");
                    locationfo.append(location.getAltitude());// 单位：米
                    locationfo.append("\ngps status : ");
                    locationfo.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    locationfo.append("\ndescribe : ");
                    locationfo.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 运营商信息
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        locationfo.append("\nheight : ");
                        locationfo.append(location.getAltitude());// 单位：米
                    }
                    locationfo.append("\noperationers : ");// 运营商信息
                    locationfo.append(location.getOperators());
                    locationfo.append("\ndescribe : ");
                    locationfo.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    locationfo.append("\ndescribe : ");
                    locationfo.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    locationfo.append("\ndescribe : ");
                    locationfo.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    locationfo.append("\ndescribe : ");
                    locationfo.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    locationfo.append("\ndescribe : ");
                    locationfo.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                LogUtils.e("---------" + locationfo.toString(), 1);
                // equals compares UserInfo's latitude with the boxed double from the SDK, so the
                // JSON is built and sent only when the two are not equal objects.
                if (!UserInfo.getInstance().getLatitude().equals(location.getLatitude())) {
                    Map<String, String> map = new HashMap<>();
                    Gson gson = new Gson();
                    // 百度坐标转换为WGS84坐标
                    double wgs84Lon = location.getLongitude();
                    double wgs84Lat = location.getLatitude();
                    PointEntity entity = CoordinateTransformUtils.bd09ToWgs84(wgs84Lon, wgs84Lat);
                    // Appending "" turns numbers into text and null strings into "null". For
                    // example, a fix with no province sends "province":"null".
                    map.put("latitude", entity.getLatitude() + "");
                    map.put("longitude", entity.getLongitude() + "");
                    map.put("province", location.getProvince() + "");
                    map.put("addr", location.getAddrStr() + "");
                    map.put("locationdescribe", location.getLocationDescribe() + "");

                    // The JSON is sent only when the POI list is non-null, even if it is empty.
                    // The first three POI names go in as poiName, poiName2 and poiName3, so a list
                    // of two POIs yields only the first two keys.
                    if (location.getPoiList() != null) {
                        if (location.getPoiList().size() > 0) {
                            String poi = location.getPoiList().get(0).getName();
                            map.put("poiName", poi);
                        }

                        if (location.getPoiList().size() > 1) {
                            String poi2 = location.getPoiList().get(1).getName();
                            map.put("poiName2", poi2);
                        }

                        if (location.getPoiList().size() > 2) {
                            String poi3 = location.getPoiList().get(2).getName();
                            map.put("poiName3", poi3);
                        }
                        String json = gson.toJson(map);

                        // The JSON goes to the page through the bridge's locationCallback. This
                        // listener does nothing else with the fix.
                        javascriptInterface.locationCallback(json);
                    }

                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer locDiagnostic = new StringBuffer(256);
            locDiagnostic.append("诊断结果: ");
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    locDiagnostic.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    locDiagnostic.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    locDiagnostic.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    locDiagnostic.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    locDiagnostic.append("定位失败，请您检查您的网络状态");
                    locDiagnostic.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    locDiagnostic.append("定位失败，无法获取任何有效定位依据");
                    locDiagnostic.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    locDiagnostic.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    locDiagnostic.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    locDiagnostic.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    locDiagnostic.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    locDiagnostic.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    locDiagnostic.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    locDiagnostic.append("定位失败，无法获取任何有效定位依据");
                    locDiagnostic.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    locDiagnostic.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    locDiagnostic.append("\n" + diagnosticMessage);
                }
            }

            LogUtils.e("---------" + locDiagnostic.toString(), 2);
        }
    };


    /**
     * 长按事件监听
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        // Returning false leaves the long press to the WebView's own handling.
        @Override
        public boolean onLongClick(View view) {
            // 返回 false 表示未处理事件
            return false;
        }
    };

    @Override
    protected void onStop() {
        // Only the client is stopped. The listener and the home-key receiver stay registered until
        // a new getLocation replaces the service or onDestroy runs.
        super.onStop();
        if (locService != null && locService.isStart()) {
            // 关闭定位
            locService.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // 注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mv != null) {
            fab_fdj.setImageResource(R.mipmap.icon_fdj_white);
            isShowMagnifier = true;
            mv.closeViewToRoot();
        }

        if (mAgentWeb != null) {
            mWebView.clearCache(true);
            CleanDataUtils.clearAllCache(MainWebActivity.this);
            AgentWebConfig.clearDiskCache(MainWebActivity.this);
            mAgentWeb.destroy();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. The call is therefore limited to the case where locService is set, which
        // getLocation does right after registering the receiver.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (locService != null) {
                // 注销接收广播
                unregisterReceiver(mHomeAndLockReceiver);
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen folds the sub-button menu away when isDraftable reports false, so it
        // is not left expanded on return.
        if (!floatingDraftButton.isDraftable()) {
            AnimationUtil2.slideButtons(this, floatingDraftButton);
        }

    }

    @Override
    protected WebViewClient getWebViewClient() {

        // Every navigation closes the magnifier and, when isAnimation is 0, shows the loading GIF.
        // With a network connection, it also POSTs the same URL with no parameters; if the
        // response body is exactly "", the WebView is sent to baseUrl. A URL whose server answers
        // with an empty body therefore leads to baseUrl.
        return new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // 在页面开始加载
                if (isAnimation == 0) {
                    mIvLoading.setVisibility(View.VISIBLE);
                    Glide.with(MainWebActivity.this)
                            .asGif()
                            .load(R.mipmap.loading)
                            .into(mIvLoading);
                }
                // 关闭放大镜
                fab_fdj.setImageResource(R.mipmap.icon_fdj_white);
                mv.closeViewToRoot();
                isShowMagnifier = true;

                if (NetStateUtils.isNetworkConnected(MainWebActivity.this)) {

                    HttpRequest.POST(MainWebActivity.this, url, new Parameter(), new ResponseListener() {
                        @Override
                        public void onResponse(String s, Exception e) {
                            // 响应为空时加载默认地址
                            if ("".equals(s)) {
                                LogUtils.e("loadurl2==========" + baseUrl);
                                view.loadUrl(baseUrl);
                            }

                        }
                    });

                }

                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // 在页面加载完成
                main_layout.setVisibility(View.VISIBLE);
                if (isAnimation == 0) {
                    mIvLoading.setVisibility(View.VISIBLE);
                    Glide.with(MainWebActivity.this)
                            .asGif()
                            .load(R.mipmap.ic_transparent)
                            .into(mIvLoading);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; no proceed path exists.
                if (handler != null) {
                    handler.cancel();
                }
            }

        };
    }

    @Override
    protected void buildAgentWeb() {
        // webType is set before super.buildAgentWeb, so the value is already in place when the
        // base class builds the WebView.
        webType = 1;
        super.buildAgentWeb();
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        // The AgentWeb view is placed in main_layout, the same container that initView and
        // onPageFinished show or hide.
        return findViewById(R.id.main_layout);
    }

    @Override
    protected BaseIndicatorView getIndicatorView() {
        return new CoolIndicatorLayout(this);
    }

    @Override
    protected IWebLayout getWebLayout() {
        // The layout is also kept in mSmartRefreshWebLayout, so the base class can reach it after
        // construction.
        mSmartRefreshWebLayout = new SmartRefreshWebLayout(this);
        return mSmartRefreshWebLayout;
    }




    /**
     * 方法名称: onActivityResultAboveL
     * <p>功能描述: Android5.0版本 以上回调.</p>
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Handles only request 0 with a pending multi-file callback. On RESULT_OK with no intent,
        // it returns imageUri; otherwise it collects every ClipData Uri, but a non-null data
        // string overrides them with a single Uri. For example, three ClipData items and no data
        // string give three Uris, and any other result code gives null. The callback is always
        // answered and then cleared.
        if (requestCode != 0 || uploadFiles == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        uploadFiles.onReceiveValue(results);
        uploadFiles = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    final String result = intent.getStringExtra("sn");
                    // Gson turns the scanned string into a quoted, escaped JavaScript literal. For
                    // example, abc becomes setOpenCameraQRcode("abc"), and a missing "sn" extra
                    // becomes setOpenCameraQRcode(null). Posting queues the call on the WebView's
                    // message queue.
                    mWebView.post(() -> mWebView.evaluateJavascript("javascript:setOpenCameraQRcode(" + new Gson().toJson(result) + ")", null));
                    break;
                case 23://上传APP端
                    // Code 23 passes the picked paths to the page in mode 0. Code 24 sends only
                    // the first picked path to CropActivity, and its 2001 reply returns the
                    // cropped path in mode 1. get(0) needs at least one picked path.
                    javascriptInterface.openPhotoAlbumResult(Matisse.obtainPathResult(intent), 0);
                    break;
                case 24://戳一下拍照
                    LogUtils.e("mainPath1:" + Matisse.obtainPathResult(intent));
                    Intent intent1 = new Intent(MainWebActivity.this, CropActivity.class);

                    intent1.putExtra("path", Matisse.obtainPathResult(intent).get(0));
                    startActivityForResult(intent1, 2001);
                    break;
                case 2001://戳一下拍照回调
                    LogUtils.e("mainPath2:" + intent.getStringExtra("path"));

                    List<String> paths1 = new ArrayList<>();
                    paths1.add(intent.getStringExtra("path"));
                    javascriptInterface.openPhotoAlbumResult(paths1, 1);

                    break;
                case 1000:
                    List<String> paths2 = (List<String>) intent.getExtras().get("paths");


                    break;
                case 3: // 拍照返回的文件路径
                    if (saveCameraSavePath1 == null) {
                        return;
                    }

                    if (saveCameraSavePath1.equals("")) {
                        return;
                    }

                    String filePath;
                    // From API 24 the raw path string is used. Below that, the Uri's encoded path
                    // is used, so a path like /a b.jpg becomes /a%20b.jpg.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        filePath = String.valueOf(saveCameraSavePath1);
                    } else {
                        uri = Uri.fromFile(saveCameraSavePath1);
                        filePath = uri.getEncodedPath();
                    }

                    List<String> strings = new ArrayList<String>();
                    strings.add(filePath);

                    break;
                case 0:
                    // Returns early when no chooser is waiting. Since this branch runs only for
                    // RESULT_OK, result2 is the intent's data, or null when there is no intent.
                    if (uploadFile == null && uploadFiles == null) {
                        return;
                    }
                    Uri result2 = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                    if (uploadFiles != null) {
                        onActivityResultAboveL(requestCode, resultCode, intent);
                    } else if (uploadFile != null) {
                        uploadFile.onReceiveValue(result2);
                        uploadFile = null;
                    }
                    break;
            }

        } else {
            if (resultCode == RESULT_CANCELED) {
                // A cancel notifies the page through the bridge and answers any pending chooser
                // with null, so the page's file input can be used again.
                javascriptInterface.CameraAndPhotoCanceled();

                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }

        }

    }


    /**
     * 在线更新
     */
    @Override
    public void updateVersion(CheckVersion data) {
        // The dialog is shown only when the server flags a new build, using its version,
        // description and download URL.
        if (data.getData().isBuildHaveNewVersion()) {
            LocalUtils.Companion.showDialog(this, data.getData().getBuildVersion(), data.getData().getBuildUpdateDescription(), data.getData().getDownloadURL());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A pending push URL forces isexitapp to "false". If isexitapp is then not "false", a back
        // press more than 2000 ms after the last hint shows the hint again; a press within 2000 ms
        // opens the exit dialog. For example, with presses at t=10000 and t=11500, the first shows
        // the hint and sets startTime, and the second (1500 ms later) opens the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 转到上一个界面，而不是退出APP
            String string = UserInfo.getInstance().getIsexitapp();
            LogUtils.e("isexitapp=========" + string);
            LogUtils.e("isexitappjumpUrl=========" + jumpUrl);
            if (!StringUtils.isTrimEmpty(jumpUrl)) {
                UserInfo.getInstance().setIsexitapp("false");
            }
            if (!UserInfo.getInstance().getIsexitapp().equals("false")) {
                LogUtils.e("isexitapp4=========" + string);
                if ((System.currentTimeMillis() - startTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                    startTime = System.currentTimeMillis();
                } else {
                    //退出
                    new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("提示")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    AppUtils.exitApp();
                                }
                            })
                            .setContentText("您是否退出程序").show();
                }

                // super.onKeyDown is skipped on this path, so the default back handling does not
                // run and the activity stays open.
                return false;
            } else {
                LogUtils.e("isexitapp3=========" + string);
                // In the "false" state, AgentWeb first tries in-page back navigation. If nothing
                // is left and a push jump is pending, login runs again, both jump fields are
                // cleared and isexitapp returns to "true". Otherwise the default back handling
                // runs.
                if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                    LogUtils.e("isexitapp5=========" + string);
                    return true;
                } else if (!StringUtils.isTrimEmpty(pushJump) || !StringUtils.isTrimEmpty(jumpUrl)) {
                    LogUtils.e("login2-----------");
                    LogUtils.e("isexitapp6=========" + string);
                    RequestFun.getInstance().login(this);
                    pushJump = "";
                    jumpUrl = "";
                    UserInfo.getInstance().setIsexitapp("true");
                    return true;
                }
            }


        }
        return super.onKeyDown(keyCode, event);
    }


    private void setReturnData() {
        // Sets RESULT_OK with ywlx="CX" for whichever activity started this one for a result.
        Intent intent = new Intent();
        String ywlx = "CX";
        intent.putExtra("ywlx", ywlx);
        setResult(RESULT_OK, intent);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 判断初始化的进程
     */
    private boolean shouldInit() {
        // Returns true only when a running process has both this process's pid and the
        // application's main process name, which means the code is running in the main process.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Rounds the raw sensor angle to the nearest quarter turn. On every callback it copies the
     * last known bucket into mHandheldAngle on the UI thread. An ORIENTATION_UNKNOWN reading keeps
     * the previous bucket and still posts it.
     */
    private class CameraOrientationListener extends OrientationEventListener {

        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;


        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(final int orientation) {
            Log.i(TAG, "当前屏幕手持角度:" + orientation + "°");
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHandheldAngle = mCurrentNormalizedOrientation;
                }
            });
        }

        private int normalize(int degrees) {
            // The boundaries are upper-inclusive. For example, 350 and 45 give 0, 46 and 135 give
            // 90, 136 gives 180, and 316 gives 0.
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {

                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }

        public void rememberOrientation() {
            // Takes a snapshot of the current bucket, so getRememberedNormalOrientation keeps
            // returning it while the live value changes.
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        public int getRememberedNormalOrientation() {
            return mRememberedNormalOrientation;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("-----regid-------" + UserInfo.getInstance().getRegId());
    }

    //判断有没有开启通知权限
    @SuppressLint("ServiceCast")
    public boolean isNotificationEnabledMethodCompat() {
        // From API 24 it looks up the static from(Context) and areNotificationsEnabled on
        // NotificationManager by reflection. On API 19 to 23 it asks AppOpsManager.checkOpNoThrow
        // about OP_POST_NOTIFICATION, and only MODE_ALLOWED counts as enabled. Any reflection
        // failure, and any API below 19, yields true.
        try {
            Class<?> appOpsClass = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class aClass = Class.forName(NOTIFICATION_MANAGER_CLAZZ);
                Method findMethod = ReflectUtil.findMethod(aClass, "from", Context.class);
                findMethod.setAccessible(true);
                //NotificationManager notificationManager = NotificationManager.from(context);
                Object notificationManager = findMethod.invoke(null, MainWebActivity.this);
                Method setNotificationsEnabledForPackage = ReflectUtil.findMethod(aClass, ARE_NOTIFICATIONS_ENABLED);
                //复杂反射调用以上3行代替了这1行NotificationManager#areNotificationsEnabled()
                boolean noDisturb = (boolean) setNotificationsEnabledForPackage.invoke(notificationManager);
                return noDisturb;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager mAppOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = getApplicationInfo();
                String pkg = getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                //利用反射调用类"AppOpsManager"的方法"checkOpNoThrow"
                int result;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = ReflectUtil.findMethod(appOpsClass, CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = ReflectUtil.findField(appOpsClass, OP_POST_NOTIFICATION);
                    // OP_POST_NOTIFICATION is a static field, so the argument passed to Field.get
                    // is ignored and the op code is simply read.
                    int value = (Integer) opPostNotificationValue.get(Integer.class);
                    result = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return true;
                }
                return result == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return true;
    }

    public String getFilePathFromURI(Context context, Uri uri) {
        // Copies the content into the app's internal files directory, under the last path segment
        // of the Uri. For example, a Uri path /docs/img.jpg becomes filesDir/img.jpg. A name that
        // is null or empty (as for a path ending in '/') returns null. The path is returned even
        // when copyFile fails, because copyFile swallows its errors.
        File file = context.getFilesDir();
        String string = getFileName(uri);
        if (!TextUtils.isEmpty(string)) {

            file = new File(file + File.separator + string);
            copyFile(context, uri, file);
            return file.getAbsolutePath();
        } else {
            return null;
        }

    }

    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String result = null;
        String path = uri.getPath();
        // Takes the text after the last slash. For example, /a/b.png gives cut 2 and "b.png",
        // while a path without any slash returns null.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            result = path.substring(cut + 1);
        }
        return result;
    }

    /**
     * 拷贝文件
     *
     * @param context 上下文
     * @param srcUri  旧URI
     * @param dstFile 新文件
     */
    public void copyFile(Context context, Uri srcUri, File dstFile) {
        try {
            // A null stream from the resolver ends the copy silently. Any exception is printed and
            // swallowed, so callers cannot tell whether the copy succeeded. copyStream already
            // closes both streams, so the two close calls after it repeat closes on closed
            // streams.
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) {
                return;
            }
            OutputStream outputStream = new FileOutputStream(dstFile);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件流操作拷贝
     *
     * @param input
     * @param output
     * @return
     * @throws Exception
     * @throws IOException
     */
    public int copyStream(InputStream input, OutputStream output) throws Exception, IOException {
        // Copies through 2 KiB buffered wrappers and returns the total number of bytes written.
        // For example, a 5000-byte input reads 2048, 2048 and 904 bytes, and returns 5000. Both
        // wrappers are closed in finally, which also closes the streams passed in; close errors
        // are ignored.
        final int BUFFER_SIZE = 1024 * 2;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return count;
    }

    private static String getFilePathForN(Uri uri, Context context) {
        // Reads the display name and size from the provider's cursor, then copies the content into
        // filesDir under that name. The buffer size is the stream's available() value, capped at 1
        // MiB; for example, 300000 available bytes give a 300000-byte buffer, and 5 MiB is capped
        // at 1048576. Failures are only logged, and the target path is returned either way.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor, get the data,
         * and display it.
         */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        File file = new File(context.getFilesDir(), name);
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    /**
     * 微信
     */
    private void registerToWX() {
        String appId = "app_id"; // 微信appid
        // Gets the shared IWXAPI instance from WXUtils and registers the app id with it, so that
        // WeChat SDK calls made through iwxapi can work.
        iwxapi = WXUtils.getInstance(this).getIwxapi();
        iwxapi.registerApp(appId);
    }
}
