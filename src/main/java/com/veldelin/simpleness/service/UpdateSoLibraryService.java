/*
 * Asks the server whether a newer native library exists for the device's CPU ABI and, if so,
 * downloads it. onStartCommand runs only when the network is available. It loads the stored
 * version (defaulting to NativeUtils.soVersion), resets it to the default when the library file is
 * missing, records the ABI and starts updateRunnable. The runnable posts version and mobileType.
 * When the JSON reply has success true, code 0 and a non-empty url, it calls
 * NativeUtils.downloadSoFile and stores lastVersion only if that call returns true. Every path
 * ends in stopSelf.
 */
package com.veldelin.simpleness.service;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.NativeUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description:实时检测SO库版本，并在新的版本下载
 */
public class UpdateSoLibraryService extends BaseService {
    private NativeUtils nativeUtils;
   /**
    * Written on the main thread before the worker starts and read by the worker; Thread.start
    * makes that earlier write visible.
    */
   private float soVersion;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            // 无网络时不更新SO库
            if (UIUtils.isNetworkAvailable()) {
                // 赋值查询操作
                nativeUtils = NativeUtils.getInstance();
                soVersion = SpUtils.getInstance(appContext).get("soVersion", NativeUtils.soVersion);
                // 如果SO库版本不是默认版本,但是本地却未检查到SO库,那么还是覆盖默认版本
                File file = new File(nativeUtils.getSoAbsolutePath(appContext) + File.separator + nativeUtils.fileName);
                // For example, a stored version of 2.0 with the library file gone is reset to the
                // built-in default, so the server is asked for the newest build again.
                if (soVersion != NativeUtils.soVersion && !file.exists()) {
                    SpUtils.getInstance(appContext).put("soVersion", NativeUtils.soVersion);
                    soVersion = NativeUtils.soVersion;
                }

                if (Build.CPU_ABI != null) {
                    nativeUtils.setCPU_ABI(Build.CPU_ABI);
                }
                AppLog.d("UpdateSoLibraryService", "version = " + soVersion);
                AppLog.d("UpdateSoLibraryService", "CPU_ABI = " + nativeUtils.getCPU_ABI());

                new Thread(new updateRunnable()).start();
                // Returns here without stopping; the worker calls stopSelf when it is done.
                return START_STICKY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no network or setup threw.
        this.stopSelf();
        return START_STICKY;
    }


    class updateRunnable implements Runnable {

        @Override
        public void run() {

            HashMap<String, String> paramMap = new HashMap<>();
            // The float is sent as text, for example 1.0 becomes "1.0".
            paramMap.put("version", "" + soVersion);
            paramMap.put("mobileType", nativeUtils.getCPU_ABI());
            try {
                String remoteSoInfo = HttpHelper.doCookiePost(appContext, UrlHelper.checkSoVersion(), paramMap);

                if (!TextUtils.isEmpty(remoteSoInfo)) {
                    JSONObject json = new JSONObject(remoteSoInfo);
                    boolean success = json.optBoolean("success");

                    if (success) {
                        int code = json.optInt("code");
                        switch (code) {
                            // 有新的版本
                            case 0:
                                String url = json.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    // A missing or non-numeric lastVersion makes parseFloat throw;
                                    // the catch below skips the download and the service still
                                    // stops.
                                    float lastVersion = Float.parseFloat(json.optString("lastVersion"));
                                    boolean successDownload = nativeUtils.downloadSoFile(appContext, url, lastVersion);
                                    if (successDownload) {
                                        // Stored only after a successful download, so a failed one
                                        // is requested again on the next start.
                                        SpUtils.getInstance(appContext).put("soVersion", lastVersion);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        AppLog.d("LoginActivity", "效验so出现异常");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
