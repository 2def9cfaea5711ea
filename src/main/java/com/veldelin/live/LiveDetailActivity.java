package com.veldelin.live;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.tencent.sdk.model.LiveMember;
import com.veldelin.live.tencent.sdk.model.TencentSig;
import com.veldelin.live.view.LiveFloatView;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.veldelin.simpleness.view.TintImageButton;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//直播间
public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

	//礼物动画布局移出窗口后回收，以便复用
	private class AnimLayoutAttachStateChangeListener implements View.OnAttachStateChangeListener {
		@Override
		public void onViewDetachedFromWindow(View view) {
			// Every gift animation layout that leaves the window is appended to giftView so a
			// later gift can reuse it. Only detach does anything here.
			giftView.add(view);
		}

		@Override
		public void onViewAttachedToWindow(View view) {
		}
	}

	public static final int CONNECT_SERVER = 60000;
	private static final int FIX_VIDEO_ROTATION = 80004;
	private static final int GET_BALANCE = 80006;
	private static final int GET_TEACHER_AUTH = 80010;
	private static final int HIDE_COVER = 80001;
	private static final int NOTIFY_CHAT_LIST = 80003;
	public static final int RESULT_FAILED = 80000;			//连接失败
	private static final int SEND_GIFTS_FAIL = 80008;
	private static final int SEND_GIFTS_SUCCESS = 80007;
	private static final int SEND_HEARTBEAT = 800011;
	private static final int SERVER_STATE_CONNECTED = 1203;
	private static final int SERVER_STATE_CONNECTING = 1202;
	private static final int SERVER_STATE_DISCONNECT = 1201;
	private static final int SHOW_TYPE_ALL = 1;				//选择显示类型：全部
	private static final int SHOW_TYPE_DOC = 2;				//选择显示类型：课件
	private static final int SHOW_TYPE_VIDEO = 3;			//选择显示类型：老师或学生视频

	private List<LiveMember> allMembers;
	private AnimLayoutAttachStateChangeListener attachStateChangeListener;
	private AutoAgreeLinkSettingDialog autoAgreeLinkSettingDialog;
	private ImageButton btn_back;
	private Button btn_back_error;
	private ImageView btn_endLinkMic;
	private ImageButton btn_fullScreen;
	private TintImageButton btn_fullScreen_gift;
	private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;
	private TintImageButton btn_fullscreen_back;
	private ImageButton btn_more;
	private HandsUpTintImageButton btn_raiseHands;
	private SendGiftTintImageButton btn_sendGift;
	private TintImageButton btn_showEditLayout;
	private ImageView btn_switchCamera;
	private ImageView btn_switchVideoAndAudio;
	private DialogUtils checkPermissionDialog;
	private Timer clearGiftAnimationTimer;
	private TimerTask clearGiftAnimationTimerTask;
	private TXCloudVideoView cloudVideoView;
	private RelativeLayout controlLayout;
	private String courseDescription;
	private String courseDomain;
	private String courseId;
	private String coursePhoto;
	private String courseTitle;
	private RelativeLayout coverLayout;
	private RelativeLayout coverParentLayout;
	private int currentAssistantId;
	private int currentCameraPosition;
	private String currentLiveTitle;
	private int currentTeacherId;
	private String currentTeacherName;
	private RelativeLayout docLayout;
	private LinearLayout dwnProgressLayout;
	private ProgressBar dwnProgressbar;
	private EditMsgLayout editMsgLayout;
	private long endTime;
	private EditText et_fullscreen;
	private FileDwnManager fileDwnManager;
	private String floatViewUserId;
	private TXCloudVideoView float_cloudVideoView;
	private LinearLayout fullScreenGiftcontent;
	private LiveMessageAdapter fullScreenLiveMessageAdapter;
	private RelativeLayout fullScreenMessageLayout;
	private RelativeLayout fullScreenMessageParentLayout;
	private GiftFullScreenLayout giftFullScreenLayout;
	private GiftLayout giftLayout;
	public List<Message> giftMessages;
	private Timer heartbeatTimer;
	private TimerTask heartbeatTimerTask;
	public IdcInfo idcInfo;
	private ImageView img_float_close;
	private ImageView img_fold;
	private ImageView img_fullscreen_end_speaking;
	private ImageView img_fullscreen_fold;
	private ImageView img_fullscreen_switch_mode;
	private ImageView img_input_shadow;
	private TranslateAnimation inAnim;
	private int initCount;
	private boolean isAVRoomCreated;
	private boolean isAssistantInRoom;
	private boolean isAssistantOpenCamera;
	private boolean isHostsCameraOpen;
	private boolean isHostsScreenShareOpen;
	private boolean isHostsShareMedia;
	private boolean isJoinInAVRoomSuccess;
	private boolean isJoiningAVRoom;
	private boolean isPrepareLinkMic;
	private boolean isStudentShareScreen;
	private boolean isSubVideoViewCreated;
	private boolean isTeacherInRoom;
	private boolean isTeacherOpenCamera;
	private boolean isUserWantVideoFullScreen;
	private boolean isVideoFullScreen;
	private ImageView iv_signIn;
	private long lastSendFlowerTime;						//最后一次发送鲜花时间
	private long lastSendTextTime;							//最后一次发送消息时间
	private LinearLayout layout_endLinkMic;
	private LiveFloatView layout_floatView;
	private LinearLayout layout_fullscreen_choose;
	private RelativeLayout layout_fullscreen_control;
	private LinearLayout layout_fullscreen_end_speaking;
	private LinearLayout layout_fullscreen_switch_camera;
	private LinearLayout layout_fullscreen_switch_mode;
	private RelativeLayout layout_input;
	private LinearLayout layout_input_shadow;
	private ScrollView layout_scrollView;
	private LinearLayout layout_smallVideo;
	private LinearLayout layout_switchVideoAndAudio;
	private String linkMicQuality;
	private int linkMicTime;
	private LinearLayout linkMic_ctrlLayout;
	private View listAndEditLayout;
	private LiveDetailHandler liveDetailHandler;
	private LiveMessageAdapter liveMessageAdapter;
	private String liveQuality;
	private LinearLayout ll_switchCamera;
	private LinearLayout llgiftcontent;
	private RelativeLayout loadingLayout;
	private LoopProgressBar loopProgressBar;
	private OrientationEventListener mOrientationEventListener;
	private TRTCCloud mTRTCCloud;
	private TRTCCloudDef.TRTCParams mTRTCParams;
	private FrameLayout mainLayout;
	private TextView marquee;
	private RelativeLayout marqueeLayout;
	private int maxHeight;
	private PopupWindow moreOptionPopupWindow;
	private int myCurrentRoleType;
	private LinearLayout noDataLayout;
	private long orgId;
	private TranslateAnimation outAnim;
	private LongSparseArray<PPTFile> pptFiles;
	private RecyclerView recyclerView_chat;
	private RecyclerView recyclerView_chat_fullScreen;
	private RelativeLayout rl_signIn;
	private long roomId;
	private int screenHeight;
	private int screenWidth;
	float scrollX;
	float scrollY;
	private SelectResponseModeDialog selectResponseModeDialog;
	private SparseArray<Long> signOffTimes;
	private long startTime;
	private int studentCount;
	private TencentSig tencentSig;
	private LinearLayout textLayout;
	private TextView tv_close;
	private TextView tv_connectState;
	private TextView tv_endLinkMic;
	private TextView tv_fullscreen_end_speaking;
	private TextView tv_fullscreen_hint;
	private TextView tv_fullscreen_send;
	private TextView tv_fullscreen_switch_mode;
	private TextView tv_input_shadow;
	private TextView tv_linkMic_time;
	private TextView tv_onlineCount;
	private TextView tv_progress;
	private TextView tv_signInStatus;
	private TextView tv_someone_linkingMic;
	private TextView tv_switchVideoAndAudio;
	private RelativeLayout txCloudVideoViewLayout;
	private List<CustomTxCloudVideoView> txCloudVideoViewList;
	private RelativeLayout videoLayout;
	private LongSparseArray<Boolean> voteIsStopState;
	private VoteLayout voteLayout;
	private WhiteBoardView whiteBoardView;
	/**
	 * This starts as SHOW_TYPE_ALL.
	 */
	private int currentShowType = 1;
	private boolean needQueryHistoryAndFile = true;			//是否需要查询互动记录及课件
	private boolean isLandScape = false;					//是否是横屏
	private int currentRoomState = 4;
	private int currentMicState = 1;
	private int currentTextState = 1;
	private int currentMarqueeState = 0;
	private int currentSelfForbiddenInputState = 0;
	/**
	 * This starts as SERVER_STATE_DISCONNECT (1201).
	 */
	private int serverConnectState = 1201;
	private final int REQUEST_PERMISSION_VIDEO_CODE = 100001;
	private final int REQUEST_PERMISSION_AUDIO_CODE = 100002;
	private final int REQUEST_PERMISSION_ONLY_VIDEO_CODE = 100003;
	private final int REQUEST_ISUSERCLICK_PERMISSION_WAITMIC_CODE = 100004;
	private int mOrientation = 1;
	private boolean isFinishing = false;
	private int SHOW_GIFT_RATE = 1500;
	private boolean canReward = false;
	private int editTextHeight = 0;
	private int studentRole = 1;
	private int smallVideoViewHeight = 0;
	private boolean isInitCenter = true;
	private long exitLiveTime = 0L;
	private List<View> giftView = new ArrayList<View>();

	/**
	 * The flag is set before both calls, so they run with it already true.
	 */
	private void studentShareScreen(int userId) {
		isStudentShareScreen = true;
		someOneConnect(userId);
		updateVideoViewState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Below Lollipop, the window resizes for the soft keyboard and the keyboard stays hidden
		// on entry.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		setBaseContentView(R.layout.activity_livedetail, false,R.color.black, false);
		//此页面保持显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The handler must exist before the balance request, which reports back through it.
		liveDetailHandler = new LiveDetailHandler(this);
		// 直播间获取奖励
		GiftUtil.getInstance().requesBalance(appContext, liveDetailHandler,false);
		// initIntent has already set RESULT_FAILED and finished on failure. Returning here skips
		// view setup and the connection request.
		if (!initIntent()) {
			return;
		}
		findViews();
		initUI();
		attachStateChangeListener = new LiveDetailActivity.AnimLayoutAttachStateChangeListener();
		inAnim = (TranslateAnimation)AnimationUtils.loadAnimation(this, R.anim.gift_in);
		outAnim = (TranslateAnimation)AnimationUtils.loadAnimation(this, R.anim.gift_out);
		// The connection runs through the handler after findViews and initUI, because its failure
		// path uses loadingLayout, tv_connectState and loopProgressBar.
		liveDetailHandler.sendEmptyMessage(CONNECT_SERVER);
		LocalLogUtils.saveLiveLogToSdCard(appContext,"live_test,roomId="+roomId+",user id="+appContext.getUserInfo().getAccountId());
	}

	private boolean initIntent() {
		courseDomain = getIntent().getStringExtra("course_domain");
		courseDescription = getIntent().getStringExtra("course_description");
		courseTitle = getIntent().getStringExtra("course_title");
		currentLiveTitle = getIntent().getStringExtra("courseware_title");
		coursePhoto = getIntent().getStringExtra("course_photo");
		courseId = getIntent().getStringExtra("course_id");
		// Missing numeric extras default to 0.
		orgId = getIntent().getLongExtra("orgid", 0);
		roomId = getIntent().getLongExtra("courseWareId", 0);
		startTime = getIntent().getLongExtra("startTime", 0);
		endTime = getIntent().getLongExtra("endTime", 0);
		initCount = getIntent().getIntExtra("initCount", 0);
		idcInfo = (IdcInfo) getIntent().getSerializableExtra("live_info");
		// Without live info the room cannot be opened. The caller gets RESULT_FAILED with a
		// message under "tips".
		if (null == idcInfo) {
			LocalLogUtils.saveLiveLogToSdCard(appContext,"idcInfoNull,roomId="+roomId+",user id="+appContext.getUserInfo().getAccountId());
			Intent intent = new Intent();
			intent.putExtra("tips", "网络异常，进入房间失败，请重试");
			setResult(RESULT_FAILED, intent);
			clearAndFinish();
			return false;
		}else{
			// 根据视频质量级别选择观看及连麦的清晰度
			switch (idcInfo.quality) {
			case 1:
				liveQuality = "SDAudience";
				linkMicQuality = "SDSpeaker";
				break;
			case 3:
				liveQuality = "SHDAudience";
				linkMicQuality = "SHDSpeaker";
				break;
			case 4:
				liveQuality = "LDAudience";
				linkMicQuality = "LDSpeaker";
				break;
			default:
				liveQuality = "HDAudience";
				linkMicQuality = "HDSpeaker";
				break;
			}
		}
		return true;
	}

	private void initChatRecyclerView() {
		emojiCache = new SparseArray<>();
		liveMessageAdapter = new LiveMessageAdapter(this, false);
		LinearLayoutManager smallMan = new LinearLayoutManager(this);
		recyclerView_chat.setLayoutManager(smallMan);
		recyclerView_chat.setAdapter(liveMessageAdapter);
		recyclerView_chat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The press position is recorded so that ACTION_UP can tell a tap from a scroll.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					scrollX = event.getX();
					scrollY = event.getY();
				}
				//判断点击事件
				if (event.getAction() == MotionEvent.ACTION_UP
						&& v.getId() != 0 //判断点击的是不是RecyclerView 中子View，如果不过滤，无论点击RecyclerView任意位置底部都会弹起
						&& Math.abs(scrollX - event.getX()) <= 5
						&& Math.abs(scrollY - event.getY()) <= 5) {
					// A tap (movement of 5 px or less on both axes) closes the edit layout and the
					// gift panel.
					showOrHideEditLayout(false);
					showOrHideGift(false);
				}
				// Returning false lets the RecyclerView still handle scrolling and child clicks.
				return false;
			}
		});
		fullScreenLiveMessageAdapter = new LiveMessageAdapter(this, true);
		LinearLayoutManager bigMan = new LinearLayoutManager(this);
		//从后面加进来
		bigMan.setStackFromEnd(true);
		recyclerView_chat_fullScreen.setLayoutManager(bigMan);
		recyclerView_chat_fullScreen.setAdapter(fullScreenLiveMessageAdapter);
		// The first refresh of the chat lists is posted 200 ms later.
		liveDetailHandler.sendEmptyMessageDelayed(NOTIFY_CHAT_LIST, 200);
		noDataLayout.setVisibility(View.GONE);
	}

	private void notifyChatRecyclerView() {
		liveMessageAdapter.notifyDataSetChanged();
		// The small list only scrolls to the last item when it has more than one item.
		if (liveMessageAdapter.getItemCount() > 1) {
			recyclerView_chat.scrollToPosition(liveMessageAdapter.getItemCount() - 1);
		}
		fullScreenLiveMessageAdapter.notifyDataSetChanged();
		if (fullScreenLiveMessageAdapter != null && fullScreenLiveMessageAdapter.getItemCount() > 0) {
			// The 20 ms delay lets the adapter change reach the layout. Scrolling by the full
			// scroll range then reaches the newest message.
			liveDetailHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					recyclerView_chat_fullScreen.scrollBy(0, recyclerView_chat_fullScreen.computeVerticalScrollRange());
				}
			}, 20);
		}
	}

	private void tipsLoadingError(String text) {
		// Pending 10012 messages are dropped before the error text is shown.
		liveDetailHandler.removeMessages(10012);
		btn_back_error.setVisibility(View.VISIBLE);
		tv_connectState.setText(text);
		loopProgressBar.setVisibility(View.INVISIBLE);
	}

	private void connectToServer() {
		try {
			if (!appContext.isLogin()) {
				Intent intent = new Intent();
				intent.putExtra("tips", "登录状态失效，请重新登录账号后重试");
				setResult(RESULT_FAILED, intent);
				clearAndFinish();
				return;
			}
			// The state moves to CONNECTING before the server is opened. It only returns to
			// DISCONNECT on a negative open result.
			serverConnectState = SERVER_STATE_CONNECTING;
			String host = idcInfo.chatserver;
			int port = idcInfo.chatPort;
			int userId = appContext.getUserInfo().getAccountId();
			// This client always opens the server with role type 1.
			myCurrentRoleType = 1;
			String userName = appContext.getUserInfo().getUserName();
			// An empty screen name falls back to the user name.
			String userNickname = TextUtils.isEmpty(appContext.getUserInfo()
					.getScreenName()) ? appContext.getUserInfo().getUserName()
					: appContext.getUserInfo().getScreenName();
			
			AppLog.d("Zhiboxy-start-openServer", ""
					+ System.currentTimeMillis());
			//腾讯sig签名
			tencentSig = SigUtils.querySig(appContext);
			// The timestamp stays 0 when no signature is available.
			long timeStamp = 0;
			if (tencentSig != null) {
				timeStamp = tencentSig.getTimeStamp();
			}
			// The receive listener is set before openServer, so it is already in place when the
			// connection starts.
			Zhiboxy.getInstance(appContext).setOnReceiveListener(new Zhiboxy.OnReceiveListener() {
				@Override
				public void onReceive(int type, String content) {
					String action = "type = "+type+",content = "+content;
					AppLog.d("LiveServer.OnReceiveListener()", action);
					LocalLogUtils.saveLiveLogToSdCard(appContext,action);
					// Room, mic, text, marquee and input states and the whiteboard size are read
					// on each callback, so the parser always gets the values current at that
					// moment.
					ProcessProtocolData.process(type, content, liveDetailHandler, currentRoomState, currentMicState, currentTextState,
							currentMarqueeState, currentSelfForbiddenInputState, signOffTimes,
							whiteBoardView.getOriginalHeight(), whiteBoardView.getOriginalWidth(), voteIsStopState);
				}
			});
			LocalLogUtils.saveLiveLogToSdCard(appContext,"-------openServer-------");
			long agencyCourseId = getIntent().getLongExtra("agencyLiveCourseId",0L);
			int classTimeId = getIntent().getIntExtra("classTimeId",0);
			// The duration is passed as (endTime - startTime) / 60. For example, a difference of
			// 5400 gives 90. The division truncates, so a difference of 59 gives 0.
			int connResult = Zhiboxy.getInstance(appContext).openServer(host,port,orgId,roomId,userId,myCurrentRoleType,idcInfo.sex,userName,
							userNickname, startTime, (endTime - startTime) / 60,timeStamp, "onStatusChange",agencyCourseId,classTimeId);
			// Any negative result counts as failure. The loading layout is made visible again so
			// the error text and back button can be seen, and the code is appended to the message.
			if (connResult < 0) {
				if (loadingLayout.getVisibility() == View.GONE) {
					loadingLayout.setVisibility(View.VISIBLE);
				}
				serverConnectState = SERVER_STATE_DISCONNECT;
				tipsLoadingError("网络异常，连接直播服务失败，请退出后重试" + "\n错误码:"+ connResult);
				return;
			}
			AppLog.d("Zhiboxy-over-openServer", ""+System.currentTimeMillis());
		} catch (Exception e) {
			// Exceptions are only printed and logged. serverConnectState keeps whatever value it
			// had when the exception was thrown.
			e.printStackTrace();
			LocalLogUtils.saveLiveLogToSdCard(appContext,e.getMessage());
		}
	}


	//判断用户是否在房间内
	private boolean judgeIsInRoomById(String userid) {
		// A null or empty member list means nobody is in the room.
		if (allMembers != null && allMembers.size() > 0) {
			for (int i = 0; i < allMembers.size(); i++) {
				// Member ids are compared as strings, so userid must be the decimal form of the
				// id. A null userid never matches.
				if (TextUtils.equals(userid, allMembers.get(i).getId() + "")) {
					return true;
				}
			}
		}
		return false;
	}

}
