/*
 * Shows one web page inside a fragment whose title bar, cache policy and loading strategy depend
 * on the integer pageType passed in its arguments, along with webUrl and a few title and search
 * extras. onCreateView reads those arguments, inflates the drawer layout for type 109 or the plain
 * layout otherwise, builds the chrome for the type in initView, then calls initData. For home
 * pages 1 and 2, initData first renders a saved HTML copy and then downloads a fresh copy on a
 * pool thread through DownHtmlRunnable; every other type simply loads the URL. After each page
 * finishes, MyResourceClient injects script that calls back into JSInterface on a WebView thread;
 * those callbacks only store values and post a message, and WebFragmentHandler applies them on the
 * main thread (share button, full-screen title, extra-info button) and then clears them. The same
 * handler also carries reload requests, photo-upload results started from onActivityResult, and
 * the outcome of the background download.
 */
package com.veldelin.simpleness.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.activity.CourseCategoryListActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.activity.MyOnlineSchoolActivity;
import com.veldelin.simpleness.activity.SearchActivity;
import com.veldelin.simpleness.activity.SearchHistoryActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.adapter.FirstFCategoryAdapter;
import com.veldelin.simpleness.adapter.SelectCategoryExpandAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.FirstFloor;
import com.veldelin.simpleness.entity.OtherFSubCategory;
import com.veldelin.simpleness.entity.ThirdF;
import com.veldelin.simpleness.entity.ThirdFDetail;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.activity.InformationListActivity;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.RedPointUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.UploadPhotoUtils;
import com.veldelin.simpleness.utils.UploadUtil;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.im.IM;
import com.im.utils.HttpUtil;
import com.im.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Also the click listener for the extra-info button, the drawer's back and "previous level"
 * controls, and the three share buttons; onClick tells them apart by view id.
 */
public class WebFragment extends Fragment implements OnClickListener {


    /**
     * Message codes dispatched by WebFragmentHandler; updPhoto picks one of 232, 233 and 235 from
     * the photo type, the upload thread posts 234 on failure, and 236 comes from pull-to-refresh
     * or the page's own reload() call.
     */
    private static final int UPDATE_USER_AVATAR = 232; //用户修改头像
    private static final int UPDATE_ABLE_CICLE = 233; //更新能力圈封面

    private static final int UPLOAD_PHOTO_FAIL = 234; //上传图片失败
    private static final int UPDATE_SHARE_CARD = 235; //更新分享封面

    private static final int RELOAD_PAGE = 236; //刷新网页

    /**
     * Posted once each by the JSInterface callbacks that onPageFinished triggers, so every
     * finished page produces one share, one full-screen and one extra-info message.
     */
    private static final int GET_SHARE_INFO_SUCCESS = 10001; //获取分享信息
    private static final int GET_FULLSCREEN_INFO_SUCCESS = 10002; //获取全屏信息
    private static final int GET_EXTRA_INFO_SUCCESS = 10003; //首页自定义信息

    private static final int LOAD_VIP_HOME = 232; //登录VIP首页

    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1;


    /**
     * onActivityResult reloads the page only when both of these codes match; any other pair falls
     * through to the photo-handling branches.
     */
    public static final int REFRESH_WAP_REQUEST_CODE = 6010;
    public static final int REFRESH_WAP_RESULT_CODE = 6011;
    /**
     * 支付成功后返回的结果码
     */
    public static final int H5_PAY_SUCCESS = 200;
    /**
     * 支付失败后返回的结果码
     */
    public static final int H5_PAY_FAIL = 201;
    /**
     * 微信支付结果验证失败
     */
    public static final int H5_PAY_CHECK_ORDER = 202;

    /**
     * Broadcast action registered by registerRefreshOrg next to SWITCH_ORG; the receiver uses it
     * to show or hide the switch-company button on the home page.
     */
    public static final String IS_MULTIPLE_NETSCHOOL = "com.veldelin.netSchool.is_multiple_netschool.receiver";

    /**
     * 加载下载的Html失败
     */
    private static final int DOWN_PAGE_FAIL = 230;
    /**
     * 加载下载的Html成功
     */
    private static final int DOWN_PAGE_SUCCESS = 789;
    /**
     * Posted with a 10 second delay after fragmentJump returns the course-opening marker; the
     * handler then opens MyCourseActivity for result.
     */
    public static final int KAITONGKECHENG = 891;   //开通课程处理方式
    private TextView txt_no_network;
    private TextView txt_no_data;

    private LinearLayout lne_no_network;
    private RelativeLayout load_dara_error;

    private AppContext appContext;
    /**
     * Current page address. It starts from the arguments and is rewritten by
     * shouldOverrideUrlLoading, by onProgressChanged at 100%, by handleBackEvent and by the
     * SWITCH_ORG receiver; sharing falls back to it and DownHtmlRunnable downloads it on a pool
     * thread.
     */
    private String webUrl;
    /**
     * Selects layout, chrome and loading path. Values handled here include 1 (school home), 2
     * (member home), 4 (title-less web page), 106, 109 (category drawer), 113 (news detail), 155
     * (loaded with a Referer header), 408 and 410 to 414 (fixed titles), and 0 and 3 for
     * statistics.
     */
    private int pageType;
    private String fromWhich;//来自哪
    public WebView mWebView;
    private String award_title;
    private String share_info_title;
    private String search_key;
    private boolean isVip;
    /**
     * Read from the host activity's intent only for type 408, defaulting to 1; every link click
     * passes it to WebFragmentUtils.fragmentJump.
     */
    public int next_page_type;
    private TextView txt_title;
    private TextView back;
    private RelativeLayout search_back;
    private SwipeRefreshLayout swipeRefreshLayout;
    public View.OnClickListener clickRetryListener;
    private View v;
    private WebFragmentHandler handler;
    /**
     * Shared between threads: its fields are written by script callbacks on a WebView thread and
     * read and then emptied by WebFragmentHandler on the main thread.
     */
    private JSInterface jsInterface;
    private ImageView change_org;
    /**
     * Organisation id read from SpUtils key "netschoolId"; it builds the category request URLs for
     * the drawer and is reread when a SWITCH_ORG broadcast arrives.
     */
    private String orgId;
    public RelativeLayout layout_changeorg;
    private TextView org_name;

    private LinearLayout share_layout;
    private RelativeLayout root_title;
    private DrawerLayout drawerlayout;
    private LinearLayout drawerlinearlayout;

    //drawer数据
    private FirstFCategoryAdapter firstFCategoryAdapter;
    private SelectCategoryExpandAdapter selectCategoryExpandAdapter;
    private ListView frist_class_list;
    private ExpandableListView expand_list;
    private TextView screen_title;
    private LinearLayout lne_last;
    private ImageView img_screen_back;

    /**
     * First-level drawer categories with a synthetic "全部" entry inserted at index 0, so list
     * position 0 means no category filter.
     */
    private ArrayList<Category> firstFCategoryList;
    /**
     * Second-level groups for the chosen first-level category, again with a synthetic "全部" group
     * at index 0.
     */
    private ArrayList<ThirdF> expandlistdata;


    //右上角分享
    private LinearLayout web_share;


    //首页自定义信息按钮
    private RelativeLayout extraInfoLayout;
    private TextView extraInfoText;
    private ImageView extraInfoImage;
    private String extraInfoLink;
    /**
     * Share data copied from jsInterface only when a page supplies both a title and an image; it
     * is not cleared when a later page has none, so the last accepted values stay in use.
     */
    private String shareTitle;
    private String shareImg;
    private String shareDes;
    private String shareUrl;
    /**
     * The hosting activity, set in onCreateView; used for intents, dialogs, preferences and
     * receiver registration.
     */
    private Context context;

    /**
     * Base64 image payload with its data-URL prefix already cut off; when non-empty, every share
     * button shares this image instead of a link.
     */
    private String sharePic; //二维码分享
    public TextView red_point_changeorg;

