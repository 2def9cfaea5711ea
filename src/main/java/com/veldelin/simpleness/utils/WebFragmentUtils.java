/*
 * Routes links clicked inside the app's web pages. Each link either opens a native screen, starts
 * another WebActivity, sets a result on or finishes the current activity, or comes back as a URL
 * for the current web view to keep loading. The six-argument fragmentJump URL-decodes the link
 * first. If it starts with http(s)://ablejump/?, the trailing JSON is parsed and its pageIndex and
 * optional data pick a branch; other links pass a network check and a few page-type rules before
 * the four-argument fragmentJump maps known web paths to native screens. Both routers share
 * closePage, and a null return means the link was handled or dropped.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.activity.AccountBalanceActivity;
import com.veldelin.simpleness.activity.AlarmClockActivity;
import com.veldelin.simpleness.activity.CaptureActivity;
import com.veldelin.simpleness.activity.CollectActivity;
import com.veldelin.simpleness.activity.CourseCategoryListActivity;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.CustomizedCoursesActivity;
import com.veldelin.simpleness.activity.FollowOrgActivity;
import com.veldelin.simpleness.activity.InviteToGetPointsActivity;
import com.veldelin.simpleness.activity.LiveCoursesActivity;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.MyClassActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.activity.MySetActivity;
import com.veldelin.simpleness.activity.NetschoolSearchsActivity;
import com.veldelin.simpleness.activity.PayActivity;
import com.veldelin.simpleness.activity.PerfectInfoActivity;
import com.veldelin.simpleness.activity.RecommendCourseActivity;
import com.veldelin.simpleness.activity.RegisterActivity;
import com.veldelin.simpleness.activity.SearchResultActivity;
import com.veldelin.simpleness.activity.SearchsActivity;
import com.veldelin.simpleness.activity.StudyRecordActivity;
import com.veldelin.simpleness.activity.TestPaperListActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.customerservice.CustomServiceActivity;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.entity.Members;
import com.veldelin.simpleness.fragment.WebFragment;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.activity.InformationListActivity;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.im.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless holder of static helpers. The int constants are the pageType values carried in the
 * "pageType" extra or argument. They form a separate number space from the pageIndex codes in
 * ablejump links, even where values coincide: pageIndex 120 opens search, while pageType
 * COURSE_BUY is also 120.
 */
public class WebFragmentUtils {

    /**
     * Default pageType for pages opened on demand. closePage may finish such a page after a jump,
     * unlike HOME and VIP_HOME.
     */
    public static final int OTHER = 0; // 新开页面的
    /**
     * closePage never finishes a page of this type. The four-argument router also opens plain
     * links from it in a new WebActivity instead of loading them in place.
     */
    public static final int HOME = 1; // p2
    /**
     * Treated like HOME by closePage and by the four-argument router's in-place-versus-new-page
     * rule.
     */
    public static final int VIP_HOME = 2; // vip
    /**
     * When the current page has this type, pageIndex 408 starts the VIP purchase page with request
     * code 5001 and next_page_type 2 instead of the shared 6010 launch.
     */
    public static final int MY_VIP = 3; //我的vip
    /**
     * Plain links clicked on a page of this type open in a new WebActivity tagged NETSCHOOL rather
     * than replacing the home page.
     */
    public static final int NETSCHOOL_HOME = 4; //org的首页
    /**
     * Page type given to pages opened from the home types, so that later plain links on them load
     * in place.
     */
    public static final int NETSCHOOL = 5; //其他org的首页和非首页

    /**
     * Used for the course page that pageIndex 106 builds from the stored netschoolId.
     */
    public static final int COURSE_HOMEWAP = 106; //p3
    public static final int INFORMATION_WAP = 109;//资讯

    /**
     * When the current page has this type, a navigation to a course detail or payment-success URL
     * ends the page with result 200.
     */
    public final static int COURSE_BUY = 120;//课程详情


    public static final int INFORMATION_DETAIL = 113;//资讯详情


    /**
     * Page type of the VIP purchase page opened by pageIndex 408.
     */
    public static final int VIP_BUY_PAGE = 408; //购买VIP
    public static final int WX_H5_PAY = 155; //微信h5支付


    public static final int TEACHER_DETAIL = 156;

    /**
     * The award-activity page types below are set by pageIndexes 412 to 414 on the WebActivity
     * they start.
     */
    public static final int AWARD_ACTIVITY_LIST = 410;//奖学金活动列表
    public static final int AWARD_ACTIVITY_DETAIL = 412; //奖学金活动详情
    public static final int ACTIVITY_RULES = 414;//活动规则
    public static final int RECEIVED_REWARD = 413;//已获得奖学金


