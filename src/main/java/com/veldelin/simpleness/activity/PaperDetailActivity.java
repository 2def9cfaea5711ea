/*
 * Shows one exam paper's detail screen: a pager with a scrolling header image over an info tab and
 * a comment tab, and a bottom bar for buying or starting the paper, collecting it, contacting
 * customer service and posting comments. Paper data is fetched on a pool thread by requestData,
 * which posts a result code to paperDetailHandler; on the main thread that handler either builds
 * the tabs, header and fragments on the first load or refreshes comments on a reload. The collect
 * and comment worker threads report back the same way, so view updates go through handleMessage.
 * The fragments get this activity through setPaperDetailContext, and commentFragment's reply
 * target and comment list are read and written both here and in the fragment.
 */
package com.veldelin.simpleness.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.adapter.CourseDetailFragmentPagerAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.customerservice.CustomServiceActivity;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.PaperInfo;
import com.veldelin.simpleness.entity.SecondLayerComment;
import com.veldelin.simpleness.fragment.BaseMagicFragment;
import com.veldelin.simpleness.fragment.PaperDetailCommentFragment;
import com.veldelin.simpleness.fragment.PaperDetailInfoFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.listener.PaperDetailPageChangeListener;
import com.veldelin.simpleness.swipebacklayout.SwipeBackActivity;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.CourseUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.RedPointUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.bumptech.glide.Glide;
import com.culiu.mhvp.core.MagicHeaderUtils;
import com.culiu.mhvp.core.MagicHeaderViewPager;
import com.im.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 试卷详情页面
 */

public class PaperDetailActivity extends SwipeBackActivity implements View.OnClickListener {
//编辑器
    public NoEmojiEditText editText_content;
    /**
     * Last keyboard height in pixels measured by the layout listener; 0 means no keyboard. New
     * measurements are compared against it so bottomLayout's margin is only reset when the height
     * really changes.
     */
    private int editTextHeight = 0;
//视图控件
    public RelativeLayout  bottomLayout;
    /**
     * Built only in initTabPages, which runs on the first successful load, so it is null until
     * then.
     */
    public MagicHeaderViewPager tabPagers;
    public ImageView line_scroll;
    private TextView secondTab, fourTab, fifthTab;
    private TextView title_header;
    private LinearLayout request_layout;
    private RelativeLayout  maskView;
    public RelativeLayout layout_send;
    public RelativeLayout control_layout;//消息，评论来回滑动时切换的内容
    RelativeLayout head_layout;
    private TextView textView_buyCourse;
    private TextView textView_collect;
    private LinearLayout layout_customService;//客服
    private TextView txt_error_tip;
    private ImageView drawable_left;
    private ImageView image_collect;//收藏
    private TextView textView_replyName;
    ImageView statusBar_mask;//去掉黑色的状态栏背影
    private ImageView coursePhoto;
    private ViewGroup scrollBars;//悬浮的tabLayout
//商品实体
    public PaperInfo paperInfo;
//界面传值
    private String orgId;
    /**
     * Taken from the "exam_paperId" intent extra, defaulting to 0, and sent as text to
     * getPaperInfo.
     */
    private int paperId;
//判断是否为MIUI V6、Flyme V5以上系统
    private boolean isMIUI, isFLYME;
//屏幕大小
    private int screenWidth;
    /**
     * Set in initCoursePhoto from the default image at full screen width; the header scroll
     * listener divides by this height minus the title bar, so it has to be set before the header
     * scrolls.
     */
    private int headerHight = 0;//头部图片的高度
    /**
     * Header offset at the last color update; the scroll listener ignores offsets that differ from
     * it by less than 10 px.
     */
    private int lastHeaderTransitionY;
//app全局
    private AppContext appContext;
//对应的fragment
    private PaperDetailCommentFragment commentFragment;
    /**
     * Both fragments are created in handleLoadSuccessUI on the first successful load. The reply,
     * send and handler comment paths read commentFragment's fields directly.
     */
    private PaperDetailInfoFragment infoFragment;
//handler
    public paperDetailHandler handler;
//判断客服初始化
    private BroadcastReceiver customerService_InitializedReceiver;
//判断客服是否为点击事件触发
    private boolean isClickCustomerServiceLayout = false;
//课程切换tab
    public List<TextView> tabs;

