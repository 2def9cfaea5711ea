package com.veldelin.simpleness.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.im.utils.ConstantUtils;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的 Application：登录会话、页面间共享的状态，以及启动时的全局初始化。
 */
public class AppContext extends Application {

    public static AppContext application;

    /** 保存登录用户的偏好键（UserInfo 序列化后的 Base64） */
    private static final String KEY_USER_INFO = "userInfo";

    private UserInfo userInfo;

    /** 处于 started 状态的页面数，大于 0 表示应用在前台 */
    private int startedActivityCount;

    // ---------- 答题 ----------
    /** 当前答题卡里作答中的答案 */
    public List<String> answer = new ArrayList<>();
    public int currentPager;
    public boolean isShowAnalysis;
    public boolean isSubmitting;
    public boolean isAnswerReport;
    public boolean isShowOldExam;
    public int categoryId;

    // ---------- 下载 ----------
    /** 下载管理里待删除的课件 */
    public List deleteQueue = new ArrayList();
    public int statusFlag;
    public int errorCode = -1;
    public String errorDetail = "";

    // ---------- 其他 ----------
    public boolean isThereUnreadNotification;
    /** 页面类名（getSimpleName）到 PV 统计页面标识的对应 */
    public Map<String, String> statisticsData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CustomCrashHandler.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    // ---------- 会话 ----------

    /**
     * 当前用户；未登录时是 accountId 为 0 的空用户，不会返回 null。
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = readUserInfo();
        }
        return userInfo;
    }

    /**
     * 替换当前用户并保存，下次启动时读回（本地登录）。
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
        try {
            SpUtils.getInstance(this).put(KEY_USER_INFO, SerializableUtil.obj2Str(this.userInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLogin() {
        return getUserInfo().getAccountId() > 0;
    }

    /** 请求头用的登录 Cookie，未登录时为空串。 */
    public String getUserCookie() {
        if (!isLogin()) {
            return "";
        }
        String cookie = getUserInfo().getUserCookie();
        return cookie == null ? "" : cookie;
    }

    /**
     * 退出登录：清掉内存和保存的用户、保存的密码，以及 WebView 里的 Cookie。
     */
    public void logout() {
        userInfo = new UserInfo();
        SpUtils sp = SpUtils.getInstance(this);
        sp.remove(KEY_USER_INFO);
        sp.remove("password");
        ConstantUtils.IS_FIRST_CHECK_ONLINE = false;
        isThereUnreadNotification = false;
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把登录时拿到的 Cookie 写进 WebView，网页与接口共用同一个登录状态。
     */
    public void syncWebViewCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (!isLogin() || getUserInfo().getUserCookieForWeb() == null) {
                return;
            }
            for (HashMap<String, String> cookie : getUserInfo().getUserCookieForWeb()) {
                String name = cookie.get("name");
                String domain = cookie.get("domain");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(domain)) {
                    continue;
                }
                String path = TextUtils.isEmpty(cookie.get("path")) ? "/" : cookie.get("path");
                String host = domain.startsWith(".") ? domain.substring(1) : domain;
                cookieManager.setCookie("http://" + host + path,
                        name + "=" + cookie.get("value") + "; domain=" + domain + "; path=" + path);
            }
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAppForeground() {
        return startedActivityCount > 0;
    }

    private UserInfo readUserInfo() {
        String saved = SpUtils.getInstance(this).get(KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                Object obj = SerializableUtil.str2Obj(saved);
                if (obj instanceof UserInfo) {
                    return (UserInfo) obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UserInfo();
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivityCount > 0) {
                startedActivityCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
