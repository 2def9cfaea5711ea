/*
 * Downloads a URL into a local file using the app's user agent and session cookie, and unwraps
 * gzip bodies when the server reports that encoding. Another thread can abort a download in
 * progress by setting the volatile needStop flag, which the read loop checks after each chunk.
 * CreateSdCardPath supplies a temp file path under internal storage, with a fallback directory.
 */
package com.veldelin.simpleness.utils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class DownFile {

    /**
     * Volatile so that a value set on another thread is seen by the read loop. It is reset to
     * false when it stops a download, and a value set while no download is running stops the next
     * download after its first read.
     */
    public static volatile boolean needStop = false;

    /**
     * 优先在应用内部存储创建临时目录，
     * 失败时改用 mnt/sdcard 下的目录
     */
    public static String CreateSdCardPath() {
        // 检查是否可以用内存做临时文件
        File dir_File;
        // Returns the path of a file named temp inside the directory, not the directory itself.
        // The fallback is used only when creating the internal directory fails, and null is
        // returned only when neither directory exists or can be created.
        String pathName = PathUtils.getInternalAppFilesPath() + "/netschool/temp";
        dir_File = new File(pathName);
        if (!dir_File.exists()) {
            if (dir_File.mkdirs())
                return pathName + "/temp";
            else {
                pathName = "mnt/sdcard" + "/netschool/temp";
                dir_File = new File(pathName);
                if (!dir_File.exists()) {
                    if (dir_File.mkdirs())
                        return pathName + "/temp";
                    else
                        return null;
                }
            }
            return pathName + "/temp";
        } else
            return pathName + "/temp";

    }


    /**
     * Returns true after the whole body is written, and false when the server reports zero length
     * or a stop is requested. Connection and I/O errors are thrown to the caller.
     */
    public static boolean iniDownload(AppContext appContext, String url,
                                      String FilePath) throws Exception {
        URL Url = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
        conn.setRequestProperty("user-agent", HttpHelper.getUserAgent(appContext));
        conn.setRequestProperty("asfilter", HttpHelper.getUserAgent(appContext));
        conn.setRequestProperty("Referer", "http://www.netschool.example/login.do");
        conn.setRequestProperty("Accept-Encoding", "*");
        conn.setRequestProperty("Cookie", appContext.getUserCookie());
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5 * 1000);
        InputStream in = null;
        RandomAccessFile file = null;
        try {
        // The content encoding is only tested for containing "gzip", so a value such as "x-gzip"
        // is also decompressed.
        if (conn.getContentEncoding() != null && conn.getContentEncoding().contains("gzip")) {
            in = new GZIPInputStream(conn.getInputStream());
        } else {
            in = conn.getInputStream();
        }
        // A length of -1 means the server gave no length, and the download continues. Only an
        // explicit 0 returns false, before any file is created.
        int size = conn.getContentLength();
        if (size == 0) {
            return false;
        }
        // "rwd" writes content to storage synchronously on every write. setLength preallocates the
        // reported size, or empties the file when no length is reported (-1).
        file = new RandomAccessFile(FilePath, "rwd");
        file.setLength(Math.max(size, 0));
        // 50 KB read buffer, and each chunk is written exactly as it was read.
        byte[] buffer = new byte[1024 * 50];
        int offset = 0;
        while ((offset = in.read(buffer)) != -1) {
            // 停止下载
            if (needStop == true) {
                needStop = false;
                file.close();
                return false;
            }
            file.write(buffer, 0, offset);
        }
        file.close();
        return true;
        } finally {
            // Runs on every exit path, including exceptions, so the file and stream are closed and
            // the connection is released.
            if (file != null) {
                file.close();
            }
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }
}
