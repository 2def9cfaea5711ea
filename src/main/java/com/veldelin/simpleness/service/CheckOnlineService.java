/*
 * Watches a logged-in session in the background. onStartCommand either waits for connectivity
 * (password login) or first checks a third-party token and then does so. Each change in network
 * state rebuilds two timers. One calls getIsOut every 30 s; the other pings a keep-alive URL every
 * 90 s. Worker threads report through CheckOnlineHandler with codes 1, -1, 2, 3 and 4, which drive
 * silent re-login, logout to LoginActivity and post-login service startup. isLoggingIn, the timers
 * and beforeNetState are shared between the handler, the receiver and the worker threads.
 */
package com.veldelin.simpleness.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.entity.OpenId;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StudyProgressUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOnlineService extends BaseService {
    public static String TAG = "CheckOnlineService";
    Timer timer;
    TimerTask task;
    Timer keepTimer;
    TimerTask keepTask;
    private NetStateChangeReceiver netStateChangeReceiver;
    private CheckOnlineHandler handler;

    /**
     * Set when message 2 starts a silent re-login. Messages 1 and -1 and a network change clear
     * it, so repeated expired-session results from the 30 s check do not start parallel logins.
     */
    private boolean isLoggingIn;

    /**
     * Static flag checked in case 3. It is set false while clearData(true) runs and restored right
     * after.
     */
    public static Boolean isPopup = true;

    /**
     * Last state seen by NetStateChangeReceiver. It starts at -1, so the first broadcast counts as
     * a change unless getNetState also returns -1.
     */
    private int beforeNetState = -1;

    /**
     * 检验普通登录
     *
     * @param name     name
     * @param password Password
     */
    private void toLogin(final String name, final String password) {
        // The login runs on the pool thread. The outcome is posted to the handler: 1 on success,
        // or -1 carrying the server message, which leads to a toast and a logout.
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // True only for names longer than three characters that start with "stk". For
                // example, "stk01" gives true, and "stk" gives false because its length is not
                // above 3.
                boolean isShowAd = name.length() > 3 && name.substring(0, 3).equals("stk");
                LoginResult loginResult = LoginUtils.normalLogin(appContext, name, password, isShowAd);
                if (loginResult.isSuccess()) {
                    handler.sendEmptyMessage(1);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = loginResult.getMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * 检验第三方登录的Token
     */
    private void checkThirdLoginToken(final String platformName) {
        // Reads the stored tokens and picks an endpoint by platform key: ab_g uses access_token
        // for QQ, ab_f uses access_token for Weibo, ab_e uses refresh_token for WeChat.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String accessToken = SpUtils.getInstance(appContext).get("ab_a", "");
                String refreshToken = SpUtils.getInstance(appContext).get("ab_c", "");
                String url = "";
                HashMap<String, String> urlLast = new HashMap<>();
                // For a key matching no case, url stays empty and no request is made. The data
                // below stays "", so the 30 s retry path is taken.
                switch (platformName) {
                    case "ab_g":
                        //解析openId
                        urlLast.put("access_token", accessToken);
                        url = "https://graph.qq.com/oauth2.0/me";
                        break;
                    case "ab_f":
                        //解析uid
                        urlLast.put("access_token", accessToken);
                        url = "https://api.weibo.com/oauth2/get_token_info";
                        break;
                    case "ab_e":
                        //解析unionid
                        urlLast.put("appid", "YOUR_WX_APP_ID");
                        urlLast.put("grant_type", "refresh_token");
                        urlLast.put("refresh_token", refreshToken);
                        url = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
                        break;
                }
                String tpUserInfoJsonData = "";
                switch (platformName) {
                    case "ab_g":
                    case "ab_f":
                        tpUserInfoJsonData = HttpHelper.doCookiePost(appContext, url, urlLast);
                        break;
                    case "ab_e":
                        tpUserInfoJsonData = HttpHelper.doCookiePost(appContext, url, urlLast);
                        if (TextUtils.equals(platformName, "ab_e")) {
                            JSONObject jsonObject;
                            try {
                                // The WeChat refresh reply carries a new access_token and openid.
                                // Only a reply without errcode triggers the second GET for user
                                // info. An error reply is passed on as is, so extractWXOpenId
                                // reports the failure.
                                if (!TextUtils.isEmpty(tpUserInfoJsonData) && !tpUserInfoJsonData.contains("errcode")) {
                                    jsonObject = new JSONObject(tpUserInfoJsonData);
                                    //获取微信用户信息
                                    url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + jsonObject.optString("access_token")
                                            + "&openid=" + jsonObject.optString("openid") + "&lang=zh_CN";
                                    tpUserInfoJsonData = HttpHelper.doCookieGet(appContext, url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure empties the data, which sends it down the retry
                                // path below.
                                tpUserInfoJsonData = "";
                            }
                        }
                        break;
                }
                // An empty reply repeats the check from the start after 30 s.
                if (TextUtils.isEmpty(tpUserInfoJsonData)) {
                    // The retry only runs while handler.context is set, so it stops once onDestroy
                    // clears it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handler.context != null) {
                                checkThirdLoginToken(platformName);
                            }
                        }
                    }, 30000);
                } else {
                    try {
                        // A malformed reply throws here and is only logged. No retry is scheduled
                        // and the network receiver is never registered.
                        OpenId usersInfo = extractOpenId(tpUserInfoJsonData, platformName);
                        String platformN = "";
                        switch (platformName) {
                            case "ab_g":
                                platformN = "QQ";
                                break;
                            case "ab_e":
                                platformN = "微信";
                                break;
                            case "ab_f":
                                platformN = "微博";
                                break;
                        }
                        if (usersInfo != null) {
                            if (usersInfo.isSuccess()) {
                                //注册网络监听广播
                                netStateChangeReceiver = new NetStateChangeReceiver();
                                // From here the service behaves like a password login.
                                // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets
                                // the current state at once, and that first change starts the
                                // timers.
                                registerReceiver(netStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            } else {
                                Message message = Message.obtain();
                                message.what = -1;
                                // Message -1 shows this text as a toast and then calls
                                // clearData(false).
                                message.obj = platformN + "登录身份过期，请重新登录";
                                handler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 解析第三方登录的OpenId
     */
    private OpenId extractOpenId(String jsonData, String platformName) throws JSONException {
        // Returns null for an unknown key; callers skip the result handling in that case.
        switch (platformName) {
            case "ab_g":
                return extractQQOpenId(jsonData);
            case "ab_f":
                return extractWBOpenId(jsonData);
            case "ab_e":
                return extractWXOpenId(jsonData);
        }
        return null;
    }

    /**
     * 解析QQ Openid
     *
     * @param jsonData 第三方回执数据
     * @return OpenId
     */
    private OpenId extractQQOpenId(String jsonData) throws JSONException {
        String first = "{";
        String last = "}";
        // The slice runs from the first '{' to the first '}', so a flat object is expected. For
        // the reply `cb( {"a":1} );` it yields {"a":1}. With no brace, indexOf gives -1 and
        // substring throws.
        String result = jsonData.substring(jsonData.indexOf(first), jsonData.indexOf(last) + 1);
        JSONObject jsonObject = new JSONObject(result);
        OpenId openId = new OpenId();
        // Failure is detected by searching the raw text for "error", so that word anywhere in the
        // reply marks it failed.
        if (jsonData.contains("error")) {
            openId.setSuccess(false);
            openId.setError_code(jsonObject.optString("error"));
            openId.setMessage(jsonObject.optString("error_description"));
        } else {
            openId.setSuccess(true);
            openId.setOpenid(jsonObject.optString("openid"));
        }
        return openId;
    }

    /**
     * 解析微博Openid
     *
     * @param jsonData 第三方回执数据
     * @return OpenId
     */
    private OpenId extractWBOpenId(String jsonData) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonData);
        OpenId openId = new OpenId();
        // Any "error" in the raw text marks failure. Error details come from error_code and error,
        // and the id on success from uid.
        if (jsonData.contains("error")) {
            openId.setSuccess(false);
            openId.setError_code(jsonObject.optString("error_code"));
            openId.setMessage(jsonObject.optString("error"));
        } else {
            openId.setSuccess(true);
            openId.setOpenid(jsonObject.optString("uid"));
        }
        return openId;
    }

    /**
     * 解析微信Openid
     *
     * @param jsonData 第三方回执数据
     * @return OpenId
     */
    private OpenId extractWXOpenId(String jsonData) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonData);
        OpenId openId = new OpenId();
        // Failure is marked by "errcode" in the raw text. The id on success is taken from unionid,
        // not openid.
        if (jsonData.contains("errcode")) {
            openId.setSuccess(false);
            openId.setError_code(jsonObject.optString("errcode"));
            openId.setMessage(jsonObject.optString("errmsg"));
        } else {
            openId.setSuccess(true);
            openId.setOpenid(jsonObject.optString("unionid"));
        }
        return openId;
    }


    /**
     * Broadcasts the logout action, logs out AppContext and opens LoginActivity. isOut is true
     * only for the kicked-out case 3.
     */
    private void clearData(boolean isOut) {
        sendBroadcast(new Intent().setAction("com.veldelin.netSchool.logout"));
        appContext.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TASK then empties that
        // task, so LoginActivity is left as its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isOut", isOut);
        intent.putExtra("clearUserInfo", true);
        intent.putExtra("isShown", false);
        startActivity(intent);
    }

    /**
     * Runs on the Timer's own thread, so the blocking HTTP call in getIsOut never runs on the main
     * thread.
     */
    private class CheckTimeTask extends TimerTask {

        @Override
        public void run() {
            AppLog.d("UpdateUserDetailedInfoService", "CheckTimeTask-run");
            // Offline or logged-out ticks do nothing, so the timer can keep running through
            // outages.
            if (UIUtils.isNetworkAvailable() && appContext.isLogin()) {
                getIsOut();
            }
        }
    }

    private class CheckKeepTask extends TimerTask {

        @Override
        public void run() {
            // Keep-alive only while online and logged in; the reply is ignored.
            if (UIUtils.isNetworkAvailable() && appContext.isLogin()) {
                synOnlineTime();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isLoggingIn = false;
        // Created here on the main thread, so handleMessage runs there for every code.
        handler = new CheckOnlineHandler(this);

        // A start with no logged-in user ends the service at once.
        if (!appContext.isLogin()) {
            stopSelf();
            return;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra is treated as a password login.
            int loginType = intent.getIntExtra("loginType", LoginUtils.LOGIN_TYPE_PASSWORD);
            switch (loginType) {
                case LoginUtils.LOGIN_TYPE_PASSWORD:
                    //普通登录
                    //注册网络监听广播
                    netStateChangeReceiver = new NetStateChangeReceiver();
                    registerReceiver(netStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    break;
                case LoginUtils.LOGIN_TYPE_THIRD_PLATFORM:
                    //第三方登录
                    checkThirdLoginToken(intent.getStringExtra("platformName"));
                    break;
                default:
                    break;
            }
        }
        // Service's default result is START_STICKY. After a restart the intent may be null, and
        // the check above then skips all setup.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver is only registered on some paths, and unregistering one
        // that was never registered throws.
        if (netStateChangeReceiver != null) {
            unregisterReceiver(netStateChangeReceiver);
        }
        destroyTimer();
        if (handler != null) {
            // With context null, pending handler messages and the 30 s third-party retry become
            // no-ops.
            handler.context = null;
        }
    }

    /**
     * Called before each initTimers, so at most one pair of timers is live. Timer.cancel drops
     * future runs; a task already running still finishes.
     */
    public void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (keepTimer != null) {
            keepTimer.cancel();
            keepTimer = null;
        }
        if (keepTask != null) {
            keepTask.cancel();
            keepTask = null;
        }
    }

    private void initTimers() {
        timer = new Timer();
        task = new CheckTimeTask();
        // First status check runs at once, then every 30 000 ms.
        timer.schedule(task, 0, 30000);

        keepTimer = new Timer();
        keepTask = new CheckKeepTask();
        // Keep-alive first fires after 90 s, then every 90 s.
        keepTimer.schedule(keepTask, 90000, 90000);
    }

    /**
     * 获取登录状态
     */
    protected void getIsOut() {
        try {
            // Without an account id or cookie the server is not asked. Message 2 goes straight to
            // silent re-login.
            if (appContext.getUserInfo().getAccountId() == 0 || TextUtils.isEmpty(appContext.getUserInfo().getUserCookie())) {
                ConstantUtils.IS_FIRST_CHECK_ONLINE = false;
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
                return;
            }
            //{"isOut":false}
            AppLog.d("UpdateUserDetailedInfoService", "checkLoginURL-start");
            String result = HttpHelper.doCookieGet(appContext, UrlHelper.checkLoginURL);
            AppLog.d("UpdateUserDetailedInfoService", "checkLoginURL-over,json = " + result);
            // An empty reply is ignored and the next 30 s tick tries again.
            if (result == null || "".equals(result)) {
                //nothing to do
            } else {
                // isOverdue is checked before isOut. getBoolean throws JSONException if either key
                // is missing; the catch below only logs it.
                final boolean isOverdue = new JSONObject(result).getBoolean("isOverdue");
                AppLog.d(TAG, "-------Cookie失效----isOverdue=" + isOverdue);
                if (isOverdue) {
                    ConstantUtils.IS_FIRST_CHECK_ONLINE = false;
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    return;
                }
                final boolean isOut = new JSONObject(result).getBoolean("isOut");
                AppLog.d(TAG, "-------用户被踢----isOut=" + isOut);
                if (isOut) {
                    ConstantUtils.IS_FIRST_CHECK_ONLINE = false;
                    Message msg = new Message();
                    // A kick on a locally logged-in user is handled as an expired session, with
                    // re-login via 2. Otherwise 3 sends the user to the login screen with isOut
                    // set.
                    msg.what = appContext.getUserInfo().isLocalLogin() ?
                            2 : 3;
                    handler.sendMessage(msg);
                } else {        //不被踢
                    // On the first successful check, the login is marked as no longer local,
                    // saved, and message 4 starts the dependent services. Clearing the flag makes
                    // later ticks skip this.
                    if (ConstantUtils.IS_FIRST_CHECK_ONLINE) {
                        appContext.getUserInfo().setLocalLogin(false);
                        appContext.setUserInfo(appContext.getUserInfo());
                        ConstantUtils.IS_FIRST_CHECK_ONLINE = false;
                        handler.sendEmptyMessage(4);
                    }
                    //发送本地的进度
                    StudyProgressUtils.sendLocalProgress(appContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getIsOut: " + e.getMessage());
        }
    }

    protected void synOnlineTime() {
        try {
            // Only the request matters here; the reply is discarded and failures are just logged.
            HttpHelper.doCookieGet(appContext, UrlHelper.checkKeepURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static handler that dispatches worker results on the main thread. Code 1 means login
     * succeeded, -1 login failed, 2 session invalid, 3 kicked out, and 4 run post-login startup.
     */
    private static class CheckOnlineHandler extends Handler {
        private CheckOnlineService context;

        CheckOnlineHandler(CheckOnlineService context) {
            WeakReference<CheckOnlineService> mWeakReference = new WeakReference<>(context);
            this.context = mWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared by onDestroy, so messages arriving after the service ends are dropped.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 1:     //普通登录成功，启动定时
                    context.isLoggingIn = false;
                    // Timers are torn down before being rebuilt so no duplicate schedules remain.
                    // Message 4 then runs the same startup as the first online check.
                    context.destroyTimer();
                    context.initTimers();
                    sendEmptyMessage(4);
                    break;
                case -1:
                    context.isLoggingIn = false;
                    AppLog.d(TAG, "登录失败  handler = " + msg.what);
                    ToastUtils.makeErrorToast(context.appContext, msg.obj != null ? (String) msg.obj : "登录信息失效，请重新登录", Toast.LENGTH_SHORT);
                    context.clearData(false);
                    break;
                case 2:            //session过期，重新登陆
                    // Skipped while a re-login is in flight. The timers stop here and restart only
                    // through message 1 or a network change.
                    if (!context.isLoggingIn) {
                        context.destroyTimer();
                        String userName = SpUtils.getInstance(context).get("username", "");
                        String password = SpUtils.getInstance(context).get("password", "");
                        // Without a saved password no silent re-login is possible, so the user
                        // goes back to the login screen.
                        if (StringUtils.isEmpty(password)) {
                            ToastUtils.makeErrorToast(context.appContext, "登录信息失效，请重新登录", Toast.LENGTH_SHORT);
                            context.clearData(false);
                            return;
                        }
                        // Set before the async login starts so any further code 2 in the meantime
                        // is ignored.
                        context.isLoggingIn = true;
                        context.toLogin(userName, password);
                    }
                    break;
                case 3:     //被踢
                    if (context.isPopup) {
                        context.isPopup = false;
                        context.clearData(true);
                        context.isPopup = true;
                    }
                    break;
                case 4:
                    AppLog.d("UpdateUserDetailedInfoService", "checkOnline4");
                    try {
                        // NetSchoolListInfoService starts only if netSchoolId is still 0, the
                        // network is up, a stored netschoolId exists, and the service is not
                        // already running.
                        if (UrlHelper.netSchoolId == 0 && UIUtils.isNetworkAvailable() &&
                                !TextUtils.isEmpty(SpUtils.getInstance(context).get("netschoolId", ""))
                                && !UIUtils.isServiceRunning(context, NetSchoolListInfoService.class.getName())) {
                            ServiceUtils.instance.startService(context, new Intent(context, NetSchoolListInfoService.class));
                        }
                        if (!UIUtils.isServiceRunning(context, SyncAuthorizeService.class.getName())) {
                            ServiceUtils.instance.startService(context, new Intent(context, SyncAuthorizeService.class));
                        }
                        if (!UIUtils.isServiceRunning(context, CheckOrgPerfectInfoService.class.getName())) {
                            context.startService(new Intent(context, CheckOrgPerfectInfoService.class));
                        }

                        context.appContext.refreshUserTagForPush();
                        // The login broadcast is sent only when the login is not local.
                        if (!context.appContext.getUserInfo().isLocalLogin()) {
                            context.sendBroadcast(new Intent("com.veldelin.netSchool.login"));
                        }
                        if (!UIUtils.isServiceRunning(context, DownloadService.class.getName())) {
                            Intent intent = new Intent(context, DownloadService.class);
                            intent.putExtra("LoginUpdate", true);
                            context.startService(intent);
                        }
                        //登录成功，初始化其他服务
                        LoginUtils.initOtherService(context.appContext, context.appContext.getUserInfo().getAccountId());
                    } catch (Exception e) {
                        // An exception here skips every startup step after the failing one.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 网络变化监听
     */
    private class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netState = UIUtils.getNetState();
                // Only a real change of state counts; repeated broadcasts for the same state are
                // ignored. Losing the network records the state but leaves the timers running,
                // since their tasks skip work while offline.
                if (beforeNetState != netState) {
                    beforeNetState = netState;
                    if (UIUtils.isNetworkAvailable()) {
                        destroyTimer();
                        // Reset so a re-login cut short by the network change can be tried again.
                        isLoggingIn = false;
                        AppLog.d("UpdateUserDetailedInfoService", "checkOnlineOnReceive");
                        initTimers();
                    }
                }
            }
        }
    }
}