    /**
     * True while a QR-style image payload is stored; the share buttons use the same test in
     * onClick.
     */
    public boolean isShareImg() {
        if (!TextUtils.isEmpty(sharePic)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes the stored Base64 payload into a bitmap and opens the image share board; any
     * decoding error is caught and only printed, so a bad payload simply shares nothing.
     */
    public void shareIMG() {
        try {
            byte[] bytes = Base64.decode(sharePic, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A positive netSchoolId selects the multi-company overload of the share call, the
            // same split used for link sharing in onClick.
            if (UrlHelper.netSchoolId > 0) {
                ShareUtils.openShareImg(true, false, getActivity(), bitmap);
            } else {
                ShareUtils.openShareImg(getActivity(), bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set for types 2 and 4, whose layout has no normal title bar; it stops
     * GET_FULLSCREEN_INFO_SUCCESS from calling showTitle when a page does not ask for full screen.
     */
    private boolean isPageFullScreen;

    /**
     * Lets the page draw under the status bar: the BaseActivity content view loses its top padding
     * and the title bar is hidden. On API 21 and 22 a translucent mask is opened first, because
     * the status bar icon colour cannot be switched before API 23.
     */
    private void fullScreenShow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && getActivity() instanceof BaseActivity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //开启半透明状态栏遮罩
                ((BaseActivity) getActivity()).openLollipopStatusMask();
            }
            ((BaseActivity) getActivity()).baseContentView.setPadding(0, 0, 0, 0);
        }
        // Checks visibility before changing it so repeated full-screen messages cause no extra
        // layout passes.
        if (root_title != null && root_title.getVisibility() == View.VISIBLE) {
            root_title.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses fullScreenShow: the content view gets a top padding equal to the status bar height,
     * the API 21 and 22 mask is closed, and the title bar is shown again.
     */
    private void showTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && getActivity() instanceof BaseActivity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //关闭半透明状态栏遮罩
                ((BaseActivity) getActivity()).closeLollipopStatusMask();
            }
            ((BaseActivity) getActivity()).baseContentView.setPadding(0, UIUtils.getStatusBarHeight(appContext), 0, 0);
        }
        if (root_title != null && root_title.getVisibility() == View.GONE) {
            root_title.setVisibility(View.VISIBLE);
        }
    }

    //首页自定义信息按钮
    private void showExtraInfoButton() {
        // The link is refreshed on every call, but icon and text are set only when the button
        // changes from hidden to visible, so while it stays visible the first page's icon or text
        // remains.
        extraInfoLink = jsInterface.extraLink; //jsInterface中的值在显示后会被清空，点击时使用保存的链接
        if (extraInfoLayout.getVisibility() != View.VISIBLE) {
            extraInfoLayout.setVisibility(View.VISIBLE);
            // An icon takes priority over text; Glide loads it with transparent placeholder and
            // error colours so a failed load shows an empty area instead of a broken image.
            if (!TextUtils.isEmpty(jsInterface.extraLinkIcon)) {
                extraInfoImage.setVisibility(View.VISIBLE);
                extraInfoText.setVisibility(View.GONE);
                Glide.with(getActivity()).load(jsInterface.extraLinkIcon).dontAnimate().error(R.color.transparent).placeholder(R.color.transparent).into(extraInfoImage);
            } else {
                extraInfoImage.setVisibility(View.GONE);
                extraInfoText.setText(jsInterface.extraLinkText);
                extraInfoText.setVisibility(View.VISIBLE);
            }
            extraInfoLayout.setOnClickListener(this);
        }
    }

    /**
     * Removing the click listener together with the views means a hidden button cannot open the
     * last saved extraInfoLink.
     */
    private void hideExtraInfoButton() {
        if (extraInfoLayout.getVisibility() != View.GONE) {
            extraInfoLayout.setVisibility(View.GONE);
            extraInfoText.setVisibility(View.GONE);
            extraInfoImage.setVisibility(View.GONE);
            extraInfoLayout.setOnClickListener(null);
        }


    }

    /**
     * Set by onPageFinished; DOWN_PAGE_FAIL uses it to choose between a toast over existing
     * content and the full no-network screen.
     */
    private boolean firstTimeLoadFinish; //是否第一次加载(成功加载一次)

    /**
     * Set false while a camera, album or crop round trip is in progress, and set true again when
     * that flow is cancelled, finishes uploading or throws.
     */
    public boolean onResumeNeedRefresh = true;
    /**
     * Raised by onReceivedError; onProgressChanged reads it at 100% to leave the error screen up,
     * then clears it for the next load.
     */
    private boolean isWebError = false;

    /**
     * Makes the 100% progress handling run once per load. Retry and RELOAD_PAGE reset it, and it
     * is only latched on KitKat and later, so older systems repeat that block on every 100%
     * report.
     */
    private boolean isProgressComplete = false;

    /**
     * Registered under the script name "appMethod". Its methods are called by page script on a
     * WebView background thread, which is why setStatusBarColor hands its work to the activity's
     * handler.
     */
    public class AppMethod {
        private Context context;

        public AppMethod(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public int getStatusHeight() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return UIUtils.getStatusBarHeight(context);
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void setStatusBarColor(boolean isIndexPageCurrentLightTitle) {
            //设置当前首页主页状态栏颜色；
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                Message message = Message.obtain();
                message.obj = isIndexPageCurrentLightTitle;
                message.what = BaseActivity.UPDATE_STATUS_BAR_ICON_COLOR; //设置状态栏颜色
                activity.sendMessageToHandler(message, 0);
                if (context instanceof MainActivity) {
                    ((MainActivity) context).isIndexPageCurrentLightTitle = isIndexPageCurrentLightTitle;
                }
            }
        }

        @JavascriptInterface
        public String getAppVersion() {
            return UIUtils.getVersionName(context);
        }

        /**
         * 请求上传图片
         *
         * @param uploadPhotoType 1-用户头像 ；2-能力圈封面； 3-分享卡封面
         */
        @JavascriptInterface
        public void uploadPhoto(int uploadPhotoType) {
            // Only WebActivity and MainActivity can start the photo flow; from any other host the
            // call does nothing. The result later returns through onActivityResult and updPhoto.
            if (context instanceof WebActivity || context instanceof MainActivity) {
                UploadPhotoUtils.uploadPhoto(uploadPhotoType, (context instanceof WebActivity) ? (WebActivity) context : (MainActivity) context);
            }
        }

        /**
         * 是否来自主页
         */
        @JavascriptInterface
        public boolean isNetSchoolHome() {
            // Lets script tell the school home page (type 1) apart from every other page that
            // shares this fragment.
            return pageType == 1;
        }
    }

    /**
     * Registered under the script name "jsInterface". Each callback stores its arguments and posts
     * one empty message; WebFragmentHandler reads the stored fields on the main thread and then
     * empties them, so a value is used only for the message that followed it.
     */
    class JSInterface {
        public JSInterface(Handler handler) {
            this.handler = handler;
        }

        String shareTitle;
        String shareImg;
        String shareDes;
        String shareUrl;
        String fullScreenStatus;
        String extraLink;
        String extraLinkIcon;
        String extraLinkText;
        String sharePic;    //二维码分享

        @JavascriptInterface
        public void getShareInfo(String shareTitle, String shareImg, String shareDes, String shareUrl, String sharePic) {
            AppLog.d("getShareInfo", "shareTitle = " + shareTitle + ",shareImg = " + shareImg + ",shareDes = " + shareDes + "sharePic=" + sharePic);
            if (!TextUtils.isEmpty(sharePic)) {
                // Keeps only the text after "base64,", which is 7 characters long; when the marker
                // is missing, indexOf gives -1 and the cut starts at index 6.
                this.sharePic = sharePic.substring(sharePic.indexOf("base64,") + 7, sharePic.length());
            } else {
                // Title and image are both required; with either empty nothing is stored, and the
                // handler will see empty fields.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareImg)) {
                    this.shareTitle = shareTitle;
                    this.shareImg = shareImg;
                    this.shareDes = shareDes;
                    this.shareUrl = shareUrl;
                }
            }
            // Posted even when nothing was stored, so the handler can hide share buttons left over
            // from the previous page.
            handler.sendEmptyMessage(GET_SHARE_INFO_SUCCESS);
        }

        @JavascriptInterface
        public void reload() {
            handler.sendEmptyMessage(RELOAD_PAGE);
        }

        @JavascriptInterface
        public void getFullScreeStatus(String status) {
            AppLog.d("j_fullScreen", "j_fullScreen = " + status);
            fullScreenStatus = status;
            handler.sendEmptyMessage(GET_FULLSCREEN_INFO_SUCCESS);
        }

        @JavascriptInterface
        public void getExtraInfo(String extraLink, String extraLinkIcon, String extraLinkText) {
            AppLog.d("getExtraInfo", "extraLink = " + extraLink + ",extraLinkIcon = " + extraLinkIcon + ",extraLinkText = " + extraLinkText);
            if (!TextUtils.isEmpty(extraLink)) {
                if (!TextUtils.isEmpty(extraLinkIcon)) {
                    this.extraLink = extraLink;
                    this.extraLinkIcon = extraLinkIcon;
                } else if (!TextUtils.isEmpty(extraLinkText)) {
                    this.extraLink = extraLink;
                    this.extraLinkText = extraLinkText;
                }
            }
            handler.sendEmptyMessage(GET_EXTRA_INFO_SUCCESS); //更新UI
        }

        @JavascriptInterface
        public String getAppVersion() {
            return UIUtils.getVersionName(context);
        }

        @JavascriptInterface
        public int getStatusHeight() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return UIUtils.getStatusBarHeight(context);
            } else {
                return 0;
            }
        }

        /**
         * Handler given at construction; it is the fragment's WebFragmentHandler, so callbacks
         * reach the main thread through it.
         */
        private Handler handler;
    }

    /**
     * 获取页面元素值的js
     *
     * @param idName
     * @return
     */
    private String getParameterString(String idName) {
        // Builds a script expression that yields an element's value or '' when the element is
        // absent. For "shareTitle" it yields
        // (document.getElementById('shareTitle')?document.getElementById('shareTitle').value:'').
        // The id is inserted as is, so it must not contain a quote.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(document.getElementById('");
        stringBuilder.append(idName);
        stringBuilder.append("')?document.getElementById('");
        stringBuilder.append(idName);
        stringBuilder.append("').value:'')");
        return stringBuilder.toString();
    }

    /**
     * Routes every navigation through WebFragmentUtils, switches between the content, error and
     * no-network layouts, and after each finished page asks the page for share, full-screen and
     * extra-info data.
     */
    class MyResourceClient extends WebViewClient {

