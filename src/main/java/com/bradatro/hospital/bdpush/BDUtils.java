/*
 * Wraps push-service calls made through TH, which take string method names and a shared integer
 * argument: initialization, fetching a bind code, setting the notification cap, tags and alias,
 * and reading push status and uid. initBDPush is the entry point. It does nothing when offline.
 * Otherwise it either requests the bind code, if MyReceiver has already flagged a registration
 * event, or reads the key pair from manifest metadata and initializes; then it passes the app icon
 * resource. Most calls are asynchronous and only log their callback results, while getBDPushStatus
 * is the single synchronous call. Callback work that writes mIsCopy or shows a toast is posted to
 * the UI thread.
 */
package com.bradatro.hospital.bdpush;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bradatro.hospital.APP;
import com.bradatro.hospital.R;

public class BDUtils {

    private boolean mInit = false;

    /**
     * Returns a new object on every call, so mInit, mIsCopy and mIsCallingPushId are not shared
     * between callers; only the static sBindCode is.
     */
    public static BDUtils getInstance() {
        return new BDUtils();
    }

    public void initBDPush(Context context) {
        // When offline, the method clears mIsCopy and stops before any TH call, including the icon
        // call at the end.
        if (!ReflectUtil.isNetworkAvailable(APP.context)) {
            mIsCopy = false;
            return;
        }
        // sShowedInitSuccess is set by MyReceiver on its first registration broadcast, so this
        // branch runs only after an earlier init in this process has produced that event.
        if (MyReceiver.sShowedInitSuccess) {
            LogUtils.e("000000", "初始化成功");
            callGetBindCode(context);
        } else {
            // getPushKey returns null unless both metadata values are non-empty, so a non-null
            // result always has length 2. When this check fails, the method returns before the
            // icon call.
            String[] pushKey = ReflectUtil.getPushKey(APP.context);
            if (pushKey == null || pushKey.length != 2) {
                LogUtils.e("000000", "appKey，secKey配置不正确");
                return;
            }

            //同意隐私政策
            TH.setAgreePolicy(APP.context, true);

            //初始化百度push
            TH.init(APP.context.getApplicationContext(), pushKey[0], pushKey[1], 100019);
            mInit = true;
        }
        //传入应用图标资源
        TH.tinvoke(100019, "ssi", new Class[]{int.class}, R.mipmap.logo);
    }

    /**
     * Static, so a bind code obtained once is reused by later instances without another request.
     */
    private static String sBindCode;
    /**
     * True once a bind code is cached or was just obtained with result code 0; false when offline
     * or after a failed request.
     */
    private boolean mIsCopy;

