/*
 * Downloads the school's logo once per start and saves it under the app's internal files folder
 * "cachePhoto", named after the stored school id. onCreate reads the school id and logo URL from
 * SpUtils and creates the folder. When both values are present, it runs getImageURI on the shared
 * thread pool and stops the service afterwards; otherwise it stops at once. A finished copy
 * records a flag for that school id in the "netschoolIds" preferences.
 */
package com.veldelin.simpleness.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.PathUtils;
import com.im.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 加载logo地址的服务
 */

public class DownloadIcoService extends BaseService {

    /**
     * Set once in the static block and ends with a slash; getImageURI still joins it to the file
     * name with another "/", which java.io.File collapses.
     */
    public static String splashScreenImagePath;

    /**
     * Used both as the file name stem and inside the preference key written after a successful
     * copy.
     */
    private String netschoolId;
    private AppContext appContext;
    private File sdCardPath;

    static {
        splashScreenImagePath = PathUtils.getInternalAppFilesPath()+"/cachePhoto/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = (AppContext) getApplication();
        netschoolId = SpUtils.getInstance(appContext).get("netschoolId", "");
        String logoUrl = SpUtils.getInstance(appContext).get("logoUrl", "");
        File mPath = new File(splashScreenImagePath);
        if (!mPath.exists()) {
            // The result is not checked; if the folder cannot be made, the FileOutputStream in
            // getImageURI throws and that exception is swallowed there.
            mPath.mkdirs();// 可以创建多级目录
        }
        if (!TextUtils.isEmpty(logoUrl) && !TextUtils.isEmpty(netschoolId)) {
            // The network copy runs off the main thread, and stopService follows it on the same
            // worker, since getImageURI catches every exception and always returns.
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // For example, a stored school id "12" saves the image as cachePhoto/12.jpg.
                    getImageURI(splashScreenImagePath, logoUrl, netschoolId + ".jpg");
                    stopService(new Intent(DownloadIcoService.this, DownloadIcoService.class));
                }
            });
        } else {
            stopService(new Intent(this, DownloadIcoService.class));
        }
    }

    /**
     * Only a 200 response is copied, and the gzip stream is used when Content-Encoding contains
     * "gzip". The flag is written only after the whole body is on disk. Any exception is printed
     * and swallowed, so callers cannot tell success from failure.
     */
    public void getImageURI(String path, String urlPath, String fileName) {
        HttpURLConnection conn = null;
        InputStream i = null;
        FileOutputStream fileOutputStream = null;
        try {
            conn = (HttpURLConnection) new URL(urlPath).openConnection();
            conn.setConnectTimeout(6 * 1000); // 设置相应超时，6秒
            int code = conn.getResponseCode();
            if (code == 200) {
                if (conn.getContentEncoding() != null && conn.getContentEncoding().contains("gzip")) {
                    i = new GZIPInputStream(conn.getInputStream()); // 请求成功，获取响应的流 并是使用GZIP压缩算法
                } else {
                    i = conn.getInputStream(); // 请求成功，获取响应的流
                }
            } else {
                // Thrown before the output file is opened, so a failed request leaves any earlier
                // copy of the image untouched.
                throw new RuntimeException("请求url失败");
            }
            // Replaces an earlier file with the same name.
            fileOutputStream = new FileOutputStream(new File(path + "/" + fileName));
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = i.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            // Closing before the flag is written means the flag never marks an unfinished file;
            // the finally block closes both streams again without complaint.
            fileOutputStream.close();
            i.close();
            SharedPreferences sp = getSharedPreferences("netschoolIds", Context.MODE_PRIVATE);
            SharedPreferences.Editor edi = sp.edit();
            // For school id "12", the key is "netschoolId_12". commit writes synchronously, which
            // is acceptable because this runs on the worker thread.
            edi.putBoolean("netschoolId_" + netschoolId, true);
            edi.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(fileOutputStream, i);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
