/*
 * Sets the activity's status bar to the color string stored in UserInfo and leaves the bar
 * unchanged when that string is blank. Color.parseColor throws on a value it cannot read.
 */
package com.bradatro.hospital.utils;

import android.app.Activity;
import android.graphics.Color;

import com.blankj.utilcode.util.StringUtils;
import com.bradatro.hospital.bean.UserInfo;

public class ScreenUtil {

    //状态栏使用单位主题色
    public static void setStatusBar(Activity activity) {
        String color = UserInfo.getInstance().getStatusBar();
        if (!StringUtils.isTrimEmpty(color)) {
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }
}
