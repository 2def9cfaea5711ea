/*
 * Downloads the update description from the url given to execute on a background thread and
 * returns the parsed key-value map as the task result. Bad input, a non-200 status or any
 * exception yields null, so whoever consumes the result must handle null. The connection is closed
 * in finally on every path after it is opened.
 */
package com.veldelin.simpleness.utils;

import android.os.AsyncTask;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 后台下载并解析更新描述 xml（execute 的参数为其地址）。失败时 onPostExecute 收到 null。
 */
public class CheckUpdateAsyncTask extends AsyncTask<String, Void, HashMap<String, String>> {

    private final AppContext appContext;

    public CheckUpdateAsyncTask(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    protected HashMap<String, String> doInBackground(String... params) {
        // A missing, null or empty url returns null without touching the network.
        if (params == null || params.length == 0 || StringUtils.isEmpty(params[0])) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // The request sends the app's user agent and uses HttpHelper.TIMEOUT for both connect
            // and read. Caching is turned off so a cached copy of the file is not reused.
            conn.setRequestProperty("user-agent", HttpHelper.getUserAgent(appContext));
            conn.setConnectTimeout(HttpHelper.TIMEOUT);
            conn.setReadTimeout(HttpHelper.TIMEOUT);
            conn.setUseCaches(false);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // HttpURLConnection keeps the response code, so reading it again for the log does
                // not repeat the request.
                AppLog.e("CheckUpdateAsyncTask", "update xml -> " + conn.getResponseCode());
                return null;
            }
            // Parsing reads from the open connection, so it must finish before disconnect runs in
            // finally.
            return UpdateSoftXmlUtil.parseXml(conn);
        } catch (Exception e) {
            AppLog.e("CheckUpdateAsyncTask", "update xml failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
