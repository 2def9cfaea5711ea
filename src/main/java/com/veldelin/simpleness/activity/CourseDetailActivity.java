/*
 * Shows one course's detail page: course info is fetched on a pool thread, and the result builds a
 * tabbed pager with a collapsing header, the bottom action button, an optional seckill countdown
 * and an embedded player fragment. Every background task (loading, collecting, commenting,
 * sign-up, play-URL and live-room lookups) posts its result to CourseDetailHandler, which switches
 * on msg.what on the UI thread and calls back into the activity. courseInfo, course_position,
 * courseWareResult, player_position and coursePermission are shared by the click handlers, the
 * handler and the floating-window receiver, and each overwrites them in turn. The call order
 * matters: initIntent, then initUI (which creates handler), then requestData; and on the first
 * successful load, initTabPages must run before initCoursePhoto, which adds its header to
 * tabPagers. Playback runs through PlayUtils.getVideoResult, then message 2001 with status 1000,
 * then requestPlayerUrl, then message 50000, then gotoSmallWindowPlayer.
 */
package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.live.GiftUtil;
import com.veldelin.simpleness.customerservice.CustomServiceActivity;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.entity.IjkLagResponse;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.fragment.CourseDetailClassStartInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailCommentFragment;
import com.veldelin.simpleness.fragment.CourseDetailCourseContentListFragment;
import com.veldelin.simpleness.fragment.CourseDetailCourseListFragment;
import com.veldelin.simpleness.fragment.CourseDetailEvaluateFragment;
import com.veldelin.simpleness.fragment.CourseDetailInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailRecommendFragment;
import com.veldelin.simpleness.fragment.CourseDetailStudentCommentFragment;
import com.veldelin.simpleness.fragment.IjkCourseDetailsFragment;
import com.veldelin.simpleness.fragment.IjkTitleCourseDetailsFragment;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.PermissionSetUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.veldelin.simpleness.view.TintImageButton;
import com.bumptech.glide.Glide;
import com.culiu.mhvp.core.MagicHeaderViewPager;
import com.umeng.analytics.MobclickAgent;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.Button;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.listener.CourseDetailPageChangeListener;
import java.util.ArrayList;
import android.os.Message;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import com.veldelin.simpleness.adapter.CourseDetailFragmentPagerAdapter;
import com.veldelin.simpleness.entity.FaceClassInfo;
import com.veldelin.simpleness.entity.ShareInfo;
import com.veldelin.simpleness.fragment.BaseMagicFragment;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import android.Manifest;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.SecondLayerComment;
import com.veldelin.simpleness.entity.Video;
import com.veldelin.simpleness.utils.CourseUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.im.utils.SpUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import com.veldelin.simpleness.entity.LocalPlayRecord;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.RecordTimeUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONException;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import com.veldelin.simpleness.utils.PdfUtils;
import com.veldelin.simpleness.utils.PermissionFloatWindowUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.utils.RedPointUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.blankj.utilcode.util.PathUtils;
import java.util.Collection;
import com.veldelin.live.LiveDetailActivity;
import com.veldelin.live.LiveOpenClassDetailActivity;
import com.veldelin.simpleness.entity.Teacher;

/**
 * 课程详情的页面
 * Course detail screen. Clicks start work here; background results come back to the UI thread
 * through handler as message codes (1000/1001, 2001, 3001/3002, 3005).
 */
