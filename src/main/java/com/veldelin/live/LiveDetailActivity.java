/*
 * Runs the student side of a live class. It reads course and server details from the launching
 * Intent and opens the classroom connection through Zhiboxy. Every event from Zhiboxy goes, with a
 * snapshot of the current room, mic, text, marquee and gag states, to ProcessProtocolData together
 * with LiveDetailHandler, and the handler's switch updates shared fields (member list, host camera
 * flags, roles) and the views. Audio and video use a TRTCCloud instance that joinAVRoom creates
 * once AVROOM_CREATE arrives; TRTCCloudImplListener binds each remote user to the big
 * cloudVideoView, the float window or a tile in the small-video strip, whose child order matches
 * txCloudVideoViewList. updateVideoViewState picks video only, document only or both, and
 * setPortrait and setLandScape re-lay out each area. clearAndFinish is the exit path that stops
 * timers, closes the server and detaches adapters.
 */
package com.veldelin.live;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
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
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.im.utils.SpUtils;
import com.im.view.EmojiFilter;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.socialize.UMShareAPI;
import com.veldelin.simpleness.activity.PayActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.MD5Util;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;


//直播间
/**
 * Live-class screen: video and document area, chat, gifts, voting, sign-in, link-mic controls and
 * a floating video window. Views are sized from the screen width, and every click this class
 * registers goes to its own onClick.
 *
 * Live room screen. It keeps the member list, the video views of members on the mic and the queue
 * of gift banners, and it switches the layout between portrait and landscape.
 */
