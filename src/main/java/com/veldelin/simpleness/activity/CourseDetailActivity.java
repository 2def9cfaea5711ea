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

public class  CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int CLOSETIMER = 102;
    private static final int FACE_SING_UP = 100;
    public static final int FRESH_SELF = 0;
    private static final int LIVE_DETAIL = 101;
    private static final int SHOW_LIVE_REDPOINT = 901;
    public static int playLocalport;
    private TextView all_nums;
    private TextView already_signup_nums;
    public RelativeLayout bottomLayout;
    private TintImageButton btn_share;
    private CourseDetailClassStartInfolFragment classStartInfolFragment;
    private CourseDetailCommentFragment commentFragment;
    private String commentType;
    public RelativeLayout control_layout;
    public CourseDetailCourseContentListFragment courseContentListFragment;
    private CourseDetailCourseListFragment courseDetailCourseListFragment;
    private CourseDetailEvaluateFragment courseDetailEvaluateFragment;
    private CourseDetailRecommendFragment courseDetailRecommendFragment;
    private CourseDetailStudentCommentFragment courseDetailStudentCommentFragment;
    private String courseId;
    public CourseInfo courseInfo;
    public boolean coursePermission;
    private ImageView coursePhoto;
    private SyncCourseProgress courseProgress;
    private int courseType;
    public VideoResult courseWareResult;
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
    public CourseDetailHandler handler;
    public RelativeLayout head_layout;
    public RelativeLayout head_mask;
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
    private boolean isAddSecKillLayout;
    private boolean isClickCustomerServiceLayout;
    private boolean isFromFloat;
    public boolean isNeedReset;
    public boolean isNext;
    boolean isStartFlowWindowService;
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
    public boolean isLive = false;
    public boolean isUpdateData = false;
    public boolean isFirstShow = true;
    public boolean isStudying = false;
    /**
     * 1 equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the activity starts out treated as
     * portrait.
     */
    public int mOrientation = 1;
    private int editTextHeight = 0;
    /**
     * -1 means no next courseware has been chosen.
     */
    private int nextPosition = -1;
    public int lastPlayCourseWarePositionInList = -1;
    public String playerType = "";
    private boolean isReplayAndNext = false;

	private int countDownDuration;
	public boolean isPrompt;
	private CountDownTimer countDownTimer;

    public String orgHeadVideoPath;
    private int videoTitleCurPosition;
    public boolean allowedSkip;
    public boolean showIntroVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any earlier course detail instance is cleared before this one is tracked, so only one
		// stays on the stack.
		ExitAppUtils.getInstance().clearCourseDetailActivity();
		ExitAppUtils.getInstance().addActivity(this);
		// Paired with unregister in onDestroy; the @Subscribe handler below depends on it.
		EventBus.getDefault().register(this);
		// courseInfo is restored before initUI and requestData run, so both can use the saved
		// value.
		if(null != savedInstanceState){
			courseInfo = savedInstanceState.getParcelable("courseInfo");
		}

		initStatusBar();
		setBaseContentView(R.layout.activity_coursedetail_main, true,false);
		setTheme(R.style.AppTheme1);
		fileUtils = new FileUtils(this);		

		initIntent();
		initUI();
		requestData();

		if(isLive){
			GiftUtil.getInstance().requestGifts(appContext);
		}

	}

	private boolean isFLYME;
	private boolean isMIUI;
	private void initStatusBar() {
		isMIUI = UIUtils.isOverMIUIV6();
		isFLYME = UIUtils.isOverFlymeV5();
		// From API 21 the content is laid out under a transparent status bar, so the layout must
		// leave room for it.
		if (Build.VERSION.SDK_INT >= 21) {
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
        // The key must match the one read in onCreate and onRestoreInstanceState.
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
		// Only the first result is checked. On grant the download check runs again, and on denial
		// the user is sent to the settings screen.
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
		// Full-screen UI is applied again after returning in landscape.
		if(mOrientation==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){//横屏
            enterAllUIFullScreen();
		}
		// The title-video fragment takes precedence; the course player is only handled when no
		// title player exists.
		if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null) {
            ijkTitleCourseDetailsFragment.ijkPlayerView.start();
            ijkTitleCourseDetailsFragment.startTimer();
        } else if (ijkFragment != null && ijkFragment.ijkPlayerView != null) {
                // A finished video is not restarted on resume.
                if (ijkFragment.ijkPlayerView.ismIsPlayComplete()){
                    return;
                }
                ijkFragment.ijkPlayerView.showImgLock();
                if (!ijkFragment.isPlaying) {
					if ((null == ijkFragment.dialogUtils || !ijkFragment.dialogUtils.isShowing())) {
						// Playback resumes only if it was playing before onPause, no player dialog
						// is showing, and more than 3000 ms remain; a 60000 ms video paused at
						// 58000 ms stays paused.
						if((ijkFragment.ijkPlayerView.getDuration() - ijkFragment.ijkPlayerView.getCurpos())>3000 && isPlayingBeforeOnPause){
							ijkFragment.ijkPlayerView.start();
						}
					}
				}
		}
		// Cleared on every resume, so the pause flag only carries across a single pause/resume
		// pair.
		isPlayingBeforeOnPause = false;

		if(isLive){
			StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV("liveCourseDetail");
		}else{
			StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV("coursedetail");
		}

		if(appContext.isLogin()){
			// 3: customer service client already initialized
			if(CustomServiceChatClient.getInstance().getInitializationState() == 3){
				hideCustomServiceLayout();
			}else{
				registerCustomerServiceReceiver();
			}
		}

		MobclickAgent.onResume(this);
		// The flag is cleared before the request so each external update triggers only one forced
		// refresh.
		if(isUpdateData){
			isUpdateData = false;
			requestData(true);
		}

		if(UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())){
			// Before courseInfo has loaded, the floating window start is deferred through
			// isStartFlowWindowService.
			if (courseInfo != null) {
				startFlowWindowService();
			}else{
				isStartFlowWindowService = true;
			}
		}
	}

	private void registerCustomerServiceReceiver() {
		// The null check keeps this receiver from being registered more than once across repeated
		// onResume calls.
		if(customerService_InitializedReceiver == null){
			customerService_InitializedReceiver = new InitializedReceiver();
			registerReceiver(customerService_InitializedReceiver,new IntentFilter("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED"));
		}
	}

	private class InitializedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			hideCustomServiceLayout();
			// A tap made before the client finished initializing is carried out once, now that it
			// is ready.
			if(isClickCustomerServiceLayout){
				isClickCustomerServiceLayout = false;
				goToCustomerService();
			}
		}
	}

	/**
	 * Returns false when the layout was hidden (org id above 0) and true when it stays visible.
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
		if(!DialogUtils.isDissMissLoading()){
			DialogUtils.dismissLoading();
		}

		long targetOrgId = CustomerService.getInstance().getOrgId();
		if(targetOrgId > 0){
			ToastUtils.makeErrorToast(appContext, "当前身份不可用", 0);
			return;
		}

		ExitAppUtils.getInstance().clearRepeatedActivity(CourseDetailActivity.class);
		Intent intent = new Intent(this, CustomServiceActivity.class);
		intent.putExtra("orgId", courseInfo.getOrganizationId());
		intent.putExtra("orgLogo", courseInfo.getOrganizationLogo());
		intent.putExtra("orgName", courseInfo.getOrganizationName());
		intent.putExtra("fromCourseDetail", true);
		// courseInfo must be loaded here, and its id must parse as a long or this throws
		// NumberFormatException.
		intent.putExtra("id", Long.parseLong(courseInfo.getId()));
		intent.putExtra("url", courseInfo.getLargeCoursePhoto());
		intent.putExtra("tt", courseInfo.getCourseTitle());
		intent.putExtra("pr", ""+courseInfo.getOnSalePrice());

		// Live courses always send tp 5. Otherwise "course" and "normal" both map to tp 1,
		// "faceteach" to 4, "package" to 2 and "presell_package" to 3. An unknown type leaves tp
		// unset.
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
        // The title player only pauses its timer here. The course player records whether it was
        // playing so onResume can decide whether to restart it.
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
		// Each unregister is wrapped because a receiver may never have been registered while the
		// activity was open.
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
			Glide.with(this).clear(coursePhoto);//释放Glide
		}catch (Exception e){
			e.printStackTrace();
		}
		// Cancelled so the timer does not tick after the activity is gone.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		DialogUtils.dismissLoading();
        ExitAppUtils.getInstance().delActivity(this);

        UIUtils.hideSoftInput(this,editText_content);
		// Drops the handler's reference to the activity so pending messages cannot reach it.
		handler.context = null;
		// Assumes initUI created the listener; it must be disabled or it keeps receiving sensor
		// events.
		mOrientationEventListener.disable();
	}

	/**
	 * Runs on the main thread because it touches the player view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ijkLagResponse(IjkLagResponse response) {
		if (ijkFragment != null){
			ijkFragment.ijkPlayerView.setCount(false);
		}
	}

    public void destroyPlayerWhenFinish() {
        if (ijkFragment != null && ijkFragment.ijkPlayerView != null){
			// Progress recording stops before the player is destroyed, while the player still
			// exists.
			ijkFragment.stopStudyProgressRecord();
			ijkFragment.ijkPlayerView.onDestroy();
		}
		if (ijkTitleCourseDetailsFragment != null && ijkTitleCourseDetailsFragment.ijkPlayerView != null){
            ijkTitleCourseDetailsFragment.ijkPlayerView.onDestroy();
        }
    }

	public int player_position;
	public int course_position=-1;
	public String player_url;
	public int resumeTipType=0;

	/**
	 * Missing extras fall back to defaults: -1 for positions, ids and themeId, 1.0f for speed, and
	 * null for strings.
	 */
	private void initIntent() {
		Intent intent = getIntent();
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
		// goodsSource is never null; a missing or empty extra becomes "".
		goodsSource = TextUtils.isEmpty(intent.getStringExtra("goods_source")) ? "" : intent.getStringExtra("goods_source");

		orgHeadVideoPath = intent.getStringExtra("player_orgheadvideo_path");
		videoTitleCurPosition = intent.getIntExtra("player_videotitle_position", -1);
		countDownDuration = intent.getIntExtra("count_down_duration", 0);
		allowedSkip = intent.getBooleanExtra("player_videotitle_allowedskip", false);
		// Only a position above 0 turns on the intro video; the default -1 and 0 leave it off.
		if(videoTitleCurPosition > 0){
			showIntroVideo = true;
		}
	}
	
}