    /**
     * Set when the user leaves to answer a paper (view type 2). onResume clears it and reloads
     * with isReloadList true, so the existing tabs and fragments are kept.
     */
    public boolean isUpdateData = false;//刷新paperInfo的标志位（信息页面有可能操作）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitAppUtils.getInstance().addActivity(this);//将activity加入到列表，方便管理
        // A recreated activity gets its last paperInfo back here; requestData still runs and
        // replaces it once a fetch returns a non-null result.
        if (savedInstanceState != null){
            paperInfo = savedInstanceState.getParcelable("paperInfo");
        }
        // Window flags are applied before the layout is inflated. Content then draws behind a
        // transparent status bar, and initUI pads the header to make room for it.
        initStatusBar();
        setContentView(R.layout.activity_paperdetail_main);
        initIntent();//初始化传过来的信息
        initUI();//初始化控件
        // Needs handler, which initUI creates, because the fetch posts 980 or 990 to it when done.
        requestData();//加载数据
    }
    private void initStatusBar() {// 设置状态栏
        // Checked once here; the header scroll listener reads these flags to choose the
        // vendor-specific light status bar call on API 23 and above.
        isMIUI = UIUtils.isOverMIUIV6();
        isFLYME = UIUtils.isOverFlymeV5();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar. The
            // scroll listener later sets these same flags again, with or without LIGHT_STATUS_BAR.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(ApiUtils.getColor(this, R.color.transparent));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate or onRestoreInstanceState can put the parcel back after the
        // activity is recreated.
        outState.putParcelable("paperInfo", paperInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        paperInfo = savedInstanceState.getParcelable("paperInfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A reload passes true, so only comments, the photo and the bottom-bar state are
        // refreshed, not the pager.
        if (isUpdateData){//只有在刷新信息页面的时候才会触发
            isUpdateData = false;
            requestData(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIUtils.hideSoftInput(PaperDetailActivity.this, editText_content);
        // With context null, handleMessage drops any message that arrives after destroy, such as a
        // result from a worker thread still running.
        handler.context = null;
        ExitAppUtils.getInstance().delActivity(this);//将activity移除列表，方便管理
    }
//初始化传过来的信息
    private void initIntent() {
        Intent intent=getIntent();
        // orgId comes from the stored "netschoolId" preference, defaulting to "", not from the
        // intent. It is sent with getPaperInfo and createExamRecord.
        orgId= SpUtils.getInstance(PaperDetailActivity.this).get("netschoolId","");
        paperId = intent.getIntExtra("exam_paperId", 0);
    }
//初始化相关控件
    private void initUI() {
        appContext = (AppContext) getApplication();
        layout_customService = (LinearLayout) findViewById(R.id.layout_customService);
        // The customer service entry is hidden when the user is logged in and CustomerService
        // reports isCustomService.
        if (appContext.isLogin()&&CustomerService.getInstance().isCustomService()){
            layout_customService.setVisibility(View.GONE);
        }
        layout_customService.setOnClickListener(this);
        txt_error_tip = (TextView) findViewById(R.id.txt_error_tip);
        maskView = (RelativeLayout) findViewById(R.id.maskView);
        maskView.setOnClickListener(this);
        request_layout = (LinearLayout) findViewById(R.id.request_layout);
        // Created before requestData runs in onCreate, so the fetch result always has a handler to
        // go to.
        handler = new paperDetailHandler(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels, used to size the tab indicator: each tab gets screenWidth
        // divided by the tab count.
        screenWidth = outMetrics.widthPixels;

        // This dialog stays up until the handler processes 980 or 990.
        DialogUtils.loading(this);
//---
        head_layout=(RelativeLayout) findViewById(R.id.head_layout);
        statusBar_mask = (ImageView) findViewById(R.id.statusBar_mask);
        title_header = (TextView) findViewById(R.id.title);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        layout_send = (RelativeLayout) findViewById(R.id.layout_send);
        control_layout = (RelativeLayout) findViewById(R.id.control_layout);

        RelativeLayout layout_buyCourse = (RelativeLayout) findViewById(R.id.layout_buyCourse);
        textView_buyCourse = (TextView) findViewById(R.id.textView_buyCourse);
        drawable_left = (ImageView) findViewById(R.id.drawable_left_white);
        LinearLayout layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
        textView_collect = (TextView) findViewById(R.id.textView_collect);
        image_collect = (ImageView) findViewById(R.id.image_collect);
        drawable_left.setOnClickListener(this);
        layout_buyCourse.setOnClickListener(this);
        layout_collect.setOnClickListener(this);

        editText_content = (NoEmojiEditText) findViewById(R.id.editText_content);
        layout_send = (RelativeLayout) findViewById(R.id.layout_send);
        textView_replyName = (TextView) findViewById(R.id.textView_replyName);
        Button button_send = (Button) findViewById(R.id.send);
        button_send.setOnClickListener(this);
//5.0系统沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The header gets top padding of the status bar height, and the header and
            // statusBar_mask both grow by that amount, so the title row sits below the status bar.
            // Example: a 144 px header with a 72 px status bar becomes 216 px with 72 px padding.
            head_layout.setPadding(0, UIUtils.getStatusBarHeight(this), 0, 0);
            RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) head_layout.getLayoutParams();
            headLayoutParams.height = headLayoutParams.height + UIUtils.getStatusBarHeight(this);
            statusBar_mask.getLayoutParams().height = statusBar_mask.getLayoutParams().height + UIUtils.getStatusBarHeight(this);

        }
        initEditText();
    }
//编辑器外观设置和监听
    private void initEditText() {
        editText_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete pressed with the caret at position 0 leaves reply mode. Returning false
                // lets the field still handle the key.
                if (event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                    if (editText_content.getSelectionStart()==0){
                        hideReplyName();
                    }
                }
                return false;
            }
        });
        // On API 21 and above, a global layout listener measures the keyboard as the root view's
        // height minus the bottom of the visible window frame, and lifts bottomLayout above it
        // with a bottom margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//软键盘智能识别监听
            final View activityRootView = findViewById(R.id.mainLayout);
            editText_content.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            // 获取屏幕的高度
                            int screenHeight = activityRootView.getMeasuredHeight();
                            // 计算键盘的高度
                            int heightDifference = screenHeight - r.bottom;
                            // Returning on an unchanged height avoids calling setLayoutParams
                            // again, which would request another layout and another callback.
                            if (heightDifference == editTextHeight) {
                                return;
                            }
                            editTextHeight = heightDifference;
                            AppLog.d("Keyboard Size", "Size: " + heightDifference);
                            // A difference of zero or less means no keyboard, so the margin goes
                            // back to 0.
                            if (editTextHeight > 0) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout
                                        .getLayoutParams();
                                params.setMargins(0, 0, 0, editTextHeight);
                                bottomLayout.setLayoutParams(params);
                            } else {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout
                                        .getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                bottomLayout.setLayoutParams(params);
                            }
                        }
                    });
        }
    }

    /**
     * 隐藏回复栏
     */
    public void hideReplyName() {
        // replyQuestionId 0 makes the send handler post a new top-level comment instead of a
        // reply.
        commentFragment.replyQuestionId = 0;
        commentFragment.replyGroupPosition = 0;
        textView_replyName.setText("");
        textView_replyName.setVisibility(View.GONE);
    }
    /**
     * 点击评论后回复评论
     */
    public void replySomeOne(int groupPosition) {
        // groupPosition indexes commentFragment.firstLayerComments. That comment's id becomes the
        // reply target, and the position is kept so the 1000 handler can replace that comment's
        // replies after posting.
        editText_content.requestFocus();
        UIUtils.showSoftInput(appContext);
        commentFragment.replyQuestionId = commentFragment.firstLayerComments.get(
                groupPosition).getId();
        commentFragment.replyGroupPosition = groupPosition;
        textView_replyName.setText("回复"
                + commentFragment.firstLayerComments
                .get(groupPosition)
                .getOnlineQAUserScreenName() + ":");
        textView_replyName.setVisibility(View.VISIBLE);
    }