    /**
     * 获取WebFragment
     */
    public static WebFragment getWebFragment(int pageType, String url, String fromWhich, String award_title, boolean isvip, String search_key) {
        // Builds a fragment whose arguments carry every parameter under a fixed key. The fragment
        // reads its page type, URL and context from this bundle, so the key names must match what
        // WebFragment reads.
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        // Normalizes the URL before storing it, so a host-only address still loads. The url must
        // not be null, because getHttpUrl calls startsWith on it.
        url = getHttpUrl(url);
        bundle.putString("webUrl", url);
        bundle.putString("fromWhich", fromWhich);
        bundle.putString("award_title", award_title);
        bundle.putBoolean("isvip", isvip);
        bundle.putString("search_key",search_key);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    /**
     * 格式化url，添加http://。
     *
     * @param url
     */
    public static String getHttpUrl(String url) {
        if (url.startsWith("http") || url.startsWith("file")) {
            return url;
        } else {
            return "http://" + url;
        }
    }


    /**
     * 处理网页中的跳转链接
     *
     * @return 需要在当前页面继续加载的url，已处理或无需加载时返回null
     */
    public static String fragmentJump(int pageType, Activity activity, String url, int nextPageType, int closeFlag) {
        // intent collects the one screen that the shared launch at the end starts with request
        // code 6010. Branches that start their activity directly leave it null.
        Intent intent = null;
        AppContext mApp = (AppContext) activity.getApplication();
        SpUtils spUtils = SpUtils.getInstance(activity);
        // Org id stored in SpUtils, defaulting to the empty string. pageIndexes 105, 106 and 109
        // build their URLs from it.
        String netschoolId = spUtils.get("netschoolId", "");
        try {
            // Decoding first lets the ablejump JSON arrive percent-encoded. The later page-type
            // and path checks still use the raw url, not the decoded one.
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            if (decodedUrl.startsWith("http://ablejump/?") || decodedUrl.startsWith("https://ablejump/?")) {
                AppLog.d("url", "url=" + decodedUrl);
                JSONObject json = new JSONObject(decodedUrl.substring(decodedUrl.startsWith("http://ablejump/?") ? 17 : 18));
                // A missing pageIndex reads as 0, which matches no branch. Such a link only
                // applies needFinish and returns null.
                int pageIndex = json.optInt("pageIndex");
                boolean needFinish = false;
                // data and needFinish are both optional. Branches that read data check it for null
                // first, except 101 and 601.
                JSONObject mData = null;
                if (json.has("data")) {
                    mData = json.optJSONObject("data");
                }
                if (json.has("needFinish")) {
                    needFinish = json.optBoolean("needFinish");
                }

                // 设置页和关闭页面不需要网络
                if (UIUtils.isNetworkAvailable() == false && pageIndex != 207 && pageIndex != 1001 && pageIndex != 1000) {
                    ToastUtils.makeErrorToast(mApp, activity.getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    return null;
                }

                // 101 and 601 load a URL from data. 601 first logs out a signed-in user and shows
                // a toast saying so.
                if (pageIndex == 101 || pageIndex == 601) {
                    boolean newOpen = mData.optBoolean("newOpen");
                    String jumpUrl = mData.optString("url");
                    if (TextUtils.isEmpty(jumpUrl)) {
                        return null;
                    }
                    if (pageIndex == 601 && mApp.isLogin()) {
                        ToastUtils.makeToast(mApp, "已为你退出当前登录的账号", Toast.LENGTH_SHORT);
                        mApp.logout();
                    }
                    // Runs the target through the path router first. An empty result means that
                    // router already opened a native screen or failed, so nothing more happens.
                    // Only a URL that should stay on a web page continues.
                    if (TextUtils.isEmpty(fragmentJump(pageType, activity, jumpUrl, closeFlag))) {
                        return null;
                    }
                    // newOpen true falls through to the shared 6010 launch in a new WebActivity.
                    // Otherwise the URL goes back to the caller to load in place, after finishing
                    // the activity if needFinish asks for it.
                    if (newOpen) {
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", OTHER);
                        intent.putExtra("webUrl", jumpUrl);
                        // Tests the whole data JSON text, so "coursecard" appearing in any field
                        // marks the new page as coming from a study card.
                        if (mData.toString().contains("coursecard")) {
                            intent.putExtra("fromWhich", "studycard");
                        }
                    } else {
                        if (needFinish) {
                            activity.finish();
                        }
                        return jumpUrl;
                    }
                } else if (pageIndex == 202) {
                    // Each branch below either fills intent for the shared launch or starts its
                    // own screen. Login-gated branches that start LoginActivity leave intent null,
                    // so the target screen is not opened afterwards.
                    intent = new Intent(activity, MyClassActivity.class);
                } else if (pageIndex == 402) {
                    if (mData != null) {
                        intent = new Intent(activity, CourseDetailActivity.class);
                        // Only course_id is always passed. The optional keys are copied only when
                        // present and not JSON null, and themeId is passed as a long.
                        intent.putExtra("course_id", mData.optString("courseId"));
                        if (!mData.isNull("source")) {
                            intent.putExtra("source", mData.optString("source"));
                        }
                        if (!mData.isNull("recommendType")) {
                            intent.putExtra("recommendType", mData.optString("recommendType"));
                        }
                        if (!mData.isNull("goodsSource")) {
                            intent.putExtra("goods_source", mData.optString("goodsSource"));
                        }
                        if (!mData.isNull("themeId")) {
                            intent.putExtra("themeId", mData.optLong("themeId"));
                        }
                        if (!mData.isNull("uuid")) {
                            intent.putExtra("uuid", mData.optString("uuid"));
                        }
                    }
                } else if (pageIndex == 504) {//my_wallet
                    if (mApp.isLogin()) {
                        intent = new Intent(activity, AccountBalanceActivity.class);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 701) {//my_invite 邀请好友
                    if (!mApp.isLogin()) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        // The invite screen opens when the user is signed in, and LoginActivity
                        // when not. The analytics event after this is recorded in both cases,
                        // tagged with the user name and stored org id.
                        activity.startActivity(new Intent(mApp, InviteToGetPointsActivity.class));
                    }
                    Map<String, String> map = new HashMap<String, String>();

                    map.put("userName", mApp.getUserInfo().getUserName());
                    map.put("orgId", SpUtils.getInstance(mApp).get("netschoolId",""));
                    MobclickAgent.onEvent(mApp, "click_invite_to_get_points", map);
                } else if (pageIndex == 1000) {
                    // 1000 simply closes the current screen. 1001 also reports result code 6011 to
                    // the screen that started this one.
                    activity.finish();
                } else if (pageIndex == 1001) {
                    activity.setResult(6011, null);
                    activity.finish();
                } else if (pageIndex == 102) {
                    intent = new Intent(activity, CaptureActivity.class);
                } else if (pageIndex == 103) {// 我的课程
                    if (mApp.isLogin()) {
                        intent = new Intent(activity, MyCourseActivity.class);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 104) {// 学习记录
                    if (mApp.isLogin()) {
                        intent = new Intent(activity, StudyRecordActivity.class);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 105) {
                    if (mApp.isLogin()) {
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", OTHER);
                        // The alarm-clock list is a web page rather than a native screen, built
                        // from the stored org id.
                        intent.putExtra("webUrl", UrlHelper.alarmclocklist(netschoolId));
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 106) {
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("pageType", COURSE_HOMEWAP);
                    intent.putExtra("webUrl", UrlHelper.getCourse(netschoolId));
                } else if (pageIndex == 107) {
                    intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("courseType", "allpackage");
                } else if (pageIndex == 108) {
                    intent = new Intent(activity, TestPaperListActivity.class);
                } else if (pageIndex == 109) {//资讯
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("pageType", INFORMATION_WAP);
                    intent.putExtra("webUrl", UrlHelper.getInformation(netschoolId));
                } else if (pageIndex == 110) {// 课程详情 授权课程购买
                    if (mData != null) {
                        intent = new Intent(activity, CourseDetailActivity.class);
                        intent.putExtra("course_id", mData.optString("courseId"));
                        // The second-distribution id, and the live flag for courseType
                        // "liveCourse", are added only when the data carries
                        // secondDistributeCourseId.
                        if (mData.has("secondDistributeCourseId")) {
                            intent.putExtra("second_distribute_id", mData.optString("secondDistributeCourseId"));
                            if (TextUtils.equals(mData.optString("courseType"), "liveCourse")) {
                                intent.putExtra("isLive", true);
                            }
                        }
                    }
                } else if (pageIndex == 111) {
                    intent = new Intent(activity, CourseCategoryListActivity.class);
                    if (mData != null) {
                        String categoryid = mData.optString("categoryId");
                        String categoryname = mData.optString("categoryName");
                        // isClass picks the course type: true lists "allpackage" items, false or
                        // absent lists "course" items. A non-empty title overrides categoryName as
                        // the screen title.
                        boolean isClass = mData.optBoolean("isClass");
                        intent.putExtra("categoryId", categoryid);
                        intent.putExtra("categoryName", categoryname);
                        intent.putExtra("orgId", mData.optString("orgId"));
                        if (isClass) {
                            intent.putExtra("courseType", "allpackage");
                        } else {
                            intent.putExtra("courseType", "course");
                        }
                        if (mData.has("title")) {
                            String title = mData.optString("title");
                            if (!TextUtils.isEmpty(title)) {
                                intent.putExtra("categoryName", mData.optString("title"));
                            }
                        }
                    } else {
                        // With no data, the category list still opens, showing plain courses with
                        // empty category id and name.
                        intent.putExtra("courseType", "course");
                        intent.putExtra("categoryId", "");
                        intent.putExtra("categoryName", "");
                    }
                } else if (pageIndex == 112) {
                    if (mData != null) {
                        intent = new Intent(activity, CourseDetailActivity.class);
                        intent.putExtra("course_id", mData.optString("courseId"));
                    }
                } else if (pageIndex == 113) //资讯详情
                {
                    // Opens nothing unless data carries postId, which is turned into the detail
                    // URL by UrlHelper.
                    if (mData != null && mData.has("postId")) {
                        String newsid = mData.optString("postId");
                        final String NEWS_WAP = UrlHelper.getInfoDetailUrl(newsid);
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", INFORMATION_DETAIL);
                        intent.putExtra("webUrl", NEWS_WAP);
                    }
                } else if (pageIndex == 114) {
                    // This list screen is started directly from the application context, not
                    // through the shared 6010 launch, so it returns no result to this activity.
                    Intent listIntent = new Intent(AppContext.application, InformationListActivity.class);
                    if (mData != null) {
                        listIntent.putExtra("categoryId", mData.optString("categoryId") == null ? "" : mData.optString("categoryId"));
                        listIntent.putExtra("secondCategoryId", mData.optString("secondCategoryId") == null ? "" : mData.optString("secondCategoryId"));
                    }
                    activity.startActivity(listIntent);
                } else if (pageIndex == 115) {
                    intent = new Intent(activity, RecommendCourseActivity.class);
                    // pageIndexes 115, 116, 209 and 210 all open the recommendation screen and
                    // differ only in recommendType (2, 1, 3, 7), courseType and the optional orgId
                    // and title passed through.
                    intent.putExtra("recommendType", 2);
                    intent.putExtra("courseType", "course");
                    if (mData != null && mData.has("title")) {
                        intent.putExtra("showTitle", mData.optString("title"));
                    }

                } else if (pageIndex == 116) {
                    intent = new Intent(activity, RecommendCourseActivity.class);
                    intent.putExtra("recommendType", 1);
                    intent.putExtra("courseType", "course");
                    if (mData != null) {
                        if (mData.has("orgId")) {
                            intent.putExtra("orgId", mData.optString("orgId"));
                        }
                        if (mData.has("title")) {
                            intent.putExtra("showTitle", mData.optString("title"));
                        }
                    }

                } else if (pageIndex == 117) {
                    if (json.has("fromStudyCard")) {
                        if (json.optBoolean("fromStudyCard")) {
                            // Returns a marker string rather than a URL. The caller must recognize
                            // "CustomizedCoursesActivity" instead of loading it, and needFinish is
                            // not applied on this path.
                            mApp.taskTrigger();
                            //学习卡定制课程过来的，提交成功后直接执行任务并关闭页面，不需要跳转课程列表
                            return "CustomizedCoursesActivity";
                        } else {
                            intent = new Intent(activity, CustomizedCoursesActivity.class);
                        }
                    } else {
                        intent = new Intent(activity, CustomizedCoursesActivity.class);
                    }

                } else if (pageIndex == 118) {

                    // Logs out before anything else, even when data is missing. With data, every
                    // screen but the main one is cleared and login opens prefilled with the mobile
                    // and password from the page.
                    mApp.logout();
                    if (mData != null) {
                        String mobile = mData.optString("mobile");
                        String password = mData.optString("password");
                        ExitAppUtils.getInstance().clearAllActivityExceptMain();
                        Intent newintent = new Intent(activity, LoginActivity.class);
                        newintent.putExtra("fromModifyPwd", true);
                        newintent.putExtra("mobile", mobile);
                        newintent.putExtra("password", password);
                        activity.startActivity(newintent);
                    }
                } else if (pageIndex == 119) {
                    intent = new Intent(activity, LiveCoursesActivity.class);
                    intent.putExtra("liveTag", 1);
                } else if (pageIndex == 120) {
                    // A non-empty orgId in data opens that org's search screen. Otherwise the
                    // general search opens, tagged as coming from the index page.
                    if (mData != null && !TextUtils.isEmpty(mData.optString("orgId"))) {
                        Intent searchIntent = new Intent(activity, NetschoolSearchsActivity.class);
                        searchIntent.putExtra("netschoolId", mData.optString("orgId"));
                        activity.startActivity(searchIntent);
                    } else {
                        Intent searchIntent = new Intent(activity, SearchsActivity.class);
                        searchIntent.putExtra("fromWhichAct", "index");
                        activity.startActivity(searchIntent);
                    }
                } else if (pageIndex == 204) {// 我的收藏
                    intent = new Intent(activity, CollectActivity.class);
                } else if (pageIndex == 205) {
                    // Sharing is refused whenever UrlHelper.netSchoolId is not zero.
                    if (UrlHelper.netSchoolId != 0) {
                        ToastUtils.makeToast(mApp, "暂不支持分享功能", Toast.LENGTH_SHORT);
                    } else {
                        boolean isContinnue = false;
                        // An image share offered by the current WebFragment takes precedence. The
                        // share board is built from data's desc, title, url and photoUrl only when
                        // the fragment reports no image to share.
                        if (activity instanceof MainActivity) {
                            if (((MainActivity) activity).getCurrentFragment() instanceof WebFragment) {
                                isContinnue = ((WebFragment) ((MainActivity) activity).getCurrentFragment()).isShareImg();
                                if (isContinnue) {
                                    ((WebFragment) ((MainActivity) activity).getCurrentFragment()).shareIMG();
                                }
                            }

                        } else if (activity instanceof WebActivity) {
                            isContinnue = ((WebFragment) ((WebActivity) activity).getcCurrentFragment()).isShareImg();
                            if (isContinnue) {
                                ((WebFragment) ((WebActivity) activity).getcCurrentFragment()).shareIMG();
                            }
                        }
                        if (!isContinnue && mData != null) {
                            if (UrlHelper.netSchoolId > 0) {
                                ToastUtils.makeToast(mApp, "暂不支持分享功能", Toast.LENGTH_SHORT);
                            } else if (UrlHelper.netSchoolId > 0) {
                                ShareUtils.openShareBoard(true, false, activity, mData.optString("desc"), mData.optString("title"), mData.optString("url"), mData.optString("photoUrl"));
                            } else {
                                ShareUtils.openShareBoard(activity, mData.optString("desc"), mData.optString("title"), mData.optString("url"), mData.optString("photoUrl"));
                            }
                        }
                    }
                } else if (pageIndex == 206) {
                    if (mApp.isLogin()) {
                        intent = new Intent(activity, PerfectInfoActivity.class);
                        intent.putExtra("needPerfectInfo", false);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 207) {// 设置
                    if (mApp.isLogin()) {
                        intent = new Intent(activity, MySetActivity.class);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 208) {
                    if (mData != null) {
                        intent = new Intent(activity, AlarmClockActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("postId", mData.optString("postId"));
                        bundle.putString("title", mData.optString("title"));
                        bundle.putString("time", mData.optString("time"));
                        intent.putExtras(bundle);
                    }
                } else if (pageIndex == 209) {
                    intent = new Intent(activity, RecommendCourseActivity.class);
                    intent.putExtra("recommendType", 3);
                    intent.putExtra("courseType", "course");
                    if (mData != null) {
                        if (mData.has("orgId")) {
                            intent.putExtra("orgId", mData.optString("orgId"));
                        }
                        if (mData.has("title")) {
                            intent.putExtra("showTitle", mData.optString("title"));
                        }
                    }
                } else if (pageIndex == 210) {
                    intent = new Intent(activity, RecommendCourseActivity.class);
                    intent.putExtra("recommendType", 7);
                    intent.putExtra("courseType", "allpackage");
                    if (mData != null && mData.has("title")) {
                        intent.putExtra("showTitle", mData.optString("title"));
                    }
                } else if (pageIndex == 211) {
                    intent = new Intent(activity, SearchResultActivity.class);
                    if (json.has("orgId")) {
                        intent.putExtra("orgId", json.optString("orgId"));
                    }
                    if (mData == null) {
                        intent.putExtra("isSearch", true);
                        intent.putExtra("courseType", "course");
                    } else {
                        String categoryid = mData.optString("categoryId");
                        String categoryname = mData.optString("categoryName");
                        boolean isClass = mData.optBoolean("isClass");
                        intent.putExtra("categoryId", categoryid);
                        intent.putExtra("titleName", categoryname);
                        if (isClass) {
                            intent.putExtra("courseType", "allpackage");
                        } else {
                            intent.putExtra("courseType", "course");
                        }
                    }

                } else if (pageIndex == 212) {// 客服
                    if (mApp.isLogin()) {
                        // The VIP customer-service chat opens only once the chat client reports it
                        // is initialized. Before that, the user gets a toast asking to retry
                        // later.
                        if (CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED) {
                            Intent intent1 = new Intent(mApp, CustomServiceActivity.class);
                            intent1.putExtra("isVipService", true);
                            intent1.putExtra("otherPartyId", CustomerService.VIPSERVICE);
                            activity.startActivity(intent1);
                        } else {
                            ToastUtils.makeToast(mApp, "客服系统正在初始化，请稍后再试", Toast.LENGTH_SHORT);
                        }
                    } else {
                        activity.startActivity(new Intent(mApp, LoginActivity.class));
                    }
                } else if (pageIndex == 213) {
                    if (mApp.isLogin()) {
                        Intent intent1 = new Intent(mApp, WebActivity.class);
                        intent1.putExtra("pageType", MY_VIP);
                        intent1.putExtra("webUrl", UrlHelper.getMyMembers);
                        activity.startActivity(intent1);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (pageIndex == 405) {

                    if (mData != null) {
                        if (!mApp.isLogin()) {
                            // An unsigned user is sent to login with request code 5002. The
                            // signed-in path builds a Members item from data and starts payment
                            // with request code 3001, passing nextPageType through.
                            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 5002);
                        } else {
                            Members member = new Members();
                            member.goodsType = mData.optString("goodsType");
                            member.goodsId = mData.optString("goodsId");
                            member.price = mData.optDouble("price");
                            // Unlike the opt reads above it, getString throws when goodsname is
                            // absent. The outer catch then returns null and payment does not
                            // start.
                            member.goodsname = mData.getString("goodsname");
                            Intent payIntent = new Intent(activity, PayActivity.class);
                            payIntent.putExtra("members", member);
                            payIntent.putExtra("next_page_type", nextPageType);
                            payIntent.putExtra("payGoodsType", 2);
                            activity.startActivityForResult(payIntent, 3001);
                        }
                    }
                } else if (pageIndex == 406) {//silkroad_home
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("webUrl", UrlHelper.hotCourse);
                } else if (pageIndex == 407) {//member_course_learn
                    // Appends the optional tId as "&tid=". For example, tId 7 gives memberCourse +
                    // "&tid=7". An empty tId leaves the base URL unchanged.
                    String vipCourse = UrlHelper.memberCourse;
                    if (mData != null) {

                        String tid = mData.optString("tId");
                        if (!StringUtils.isEmpty(tid)) {
                            vipCourse = vipCourse + "&tid=" + tid;
                        }
                    }

                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("webUrl", vipCourse);
                } else if (pageIndex == 408) {//to_vipbuy_page
                    // From a MY_VIP page the purchase page is started here with request code 5001.
                    // From anywhere else it goes through the shared 6010 launch with
                    // next_page_type 1.
                    if (pageType == MY_VIP) {
                        Intent intent1 = new Intent(activity, WebActivity.class);
                        intent1.putExtra("pageType", VIP_BUY_PAGE);
                        intent1.putExtra("webUrl", UrlHelper.getVipbuyPage);
                        intent1.putExtra("next_page_type", 2);
                        activity.startActivityForResult(intent1, 5001);
                    } else {
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", VIP_BUY_PAGE);
                        intent.putExtra("webUrl", UrlHelper.getVipbuyPage);
                        intent.putExtra("next_page_type", 1);
                    }
                } else if (pageIndex == 411) {
                    // Org-specific builds get a toast instead of the share board. Otherwise data
                    // supplies shareContent, shareTitle, shareUrl and sharePhoto.
                    if (UrlHelper.netSchoolId > 0) {
                        ToastUtils.makeToast(mApp, "暂不支持分享功能", Toast.LENGTH_SHORT);
                    } else if (mData != null) {
                        String shareContent = mData.optString("shareContent");
                        String shareHead = mData.optString("shareTitle");
                        String shareLin = mData.optString("shareUrl");
                        String sharePic = mData.optString("sharePhoto");
                        if (UrlHelper.netSchoolId > 0) {
                            ShareUtils.openShareBoard(true, false, activity, shareContent, shareHead, shareLin, sharePic);
                        } else {
                            ShareUtils.openShareBoard(activity, shareContent, shareHead, shareLin, sharePic);
                        }
                    }
                } else if (pageIndex == 412) { //奖学金活动详情
                    if (mData != null) {
                        String activityId = mData.optString("activityId");

                        // Detail, reward and rules URLs are the UrlHelper base string followed
                        // directly by activityId. An absent activityId appends the empty string.
                        String awardActivityDetailUrl = UrlHelper.activityDetail + activityId;
                        String award_title = mData.optString("title");
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("award_title", award_title);
                        intent.putExtra("pageType", AWARD_ACTIVITY_DETAIL);
                        intent.putExtra("webUrl", awardActivityDetailUrl);
                    }
                } else if (pageIndex == 413) { //已获得奖学金
                    if (mData != null) {
                        String activityId = mData.optString("activityId");
                        String receivedRewardUrl = UrlHelper.receivedReward + activityId;
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", RECEIVED_REWARD);
                        intent.putExtra("webUrl", receivedRewardUrl);
                    }
                } else if (pageIndex == 414) {//活动规则
                    if (mData != null) {
                        String activityId = mData.optString("activityId");
                        String activityRules = UrlHelper.activityRules + activityId;
                        intent = new Intent(activity, WebActivity.class);

                        intent.putExtra("pageType", ACTIVITY_RULES);
                        intent.putExtra("webUrl", activityRules);
                    }

                } else if (pageIndex == 415) {
                    intent = new Intent(activity, WebActivity.class);
                    String vipHomeUrl = UrlHelper.getVipHome;
                    intent.putExtra("pageType", VIP_HOME);
                    intent.putExtra("webUrl", vipHomeUrl);
                } else if (pageIndex == 416) {
                    if (!mApp.isLogin()) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", OTHER);
                        intent.putExtra("webUrl", UrlHelper.myShareEarningUrl);
                    }
                } else if (pageIndex == 524) {
                    if (mData != null) {
                        String userId = mData.optString("userId");
                        // Profile URL is the short-profile base followed directly by the userId
                        // from data.
                        String personHomePage = UrlHelper.shortProfileUrl + userId;
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("webUrl", personHomePage);
                    }
                } else if (pageIndex == 525) {
                    intent = new Intent(activity, LoginActivity.class);
                    // Sets result 6011 with a LoginActivity intent as its data. Because intent is
                    // non-null, the shared launch below also starts LoginActivity with request
                    // code 6010.
                    activity.setResult(6011, intent);
                } else if (pageIndex == 526) {
                    if (!mApp.isLogin()) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        intent = new Intent(activity, FollowOrgActivity.class);
                    }
                }

                // The single launch point for every branch that filled intent. Results come back
                // to the calling activity under request code 6010.
                if (intent != null)
                    activity.startActivityForResult(intent, 6010);

                // needFinish runs after the launch for every branch that reaches this point,
                // including the login-redirect paths that launched nothing else.
                if (needFinish) {
                    activity.finish();
                }

                return null;
            }

            // Ordinary links always need a connection; there are no exemptions here.
            if (UIUtils.isNetworkAvailable() == false) {
                ToastUtils.makeErrorToast(mApp, activity.getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                return null;
            }
            // On a course-buy page, navigating to a course detail or payment-success address ends
            // the page with result 200 instead of loading it.
            if (pageType == COURSE_BUY && (url.contains("wap/course/detail/") || url.contains("/wap/payment/payForVeldelinSuccess?"))) {
                activity.setResult(200);
                activity.finish();
                return null;
            }
            // School home pages always open in a new WebActivity without a pageType extra. The
            // current page is then closed according to closePage's rules.
            if (url.contains("wap/schoolHome")) {
                Intent schoolIntent = new Intent(activity, WebActivity.class);
                schoolIntent.putExtra("webUrl", url);
                activity.startActivity(schoolIntent);
                closePage(activity, pageType, closeFlag);
                return null;
            }
            // School info pages also open in a new WebActivity, but the current page stays open.
            if (url.contains("wap/toSchoolInfo")) {
                Intent schoolIntent = new Intent(activity, WebActivity.class);
                schoolIntent.putExtra("webUrl", url);
                activity.startActivity(schoolIntent);
                return null;
            }
            // Everything else goes to the path router, whose return value (a URL to load, or null)
            // is passed straight back.
            return fragmentJump(pageType, activity, url, closeFlag);

        } catch (Exception e) {
            // Any failure, such as decoding, JSON parsing or casting, drops the link and returns
            // null, so the page loads nothing.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads versionName for the app's own package and returns "0" when package info is missing or
     * the lookup throws.
     */
    public static String getVersionName(AppContext applicationContext) {// 获取版本号
        PackageInfo info;
        try {
            // 获取进行包管理的一个manager（管理器）
            PackageManager pm = applicationContext.getPackageManager();
            // 获取包的基本信息
            info = pm.getPackageInfo(applicationContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            if (info == null) {
                return "0";
            }
            return info.versionName;
        } catch (Exception e) {

            e.printStackTrace();
            return "0";
        }

    }

    /**
     * Maps a web URL to a native screen when its path matches a known pattern. It returns the URL
     * when the page should keep loading it, a rebuilt URL for posts, or null once a screen was
     * started or the input failed.
     */
    public static String fragmentJump(int pageType, Activity activity, String url, int closeFlag) {
        Intent intent = null;

        try {
            // Constructing a URL is used only as a check: a malformed address throws, and the
            // catch turns that into a null return.
            new URL(url);
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path.startsWith("/wap/course/detail/")
                    || path.startsWith("/wap/course/faceClassDetail/")
                    || path.startsWith("/wap/course/netClassDetail/")
                    || path.startsWith("/wap/course/presellClassDetail/")) {
                // Course id is the last path segment, so "/wap/course/detail/123" gives "123".
                // Unlike the org patterns, it is not checked to be numeric.
                String courseId = path.substring(path.lastIndexOf("/") + 1,
                        path.length());
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("course_id", courseId);
            } else if (path.equals("/wap/liveCourseDetail")) {
                // Live course id comes from the query, as in
                // "/wap/liveCourseDetail?liveCourseId=9", which opens course 9 flagged as live.
                String liveCourseId = uri.getQueryParameter("liveCourseId");
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("isLive", true);
                intent.putExtra("course_id", liveCourseId);
            } else if (path.contains("/org/") && path.contains("_z_")) {
                // Takes the text after the last "_z_". For example, "/org/abc_z_456" gives "456"
                // and opens it as a live course. An empty or non-numeric id returns the URL so the
                // page loads it normally.
                String courseId = path.substring(path.lastIndexOf("_z_") + 3,
                        path.length());
                if (TextUtils.isEmpty(courseId) || !UIUtils.isNumeric(courseId)) {
                    return url;
                }
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("isLive", true);
                intent.putExtra("course_id", courseId);
            } else if (path.equals("/wap/toLogin")) {
                intent = new Intent(activity, LoginActivity.class);
            } else if (path.equals("/wap/toRegister")) {
                intent = new Intent(activity, RegisterActivity.class);
            } else if (path.equals("/wap/schoolCourseList")) {

                // Query parameters become extras. orgId is passed as both orgId (only when
                // non-empty) and netschoolId (always, possibly null), and categoryName is decoded
                // once more with the default charset.
                intent = new Intent(activity, SearchResultActivity.class);
                if (!TextUtils.isEmpty(uri.getQueryParameter("orgId"))) {
                    intent.putExtra("orgId", uri.getQueryParameter("orgId"));
                }
                intent.putExtra("categoryId", uri.getQueryParameter("categoryId"));
                if (!TextUtils.isEmpty(uri.getQueryParameter("categoryName"))) {
                    intent.putExtra("titleName", URLDecoder.decode(uri.getQueryParameter("categoryName")));
                }
                intent.putExtra("netschoolId", uri.getQueryParameter("orgId"));
            } else if (path.contains("/kecheng/detail_")
                    || (path.contains("/org/") && path.contains("_b_"))
                    || (path.contains("/org/") && path.contains("_m_"))) {

                String courseId;
                // The three patterns extract the id differently. "/kecheng/detail_789" gives "789"
                // (after the last underscore), while "/org/x_b_12" and "/org/x_m_34" give "12" and
                // "34" (after the marker). All three then require a numeric id.
                if (path.contains("/kecheng/detail_")) {
                    courseId = path.substring(
                            path.lastIndexOf("_") + 1, path.length());
                } else if (path.contains("/org/") && path.contains("_b_")) {
                    courseId = path.substring(
                            path.lastIndexOf("_b_") + 3, path.length());
                } else {
                    courseId = path.substring(
                            path.lastIndexOf("_m_") + 3, path.length());
                }
                if (TextUtils.isEmpty(courseId) || !UIUtils.isNumeric(courseId)) {
                    return url;
                }
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("course_id", courseId);
            } else if (path.contains("/org/") && path.contains("_zx_")) {
                // Post links are not opened natively. For example, "/org/x_zx_55" returns
                // UrlHelper.postDetail + "55" for the current page to load, and a non-numeric id
                // returns the original URL.
                String posterId = path.substring(path.lastIndexOf("_zx_") + 4,
                        path.length());
                if (TextUtils.isEmpty(posterId) || !UIUtils.isNumeric(posterId)) {
                    return url;
                }
                return UrlHelper.postDetail + posterId;
            } else if (path.contains("/wap/member")) {
                return url;
            } else if (path.contains("/wap/topic")) {
                return url;
            } else {
                // newOpen must be exactly "true" to force a new WebActivity that keeps the same
                // pageType. A missing parameter counts as "false".
                String shouldOpenNew = TextUtils.isEmpty(uri.getQueryParameter("newOpen")) ? "false" : uri.getQueryParameter("newOpen");
                if (shouldOpenNew.equals("true")) {
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("pageType", pageType);
                    intent.putExtra("webUrl", url);
                } else if (pageType == NETSCHOOL_HOME || pageType == 1 || pageType == 2) {

                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("pageType", NETSCHOOL);
                    intent.putExtra("webUrl", url);
                } else {
                    return url;
                }
            }
            // Reached only by branches that set intent, since the others return earlier. The
            // screen is started with request code 6010 and the calling page may then be closed.
            activity.startActivityForResult(intent, 6010);
            closePage(activity, pageType, closeFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null tells the caller the link was handled or could not be processed, so nothing should
        // be loaded.
        return null;
    }

    /**
     * Finishes the calling activity only when closeFlag is 0, the page is not HOME or VIP_HOME,
     * and it is not already finishing. Any non-zero closeFlag keeps the page open.
     */
    private static void closePage(Activity activity, int pageType, int closeFlag) {
        // 关闭当前界面(网页)
        if (closeFlag == 0 && pageType != HOME && pageType != VIP_HOME && !activity.isFinishing()) {
            activity.finish();
        }
    }

}
