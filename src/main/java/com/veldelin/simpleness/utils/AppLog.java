/*
 * Writes to Logcat only while isDebug is true. The flag starts from the build's DEBUG value and,
 * being public and non-final, can be switched at run time.
 */
package com.veldelin.simpleness.utils;

import android.util.Log;

import com.veldelin.cus.qiyijy.BuildConfig;

/**
 * 日志开关：debug 包或在"日志管理"里打开后才输出。
 */
public class AppLog {

    public static boolean isDebug = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf makes a null message print as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
