/*
 * Provides reflection lookups that try the public member first and then fall back to declared
 * members, possibly private, made accessible; for fields and methods the fallback walks up the
 * superclass chain. It also reads two manifest metadata keys as the push key pair and checks
 * whether the active network is connected, and BDUtils.initBDPush uses both before starting. Each
 * failed attempt is printed as a stack trace and ends either in a thrown NoSuch exception or in a
 * null result.
 */
package com.bradatro.hospital.bdpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public class ReflectUtil {

    /**
     * Lookup order: public constructor, then declared constructor made accessible, then the
     * enclosing constructor of a local or anonymous class. NoSuchMethodException is thrown only
     * when all three fail, and superclasses are not searched because constructors are not
     * inherited.
     */
    public static Constructor getConstructor(Class<?> cls, Class<?>... params)
            throws NoSuchMethodException {
        Class<?> clsTarget = cls;
        try {
            Constructor<?> cons = clsTarget.getConstructor(params);
            if (cons != null) {
                return cons;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        try {
            Constructor<?> cons = clsTarget.getDeclaredConstructor(params);
            cons.setAccessible(true);
            return cons;
        } catch (Throwable ex) {
            ex.printStackTrace();
            Constructor<?> cons = clsTarget.getEnclosingConstructor();
            if (cons == null) {
                throw new NoSuchMethodException();
            }
            return cons;
        }
    }

    /**
     * Returns null rather than throwing when the class is missing or has no constructor taking a
     * single Context.
     */
    public static Constructor<?> obtainSupportConstructor(String builderPath) {
        Class<?> cls;
        Constructor<?> constructor = null;
        try {
            cls = Class.forName(builderPath);
        } catch (Throwable e) {
            e.printStackTrace();
            cls = null;
        }
        if (cls != null) {
            try {
                constructor = getConstructor(cls, Context.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return constructor;
    }

    /**
     * Same lookup, but for a constructor taking a Context and a String.
     */
    public static Constructor<?> obtainSupportConstructor(String builderPath, String path) {
        Class<?> cls;
        Constructor<?> constructor = null;
        try {
            cls = Class.forName(builderPath);
        } catch (Throwable e) {
            e.printStackTrace();
            cls = null;
        }
        if (cls != null) {
            try {
                constructor = getConstructor(cls, Context.class, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return constructor;
    }

    /**
     * getMethod also finds inherited public methods, and the loop then tries each class's declared
     * methods up to Object, so a private method in a superclass is also found. Example: for a
     * private m() in the parent, getMethod fails and the child's getDeclaredMethod fails, then the
     * parent's getDeclaredMethod succeeds.
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>... params)
            throws NoSuchMethodException {
        Class<?> clsTarget = cls;
        try {
            Method mtd = clsTarget.getMethod(name, params);
            if (mtd != null) {
                return mtd;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        while (clsTarget != null) {
            try {
                Method mtd = clsTarget.getDeclaredMethod(name, params);
                //when get declared , can use reflex directly
                mtd.setAccessible(true);
                return mtd;
            } catch (Throwable th) {
                th.printStackTrace();
                // getSuperclass returns null above Object and for interfaces, which ends the loop
                // and leads to the throw.
                clsTarget = clsTarget.getSuperclass();
            }
        }

        throw new NoSuchMethodException();
    }

    /**
     * Same two-stage search for fields, ending in NoSuchFieldException when no class in the chain
     * declares the name.
     */
    public static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        Class<?> clsTarget = cls;
        try {
            Field field = clsTarget.getField(name);
            if (field != null) {
                return field;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        while (clsTarget != null) {
            try {
                Field field = clsTarget.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (Throwable th) {
                th.printStackTrace();
                clsTarget = clsTarget.getSuperclass();
            }
        }

        throw new NoSuchFieldException();
    }

    private static final String APPKEY = "XPUSH_APPKEY";
    private static final String SECKEY = "XPUSH_SECKEY";

    /**
     * Returns {appKey, secKey} only when both metadata values are non-empty; any other case,
     * including absent metadata, whose NullPointerException is caught, returns null.
     * Objects.toString with a null default keeps a missing key null instead of the text "null",
     * and non-string values such as numbers become their text form.
     */
    public static String[] getPushKey(Context context) {
        String lk = null;
        String sk = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {

                //获取百度lk
                lk = Objects.toString(appInfo.metaData.get(APPKEY), null);
                //获取百度Sk
                sk = Objects.toString(appInfo.metaData.get(SECKEY), null);


                if (!TextUtils.isEmpty(lk) && !TextUtils.isEmpty(sk))
                    return new String[]{lk, sk};
            }
        } catch (Exception whocares) {
            whocares.printStackTrace();
        }

        return null;
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network counts as unavailable; otherwise the result is whether that network is
        // currently connected.
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }
}