        /**
         * Newer callback: http and https requests are passed to the string overload so both API
         * levels share one decision path; other schemes go to the default, which returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String scheme = request.getUrl().getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // -1 when the WebView has no hit-test result; fragmentJump receives it to tell user
            // clicks from other navigations.
            int hitType = -1;
            WebView.HitTestResult result = view.getHitTestResult();
            if (null != result) {
                hitType = result.getType();
            }
            // fragmentJump returns the URL to load here, an empty string when nothing should load
            // in this view, or a marker string that the next branches handle.
            String webUrl = WebFragmentUtils.fragmentJump(pageType, getActivity(), url, next_page_type, hitType);
            if (TextUtils.isEmpty(webUrl)) {
                return true;
            } else if (webUrl.equals("CustomizedCoursesActivity")) { //开通课程处理方式
                DialogUtils.loading(getActivity());
                Message msg = new Message();
                msg.what = KAITONGKECHENG;
                handler.sendMessageDelayed(msg, 10000);
                return true;
            } else if (webUrl.contains("payForVeldelinSuccess")) {
                ToastUtils.makeToast(appContext, "支付成功", Toast.LENGTH_SHORT);
                getActivity().setResult(H5_PAY_SUCCESS);
                getActivity().finish();
                return true;
            } else if (webUrl.contains("payForVeldelinFail")) {
                ToastUtils.makeToast(appContext, "支付失败", Toast.LENGTH_SHORT);
                getActivity().setResult(H5_PAY_FAIL);
                getActivity().finish();
                return true;
            }
            // When the resolved URL equals the requested one, either as is or after UTF-8
            // decoding, returning false lets the WebView load it normally. For a request with %20
            // whose resolved form has a plain space, the decoded comparison matches and false is
            // returned.
            WebFragment.this.webUrl = webUrl;
            try {
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                if (url.equals(WebFragment.this.webUrl) || decodeUrl.equals(WebFragment.this.webUrl)) {
                    return false;
                } else {
                    // Requests to the payment host are reloaded with a fixed Referer header; every
                    // other rewritten URL is loaded plainly. Either way true is returned because
                    // the load was started here.
                    if (url.contains("wx.tenpay.com")) { //H5支付
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "http://www.webschool.example/");
                        mWebView.loadUrl(WebFragment.this.webUrl, extraHeaders);
                    } else {
                        mWebView.loadUrl(WebFragment.this.webUrl);
                    }
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isWebError = true;
            swipeRefreshLayout.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.GONE);
            load_dara_error.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(description)) {
                txt_no_data.setText("抱歉，加载失败，请点击重试");
            } else {
                txt_no_data.setText("抱歉，加载失败，请点击重试" + "\n错误码:" + errorCode + "(" + description + ")");
            }
            // isDissMissLoading returning false means the loading dialog is still showing, so it
            // is dismissed here.
            if (!DialogUtils.isDissMissLoading()) {
                DialogUtils.dismissLoading();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            swipeRefreshLayout.setRefreshing(false);
            try {
                // The fifth argument reads hidden element 'shareBigImg'; its value is taken as the
                // id of an image element whose src becomes sharePic, and '' is passed when either
                // element is missing.
                mWebView.loadUrl("javascript:window.jsInterface.getShareInfo(" + getParameterString("shareTitle") + "," + getParameterString("shareImg") + "," + getParameterString("shareDes") + "," + getParameterString("shareUrl") + ",((document.getElementById('shareBigImg')?document.getElementById('shareBigImg').value:'')?(document.getElementById((document.getElementById('shareBigImg').value)).getAttribute('src')):''));");
                mWebView.loadUrl("javascript:window.jsInterface.getFullScreeStatus(" + getParameterString("J_fullScreen") + ");");
                mWebView.loadUrl("javascript:window.jsInterface.getExtraInfo(" + getParameterString("extraLink") + "," + getParameterString("extraLinkIcon") + "," + getParameterString("extraLinkText") + ");");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Home pages switch to cache-first once a page has finished so later navigations reuse
            // cached resources; all other types use the default policy.
            if (pageType == 1 || pageType == 2) {  //当更新页面完成后，数据可以从缓存读取
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            if (!DialogUtils.isDissMissLoading()) {
                DialogUtils.dismissLoading();
            }
            // Set on every finish; DOWN_PAGE_FAIL reads it to keep existing content on screen.
            firstTimeLoadFinish = true;
        }
    }

    //网站title
    class MyUIClient extends WebChromeClient {

        /**
         * Shows script alerts as the app's own dialog with only an OK button; returning true means
         * this code must call result.confirm, which the OK listener does.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            UIUtils.hideSoftInput(context, view);
            onAlertDialog(message, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            }, null);
            return true;
        }

        /**
         * At 100% it records the current URL and clears the loading state; the remainder runs at
         * most once per load, as limited by isProgressComplete.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (100 == newProgress) {

                // Type 1 keeps its initial URL here; other types take the current back-forward
                // entry, falling back to getUrl if reading the history throws.
                if (pageType != 1) {//获取当前页面的url,如果是主页的话可能导致URL变化，暂时不获取
                    String lastUrl = webUrl;
                    try {
                        webUrl = mWebView.copyBackForwardList().getCurrentItem().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                        webUrl = mWebView.getUrl();
                    }
                    if (!TextUtils.isEmpty(webUrl)) {
                        // A blank page or inline HTML such as the locally saved home page gives no
                        // usable address, so the previous webUrl is restored.
                        if (webUrl.equals("about:blank") || webUrl.contains("data:text/HTML")) {//防止白屏造成webUrl为空白
                            webUrl = lastUrl;
                        }
                    }
                }
                if (!isProgressComplete) {
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // After an error the error screen stays even though progress reached 100,
                    // because the error page also reports progress.
                    if (!isWebError) {  //如果是刷新网络错误，再次刷新失败，不需要变成显示刷新内容
                        AppLog.d("Home---", "onProgressChanged=100");
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        load_dara_error.setVisibility(View.GONE);
                        lne_no_network.setVisibility(View.GONE);
                    }
                    isWebError = false;

                    // Latched only on KitKat and later; on older systems the block above runs
                    // again at every 100% report.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        isProgressComplete = true;
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (pageType == 113) {  //特殊处理资讯详情页
                if (txt_title != null) {
                    txt_title.setText("资讯详情");
                }
                if (!TextUtils.isEmpty(title)) {
                    share_info_title = title;
                } else {
                    share_info_title = "资讯";
                }
                return;
            }
            if (!TextUtils.isEmpty(title)) {
                initTitle(title);
            }
            if (pageType == 2) {
                txt_title.setText("");
            }
            if (isVip) {
                txt_title.setText("搜索会员课程");
            }
        }
    }

    /**
     * 获取BaseUrl
     *
     * @param history_url
     * @return
     */
    private String getHomeBaseUrl(String history_url) {
        // Keeps only scheme and host, so path, query and port are dropped; relative links inside
        // saved HTML resolve against this root. A null history URL gives null, which
        // loadDataWithBaseURL treats as about:blank.
        if (history_url != null) {
            Uri uri = Uri.parse(history_url);
            return uri.getScheme() + "://" + uri.getHost();
        }
        return null;
    }


