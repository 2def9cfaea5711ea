package com.veldelin.simpleness.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.veldelin.exam.bean.CategoryBean;
import com.veldelin.jni.OnlinePlayServerUtils;
import com.veldelin.jni.PlayerServer;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.InterestTag;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.PictureInfo;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.SpeedTestUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.ConstantUtils;
import com.im.utils.SpUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.entity.LineSwitch;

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
    /** 已作答的题，键为题目在试卷里的页码（字符串） */
    public Map<String, Answer> answerQuestion = new HashMap<>();
    /** 主观题拍照作答的图片，键同 answerQuestion */
    public Map<String, PictureInfo> pictureQuestion = new HashMap<>();
    /** 当前答题卡里作答中的答案 */
    public ArrayList<String> answer = new ArrayList<>();
    public int currentPager;
    public boolean isShowAnalysis;
    public boolean isSubmitting;
    public boolean isAnswerReport;
    public boolean isShowOldExam;
    public int categoryId;
    /** 题库分类：所选一级分类下的二级分类 */
    public ArrayList<CategoryBean.DataBean.ChildListBeanX.ChildListBean> categoryTwoList = new ArrayList<>();
    /** 题库分类：所选二级分类下可选的科目 */
    public ArrayList<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> projetList = new ArrayList<>();

    // ---------- 下载 ----------
    /** 下载管理里待删除的课件 */
    public List<DownloadItem> deleteQueue = new ArrayList<>();
    public int statusFlag;
    public int errorCode = -1;
    public String errorDetail = "";

    // ---------- 其他 ----------
    public boolean isThereUnreadNotification;
    /** 兴趣标签（JsonParse.getInterestTag 写入） */
    public InterestTag interestTag;
    /** 页面类名（getSimpleName）到 PV 统计页面标识的对应 */
    public Map<String, String> statisticsData = new HashMap<>();
    /** 已加入的网校数（"我的网校"列表加载后写入） */
    public int netSchooltotalNumber;

    /** 播放/下载库的日志写进本地播放日志（调试模式里打开"保存日志"后才落盘） */
    public PlayerServer.LogCallbackListener logCallbackListener = new PlayerServer.LogCallbackListener() {
        @Override
        public void onLogCallback(int level, String log) {
            LocalLogUtils.savePlayLibLogToSdCard(AppContext.this, "level " + level + ":" + log);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CustomCrashHandler.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        LocalLogUtils.setSaveLogToLocal(SpUtils.getInstance(this).get(LocalLogUtils.SAVE_LOG, false));
    }

    /**
     * 当前选中的网校（偏好里的 netschoolId）是否还在用户的网校列表里；没有选过网校时算作存在。
     */
    public static boolean isExistNetSchool(Context context, List<MyNetSchoolInfo> netSchoolList) {
        String netSchoolId = SpUtils.getInstance(context).get("netschoolId", "");
        if (TextUtils.isEmpty(netSchoolId)) {
            return true;
        }
        if (netSchoolList == null) {
            return false;
        }
        for (MyNetSchoolInfo info : netSchoolList) {
            if (netSchoolId.equals(String.valueOf(info.getId()))) {
                return true;
            }
        }
        return false;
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

    // ---------- 请求（都是阻塞调用，须在工作线程里调用，除非注明在后台执行） ----------

    /**
     * 登录后与购买后通知服务器检查任务完成情况，在后台执行。
     */
    public void taskTrigger() {
        if (!isLogin()) {
            return;
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper.doCookieGet(AppContext.this, UrlHelper.taskTriggerURL);
            }
        });
    }

    /**
     * 在课程或试卷下提问，type 为 course、livecourse、package 或 exam。返回服务器应答，失败为 null。
     */
    public String saveQuestion(String content, String itemId, String type, long orgId) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("itemId", itemId);
        params.put("type", type);
        params.put("orgId", String.valueOf(orgId));
        return HttpHelper.doCookiePost(this, UrlHelper.saveQuestionUrl, params);
    }

    /**
     * 回复提问 questionId。返回服务器应答（成功时带回复的 dto），失败为 null。
     */
    public String saveReply(String content, int questionId) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("questionId", String.valueOf(questionId));
        return HttpHelper.doCookiePost(this, UrlHelper.replyUrl, params);
    }

    /**
     * 报名免费课程，返回 JSONP 应答文本。
     */
    public String enrollForFreeCourse(String courseId) {
        return HttpHelper.doCookieGet(this, UrlHelper.enrollForFreeCourse(courseId));
    }

    /**
     * 统计推送消息的点击。
     */
    public void increaseClickCnt(String pushId, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("pushId", pushId);
        params.put("source", source);
        HttpHelper.doCookiePost(this, UrlHelper.getIncreaseClickCnt, params);
    }

    /**
     * 活动分享的统计（click_share、share_success），在后台执行。
     */
    public void shareActivityStatistic(final String event, final int activityId) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("event", event);
                params.put("activityId", String.valueOf(activityId));
                HttpHelper.doCookiePost(AppContext.this, UrlHelper.shareActivityStatistics, params);
            }
        });
    }

    /**
     * 上报一次页面访问（PV/UV）。
     */
    public void statisticsPVAndUV(String pageTag, String version) {
        HttpHelper.doCookieGet(this, UrlHelper.getStatisticsPVAndUVUrl(pageTag, version));
    }

    /**
     * 网络变化后重新测一次各播放线路的速度，把最快的线路设为在线播放的当前线路。只有一条线路时不测。
     * 须在有 Looper 的线程（如主线程）调用。
     */
    public void judgeSpeedTest() {
        ArrayList<LineSwitch.IdcList> idcLists = LineSwitch.getInstance().getIdcLists();
        if (!UIUtils.isNetworkAvailable() || idcLists == null || idcLists.size() < 2) {
            return;
        }
        SpeedTestUtils.doTest(this, idcLists, new SpeedTestUtils.SpeedTestResultListener() {
            @Override
            public void onSpeedTestResult(String idcUri) {
                try {
                    OnlinePlayServerUtils.getInstance().currentIdc = new URL(idcUri).getAuthority();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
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