//初始化tabPagers
    private void initTabPages() {
        // The page-change listener below reads tabs.size() right after this constructor, so this
        // setup relies on initTabsArea having filled tabs by then.
        tabPagers = new MagicHeaderViewPager(this) {
            @Override
            protected void initTabsArea(LinearLayout scrollableTabsArea) {
                LayoutInflater inflate = LayoutInflater.from(PaperDetailActivity.this);
                scrollBars = (ViewGroup) inflate.inflate(R.layout.layout_coursedetail_scrolltabs, scrollableTabsArea, false);
                LinearLayout.LayoutParams sbLayoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.dp91));
                scrollableTabsArea.addView(scrollBars, sbLayoutP);
//滑块
                line_scroll = (ImageView) scrollableTabsArea.findViewById(R.id.line_scroll);
                tabs = new ArrayList<>();
                // The first and third tabs are hidden and only the second (info) and fourth
                // (comments) tabs go into tabs, so each tab's index matches its pager page index.
                scrollableTabsArea.findViewById(R.id.firstTab).setVisibility(View.GONE);
                scrollableTabsArea.findViewById(R.id.thirdTab).setVisibility(View.GONE);
//信息，评论切换tab
                secondTab = (TextView) scrollableTabsArea.findViewById(R.id.secondTab);
                secondTab.setTextColor(getResources().getColor(R.color.theme_blue));
                tabs.add(secondTab);
                fourTab = (TextView) scrollableTabsArea.findViewById(R.id.fourTab);
                tabs.add(fourTab);

                fifthTab = (TextView) scrollableTabsArea.findViewById(R.id.fifthTab);
                fifthTab.setVisibility(View.GONE);
//点击，切换tab
                for (int i=0;i<tabs.size();i++){
                    final int position = i;
                    tabs.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tabPagers.mViewPager.setCurrentItem(position);
                        }
                    });
                }
//滑块宽度，且居中
                Matrix matrix = new Matrix();
                // Centres the indicator in the first tab. Example: a 1080 px screen with 2 tabs
                // gives 540 px per tab; a 180 px bitmap is shifted by (540 - 180) / 2 = 180 px.
                int beginWidth = screenWidth / tabs.size();
                int bitMapWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line_scroll).getWidth();
                matrix.postTranslate((beginWidth - bitMapWidth) / 2, 0);
                line_scroll.setImageMatrix(matrix);

                setTabsArea(scrollBars);
            }
        };
//监听滑动实现动画 组件隐藏显示，状态条黑白共存
        tabPagers.mViewPager.addOnPageChangeListener(new PaperDetailPageChangeListener(this, screenWidth, tabs.size()));
