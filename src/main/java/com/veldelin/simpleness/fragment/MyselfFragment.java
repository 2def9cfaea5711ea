/*
 * Runs the account page: a native header with the user name and head photo, a row of shortcut
 * entries, and a WebView that loads a server page built for the current school. After each page
 * finishes, injected JavaScript sends the page HTML and three hidden input values back through
 * JSInterface, whose calls arrive on the WebView's JavaScript bridge thread and reach the UI
 * through MyselfFragmentHandler messages. Receivers registered on the application context redraw
 * the header after a user-info refresh or logout, and flag a school switch so the next onResume
 * reloads the page. A new head photo goes through EasyPhotos, the system crop activity, a resize
 * and local write, then a background upload whose outcome comes back as message 21 or 22.
 */
package com.veldelin.simpleness.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CaptureActivity;
import com.veldelin.simpleness.activity.CollectActivity;
import com.veldelin.simpleness.activity.DownloadActivity;
import com.veldelin.simpleness.activity.InviteToGetPointsActivity;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.activity.StudyRecordActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.UpdateUserDetailedInfoService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.EnvirUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.GlideEngine;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.UploadUtil;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.im.utils.SpUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的 页面
 */
public class MyselfFragment extends Fragment implements View.OnClickListener {

    /**
     * Shortcut rows; initView makes this fragment their click listener, and onClick routes each by
     * view id.
     */
    private LinearLayout lne_my_collect, lne_open_course, lne_my_download, lne_invite, lne_learn_record;
    private LinearLayout lne_big_head;
    private ImageView user_head, img_scan, img_head_frame;
    private TextView txt_username;
    /**
     * File the upload thread in onActivityResult sends; reset on every head tap to portrait.jpg in
     * the external pictures dir when storage is mounted, else in the internal files dir.
     */
    private File userPhotoPath;
    /**
     * Created on each head tap and used after cropping to write the resized bitmap as
     * portrait.jpg.
     */
    private FileUtils fileUtils;
    private File temp;

    /**
     * Uri of the picked photo, kept between the pick result and the crop result because the crop
     * writes back into it and PHOTORESOULT reopens it.
     */
    private Uri photoUri;

    // 申请相机权限的requestCode
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 4;

    private final static String TAG = "MySelfFragment";
    private AppContext appContext;
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * PHOTOHRAPH and PHOTOZOOM are handed to EasyPhotos for camera and album, PHOTORESOULT to the
     * crop activity; onActivityResult branches on them.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果

    /**
     * Bitmap decoded from the crop and possibly shrunk to 640; handler message 21 shows it once
     * the upload succeeds.
     */
    private Bitmap photo;
    private WebView webView;
    private int width;
    private int height;
    private TextView tips_webView;
    private JSInterface jsInterface;
    private ImageView extraInfoImage;
    private TextView extraInfoText;
    private RelativeLayout extraInfoLayout;
    /**
     * Set by onReceivedError so the progress callback keeps the WebView hidden behind the retry
     * tip; cleared again at the next 100% progress.
     */
    private boolean isWebError = false;
    /**
     * Makes the 100% progress branch run once per load on KitKat and later; the retry tap clears
     * it.
     */
    private boolean isProgressComplete = false;
    /**
     * Set by the school-switch broadcast and cleared by loadWapData; onResume reloads the page
     * only while it is true.
     */
    private boolean isRefeshOrgReceiver = false;

    private MyselfFragmentHandler mHandler;

    /**
     * Message sent by JSInterface.getExtraInfo; messages 21 and 22 carry the upload outcome.
     */
    private static final int GET_EXTRA_INFO_SUCCESS = 10003;

