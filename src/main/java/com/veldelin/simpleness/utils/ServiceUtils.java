/*
 * Starts a service in the way the running Android version allows, through one shared instance.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动服务：Android 8.0 起后台不能直接 startService，改为前台服务启动（BaseService 在 onCreate 里 startForeground）。
 */
public class ServiceUtils {

    public static final ServiceUtils instance = new ServiceUtils();

    private ServiceUtils() {
    }

    public void startService(Context context, Intent intent) {
        // From Android 8.0 (API 26), a service started this way must call startForeground soon
        // after it starts, or the system stops it with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
