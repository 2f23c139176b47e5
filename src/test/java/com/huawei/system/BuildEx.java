package com.huawei.system;

/** The HarmonyOS device's build information, as the app looks it up; tests set the brand. */
public class BuildEx {
    public static String brand = "android";

    public static String getOsBrand() {
        return brand;
    }
}
