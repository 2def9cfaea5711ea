/*
 * Static helpers that build local paths for cached HTML pages, downloaded pictures and voice
 * clips, save page source to the cache, and download a URL to one of those paths. UPLOAD_PATH is
 * shared static state that initUploadUrl must fill in before MsgManager's picture and audio
 * uploads read it. Type codes pick the target: 1 for the index page or a picture, 2 for the VIP
 * index page or a voice clip.
 */
package com.im.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtil {
    public static String DOWNLOAD_PATH = "http://192.168.3.112/apps";
    public static String UPLOAD_PATH;


    public static String getIndexHtmlPath(Context context) {
        String netschoolId = SpUtils.getInstance(context).get("netschoolId", "");
        // The name carries the netschoolId saved in SpUtils, empty by default, so each school gets
        // its own cached index page.
        return context.getExternalCacheDir() + "/idx-" + netschoolId;
    }

    public static String getVipIndexHtmlPath(Context context) {
        return context.getExternalCacheDir() + "/vidx";
    }
    public static void saveSourceCode(AppContext context, int type, String source) {
        String path = "";
        // Any type other than 1 or 2 leaves path empty, so opening the stream fails and the
        // exception is only printed.
        switch (type) {
            case 1:
                path = getIndexHtmlPath(context);
                break;
            case 2:
                path = getVipIndexHtmlPath(context);
                break;
        }
        // Empty or null source writes nothing and leaves any existing file as it was.
        if (!TextUtils.isEmpty(source)) {

            byte bs[] = source.getBytes();
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(new File(path));
                fOut.write(bs);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static String getPicPath(String url) {
        // Keeps everything after the last slash and prefixes IMG; e.g. a/b/c.png becomes
        // .../netschool/.pic/IMGc.png, and a URL with no slash is used whole.
        String picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/.pic/" + "IMG" + url.substring(url.lastIndexOf("/") + 1, url.length());
        return picPath;
    }

    public static void initUploadUrl(String userHost, int userPort) {
        UPLOAD_PATH = "http://" + userHost
                + ":" + userPort + "/upload";
    }

    public static String getVoicePath(String url) {
        // Same naming rule as getPicPath without the IMG prefix, under netschool/audio, the folder
        // sendAudioMsg moves uploaded recordings into.
        String voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/audio/" + url.substring(url.lastIndexOf("/") + 1, url.length());
        return voicePath;
    }

    //1:图片路径 2：语音路径
    public static String downloadFromServer(String url, int type) {
        OutputStream out = null;
        InputStream in = null;
        String path = null;
        try {
            // The connection and input stream are opened before the type is checked, so an unknown
            // type still opens a stream, which finally closes.
            URLConnection con = new URL(url)
                    .openConnection();
            AppLog.d("HttpUtil", "length :" + con.getContentLength());
            in = con.getInputStream();

            byte[] b = new byte[4096];
            int len = 0;
            //创建文件指定位置，及名字
            File file = null;
            switch (type) {
                case 1:
                    path = getPicPath(url);
                    break;
                case 2:
                    path = getVoicePath(url);
                    break;
                default:
                    break;
            }
            if(TextUtils.isEmpty(path)){
                return null;
            }
            file = new File(path);

            // Creates the .pic or audio folder on first use, since FileOutputStream cannot create
            // missing parent folders.
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //创建文件
            out = new FileOutputStream(path);
            //开始写入
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            //处理文件
            if (file.exists()) {
                // Reached only after the loop hits end of stream; finally then closes both streams
                // before the caller gets the path.
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only if the written file no longer exists; every exception returns null from the
        // catch instead.
        return null;
    }
}
