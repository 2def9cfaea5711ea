/*
 * Reports the app's version name and code from the package manager, and the device's Android
 * release and maker and model from Build. When the package info cannot be read, the version
 * lookups fall back to "" and "0".
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 运行环境信息：应用版本、系统版本、机型。
 */
public class EnvirUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only. Any failure returns null, which callers
            // map to a default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 版本号的字符串形式（也用作"本版本是否已提示过"的偏好键）。 */
    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * The context is not used, and the value is the running system's release string.
     */
    public static String getPhoneSysVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
