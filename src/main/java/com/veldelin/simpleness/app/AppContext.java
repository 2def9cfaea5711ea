/*
 * Application subclass that owns the login session and the mutable state that screens share, and
 * runs global setup when the process starts. onCreate installs the crash handler, a lifecycle
 * tracker that counts started activities, IM, and the playback and HLS helpers. It also listens
 * for the login broadcast so it can restart IM. The user is loaded lazily from preferences by
 * getUserInfo, replaced by setUserInfo and reset by logout. Request helpers build parameter maps,
 * call HttpHelper's cookie GET or POST and usually pass the reply to JsonParse; they block the
 * calling thread unless they hand work to ThreadPoolUtil.
 */
package com.veldelin.simpleness.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.veldelin.exam.bean.CategoryBean;
import com.veldelin.jni.LocalPlayServerUtils;
import com.veldelin.jni.OnlinePlayServerUtils;
import com.veldelin.m3u8.M3U8Utils;
import com.veldelin.jni.PlayerServer;
import com.im.IM;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.customerservice.CustomerServiceReceiver;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.EvaluateStatus;
import com.veldelin.simpleness.entity.NewPushCheckBean;
import com.veldelin.simpleness.entity.PaperInfo;
import com.veldelin.simpleness.entity.PushListBean;
import com.veldelin.simpleness.entity.RecentlyStudyPeople;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.InterestTag;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.PictureInfo;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.SpeedTestUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.service.UpdateProgressReceiver;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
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

    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static AppContext application;

    /** 保存登录用户的偏好键（UserInfo 序列化后的 Base64） */
    private static final String KEY_USER_INFO = "userInfo";

    /**
     * Cached session user. It is null until the first getUserInfo call, which fills it from
     * preferences; after that, setUserInfo and logout always leave it non-null.
     */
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
    /**
     * Exam-session flags and the current page, shared between exam screens. Nothing in this class
     * resets them, and logout leaves them untouched, so they keep their values from one paper to
     * the next unless callers clear them.
     */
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
    /**
     * Download status shared between screens. errorCode starts at -1 and errorDetail starts as an
     * empty string until something writes them.
     */
    public int statusFlag;
    public int errorCode = -1;
    public String errorDetail = "";
    /** 下载进度的广播接收者，DownloadService 注册后放在这里供下载页挂监听 */
    public UpdateProgressReceiver updateReceiver;

    // ---------- 其他 ----------
    public boolean isThereUnreadNotification;
    /** 兴趣标签（JsonParse.getInterestTag 写入） */
    public InterestTag interestTag;
    /** 页面类名（getSimpleName）到 PV 统计页面标识的对应 */
    public Map<String, String> statisticsData = new HashMap<>();
    /** 客服消息的广播接收者（登录、退出、重连、通知），同意协议后注册一次 */
    private CustomerServiceReceiver customerServiceReceiver;
    /** 已加入的网校数（"我的网校"列表加载后写入） */
    public int netSchooltotalNumber;

    /** 播放/下载库的日志写进本地播放日志（调试模式里打开"保存日志"后才落盘） */
    public PlayerServer.LogCallbackListener logCallbackListener = new PlayerServer.LogCallbackListener() {
        @Override
        public void onLogCallback(int level, String log) {
            // Each library line is prefixed with its numeric level. For example, level 3 with
            // message m is saved as "level 3:m".
            LocalLogUtils.savePlayLibLogToSdCard(AppContext.this, "level " + level + ":" + log);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static reference is ready before the remaining setup runs.
        application = this;
        // Installed before the other init steps so that a crash during them is still written to
        // the crash log.
        CustomCrashHandler.getInstance().init(this);
        // Feeds startedActivityCount, which isAppForeground reads.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        // Reads the saved log switch, which defaults to off, before the playback servers below are
        // initialised.
        LocalLogUtils.setSaveLogToLocal(SpUtils.getInstance(this).get(LocalLogUtils.SAVE_LOG, false));
        IM.getInstance().initIM(this);
        // 登录（含启动时的自动登录）后连上学习群；退出登录时 logout 把它关掉
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A repeated login broadcast while IM is still valid does nothing, so only an
                // invalid IM gets its service started again.
                if (IM.getInstance().isInvalid()) {
                    IM.getInstance().initService();
                }
            }
        }, new IntentFilter("com.veldelin.netSchool.login"));
        // The local and online playback servers are set up on every process start, whether or not
        // anyone is logged in.
        LocalPlayServerUtils.getInstance().init(this);
        OnlinePlayServerUtils.getInstance().init(this);
        // where HLS downloads keep their playlists, segments and keys
        M3U8Utils.init(this);
    }

    /**
     * 注册客服消息的接收者，收到登录、退出、重连和通知的广播。只注册一次。
     */
    public void initCustomServiceReceiver() {
        // This guard makes repeat calls harmless. Without it, a second call would register another
        // receiver and every matching broadcast would be handled twice.
        if (customerServiceReceiver != null) {
            return;
        }
        customerServiceReceiver = new CustomerServiceReceiver();
        IntentFilter filter = new IntentFilter();
        // This login action is also received by the anonymous IM receiver registered in onCreate;
        // the two receivers run independently.
        filter.addAction("com.veldelin.netSchool.login");
        filter.addAction("com.veldelin.netSchool.logout");
        filter.addAction(CustomerServiceReceiver.RECONNECT);
        filter.addAction("NOTIFICATION_DELETED_ACTION_NETSCHOOL");
        filter.addAction("NOTIFICATION_CLICK_ACTION_NETSCHOOL");
        filter.addAction("NOTIFICATION_OFFLINE_NETSCHOOL");
        registerReceiver(customerServiceReceiver, filter);
    }

    /**
     * 当前选中的网校（偏好里的 netschoolId）是否还在用户的网校列表里；没有选过网校时算作存在。
     */
    public static boolean isExistNetSchool(Context context, List<MyNetSchoolInfo> netSchoolList) {
        // Ids are compared as strings. For example, a saved "12" matches an entry whose getId() is
        // 12. An empty saved id returns true even when the list is null.
        String netSchoolId = SpUtils.getInstance(context).get("netschoolId", "");
        if (TextUtils.isEmpty(netSchoolId)) {
            return true;
        }
        // A chosen school with no list to check it against counts as missing.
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
        // The first call deserializes the user from preferences. Later calls return the cached
        // object, even if the stored preference changes afterwards.
        if (userInfo == null) {
            userInfo = readUserInfo();
        }
        return userInfo;
    }

    /**
     * 替换当前用户并保存，下次启动时读回（本地登录）。
     */
    public void setUserInfo(UserInfo userInfo) {
        // Null is replaced with an empty user so that getUserInfo never returns null.
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
        // A serialization failure is only printed. The in-memory user is already set, so the
        // session works until restart but will not be restored from preferences.
        try {
            SpUtils.getInstance(this).put(KEY_USER_INFO, SerializableUtil.obj2Str(this.userInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLogin() {
        // Login is decided only by a positive accountId; any user with accountId 0 or below counts
        // as logged out.
        return getUserInfo().getAccountId() > 0;
    }

    /** 请求头用的登录 Cookie，未登录时为空串。 */
    public String getUserCookie() {
        if (!isLogin()) {
            return "";
        }
        // A logged-in user without a stored cookie still yields an empty string, never null.
        String cookie = getUserInfo().getUserCookie();
        return cookie == null ? "" : cookie;
    }

    /**
     * 退出登录：清掉内存和保存的用户、保存的密码，以及 WebView 里的 Cookie；并发出退出广播（客服断开并清空，下一个用户登录时重新拉取）；通讯页的数据（通知等）也一并丢掉。
     */
    public void logout() {
        sendBroadcast(new Intent("com.veldelin.netSchool.logout"));
        IM.getInstance().closeIM();
        Communication.clear();
        // An empty user is set instead of null, so getUserInfo will not lazily re-read the
        // preference being removed on the next lines.
        userInfo = new UserInfo();
        SpUtils sp = SpUtils.getInstance(this);
        sp.remove(KEY_USER_INFO);
        sp.remove("password");
        // Resets this shared flag and the unread-notification state so neither carries over to the
        // next account.
        ConstantUtils.IS_FIRST_CHECK_ONLINE = false;
        isThereUnreadNotification = false;
        try {
            // CookieManager.getInstance can throw on devices where WebView is unavailable. The
            // catch lets logout finish anyway, since the user and preferences are already cleared
            // by then.
            CookieManager cookieManager = CookieManager.getInstance();
            // Passing null skips the completion callback, and flush then writes the removal to
            // persistent storage.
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
            // Cookie acceptance is switched on even when there is nothing to copy.
            cookieManager.setAcceptCookie(true);
            if (!isLogin() || getUserInfo().getUserCookieForWeb() == null) {
                return;
            }
            for (HashMap<String, String> cookie : getUserInfo().getUserCookieForWeb()) {
                String name = cookie.get("name");
                String domain = cookie.get("domain");
                // An entry without a name or domain is skipped, because neither the target URL nor
                // the cookie line can be built from it.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(domain)) {
                    continue;
                }
                // A missing path defaults to "/". A leading dot is dropped only for the URL host:
                // domain ".x.y" targets host "x.y", while the cookie line keeps "domain=.x.y" so
                // subdomains share it.
                String path = TextUtils.isEmpty(cookie.get("path")) ? "/" : cookie.get("path");
                String host = domain.startsWith(".") ? domain.substring(1) : domain;
                cookieManager.setCookie("http://" + host + path,
                        name + "=" + cookie.get("value") + "; domain=" + domain + "; path=" + path);
            }
            // Writes the copied cookies to persistent storage.
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAppForeground() {
        // True while at least one activity is between onStart and onStop. For example, when
        // activity A opens B, B starts before A stops, so the count goes 1 to 2 to 1 and never
        // reaches 0 during the switch.
        return startedActivityCount > 0;
    }

    // ---------- 请求（都是阻塞调用，须在工作线程里调用，除非注明在后台执行） ----------

    /**
     * 登录后与购买后通知服务器检查任务完成情况，在后台执行。
     */
    public void taskTrigger() {
        // Logged-out users send nothing.
        if (!isLogin()) {
            return;
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The reply is ignored.
                HttpHelper.doCookieGet(AppContext.this, UrlHelper.taskTriggerURL);
            }
        });
    }

    /**
     * 在课程或试卷下提问，type 为 course、livecourse、package 或 exam。返回服务器应答，失败为 null。
     */
    public String saveQuestion(String content, String itemId, String type, long orgId) {
        // orgId is sent as its decimal string; the other arguments go into the form unchanged.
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
        // questionId is sent as its decimal string, for example 42 becomes "42".
        return HttpHelper.doCookiePost(this, UrlHelper.replyUrl, params);
    }

    /**
     * 报名免费课程，返回 JSONP 应答文本。
     */
    public String enrollForFreeCourse(String courseId) {
        // Runs on the calling thread and returns the raw reply without parsing it.
        return HttpHelper.doCookieGet(this, UrlHelper.enrollForFreeCourse(courseId));
    }

    /**
     * 统计推送消息的点击。
     */
    public void increaseClickCnt(String pushId, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("pushId", pushId);
        params.put("source", source);
        // The reply is discarded, so a failed report goes unnoticed by the caller.
        HttpHelper.doCookiePost(this, UrlHelper.getIncreaseClickCnt, params);
    }

    /**
     * 活动分享的统计（click_share、share_success），在后台执行。
     */
    public void shareActivityStatistic(final String event, final int activityId) {
        // Both arguments are final so the Runnable can capture them. The POST runs on the pool and
        // its reply is ignored.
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
        // Blocking GET whose reply is discarded.
        HttpHelper.doCookieGet(this, UrlHelper.getStatisticsPVAndUVUrl(pageTag, version));
    }

    /**
     * 网络变化后重新测一次各播放线路的速度，把最快的线路设为在线播放的当前线路。只有一条线路时不测。
     * 须在有 Looper 的线程（如主线程）调用。
     */
    public void judgeSpeedTest() {
        ArrayList<LineSwitch.IdcList> idcLists = LineSwitch.getInstance().getIdcLists();
        // With fewer than two lines there is nothing to choose between, and with no network the
        // test is skipped.
        if (!UIUtils.isNetworkAvailable() || idcLists == null || idcLists.size() < 2) {
            return;
        }
        SpeedTestUtils.doTest(this, idcLists, new SpeedTestUtils.SpeedTestResultListener() {
            @Override
            public void onSpeedTestResult(String idcUri) {
                try {
                    OnlinePlayServerUtils.getInstance().currentIdc = new URL(idcUri).getAuthority();
                } catch (MalformedURLException e) {
                    // A malformed URI leaves currentIdc unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 登录用户的详细资料（会员、签名、头像等），沿用当前 Cookie；未登录或失败时为 null。
     */
    public UserInfo getDetailedUserInfo() {
        // The current time in milliseconds goes into the URL, so repeated calls produce distinct
        // URLs.
        return JsonParse.parseDetailedUserInfo(this,
                HttpHelper.doCookieGet(this, UrlHelper.getManagerInfo(System.currentTimeMillis())));
    }

    /**
     * 登录后刷新推送用的兴趣标签，在后台执行。
     */
    public void refreshUserTagForPush() {
        // Runs on the pool, so callers on the main thread are not blocked by the request.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JsonParse.getInterestTag(AppContext.this);
            }
        });
    }

    /**
     * 登录后或网络变化后让下载服务重新判断队列：是否开始下一个等待中的下载由服务按网络与设置决定。
     */
    public void judgeDownloadService() {
        // Logged-out users never start the service.
        if (isLogin()) {
            ServiceUtils.instance.startService(this, new Intent(this, DownloadService.class));
        }
    }

    /**
     * 课程详情（直播课取直播课详情），失败时为 null。
     */
    public CourseInfo getCourseInfo(String courseId, String snapShotId, String secondDistributeCourseId, boolean isLive,
                                    long themeId, String goodsSource, String source, String recommendType, String uuid) {
        // The live branch uses a GET that takes only courseId, secondDistributeCourseId and the
        // user name, which is empty when logged out. The remaining arguments apply only to the
        // POST path.
        if (isLive) {
            return JsonParse.liveCourseInfoJson(HttpHelper.doCookieGet(this, UrlHelper.liveCourseInfo(courseId, secondDistributeCourseId,
                    isLogin() ? getUserInfo().getUserName() : "")));
        }
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("snapShotId", snapShotId);
        params.put("secondDistributeCourseId", secondDistributeCourseId);
        params.put("isLive", String.valueOf(isLive));
        params.put("themeId", String.valueOf(themeId));
        params.put("goodsSource", goodsSource);
        params.put("source", source);
        params.put("recommendType", recommendType);
        params.put("uuid", uuid);
        // Exceptions from the POST or the parser are caught and returned as null; the live branch
        // above has no such catch.
        try {
            return JsonParse.CourseInfoJson(this, HttpHelper.doCookiePost(this, UrlHelper.getCourseDetailUrl, params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 课程下的提问与评论，按页取。
     */
    public CourseCommentEntity getCourseComment(String courseId, long orgId, int start, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("orgId", String.valueOf(orgId));
        // Paging is a start offset plus a limit. For example, start 20 with limit 10 asks for the
        // third page of 10.
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        return JsonParse.parserComment(HttpHelper.doCookiePost(this, UrlHelper.getQuestionAndCourseCommentListUrl, params));
    }

    /**
     * 试卷（type 如 exam）下的提问，按页取。
     */
    public CourseCommentEntity getPaperComment(long orgId, String type, String itemId, int start, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", String.valueOf(orgId));
        params.put("type", type);
        params.put("itemId", itemId);
        // Same offset-and-limit paging as getCourseComment, but posted to the paper question list.
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        return JsonParse.parserComment(HttpHelper.doCookiePost(this, UrlHelper.getPaperQuestionListUrl, params));
    }

    /**
     * 课程评价列表，按页取。
     */
    public CourseEvaluate getCourseEvaluate(String courseId, int start, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        return JsonParse.parserEvaluate(HttpHelper.doCookiePost(this, UrlHelper.getCourseEvaluateListUrl, params));
    }

    /**
     * 当前用户对课程的评价状态（是否登录、是否学过、是否已评价）。
     */
    public EvaluateStatus getEvaluateStatus(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        // Only courseId is sent; the user is identified by the cookie that HttpHelper attaches.
        return JsonParse.parserEvaluateStatus(HttpHelper.doCookiePost(this, UrlHelper.checkEvaluate, params));
    }

    /**
     * 最近在学这门课的人，按页取。
     */
    public ArrayList<RecentlyStudyPeople> getRecentlyStudyPeople(String courseId, int start, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        return JsonParse.parserStudyPeople(HttpHelper.doCookiePost(this, UrlHelper.RecentlyStudyPeopleUrl, params));
    }

    /**
     * 试卷详情，失败时为 null。
     */
    public PaperInfo getPaperInfo(String orgId, String paperId) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("examPaperId", paperId);
        // A failed request or parse is caught and returned as null.
        try {
            return JsonParse.PaperInfoJson(HttpHelper.doCookiePost(this, UrlHelper.getPaperDetailUrl, params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 推荐课程，按页取。
     */
    public CourseRecommendEntity getCourseRecommend(int start, int limit, String itemId, String scene, String orgId) {
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        params.put("itemId", itemId);
        params.put("scene", scene);
        params.put("orgId", orgId);
        return JsonParse.recommendCourseList(HttpHelper.doCookiePost(this, UrlHelper.getRecommendUrl, params));
    }

    /**
     * 消息中心的推送列表；为 null 的参数不发送。
     */
    public PushListBean getPushLitBean(String startTime, String endTime, String limit) {
        Map<String, String> params = new HashMap<>();
        // Only non-null filters are sent, so passing all nulls posts an empty form.
        if (startTime != null) {
            params.put("startTime", startTime);
        }
        if (endTime != null) {
            params.put("endTime", endTime);
        }
        if (limit != null) {
            params.put("limit", limit);
        }
        return JsonParse.pushEntities(this, HttpHelper.doCookiePost(this, UrlHelper.getPushList, params));
    }

    /**
     * 自 tagTime 以来是否有新的推送。
     */
    public NewPushCheckBean getNewPushCheckBean(String tagTime) {
        Map<String, String> params = new HashMap<>();
        // tagTime is sent unchanged, including null.
        params.put("tagTime", tagTime);
        return JsonParse.parseNewPushCheck(HttpHelper.doCookiePost(this, UrlHelper.checkNewPush, params));
    }

    private UserInfo readUserInfo() {
        // Anything that is not a deserialized UserInfo falls back to a fresh UserInfo instead of
        // failing. That covers a missing value, an unreadable one, or one of another type.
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

    /**
     * Counts started activities for isAppForeground; only onStart and onStop change the count.
     */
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
            // Clamped at zero, so an extra onStop cannot drive the count negative and make
            // isAppForeground wrong later.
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