    /**
     * With a cached code it only sets mIsCopy; otherwise it requests the code and updates mIsCopy
     * on the UI thread. Example: a pair (0, "abc") caches "abc" and sets mIsCopy true, while a
     * pair (3, null) keeps any old cache, sets it false and shows the failure toast.
     */
    private void callGetBindCode(Context context) {
        if (!TextUtils.isEmpty(sBindCode)) {
            mIsCopy = true;
        } else {
            TH.tinvoke(100019, "bindSignCode", new Callback() {
                @Override
                public Object onEnd(Object... objects) {
                    Pair pair = (Pair) objects[0];
                    final int resultCode = (int) pair.first;
                    final String code = (String) pair.second;
                    // An empty code never replaces the cache, even when the result code is 0.
                    if (!TextUtils.isEmpty(code)) {
                        sBindCode = code;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode == 0) {
                                mIsCopy = true;
                            } else {
                                mIsCopy = false;
                                Toast.makeText(context, "获取设备标识码失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return null;
                }

                @Override
                public Object onError(Object... objects) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIsCopy = false;
                            Toast.makeText(context, "获取设备标识码失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                }
            });
        }
    }

    /*百度推送最多保留3条通知*/
    public void setBDNotificationCount() {
        // Fixed cap of 3; MyReceiver overwrites it with APP.num on each notification received or
        // opened.
        TH.tinvoke(100019, "setMaxNotificationCount", new Class[]{int.class}, 3);
    }


    /**
     * 百度推送设置推送标签
     */
    public void setBDPushTag(final String action) {
        String[] strings = {new StringBuffer() + ""};
        // The action string is used as the method name, so the caller chooses the operation; the
        // result is only logged with that name.
        TH.tinvoke(100019, action, new Callback() {
            @Override
            public Object onEnd(Object... objects) {
                LogUtils.e("Tags onEnd", "Tags onEnd:" + objects[0] + "   action：" + action);
                return super.onEnd(objects);
            }

            @Override
            public Object onError(Object... objects) {
                LogUtils.e("Tags onError", "Tags onError:" + objects[0] + "   action：" + action);
                return super.onError(objects);
            }
        }, new Class[]{String[].class}, new Object[]{strings});
    }


    public void setBDalias() {
        StringBuffer sbTags = new StringBuffer();
        TH.tinvoke(100019, "setAlias", new Callback() {
            @Override
            public Object onEnd(Object... objects) {
                LogUtils.i("setAlias onEnd " + objects[0], 0);

                return super.onEnd(objects);
            }

            @Override
            public Object onError(Object... objects) {
                LogUtils.i("setAlias onError:" + objects[0], 0);
                return super.onError(objects);
            }
        }, new Class[]{String.class}, sbTags.toString());
    }

    public void deleteBDAlias() {
        TH.tinvoke(100019, "deleteAlias", new Callback() {
            @Override
            public Object onEnd(Object... objects) {
                LogUtils.i("deleteAlias onEnd " + objects[0], 0);

                return super.onEnd(objects);
            }

            @Override
            public Object onError(Object... objects) {
                LogUtils.i("deleteAlias onError " + objects[0], 0);
                return super.onError(objects);
            }
        });
    }

    /**
     * 百度推送删除所有标签
     */
    public void cleanBDTag() {
        TH.tinvoke(100019, "cleanTags", new Callback() {
            @Override
            public Object onEnd(Object... objects) {
                LogUtils.e("cleanTags onEnd", "cleanTags onEnd：" + objects[0]);
                return super.onEnd(objects);
            }

            @Override
            public Object onError(Object... objects) {
                LogUtils.e("cleanTags Error", "cleanTags onError：" + objects[0]);
                return super.onError(objects);
            }
        });
    }

    /**
     * 获取百度推送开关状态
     */
    public String getBDPushStatus() {
        // The first element is a status code, and the second is cast to Boolean only when that
        // code is 0, so a failed call never reaches the cast.
        android.util.Pair sync = TH.tinvokeSync(100019, "isPushEnabled");
        int first = (Integer) sync.first;
        if (first == 0) {
            boolean second = (Boolean) sync.second;
            LogUtils.e("获取Push状态：", second + "");
            return "获取Push状态：" + second;
        } else {
            LogUtils.e("获取Push状态失败，错误码为：", first + "");
            return "获取Push状态失败，错误码为：" + first;
        }
    }

    /**
     * 获取百度PushId
     */
    private boolean mIsCallingPushId;

    /**
     * mIsCallingPushId drops repeat calls while a uid request is pending. Both callbacks clear it,
     * so a request whose callbacks never fire blocks later calls on this instance.
     */
    public void getBDPushId(Activity activity) {
        if (!mIsCallingPushId) {
            mIsCallingPushId = true;
            TH.tinvoke(100019, "getPushUid", new Callback() {
                @Override
                public Object onEnd(Object... objects) {
                    final String uid0 = (String) objects[0];
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    LogUtils.e("Push ID:" + uid0 + ",获取pushID成功", 1);
                    Log.i("push id", uid0);
                    mIsCallingPushId = false;
                    return null;
                }

                @Override
                public Object onError(Object... objects) {
                    LogUtils.e("获取PushId异常，错误码为:" + objects[0], 0);
                    mIsCallingPushId = false;
                    return null;
                }
            });
        }
    }


}