    private String webUrl;
    /**
     * Copied from jsInterface.extraLink by the handler and opened in WebActivity when the extra
     * layout is tapped.
     */
    private String extraInfoLink;
    private RefreshMyselfFragmentReceiver refreshMyselfFragmentReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself, container, false);
        appContext = (AppContext) getActivity().getApplication();
        // The handler must exist before initView, because initWebview passes it into JSInterface.
        mHandler = new MyselfFragmentHandler(this);
        refreshMyselfFragmentReceiver = new RefreshMyselfFragmentReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.veldelin.netSchool.userDetailedInfoRefresh");
        intent.addAction("com.veldelin.netSchool.logout");
        // Registered on the application context, not the activity, so it stays active until
        // onDestroy unregisters it.
        appContext.registerReceiver(refreshMyselfFragmentReceiver, intent);
        // initView also sets up the WebView and starts the first page load, so a network request
        // begins here.
        initView(view);
        initData();
        registerRefreshOrg();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These three steps share one try: if the Glide clear throws, the receiver stays
        // registered and the handler keeps its fragment.
        try {
            Glide.with(MyselfFragment.this).clear(extraInfoImage);
            appContext.unregisterReceiver(refreshMyselfFragmentReceiver);
            // With context null, handleMessage drops every later message, such as an upload result
            // or JS callback arriving after the view is gone.
            mHandler.context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept in its own try because unregistering a receiver that is not registered throws
            // IllegalArgumentException, which is ignored here.
            appContext.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get neither the info refresh nor a reload; a reload also needs a
        // pending school switch and a network.
        if (appContext.isLogin()) {
            updateUserInfoAndUI();
            if (isRefeshOrgReceiver) {
                if (UIUtils.isNetworkAvailable()) {
                    loadWapData();
                }
            }
        }
        // Counts a page view only when MainActivity's current tab is this fragment;
        // onHiddenChanged counts the tab being shown again without a resume.
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentFragment() instanceof MyselfFragment) {
                StatisticsPVAndUVUtil.getInstance(getActivity()).statisticPVAndUV("accountCenter");
            }
        }
    }

    private void updateUserInfoAndUI() {
        if (appContext.isLogin()) {
            if (UIUtils.isNetworkAvailable()) {
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The service-running check runs on the pool thread, and the service
                        // starts only when not already running, so repeated resumes do not stack
                        // starts.
                        if (!UIUtils.isServiceRunning(appContext, UpdateUserDetailedInfoService.class.getName())) {
                            //启动服务用于获取用户信息
                            Intent userInfoIntent = new Intent(appContext, UpdateUserDetailedInfoService.class);
                            ServiceUtils.instance.startService(appContext, userInfoIntent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatisticsPVAndUVUtil.getInstance(getActivity()).statisticPVAndUV("accountCenter");
        }
    }

    private void initWebview() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed http content inside an https page loads in
            // compatibility mode instead of being blocked outright.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setUserAgentString(HttpHelper.getUserAgent(getActivity()));
        settings.setSaveFormData(true);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        // The object is exposed to page scripts as window.jsInterface, the name the javascript:
        // URLs in onPageFinished call.
        jsInterface = new JSInterface(mHandler);
        webView.addJavascriptInterface(jsInterface, "jsInterface");

        settings.setGeolocationEnabled(true);

        settings.setDatabaseEnabled(true);
        // Web database files go in the app-private directory named database.
        final String databasePath = getActivity().getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);

        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress 100 can be reported more than once per load; the flag lets only the
                // first report switch views, and only on KitKat and later is it set, so older
                // versions handle every report.
                if (progress == 100 && isProgressComplete == false) {
                    if (!isWebError) {
                        webView.setVisibility(View.VISIBLE);
                        tips_webView.setVisibility(View.GONE);
                    }
                    isWebError = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        isProgressComplete = true;
                    }
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate problem instead of proceeding past
                // it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the page and shows a tappable tip; the tap is handled by the tips_webView
                // case in onClick, which reloads.
                isWebError = true;
                webView.setVisibility(View.GONE);
                tips_webView.setVisibility(View.VISIBLE);
                tips_webView.setText("加载失败，点击重新加载");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are forwarded to the older callback, so a failed image
                // or script does not replace the whole page with the error tip.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // WebFragmentUtils maps the tapped URL; an empty result makes the WebView drop the
                // navigation entirely.
                String finalUrl = WebFragmentUtils.fragmentJump(0, getActivity(), url, -1, -1);
                if (TextUtils.isEmpty(finalUrl)) {
                    return true;
                }
                // When online, webUrl records the mapped URL and the default result lets the
                // WebView continue; offline, a toast appears and navigation is blocked.
                if (UIUtils.isNetworkAvailable()) {
                    webUrl = finalUrl;
                    return super.shouldOverrideUrlLoading(view, finalUrl);
                } else {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Two scripts run after every page: the first sends the whole HTML to
                    // showSource for the login check, the second reads the three hidden inputs and
                    // passes them to getExtraInfo.
                    webView.loadUrl("javascript:window.jsInterface.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                    webView.loadUrl("javascript:window.jsInterface.getExtraInfo("
                            + getParameterString("extraLink")
                            + "," + getParameterString("extraLinkIcon")
                            + "," + getParameterString("extraLinkText") + ");");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getParameterString(String key) {
        // For key extraLink this yields the value of the element with id extraLink, or an empty
        // string when no such element exists.
        return "(document.getElementById('" + key + "')?document.getElementById('" + key + "').value:'')";
    }

    private void loadWapData() {
        // The WebView stays hidden behind the tip until progress reaches 100, so a half-drawn page
        // is never shown.
        webView.setVisibility(View.GONE);
        tips_webView.setVisibility(View.VISIBLE);
        // Cookies are synced into the WebView before the request so it goes out with them.
        appContext.syncWebViewCookies();
        // The URL is built from the app version name and the stored netschoolId, which defaults to
        // an empty string.
        String myselfUrl = UrlHelper.mySelfWap(EnvirUtils.getAppVersionName(getActivity()), SpUtils.getInstance(getActivity()).get("netschoolId", ""));
        webUrl = myselfUrl;
        webView.loadUrl(myselfUrl);
        // Clearing the flag consumes a pending school switch, so the next onResume does not reload
        // again.
        isRefeshOrgReceiver = false;
    }

    private void registerRefreshOrg() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldelin.netSchool.switch.org.receiver");
        // Also on the application context; the second try in onDestroy unregisters it.
        appContext.registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.veldelin.netSchool.switch.org.receiver".equals(action)) {
                // Only a flag is set; the reload itself waits for onResume, when the fragment is
                // visible again.
                isRefeshOrgReceiver = true;
            }
        }
    };

    private void initView(View view) {
        webView = view.findViewById(com.umeng.R.id.webView);
        tips_webView = view.findViewById(R.id.tips_webView);
        tips_webView.setOnClickListener(this);
        // initWebview must run before loadWapData so settings, the JS interface and both clients
        // are in place for the first load.
        initWebview();
        loadWapData();
        lne_big_head = view.findViewById(R.id.lne_big_head);

        img_head_frame = view.findViewById(R.id.img_head_frame);
        user_head = view.findViewById(R.id.user_head);
        user_head.setOnClickListener(this);
        txt_username = view.findViewById(R.id.txt_username);

        // The name is set here for logged-in users and then again by initData, which also handles
        // the guest and logged-out cases.
        if (appContext.isLogin()) {
            txt_username.setText(appContext.getUserInfo().getScreenName());
            txt_username.setOnClickListener(this);
        }
        lne_my_collect = view.findViewById(R.id.lne_my_collect);
        lne_my_collect.setOnClickListener(this);
        lne_open_course = view.findViewById(R.id.lne_open_course);
        lne_open_course.setOnClickListener(this);
        lne_my_download = view.findViewById(R.id.lne_my_download);
        lne_my_download.setOnClickListener(this);
        lne_invite = view.findViewById(R.id.lne_invite);
        lne_invite.setOnClickListener(this);
        // A positive netSchoolId hides the invite row.
        if (UrlHelper.netSchoolId > 0) {
            lne_invite.setVisibility(View.GONE);
        }
        img_scan = view.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(this);

        lne_learn_record = view.findViewById(R.id.lne_learn_record);
        lne_learn_record.setOnClickListener(this);

        extraInfoLayout = view.findViewById(R.id.extraInfoLayout);
        extraInfoImage = view.findViewById(R.id.extraInfoImage);
        extraInfoText = view.findViewById(R.id.extraInfoText);
        // The same check hides the extra layout, though showExtraInfoButton can make it visible
        // again if a page supplies an extra link.
        if (UrlHelper.netSchoolId > 0) {
            extraInfoLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The user name "guest", compared ignoring case, is treated like a logged-out user:
        // the header reads 未登录 with the default head, as after a logout.
        if (appContext.isLogin() && !"guest".equalsIgnoreCase(appContext.getUserInfo().getUserName())) {
            txt_username.setText(appContext.getUserInfo().getScreenName());
            txt_username.setOnClickListener(this);
            // Passing null makes setUserPhoto load the stored photo URL through Glide instead of
            // showing a bitmap.
            setUserPhoto(null);
        } else {
            txt_username.setText("未登录");
            // Removing the listener keeps the 未登录 label from opening the screen-name edit page.
            txt_username.setOnClickListener(null);
            user_head.setImageResource(R.drawable.default_head);
        }
    }

    static class MyselfFragmentHandler extends Handler {
        private WeakReference<MyselfFragment> mOuter;
        /**
         * handleMessage reads only this field, a direct reference taken at construction; onDestroy
         * sets it to null to stop all handling.
         */
        private MyselfFragment context;

        MyselfFragmentHandler(MyselfFragment context) {
            this.mOuter = new WeakReference<>(context);
            this.context = this.mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }
            switch (msg.what) {
                // Message 21 follows a successful upload: the new bitmap is shown and the loading
                // dialog closed; 22 closes the dialog and reports failure.
                case 21:
                    context.setUserPhoto(context.photo);
                    DialogUtils.dismissLoading();
                    break;
                case 22:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(context.appContext, "头像上传失败，请检查网络后，再尝试上传头像", Toast.LENGTH_LONG);
                    break;
                case GET_EXTRA_INFO_SUCCESS:
                    // A non-empty link shows the button, otherwise it is hidden.
                    if (!TextUtils.isEmpty(context.jsInterface.extraLink)) {
                        context.extraInfoLink = context.jsInterface.extraLink;
                        context.showExtraInfoButton();
                    } else {
                        context.hideExtraInfoButton();
                    }
                    // The fields are reset after every message so one page's values never carry
                    // over: if page A gave a link and page B gives none, B's message finds an
                    // empty link and hides the button.
                    context.jsInterface.extraLink = "";
                    context.jsInterface.extraLinkIcon = "";
                    context.jsInterface.extraLinkText = "";
                    break;
            }
        }
    }

    private class RefreshMyselfFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action is ignored; both known actions re-run initData to redraw the name and
            // head photo.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.veldelin.netSchool.userDetailedInfoRefresh":
                case "com.veldelin.netSchool.logout":
                    initData();
                    break;
            }
        }
    }

    /**
     * Its fields are written by getExtraInfo on the JavaScript bridge thread and read, then reset,
     * by the handler on the main thread.
     */
    class JSInterface {
        private Handler handler;
        String extraLink;
        String extraLinkIcon;
        String extraLinkText;

        public JSInterface(Handler handler) {
            this.handler = handler;
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Page HTML containing 请登录 is treated as an expired login: all activities are cleared,
            // the app logs out, a toast shows and LoginActivity opens with isShown false.
            if (html.contains("请登录")) {
                ExitAppUtils.getInstance().clearAllActivity();
                appContext.logout();
                ToastUtils.makeErrorToast(appContext, "登录信息失效，请重新登录", Toast.LENGTH_LONG);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isShown", false);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void getExtraInfo(String extraLink, String extraLinkIcon, String extraLinkText) {
            AppLog.d("getExtraInfo", "extraLink = " + extraLink + ",extraLinkIcon = " + extraLinkIcon + ",extraLinkText = " + extraLinkText);
            // A link is stored only together with an icon or text, and the icon wins: link a, icon
            // i, text t stores a and i only; link a with empty icon and text stores nothing.
            if (!TextUtils.isEmpty(extraLink)) {
                if (!TextUtils.isEmpty(extraLinkIcon)) {
                    this.extraLink = extraLink;
                    this.extraLinkIcon = extraLinkIcon;
                } else if (!TextUtils.isEmpty(extraLinkText)) {
                    this.extraLink = extraLink;
                    this.extraLinkText = extraLinkText;
                }
            }
            // The message is sent even when nothing was stored, so the handler sees an empty link
            // and hides the button.
            handler.sendEmptyMessage(GET_EXTRA_INFO_SUCCESS);
        }

    }

    private void showExtraInfoButton() {
        // Does nothing when the layout is already visible, so a later page's values do not replace
        // a shown icon or text.
        if (extraInfoLayout.getVisibility() != View.VISIBLE) {
            extraInfoLayout.setVisibility(View.VISIBLE);
            // An icon URL takes precedence and is loaded by Glide; otherwise the text is shown.
            if (!TextUtils.isEmpty(jsInterface.extraLinkIcon)) {
                extraInfoImage.setVisibility(View.VISIBLE);
                extraInfoText.setVisibility(View.GONE);
                Glide.with(MyselfFragment.this).load(jsInterface.extraLinkIcon).dontAnimate().into(extraInfoImage);
            } else {
                extraInfoImage.setVisibility(View.GONE);
                extraInfoText.setText(jsInterface.extraLinkText);
                extraInfoText.setVisibility(View.VISIBLE);
            }
            extraInfoLayout.setOnClickListener(this);
        }
    }

    private void hideExtraInfoButton() {
        // Mirrors showExtraInfoButton: acts only when not already gone, and drops the click
        // listener so the hidden layout cannot open a link.
        if (extraInfoLayout.getVisibility() != View.GONE) {
            extraInfoLayout.setVisibility(View.GONE);
            extraInfoText.setVisibility(View.GONE);
            extraInfoImage.setVisibility(View.GONE);
            extraInfoLayout.setOnClickListener(null);
        }
    }

    private void jumpDownload() {
        //下载前先检测是否登录
        if (appContext.isLogin()) {
            // Outside MainActivity, or when logged out, the tap does nothing.
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.downloadPosition != -1) {
                    //有底部下载栏时切换到下载栏
                    mainActivity.clickDownloadTab();
                } else {
                    //否则打开下载页面
                    startActivity(new Intent(getActivity(), DownloadActivity.class));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                openActivity(CaptureActivity.class, "");
                break;
            case R.id.lne_my_collect:
                openActivity(CollectActivity.class, "");
                break;
            case R.id.user_head:
                //如果有SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The upload later reads this file.
                    userPhotoPath = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/portrait.jpg");
                } else {
                    userPhotoPath = new File(getActivity().getFilesDir(), "/portrait.jpg");
                }

                fileUtils = new FileUtils(getActivity());
                // Item 0 opens the album with PHOTOZOOM, item 1 the camera with PHOTOHRAPH;
                // onActivityResult treats both codes alike.
                String[] items = new String[]{"从相册选择", "拍照上传"};
                new AlertDialog.Builder(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            protected Object clone() throws CloneNotSupportedException {
                                return super.clone();
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance())
                                            .start(PHOTOZOOM);
                                } else if (which == 1) {
                                    EasyPhotos.createCamera(getActivity())
                                            .setFileProviderAuthority("com.veldelin.cus.qiyijy.glideFileProvider")
                                            .start(PHOTOHRAPH);
                                }
                            }
                        }).show();


                break;
            case R.id.lne_open_course:
                openActivity(MyCourseActivity.class, "");
                break;
            case R.id.lne_my_download:
                // The request is made on the activity with code 2001; jumpDownload runs only when
                // permission is already granted at tap time.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001);
                } else {
                    jumpDownload();
                }
                break;
            case R.id.lne_invite:
                openActivity(InviteToGetPointsActivity.class, "");
                break;
            case R.id.lne_learn_record:
                openActivity(StudyRecordActivity.class, "");
                break;
            case R.id.txt_username:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("pageType", 0);
                // The name opens WebActivity on the screen-name edit page.
                intent.putExtra("webUrl", UrlHelper.modifyScreenUrl);
                startActivity(intent);
                break;
            case R.id.extraInfoLayout:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("pageType", 0);
                intent.putExtra("webUrl", extraInfoLink);
                startActivity(intent);
                break;
            case R.id.tips_webView:
                // Clearing the flag lets the next 100% progress reveal the WebView again.
                isProgressComplete = false;
                tips_webView.setText("正在加载...");
                loadWapData();
                break;
            default:
                break;
        }
    }

    private void openActivity(Class classObj, String process) {

        // The network is checked first: offline shows a toast, while online but logged out
        // silently does nothing.
        if (UIUtils.isNetworkAvailable()) {
            if (appContext.isLogin()) {
                Intent calcus = new Intent(getActivity(), classObj);
                startActivity(calcus);
            }
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // An empty grant array, as with a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), CaptureActivity.class));
            } else {
                ToastUtils.makeToast(appContext, "请打开相机权限", Toast.LENGTH_LONG);
            }
        }
    }

    private void photoClip(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Nougat the uri is a FileProvider content uri, so the crop app needs read and
            // write grants to use it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("corp", "true");
        // Equal aspect values ask for a square crop.
        intent.putExtra("aspectY", 1);
        intent.putExtra("aspectX", 1);
        // Output is the input uri, so the crop overwrites the picked file and PHOTORESOULT reopens
        // photoUri to read it.
        intent.putExtra("output", uri);
        getActivity().startActivityForResult(intent, PHOTORESOULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip all handling and go straight to super.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PHOTOHRAPH || requestCode == PHOTOZOOM) {
                // Only the first EasyPhotos path is used; a missing or empty list ends handling
                // with no crop.
                ArrayList<String> photos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                File resultFile = null;
                if (photos == null || photos.size() == 0) {
                    return;
                }
                // Both branches build the same file; they differ only in uri form, a content uri
                // from Nougat and a plain file uri before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultFile = new File(photos.get(0));
                    photoUri = FileProvider.getUriForFile(appContext, "com.veldelin.cus.qiyijy.fileProvider", resultFile);
                } else {
                    resultFile = new File(photos.get(0));
                    photoUri = Uri.fromFile(resultFile);
                }
                photoClip(photoUri);
                return;
            } else if (requestCode == PHOTORESOULT) {
                try {
                    InputStream photoStream = getActivity().getContentResolver().openInputStream(photoUri);
                    try {
                        // The stream is closed in finally even when decoding fails; a null bitmap
                        // makes the width check throw, and the outer catch shows the failure
                        // toast.
                        photo = BitmapFactory.decodeStream(photoStream);
                    } finally {
                        if (photoStream != null) {
                            photoStream.close();
                        }
                    }
                    // Example: a 1000x800 crop is cut to a centered 640x640 by setImageSize; a
                    // 600x600 crop is kept as is.
                    if (photo.getWidth() >= 640) {
                        photo = setImageSize(photo, 640);
                    }
                    // Written at JPEG quality 80 before the network check, so the file exists even
                    // when the upload is skipped.
                    fileUtils.writeImage(photo, "portrait.jpg", 80);

                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络后，再尝试上传头像", Toast.LENGTH_LONG);
                        return;
                    }
                    DialogUtils.loading(getActivity(), "上传中...");
                    ThreadPoolUtil.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Success needs both success true and a non-empty photoPath; then
                                // the path is stored and 21 sent, while every other outcome,
                                // including a thrown exception, sends 22.
                                String result = UploadUtil.uploadFile(appContext, userPhotoPath, "photo",
                                        UrlHelper.uploadHeadUrl);
                                AppLog.d(TAG, "上传头像返回的json=" + result);
                                JSONObject jObject = new JSONObject(result);
                                boolean isSuccess = jObject.optBoolean("success");
                                if (isSuccess) {
                                    String photoPath = jObject.optString("photoPath");
                                    if (!TextUtils.isEmpty(photoPath)) {
                                        appContext.getUserInfo().setProfilePhoto(photoPath);
                                        mHandler.sendEmptyMessage(21);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHandler.sendEmptyMessage(22);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeErrorToast(appContext, "头像处理失败，请重新选择图片", Toast.LENGTH_LONG);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void setUserPhoto(Bitmap bitmap) {
        // An empty stored photo path shows the default head even when a bitmap is passed.
        if (!TextUtils.isEmpty(appContext.getUserInfo().getProfilePhoto())) {
            if (bitmap != null) {
                user_head.setImageBitmap(bitmap);
            } else {
                // Glide shows the default head while loading and on failure.
                Glide.with(MyselfFragment.this)
                        .load(appContext.getUserInfo().getProfilePhoto())
                        .placeholder(R.drawable.default_head)
                        .error(R.drawable.default_head)
                        .dontAnimate()
                        .into(user_head);
            }
        } else {
            user_head.setImageResource(R.drawable.default_head);
        }
    }

    private Bitmap setImageSize(Bitmap bitmap, int size) {
        Bitmap newBitmap = null;
        // Example with size 640: 1000x800 becomes 640x640, 1000x500 becomes 1000x640, 500x1000
        // becomes 640x1000; any side exactly 640, as in 640x900, falls to the last branch and
        // returns the bitmap unchanged.
        if (bitmap.getWidth() > size && bitmap.getHeight() > size) {
            newBitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size);
        } else if (bitmap.getWidth() > size && bitmap.getHeight() < size) {
            newBitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), size);
        } else if (bitmap.getWidth() < size && bitmap.getHeight() > size) {
            newBitmap = ThumbnailUtils.extractThumbnail(bitmap, size, bitmap.getHeight());
        } else {
            newBitmap = bitmap;
        }

        return newBitmap;
    }

}
