/*
 * Wraps HttpURLConnection for GET, form POST, JSON POST and login requests. open() escapes the
 * URL, sets the timeouts and shared headers, and adds the stored login Cookie when asked; get()
 * and post() then read the reply through readBody(), which unwraps gzip. login() posts its form
 * without a Cookie and fills a LoginResult, taking the cookies from the Set-Cookie headers through
 * fillCookies(). The User-Agent string is built once and then cached in a static field.
 */
package com.veldelin.simpleness.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.EnvirUtils;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 应用的 HTTP 请求。每个请求带上 user-agent、asfilter（同 user-agent）、Referer 和登录 Cookie，
 * 与 M3U8DownLoader、mvp/network/Network 里手写的请求头一致。
 * <p>
 * 返回约定：连接或读取失败返回 null；GET 请求遇到非 2xx 状态返回 "error" + 状态码（PlayUtils、
 * DownloadRunnable 据此区分"课程正在准备"(error404) 与其他错误）；POST 请求遇到非 2xx 状态返回 null。
 */
public class HttpHelper {

    private static final String TAG = "HttpHelper";

    /** 连接超时（毫秒） */
    public static final int TIMEOUT = 20 * 1000;
    /**
     * Read timeout in milliseconds (30 s), longer than the 20 s connect timeout.
     */
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String UTF_8 = "UTF-8";

    /**
     * Empty until the first getUserAgent call fills it; every later request reuses it.
     */
    private static String appUserAgent;

    /**
     * 应用的 User-Agent，第一次调用时生成后缓存。
     */
    public static String getUserAgent(Context context) {
        // TextUtils.isEmpty treats null as empty, so the first call builds the string. The status
        // bar height and version values are taken from that first context and never refreshed.
        if (TextUtils.isEmpty(appUserAgent)) {
            appUserAgent = "Example.NET/exampleapp (property=wangxiaoketang ;server_version=4.2.0) bh/" + UIUtils.getSBarHeight(context)
                    + " AppVersion/" + EnvirUtils.getAppVersionName(context)
                    + " (Android " + EnvirUtils.getPhoneSysVersion(context)
                    + ";" + EnvirUtils.getPhoneType() + ")";
        }
        return appUserAgent;
    }