//监听滑动，改变状态栏透明效果
        tabPagers.setOnHeaderScrollListener(new MagicHeaderViewPager.OnHeaderScrollListener() {
            @SuppressLint("NewApi")
            @Override
            public void onHeaderScroll(int headerTransitionY) {
                String headTitleHexString;
                // Changes under 10 px are skipped, which avoids recomputing colors and system UI
                // on every small scroll step.
                if (Math.abs(lastHeaderTransitionY - headerTransitionY) < 10) {
                    return;
                } else {
                    lastHeaderTransitionY = headerTransitionY;
                }
                // Fraction of the header that has scrolled away. The scrollable part is the header
                // height minus the title bar (dp88) and, from API 21, the status bar. Example:
                // header 600 px, title bar 264 px, status bar 72 px gives 264 px, so a transition
                // of 132 px gives 0.5. The header background becomes opaque as this nears 1, and
                // stays opaque as the header moves further (the pager moves it by its full height).
                float hdpY = (float) headerTransitionY / ((float) headerHight - getResources().getDimensionPixelOffset(R.dimen.dp88) - ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? UIUtils.getStatusBarHeight(PaperDetailActivity.this) : 0));
                // gAlpha is capped at 1, so once the header has scrolled past the title bar it
                // stays fully opaque. rAlpha is the opposite fraction and drives the title color
                // and the status bar mask.
                float gAlpha = Math.min(hdpY, 1.f);
                float rAlpha = 1.f - gAlpha;
                AppLog.e("headerTransitionY", "alpha = " + gAlpha);
                // Title grey level: rAlpha 1 gives 255, "ff" and #ffffff (white); rAlpha 0.5 gives
                // 127 and #7f7f7f; gAlpha 1 gives 0, which is padded to "00", so #000000.
                headTitleHexString = Integer.toHexString((int) (255 * rAlpha));
                AppLog.e("titleColor", "#" + headTitleHexString + headTitleHexString + headTitleHexString);
                // Values under 16 give a single hex digit. Without the leading zero, for example
                // "a" would give "#aaa", which Color.parseColor rejects.
                if (headTitleHexString.length() < 2) {
                    headTitleHexString = "0" + headTitleHexString;
                }
                headTitleHexString = "#" + headTitleHexString + headTitleHexString + headTitleHexString;
                title_header.setTextColor(Color.parseColor(headTitleHexString));
                // The same variable now holds gAlpha as a two-digit alpha, used for the status bar
                // and the header background.
                headTitleHexString = Integer.toHexString((int) (255 * gAlpha));
                if (headTitleHexString.length() < 2) {
                    headTitleHexString = "0" + headTitleHexString;
                }
                // The back icon only changes near the ends; between 0.04 and 0.96 the last icon
                // stays, so it does not flicker mid-scroll.
                if (gAlpha > 0.96) {
                    drawable_left.setImageResource(R.drawable.back_blue);
                    drawable_left.setColorFilter(ApiUtils.getColor(PaperDetailActivity.this, R.color.theme_blue));
                } else if (gAlpha < 0.04) {
                    drawable_left.setImageResource(R.drawable.back_white);
                    drawable_left.setColorFilter(ApiUtils.getColor(PaperDetailActivity.this, R.color.white_color));
                }
                // The status bar mask fades from 0.6 to 0 as the header turns opaque.
                statusBar_mask.setAlpha(rAlpha * 0.6f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Dark status bar icons are switched on above 0.7 and off below 0.3; between
                    // those values the current mode is kept.
                    if (gAlpha > 0.7) {
                        if (isMIUI) {
                            UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
                        } else if (isFLYME) {
                            UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// M为您准备了原生Flag来设置
                        }
                    } else if (gAlpha < 0.3) {
                        if (isMIUI) {
                            UIUtils.MIUISetStatusBarLightMode(getWindow(), false);
                        } else if (isFLYME) {
                            UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor("#" + headTitleHexString + "a8a8a8"));
                }
                // White header background with alpha from gAlpha. Example: gAlpha 0.5 gives "7f"
                // and #7fffffff.
                head_layout.setBackgroundColor(Color.parseColor("#" + headTitleHexString + "ffffff"));
            }
        });
//底部留白
        LinearLayout parent = (LinearLayout) findViewById(R.id.layout_parent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.dp100);
        parent.addView(tabPagers,params);
    }
//初始化图片
    private void initCoursePhoto() {
        View heardView = LayoutInflater.from(this).inflate(R.layout.paper_detail_headview, null, false);
        coursePhoto = (ImageView) heardView.findViewById(R.id.img_coursephoto);

//计算课程照片的显示尺寸
        Drawable mHeaderImg = ContextCompat.getDrawable(this, R.drawable.img_default_load_course);
        // The header height comes from the default placeholder drawable at full width, not from
        // the downloaded photo, so the header size is fixed before Glide loads the image.
        headerHight = MagicHeaderUtils.getHeightWhenFullWidth(this, mHeaderImg);
        tabPagers.addHeaderView(heardView, headerHight);
    }
// 请求
    private void requestData() {
        // The no-argument form is the first load, whose success builds the pager and fragments.
        requestData(false);
    }
//请求数据
    private void requestData(final boolean isReloadList) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. paperInfo is only replaced when the fetch returns
                // something, so a failed refetch keeps the earlier data, and 980 is still posted
                // if that earlier data reported success.
                PaperInfo fetchedPaperInfo = appContext.getPaperInfo(orgId, paperId + "");

                if (fetchedPaperInfo != null) {
                    paperInfo = fetchedPaperInfo;
                }
                Message message = Message.obtain();
                message.what = (paperInfo != null && paperInfo.isSuccess()) ? 980 : 990;
                // The flag travels boxed in obj, and the handler unboxes it before calling the
                // success or fail method.
                message.obj = isReloadList;
                handler.sendMessage(message);
            }
        });
    }
