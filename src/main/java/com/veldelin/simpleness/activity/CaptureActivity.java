/*
 * Runs a portrait QR-code scanner screen. A SurfaceView preview triggers camera start-up, a
 * CaptureActivityHandler decodes frames, and handleDecode passes each result to onDecodeResult,
 * which routes it by content. URL results start an organization switch, open a WebActivity, or
 * show a toast. Other non-empty results are Base64-decoded and, when they hold login-token
 * markers, lead to a confirm-login or login screen. Network work runs on ThreadPoolUtil threads,
 * and each outcome is posted as a numbered message to CaptureActivityMessageHandler, which acts on
 * the main thread. The organization switch is a chain: message 66 with an OrganizationInfo, then
 * requestPerfectData, message 9, isJumpToPerfectInfo, and finally either PerfectInfoActivity or
 * message 69.
 */
package com.veldelin.simpleness.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.OrganizationInfo;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.entity.QrLoginEntity;
import com.veldelin.simpleness.entity.QrLoginResultEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadIcoService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.CameraUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.im.utils.SpUtils;
import com.zxing.BeepManager;
import com.zxing.CaptureActivityHandler;
import com.zxing.DecodeFormatManager;
import com.zxing.InactivityTimer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread.
 * 在扫码识别之后所经过的流程：
 * 1.通过二维码，的到机构id
 * 2.通过机构id和账号id获取完善资料信息
 *
 * 如果有完善资料的信息，就跳转到完善资料界面，否则直接切换机构
 */