    /**
     * Prefers the AppContext reached through the given context and falls back to the static
     * AppContext.application. If that is null it returns an empty string, which makes open() send
     * no Cookie header.
     */
    private static String getCookie(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof AppContext) {
            return ((AppContext) app).getUserCookie();
        }
        return AppContext.application == null ? "" : AppContext.application.getUserCookie();
    }

    /**
     * Percent-encodes what a URL may not carry as it is (quotes, braces, spaces, non-ASCII, as in the question bank's
     * topicJson), as Android's HTTP client does; '%' escapes stay as they are.
     */
    static String escape(String url) throws IOException {
        StringBuilder b = new StringBuilder();
        // Works on UTF-8 bytes. Non-ASCII bytes are negative Java bytes, so c < 0x21 catches them
        // and c & 0xff prints their unsigned value; for example, a space gives %20 and 'é' gives
        // %C3%A9. '%' (0x25) is not listed, so existing escapes pass through unchanged.
        for (byte c : url.getBytes(UTF_8)) {
            b.append(c < 0x21 || c > 0x7e || "\"{}|\\^`<>".indexOf(c) >= 0 ? String.format("%%%02X", c & 0xff) : String.valueOf((char) c));
        }
        return b.toString();
    }

    private static HttpURLConnection open(Context context, String url, boolean withCookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestProperty("user-agent", getUserAgent(context));
        conn.setRequestProperty("asfilter", getUserAgent(context));
        conn.setRequestProperty("Referer", UrlHelper.REF);
        if (withCookie) {
            String cookie = getCookie(context);
            // When the cookie is empty, for example when logged out, no Cookie header is sent at
            // all, rather than an empty one.
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
        }
        return conn;
    }

    private static String readBody(HttpURLConnection conn, InputStream in) throws IOException {
        // A null stream yields an empty body rather than null, so it cannot be mistaken for a
        // failed request.
        if (in == null) {
            return "";
        }
        // The stream is wrapped only when the reply declares gzip; plain bodies are read as they
        // are.
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes the whole body as UTF-8, whatever charset the server names.
            return out.toString(UTF_8);
        } finally {
            // Closing the outer stream also closes the wrapped one when gzip was used.
            in.close();
        }
    }

    private static String get(Context context, String url, boolean withCookie) {
        HttpURLConnection conn = null;
        try {
            conn = open(context, url, withCookie);
            int code = conn.getResponseCode();
            // code / 100 is 2 only for 200–299; for example, 404 returns "error404" and 304
            // returns "error304".
            if (code / 100 != 2) {
                AppLog.e(TAG, "GET " + url + " -> " + code);
                return "error" + code;
            }
            return readBody(conn, conn.getInputStream());
        } catch (Exception e) {
            AppLog.e(TAG, "GET " + url + " failed: " + e);
            return null;
        } finally {
            // disconnect runs on every path, including the early return on an HTTP error.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String post(Context context, String url, String contentType, byte[] body, boolean withCookie) {
        HttpURLConnection conn = null;
        try {
            conn = open(context, url, withCookie);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // Fixed-length mode sends Content-Length and streams the body without buffering it. A
            // null body throws here, and the method then returns null.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            // Closing finishes the request body before the status is read.
            out.close();
            int code = conn.getResponseCode();
            // Unlike get(), a non-2xx POST returns null, so callers cannot see the status code.
            if (code / 100 != 2) {
                AppLog.e(TAG, "POST " + url + " -> " + code);
                return null;
            }
            return readBody(conn, conn.getInputStream());
        } catch (Exception e) {
            AppLog.e(TAG, "POST " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are dropped, and a null value is sent empty; for example,
            // {a=null} encodes as "a=".
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder form-encodes, turning a space into '+'; for example, "a b" becomes "a+b".
            sb.append(URLEncoder.encode(entry.getKey(), UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), UTF_8));
        }
        return sb.toString();
    }

    private static String postForm(Context context, String url, Map<String, String> params, boolean withCookie) {
        try {
            return post(context, url, "application/x-www-form-urlencoded; charset=UTF-8",
                    encodeForm(params).getBytes(UTF_8), withCookie);
        } catch (IOException e) {
            return null;
        }
    }

    /** 带登录 Cookie 的 GET。 */
    public static String doCookieGet(Context context, String url) {
        return get(context, url, true);
    }

    /** 取视频/下载地址，约定同 doCookieGet（HTTP 错误返回 "error" + 状态码）。 */
    public static String doCookieGetVideoPath(Context context, String url) {
        return get(context, url, true);
    }

    /** GET，withCookie 为 false 时不带登录 Cookie。 */
    public static String doGet(Context context, String url, boolean withCookie) {
        return get(context, url, withCookie);
    }

    /** 不依赖登录状态的检查请求（如用户名查重，返回 JSONP 文本）。 */
    public static String doTestCardGet(Context context, String url) {
        return get(context, url, false);
    }

    /** 带登录 Cookie 的表单 POST。 */
    public static String doCookiePost(Context context, String url, Map<String, String> params) {
        return postForm(context, url, params, true);
    }

    /** 带登录 Cookie 的 JSON POST（考试接口），jsonBody 为 Gson 序列化后的参数。 */
    public static String doPost(Context context, String url, String jsonBody) {
        try {
            return post(context, url, "application/json; charset=UTF-8",
                    (jsonBody == null ? "{}" : jsonBody).getBytes(UTF_8), true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 账号密码登录（loginType 20000）或学习卡登录（20002）。
     */
    public static LoginResult doLoginPost(AppContext appContext, String account, String password, String verifyCode, int loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        // verifyCode is added only when it is non-empty.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", verifyCode);
        }
        // Card login goes to its own URL; every other loginType uses the normal login URL with the
        // same form fields.
        String url = loginType == LoginUtils.LOGIN_TYPE_CARD ? UrlHelper.loginTestCardUrl() : UrlHelper.loginUrl();
        LoginResult loginResult = new LoginResult();
        loginResult.setThirdParty(false);
        login(appContext, url, params, loginResult);
        return loginResult;
    }

    /**
     * 第三方平台登录：服务器按平台和平台用户 id 找到绑定的账号，accountExist 为 false 表示还没有绑定。
     */
    public static LoginResult doThirdLoginPost(AppContext appContext, String platform, String platformUid, String profilePhoto) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("platformUid", platformUid);
        params.put("profilePhoto", profilePhoto);
        LoginResult loginResult = new LoginResult();
        loginResult.setThirdParty(true);
        loginResult.setThirdLoginType(platform);
        // Posts to the same URL as password login, with the platform fields in place of username
        // and password.
        JSONObject json = login(appContext, UrlHelper.loginUrl(), params, loginResult);
        if (json != null) {
            // When the reply has no accountExist field, the success flag stands in for it.
            loginResult.setAccountExist(json.optBoolean("accountExist", loginResult.isSuccess()));
            loginResult.setThirdLoginMessage(loginResult.getMessage());
        }
        return loginResult;
    }

    /**
     * 发出登录请求并填写 loginResult：requestSuccess 表示拿到了可解析的应答；success、message 取自应答；
     * result 是应答里的 result 对象（没有时为整个应答）的 JSON 文本；Cookie 取自 Set-Cookie 头。
     */
    private static JSONObject login(AppContext appContext, String url, Map<String, String> params, LoginResult loginResult) {
        // start is taken before any work, so the loginDuration set in finally covers encoding,
        // network and parsing, even when the request fails.
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            byte[] body = encodeForm(params).getBytes(UTF_8);
            // No Cookie is attached; the cookies are collected from this reply instead.
            conn = open(appContext, url, false);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            // An HTTP error puts "error" plus the code into message, for example "error500", and
            // sets requestSuccess to false.
            if (code / 100 != 2) {
                loginResult.setRequestSuccess(false);
                loginResult.setMessage("error" + code);
                return null;
            }
            String response = readBody(conn, conn.getInputStream());
            // A body that is not JSON throws, and control ends in the catch block with
            // requestSuccess set to false.
            JSONObject json = new JSONObject(response);
            loginResult.setRequestSuccess(true);
            // optBoolean gives false when the success field is missing.
            loginResult.setSuccess(json.optBoolean("success"));
            loginResult.setMessage(json.optString("message"));
            JSONObject result = json.optJSONObject("result");
            // When result is absent or is not an object, the whole response text is stored
            // instead.
            loginResult.setResult(result != null ? result.toString() : response);
            fillCookies(conn, loginResult);
            return json;
        } catch (Exception e) {
            AppLog.e(TAG, "login " + url + " failed: " + e);
            loginResult.setRequestSuccess(false);
            return null;
        } finally {
            loginResult.setLoginDuration(System.currentTimeMillis() - start);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * userCookie 是请求头用的 "name=value; name2=value2"；userCookieForWeb 给 WebView 同步用，
     * 每个 Cookie 一个 map（name、value、domain、path）。
     */
    private static void fillCookies(HttpURLConnection conn, LoginResult loginResult) {
        StringBuilder cookie = new StringBuilder();
        ArrayList<HashMap<String, String>> cookieForWeb = new ArrayList<>();
        // The host of the connection's URL, used as the domain for cookies that name none.
        String host = conn.getURL().getHost();
        Map<String, List<String>> headers = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Header names are compared ignoring case, and the status line's null key is skipped.
            if (entry.getKey() == null || !"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            for (String header : entry.getValue()) {
                List<HttpCookie> cookies;
                try {
                    // A header that cannot be parsed is skipped, and the remaining ones are still
                    // kept.
                    cookies = HttpCookie.parse(header);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                for (HttpCookie httpCookie : cookies) {
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    // Only name=value goes into the header string, and attributes such as path and
                    // expiry are dropped; for example, two cookies give "a=1; b=2".
                    cookie.append(httpCookie.getName()).append('=').append(httpCookie.getValue());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", httpCookie.getName());
                    map.put("value", httpCookie.getValue());
                    map.put("domain", httpCookie.getDomain() == null ? host : httpCookie.getDomain());
                    // The path defaults to "/" when the cookie gives none.
                    map.put("path", httpCookie.getPath() == null ? "/" : httpCookie.getPath());
                    cookieForWeb.add(map);
                }
            }
        }
        loginResult.setUserCookie(cookie.toString());
        loginResult.setUserCookieForWeb(cookieForWeb);
    }

    /**
     * 统计登录次数：以 "login" 页面上报一次，不阻塞登录流程。
     */
    public static void loginStat(final AppContext appContext, final int accountId) {
        // Runs on the thread pool so login is not held up; the reply, including any failure, is
        // ignored.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doCookieGet(appContext, UrlHelper.getStatisticsPVAndUVUrl("login", String.valueOf(accountId)));
            }
        });
    }

    /**
     * 手机号在 URL 里不以明文出现：UTF-8 字节做 URL 安全的 Base64（无换行、无填充）。
     */
    public static String encryptPhoneNum(String phoneNum) {
        // A null number gives an empty string instead of throwing.
        if (phoneNum == null) {
            return "";
        }
        try {
            // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_PADDING drops the trailing
            // '='; for example, an 11-digit number (11 bytes) encodes to 15 characters.
            return Base64.encodeToString(phoneNum.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (IOException e) {
            return "";
        }
    }
}