//成功加载数据
    private void handleLoadSuccessUI(boolean isReloadList) {
        // 3007 dismisses the loading dialog and sets the collect button from
        // paperInfo.isFavorites.
        handler.sendEmptyMessage(3007);
        // The first load builds the pager before the header, because initCoursePhoto adds to
        // tabPagers and secondTab is only set inside initTabsArea. A reload only clears and
        // re-requests comments.
        if (!isReloadList) {
            initTabPages();
            initCoursePhoto();
            List<Fragment> fragments = new ArrayList<>();
            infoFragment = new PaperDetailInfoFragment();
            commentFragment = new PaperDetailCommentFragment();
            secondTab.setText("详情");
            fragments.add(infoFragment);
            fragments.add(commentFragment);
//binding
            for (int i = 0; i < fragments.size(); i++) {
                ((BaseMagicFragment) fragments.get(i)).setPaperDetailContext(this);
            }

            tabPagers.setPagerAdapter(new CourseDetailFragmentPagerAdapter
                    (getSupportFragmentManager(), fragments));

            title_header.setText(paperInfo.getName());
        } else {
            if (commentFragment != null) {
                commentFragment.clearAllComment();
                // Refetches using the fragment's current start and limit after clearing its list.
                commentFragment.requestData(commentFragment.start, commentFragment.limit);
            }
        }
        // coursePhoto exists from the first successful load on, so on a reload this reuses the
        // existing header view.
        if (!TextUtils.isEmpty(paperInfo.getPhotoUrl())) {
            Glide.with(PaperDetailActivity.this).load(paperInfo.getPhotoUrl())
                    .placeholder(R.drawable.img_default_load_course)
                    .error(R.drawable.img_default_load_course)
                    .into(coursePhoto);
        } else {
            coursePhoto.setImageResource(R.drawable.img_default_load_course);
        }
        // Button text: 1 is buy now, 2 is answer now, 3 is answer result; other values leave the
        // text as it was. onClick branches on the same values.
        switch (paperInfo.getViewType()) {//根据试卷状态设置按钮文字
            case 1:
                textView_buyCourse.setText("立即购买");
                break;
            case 2:
                textView_buyCourse.setText("立即答题");
                break;
            case 3:
                textView_buyCourse.setText("答题结果");
                break;
            default:
                break;
        }
        maskView.setVisibility(View.GONE);
    }
//加载失败数据提示
    private void handleLoadFailUI(final boolean isReloadList) {
        // coursePhoto is null when the first load fails, because the header is only built on
        // success.
        if (coursePhoto != null) {
            coursePhoto.setImageResource(R.color.all_back);
        }
        maskView.setVisibility(View.VISIBLE);
        request_layout.setVisibility(View.VISIBLE);
        txt_error_tip.setText("出问题了?点击重试");
        // Replaces the listener set in initUI with a retry that keeps the same isReloadList. A
        // failed first load therefore retries as a first load, and the onClick maskView case no
        // longer runs.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.loading(PaperDetailActivity.this);
                request_layout.setVisibility(View.GONE);
                requestData(isReloadList);
            }
        });
    }
//跳转客服
    private void goToCustomerService(){
        // Closes the loading dialog the customer service click showed, whether chat opens or not.
        if (!DialogUtils.isDissMissLoading()) {
            DialogUtils.dismissLoading();
        }
        // If CustomerService holds an orgId above 0, an "identity not available" toast is shown
        // and chat is not opened.
        if (CustomerService.getInstance().getOrgId()>0){
            ToastUtils.makeErrorToast(appContext, "当前身份不可用", Toast.LENGTH_SHORT);
            return;
        }
        ExitAppUtils.getInstance().clearRepeatedActivity(CourseDetailActivity.class);
        // The chat screen receives the paper's org, logo, name, id as a long, photo, title under
        // "tt", price as text under "pr", "tp" 4 and fromPaperDetail.
        Intent intent = new Intent(this, CustomServiceActivity.class);
        intent.putExtra("orgId", paperInfo.getOrgId());
        intent.putExtra("orgLogo", paperInfo.getLogoUrl());
        intent.putExtra("orgName", paperInfo.getOrgName());
        intent.putExtra("fromPaperDetail",true);
        intent.putExtra("id", (long) paperInfo.getPaperId());
        intent.putExtra("url", paperInfo.getPhotoUrl());
        intent.putExtra("tt", paperInfo.getName());
        intent.putExtra("pr", "" + paperInfo.getPrice());
        intent.putExtra("tp", 4);
        startActivity(intent);
    }
//注册receiver
    private void registerCustomerServiceReceiver() {
        // The null check keeps repeated clicks from registering a second receiver.
        if (customerService_InitializedReceiver == null){
            customerService_InitializedReceiver = new InitializedReceiver();
            IntentFilter filter = new IntentFilter("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED");
            registerReceiver(customerService_InitializedReceiver,filter);
        }
    }
//监听receiver
    private class InitializedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the initialized broadcast, the button is hidden if CustomerService holds an
            // orgId. Chat opens only when a click was waiting, and the flag is cleared so later
            // broadcasts do not open it again.
            hideCustomServiceLayout();
            if (isClickCustomerServiceLayout){
                isClickCustomerServiceLayout = false;
                goToCustomerService();
            }
        }
    }
//隐藏客服
    private boolean hideCustomServiceLayout(){
        // Returns false after hiding the button, and true when it stays visible.
        if (CustomerService.getInstance().getOrgId()>0){
            layout_customService.setVisibility(View.GONE);
            return false;
        }else {
            return true;
        }
    }