public class  CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int CLOSETIMER = 102;
    /**
     * Request code for the face-to-face sign-up web page. onActivityResult branches only on
     * requestCode 22, so the result of this page is handled by its resultCode alone.
     */
    private static final int FACE_SING_UP = 100;
    public static final int FRESH_SELF = 0;
    /**
     * Request code used by goToLiveDetail when it opens either of the two live screens.
     */
    private static final int LIVE_DETAIL = 101;
    /**
     * Message code posted by liveCourseSignUP on a successful sign-up. It is posted before message
     * 3006 from the same thread, so the handler sees it first.
     */
    private static final int SHOW_LIVE_REDPOINT = 901;
    /**
     * The only two course types for which initReceiver registers the floating-window receiver.
     */
    private static final String TYPE_NORMAL = "normal";
    private static final String TYPE_COURSE = "course";
    public static int playLocalport;
    private TextView all_nums;
    private TextView already_signup_nums;
    public RelativeLayout bottomLayout;
    private TintImageButton btn_share;
    private CourseDetailClassStartInfolFragment classStartInfolFragment;
    private CourseDetailCommentFragment commentFragment;
    /**
     * Read from the "recommendType" extra and passed unchanged to getCourseInfo.
     */
    private String commentType;
    public RelativeLayout control_layout;
    public CourseDetailCourseContentListFragment courseContentListFragment;
    private CourseDetailCourseListFragment courseDetailCourseListFragment;
    private CourseDetailEvaluateFragment courseDetailEvaluateFragment;
    private CourseDetailRecommendFragment courseDetailRecommendFragment;
    private CourseDetailStudentCommentFragment courseDetailStudentCommentFragment;
    private String courseId;
    public CourseInfo courseInfo;
    /**
     * True only when the user is logged in and courseInfo.getCanRead() holds; handler cases 98 and
     * 20 recompute it. When false, a lesson plays only if it is an audition lesson (auditionCode 1
     * or isNowAudition); see initIjkFragment, requestPlayerUrl, showCompletLayout and message 205.
     */
    public boolean coursePermission;
    private ImageView coursePhoto;
    private SyncCourseProgress courseProgress;
    /**
     * Holds the lesson type of the item a scan looked at last, not the course's type.
     * findVideoOrAudio, findVideoOrAudioById and findBeforePosition overwrite it as they scan, and
     * isCanWatchCourseware rejects every item while it is -1. onClick reads it right after a scan
     * to choose between the hint-and-ijk path and the plain path.
     */
    private int courseType;
    /**
     * Result of the last courseware play request; its status selects the branch of handler case
     * 2001. Buy prompts and errors reuse that path by putting a synthetic VideoResult here with
     * status 1002 or 1003 and then posting 2001.
     */
    public VideoResult courseWareResult;
    /**
     * Speed-list index from the "speed_list_index" extra, forwarded to the player as
     * "selected_position".
     */
    private int currentSelectedPosition;
    private BroadcastReceiver customerService_InitializedReceiver;
    private ImageView drawable_left;
    public NoEmojiEditText editText_content;
    private int evaluationStatus;
    private TextView fifthTab;
    public FileUtils fileUtils;
    private TextView firstTab;
    private BroadcastReceiver flowingReceiver;
    private boolean flowing_isAudition;
    private TextView fourTab;
    public String goodsSource;
    /**
     * Every background task in this class posts through this handler, so initUI creates it before
     * requestData starts the first fetch.
     */
    public CourseDetailHandler handler;
    public RelativeLayout head_layout;
    public RelativeLayout head_mask;
    /**
     * Header height at 16:9 of the screen width; a 1080 px wide screen gives (1080 / 16) * 9 = 607
     * px after truncation.
     */
    public int headerHeight;
    public IdcInfo idcInfo;
    public IjkCourseDetailsFragment ijkFragment;
    public IjkTitleCourseDetailsFragment ijkTitleCourseDetailsFragment;
    private ImageView image_buyCourse;
    private ImageView image_collect;
    private ImageView img_ijk_mask;
    private ImageView img_play;
    private ImageView img_player_evaluate;
    private ImageView img_player_next;
    private ImageView img_player_replay;
    private CourseDetailInfolFragment infoFragment;
    /**
     * Keeps addSecKill from adding a second seckill header on a refresh; it is cleared when the
     * header is removed.
     */
    private boolean isAddSecKillLayout;
    /**
     * Set when the customer-service button is tapped before the chat client is initialized;
     * InitializedReceiver clears it and opens customer service once the init broadcast arrives.
     */
    private boolean isClickCustomerServiceLayout;
    private boolean isFromFloat;
    /**
     * Set only when onConfigurationChanged starts a download at the player's request; openDownload
     * then resets the player's lag count.
     */
    public boolean isNeedReset;
    /**
     * Marks a pending next-lesson request. Handler case 2001 (or setDialog) moves course_position
     * to nextPosition and clears this flag.
     */
    public boolean isNext;
    boolean isStartFlowWindowService;
    /**
     * Last header offset that was applied; onHeaderScroll ignores changes smaller than 10 px from
     * it.
     */
    private int lastHeaderTransitionY;
    private RelativeLayout layout_buyCourse;
    private LinearLayout layout_collect;
    private LinearLayout layout_customService;
    private LinearLayout layout_download;
    public RelativeLayout layout_ijkComplete;
    private LinearLayout layout_parent;
    private RelativeLayout layout_secKill;
    public RelativeLayout layout_send;
    private LinearLayout layout_share;
    public ImageView line_scroll;
    private LinearLayout lne_live_nums;
    public OrientationEventListener mOrientationEventListener;
    public RelativeLayout mainLayout;
    public RelativeLayout maskView;
    public String parentCourseId;
    /**
     * Playback speed handed back from the floating window (default 1.0f) and passed to the player
     * fragment as "play_speed".
     */
    private float play_speed;
    private String play_speed_txt;
    private int player_courseWareId;
    private LinearLayout player_evaluate;
    private LinearLayout player_next;
    private LinearLayout player_replay;
    private DialogUtils pwddialogUtils;
    private LinearLayout request_layout;
    private int screenWidth;
    private ViewGroup scrollBars;
    private String secondDistributeCourseId;
    private TextView secondTab;
    private String snapShotId;
    public String source;
    public MagicHeaderViewPager tabPagers;
    public List<TextView> tabs;
    private TextView textView_buyCourse;
    private TextView textView_collect;
    private TextView textView_playback;
    private TextView textView_replyName;
    /**
     * Theme id from the intent (default -1). It is sent with the course request and copied onto
     * each loaded courseInfo by handler case 98.
     */
    public long themeId;
    private TextView thirdTab;
    private TextView title_header;
    private TextView tv_curPrice;
    private TextView tv_day;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_originalPrice;
    private TextView tv_sec;
    private TextView tv_secKillInfo;
    private TextView tv_surplus;
    private TextView txt_continue_play;
    private TextView txt_error_tip;
    private TextView txt_player_evaluate;
    private String uuid;
    private int width;
    /**
     * Chosen by the "isLive" extra. It switches tabs, the bottom button, the collect type, the
     * share URL and the question type to their live variants.
     */
    public boolean isLive = false;
    /**
     * When true, onResume clears it and requests the course again with justFlushCourseContentList
     * = true, so the tabs are refreshed rather than rebuilt.
     */
    public boolean isUpdateData = false;
    /**
     * Makes handleDelaySuccessUI show the speed hint at most once in this activity's life.
     */
    public boolean isFirstShow = true;
    /**
     * Once studyingLayout sets this, startStudyLayout shows the studying state instead of the
     * label it was given.
     */
    public boolean isStudying = false;
    /**
     * Holds ActivityInfo orientation constants: 1 is portrait and 0 is landscape. The orientation
     * listener also stores reverse landscape here.
     */
    public int mOrientation = 1;
    /**
     * Last keyboard overlap height applied to bottomLayout; the layout listener skips work while
     * it is unchanged.
     */
    private int editTextHeight = 0;
    /**
     * Index of the next watchable courseware found by findNextCourseware; -1 until one is found.
     */
    private int nextPosition = -1;
    /**
     * Index in getCourseContentLists of the courseware to continue, or -1 if there is none. Play
     * clicks use it before searching for the first video.
     */
    public int lastPlayCourseWarePositionInList = -1;
    /**
     * Label of the bottom button when it is a buy or free sign-up action; empty otherwise.
     */
    public String playerType = "";
    /**
     * Handler case 50000 calls setParams and play on an already attached player fragment only
     * while this is true, then clears it.
     */
    private boolean isReplayAndNext = false;

	/**
	 * Intro-video countdown length from the intent or the floating-window broadcast, passed to the
	 * title fragment.
	 */
	private int countDownDuration;
	/**
	 * Copied from the "isPrompt" bundle value in handler case 2001.
	 */
	public boolean isPrompt;
	/**
	 * The single seckill countdown; startCountDown cancels any previous timer before it creates a
	 * new one, and onDestroy cancels it.
	 */
	private CountDownTimer countDownTimer;

    /**
     * Path of the organisation intro video, passed to the title fragment.
     */
    public String orgHeadVideoPath;
    /**
     * Playback position of the intro video. A positive value means the intro is still running; -2
     * stops initIjkTitleFragment from creating the fragment.
     */
    private int videoTitleCurPosition;
    public boolean allowedSkip;
    public boolean showIntroVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ExitAppUtils clears its course-detail entries and then tracks this instance until
		// onDestroy calls delActivity.
		ExitAppUtils.getInstance().clearCourseDetailActivity();
		ExitAppUtils.getInstance().addActivity(this);
		// Subscribes ijkLagResponse; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		// A saved courseInfo stays in use if the next fetch returns null, because requestData only
		// replaces it with a non-null result.
		if(null != savedInstanceState){
			courseInfo = savedInstanceState.getParcelable("courseInfo");
		}

		// Window flags are set before the content view, so the layout is measured under a
		// transparent status bar.
		initStatusBar();
		setBaseContentView(R.layout.activity_coursedetail_main, true,false);
		setTheme(R.style.AppTheme1);
		fileUtils = new FileUtils(this);		

		// initIntent fills courseId and isLive, which initUI and requestData read, and initUI
		// creates handler before requestData's pool thread can post to it.
		initIntent();
		initUI();
		requestData();

		// Live pages prefetch gift data as soon as they open.
		if(isLive){
			GiftUtil.getInstance().requestGifts(appContext);
		}

	}

	private boolean isFLYME;
	private boolean isMIUI;
	private void initStatusBar() {
		// Cached here so the header scroll listener can switch the status bar icon mode without
		// asking again on every scroll.
		isMIUI = UIUtils.isOverMIUIV6();
		isFLYME = UIUtils.isOverFlymeV5();
		// From Lollipop on, content draws beneath a transparent status bar. initUI pads
		// head_layout by the status bar height to make up for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(ApiUtils.getColor(this, R.color.transparent));
		}
	}

    // 保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only courseInfo is saved; the other fields are rebuilt from the launching intent in
        // initIntent.
        outState.putParcelable("courseInfo", courseInfo);
        AppLog.e("debug-FC-CDA",  "onSaveInstanceState");
    }

    // 恢复状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppLog.e("debug-FC-CDA",  "onRestoreInstanceState");
        courseInfo = savedInstanceState.getParcelable("courseInfo");

    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 2001 is the request code used by checkDownloadPermission. A grant re-enters that method,
		// which now reaches openDownload; a denial or an empty result sends the user to the
		// settings screen.
		if (requestCode == 2001) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				checkDownloadPermission();
			} else{
				PermissionSetUtils.INSTANCE.goSet(this);
			}
		}
	}

	/**
	 * 跟踪Activity状态
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Returning in landscape puts the full-screen UI back.
		if(mOrientation==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){//横屏
            enterAllUIFullScreen();
		}
		// The intro (title) player takes precedence: when it exists it resumes along with its
		// timer, and the main player is left alone.
		if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null) {
            ijkTitleCourseDetailsFragment.ijkPlayerView.start();
            ijkTitleCourseDetailsFragment.startTimer();
        } else if (ijkFragment != null && ijkFragment.ijkPlayerView != null) {
                // The lock icon is shown again for a main player that has not finished.
                if (!ijkFragment.ijkPlayerView.ismIsPlayComplete()){
                    ijkFragment.ijkPlayerView.showImgLock();
                }
                if (!ijkFragment.ijkPlayerView.ismIsPlayComplete() && !ijkFragment.isPlaying) {
					if ((null == ijkFragment.dialogUtils || !ijkFragment.dialogUtils.isShowing())) {
						// The main player restarts only if it was playing at onPause, no dialog is
						// showing, and more than 3000 ms remain. For example, a duration of 600000
						// ms at position 598500 ms leaves 1500 ms, so it stays paused.
						if((ijkFragment.ijkPlayerView.getDuration() - ijkFragment.ijkPlayerView.getCurpos())>3000 && isPlayingBeforeOnPause){
							ijkFragment.ijkPlayerView.start();
						}
					}
				}
		}
		// Cleared so a later resume does not restart a player the user paused.
		isPlayingBeforeOnPause = false;

		if(isLive){
			StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV("liveCourseDetail");
		}else{
			StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV("coursedetail");
		}

		// If the chat client is already initialized, the button state is applied now; otherwise
		// the receiver waits for the initialized broadcast.
		if(appContext.isLogin()){
			// 200 (0xC8): customer service client already initialized
			if(CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED){
				hideCustomServiceLayout();
			}else{
				registerCustomerServiceReceiver();
			}
		}

		MobclickAgent.onResume(this);
		// The refresh asked for elsewhere through isUpdateData runs once here.
		if(isUpdateData){
			isUpdateData = false;
			requestData(true);
		}

		// A running floating window is asked to hand back its playback state. If the course has
		// not loaded yet, handleLoadSuccessUI starts the service later through
		// isStartFlowWindowService.
		if(UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())){
			if (courseInfo != null) {
				startFlowWindowService();
			}else{
				isStartFlowWindowService = true;
			}
		}
	}

	private void registerCustomerServiceReceiver() {
		// The null check allows only one registration, even though both onResume and the button
		// click call this; onDestroy unregisters it.
		if(customerService_InitializedReceiver == null){
			customerService_InitializedReceiver = new InitializedReceiver();
			registerReceiver(customerService_InitializedReceiver,new IntentFilter("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED"));
		}
	}

	private class InitializedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			// The button is hidden when CustomerService reports an org id; a tap made before init
			// finished is then carried out.
			hideCustomServiceLayout();
			if(isClickCustomerServiceLayout){
				isClickCustomerServiceLayout = false;
				goToCustomerService();
			}
		}
	}

	/**
	 * Hides the button only when the org id is positive, and then returns false; it returns true
	 * otherwise. No caller here uses the result.
	 */
	private boolean hideCustomServiceLayout() {
		long targetOrgId = CustomerService.getInstance().getOrgId();
		if(targetOrgId > 0){
			layout_customService.setVisibility(View.GONE);
			return false;
		}
		return true;
	}

	private void goToCustomerService() {
		// Closes the loading dialog shown by the customer-service click.
		if(!DialogUtils.isDissMissLoading()){
			DialogUtils.dismissLoading();
		}

		long targetOrgId = CustomerService.getInstance().getOrgId();
		// The same positive org id that hides the button blocks entry here with a toast.
		if(targetOrgId > 0){
			ToastUtils.makeErrorToast(appContext, "当前身份不可用", Toast.LENGTH_SHORT);
			return;
		}

		// Removes repeated CourseDetailActivity instances through ExitAppUtils before the chat
		// screen opens.
		ExitAppUtils.getInstance().clearRepeatedActivity(CourseDetailActivity.class);
		Intent intent = new Intent(this, CustomServiceActivity.class);
		intent.putExtra("orgId", courseInfo.getOrganizationId());
		intent.putExtra("orgLogo", courseInfo.getOrganizationLogo());
		intent.putExtra("orgName", courseInfo.getOrganizationName());
		intent.putExtra("fromCourseDetail", true);
		// Long.parseLong throws NumberFormatException on a non-numeric course id.
		intent.putExtra("id", Long.parseLong(courseInfo.getId()));
		intent.putExtra("url", courseInfo.getLargeCoursePhoto());
		intent.putExtra("tt", courseInfo.getCourseTitle());
		intent.putExtra("pr", ""+courseInfo.getOnSalePrice());

		// The "tp" extra classifies the item for the chat screen: live is 5; otherwise the type
		// string maps to an index and the index maps to tp. For example, "package" becomes index 3
		// and then tp 2. Unknown types get index -1 and no tp extra.
		if(isLive){
			intent.putExtra("tp", 5);
		}else{
			int type;
			switch(courseInfo.getCourseType()) {
				case "faceteach":
					type = 2;
					break;
				case "course":
					type = 0;
					break;
				case "normal":
					type = 1;
					break;
				case "package":
					type = 3;
					break;
				case "presell_package":
					type = 4;
					break;
				default:
					type = -1;
					break;
			}
			switch(type) {
				case 0:
				case 1:
					intent.putExtra("tp", 1);// 课程
					break;
				case 2:
					intent.putExtra("tp", 4);// 面授
					break;
				case 3:
					intent.putExtra("tp", 2);// 套餐
					break;
				case 4:
					intent.putExtra("tp", 3);// 预售
					break;
			}
		}

		jumpToOtherActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Only the intro player's timer is paused here. The main player is paused only if it was
        // playing, and the flag lets onResume restart just that case.
        if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null) {
            ijkTitleCourseDetailsFragment.pauseTimer();
        } else if(ijkFragment != null && ijkFragment.ijkPlayerView != null){
            if(ijkFragment.isPlaying){
				ijkFragment.ijkPlayerView.onPause();
				isPlayingBeforeOnPause = true;
			}
		}
    }

	private boolean isPlayingBeforeOnPause;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws for a receiver that was never registered (or is null); each
		// call is wrapped so the rest of the cleanup still runs.
		try{
			unregisterReceiver(customerService_InitializedReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			unregisterReceiver(flowingReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			EventBus.getDefault().unregister(this);
			// Stops Glide's request for the cover so it does not load into a destroyed view.
			Glide.with(this).clear(coursePhoto);//释放Glide
		}catch (Exception e){
			e.printStackTrace();
		}
		// Cancelled so onTick and onFinish no longer touch the seckill views.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		DialogUtils.dismissLoading();
        ExitAppUtils.getInstance().delActivity(this);

        UIUtils.hideSoftInput(this,editText_content);
		// With context null, handleMessage drops every message that background tasks post after
		// this point.
		handler.context = null;
		// Stops the sensor listener that onConfigurationChanged enables in landscape.
		mOrientationEventListener.disable();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ijkLagResponse(IjkLagResponse response) {
		// Any lag event from the player's pipeline calls setCount(false) on the main player view.
		if (ijkFragment != null){
			ijkFragment.ijkPlayerView.setCount(false);
		}
	}

    public void destroyPlayerWhenFinish() {
        // Stops progress recording before the view is destroyed. Unlike destroyPlayer, the
        // fragments stay attached and the cover is not restored.
        if (ijkFragment != null && ijkFragment.ijkPlayerView != null){
			ijkFragment.stopStudyProgressRecord();
			ijkFragment.ijkPlayerView.onDestroy();
		}
		if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null){
            ijkTitleCourseDetailsFragment.ijkPlayerView.onDestroy();
        }
    }

	/**
	 * Start position for the player. It comes from the intent, the floating broadcast or the
	 * server's last play position; -101 from the intent makes handleLoadSuccessUI show the
	 * finished layout.
	 */
	public int player_position;
	/**
	 * Index in getCourseContentLists of the courseware being played; -1 means none is chosen.
	 */
	public int course_position=-1;
	public String player_url;
	/**
	 * Set by handler case 2001: 0 means start from the beginning, 1 means resume at a saved
	 * position, and 2 means the server returned -1 as the last position.
	 */
	public int resumeTipType=0;

	private void initIntent() {
		Intent intent = getIntent();
		// Every extra has a default, so a plain launch with only "course_id" gives player_position
		// -1, speed 1.0f and no floating state.
		currentSelectedPosition = intent.getIntExtra("speed_list_index", 0);
		isFromFloat = intent.getBooleanExtra("isFromFloat", false);
		play_speed = intent.getFloatExtra("flowing_play_speed", 1.0f);
		play_speed_txt = intent.getStringExtra("flowing_play_speed_txt");
		parentCourseId = intent.getStringExtra("parent_course_id");
		player_position = intent.getIntExtra("player_position", -1);
		player_courseWareId = intent.getIntExtra("player_courseware_id", -1);
		player_url = intent.getStringExtra("player_url");
		course_position=intent.getIntExtra("course_position",-1);
		source = intent.getStringExtra("source");
		courseProgress = intent.getParcelableExtra("flowing_courseprogress");
		courseWareResult = intent.getParcelableExtra("flowing_coursewareresult");
		courseId = intent.getStringExtra("course_id");
		secondDistributeCourseId = intent.getStringExtra("second_distribute_id");
		snapShotId = intent.getStringExtra("snapshot_id");
		themeId = intent.getLongExtra("themeId", -1);
		isLive = intent.getBooleanExtra("isLive",false);
		flowing_isAudition = intent.getBooleanExtra("flowing_audition", false);
		commentType = intent.getStringExtra("recommendType");
		uuid = intent.getStringExtra("uuid");
		source = intent.getStringExtra("source");
		// Never null, because it is sent to the server and copied onto courseInfo.
		goodsSource = TextUtils.isEmpty(intent.getStringExtra("goods_source")) ? "" : intent.getStringExtra("goods_source");

		orgHeadVideoPath = intent.getStringExtra("player_orgheadvideo_path");
		videoTitleCurPosition = intent.getIntExtra("player_videotitle_position", -1);
		countDownDuration = intent.getIntExtra("count_down_duration", 0);
		allowedSkip = intent.getBooleanExtra("player_videotitle_allowedskip", false);
		// Only a positive intro position turns on the intro video; 0 or -1 leave showIntroVideo
		// false.
		if(videoTitleCurPosition > 0){
			showIntroVideo = true;
		}
	}

	
	private void initUI() {
		
		txt_error_tip = (TextView)findViewById(R.id.txt_error_tip);
		maskView = (RelativeLayout)findViewById(R.id.maskView);
		request_layout = (LinearLayout) findViewById(R.id.request_layout);
		// Created before requestData runs; see the field comment.
		handler = new CourseDetailHandler(CourseDetailActivity.this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// Stays up until handler case 98 or 99 dismisses it.
		DialogUtils.loading(this);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		head_mask = (RelativeLayout) findViewById(R.id.head_mask);
		title_header = (TextView) findViewById(R.id.title);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		layout_send = (RelativeLayout) findViewById(R.id.layout_send);
		control_layout = (RelativeLayout) findViewById(R.id.control_layout);
		layout_buyCourse = (RelativeLayout) findViewById(R.id.layout_buyCourse);
		textView_buyCourse = (TextView) findViewById(R.id.textView_buyCourse);
		textView_playback = (TextView) findViewById(R.id.textView_playback);
		textView_playback.setOnClickListener(this);
		image_buyCourse = (ImageView) findViewById(R.id.image_buyCourse);
		drawable_left = (ImageView) findViewById(R.id.drawable_left_white);
		btn_share = (TintImageButton) findViewById(R.id.btn_share);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		// A positive netSchoolId hides both share entry points here and the recommend tab in
		// initTabPages.
		if (UrlHelper.netSchoolId > 0) {
			layout_share.setVisibility(View.GONE);
			btn_share.setVisibility(View.GONE);
		}
		layout_download = (LinearLayout) findViewById(R.id.layout_download);

		// 收藏按钮和客服按钮
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
		textView_collect = (TextView) findViewById(R.id.textView_collect);
		image_collect = (ImageView) findViewById(R.id.image_collect);
		layout_customService = (LinearLayout) findViewById(R.id.layout_customService);
		// Hidden when the user is a customer-service account or the page is live.
		if (CustomerService.getInstance().isCustomService() || isLive) {
			layout_customService.setVisibility(View.GONE);
		}
		// 设置监听
		layout_customService.setOnClickListener(this);
		drawable_left.setOnClickListener(this);
		layout_buyCourse.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		layout_download.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		
		editText_content = (NoEmojiEditText)findViewById(R.id.editText_content);
		layout_send = (RelativeLayout)findViewById(R.id.layout_send);
		textView_replyName = (TextView)findViewById(R.id.textView_replyName);
		Button button = (Button)findViewById(R.id.send);
		button.setOnClickListener(this);
		

		// Live pages stop any floating recorded-course window and have no buy label, icon or
		// download.
		if (isLive) {
			if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
				stopService(new Intent(appContext, FlowWindowService.class));
			}
			textView_buyCourse.setText("");
			image_buyCourse.setVisibility(View.GONE);
			layout_download.setVisibility(View.GONE);
		}
		// The header gets padding and extra height equal to the status bar, so its content sits
		// below the transparent bar set in initStatusBar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			head_layout.setPadding(0, UIUtils.getStatusBarHeight(CourseDetailActivity.this), 0, 0);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) head_layout.getLayoutParams();
			param.height = param.height + UIUtils.getStatusBarHeight(CourseDetailActivity.this);
		}
		
		initEditText();
		
		// Turns sensor degrees into an orientation and turns the completion overlay 180° for
		// reverse landscape so it stays upright. onConfigurationChanged enables it only in
		// landscape.
		mOrientationEventListener = new OrientationEventListener(appContext) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
					return;
				}
				int mLastOrientation = UIUtils.convertRotation2Orientation(rotation);
				if (mLastOrientation == mOrientation) {
					return;
				}
				if (mLastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					layout_ijkComplete.setRotation(180);
				} else if (mLastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					layout_ijkComplete.setRotation(0);
				}
				AppLog.d("mOrientationEventListener", "" + mLastOrientation);
				mOrientation = mLastOrientation;
			}
		};
	}
	
	private void initEditText() {
		editText_content.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Delete at cursor position 0 clears the reply target, so the next send posts a
				// new question instead of a reply.
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					if (editText_content.getSelectionStart() == 0) {
						hideReplyName();
					}
				}
				return false;
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The keyboard overlap is the root height minus the visible frame bottom. With a 1920
			// px root and a visible bottom of 1100 px, bottomLayout is lifted by 820 px; a
			// negative difference is clamped to 0.
			editText_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					int heightDiff = mainLayout.getMeasuredHeight() - r.bottom;
					// Skipping an unchanged value keeps setLayoutParams from triggering another
					// layout pass and another call.
					if (heightDiff == editTextHeight) {
						return;
					}
					editTextHeight = heightDiff;
					AppLog.d("Keyboard Size", "Size: " + heightDiff);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, Math.max(heightDiff, 0));
					bottomLayout.setLayoutParams(layoutParams);
				}
			});
		}
	}
	public void hideReplyName() {
		// replyQuestionId 0 is what the send click reads as a new question.
		commentFragment.replyQuestionId = 0;
		commentFragment.replyGroupPosition = 0;
		textView_replyName.setText("");
		textView_replyName.setVisibility(View.GONE);
	}
	public void replySomeOne(int position) {
		editText_content.requestFocus();
		UIUtils.showSoftInput(appContext);
		// position indexes firstLayerComments. Send reads the id, and handler case 1000 uses the
		// group position to replace that item's replies.
		commentFragment.replyQuestionId = commentFragment.firstLayerComments.get(position).getId();
		commentFragment.replyGroupPosition = position;
		textView_replyName.setText("回复"+commentFragment.firstLayerComments.get(position).getOnlineQAUserScreenName()+":");
		textView_replyName.setVisibility(View.VISIBLE);
	}
	private void initTabPages() {
		tabPagers = new MagicHeaderViewPager(this) {

			@SuppressLint({ "InflateParams", "ResourceAsColor", "NewApi" })
			@Override
			protected void initTabsArea(LinearLayout tabsArea) {
				// Called by MagicHeaderViewPager to fill its tab strip from the scroll-tabs
				// layout.
				scrollBars = (ViewGroup) LayoutInflater.from(CourseDetailActivity.this)
						.inflate(R.layout.layout_coursedetail_scrolltabs, tabsArea, false);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp96));
				tabsArea.addView(scrollBars, lp);
				line_scroll = (ImageView) tabsArea.findViewById(R.id.line_scroll);
				line_scroll.setColorFilter(ApiUtils.getColor(CourseDetailActivity.this, R.color.veldelin_blue));
				tabs = new ArrayList<TextView>();
				// tabs holds only the tabs that are shown, so index i is also the pager page
				// index. The visibility rules here must give the same count as the fragment lists
				// in handleLoadSuccessUI: live has 2 tabs and 2 fragments; face-teach with
				// netSchoolId 0 has 3 and 3; a course or package with netSchoolId 0 has 4 and 4.
				firstTab = (TextView) tabsArea.findViewById(R.id.firstTab);
				tabs.add(firstTab);
				secondTab = (TextView) tabsArea.findViewById(R.id.secondTab);
				tabs.add(secondTab);
				thirdTab = (TextView) tabsArea.findViewById(R.id.thirdTab);
				if (!isLive) {
					// courseInfo is already loaded here, because initTabPages runs only from
					// handleLoadSuccessUI.
					if (UrlHelper.netSchoolId > 0 && courseInfo.getCourseType().equals("faceteach")) {
						thirdTab.setVisibility(View.GONE);
					} else {
						tabs.add(thirdTab);
					}
				} else {
					thirdTab.setVisibility(View.GONE);
				}
				fourTab = (TextView) tabsArea.findViewById(R.id.fourTab);
				if (!isLive && !courseInfo.getCourseType().equals("faceteach") && UrlHelper.netSchoolId == 0) {
					tabs.add(fourTab);
				} else {
					fourTab.setVisibility(View.GONE);
				}
				fifthTab = (TextView) tabsArea.findViewById(R.id.fifthTab);
				fifthTab.setVisibility(View.GONE);
				for (int i = 0; i < tabs.size(); i++) {
					final int position = i;
					tabs.get(i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tabPagers.mViewPager.setCurrentItem(position);
						}
					});
				}
				// 设置滑动条偏移位置
				Matrix matrix = new Matrix();
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.line_scroll);
				// The offset centres the indicator inside the first tab. With screenWidth 1080 and
				// 4 tabs each tab is 270 px, so a 90 px bitmap gets (270 - 90) / 2 = 90 px.
				int offset = ((screenWidth / tabs.size()) - bm.getWidth()) / 2;
				matrix.postTranslate(offset, 0);
				line_scroll.setImageMatrix(matrix);
				setTabsArea(scrollBars);
			}
			
		};
		// Pages for the "course" type do not scroll the header vertically.
		if (courseInfo.getCourseType().equals("course")) {
			tabPagers.setVerticalScrollEnable(false);
		}
		// The listener gets the tab count so it can place the indicator for the page that is
		// selected.
		tabPagers.mViewPager.addOnPageChangeListener(new CourseDetailPageChangeListener(CourseDetailActivity.this, screenWidth, tabs.size()));
		tabPagers.setOnHeaderScrollListener(new MagicHeaderViewPager.OnHeaderScrollListener() {
			@SuppressLint({ "NewApi", "InlinedApi" })
			@Override public void onHeaderScroll(int translationTop) {
				// Changes under 10 px are ignored, so each small scroll step does not rebuild
				// colors.
				if (Math.abs(lastHeaderTransitionY - translationTop) < 10){
					return;
				}
				lastHeaderTransitionY = translationTop;
				// d is the fraction of the header scrolled away, 0 at rest and 1 fully collapsed.
				// The title gray level is (1 - d) * 255, so d = 0.5 gives 127, "7f" and "#7f7f7f",
				// fading from white to black.
				float d = (float) translationTop / tabPagers.getMaxHeaderTransition();
				int temValue = (int) ((1 - (d > 1 ? 1 : d)) * 255);
				String hex = Integer.toHexString(temValue);
				// Integer.toHexString drops the leading zero, so 10 gives "a" and is padded to
				// "0a" to keep each color channel two digits wide.
				if (hex.length() < 2) {
					hex = "0" + hex;
				}
				String hexColor = "#" + hex + hex + hex;
				title_header.setTextColor(Color.parseColor(hexColor));

				// The header background alpha rises with d; d = 0.2 gives 51, "33" and
				// "#33ffffff".
				int alpha = (int) (d * 255);
				String alp = Integer.toHexString(alpha);
				if (alp.length() < 2) {
					alp = "0" + alp;
				}
				// The icons go dark above 0.7 and light below 0.3 and keep their state in between,
				// so they do not flicker near one threshold. A share-activity image is never
				// replaced.
				if (d > 0.7) {
					drawable_left.setImageResource(R.drawable.back_blue);
					if (courseInfo.getShareInfo() == null || !courseInfo.getShareInfo().isHasShareActivity()) {
						btn_share.setImageResource(R.drawable.share_white);
					}
				} else if (d < 0.3){
					drawable_left.setImageResource(R.drawable.back_white);
					if (courseInfo.getShareInfo() == null || !courseInfo.getShareInfo().isHasShareActivity()) {
						btn_share.setImageResource(R.drawable.share_black);
					}
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (d > 0.7) {
						// Dark status-bar icons use the isFLYME helper, then the system
						// light-status-bar flag on M and later, and otherwise a translucent gray
						// bar color; the isMIUI helper is applied on top.
						if (isFLYME) {
							UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						} else {
							getWindow().setStatusBarColor(Color.parseColor("#" + alp + "E2E2E2"));
						}
						if (isMIUI)  UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
					} else if (d < 0.3) {
						if (isFLYME) {
							UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						} else {
							getWindow().setStatusBarColor(Color.parseColor("#" + alp + "E2E2E2"));
						}
						if (isMIUI)  UIUtils.MIUISetStatusBarLightMode(getWindow(), false);
					}
				}
				head_layout.setBackgroundColor(Color.parseColor("#" + alp + "ffffff"));
			}
		});
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		// The bottom margin leaves room for bottomLayout; onConfigurationChanged sets it to 0 in
		// landscape and back to dp100 in portrait.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp100);
		layout_parent.addView(tabPagers, lp);
	}
	
	private void initCoursePhoto() {
		// 课程封面
		View head = LayoutInflater.from(this).inflate(R.layout.course_detail_headview, null, false);

		// The completion overlay lives inside this header, so its views exist only after the first
		// successful load.
		initIjkCompleteLayout(head);
		
		coursePhoto = (ImageView) head.findViewById(R.id.img_coursephoto);
		img_ijk_mask = (ImageView) head.findViewById(R.id.img_ijk_mask);
		img_play = (ImageView)head.findViewById(R.id.img_play);
		lne_live_nums = (LinearLayout) head.findViewById(R.id.lne_live_nums);
		txt_continue_play = (TextView)head.findViewById(R.id.txt_continue_play);
		RelativeLayout layout_floatingview = (RelativeLayout)head.findViewById(R.id.layout_floatingview);
		img_play.setOnClickListener(this);
		
		//返现入口
		if (courseInfo != null && courseInfo.getSecondDistributeInfo() != null) {
			RelativeLayout secondDistributeLayout = (RelativeLayout)head.findViewById(R.id.secondDistributeLayout);
			secondDistributeLayout.setVisibility(View.VISIBLE);
			
			TextView distributePrice = (TextView) head.findViewById(R.id.distributePrice);
			distributePrice.setText("¥"+UIUtils.formatTwoDecimal(courseInfo.getSecondDistributeInfo().getDistributePrice()));
			
			TextView distributeTime = (TextView)head.findViewById(R.id.distributeTime);
			distributeTime.setText(courseInfo.getSecondDistributeInfo().getDeadline());
			
		}
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			// Same 16:9 rule as setIjkCompletLayoutHeight, applied to the floating-view container.
			headerHeight = (int) ((displayMetrics.widthPixels / 16f) * 9);
		}
		RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams)layout_floatingview.getLayoutParams();
		newLayoutParams.height = headerHeight;
		layout_floatingview.setLayoutParams(newLayoutParams);
		
		// Live pages show signup counts instead of the play button and mask.
		if (isLive) {
			already_signup_nums = (TextView)head.findViewById(R.id.already_signup_nums);
			all_nums = (TextView)head.findViewById(R.id.all_nums);
			img_play.setVisibility(View.GONE);
			img_ijk_mask.setVisibility(View.GONE);
		}else {
			lne_live_nums.setVisibility(View.GONE);
		}
		// tabPagers must exist already; handleLoadSuccessUI calls initTabPages first.
		tabPagers.addHeaderView(head, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/*************************************
	 * ijk播放完毕后的控件初始化
	 ****************************************/
	private void initIjkCompleteLayout(View v) {
		layout_ijkComplete = (RelativeLayout) v.findViewById(R.id.layout_ijkcomplete);
		setIjkCompletLayoutHeight();
		player_evaluate = (LinearLayout) v.findViewById(R.id.player_evaluate);
		img_player_evaluate = (ImageView) v.findViewById(R.id.img_player_evaluate);
		txt_player_evaluate = (TextView) v.findViewById(R.id.txt_player_evaluate);
		player_replay = (LinearLayout) v.findViewById(R.id.player_replay);
		img_player_replay = (ImageView) v.findViewById(R.id.img_player_replay);
		player_next = (LinearLayout) v.findViewById(R.id.player_next);
		img_player_next = (ImageView) v.findViewById(R.id.img_player_next);

		// All three buttons start disabled with gray icons. showIjkCompletLayout, checkEvaluate
		// and findNextCourseware enable them when their conditions hold.
		player_evaluate.setEnabled(false);
		img_player_evaluate.setBackgroundResource(R.drawable.player_evaluate_none);
		player_next.setEnabled(false);
		img_player_next.setBackgroundResource(R.drawable.player_next_none);
		player_replay.setEnabled(false);
		img_player_replay.setBackgroundResource(R.drawable.player_replay_none);

		initCompletListener();
	}

	/************************
	 * playercompelte布局对象，控制整个布局高度(16:9)
	 * 
	 ***********************************/
	private void setIjkCompletLayoutHeight() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// width is kept because onConfigurationChanged uses it as the overlay height in landscape.
		// A 1080 px width gives 607 px in portrait and 1080 px in landscape.
		width = outMetrics.widthPixels;
		int height = (int) (width / 16f * 9);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_ijkComplete.getLayoutParams();
		params.height = height;
		layout_ijkComplete.setLayoutParams(params);
	}

	/**************************************************************
	 * 显示播放完毕后的布局
	 *****************************************************************/
	private void showCompletLayout() {
		// Resolves player_courseWareId into course_position. If the id is not a watchable item,
		// nothing is shown.
		boolean isNormal = findVideoOrAudioById();
		if (isNormal) {// 当前音视频地址可用
			// A user who has not bought the course gets no completion overlay on audition lessons.
			if (!coursePermission) {// 没有买课程
				if (((courseInfo.getCourseContentLists().get(course_position).getAuditionCode()) == 1)) {
					return;
				}
				if (((courseInfo.getCourseContentLists().get(course_position).isNowAudition()))) {
					return;
				}
			}
			showIjkCompletLayout();
			img_play.setVisibility(View.GONE);
			img_ijk_mask.setVisibility(View.GONE);
			coursePhoto.setVisibility(View.GONE);
		}
	}

	/****************************
	 * 课程评价Listener监听
	 ****************************************/
	private void initCompletListener() {
		player_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 打开评价页
				Intent intent = new Intent(CourseDetailActivity.this, ReleaseEvaluateActivity.class);
				// The current evaluation status from checkEvaluate tells the next screen whether
				// this is a first review or a follow-up.
				intent.putExtra("evaluationStatus", evaluationStatus);
				intent.putExtra("largeCoursePhoto", courseInfo.getLargeCoursePhoto());
				intent.putExtra("courseTitle", courseInfo.getCourseTitle());
				intent.putExtra("courseContentCnt", "" + courseInfo.getCourseContentCount());
				intent.putExtra("courseLength", courseInfo.getCourseLength());
				intent.putExtra("orgCompanyName", courseInfo.getOrganizationName());
				intent.putExtra("courseType", courseInfo.getCourseType());
				intent.putExtra("orgId", courseInfo.getOrganizationId());
				intent.putExtra("courseId", Integer.parseInt(courseInfo.getId()));
				// Forces portrait before leaving, so a landscape player does not come back
				// rotated.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				startActivityForResult(intent, 0);
			}
		});
		player_replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 重新播放当前课件
				// Replays in place: player_position and the intro position are reset to 0, and
				// isReplayAndNext makes handler case 50000 reuse the attached fragment.
				if (course_position >= 0) {
					isReplayAndNext = true;
					player_position = 0;
					videoTitleCurPosition = 0;
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position,
							true, parentCourseId, true);
				}
			}
		});
		player_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 播放下一节
				// nextPosition was set by findNextCourseware; it stays -1 until a watchable item
				// follows.
				if (nextPosition >= 0) {
					DialogUtils.loading(CourseDetailActivity.this);
					// 记录即将要播放的课件的位置
					if ((courseInfo.getCourseContentLists().get(nextPosition).getLessonType() == 2)
							&& !(TextUtils.equals(courseInfo.getCourseContentLists().get(nextPosition).getContentType(),
									"swf"))) {
						// Lesson type 2 that is not swf is not played in the attached player: the
						// player is torn down and the "continue" label points at the new item.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						destroyPlayer();
						lastPlayCourseWarePositionInList = nextPosition;
						txt_continue_play.setText("继续学习："
								+ courseInfo.getCourseContentLists().get(lastPlayCourseWarePositionInList)
										.getSubjectTitle());
						txt_continue_play.setVisibility(View.VISIBLE);

					}
					// Types 1 and 3 reuse the attached player fragment through isReplayAndNext.
					if (((courseInfo.getCourseContentLists().get(nextPosition).getLessonType() == 1) || (courseInfo
							.getCourseContentLists().get(nextPosition).getLessonType() == 3))) {
						isReplayAndNext = true;
					}
					player_position = 0;
					videoTitleCurPosition = 0;
					// isNext makes handler case 2001 (or setDialog) move course_position to
					// nextPosition once the result arrives.
					isNext = true;
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, nextPosition,
							true, parentCourseId, false);
				}
			}
		});
	}

	/****************************
	 * 设置“学习中”布局
	 ****************************************/
	public void studyingLayout() {
		// The listener is removed, so the studying button is only a label.
		isStudying = true;
		textView_buyCourse.setText("学习中");
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.veldelin_blue));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_studyling_layout);
		image_buyCourse.setVisibility(View.VISIBLE);
		image_buyCourse.setImageResource(R.drawable.img_detail_studying);
		layout_buyCourse.setOnClickListener(null);
	}

	/****************************
	 * 显示播放完毕的布局：启用重播，检查评价，查找下一节
	 ****************************************/
	private void showIjkCompletLayout() {
		// Replay is always enabled. Evaluate is enabled later by checkEvaluate's async result, and
		// next only if findNextCourseware finds an item.
		if (courseInfo != null) {
			player_replay.setEnabled(true);
			img_player_replay.setBackgroundResource(R.drawable.player_replay);
			checkEvaluate();
			findNextCourseware();
			layout_ijkComplete.setVisibility(View.VISIBLE);
		}

	}

	/**********************************************************************************************
	 * 查找当前课件之后第一个可观看的课件，并设置“下一节”按钮的状态
	 **********************************************************************************************/
	private void findNextCourseware() {
		// Scans forward from course_position. In a list of 6, from position 2, with item 3 an swf
		// and item 4 a video, nextPosition becomes 4.
		if (course_position < courseInfo.getCourseContentLists().size() - 1) {
			for (int i = course_position + 1; i < courseInfo.getCourseContentLists().size(); i++) {
				if (isCanWatchCourseware(i)) {
					player_next.setEnabled(true);
					img_player_next.setBackgroundResource(R.drawable.player_next);
					nextPosition = i;
					return;
				}
			}
		}
		// No item found, so the next button is disabled and any loading dialog from the click is
		// closed.
		player_next.setEnabled(false);
		img_player_next.setBackgroundResource(R.drawable.player_next_none);
		DialogUtils.dismissLoading();
	}

	/******************************************************
	 * 判断是否是可以观看的课件：lessonType为1、3，或为2且不是swf
	 *****************************************************/
	private boolean isCanWatchCourseware(int i) {
		// Also false for every item whenever the courseType field is -1.
		return ((courseType != -1) && ((courseInfo.getCourseContentLists().get(i).getLessonType() == 1)
				|| (courseInfo.getCourseContentLists().get(i).getLessonType() == 3) || ((courseInfo
				.getCourseContentLists().get(i).getLessonType() == 2) && !(TextUtils.equals(
				courseInfo.getCourseContentLists().get(i).getContentType(), "swf")))));
	}

	/***************************
	 * ijk其他状态下初始化布局,此布局和playerCompleteLayout互斥
	 *****************************************************************/
	private void initIjkOtherLayout() {
		// These types have no embedded player, so the cover and play button stay as
		// handleLoadSuccessUI left them.
		if (courseInfo.getCourseType().equals("faceteach") || courseInfo.getCourseType().equals("package")
				|| courseInfo.getCourseType().equals("presell_package") || courseInfo.isLive())
			return;
		// Puts back the cover state that message 205 hid when playback started.
		img_ijk_mask.setVisibility(View.VISIBLE);
		img_play.setVisibility(View.VISIBLE);
		coursePhoto.setVisibility(View.VISIBLE);
		head_layout.setVisibility(View.VISIBLE);
		layout_ijkComplete.setVisibility(View.GONE);
	}

	private void requestData() {
		requestData(false);
	}

	/**
	 * 在后台线程获取课程信息，结果通过handler发送
	 * 
	 * @param justFlushCourseContentList
	 */
	private void requestData(final boolean justFlushCourseContentList) {
		// getCourseInfo blocks, so it runs on the pool thread and only the message reaches the UI
		// thread.
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				CourseInfo resultCourseInfo = appContext.getCourseInfo(courseId, snapShotId,
						secondDistributeCourseId, isLive, themeId, goodsSource, source, commentType, uuid);
				// A null result keeps the previous courseInfo, so on a refresh the earlier
				// object's isSuccess decides between 98 and 99.
				if (resultCourseInfo != null) {
					courseInfo = resultCourseInfo;
				}
				// Message复用
				Message msg = Message.obtain();
				// 98：获取成功，99：获取失败
				msg.what = ((courseInfo != null && courseInfo.isSuccess()) ? 98 : 99);
				// The boolean rides on obj: true means refresh, and handler case 98 then skips
				// rebuilding the tabs.
				msg.obj = justFlushCourseContentList;
				handler.sendMessage(msg);
			}
		});

	}

	/**
	 * 对过期时间的延长进行本地数据库的记录
	 */
	private void updateExpireTime() {
		DownloadDao downloadDao = DownloadDao.getInstance(appContext);

		String snapshotId;
		// Download records are keyed by snapshot id; the course id is used when the snapshot id is
		// empty or the literal "null".
		if (TextUtils.isEmpty(courseInfo.getSnapshotId()) || courseInfo.getSnapshotId().equals("null")) {
			snapshotId = courseInfo.getId() + "";
		} else {
			snapshotId = courseInfo.getSnapshotId();
		}

		// The local database is written only for a logged-in user and only when the DAO reports a
		// change.
		if (appContext.isLogin()
				&& downloadDao.isUpdateExpireTime(appContext.getUserInfo().getAccountId() + "", snapshotId,
						courseInfo.getExpiredTime())) {
			downloadDao.updateExpireTime(appContext.getUserInfo().getAccountId() + "", snapshotId,
					courseInfo.getExpiredTime());
		}
	}

	private void handleLoadSuccessUI(boolean isfefresh){
		// Posted, not called, so the collect icon updates after this method returns.
		handler.sendEmptyMessage(3001);

		// The first load builds the pager, header and fragments; a refresh only reloads fragment
		// data. initTabPages must come before initCoursePhoto because the header is added to
		// tabPagers.
		if(!isfefresh){
			initTabPages();
			initCoursePhoto();
			List<Fragment> list = new ArrayList<>();
			infoFragment = new CourseDetailInfolFragment();
			commentFragment = new CourseDetailCommentFragment();
			// Live pages have two pages: sessions and details.
			if (isLive) {
				firstTab.setText("课时");
				secondTab.setText("详情");
				courseContentListFragment = new CourseDetailCourseContentListFragment();
				list.add(courseContentListFragment);
				list.add(infoFragment);
			} else if (courseInfo != null && (courseInfo.getCourseType().equals("normal")
					|| courseInfo.getCourseType().equals("course"))) {
				// Recorded courses listen for the floating window; a service start deferred by
				// onResume runs now that courseInfo exists.
				initReceiver();
				if (isStartFlowWindowService) {
					startFlowWindowService();
					isStartFlowWindowService = false;
				}
				// -101 from the intent with no audition flag shows the studying button and the
				// finished layout.
				if (player_position == -101 && !flowing_isAudition) {
					studyingLayout();
					showCompletLayout();
				}
				// && binds tighter than ||. If both positions are at most 0, or the intent's
				// courseware id is not found, the page looks up where to continue; otherwise it
				// resumes the small-window player. The id lookup runs only when one position is
				// positive, and it sets course_position.
				if (videoTitleCurPosition <= 0 && player_position <= 0 || !findVideoOrAudioById()) {
					findBeforePosition();
				} else {
					gotoSmallWindowPlayer();
				}
				firstTab.setText("目录");
				secondTab.setText("详情");
				thirdTab.setText("评价交流");
				if (UrlHelper.netSchoolId == 0) {
					fourTab.setText("相关课程");
				}
				courseContentListFragment = new CourseDetailCourseContentListFragment();
				courseDetailStudentCommentFragment = new CourseDetailStudentCommentFragment();
				// Lets the content list scroll to the item to continue.
				if (lastPlayCourseWarePositionInList != -1) {
					// 定位到上次播放的课件
					Bundle bundle = new Bundle();
					bundle.putInt("position", lastPlayCourseWarePositionInList);
					courseContentListFragment.setArguments(bundle);
				}
				list.add(courseContentListFragment);
				list.add(infoFragment);
				list.add(courseDetailStudentCommentFragment);
				if (UrlHelper.netSchoolId == 0) {
					courseDetailRecommendFragment = new CourseDetailRecommendFragment();
					list.add(courseDetailRecommendFragment);
				}
			} else if (courseInfo != null && courseInfo.getCourseType().equals("faceteach")) {
				img_ijk_mask.setVisibility(View.GONE);
				img_play.setVisibility(View.GONE);
				firstTab.setText("班级详情");
				secondTab.setText("开课信息");
				if (UrlHelper.netSchoolId == 0) {
					thirdTab.setText("相关课程");
				}
				classStartInfolFragment = new CourseDetailClassStartInfolFragment();
				list.add(infoFragment);
				list.add(classStartInfolFragment);
				if (UrlHelper.netSchoolId == 0) {
					courseDetailRecommendFragment = new CourseDetailRecommendFragment();
					list.add(courseDetailRecommendFragment);
				}
				layout_download.setVisibility(View.GONE);
			} else if (courseInfo != null && (courseInfo.getCourseType().equals("presell_package")
					|| courseInfo.getCourseType().equals("package"))) {
				img_ijk_mask.setVisibility(View.GONE);
				img_play.setVisibility(View.GONE);
				firstTab.setText("目录");
				secondTab.setText("详情");
				thirdTab.setText("评价交流");
				if (UrlHelper.netSchoolId == 0) {
					fourTab.setText("相关课程");
				}
				courseDetailCourseListFragment = new CourseDetailCourseListFragment();
				courseDetailStudentCommentFragment = new CourseDetailStudentCommentFragment();
				list.add(courseDetailCourseListFragment);
				list.add(infoFragment);
				list.add(courseDetailStudentCommentFragment);
				if (UrlHelper.netSchoolId == 0) {
					courseDetailRecommendFragment = new CourseDetailRecommendFragment();
					list.add(courseDetailRecommendFragment);
				}
				layout_download.setVisibility(View.GONE);
			}
			// Each page gets this activity before the adapter creates its views.
			for (int i = 0; i < list.size(); i++) {
				((BaseMagicFragment) list.get(i)).setcourseDetailContext(this);
			}
			tabPagers.setPagerAdapter(new CourseDetailFragmentPagerAdapter(getSupportFragmentManager(), list));
			// getSelectItem picks the opening page from allow_first_show, the course type and
			// coursePermission.
			tabPagers.mViewPager.setCurrentItem(getSelectItem());
			if (courseInfo != null
					&& (courseInfo.getCourseType().equals("normal") || courseInfo.getCourseType().equals("course"))) {
				// Recorded courses have a video header, so the text title is hidden.
				title_header.setVisibility(View.GONE);
			} else {
				title_header.setVisibility(View.VISIBLE);
				title_header.setText(courseInfo.getCourseTitle());
			}
		} else if(!isLive){
			// 刷新评论、评价列表
			if (commentFragment != null && commentFragment.isAdded()) {
				commentFragment.clearAllComment();
				commentFragment.requestData(commentFragment.start, commentFragment.limit);
			}
			if (courseDetailEvaluateFragment != null && courseDetailEvaluateFragment.isAdded()) {
				courseDetailEvaluateFragment.clearAllEvaluate();
				courseDetailEvaluateFragment.requestData(courseDetailEvaluateFragment.start, courseDetailEvaluateFragment.limit);
			}
			if (UIUtils.isNetworkAvailable()) {
				// 详情
				if (infoFragment != null && infoFragment.isAdded()) {
					infoFragment.requestData();
					// 刷新价格
					infoFragment.refreshPrice();
				}
				// 评价
				if (courseDetailStudentCommentFragment != null && courseDetailStudentCommentFragment.isAdded()) {
					courseDetailStudentCommentFragment.requestData();
				}
			}
		}
		// coursePhoto exists only after initCoursePhoto, so a refresh before the first build skips
		// the cover.
		if (coursePhoto != null) {
			if (!TextUtils.isEmpty(courseInfo.getLargeCoursePhoto())) {
				Glide.with(this)
						.load(courseInfo.getLargeCoursePhoto())
						.placeholder(R.drawable.img_default_load_course)
						.error(R.drawable.img_default_load_course)
						.into(coursePhoto);
			} else {
				coursePhoto.setImageResource(R.drawable.img_default_load_course);
			}
		}
		ShareInfo shareInfo = courseInfo.getShareInfo();
		// The share button shows the activity image only when netSchoolId is 0; without a share
		// activity it becomes INVISIBLE and keeps its space.
		if (shareInfo != null && courseInfo.getShareInfo().isHasShareActivity()) {
			if(UrlHelper.netSchoolId == 0){
				btn_share.setVisibility(View.VISIBLE);
				String shareButtonImgUrl = courseInfo.getShareInfo().getShareButtonImgUrl();
				// GIFs load as GifDrawable and loop with no practical end at Integer.MAX_VALUE;
				// other images load as a plain drawable.
				if(shareButtonImgUrl.contains(".gif")){
					Glide.with(this)
							.asGif()
							.load(shareButtonImgUrl)
							.transition(new DrawableTransitionOptions().crossFade(0))
							.into(new CustomTarget<GifDrawable>() {
								@Override
								public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
									// The button is sized before the drawable is set, so the image
									// is scaled once at the right aspect.
									adaptShareBtnSize(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
									btn_share.setImageDrawable(resource);
									resource.setLoopCount(Integer.MAX_VALUE);
									resource.start();
								}

								@Override
								public void onLoadCleared(Drawable placeholder) {
								}
							});
				}else {
					Glide.with(this)
							.load(shareButtonImgUrl)
							.dontAnimate()
							.into(new CustomTarget<Drawable>() {
								@Override
								public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
									adaptShareBtnSize(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
									btn_share.setImageDrawable(resource);
								}

								@Override
								public void onLoadCleared(Drawable placeholder) {
								}
							});
				}
			}
		}else {
			btn_share.setVisibility(View.INVISIBLE);
		}
		if(isLive){

			if (courseInfo != null && courseInfo.isShowStudentCnt()){
				lne_live_nums.setVisibility(View.VISIBLE);
				already_signup_nums.setText(courseInfo.getStudyNumber());
				all_nums.setText("/"+courseInfo.getStudentMaxNum()+"人");
			}
			// Two steps: the state string maps to an index and the index picks the button style.
			// "intoClass" gives 6, the enter-class button; an unknown state stays -1, matches no
			// case and leaves the button as it was.
			int i = -1;
			switch (courseInfo == null ? "":courseInfo.getOperationState()){
				case "toBegin":
					i = 2;
					break;
				case "intoClass":
					i =6;
					break;
				case "over":
					i= 3;
					break;
				case "videoDetail":
					i=5;
					break;
				case "watchVideo":
					i=4;
					break;
				case "signUp":
					i = 8;
					break;
				case "buy":
					i = 7;
					break;
				case "hide":
					i = 1;
					break;
				case "overflow":
					i = 0;
					break;
				default:
					break;
			}
			switch (i){
				// When a playback course exists, the bar splits into a playback half on the left
				// and the main button on the right, each with its own shape.
				case 6://进入课堂
					if (TextUtils.isEmpty(courseInfo.getPlaybackCourseId())) {
						textView_playback.setVisibility(View.GONE);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_blue);
					} else {
						textView_playback.setVisibility(View.VISIBLE);
						textView_playback.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_left_blue);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_right_blue);
					}
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					textView_buyCourse.setText("进入课堂");
					layout_buyCourse.setOnClickListener(this);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				// "over", "watchVideo" and "videoDetail" all end in the course-ended label; "hide"
				// and "toBegin" get their own labels.
				case 5://按钮置灰，文字依据状态改为（已报名/即将开始/课程结束）
					String zhuangTai = "";
					if (TextUtils.equals(courseInfo.getOperationState(),"hide")){
						zhuangTai = "已报名";
					}else if (TextUtils.equals(courseInfo.getOperationState(),"toBegin")){
						zhuangTai = "即将开始";
					}else {
						zhuangTai = "课程结束";
					}
					if (TextUtils.isEmpty(courseInfo.getPlaybackCourseId())) {
						textView_playback.setVisibility(View.GONE);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_gray);
					} else {
						textView_playback.setVisibility(View.VISIBLE);
						textView_playback.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_left_blue);
						layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_right_gray);
					}
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					textView_buyCourse.setText(zhuangTai);
					layout_buyCourse.setOnClickListener(null);
					break;
				case 7:
				case 8://可报名，文字依据状态改为（立即报名/免费报名）
					textView_playback.setVisibility(View.GONE);
					layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_blue);
					// "buy" and "signUp" share a style and differ only in the label.
					textView_buyCourse.setText(TextUtils.equals(courseInfo.getOperationState(),"buy") ? "立即报名" : "免费报名");
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					layout_buyCourse.setOnClickListener(this);
					break;
				case 0://人数已满
					textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
					layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
					textView_buyCourse.setText("人数已满");
					layout_buyCourse.setOnClickListener(null);

					break;
			}

		}else {
			// A paid course the user cannot read. Types other than course or normal check offline,
			// then full, then offer sign-up; course and normal offer purchase only when sold
			// online.
			if (courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()) {
				if (!isCourse()) {
					if (courseInfo != null && courseInfo.getCourseType().equals("faceteach")) {
						FaceClassInfo faceClassInfo = courseInfo.getFaceClassInfo();
						if (this.courseInfo.getOnlineStatus().equals("offline")) {
							yixiajia();
						} else if (faceClassInfo.getSignUpNumber() >= faceClassInfo.getClassPeopleNum()) {
							yibaoman();
						} else {
							startStudyLayout("立即报名");
						}
					} else {
						if (this.courseInfo.getOnlineStatus().equals("offline")) {
							yixiajia();
						} else {
							startStudyLayout("立即报名");
						}
					}
				} else {
					if (this.courseInfo.isSaleOnline()) {
						startStudyLayout("立即购买");
						playerType = "立即购买";
					} else {
						canNotBuyOnline();
						if (!this.courseInfo.isShowPrice()) {
							infoFragment.hidePrice();
						}
					}
				}
			} else {// 免费、已购、限时免费浏览
				// Free, bought or readable. For face-teach, a manager of the owning organisation
				// or a user who already signed up sees the registered state, a full class shows
				// full, and otherwise price 0 offers free sign-up.
				if (courseInfo != null && courseInfo.getCourseType().equals("faceteach")) {
					FaceClassInfo faceClassInfo = courseInfo.getFaceClassInfo();
					if (appContext.isLogin()
							&& (appContext.getUserInfo().isDescendantUserWithAuth()
							|| appContext.getUserInfo().isSuperOrganizationManager())
							&& appContext.getUserInfo().getOrgIdAsAManager() == courseInfo.getOrganizationId()) {
						yibaoming();
					} else if (faceClassInfo.isHasSignUp()) {
						yibaoming();
					} else if (faceClassInfo.getSignUpNumber() >= faceClassInfo.getClassPeopleNum()) {
						yibaoman();
					} else {
						if (courseInfo.getOnSalePrice() == 0) {
							startStudyLayout("免费报名");
						} else {
							yibaoming();
						}
					}
				} else {
					// A free course the user cannot read yet needs free sign-up first; every other
					// case offers to start learning.
					if (this.courseInfo.isFree() && !this.courseInfo.getCanRead()) {
						startStudyLayout("免费报名");
						playerType = "免费报名";
					} else {
						startStudyLayout("开始学习");
					}
				}

				if (!this.courseInfo.isShowPrice()) {
					infoFragment.hidePrice();
				}
			}
		}
		// Seckill label override for a paid course not yet readable: while the activity has not
		// started, or the seckill stock count is 0, the button reads original-price purchase;
		// otherwise it reads grab-now, always on orange.
		if (courseInfo != null && courseInfo.isSaleOnline() && (courseInfo.getActivitys() > 0 || courseInfo.isSecKill())){//秒杀
			// Distribution courses compare the distribution price instead of the sale price.
			double x;
			if (courseInfo.isDistributeCourse()) {
				x = courseInfo.getDistributePrice();
			} else {
				x = courseInfo.getOnSalePrice();
			}
			if (!courseInfo.getCanRead() && x != 0){
				if (courseInfo.getActivitys() == 0){
					if (courseInfo.getCount() == 0){
						textView_buyCourse.setText("原价购买");
					}else {
						textView_buyCourse.setText("立即抢购");
					}
				}else {
					textView_buyCourse.setText("原价购买");
				}
				layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_orange);
			}
		}
		if (courseInfo != null) {
			if (courseInfo.getActivitys() > 0 || courseInfo.isSecKill()) {
				if (!isAddSecKillLayout) {
					addSecKill();
				}
				// Counts down the seconds until the activity starts if any remain, otherwise the
				// seconds until the seckill ends; getActivitys() 3600 gives 3,600,000 ms.
				startCountDown((courseInfo.getActivitys() > 0 ? courseInfo.getActivitys() : courseInfo.getEnds()) * 1000L);
				tv_curPrice.setText("￥" + courseInfo.getSecKillPrice());
				// A negative count leaves the remaining-stock text as it was.
				if (courseInfo.getCount() >= 0) {
					tv_surplus.setText("仅剩" + courseInfo.getCount() + "件");
				}
				tv_originalPrice.setText("￥" + courseInfo.getOriginalPrice());
				tv_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tv_secKillInfo.setText(courseInfo.getActivitys() > 0 ? "距活动开始仅剩" : "秒杀倒计时");
			} else {
				// Once the course has neither a pending activity nor a seckill, a running timer is
				// cancelled and its header and the price in the info page are restored.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					isAddSecKillLayout = false;
					infoFragment.showInfoPrice(true);
					tabPagers.removeHeaderView(layout_secKill);
				}
			}
		}
	}

	/**
	 * 添加秒杀布局
	 */
	private void addSecKill() {
		isAddSecKillLayout = true;
		// The info page hides its own price while the seckill header shows prices.
		infoFragment.showInfoPrice(false);
		layout_secKill = (RelativeLayout) View.inflate(this, R.layout.layout_coursedetail_seckill, null);
		tv_curPrice = (TextView) layout_secKill.findViewById(R.id.tv_curPrice);
		tv_originalPrice = (TextView) layout_secKill.findViewById(R.id.tv_originalPrice);
		tv_surplus = (TextView) layout_secKill.findViewById(R.id.tv_surplus);
		tv_secKillInfo = (TextView) layout_secKill.findViewById(R.id.tv_secKillInfo);
		tv_day = (TextView) layout_secKill.findViewById(R.id.tv_day);
		tv_hour = (TextView) layout_secKill.findViewById(R.id.tv_hour);
		tv_min = (TextView) layout_secKill.findViewById(R.id.tv_min);
		tv_sec = (TextView) layout_secKill.findViewById(R.id.tv_sec);

		tabPagers.addHeaderView(layout_secKill);

	}

	/**
	 * 秒杀倒计时
	 * 
	 * @param remainingTime
	 */
	private void startCountDown(long remainingTime) {
		// Cancelling first keeps one timer at a time, including when onFinish calls this for the
		// second phase.
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(remainingTime, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished;
				// Splits the remaining milliseconds into units. For 90,061,000 ms: 1 day
				// (86,400,000), 1 hour (3,600,000), 1 minute (60,000) and 1 second, shown as "1",
				// "01", "01", "01".
				long day = time / (1000 * 60 * 60 * 24);
				time -= day * (1000 * 60 * 60 * 24);
				long hour = time / (1000 * 60 * 60);
				time -= hour * (1000 * 60 * 60);
				long min = time / (1000 * 60);
				time -= min * (1000 * 60);
				long second = time / 1000;

				tv_day.setText(day + "");
				tv_hour.setText(twoBit(hour));
				tv_min.setText(twoBit(min));
				tv_sec.setText(twoBit(second));

			}

			@Override
			public void onFinish() {
				countDownTimer.cancel();

				// First phase over: activitys is set to 0, so later refreshes treat the course as
				// in seckill, and a second countdown of getEnds() seconds starts.
				if (courseInfo.getActivitys() > 0) { // 活动倒数完毕,
					long remainingTime = courseInfo.getEnds() * 1000L;
					tv_secKillInfo.setText("秒杀倒计时");
					courseInfo.setActivitys(0L);
					textView_buyCourse.setText("立即抢购");
					layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_orange);
					startCountDown(remainingTime);
				} else {// 秒杀倒数完毕
					// Second phase over: the header is removed and isSecKill cleared, and a
					// refresh run recomputes the bottom button without seckill.
					infoFragment.showInfoPrice(true);
					tabPagers.removeHeaderView(layout_secKill);
					courseInfo.setSecKill(false);
					isAddSecKillLayout = false;
					handleLoadSuccessUI(true);
				}
			}
		};
		countDownTimer.start();
	}

	private String twoBit(long num) {
		String str = String.valueOf(num);
		// Pads one digit to two: 5 becomes "05", while 12 and 100 are returned as they are.
		if (str.length() == 1) {
			return "0" + str;
		} else {
			return str;
		}
	}

	private boolean isCourse() {
		return courseInfo != null && (courseInfo.getCourseType().equals("normal") || courseInfo.getCourseType().equals("course"));
	}

	/**
	 * 动态设置分享按钮的大小 根据图片的比例来设置分享按钮的宽度和高度
	 * 
	 * @param imageHeight
	 * @param imageWidth
	 */
	private void adaptShareBtnSize(int imageHeight, int imageWidth) {
		// Tall images get a dp60 button and others dp50. Width keeps the aspect: a 200 × 100 image
		// at 150 px height gives 200 × (150 / 100) = 300 px.
		int btnHeight = getResources().getDimensionPixelOffset(imageHeight > imageWidth ? R.dimen.dp60 : R.dimen.dp50);
		ViewGroup.LayoutParams lp = btn_share.getLayoutParams();
		lp.height = btnHeight;
		lp.width = (int) (imageWidth * (1f * btnHeight / imageHeight));
	}

	// 定位到哪个条目
	public int getSelectItem() {
		if (!isLive) {
			if (courseInfo != null) {
				// allow_first_show opens the last page of the netSchoolId 0 layouts, the
				// related-courses page: index 2 for face-teach and 3 otherwise.
				if (courseInfo.isAllow_first_show()) {
					if (courseInfo.getCourseType().equals("faceteach")) {
						return 2;
					}
					return 3;
				} else {
					// Otherwise face-teach pages and users who own the course open on page 0, and
					// everyone else on the details page, 1.
					if (courseInfo.getCourseType().equals("faceteach") || coursePermission) {
						return 0;
					} else {
						return 1;
					}
				}
			}
		}
		return 0;
	}

	// 跳到视频播放界面
	private void jumpToPlayer(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/** 已报名 */
	private void yibaoming() {
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.veldelin_blue));
		layout_buyCourse.setBackgroundResource(R.color.white_color);
		image_buyCourse.setVisibility(View.VISIBLE);
		image_buyCourse.setImageResource(R.drawable.schoolopens);
		textView_buyCourse.setText("已报名");
		layout_buyCourse.setOnClickListener(null);
	}

	/** 人数已满 */
	private void yibaoman() {
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
		image_buyCourse.setVisibility(View.GONE);
		textView_buyCourse.setText("人数已满");
		layout_buyCourse.setOnClickListener(null);
	}

	/** 已下架 */
	private void yixiajia() {
		textView_buyCourse.setText("已下架");
		image_buyCourse.setVisibility(View.GONE);
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
		layout_buyCourse.setOnClickListener(null);
	}

	/** 不能在线购买 */
	private void canNotBuyOnline() {
		textView_buyCourse.setText("此课程不能在线购买");
		image_buyCourse.setVisibility(View.GONE);
		textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
		layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_send_gray);
		layout_buyCourse.setOnClickListener(null);
	}

	/** 去开通 */
	private void startStudyLayout(String str) {
		// Once studying, this shows the studying state whatever label was asked for.
		if (!isStudying) {
			textView_buyCourse.setText(str);
			textView_buyCourse.setTextColor(ApiUtils.getColor(this, R.color.white_color));
			layout_buyCourse.setBackgroundResource(R.drawable.shape_coursedetail_bottom_start_blue);
			image_buyCourse.setVisibility(View.GONE);
			layout_buyCourse.setOnClickListener(this);
		} else {
			studyingLayout();
		}
	}

	private void handleLoadFailUI(final boolean justFlushCourseContentList) {
		if(coursePhoto!=null)
			coursePhoto.setImageResource(R.color.all_back);
		maskView.setVisibility(View.VISIBLE);
		request_layout.setVisibility(View.VISIBLE);
		txt_error_tip.setText(courseInfo == null ? " 出问题了?点击重试" : courseInfo.getMessage());
		// Retry is offered only when there is no courseInfo or the course reports isEnable();
		// otherwise the server message stays on screen with no tap action.
		if (courseInfo == null || courseInfo.isEnable()) {
			maskView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is removed first, so repeated taps do not start more requests
					// before the result arrives.
					maskView.setOnClickListener(null);
					DialogUtils.loading(CourseDetailActivity.this);
					request_layout.setVisibility(View.GONE);
					requestData(justFlushCourseContentList);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawable_left_white:
			onBackPressed();
			break;
		case R.id.img_play:
			if (UIUtils.isNetworkAvailable()) {
				// A free course the user cannot read yet has to be signed up first; a guest is
				// sent to login.
				if (courseInfo != null && !courseInfo.getCourseType().equals("faceteach") && courseInfo.isFree() && !courseInfo.getCanRead()) {
					if (appContext.isLogin()) {
						signUp();
					} else {
						IntentUtils.goToLogin(this);
					}
					return;
				}
				// NOTE 优先播放上次播放的课件，否则查找第一个音视频
				course_position = lastPlayCourseWarePositionInList == -1 ? findVideoOrAudio(-1) : lastPlayCourseWarePositionInList;
				if(course_position == -1){
					ToastUtils.makeErrorToast(appContext, "没有可播放的音视频", Toast.LENGTH_SHORT);
					return;
				}
				// courseType was left by the scan just before; for types 1 and 3 the first play on
				// this install shows the two-step hint, and dismissing it continues through
				// requestIjkInfo.
				if (courseType == 1 || courseType == 3) {
					if (!SpUtils.getInstance(appContext).get("hasPlayed", false)) {
						addSmallWindowHint();
						return;
					}
					requestIjkInfo();
				} else {// NOTE 请求视频信息
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position, true, parentCourseId, false);
				}
			} else {
				ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.layout_download:
			// A download started by hand does not reset the player's lag counter.
			isNeedReset = false;
			checkDownloadPermission();
			break;
		case R.id.btn_share:
		case R.id.layout_share:
			shareCourse();
			break;
		case R.id.layout_collect:
			if (appContext.isLogin()) {
				DialogUtils.loading(this);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// Collect type 5 for live and 1 for others. A result of "true" or "false"
						// counts as success: the local flag flips and 3001 redraws the icon; any
						// other text goes to 3002 as an error toast.
						int collectType = isLive ? 5 : 1;
						String result = CourseUtils.changeCollect(appContext, courseInfo.getId(), !courseInfo.getCollected(), collectType);
						if (TextUtils.equals("true", result) || TextUtils.equals("false", result)) {
							courseInfo.setCollected(!courseInfo.getCollected());
							handler.sendEmptyMessage(3001);
						} else {
							Message msg = Message.obtain();
							msg.what = 3002;
							msg.obj = result;
							handler.sendMessage(msg);
						}

					}
				});
			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		case R.id.layout_buyCourse:
			if (!appContext.isLogin()) {
				IntentUtils.goToLogin(this);
			} else if (UIUtils.isNetworkAvailable()) {
				if (courseInfo == null)// NOTE 详情未加载时不处理
					return;
				if (isLive) {// NOTE 直播

					// Live clicks depend on the server's operation state: sign up (with a password
					// dialog if needed), enter class, or buy.
					switch (courseInfo.getOperationState()) {
					case "signUp":
						if (courseInfo.isPassword()) {
							inputLiveCoursePwd();
						} else {
							liveCourseSignUP(courseInfo.getId(), "");
						}
						break;
					case "intoClass":

						// Teacher and assistant accounts cannot enter from this screen and get a
						// toast instead.
						if (courseInfo.getCurrentLiveRole().equals("teacher")) {
							ToastUtils.makeErrorToast(appContext, "您的账号身份为“老师”,请到PC端登录“能力直播”客户端上课", Toast.LENGTH_SHORT);
						} else if (courseInfo.getCurrentLiveRole().equals("assistant")) {
							ToastUtils.makeErrorToast(appContext, "您的账号身份为“助教”,请到PC端登录“能力直播”客户端上课", Toast.LENGTH_SHORT);
						} else {
							DialogUtils.loading(this);
							ThreadPoolUtil.getInstance().execute(new Runnable() {
								@Override
								public void run() {
									// Finds the session whose class-time id matches the course's
									// current one and fetches its CDN info. With no match,
									// position stays 0, idcInfo is not fetched, and handler case
									// 3005 acts on whatever idcInfo already holds.
									int position = 0;
									// Live types 4 and 5 request CDN info with date support.
									boolean isSupportDate = courseInfo.getLiveType() == 4 || courseInfo.getLiveType() == 5;
									if (courseInfo.getCourseContentLists() != null) {
										for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
											if (courseInfo.getCourseContentLists().get(i).getClassTimeId() == courseInfo.getClassTimeId()) {
												position = i;
												idcInfo = PlayUtils.getCDNInfo(appContext, courseInfo.getClassTimeId(), isSupportDate);
												break;
											}
										}

									}
									Message msg = Message.obtain();
									msg.what = 3005;
									msg.arg1 = position;
									handler.sendMessage(msg);
								}
							});
						}
						break;
					case "buy":
						// A synthetic status 1002 sends the buy flow through handler case 2001 to
						// the confirmation page.
						courseWareResult = new VideoResult();
						courseWareResult.setStatus(1002);
						handler.sendEmptyMessage(2001);
						break;
					}
				} else {
					if (!courseInfo.getCourseType().equals("faceteach") && courseInfo.isFree() && !courseInfo.getCanRead()) {
						signUp();
						return;
					}
					if(courseInfo.getCourseType().equals("faceteach")){
						FaceClassInfo faceClassInfo = courseInfo.getFaceClassInfo();
						// Face-teach sign-up opens only for online classes that still have seats.
						if (!courseInfo.getOnlineStatus().equals("offline") && faceClassInfo.getSignUpNumber() < faceClassInfo.getClassPeopleNum() ) {
							Intent intent = new Intent(this, WebActivity.class);
							intent.putExtra("pageType", WebFragmentUtils.COURSE_BUY);
							intent.putExtra("webUrl", UrlHelper.buyWriteInfoUrl(courseId));
							intent.putExtra("webOrgId", courseInfo.getOrganizationId());
							startActivityForResult(intent, FACE_SING_UP);
						}
					}else if (courseInfo.getCourseType().equals("package")
							|| courseInfo.getCourseType().equals("presell_package")) {//NOTE 课程包
						// A free or readable package has no single thing to play: the tap goes to
						// the first page, or asks the user to pick a course if already there.
						if (courseInfo.getOnSalePrice() == 0 || courseInfo.getCanRead()) {
							if(tabPagers.mViewPager.getCurrentItem() != 0){
								tabPagers.mViewPager.setCurrentItem(0);//NOTE 滑动到tab首页
								return;
							}
							ToastUtils.makeToast(appContext, "请选择您想学习的课程", Toast.LENGTH_SHORT);
						} else {//NOTE 课程包价格不为0且用户不能访问它的时候
							courseWareResult = new VideoResult();
							courseWareResult.setStatus(1002);
							handler.sendEmptyMessage(2001);
						}
					} else if (courseInfo.getCourseType().equals("course")
							|| courseInfo.getCourseType().equals("normal")) {// NOTE 单节课
						// NOTE 收费且用户不能阅读
						if (courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()) {
							// A paid recorded course the user cannot read: the player is torn down
							// before the purchase flow.
							destroyPlayer();
							courseWareResult = new VideoResult();
							courseWareResult.setStatus(1002);
							handler.sendEmptyMessage(2001);
						} else {
							// Same play path as the cover button: continue where the user left
							// off, or else the first watchable item.
							course_position = lastPlayCourseWarePositionInList == -1 ? findVideoOrAudio(-1) : lastPlayCourseWarePositionInList;
							if(course_position == -1){
								ToastUtils.makeErrorToast(appContext, "没有可播放的音视频", Toast.LENGTH_SHORT);
								return;
							}
							if (courseType == 1 || courseType == 3) {
								if (!SpUtils.getInstance(appContext).get("hasPlayed", false)) {
									addSmallWindowHint();
									return;
								}
								requestIjkInfo();
							} else {// NOTE 普通播放
								PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position, true, parentCourseId, false);
							}
						}

					}
				}

			} else {
				ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.send:
			if (appContext.isLogin()) {
				// Spaces are removed before the emptiness check, so a message of only spaces is
				// rejected.
				if (!TextUtils.isEmpty(editText_content.getText().toString().replace(" ", ""))) {
					DialogUtils.loading(this);
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							Message msg = Message.obtain();
							String str;
							try {
								// arg1 1 means a new question and arg1 2 a reply; arg2 carries the
								// group position handler case 1000 needs to replace that item's
								// replies.
								int questionId = commentFragment.replyQuestionId;
								if (questionId != 0) {
									msg.arg1 = 2;
									msg.arg2 = commentFragment.replyGroupPosition;
									str = appContext.saveReply(editText_content.getText().toString(), questionId);
								} else {// NOTE 提问类型基于课程类型
									msg.arg1 = 1;
									String questionType = "course";
									if (isLive) {
										questionType = "livecourse";
									} else if (courseInfo == null || courseInfo.getCourseType().equals("course") || courseInfo.getCourseType().equals("normal")) {
										questionType = "course";
									} else if (courseInfo.getCourseType().equals("package") || courseInfo.getCourseType().equals("presell_package")) {
										questionType = "package";
									} else if(courseInfo.getCourseType().equals("faceteach")){
										questionType = "package";
									}
									str = appContext.saveQuestion(editText_content.getText().toString(), courseInfo.getId(), questionType, courseInfo.getOrganizationId());
								}
								JSONObject jsonObject = new JSONObject(str);
								if (jsonObject.optBoolean("success")) {
									if (questionId != 0) {
										JSONObject object = jsonObject.optJSONObject("dto");
										// A reply's response carries the whole answer list, so
										// handler case 1000 replaces the item's second-layer
										// comments rather than appending one.
										JSONArray array = object.optJSONObject("answerList").optJSONArray("list");
										List<SecondLayerComment> comments = new ArrayList<SecondLayerComment>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj = (JSONObject) array.opt(i);
											SecondLayerComment secondLayerComment = new SecondLayerComment();
											secondLayerComment.setContent(obj.optString("answer"));
											secondLayerComment.setScreenName(obj.optString("screenName"));
											secondLayerComment.setUserName(obj.optString("userName"));
											secondLayerComment.setPostTime(obj.optString("answerTime"));
											secondLayerComment.setId(obj.optInt("id"));
											secondLayerComment.setCanDelete(obj.optBoolean("canOperate"));
											comments.add(secondLayerComment);
										}
										msg.obj = comments;
									} else {
										JSONObject obj = jsonObject.optJSONObject("dto");
										FirstLayerComment firstLayerComment = new FirstLayerComment();
										firstLayerComment.setOnlineQAUserName(obj.optString("questionerName"));
										firstLayerComment.setOnlineQAUserScreenName(obj.optString("questionerScreenName"));
										firstLayerComment.setContent(obj.optString("content"));
										firstLayerComment.setPhotoUrl(obj.optString("questionerPhoroUrl"));
										firstLayerComment.setPostTime(obj.optString("issueTime"));
										firstLayerComment.setCanDelete(obj.optBoolean("myQuestion"));
										firstLayerComment.setCanResponse(obj.optBoolean("canResponse"));
										// The new question's id is read from the top-level
										// "itemId", not from "dto".
										firstLayerComment.setId(jsonObject.optInt("itemId"));
										msg.obj = firstLayerComment;
									}
									msg.what = 1000;
								} else {
									str = "发布失败，" + jsonObject.optString("message");
									msg.what = 1001;
									msg.obj = str;
								}
							} catch (Exception e) {
								e.printStackTrace();
								str = "发布失败，请重试";
								msg.what = 1001;
								msg.obj = str;
							}
							handler.sendMessage(msg);
						}
					});
				} else {
					ToastUtils.makeToast(appContext, "内容不能为空~", Toast.LENGTH_SHORT);
				}
			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		case R.id.layout_customService:
			if(!UIUtils.isNetworkAvailable()){
				ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_SHORT);
				return;
			}
			if (appContext.isLogin()) {
				DialogUtils.loading(this);

				LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User click custom service button,current connect state = " + CustomServiceChatClient.getInstance().getInitializationState());

				// An initialized client opens chat at once. While it is still initializing, the
				// client is closed, CustomerService cleared and a reconnect broadcast sent. In
				// every non-initialized case the click is remembered and InitializedReceiver
				// finishes it.
				if (CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED) {// NOTE 已初始化成功时直接进入客服
					goToCustomerService();
				} else {
					// NOTE 初始化失败时先关闭客服再请求重连
					if (CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZING) {
						LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User click custom service button,close server");

						CustomServiceChatClient.getInstance().close();
						
						LocalLogUtils.saveCustomerServiceLogToSdCard(appContext, "User click custom service button,close server over");
						
						CustomerService.clear();

						sendBroadcast(new Intent("NET_SCHOOL_RECONNECT_CUSTOMER_SERVICE"));
					}
					isClickCustomerServiceLayout = true;
					registerCustomerServiceReceiver();
				}

			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		case R.id.textView_playback:
			if (appContext.isLogin()) {
				// The playback course opens as a new detail page for its own course id.
				Intent intent = new Intent(this, CourseDetailActivity.class);
				intent.putExtra("course_id", courseInfo.getPlaybackCourseId());
				startActivity(intent);

			} else {
				IntentUtils.goToLogin(this);
			}
			break;
		}
	}

	public void checkDownloadPermission() {
		// Request code 2001 brings the answer back to onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2001);
		} else {
			openDownload();
		}
	}
	
	public void openDownload(){
		if (courseInfo == null)
			return;
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT);
			return;
		}
		// A paid course the user cannot read reuses handler case 2001: status 1002 leads to
		// purchase when sold online, and status 1003 shows the contact-support message otherwise.
		if(courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()){
			courseWareResult = new VideoResult();
			Video video = new Video();						
			if (courseInfo.isSaleOnline()) {
				video.setMessage("购买后才可以下载哦~");
				courseWareResult.setStatus(1002);
			}else {
				video.setMessage("此课程不支持在线购买,请联系网校客服哦");
				courseWareResult.setStatus(1003);
			}
			courseWareResult.setVideo(video);
			handler.sendEmptyMessage(2001);
		}else{
			// A free course the user cannot read must be signed up before download.
			if (courseInfo.isFree() && !courseInfo.getCanRead() ) {
				signUp();
				return;
			}
			boolean is_download = false;
			List<CourseContent> list = new ArrayList<CourseContent>();
			// Downloadable items are lesson types 1 and 3, and type 2 unless it is swf; this
			// matches isCanWatchCourseware without its courseType check.
			for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
				if (courseInfo.getCourseContentLists().get(i).getLessonType() == 1 || courseInfo.getCourseContentLists().get(i).getLessonType() == 3) {
					list.add(courseInfo.getCourseContentLists().get(i));
					is_download = true;
				} else if (courseInfo.getCourseContentLists().get(i).getLessonType() == 2 && !TextUtils.equals("swf", courseInfo.getCourseContentLists().get(i).getContentType())) {  //NOTE 过滤swf课件
					list.add(courseInfo.getCourseContentLists().get(i));
					is_download = true;
				}
			}
			
			if (is_download) {
				// NOTE 播放卡顿时定位当前播放课件在下载列表中的位置
				boolean isApkLag = ijkFragment==null?false:(ijkFragment.ijkPlayerView.getLagCount()>3);
				int currentPlayingCoursePostion = -1;
				if(isApkLag){
					for(int i = 0; i < list.size(); i++){
						if(ijkFragment != null && courseInfo.getCourseContentLists().get(course_position).getId() == list.get(i).getId()){
							currentPlayingCoursePostion = i;
							break;
						}
					}
				}
				
				// The last argument is the playing courseware's id, or -1 when nothing is
				// selected.
				CourseUtils.downloadCourse(this, appContext, mainLayout, courseInfo,list, appContext.getUserInfo().getAccountId(), currentPlayingCoursePostion, course_position == -1?-1:((CourseContent) courseInfo.getCourseContentLists().get(course_position)).getId());
			} else {
				ToastUtils.makeToast(appContext, "此课程没有可以下载的课件", Toast.LENGTH_SHORT);
			}
		}
		// Set by onConfigurationChanged when the player asked for the download, so the lag counter
		// starts again at zero.
		if(isNeedReset){
			ijkFragment.ijkPlayerView.resetLagCount();
		}
	}

	private void shareCourse() {
		UIUtils.hideSoftInput(CourseDetailActivity.this, editText_content);
		if (courseInfo == null)
			return;
		// A share activity needs login and opens the custom share board. Other shares build a
		// course URL and open the standard board.
		if (courseInfo.getShareInfo() != null && courseInfo.getShareInfo().isHasShareActivity()) {
			if (appContext.isLogin()) {
				Class<CustomShareActivity> clz= CustomShareActivity.class;
				ShareInfo info = courseInfo.getShareInfo();
				ShareUtils.openCustomShareBoard(CourseDetailActivity.this, clz,
						info.getShareDescription(),
						info.getShareTitle(),
						info.getShareUrl(),
						info.getShareThumbnailUrl(),
						info.getShareInfoImgUrl(),
						info.getActivityId());
				appContext.shareActivityStatistic("click_share", info.getActivityId());
			} else {
				ToastUtils.makeToast(appContext, "请先登录后再参与活动哦~", Toast.LENGTH_SHORT);
				IntentUtils.goToLogin(this);
			}
		} else {
			String shareUrl;
			if (isLive) {
				// With a course domain, everything up to and including the first "com/" of the URL
				// template is replaced by that domain, and the course id is appended later.
				if (!TextUtils.isEmpty(courseInfo.getDomain())) {
					shareUrl = courseInfo.getDomain() +
							UrlHelper.liveCourseDetailShareUrl.substring(UrlHelper.liveCourseDetailShareUrl.indexOf("com/") + 4, UrlHelper.liveCourseDetailShareUrl.length());
				} else {
					shareUrl = UrlHelper.liveCourseDetailShareUrl;
				}
			} else {
				if (!TextUtils.isEmpty(courseInfo.getDomain())) {
					shareUrl = courseInfo.getDomain() +
							UrlHelper.getWEBCourseDetailUrl.substring(UrlHelper.getWEBCourseDetailUrl.indexOf("com/") + 4, UrlHelper.getWEBCourseDetailUrl.length());
				} else {
					shareUrl = UrlHelper.getWEBCourseDetailUrl;
				}
			}
			// Member courses share their ad text and share title, other courses their description
			// and title; a positive netSchoolId selects the overload with the two leading
			// booleans.
			if (courseInfo.isMemberCourse()) {
				if (UrlHelper.netSchoolId > 0) {
					ShareUtils.openShareBoard(
							true,
							false,
							this,
							courseInfo.getShareAd(),
							courseInfo.getShareTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				} else {
					ShareUtils.openShareBoard(
							this,
							courseInfo.getShareAd(),
							courseInfo.getShareTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				}

			} else {
				if (UrlHelper.netSchoolId > 0) {
					ShareUtils.openShareBoard(
							true,
							false,
							this,
							courseInfo.getDescription(),
							courseInfo.getCourseTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				} else {
					ShareUtils.openShareBoard(
							this,
							courseInfo.getDescription(),
							courseInfo.getCourseTitle(),
							shareUrl + courseInfo.getId(),
							courseInfo.getLargeCoursePhoto());
				}
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 22 always forces a refresh when the network is up; every other request code
		// is handled by result code below.
		if (requestCode == 22) {
			if (UIUtils.isNetworkAvailable()){
				DialogUtils.loading(this);
				requestData(true);//强制刷新
			}
		}else {
			// 需要重新拉取课程数据的返回结果
			boolean reload = false;
			// resultCode 0 is Activity.RESULT_CANCELED, so most plain returns also reload the
			// course.
			if (resultCode == 0) {
				reload = true;
			} else if (resultCode==9){
				if(UIUtils.isNetworkAvailable()){
					if (courseInfo.getCourseType().equals("faceteach"))
						infoFragment.requestCommentData(0, 2);
					else
						courseDetailStudentCommentFragment.requestCommentData(0, 2);

				}
			} else if (resultCode==16) {
				if(UIUtils.isNetworkAvailable()){
					courseDetailStudentCommentFragment.requestEvaluateData(0, 2);
					courseDetailStudentCommentFragment.requestEvaluateStatus(false);
				}
			} else if (resultCode == 200) {
				ToastUtils.makeToast(appContext, "报名成功！", Toast.LENGTH_SHORT);
				reload = true;
			} else if (resultCode == 4000) {
				ToastUtils.makeToast(appContext, "购买成功！", Toast.LENGTH_SHORT);
				reload = true;
			} else if (resultCode == ExamDetailsActivity.EXAMDETAIL_BACK || resultCode == 5200 || resultCode == 4001) {
				reload = true;
			} else if (resultCode == CommentDetailActivity.FINISH) {
				FirstLayerComment comment = (FirstLayerComment) data.getSerializableExtra("comment");
				int start = data.getIntExtra("start", 0);
				commentFragment.firstLayerComments.remove(start);
				if (comment!=null)
				commentFragment.firstLayerComments.add(start, comment);
				commentFragment.notifyDataSetChanged();
			}else if (resultCode == 80000){
				final String tips=data.getStringExtra("tips");
				final DialogUtils dialogUtils = new DialogUtils(CourseDetailActivity.this, R.style.dialog_user);
				dialogUtils.setDialog_title("提示");
				dialogUtils.setDialog_text(tips);
				dialogUtils.setDialog_ok("确定");
				dialogUtils.hideCancel();
				dialogUtils.setCanceledOnTouchOutside(false);
				dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Consuming the first back press keeps the dialog open.
						return keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0;
					}
				});
				dialogUtils.setOnOkListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (UIUtils.isNetworkAvailable()){
							DialogUtils.loading(CourseDetailActivity.this);
							requestData(true);//强制刷新
						}
						dialogUtils.dismiss();
					}
				});
				dialogUtils.show();
			}
			if (reload && UIUtils.isNetworkAvailable()){
				DialogUtils.loading(this);
				requestData(true);//强制刷新
			}
			// Every result not handled above is also forwarded to the UMShareAPI callbacks.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onBackPressed() {
		// The caller gets ConstantUtils.COLLECT as the result every time this page is left with
		// back.
		setResult(ConstantUtils.COLLECT);
			// In portrait, both players are destroyed before leaving.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				destroyPlayerWhenFinish();
			}
		if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null)
			ijkTitleCourseDetailsFragment.ijkPlayerView.onBackPressed();
		

		// When a main player view exists, its onBackPressed decides what happens and finish is not
		// called here; otherwise the page closes.
		if (ijkFragment != null && ijkFragment.ijkPlayerView != null)
			ijkFragment.ijkPlayerView.onBackPressed();
		else finish();

	}

	private void inputLiveCoursePwd() {
		// One dialog instance is reused, and its field is cleared on each open.
		if (pwddialogUtils == null)
			pwddialogUtils = new DialogUtils(this);

		pwddialogUtils.setOnCancelSignupListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				pwddialogUtils.dismiss();
			}
		});
		pwddialogUtils.edt_pwd.setText("");
		pwddialogUtils.setOnOkSignupListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Empty or space-only passwords are refused; the trimmed text is sent.
				if (!TextUtils.isEmpty(pwddialogUtils.edt_pwd.getText().toString().trim())) {
					liveCourseSignUP(courseInfo.getId(), pwddialogUtils.edt_pwd.getText().toString().trim());
					pwddialogUtils.dismiss();
				} else {
					ToastUtils.makeErrorToast(appContext, "请输入课程密码", Toast.LENGTH_SHORT);
				}

			}
		});
		pwddialogUtils.show();
	}

	private void liveCourseSignUP(final String id, final String password) {
		DialogUtils.loading(this);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String urls = UrlHelper.signUpForLiveCourse + "&id=" + id;
				try {
					// The password is URL-encoded; if encoding throws, the raw text is appended
					// instead.
					if (!TextUtils.isEmpty(password))
						urls += "&password=" + URLEncoder.encode(password, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
					urls += "&password=" + password;
				}
				// 日志中不输出密码
				AppLog.d("aaa", UrlHelper.signUpForLiveCourse + "&id=" + id);
				String result = HttpHelper.doCookieGet(appContext, urls);
				// Only a non-empty response posts anything: SHOW_LIVE_REDPOINT on success, then
				// 3006 with the raw response in every case.
				if (!StringUtils.isEmpty(result)) {
					try {
						if (new JSONObject(result).optBoolean("success")) {
							handler.sendEmptyMessage(SHOW_LIVE_REDPOINT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = 3006;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}


	public void signUp() {
		final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
		dialogUtils.setDialog_title("提醒");
		dialogUtils.setDialog_text("该课程可免费报名,确认是否报名?");
		dialogUtils.setDialog_ok("确认");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setOnOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Free sign-up runs only after this confirmation.
				dialogUtils.dismiss();
				if (!UIUtils.isNetworkAvailable()) {
					ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
					return;
				}
				DialogUtils.loading(CourseDetailActivity.this);
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						String msg = "";
						try {
							String s = appContext.enrollForFreeCourse(courseInfo.getId());

							// The response is JSONP: getJsonObject takes the text inside the
							// parentheses, and a null result falls to the failure message.
							String temp = getJsonObject(s);
							if (temp != null) {
								JSONObject obj = new JSONObject(temp);
								boolean b = obj.optBoolean("success");
								msg = obj.optString("message");
								// Success posts 20 with the server message; every other outcome
								// posts 21, with a default text if the server gave none.
								if (b) {
									Message message = Message.obtain();
									message.what = 20;
									message.obj = msg;
									handler.sendMessage(message);
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (TextUtils.isEmpty(msg))
							msg = "报名失败，请重试~";
						Message message = Message.obtain();
						message.what = 21;
						message.obj = msg;
						handler.sendMessage(message);
					}
				});
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();

			}
		});
		dialogUtils.show();
	}

	public void checkEvaluate() {
		// onPreExecute runs on the UI thread, so params holds the course id before doInBackground
		// posts it.
		new AsyncTask<Void, Void, String>(){
			private final HashMap<String,String> params=new HashMap<>();
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				params.put("courseId",courseInfo.getId());
			}

			@Override
			protected String doInBackground(Void... voids) {
				if (!isCancelled()){
					try {
						return HttpHelper.doCookiePost(appContext,UrlHelper.checkEvaluate,params);
					}catch (Exception e){
						return null;
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(String s) {
				if (!TextUtils.isEmpty(s)){
					try {
						JSONObject jsonObject=new JSONObject(s);
						if (jsonObject.optBoolean("success")){
							evaluationStatus=jsonObject.optInt("evaluationStatus");
							// Status 1 enables review and 2 enables follow-up; 0, other values and
							// unsuccessful responses hide the button. An empty response leaves it
							// disabled as initIjkCompleteLayout set it.
							switch (evaluationStatus){
								case 1:
									player_evaluate.setEnabled(true);
									player_evaluate.setVisibility(View.VISIBLE);
									img_player_evaluate.setBackgroundResource(R.drawable.player_evaluate);
									txt_player_evaluate.setText("评价");
									break;
								case 2:
									player_evaluate.setEnabled(true);
									player_evaluate.setVisibility(View.VISIBLE);
									img_player_evaluate.setBackgroundResource(R.drawable.player_evaluate);
									txt_player_evaluate.setText("追评");
									break;
								case 0:
								default:
									player_evaluate.setVisibility(View.GONE);
									break;
							}
						}else {
							player_evaluate.setVisibility(View.GONE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}

	public void findBeforePosition() {
		// Runs only while the cover play button is visible, that is, when no player is showing.
		if (img_play.getVisibility()==View.VISIBLE){
			//查找本地播放记录
			lastPlayCourseWarePositionInList = -1;
			int lastPlayCourseWareId = 0;
			int lastPlayCourseWarePosition = 0;
			// Guests have no record to continue, so lastPlayCourseWareId stays 0 and the result is
			// -1.
			if (appContext.isLogin()){
				RecordTimeUtil recordTimeUtil= RecordTimeUtil.getInstance(appContext);
				String snapshotId="";//课程快照id
				if (!StringUtils.isEmpty(courseInfo.getSnapshotId()))
					snapshotId=courseInfo.getSnapshotId();
				else
					snapshotId=courseInfo.getId()+"";
				List<LocalPlayRecord> infos=recordTimeUtil.queryCourseTimeInfos(appContext.getUserInfo().getAccountId()+"",courseInfo.getId(), snapshotId);
				if (infos.size() > 0) {

					// Takes the newest local record and compares its timestamp with the server's;
					// the newer side supplies the courseware id and position. A local 1700 against
					// a server 1600 uses the local record.
					long lastTimeStampMax = 0, position = 0;
					int id = 0;
					for (int i = 0; i < infos.size(); i++) {
						if (infos.get(i).getPlayTimeStamp() > lastTimeStampMax) {
							lastTimeStampMax = infos.get(i).getPlayTimeStamp();
							id = infos.get(i).getCourseWareId();
							 position=infos.get(i).getPlayPosition();
						}
					}
					//和服务器比较获取最后一次播放的节
					if (lastTimeStampMax>courseInfo.getLastPlayCourseWareTime())
					{
						lastPlayCourseWareId=id;//使用本地记录
						lastPlayCourseWarePosition= (int) position;
					}else{
						lastPlayCourseWareId=courseInfo.getLastPlayCourseWareId();
						lastPlayCourseWarePosition=(int) courseInfo.getLastPlayCourseWarePosition();
					}
					}else{
					lastPlayCourseWareId=courseInfo.getLastPlayCourseWareId();
					lastPlayCourseWarePosition=(int) courseInfo.getLastPlayCourseWarePosition();
				}

			}
			// Only watchable items can match the saved id.
			if (lastPlayCourseWareId != 0) {
				for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
					courseType = courseInfo.getCourseContentLists().get(i).getLessonType();
					if (isCanWatchCourseware(i)) {
						if (courseInfo.getCourseContentLists().get(i).getId() == lastPlayCourseWareId) {
							lastPlayCourseWarePositionInList = i;
							// A non-PDF item with 15,000 ms or less left counts as finished: a
							// duration of 600,000 ms at position 590,000 ms leaves 10,000 ms, so
							// the next watchable item is chosen.
							if (!CourseUtils.isPdfCourseWare(courseInfo.getCourseContentLists().get(i))
									&& courseInfo.getCourseContentLists().get(i).getDur() - lastPlayCourseWarePosition <= 15 * 1000) {//剩余不超过15 s 视作播放完毕，直接播下一节
								// With no later item, findVideoOrAudio returns i itself, and the
								// page wraps back to the first watchable item, unless i is already
								// 0.
								int next = findVideoOrAudio(i);
								if (next == i) {
									if (i != 0)
										lastPlayCourseWarePositionInList = findVideoOrAudio(-1);
									else lastPlayCourseWarePositionInList = i;
								} else
									lastPlayCourseWarePositionInList = next;
							}
							break;
						}
					}
				}
			} else lastPlayCourseWarePositionInList = -1;
			if (lastPlayCourseWarePositionInList > -1) {
				txt_continue_play.setText("继续学习：" + courseInfo.getCourseContentLists().get(lastPlayCourseWarePositionInList).getSubjectTitle());
				txt_continue_play.setVisibility(View.VISIBLE);
			}
		}

	}

	public void addSmallWindowHint() {

		// Two-step overlay on top of mainLayout: the first tap shows the second hint, and the
		// second tap stores "hasPlayed" so the hint never appears again.
		final View hintView= RelativeLayout.inflate(appContext,R.layout.view_samllwindow_hint,null);
		mainLayout.addView(hintView);
		final View hint1=hintView.findViewById(R.id.view_hint1);
		final View hint2=hintView.findViewById(R.id.view_hint2);
		hint1.setVisibility(View.VISIBLE);
		hint1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hint2.setVisibility(View.VISIBLE);
				hint1.setVisibility(View.GONE);
			}
		});
		hint2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hint2.setVisibility(View.GONE);
				SpUtils.getInstance(appContext).put("hasPlayed",true);
				mainLayout.removeView(hintView);
				// Not-logged-in users have coursePermission false, so this sends a guest to login
				// unless the lesson is an audition lesson; everyone else goes on to play.
				if (!appContext.isLogin()
						&&(coursePermission||courseInfo.getCourseContentLists().get(course_position).getAuditionCode()!=1)
						&&(coursePermission ||!courseInfo.getCourseContentLists().get(course_position).isNowAudition())){
					IntentUtils.goToLogin(CourseDetailActivity.this);
				} else
					requestIjkInfo();
			}
		});
	}
	public void requestIjkInfo() {
		PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, course_position,true, parentCourseId, false);
	}

	private int findVideoOrAudio(int start){
		// Searches strictly after start and returns start when nothing is found, so a start of -1
		// gives -1 when nothing can play. Each step overwrites courseType.
		for (int i=start+1;i<courseInfo.getCourseContentLists().size();i++){
			courseType = courseInfo.getCourseContentLists().get(i).getLessonType();
			if (isCanWatchCourseware(i)) {
				return i;
			}
		}
		return start;
	}

	public void gotoSmallWindowPlayer() {
			// initIjkFragment leaves ijkFragment null when the user may not play this lesson, and
			// then nothing is added.
			initIjkFragment();
		if (null == ijkFragment) return;
			// The arguments are set before the fragment is added, so they exist when it is
			// created.
			setBundleParams();
			addIjkFragment();
			initIjkTitleFragment();


	}


	private void initIjkTitleFragment() {
		// No intro is shown when it is turned off, for player way 3, or when the intro position is
		// -2.
		if (!showIntroVideo){
			return;
		}
		if (courseWareResult.getPlayerWay() == 3){
			return;
		}
		if (videoTitleCurPosition == -2){
			return;
		}
		ijkTitleCourseDetailsFragment = new IjkTitleCourseDetailsFragment();
		ijkTitleCourseDetailsFragment.setContext(this);
		Bundle bundle = new Bundle();
		bundle.putString("player_orgheadvideo_path", orgHeadVideoPath);
		bundle.putBoolean("player_videotitle_allowedskip", allowedSkip);
		bundle.putInt("player_videotitle_position", videoTitleCurPosition);
		bundle.putInt("count_down_duration", countDownDuration);
		ijkTitleCourseDetailsFragment.setArguments(bundle);
		FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
		if (!ijkTitleCourseDetailsFragment.isAdded()) {
			fTransaction.add(R.id.ijkplayer_fragment, ijkTitleCourseDetailsFragment).commitAllowingStateLoss();
		} else {
			fTransaction.show(ijkTitleCourseDetailsFragment).commitAllowingStateLoss();
		}
	}

	private void openPDF() {
		// A remote URI is downloaded first and handler case 1005 decodes it; a local path is
		// decoded at once. "nc" or "sc" is chosen by whether a snapshot id exists.
		if (courseWareResult.getVideo().getUri().contains("http")) {
			PlayUtils.openPDF(appContext, courseWareResult.getVideo().getCourseWareId(), courseWareResult.getVideo().getUri(), handler
			);
		} else {
			PdfUtils.pdfDecode(this, appContext, courseInfo.getId(), courseInfo.getSnapshotId(),
					StringUtils.isEmpty(courseInfo.getSnapshotId()) ? "nc" : "sc", courseWareResult, (int) courseWareResult.getVideo().getLastPlayPosition());
		}
	}


	private void initReceiver() {
		// Reads as: no courseInfo, or a type that is neither normal nor course.
		if (courseInfo == null || !courseInfo.getCourseType().equals(TYPE_NORMAL) && !courseInfo.getCourseType().equals(TYPE_COURSE)) {
			return;
		}
		if (flowingReceiver == null) {
			flowingReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Floating-window playback state replaces the player fields, and a positive
					// intro position turns the intro back on.
					if (intent.getAction() != null && intent.getAction().equals("netschool_flowing_params")) {
						player_position = intent.getIntExtra("player_position", 0);
						course_position = intent.getIntExtra("course_position", 0);
						player_url = intent.getStringExtra("player_url");
						courseProgress = intent.getParcelableExtra("flowing_courseprogress");
						courseWareResult = intent.getParcelableExtra("flowing_coursewareresult");
						orgHeadVideoPath = intent.getStringExtra("player_orgheadvideo_path");
						videoTitleCurPosition = intent.getIntExtra("player_videotitle_position", 0);
						countDownDuration = intent.getIntExtra("count_down_duration", 0);
						allowedSkip = intent.getBooleanExtra("player_videotitle_allowedskip", false);
						if (videoTitleCurPosition <= 0){
							showIntroVideo = false;
						}else {
							showIntroVideo = true;
						}
						// Applied only to the same course. A position of -1 or more resumes
						// small-window play, and anything lower shows the finished layout.
						if (TextUtils.equals(courseInfo.getId(), intent.getStringExtra("course_id"))) {
							if (player_position > -1) {
								gotoSmallWindowPlayer();
							} else {
								showCompletLayout();
							}
						}
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction("netschool_flowing_params");
			// Not exported, so only broadcasts sent from inside this app reach it.
			ContextCompat.registerReceiver(this, flowingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}


	private void startFlowWindowService() {
		Intent intent = new Intent(appContext, FlowWindowService.class);
		// Tells the floating window service which course and snapshot this page shows.
		intent.putExtra("flowing_type", "flowing_broadcast");
		intent.putExtra("course_id", courseId);
		intent.putExtra("snapshot_id", courseInfo.getSnapshotId());
		ServiceUtils.instance.startService(this, intent);
	}



	public void jumpToOtherActivity(Intent intent,int requestCode){
		// Before a new screen opens, active playback moves to the floating window if the overlay
		// permission is granted: both players when the intro is showing, or the main player when
		// it is playing. The new screen opens either way.
		if (ijkTitleCourseDetailsFragment!=null&&ijkTitleCourseDetailsFragment.ijkPlayerView!=null){
			if (ijkFragment!=null) {
				if (PermissionFloatWindowUtils.getInstance(appContext).requestSystemAlertWindowPermission()) {
					ijkFragment.gotoFlowingActivity(true);
					ijkTitleCourseDetailsFragment.gotoFlowingActivity();
				} else {
					ToastUtils.makeErrorToast(appContext, "开启\"显示悬浮窗\"权限可小窗播放哦", Toast.LENGTH_LONG);
				}
			}
		}else if (ijkFragment!=null&&ijkFragment.isPlaying){
			if (PermissionFloatWindowUtils.getInstance(appContext).requestSystemAlertWindowPermission()){
				ijkFragment.gotoFlowingActivity(false);
			}else {
				ToastUtils.makeErrorToast(appContext, "开启\"显示悬浮窗\"权限可小窗播放哦", Toast.LENGTH_LONG);
			}
		}
		startActivityForResult(intent,requestCode);
	}

	public void jumpToOtherActivity(Intent intent) {
		// A negative request code makes startActivityForResult behave like startActivity, with no
		// result delivered.
		jumpToOtherActivity(intent,-1);
    }



	public void destroyPlayer() {
		if (ijkFragment != null) {
			ijkFragment.stopStudyProgressRecord();
			ijkFragment.ijkPlayerView.onDestroy();
			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the page returns to portrait
			// once the player is gone.
			if(getResources().getConfiguration().orientation == 2) {//横屏销毁后，竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(ijkFragment);
			// The field is cleared before the commit, so later code sees no player even while the
			// removal is pending.
			ijkFragment = null;
			transaction.commitAllowingStateLoss();
		}
		if (ijkTitleCourseDetailsFragment != null) {
			ijkTitleCourseDetailsFragment.ijkPlayerView.onDestroy();
			ijkTitleCourseDetailsFragment.destroyTimer();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(ijkTitleCourseDetailsFragment);
			ijkTitleCourseDetailsFragment = null;
			transaction.commitAllowingStateLoss();
		}
		// Brings the cover and play button back for course types that have a player.
		initIjkOtherLayout();
	}

	private void addIjkFragment() {
		FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
		// A second add of the same fragment would fail, so an attached fragment is only shown.
		if (!ijkFragment.isAdded()) {
			fTransaction.add(R.id.ijkplayer_fragment, ijkFragment).commitAllowingStateLoss();
		} else {
			fTransaction.show(ijkFragment).commitAllowingStateLoss();
		}
	}

	private void initIjkFragment() {
		// A fragment is created only for free or readable courses, or for audition lessons when
		// the user has no permission; otherwise ijkFragment keeps its earlier value.
		if (courseInfo.isFree() || courseInfo.getCanRead()) {//免费或可读
			ijkFragment = new IjkCourseDetailsFragment();
			ijkFragment.setContext(this);
		} else if (coursePermission == false && courseInfo.getCourseContentLists().get(course_position).getAuditionCode() == 1
				|| coursePermission == false && courseInfo.getCourseContentLists().get(course_position).isNowAudition()) {//免费试听
			ijkFragment = new IjkCourseDetailsFragment();
			ijkFragment.setContext(this);
		}
	}

	private void requestPlayerUrl() {
		// Progress sync is built for owners and for lessons that are not audition lessons;
		// audition playback keeps the previous courseProgress.
		if ((coursePermission || courseInfo.getCourseContentLists().get(course_position).getAuditionCode() != 1)
				&& (coursePermission || !courseInfo.getCourseContentLists().get(course_position).isNowAudition())) {
			courseProgress = getSyncCourseProgress(courseWareResult);
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// preparePlay runs on the pool thread. An empty URL becomes a synthetic status
				// 1003 shown by case 2001, and a URL goes to case 50000.
				String strUrl = PlayUtils.getInstance(appContext).preparePlay(courseWareResult.getPlayerWay(), courseWareResult.getVideo().getUri(), courseProgress
				);
				Message msg = Message.obtain();
				if (TextUtils.isEmpty(strUrl)) {
					courseWareResult = new VideoResult();
					courseWareResult.setStatus(1003);
					Video video = new Video();
					video.setMessage("网络或服务器异常，视频加载失败，请重试。");
					courseWareResult.setVideo(video);
					msg.what = 2001;
				} else {
					msg.what = 50000;
					msg.obj = strUrl;
				}
				handler.sendMessage(msg);
			}
		});
	}

	public SyncCourseProgress getSyncCourseProgress(VideoResult courseWareResult) {
		// The argument fills this.courseWareResult only when the field is still null.
		if (this.courseWareResult == null) {
			this.courseWareResult = courseWareResult;
		}
		SyncCourseProgress progress = new SyncCourseProgress();
		// Reads course_position, so it must already point at the courseware being played.
		progress.setCourseWareId(courseInfo.getCourseContentLists().get(course_position).getId());
		progress.setPdf(false);
		progress.setCourseId(courseId);
		progress.setSnapshotId(courseInfo.getSnapshotId());
		progress.setType(StringUtils.isEmpty(courseInfo.getSnapshotId()) ? "nc" : "sc");
		progress.setUuid(courseWareResult.getVideo().getUuid());
		return progress;
	}


	private void setBundleParams() {
		// These keys are the arguments IjkCourseDetailsFragment gets when it is added.
		Bundle bundle = new Bundle();
		bundle.putParcelable("courseWareResult", courseWareResult);
		bundle.putParcelable("courseInfo", courseInfo);
		bundle.putString("url", player_url);
		if (courseInfo.getShareInfo() != null && courseInfo.getShareInfo().isHasShareActivity()) {
			bundle.putString("shareImageUrl", courseInfo.getShareInfo().getShareButtonImgUrl());
		}
		bundle.putInt("course_position", course_position);
		bundle.putParcelable("courseProgress", courseProgress);
		bundle.putInt("player_position", player_position);
		bundle.putFloat("play_speed", play_speed);
		bundle.putString("play_speed_text", play_speed_txt);
		bundle.putBoolean("is_from_float", isFromFloat);
		bundle.putInt("selected_position", currentSelectedPosition);
		ijkFragment.setArguments(bundle);
	}

	private boolean findVideoOrAudioById() {
		// Maps the intent's courseware id to its index, setting course_position and courseType on
		// a match.
		for (int i = 0; i < courseInfo.getCourseContentLists().size(); i++) {
			courseType = courseInfo.getCourseContentLists().get(i).getLessonType();
			if (isCanWatchCourseware(i) && courseInfo.getCourseContentLists().get(i).getId() == player_courseWareId) {
				course_position = i;
				return true;
			}
		}
		return false;
	}
	/**
	 * Dispatches background results to the activity by msg.what. Every message is dropped while
	 * context is null.
	 * Every method here dereferences context, so it must be set before any message is handled.
	 */
	public static class CourseDetailHandler extends Handler {
		/**
		 * mOuter keeps a weak reference, but context keeps a strong copy taken in the constructor;
		 * onDestroy sets context to null, and every case below then stops running.
		 */
		private WeakReference<CourseDetailActivity> mOuter;
		private CourseDetailActivity context;

		CourseDetailHandler(CourseDetailActivity activity) {
			mOuter = new WeakReference<>(activity);
			this.context = mOuter.get();
		}

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                boolean complete;
                switch (msg.what) {
                    case 98:
                        context.updateExpireTime();
                        // Permission is true only for a logged-in user who can read the course.
                        context.coursePermission = !context.appContext
                                .isLogin() || !context.courseInfo.getCanRead() ? false : true;
                        // The fetched object does not keep the theme id and goods source from the
                        // intent, so they are copied onto it for the purchase flow.
                        context.courseInfo.setThemeId(context.themeId);
                        context.courseInfo.setGoodsSource(context.goodsSource);
                        complete = (boolean) msg.obj;
                        // On a refresh, attached list pages redraw with the new data before the UI
                        // is updated.
                        if (complete) {
                            if (context.courseContentListFragment != null && context.courseContentListFragment.isAdded()) {
                                context.courseContentListFragment.notifyDataSetChanged();
                            }
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.notifyDataSetChanged();
                            }
                        }
                        // Any exception while building the page ends it with a toast.
                        try {
                            context.handleLoadSuccessUI(complete);
                            if (context.courseInfo != null) {
                                DialogUtils.dismissLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.makeErrorToast(context.appContext, "课程信息加载失败，请重试", Toast.LENGTH_LONG);
                            context.finish();
                        }
                        break;
                    case 99:
                        complete = (boolean) msg.obj;
                        context.handleLoadFailUI(complete);
                        DialogUtils.dismissLoading();
                        break;
                    case 1:
                        // Recommendations are cached to a per-course file before they are shown;
                        // case 23 shows them without caching.
                        context.courseDetailRecommendFragment.courseRecommendEntity = (CourseRecommendEntity) msg.obj;
                        try {
                            String recommendCourseString = SerializableUtil.obj2Str(context.courseDetailRecommendFragment.courseRecommendEntity);
                            context.fileUtils.writeStringToFile(StringUtils.getRecommendFileName(context.appContext, context.courseInfo.getId()), recommendCourseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.courseDetailRecommendFragment.handleRecommendCourseSuccessUI();
                        break;
                    case 17:
                    // Both codes deliver an evaluation object to the student page.
                    case 2:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.courseEvaluate = (CourseEvaluate) msg.obj;
                            context.courseDetailStudentCommentFragment.handleEvaluateSuccessUI();
                        }
                        break;
                    case 23:
                        context.courseDetailRecommendFragment.courseRecommendEntity = (CourseRecommendEntity) msg.obj;
                        context.courseDetailRecommendFragment.handleRecommendCourseSuccessUI();
                        break;
                    case 3:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.handleEvaluateSuccessUI();
                        }
                        break;
                    case 5:
                        // Face-teach pages show comments in the info page, other types in the
                        // student page; cases 18 and 4 use the same split.
                        if (context.courseInfo.getCourseType().equals("faceteach")) {
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.handleCommnetSuccessUI();
                            }
                        } else {
                            if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                                context.courseDetailStudentCommentFragment.handleCommnetSuccessUI();
                            }
                        }
                        break;
                    case 7:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.handleStudySuccessUI();
                        }
                        break;
                    case 6:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.recentlyStudyPeople = (ArrayList) msg.obj;
                            context.courseDetailStudentCommentFragment.handleStudySuccessUI();
                        }
                        break;
                    case 22:
                        //全部同学加载完毕
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.loadCompleted = true;
                            context.courseDetailStudentCommentFragment.handleStudySuccessUI();
                        }
                        break;
                    case 18:
                        if (context.courseInfo.getCourseType().equals("faceteach")) {
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.infoFragment.handleCommnetSuccessUI();
                            }
                        } else {
                            if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                                context.courseDetailStudentCommentFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.courseDetailStudentCommentFragment.handleCommnetSuccessUI();
                            }
                        }
                        break;
                    case 19:
                        handleDelaySuccessUI();
                        break;
                    case 110:
                        context.commentFragment.handleCommentLoadSuccessUI();
                        break;
                    case 101:
                        // No more comments: the footer is removed and paging stops.
                        context.commentFragment.listView_courseComment.removeFooterView(context.commentFragment.moreView);
                        context.commentFragment.setLoadOver(true);
                        context.commentFragment.notifyDataSetChanged();
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    case 4:
                        if (context.courseInfo.getCourseType().equals("faceteach")) {
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.infoFragment.totalComment = msg.arg1;
                                context.infoFragment.handleCommnetSuccessUI();
                            }
                        } else {
                            if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                                context.courseDetailStudentCommentFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.courseDetailStudentCommentFragment.totalComment = msg.arg1;
                                context.courseDetailStudentCommentFragment.handleCommnetSuccessUI();
                            }
                        }
                        break;
                    case 100:
                        // arg2 other than -1 refreshes only the replies of item arg1. Otherwise
                        // arg1 0 puts the new batch at the front (newer items) and any other value
                        // adds it at the end (the next page).
                        if (msg.arg2 != -1) {
                            context.commentFragment.firstLayerComments.get(msg.arg1).setSecondLayerComments(((FirstLayerComment) ((List) msg.obj).get(0)).getSecondLayerComments());
                        } else {
                            if (context.commentFragment.firstLayerComments.size() > 0) {
                                if (msg.arg1 == 0) {
                                    context.commentFragment.firstLayerComments.addAll(0, (Collection) msg.obj);
                                } else {
                                    context.commentFragment.firstLayerComments.addAll((Collection) msg.obj);
                                }
                            } else {
                                context.commentFragment.firstLayerComments.addAll((Collection) msg.obj);
                            }
                        }
                        context.commentFragment.handleCommentLoadSuccessUI();
                        break;
                    case 1000:
                        UIUtils.hideSoftInput(context, context.editText_content);
                        if (context.commentFragment.firstLayerComments == null)
                            context.commentFragment.firstLayerComments = new ArrayList<>();
                        // arg1 1 puts a new question at the front; otherwise the reply list
                        // replaces the replies of item arg2.
                        if (msg.arg1 == 1) {
                            context.editText_content.setText("");
                            context.commentFragment.firstLayerComments.add(0, (FirstLayerComment) msg.obj);
                        } else {
                            int firstPosition = msg.arg2;
                            context.editText_content.setText("");
                            context.commentFragment.firstLayerComments.get(firstPosition).setSecondLayerComments((List) msg.obj);
                        }
                        context.hideReplyName();
                        ToastUtils.makeToast(context.appContext, "发布成功！", Toast.LENGTH_SHORT);
                        context.commentFragment.handleCommentLoadSuccessUI();
                        break;
                    case 120:
                        if (context.courseDetailEvaluateFragment != null && context.courseDetailEvaluateFragment.isAdded()) {
                            // Same front-or-back rule as case 100, applied to evaluations.
                            if (context.courseDetailEvaluateFragment.evaluateList.size() > 0) {
                                if (msg.arg1 == 0) {
                                    context.courseDetailEvaluateFragment.evaluateList.addAll(0, (Collection) msg.obj);
                                } else {
                                    context.courseDetailEvaluateFragment.evaluateList.addAll((Collection) msg.obj);
                                }
                            } else {
                                context.courseDetailEvaluateFragment.evaluateList.addAll((Collection) msg.obj);
                            }
                            context.courseDetailEvaluateFragment.handleEvaluateLoadSuccessUI();
                        }
                        break;
                    case 121:
                        if (context.courseDetailEvaluateFragment != null && context.courseDetailEvaluateFragment.isAdded()) {
                            context.courseDetailEvaluateFragment.listView_courseEvaluate.removeFooterView(context.courseDetailEvaluateFragment.moreView);
                            context.courseDetailEvaluateFragment.setLoadOver(true);
                            context.courseDetailEvaluateFragment.notifyDataSetChanged();
                        }
                        if (!DialogUtils.isDissMissLoading() && context.courseDetailEvaluateFragment.evaluateFlag) {
                            DialogUtils.dismissLoading();
                        }
                        break;
                    case 130:
                        if (context.courseDetailEvaluateFragment != null && context.courseDetailEvaluateFragment.isAdded()) {
                            context.courseDetailEvaluateFragment.handleEvaluateLoadSuccessUI();
                        }
                        break;
                    case 3003:
                        ToastUtils.makeToast(context.appContext, "删除成功！", Toast.LENGTH_SHORT);
                        context.commentFragment.notifyDataSetChanged();
                        break;
                    case 3004:
                        ToastUtils.makeErrorToast(context.appContext, "删除失败，" + msg.obj, Toast.LENGTH_SHORT);
                        break;
                    case 2001: {
                        Bundle bundle = msg.getData();
                        switch (context.courseWareResult.getStatus()) {
                            case 1000:
                                // Status 1000 acts only when PlayUtils attached a bundle.
                                if (bundle != null) {
                                    boolean isReplay = bundle.getBoolean("isReplay");
                                    context.isPrompt = bundle.getBoolean("isPrompt");
                                    // PDF课件
                                    if (context.courseWareResult.getVideo().isPdf()) {
                                        if (context.ijkFragment != null) {
                                            context.ijkFragment.stopStudyProgressRecord();
                                        }
                                        context.openPDF();
                                    } else {
                                        if (context.isNext) {
                                            context.isNext = false;
                                            context.course_position = context.nextPosition;
                                        }
                                        // isReplay forces a start from 0. Otherwise a saved
                                        // position of -1 starts at 0 with tip type 2, a positive
                                        // one such as 125000 resumes there with tip type 1, and 0
                                        // starts fresh with no tip.
                                        if (!isReplay && context.courseWareResult.getVideo().getLastPlayPosition() != 0) {
                                            if (context.courseWareResult.getVideo()
                                                    .getLastPlayPosition() == -1) {
                                                context.resumeTipType = 2;
                                                context.player_position = 0;
                                            } else if (context.courseWareResult.getVideo()
                                                    .getLastPlayPosition() > 0) {
                                                context.resumeTipType = 1;
                                                context.player_position = (int) context.courseWareResult.getVideo()
                                                        .getLastPlayPosition();
                                            }
                                        } else {
                                            context.player_position = 0;
                                            context.resumeTipType = 0;
                                        }

                                        // A new courseware ends any intro state carried over from
                                        // the floating window and takes its intro settings from
                                        // the server result.
                                        context.videoTitleCurPosition = 0;
                                        context.countDownDuration = 0;
                                        context.orgHeadVideoPath = context.courseWareResult.getVideo()
                                                .getOrgHeadVideoPath();
                                        // 是否允许跳过
                                        context.allowedSkip = context.courseWareResult.getVideo()
                                                .isAllowedSkip();
                                        // 是否显示课程引导视频
                                        context.showIntroVideo = context.courseWareResult.getVideo()
                                                .isShowIntroVideo();
                                        // 这些播放方式不播放引导视频
                                        if (context.courseWareResult.getPlayerWay() == 3 ||
                                                context.courseWareResult.getPlayerWay() == 12 || context.courseWareResult.getPlayerWay() == 9) {
                                            // Player ways 3, 12 and 9 never play the intro video.
                                            context.showIntroVideo = false;
                                        }
                                        context.requestPlayerUrl();
                                    }
                                }
                                break;
                            case 1001:
                                // 没有登录
                                DialogUtils.dismissLoading();
                                IntentUtils.goToLogin(context);
                                break;
                            case 1002: {
                                // 没有购买课程
                                DialogUtils.dismissLoading();
                                if (context.courseWareResult.getVideo() != null && context.courseWareResult.getVideo().getMessage() != null) {
                                    ToastUtils.makeToast(context.appContext, context.courseWareResult.getVideo().getMessage(), Toast.LENGTH_LONG);
                                }
                                CourseInfo payCourseInfo = getPayCourseInfo();
                                Intent intent = new Intent(context, ConfirmInfoActivity.class);
                                intent.putExtra("courseInfo", payCourseInfo);
                                // Price order: org free mode uses the sale price, then the
                                // second-distribute price, then the distribution price, then the
                                // sale price.
                                intent.putExtra("payPrice", context.courseInfo.isOrgFreeMode() ? context.courseInfo.getOnSalePrice() :
                                        context.courseInfo.getSecondDistributeInfo() != null ? context.courseInfo.getSecondDistributeInfo().getDistributePrice() :
                                                context.courseInfo.isDistributeCourse() ? context.courseInfo.getDistributePrice() : context.courseInfo.getOnSalePrice());
                                // onActivityResult matches its result by resultCode, such as 4000
                                // for a purchase.
                                context.startActivityForResult(intent, 3001);
                                break;
                            }
                            case 1003:
                                DialogUtils.dismissLoading();
                                Toast.makeText(context, context.courseWareResult.getVideo().getMessage(), Toast.LENGTH_SHORT).show();
                                break;
                            case 1004:
                                if (bundle != null) {
                                    int truePosition = bundle.getInt("truePosition");
                                    // Status 1004 hands the lesson at truePosition to the content
                                    // list for types this player does not handle.
                                    context.courseContentListFragment.studyOtherTypesCourseware(truePosition);
                                }
                                break;
                        }
                        break;
                    }
                    case 50000:
                        // 获取到播放地址
                        context.player_url = (String) msg.obj;
                        DialogUtils.dismissLoading();
                        // An attached player is reused only for replay or next (isReplayAndNext);
                        // otherwise a new player fragment is created with the new URL.
                        if (context.ijkFragment != null && context.ijkFragment.isAdded()) {
                            if (context.isReplayAndNext) {
                                context.isReplayAndNext = false;
                                if (context.ijkTitleCourseDetailsFragment == null) {
                                    context.initIjkTitleFragment();
                                }
                                context.ijkFragment.setParams(context.player_url, context.course_position,
                                        context.courseProgress, context.courseWareResult, context.player_position);
                                context.ijkFragment.play();
                            }
                        } else {
                            context.gotoSmallWindowPlayer();
                        }
                        break;
                    case 20481: {
                        long countdownTime = (long) msg.obj;
                        // Once the sale countdown reaches 0, the share button is hidden.
                        if (countdownTime < 1L) {
                            context.btn_share.setVisibility(View.INVISIBLE);
                        }
                        if (context.infoFragment != null) {
                            context.infoFragment.setOnSaleCountdownTime(countdownTime);
                        }
                        break;
                    }
                    case 9:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.handleEvaluateStatusUI();
                        }
                        break;
                    case SHOW_LIVE_REDPOINT:
                        // For a free live course of another organisation than the stored
                        // "netschoolId": the org count is increased once when it is 1 or less, the
                        // multi-school flag is stored, and a broadcast asks for a school switch.
                        // Long.parseLong needs the stored id to be numeric.
                        if (context.courseInfo.isLive() && context.courseInfo.isFree()) {
                            String netschoolId = SpUtils.getInstance(context.appContext).get("netschoolId", "");
                            if (!TextUtils.isEmpty(netschoolId) && context.courseInfo.getOrganizationId() != Long.parseLong(netschoolId)) {
                                if (context.appContext.getUserInfo().getUsersOrgCount() <= 1) { // 加入其他机构后标记为多机构
                                    context.appContext.getUserInfo().setUsersOrgCount(context.appContext.getUserInfo().getUsersOrgCount() + 1);
                                    SpUtils.getInstance(context.appContext).put(context.appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", true);
                                }
                                // 广播发送，切换机构
                                Intent i = new Intent();
                                i.setAction("com.veldelin.netSchool.changenetschool");
                                context.appContext.sendBroadcast(i);
                                ToastUtils.makeToast(context.appContext, "报名成功！", Toast.LENGTH_SHORT);
                                RedPointUtils.getInstance(context.appContext).saveOtherOrgRedPoint(context.courseInfo, null);
                            } else {
                                ToastUtils.makeToast(context.appContext, "报名成功！", Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case 24:
                        context.signUp();
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    case 20: {
                        String groupId = (String) msg.obj;
                        ToastUtils.makeToast(context.appContext, groupId, Toast.LENGTH_SHORT);
                        context.textView_buyCourse.setText("开始学习");
                        // Free sign-up succeeded: the course is marked readable and permission is
                        // recomputed without reloading. The toast shows the server message carried
                        // in obj.
                        context.courseInfo.setCanRead(true);
                        context.coursePermission = !context.appContext.isLogin() || !context.courseInfo.getCanRead() ? false : true;
                        if (context.courseContentListFragment != null && context.courseContentListFragment.isAdded()) {
                            context.courseContentListFragment.notifyDataSetChanged();
                        }
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    }
                    case 21: {
                        String errorInfo = (String) msg.obj;
                        if (!StringUtils.isEmpty(errorInfo))
                            ToastUtils.makeErrorToast(context.appContext, errorInfo, Toast.LENGTH_SHORT);
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    }
                    case 205:
                        // 开始播放，隐藏封面等视图
                        if (context.coursePermission
                                || (context.courseInfo.getCourseContentLists().get(context.course_position).getAuditionCode() != 1
                                && !context.courseInfo.getCourseContentLists().get(context.course_position).isNowAudition())) {
                            context.studyingLayout();
                        }
                        context.coursePhoto.setVisibility(View.GONE);
                        context.head_layout.setVisibility(View.GONE);
                        context.img_ijk_mask.setVisibility(View.GONE);
                        context.img_play.setVisibility(View.GONE);
                        context.txt_continue_play.setVisibility(View.GONE);
                        context.layout_ijkComplete.setVisibility(View.GONE);
                        break;
                    case 208:
                        context.showIjkCompletLayout();
                        break;
                    case 203:
                        context.shareCourse();
                        break;
                    case 204:
                        context.onBackPressed();
                        break;
                    case 3001:
                        // 收藏状态
                        DialogUtils.dismissLoading();
                        // Redraws the collect button from courseInfo.getCollected(), which the
                        // collect click has already flipped.
                        if (context.courseInfo.getCollected()) {
                            context.image_collect.setImageResource(com.veldelin.cus.qiyijy.R.drawable.details_collection);
                            context.textView_collect.setText("已收藏");
                            context.textView_collect.setTextColor(ApiUtils.getColor(context, com.veldelin.cus.qiyijy.R.color.collected_course));
                        } else {
                            context.image_collect.setImageResource(com.veldelin.cus.qiyijy.R.drawable.details_collection_line);
                            context.textView_collect.setText("收藏");
                            context.textView_collect.setTextColor(ApiUtils.getColor(context, com.veldelin.cus.qiyijy.R.color.dark_gray));
                        }
                        break;
                    case 112:
                    // Here 1001 is a message code carrying error text, not the 1001 play status
                    // inside case 2001.
                    case 1001:
                    case 3002:
                        DialogUtils.dismissLoading();
                        ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                        break;
                    case 3005:
                        DialogUtils.dismissLoading();
                        // State 1 from UIUtils.getNetState() shows setDialog's confirmation first
                        // (its text is the mobile-network live tip); other states go straight to
                        // judgeLiveType. A failed lookup shows idcInfo's message.
                        if (context.idcInfo != null && context.idcInfo.success) {
                            if (UIUtils.getNetState() == 1) {
                                context.setDialog(msg.arg1, true);
                            } else {
                                judgeLiveType(msg.arg1);
                            }
                        } else if (context.idcInfo != null) {
                            ToastUtils.makeErrorToast(context.appContext, context.idcInfo.message, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 3006: {
                        // 报名结果
                        String res = (String) msg.obj;
                        DialogUtils.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // Success reloads the course so the button reflects the new state; a
                            // password error offers another try through inputLiveCoursePwd.
                            if (jsonObject.optBoolean("success")) {
                                DialogUtils.loading(context);
                                context.requestData(true);
                            } else if (context.courseInfo.isPassword() && jsonObject.optBoolean("pwError")) {
                                final DialogUtils dialogUtils = new DialogUtils(context, com.veldelin.cus.qiyijy.R.style.dialog_user);
                                dialogUtils.setDialog_cancel("取消");
                                dialogUtils.setDialog_ok("重新输入");
                                dialogUtils.setDialog_text("密码输入错误");
                                dialogUtils.setOnOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogUtils.dismiss();
                                        context.inputLiveCoursePwd();
                                    }
                                });
                                dialogUtils.setOnCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogUtils.dismiss();
                                    }
                                });
                                dialogUtils.show();
                            } else {
                                ToastUtils.makeErrorToast(context.appContext, jsonObject.optString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.makeErrorToast(context.appContext, "报名失败，请稍候再试！", Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 1005:
                        // Only a download for the courseware being played is decoded, read from
                        // the app's temp path.
                        if (msg.arg1 == context.courseWareResult.getVideo().getCourseWareId()) {
                            String tempPath = PathUtils.getInternalAppFilesPath() + "/netschool/temp/temp";
                            context.courseWareResult.getVideo().setUri(tempPath);
                            PdfUtils.pdfDecode(context, context.appContext, context.courseInfo.getId(), context.courseInfo.getSnapshotId(),
                                    StringUtils.isEmpty(context.courseInfo.getSnapshotId()) ? "nc" : "sc",
                                    context.courseWareResult, (int) context.courseWareResult.getVideo().getLastPlayPosition());
                        }
                        break;
                    case 1006:
                        DialogUtils.dismissLoading();
                        if (msg.obj != null) {
                            ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.makeErrorToast(context.appContext, "PDF加载失败,请稍后再试", Toast.LENGTH_SHORT);
                        }
                        break;
                    case 332: {//免费直播课报名结果
                        String res = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            boolean success = jsonObject.optBoolean("success");
                            String content = jsonObject.optString("message");
                            int state = jsonObject.optInt("state");
                            // On success the session's server state is passed on to
                            // goToLiveDetail.
                            if (success) {
                                goToLiveDetail(msg.arg1, state);
                            } else {
                                ToastUtils.makeToast(context.appContext, content, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtils.makeToast(context.appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 329:
                        // The intro finished: its fragment is removed, and the main player starts
                        // with its prompt.
                        context.getSupportFragmentManager().beginTransaction().remove(context.ijkTitleCourseDetailsFragment).commitAllowingStateLoss();
                        context.ijkTitleCourseDetailsFragment = null;
                        if (context.ijkFragment != null && context.ijkFragment.ijkPlayerView != null) {
                            context.ijkFragment.ijkPlayerView.start();
                            context.ijkFragment.playPrompt();
                        }
                        break;
                    case 111: {
                        DialogUtils.dismissLoading();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        boolean isExercise = jsonObject.optBoolean("isExercise");
                        int examId = jsonObject.optInt("examId");
                        int courseTestRecordId = jsonObject.optInt("courseTestRecordId");
                        Intent detailIntent = new Intent(context, ExamDetailsActivity.class);
                        detailIntent.putExtra("recordId", examId);
                        detailIntent.putExtra("courseTestRecordId", courseTestRecordId);
                        // Exercises open as paper type 1 and other exams as type 2.
                        if (isExercise) {
                            detailIntent.putExtra(ConstantUtils.examPaperType, 1);
                        } else {
                            detailIntent.putExtra(ConstantUtils.examPaperType, 2);
                        }
                        context.startActivityForResult(detailIntent, 2333);
                        break;
                    }
                }
            }
        }

		
		private CourseInfo getPayCourseInfo() {
			// A fresh object with only the fields the confirmation page needs; it is not the
			// page's own courseInfo.
			CourseInfo paySingleInfo2 = new CourseInfo();
			paySingleInfo2.setOnSalePrice(context.courseInfo.getOnSalePrice());
			paySingleInfo2.setOwner(context.courseInfo.getOwner());
			paySingleInfo2.setLive(context.courseInfo.isLive());
			paySingleInfo2.setTotalLength(context.courseInfo.getTotalLength());
			paySingleInfo2.setCourseTitle(context.courseInfo.getCourseTitle());
			paySingleInfo2.setId(context.courseInfo.getId());
			paySingleInfo2.setThemeId(context.courseInfo.getThemeId());
			paySingleInfo2.setGoodsSource(context.courseInfo.getGoodsSource());
			paySingleInfo2.setOrganizationId(context.courseInfo.getOrganizationId());
			paySingleInfo2.setCourseType(context.courseInfo.getCourseType());
			paySingleInfo2.setTotalLength(context.courseInfo.getTotalLength());
			paySingleInfo2.setLargeCoursePhoto(context.courseInfo.getLargeCoursePhoto());
			paySingleInfo2.setOrganizationName(context.courseInfo.getOrganizationName());
			paySingleInfo2.setYike(context.courseInfo.isYike());
			paySingleInfo2.setSecondDistributeInfo(context.courseInfo.getSecondDistributeInfo());
			paySingleInfo2.setActivitys(context.courseInfo.getActivitys());
			paySingleInfo2.setSecKill(context.courseInfo.isSecKill());
			paySingleInfo2.setSecKillPrice(context.courseInfo.getSecKillPrice());
			paySingleInfo2.setCount(context.courseInfo.getCount());
			paySingleInfo2.setDistributeCourse(context.courseInfo.isDistributeCourse());
			paySingleInfo2.setDistributePrice(context.courseInfo.getDistributePrice());
			paySingleInfo2.setOrgFreeMode(context.courseInfo.isOrgFreeMode());
			return paySingleInfo2;
		}
		private void judgeLiveType(int position) {
			// Live types 4, 5 and 7 first ask the server for the session state on a pool thread
			// and answer with 332; other types open the live screen directly with state -1.
			if(context.courseInfo.getLiveType()==4||context.courseInfo.getLiveType()==5||context.courseInfo.getLiveType()==7){
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					
					@Override
					public void run() {
						String result=HttpHelper.doCookieGet(context.appContext, UrlHelper.getLiveClassTimeState(context.courseInfo.getCourseContentLists().get(position).getClassTimeId()));
						Message message=obtainMessage();
						message.obj=result;
						message.what=332;
						message.arg1=position;
						sendMessage(message);
						
					}
				});
			}else{
				goToLiveDetail(position,-1);
			}
		}
		private void goToLiveDetail(int pos,int state) {
			LocalLogUtils.saveLiveLogToSdCard(context.appContext,
					"goToLiveDetail,idcInfo=" + context.idcInfo
							+ "roomId="
							+ context.courseInfo.getCourseContentLists().get(pos).getClassTimeId()
							+ ",user id="
							+ context.appContext.getUserInfo().getAccountId());
			// goToLiveDetail turns down types 4, 5 and 7 with a toast, so for them even a
			// successful 332 reply ends here.
			if(context.courseInfo.getLiveType()==4||context.courseInfo.getLiveType()==5||context.courseInfo.getLiveType()==7){
				ToastUtils.makeToast(context.appContext, "\u6682\u4e0d\u652f\u6301\u8be5\u76f4\u64ad\u8bfe",Toast.LENGTH_LONG);
				return;
			}else{
				Intent intent;
				// Public open classes use a separate screen and also get the starting student
				// count.
				if (context.courseInfo.isPublicOpenflag()) {
					intent = new Intent(
							context,LiveOpenClassDetailActivity.class);
				} else {
					intent = new Intent(context,
							LiveDetailActivity.class);
				}
				intent.putExtra("agencyLiveCourseId", context.courseInfo.getAgencyLiveCourseId());
				intent.putExtra("agencyClassTimeId", context.courseInfo.getCourseContentLists().get(pos).getAgencyClassTimeId());
				intent.putExtra("classTimeId", context.courseInfo.getCourseContentLists().get(pos).getClassTimeId());
				intent.putExtra("live_info", context.idcInfo);
				intent.putExtra("orgid",
						context.courseInfo.getOrganizationId());
				intent.putExtra("courseWareId", context.courseInfo.getCourseContentLists().get(pos).getAgencyClassTimeId());
				intent.putExtra("courseware_title", context.courseInfo.getCourseContentLists().get(pos).getContentTitle());
				intent.putExtra("course_domain", context.courseInfo.getDomain());
				intent.putExtra("course_description", context.courseInfo.getDescription());
				intent.putExtra("course_title", context.courseInfo.getCourseTitle());
				intent.putExtra("course_photo", context.courseInfo.getLargeCoursePhoto());
				intent.putExtra("course_id", ""+context.courseInfo.getAgencyLiveCourseId());
				intent.putExtra("startTime", context.courseInfo.getCourseContentLists().get(pos).getStartTime());
				intent.putExtra("endTime", context.courseInfo.getCourseContentLists().get(pos).getEndTime());
				if (context.courseInfo.isPublicOpenflag()) {
					intent.putExtra("initCount",context.courseInfo.getInitStudyNumber());
				}
				// An empty teacher list throws here; the page shows a toast and does not open.
				try{
					intent.putExtra("live_teacher_id",context.courseInfo.getTeachers().get(0).getId());
				}catch (Exception e) {
					e.printStackTrace();
					ToastUtils.makeErrorToast(context.appContext, "\u53c2\u6570\u9519\u8bef,\u8bf7\u9000\u51fa\u91cd\u8bd5", Toast.LENGTH_LONG);
					return;
				}
					
				context.startActivityForResult(intent,
						LIVE_DETAIL);
			}
			
		}
		

		private void handleDelaySuccessUI() {
			// The load masks are removed and the status bar goes back to light icons over the
			// image header.
			DialogUtils.dismissLoading();
			context.maskView.setVisibility(View.GONE);
			context.head_mask.setVisibility(View.GONE);
			if (UIUtils.isOverMIUIV6()) {
				UIUtils.MIUISetStatusBarLightMode(context.getWindow(), false);
			} else if (UIUtils.isOverFlymeV5()) {
				UIUtils.FlymeSetStatusBarLightMode(context.getWindow(), false);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 布局延伸到状态栏下方
				context.getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			if(context.courseInfo.getCourseType().equals( "normal")||context.courseInfo.getCourseType().equals( "course")){//离线录播才弹出倍速播放说明
				// Downloadable recorded courses show the speed hint once per install ("showhint")
				// and once per activity (isFirstShow); courses that cannot be downloaded hide the
				// download button.
				if(context.courseInfo.getDownload()){
					if(!SpUtils.getInstance(context).get("showhint", false)&&context.isFirstShow){
						context.isFirstShow=false;
						View rootView=RelativeLayout.inflate(context, R.layout.multispeed_hint_layout, null);
						context.mainLayout.addView(rootView);
						final View hint_view=rootView.findViewById(R.id.multi_speed_hint_view);
						hint_view.setVisibility(View.VISIBLE);
						hint_view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SpUtils.getInstance(context).put("showhint", true);
								hint_view.setVisibility(View.GONE);
							}
						});
					}
					
				}
				else{
					context.layout_download.setVisibility(View.GONE);
				}
					
			}
			
		}
	}


	public void setDialog(final int position, final boolean isLive) {
		final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
		// isLive picks the mobile-network text and button labels for live entry or for video
		// playback.
		dialogUtils.setDialog_text(isLive ? getString(R.string.tips_mobile_network_live) : getString(R.string.tips_mobile_network_play));
		dialogUtils.setDialog_ok(isLive ? "继续" : "播放");
		dialogUtils.setDialog_cancel(isLive ? "暂不" : "取消");
		dialogUtils.setCanceledOnTouchOutside(false);
		dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back closes both the dialog and the loading dialog; returning false keeps the
				// default key handling too.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogUtils.dismiss();
						DialogUtils.dismissLoading();
					}
				}
				return false;
			}
		});
		dialogUtils.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				DialogUtils.dismissLoading();
			}
		});
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				// For video, a pending next-lesson request moves course_position before the play
				// request is sent again.
				if (isLive) {
					handler.judgeLiveType(position);
				} else {
					if (isNext){
						isNext = false;
						course_position = nextPosition;
					}
					PlayUtils.getInstance(appContext).getVideoResult(CourseDetailActivity.this, handler, position, false, parentCourseId, false);
				}
			}
		});
		// A newly built dialog is not showing, so this branch shows it.
		if (dialogUtils.isShowing()) {
			dialogUtils.dismiss();
		} else {
			dialogUtils.show();
		}
	}

	public String getJsonObject(String strJsonp) {
		// Takes the text between the first "(" and the first ")" that follows, so
		// "cb({"success":true})" gives {"success":true}; without parentheses it returns null.
		Pattern pattern = Pattern.compile("(?<=\\()(.+?)(?=\\))");
		Matcher matcher = pattern.matcher(strJsonp);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Nothing happens before the header is built on the first successful load.
		if (coursePhoto == null) {
			return;
		}
		if (ijkFragment != null) {
			ijkFragment.ijkPlayerView.configurationChanged(newConfig);
		}
		if (ijkTitleCourseDetailsFragment != null) {
			ijkTitleCourseDetailsFragment.ijkPlayerView.configurationChanged(newConfig);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape removes the bottom margin and bar, makes the overlay as tall as the saved
			// portrait width, and turns on the orientation listeners.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPagers.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			tabPagers.setLayoutParams(layoutParams);
			bottomLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_ijkComplete.getLayoutParams();
			params.height = width;
			layout_ijkComplete.setLayoutParams(params);
			if (ijkFragment != null) {
				ijkFragment.mOrientation = 0;
				ijkFragment.mOrientationEventListener.enable();
			}
			if (ijkTitleCourseDetailsFragment != null) {
				ijkTitleCourseDetailsFragment.mOrientation = 0;
				ijkTitleCourseDetailsFragment.mOrientationEventListener.enable();
				ijkTitleCourseDetailsFragment.img_fullscreen.setVisibility(View.GONE);
			}
			mOrientation = 0;
			mOrientationEventListener.enable();
			enterAllUIFullScreen();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait undoes the landscape changes: listeners off, rotation back to 0, the dp100
			// margin restored to match initTabPages, and the overlay height recomputed.
			if (ijkFragment != null) {
				ijkFragment.mOrientationEventListener.disable();
				ijkFragment.mOrientation = 1;
				ijkFragment.root_view.setRotation(0);
			}
			if (ijkTitleCourseDetailsFragment != null) {
				ijkTitleCourseDetailsFragment.mOrientationEventListener.disable();
				ijkTitleCourseDetailsFragment.mOrientation = 1;
				ijkTitleCourseDetailsFragment.root_view.setRotation(0);
				ijkTitleCourseDetailsFragment.img_fullscreen.setVisibility(View.VISIBLE);
				ijkTitleCourseDetailsFragment.setLayoutProportion();
			}
			mOrientationEventListener.disable();
			mOrientation = 1;
			layout_ijkComplete.setRotation(0);
			exitAllUIFullScreen();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPagers.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp100));
			tabPagers.setLayoutParams(layoutParams);
			bottomLayout.setVisibility(View.VISIBLE);
			setIjkCompletLayoutHeight();
			if (ijkFragment != null) {
				// A finished player shows the header again.
				if (ijkFragment.isPlayComplet) {
					head_layout.setVisibility(View.VISIBLE);
				}
				// If the player asked for a download while in landscape, it starts now with
				// isNeedReset set, and the request is cleared.
				if (ijkFragment.ijkPlayerView != null && ijkFragment.isShowDownloadLayout()) {
					isNeedReset = true;
					checkDownloadPermission();
					ijkFragment.setShowDownloadLayout(false);
				}
			}
		}
	}

}
