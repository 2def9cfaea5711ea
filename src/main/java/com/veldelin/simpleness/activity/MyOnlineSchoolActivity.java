/*
 * Shows the logged-in user's online schools in a grid and lets them pick one, switch account or
 * open the QR scanner. A pool thread fetches the school list into netSchoolListStr, then posts
 * message 4 on success or 5 on failure to MyOnlineSchoolHandler, which fills the shared list and
 * toggles the grid, no-school and no-network panels on the main thread. Picking a school hides the
 * screen and fetches its completion-info list into perfectInfoList, then posts message 9. After a
 * 1.5 s delay the activity opens either PerfectInfoActivity or MainActivity, and in the second
 * case it saves the choice to SpUtils.
 */
package com.veldelin.simpleness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.MyNetSchoolAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadIcoService;
import com.veldelin.simpleness.utils.CameraUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的网校
 *
 */
public class MyOnlineSchoolActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Created in onCreate before the first onResume fetch. onDestroy clears its context field, so
     * any message arriving later is dropped.
     */
    private MyOnlineSchoolHandler mHandler;
    private GridView gridView;
    /**
     * This same instance is handed to the adapter and refilled in place by the handler, so
     * notifyDataSetChanged shows new data. schoolChoice treats its last entry as the scan tile.
     */
    private List<MyNetSchoolInfo> netSchoolInfoList = new ArrayList<>();
    private MyNetSchoolAdapter myNetSchoolAdapter;
    /**
     * Comes from the "autochoosenetschool" extra and may be null. It is compared as a string with
     * each school id once the list loads, then set to null so later reloads in onResume don't
     * repeat the jump.
     */
    private String autochoosenetschoolId;
    private TextView netschool_not_exist;
    private LinearLayout hints;
    private boolean isExsit_netSchool = true;// 是否存在该网校
    /**
     * Written by the worker in initData before message 4 is sent; the handler parses it on the
     * main thread.
     */
    private String netSchoolListStr;// 网校列表的json
    private LinearLayout lne_no_network;// 无网络
    private TextView txt_no_network;// 网络情况
    private RelativeLayout lne_no_school, rel_title_layout;

    private TextView title;// 标题
    private TextView drawable_left, drawable_right1;// 返回，切换帐号
    private LinearLayout no_school_scan;

    private AppContext appContext;
    /**
     * One-shot flag: the first initData shows the no-school panel without a request, then resets
     * it so every later onResume fetches the list.
     */
    private boolean NOT_NET_SCHOOL = false;
    private boolean isfromLogin;
    /**
     * Set by the worker in requestPerfectData, or set to null when that request failed; read by
     * the delayed runnable in isJumpToPerfectInfo.
     */
    private ArrayList<PerfectInfo> perfectInfoList;// 完善信息列表
    private LinearLayout myonline_base;
    /**
     * displayScale is width divided by height, e.g. 1080 / 1920 = 0.5625.
     */
    private double w_screen, h_screen, displayScale;
    /**
     * Matched against requestCode in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyOnlineSchoolHandler(this);
        super.setBaseContentView(R.layout.myonlineschool, false);
        myonline_base = (LinearLayout) findViewById(R.id.myonline_base);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        displayScale = w_screen / h_screen;
        // Missing extras fall back to defaults: not from login, school assumed to exist, and the
        // list is fetched rather than skipped.
        isfromLogin = getIntent().getBooleanExtra("isfromLogin", false);
        isExsit_netSchool = getIntent().getBooleanExtra("ISEXSIT_NET_SCHOOL", true);
        NOT_NET_SCHOOL = getIntent().getBooleanExtra("NOT_NET_SCHOOL", false);
        autochoosenetschoolId = getIntent().getStringExtra("autochoosenetschool");
        appContext = (AppContext) getApplication();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadLogo hides the title bar when a school is chosen, so it is shown again each time the
        // activity resumes.
        rel_title_layout.setVisibility(View.VISIBLE);
        // The list is fetched again on every resume, not only on creation.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages 4, 5 or 9 then return early instead of touching views of a destroyed
        // activity.
        mHandler.context = null;
    }

    private void initView() {
        drawable_left = (TextView) findViewById(R.id.drawable_left);

        drawable_right1 = (TextView) findViewById(R.id.drawable_right1);
        drawable_right1.setVisibility(View.VISIBLE);
        drawable_right1.setText("切换帐号");
        drawable_right1.setOnClickListener(this);

        drawable_left.setVisibility(View.GONE);
        rel_title_layout = (RelativeLayout) findViewById(R.id.rel_title_layout);
        no_school_scan = (LinearLayout) findViewById(R.id.no_school_scan);

        title = (TextView) findViewById(R.id.title);
        title.setText("我的网校");

        hints = (LinearLayout) findViewById(R.id.hints);
        gridView = (GridView) findViewById(R.id.gridview);
        netschool_not_exist = (TextView) findViewById(R.id.netschool_not_exist);
        // The adapter shares netSchoolInfoList and does not hold a copy, so refills through the
        // list show up after notifyDataSetChanged.
        myNetSchoolAdapter = new MyNetSchoolAdapter(this, netSchoolInfoList);
        gridView.setAdapter(myNetSchoolAdapter);

        lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
        txt_no_network = (TextView) findViewById(R.id.txt_no_network);
        lne_no_school = (RelativeLayout) findViewById(R.id.lne_no_school);

        no_school_scan.setOnClickListener(this);
    }

    private void initData() {
        // When offline, no request is made and only the no-network panel is shown.
        if (!UIUtils.isNetworkAvailable()) {
            gridView.setVisibility(View.GONE);
            lne_no_network.setVisibility(View.VISIBLE);
            txt_no_network.setText("无网络");
            lne_no_school.setVisibility(View.GONE);
        } else {
            if (NOT_NET_SCHOOL) {// 如果没有加入网校，直接显示界面
                lne_no_school.setVisibility(View.VISIBLE);
                lne_no_network.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                NOT_NET_SCHOOL = false;
            } else {
                // The loading dialog is dismissed by handler case 4 or 5, or here by the worker
                // when the user is not logged in.
                DialogUtils.loading(MyOnlineSchoolActivity.this);
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // If the user is not logged in, no message is sent and the panels keep
                        // their previous visibility.
                        if (!appContext.isLogin()) {
                            DialogUtils.dismissLoading();
                            return;
                        } else {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("username", appContext.getUserInfo().getUserName());
                            params.put("isFromNetSchool", "true");
                            // A null result counts as failure and leads to message 5 instead of 4.
                            netSchoolListStr = HttpHelper.doCookiePost(appContext, UrlHelper.netSchoolListUrl, params);
                            Message message = new Message();
                            if (netSchoolListStr != null) {
                                message.what = 4;
                                mHandler.sendMessage(message);
                            } else {
                                message.what = 5;
                                mHandler.sendMessage(message);
                                // When the request fails, the multiple-school flag for this
                                // account is stored as false.
                                SpUtils.getInstance(MyOnlineSchoolActivity.this).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Each message acts through context, a direct reference taken at construction. Once onDestroy
     * nulls it, every message is ignored.
     */
    private static class MyOnlineSchoolHandler extends Handler {
        private WeakReference<MyOnlineSchoolActivity> mOuter;
        private MyOnlineSchoolActivity context;

        MyOnlineSchoolHandler(MyOnlineSchoolActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null){
                return;
            }
            switch (msg.what) {
                case 4:
                    // The list is cleared and refilled in place so the adapter keeps seeing the
                    // same instance.
                    if (context.netSchoolInfoList.size() > 0) {
                        context.netSchoolInfoList.clear();
                    }
                    context.netSchoolInfoList.addAll(JsonParse.getNetSchoolList(context.appContext, context.netSchoolListStr));
                    context.myNetSchoolAdapter.notifyDataSetChanged();
                    // More than two entries sets the flag. If the last entry is the scan tile, as
                    // schoolChoice assumes, 3 entries means two schools and gives true, while 2
                    // entries gives false.
                    if (context.netSchoolInfoList.size() > 2) {
                        SpUtils.getInstance(context).put(context.appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", true);
                    } else {
                        SpUtils.getInstance(context).put(context.appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false);
                    }
                    // "accountId" is the account stored by savenetSchoolInfo when a school was
                    // last chosen.
                    String netschool_accountId = SpUtils.getInstance(context).get("accountId", "");
                    context.isExsit_netSchool = AppContext.isExistNetSchool(context, context.netSchoolInfoList);
                    // The warning appears only when the saved school is no longer in the list and
                    // the saved account is the current user, so a selection saved by another
                    // account never triggers it.
                    if (!context.isExsit_netSchool && netschool_accountId.equals(String.valueOf(context.appContext.getUserInfo().getAccountId()))) {
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(context
                                .getResources().getColor(R.color.text_black));
                        String companyName = SpUtils.getInstance(context).get("companyName", "");
                        String notExitCurrentSchool = companyName + "已经取消你的学员资格";
                        SpannableString ss = new SpannableString(
                                notExitCurrentSchool);
                        int blueColor = context.getResources().getColor(R.color.blue);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(
                                blueColor);
                        // The company name is blue and the rest black. For example, with a
                        // 3-character name, blue covers 0–3 and black covers 3 to the end.
                        ss.setSpan(blueSpan, 0, companyName.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(blackSpan, companyName.length(),
                                notExitCurrentSchool.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        context.netschool_not_exist.setText(ss, TextView.BufferType.SPANNABLE);
                        context.hints.setVisibility(View.VISIBLE);
                        // Drops the saved school id so it is not used again.
                        SpUtils.getInstance(context.appContext).remove("netschoolId");
                    }
                    // A non-empty list shows the grid and records its size in appContext; an empty
                    // list shows the no-school panel.
                    if (context.netSchoolInfoList != null && context.netSchoolInfoList.size() > 0) {
                        context.appContext.netSchooltotalNumber = context.netSchoolInfoList.size();
                        context.gridView.setVisibility(View.VISIBLE);
                        context.lne_no_school.setVisibility(View.GONE);
                        context.lne_no_network.setVisibility(View.GONE);
                    } else {
                        context.lne_no_school.setVisibility(View.VISIBLE);
                        context.lne_no_network.setVisibility(View.GONE);
                        context.gridView.setVisibility(View.GONE);
                    }
                    // 自动选择跳转到网校
                    if (!StringUtils.isEmpty(context.autochoosenetschoolId)) {
                        context.autoChooseNetSchool();
                        context.autochoosenetschoolId = null;
                    }
                    DialogUtils.dismissLoading();
                    break;
                case 5:
                    // The no-network panel is reused to show the server-error text.
                    context.txt_no_network.setText("服务器异常，请稍后再试");
                    context.lne_no_network.setVisibility(View.VISIBLE);
                    context.gridView.setVisibility(View.GONE);
                    context.lne_no_school.setVisibility(View.GONE);
                    DialogUtils.dismissLoading();
                    break;
                // 完善信息
                case 9:
                    // msg.obj carries the boxed grid position set in requestPerfectData.
                    context.isJumpToPerfectInfo((Integer) msg.obj);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawable_left:
                finish();
                break;
            case R.id.drawable_right1:// 切换帐号
                // When logged in, the user is logged out, all tracked activities are closed, and
                // LoginActivity opens with isShown false.
                if (!appContext.isLogin()) {
                    return;
                } else {
                    appContext.logout();
                    ExitAppUtils.getInstance().clearAllActivity();// 退出前先把其他界面退掉
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("isShown", false);
                    startActivity(intent);
                }
                break;
            case R.id.no_school_scan:// 扫一扫
                initCamera();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps only show a toast and choose nothing.
                if (UIUtils.isNetworkAvailable()) {
                    schoolChoice(position);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
            }

        });
    }

    private void schoolChoice(int position) {
        // 扫一扫
        if ((netSchoolInfoList.size() - 1) == position) {
            initCamera();
        } else {
            // The running main screen is closed before the new school is loaded.
            ExitAppUtils.getInstance().finishMainActivity();
            loadLogo(netSchoolInfoList.get(position).getStartPictureUrl(), position);
        }
    }

    private void initCamera() {
        Intent intent = null;
        // From API 23 on, a missing permission triggers a request and leaves intent null;
        // onRequestPermissionsResult then opens the scanner. Older versions probe the camera with
        // CameraUtils instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("isMyOnlineSchoolActivityCome", true);
                isShowNetSchoolSwitch(intent);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
            }
        } else {
            if (CameraUtils.isCameraCanUse()) {
                intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("isMyOnlineSchoolActivityCome", true);
                isShowNetSchoolSwitch(intent);
            } else {
                ToastUtils.makeToast(appContext, "请打开相机权限", Toast.LENGTH_LONG);
            }
        }
        // intent stays null when permission was requested or the camera is unusable, so nothing
        // starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 是否显示网校切换
     *
     * @param intent 相机意图
     */
    private void isShowNetSchoolSwitch(Intent intent) {
        //Save NetSchooldNum
        if (netSchoolInfoList.size() < 2) {
            // Fewer than 2 entries gives isHomeJump false. Exactly 2 also stores netschoolNums as
            // 1, and 2 or more gives true.
            intent.putExtra("isHomeJump", false);
        } else {
            if (netSchoolInfoList.size() == 2) {
                SpUtils.getInstance(appContext).put("netschoolNums", 1);
            }
            intent.putExtra("isHomeJump", true);
        }

    }

    /**
     * Zeroes the padding and hides the title and every panel. The screen stays blank until message
     * 9 leads to navigation.
     */
    private void loadLogo(String mLogoUrl, final int position) {
        myonline_base.setPadding(0, 0, 0, 0);
        rel_title_layout.setVisibility(View.GONE);
        lne_no_network.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        lne_no_school.setVisibility(View.GONE);
        hints.setVisibility(View.GONE);
        requestPerfectData(position);
    }

    /**
     * 请求完善信息接口
     */
    private void requestPerfectData(final int position) {
        String netschoolId = "";
        String userId = "";
        int int_netschoolId = netSchoolInfoList.get(position).getId();
        // Concatenation turns the int id into text, e.g. 57 becomes "57", so netschoolId is never
        // empty.
        netschoolId = int_netschoolId + netschoolId;
        if (appContext.isLogin()) {
            userId += appContext.getUserInfo().getAccountId();
        }
        // Only userId can be empty here, when the user is logged out; then no request is made.
        if (TextUtils.isEmpty(netschoolId) || TextUtils.isEmpty(userId)) {
            return;
        }
        final String finalNetschoolId = netschoolId;
        final String finalUserId = userId;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The URL is built from both the account id and the school id.
                String perfectinfo = HttpHelper.doCookieGet(appContext, UrlHelper.getPerfectInfo(finalUserId, finalNetschoolId));
                // Message 9 is sent whether or not the request returned, so the handler always
                // chooses the next screen. On a null response, perfectInfoList is cleared.
                if (perfectinfo != null) {
                    perfectInfoList = JsonParse.getPerfectInfo(perfectinfo, false);
                } else {
                    perfectInfoList = null;
                }
                // Message.obtain takes a message from the system pool rather than allocating one.
                Message message = Message.obtain();
                message.what = 9;
                message.obj = position;
                mHandler.sendMessage(message);
            }
        });
    }

    private void autoChooseNetSchool() {
        // The loop does not stop at a match, so every entry whose id equals the target string
        // calls schoolChoice.
        for (int i = 0; i < netSchoolInfoList.size(); i++) {
            if (((netSchoolInfoList.get(i).getId()) + "").equals(autochoosenetschoolId)) {
                schoolChoice(i);
            }
        }
    }

    /**
     * 判断是否跳到完善信息页面
     *
     * @param position 点击当前条目位置
     */
    private void isJumpToPerfectInfo(final int position) {
        // Handler created on the main thread. The check runs 1500 ms later and reads
        // perfectInfoList as it is at that moment.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A non-empty list opens PerfectInfoActivity with the chosen school and the list,
                // and this activity stays open. A null or empty list opens MainActivity, saves the
                // choice, broadcasts and finishes.
                if (perfectInfoList != null && perfectInfoList.size() > 0) {// 跳到完善信息界面
                    Intent perfectinfo = new Intent(MyOnlineSchoolActivity.this, PerfectInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("currentSelectNetschool", (Serializable) netSchoolInfoList.get(position));
                    bundle.putSerializable("perfectInfoList", perfectInfoList);
                    bundle.putBoolean("isfromLogin", isfromLogin);
                    perfectinfo.putExtras(bundle);
                    startActivity(perfectinfo);
                } else {// 跳转主页
                    Intent intent = new Intent(MyOnlineSchoolActivity.this, MainActivity.class);
                    startActivity(intent);
                    savenetSchoolInfo(position);
                    // Sent after savenetSchoolInfo has written the new selection to SpUtils.
                    sendBroadcast(new Intent("com.veldelin.netSchool.switch.org.receiver"));
                    finish();
                }

                // Closes the loading dialog if it is still showing.
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
            }
        }, 1500);
    }

    private void savenetSchoolInfo(int position) {
        // When logged out, nothing is saved and the icon service is not started.
        if (!appContext.isLogin()) {
            return;
        }
        // "accountId" and "companyName" are read back by handler case 4, and "netschoolId" is
        // removed there when the school disappears.
        SpUtils.getInstance(appContext).put("netschoolId", String.valueOf(netSchoolInfoList.get(position).getId()));
        SpUtils.getInstance(appContext).put("accountId", String.valueOf(appContext.getUserInfo().getAccountId()));
        SpUtils.getInstance(appContext).put("companyName", netSchoolInfoList.get(position).getCompanyName());
        SpUtils.getInstance(appContext).put("logoUrl", netSchoolInfoList.get(position).getStartPictureUrl());
        SpUtils.getInstance(appContext).put("shareLogoUrl", netSchoolInfoList.get(position).getLogoUrl());
        Intent intent = new Intent(this, DownloadIcoService.class);
        // Started after logoUrl and shareLogoUrl are saved.
        ServiceUtils.instance.startService(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // Granted: builds the same scanner intent as initCamera. Denied or empty results:
            // shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CaptureActivity.class);
                isShowNetSchoolSwitch(intent);
                intent.putExtra("isMyOnlineSchoolActivityCome", true);
                startActivity(intent);
            } else {
                ToastUtils.makeToast(appContext, "请打开相机权限", Toast.LENGTH_LONG);
            }
        }
    }
}