// 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The buy button needs login first, then a network connection, then loaded paperInfo;
            // without network an error toast is shown.
            case R.id.layout_buyCourse:
                if (!appContext.isLogin()) {
                    IntentUtils.goToLogin(this);
                    break;
                }
                if (UIUtils.isNetworkAvailable()) {
                    if (paperInfo==null){
                        return;
                    }
                    switch (paperInfo.getViewType()){
                        case 1:
                            // Purchase goes to ConfirmInfoActivity with payGoodsType 3 and request
                            // 3001; onActivityResult branches on the returned resultCode.
                            Intent intent1 = new Intent(this, ConfirmInfoActivity.class);
                            intent1.putExtra("paperInfo", paperInfo);
                            intent1.putExtra("payGoodsType", 3);
                            startActivityForResult(intent1, 3001);
                            break;
                        case 2:
                            // Set before leaving so that onResume reloads the paper when the user
                            // returns.
                            isUpdateData = true;
                            // An existing record id above 0 opens that record. A free paper
                            // without a record gets one through getRecordAndGotoExam. A paid paper
                            // with no record only sets the flag.
                            if (paperInfo.getExamRecordId()>0){
                                Intent intent = new Intent(PaperDetailActivity.this, ExamDetailsActivity.class);
                                intent.putExtra("recordId",paperInfo.getExamRecordId());
                                intent.putExtra(ConstantUtils.examPaperType,2);
                                startActivity(intent);
                            }else if (paperInfo.getPrice()==0){
                                getRecordAndGotoExam();
                            }
                            break;
                        case 3:
                            // View type 3 opens the submitted record rather than the in-progress
                            // one.
                            Intent examDetailsIntent = new Intent(PaperDetailActivity.this, ExamDetailsActivity.class);
                            examDetailsIntent.putExtra("recordId",paperInfo.getSubmittedExamRecordId());
                            examDetailsIntent.putExtra(ConstantUtils.examPaperType,2);
                            startActivity(examDetailsIntent);
                            break;
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.layout_collect:
                if (!appContext.isLogin()) {
                    IntentUtils.goToLogin(this);
                    break;
                }
                if (paperInfo==null){
                    return;
                }
                // The toggle runs on a pool thread and asks for the opposite of the current
                // favourite state with type 4. A "true" or "false" reply counts as success: the
                // local flag flips and 3007 redraws the button. Any other reply is shown as an
                // error through 3008.
                DialogUtils.loading(this);
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String result = CourseUtils.changeCollect(appContext, paperInfo.getPaperId() + "",
                            !paperInfo.isFavorites(), 4);
                        if ("true".equals(result) || "false".equals(result)) {
                            paperInfo.setFavorites(!paperInfo.isFavorites());
                            handler.sendEmptyMessage(3007);
                        } else {
                            Message message = Message.obtain();
                            message.what = 3008;
                            message.obj = result;
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
            case R.id.layout_customService:
                if (!UIUtils.isNetworkAvailable()){
                    ToastUtils.makeErrorToast(appContext,"请检查网络",Toast.LENGTH_SHORT);
                    return;
                }
                if (appContext.isLogin()) {
                    DialogUtils.loading(PaperDetailActivity.this);
                    // If the chat client is already initialized, chat opens at once. Otherwise the
                    // click is remembered and InitializedReceiver finishes it; the loading dialog
                    // stays up until goToCustomerService closes it.
                    if (CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED){//客服已初始化
                        goToCustomerService();
                    }else {//未初始化，注册receiver,隐藏客服图标
                        isClickCustomerServiceLayout = true;
                        registerCustomerServiceReceiver();
                    }
                } else {
                    IntentUtils.goToLogin(this);
                }

                break;
            case R.id.drawable_left_white:
                // Returns ConstantUtils.COLLECT to the caller, the same result the back key and
                // swipe-close set.
                setResult(ConstantUtils.COLLECT);
                finish();
                break;
            case R.id.send://发表评论
                if (appContext.isLogin()) {
                    // Spaces are removed only for the emptiness check; the worker thread reads and
                    // posts the field's unmodified text.
                    String content = editText_content.getText().toString().replace(" ", "");
                    if (!TextUtils.isEmpty(content)) {//判断评论是否为space空
                        DialogUtils.loading(this);
                        ThreadPoolUtil.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                String reason;
                                Message message = Message.obtain();
                                try {
                                    String result;
                                    // The reply target is read on the worker thread. A nonzero
                                    // target posts a reply with arg1 2 and the group position in
                                    // arg2; otherwise it posts a new comment with arg1 1. The 1000
                                    // handler branches on arg1.
                                    int replyQuestionId = commentFragment.replyQuestionId;
                                    if (replyQuestionId != 0) {
                                        message.arg1 = 2;
                                        message.arg2 = commentFragment.replyGroupPosition;
                                        result = appContext.saveReply(editText_content.getText().toString(), replyQuestionId);
                                    } else {
                                        message.arg1 = 1;
                                        result = appContext.saveQuestion(editText_content.getText().toString(), paperInfo.getPaperId() + "",
                                                "exam", paperInfo.getOrgId());
                                    }
                                    // On success the method sends 1000 and returns early. Bad JSON
                                    // or a missing object throws into the catch, which sets a
                                    // generic retry reason.
                                    JSONObject object = new JSONObject(result);
                                    if (object.optBoolean("success")){
                                        if (replyQuestionId != 0) {
                                            // A reply returns the question's full answer list from
                                            // dto.answerList.list, which replaces that group's
                                            // replies.
                                            JSONArray jsonArray = object.optJSONObject("dto").optJSONObject("answerList").optJSONArray("list");
                                            List<SecondLayerComment> secondLayerComments = new ArrayList<>();
                                            for (int i=0;i<jsonArray.length();i++) {
                                                JSONObject groupChildObject = (JSONObject) jsonArray.opt(i);
                                                SecondLayerComment secondLayerComment = new SecondLayerComment();
                                                secondLayerComment.setUserId(groupChildObject.optInt("userId"));
                                                secondLayerComment.setContent(groupChildObject.optString("answer"));
                                                secondLayerComment.setScreenName(groupChildObject.optString("screenName"));
                                                secondLayerComment.setUserName(groupChildObject.optString("userName"));
                                                secondLayerComment.setPostTime(groupChildObject.optString("answerTime"));
                                                secondLayerComment.setId(groupChildObject.optInt("id"));
                                                secondLayerComment.setCanDelete(groupChildObject.optBoolean("canOperate"));
                                                secondLayerComments.add(secondLayerComment);
                                            }
                                            message.obj = secondLayerComments;
                                        }else {
                                            // A new comment is built from dto, but its id comes
                                            // from the top-level itemId.
                                            JSONObject questionObject = object.optJSONObject("dto");
                                            FirstLayerComment insertQuestionComment = new FirstLayerComment();
                                            insertQuestionComment.setOnlineQAUserId(questionObject.optInt("questionerId"));
                                            insertQuestionComment.setOnlineQAUserSignature(questionObject.optString("questionerSignature"));
                                            insertQuestionComment.setOnlineQAUserName(questionObject.optString("questionerName"));
                                            insertQuestionComment.setOnlineQAUserScreenName(questionObject.optString("questionerScreenName"));
                                            insertQuestionComment.setContent(questionObject.optString("content"));
                                            insertQuestionComment.setPhotoUrl(questionObject.optString("questionerPhoroUrl"));
                                            insertQuestionComment.setPostTime(questionObject.optString("issueTime"));
                                            insertQuestionComment.setCanDelete(questionObject.optBoolean("myQuestion"));
                                            insertQuestionComment.setCanResponse(questionObject.optBoolean("canResponse"));
                                            insertQuestionComment.setId(object.optInt("itemId"));
                                            message.obj = insertQuestionComment;
                                        }
                                        message.what = 1000;
                                        handler.sendMessage(message);
                                        return;
                                    }else {
                                        // The server's message text is appended to the failure
                                        // prefix.
                                        reason = "发布失败，" + object.optString("message");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reason = "发布失败，请重试";
                                }
                                // Both failure paths end here and post 1001 with the reason text.
                                message.obj = reason;
                                message.what = 1001;
                                handler.sendMessage(message);
                            }
                        });

                    } else {
                        ToastUtils.makeToast(appContext, "内容不能为空~", Toast.LENGTH_SHORT);
                    }
                } else {
                    IntentUtils.goToLogin(this);
                }
                break;
            case R.id.maskView:
                DialogUtils.loading(this);
                requestData();
                break;
            default:
                break;
        }
    }
