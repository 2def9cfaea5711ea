/*
 * Process-wide crash handler kept as one shared instance. init stores the application context,
 * remembers the default handler that was installed before it, and then installs itself. On a
 * crash, uncaughtException writes device info and the stack trace to the log, and also to a
 * timestamped file when external storage is mounted. It then passes the crash on to the earlier
 * handler, so the usual crash handling still follows.
 */
package com.veldelin.simpleness.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.veldelin.simpleness.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 全局异常捕获：把崩溃信息（设备信息 + 堆栈）写到外部存储的 CrashLog 目录，然后交回系统默认的处理器。
 */
public class CustomCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CustomCrashHandler";
    private static final CustomCrashHandler instance = new CustomCrashHandler();

    /**
     * This is the application context, so holding it for the life of the process keeps no activity
     * alive. It is null until init runs.
     */
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CustomCrashHandler() {
    }

    public static CustomCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Captured only on the first call. A second init would otherwise capture this handler
        // itself, and chaining to it would recurse without end.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Any failure while saving is swallowed, so the crash still reaches the earlier
            // handler.
            saveCrashInfoToSdCard(ex);
        } catch (Throwable ignored) {
        }
        if (mDefaultHandler != null) {
            // If no default handler existed before init, the crash stops here after being saved.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfoToSdCard(Throwable ex) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : obtainSimpleInfo(mContext).entrySet()) {
            sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
        }
        sb.append("\n").append(obtainExceptionInfo(ex));
        // The report is logged before the storage checks, so it still reaches the log when no file
        // can be written.
        AppLog.e(TAG, sb.toString());
        // Without mounted external storage, the report goes only to the log.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "veldelin" + File.separator + "CrashLog");
        // Gives up quietly if the directory does not exist and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // A crash at 14:05:09 gives a file name ending in "-14-05-09.log", so two crashes in the
        // same second write to the same file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE).format(new Date());
        FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + time + ".log"));
        // getBytes uses the platform's default charset.
        out.write(sb.toString().getBytes());
        out.close();
    }

    /**
     * 设备与应用版本信息，按插入顺序输出。
     */
    public static Map<String, String> obtainSimpleInfo(Context context) {
        // LinkedHashMap keeps insertion order, so the version fields come before the device fields
        // in the report.
        Map<String, String> map = new LinkedHashMap<>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            map.put("versionName", info.versionName);
            map.put("versionCode", "" + info.versionCode);
        } catch (Exception e) {
            map.put("versionName", "");
            map.put("versionCode", "");
        }
        // Concatenating with an empty string turns a null build field into "null" instead of
        // failing.
        map.put("MODEL", "" + Build.MODEL);
        map.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        map.put("PRODUCT", "" + Build.PRODUCT);
        return map;
    }

    /**
     * 异常的完整堆栈；调用方常传 e.getCause()，可能为 null。
     */
    public static String obtainExceptionInfo(Throwable throwable) {
        // Returns the literal "null" so that a caller passing a missing cause still gets a
        // printable value.
        if (throwable == null) {
            return "null";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // Closing the PrintWriter flushes the trace into the StringWriter before it is read.
        printWriter.close();
        return stringWriter.toString();
    }
}
