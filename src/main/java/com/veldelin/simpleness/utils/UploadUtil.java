/*
 * Builds and sends a multipart/form-data POST request by hand over HttpURLConnection. The public
 * entry points turn a path, a single file or a field-to-paths map into parallel arrays of field
 * names and files. These arrays reach one shared writer, which sends the plain fields first, then
 * each file part, then the closing boundary. That writer also reads the response. Every failure,
 * from a missing file to a non-200 status, is logged and returned as null. Because the call blocks
 * on network I/O, it must run off the main thread.
 */
package com.veldelin.simpleness.utils;

import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 文件上传，带登录 Cookie 和应用 User-Agent。返回服务器应答文本，失败返回 null。
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * An empty or null path returns null before any file is touched.
     */
    public static String uploadFile(AppContext appContext, String filePath, String fileKey, String url) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return uploadFile(appContext, new File(filePath), fileKey, url);
    }

    /**
     * 上传单个文件，fileKey 是表单里文件字段的名字。
     */
    public static String uploadFile(AppContext appContext, File file, String fileKey, String url) {
        // Only this single-file path checks existence beforehand. In the map-based upload, a
        // missing file fails when it is opened, and the whole request returns null.
        if (file == null || !file.exists()) {
            AppLog.e(TAG, "file not exists: " + file);
            return null;
        }
        return upload(appContext, url, null, fileKey, new File[]{file});
    }

    /**
     * 提交主观题的答题图片：params 是普通表单字段（如 rasId），files 的每一项是"字段名 → 逗号分隔的本地图片路径"。
     */
    public static String UploadAnswerPicture(AppContext appContext, Map<String, String> params, Map<String, String> files) {
        List<String> keyList = new ArrayList<String>();
        List<File> fileList = new ArrayList<File>();
        if (files != null) {
            for (Map.Entry<String, String> entry : files.entrySet()) {
                // With limit 0, trailing empty entries are dropped. So "a.jpg,b.jpg," yields two
                // paths, and each is trimmed before use.
                String[] paths = StringUtils.convertStrToArray(entry.getValue(), ",", 0);
                for (int i = 0; i < paths.length; i++) {
                    // Each path becomes its own part under the same field name. For example,
                    // {"img": "a.jpg, b.jpg"} sends two "img" parts.
                    keyList.add(entry.getKey());
                    fileList.add(new File(paths[i].trim()));
                }
            }
        }
        return upload(appContext, UrlHelper.uploadAnswerPictureURL, params,
                keyList.toArray(new String[0]), fileList.toArray(new File[0]));
    }

    private static String upload(AppContext appContext, String url, Map<String, String> params, String fileKey, File[] files) {
        // Repeats the single field name for each file, so fileKeys[f] always pairs with files[f].
        String[] fileKeys = new String[files.length];
        Arrays.fill(fileKeys, fileKey);
        return upload(appContext, url, params, fileKeys, files);
    }

    private static String upload(AppContext appContext, String url, Map<String, String> params, String[] fileKeys, File[] files) {
        // A random UUID as the boundary makes it very unlikely that the marker appears inside the
        // file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpHelper.TIMEOUT);
            // The read timeout is longer than the connect timeout, because the server may take a
            // while to answer after a large upload.
            conn.setReadTimeout(60 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The same User-Agent value is also sent in the custom asfilter header.
            conn.setRequestProperty("user-agent", HttpHelper.getUserAgent(appContext));
            conn.setRequestProperty("asfilter", HttpHelper.getUserAgent(appContext));
            conn.setRequestProperty("Referer", UrlHelper.REF);
            String cookie = appContext.getUserCookie();
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }

            // Opening the output stream sends the request headers, so all properties must be set
            // before this line.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text field is one part: a boundary line, headers, a blank line, the
                    // value, then CRLF. A null value is sent as an empty string.
                    out.write((PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END).getBytes("UTF-8"));
                }
            }
            for (int f = 0; f < files.length; f++) {
                File file = files[f];
                out.write((PREFIX + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + fileKeys[f] + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                // The file is copied in 8 KB chunks without loading it whole. The finally block
                // closes the input even if a write fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                // The CRLF ends this part's body before the next boundary line.
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The closing marker is "--" + boundary + "--". Without it, the server cannot tell
            // that the body is complete.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            // Only 200 counts as success. Any other status, including other 2xx codes, is logged
            // and gives null.
            if (code != HttpURLConnection.HTTP_OK) {
                AppLog.e(TAG, "upload " + url + " -> " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            // The response body is read fully into memory and decoded as UTF-8.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            AppLog.e(TAG, "upload " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                // disconnect runs on success and failure alike.
                conn.disconnect();
            }
        }
    }
}