//请求答题记录id
    private void getRecordAndGotoExam() {
        // Creates an exam record, then opens it. The params are built on the main thread in
        // onPreExecute, posted with cookies in the background, and the result is parsed back on
        // the main thread.
        new AsyncTask<Void, Void, String>() {
            HashMap<String, String> params = new HashMap<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtils.loading(PaperDetailActivity.this);
                params.put("orgId", orgId);
                params.put("examPaperId", paperInfo.getPaperId() + "");
            }

            @Override
            protected String doInBackground(Void... params) {
                if (isCancelled()) {
                    return null;
                }
                return HttpHelper.doCookiePost(appContext, UrlHelper.createExamRecord, this.params);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    DialogUtils.dismissLoading();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        if (obj.optBoolean("success")) {
                            JSONObject paperObj = obj.getJSONObject("result");
                            // ExamDetailsActivity opens only for a positive record id; success
                            // with id 0 falls through to the generic network toast.
                            if (paperObj.optInt("id") > 0) {
                                Intent intent = new Intent(PaperDetailActivity.this, ExamDetailsActivity.class);
                                intent.putExtra("recordId",paperObj.optInt("id"));
                                intent.putExtra(ConstantUtils.examPaperType,2);
                                startActivity(intent);
                                return;
                            }
                        }else {
                            // A failure with a message shows the server text. An empty message or
                            // an empty result ends at the generic toast.
                            String message = obj.optString("message");
                            if (!TextUtils.isEmpty(message)){
                                ToastUtils.makeErrorToast(appContext,message,Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    }
                    ToastUtils.makeErrorToast(appContext,"网络异常,请稍后重试!",Toast.LENGTH_SHORT);
                }catch (Exception e){

                }
            }
        }.execute();
    }
//activity返回接口
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so any child returning one of these codes
        // triggers the branch.
        switch (resultCode){
            case 4000:
                // The paper's org id is compared with the stored "netschoolId". A different org
                // shows the RedPointUtils dialog; the same org shows a purchase-success toast.
                if (paperInfo.getOrgId() != Long.parseLong(SpUtils.getInstance(appContext).get("netschoolId",""))) {//判断是否作为学生购买的课程
                    RedPointUtils.getInstance(appContext).setDialog(this, 1, null, paperInfo);
                } else {
                    ToastUtils.makeToast(appContext, "购买成功！", Toast.LENGTH_SHORT);
                }
                // After a purchase the paper reloads only when the network is available, keeping
                // the pager and refreshing comments.
                if (UIUtils.isNetworkAvailable()){
                    DialogUtils.loading(this);
                    requestData(true);
                }
            break;
            case 1:
                if (UIUtils.isNetworkAvailable()){
                    DialogUtils.loading(this);
                    requestData(true);
                }
                break;
            case CommentDetailActivity.FINISH:
                // The returned "comment" replaces the item at index "start". A null comment leaves
                // it removed.
                FirstLayerComment paperNote = (FirstLayerComment) data.getSerializableExtra("comment");
                int position = data.getIntExtra("start", 0);
                commentFragment.firstLayerComments.remove(position);
                if (paperNote!=null){
                    commentFragment.firstLayerComments.add(position,paperNote);
                }
                commentFragment.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Every result is also passed on to the Umeng share API, so share screens it started get
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
//按下返回键
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(ConstantUtils.COLLECT);
        finish();
    }