public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

	//礼物动画布局移出窗口后回收，以便复用
	private class AnimLayoutAttachStateChangeListener implements View.OnAttachStateChangeListener {
		/**
		 * Runs after removeGiftView's out-animation ends and removeViewAt detaches a banner, so
		 * addGiftView can reuse the view instead of inflating a new one.
		 */
		@Override
		public void onViewDetachedFromWindow(View view) {
			giftView.add(view);
		}

		@Override
		public void onViewAttachedToWindow(View view) {
		}
	}

	/**
	 * Handler message codes. handleMessage matches most of them by literal value (60000, 80001,
	 * 80003, 80006, 80007, 80008, 80010, 800011), so each value here must stay equal to its case
	 * label.
	 */
	public static final int CONNECT_SERVER = 60000;
	private static final int FIX_VIDEO_ROTATION = 80004;
	private static final int GET_BALANCE = 80006;
	private static final int GET_TEACHER_AUTH = 80010;
	private static final int HIDE_COVER = 80001;
	private static final int NOTIFY_CHAT_LIST = 80003;
	/**
	 * Result code sent back with a "tips" extra on every forced exit: missing server info, expired
	 * login, class over, kicked off, logged in elsewhere, teacher account.
	 */
	public static final int RESULT_FAILED = 80000;			//连接失败
	private static final int SEND_GIFTS_FAIL = 80008;
	private static final int SEND_GIFTS_SUCCESS = 80007;
	private static final int SEND_HEARTBEAT = 800011;
	/**
	 * The three values serverConnectState takes; the JOIN_ROOM case writes and compares 1201 and
	 * 1203 directly, so these numbers must not change.
	 */
	private static final int SERVER_STATE_CONNECTED = 1203;
	private static final int SERVER_STATE_CONNECTING = 1202;
	private static final int SERVER_STATE_DISCONNECT = 1201;
	/**
	 * currentShowType receives these values through the literals 1, 2 and 3 in switchUIToShowAll,
	 * switchUIToOnlyShowDoc and switchUIToOnlyShowVideo.
	 */
	private static final int SHOW_TYPE_ALL = 1;				//选择显示类型：全部
	private static final int SHOW_TYPE_DOC = 2;				//选择显示类型：课件
	private static final int SHOW_TYPE_VIDEO = 3;			//选择显示类型：老师或学生视频

	// 所有成员列表
	private List<LiveMember> allMembers;
	// 礼物动画view脱离窗口后回收复用
	private AnimLayoutAttachStateChangeListener attachStateChangeListener;
	// 是否允许自动同意连麦的弹出框
	private AutoAgreeLinkSettingDialog autoAgreeLinkSettingDialog;
	// 顶部工具栏
	//返回键
	//返回按钮
	private ImageButton btn_back;
	/**
	 * Shown by tipsLoadingError. onClick ignores every other view while loadingLayout is visible,
	 * so this is the only way out of a failed load.
	 */
	private Button btn_back_error;
	// 结束连麦按钮
	private ImageView btn_endLinkMic;
	// 全屏按钮
	private ImageButton btn_fullScreen;
	// 全屏按钮：礼物
	private TintImageButton btn_fullScreen_gift;
	// 全屏模式下举手
	// 全屏按钮：举手
	// 横屏的举手按钮
	//全屏举手按钮
	private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;
	/**
	 * Landscape back button; onClick sends it straight to setPortrait instead of leaving the room.
	 */
	private TintImageButton btn_fullscreen_back;
	//更多按钮
	private ImageButton btn_more;
	// 举手连麦
	// 竖屏，举手按钮
	//举手按钮
	private HandsUpTintImageButton btn_raiseHands;
	// 竖屏，礼物按钮
	private SendGiftTintImageButton btn_sendGift;
	private TintImageButton btn_showEditLayout;
	// 翻转摄像头按钮
	private ImageView btn_switchCamera;
	/**
	 * Icon that switchVideo and switchAudio swap together with tv_switchVideoAndAudio so it always
	 * offers the other mode.
	 */
	private ImageView btn_switchVideoAndAudio;
	/**
	 * Rebuilt on each showPermissionDialog call; the field lets the OK listener dismiss the dialog
	 * after opening the settings screen.
	 */
	private DialogUtils checkPermissionDialog;
	/**
	 * Created by clearGiftAnimationTimer when the first gift arrives and cancelled by
	 * clearAndFinish; each tick removes at most one expired banner per gift container.
	 */
	private Timer clearGiftAnimationTimer;
	private TimerTask clearGiftAnimationTimerTask;
	// 渲染视频画面的控件
	private TXCloudVideoView cloudVideoView;
	/**
	 * Overlay over the video area, sized to maxHeight in initUI and raised above the content in
	 * each layout switch.
	 */
	private RelativeLayout controlLayout;
	/**
	 * Course details from the Intent; only the share case in onClick reads them to build the share
	 * link and text.
	 */
	private String courseDescription;
	private String courseDomain;
	private String coursePhoto;
	private String courseTitle;
	//封面
	private RelativeLayout coverLayout;
	//包裹封面的父布局
	private RelativeLayout coverParentLayout;
	/**
	 * Id of the assistant from member lists or sign-ins, reset to 0 when the assistant leaves;
	 * decides which tiles and big-view streams belong to the assistant.
	 */
	private int currentAssistantId;
	// 主持人摄像头位置
	private int currentCameraPosition;
	/**
	 * Shown as the title in findViews, which falls back to a fixed label when the extra is empty.
	 */
	private String currentLiveTitle;
	// 当前老师Id
	// 可打赏老师id
	private int currentTeacherId;
	/**
	 * Teacher's screen name, or username when the screen name is empty, taken from the member list
	 * or a sign-in.
	 */
	private String currentTeacherName;
	//白板布局
	private RelativeLayout docLayout;
	// 加载下载图片和进度条
	//PPT下载的菊花部分。
	private LinearLayout dwnProgressLayout;
	//PPT下载的菊花部分。
	private ProgressBar dwnProgressbar;
	//底部输入栏
	//编辑栏部分
	// 消息输入布局
	private EditMsgLayout editMsgLayout;
	/**
	 * With startTime, (endTime - startTime) / 60 is passed to openServer; a difference of 5400
	 * gives 90.
	 */
	private long endTime;
	/**
	 * Landscape chat input; findViews limits it to 300 characters and filters emoji before
	 * sendMessage reads it.
	 */
	private EditText et_fullscreen;
	/**
	 * Built once by initFileDwnManager on the first successful room join and registered as
	 * DocDownUtil's status listener; addDown and the progress case hand it the whole pptFiles map.
	 */
	private FileDwnManager fileDwnManager;
	// 当前缩小显示的直播视频的用户Id,若为空则说明无缩小显示的视频流
	// 浮动视图userId
	private String floatViewUserId;
	/**
	 * Video view inside layout_floatView; initFloatCloudVideoView binds one remote student to it
	 * and releaseFloatView stops that stream.
	 */
	private TXCloudVideoView float_cloudVideoView;
	//横屏下的弹幕和信息布局
	// 全屏礼物动画容器
	// 横屏礼物线性布局
	private LinearLayout fullScreenGiftcontent;
	// 全屏聊天消息adapter
	private LiveMessageAdapter fullScreenLiveMessageAdapter;
	//隐藏横屏下聊天功能的空白布局
	private RelativeLayout fullScreenMessageLayout;
	// 全屏模式
	//隐藏横屏下聊天功能的空白布局的父布局。
	private RelativeLayout fullScreenMessageParentLayout;
	// 全屏模式礼物布局
	private GiftFullScreenLayout giftFullScreenLayout;
	// 赠送礼物 Dialog
	// 礼物布局
	private GiftLayout giftLayout;
	// 礼物消息列表
	public List<Message> giftMessages;
	/**
	 * Started by sendHeartbeat after each room join; every 45 s its task posts 800011, which calls
	 * sendActiveMsg. Cancelled on disconnect and in clearAndFinish.
	 */
	private Timer heartbeatTimer;
	private TimerTask heartbeatTimerTask;
	/**
	 * Server details from the "live_info" extra: chat host and port, doc servers, video quality
	 * and the user's sex. When it is null initIntent finishes the activity.
	 */
	public IdcInfo idcInfo;
	/**
	 * Closes the float window through releaseFloatView(false), which also lets the student's tile
	 * render again on tap.
	 */
	private ImageView img_float_close;
	//竖屏状态独有 折叠聊天窗口
	//控制推屏翻到下一页
	private ImageView img_fold;
	// 全屏，结束发言图标
	private ImageView img_fullscreen_end_speaking;
	//全屏-聊天栏收起
	//全屏状态摇一摇翻页按钮。
	private ImageView img_fullscreen_fold;
	/**
	 * Landscape mode-switch icon kept in step with btn_switchVideoAndAudio by switchVideo and
	 * switchAudio.
	 */
	private ImageView img_fullscreen_switch_mode;
	/**
	 * Swapped to the disabled icon whenever text discussion is forbidden by the room or for this
	 * user.
	 */
	private ImageView img_input_shadow;
	// 入场动画
	private TranslateAnimation inAnim;
	/**
	 * Count from the Intent added to studentCount for the online label; e.g. initCount 5 and
	 * studentCount 12 show 17.
	 */
	private int initCount;
	/**
	 * Set when the handler sees AVROOM_CREATE.
	 */
	private boolean isAVRoomCreated;
	/**
	 * Whether an assistant is present; someOneConnect uses it to place student tiles after the
	 * teacher and assistant tiles.
	 */
	private boolean isAssistantInRoom;
	/**
	 * Tracked by onUserVideoAvailable from the assistant's stream availability.
	 */
	private boolean isAssistantOpenCamera;
	/**
	 * Host camera flag from VIDEO_STATE_CHANGE (source 0) or PRESENT_STATUS iscam; with
	 * currentCameraPosition it chooses between video only and showing both.
	 */
	private boolean isHostsCameraOpen;
	/**
	 * Host screen-share flag; when true, updateVideoViewState shows video only regardless of the
	 * other flags.
	 */
	private boolean isHostsScreenShareOpen;
	/**
	 * Host media-file flag from VIDEO_STATE_CHANGE (source 1) or PRESENT_STATUS ismediafile;
	 * treated like the camera in updateVideoViewState.
	 */
	private boolean isHostsShareMedia;
	/**
	 * joinAVRoom sets isJoiningAVRoom; onEnterRoom clears it and sets isJoinInAVRoomSuccess when
	 * the result is positive. AVROOM_CREATE calls joinAVRoom only while both are false, and
	 * exitRoom(true) resets both.
	 */
	private boolean isJoinInAVRoomSuccess;
	private boolean isJoiningAVRoom;
	// 是否在准备连麦中
	private boolean isPrepareLinkMic;
	/**
	 * True while a student shares a screen; set by studentShareScreen, recomputed by resetRoleType
	 * and cleared when the host camera moves to position 1.
	 */
	private boolean isStudentShareScreen;
	private boolean isSubVideoViewCreated;
	// 当前是否有老师在房间的状态
	// 是否老师在房间
	private boolean isTeacherInRoom;
	/**
	 * Tracked by onUserVideoAvailable from the teacher's stream availability.
	 */
	private boolean isTeacherOpenCamera;
	/**
	 * Cleared by the video-only and doc-only switches; switchUIToShowAll enters video fullscreen
	 * only when it is true.
	 */
	private boolean isUserWantVideoFullScreen;
	// 视频互动屏幕是否全屏
	private boolean isVideoFullScreen;
	/**
	 * Icon in the sign-in panel, switched to the success image after a sign-in reply.
	 */
	private ImageView iv_signIn;
	/**
	 * 上一次发送鲜花消息的时间
	 */
	private long lastSendFlowerTime;						//最后一次发送鲜花时间
	/**
	 * 上一次发送文本消息的时间
	 */
	private long lastSendTextTime;							//最后一次发送消息时间
	// 关闭连线、挂断连麦外层线性布局
	private LinearLayout layout_endLinkMic;
	// 浮窗
	private LiveFloatView layout_floatView;
	/**
	 * Landscape counterpart of linkMic_ctrlLayout, toggled by the landscape hand-up button and
	 * hidden after any choice in it.
	 */
	private LinearLayout layout_fullscreen_choose;
	//全屏下的控制条
	private RelativeLayout layout_fullscreen_control;
	/**
	 * Landscape end-speaking or cancel-hand-up entry, relabelled according to the hand-up state.
	 */
	private LinearLayout layout_fullscreen_end_speaking;
	// 全屏-翻转摄像头
	// 全屏，切换摄像头
	private LinearLayout layout_fullscreen_switch_camera;
	/**
	 * Landscape entry that switches between audio and video speaking, handled with
	 * layout_switchVideoAndAudio in onClick.
	 */
	private LinearLayout layout_fullscreen_switch_mode;
	// 底部工具栏
	private RelativeLayout layout_input;
	/**
	 * Portrait placeholder under the chat; tapping it opens editMsgLayout when discussion is
	 * allowed, and showOrHideEditLayout hides or shows it opposite to the editor.
	 */
	private LinearLayout layout_input_shadow;
	//小视频view 点赞layout还有滚动view
	// 小视频滚动布局容器
	private ScrollView layout_scrollView;
	// 小视频界面（多）容器
	// 连麦时的小视频布局
	private LinearLayout layout_smallVideo;
	// 开关摄像头外层线性布局
	private LinearLayout layout_switchVideoAndAudio;
	/**
	 * Speaker profile name chosen in initIntent from idcInfo.quality alongside liveQuality.
	 */
	private String linkMicQuality;
	//互动时间
	private int linkMicTime;
	// 开关摄像头,翻转摄像头和按钮的线性布局
	private LinearLayout linkMic_ctrlLayout;
	// 聊天区域
	//下方tab布局和编辑栏等部分
	private View listAndEditLayout;
	//handler
	// Handler
	private LiveDetailHandler liveDetailHandler;
	//聊天消息适配器
	private LiveMessageAdapter liveMessageAdapter;
	/**
	 * Audience profile name chosen in initIntent from idcInfo.quality.
	 */
	private String liveQuality;
	// 开关摄像头和翻转摄像头外层线性布局
	// 竖屏，切换摄像头
	private LinearLayout ll_switchCamera;
	// 礼物动画
	// 竖屏礼物线性布局
	private LinearLayout llgiftcontent;
	//加载布局
	private RelativeLayout loadingLayout;
	/**
	 * Spinner on the loading screen, hidden by tipsLoadingError.
	 */
	private LoopProgressBar loopProgressBar;
	/**
	 * Enabled at the end of initUI and disabled in clearAndFinish.
	 */
	private OrientationEventListener mOrientationEventListener;
	// 视频通话
	// SDK核心类
	private TRTCCloud mTRTCCloud;
	// TRTCParams 类是进房必要参数的集合
	private TRTCCloudDef.TRTCParams mTRTCParams;
	// 视频显示
	//主布局
	// 主界面
	private FrameLayout mainLayout;
	//跑马灯
	private TextView marquee;
	/**
	 * Overlay that holds the marquee; sized to maxHeight in portrait and full screen in landscape.
	 */
	private RelativeLayout marqueeLayout;
	/**
	 * Height of the video area, 16:9 of the screen width, set in initUI. The doc, cover, control
	 * and marquee layouts all use it.
	 */
	// 最大视频高度
	// 最大高度
	// 视频区域最大高度
	private int maxHeight;
	/**
	 * Built on the first tap of btn_more and reused; its dismiss listener reschedules hiding the
	 * cover.
	 */
	private PopupWindow moreOptionPopupWindow;
	//用户当前角色
	private int myCurrentRoleType;
	// 暂无数据布局
	private LinearLayout noDataLayout;
	/**
	 * Organisation id from the Intent, passed to openServer.
	 */
	private long orgId;
	// 出场动画
	private TranslateAnimation outAnim;
	/**
	 * Known PPT files keyed by id. addDown creates it lazily and ignores duplicate ids; the
	 * progress case updates percent and error fields, and setPPTPageId reads them.
	 */
	private LongSparseArray<PPTFile> pptFiles;
	// 聊天列表
	private RecyclerView recyclerView_chat;
	//全屏下展开的聊天界面
	private RecyclerView recyclerView_chat_fullScreen;
	//签到布局
	private RelativeLayout rl_signIn;
	/**
	 * Courseware id used as the classroom id in openServer and, cast to int, as the TRTC room id.
	 */
	private long roomId;
	/**
	 * screenWidth and screenHeight are measured once in initUI in portrait; landscape code uses
	 * screenHeight as the horizontal extent and screenWidth as the vertical one.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Touch-down point in the chat list; the touch listener compares it with the release point to
	 * tell taps from scrolls.
	 */
	float scrollX;
	float scrollY;
	//选择上麦模式dialog
	private SelectResponseModeDialog selectResponseModeDialog;
	/**
	 * Exit time per user id. Each sign-off drops entries older than 60 s before recording the new
	 * one; the map is passed to ProcessProtocolData with every event.
	 */
	private SparseArray<Long> signOffTimes;
	/**
	 * Start time from the Intent, passed to openServer as given.
	 */
	private long startTime;
	/**
	 * Online count; set from an absolute value or adjusted by a delta in UPDATE_USER_COUNT.
	 */
	private int studentCount;
	/**
	 * Signature loaded by SigUtils before openServer and replaced by QUERY_TENCENT_TLS; joinAVRoom
	 * reads its sig, so it must be non-null by then.
	 */
	private TencentSig tencentSig;
	//直播标题
	private LinearLayout textLayout;
	/**
	 * Sign-in action button; its text decides whether a tap replies to the sign-in or closes the
	 * panel.
	 */
	private TextView tv_close;
	// 连接状态
	private TextView tv_connectState;
	// 结束发言的按钮文字
	private TextView tv_endLinkMic;
	// 全屏，结束发言文字
	private TextView tv_fullscreen_end_speaking;
	/**
	 * Landscape hint that opens the keyboard; setEditTextHeight swaps it with layout_input as the
	 * keyboard opens and closes.
	 */
	private TextView tv_fullscreen_hint;
	// 全屏发送消息
	private TextView tv_fullscreen_send;
	/**
	 * Label of the landscape mode switch, kept in step by switchVideo and switchAudio.
	 */
	private TextView tv_fullscreen_switch_mode;
	/**
	 * Text of the portrait input placeholder, switched between the invite and the forbidden
	 * message.
	 */
	private TextView tv_input_shadow;
	private TextView tv_linkMic_time;
	//观看人数
	// 听课人数
	private TextView tv_onlineCount;
	//PPT下载的菊花部分。
	private TextView tv_progress;
	/**
	 * Status line of the sign-in panel.
	 */
	private TextView tv_signInStatus;
	// 赠送礼物
	// 正在发言的同学名字
	private TextView tv_someone_linkingMic;
	/**
	 * Label under btn_switchVideoAndAudio, naming the mode a tap switches to.
	 */
	private TextView tv_switchVideoAndAudio;
	// 视频界面容器
	private RelativeLayout txCloudVideoViewLayout;
	// 上麦成员视频视图列表
	/** 每个人的视频视图集合 */
	private List<CustomTxCloudVideoView> txCloudVideoViewList;
	//包裹TextureView的布局
	private RelativeLayout videoLayout;
	/**
	 * Stop state per vote id, shared by reference with voteLayout.init and ProcessProtocolData.
	 */
	private LongSparseArray<Boolean> voteIsStopState;
	//投票布局
	private VoteLayout voteLayout;
	//白板
	private WhiteBoardView whiteBoardView;
	/**
	 * Last chosen display mode among SHOW_TYPE_ALL, SHOW_TYPE_DOC and SHOW_TYPE_VIDEO.
	 */
	private int currentShowType = 1;
	/**
	 * Reset to true on disconnect so the next PRESENT_STATUS queries annotations and files again,
	 * then set back to false.
	 */
	private boolean needQueryHistoryAndFile = true;			//是否需要查询互动记录及课件
	// 横竖屏 false：竖屏，true：横屏
	//是否正在横屏状态
	private boolean isLandScape = false;					//是否是横屏
	// 当前直播间状态
	//当前课堂状态
	private int currentRoomState = LiveProtocol.RoomState.FINISH;
	/**
	 * 1 lets students raise hands; any other value makes updateMicStateUI force the user back to
	 * audience.
	 */
	private int currentMicState = 1;
	//当前讨论状态 1：允许讨论
	private int currentTextState = 1;
	// 当前跑马灯与开播、结束延时状态
	private int currentMarqueeState = 0;
	//0：允许发送
	private int currentSelfForbiddenInputState = 0;
	/**
	 * Starts at 1201 (disconnected); connectToServer sets connecting and a successful JOIN_ROOM
	 * sets 1203, which later joins treat as a reconnect.
	 */
	private int serverConnectState = 1201;
	/**
	 * Permission request codes; onRequestPermissionsResult switches on their literal values 100001
	 * to 100004.
	 */
	private final int REQUEST_PERMISSION_VIDEO_CODE = 100001;
	private final int REQUEST_PERMISSION_AUDIO_CODE = 100002;
	private final int REQUEST_PERMISSION_ONLY_VIDEO_CODE = 100003;
	private final int REQUEST_ISUSERCLICK_PERMISSION_WAITMIC_CODE = 100004;
	/**
	 * Updated only while isLandScape is true. In portrait it keeps its last value.
	 */
	// 当前屏幕朝向
	private int mOrientation = 1;
	/**
	 * Set once clearAndFinish starts tearing down.
	 */
	private boolean isFinishing = false;
	/**
	 * In ms: both the gift timer period and the minimum time a banner stays before
	 * calculateRemoveView removes it.
	 */
	private int SHOW_GIFT_RATE = 1500;
	// 学生是否有可打赏权限
	// 是否能打赏
	private boolean canReward = false;
	/**
	 * Last keyboard height seen by setEditTextHeight's layout listener; equal values are ignored
	 * so the input is moved only on change.
	 */
	private int editTextHeight = 0;
	/**
	 * Speaking mode the student chose (audience, audio participant or video participant);
	 * someOneConnect reads it to start audio only or audio with camera.
	 */
	private int studentRole = LiveProtocol.RoleType.AUDIENCE;
	/**
	 * Height of the small-video strip under the video area, from the dp125 dimension. It pushes
	 * the fold arrow down by this amount.
	 */
	// 小视频高度
	private int smallVideoViewHeight = 0;
	/**
	 * True until the float window is opened; the window is centred only on that first open, and
	 * releaseFloatView sets it back to true.
	 */
	private boolean isInitCenter = true;
	// 点击两次返回鍵退出直播间
	private long exitLiveTime = 0L;
	/**
	 * Pool of detached gift banners filled by the attach listener and drained first by
	 * addGiftView.
	 */
	private List<View> giftView = new ArrayList<View>();

	/**
	 * Marks a student screen share, builds or updates that student's tile and switches to
	 * video-only layout, in that order so updateVideoViewState sees the flag.
	 */
	private void studentShareScreen(int userId) {
		isStudentShareScreen = true;
		someOneConnect(userId);
		updateVideoViewState();
	}

	/**
	 * Startup order: window setup, handler, balance request, Intent check, views, UI sizes, gift
	 * animations, then the server connection.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Below Lollipop the window resizes for the keyboard; from Lollipop on, setEditTextHeight
		// moves the landscape input itself.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		setBaseContentView(R.layout.activity_livedetail, false,R.color.black, false);
		//此页面保持显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The handler must exist before requesBalance, whose result arrives as 80006, and before
		// initIntent, which may finish the activity.
		liveDetailHandler = new LiveDetailHandler(this);
		// 直播间获取奖励
		GiftUtil.getInstance().requesBalance(appContext, liveDetailHandler,false);
		// Returns before any view is found when live_info is missing, so nothing else in onCreate
		// runs.
		if (!initIntent()) {
			return;
		}
		findViews();
		initUI();
		// The listener must exist before the first addGiftView, which attaches it to each new
		// banner.
		attachStateChangeListener = new LiveDetailActivity.AnimLayoutAttachStateChangeListener();
		inAnim = (TranslateAnimation)AnimationUtils.loadAnimation(this, R.anim.gift_in);
		outAnim = (TranslateAnimation)AnimationUtils.loadAnimation(this, R.anim.gift_out);
		// Posted instead of called, so connectToServer runs after onCreate returns, through the
		// handler's 60000 case.
		liveDetailHandler.sendEmptyMessage(CONNECT_SERVER);
		LocalLogUtils.saveLiveLogToSdCard(appContext,"live_test,roomId="+roomId+",user id="+appContext.getUserInfo().getAccountId());
	}

	/**
	 * Copies the Intent extras into fields. Returns false, after setting RESULT_FAILED with a tips
	 * text and finishing, when live_info is absent.
	 */
	private boolean initIntent() {
		courseDomain = getIntent().getStringExtra("course_domain");
		courseDescription = getIntent().getStringExtra("course_description");
		courseTitle = getIntent().getStringExtra("course_title");
		currentLiveTitle = getIntent().getStringExtra("courseware_title");
		coursePhoto = getIntent().getStringExtra("course_photo");
		courseId = getIntent().getStringExtra("course_id");
		orgId = getIntent().getLongExtra("orgid", 0);
		roomId = getIntent().getLongExtra("courseWareId", 0);
		startTime = getIntent().getLongExtra("startTime", 0);
		endTime = getIntent().getLongExtra("endTime", 0);
		initCount = getIntent().getIntExtra("initCount", 0);
		idcInfo = (IdcInfo) getIntent().getSerializableExtra("live_info");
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

	/**
	 * Built lazily by the first chat or gift message. It creates both adapters, a tap handler on
	 * the portrait list and a landscape list that stacks from the end, then schedules a refresh
	 * 200 ms later through 80003.
	 */
	private void initChatRecyclerView() {
		emojiCache = new ArrayMap<>();
		liveMessageAdapter = new LiveMessageAdapter(this, false);
		LinearLayoutManager smallMan = new LinearLayoutManager(this);
		recyclerView_chat.setLayoutManager(smallMan);
		recyclerView_chat.setAdapter(liveMessageAdapter);
		// A press and release within 5 px counts as a tap and closes the editor and the gift
		// panel; e.g. down at (100,200) and up at (103,198) is a tap, up at (100,220) is a scroll.
		// Returning false keeps normal scrolling.
		recyclerView_chat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					scrollX = event.getX();
					scrollY = event.getY();
				}
				//判断点击事件
				if (event.getAction() == MotionEvent.ACTION_UP
						&& v.getId() != 0 //判断点击的是不是RecyclerView 中子View，如果不过滤，无论点击RecyclerView任意位置底部都会弹起
						&& Math.abs(scrollX - event.getX()) <= 5
						&& Math.abs(scrollY - event.getY()) <= 5) {
					showOrHideEditLayout(false);
					showOrHideGift(false);
				}
				return false;
			}
		});
		fullScreenLiveMessageAdapter = new LiveMessageAdapter(this, true);
		LinearLayoutManager bigMan = new LinearLayoutManager(this);
		//从后面加进来
		bigMan.setStackFromEnd(true);
		recyclerView_chat_fullScreen.setLayoutManager(bigMan);
		recyclerView_chat_fullScreen.setAdapter(fullScreenLiveMessageAdapter);
		liveDetailHandler.sendEmptyMessageDelayed(NOTIFY_CHAT_LIST, 200);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Refreshes both lists. The portrait list jumps to the last item only when there are at least
	 * two; the landscape list scrolls by its full range 20 ms later, after the new item is laid
	 * out.
	 */
	private void notifyChatRecyclerView() {
		liveMessageAdapter.notifyDataSetChanged();
		if (liveMessageAdapter.getItemCount() > 1) {
			recyclerView_chat.scrollToPosition(liveMessageAdapter.getItemCount() - 1);
		}
		fullScreenLiveMessageAdapter.notifyDataSetChanged();
		if (fullScreenLiveMessageAdapter != null && fullScreenLiveMessageAdapter.getItemCount() > 0) {
			liveDetailHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					recyclerView_chat_fullScreen.scrollBy(0, recyclerView_chat_fullScreen.computeVerticalScrollRange());
				}
			}, 20);
		}
	}

	/**
	 * Removes the pending join timeout first, so its own error text cannot replace this one, then
	 * shows the back button and hides the spinner.
	 */
	private void tipsLoadingError(String text) {
		liveDetailHandler.removeMessages(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT);
		btn_back_error.setVisibility(View.VISIBLE);
		tv_connectState.setText(text);
		loopProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Leaves with RESULT_FAILED when the login has expired; otherwise registers the receive
	 * listener and calls openServer. A negative result shows the loading screen with the code, and
	 * any exception is only logged, leaving the state at connecting.
	 */
	private void connectToServer() {
		try {
			if (!appContext.isLogin()) {
				Intent intent = new Intent();
				intent.putExtra("tips", "登录状态失效，请重新登录账号后重试");
				setResult(RESULT_FAILED, intent);
				clearAndFinish();
				return;
			}
			serverConnectState = SERVER_STATE_CONNECTING;
			String host = idcInfo.chatserver;
			int port = idcInfo.chatPort;
			int userId = appContext.getUserInfo().getAccountId();
			// Every connection starts as audience; speaking roles come later through ROLE_CHANGE.
			myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
			String userName = appContext.getUserInfo().getUserName();
			String userNickname = TextUtils.isEmpty(appContext.getUserInfo()
					.getScreenName()) ? appContext.getUserInfo().getUserName()
					: appContext.getUserInfo().getScreenName();
			
			AppLog.d("Zhiboxy-start-openServer", ""
					+ System.currentTimeMillis());
			//腾讯sig签名
			tencentSig = SigUtils.querySig(appContext);
			long timeStamp = 0;
			if (tencentSig != null) {
				timeStamp = tencentSig.getTimeStamp();
			}
			// Runs for each server event. The state fields are read at call time, so
			// ProcessProtocolData sees the values current when each event arrives.
			Zhiboxy.getInstance(appContext).setOnReceiveListener(new Zhiboxy.OnReceiveListener() {
				@Override
				public void onReceive(int type, String content) {
					String action = "type = "+type+",content = "+content;
					AppLog.d("LiveServer.OnReceiveListener()", action);
					LocalLogUtils.saveLiveLogToSdCard(appContext,action);
					ProcessProtocolData.process(type, content, liveDetailHandler, currentRoomState, currentMicState, currentTextState,
							currentMarqueeState, currentSelfForbiddenInputState, signOffTimes,
							whiteBoardView.getOriginalHeight(), whiteBoardView.getOriginalWidth(), voteIsStopState);
				}
			});
			LocalLogUtils.saveLiveLogToSdCard(appContext,"-------openServer-------");
			long agencyCourseId = getIntent().getLongExtra("agencyLiveCourseId",0L);
			int classTimeId = getIntent().getIntExtra("classTimeId",0);
			// The duration argument is (endTime - startTime) / 60, and onStatusChange is the
			// callback name passed as given.
			int connResult = Zhiboxy.getInstance(appContext).openServer(host,port,orgId,roomId,userId,myCurrentRoleType,idcInfo.sex,userName,
							userNickname, startTime, (endTime - startTime) / 60,timeStamp, "onStatusChange",agencyCourseId,classTimeId);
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
			e.printStackTrace();
			LocalLogUtils.saveLiveLogToSdCard(appContext,e.getMessage());
		}
	}


	//判断用户是否在房间内
	private boolean judgeIsInRoomById(String userid) {
		// Compares as strings, so "12" matches the member with id 12; an empty or null list gives
		// false.
		if (allMembers != null && allMembers.size() > 0) {
			for (int i = 0; i < allMembers.size(); i++) {
				if (TextUtils.equals(userid, allMembers.get(i).getId() + "")) {
					return true;
				}
			}
		}
		return false;
	}
    /**
     * Adds or updates the tile for a user who goes on the mic, only while the class runs and for a
     * positive id. An existing tile is refreshed and the method returns; otherwise a new tile is
     * built, its name and role taken from the user info or allMembers, and inserted after the
     * teacher and assistant tiles. For the user's own tile it also starts publishing audio, and
     * video unless studentRole is audio-only.
     */
    private void someOneConnect(int accountId) {
        if (LiveProtocol.isClassRoomRun(currentRoomState) && accountId > 0) {
            // The first call only creates the list, so it skips the lookup and always builds a new
            // tile.
            if (txCloudVideoViewList == null) {
                txCloudVideoViewList = new ArrayList<>();
            } else {
                // With camera position 0 or 2, the big view's stream is stopped unless a host or
                // student screen share uses it, since hosts then render in their tiles.
                if (currentCameraPosition == 2 || currentCameraPosition == 0) {

                    // 如果cloudVideoView中已经渲染了某个人的流，又收到某人连麦消息时，要先stopRemoteView()
                    if (cloudVideoView != null) {
                        if (!TextUtils.isEmpty(cloudVideoView.getUserId())) {
                            if (!isHostsScreenShareOpen && !isStudentShareScreen) {
                                mTRTCCloud.stopRemoteView(cloudVideoView.getUserId());
                                cloudVideoView.setUserId("");
                            }
                        }
                    }
                    // An existing tile for this id is refreshed instead of duplicated: teacher and
                    // assistant restart rendering into their tile, others get their camera flag
                    // (video roles only) and mic flag set.
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals("" + accountId, txCloudVideoViewList.get(i).getUserID())) {
                            if (accountId == currentTeacherId) {
                                txCloudVideoViewList.get(i).setOpenCamera(true);
                                txCloudVideoViewList.get(i).setOpenMic(true);
                                mTRTCCloud.stopRemoteView("" + accountId);
                                mTRTCCloud.startRemoteView("" + accountId, txCloudVideoViewList.get(i).getTxCloudVideoView());
                            } else if (accountId == currentAssistantId) {
                                txCloudVideoViewList.get(i).setOpenCamera(true);
                                txCloudVideoViewList.get(i).setOpenMic(true);
                                mTRTCCloud.stopRemoteView("" + accountId);
                                mTRTCCloud.startRemoteView("" + accountId, txCloudVideoViewList.get(i).getTxCloudVideoView());
                            } else {
                                if (accountId != appContext.getUserInfo().getAccountId()) {
                                    if (LiveProtocol.isVideo(txCloudVideoViewList.get(i).getSpeakRole())) {
                                        txCloudVideoViewList.get(i).setOpenCamera(true);
                                    }
                                    txCloudVideoViewList.get(i).setOpenMic(true);
                                }
                            }
                            return;
                        }
                    }
                } else if (currentCameraPosition == 1 && !isStudentShareScreen) {
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals("" + accountId, txCloudVideoViewList.get(i).getUserID())) {
                            if (LiveProtocol.isTeacherClassRoomRun(currentRoomState) && accountId == currentTeacherId) {
                                reCreateCloudVideoView(currentTeacherId);
                            } else if (LiveProtocol.isAssistantClassRoomRun(currentRoomState) && accountId == currentAssistantId) {
                                reCreateCloudVideoView(currentAssistantId);
                            }
                            txCloudVideoViewList.get(i).setOpenCamera(false);
                            txCloudVideoViewList.get(i).setOpenMic(true);
                            return;
                        }
                    }
                    // 若列表中还没有此人，则new一个小视频加入其中
                }
            }

            // No tile exists yet, so a new one is built for this user.
            CustomTxCloudVideoView customTxCloudVideoView = new CustomTxCloudVideoView(this);
            customTxCloudVideoView.setUserID(accountId + "");
            // 获取连麦人名字以及权限 （名字和权限从allMembers中获取）
            if (accountId == appContext.getUserInfo().getAccountId()) {
                customTxCloudVideoView
                        .setName(TextUtils.isEmpty(appContext.getUserInfo().getScreenName()) ? appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName());
                if (studentRole == LiveProtocol.RoleType.PARTICIPANT) {
                    customTxCloudVideoView.setOpenMic(true);
                    customTxCloudVideoView.setOpenCamera(false);
                } else {
                    customTxCloudVideoView.setOpenMic(true);
                    customTxCloudVideoView.setOpenCamera(true);
                }
            } else {
                // Name and role come from allMembers; the last match wins, and with no match both
                // stay unset.
                for (int i = 0; i < allMembers.size(); i++) {
                    if (accountId == allMembers.get(i).getId()) {
                        customTxCloudVideoView.setSpeakRole(allMembers.get(i).getRole());
                        customTxCloudVideoView.setName(TextUtils.isEmpty(allMembers.get(i).getScreenName()) ? allMembers.get(i).getUsername() : allMembers.get(i).getScreenName());
                    }
                }
            }

            // With camera position 1 and no student screen share, the teacher or assistant stream
            // goes to the big view as well as getting a tile.
            if (currentCameraPosition == 1 && !isStudentShareScreen) {
                // 重新创建cloudVideoView显示老师或助教画面
                if (accountId == currentTeacherId) {
                    reCreateCloudVideoView(currentTeacherId);
                } else if (accountId == currentAssistantId) {
                    reCreateCloudVideoView(currentAssistantId);
                }
            }

            customTxCloudVideoView.getTxCloudVideoView().setUserId("" + accountId);
            // 确定小视频放置的位置
            int index;
            if (isTeacher(accountId)) {
                index = 0;
            } else if (isAssistant(accountId)) {
                if (isTeacherInRoom) {
                    index = 1;
                } else {
                    index = 0;
                }
            } else {
                index = 0;
                if (isTeacherInRoom) {
                    index++;
                }
                if (isAssistantInRoom) {
                    index++;
                }
            }
            setTxCloudVideoViewClickListener(customTxCloudVideoView);

            // On the user's own tile a collapsed strip is opened by simulating a tap on the fold
            // button for the current orientation.
            if (accountId == appContext.getUserInfo().getAccountId()) {
                // 若自己在列表中，默认开启小视频条
                if (layout_smallVideo.getVisibility() == View.GONE) {
                    onClick(isLandScape ? img_fullscreen_fold : img_fold);
                }

                customTxCloudVideoView.setOpenMic(true);
                // Both branches switch to anchor and start local audio; the video branch also
                // starts the front camera preview in the tile and sets fixed encoder values of 5
                // fps and bitrate 75.
                if (studentRole == LiveProtocol.RoleType.PARTICIPANT) {
                    mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                    mTRTCCloud.startLocalAudio();
                } else {
                    customTxCloudVideoView.setOpenCamera(true);
                    customTxCloudVideoView.setRendingVideo(true);
                    mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                    mTRTCCloud.startLocalAudio();
                    mTRTCCloud.startLocalPreview(true, customTxCloudVideoView.getTxCloudVideoView());
                    TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
                    encParam.videoResolution = 102;
                    encParam.videoFps = 5;
                    encParam.videoBitrate = 75;
                    encParam.videoResolutionMode = 1;
                    mTRTCCloud.setVideoEncoderParam(encParam);
                }
            }
            // The tile is square, smallVideoViewHeight on each side, and goes into the view and
            // the list at the same index so removeVideoView and downToNorMember can remove by that
            // index.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(smallVideoViewHeight,
                    smallVideoViewHeight);
            layout_smallVideo.addView(customTxCloudVideoView, index, layoutParams);
            txCloudVideoViewList.add(index, customTxCloudVideoView);
            img_fold.setVisibility(View.VISIBLE);
            img_fullscreen_fold.setVisibility(View.VISIBLE);
            // With the strip showing, the chat area moves down below it.
            if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
                lp.setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
            }
        }
    }

    /**
     * Replaces the big video view with a fresh one bound to accountId, stopping that user's
     * current render first.
     */
    private void reCreateCloudVideoView(int accountId) {
        mTRTCCloud.stopRemoteView("" + accountId);// 切换之前，先停止渲染
        createTXCloudVideoView();// 重新创建 TXCloudVideoView 用于展示画面
        cloudVideoView.setUserId("" + accountId);
        mTRTCCloud.startRemoteView("" + accountId, cloudVideoView);// 启动画面渲染
    }

    /**
     * Taps on the teacher's, assistant's or own tile do nothing. For a tile whose speak role is
     * 132, a tap starts rendering if it is not rendering, and a tap on a rendering tile not
     * already floating moves it to the float window. A tile with role 2 only shows a toast.
     */
    private void setTxCloudVideoViewClickListener(CustomTxCloudVideoView txCloudVideoView) {
        txCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(txCloudVideoView.getUserID(), "" + currentTeacherId) ||
                        TextUtils.equals(txCloudVideoView.getUserID(), "" + currentAssistantId) || TextUtils.equals(txCloudVideoView.getUserID(), "" + appContext.getUserInfo().getAccountId())) {

                } else {
                    if (txCloudVideoView.getSpeakRole() == 132) {
                        if (txCloudVideoView.isRendingVideo()) {
                            if (!txCloudVideoView.isFloat()) {
                                // 此人已在浮窗中显示
                                if (TextUtils.equals(floatViewUserId, txCloudVideoView.getUserID())) {
                                    ToastUtils.makeToast(appContext, txCloudVideoView.getName() + "正在浮窗显示", Toast.LENGTH_SHORT);
                                } else {
                                    // 如果浮窗中已有其他学员，先停止其渲染
                                    if (!TextUtils.isEmpty(floatViewUserId)) {
                                        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                                            if (TextUtils.equals(floatViewUserId, txCloudVideoViewList.get(i).getUserID())) {
                                                mTRTCCloud.stopRemoteView(floatViewUserId);
                                                txCloudVideoViewList.get(i).setRendingVideo(false);
                                                txCloudVideoViewList.get(i).setFloat(false);
                                                break;
                                            }
                                        }
                                    }
                                    mTRTCCloud.stopRemoteView(txCloudVideoView.getUserID());
                                    // 浮窗更新
                                    initFloatCloudVideoView(txCloudVideoView.getUserID());
                                    // 调整点名投票层级高于浮窗
                                    mainLayout.bringChildToFront(layout_floatView);
                                    mainLayout.bringChildToFront(voteLayout);
                                    // 设为浮窗显示状态
                                    txCloudVideoView.setFloat(true);
                                    if (isInitCenter) {
                                        initFloatCloudVideoViewPosition();
                                    }
                                    isInitCenter = false;
                                }
                            }
                        } else {
                            mTRTCCloud.startRemoteView(txCloudVideoView.getUserID(), txCloudVideoView.getTxCloudVideoView());
                            txCloudVideoView.setRendingVideo(true);
                        }
                    } else if (txCloudVideoView.getSpeakRole() == 2) {
                        ToastUtils.makeToast(appContext, "该学员正在语音发言", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    // 更新浮窗
    private void initFloatCloudVideoView(String userId) {
        // Records the float user id and starts that user's remote stream in the float window.
        floatViewUserId = userId;
        layout_floatView.setVisibility(View.VISIBLE);
        float_cloudVideoView.setUserId(userId);
        mTRTCCloud.startRemoteView("" + userId, float_cloudVideoView);
    }

    // 重置浮窗位置
    private void initFloatCloudVideoViewPosition() {
        // Centres the float window in the current orientation; screen sizes are portrait values,
        // so landscape swaps them. With a 1080x2000 portrait screen, landscape centres at (1000,
        // 540) before half of dp420 and dp286 is subtracted.
        int centerX = (isLandScape ? screenHeight : screenWidth) / 2;
        int centerY = (isLandScape ? screenWidth : screenHeight) / 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_floatView.getLayoutParams();
        layoutParams.setMargins(centerX - getResources().getDimensionPixelOffset(R.dimen.dp420) / 2, centerY - getResources().getDimensionPixelOffset(R.dimen.dp286) / 2, 0, 0);
        layout_floatView.setLayoutParams(layoutParams);

    }

    /**
     * Joins the TRTC room as an audience member in live scene with the user's account id, this
     * room id and tencentSig, so the signature must be loaded. Volume reports every 1000 ms feed
     * onUserVoiceVolume; the role becomes anchor only when someOneConnect adds the user's own
     * tile.
     */
    private void joinAVRoom() {
        // 创建 TRTCCloud 单例
        mTRTCCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        mTRTCCloud.enableAudioVolumeEvaluation(1000); // 开启音量大小提示
        mTRTCCloud.setListener(new TRTCCloudImplListener(this)); // 设置 TRTCCloud 事件监听器
        // 创建 TRTCParams 参数
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = 1400347766;
        mTRTCParams.userId = AppContext.application.getUserInfo().getAccountId() + ""; // 指定用户id
        mTRTCParams.roomId = (int) roomId; // 指定房间id
        mTRTCParams.userSig = tencentSig.getSig();
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience;

        // 创建并进入房间
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        isJoiningAVRoom = true;
    }

    /**
     * Removes the previous big view, adds a new one filling txCloudVideoViewLayout on a black
     * background and shows the layout; callers set the user id and start rendering afterwards.
     */
    private void createTXCloudVideoView() {
        if (cloudVideoView != null) {
            txCloudVideoViewLayout.removeView(cloudVideoView);
        }
        cloudVideoView = new TXCloudVideoView(this);
        txCloudVideoViewLayout.addView(cloudVideoView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cloudVideoView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        cloudVideoView.setLayoutParams(layoutParams);
        txCloudVideoViewLayout.setBackgroundColor(getResources().getColor(R.color.black));
        txCloudVideoViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes a tile by id; the list index is used as the child index, which holds because both
     * are always inserted and removed together. Does nothing when the id is absent or the list is
     * null.
     */
    private void removeVideoView(String accountID) {
        if (txCloudVideoViewList == null) {
            return;
        }
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            if (TextUtils.equals(accountID, txCloudVideoViewList.get(i).getUserID())) {
                txCloudVideoViewList.remove(i);
                layout_smallVideo.removeViewAt(i);
                return;
            }
        }

    }

    /**
     * With isFileAdded false the file is registered, and an id already present returns at once;
     * with true the existing entry is reused for a retry. The whole map then goes to
     * fileDwnManager, and the file is queued on its current doc server unless its pages are
     * already on disk.
     */
    private void addDown(PPTFile pptFile, boolean isFileAdded) {
        if (!isFileAdded) {
            if (pptFiles == null) {
                pptFiles = new LongSparseArray<>();
            } else {
                if (pptFiles.indexOfKey(pptFile.getId()) >= 0) {
                    return;
                }
            }
            pptFiles.append(pptFile.getId(), pptFile);
        }
        fileDwnManager.updatePPTFiles(pptFiles);

        if (idcInfo != null) {
            if (idcInfo.docServers != null) {
                // The doc server's domain is used when set; an entry with an empty domain uses its
                // ip.
                String domainOrIp;
                if (TextUtils.isEmpty(idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).domain)) {
                    domainOrIp = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).ip;
                } else {
                    domainOrIp = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).domain;
                }
                int port = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).port;
                if (!isPPTDownloaded(pptFile.getId())) {
                    LocalLogUtils.saveLiveLogToSdCard(appContext, "addDwnFile,current server is" + domainOrIp + ":" + port + ",pptId = " + pptFile.getId() + ",pptMd5 = " + pptFile.getMd5());
                    DocDownUtil.getInstance(appContext).addDwnFile(domainOrIp, port, pptFile);
                }
            }
        }
    }

    /**
     * Resets the hand-up buttons (cancel when enabled, disable otherwise) and undoes the current
     * role: closing the mode dialog while waiting, or ending publishing while speaking. It reads
     * myCurrentRoleType before callers set it to audience, so callers must update the field
     * afterwards.
     */
    private void onSelfRoleChangeToAudience() {
        if (btn_raiseHands.isTintEnable()) {
            btn_raiseHands.cancelHandsUp();
            btn_fullScreen_hand_up.cancelHandup();
        } else {
            btn_raiseHands.disableHandsUp();
            btn_fullScreen_hand_up.disableHandup();
        }
        switch (myCurrentRoleType) {
            case LiveProtocol.RoleType.WAIT_MIC_RESPONSE:
                if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
                    selectResponseModeDialog.dismiss();
                }
                break;
            case LiveProtocol.RoleType.PARTICIPANT:
            case LiveProtocol.RoleType.PARTICIPANT_VIDEO:
                endLinkMic();
                updateVideoViewState();
                downToNorMember();
                break;
        }
    }

    /**
     * Stops publishing and returns TRTC to audience, resets studentRole, hides the mic controls
     * and removes the user's own tile from both list and strip.
     */
    private void downToNorMember() {
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        studentRole = LiveProtocol.RoleType.AUDIENCE;
        linkMic_ctrlLayout.setVisibility(View.GONE);
        layout_fullscreen_choose.setVisibility(View.GONE);
        if (btn_raiseHands.isTintEnable()) {
            btn_raiseHands.cancelHandsUp();
            btn_fullScreen_hand_up.cancelHandup();
        } else {
            btn_raiseHands.disableHandsUp();
            btn_fullScreen_hand_up.disableHandup();
        }
        if (txCloudVideoViewList == null) {
            return;
        }
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            if (TextUtils.equals(txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId(), appContext.getUserInfo().getAccountId() + "")) {
                txCloudVideoViewList.remove(i);
                layout_smallVideo.removeViewAt(i);
                return;
            }
        }
    }

    /**
     * Creates the download manager once, on the first join; later joins only re-register it as
     * DocDownUtil's listener.
     */
    private void initFileDwnManager() {
        if (fileDwnManager == null) {
            fileDwnManager = new FileDwnManager(appContext, liveDetailHandler, idcInfo.docServers);
        }
        DocDownUtil.getInstance(appContext).setOnDownloadStatusChangeListener(fileDwnManager);
    }

    /**
     * Looks up every view and wires click listeners to onClick; initUI depends on these fields, so
     * it must run after this.
     */
    private void findViews() {
        mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
        llgiftcontent = (LinearLayout) findViewById(R.id.giftMsgLayout);
        fullScreenGiftcontent = (LinearLayout) findViewById(R.id.fullScreenGiftMsgLayout);
        giftFullScreenLayout = (GiftFullScreenLayout) findViewById(R.id.fullScreen_gift_layout);
        tv_connectState = (TextView) this.findViewById(R.id.tv_state);
        loopProgressBar = (LoopProgressBar) this.findViewById(R.id.loopProgressBar);
        btn_back_error = (Button) this.findViewById(R.id.btn_back_error);
        btn_back_error.setOnClickListener(this);
        loadingLayout = (RelativeLayout) this.findViewById(R.id.loadingLayout);
        btn_sendGift = (SendGiftTintImageButton) this.findViewById(R.id.btn_sendGift);
        btn_raiseHands = (HandsUpTintImageButton) this.findViewById(R.id.btn_raiseHands);
        btn_sendGift.setOnClickListener(this);
        btn_raiseHands.setOnClickListener(this);
        tv_someone_linkingMic = (TextView) this.findViewById(R.id.tv_someone_linkingMic);
        ll_switchCamera = (LinearLayout) findViewById(R.id.ll_switchCamera);
        tv_switchVideoAndAudio = (TextView) findViewById(R.id.tv_switchVideoAndAudio);
        btn_switchVideoAndAudio = (ImageView) findViewById(R.id.btn_switchVideoAndAudio);
        btn_endLinkMic = (ImageView) findViewById(R.id.btn_endLinkMic);
        btn_switchCamera = (ImageView) findViewById(R.id.btn_switchCamera);
        tv_endLinkMic = (TextView) findViewById(R.id.tv_endLinkMic);
        listAndEditLayout = this.findViewById(R.id.listAndEditLayout);
        noDataLayout = (LinearLayout) this.findViewById(R.id.noDataLayout);
        noDataLayout.setOnClickListener(this);
        editMsgLayout = (EditMsgLayout) this.findViewById(R.id.editMsgLayout);
        editMsgLayout.hideFlower();
        giftLayout = (GiftLayout) this.findViewById(R.id.giftLayout);
        docLayout = (RelativeLayout) this.findViewById(R.id.docLayout);
        dwnProgressLayout = (LinearLayout) this.findViewById(R.id.dwnProgressLayout);
        tv_progress = (TextView) this.findViewById(R.id.tv_progress);
        dwnProgressbar = (ProgressBar) this.findViewById(R.id.dwnProgressbar);
        controlLayout = (RelativeLayout) this.findViewById(R.id.controlLayout);
        coverParentLayout = (RelativeLayout) this.findViewById(R.id.coverParentLayout);
        coverLayout = (RelativeLayout) this.findViewById(R.id.coverLayout);
        videoLayout = (RelativeLayout) this.findViewById(R.id.videoLayout);
        voteLayout = (VoteLayout) this.findViewById(R.id.voteLayout);
        rl_signIn = (RelativeLayout) findViewById(R.id.rl_signIn);
        iv_signIn = (ImageView) findViewById(R.id.img_signin);
        tv_signInStatus = (TextView) findViewById(R.id.signIn_status);
        tv_close = (TextView) findViewById(R.id.text_sign);
        voteIsStopState = new LongSparseArray<>();
        // The same map is later passed into ProcessProtocolData, so vote stop states written there
        // are visible to voteLayout.
        voteLayout.init(voteIsStopState);
        textLayout = (LinearLayout) this.findViewById(R.id.textLayout);
        marqueeLayout = (RelativeLayout) this.findViewById(R.id.marqueeLayout);
        marquee = (TextView) this.findViewById(R.id.marquee);
        whiteBoardView = (WhiteBoardView) this.findViewById(R.id.whiteBoardView);
        docLayout.setOnClickListener(this);
        txCloudVideoViewLayout = (RelativeLayout) this.findViewById(R.id.view_video);
        btn_fullScreen = (ImageButton) this.findViewById(R.id.btn_fullScreen);//全屏
        btn_fullScreen.setOnClickListener(this);
        btn_more = (ImageButton) this.findViewById(R.id.btn_more);//更多
        btn_more.setOnClickListener(this);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);//直播标题
        tv_title.setText(TextUtils.isEmpty(currentLiveTitle) ? "直播课程" : currentLiveTitle);
        tv_onlineCount = (TextView) this.findViewById(R.id.tv_onlineCount);//观看人数
        recyclerView_chat = (RecyclerView) this.findViewById(R.id.recyclerView_chat);//聊天
        recyclerView_chat_fullScreen = (RecyclerView) this.findViewById(R.id.recyclerView_chat_fullScreen);//聊天
        btn_back = (ImageButton) this.findViewById(R.id.btn_back);//返回
        btn_back.setOnClickListener(this);
        layout_scrollView = (ScrollView) this.findViewById(R.id.layout_scrollView);
        layout_smallVideo = (LinearLayout) this.findViewById(R.id.layout_smallVideo);
        linkMic_ctrlLayout = (LinearLayout) this.findViewById(R.id.linkMic_ctrlLayout);

        //全屏模式下的views
        layout_fullscreen_control = (RelativeLayout) this.findViewById(R.id.layout_fullscreen_control);
        btn_fullScreen_gift = (TintImageButton) this.findViewById(R.id.btn_fullScreen_gift);
        btn_fullscreen_back = (TintImageButton) this.findViewById(R.id.btn_fullscreen_back);
        btn_fullScreen_hand_up = (FullscreenHandsUpTintImageButton) this.findViewById(R.id.btn_fullScreen_hand_up);
        layout_fullscreen_choose = (LinearLayout) this.findViewById(R.id.layout_fullscreen_choose);
        layout_fullscreen_switch_camera = (LinearLayout) this.findViewById(R.id.layout_fullscreen_switch_camera);
        layout_fullscreen_switch_mode = (LinearLayout) this.findViewById(R.id.layout_fullscreen_switch_mode);
        layout_fullscreen_end_speaking = (LinearLayout) this.findViewById(R.id.layout_fullscreen_end_speaking);
        img_fullscreen_switch_mode = (ImageView) this.findViewById(R.id.img_fullscreen_switch_mode);
        tv_fullscreen_switch_mode = (TextView) this.findViewById(R.id.tv_fullscreen_switch_mode);
        img_fullscreen_end_speaking = (ImageView) this.findViewById(R.id.img_fullscreen_end_speaking);
        tv_fullscreen_end_speaking = (TextView) this.findViewById(R.id.tv_fullscreen_end_speaking);  // 结束连线
        tv_fullscreen_hint = (TextView) this.findViewById(R.id.tv_fullscreen_hint);
        layout_input = (RelativeLayout) this.findViewById(R.id.layout_input);
        et_fullscreen = (EditText) this.findViewById(R.id.et_fullscreen);
        setEditTextHeight();
        et_fullscreen.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(300)});
        layout_input_shadow = (LinearLayout) this.findViewById(R.id.layout_input_shadow);
        img_input_shadow = (ImageView) this.findViewById(R.id.img_input_shadow);
        tv_input_shadow = (TextView) this.findViewById(R.id.tv_input_shadow);
        img_fullscreen_fold = (ImageView) this.findViewById(R.id.img_fullscreen_fold); // 全屏-收起会话
        img_fold = (ImageView) this.findViewById(R.id.img_fold); //图片下箭头
        tv_fullscreen_send = (TextView) this.findViewById(R.id.tv_fullscreen_send);
        fullScreenMessageParentLayout = (RelativeLayout) this.findViewById(R.id.fullScreenMessageParentLayout);
        fullScreenMessageLayout = (RelativeLayout) this.findViewById(R.id.fullScreenMessageLayout);

        //连麦控制区里的views
        layout_switchVideoAndAudio = (LinearLayout) this.findViewById(R.id.layout_switchVideoAndAudio);//开关视频\音频
        layout_endLinkMic = (LinearLayout) this.findViewById(R.id.layout_endLinkMic);

        // 浮窗
        layout_floatView = (LiveFloatView) this.findViewById(R.id.layout_floatView);
        float_cloudVideoView = (TXCloudVideoView) this.findViewById(R.id.float_cloudVideoView);
        img_float_close = (ImageView) this.findViewById(R.id.img_float_close);

        btn_fullScreen_gift.setOnClickListener(this);
        btn_fullscreen_back.setOnClickListener(this);
        btn_fullScreen_hand_up.setOnClickListener(this);
        layout_fullscreen_switch_camera.setOnClickListener(this);
        layout_fullscreen_switch_mode.setOnClickListener(this);
        layout_fullscreen_end_speaking.setOnClickListener(this);
        tv_fullscreen_hint.setOnClickListener(this);
        layout_input.setOnClickListener(this);
        et_fullscreen.setOnClickListener(this);
        layout_input_shadow.setOnClickListener(this);
        img_fullscreen_fold.setOnClickListener(this);
        img_fold.setOnClickListener(this);
        tv_fullscreen_send.setOnClickListener(this);
        layout_switchVideoAndAudio.setOnClickListener(this);
        layout_endLinkMic.setOnClickListener(this);
        ll_switchCamera.setOnClickListener(this);
        img_float_close.setOnClickListener(this);
        // Both touch listeners return false, so touches still reach the views and their children.
        this.findViewById(R.id.layout_floatBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        listAndEditLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Measures the screen, sizes the video, doc, cover, control and marquee areas from it,
     * positions the chat, strip and fold arrow below the video, wires the editor and gift panels,
     * and schedules the cover to hide after 3 s.
     */
    private void initUI() {
        // Above Android O the real display height minus the status bar is used; otherwise the
        // window metrics.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            android.graphics.Point point = new android.graphics.Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y - statusBarHeight;
        } else {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        // 16:9
        maxHeight = (int) (screenWidth / (16f / 9f));
        smallVideoViewHeight = this.getResources().getDimensionPixelOffset(com.veldelin.cus.qiyijy.R.dimen.dp125);
        FrameLayout.LayoutParams docLayoutLP = (FrameLayout.LayoutParams) docLayout.getLayoutParams();
        docLayoutLP.height = maxHeight;
        docLayoutLP.width = screenWidth;
        docLayout.setLayoutParams(docLayoutLP);
        FrameLayout.LayoutParams coverLP = (FrameLayout.LayoutParams) coverParentLayout.getLayoutParams();
        coverLP.height = maxHeight;
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) txCloudVideoViewLayout.getLayoutParams();
        videoParams.height = maxHeight;
        FrameLayout.LayoutParams controlLP = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
        controlLP.height = maxHeight;
        FrameLayout.LayoutParams marqueeParams = (FrameLayout.LayoutParams) marqueeLayout.getLayoutParams();
        marqueeParams.height = maxHeight;
        FrameLayout.LayoutParams fullScreenMessageParams = (FrameLayout.LayoutParams) fullScreenMessageParentLayout.getLayoutParams();
        // Gets screenWidth as its height because it is shown in landscape, where the width becomes
        // the vertical extent.
        fullScreenMessageParams.height = screenWidth;

        FrameLayout.LayoutParams smallVideoLayoutParams = (FrameLayout.LayoutParams) layout_smallVideo.getLayoutParams();
        smallVideoLayoutParams.setMargins(0, videoParams.height, 0, 0);
        FrameLayout.LayoutParams listAndEditParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
        listAndEditParams.setMargins(0, videoParams.height, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_someone_linkingMic.getLayoutParams();
        layoutParams.setMargins(0, videoParams.height, 0, 0);
        FrameLayout.LayoutParams foldParams = (FrameLayout.LayoutParams) img_fold.getLayoutParams();
        // The fold arrow sits below the strip: e.g. 607 plus the dp125 size in pixels.
        foldParams.setMargins(0, videoParams.height + smallVideoViewHeight, 0, 0);
        editMsgLayout.setOnSendMessageListener(new EditMsgLayout.OnSendMessageListener() {
            @Override
            public void onSendMessage(EditText editText, String message) {
                sendMessage(editText, message);
            }
        });
        editMsgLayout.setOnShowKeyBoardOrEmoticonListener(new EditMsgLayout.OnShowKeyBoardOrEmoticonListener() {
            @Override
            public void onShowKeyBoardOrEmoticon(boolean isShowKeyBoard, int height) {
                if (liveMessageAdapter != null && liveMessageAdapter.getItemCount() > 1)
                    recyclerView_chat.scrollToPosition(recyclerView_chat.getAdapter().getItemCount() - 1);
            }
        });
        giftLayout.setOnSendGiftClickListener(new GiftLayout.OnSendGiftClickListener() {
            @Override
            public void click(Gift gift) {
                sendGifts(gift);
            }
        });
        giftLayout.setOnRechargeClickListener(new GiftLayout.OnRechargeClickListener() {
            @Override
            public void click() {
                recharge();
            }
        });
        giftFullScreenLayout.setOnSendGiftFullScreenClickListener(new GiftFullScreenLayout.OnSendGiftFullScreenClickListener() {
            @Override
            public void click(Gift gift) {
                sendGifts(gift);
            }
        });
        giftFullScreenLayout.setOnRechargeFullScreenClickListener(new GiftFullScreenLayout.OnRechargeFullScreenClickListener() {
            @Override
            public void click() {
                // The recharge screen is portrait, so landscape switches back first.
                setPortrait();
                recharge();
            }
        });
        // 80001 hides the cover after 3 s; showOrHideCover and the more popup cancel and re-arm
        // this message.
        liveDetailHandler.sendEmptyMessageDelayed(80001, 3 * 1000L);
        initOrientationEventListener();
    }

    /**
     * 发送聊天文本(包括鲜花)，需要云控是“允许发言”
     *
     * @param message
     */
    private boolean sendMessage(final EditText editText, String message) {
        AppLog.d("onSendMessage", "message = " + message);
        if (currentTextState != 1 || currentSelfForbiddenInputState != 0) {
            ToastUtils.makeErrorToast(appContext, "老师禁止发言", Toast.LENGTH_LONG);
            return false;
        }
        if (!message.equals(this.getString(R.string.msg_flower))) {
            if (System.currentTimeMillis() - lastSendTextTime < 5 * 1000) {
                ToastUtils.makeToast(appContext, "发送过于频繁，请稍后再发！", Toast.LENGTH_SHORT);
                return false;
            }
            lastSendTextTime = System.currentTimeMillis();
            // Only text clears the editor; a flower comes from a button and leaves the typed text
            // alone.
            editText.setText("");
        } else {
            if (System.currentTimeMillis() - lastSendFlowerTime < 5 * 1000) {
                ToastUtils.makeToast(appContext, "发送过于频繁，请稍后再发！", Toast.LENGTH_SHORT);
                return false;
            }
            lastSendFlowerTime = System.currentTimeMillis();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        String msgTime = simpleDateFormat.format(System.currentTimeMillis());
        Zhiboxy.getInstance(appContext).sendMessage(message);
        Message mesItem = new Message(
                TextUtils.isEmpty(appContext.getUserInfo().getScreenName()) ? appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName(),
                message, msgTime, appContext.getUserInfo().getUserName(), appContext.getUserInfo().getAccountId(), idcInfo.sex,
                4);
        android.os.Message msg = android.os.Message.obtain();
        msg.what = LiveProtocol.Chat.ROOM_TXT;
        msg.obj = mesItem;
        liveDetailHandler.sendMessage(msg);
        return true;
    }

    /**
     * 初始化手机朝向感应器
     */
    private void initOrientationEventListener() {
        mOrientationEventListener = new OrientationEventListener(appContext) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int screenOrientation = UIUtils.convertRotation2Orientation(rotation);
                if (isLandScape && screenOrientation != mOrientation) {
                    AppLog.d("mOrientationEventListener", "" + screenOrientation);
                    mOrientation = screenOrientation;
                }
            }
        };
        mOrientationEventListener.enable();
    }


    /**
     * 释放float视频播放view
     */
    private void releaseFloatView(boolean isShowToast) {
        if (TextUtils.isEmpty(floatViewUserId))
            return;
        mTRTCCloud.stopRemoteView(floatViewUserId);
        layout_floatView.setVisibility(View.GONE);
        for (int i = 0; txCloudVideoViewList != null && i < txCloudVideoViewList.size(); i++) {
            if (TextUtils.equals(txCloudVideoViewList.get(i).getUserID(), floatViewUserId)) {
                mTRTCCloud.stopRemoteView(floatViewUserId);
                CustomTxCloudVideoView txCloudVideoView = txCloudVideoViewList.get(i);
                //取消正在播放视频，这样就可以再次申请播放
                txCloudVideoView.setRendingVideo(false);
                //取消正在浮动该视频
                txCloudVideoView.setFloat(false);
                break;
            }
        }
        floatViewUserId = "";
        isInitCenter = true;
        if (isShowToast) {
            ToastUtils.makeToast(appContext, "该学员切换到语音发言", Toast.LENGTH_SHORT);
        }
    }
    /**
     * Used when folding the strip: stops every rendering tile except presenters, the float user
     * and the user's own preview, and clears their render flags.
     */
    private void releaseSmallVideoList () {
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            if (!LiveProtocol.isPresenter(txCloudVideoViewList.get(i).getSpeakRole()) &&//主讲不关
                    !TextUtils.equals(floatViewUserId, txCloudVideoViewList.get(i).getUserID()) &&//float占位也不关
                    txCloudVideoViewList.get(i).isRendingVideo() && !TextUtils.equals(txCloudVideoViewList.get(i).getUserID(), appContext.getUserInfo().getAccountId() + "")) {//关其他时候的渲染 不关自己
                mTRTCCloud.stopRemoteView(txCloudVideoViewList.get(i).getUserID());
                txCloudVideoViewList.get(i).setRendingVideo(false);
                txCloudVideoViewList.get(i).setFloat(false);
            }
        }
    }


    /**
     * Focus must be requested before showSoftInput, or the keyboard has no target.
     */
    private void showSoftInput() {
        et_fullscreen.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(et_fullscreen,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Labels offer the mode a tap switches to, so switchVideo is shown while speaking by audio
     * only.
     */
    private void switchVideo(){
        btn_switchVideoAndAudio.setImageResource(R.mipmap.img_live_switch_video);
        tv_switchVideoAndAudio.setText(getResources().getString(R.string.switchToVideo));
        img_fullscreen_switch_mode.setImageResource(R.mipmap.img_fullscreen_video);
        tv_fullscreen_switch_mode.setText(getResources().getString(R.string.switchToVideo));
    }

    private void switchAudio(){
        btn_switchVideoAndAudio.setImageResource(R.mipmap.img_live_switch_voice);
        tv_switchVideoAndAudio.setText(getResources().getString(R.string.switchToAudio));
        img_fullscreen_switch_mode.setImageResource(R.mipmap.img_fullscreen_voice);
        tv_fullscreen_switch_mode.setText(getResources().getString(R.string.switchToAudio));
    }

    /**
     * Cancels the pending cover hide while the menu is open and re-arms it for 3 s on dismiss. The
     * share row is hidden. The x offset of minus the menu width plus the button width aligns the
     * menu's right edge with the button.
     */
    private void showPopUpWindow() {
        // 80001：隐藏遮罩层的消息
        liveDetailHandler.removeMessages(80001);
        int width = getResources().getDimensionPixelSize(R.dimen.dp180);
        int height = getResources().getDimensionPixelSize(R.dimen.dp192);
        int morePopWindoeBtnWidth = getResources().getDimensionPixelSize(R.dimen.dp60);
        if (moreOptionPopupWindow == null) {
            LinearLayout menuLayout = (LinearLayout) View.inflate(this, R.layout.live_more_pop_layout, null);
            TextView autoSettingLinkTextView = (TextView) menuLayout.findViewById(R.id.autoAgreeLink);
            TextView shareTextView = (TextView) menuLayout.findViewById(R.id.share);
            View reportView = menuLayout.findViewById(R.id.report);
            reportView.setOnClickListener(this);
            View shareLineView = menuLayout.findViewById(R.id.share_line);
            shareTextView.setVisibility(View.GONE);
            shareLineView.setVisibility(View.GONE);
            menuLayout.setGravity(Gravity.CENTER);
            autoSettingLinkTextView.setOnClickListener(this);
            moreOptionPopupWindow = new PopupWindow(menuLayout, width, height,true);
            moreOptionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            moreOptionPopupWindow.setOutsideTouchable(true);
            moreOptionPopupWindow.setFocusable(true);
            moreOptionPopupWindow.setTouchable(true);
            moreOptionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    liveDetailHandler.sendEmptyMessageDelayed(80001,3000L);
                }
            });
        }
        moreOptionPopupWindow.showAsDropDown(btn_more, -width + morePopWindoeBtnWidth,getResources().getDimensionPixelSize(R.dimen.dp10));

    }

    /**
     * Toggles the landscape gift panel; showing it refreshes the gift counts and re-applies its
     * layout inside the control bar.
     */
    private void showOrHideFullScreenGift(){
        if (giftFullScreenLayout.getVisibility() == View.VISIBLE){
            giftFullScreenLayout.setVisibility(View.INVISIBLE);
        } else {
            giftFullScreenLayout.setVisibility(View.VISIBLE);
            giftFullScreenLayout.updateGiftNum();
            layout_fullscreen_control.updateViewLayout(giftFullScreenLayout,giftFullScreenLayout.getLayoutParams());
        }
    }

    /**
     * Anchors the chat list and the empty-chat view above the gift panel while it shows and above
     * the editor otherwise (Lollipop and later), then refreshes the gift counts.
     */
    @Override
    public void showOrHideGift(boolean isShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RelativeLayout.LayoutParams)(noDataLayout.getLayoutParams())).addRule(RelativeLayout.ABOVE,isShow?R.id.giftLayout:R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams)(recyclerView_chat.getLayoutParams())).addRule(RelativeLayout.ABOVE,!isShow?R.id.editMsgLayout:R.id.giftLayout);
        }
        giftLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        giftLayout.updateGiftNum();
    }

    /**
     * Opening focuses the editor and shows the keyboard, hiding the placeholder; closing hides the
     * emoticon panel and keyboard and restores the placeholder.
     */
    @Override
    public void showOrHideEditLayout(boolean isShow) {
        if (isShow) {
            layout_input_shadow.setVisibility(View.GONE);
            editMsgLayout.getEt_message().requestFocus();
            UIUtils.showSoftInput(appContext);
        } else {
            layout_input_shadow.setVisibility(View.VISIBLE);
            editMsgLayout.hideEmoticonLayout();
            UIUtils.hideSoftInput(appContext, editMsgLayout.et_message);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RelativeLayout.LayoutParams)(noDataLayout.getLayoutParams())).addRule(RelativeLayout.ABOVE,R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams)(recyclerView_chat.getLayoutParams())).addRule(RelativeLayout.ABOVE,R.id.editMsgLayout);
        }
    }

    /**
     * Shows the download overlay for a PPT not yet on disk; the overlay appears only while the
     * class runs, and the percent comes from pptFiles, or 0 for an unknown id.
     */
    public void loadingPPT(long pptId) {

        docLayout.setPadding(0, 0, 0, 0);
        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
            dwnProgressLayout.setVisibility(View.VISIBLE);
        }
        tv_progress.setOnClickListener(null);
        dwnProgressbar.setVisibility(View.VISIBLE);
        if (pptFiles != null && pptFiles.get(pptId) != null) {
            tv_progress.setText("正在下载 " + pptFiles.get(pptId).getDownloadPercent() + "%");
            AppLog.d("正在下载3", "正在下载 " + pptFiles.get(pptId).getDownloadPercent() + "% pptId = " + pptId);
        } else {
            AppLog.d("正在下载",pptId+"");
            tv_progress.setText("正在下载 " + 0 + "%");
            AppLog.d("正在下载2", "正在下载 " + 0 + "%");
        }


    }

    /**
     * Applies the doc layout for the current orientation and hides the download overlay once a
     * page is shown.
     */
    public void setPPT() {
        if (isLandScape){
            setDocLandScapeLayout();
        } else {
            setDocPortraitLayout();
        }
        dwnProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Stores "md5_fileLength" under the PPT id, which isPPTDownloaded later reads, and redraws the
     * current page when this PPT is showing during class.
     */
    public void updatePPTDwnStateDownloaded(PPTFile pptFile,int fileLength) {
        SpUtils.getInstance(appContext).put(pptFile.getId() + "", pptFile.getMd5() + "_" + fileLength);
        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
            if (whiteBoardView.isPPT() && pptFile.getId() == whiteBoardView.getCurrentPPTId()) {
                setPPTPageId(whiteBoardView.getCurrentPPTId(), whiteBoardView.getCurrentPageId());
            }
        }
    }

    /**
     * An open landscape gift panel is closed first. In landscape a hidden control bar is shown; a
     * visible one first loses the keyboard, then hides. In portrait the cover toggles and, when
     * shown, hides itself after 3 s.
     */
    private void showOrHideCover(){
        if (giftFullScreenLayout.getVisibility() == View.VISIBLE) {
            giftFullScreenLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if (isLandScape){
            if(layout_fullscreen_control.getVisibility() == View.GONE){
                layout_fullscreen_control.setVisibility(View.VISIBLE);
            } else {
                if (layout_input.getVisibility() == View.VISIBLE) {
                    UIUtils.hideSoftInput(appContext, et_fullscreen);
                } else {
                    layout_fullscreen_control.setVisibility(View.GONE);
                }
            }
        } else {
            if (coverParentLayout.getVisibility() == View.GONE) {
                coverParentLayout.setVisibility(View.VISIBLE);
                mainLayout.bringChildToFront(coverParentLayout);
                mainLayout.bringChildToFront(voteLayout);
                liveDetailHandler.sendEmptyMessageDelayed(80001, 3000L);
            } else {
                coverParentLayout.setVisibility(View.GONE);
                liveDetailHandler.removeMessages(80001);
            }

        }
    }
    /**
     * Toggles the landscape chat list and the landscape gift banners together.
     */
    private void showOrHideRecyclerView_chat_fullScreen() {
        if (recyclerView_chat_fullScreen.getVisibility() == View.INVISIBLE){
            recyclerView_chat_fullScreen.setVisibility(View.VISIBLE);
            fullScreenGiftcontent.setVisibility(View.VISIBLE);
        } else {
            recyclerView_chat_fullScreen.setVisibility(View.INVISIBLE);
            fullScreenGiftcontent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Landscape goes back to portrait; an open emoticon or gift panel closes. With clearAndFinish
     * false (toolbar button) the room closes at once; the hardware key needs a second press within
     * 2 s, e.g. presses at 10 s and 11.5 s exit, while one at 13 s only shows the hint again.
     */
    public void onBackPressed(boolean clearAndFinish) {
        if (isLandScape){
            setPortrait();
        } else {
            if (editMsgLayout.hideEmoticonLayout() || giftLayout.getVisibility() == View.VISIBLE) {
                showOrHideGift(false);
                return;
            }
            if (!clearAndFinish || System.currentTimeMillis() - exitLiveTime <= 2000L) {
                clearAndFinish();
            } else {
                ToastUtils.makeToast(appContext, "再按一次退出课堂", Toast.LENGTH_SHORT);
                exitLiveTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Teardown order: dialogs, timers, handler context nulled so queued messages are dropped,
     * keyboard, mic role, server, downloads, adapters, panels, orientation listener. finish runs
     * even when a step throws, since the catch only logs.
     */
    public void clearAndFinish() {
        try {
            if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
                selectResponseModeDialog.dismiss();
            }
            if (autoAgreeLinkSettingDialog != null && autoAgreeLinkSettingDialog.isShowing()) {
                autoAgreeLinkSettingDialog.dismiss();
            }
            destroyGiftAnimationTimer();
            destroyHeartbeatTimer();
            liveDetailHandler.context = null;
            isFinishing = true;
            UIUtils.hideSoftInput(appContext, editMsgLayout.getEt_message());
            if (myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT || myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT_VIDEO) {
                downToNorMember();
            }
            AppLog.d("Zhiboxy-close-start-closeServer",System.currentTimeMillis()+"");
            Zhiboxy.getInstance(appContext).closeServer();
            AppLog.d("Zhiboxy-close-start-closeDwn",System.currentTimeMillis()+"");
            DocDownUtil.getInstance(appContext).stopAllTask();
            AppLog.d("Zhiboxy-close-over",System.currentTimeMillis()+"");
            LocalLogUtils.saveLiveLogToSdCard(appContext, "-------closeServer-------");
            if (recyclerView_chat != null) {
                recyclerView_chat.setAdapter(null);
                if (liveMessageAdapter != null) {
                    liveMessageAdapter.setContext(null);
                }
            }
            if (recyclerView_chat_fullScreen != null) {
                recyclerView_chat_fullScreen.setAdapter(null);
                if (fullScreenLiveMessageAdapter != null) {
                    fullScreenLiveMessageAdapter.setContext(null);
                }
            }
            editMsgLayout.destroy();
            giftLayout.destory();
            giftFullScreenLayout.destory();
            mOrientationEventListener.disable();
        } catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackPressed(true);
    }

    /**
     * Undoes setLandScape: window flags, toolbar, gift and chat views, margins, video and doc
     * sizes, float position and z-order. The cover height decrease pairs with the dp20 increase in
     * setLandScape.
     */
    private synchronized void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        exitAllUIFullScreen();
        mOrientation = Configuration.ORIENTATION_PORTRAIT;
        isLandScape = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            baseContentView.setPadding(0,statusBarHeight,0,0);
        }
        btn_fullScreen.setVisibility(View.VISIBLE);
        if (isTeacherInRoom&&canReward){
            btn_sendGift.ableSendGift();
            btn_sendGift.setTintEnable(true);
        }
        fullScreenGiftcontent.setVisibility(View.INVISIBLE);
        giftFullScreenLayout.setVisibility(View.INVISIBLE);
        btn_more.setVisibility(View.VISIBLE);

        coverParentLayout.setVisibility(View.VISIBLE);

        listAndEditLayout.setVisibility(View.VISIBLE);
        recyclerView_chat_fullScreen.setVisibility(View.INVISIBLE);
        fullScreenMessageLayout.setClickable(false);
        if(liveMessageAdapter != null && liveMessageAdapter.getItemCount() > 1){
            recyclerView_chat.scrollToPosition(recyclerView_chat.getAdapter().getItemCount()-1);
        }
        ((RelativeLayout.LayoutParams)(btn_back.getLayoutParams())).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp17);
        ((RelativeLayout.LayoutParams)(textLayout.getLayoutParams())).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);
        ((RelativeLayout.LayoutParams)(coverLayout.getLayoutParams())).height -= getResources().getDimensionPixelOffset(R.dimen.dp20);
        initSignParams();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        FrameLayout.LayoutParams vl = (FrameLayout.LayoutParams)videoLayout.getLayoutParams();
        vl.height = maxHeight + smallVideoViewHeight;
        videoLayout.setLayoutParams(vl);
        // A showing PPT gets its padding recomputed for portrait; a whiteboard only gets the
        // portrait size.
        if(whiteBoardView.isPPT()){
            setDocPortraitLayout();
        }else{
            setPortraitLayout(docLayout);
        }
        initFloatCloudVideoViewPosition();
        setPortraitLayout(marqueeLayout);
        // Keeps the user's video fullscreen choice across the rotation.
        if(!isVideoFullScreen) {
            exitVideoLayoutFullscreen();
        } else {
            enterVideoLayoutFullscreen();
        }

        layout_fullscreen_control.setVisibility(View.GONE);
        // During class with tiles present, the fold arrow and chat sit below the strip when it
        // shows (maxHeight plus the strip height) or right below the video otherwise.
        if (LiveProtocol.isClassRoomRun(currentRoomState) && txCloudVideoViewList != null && txCloudVideoViewList.size() > 0) {
            img_fold.setVisibility(View.VISIBLE);
            int divideLineHeight = maxHeight;
            if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                img_fold.setImageResource(R.mipmap.img_live_fold_up);
                divideLineHeight = maxHeight + smallVideoViewHeight;
                ((FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams()).setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
            } else {
                ((FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams()).setMargins(0, maxHeight, 0, 0);
                img_fold.setImageResource(R.mipmap.img_live_fold_down);
            }
            mainLayout.bringChildToFront(img_fold);
            FrameLayout.LayoutParams listAndEditLayoutParams = (FrameLayout.LayoutParams)img_fold.getLayoutParams();
            listAndEditLayoutParams.setMargins(0,divideLineHeight,0,0);
            img_fold.setLayoutParams(listAndEditLayoutParams);
        }

        mainLayout.bringChildToFront(controlLayout);
        mainLayout.bringChildToFront(layout_floatView);
        if (voteLayout.getVisibility() == View.VISIBLE) {
            mainLayout.bringChildToFront(voteLayout);
        }
        // The marquee animation was built for the old sizes, so it restarts with the new ones.
        if (currentMarqueeState == 1) {
            marquee.clearAnimation();
            initMarqueeAndStartAnim();
        }
    }

    /**
     * Switches to landscape: fullscreen window, hidden portrait chat and toolbar, landscape sizes
     * for video, doc, marquee and control bar, and a z-order with the control bar, float window,
     * sign-in and vote on top. The chat refreshes 200 ms later through 80003.
     */
    private synchronized void setLandScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        enterAllUIFullScreen();

        mOrientation = 0;
        isLandScape = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            baseContentView.setPadding(0,0,0,0);
        }
        UIUtils.hideSoftInput(appContext, editMsgLayout.getEt_message());

        fullScreenGiftcontent.setVisibility(View.VISIBLE);//横屏下的信息和弹幕布局展现出来
        listAndEditLayout.setVisibility(View.INVISIBLE);
        btn_fullScreen.setVisibility(View.INVISIBLE);
        btn_more.setVisibility(View.INVISIBLE);
        coverParentLayout.setVisibility(View.INVISIBLE);//封面布局要隐藏起来
        recyclerView_chat_fullScreen.setVisibility(View.VISIBLE);//全屏下展开的聊天界面
        fullScreenMessageLayout.setClickable(true);//在聊天显示的时候，空白处也可以点击，
        fullScreenMessageLayout.setOnClickListener(this);

        RelativeLayout.LayoutParams backBtnParams = (RelativeLayout.LayoutParams) btn_back.getLayoutParams();
        backBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp34) ;//调整按钮
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        textLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp40);//调整标题

        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
        // Pairs with the dp20 decrease in setPortrait.
        coverLayoutParams.height = coverLayoutParams.height + getResources().getDimensionPixelOffset(R.dimen.dp20);//封面布局高度增加一点

        //签到
        initSignParams();

        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(videoLayoutParams);

        if (whiteBoardView.isPPT()){
            setDocLandScapeLayout();
        } else {
            setLandScapeLayout(docLayout);
        }

        initFloatCloudVideoViewPosition();

        setLandScapeLayout(marqueeLayout);
        setLandScapeLayout(layout_fullscreen_control);

        mainLayout.bringChildToFront(videoLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);//确保fullscreenMessageLayout在videoLlayout和docLayout之上，所以bringToFront
        mainLayout.bringChildToFront(layout_fullscreen_control);
        mainLayout.bringChildToFront(btn_fullScreen);
        //悬浮的仅大窗布局也放到最前面。
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(rl_signIn);//签到
        mainLayout.bringChildToFront(voteLayout);//投票

        if (isVideoFullScreen){
            //正在视频全屏
            enterVideoLayoutFullscreen();
        } else {
            exitVideoLayoutFullscreen();
        }
        layout_fullscreen_control.setVisibility(View.VISIBLE);

        // During class the portrait fold arrow hides; with tiles present the landscape fold button
        // moves left by the strip width when the strip shows.
        if (LiveProtocol.isClassRoomRun(currentRoomState)){
            img_fold.setVisibility(View.GONE);
            if (txCloudVideoViewList != null && txCloudVideoViewList.size()>0){
                img_fullscreen_fold.setVisibility(View.VISIBLE);
                int start;
                if (layout_smallVideo.getVisibility() == View.VISIBLE){
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_right);
                    start = smallVideoViewHeight;
                } else {
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_left);
                    start = 0;
                }
                //改变button的位置，小窗显示时要让出小窗的宽度
                RelativeLayout.LayoutParams btnFullScreenFoldLayoutParams = (RelativeLayout.LayoutParams) img_fullscreen_fold.getLayoutParams();
                btnFullScreenFoldLayoutParams.setMargins(0,0,start,0);
                img_fullscreen_fold.setLayoutParams(btnFullScreenFoldLayoutParams);
            }
        }

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.flags = wlp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(wlp);

        liveDetailHandler.sendEmptyMessageDelayed(80003,200);

        if (currentMarqueeState == 1){
            marquee.clearAnimation();
            initMarqueeAndStartAnim();
        }
    }

    /**
     * 改变签到的参数
     */
    private void initSignParams() {
        //签到布局也要改一下参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_signIn.getLayoutParams();
        // Moves the sign-in panel to the offset for the current orientation; callers set
        // isLandScape first.
        if (isLandScape){
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp150);
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp374);
        }
    }

    /**
     * 初始化参数，并开始动画
     */
    private void initMarqueeAndStartAnim() {
        marquee.setVisibility(View.VISIBLE);
        marquee.setText(appContext.getUserInfo().getUserName());
        marquee.setTextColor(Color.parseColor("#a7a7a7"));
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        marquee.measure(w, h);
        int textWidth = marquee.getMeasuredWidth();

        int y1,y2,x1,x2;
        y1 = new Random().nextInt(isLandScape ?
                screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2
                :
                (int) (screenWidth / 16.0f * 9 - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2));
        y2 = new Random().nextInt(isLandScape ?
                screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2
                :
                (int) (screenWidth / 16.0f * 9 - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2));
        x1 = 0;
        x2 = (isLandScape ? screenHeight : screenWidth) - textWidth ;
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                x1 ,//fromXDelta
                x2 ,//toXDelta
                y1,//fromYDelta
                y2//toYDelta
        );
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration((isLandScape?20:10)*1000);
        marquee.setAnimation(translateAnimation);
    }

    /**
     * 设置ppt文稿横屏状态下的布局
     */
    private void setDocLandScapeLayout() {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) docLayout.getLayoutParams();

        boolean classRoomRun = LiveProtocol.isClassRoomRun(currentRoomState);
        int paddingLeftAndRightLand = 0;
        int paddingUpAndDownLand = 0;
        if (classRoomRun){
            //如果是正常推流状态，那么则要进入计算，设置白板上下左右的外间距
            if (whiteBoardView.getCurrentPPTHeight()*1.0f / whiteBoardView.getCurrentPPTWidth() >screenWidth*1.0f/screenHeight){
                //屏幕宽高比小，所以忽略高度，压缩宽度，那么宽度的最终表现就是在水平方向上有外间距
                //最终显示宽度为whiteBoardView.getCurrentPPTWidth() * (screenWidth*1.0f/whiteBoardView.getCurrentPPTHeight());
                //所以外间距总和为screenHeight减去显示宽度
                float leftAndRight = screenHeight - whiteBoardView.getCurrentPPTWidth() * (screenWidth*1.0f/whiteBoardView.getCurrentPPTHeight());
                paddingLeftAndRightLand = (int) (leftAndRight / 2.0f);
            } else {
                float upAndDown = screenWidth - whiteBoardView.getCurrentPPTHeight() * (screenHeight*1.0f/whiteBoardView.getCurrentPPTWidth());
                paddingUpAndDownLand = (int) (upAndDown / 2.0f);
            }
        }
        docLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayoutParams.gravity = Gravity.CENTER;
        docLayout.setLayoutParams(docLayoutParams);
        docLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayout.setLayoutParams(docLayoutParams);
        docLayout.setPadding(paddingLeftAndRightLand, paddingUpAndDownLand, paddingLeftAndRightLand, paddingUpAndDownLand);
    }

    /**
     * Portrait version of the same fit within screenWidth by maxHeight; an 800x600 page on 1080 by
     * 607 gets (1080 − 800 × 607/600) / 2 = 135 px each side.
     */
    private void setDocPortraitLayout() {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) docLayout.getLayoutParams();

        boolean classRoomRun = LiveProtocol.isClassRoomRun(currentRoomState);
        int paddingLeftAndRight = 0;
        int paddingUpAndDown = 0;
        if (classRoomRun){
            //如果是正常推流状态，那么则要进入计算，设置白板上下左右的外间距
            if (whiteBoardView.getCurrentPPTHeight()*1.0f / whiteBoardView.getCurrentPPTWidth() >maxHeight*1.0f/screenWidth){
                //屏幕宽高比小,所以忽略高度，压缩宽度，那么宽度的最终表现就是在水平方向上有外间距
                //最终显示宽度为whiteBoardView.getCurrentPPTWidth() * (maxHeight*1.0f/whiteBoardView.getCurrentPPTHeight());
                //所以外间距总和为screenWidth减去显示宽度
                float leftAndRight = screenWidth - whiteBoardView.getCurrentPPTWidth() * (maxHeight*1.0f/whiteBoardView.getCurrentPPTHeight());
                paddingLeftAndRight = (int) (leftAndRight / 2.0f);
            } else {
                float upAndDown = maxHeight - whiteBoardView.getCurrentPPTHeight() * (screenWidth*1.0f/whiteBoardView.getCurrentPPTWidth());
                paddingUpAndDown = (int) (upAndDown / 2.0f);
            }
        }
        docLayoutParams.gravity = Gravity.TOP;
        docLayout.setLayoutParams(docLayoutParams);
        docLayoutParams.width = screenWidth;
        docLayoutParams.height = maxHeight;
        docLayout.setLayoutParams(docLayoutParams);
        docLayout.setPadding(paddingLeftAndRight,paddingUpAndDown,paddingLeftAndRight,paddingUpAndDown);
    }

    /**
     * Makes a layout fill its parent for landscape.
     */
    private void setLandScapeLayout(RelativeLayout layout) {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        docLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(docLayoutParams);
    }

    /**
     * Gives a layout the portrait video-area size, full width by maxHeight, with no margins.
     */
    private void setPortraitLayout(RelativeLayout layout) {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        docLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = maxHeight;
        docLayoutParams.setMargins(0,0,0,0);
        layout.setLayoutParams(docLayoutParams);
    }

    /**
     * Marks the whiteboard as PPT with this id before setPPTPageId reads them.
     */
    private void switchToPPT(long pptId, int pptPageId) {
        whiteBoardView.setIsPPT(true);
        whiteBoardView.setCurrentPPTId(pptId);
        setPPTPageId(pptId, pptPageId);
    }

    /**
     * For a PPT on disk, decodes page "<id>/<page>.jpeg", sets it as the whiteboard background and
     * re-lays out the doc. Otherwise it shows the default background and either progress, a retry
     * prompt for a failed file, or only a log line for an unknown id.
     */
    private void setPPTPageId(long pptId, int pptPageId) {
        whiteBoardView.setCurrentPageId(pptPageId);
        if (isPPTDownloaded(pptId)){
            tv_progress.setOnClickListener(null);
            //说明已下载,开始显示PPT。
            String colonValue = SpUtils.getInstance(appContext).get(pptId +"","");
            if (!TextUtils.isEmpty(colonValue)){
                String md5 = colonValue.split("_")[0];
                String pptPicPath = Zhiboxy.PPT_SAVE_DIR + pptId+"/"+pptPageId+".jpeg";
                // 先只读取图片的宽高，宽或高大于屏幕尺寸时计算缩放比例
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pptPicPath, opts);
                int srcWidth = opts.outWidth; // 原图的宽度
                int srcHeight = opts.outHeight; // 原图的高度
                float desiredScale;
                if (srcWidth*1.0f / srcHeight > 16.0f / 9){
                    // 根据屏幕的高度动态计算出比例
                    if (srcWidth <= screenHeight) { // 1.原图<=目标图，不缩放
                        desiredScale = 1f;
                    }
                    else { // 2.原图>目标图，缩放到目标图大小
                        desiredScale = screenHeight*1.0f/srcWidth;
                    }
                } else {
                    // 根据屏幕的宽度动态计算出比例
                    if (srcHeight <= screenWidth) { // 1.原图<=目标图，不缩放
                        desiredScale = 1f;
                    }
                    else { // 2.原图>目标图，缩放到目标图大小
                        desiredScale = screenWidth*1.0f/srcHeight;
                    }
                }

                // 按采样率解码图片
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = (int) (1 / desiredScale);
                Bitmap cacheBitmap = BitmapFactory.decodeFile(pptPicPath,opts);
                // The decoded, possibly subsampled size is stored, so the padding math uses the
                // bitmap actually shown.
                whiteBoardView.setCurrentPPTHeight(opts.outHeight);
                whiteBoardView.setCurrentPPTWidth(opts.outWidth);


                ApiUtils.setBackground(whiteBoardView, cacheBitmap);
                whiteBoardView.isCurrentPPTLoadOver = true;
                setPPT();
            }
        } else {
            AppLog.d("LiveDocDown","id = "+pptId+"，暂未下载，开始判定");
            whiteBoardView.isCurrentPPTLoadOver = false;
            whiteBoardView.setBackgroundResource(R.color.bac_whiteboard_default);
            if (pptFiles != null && pptFiles.get(pptId) != null){
                if (!pptFiles.get(pptId).isError()){
                    AppLog.d("LiveDocDown","id = "+pptId+"，展示loading");
                    loadingPPT(pptId);
                } else {
                    docLayout.setPadding(0,0,0,0);
                    if (LiveProtocol.isClassRoomRun(currentRoomState)){
                        dwnProgressLayout.setVisibility(View.VISIBLE);
                    }
                    tv_progress.setText("下载失败，点击重试\n错误码:"+pptFiles.get(pptId).getErrorCode());
                    dwnProgressbar.setVisibility(View.GONE);
                    tv_progress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryDwnFile(pptId);
                        }
                    });
                }
            } else {
                LocalLogUtils.saveLiveLogToSdCard(appContext,"error，can not find this pptId，id = "+pptId+", pptFiles = "+(pptFiles == null ? "null" : pptFiles.toString()));
            }
        }
    }

    /**
     * Resets the error and server index to the first doc server, then queues the existing entry
     * again; the id must already be in pptFiles.
     */
    private void retryDwnFile(long pptId) {
        tv_progress.setOnClickListener(null);
        if (whiteBoardView.isPPT() && whiteBoardView.getCurrentPPTId() == pptId){
            tv_progress.setText("正在下载 0%");
            AppLog.d("正在下载4","正在下载 0%");
            dwnProgressbar.setVisibility(View.VISIBLE);
        }
        pptFiles.get(pptId).setError(false);
        pptFiles.get(pptId).setCurrentUseServerIndex(0);
        addDown(pptFiles.get(pptId),true);
    }

    /**
     * 判断当前ppt是否已下载
     * @param pptId
     * @return
     */
    public boolean isPPTDownloaded(long pptId){
        try {
            String colonValue = SpUtils.getInstance(appContext).get(pptId +"","");
            if (!TextUtils.isEmpty(colonValue)){
                String md5 = colonValue.split("_")[0];
                int pageCounts = Integer.parseInt(colonValue.split("_")[1]);
                if (pageCounts > 0){
                    return checkPPTFileDownloaded(pptId, pageCounts);
                }else {
                    return false;
                }
            } else {
                //清除上次直播中残留的文件夹
                File file = new File(Zhiboxy.PPT_SAVE_DIR + pptFiles.get(pptId).getMd5() + "/");
                if (file.exists()){
                    FileUtils.deleteDirectory(file);
                }
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A single missing page deletes the whole folder so the next download starts clean.
     */
    private boolean checkPPTFileDownloaded(long pptId, int pageCounts) {
        try {
            File file = new File(Zhiboxy.PPT_SAVE_DIR + pptId+"/");
            if (!file.exists()){
                return false;
            }
            List<String> list = Arrays.asList(file.list());
            for (int i = 0; i < pageCounts;i++){
                if (!list.contains((i+1)+".jpeg")){
                    //证明页面下载不完整，要重新下了
                    FileUtils.deleteDirectory(file);
                    return false;
                }
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a whiteboard page on a white background with no padding, sized for the current
     * orientation.
     */
    private void switchToWB(int pptPageId) {
        whiteBoardView.setIsPPT(false);
        whiteBoardView.setCurrentPageId(pptPageId);
        whiteBoardView.setBackgroundResource(R.color.white_color);
        if (isLandScape){
            setLandScapeLayout(docLayout);
        } else {
            setPortraitLayout(docLayout);
        }
        docLayout.setPadding(0,0,0,0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        editMsgLayout.hideEmoticonLayout();
        UIUtils.hideSoftInput(appContext, editMsgLayout.et_message);
    }

    /**
     * 只显示视频
     */
    private void switchUIToOnlyShowVideo() {
        isUserWantVideoFullScreen = false;
        videoLayout.setVisibility(View.VISIBLE);
        enterVideoLayoutFullscreen();
        mainLayout.bringChildToFront(videoLayout);
        if (txCloudVideoViewLayout.getVisibility() == View.GONE){
            txCloudVideoViewLayout.setVisibility(View.VISIBLE);
        }//小窗口重新显示。
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        //跑马灯要在最上面
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        mainLayout.bringChildToFront(btn_fullScreen);

        if (!isLandScape){//竖屏
            btn_fullScreen.setVisibility(View.VISIBLE);
        } else {
            mainLayout.bringChildToFront(layout_fullscreen_control);//全屏模式下的控制栏带到前面
            btn_fullScreen.setVisibility(View.INVISIBLE);
        }
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(voteLayout);//投票
        if (loadingLayout != null){
            mainLayout.bringChildToFront(loadingLayout);
        }
        currentShowType = 3;
    }

    /**
     * 只显示白板
     */
    private void switchUIToOnlyShowDoc() {
        isUserWantVideoFullScreen = false;
        exitVideoLayoutFullscreen();
        mainLayout.bringChildToFront(docLayout);
        if (isLandScape){
            mainLayout.bringChildToFront(videoLayout);
            //横屏，且为只显示白板状态，那么要取消小窗口，避免两个窗口同时出现
            txCloudVideoViewLayout.setVisibility(View.GONE);
            mainLayout.bringChildToFront(layout_fullscreen_control);
        }
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        //跑马灯要在最上面
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(voteLayout);//投票
        if (loadingLayout != null){
            mainLayout.bringChildToFront(loadingLayout);
        }
        currentShowType = 2;
    }

    /**
     * 同时显示视频和白板
     *
     */
    private void switchUIToShowAll() {
        videoLayout.setVisibility(View.VISIBLE);
        if (isUserWantVideoFullScreen){
            //如果用户想要全屏模式，就按照用户的想法，进入全屏视频模式。
            enterVideoLayoutFullscreen();
        } else {
            //否则，不用进入视频全屏模式，还是显示白板
            exitVideoLayoutFullscreen();
        }
        mainLayout.bringChildToFront(docLayout);
        if (isLandScape){
            mainLayout.bringChildToFront(videoLayout);
            //横屏时去除小窗口
            txCloudVideoViewLayout.setVisibility(View.GONE);
            mainLayout.bringChildToFront(layout_fullscreen_control);
        }
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        //跑马灯要在最上面
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(voteLayout);//投票
        if (loadingLayout != null){
            mainLayout.bringChildToFront(loadingLayout);
        }
        currentShowType = 1;
    }


    @Override
    protected void onPause() {
        super.onPause();
        UIUtils.hideSoftInput(appContext, editMsgLayout);
    }

    /**
     * Counts members speaking with video or sharing a stream; updateVideoViewState shows both
     * areas when this is above zero.
     */
    private int getVideoLinkMicCount(){
        int videoLinkMicCount = 0;
        if(allMembers != null)
        {
            for (int i = 0; i < allMembers.size(); i++) {

                if (allMembers.get(i).getRole() == LiveProtocol.RoleType.PARTICIPANT_VIDEO) {
                        videoLinkMicCount++;
                }else if(allMembers.get(i).getRole() == LiveProtocol.RoleType.PARTICIPANT_SHARE_STREAM){
                        videoLinkMicCount++;
                    }
            }
        }
        return videoLinkMicCount;
    }
    /**
     * The fullscreen window flags are re-applied in landscape when returning to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isLandScape)
        {
            enterAllUIFullScreen();
        }
    }

    /**
     * Stops local preview and audio, leaves the TRTC room only when exit is true, and removes
     * every tile from the last one back so indexes stay valid. The list is set to null, so the
     * next someOneConnect starts a new one.
     */
    private void exitRoom(boolean exit) {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
            if (exit) {
                mTRTCCloud.exitRoom();
                isJoiningAVRoom = false;
                isJoinInAVRoomSuccess = false;
            }
        }
        if (txCloudVideoViewList != null) {
            for (int i = txCloudVideoViewList.size() - 1; i >= 0; i--) {
                layout_smallVideo.removeViewAt(i);
            }
            txCloudVideoViewList.clear();
            txCloudVideoViewList = null;
        }
    }

    /**
     * Clears the static gift list, leaves the room, unregisters the listener and releases the
     * shared TRTC instance, in that order.
     */
    @Override
    protected void onDestroy() {
        AppLog.d("Zhiboxy-onDestroy",""+System.currentTimeMillis());
        super.onDestroy();

        if (GiftUtil.giftListData != null) {
            GiftUtil.giftListData = null;
        }
		if (mTRTCCloud != null) {
			exitRoom(true);
			mTRTCCloud.setListener(null);  // 解注册
		}
		mTRTCCloud = null;
		TRTCCloud.destroySharedInstance();
    }
    /**
     * After a permission grant the matching role goes to the server and the mode dialog closes; a
     * denial opens the settings prompt naming the missing permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限已授予则切换角色，否则提示去设置中开启
        switch (requestCode) {
            case 100001:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT_VIDEO);
					if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
						selectResponseModeDialog.dismiss();
					}
				} else {
					showPermissionDialog(true,true);
				}
                break;
			case 100002:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 录音权限
					Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT);
					if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
						selectResponseModeDialog.dismiss();
					}
				} else {
					showPermissionDialog(false,true);
				}
				break;
            case 100003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 拍照权限
                	Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT_VIDEO);
    				if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
    					selectResponseModeDialog.dismiss();
    				}
                } else {
                	showPermissionDialog(true,false);
                }
                break;
			case 100004:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.APPLY_MIC);
					if (selectResponseModeDialog != null && selectResponseModeDialog.isShowing()) {
						selectResponseModeDialog.dismiss();
					}
				} else {
					showPermissionDialog(true,true);
				}
				break;
			
            default:
                break;
        }
    }

	/**
	 * Builds a blocking dialog: no cancel button, back key swallowed, no outside dismiss. Its only
	 * button opens this app's settings page and closes the dialog.
	 */
	private void showPermissionDialog(boolean camera,boolean recordAudio) {
		checkPermissionDialog = new DialogUtils(LiveDetailActivity.this, R.style.dialog_user);

		checkPermissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					return true; // 拦截返回键的事件处理
				}
				return false;
			}
		});

		checkPermissionDialog.setDialog_ok("去设置");
		checkPermissionDialog.hideCancel();
		checkPermissionDialog.setDialog_title("请允许权限");
		checkPermissionDialog.setDialog_text("为了您正常使用发言功能,需要以下权限\n" + (recordAudio ? "\n录音权限" : "") + (camera ? "\n拍照权限" : ""));
		checkPermissionDialog.setCanceledOnTouchOutside(false);
		checkPermissionDialog.setOnOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到应用设置界面
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", "com.veldelin.cus.qiyijy", null);
				intent.setData(uri);
				startActivity(intent);
				checkPermissionDialog.dismiss();
			}
		});
		checkPermissionDialog.show();

	}

    /**
     * Request 3001 with result 4000 is a finished recharge: the balance is reloaded with a loading
     * dialog, and 80006 dismisses it. Other results go to the share library.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001 && resultCode == 4000) {
            ToastUtils.makeToast(appContext, "充值成功！", Toast.LENGTH_SHORT);
            DialogUtils.loading(LiveDetailActivity.this);
            GiftUtil.getInstance().requesBalance(appContext, liveDetailHandler, true);
            return;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gifts are enabled only when a teacher is present and allows rewards; both portrait and
     * landscape buttons follow.
     */
    private void updateSendGiftUI() {
        if (isTeacherInRoom && canReward) {
            btn_sendGift.ableSendGift();
            btn_sendGift.setTintEnable(true);
            btn_fullScreen_gift.setImageResource(R.mipmap.img_fullscreen_live_gift);
            btn_fullScreen_gift.setEnabled(true);
        } else {
            btn_sendGift.disableSendGift();
            btn_sendGift.setTintEnable(false);
            btn_fullScreen_gift.setImageResource(R.mipmap.img_fullscreen_live_gift_disable);
            btn_fullScreen_gift.setEnabled(false);
        }
    }

    /**
     * Sends only when num × price is within the balance, e.g. 3 × "2.5" = 7.5. An empty price
     * counts as 0. Otherwise it opens recharge, leaving landscape first.
     */
    private void sendGifts(Gift gift) {
        double priceTotal = gift.num * (TextUtils.isEmpty(gift.price) ? 0 : Double.parseDouble(gift.price));
        if (priceTotal > GiftUtil.getInstance().balance) {
            ToastUtils.makeErrorToast(appContext, "余额不足", Toast.LENGTH_SHORT);
            if (isLandScape) {
                setPortrait();
                recharge();
            } else {
                recharge();
            }
        } else {
            GiftUtil.getInstance().sendGifts(appContext, liveDetailHandler, gift, roomId, currentTeacherId);
        }
        AppLog.d("gifts", "----");
    }

    private void recharge() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("payGoodsType", 4);
        startActivityForResult(intent, 3001);
    }

    /**
     * Shows the cached balance in both gift panels.
     */
    private void updateBalance() {
        giftLayout.balance.setText(GiftUtil.getInstance().balance + "");
        giftFullScreenLayout.fullScreen_balance.setText(GiftUtil.getInstance().balance + "");
    }

    private void bringGiftLayoutToFront() {
        mainLayout.bringChildToFront(giftFullScreenLayout);
        mainLayout.bringChildToFront(giftLayout);
    }

    /**
     * Takes the oldest queued gift, so banners show in arrival order.
     */
    private void showGift() {
        Message giftMsg = giftMessages.get(0);
        giftMessages.remove(0);
        initGiftAnimData(giftMsg);
    }

    /**
     * Fills a banner with the sender and gift, tags the sender view with the show time that
     * calculateRemoveView reads, loads the gif from the local cache named by the URL's MD5 or from
     * the URL, and adds it to the container for the current orientation.
     */
    private void initGiftAnimData(Message giftMsg) {
        View giftView = addGiftView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        giftView.setLayoutParams(layoutParams);
        TextView giftsSender = (TextView) giftView.findViewById(R.id.giftsSender);
        TextView gifts = (TextView) giftView.findViewById(R.id.gifts);
        ImageView giftImg = (ImageView) giftView.findViewById(R.id.giftImg);
        giftsSender.setText(giftMsg.getScreenName());
        gifts.setText(giftMsg.getGift().num + "个" + giftMsg.getGift().title);
        giftsSender.setTag(Long.valueOf(System.currentTimeMillis()));

        // 优先使用本地缓存的gif
        String giftpath = GiftUtil.path + MD5Util.getMD5(giftMsg.getGift().gifUrl) + ".gif";
        if (FileUtils.fileIsExists(giftpath)) {
            // With no fade the gif appears at once. If loading fails,
            // live_gift_lost is shown.
            Glide.with(this).asGif().load("file://" + giftpath).transition(
                    new DrawableTransitionOptions().crossFade(0)).error(R.drawable.live_gift_lost)
                    .into(giftImg);
        } else {
            Glide.with(this).asGif().load(giftMsg.getGift().gifUrl).transition(
                    new DrawableTransitionOptions().crossFade(0)).error(R.drawable.live_gift_lost).into(
                    giftImg);
        }

        if (isLandScape) {
            fullScreenGiftcontent.addView(giftView);
            fullScreenGiftcontent.invalidate();
            AppLog.d("showView横屏----", "initGiftAnimData(View giftView, Message giftMsg)" + giftMsg.getGift().title);
        } else {
            llgiftcontent.addView(giftView);
            llgiftcontent.invalidate();
            AppLog.d("showView竖屏----", "initGiftAnimData(View giftView, Message giftMsg)" + giftMsg.getGift().title);
        }
        giftView.startAnimation(inAnim);
    }

    /**
     * Plays the shared out-animation on the banner at index. When it ends, the child at that index
     * is removed and the next queued gift is shown, so queued gifts advance only as banners leave.
     */
    private void removeGiftView(final int index, final boolean landscape) {
        View removeView = null;
        if (landscape) {
            removeView = fullScreenGiftcontent.getChildAt(index);
        } else {
            removeView = llgiftcontent.getChildAt(index);
        }

        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (landscape) {
                    fullScreenGiftcontent.removeViewAt(index);
                    AppLog.d("showView横屏----", "onAnimationEnd(Animation animation)");
                } else {
                    llgiftcontent.removeViewAt(index);
                    AppLog.d("showView竖屏----", "onAnimationEnd(Animation animation)");
                }

                // 继续展示下一条礼物消息
                if (giftMessages.size() > 0) {
                    Message giftMsg = giftMessages.get(0);
                    giftMessages.remove(0);
                    initGiftAnimData(giftMsg);
                }
            }
        });
        final View finalRemoveView = removeView;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (finalRemoveView != null)
                    finalRemoveView.startAnimation(outAnim);
            }
        });
    }

    /**
     * Sizes the video to maxHeight in portrait or full screen in landscape, re-lays out the strip
     * and tiles, and sets isVideoFullScreen, which the rotation methods read.
     */
    private void enterVideoLayoutFullscreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txCloudVideoViewLayout
                .getLayoutParams();
        layoutParams.height = !isLandScape ? maxHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        txCloudVideoViewLayout.setLayoutParams(layoutParams);
        setSmallVideoLayout();
        resetSmallVideoLayout();
        isVideoFullScreen = true;
    }

    /**
     * In landscape the strip becomes a vertical column along the right edge; in portrait a
     * horizontal row below the video.
     */
    private void setSmallVideoLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_scrollView.getLayoutParams();
        layoutParams.height = isLandScape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = isLandScape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layout_smallVideo.getLayoutParams();
        layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (isLandScape) {
            layout_smallVideo.setOrientation(LinearLayout.VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.videoLayout);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layout_smallVideo.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams1.setMargins(0, 0, 0, 0);
            layoutParams.setMargins(0, maxHeight, 0, 0);
        }
        layout_scrollView.setLayoutParams(layoutParams);
        layout_smallVideo.setLayoutParams(layoutParams1);
    }

    /**
     * Applies the same sizes as enterVideoLayoutFullscreen; only isVideoFullScreen differs.
     */
    private void exitVideoLayoutFullscreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txCloudVideoViewLayout
                .getLayoutParams();
        layoutParams.height = !isLandScape ? maxHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        txCloudVideoViewLayout.setLayoutParams(layoutParams);
        setSmallVideoLayout();
        resetSmallVideoLayout();
        isVideoFullScreen = false;
    }

    /**
     * Sets every tile to smallVideoViewHeight square after a layout change.
     */
    private void resetSmallVideoLayout() {
        if (txCloudVideoViewList == null) {
            return;
        }
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
            CustomTxCloudVideoView videoView = txCloudVideoViewList.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height = smallVideoViewHeight;
            layoutParams.width = smallVideoViewHeight;
            videoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Chooses the layout by priority: any screen share gives video only; host camera or media
     * gives video only at camera position 1 and both otherwise; with neither, video speakers give
     * both and no speakers give doc only.
     */
    private void updateVideoViewState() {
        if (isHostsScreenShareOpen || isStudentShareScreen) {
            switchUIToOnlyShowVideo();
        } else if (isHostsCameraOpen || isHostsShareMedia) {
            if (currentCameraPosition == 1) {
                switchUIToOnlyShowVideo();
            } else {
                switchUIToShowAll();
            }
        } else {
            if (getVideoLinkMicCount() > 0)//视频有人上麦，就全部显示
            {
                switchUIToShowAll();
            } else {
                switchUIToOnlyShowDoc();
            }
        }
    }

    /**
     * Sets the end-speaking labels, hides the gift panel, shows camera switching only for video,
     * resets the speaking timer and sets the hand buttons to speaking.
     */
    private void linkMicSuccess(boolean isVideo) {
        btn_endLinkMic.setImageResource(R.mipmap.img_live_endspeak);
        tv_endLinkMic.setText(getResources().getString(R.string.endLinkMic));
        img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_endspeaking);
        tv_fullscreen_end_speaking.setText(getResources().getString(R.string.endLinkMic));
        giftLayout.setVisibility(View.GONE);
        ll_switchCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        layout_fullscreen_switch_camera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        linkMicTime = 0;
        btn_raiseHands.speaking(isVideo);
        btn_fullScreen_hand_up.speaking(isVideo);
    }

    /**
     * Hides the gift panel and anchors the chat list back above the editor.
     */
    private void endLinkMic() {
        giftLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RelativeLayout.LayoutParams) noDataLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams) recyclerView_chat.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.editMsgLayout);
        }
    }

    /**
     * Adds a member, replacing any entry with the same id so each id appears once, at the end.
     */
    private void addSpecialMember(LiveMember firstMember) {
        if (allMembers == null) {
            allMembers = new ArrayList<LiveMember>();
        } else {
            int isExist = isMemberExist(firstMember.getId());
            if (isExist >= 0) {
                allMembers.remove(isExist);
            }
        }
        allMembers.add(firstMember);
    }

    /**
     * Returns the index of the member with this id, or -1 when absent or the list is null.
     */
    private int isMemberExist(int userId) {
        if (allMembers != null) {
            for (int i = 0; i < allMembers.size(); i++) {
                LiveMember liveMember = allMembers.get(i);
                if (liveMember.getId() == userId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The role must match as well as the id, so a former teacher entry with another role gives
     * false.
     */
    private boolean isTeacher(int userId) {
        if (allMembers != null)
            for (int i = 0; i < allMembers.size(); i++) {
                if (allMembers.get(i).getId() == userId && LiveProtocol.isTeacher(allMembers.get(i).getRole())) {
                    return true;
                }
            }
        return false;
    }

	private boolean isAssistant(int userId) {
		if (allMembers != null)
			for (int i = 0; i < allMembers.size(); i++) {
				if (allMembers.get(i).getId() == userId && LiveProtocol.isAssistant(allMembers.get(i).getRole())) {
					return true;
				}
			}
		return false;
	}

	private boolean isBackAdmin(int userId) {
		if (allMembers != null)
			for (int i = 0; i < allMembers.size(); i++) {
				if (allMembers.get(i).getId() == userId && LiveProtocol.isBackAdmin(allMembers.get(i).getRole())) {
					return true;
				}
			}
		return false;
	}

	/**
	 * True only for members speaking with video or sharing a stream.
	 */
	private boolean isVideoLinkMic(int userid) {
		if (allMembers != null)
			for (int j = 0; j < allMembers.size(); j++) {
				if (userid == allMembers.get(j).getId()) {
					if ((allMembers.get(j).getRole() == LiveProtocol.RoleType.PARTICIPANT_VIDEO ||
							allMembers.get(j).getRole() == LiveProtocol.RoleType.PARTICIPANT_SHARE_STREAM)) {
						return true;
					}
				}
			}
		return  false;
	}

	/**
	 * True for members speaking by audio or video or sharing a stream.
	 */
	private boolean isLinkMic(int userid) {
		if (allMembers != null)
			for (int j = 0; j < allMembers.size(); j++) {
				if ( userid == allMembers.get(j).getId()) {
					if ((allMembers.get(j).getRole() == LiveProtocol.RoleType.PARTICIPANT ||
							allMembers.get(j).getRole() == LiveProtocol.RoleType.PARTICIPANT_VIDEO ||
							allMembers.get(j).getRole() == LiveProtocol.RoleType.PARTICIPANT_SHARE_STREAM)) {
						return true;
					}
				}
			}
		return  false;
	}

    /**
     * Removes the user's tile, resets their role and frees the float window if they were in it.
     */
    private void someOneLinkMicOver(int userId) {
        removeVideoView("" + userId);
        resetRoleType(userId);
        if (TextUtils.equals("" + userId, floatViewUserId)) {
            releaseFloatView(false);
        }
    }

    /**
     * Sets this member's role back to 1, then recomputes the student screen-share flag from the
     * remaining members.
     */
    private void resetRoleType(int userId) {
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getId() == userId) {
				allMembers.get(i).setRole(1);
            }
        }
        for (int j = 0; j < allMembers.size(); j++) {
			isStudentShareScreen = false;
            if (allMembers.get(j).getRole() == LiveProtocol.RoleType.PARTICIPANT_SHARE_STREAM) {
                isStudentShareScreen = true;
                break;
            }
        }
    }

    /**
     * Removes the first member with this id.
     */
    private void removeUser(int userId) {
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getId() == userId) {
                allMembers.remove(i);
                break;
            }
        }
    }


    /**
     * Reuses a pooled banner when one exists; otherwise inflates one with margins and attaches the
     * listener that returns it to the pool when it is detached.
     */
    private View addGiftView() {
        View giftAnimView;
        if (giftView.size() > 0) {
            giftAnimView = giftView.get(0);
            giftView.remove(giftAnimView);
        } else {
            giftAnimView = LayoutInflater.from(this).inflate(R.layout.item_gift_anim, null);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp30);
            giftAnimView.setLayoutParams(params);
            giftAnimView.addOnAttachStateChangeListener(attachStateChangeListener);
        }
        return giftAnimView;
    }

    /**
     * Replaces any running gift timer. It starts at once and repeats every SHOW_GIFT_RATE ms; the
     * task switches to the UI thread because Timer runs on its own thread.
     */
    private void clearGiftAnimationTimer() {
        destroyGiftAnimationTimer();
        clearGiftAnimationTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int animGiftMsgCount = llgiftcontent.getChildCount();
                        calculateRemoveView(animGiftMsgCount, false);
                        int animGiftMsgCount2 = fullScreenGiftcontent.getChildCount();
                        calculateRemoveView(animGiftMsgCount2, true);
                    }
                });
            }
        };
        clearGiftAnimationTimer = new Timer();
        clearGiftAnimationTimer.schedule(clearGiftAnimationTimerTask, 0, SHOW_GIFT_RATE);
    }

    /**
     * Replaces any running heartbeat; the first beat is sent at once, then every 45 s.
     */
    private void sendHeartbeat() {
        destroyHeartbeatTimer();
        heartbeatTimerTask = new TimerTask() {

            @Override
            public void run() {
                liveDetailHandler.sendEmptyMessage(800011);
            }
        };
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(heartbeatTimerTask, 0, 45000);
    }

    /**
     * Removes at most one banner per call: the first shown at least SHOW_GIFT_RATE ms ago. Banners
     * shown at 0 and 1000 ms leave at ticks 1500 and 3000.
     */
    private void calculateRemoveView(int animGiftMsgCount, boolean fullScreen) {
        for (int j = 0; j < animGiftMsgCount; j++) {
            LinearLayout giftAnimContainer = fullScreen ? fullScreenGiftcontent : llgiftcontent;
            TextView tv = giftAnimContainer.getChildAt(j).findViewById(R.id.giftsSender);
            Object endTime = tv.getTag();
            if (System.currentTimeMillis() - (Long) endTime >= SHOW_GIFT_RATE) {
                removeGiftView(j, fullScreen);
                break;
            }
        }
    }

    private void destroyHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (heartbeatTimerTask != null) {
            heartbeatTimerTask.cancel();
        }
    }

    // 销毁定时器
    private void destroyGiftAnimationTimer() {
        if (clearGiftAnimationTimerTask != null) {
            clearGiftAnimationTimerTask.cancel();
        }
        if (clearGiftAnimationTimer != null) {
            clearGiftAnimationTimer.cancel();
        }
    }

    /**
     * 计算edittext高度，使其始终处于软键盘之上
     */
    private void setEditTextHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et_fullscreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    View rootView = findViewById(R.id.base);
                    int screenHeight = rootView.getMeasuredHeight();
                    int bottomHeight = screenHeight - r.bottom;

                    if (bottomHeight == editTextHeight) return;   // 高度不变也不处理

                    editTextHeight = bottomHeight;
                    if (bottomHeight > 0) {
                        layout_input.setVisibility(View.VISIBLE);
                        tv_fullscreen_hint.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_input.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, bottomHeight);
                        layout_input.setLayoutParams(layoutParams);
                    } else {
                        tv_fullscreen_hint.setVisibility(View.VISIBLE);
                        layout_input.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_input.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        layout_input.setLayoutParams(layoutParams);
                    }

                }
            });
        }
    }

    /**
     * While loading, every click except the error back button is ignored.
     */
    @Override
    public void onClick(View v) {
        if (loadingLayout.getVisibility() == View.VISIBLE && v.getId() != R.id.btn_back_error) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_fullscreen_send:
                // 全屏发送按钮
                if (!TextUtils.isEmpty(et_fullscreen.getText().toString().trim())) {
                    if (sendMessage(et_fullscreen, et_fullscreen.getText().toString().trim())) {
                        UIUtils.hideSoftInput(appContext, et_fullscreen);
                    }
                } else {
                    ToastUtils.makeToast(appContext, "消息不能为空", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.btn_fullscreen_back:
                // 全屏退出
                setPortrait();
                break;
            case R.id.btn_fullScreen:
                if (isLandScape) {
                    setPortrait();
                } else {
                    setLandScape();
                }
                break;
            case R.id.btn_fullScreen_gift:
                // 全屏礼物按钮
                showOrHideFullScreenGift();
                break;
            case R.id.report:
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {

                    moreOptionPopupWindow.dismiss();
                }
                report();
                break;
            // The link replaces the part of the share URL up to "com/" with the course domain when
            // one is set, and the course id is appended.
            case R.id.share:
                // 分享功能
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {
                    moreOptionPopupWindow.dismiss();
                }

                String domain = courseDomain;
                String url = !TextUtils.isEmpty(domain)
                        ? domain + UrlHelper.liveCourseDetailShareUrl.substring(UrlHelper.liveCourseDetailShareUrl.indexOf("com/") + 4, UrlHelper.liveCourseDetailShareUrl.length())
                        : UrlHelper.liveCourseDetailShareUrl;
                ShareUtils.openShareBoard(this, "" + courseDescription, "" + courseTitle,
                        url + courseId, "" + coursePhoto);
                break;
            case R.id.btn_more:
                showPopUpWindow();
                break;
            case R.id.btn_sendFlower:
                if (currentTextState == 1 && currentSelfForbiddenInputState == 0) {
                    editMsgLayout.getOnSendMessageListener().onSendMessage(editMsgLayout.getEt_message(),
                            appContext.getString(R.string.msg_flower));
                } else {
                    ToastUtils.makeToast(appContext, "老师已禁止文字讨论", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.img_float_close:
                releaseFloatView(false);
                break;
            case R.id.autoAgreeLink:
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {
                    moreOptionPopupWindow.dismiss();
                }

                if (autoAgreeLinkSettingDialog == null) {
                    autoAgreeLinkSettingDialog = new AutoAgreeLinkSettingDialog(LiveDetailActivity.this);
                }
                autoAgreeLinkSettingDialog.show();

                break;
            // Folding stops rendering strip tiles and moves the button to the edge; unfolding
            // moves it left by the strip width.
            case R.id.img_fullscreen_fold:
                if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                    releaseSmallVideoList();
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_left);
                    layout_smallVideo.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) img_fullscreen_fold.getLayoutParams();
                    layoutParams2.setMargins(0, 0, 0, 0);
                    img_fullscreen_fold.setLayoutParams(layoutParams2);

                } else {
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_right);
                    layout_smallVideo.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) img_fullscreen_fold.getLayoutParams();
                    layoutParams2.setMargins(0, 0, smallVideoViewHeight, 0);
                    img_fullscreen_fold.setLayoutParams(layoutParams2);
                }
                break;
            // Folding also moves the chat up to the video's bottom; unfolding moves both below the
            // strip.
            case R.id.img_fold:
                if (layout_smallVideo.getVisibility() == View.VISIBLE) {
                    releaseSmallVideoList();
                    img_fold.setImageResource(R.mipmap.img_live_fold_down);
                    layout_smallVideo.setVisibility(View.GONE);

                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) img_fold.getLayoutParams();
                    layoutParams1.setMargins(0, maxHeight, 0, 0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
                    layoutParams.setMargins(0, maxHeight, 0, 0);
                    img_fold.setLayoutParams(layoutParams1);
                } else {
                    img_fold.setImageResource(R.mipmap.img_live_fold_up);
                    layout_smallVideo.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) img_fold.getLayoutParams();
                    layoutParams1.setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
                    layoutParams.setMargins(0, maxHeight + smallVideoViewHeight, 0, 0);
                    img_fold.setLayoutParams(layoutParams1);
                }
                break;

            // Switches camera for a video speaker; for other roles it runs endLinkMic. Both
            // control panels close either way.
            case R.id.ll_switchCamera:
                if (myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT_VIDEO) {
                    mTRTCCloud.switchCamera();
                } else {
                    endLinkMic();
                }
                linkMic_ctrlLayout.setVisibility(View.GONE);
                layout_fullscreen_choose.setVisibility(View.GONE);
                break;

            case R.id.btn_raiseHands:
            case R.id.btn_fullScreen_hand_up:
                LocalLogUtils.saveLiveLogToSdCard(appContext, "live_test,HandsUpTintImageButton_state=3");
                // The portrait button's state drives both buttons: 1 raises a hand and opens the
                // mode dialog, 2 toggles the cancel-hand-up panel, 3 explains why hands are
                // disabled, 4 toggles the speaking controls.
                switch (btn_raiseHands.getState()) {
                    case 1:
                        // 举手
                        btn_raiseHands.handsUp();
                        btn_fullScreen_hand_up.handUp();
                        liveDetailHandler.showSelectResponseDialog(true);
                        break;
                    case 2:
                        if (isLandScape) {
                            // 取消举手
                            if (layout_fullscreen_choose.getVisibility() == View.VISIBLE) {
                                layout_fullscreen_choose.setVisibility(View.GONE);
                            } else {
                                img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_cancel_handup);
                                tv_fullscreen_end_speaking.setText("取消举手");
                                layout_fullscreen_switch_camera.setVisibility(View.GONE);
                                layout_fullscreen_choose.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        if (linkMic_ctrlLayout.getVisibility() == View.VISIBLE) {
                            linkMic_ctrlLayout.setVisibility(View.GONE);
                        } else {
                            btn_endLinkMic.setImageResource(R.mipmap.img_live_cancel_handup);
                            tv_endLinkMic.setText("取消举手");
                            ll_switchCamera.setVisibility(View.GONE);
                            linkMic_ctrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
                            if (currentMicState != 1) {
                                ToastUtils.makeToast(appContext, "老师已禁止举手发言", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.makeToast(appContext, "课堂还未开始，不能发言", Toast.LENGTH_SHORT);
                        }
                        break;
                    case 4:
                        if (isLandScape) {
                            if (layout_fullscreen_choose.getVisibility() == View.VISIBLE) {
                                layout_fullscreen_choose.setVisibility(View.GONE);
                            } else {
                                layout_fullscreen_choose.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        if (linkMic_ctrlLayout.getVisibility() == View.VISIBLE) {
                            linkMic_ctrlLayout.setVisibility(View.GONE);
                        } else {
                            linkMic_ctrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;

            case R.id.layout_input_shadow:
                if (currentTextState == 1 && currentSelfForbiddenInputState == 0) {
                    showOrHideEditLayout(true);
                } else {
                    tv_input_shadow.setText("老师已禁止文字讨论");
                    img_input_shadow.setImageResource(R.mipmap.img_live_talk_disable);
                }
                break;

            case R.id.tv_fullscreen_hint:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // 21以下单独处理
                    if (layout_input.getVisibility() == View.GONE) {
                        layout_input.setVisibility(View.VISIBLE);
                        tv_fullscreen_hint.setVisibility(View.GONE);
                    }
                }
                showSoftInput();
                break;

            // Cancels a raised hand, drops any speaking role locally and then tells the server the
            // user is audience.
            case R.id.layout_endLinkMic:
                if (btn_raiseHands.getState() == 2) {
                    btn_endLinkMic.setImageResource(R.mipmap.img_live_endspeak);
                    tv_endLinkMic.setText("结束发言");
                    btn_switchCamera.setVisibility(View.VISIBLE);
                    btn_raiseHands.cancelHandsUp();
                    linkMic_ctrlLayout.setVisibility(View.GONE);
                    ToastUtils.makeToast(appContext, "已取消举手", Toast.LENGTH_SHORT);
                }
                if (myCurrentRoleType != LiveProtocol.RoleType.AUDIENCE) {
                    onSelfRoleChangeToAudience();
                    myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
                }
                Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.AUDIENCE);
                break;

            case R.id.layout_fullscreen_end_speaking:
                if (btn_raiseHands.getState() == 2) {
                    img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_endspeaking);
                    tv_fullscreen_end_speaking.setText("结束发言");
                    layout_fullscreen_switch_mode.setVisibility(View.VISIBLE);
                    btn_fullScreen_hand_up.cancelHandup();
                    btn_raiseHands.cancelHandsUp();
                    layout_fullscreen_choose.setVisibility(View.GONE);
                    ToastUtils.makeToast(appContext, "已取消举手", Toast.LENGTH_SHORT);
                }
                if (myCurrentRoleType != LiveProtocol.RoleType.AUDIENCE) {
                    onSelfRoleChangeToAudience();
                    myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
                }
                Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.AUDIENCE);
                break;
            case R.id.layout_fullscreen_switch_camera:
                if (myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT_VIDEO) {
                    mTRTCCloud.switchCamera();
                } else {
                    endLinkMic();
                }
                linkMic_ctrlLayout.setVisibility(View.GONE);
                layout_fullscreen_choose.setVisibility(View.GONE);
                break;
            // Audio speaker going to video needs the camera permission, else requests code 100003.
            // While waiting to be invited the choice only flips studentRole. A video speaker goes
            // back to audio.
            case R.id.layout_switchVideoAndAudio:
            case R.id.layout_fullscreen_switch_mode:
                switch (myCurrentRoleType) {
                    case LiveProtocol.RoleType.PARTICIPANT:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100003);
                        } else {
                            switchAudio();
                            studentRole = LiveProtocol.RoleType.PARTICIPANT_VIDEO;
                            Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT_VIDEO);
                        }
                        break;
                    case LiveProtocol.RoleType.APPLY_MIC:
                        if (studentRole == LiveProtocol.RoleType.PARTICIPANT) {
                            studentRole = LiveProtocol.RoleType.PARTICIPANT_VIDEO;
                            switchVideo();
                        } else {
                            studentRole = LiveProtocol.RoleType.PARTICIPANT;
                            switchAudio();
                        }
                        break;
                    case LiveProtocol.RoleType.PARTICIPANT_VIDEO:
                        switchVideo();
                        studentRole = LiveProtocol.RoleType.PARTICIPANT;
                        Zhiboxy.getInstance(appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT);
                        break;
                    default:
                        endLinkMic();
                        break;
                }
                linkMic_ctrlLayout.setVisibility(View.GONE);
                layout_fullscreen_choose.setVisibility(View.GONE);
                break;
            case R.id.btn_sendGift:
                if (isTeacherInRoom && canReward) {
                    boolean show;
                    if (giftLayout.getVisibility() != View.GONE) {
                        show = false;
                    } else {
                        show = true;
                    }
                    showOrHideGift(show);
                }
                break;

            // Taps on the doc toggle the cover or control bar.
            case R.id.docLayout:
                // 点击空白处
                showOrHideCover();
                break;
            // With messages present, taps toggle the landscape chat; without, they toggle the
            // controls.
            case R.id.fullScreenMessageLayout:
                // 若有消息，切换消息列表隐藏显示；若无消息，切换操作浮层的隐藏显示
                if (fullScreenLiveMessageAdapter != null && fullScreenLiveMessageAdapter.getItemCount() > 0) {
                    showOrHideRecyclerView_chat_fullScreen();
                } else {
                    showOrHideCover();
                }
                break;
            case R.id.noDataLayout:
                // 默认聊天记录 点击空白处
                showOrHideEditLayout(false);
                showOrHideGift(false);
                break;
            case R.id.btn_back:
            case R.id.btn_back_error:
                onBackPressed(false);
                break;
        }
    }

    /**
     * The handler keeps the activity both through a WeakReference and in a direct field.
     *
     * The no-argument Handler constructor binds to the looper of the thread that creates it. The
     * helpers touch the activity's views, so it must be created on the UI thread.
     *
     * Every message is handled on this handler's thread and dispatched on msg.what. Messages are
     * dropped while context is null. Any exception thrown inside a case is caught below, so that
     * case stops partway and its remaining steps are skipped.
     */
    private static class LiveDetailHandler extends Handler{
        private WeakReference<LiveDetailActivity> mOuter;
        private LiveDetailActivity context;

        LiveDetailHandler(LiveDetailActivity liveDetailActivity) {
            this.mOuter = new WeakReference<>(liveDetailActivity);
            context = mOuter.get();
        }

		@Override
		public void handleMessage(android.os.Message msg) {
			if(context == null){
				return;
			}
			try {
				switch (msg.what) {
				case -1999: // 直播服务升级中
					context.tipsLoadingError("直播服务升级中…\n\n可在PC云桥课堂客户端继续使用\n带来不便，请谅解");
					break;
				case -1998: // 服务已过期
					context.tipsLoadingError("直播服务已过期\n重新激活请联系服务提供商");
					break;
				case -66601: // 进入房间失败
					context.tipsLoadingError("网络异常，进入房间失败，请退出重试\n错误码（" + msg.arg1 + ")");
					break;
				// Server disconnect: stops heartbeats, drops the join timeout, asks for history
				// and files again, and rejoins after 100 ms.
				case -1: // 服务器断开连接，稍后重连
					context.destroyHeartbeatTimer();
					removeMessages(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT);
					context.needQueryHistoryAndFile = true;
					sendEmptyMessageDelayed(LiveProtocol.Custom.REJOIN_ROOM, 100L);
					AppLog.d("REJOIN_ROOM", "服务器断开连接，100ms后重连");
					break;
				// A count below 1 is an error; otherwise the 30 s join timeout starts and is
				// removed when JOIN_ROOM or an error arrives.
				case LiveProtocol.Teaching.SERVER_LIST: // 获取服务器列表结果
					if (msg.arg1 < 1) {
						context.tipsLoadingError("网络异常，获取服务器列表失败，请退出重试\n错误码:" + msg.arg1);
						break;
					}
					context.tv_connectState.setText("正在登录教室服务器…");
					sendEmptyMessageDelayed(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT, 30000L);
					break;
				case LiveProtocol.Custom.MIC_STATE_CHANGE: // 麦状态

					context.currentMicState = msg.arg1;
					updateMicStateUI();
					break;
	            // Input is allowed only when room text state is 1 and the user's gag state is 0;
	            // otherwise the editor closes unless the gift panel shows, and the placeholders
	            // are disabled.
	            case LiveProtocol.Teaching.DEAL_WITH_GAG: // 自己的文字状态

					context.currentSelfForbiddenInputState = msg.arg1;
					if ( context.currentTextState == 1 && context.currentSelfForbiddenInputState == 0 ) {
						context.tv_input_shadow.setText("立即参与讨论");
						context.tv_fullscreen_hint.setText("立即参与讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk);
						context.layout_input_shadow.setEnabled(true);
						context.tv_fullscreen_hint.setEnabled(true);
						context.editMsgLayout.cancelKeepSilence();
					}else {
						if(context.giftLayout.getVisibility() == View.GONE){
			        		context.showOrHideEditLayout(false);
			        	}
						
						context.tv_input_shadow.setText("老师已禁止文字讨论");
						context.tv_fullscreen_hint.setText("老师已禁止文字讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk_disable);
						context.layout_input_shadow.setEnabled(false);
						context.tv_fullscreen_hint.setEnabled(false);
					}
					break;
				case LiveProtocol.Custom.TEXT_STATE_CHANGE://文本状态
					context.currentTextState = msg.arg1;
					
					if ( context.currentTextState == 1 && context.currentSelfForbiddenInputState == 0 ) {
						context.tv_input_shadow.setText("立即参与讨论");
						context.tv_fullscreen_hint.setText("立即参与讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk);
						context.layout_input_shadow.setEnabled(true);
						context.tv_fullscreen_hint.setEnabled(true);
						context.editMsgLayout.cancelKeepSilence();
					}else {
						if(context.giftLayout.getVisibility() == View.GONE){
			        		context.showOrHideEditLayout(false);
			        	}
						
						context.tv_input_shadow.setText("老师已禁止文字讨论");
						context.tv_fullscreen_hint.setText("老师已禁止文字讨论");
						context.img_input_shadow
						.setImageResource(R.mipmap.img_live_talk_disable);
						context.layout_input_shadow.setEnabled(false);
						context.tv_fullscreen_hint.setEnabled(false);
					}
					
					break;
				// The first message builds both lists, which also schedules their refresh; later
				// ones only refresh.
				case LiveProtocol.Chat.ROOM_TXT: // 接收文本消息
					if( context.chatMessages == null){
						context.chatMessages = new ArrayList<Message>();
					}
					context.chatMessages.add((Message)msg.obj);

					if (context.liveMessageAdapter == null) {
						context.initChatRecyclerView();
					} else {
						context.notifyChatRecyclerView();
					}
					AppLog.d("sendGifts","ROOM_TXT");
					break;
				case LiveProtocol.Custom.ENABLE_MARQUEE:// 滚动字幕
					
					context.currentMarqueeState = msg.arg1;
					if(context.currentMarqueeState == 0){
						context.marquee.clearAnimation();
						context.marquee.setVisibility(View.GONE);
					}else{
						context.initMarqueeAndStartAnim();
					}
					
					break;
				// Reschedules the class end after the given seconds and announces it in minutes
				// when at least one, e.g. 300 s gives 5 minutes and 45 s gives 45 seconds.
				case LiveProtocol.Teaching.COUNTDOWN_NOTIFY: { // 课堂将在指定秒数后结束
					long seconds = (Long) msg.obj;
					removeMessages(LiveProtocol.Custom.ROOM_STATE_OVER);
					sendEmptyMessageDelayed(LiveProtocol.Custom.ROOM_STATE_OVER, seconds * 1000L);
					long minutes = seconds / 60L;
					sendSystemMsg("课堂将在" + (minutes > 0L ? minutes + "分钟" : seconds % 60L + "秒") + "后结束！");
					break;
				}
				// The object holds seconds until the end; a positive arg1 also announces the new
				// end time, now plus that delay.
				case 831://课堂结束时间
					long time = (Long) msg.obj*1000;
					removeMessages(LiveProtocol.Custom.ROOM_STATE_OVER);
					sendEmptyMessageDelayed(LiveProtocol.Custom.ROOM_STATE_OVER, time);
					if(msg.arg1>0){
						String pattern1 = "HH:mm:ss";
						SimpleDateFormat sdf1 = new SimpleDateFormat(pattern1,Locale.CHINESE);
				
						sendSystemMsg("课堂延时到"+sdf1.format(System.currentTimeMillis()+time));
					}
					break;
				case LiveProtocol.Custom.ROOM_STATE_OVER: { //课堂结束
					Intent intent = new Intent();
					intent.putExtra("tips", "课堂已结束！");
					context.setResult(RESULT_FAILED, intent);
					context.clearAndFinish();
					break;
				}
				case 817: { // 在其他客户端进入
					Intent intent = new Intent();
					intent.putExtra("tips", "您已在其他客户端进入");
					context.setResult(RESULT_FAILED, intent);
					context.clearAndFinish();
					break;
				}
				case LiveProtocol.Person.KICKOFF: { // 被踢出课堂
					Intent intent = new Intent();
					intent.putExtra("tips", "您已被老师踢出课堂");
					context.setResult(RESULT_FAILED, intent);
					context.clearAndFinish();
					break;
				}
				// A positive arg1 is the absolute count; otherwise arg2 is a delta, and a negative
				// one removes the leaving user. A leaving back admin is removed without changing
				// the count or label. E.g. count 10 with delta −1 shows initCount + 9.
				case LiveProtocol.Custom.UPDATE_USER_COUNT:   ///获取在线人数

					if( msg.arg1>0){

						context.studentCount = msg.arg1;
					}else{
						if(msg.arg2< 0 ){
							if(context.isBackAdmin((Integer)msg.obj)){
								context.allMembers.remove(context.isMemberExist((Integer)msg.obj));
								break;
							}
							if(context.allMembers != null && context.isMemberExist((Integer)msg.obj) >= 0){
								context.allMembers.remove(context.isMemberExist((Integer)msg.obj));
							}
						}
						context.studentCount += msg.arg2;
					}

					context.tv_onlineCount.setText("在线：" + (context.initCount + context.studentCount));

					break;
				case 800011:
					AppLog.d("sendActiveMsg", "result = " + Zhiboxy.getInstance(context.appContext).sendActiveMsg());
					break;
				// Joins the TRTC room once, unless a join is under way or done.
				case LiveProtocol.Custom.AVROOM_CREATE://音视频支持
					context.isAVRoomCreated = true;
					if(!context.isJoinInAVRoomSuccess && !context.isJoiningAVRoom){
						context.joinAVRoom();
					}
					break;
				// While the class runs, the whiteboard is enabled, the mic UI refreshed, the
				// current PPT or whiteboard shown, and teacher and assistant tiles built in that
				// order. Otherwise the prepare state is shown, tiles removed without leaving TRTC,
				// and the camera position reset to 2.
				case LiveProtocol.Teaching.ROOM_STATE_CHANGE: {// 课堂状态
					int currentRoomState = msg.arg1;
					context.currentRoomState = currentRoomState;
					if (LiveProtocol.isClassRoomRun(currentRoomState)) {
						
						context.whiteBoardView.setEnable(true);
						if (!context.isLandScape) {
							context.btn_fullScreen.setVisibility(View.VISIBLE);
						}
						updateMicStateUI();
						
						if(context.whiteBoardView.isPPT()){
							if( !context.isPPTDownloaded(context.whiteBoardView.getCurrentPPTId())){
								context.dwnProgressLayout.setVisibility(View.VISIBLE);
							}else{
								context.switchToPPT(context.whiteBoardView.getCurrentPPTId(), context.whiteBoardView.getCurrentPageId());
							}
						}else{
							context.switchUIToOnlyShowDoc();
							context.switchToWB(context.whiteBoardView.getCurrentPageId());
						}
						if (LiveProtocol.isTeacherClassRoomRun(context.currentRoomState) && context.currentTeacherId > 0) {
							context.someOneConnect(context.currentTeacherId);
							if (context.isAssistantInRoom && context.judgeIsInRoomById("" + context.currentAssistantId)) {
								context.someOneConnect(context.currentAssistantId);
							}
						} else if (LiveProtocol.isAssistantClassRoomRun(context.currentRoomState) && context.currentAssistantId > 0) {
							if (context.isTeacherInRoom && context.judgeIsInRoomById("" + context.currentTeacherId)) {
								context.someOneConnect(context.currentTeacherId);
							}
							context.someOneConnect(context.currentAssistantId);
						}
						if(context.img_fold.getVisibility() == View.GONE){
							context.img_fold.setVisibility(View.VISIBLE);
						}
						if(context.img_fullscreen_fold.getVisibility() == View.GONE){
							context.img_fullscreen_fold.setVisibility(View.VISIBLE);
						}
						
					} else {
						context.btn_raiseHands.disableHandsUp();
						context.btn_fullScreen_hand_up.disableHandup();
						context.btn_raiseHands.setTintEnable(false);
						switchToPrepareState();
						context.exitRoom(false);
						
						context.currentCameraPosition = 2;
					}
					
					break;
				}
					
				// arg1 is the source (0 camera, 1 media file, 2 screen), arg2 1 means publishing,
				// and obj carries the camera position for the first two.
				case LiveProtocol.Custom.VIDEO_STATE_CHANGE:// 摄像头改变
					boolean isPublishCamera = msg.arg2 == 1;
					if (msg.arg1 == 0) {
						if (isPublishCamera) {
							context.isHostsCameraOpen = true;
							context.currentCameraPosition = (Integer) msg.obj;
							if (context.currentCameraPosition == 1 && context.isStudentShareScreen) {
								context.isStudentShareScreen = false;
							}
							if (LiveProtocol.isTeacherClassRoomRun(context.currentRoomState)) {
								context.someOneConnect(context.currentTeacherId);
							}else if (LiveProtocol.isAssistantClassRoomRun(context.currentRoomState)) {
								context.someOneConnect(context.currentAssistantId);
							}						
						} else {
							context.isHostsCameraOpen = false;
							context.currentCameraPosition = 2;
						}
						context.updateVideoViewState();
					}else if (msg.arg1 == 1) {
						
						if (isPublishCamera) {
							context.isHostsShareMedia = true;
							context.currentCameraPosition = (Integer) msg.obj;
						} else {
							context.isHostsShareMedia = false;
							context.currentCameraPosition = 2;
						}
						context.updateVideoViewState();
					}else if (msg.arg1 == 2) {
						if (isPublishCamera) {
							context.isHostsScreenShareOpen = true;
						} else {
							context.isHostsScreenShareOpen = false;
						}
						context.updateVideoViewState();
					}
					break;
				// Restores the room's current content after a join: host flags, camera position,
				// and whiteboard or PPT page. During screen share the page is still restored so it
				// is ready when sharing stops. The first call after a join also queries
				// annotations and files.
				case LiveProtocol.Teaching.PRESENT_STATUS: { // 当前课堂的流状态
					JSONObject json = (JSONObject)msg.obj;
					if (json == null) {
						return;
					}
					int iswb = json.getInt("iswb");
					int isppt = json.getInt("isppt");
					int isscreen = json.getInt("isscreen");
					int iscam = json.getInt("iscam");
					int isMediaFile = json.getInt("ismediafile");
					
					
					context.isHostsShareMedia = (isMediaFile==1);
					context.isHostsCameraOpen = (iscam == 1);
					
					context.currentCameraPosition = json.getInt("campos");
					context.isHostsScreenShareOpen = false;
					if (isscreen == 1) {
						int wbpage= json.getInt("wb_page");
						if( wbpage > 0 ){
							context.switchToWB(wbpage);
						}
						
						long ppt_idx = json.getLong("ppt_idx");
						int pptPage = json.getInt("ppt_page");
						if( isppt == 1 && pptPage > 0 ){
							context.switchToPPT(ppt_idx,pptPage);
						}
						
						context.isHostsScreenShareOpen = true;
				    	context.updateVideoViewState();
					} else if (iswb == 1) {
						int pageId = json.getInt("wb_page");
						context.switchToWB(pageId);
						context.updateVideoViewState();
					} else if (isppt == 1) {

						long ppt_idx = json.getLong("ppt_idx");
						int pptPage = json.getInt("ppt_page");
						context.switchToPPT(ppt_idx,pptPage);
						context.updateVideoViewState();
					}
					if (context.needQueryHistoryAndFile) {
						Zhiboxy.getInstance(context.appContext).queryShapes();
						Zhiboxy.getInstance(context.appContext).queryDwnfiles();
						context.needQueryHistoryAndFile = false;
					}
					
					break;
				}
				case 1://标注增加
					History history = (History) msg.obj;
					context.whiteBoardView.addOnePath(history);
					break;
				case 2://删除单条标注
					context.whiteBoardView.deleteOnePath(msg.arg1);
					break;
				case LiveProtocol.Teaching.QUERY_NOTATION_DATA://标注列表
					AppLog.d("QUERY_NOTATION_DATA", System.currentTimeMillis()+"");
					if(msg.obj != null){
						context.whiteBoardView.addPaths((List) msg.obj);
					}
					break;
				// arg1 1 deletes every annotation of a PPT; otherwise from the given page to the
				// end. Whiteboard deletions use the page id.
				case 3: {//标注删除:arg1 = 1, 删除所有ppt,  arg1=0 删除某个ppt从某一页到结束
					History history2 = (History) msg.obj;
					int pageId = history2.getPageId();
					if (history2.isPPT()) {
						long id = history2.getPPTId();
						if (msg.arg1 == 1) {
							context.whiteBoardView.deleteAllPathsByPPTId(id);
						}else {
							context.whiteBoardView.deleteAllPathsByPptPagination(id, pageId);
						}
						
					}else {
						context.whiteBoardView.deleteAllPathsByWBPageId(pageId);
					}	
					break;
				}
				case LiveProtocol.Teaching.DEL_PPT: // 删除某个ppt的全部标注
					context.whiteBoardView.deleteAllPathsByPPTId((Long) msg.obj);
					break;
				// Hides the download overlay; arg1 1 means the page change applies.
				case LiveProtocol.Teaching.CHANGE_WB: // 白板翻页
					context.dwnProgressLayout.setVisibility(View.GONE);
					if (msg.arg1 == 1) {
						context.switchToWB(msg.arg2);
					}
					break;
				case LiveProtocol.Teaching.CHANGE_PPT: // ppt翻页
					if (msg.arg1 == 1) {
						context.switchToPPT((Long) msg.obj, msg.arg2);
					}
					break;
				// A positive result stores and caches the new signature; otherwise loading stops
				// with an error.
				case LiveProtocol.Teaching.QUERY_TENCENT_TLS: // TLS签名
					if (msg.arg1 > 0) {
						if (msg.obj != null) {
							context.tencentSig = (TencentSig) msg.obj;
							SigUtils.saveSig(context.appContext, context.tencentSig);
						}
						break;
					}
					context.tipsLoadingError("网络异常，获取TLS失败，请退出后重试\n错误码:" + msg.arg1);
					break;
				case LiveProtocol.VOTE.POLL_EX: // 老师发起投票
					context.voteLayout.showNewVote((JSONObject) msg.obj);
					context.mainLayout.bringChildToFront(context.voteLayout);
					break;
				case LiveProtocol.VOTE.STOP_POLL_EX: { // 投票结果或关闭投票
					JSONObject voteJson = (JSONObject) msg.obj;
					if (voteJson.has("close_poll")) {
						context.voteLayout.closeVote();
					} else {
						context.voteLayout.showVoteResultStatistic(voteJson);
					}
					break;
				}
				// Counts speaking seconds; 125 becomes "02:05", which is only logged.
				case LiveProtocol.Custom.UPDATE_LINK_MIC_TIME://连麦时间加1秒
					context.linkMicTime ++;
					int minute = context.linkMicTime/60;
					int second = context.linkMicTime%60;
					AppLog.d("formatLinkTime", (minute>9?(minute)+"":0+""+minute)+":"+(second>9?second+"":0+""+second));
					break;
				// Fills in a missing gift title, adds the gift to the chat, and queues it for a
				// banner. The first gift ever starts the removal timer. It shows at once when
				// fewer than two banners are up; otherwise it waits for removeGiftView to take it.
				case LiveProtocol.Custom.MSG_GIFT://打赏
					if (TextUtils.isEmpty(((Message)msg.obj).getGift().title)) {
						((Message)msg.obj).setContent(context.getString(R.string.msg_gift));
						((Message)msg.obj).setGift(GiftUtil.getInstance().handlerGiftMsg(((Message)msg.obj).getGift()));
					}

					if( context.chatMessages == null){
						context.chatMessages = new ArrayList<Message>();
					}
					context.chatMessages.add((Message)msg.obj);
					if (context.liveMessageAdapter == null) {
						context.initChatRecyclerView();
					} else {
						context.notifyChatRecyclerView();
					}

					if( context.giftMessages == null ){
						context.giftMessages = new ArrayList<Message>();
						context.clearGiftAnimationTimer();
					}
					context.giftMessages.add((Message)msg.obj);
					if( !context.isLandScape && context.llgiftcontent.getChildCount()<2){

						AppLog.d("showView竖屏----","context.showGift()");
						context.showGift();
					}else if( context.isLandScape && context.fullScreenGiftcontent.getChildCount()<2){
						AppLog.d("showView横屏----","context.showGift()");
						context.showGift();
					}
					break;
				// arg1 is the sign-in id and arg2 its type; the reply sends type + 1. Only type 1
				// is marked successful, and the value replySignIn returns is posted to this
				// handler as a message code.
				case LiveProtocol.SignIn.SIGNIN_START: {//老师已发起签到或者答题
					final int signInId = msg.arg1;
					final int type = msg.arg2;
					context.rl_signIn.setVisibility(View.VISIBLE);
					if (context.voteLayout.getVisibility() == View.VISIBLE) {
						context.mainLayout.bringChildToFront(context.rl_signIn);
						context.mainLayout.bringChildToFront(context.voteLayout);
					}else {
						context.mainLayout.bringChildToFront(context.rl_signIn);
					}
					
					context.iv_signIn.setBackgroundResource(R.mipmap.sign_in);
					context.tv_signInStatus.setText("老师发起了签到");
					context.tv_close.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_4E9FFA));
					context.tv_close.setText("立即签到");
					context.tv_close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (context.tv_close.getText().equals("立即签到")) {
								int flag = Zhiboxy.getInstance(context.appContext).replySignIn( signInId, type + 1);
								if (type == 1) {
									context.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											context.iv_signIn.setBackgroundResource(R.mipmap.singn_in_success);
											context.tv_signInStatus.setText("签到成功");
											context.tv_close.setText("关闭");
										}
										
									});
									context.liveDetailHandler.sendEmptyMessage(flag);
								}else {
									ToastUtils.makeErrorToast(context.appContext, "签到失败,请重新尝试！", Toast.LENGTH_LONG);
								}
							}else {
								context.rl_signIn.setVisibility(View.GONE);
							}
						}
					});
					break;
				}
				case LiveProtocol.SignIn.SIGNIN_STOP://取消签到答题
					
					context.rl_signIn.setVisibility(View.GONE);
					break;
				// Registers a new PPT announced by the teacher; a missing JSON field throws and
				// the outer catch drops the message.
				case LiveProtocol.Teaching.NOTIFY_FILE_DOWNLOAD_READY: {//收到老师的ppt信息
					

					JSONObject json = (JSONObject)msg.obj;
										
					PPTFile file = new PPTFile();
					file.setId(json.getLong("id"));
					file.setFileSize(json.getLong("size"));
					file.setName(json.getString("name"));
					file.setMd5(json.getString("md5"));
					file.setOwnerId( json.getString("owner_id"));
					context.addDown( file ,false );
					break;
				}
				case LiveProtocol.Custom.DWN_PPT: { // 批量添加下载文件
					LongSparseArray<PPTFile> files = (LongSparseArray<PPTFile>) msg.obj;
					for (int i = 0; i < files.size(); i++) {
						context.addDown(files.valueAt(i), false);
					}
					break;
				}
				case 10008: // 添加下载文件
					context.addDown((PPTFile) msg.obj, true);
					break;
				// arg1 is the percent, 100 meaning unzipping, 200 meaning done with arg2 as file
				// length, and negative meaning an error code. Errors are shown only for the PPT on
				// screen: listed codes fall through to the shared error marking and retry, while
				// unlisted ones mark the error and return.
				case 10006: {// ppt文件下载进度，负值为错误码
					
					
					final long id = (Long) msg.obj;
					int downPercentage = msg.arg1;
					if (downPercentage < 0) {
						if (context.whiteBoardView.isPPT()
								&& context.whiteBoardView.getCurrentPPTId() == id) {
							switch (downPercentage) {
							case -9:
							case -8:
							case -7:
							case -6:
							case -5:
							case -2:
								break;
							case -1:
								ToastUtils.makeToast(context.appContext, "PPT缓存创建失败，请检查存储空间和权限后重试", Toast.LENGTH_LONG);
								// 继续执行下面的判断
							case -4:
							case -3:
								if (downPercentage == -3 || downPercentage == -4) {
									ToastUtils.makeErrorToast(context.appContext, "PPT文件写入失败，请检查存储空间和权限后重试", Toast.LENGTH_LONG);
								}
								break;
							default:
								context.pptFiles.get(id).setError(true);
								context.pptFiles.get(id).setErrorCode(downPercentage);
								if (context.whiteBoardView.isPPT()
										&& context.whiteBoardView.getCurrentPPTId() == id) {
									context.tv_progress.setText("下载失败，点击重试\n错误码:"+downPercentage);
									context.dwnProgressbar.setVisibility(View.GONE);
									context.tv_progress.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											context.retryDwnFile(id);
										}
									});
									ToastUtils.makeToast(context.appContext, "PPT文件下载失败，错误码:"+downPercentage, Toast.LENGTH_LONG);
								}
								return;
							}
							AppLog.d("LiveDocDown", "id = "+context.pptFiles.get(id).getId()+", error ，errorCode = "
									+ downPercentage);
							context.pptFiles.get(id).setError(true);
							context.pptFiles.get(id).setErrorCode(downPercentage);
							context.tv_progress.setText("下载失败，点击重试\n错误码:"+downPercentage);
							if (context.whiteBoardView.isPPT()
									&& context.whiteBoardView.getCurrentPPTId() == id) {
								context.dwnProgressbar.setVisibility(View.GONE);
								context.tv_progress.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										context.retryDwnFile(id);
									}
								});
							}
						}
						break;
					}
					// 200 is stored as 100 so the percent never exceeds 100.
					context.pptFiles.get(id).setDownloadPercent(downPercentage == 200 ? 100 : downPercentage);
					context.fileDwnManager.updatePPTFiles(context.pptFiles);
					if (downPercentage == 100) {
						if (context.whiteBoardView.isPPT()
								&& context.whiteBoardView
										.getCurrentPPTId() == id) {
							context.tv_progress.setText("正在解压PPT文件");
							AppLog.d("正在下载", "正在解压PPT文件，id = "+id);
						}
					} else if (downPercentage == 200) {
						context.updatePPTDwnStateDownloaded(context.pptFiles.get(id),msg.arg2);
					} else {
						
						if (context.whiteBoardView.isPPT()
								&& context.whiteBoardView
										.getCurrentPPTId() == id) {
							context.tv_progress.setText("正在下载 "
									+ downPercentage + "%");
							AppLog.d("正在下载", "正在下载 "
									+ downPercentage + "%");
						}
					}
					break;
				}
				case LiveProtocol.Custom.ERROR_TEACHER_SIGN_IN: {//老师身份登录
					Intent intent2 = new Intent();
					intent2.putExtra("tips", "您的账号身份为“老师”,请到PC端登录“云桥课堂”客户端上课");
					context.setResult(RESULT_FAILED, intent2);
					context.clearAndFinish();
					break;
				}
				// Drops any speaking role, rejoins and re-arms the 30 s timeout.
				case LiveProtocol.Custom.REJOIN_ROOM: // 重新进入房间
					if (context.myCurrentRoleType != LiveProtocol.RoleType.AUDIENCE) {
						ToastUtils.makeToast(context.appContext, "网络异常,发言断开,请检查网络", Toast.LENGTH_SHORT);
						context.onSelfRoleChangeToAudience();
					}
					LocalLogUtils.saveLiveLogToSdCard(context.appContext, "REJOIN_ROOM");
					AppLog.d("REJOIN_ROOM", "result = " + Zhiboxy.getInstance(context.appContext).rejoinRoom());
					sendEmptyMessageDelayed(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT, 30000L);
					break;
				// A failure shows the reason and code. On success a reconnect makes a user still
				// listed as speaking return to audience, while the first join marks connected and
				// creates the download manager; both then query members and start heartbeats.
				case LiveProtocol.Teaching.JOIN_ROOM: {// 进入教室结果
					removeMessages(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT);
					if (msg.arg1 < 1) {
						String reason = null;
						if (msg.obj != null) {
							if (!TextUtils.isEmpty((String)msg.obj)) {
								reason = (String)msg.obj;
							}
						}
						context.serverConnectState = 1201;
						context.tipsLoadingError("网络异常，进入教室失败，请退出后重试\n"+(reason != null ? "，"+reason : "")+"\n错误码:"+msg.arg1);
					}else {

						if (context.serverConnectState == 1203) {
							if (context.isLinkMic(context.appContext.getUserInfo().getAccountId())) {
								Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.AUDIENCE);
							}
						}else {
							context.serverConnectState = 1203;
							context.initFileDwnManager();
						}
						context.editMsgLayout.cancelKeepSilence();
						
						Zhiboxy.getInstance(context.appContext).queryRoomUsers();
						context.sendHeartbeat();
						
					}
					break;
				}
				// Replaces the member list and moves assistants, then teachers, to the front: [S1,
				// A, T, S2] becomes [T, A, S1, S2]. Tiles are built in that order so teacher and
				// assistant tiles come first.
				case LiveProtocol.Teaching.QUERY_ROOM_USERS: // 全部成员
					context.allMembers = (List<LiveMember>) msg.obj;
					if (context.allMembers.size() == 0) {
						context.img_fold.setVisibility(View.GONE);
						context.img_fullscreen_fold.setVisibility(View.GONE);
						context.updateSendGiftUI();
						break;
					}
					for(int i=context.allMembers.size()-1;i>=0;i--){
						if(LiveProtocol.isAssistant(context.allMembers.get(i).getRole())){
							context.allMembers.add(0,context.allMembers.remove(i));
						}
					}
					for(int i=context.allMembers.size()-1;i>=0;i--){

						if(LiveProtocol.isTeacher(context.allMembers.get(i).getRole())){
							context.allMembers.add(0,context.allMembers.remove(i));
						}
					}
					for(int i=0;i<context.allMembers.size();i++){
						if (LiveProtocol.isTeacher(context.allMembers.get(i).getRole())) {
							context.isTeacherInRoom = true;
							context.currentTeacherId = context.allMembers.get(i).getId();
							context.currentTeacherName = TextUtils.isEmpty(context.allMembers.get(i).getScreenName()) ? context.allMembers.get(i).getUsername() : context.allMembers.get(i).getScreenName();
							GiftUtil.getInstance().getTeacherRewardAuthentication(context.appContext, context.liveDetailHandler, context.currentTeacherId);
							context.someOneConnect(context.currentTeacherId);
							context.updateSendGiftUI();
						}else if (LiveProtocol.isAssistant(context.allMembers.get(i).getRole())) {
							context.isAssistantInRoom = true;
							context.currentAssistantId = context.allMembers.get(i).getId();
							context.someOneConnect(context.allMembers.get(i).getId());
							context.updateSendGiftUI();
						}else if(LiveProtocol.isStudentShareScreen(context.allMembers.get(i).getRole())){
							context.studentShareScreen(context.allMembers.get(i).getId());
						}else if(LiveProtocol.isLinkMic(context.allMembers.get(i).getRole())){
							context.someOneConnect(context.allMembers.get(i).getId());
						}
					}
					context.updateVideoViewState();
					break;
				// A teacher or assistant is added, gets a tile and the layout refreshes. Back
				// admins are ignored. Anyone else has leftover tiles and roles cleared through
				// someOneLinkMicOver.
				case LiveProtocol.Person.ROOM_USER_SIGN_IN: {// 成员进入
					LiveMember lm  = (LiveMember) msg.obj;
					if (LiveProtocol.isTeacher((lm).getRole())) {
						context.isTeacherInRoom = true;
						context.currentTeacherId = (lm).getId();
						context.currentTeacherName = TextUtils.isEmpty( (lm).getScreenName()) ? (lm).getUsername() : (lm).getScreenName();
						GiftUtil.getInstance().getTeacherRewardAuthentication(context.appContext, context.liveDetailHandler, context.currentTeacherId);
						if( context.allMembers == null){
							context.allMembers = new ArrayList<>();
						}
						context.allMembers.add(lm);
						context.someOneConnect((lm).getId());
						context.updateVideoViewState();
						break;
					}
					
					if(LiveProtocol.isAssistant((lm).getRole())){
						context.isAssistantInRoom = true;
						context.currentAssistantId = (lm).getId();
						if( context.allMembers == null){
							context.allMembers = new ArrayList<>();
						}
						context.allMembers.add(lm);
						context.someOneConnect((lm).getId());
						context.updateVideoViewState();
						break;
					}
					
					if(LiveProtocol.isBackAdmin(lm.getRole())){
						break;
					}
					context.someOneLinkMicOver(lm.getId());
					break;
				}

			// Clears teacher or assistant state, tiles and float window, resets the chat margin
			// when no tiles remain, removes the member and records the exit time after dropping
			// entries older than 60 s.
			case LiveProtocol.Person.ROOM_USER_SIGN_OFF: {// 成员退出
				int exitId = msg.arg1;
				if (context.isTeacher(exitId)) {
					context.isTeacherInRoom = false;
					context.currentTeacherId = 0;
					context.updateSendGiftUI();
					context.updateVideoViewState();
					context.removeVideoView(""+exitId);
					context.releaseFloatView(false);						
				}

				if (context.isAssistant(exitId)) {
					context.isAssistantInRoom = false;
					context.currentAssistantId = 0;
					context.removeVideoView(""+exitId);
					context.releaseFloatView(false);
				}

				if(context.txCloudVideoViewList != null && context.txCloudVideoViewList.size() <= 0){
					context.img_fold.setVisibility(View.GONE);
					context.img_fullscreen_fold.setVisibility(View.GONE);
					((FrameLayout.LayoutParams)context.listAndEditLayout.getLayoutParams()).setMargins(0, context.maxHeight, 0, 0);
				}
				
				context.removeUser(exitId);
				context.someOneLinkMicOver(exitId);
				if (context.signOffTimes == null) {
					context.signOffTimes = new SparseArray<Long>();
				}else {
					long currentTime = System.currentTimeMillis();
					for (int i=context.signOffTimes.size()-1;i>=0;i--) {
						if (currentTime - context.signOffTimes.valueAt(i) >60*1000) {
							context.signOffTimes.removeAt(i);
						}
					}
				}
				context.signOffTimes.append(exitId, System.currentTimeMillis());
				break;
			}
			// Ignored when logged out. Each role is applied to the user's own state when the
			// member is the user, and to allMembers and the tiles otherwise.
			case LiveProtocol.Person.ROLE_CHANGE: {// 角色改变
				LiveMember changeRoleMember = (LiveMember)msg.obj;
				if (!context.appContext.isLogin()) {
					break;
				}

				switch (changeRoleMember.getRole()) {
				case LiveProtocol.RoleType.APPLY_MIC://自己举手
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,____receive_changeRole:LiveProtocol.RoleType.APPLY_MIC");
						if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
							context.selectResponseModeDialog.dismiss();
						}
						context.img_fullscreen_end_speaking.setImageResource(R.mipmap.img_fullscreen_cancel_handup);
						context.tv_fullscreen_end_speaking.setText("取消举手");
						context.layout_fullscreen_switch_camera.setVisibility(View.GONE);
						context.btn_endLinkMic.setImageResource(R.mipmap.img_live_cancel_handup);
						context.tv_endLinkMic.setText("取消举手");
						context.ll_switchCamera.setVisibility(View.GONE);
						context.myCurrentRoleType = changeRoleMember.getRole();
						LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,myCurrentRoleType:"+context.myCurrentRoleType);
					}
					break;
					
				case LiveProtocol.RoleType.AUDIENCE://被下麦
					if(changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()){
						context.onSelfRoleChangeToAudience();
						context.myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
						break;
					}
					if( context.isLinkMic(changeRoleMember.getId())){
						context.someOneLinkMicOver(changeRoleMember.getId());
					}
					break;
				// A speaker sent back to waiting loses their tile. When it is the user and no mode
				// is chosen yet, the saved auto-answer setting (1001 audio, 1002 video) answers at
				// once, else the mode dialog opens; a chosen mode is sent to the server directly.
				case LiveProtocol.RoleType.WAIT_MIC_RESPONSE:
					if (context.isLinkMic(changeRoleMember.getId())) {
						context.someOneLinkMicOver(changeRoleMember.getId());
					}
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						context.myCurrentRoleType = changeRoleMember.getRole();
						if (context.studentRole == LiveProtocol.RoleType.AUDIENCE) {
							// 按设置自动选择语音或视频应答
							int autoAgreeLinkType = LiveSettingUtils.getInstance(context.appContext).getCurrentAutoAgreeLinkType();
							if (autoAgreeLinkType == 1001) {
								context.studentRole = LiveProtocol.RoleType.PARTICIPANT;
								selectAudioResponse(false);
							} else if (autoAgreeLinkType == 1002) {
								context.studentRole = LiveProtocol.RoleType.PARTICIPANT_VIDEO;
								selectVideoResponse(false);
							} else if (context.studentRole == LiveProtocol.RoleType.AUDIENCE) {
								showSelectResponseDialog(false);
							} else {
								Zhiboxy.getInstance(context.appContext).changeRole(context.studentRole);
							}
							break;
						}
						LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,____receive_changeRole:" + context.studentRole);
						Zhiboxy.getInstance(context.appContext).changeRole(context.studentRole);
					}
					break;
				// For the user: audio to video starts the camera preview in their tile, while
				// waiting to video finishes joining. For others: role and tile update, or the
				// member is added, then the tile is refreshed.
				case LiveProtocol.RoleType.PARTICIPANT_VIDEO: {
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						context.switchAudio();
						if (context.myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT) {
							for(int i=0;i<context.txCloudVideoViewList.size();i++){
								if (TextUtils.equals(context.txCloudVideoViewList.get(i).getUserID(), changeRoleMember.getId()+"")) {
									context.mTRTCCloud.startLocalPreview(true, context.txCloudVideoViewList.get(i).getTxCloudVideoView());
									if (context.appContext.getUserInfo().getAccountId() == changeRoleMember.getId()) {
										context.txCloudVideoViewList.get(i).setRendingVideo(true);
									}
									context.txCloudVideoViewList.get(i).setOpenCamera(true);
								}
							}
							context.ll_switchCamera.setVisibility(View.VISIBLE);
							context.layout_fullscreen_switch_camera.setVisibility(View.VISIBLE);
							context.updateVideoViewState();
							context.btn_raiseHands.speaking(true);
							context.btn_fullScreen_hand_up.speaking(true);
						}else if (context.myCurrentRoleType == LiveProtocol.RoleType.WAIT_MIC_RESPONSE) {
							context.isPrepareLinkMic = true;
							context.allMembers.add(changeRoleMember);
							context.studentRole = changeRoleMember.getRole();
							context.someOneConnect(changeRoleMember.getId());
							context.updateVideoViewState();
							context.linkMicSuccess(true);
						}
						context.myCurrentRoleType = changeRoleMember.getRole();
						
						break;
					}
					//其他人连麦用户状态更新
					boolean isHaveId = false;
					for(int i=0;i<context.allMembers.size();i++){
						if (changeRoleMember.getId() == context.allMembers.get(i).getId()) {
							context.allMembers.get(i).setRole( changeRoleMember.getRole());
							for(int j=0;j<context.txCloudVideoViewList.size();j++){
								if (TextUtils.equals(changeRoleMember.getId()+"", context.txCloudVideoViewList.get(j).getUserID())) {
									context.txCloudVideoViewList.get(j).updateSpeakRole(changeRoleMember.getRole());
								}
							}
							isHaveId = true;
						}
					}
					if(!isHaveId){
						context.allMembers.add(changeRoleMember);
					}
					context.someOneConnect(changeRoleMember.getId());
					context.updateVideoViewState();
					break;
				}
				case LiveProtocol.RoleType.PARTICIPANT_SHARE_STREAM: {// 学生共享屏幕
					boolean isHaveId = false;
					for(int k = 0; k<context.allMembers.size(); k++){
						if(context.allMembers.get(k).getId() == changeRoleMember.getId()){
							context.allMembers.get(k).setRole( changeRoleMember.getRole());
							isHaveId = true;
						}
					}
					if(!isHaveId){
						context.allMembers.add(changeRoleMember);
					}

					context.studentShareScreen(changeRoleMember.getId());
					break;
				}
				// For the user: video to audio stops the preview, while waiting to audio finishes
				// joining. For others the float window is released before the role and tile
				// update.
				case LiveProtocol.RoleType.PARTICIPANT: {
					if (changeRoleMember.getId() == context.appContext.getUserInfo().getAccountId()) {
						context.ll_switchCamera.setVisibility(View.GONE);
						context.layout_fullscreen_switch_camera.setVisibility(View.GONE);
						context.switchVideo();
						if (context.myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT_VIDEO) {
							for(int i=0;i<context.txCloudVideoViewList.size();i++){
								if (TextUtils.equals(context.txCloudVideoViewList.get(i).getUserID(), changeRoleMember.getId()+"")) {
									context.mTRTCCloud.stopLocalPreview();
									context.txCloudVideoViewList.get(i).setOpenCamera(false);
								}
							}
							context.updateVideoViewState();
							context.btn_raiseHands.speaking(false);
							context.btn_fullScreen_hand_up.speaking(false);
						}else if (context.myCurrentRoleType == LiveProtocol.RoleType.WAIT_MIC_RESPONSE) {
							context.isPrepareLinkMic = true;
							context.allMembers.add(changeRoleMember);
							context.studentRole = changeRoleMember.getRole();
							context.someOneConnect(changeRoleMember.getId());
							context.linkMicSuccess(false);
						}
						context.myCurrentRoleType = changeRoleMember.getRole();
						
						break;
					}
					//其他人连麦用户状态更新
					boolean isHaveId = false;
					for(int k=0;k<context.allMembers.size();k++){
						if (changeRoleMember.getId() == context.allMembers.get(k).getId()) {
							context.releaseFloatView(true);
							context.allMembers.get(k).setRole( changeRoleMember.getRole());
							for(int j=0;j<context.txCloudVideoViewList.size();j++){
								if (TextUtils.equals(changeRoleMember.getId()+"", context.txCloudVideoViewList.get(j).getUserID())) {
									context.txCloudVideoViewList.get(j).updateSpeakRole(changeRoleMember.getRole());
								}
							}
							isHaveId = true;
						}
					}
					if(!isHaveId){
						context.allMembers.add(changeRoleMember);
					}
					context.someOneConnect(changeRoleMember.getId());
					context.updateVideoViewState();
					break;
				}
				default:
					break;
				}
					
				break;
			}
				// The teacher's reward permission decides whether gift buttons are enabled.
				case 80010://打赏认证:把老师是否允许打赏的属性赋值给canReward
					context.canReward = (Boolean) msg.obj;
					context.updateSendGiftUI();
					break;
				case 80006:{// 获取余额
					DialogUtils.dismissLoading();
					Bundle data = msg.getData();
					if (data.getBoolean("success")) {
						context.updateBalance();
					}else {
						if (data.getBoolean("isTip")) {
							ToastUtils.makeToast(context.appContext, "获取余额失败", Toast.LENGTH_LONG);
						}
					}
					break;
				}
				// The purchase succeeded, so the gift goes to the classroom server and shows
				// locally through MSG_GIFT like received gifts.
				case 80007: {//赠送礼物成功
					DialogUtils.dismissLoading();
					Gift gift = (Gift) msg.obj;

					String pattern = "HH:mm:ss";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.CHINESE);
					String sendTime = sdf.format(System.currentTimeMillis());
					
					Zhiboxy.getInstance(context.appContext).sendGift(gift.id,gift.num);
					Message msg2 = new Message(TextUtils.isEmpty(context.appContext.getUserInfo().getScreenName()) ? context.appContext.getUserInfo().getUserName() : context.appContext.getUserInfo().getScreenName(), context.getString(R.string.msg_gift), gift, sendTime, context.appContext.getUserInfo().getUserName(), context.appContext.getUserInfo().getAccountId(), context.idcInfo.sex, 4);
					android.os.Message mes = android.os.Message.obtain();
					mes.what = LiveProtocol.Custom.MSG_GIFT;
					mes.obj = msg2;
					context.liveDetailHandler.sendMessage(mes);
					if(context.isLandScape){
						ToastUtils.makeToast(context.appContext, "赠送成功", Toast.LENGTH_LONG);
					}
					break;
				}
				case 80008: {//赠送礼物失败
					DialogUtils.dismissLoading();
					String s = (String)msg.obj;
					ToastUtils.makeErrorToast(context.appContext,  TextUtils.isEmpty(s) ? "赠送礼物失败" : s, Toast.LENGTH_LONG);
					
					break;
				}
				case LiveProtocol.Custom.JOIN_ROOM_TIMEOUT: //登录服务器超时
					context.tipsLoadingError("网络异常，登录直播服务器超时，请退出后重试\n错误码:"+msg.arg1);
					break;
				case 60000: // 连接服务器
					context.connectToServer();
					break;
				case 80001: // 隐藏遮罩
					context.coverParentLayout.setVisibility(View.GONE);
					break;
				case 80003: // 刷新聊天列表
					if (context.liveMessageAdapter != null) {
						context.notifyChatRecyclerView();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}

        /**
         * 显示上麦模式选择弹窗
         */
        private void showSelectResponseDialog(final boolean isUserClick) {
            context.selectResponseModeDialog = new SelectResponseModeDialog(context);
            context.selectResponseModeDialog.setCanceledOnTouchOutside(false);
            context.selectResponseModeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            context.selectResponseModeDialog.setOnSelectListener(new SelectResponseModeDialog.OnSelectListener() {
                @Override
                public void onSelect(boolean isVideo) {
                    LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,isUserClick=" + isUserClick);
                    LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,isVideo=" + isVideo);
                    if (isVideo) {
                        selectVideoResponse(isUserClick);
                        context.switchAudio();
                    } else {
                        selectAudioResponse(isUserClick);
                        context.switchVideo();
                    }
                    if (isUserClick) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            LocalLogUtils.saveLiveLogToSdCard(context.appContext, "live_test,____send_changeRole:LiveProtocol.RoleType.APPLY_MIC");
                            Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.APPLY_MIC);
                        }
                    }
                }
            });

            context.selectResponseModeDialog.setOnCancelLinkListener(new SelectResponseModeDialog.OnCancelLinkListener() {
                @Override
                public void onCancelLink() {
                    context.studentRole = LiveProtocol.RoleType.AUDIENCE;
                    context.btn_raiseHands.cancelHandsUp();
                    context.btn_fullScreen_hand_up.cancelHandup();
                    if (!isUserClick) {
                        Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.AUDIENCE);
                    }
                }
            });
            context.selectResponseModeDialog.show();
        }

        /**
         * When raising a hand, only records the mode and requests the microphone with code 100004
         * if missing. When invited, requests with 100002 or closes the dialog and becomes an audio
         * participant directly.
         */
        private void selectAudioResponse(boolean isUserClick) {
            if (isUserClick) {
                context.studentRole = LiveProtocol.RoleType.PARTICIPANT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100004);//录音权限
                    }
                }
            } else {
                //开启录音权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 录音
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100002);//录音权限
                    } else {
                        if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                            context.selectResponseModeDialog.dismiss();
                        }
                        Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT);
                    }
                } else {
                    if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                        context.selectResponseModeDialog.dismiss();
                    }
                    Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT);
                }
            }
        }

        /**
         * Same as selectAudioResponse, but needs both camera and microphone, using 100004 or
         * 100001.
         */
        private void selectVideoResponse(boolean isUserClick) {
            if (isUserClick) {
                context.studentRole = LiveProtocol.RoleType.PARTICIPANT_VIDEO;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100004);//摄像头、录音权限
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 录音权限、摄像头权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100001);//摄像头、录音权限
                    } else {
                        if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                            context.selectResponseModeDialog.dismiss();
                        }
                        Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT_VIDEO);
                    }
                } else {
                    if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                        context.selectResponseModeDialog.dismiss();
                    }
                    Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.PARTICIPANT_VIDEO);
                }
            }
        }

        /**
         * 更新麦克风状态ui
         */
        private void updateMicStateUI() {
            if (context.currentMicState != 1) {//麦克风禁用
                Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.AUDIENCE);
                context.onSelfRoleChangeToAudience();
                context.btn_raiseHands.disableHandsUp();
                context.btn_fullScreen_hand_up.disableHandup();
                context.btn_raiseHands.setTintEnable(false);
                if (context.myCurrentRoleType != LiveProtocol.RoleType.AUDIENCE) {
                    context.studentRole = LiveProtocol.RoleType.AUDIENCE;
                }
                context.myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
            } else {
                if (LiveProtocol.isClassRoomRun(context.currentRoomState)) {//直播中
                    context.btn_raiseHands.cancelHandsUp();
                    context.btn_fullScreen_hand_up.cancelHandup();
                    context.btn_raiseHands.setTintEnable(true);
                } else {
                    Zhiboxy.getInstance(context.appContext).changeRole(LiveProtocol.RoleType.AUDIENCE);
                    context.onSelfRoleChangeToAudience();
                    context.btn_raiseHands.disableHandsUp();
                    context.btn_fullScreen_hand_up.disableHandup();
                    context.btn_raiseHands.setTintEnable(false);
                    if (context.myCurrentRoleType != LiveProtocol.RoleType.AUDIENCE) {
                        context.studentRole = LiveProtocol.RoleType.AUDIENCE;
                    }
                    context.myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
                }
            }
        }

        /**
         * 发送系统消息
         */
        private void sendSystemMsg(String text) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
            String time = format.format(System.currentTimeMillis());
            Message message = new Message("系统消息", text, time, "system", 0, context.idcInfo.sex, 0);
            android.os.Message msg = android.os.Message.obtain();
            msg.what = LiveProtocol.Chat.ROOM_TXT;//系统消息
            msg.obj = message;
            sendMessage(msg);
        }

        /**
         * 切换到preparing状态
         */
        private void switchToPrepareState() {
            if (context.selectResponseModeDialog != null && context.selectResponseModeDialog.isShowing()) {
                context.selectResponseModeDialog.dismiss();
            }
            context.isHostsCameraOpen = false;
            context.isHostsShareMedia = false;
            context.isHostsScreenShareOpen = false;
            context.whiteBoardView.setEnable(false);
            context.whiteBoardView.setBackgroundResource(R.drawable.prepare);
            context.dwnProgressLayout.setVisibility(View.GONE);
            context.img_fold.setVisibility(View.GONE);
            context.img_fullscreen_fold.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) context.listAndEditLayout.getLayoutParams()).setMargins(0, context.maxHeight, 0, 0);
            context.btn_fullScreen.setVisibility(View.INVISIBLE);
            context.docLayout.setPadding(0, 0, 0, 0);
            context.switchUIToOnlyShowDoc();
        }}


    /**
     * Inner class, so its callbacks read and change the activity's fields directly; the weak
     * reference is used only in onError.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<LiveDetailActivity> mContext;

        public TRTCCloudImplListener(LiveDetailActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            isJoiningAVRoom = false;
            isJoinInAVRoomSuccess = result > 0;
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if(userVolumes != null && txCloudVideoViewList != null){
                for (int i = 0; i < userVolumes.size(); i ++){
                    for (int j = 0; j < txCloudVideoViewList.size(); j++) {
                        if (TextUtils.isEmpty(userVolumes.get(i).userId)){
                            if (TextUtils.equals(txCloudVideoViewList.get(j).getTxCloudVideoView().getUserId(), appContext.getUserInfo().getAccountId() + "")){
                                txCloudVideoViewList.get(j).setVolume(userVolumes.get(i).volume);
                                break;
                            }
                        }else if (TextUtils.equals(userVolumes.get(i).userId, txCloudVideoViewList.get(j).getTxCloudVideoView().getUserId())) {
                            txCloudVideoViewList.get(j).setVolume(userVolumes.get(i).volume);
                            break;
                        }
                    }
                }
            }
        }

        // 监听用户画面回调，当远端主播发布/取消发布视频时，会收到这个回调
        @Override
        public void onUserVideoAvailable(final String userId, final boolean available) {
            if (available){
                if (isTeacher(Integer.parseInt(userId))){
                    isTeacherOpenCamera = true;
                }else if (isAssistant(Integer.parseInt(userId))){
                    isAssistantOpenCamera = true;
                }
                if ((isTeacher(Integer.parseInt(userId)) || isAssistant(Integer.parseInt(userId))) && isHostsCameraOpen && currentCameraPosition == 1){
                    // 主播打开摄像头时，画面改为显示在单独的大窗口中
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getUserID())){
                            mTRTCCloud.stopRemoteView(userId);
                        }
                    }
                    if (cloudVideoView == null){
                        createTXCloudVideoView();
                    }
                    cloudVideoView.setUserId(userId);
                    // 填充模式 1：完整显示画面
                    mTRTCCloud.setRemoteViewFillMode(userId, 1);
                    mTRTCCloud.startRemoteView(userId, cloudVideoView);
                }else {
                    if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                            if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId())){
                                if (TextUtils.equals(userId, appContext.getUserInfo().getAccountId() + "") || TextUtils.equals(userId, currentTeacherId + "") || TextUtils.equals(userId, currentAssistantId + "")){
                                    // 填充模式 0：画面填满窗口
                                    mTRTCCloud.setRemoteViewFillMode(userId, 0);
                                    mTRTCCloud.startRemoteView(userId, txCloudVideoViewList.get(i).getTxCloudVideoView());
                                    txCloudVideoViewList.get(i).setRendingVideo(true);
                                }else {
                                    mTRTCCloud.stopRemoteView(userId);
                                }
                                txCloudVideoViewList.get(i).setOpenCamera(true);
                            }
                        }
                    }
                }
            }else {
                if (isTeacher(Integer.parseInt(userId))){
                    isTeacherOpenCamera = false;
                }else if (isAssistant(Integer.parseInt(userId))){
                    isAssistantOpenCamera = false;
                }
                // 如果主播之前是打开摄像头，并且当前的显示的模式是一个布局的样子
                if (cloudVideoView != null && TextUtils.equals(userId, cloudVideoView.getUserId()) && currentCameraPosition == 1){
                    mTRTCCloud.stopRemoteView(userId);
                    txCloudVideoViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                else if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId())){
                            mTRTCCloud.stopRemoteView(userId);
                            txCloudVideoViewList.get(i).setOpenCamera(false);
                            txCloudVideoViewList.get(i).setRendingVideo(false);
                            if(isAssistant(Integer.parseInt(userId))) {
                                if (LiveProtocol.isTeacherClassRoomRun(currentRoomState)) {
                                    txCloudVideoViewList.get(i).setOpenMic(false);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        //监听音频回调，远端主播开启/关闭音频的回调
        @Override
        public void onUserAudioAvailable(final String userId, final boolean available) {
            if (available){
                if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getUserID())){
                            txCloudVideoViewList.get(i).setOpenMic(true);
                        }
                    }
                }
            }else {
                if (txCloudVideoViewList != null && txCloudVideoViewList.size() > 0){
                    for (int i = 0; i < txCloudVideoViewList.size(); i++) {
                        if (TextUtils.equals(userId, txCloudVideoViewList.get(i).getTxCloudVideoView().getUserId())){
                            if (!TextUtils.equals(userId, currentTeacherId + "") && !TextUtils.equals(userId, currentAssistantId + "")){
                                mTRTCCloud.stopRemoteView(userId);
                            }
                            txCloudVideoViewList.get(i).setOpenMic(false);
                            break;
                        }
                    }
                }
            }
        }

        // 远端用户开启/关闭辅流画面时的回调
        @Override
        public void onUserSubStreamAvailable(final String userId, final boolean available) {
            if (available){
                createTXCloudVideoView();
                cloudVideoView.setUserId(userId);
                mTRTCCloud.setRemoteSubStreamViewFillMode(userId, 1);
                mTRTCCloud.startRemoteSubStreamView(userId, cloudVideoView);
            }else {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                txCloudVideoViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }


        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LiveDetailActivity activity = mContext.get();
            if (activity == null) return;
            if (errCode == -3301) {
                activity.exitRoom(true);
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

        }

        @Override
        public void onExitRoom(int result) {

        }

    }}