    /**
     * Builds a dialog that touch outside cannot close; the first press of the back key is
     * consumed, so OK or the cancel button are the ways out.
     */
    private void onAlertDialog(String message, OnClickListener ok_listen, OnClickListener cancel_listen) {
        final DialogUtils dialog = new DialogUtils(context, R.style.dialog_user);
        dialog.setDialog_title("提示");
        dialog.setDialog_text(message);
        dialog.setDialog_ok("确定");
        dialog.setDialog_cancel("取消");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first press is consumed; repeat events return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        dialog.setOnOkListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss on OK, while the cancel path dismisses
                // first and then calls its listener.
                ok_listen.onClick(v);
                dialog.dismiss();
            }
        });
        // A null cancel listener hides the cancel button, giving a single-button alert as used by
        // onJsAlert.
        if (cancel_listen == null) {
            dialog.hideCancel();
        } else {
            dialog.setOnCancelListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancel_listen.onClick(v);
                }
            });
        }
        dialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = (AppContext) getActivity().getApplication();

        handler = new WebFragmentHandler(this);
        SpUtils mSpUtils = SpUtils.getInstance(getActivity());
        orgId = mSpUtils.get("netschoolId", "");
        context = getActivity();

        pageType = getArguments().getInt("pageType");
        webUrl = getArguments().getString("webUrl");
        fromWhich = getArguments().getString("fromWhich");
        award_title = getArguments().getString("award_title");
        isVip = getArguments().getBoolean("isvip");
        search_key = getArguments().getString("search_key");
        // Only the drawer layout defines the drawer and category list views that case 109 of
        // initView looks up.
        if (pageType == 109) {
            v = inflater.inflate(R.layout.web_fragment_drawerlayout, container, false);
        } else {
            if (pageType == 408) {
                next_page_type = getActivity().getIntent().getIntExtra("next_page_type", 1);
            }
            v = inflater.inflate(R.layout.web_fragment, container, false);
        }
        initView();
        // Set so the first onResume after creation skips its refresh; it is set even when the
        // network is down.
        isLoadData = true;
        // Home pages continue offline because initData can render their saved HTML; other types
        // show the no-network layout at once.
        if (UIUtils.isNetworkAvailable() || pageType == 1 || pageType == 2) {
            isLoadData = true;
            initData(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            load_dara_error.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.VISIBLE);
        }
        // The org receiver exists only for the home page in single-company mode (netSchoolId 0),
        // and onDestroy unregisters under the same condition, so the two tests must stay
        // identical.
        if (pageType == 1 && UrlHelper.netSchoolId == 0) {
            registerRefreshOrg();
        }
        return v;
    }

    /**
     * Consumed by the first onResume, which resets it to false.
     */
    private boolean isLoadData = false;  //防止首次加载的时候走onresume()重复加载页面
    private String categoryId = "";
    /**
     * Selection state for the drawer lists: the first-level position starts at 0 and the group and
     * child positions use -1 for nothing selected.
     */
    private int first_list_postion = 0;
    private int expand_group_postion = -1;
    private int expand_child_postion = -1;
    private String firstCategoryId;
    private String secondCategoryId;

    /**
     * Finds the shared views, builds the chrome for pageType, then configures the WebView and both
     * script interfaces before any URL is loaded, since an interface added with
     * addJavascriptInterface is only seen by pages loaded afterwards.
     */
    private void initView() {

        //默认关闭webView debug，调试模式下再开启
        WebView.setWebContentsDebuggingEnabled(false);
        root_title = (RelativeLayout) v.findViewById(R.id.root_title);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        lne_no_network = (LinearLayout) v.findViewById(R.id.lne_no_network);
        txt_no_network = (TextView) v.findViewById(R.id.txt_no_network);
        txt_no_network.setText("请检查网络后，点击重试");
        load_dara_error = (RelativeLayout) v.findViewById(R.id.rel_no_data);
        txt_no_data = (TextView) v.findViewById(R.id.txt_no_data);
        txt_no_data.setText("抱歉，加载失败，请点击重试");

        share_layout = (LinearLayout) v.findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);

        extraInfoLayout = (RelativeLayout) v.findViewById(R.id.extraInfoLayout);
        extraInfoImage = (ImageView) v.findViewById(R.id.extraInfoImage);
        extraInfoText = (TextView) v.findViewById(R.id.extraInfoText);

        if (webUrl.contains("/live")) {  //直播页面需要禁止swiperefreshlayout，
            // 不然无法全屏点击,全屏后直播播放器有bug导致拖动页面无效
            swipeRefreshLayout.setEnabled(false);
        }
        // Pull-to-refresh posts RELOAD_PAGE instead of calling initData directly, taking the same
        // path as the page's own reload() call.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UIUtils.isNetworkAvailable()) {
                    handler.sendEmptyMessage(RELOAD_PAGE);
                } else {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        // Not every case assigns back or txt_title: type 1 leaves txt_title null and type 4 leaves
        // both null, which is why initListener, initTitle and onReceivedTitle test for null.
        switch (pageType) {
            case 1: //网校主页
                back = (TextView) v.findViewById(R.id.left_back);
                back.setVisibility(View.GONE);
                change_org = (ImageView) v.findViewById(R.id.change_org);
                // The home share button exists only in single-company mode; GET_SHARE_INFO_SUCCESS
                // later shows or hides it per page.
                if (UrlHelper.netSchoolId == 0) {
                    web_share = (LinearLayout) root_title.findViewById(R.id.web_share);
                    web_share.setVisibility(View.VISIBLE);
                    web_share.setOnClickListener(this);
                }


                layout_changeorg = (RelativeLayout) v.findViewById(R.id.layout_changeorg);
                red_point_changeorg = (TextView) v.findViewById(R.id.red_point_changeorg);
                // The red dot is persisted by RedPointUtils under "changeorg" and stays until the
                // user taps the switch button while online.
                if (RedPointUtils.getInstance(appContext).isShowRedPoint("changeorg")) {
                    red_point_changeorg.setVisibility(View.VISIBLE);
                }
                change_org.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtils.isNetworkAvailable()) {
                            if (red_point_changeorg.getVisibility() == View.VISIBLE) {
                                red_point_changeorg.setVisibility(View.GONE);
                                RedPointUtils.getInstance(appContext).clearRedPoint("changeorg");
                            }
                            Intent intent = new Intent(context, MyOnlineSchoolActivity.class);
                            intent.putExtra("fromHome", true);
                            startActivity(intent);
                        } else {
                            ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                        }
                    }
                });

                org_name = (TextView) v.findViewById(R.id.web_title);
                if (UrlHelper.netSchoolId > 0) {
                    org_name.setText(getResources().getString(R.string.app_name));
                } else {
                    org_name.setText(SpUtils.getInstance(context).get("companyName", ""));
                }

                LinearLayout web_search = (LinearLayout) v.findViewById(R.id.web_search);
                web_search.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Search from the home page needs a logged-in user; otherwise the login
                        // screen opens and nothing else happens.
                        if (!appContext.isLogin()) {
                            IntentUtils.goToLogin((AppCompatActivity) getActivity());
                            return;
                        }
                        if (UIUtils.isNetworkAvailable()) {
                            Intent intent = new Intent(context, SearchActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                        }
                    }
                });
                break;
            case 106: //频道视图
                LinearLayout web_search2 = (LinearLayout) v.findViewById(R.id.category_list);
                web_search2.setVisibility(View.VISIBLE);
                LinearLayout web_search3 = (LinearLayout) v.findViewById(R.id.web_search);
                web_search3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent search_intent = new Intent(context, SearchHistoryActivity.class);
                        search_intent.putExtra("searchType", 1);
                        startActivity(search_intent);
                    }
                });
                web_search2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CourseCategoryListActivity.class);
                        intent.putExtra("courseType", "course");
                        intent.putExtra("categoryId", "");
                        intent.putExtra("categoryName", "");
                        startActivity(intent);
                    }
                });

                back = (TextView) v.findViewById(R.id.left_back);
                txt_title = (TextView) v.findViewById(R.id.web_title);
                break;
            // The drawer is locked closed so it cannot be swiped open; only the category button
            // toggles it.
            case 109: //目录视图drawerview
                drawerlayout = (DrawerLayout) v.findViewById(R.id.drawerlayout);
                drawerlayout.setOnClickListener(this);
                drawerlinearlayout = (LinearLayout) v.findViewById(R.id.drawerlinearlayout);
                drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                initDrawerLayout();
                LinearLayout web_search4 = (LinearLayout) v.findViewById(R.id.web_search);
                web_search4.setVisibility(View.GONE);
                LinearLayout web_search5 = (LinearLayout) v.findViewById(R.id.category_list);
                web_search5.setVisibility(View.VISIBLE);
                web_search5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawerlayout.isDrawerOpen(Gravity.END)) {
                            drawerlayout.closeDrawer(Gravity.END);
                        } else {
                            drawerlayout.openDrawer(Gravity.END);
                        }
                        // Runs on every press, including the press that closes the drawer, so the
                        // first-level list is refetched each time.
                        loadSelectData(UrlHelper.getHelpCenterTitleTop(orgId));
                    }
                });

                back = (TextView) v.findViewById(R.id.left_back);
                txt_title = (TextView) v.findViewById(R.id.web_title);
                break;

            // News detail shows its own share button in single-company mode; onReceivedTitle
            // supplies the title.
            case 113: //资讯详情
                web_search = (LinearLayout) v.findViewById(R.id.right_layout);
                web_search.setVisibility(View.GONE);
                if (UrlHelper.netSchoolId == 0) {
                    share_layout.setVisibility(View.VISIBLE);
                }

                back = (TextView) v.findViewById(R.id.left_back);

                txt_title = (TextView) v.findViewById(R.id.web_title);
                break;
            // Member home draws its own title layout over a gradient background, disables
            // pull-to-refresh and keeps full screen in effect through isPageFullScreen.
            case 2: //会员平台主页
                isPageFullScreen = true;
                swipeRefreshLayout.setEnabled(false);
                web_search = (LinearLayout) v.findViewById(R.id.right_layout);
                web_search.setVisibility(View.GONE);

                back = (TextView) v.findViewById(R.id.left_back);
                back.setBackground(getResources().getDrawable(R.drawable.vip_return));
                RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) back.getLayoutParams();
                backLayoutParams.setMargins((int) getResources().getDimension(R.dimen.dp25),
                        0, (int) getResources().getDimension(R.dimen.dp15), 0);
                backLayoutParams.width = (int) getResources().getDimension(R.dimen.dp25);
                backLayoutParams.height = (int) getResources().getDimension(R.dimen.dp35);
                back.setLayoutParams(backLayoutParams);
                txt_title = (TextView) v.findViewById(R.id.web_title);

                txt_title.setText("");
                root_title.setBackgroundResource(R.drawable.changecolor);
                v.findViewById(R.id.vipIndexTitleLayout).setVisibility(View.VISIBLE);
                v.findViewById(R.id.shareButton_vipLayout).setOnClickListener(this);
                v.findViewById(R.id.vipSearchLayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent search_intent = new Intent(context, SearchHistoryActivity.class);
                        search_intent.putExtra("is_vip", true);
                        search_intent.putExtra("fromWhichAct", "vipChannel");//判断是否从微课堂进行搜索
                        startActivity(search_intent);
                    }
                });
                TextPaint tp = txt_title.getPaint();
                tp.setFakeBoldText(true);   // 设置中间文字字体加粗

                break;

            // Title-less web page: the title bar is hidden, and when hosted by WebActivity on API
            // 21 and later the content view loses its top padding and the status bar icons switch
            // from dark mode.
            case 4: //web
                isPageFullScreen = true;
                root_title.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (getActivity() instanceof WebActivity) {
                        ((BaseActivity) getActivity()).baseContentView.setPadding(0, 0, 0, 0);
                        ((BaseActivity) getActivity()).closeDarkStatusBarIconMode();
                    }
                }
                break;
            default:
                web_search = (LinearLayout) v.findViewById(R.id.right_layout);
                web_search.setVisibility(View.GONE);
                back = (TextView) v.findViewById(R.id.left_back);
                txt_title = (TextView) v.findViewById(R.id.web_title);
                // The fixed titles below are chosen by pageType; 412 keeps the page title when
                // award_title is empty.
                if (pageType == 408) {
                    if (UrlHelper.netSchoolId > 0) {
                        txt_title.setText("会员");
                    } else {
                        txt_title.setText("学海会员");
                    }
                }

                if (pageType == 410) {
                    txt_title.setText("有奖活动");
                }
                if (pageType == 412) {
                    if (!StringUtils.isEmpty(award_title)) {
                        txt_title.setText(award_title);
                    }
                }
                if (pageType == 413) {
                    txt_title.setText("已获奖励");
                }
                if (pageType == 414) {  //活动规则
                    txt_title.setText("活动规则");
                }
                // Member search replaces the title and shows a search box holding the keyword;
                // tapping the box closes the host, which is cast to WebActivity.
                if (isVip) {
                    back = (TextView) v.findViewById(R.id.left_back);
                    txt_title.setText("搜索会员课程");
                    search_back = (RelativeLayout) v.findViewById(R.id.search_back);
                    search_back.setVisibility(View.VISIBLE);
                    TextView search_txt = (TextView) v.findViewById(R.id.search_txt);
                    search_txt.setText(search_key);
                    search_back.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((WebActivity) context).finish();
                        }
                    });
                }
                break;
        }
        mWebView = (WebView) v.findViewById(R.id.xWaldView);
        // API 21 and later block mixed content by default; this lets https pages load http
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //5.0支持HTTPS与HTTP混合加载
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Debugging, turned off at the start of initView, is turned on again when the stored
        // DEBUG_MODE flag is set; the setting applies to every WebView in the process.
        if (SpUtils.getInstance(appContext).get("DEBUG_MODE", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Home pages start cache-first so the saved HTML can load its resources without waiting
        // for the network.
        if (pageType == 1 || pageType == 2) {  //当更新页面完成后，数据可以从缓存读取
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // 获取到默认的userAgentString 加上我们app 的编号
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " " + HttpHelper.getUserAgent(appContext));

        mWebView.getSettings().setAppCachePath(PathUtils.getInternalAppFilesPath() + "/cache/wb/");
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // A text zoom of 100 percent keeps the system font size setting from rescaling page text.
        mWebView.getSettings().setTextZoom(100); //防止系统字体对页面效果影响
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Two script objects are exposed: "appMethod" for device and app queries and "jsInterface"
        // for the data read after each page finishes.
        mWebView.addJavascriptInterface(new AppMethod(context), "appMethod");
        jsInterface = new JSInterface(handler);
        mWebView.addJavascriptInterface(jsInterface, "jsInterface");
        mWebView.setWebViewClient(new MyResourceClient());
        mWebView.setWebChromeClient(new MyUIClient());
        mWebView.getSettings().setLoadWithOverviewMode(true);  //图片自适应页面
        mWebView.getSettings().setUseWideViewPort(true);  //页面自适应手机屏幕
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL instead of being
        // saved here.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Must run after the switch above, because it binds back only when a case assigned it.
        initListener();
    }

    /**
     * back stays null for type 4, so that type has no title back button; the no-network and error
     * layouts both use the retry listener.
     */
    private void initListener() {
        if (back != null) {
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackEvent();
                }
            });
        }
        clickRetryListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoadData();
            }
        };
        lne_no_network.setOnClickListener(clickRetryListener);
        load_dara_error.setOnClickListener(clickRetryListener);
    }

    public void retryLoadData() {
        // Offline, retry only shows a toast and stops the spinner, leaving the current screen as
        // is.
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);

            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Resetting the flag lets onProgressChanged clear the loading state again for the new
        // load.
        isProgressComplete = false; //重试重置加载完成标志位
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        load_dara_error.setVisibility(View.GONE);
        lne_no_network.setVisibility(View.GONE);
        initData(true);
    }

    /**
     * Web cookies are synced from the app session before every load so pages see the current
     * login. isUserRefreshPage skips the local copy for home pages and makes download failures
     * visible.
     */
    public void initData(boolean isUserRefreshPage) {
        appContext.syncWebViewCookies();
        if (pageType == 1 || pageType == 2) {  //当更新页面完成后，数据可以从缓存读取
            boolean loadFromLocalSuccess = false;

            // On a normal open the saved copy is shown at once and the download only replaces it
            // later; on a user refresh nothing is shown until the download ends.
            if (!isUserRefreshPage) {    //如果不是用户主动刷新，先从本地加载源码，然后异步访问网络，更新源码
                loadFromLocalSuccess = loadLocalHtml(true);
            }
            ThreadPoolUtil.getInstance().execute(new DownHtmlRunnable(loadFromLocalSuccess, isUserRefreshPage));
        } else {
            // Type 155 is loaded with the same fixed Referer header used for payment-host
            // requests.
            if (pageType == 155) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://www.webschool.example/");
                mWebView.loadUrl(webUrl, extraHeaders);
            } else {
                mWebView.loadUrl(webUrl);
            }
        }
    }


    /**
     * Only types 1 and 2 have a saved file path. useLocalFile true forces cache-only loading so
     * the first paint needs no network; false, used after a fresh download, allows the network for
     * resources missing from the cache.
     */
    private boolean loadLocalHtml(boolean useLocalFile) {   //是否使用离线文件加载
        boolean loadSuccess = false;
        try {
            String fileName = "";
            switch (pageType) {
                case 1:
                    fileName = HttpUtil.getIndexHtmlPath(context);
                    break;
                case 2:
                    fileName = HttpUtil.getVipIndexHtmlPath(context);
                    break;
            }
            File saveFile = new File(fileName);
            if (saveFile.exists()) {
                String html = FileUtils.readText(saveFile);
                if (useLocalFile) {
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                } else {
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                // The base URL is the page's scheme and host, so relative links and cookies
                // resolve against the real site instead of about:blank.
                mWebView.loadDataWithBaseURL(getHomeBaseUrl(webUrl), html, "text/HTML", "UTF-8", null);
                loadSuccess = true;
            } else {
                // No saved copy yet: the parent folder is created for the later save and false is
                // returned so the spinner keeps running.
                saveFile.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!loadSuccess) {
            swipeRefreshLayout.setRefreshing(true);
        }
        return loadSuccess;
    }

    /**
     * Static so queued messages do not hold the fragment through an inner-class reference;
     * onDestroy sets the context field to null, after which every message, including a pending
     * delayed one, is ignored.
     */
    public static class WebFragmentHandler extends Handler {
        private WeakReference<WebFragment> mOuter;
        private WebFragment context;

        public WebFragmentHandler(WebFragment context) {
            mOuter = new WeakReference<WebFragment>(context);
            this.context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroy find a null context and are dropped.
            if (context != null) {
                switch (msg.what) {
                    case KAITONGKECHENG:   //开通课程处理方式
                        DialogUtils.dismissLoading();
                        Intent intent = new Intent(context.getActivity(), MyCourseActivity.class);
                        intent.putExtra("fromStudyCard", true);
                        context.getActivity().startActivityForResult(intent, WebActivity.OPEN_COURSE);
                        break;

                    case UPDATE_USER_AVATAR:
                        String imageUrl = (String) msg.obj;
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // JSONObject.quote turns the URL into an escaped script string
                            // literal, so quotes or backslashes in it cannot break the injected
                            // event call.
                            context.mWebView.loadUrl("javascript:$.appEvent.fireEvent(\"updUserAvatar\"," + JSONObject.quote(imageUrl) + ")", null);
                        }
                        DialogUtils.dismissLoading();
                        break;

                    case UPDATE_SHARE_CARD:
                        String shareUrl = (String) msg.obj;
                        if (!TextUtils.isEmpty(shareUrl)) {
                            context.mWebView.loadUrl("javascript:$.appEvent.fireEvent(\"updUserCardPhoto\"," + JSONObject.quote(shareUrl) + ")", null);
                        }
                        DialogUtils.dismissLoading();
                        break;

                    case UPDATE_ABLE_CICLE:  //更新能力圈封面
                        String ableCicleUrl = (String) msg.obj;
                        if (!TextUtils.isEmpty(ableCicleUrl)) {
                            context.mWebView.loadUrl("javascript:$.appEvent.fireEvent(\"updUserCover\"," + JSONObject.quote(ableCicleUrl) + ")", null);
                        }
                        DialogUtils.dismissLoading();
                        break;

                    case UPLOAD_PHOTO_FAIL:  //上传照片失败，返回失败提示
                        DialogUtils.dismissLoading();
                        String message = (String) msg.obj;
                        ToastUtils.makeErrorToast(context.appContext, message, Toast.LENGTH_LONG);
                        break;

                    case DOWN_PAGE_FAIL:  //用户刷新时下载页面失败
                        // After a page has already loaded, a failed refresh only shows a toast and
                        // keeps the old content; before that, the no-network screen is shown.
                        if (context.firstTimeLoadFinish) {
                            ToastUtils.makeErrorToast(context.appContext, "刷新失败，网络或服务器异常，请重试", Toast.LENGTH_LONG);
                            context.swipeRefreshLayout.setRefreshing(false);
                        } else {
                            context.swipeRefreshLayout.setRefreshing(false);
                            context.swipeRefreshLayout.setVisibility(View.GONE);
                            context.load_dara_error.setVisibility(View.GONE);
                            context.lne_no_network.setVisibility(View.VISIBLE);
                        }
                        break;

                    case DOWN_PAGE_SUCCESS: //离线加载首页
                        // The current load is stopped so the freshly saved copy replaces it;
                        // loading it with false allows network access for resources not in the
                        // cache.
                        context.mWebView.stopLoading();
                        context.loadLocalHtml(false);
                        break;

                    case RELOAD_PAGE: //刷新页面
                        // The same reset as retryLoadData, then a refresh that skips the local
                        // copy.
                        context.isProgressComplete = false; //重试重置加载完成标志位
                        context.swipeRefreshLayout.setRefreshing(true);
                        context.initData(true);
                        break;

                    case GET_FULLSCREEN_INFO_SUCCESS: //全屏信息
                        // Only the exact string "1" enters full screen; afterwards the field is
                        // emptied so the next page starts without a value.
                        if (!TextUtils.isEmpty(context.jsInterface.fullScreenStatus) && context.jsInterface.fullScreenStatus.equals("1")) {
                            context.fullScreenShow();
                        } else {
                            if (!context.isPageFullScreen) {
                                context.showTitle();
                            }
                        }
                        context.jsInterface.fullScreenStatus = "";
                        //自定义信息按钮由其单独的消息刷新
                        break;

                    case GET_EXTRA_INFO_SUCCESS://首页自定义信息
                        //设置webView监听获取值,沒值了取消按鈕
                        if (!TextUtils.isEmpty(context.jsInterface.extraLink)) {// 有按鈕顯示
                            context.showExtraInfoButton();
                        } else {
                            // 都没有隐藏
                            context.hideExtraInfoButton();
                        }
                        // Emptied after use, so the next page's callback decides alone;
                        // showExtraInfoButton has already copied the link it needs for clicks.
                        context.jsInterface.extraLink = "";
                        context.jsInterface.extraLinkIcon = "";
                        context.jsInterface.extraLinkText = "";

                        break;

                    case GET_SHARE_INFO_SUCCESS:
                        // Requires single-company mode plus one of: a new title and image, a title
                        // kept from an earlier page, a new or kept image payload, or type 113.
                        // Because the kept fragment fields count, once any page supplied share
                        // data the button stays visible on later pages.
                        if (UrlHelper.netSchoolId == 0 && ((!TextUtils.isEmpty(context.jsInterface.shareTitle) && !TextUtils.isEmpty(context.jsInterface.shareImg)) || !TextUtils.isEmpty(context.shareTitle) || !TextUtils.isEmpty(context.jsInterface.sharePic) || (!TextUtils.isEmpty(context.sharePic)) ||
                                context.pageType == 113)) {
                            // Type 1 uses the home share button, type 2 shows its own share button
                            // elsewhere, and every other type uses share_layout.
                            if (context.pageType == 1) {
                                if (context.web_share != null) {
                                    context.web_share.setVisibility(View.VISIBLE);
                                }
                            } else if (context.pageType != 2) {//vip首页的分享按钮不在这里显示
                                if (context.share_layout != null) {
                                    context.share_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            if (!TextUtils.isEmpty(context.jsInterface.shareTitle) && !TextUtils.isEmpty(context.jsInterface.shareImg)) {
                                context.shareTitle = context.jsInterface.shareTitle;
                                context.shareImg = context.jsInterface.shareImg;
                                context.shareDes = context.jsInterface.shareDes;
                                context.shareUrl = context.jsInterface.shareUrl;
                            }
                            if (!TextUtils.isEmpty(context.jsInterface.sharePic)) {
                                context.sharePic = context.jsInterface.sharePic;
                            }
                        } else {
                            if (context.web_share != null) {
                                context.web_share.setVisibility(View.GONE);
                            }
                            if (context.share_layout != null) {
                                context.share_layout.setVisibility(View.GONE);
                            }
                        }
                        // The interface fields are emptied after every share message so values
                        // from one page cannot be read again for the next.
                        context.jsInterface.shareTitle = "";
                        context.jsInterface.shareImg = "";
                        context.jsInterface.shareDes = "";
                        context.jsInterface.shareUrl = "";
                        context.jsInterface.sharePic = "";
                        break;

                    case HandlerTypeUtils.WEBSHARE: //获取分享信息
                        DialogUtils.dismissLoading();
                        // Response text from requestShareData; jsonParse opens the share board or
                        // shows the server message.
                        String shareInfo = (String) msg.obj;
                        context.jsonParse(shareInfo);
                        break;
                }
            }
        }
    }


    /**
     * 加载页面资源标题
     *
     * @param title
     */
    private void initTitle(String title) {
        if (txt_title != null) {
            // replaceAll takes a regular expression, so the dot matches any character:
            // "index.html" becomes "index", and "xhtml" would become empty as well.
            txt_title.setText(title.replaceAll(".html", ""));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the drawer on pause keeps it from showing when the user returns; drawerlayout is
        // null for every type but 109.
        if (drawerlayout != null) {
            if (drawerlayout.isDrawerOpen(Gravity.END)) {
                drawerlayout.closeDrawer(Gravity.END);
            }
        }
        Log.d("order", "fragment-pause");

    }


    private void registerRefreshOrg() {
        // Registered with the activity context; both actions are handled by the same receiver
        // below.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SWITCH_ORG);
        intentFilter.addAction(IS_MULTIPLE_NETSCHOOL);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Broadcast that the user switched organisation; the receiver rebuilds the home URL from the
     * new id and reloads.
     */
    public static final String SWITCH_ORG = "com.veldelin.netSchool.switch.org.receiver"; // 切换机构receiver

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Multi-company builds, where netSchoolId is positive, ignore both actions.
            if (UrlHelper.netSchoolId > 0) //目前多公司版本不支持设置
            {
                return;
            }
            if (SWITCH_ORG.equals(intent.getAction())) {
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    return;
                }
                // The organisation id and company name are reread from preferences, which the
                // switching screen is expected to have updated before broadcasting.
                orgId = SpUtils.getInstance(getActivity()).get("netschoolId", "");
                webUrl = UrlHelper.getHomeWAPUrl(orgId);
                if (org_name != null) {
                    org_name.setText(SpUtils.getInstance(context).get("companyName", ""));
                }
                swipeRefreshLayout.setRefreshing(true);
                // false keeps the normal path: the saved copy is shown first and a fresh download
                // follows.
                initData(false);
            } else if (IS_MULTIPLE_NETSCHOOL.equals(intent.getAction())) { //是否是多公司，控制主页切换公司按钮显示隐藏
                if (pageType == 1) {
                    // The multi-company flag is stored per account under the account id followed
                    // by "isMultipleNetSchool", so a different login reads its own value.
                    if (SpUtils.getInstance(context).get(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false)) {
                        layout_changeorg.setVisibility(View.VISIBLE);
                    } else {
                        layout_changeorg.setVisibility(View.GONE);
                    }
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Page views are recorded on every resume before any refresh decision.
        statisticsPVAndUVForWeb();
        // The first resume after onCreateView only clears isLoadData; later resumes of a visible
        // member home page, when online, refresh member status inside the page.
        if (!isLoadData) {//防止首次加载的时候走onresume()重复加载页面
            if (pageType == 2 && !isHidden()) {  //登录会员平台首页
                if (UIUtils.isNetworkAvailable()) {
                    refreshVipHomeUserInfo();
                }
            }
        } else {
            isLoadData = false;
        }

        if (pageType == 1) {
            // Rechecked on every resume because logging out and back in can change whether the
            // account spans several companies.
            if (UrlHelper.netSchoolId == 0) { //退出再重新登录后，如果为多公司账号，显示切换公司按钮
                if (SpUtils.getInstance(context).get(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false)) {
                    layout_changeorg.setVisibility(View.VISIBLE);
                } else {
                    layout_changeorg.setVisibility(View.GONE);
                }
            } else {
                layout_changeorg.setVisibility(View.GONE);
            }
        }
        if (pageType == 2) {
            // On API 21 and later the status bar mask is sized to the real status bar height;
            // older systems use a fixed dp88 title bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RelativeLayout status_bar_mask = (RelativeLayout) v.findViewById(R.id.status_bar_mask);
                RelativeLayout.LayoutParams status_bar_mask_params = (RelativeLayout.LayoutParams) status_bar_mask.getLayoutParams();
                status_bar_mask_params.height = UIUtils.getStatusBarHeight(getActivity());
                status_bar_mask.setLayoutParams(status_bar_mask_params);
            } else {
                RelativeLayout.LayoutParams root_title_parms = (RelativeLayout.LayoutParams) root_title.getLayoutParams();
                root_title_parms.height = (int) getResources().getDimension(R.dimen.dp88);
                root_title.setLayoutParams(root_title_parms);
            }
            root_title.setBackgroundResource(R.drawable.changecolor);
        }
    }

    public void refreshVipHomeUserInfo() {
        // Cookies are synced first so the page's status request carries the current login; the
        // script event is posted to the main thread's queue.
        appContext.syncWebViewCookies();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:$.appEvent.fireEvent('updateMemberStatus',undefined)", null);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible it counts as a home-page view, whatever the
        // pageType.
        if (!hidden) {
            StatisticsPVAndUVUtil.getInstance(getActivity()).statisticPVAndUV("index");
        }
    }


    private void statisticsPVAndUVForWeb() {
        StatisticsPVAndUVUtil statisticsPVAndUVUtil = StatisticsPVAndUVUtil.getInstance(getActivity());
        switch (pageType) {
            case 1:
                // The home view is counted only when MainActivity's current tab is a WebFragment,
                // so resumes behind another tab are not counted.
                if (getActivity() instanceof MainActivity) {
                    Fragment fragment = ((MainActivity) getActivity()).getCurrentFragment();
                    if (fragment instanceof WebFragment) {
                        statisticsPVAndUVUtil.statisticPVAndUV("index");
                    }
                }
                break;
            case 2:
                statisticsPVAndUVUtil.statisticPVAndUV("vip_channel");
                break;
            case 3:
                statisticsPVAndUVUtil.statisticPVAndUV("ac_vip");
                break;
            case 0:
                // Type 0 is counted only for the password and card-activation entries; any other
                // fromWhich is not recorded.
                if (fromWhich != null && fromWhich.equals("fpwd")) { //修改密码
                    statisticsPVAndUVUtil.statisticPVAndUV("modifyPass");
                } else if (fromWhich != null && fromWhich.equals("studycard")) {  //激活会员
                    statisticsPVAndUVUtil.statisticPVAndUV("ac_useCard");
                }
                break;
            default:
                break;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, and never on the home page (type 1), where the host
        // activity handles back itself. true means the key was used here.
        if (event.getAction() == KeyEvent.ACTION_DOWN && pageType != 1) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                handleBackEvent();
                return true;
            }
        }
        return false;
    }

    private void handleBackEvent() {
        // A WebView that has loaded nothing has no original URL, so back just closes the host.
        if (mWebView.getOriginalUrl() == null) {
            getActivity().finish();
            return;
        }
        // A payment return page ends the host with H5_PAY_CHECK_ORDER instead of stepping back
        // into the payment flow.
        if (checkWxH5Pay(mWebView.getOriginalUrl())) {//如果是微信支付页面，则不进行回退
            return;
        }
        // Member home (type 2) never goes back in history; back always closes it.
        if (mWebView.canGoBack() && !(pageType == 2)) {
            mWebView.goBack();
            if (pageType == 2) {
                txt_title.setText("");
            } else {
                if (txt_title != null) {
                    txt_title.setText(mWebView.copyBackForwardList().getCurrentItem().getTitle());
                }
            }
            try {
                // webUrl follows the history entry so refresh and share act on the page now shown;
                // if reading the history throws, the WebView's original URL is used.
                webUrl = mWebView.copyBackForwardList().getCurrentItem().getOriginalUrl();
            } catch (Exception e) {
                e.printStackTrace();
                webUrl = mWebView.getOriginalUrl();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Matches either the payment scheme prefix or a path containing the payment return segment. On
     * a match, the invoiceId query value, possibly null, is returned with H5_PAY_CHECK_ORDER and
     * the host finishes; a URL that cannot be parsed is treated as no match.
     */
    private boolean checkWxH5Pay(String webUrl) {
        try {
            Uri uri = Uri.parse(webUrl);
            String uriPath = uri.getPath();
            if (webUrl.startsWith("weixin://wap/pay") || (uriPath != null && uriPath.contains("/wap/payment/wx_return"))) {
                String invoiceId = uri.getQueryParameter("invoiceId");
                Intent intent = new Intent();
                intent.putExtra("invoiceId", invoiceId);
                getActivity().setResult(H5_PAY_CHECK_ORDER, intent);
                getActivity().finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extraInfoLayout: //首页自定义信息
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("pageType", 0);
                // Uses the link copied when the button was shown, since the interface field is
                // emptied right after each message.
                intent.putExtra("webUrl", extraInfoLink);
                startActivity(intent);
                break;
            case R.id.img_screen_back:
                drawerlayout.closeDrawer(Gravity.END);
                break;
            // Returns from the second level to the first-level list and clears the second-level
            // filter; firstCategoryId is kept.
            case R.id.lne_last:
                screen_title.setText("分类");
                img_screen_back.setVisibility(View.VISIBLE);
                lne_last.setVisibility(View.GONE);
                frist_class_list.setVisibility(View.VISIBLE);
                expand_list.setVisibility(View.GONE);
                secondCategoryId = "";
                break;
            case R.id.share_layout://分享
            case R.id.web_share:
            case R.id.shareButton_vipLayout:
                // Sharing is refused in multi-company mode before any payload is looked at.
                if (UrlHelper.netSchoolId > 0) {
                    ToastUtils.makeToast(appContext, "暂不支持分享功能", Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.isEmpty(sharePic)) {//二维码分享
                    shareIMG();
                } else {
                    // News detail shares the page title from onReceivedTitle and the current URL,
                    // with the stored share logo or the launcher icon as the picture.
                    if (pageType == 113) {  //资讯详情特殊处理
                        String url = webUrl;
                        String pic = SpUtils.getInstance(context).get("shareLogoUrl", "");
                        if (!TextUtils.isEmpty(pic)) {
                            if (UrlHelper.netSchoolId > 0) { //目前多公司版本不支持设置
                                ShareUtils.openShareBoard(true, false, getActivity(), "", share_info_title, url, pic);
                            } else {
                                ShareUtils.openShareBoard(getActivity(), "", share_info_title, url, pic);
                            }
                        } else {
                            if (UrlHelper.netSchoolId > 0) { //目前多公司版本不支持设置
                                ShareUtils.openShareBoard(true, false, getActivity(), "", share_info_title, url, R.drawable.ic_launcher);
                            } else {
                                ShareUtils.openShareBoard(getActivity(), "", share_info_title, url, R.drawable.ic_launcher);
                            }
                        }
                    } else {
                        if (UrlHelper.netSchoolId > 0) { //目前多公司版本不支持设置
                            // Falls back to the current webUrl when the page gave no share URL.
                            ShareUtils.openShareBoard(true, false, getActivity(), shareDes, shareTitle,
                                    TextUtils.isEmpty(shareUrl) ? webUrl : shareUrl, shareImg);
                        } else {
                            ShareUtils.openShareBoard(getActivity(), shareDes, shareTitle,
                                    TextUtils.isEmpty(shareUrl) ? webUrl : shareUrl, shareImg);
                        }
                    }

                }
                break;

            default:
                break;
        }
    }


    private void requestShareData() {
        // Shows a loading dialog, fetches share data on a pool thread with the session cookie and
        // posts the raw text as WEBSHARE; the handler closes the dialog before parsing.
        DialogUtils.loading(getActivity());
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SpUtils spUtils = SpUtils.getInstance(getActivity());
                String orgId = spUtils.get("netschoolId", "");
                String rsp = HttpHelper.doCookieGet(appContext, UrlHelper.getWebShareUrl(orgId));
                Message msg = Message.obtain();
                msg.obj = rsp;
                msg.what = HandlerTypeUtils.WEBSHARE; //获取分享信息
                handler.sendMessage(msg);
            }
        });
    }

    private void jsonParse(String rsp) {
        try {
            // Any parse failure, including a null response, is caught and only printed, so the
            // user sees no message.
            JSONObject jsonObject = new JSONObject(rsp);
            if (jsonObject.optBoolean("success")) {
                String shareTitle = jsonObject.optString("shareTitle");
                String shareUrl = jsonObject.optString("shareUrl");
                String shareImg = jsonObject.optString("shareImg");
                String shareCode = jsonObject.optString("shareContent");
                // Multi-company mode stops here with a toast even after a successful response.
                if (UrlHelper.netSchoolId > 0) {
                    ToastUtils.makeToast(appContext, "暂不支持分享功能", Toast.LENGTH_SHORT);
                    return;
                }
                if (UrlHelper.netSchoolId > 0) {
                    ShareUtils.openShareBoard(true, false, getActivity(), shareCode, shareTitle, shareUrl, shareImg);
                } else {
                    ShareUtils.openShareBoard(getActivity(), shareCode, shareTitle, shareUrl, shareImg);
                }
            } else {
                String message = jsonObject.optString("message");
                ToastUtils.makeErrorToast(appContext, message, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initDrawerLayout() {
        // The width must be set before the lists are bound so the drawer opens at its final size.
        initDrawerWidth();
        frist_class_list = (ListView) v.findViewById(R.id.frist_class_list);
        expand_list = (ExpandableListView) v.findViewById(R.id.expand_list);
        screen_title = (TextView) v.findViewById(R.id.screen_title);
        screen_title.setOnClickListener(this);

        lne_last = (LinearLayout) v.findViewById(R.id.lne_last);
        lne_last.setOnClickListener(this);

        img_screen_back = (ImageView) v.findViewById(R.id.img_screen_back);
        img_screen_back.setOnClickListener(this);
    }

    /**
     * 设置drawer的Width
     */
    private void initDrawerWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        if (width > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = drawerlinearlayout.getLayoutParams();
            // Integer division runs first, so a width of 1080 gives 180 times 5, or 900 pixels,
            // and 1081 gives 900 as well.
            layoutParams.width = width / 6 * 5;
            drawerlinearlayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 网络请求下载数据
     *
     * @param url
     */
    private void loadSelectData(final String url) {
        // The request runs in an AsyncTask; onPostExecute runs on the main thread, closes the
        // dialog and hands the raw text to parseFirestFSelectData.
        DialogUtils.loading(getActivity(), "正在加载");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(appContext, url);
            }

            @Override
            protected void onPostExecute(String result) {
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
                parseFirestFSelectData(result);
                super.onPostExecute(result);
            }

        }.execute();
    }

    /**
     * 网络请求下载数据
     *
     * @param url
     */
    private void getChildCategory(final String url) {
        // Unlike loadSelectData, the dialog is closed inside parseOtherFData, which also runs on
        // the main thread.
        DialogUtils.loading(getActivity(), "正在加载");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(appContext, url);
            }

            @Override
            protected void onPostExecute(String result) {
                parseOtherFData(result);
                super.onPostExecute(result);
            }

        }.execute();
    }


    /**
     * 解析一级分类数据
     *
     * @param result
     */
    protected void parseFirestFSelectData(String result) {
        // A Gson failure returns silently, while an empty or missing list shows a "没有数据" toast; in
        // both cases the drawer keeps its previous content.
        FirstFloor firstFloor;
        try {
            Gson gson = new Gson();
            firstFloor = gson.fromJson(result, FirstFloor.class);
        } catch (Exception e) {
            return;
        }
        if (firstFloor == null || firstFloor.result == null || firstFloor.result.list == null || firstFloor.result.list.size() <= 0) {
            if (getActivity() != null) {
                ToastUtils.makeErrorToast(appContext, "没有数据", Toast.LENGTH_SHORT);
            }
            return;
        }

        // The first response becomes the list; later ones clear and refill the same instance so
        // the adapter holding it sees the change.
        if (firstFCategoryList == null) {
            firstFCategoryList = firstFloor.result.list;
        } else {
            firstFCategoryList.clear();
            firstFCategoryList.addAll(firstFloor.result.list);
        }
        Category category = new Category();
        category.setId(String.valueOf(0));
        category.setCategoryName("全部");
        category.setHasChild(false);
        // Inserting "全部" at index 0 moves every server category up one position, so list position
        // 0 always means all categories.
        firstFCategoryList.add(0, category);
        if (firstFCategoryAdapter != null) {
            firstFCategoryAdapter.setFirstListPostion(first_list_postion);
            firstFCategoryAdapter.notifyDataSetChanged();
        } else {
            firstFCategoryAdapter = new FirstFCategoryAdapter(getActivity(), firstFCategoryList, true);
            firstFCategoryAdapter.setFirstListPostion(first_list_postion);
            frist_class_list.setAdapter(firstFCategoryAdapter);
        }

        // Replaced on every parse; it reads the fields at click time, so no stale list is
        // captured.
        frist_class_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UIUtils.isNetworkAvailable()) {
                    // Choosing a different first-level category clears the remembered group and
                    // child selection to -1.
                    if (first_list_postion != position) {
                        expand_group_postion = -1;
                        expand_child_postion = -1;
                    }
                    first_list_postion = position;
                    firstFCategoryAdapter.setFirstListPostion(first_list_postion);
                    firstFCategoryAdapter.notifyDataSetChanged();
                    // "全部" sets firstCategoryId to an empty string, not its placeholder id "0",
                    // and opens results at once.
                    if (position == 0) {
                        drawerlayout.closeDrawer(Gravity.END);
                        firstCategoryId = "";
                        gotoResult();
                    } else {
                        // A category with children loads its subcategories and leaves the drawer
                        // open; a leaf closes the drawer and opens results filtered by it.
                        if (firstFCategoryList.get(position).hasChild) {
                            firstCategoryId = firstFCategoryList.get(position).getId();
                            getChildCategory(UrlHelper.getHelpCenterTitleList(orgId, firstFCategoryList.get(position).id));
                        } else {
                            drawerlayout.closeDrawer(Gravity.END);
                            firstCategoryId = firstFCategoryList.get(position).id;
                            gotoResult();
                        }
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Group clicked last, used to clear the child selection when another group is tapped.
     */
    private int lastOnclick = -1;

    /**
     * 解析后续分类数据
     *
     * @param result
     */
    public void parseOtherFData(String result) {
        // A parse failure or an unsuccessful response returns after closing the dialog, leaving
        // the first-level list on screen.
        if (!DialogUtils.isDissMissLoading()) {
            DialogUtils.dismissLoading();
        }
        OtherFSubCategory otherFSubCategory;
        try {
            Gson gson = new Gson();
            otherFSubCategory = gson.fromJson(result, OtherFSubCategory.class);
        } catch (Exception e) {
            return;
        }

        if (otherFSubCategory == null || !otherFSubCategory.success) {
            return;
        }

        expandlistdata = otherFSubCategory.dtos.list;
        // Each group with children gets a "全部" child at index 0, so child position 0 means the
        // whole group.
        for (int i = 0; i < expandlistdata.size(); i++) {
            if (expandlistdata.get(i).hasChild) {
                ThirdFDetail childCategory = new ThirdFDetail();
                childCategory.setId(String.valueOf(0));
                childCategory.setCategoryName("全部");
                childCategory.setHasChild(false);
                expandlistdata.get(i).children.list.add(0, childCategory);
            }
        }
        ThirdF thirdF = new ThirdF();
        thirdF.setId(String.valueOf(0));
        thirdF.setCategoryName("全部");
        thirdF.setHasChild(false);

        // A "全部" group is added at index 0; after it, group position n refers to server group n
        // minus 1.
        expandlistdata.add(0, thirdF);
        img_screen_back.setVisibility(View.GONE);
        lne_last.setVisibility(View.VISIBLE);

        // Long names are cut to 8 characters plus "...": a 10-character name shows its first 8
        // characters followed by "...".
        if (firstFCategoryList.get(first_list_postion).categoryName.length() > 8) {
            screen_title.setText(firstFCategoryList.get(first_list_postion).categoryName.substring(0, 8) + "...");
        } else {
            screen_title.setText(firstFCategoryList.get(first_list_postion).categoryName);
        }

        if (selectCategoryExpandAdapter != null) {
            selectCategoryExpandAdapter.update(expandlistdata);
            selectCategoryExpandAdapter.setExpand_group_postion(expand_group_postion);
            selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
            selectCategoryExpandAdapter.notifyDataSetChanged();
        } else {
            selectCategoryExpandAdapter = new SelectCategoryExpandAdapter(getActivity(), expandlistdata, expand_list);
            selectCategoryExpandAdapter.setExpand_group_postion(expand_group_postion);
            selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
            expand_list.setAdapter(selectCategoryExpandAdapter);
        }
        frist_class_list.setVisibility(View.GONE);
        expand_list.setVisibility(View.VISIBLE);
        // Groups from index 1 on are collapsed so each subcategory load starts closed; group 0 has
        // no children.
        for (int i = 1; i < expandlistdata.size(); i++) {
            expand_list.collapseGroup(i);
        }
        expand_list.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Returning true tells ExpandableListView the click is handled, so expanding and
                // collapsing happen only through the calls below.
                if (UIUtils.isNetworkAvailable()) {
                    // Only a leaf group becomes the selected group; tapping a parent just expands
                    // it.
                    if (!expandlistdata.get(groupPosition).hasChild) {
                        expand_group_postion = groupPosition;
                        selectCategoryExpandAdapter.setExpand_group_postion(groupPosition);

                    }
                    if (lastOnclick != groupPosition) {
                        expand_child_postion = -1;
                        selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
                    }
                    selectCategoryExpandAdapter.notifyDataSetChanged();
                    lastOnclick = groupPosition;
                    // Group 0 ("全部") clears the second-level filter and keeps the first-level one.
                    if (groupPosition == 0) {
                        drawerlayout.closeDrawer(Gravity.END);
                        secondCategoryId = "";
                        gotoResult();
                    } else {

                        if (!expand_list.isGroupExpanded(groupPosition)) {
                            if (expandlistdata.get(groupPosition).hasChild) {
                                //关闭其他group
                                for (int i = 0; i < expandlistdata.size(); i++) {
                                    if (groupPosition != i) {
                                        expand_list.collapseGroup(i);
                                    } else {
                                        expand_list.expandGroup(i);
                                    }
                                }
                            } else {
                                expand_list.collapseGroup(groupPosition);
                                drawerlayout.closeDrawer(Gravity.END);
                                secondCategoryId = expandlistdata.get(groupPosition).id;
                                gotoResult();
                            }
                        } else {
                            expand_list.collapseGroup(groupPosition);
                        }
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_LONG);
                }

                return true;
            }
        });

        expand_list.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition,
                                        long id) {
                // The drawer closes on any child tap, even offline, before the network check.
                drawerlayout.closeDrawer(Gravity.END);
                if (UIUtils.isNetworkAvailable()) {
                    expand_child_postion = childPosition;
                    expand_group_postion = groupPosition;
                    selectCategoryExpandAdapter.setExpand_group_postion(expand_group_postion);
                    selectCategoryExpandAdapter.setExpand_child_postion(expand_child_postion);
                    selectCategoryExpandAdapter.notifyDataSetChanged();
                    // Child 0 is the inserted "全部", so the group's own id becomes the filter;
                    // other children use their own id.
                    if (childPosition == 0) {
                        drawerlayout.closeDrawer(Gravity.END);
                        secondCategoryId = expandlistdata.get(groupPosition).id;
                        gotoResult();
                    } else {
                        if (expandlistdata.get(groupPosition).hasChild) {
                            drawerlayout.closeDrawer(Gravity.END);
                            secondCategoryId = expandlistdata.get(groupPosition).children.list.get(childPosition).id;
                            gotoResult();
                        }
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络", Toast.LENGTH_LONG);
                }

                return true;
            }
        });
    }

    private void gotoResult() {
        // Sends the two filters to InformationListActivity; an empty string means no filter at
        // that level, and secondCategoryId is null until a second-level choice is made.
        Intent intent = new Intent(context, InformationListActivity.class);
        intent.putExtra("categoryId", firstCategoryId);
        intent.putExtra("secondCategoryId", secondCategoryId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cutting the handler's link first means messages still queued, such as the delayed
            // course message or upload results, are ignored after destruction.
            handler.context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageType == 1 && UrlHelper.netSchoolId == 0) {
            context.unregisterReceiver(receiver);
        }
        // The WebView is destroyed and its field set to null.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

    }

    /**
     * 下载页面源码并保存到本地
     */
    private void saveHomePageHtml(String pageUrl, String dirPath, String fileName) {
        // Downloads a page to dirPath/fileName, overwriting any existing file: 6 second connect
        // timeout, any status other than 200 raises an exception, and gzip bodies are unzipped
        // based on Content-Encoding. Every failure is caught and only printed, so the caller
        // cannot tell whether a file was written.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
            connection.setConnectTimeout(6000);
            if (connection.getResponseCode() != 200) {
                throw new RuntimeException("请求url失败");
            }
            InputStream inputStream;
            if (connection.getContentEncoding() != null && connection.getContentEncoding().contains("gzip")) {
                inputStream = new GZIPInputStream(connection.getInputStream());
            } else {
                inputStream = connection.getInputStream();
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(new File(dirPath + "/" + fileName));
            try {
                byte[] buffer = new byte[5120];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } finally {
                outputStream.close();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the home page source for initData. The two flags record whether a saved copy is
     * already on screen and whether the user asked for the refresh; together they decide whether a
     * failure is reported.
     */
    class DownHtmlRunnable implements Runnable {
        boolean loadFromLocalSuccess;
        boolean isUserRefreshPage;

        DownHtmlRunnable(boolean fromLocal, boolean userRefresh) {
            loadFromLocalSuccess = fromLocal;
            isUserRefreshPage = userRefresh;
        }

        @Override
        public void run() {
            // Offline or an empty response skips the save and goes to the failure check below.
            if (UIUtils.isNetworkAvailable()) {
                long startTime = System.currentTimeMillis();
                String html = HttpHelper.doCookieGet(appContext, webUrl);
                if (!TextUtils.isEmpty(html)) {
                    float requestTime = (System.currentTimeMillis() - startTime) / 1000f;
                    // Slow means below 5120 bytes per second: 51200 bytes in 12 seconds is slow
                    // (the limit is 10 seconds), and the same bytes in 8 seconds are not.
                    boolean isSlowSpeed = (requestTime > html.getBytes().length / 5120f);
                    AppLog.d("DownHtmlRunnable", "pageType = " + pageType + ",requestTime = " + requestTime + ",dataLength = " + html.getBytes().length + ",isSlowSpeed = " + isSlowSpeed);
                    // The download replaces the saved copy unless it was slow while a saved copy
                    // is already shown; in that case the copy on screen is kept and nothing new is
                    // saved.
                    if (!loadFromLocalSuccess || !isSlowSpeed) {
                        HttpUtil.saveSourceCode(appContext, pageType, html);
                        handler.sendEmptyMessage(DOWN_PAGE_SUCCESS);
                        return;
                    }
                }
            }
            // A failure is reported only on a user refresh or when nothing local was shown;
            // otherwise it stays silent because the saved page is already visible.
            if (isUserRefreshPage || !loadFromLocalSuccess) {
                handler.sendEmptyMessage(DOWN_PAGE_FAIL);
            }
        }
    }

    /**
     * A refresh that shows the saved copy first, used after REFRESH_WAP_RESULT_CODE.
     */
    public void refreshData() {
        initData(false);
    }

    public void updPhoto(String imageUrl, int type) {
        // Type 1 (avatar), 2 (cover) and 3 (share card) pick the event fired into the page. It is
        // called from the upload thread, and the handler moves the work to the main thread.
        Message msg = Message.obtain();
        switch (type) {
            case 1:
                msg.what = UPDATE_USER_AVATAR; //用户修改头像
                break;
            case 2:
                msg.what = UPDATE_ABLE_CICLE;
                break;
            case 3:
                msg.what = UPDATE_SHARE_CARD;
                break;
        }
        msg.obj = imageUrl;
        handler.sendMessage(msg);
    }

    private Bitmap photo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REFRESH_WAP_REQUEST_CODE && resultCode == REFRESH_WAP_RESULT_CODE) { //刷新wap页面
                if (UIUtils.isNetworkAvailable()) {
                    refreshData();
                } else {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                }
                return;
            }
            //以下两组返回均进入裁切操作，最后一组处理裁切结果
            if (requestCode == UploadPhotoUtils.TAKE_PHOTO_HEAD || requestCode == UploadPhotoUtils.TAKE_PHOTO_ABLECIRCLE || requestCode == UploadPhotoUtils.TAKE_PHOTO_CARD) {  //裁切临时文件中的图片
                if (resultCode == Activity.RESULT_OK) {
                    onResumeNeedRefresh = false;
                    // Without a stored temp file, the camera result is assumed to be temp.jpg in
                    // external storage.
                    if (UploadPhotoUtils.temp == null)
                        UploadPhotoUtils.temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                    int cropType = -1;
                    switch (requestCode) {
                        case UploadPhotoUtils.TAKE_PHOTO_HEAD:
                            cropType = UploadPhotoUtils.CROP_PHOTO_HEAD;
                            break;
                        case UploadPhotoUtils.TAKE_PHOTO_ABLECIRCLE:
                            cropType = UploadPhotoUtils.CROP_PHOTO_ABLECIRCLE;
                            break;
                        case UploadPhotoUtils.TAKE_PHOTO_CARD:
                            cropType = UploadPhotoUtils.CROP_PHOTO_CARD;
                            break;
                    }
                    // A crop type stays -1 only for request codes outside the three listed, which
                    // restores onResumeNeedRefresh and starts no crop.
                    if (cropType == -1) {
                        onResumeNeedRefresh = true;
                    } else {
                        UploadPhotoUtils.cropImageUri(getActivity(), Uri.fromFile(UploadPhotoUtils.temp), cropType);
                    }
                } else {
                    onResumeNeedRefresh = true;
                }

            } else if (requestCode == UploadPhotoUtils.ALBUM_PHOTO_HEAD || requestCode == UploadPhotoUtils.ALBUM_PHOTO_ABLECIRCLE || requestCode == UploadPhotoUtils.ALBUM_PHOTO_CARD) {  //裁切返回的uri中的图片
                if (resultCode == Activity.RESULT_OK) {
                    onResumeNeedRefresh = false;
                    int cropType = -1;
                    Uri tempUri = data.getData();
                    switch (requestCode) {
                        case UploadPhotoUtils.ALBUM_PHOTO_HEAD:
                            cropType = UploadPhotoUtils.CROP_PHOTO_HEAD;
                            break;
                        case UploadPhotoUtils.ALBUM_PHOTO_ABLECIRCLE:
                            cropType = UploadPhotoUtils.CROP_PHOTO_ABLECIRCLE;
                            break;
                        case UploadPhotoUtils.ALBUM_PHOTO_CARD:
                            cropType = UploadPhotoUtils.CROP_PHOTO_CARD;
                            break;
                    }
                    if (cropType == -1) {
                        onResumeNeedRefresh = true;
                    } else {
                        UploadPhotoUtils.cropImageUri(getActivity(), tempUri, cropType);
                    }
                } else {
                    onResumeNeedRefresh = true;
                }

            } else if (requestCode == UploadPhotoUtils.CROP_PHOTO_HEAD || requestCode == UploadPhotoUtils.CROP_PHOTO_ABLECIRCLE || requestCode == UploadPhotoUtils.CROP_PHOTO_CARD) {  //裁切完成
                // -1 is Activity.RESULT_OK, so any other result, including a cancelled crop, ends
                // the flow.
                if (resultCode != -1) {
                    onResumeNeedRefresh = true;
                } else {

                    String fileName = "";
                    if (requestCode == UploadPhotoUtils.CROP_PHOTO_HEAD) {
                        fileName = UploadPhotoUtils.headFileName;
                    } else if (requestCode == UploadPhotoUtils.CROP_PHOTO_CARD) {
                        fileName = UploadPhotoUtils.ableCircleFileName;
                    } else {
                        fileName = UploadPhotoUtils.shareCardFileName;
                    }
                    // The upload file defaults to the app's external pictures folder under the
                    // file name chosen above.
                    if (UploadPhotoUtils.uploadPhotoPath == null) {
                        UploadPhotoUtils.uploadPhotoPath = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + fileName);
                    }
                    File file = UploadPhotoUtils.uploadPhotoPath;
                    // The cropped file is scaled with 650 and written back with 80 through
                    // FileUtils, then scaled again with 220 into photo; the upload sends the file
                    // at uploadPhotoPath.
                    photo = BitmapFactory.decodeFile(file.getAbsolutePath());
                    photo = UploadPhotoUtils.setImageSize(photo, 650);
                    if (UploadPhotoUtils.fileUtils == null) {
                        UploadPhotoUtils.fileUtils = new FileUtils(getActivity());
                    }
                    UploadPhotoUtils.fileUtils.writeImage(photo, fileName, 80);
                    photo = UploadPhotoUtils.setImageSize(photo, 220);
                    // The camera temp file is deleted and its reference cleared so the next camera
                    // shot starts fresh.
                    if (UploadPhotoUtils.temp != null && UploadPhotoUtils.temp.exists()) {
                        UploadPhotoUtils.fileUtils.deleteFile(UploadPhotoUtils.temp.getAbsolutePath());
                        UploadPhotoUtils.temp = null;
                    }

                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络后，再尝试上传头像", Toast.LENGTH_LONG);
                        return;
                    }
                    // The endpoint follows the crop type; an empty URL means there is nothing to
                    // upload.
                    String url = "";
                    if (requestCode == UploadPhotoUtils.CROP_PHOTO_HEAD) {
                        url = UrlHelper.uploadHeadUrl;
                    } else if (requestCode == UploadPhotoUtils.CROP_PHOTO_ABLECIRCLE) {
                        url = UrlHelper.uploadThemeBgUrl;
                    } else if (requestCode == UploadPhotoUtils.CROP_PHOTO_CARD) {  //能力圈分享卡
                        url = UrlHelper.accountshareUrl;
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    DialogUtils.loading(context);
                    final String finalUrl = url;
                    // Uploads on a pool thread. On success with a photoPath the page is updated
                    // through updPhoto, and an avatar also updates the stored user info and the IM
                    // profile icon; a failure posts the server message or a default text.
                    ThreadPoolUtil.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String result = UploadUtil.uploadFile(appContext, UploadPhotoUtils.uploadPhotoPath, "photo", finalUrl);
                                JSONObject jsonObject = new JSONObject(result);
                                boolean success = jsonObject.optBoolean("success");
                                if (success) {
                                    String photoPath = jsonObject.optString("photoPath");
                                    if (!TextUtils.isEmpty(photoPath)) {
                                        if (finalUrl.equals(UrlHelper.uploadHeadUrl)) {
                                            appContext.getUserInfo().setProfilePhoto(photoPath);
                                            updPhoto(photoPath, 1);
                                            IM.getInstance().updateHeadIcon(appContext.getUserInfo().getAccountId(), photoPath, appContext.getUserInfo().getScreenName());//更新头像
                                        } else if (finalUrl.equals(UrlHelper.uploadThemeBgUrl)) {
                                            updPhoto(photoPath, 2);
                                        } else if (finalUrl.equals(UrlHelper.accountshareUrl)) {  //能力圈分享卡
                                            updPhoto(photoPath, 3);
                                        }
                                    }
                                } else {
                                    Message msg = Message.obtain();
                                    msg.what = UPLOAD_PHOTO_FAIL;
                                    msg.obj = TextUtils.isEmpty(jsonObject.optString("message")) ? "上传图片失败" : jsonObject.optString("message");
                                    handler.sendMessage(msg);
                                }
                                onResumeNeedRefresh = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResumeNeedRefresh = true;
                                Message msg = Message.obtain();
                                msg.what = UPLOAD_PHOTO_FAIL;
                                msg.obj = "上传图片失败";
                                handler.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            onResumeNeedRefresh = true;
            e.printStackTrace();
        }

    }

}