//滑动关闭时设置返回结果
    @Override
    public void onSwipeFinish() {
        // A swipe close sets the same result as the back key and the back icon.
        setResult(ConstantUtils.COLLECT);
    }

    /**
     * Created on the main thread in initUI with the default looper, so handleMessage runs on the
     * main thread and may touch views. The comment and delete codes act on commentFragment's list
     * and views.
     */
    public static class paperDetailHandler extends Handler {
        private WeakReference<PaperDetailActivity> mOuter;
        /**
         * Cleared in onDestroy; once it is null, every message is ignored.
         */
        private PaperDetailActivity context;

        paperDetailHandler(PaperDetailActivity outerInstance) {
            mOuter = new WeakReference<>(outerInstance);
            context = mOuter.get();
        }
        @Override
        public void handleMessage(Message msg) {
            if (this.context==null){
                return;
            }
            switch (msg.what) {
                case 100:
                    // When arg2 is not -1, the replies of group arg1 are replaced with those of
                    // the first item in obj. When arg2 is -1, obj is a page of comments: inserted
                    // at the front when arg1 is 0 and the list already has items, otherwise
                    // appended.
                    if (msg.arg2 != -1) {
                        context.commentFragment.firstLayerComments.get(msg.arg1)
                                .setSecondLayerComments(((FirstLayerComment) ((List<Object>) (msg.obj)).get(0)).getSecondLayerComments());
                    } else {
                        if (context.commentFragment.firstLayerComments.size() > 0) {
                            if (msg.arg1 == 0) {
                                context.commentFragment.firstLayerComments.addAll(0, (List<FirstLayerComment>) msg.obj);
                            } else {
                                context.commentFragment.firstLayerComments.addAll((List<FirstLayerComment>) msg.obj);
                            }
                        } else {
                            context.commentFragment.firstLayerComments.addAll((List<FirstLayerComment>) msg.obj);
                        }
                    }
                    context.commentFragment.handleCommentLoadSuccessUI();
                    break;
                case 101:
                    // Removes the load-more footer and marks loading as finished.
                    context.commentFragment.listView_courseComment.removeFooterView(context.commentFragment.moreView);
                    context.commentFragment.setLoadOver(true);
                    context.commentFragment.notifyDataSetChanged();
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                    break;
                case 110:
                    context.commentFragment.handleCommentLoadSuccessUI();
                    break;
                case 980:
                    // obj carries the boxed isReloadList flag that requestData set.
                    boolean isReloadList = (boolean) msg.obj;
                    context.handleLoadSuccessUI(isReloadList);
                    DialogUtils.dismissLoading();
                    break;
                case 990:
                    isReloadList = (boolean) msg.obj;
                    context.handleLoadFailUI(isReloadList);
                    DialogUtils.dismissLoading();
                    break;
                case 1000://评论或回复成功
                    UIUtils.hideSoftInput(context, context.editText_content);
                    // A missing list is created first. arg1 1 puts the new comment at the top;
                    // otherwise arg2 picks the group whose replies are replaced. With an empty
                    // list it returns before clearing reply mode.
                    if (context.commentFragment.firstLayerComments == null) {
                        context.commentFragment.firstLayerComments = new ArrayList<>();
                    }
                    if (msg.arg1 == 1) {
                        context.editText_content.setText("");
                        context.commentFragment.firstLayerComments.add(0, (FirstLayerComment) msg.obj);
                    } else {
                        if (context.commentFragment.firstLayerComments.size() <= 0) {
                            return;
                        }
                        int groupPosition = msg.arg2;
                        context.editText_content.setText("");
                        context.commentFragment.firstLayerComments.get(groupPosition)
                                .setSecondLayerComments(((List<SecondLayerComment>) msg.obj));

                    }
                    // Resets the reply target so the next send posts a new comment.
                    context.hideReplyName();
                    ToastUtils.makeToast(context.appContext, "发布成功！", Toast.LENGTH_SHORT);
                    context.commentFragment.handleCommentLoadSuccessUI();
                    break;
                case 1001:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case 3003:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeToast(context.appContext, "删除成功！", Toast.LENGTH_SHORT);
                    context.commentFragment.notifyDataSetChanged();
                    break;
                case 3004:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(context.appContext, "删除失败，" + msg.obj, Toast.LENGTH_SHORT);
                    break;
                case 3007:
                    DialogUtils.dismissLoading();
                    // Shows the filled collect icon with "已收藏" (collected) when favourited, and
                    // the outline icon with "收藏" (collect) otherwise.
                    if (context.paperInfo.isFavorites()) {
                        context.image_collect.setImageResource(R.drawable.details_collection);
                        context.textView_collect.setText("已收藏");
                        context.textView_collect.setTextColor(ApiUtils.getColor(context, R.color.collected_course));
                    } else {
                        context.image_collect.setImageResource(R.drawable.details_collection_line);
                        context.textView_collect.setText("收藏");
                        context.textView_collect.setTextColor(ApiUtils.getColor(context, R.color.dark_gray));
                    }
                    break;
                case 3008:
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
            }
        }
    }
}