public final class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    /**
     * Passed to requestPermissions in checkPermission and matched again in
     * onRequestPermissionsResult. Both uses must agree, or a granted permission never opens the
     * camera.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 101;

    /**
     * Decoding pipeline handler. It is created in initCamera and quit and cleared in onPause, so
     * getHandler can return null while the camera is not running.
     */
    private CaptureActivityHandler activityHandler;
    /**
     * True from surfaceCreated until surfaceDestroyed. It decides whether onResume and initParams
     * open the camera at once or wait for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private SurfaceHolder surfaceHolder;
    private com.zxing.camera.CameraManager cameraManager;
    private ImageView img_close;
    /**
     * Filled on a worker thread by requestPerfectData and read on the main thread by
     * isJumpToPerfectInfo after message 9. A non-empty list sends the user to PerfectInfoActivity.
     */
    private ArrayList<PerfectInfo> perfectInfoList;
    private AppContext appContext;
    /**
     * Set by message 66 and read later by requestPerfectData, isJumpToPerfectInfo and message 69,
     * so those steps rely on message 66 having arrived first.
     */
    private OrganizationInfo organizationInfo;
    /**
     * Read from the launching intent. When true, web links that are not organization codes are
     * refused with a toast instead of opening WebActivity.
     */
    private boolean isMyOnlineSchoolActivityCome;
    /**
     * Created in onCreate. Every background task in this activity posts its result through this
     * handler.
     */
    private CaptureActivityMessageHandler handler;

    /**
     * 静态的Handler内部类
     */
    private static class CaptureActivityMessageHandler extends Handler {

        //弱引用
        private WeakReference<CaptureActivity> mOuter;
        /**
         * Strong copy of the weak reference's target, taken once in the constructor. handleMessage
         * checks only this field, and onDestroy sets it to null so later messages are dropped.
         */
        private CaptureActivity context;

        CaptureActivityMessageHandler(CaptureActivity mainActivity) {
            this.mOuter = new WeakReference<CaptureActivity>(mainActivity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }

            // Each message code maps to one outcome, and codes not listed are ignored. Every
            // branch except 9 and a successful 66 ends the scan screen with finish.
            switch (msg.what) {
                case 9:
                    context.isJumpToPerfectInfo();
                    break;
                case 67:
                    ToastUtils.makeErrorToast(context.appContext, "网络异常请重新尝试", Toast.LENGTH_LONG);
                    context.finish();
                    break;
                case 69:
                    DialogUtils.dismissLoading();
                    // Saves the scanned organization and the current account as the active
                    // selection. This path is reached only after requestPerfectData confirmed a
                    // login and message 66 set organizationInfo.
                    SpUtils.getInstance(context).put("netschoolId", String.valueOf(context.organizationInfo.getOrganizationId()));
                    SpUtils.getInstance(context).put("accountId", String.valueOf(context.appContext.getUserInfo().getAccountId()));
                    SpUtils.getInstance(context).put("companyName", context.organizationInfo.getOrganizationName());
                    SpUtils.getInstance(context).put("logoUrl", context.organizationInfo.getStartPictureUrl());
                    SpUtils.getInstance(context).put("shareLogoUrl", context.organizationInfo.getOrganizationPhoto());
                    //通知广播，切换了机构
                    context.sendBroadcast(new Intent("com.veldelin.netSchool.switch.org.receiver"));
                    // Closes the main screen through ExitAppUtils, starts the icon download
                    // service, then opens a fresh MainActivity and ends the scanner.
                    ExitAppUtils.getInstance().finishMainActivity();
                    ServiceUtils.instance.startService(context,new Intent(context, DownloadIcoService.class));//下载appico
                    Intent intent = new Intent(context,MainActivity.class);
                    context.startActivity(intent);
                    context.finish();
                    break;
                case 66:
                    // msg.obj must be an OrganizationInfo. On success the chain continues with
                    // requestPerfectData; otherwise the server's message is shown and the scanner
                    // closes.
                    context.organizationInfo = (OrganizationInfo) msg.obj;
                    if (context.organizationInfo.isSuccess()) {
                        context.requestPerfectData();
                    } else {
                        ToastUtils.makeErrorToast(context.appContext,context.organizationInfo.getMessage(),Toast.LENGTH_LONG);
                        context.finish();
                    }
                    break;
                case 100:
                    // Token sent by ToConfirmLogin, handed to ConfirmLoginActivity under the extra
                    // key Token.
                    String token = (String) msg.obj;
                    Intent confirmLoginIntent = new Intent(context, ConfirmLoginActivity.class);
                    confirmLoginIntent.putExtra("Token", token);
                    context.startActivity(confirmLoginIntent);
                    context.finish();
                    break;
                case 101:
                    // Sent by ToConfirmLogin for result code -2 with success; asks the user to
                    // refresh the code and closes the scanner.
                    ToastUtils.makeToast(context.appContext, "二维码失效,请刷新网页二维码", Toast.LENGTH_SHORT);
                    context.finish();
                    break;
                case 102:
                    // Sent by ToConfirmLogin for result codes 2 or 3; opens the login screen with
                    // gotoMain set.
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    loginIntent.putExtra("gotoMain", true);
                    context.startActivity(loginIntent);
                    context.finish();
                    break;
            }
        }
    }

    public Handler getHandler() {
        return activityHandler;
    }

    public com.zxing.camera.CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Second step of the organization switch. On a worker thread it fetches any profile fields the
     * user must complete for the scanned organization, then posts message 9 whether or not a
     * response came. A null response leaves perfectInfoList untouched, so isJumpToPerfectInfo then
     * switches directly if the list is still null.
     */
    private void requestPerfectData() {
        String netschoolId = organizationInfo == null ? "" : organizationInfo.getOrganizationId() + "";
        final String userId;
        if (appContext.isLogin()) {
            userId = appContext.getUserInfo().getAccountId() + "";
        } else {
            userId = "";
        }
        // Both an organization id and a logged-in account id are required. Otherwise nothing is
        // requested, the loading dialog is dismissed and the scan screen closes.
        if (TextUtils.isEmpty(netschoolId) || TextUtils.isEmpty(userId)) {
            DialogUtils.dismissLoading();
            finish();
            return;
        }
        final String finalNetschoolId = netschoolId;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String responseInfo = HttpHelper.doCookieGet(appContext, UrlHelper.getPerfectInfo(userId, finalNetschoolId));
                if (responseInfo != null) {
                    perfectInfoList = JsonParse.getPerfectInfo(responseInfo, false);
                }
                // Posted even when the request failed, so the flow always reaches
                // isJumpToPerfectInfo on the main thread.
                handler.sendEmptyMessage(9);
            }
        });
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        //使手机竖屏时保持常亮且不变成横屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBaseContentView(R.layout.capture_activity, true, false);
        appContext = (AppContext) getApplicationContext();
        // Starts false, so initParams installs the surface callback instead of opening the camera;
        // the camera opens once surfaceCreated fires.
        hasSurface = false;
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
        handler = new CaptureActivityMessageHandler(this);
        isMyOnlineSchoolActivityCome = getIntent().getBooleanExtra("isMyOnlineSchoolActivityCome", false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initUI must run before initParams, which starts the scan-line animation on the img_line
        // view found there.
        initUI();
        initParams();
    }

    //初始化view
    private void initUI() {
        img_close = (ImageView) findViewById(R.id.img_close);
        img_line = (ImageView) findViewById(R.id.img_line);
        img_cover = (ImageView) findViewById(R.id.img_cover);
        img_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause that kept the surface, surfaceCreated will not fire again, so the camera
        // is reopened here. Otherwise the callback is registered and the camera waits for the
        // surface.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    private ImageView img_line;
    private ImageView img_cover;

    /**
     * Sets up the scan overlay and the decode settings that initCamera uses: QR code formats only,
     * UTF-8 as the character set, and no extra hints, since decodeHints is never assigned.
     */
    private void initParams() {
        TranslateAnimation translateAnimation = null;
        //位移动画
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        // Moves the scan line from the top of its parent down half the parent's height over 2.5
        // seconds, then jumps back and repeats forever.
        translateAnimation.setDuration(2500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        img_line.startAnimation(translateAnimation);

        cameraManager = new com.zxing.camera.CameraManager(getApplication());

        // Cleared so that initCamera builds a new CaptureActivityHandler for the CameraManager
        // created above.
        activityHandler = null;

        beepManager.updatePrefs();

        decodeFormats = DecodeFormatManager.QR_CODE_FORMATS;

        characterSet = "UTF-8";

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The decode handler is quit synchronously before the beep resources and camera driver are
        // closed, so decoding stops before the camera goes away.
        if (activityHandler != null) {
            activityHandler.quitSynchronously();
            activityHandler = null;
        }
        inactivityTimer.onPause();
        if (null != beepManager) {
            beepManager.close();
        }

        if (null != cameraManager) {
            cameraManager.closeDriver();
        }
        // With no surface, the callback is still registered, so it is removed here. onResume adds
        // it back.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    //检查相机权限
    private boolean checkPermission() {
        // On Android 6.0 and later, a missing permission is requested and false is returned, which
        // leaves initCamera to onRequestPermissionsResult. On older versions CameraUtils probes
        // the camera, and a toast is shown when it cannot be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISSION_CAMERA_CODE);

                return false;
            } else {
                return true;
            }
        } else {
            if (CameraUtils.isCameraCanUse()) {

                return true;
            } else {

                ToastUtils.makeToast(appContext, "请打开相机权限", Toast.LENGTH_LONG);
                return false;
            }
        }
    }

    /**
     * A valid barcode has been found, so give an indication of
     * success and show the results.
     *
     * @param rawResult The contents of the barcode.
     */
    private void onDecodeResult(Result rawResult) {
        // Routes a decoded code by its content after URL-decoding it. Links go through
        // WebFragmentUtils.fragmentJump. A mapped URL containing getOrganizationByTwodimensional
        // with a non-empty organizationId returns early, keeping the scanner open behind a loading
        // dialog. The login-code path leaves closing to the messages from ToConfirmLogin.
        String result = null;
        try {
            result = URLDecoder.decode(rawResult.getText(), "UTF-8");

            boolean is_http = Pattern.compile("^http://").matcher(result).find();
            Log.e("=二维码", is_http + "");
            boolean is_https = Pattern.compile("^https://").matcher(result).find();
            AppLog.e("=二维码", is_https + "");
            if (is_http || is_https) {
                try {
                    String url = WebFragmentUtils.fragmentJump(0, this, result, -1, -1);
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("getOrganizationByTwodimensional")) {
                            String organizationId = getOrganizationId(result);
                            AppLog.e("==机构=", organizationId);
                            // An empty id skips the switch and falls through to finish below, so
                            // the code is dropped without a message.
                            if (organizationId.length() != 0) {
                                DialogUtils.loading(this);
                                getOrganizationInfo(result);
                                return;
                            }
                        } else {
                            if (!isMyOnlineSchoolActivityCome) { //在我的网校界面扫码，不打开web页面
                                //跳转到web页面
                                Intent intent = new Intent(appContext, WebActivity.class);
                                intent.putExtra("pageType", WebFragmentUtils.OTHER);
                                intent.putExtra("webUrl", url);
                                startActivity(intent);
                            } else {
                                ToastUtils.makeToast(appContext, "请扫描网校二维码", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    // Reached for opened web links, refused links, an empty mapped URL, and an
                    // organization URL with an empty id.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeToast(appContext, "暂不支持此类二维码", Toast.LENGTH_SHORT);
                    finish();
                }

            } else if (result.length() > 0) {

                try {
                    // Non-link text is treated as Base64, and the decoded text must contain
                    // timestamp, token and qrcode-login to be parsed as a login code. Invalid
                    // Base64 throws and ends in the unsupported-code toast.
                    byte[] decode = android.util.Base64.decode(result, android.util.Base64.DEFAULT);
                    String decodeStr = new String(decode);
                    Log.e("=二维码", decodeStr + "");
                    if (decodeStr.contains("timestamp") && decodeStr.contains("token") && decodeStr.contains("qrcode-login")) {
                        QrLoginEntity qrLoginEntity = JsonParse.parseQrLoginEntity(decodeStr);

                        // Confirms only when a token is present and the user is logged in. A
                        // logged-out user is sent to LoginActivity with gotoMain instead.
                        if (!TextUtils.isEmpty(qrLoginEntity.getToken()) && appContext.isLogin()) {
                            ToConfirmLogin(qrLoginEntity.getToken());
                        } else {
                            if (!appContext.isLogin()) {//登录页面
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("gotoMain", true);
                                startActivity(intent);
                                finish();
                            }
                        }

                    } else {
                        ToastUtils.makeToast(appContext, "暂不支持此类二维码", Toast.LENGTH_SHORT);
                        finish();
                    }

                } catch (Exception e) {
                    ToastUtils.makeToast(appContext, "暂不支持此类二维码", Toast.LENGTH_SHORT);
                    finish();
                    e.printStackTrace();
                }

            } else {
                ToastUtils.makeToast(appContext, "暂不支持此类二维码", Toast.LENGTH_SHORT);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Reports the scanned login token to the server on a worker thread and turns the result into a
     * message. Code 0 with success posts 100, code -2 with success posts 101, and code 2 or 3
     * posts 102. Any other result, an empty response, or no network posts nothing, so the scanner
     * stays open.
     */
    private void ToConfirmLogin(final String token) {
        if (UIUtils.isNetworkAvailable()) {
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String url = UrlHelper.getQrecodeLogin("scan", token);
                    String response = HttpHelper.doCookieGet(appContext, url);
                    if (response != null && response.length() > 0) {
                        QrLoginResultEntity resultEntity = JsonParse.parseQrLoginResultEntity(response);
                        if (resultEntity.getCode() == 0 && resultEntity.isSuccess()) {
                            Message message = new Message();
                            message.what = 100;
                            message.obj = token;
                            handler.sendMessage(message);
                        } else if (resultEntity.getCode() == -2 && resultEntity.isSuccess()) {
                            handler.sendEmptyMessage(101);
                        } else if (resultEntity.getCode() == 2 || resultEntity.getCode() == 3) {
                            handler.sendEmptyMessage(102);
                        }
                    }
                }
            });
        }
    }

    /**
     * Hands the scanned URL and the message handler to JsonParse.getOrganizationInfo on a worker
     * thread.
     */
    private void getOrganizationInfo(final String url) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JsonParse.getOrganizationInfo(appContext, handler, url);
            }
        });
    }

    /**
     * 获得机构id
     *
     * @param url 获取到的二维码字符串
     * @return
     */
    private String getOrganizationId(String url) {
        // Takes the text after the first &organizationId= marker (16 characters long) up to the
        // next &. For example, ...?a=1&organizationId=42&b=2 gives 42, and ...&organizationId=42
        // at the end also gives 42.
        int start = url.indexOf("&organizationId=");
        String newUrl = url.substring(start + 16);
        if (newUrl.contains("&")) {
            int end = newUrl.indexOf("&");
            newUrl = newUrl.substring(0, end);
        }
        return newUrl;
    }

    /**
     * 提示权限
     */
    private void displayFrameworkBugMessageAndExit() {
        // Shown when the camera permission is refused. OK opens the system app-details settings
        // page for the package named below without closing the scanner. Cancel or the Back key
        // dismisses the dialog and finishes. Touches outside are ignored.
        final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
        String title = "我们需要一些权限";
        String text = "使用相机前" + getString(com.umeng.R.string.app_name) + "需要获取您的相机使用权限。\n" +
                "操作路径:设置->应用->" + getString(com.umeng.R.string.app_name) + "->权限";
        dialogUtils.setDialog_title(title);
        dialogUtils.setDialog_text(text);
        dialogUtils.setDialog_ok("去设置");
        dialogUtils.setDialog_cancel("取消");
        dialogUtils.setCanceledOnTouchOutside(false);
        dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on key-down. Returning false still lets the dialog process the
                // key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dialogUtils.dismiss();
                            finish();
                            break;
                    }
                }
                return false;
            }
        });
        dialogUtils.setOnOkListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", "com.veldelin.cus.qiyijy", null);
                localIntent.setData(uri);
                startActivity(localIntent);
                dialogUtils.dismiss();
            }
        });
        dialogUtils.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
                finish();
            }
        });
        dialogUtils.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
                // An empty grantResults array counts as refusal, as it is when the permission
                // request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCamera(surfaceHolder);
                } else {
                    displayFrameworkBugMessageAndExit();
                }
                break;
        }
    }

    /**
     * 机构切换
     * 扫码部分
     */
    public void isJumpToPerfectInfo() {
        // Third step of the switch, run on the main thread after message 9. A worker thread
        // refreshes the user's school list to store a per-account isMultipleNetSchool flag, and
        // nothing here waits for it. A non-empty perfectInfoList then opens PerfectInfoActivity
        // with the scanned organization; otherwise message 69 completes the switch.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("username", appContext.getUserInfo().getUserName());
                map.put("isFromNetSchool", "true");
                String response = HttpHelper.doCookiePost(appContext, UrlHelper.netSchoolListUrl, map);
                if (response != null) {
                    ArrayList<MyNetSchoolInfo> netSchoolList = JsonParse.getNetSchoolList(appContext, response);
                    // A list of up to two entries stores false and three or more store true. The
                    // key is the account id followed by isMultipleNetSchool, e.g.
                    // 12isMultipleNetSchool.
                    if (netSchoolList.size() <= 2) {
                        SpUtils.getInstance(CaptureActivity.this).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false);
                    } else {
                        SpUtils.getInstance(CaptureActivity.this).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", true);
                    }
                }
            }
        });

        if (perfectInfoList != null && perfectInfoList.size() > 0) {
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            // Builds the selected school from the scanned organization, taking the logo from
            // getOrganizationPhoto.
            MyNetSchoolInfo currentSelectNetschool = new MyNetSchoolInfo();
            currentSelectNetschool.setId(organizationInfo.getOrganizationId());
            currentSelectNetschool.setCompanyName(organizationInfo.getOrganizationName());
            currentSelectNetschool.setLogoUrl(organizationInfo.getOrganizationPhoto());
            currentSelectNetschool.setStartPictureUrl(organizationInfo.getStartPictureUrl());
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("currentSelectNetschool", currentSelectNetschool);
            mBundle.putSerializable("perfectInfoList", perfectInfoList);
            //标记为通过二维码登录机构切换的
            mBundle.putBoolean("isfromLogin", true);
            intent.putExtras(mBundle);
            if(!DialogUtils.isDissMissLoading()){//弹窗没有取消掉，就取消
                DialogUtils.dismissLoading();
            }
            startActivity(intent);
            finish();
        } else {
            handler.sendEmptyMessage(69);//判断机构切换
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Acts only on the first creation. The camera opens now if permission is already held,
        // otherwise after the permission result arrives.
        if (!hasSurface) {
            hasSurface = true;
            if (checkPermission()) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated again instead of opening the camera.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e("==", "==");
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Opens the camera on the given holder and starts decoding. A call while the camera is
        // already open returns early. Open failures are only logged, which leaves the cover image
        // visible, because the cover is hidden only after a successful open.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (activityHandler == null) {
                activityHandler = new CaptureActivityHandler(this,
                        decodeFormats, decodeHints, characterSet, cameraManager);
            }
            img_cover.setVisibility(View.GONE);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
    }

    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;

    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Only results that come with a barcode bitmap count as live scans. These get a beep and
        // vibration and reset the inactivity timer before being routed; a null bitmap is ignored.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
            inactivityTimer.onActivity();
            onDecodeResult(rawResult);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler's activity reference turns any message still posted by a worker
        // thread into a no-op after destruction.
        inactivityTimer.shutdown();
        super.onDestroy();
        if (handler != null) {
            handler.context = null;
        }
    }
}
