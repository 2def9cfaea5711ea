/*
 * Runs a live open-class screen for a viewer who joins as an audience member. It reads course and
 * server details from the launching Intent, connects to the teaching server through Zhiboxy, and
 * passes each server callback to ProcessProtocolData together with LiveDetailHandler; the
 * handler's switch then updates shared fields such as room state, teacher presence, chat and mute
 * flags, and PPT files, and refreshes the views. Video is pulled by a TXLivePlayer into a
 * TXCloudVideoView that exists only while the class runs. PPT pages are downloaded through
 * DocDownUtil and FileDwnManager, recorded in SpUtils as md5_pageCount, and drawn as whiteboard
 * backgrounds. Gifts are paid through GiftUtil, echoed into chat, and animated from a queue
 * drained by a repeating Timer, while a second Timer posts heartbeats. setPortrait and
 * setLandScape resize the 16:9 document area and restack the overlays, and clearAndFinish tears
 * everything down before finish().
 */
package com.veldelin.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.tencent.sdk.model.LiveMember;
import com.veldelin.live.tencent.sdk.model.TencentSig;
import com.veldelin.simpleness.activity.PayActivity;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.MD5Util;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.veldelin.simpleness.view.TintImageButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.im.utils.SpUtils;
import com.im.view.EmojiFilter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Every view registered with setOnClickListener(this) is handled by the single onClick switch
 * below. While the loading overlay is visible, that switch lets only the error-back button
 * through.
 */
public class LiveOpenClassDetailActivity extends BaseLiveActivity implements View.OnClickListener {

    /**
     * These are the three stacking orders applied by the switchUI* methods. currentShowType
     * records which of them was applied last.
     */
    private static final int SHOW_TYPE_ALL = 1;
    private static final int SHOW_TYPE_DOC = 2;
    private static final int SHOW_TYPE_VIDEO = 3;
    private int currentShowType = SHOW_TYPE_ALL;

    /**
     * This code is passed to setResult together with a "tips" string extra on the failure and
     * end-of-class exits. The launching screen can then show the reason.
     */
    public static final int RESULT_FAILED = 80000;
    /**
     * These are what-codes for messages this Activity posts to its own LiveDetailHandler. They sit
     * in the same switch as the LiveProtocol codes and raw server codes, and a duplicate constant
     * case label would not compile.
     */
    private static final int HIDE_COVER = 80001;
    private final static int NOTIFY_CHAT_LIST = 80003;
    private static final int FIX_VIDEO_ROTATION = 80004;
    private static final int GET_BALANCE = 80006;
    private static final int SEND_GIFTS_SUCCESS = 80007;
    private static final int SEND_GIFTS_FAIL = 80008;
    private static final int GET_TEACHER_AUTH = 80010;//获取老师是否认证
    private static final int SEND_HEARTBEAT = 800011;
    private FrameLayout mainLayout;
    private HandsUpTintImageButton btn_raiseHands;
    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up;
    private LinearLayout llgiftcontent;
    private LinearLayout fullScreenGiftcontent;
    private GiftFullScreenLayout giftFullScreenLayout;
    private RelativeLayout loadingLayout;
    private TextView tv_connectState;
    private LoopProgressBar loopProgressBar;
    private Button btn_back_error;

    private SendGiftTintImageButton btn_sendGift;
    private RelativeLayout rl_signIn;
    private ImageView iv_signIn;
    private TextView tv_signInStatus;
    private TextView tv_close;
    private TextView tv_someone_linkingMic;
    private View listAndEditLayout;
    private LinearLayout noDataLayout;
    private EditMsgLayout editMsgLayout;
    private GiftLayout giftLayout;
    private LinearLayout dwnProgressLayout;
    private RelativeLayout controlLayout;
    private RelativeLayout docLayout;
    private RelativeLayout coverParentLayout;
    private RelativeLayout coverLayout;
    private VoteLayout voteLayout;
    private LongSparseArray<Boolean> voteIsStopState;
    /**
     * This map is shared three ways. VoteLayout.init receives it in findViews, and every incoming
     * server callback hands it to ProcessProtocolData, so the vote view and the protocol parser
     * read and write the same per-vote stop flags.
     */
    private LinearLayout textLayout;
    private RelativeLayout marqueeLayout;
    private TextView marquee;

    private WhiteBoardView whiteBoardView;

    /**
     * This flag starts true and is set back to true when the server connection drops (case -1).
     * The next PRESENT_STATUS then re-queries whiteboard shapes and the download-file list once
     * and clears the flag, so the history is not fetched again on every status update.
     */
    private boolean needQueryHistoryAndFile = true;
    private TextView tv_onlineCount;
    private RecyclerView recyclerView_chat;
    private RecyclerView recyclerView_chat_fullScreen;
    private RelativeLayout fullScreenMessageLayout;
    private RelativeLayout fullScreenMessageParentLayout;
    private LiveMessageAdapter liveMessageAdapter;
    private LiveMessageAdapter fullScreenLiveMessageAdapter;

    private TextView tv_progress;
    private ProgressBar dwnProgressbar;
    private long orgId;
    private long roomId;
    private long startTime;
    private long endTime;

    private ImageButton btn_back;
    private ImageButton btn_more;
    private ImageButton btn_fullScreen;

    /**
     * Both values are measured once in initUI while the screen is portrait. The landscape code
     * uses them swapped: screenHeight serves as the horizontal extent and screenWidth as the
     * vertical one.
     */
    private int screenWidth;
    private int screenHeight;


    private LiveDetailHandler liveDetailHandler;
    /**
     * The member list is replaced wholesale by QUERY_ROOM_USERS, appended to only when a teacher
     * signs in, and shrunk by removeUser. It may stay null until the first user query arrives.
     */
    private List<LiveMember> allMembers;
    /**
     * The online count shown to the user is initCount from the Intent plus studentCount.
     * UPDATE_USER_COUNT either overwrites studentCount or adjusts it by a delta.
     */
    private int studentCount;
    private int initCount;

    private boolean isLandScape = false;
    private int currentRoomState = LiveProtocol.RoomState.FINISH;

    private int myCurrentRoleType;

    /**
     * For the mic and text states, a value of 1 means allowed. sendMessage and the input widgets
     * require currentTextState == 1 and currentSelfForbiddenInputState == 0 together, so either
     * the room-wide text switch or a personal gag blocks typing.
     */
    private int currentMicState = 1;//当前举手状态
    private int currentTextState = 1;//当前文字聊天状态
    private int currentMarqueeState = 0;//当前跑马灯状态
    private int currentSelfForbiddenInputState = 0;//自己是否被禁言
    /**
     * This map records the time each user left, keyed by user id. Entries older than 60 seconds
     * are pruned on the next sign-off, and the map is passed to ProcessProtocolData with each
     * server callback.
     */
    private SparseArray<Long> signOffTimes;

    private ImageView img_fullscreen_switch_mode;
    private TextView tv_fullscreen_switch_mode;
    private TextView tv_fullscreen_hint;
    private RelativeLayout layout_fullscreen_control;
    private TintImageButton btn_fullscreen_back;
    private TintImageButton btn_fullScreen_gift;
    private RelativeLayout layout_input;
    private EditText et_fullscreen;
    private LinearLayout layout_input_shadow;
    private ImageView img_input_shadow;
    private TextView tv_input_shadow;
    private TextView tv_fullscreen_send;
    private ImageView img_fold;
    private ImageView img_fullscreen_fold;
    private LinearLayout layout_switchVideoAndAudio;
    private LinearLayout layout_endLinkMic;


    /**
     * Text messages and flowers are throttled separately, each with its own timestamp and a
     * 5-second minimum gap.
     */
    private long lastSendTextTime;
    private long lastSendFlowerTime;
    private PopupWindow moreOptionPopupWindow;
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private OrientationEventListener mOrientationEventListener;

    /**
     * This one value serves as both the period of the gift-clearing Timer and the minimum time, in
     * milliseconds, that a gift item stays on screen before calculateRemoveView may slide it out.
     */
    private int SHOW_GIFT_RATE = 1500;
    /**
     * This flag is set from the GET_TEACHER_AUTH reply. Together with isTeacherInRoom, it decides
     * whether the gift buttons are enabled.
     */
    private boolean canReward = false;

    /**
     * This is the portrait height of the 16:9 document area, computed from screenWidth in initUI.
     * For example, a width of 1080 gives 1080 / 1.777… = 607.
     */
    private int maxHeight;
    /**
     * This holds the last keyboard height seen by the global-layout listener in setEditTextHeight.
     * Repeated layouts with an unchanged height return early.
     */
    private int editTextHeight = 0;

    private TXLivePlayConfig mPlayerConfig;  //播放配置
    private TXLivePlayer mLivePlayer;        //主要接口类
    /**
     * The pull URL is built in joinAVRoom from roomId and teacherId. Playback only starts when
     * createTXCloudVideoView hands it to startPlay.
     */
    private String playUrl;

    public IdcInfo idcInfo;
    private TencentSig tencentSig;

    private RelativeLayout videoLayout;
    private RelativeLayout layout_openClass;
    private TXCloudVideoView cloudVideoView;

    private boolean isTeacherOpenCamera;//老师是否开摄像头
    /**
     * These host flags come from PRESENT_STATUS and VIDEO_STATE_CHANGE. updateVideoViewState turns
     * them into one of the three layouts, and switchToPrepareState clears them when the class
     * stops.
     */
    private boolean isHostsCameraOpen;//主播是否开摄像头
    private boolean isHostsScreenShareOpen;//主播是否开启分享
    private boolean isHostsShareMedia;//主播分享音视频

    /**
     * true代表用户想要视频全屏，false，用户想要视频正常按比例显示
     */
    private boolean isUserWantVideoFullScreen;


    /**
     * This rebuilds the video view through createTXCloudVideoView, which itself decides from the
     * currentRoomState field whether anything is created.
     */
    private void reCreateCloudVideoView(final int currentRoomState) {
        createTXCloudVideoView();
    }


    /**
     * These are set in initIntent from idcInfo.quality.
     */
    private String liveQuality;
    private String linkMicQuality;
    /**
     * A value of 1 makes updateVideoViewState choose the video-only layout whenever the host
     * camera or media is on. The code writes 2 when the camera turns off or the class leaves the
     * running state.
     */
    private int currentCameraPosition;
    /**
     * This counter advances by one second per UPDATE_LINK_MIC_TIME message. It is only formatted
     * into a log line.
     */
    private int linkMicTime;


    private int teacherId;
    private String currentTeacherName;
    private String currentLiveTitle;
    private String coursePhoto;
    private String courseDomain;
    private String courseDescription;
    private String courseTitle;


    /**
     * This holds the known PPT files keyed by PPT id. addDown creates it lazily on the first
     * registration, and the 10006 progress case looks entries up in it to record percent or error.
     */
    private LongSparseArray<PPTFile> pptFiles;

    private FileDwnManager fileDwnManager;

    private TimerTask clearGiftAnimationTimerTask;
    private TimerTask heartbeatTimerTask;
    /**
     * This is a pool of gift item views that were detached from a gift container. The attach-state
     * listener refills it and addGiftView takes from it, so inflated items are reused instead of
     * re-inflated.
     */
    private List<View> giftView = new ArrayList<>();
    /**
     * Each of these animations is a single shared instance. inAnim is started on every new gift
     * item, and outAnim gets a new listener on every removal.
     */
    private TranslateAnimation inAnim;
    private TranslateAnimation outAnim;
    private Timer clearGiftAnimationTimer;
    private Timer heartbeatTimer;
    /**
     * This is the queue of gift Messages waiting for animation. It stays null until the first gift
     * arrives, and creating it also starts the clearing Timer.
     */
    public List<Message> giftMessages;
    /**
     * The value is 0 whenever no teacher is known. It is the recipient id sent with gift payments.
     */
    private int currentTeacherId;
    private boolean isTeacherInRoom;
    /**
     * In the shown code only isAVRoomCreated and isJoinInAVRoomSuccess are written, both in
     * AVROOM_CREATE. isJoiningAVRoom stays false, so the first AVROOM_CREATE creates the player
     * and later ones skip it.
     */
    private boolean isAVRoomCreated;
    private boolean isJoiningAVRoom;
    private boolean isJoinInAVRoomSuccess;

    /**
     * The order of steps matters here. The handler is built before the balance request because the
     * result is posted to it. initIntent may finish the Activity, and returns before any view is
     * looked up. CONNECT_SERVER is posted last, so connectToServer runs after findViews has
     * assigned the views its listener and error path use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Lollipop the window resizes for the keyboard. From Lollipop on, setEditTextHeight
        // moves the full-screen input itself by measuring the visible frame.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setBaseContentView(R.layout.activity_livedetail, false, R.color.black, false);
        //防止直播间黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveDetailHandler = new LiveDetailHandler(this);
        GiftUtil.getInstance().requesBalance(appContext, liveDetailHandler, false);//获取余额
        if (!initIntent()) {
            return;
        }
        findViews();
        initUI();


        // The attach-state listener must exist before addGiftView inflates the first gift item,
        // because each new item registers it.
        attachStateChangeListener = new AnimLayoutAttachStateChangeListener();
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_out);
        liveDetailHandler.sendEmptyMessage(CONNECT_SERVER);
    }


    /**
     * This copies all launch extras into fields, and each missing numeric extra defaults to 0.
     * When live_info is absent, it records a local log line, returns RESULT_FAILED with a tips
     * text and finishes. That exit runs before findViews, and clearAndFinish keeps its teardown
     * inside a try so finish() is still reached.
     */
    private boolean initIntent() {
        teacherId = getIntent().getIntExtra("live_teacher_id", 0);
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
        if (idcInfo == null) {
            try {
                LocalLogUtils.saveLiveLogToSdCard(appContext, "idcInfoNull,roomId=" + roomId + ",user id=" + appContext.getUserInfo().getAccountId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //若idc信息为空
            Intent intent = new Intent();
            intent.putExtra("tips", "网络异常，进入房间失败，请重试");
            setResult(RESULT_FAILED, intent);
            clearAndFinish();
            return false;
        }
        //根据配置获取视频流模式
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

        return true;
    }

    private AnimLayoutAttachStateChangeListener attachStateChangeListener;

    /**
     * This is called lazily by the handler on the first ROOM_TXT or MSG_GIFT, so both adapters are
     * null until a chat or gift message arrives. It sets up the portrait list and the full-screen
     * list, then posts NOTIFY_CHAT_LIST 200 ms later so the first message gets drawn and scrolled
     * into view.
     */
    private void initChatRecyclerView() {
        liveMessageAdapter = new LiveMessageAdapter(this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_chat.setLayoutManager(layoutManager);
        recyclerView_chat.setAdapter(liveMessageAdapter);
        recyclerView_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap counts as a click when the finger lifts within 5 px of where it went down
                // on both axes. For example, down at (100,200) and up at (103,204) is a tap and
                // closes the edit and gift panels, while up at (100,210) is treated as a scroll.
                // Returning false leaves normal scrolling intact.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() != 0) {
                        if (Math.abs(scrollX - event.getX()) <= 5 && Math.abs(scrollY - event.getY()) <= 5) {
                            //点击
                            showOrHideEditLayout(false);
                            showOrHideGift(false);
                        }
                    }
                }
                return false;
            }
        });

        fullScreenLiveMessageAdapter = new LiveMessageAdapter(this, true);
        LinearLayoutManager fullScreenlayoutManager = new LinearLayoutManager(this);
        // Stacking from the end makes the full-screen overlay list fill from the bottom, the way
        // chat reads.
        fullScreenlayoutManager.setStackFromEnd(true);
        recyclerView_chat_fullScreen.setLayoutManager(fullScreenlayoutManager);
        recyclerView_chat_fullScreen.setAdapter(fullScreenLiveMessageAdapter);
        liveDetailHandler.sendEmptyMessageDelayed(NOTIFY_CHAT_LIST, 200);

        noDataLayout.setVisibility(View.GONE);
    }

    float scrollX;
    float scrollY;

    /**
     * Both adapters are fully refreshed. The portrait list jumps to its last item only when it
     * holds more than one item. The full-screen list is scrolled 20 ms later by its whole vertical
     * scroll range, which always reaches the bottom whatever the current offset.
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
     * The pending JOIN_ROOM_TIMEOUT is removed first so a late timeout cannot overwrite this
     * message. This method does not make loadingLayout visible itself; callers that may have
     * hidden it, such as connectToServer, show it before calling.
     */
    private void tipsLoadingError(String tips) {
        liveDetailHandler.removeMessages(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT);//移除登录超时的回调
        btn_back_error.setVisibility(View.VISIBLE);
        tv_connectState.setText(tips);
        loopProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * CONNECT_SERVER is public and handled in the same switch as the other codes.
     * serverConnectState moves from DISCONNECT to CONNECTING here and to CONNECTED on the first
     * successful JOIN_ROOM.
     */
    public static final int CONNECT_SERVER = 60000;
    private static final int SERVER_STATE_DISCONNECT = 1201;
    private static final int SERVER_STATE_CONNECTING = 1202;
    private static final int SERVER_STATE_CONNECTED = 1203;
    private int serverConnectState = SERVER_STATE_DISCONNECT;

    /**
     * The method exits with a tips result if the user is not logged in. Otherwise it always joins
     * as AUDIENCE and uses the screen name as nickname, falling back to the user name when it is
     * empty. It then registers the receive listener and calls openServer. Exceptions are only
     * logged, so serverConnectState can remain CONNECTING after a throw.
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
            String connHost = idcInfo.chatserver;
            int connPort = idcInfo.chatPort;
            int userId = appContext.getUserInfo().getAccountId();

            myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;

            String screenname = appContext.getUserInfo().getUserName();
            String nickname = TextUtils.isEmpty(appContext.getUserInfo().getScreenName()) ? appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName();

            AppLog.d("Zhiboxy-start-openServer", System.currentTimeMillis() + "");
            tencentSig = SigUtils.querySig(appContext);
            // The anonymous listener reads the state fields each time onReceive runs, so
            // ProcessProtocolData always sees the current mic, text, marquee and gag values rather
            // than those at connect time. whiteBoardView must already be found, because its
            // original size is read on every callback.
            Zhiboxy.getInstance(appContext).setOnReceiveListener(new Zhiboxy.OnReceiveListener() {
                @Override
                public void onReceive(int type, String content) {
                    AppLog.d("LiveServer.OnReceiveListener()", "type = " + type + ",content = " + content);
                    LocalLogUtils.saveLiveLogToSdCard(appContext, "type = " + type + ",content = " + content);
                    ProcessProtocolData.process(type, content, liveDetailHandler, currentRoomState, currentMicState,
                            currentTextState, currentMarqueeState, currentSelfForbiddenInputState, signOffTimes,
                            whiteBoardView.getOriginalHeight(), whiteBoardView.getOriginalWidth(), voteIsStopState);
                }
            });
            LocalLogUtils.saveLiveLogToSdCard(appContext, "-------openServer-------");
            long tyId = getIntent().getLongExtra("agencyLiveCourseId", 0);
            int tyClassTimeld = getIntent().getIntExtra("classTimeId", 0);
            // The duration argument is (endTime - startTime) / 60, using integer division. For
            // example, times 3600 apart give 60. The timestamp comes from the cached signature, or
            // is 0 when SigUtils has none.
            int returnCode = Zhiboxy.getInstance(appContext).openServer(connHost, connPort, orgId, roomId, userId, myCurrentRoleType, idcInfo.sex
                    , screenname, nickname, startTime, (endTime - startTime) / 60, tencentSig != null ? tencentSig.getTimeStamp() : 0,
                    "onStatusChange", tyId, tyClassTimeld);
            // A negative return code means openServer failed. The loading overlay is forced
            // visible, the state is reset to DISCONNECT, and the code is shown to the user.
            if (returnCode < 0) {
                if (loadingLayout.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                serverConnectState = SERVER_STATE_DISCONNECT;
                tipsLoadingError("网络异常，连接直播服务失败，请退出后重试\n错误码:" + returnCode);
                return;
            }
            AppLog.d("Zhiboxy-over-openServer", System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
            LocalLogUtils.saveLiveLogToSdCard(appContext, e.getMessage());
        }
    }

    /**
     * This holds the time of the last "press again to exit" toast. onBackPressed(true) compares
     * against it using a 2-second window.
     */
    private long exitLiveTime = 0;

    /**
     * 创建播放器及其配置，并生成拉流地址
     */
    private void joinAVRoom() {
        // This only builds the player, its config and the pull URL, and it is called once from
        // AVROOM_CREATE. Playback starts later in createTXCloudVideoView, which needs mLivePlayer
        // to exist before it passes its room-state check. The min and max auto-adjust cache times
        // are pinned to the same value, 1.
        mPlayerConfig = new TXLivePlayConfig();
        mLivePlayer = new TXLivePlayer(this);
        mPlayerConfig.setAutoAdjustCacheTime(true);
        mPlayerConfig.setMinAutoAdjustCacheTime(1f);
        mPlayerConfig.setMaxAutoAdjustCacheTime(1f);
        playUrl = "http://tlive.live.example/live/YOUR_APP_ID_" + roomId + "_" + teacherId + "_main.flv";
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void createTXCloudVideoView() {
        // Does nothing unless class is running. Each successful call replaces the video view in
        // layout_openClass.
        if (!LiveProtocol.isClassRoomRun(currentRoomState)) {
            return;
        }
        if (layout_openClass.getVisibility() == View.GONE) {
            layout_openClass.setVisibility(View.VISIBLE);
        }
        // The old view is stopped and detached first, so layout_openClass never holds two video
        // views.
        closeTXCloudVideoView();
        cloudVideoView = new TXCloudVideoView(this);
        cloudVideoView.setBackgroundResource(R.color.black);
        layout_openClass.addView(cloudVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The player is rebound to the fresh view each time. The play listener only logs events;
        // network status is ignored.
        mLivePlayer.setPlayerView(cloudVideoView);
        mLivePlayer.setRenderMode(270);    //设置图像渲染模式
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                Log.d("111---", "receive event: " + i + ", " + bundle.getString("EVT_MSG"));
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        mLivePlayer.setConfig(mPlayerConfig);
        mLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        // Playback starts with the FLV live type against playUrl, and the container is then
        // stretched to fill its parent.
        setVideoFullScreen();
    }

    private void closeTXCloudVideoView() {
        // The method acts only when a view exists, so repeated calls are harmless. Nulling the
        // field lets the next createTXCloudVideoView start from a clean view, and
        // setVideoFullScreen treats null as "nothing to size".
        if (cloudVideoView != null) {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true); // true代表清除最后一帧画面
            }
            layout_openClass.removeView(cloudVideoView);
            cloudVideoView.onDestroy();
            cloudVideoView = null;
        }
    }

    private void setVideoFullScreen() {
        // This stretches layout_openClass to match its RelativeLayout parent. The method does not
        // consult isUserWantVideoFullScreen, so every caller gets the same full-size container.
        if (cloudVideoView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_openClass.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layout_openClass.setLayoutParams(params);
    }

    /**
     * When isRedown is false, the file is registered in pptFiles, creating the map on first use,
     * and a repeat of an id already present returns early. When isRedown is true, the entry is
     * expected to be in the map already and is only re-queued. In both cases the map is pushed to
     * fileDwnManager, a server is picked from docServers, and the download starts only if the
     * pages are not already on disk.
     */
    private void addDown(PPTFile pptFile, boolean isRedown) {
        if (!isRedown) {
            if (pptFiles == null) {
                pptFiles = new LongSparseArray<>();
            } else {
                int index = pptFiles.indexOfKey(pptFile.getId());
                if (index >= 0) {
                    return;
                }
            }
            pptFiles.append(pptFile.getId(), pptFile);
        }
        fileDwnManager.updatePPTFiles(pptFiles);
        if (idcInfo != null && idcInfo.docServers != null) {
            String url = "";
            int docPort = 0;
            // The file's current server index selects the host, and a non-empty domain is
            // preferred over the IP. For example, index 0 with an empty domain uses
            // docServers[0].ip together with docServers[0].port.
            if (TextUtils.isEmpty(idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).domain)) {
                url = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).ip;
            } else {
                url = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).domain;
            }
            docPort = idcInfo.docServers.get(pptFile.getCurrentUseServerIndex()).port;
            if (!isPPTDownloaded(pptFile.getId())) {
                LocalLogUtils.saveLiveLogToSdCard(appContext, "addDwnFile,current server is" + url + ":" + docPort + ",pptId = " + pptFile.getId() + ",pptMd5 = " + pptFile.getMd5());
                DocDownUtil.getInstance(appContext).addDwnFile(url, docPort, pptFile);
            }
        }
    }


    /**
     * ppt下载完成后记录其md5和页数，若白板当前显示的正是此ppt，则刷新底图
     */
    public void updatePPTDwnStateDownloaded(PPTFile pptFile, int pageCount) {
        // The record is keyed by the PPT id as a string. Its value is the md5 followed by an
        // underscore and the page count, for example md5 + "_12" for 12 pages. isPPTDownloaded and
        // setPPTPageId parse exactly this format. The redraw goes through setPPTPageId, which
        // re-checks the files on disk.
        SpUtils.getInstance(appContext).put(pptFile.getId() + "", pptFile.getMd5() + "_" + pageCount);

        if (LiveProtocol.isClassRoomRun(currentRoomState) && whiteBoardView.isPPT()
                && pptFile.getId() == whiteBoardView.getCurrentPPTId()) {
            setPPTPageId(whiteBoardView.getCurrentPPTId(), whiteBoardView.getCurrentPageId());
        }
    }

    /**
     * 提供统一的更新白板的入口,当ppt下载好以后才会调用
     */
    public void setPPT() {
        // This is called from setPPTPageId once a page bitmap is set. The margins are recomputed
        // against the new page size for the current orientation, and the download overlay is
        // hidden.
        if (isLandScape) {
            setDocLandScapeLayout();
        } else {
            setDocPortraitLayout();
        }
        dwnProgressLayout.setVisibility(View.GONE);
    }

    private void onSelfRoleChangeToAudience() {
        // The check sees the old role because the handler assigns AUDIENCE only after this call.
        // The video layout is refreshed only when the user had been a participant.
        if (myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT || myCurrentRoleType == LiveProtocol.RoleType.PARTICIPANT_VIDEO) {
            updateVideoViewState();
        }
    }

    private void initFileDwnManager() {
        // The manager is built once, with the handler and the doc server list, and requires
        // idcInfo.docServers. The listener is registered on DocDownUtil at every call, which
        // happens on the first successful JOIN_ROOM.
        if (fileDwnManager == null) {
            fileDwnManager = new FileDwnManager(appContext, LiveOpenClassDetailActivity.this.liveDetailHandler, idcInfo.docServers);
        }
        DocDownUtil.getInstance(appContext).setOnDownloadStatusChangeListener(fileDwnManager);
    }

    /**
     * This looks up every view once and wires the click and touch listeners. It runs after
     * initIntent, so currentLiveTitle is already set when the title falls back to a default text.
     */
    private void findViews() {
        btn_raiseHands = findViewById(R.id.btn_raiseHands);
        btn_fullScreen_hand_up = findViewById(R.id.btn_fullScreen_hand_up);
        mainLayout = findViewById(R.id.mainLayout);
        llgiftcontent = findViewById(R.id.giftMsgLayout);
        fullScreenGiftcontent = findViewById(R.id.fullScreenGiftMsgLayout);
        giftFullScreenLayout = findViewById(R.id.fullScreen_gift_layout);
        tv_connectState = findViewById(R.id.tv_state);
        loopProgressBar = findViewById(R.id.loopProgressBar);
        btn_back_error = findViewById(R.id.btn_back_error);
        btn_back_error.setOnClickListener(this);
        loadingLayout = findViewById(R.id.loadingLayout);
        btn_sendGift = findViewById(R.id.btn_sendGift);
        btn_sendGift.setOnClickListener(this);
        rl_signIn = findViewById(R.id.rl_signIn);
        iv_signIn = findViewById(R.id.img_signin);
        tv_signInStatus = findViewById(R.id.signIn_status);
        tv_close = findViewById(R.id.text_sign);
        tv_someone_linkingMic = findViewById(R.id.tv_someone_linkingMic);
        listAndEditLayout = findViewById(R.id.listAndEditLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataLayout.setOnClickListener(this);
        editMsgLayout = findViewById(R.id.editMsgLayout);
        editMsgLayout.hideFlower();
        giftLayout = findViewById(R.id.giftLayout);
        docLayout = findViewById(R.id.docLayout);
        dwnProgressLayout = findViewById(R.id.dwnProgressLayout);
        tv_progress = findViewById(R.id.tv_progress);
        dwnProgressbar = findViewById(R.id.dwnProgressbar);
        controlLayout = findViewById(R.id.controlLayout);
        coverParentLayout = findViewById(R.id.coverParentLayout);
        coverLayout = findViewById(R.id.coverLayout);
        voteLayout = findViewById(R.id.voteLayout);
        // The vote state map is created here and given to the VoteLayout before the connection
        // starts, so the protocol parser and the layout share one instance from the first
        // callback.
        voteIsStopState = new LongSparseArray<>();
        voteLayout.init(voteIsStopState);
        textLayout = findViewById(R.id.textLayout);
        marqueeLayout = findViewById(R.id.marqueeLayout);
        marquee = findViewById(R.id.marquee);
        whiteBoardView = findViewById(R.id.whiteBoardView);
        whiteBoardView.setBackgroundResource(R.drawable.prepare);
        docLayout.setOnClickListener(this);

        btn_fullScreen = findViewById(R.id.btn_fullScreen);
        btn_fullScreen.setOnClickListener(this);
        btn_more = findViewById(R.id.btn_more);
        btn_more.setImageResource(R.drawable.live_share_black);
        btn_more.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(TextUtils.isEmpty(currentLiveTitle) ? "直播课程" : currentLiveTitle);
        tv_onlineCount = findViewById(R.id.tv_onlineCount);
        recyclerView_chat = findViewById(R.id.recyclerView_chat);
        recyclerView_chat_fullScreen = findViewById(R.id.recyclerView_chat_fullScreen);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        layout_fullscreen_control = findViewById(R.id.layout_fullscreen_control);
        btn_fullScreen_gift = findViewById(R.id.btn_fullScreen_gift);
        btn_fullscreen_back = findViewById(R.id.btn_fullscreen_back);
        img_fullscreen_switch_mode = findViewById(R.id.img_fullscreen_switch_mode);
        tv_fullscreen_switch_mode = findViewById(R.id.tv_fullscreen_switch_mode);
        tv_fullscreen_hint = findViewById(R.id.tv_fullscreen_hint);
        layout_input = findViewById(R.id.layout_input);
        et_fullscreen = findViewById(R.id.et_fullscreen);
        // setEditTextHeight must run after et_fullscreen is found, because it attaches a layout
        // listener to that view.
        setEditTextHeight();
        // Emoji input is filtered out and messages are capped at 300 characters.
        et_fullscreen.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(300)});
        layout_input_shadow = findViewById(R.id.layout_input_shadow);
        img_input_shadow = findViewById(R.id.img_input_shadow);
        tv_input_shadow = findViewById(R.id.tv_input_shadow);
        img_fold = findViewById(R.id.img_fold);
        img_fullscreen_fold = findViewById(R.id.img_fullscreen_fold);
        img_fold.setVisibility(View.GONE);
        img_fullscreen_fold.setVisibility(View.GONE);
        tv_fullscreen_send = findViewById(R.id.tv_fullscreen_send);
        fullScreenMessageParentLayout = findViewById(R.id.fullScreenMessageParentLayout);
        fullScreenMessageLayout = findViewById(R.id.fullScreenMessageLayout);
        layout_switchVideoAndAudio = findViewById(R.id.layout_switchVideoAndAudio);
        layout_endLinkMic = findViewById(R.id.layout_endLinkMic);
        layout_openClass = findViewById(R.id.layout_openClass);
        videoLayout = findViewById(R.id.videoLayout);
        videoLayout.setVisibility(View.GONE);

        layout_openClass.setOnClickListener(this);
        btn_fullScreen_gift.setOnClickListener(this);
        btn_fullscreen_back.setOnClickListener(this);
        tv_fullscreen_hint.setOnClickListener(this);
        layout_input.setOnClickListener(this);
        et_fullscreen.setOnClickListener(this);
        layout_input_shadow.setOnClickListener(this);
        tv_fullscreen_send.setOnClickListener(this);
        layout_switchVideoAndAudio.setOnClickListener(this);
        layout_endLinkMic.setOnClickListener(this);
        findViewById(R.id.layout_floatBtn).setOnTouchListener(new View.OnTouchListener() {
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
     * Screen size is read once, while portrait. Above API level O the real size is used minus
     * statusBarHeight, and otherwise the display metrics are used. All later layouts, including
     * landscape, derive from these two numbers.
     */
    private void initUI() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y - statusBarHeight;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        btn_raiseHands.setVisibility(View.GONE);
        btn_fullScreen_hand_up.setVisibility(View.GONE);

        // This fixes the document area at 16:9 of the screen width. With screenWidth 1080, 1080 /
        // 1.777… = 607.5, truncated to 607. The cover, control and marquee layers get the same
        // height so they overlay the document exactly.
        maxHeight = (int) (screenWidth / (16 * 1.0f / 9));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) docLayout.getLayoutParams();
        params.height = maxHeight;
        params.width = screenWidth;
        docLayout.setLayoutParams(params);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) coverParentLayout.getLayoutParams();
        params2.height = maxHeight;
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
        params3.height = maxHeight;
        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) marqueeLayout.getLayoutParams();
        params4.height = maxHeight;

        FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) fullScreenMessageParentLayout.getLayoutParams();
        // The full-screen chat parent takes screenWidth as its height, which is the screen's short
        // side and therefore the full height once the device is turned to landscape.
        params5.height = screenWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
        // The chat list and the link-mic hint start just below the document area, at a top margin
        // of maxHeight.
        layoutParams.setMargins(0, params.height, 0, 0);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) tv_someone_linkingMic.getLayoutParams();
        layoutParams1.setMargins(0, params.height, 0, 0);

        editMsgLayout.setOnSendMessageListener(new EditMsgLayout.OnSendMessageListener() {
            @Override
            public void onSendMessage(EditText editText, String message) {
                sendMessage(editText, message);
            }
        });
        editMsgLayout.setOnShowKeyBoardOrEmoticonListener(new EditMsgLayout.OnShowKeyBoardOrEmoticonListener() {
            @Override
            public void onShowKeyBoardOrEmoticon(boolean isShow, int height) {
                if (liveMessageAdapter != null && liveMessageAdapter.getItemCount() > 1) {
                    recyclerView_chat.scrollToPosition(recyclerView_chat.getAdapter().getItemCount() - 1);
                }
            }
        });

        giftLayout.setOnSendGiftClickListener(new GiftLayout.OnSendGiftClickListener() {
            @Override
            public void click(Gift gift) {
                LiveOpenClassDetailActivity.this.sendGifts(gift);
            }
        });

        giftLayout.setOnRechargeClickListener(new GiftLayout.OnRechargeClickListener() {
            @Override
            public void click() {
                LiveOpenClassDetailActivity.this.recharge();
            }
        });

        giftFullScreenLayout.setOnSendGiftFullScreenClickListener(new GiftFullScreenLayout.OnSendGiftFullScreenClickListener() {
            @Override
            public void click(Gift gift) {
                LiveOpenClassDetailActivity.this.sendGifts(gift);
            }
        });

        giftFullScreenLayout.setOnRechargeFullScreenClickListener(new GiftFullScreenLayout.OnRechargeFullScreenClickListener() {
            @Override
            public void click() {
                // In landscape, a recharge from the full-screen gift panel first returns to
                // portrait, and then opens the payment screen.
                LiveOpenClassDetailActivity.this.setPortrait();
                LiveOpenClassDetailActivity.this.recharge();
            }
        });

        // The portrait cover auto-hides 3 seconds after start, and showOrHideCover reuses the same
        // delayed message.
        liveDetailHandler.sendEmptyMessageDelayed(HIDE_COVER, 3000);
        initOrientationEventListener();

    }

    /**
     * Sending requires text chat to be allowed both room-wide and for this user. Text and flowers
     * are throttled separately: a text at t=0 blocks another text until t=5 s, while a flower at
     * t=3 s still goes out. Only plain text clears the input box. The method returns true when the
     * message went to the server.
     */
    private boolean sendMessage(EditText editText, String message) {
        AppLog.d("onSendMessage", "message = " + message);
        if (currentTextState != 1 || currentSelfForbiddenInputState != 0) {
            ToastUtils.makeErrorToast(appContext, "老师禁止发言", Toast.LENGTH_LONG);
            return false;
        }
        if (!message.equals(getString(R.string.msg_flower))) {
            if (System.currentTimeMillis() - lastSendTextTime < 5000) {
                ToastUtils.makeToast(appContext, "发送过于频繁，请稍后再发！", Toast.LENGTH_SHORT);
                return false;
            } else {
                lastSendTextTime = System.currentTimeMillis();
                editText.setText("");
            }
        } else {
            if (System.currentTimeMillis() - lastSendFlowerTime < 5000) {
                ToastUtils.makeToast(appContext, "发送过于频繁，请稍后再发！", Toast.LENGTH_SHORT);
                return false;
            } else {
                lastSendFlowerTime = System.currentTimeMillis();
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        String time = sdf.format(System.currentTimeMillis());
        // The message goes to the server first. A local copy is then posted as ROOM_TXT so the
        // sender sees it in chat; the last argument is 4 here and 0 in sendSystemMsg.
        Zhiboxy.getInstance(appContext).sendMessage(message);
        Message message1 = new Message(
                TextUtils.isEmpty(appContext.getUserInfo().getScreenName()) ?
                        appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName()
                , message, time, appContext.getUserInfo().getUserName(), appContext.getUserInfo().getAccountId(), idcInfo.sex, 4);
        android.os.Message msg = android.os.Message.obtain();
        msg.what = LiveProtocol.Chat.ROOM_TXT;
        msg.obj = message1;
        liveDetailHandler.sendMessage(msg);
        return true;
    }


    private void initOrientationEventListener() {
        // Unknown readings are ignored, and raw degrees are converted to an orientation value. The
        // result is only stored while in landscape; the listener never rotates the screen itself.
        // It is disabled in clearAndFinish.
        mOrientationEventListener = new OrientationEventListener(appContext) {

            @Override
            public void onOrientationChanged(int orientation) {

                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                orientation = UIUtils.convertRotation2Orientation(orientation);
                if (isLandScape && orientation != mOrientation) {
                    AppLog.d("mOrientationEventListener", orientation + "");
                    mOrientation = orientation;
                }
            }
        };
        mOrientationEventListener.enable();
    }

    private void showSoftInput() {
        et_fullscreen.requestFocus();
        InputMethodManager
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(et_fullscreen, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showOrHideFullScreenGift() {
        // INVISIBLE keeps the panel's space in the layout. On show, the gift counts are refreshed
        // and the layout params are re-applied to the control layer.
        if (giftFullScreenLayout.getVisibility() == View.VISIBLE) {
            giftFullScreenLayout.setVisibility(View.INVISIBLE);
        } else {
            giftFullScreenLayout.setVisibility(View.VISIBLE);
            giftFullScreenLayout.updateGiftNum();
            layout_fullscreen_control.updateViewLayout(giftFullScreenLayout, giftFullScreenLayout.getLayoutParams());
        }
    }

    /**
     * 显示或隐藏全屏模式下的聊天界面
     */
    private void showOrHideRecyclerView_chat_fullScreen() {
        // The full-screen gift messages are hidden and shown together with the full-screen chat,
        // so the landscape overlay clears in one tap.
        if (recyclerView_chat_fullScreen.getVisibility() == View.INVISIBLE) {
            recyclerView_chat_fullScreen.setVisibility(View.VISIBLE);
            fullScreenGiftcontent.setVisibility(View.VISIBLE);
        } else {
            recyclerView_chat_fullScreen.setVisibility(View.INVISIBLE);
            fullScreenGiftcontent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On Lollipop and newer, the chat list and the empty-state view are re-anchored above the gift
     * panel when it shows and above the edit bar otherwise. Gift counts are refreshed on every
     * call, including a hide.
     */
    @Override
    public void showOrHideGift(boolean isShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //gift
            ((RelativeLayout.LayoutParams) noDataLayout.getLayoutParams()).addRule(
                    RelativeLayout.ABOVE, isShow ? R.id.giftLayout : R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams) recyclerView_chat.getLayoutParams()).addRule(
                    RelativeLayout.ABOVE, isShow ? R.id.giftLayout : R.id.editMsgLayout);
        }
        giftLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        giftLayout.updateGiftNum();
    }


    /**
     * Showing the editor swaps out the shadow input, focuses the real field and opens the
     * keyboard. Hiding it restores the shadow and closes the emoticon panel and keyboard. On
     * Lollipop and newer, both paths anchor the list above the edit bar.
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
            ((RelativeLayout.LayoutParams) noDataLayout.getLayoutParams()).addRule(
                    RelativeLayout.ABOVE, R.id.editMsgLayout);
            ((RelativeLayout.LayoutParams) recyclerView_chat.getLayoutParams()).addRule(
                    RelativeLayout.ABOVE, R.id.editMsgLayout);
        }
    }


    /**
     * The download overlay is shown only while the class runs. Any retry click is removed. The
     * text shows the stored percent when the id is known, and 0% otherwise.
     */
    public void loadingPPT(long tag) {

        docLayout.setPadding(0, 0, 0, 0);
        if (LiveProtocol.isClassRoomRun(currentRoomState)) {
            dwnProgressLayout.setVisibility(View.VISIBLE);
        }
        tv_progress.setOnClickListener(null);
        dwnProgressbar.setVisibility(View.VISIBLE);
        if (pptFiles != null && pptFiles.get(tag) != null) {
            tv_progress.setText("正在下载 " + pptFiles.get(tag).getDownloadPercent() + "%");
            AppLog.d("正在下载3", "正在下载 " + pptFiles.get(tag).getDownloadPercent() + "% pptId = " + tag);
            return;
        }
        AppLog.d("正在下载", "" + tag);
        tv_progress.setText("正在下载 0%");
        AppLog.d("正在下载2", "正在下载 0%");
    }

    /**
     * The file's error is cleared and it restarts from server index 0, then it is re-queued with
     * isRedown true so it is not inserted twice. The progress text is reset only when this PPT is
     * the one on screen. The id must already be in pptFiles.
     */
    private void retryDwnFile(long tag) {
        tv_progress.setOnClickListener(null);
        if (whiteBoardView.isPPT() && whiteBoardView.getCurrentPPTId() == tag) {
            tv_progress.setText("正在下载 0%");
            AppLog.d("正在下载4", "正在下载 0%");
            dwnProgressbar.setVisibility(View.VISIBLE);
        }
        pptFiles.get(tag).setError(false);
        pptFiles.get(tag).setCurrentUseServerIndex(0);
        addDown(pptFiles.get(tag), true);
    }

    /**
     * 切换到PPT分享模式
     *
     * @param pptId
     * @param pagId
     */
    private void switchToPPT(long pptId, int pagId) {
        // The PPT flag and id are set before setPPTPageId, which reads them back when the download
        // finishes and the page has to be redrawn.
        whiteBoardView.setIsPPT(true);
        whiteBoardView.setCurrentPPTId(pptId);
        setPPTPageId(pptId, pagId);
    }


    /**
     * When the pages are not on disk yet, the whiteboard gets a plain background and the overlay
     * shows loading or a retry prompt; an unknown id is only logged. When they are on disk, the
     * page image is decoded from PPT_SAVE_DIR/<pptId>/<pageId>.jpeg, downscaled to the screen, set
     * as background and laid out.
     */
    private void setPPTPageId(final long pptId, final int pageId) {
        whiteBoardView.setCurrentPageId(pageId);
        if (!isPPTDownloaded(pptId)) {
            AppLog.d("LiveDocDown", "id = " + pptId + "，暂未下载，开始判定");
            whiteBoardView.isCurrentPPTLoadOver = false;
            whiteBoardView.setBackgroundResource(R.color.bac_whiteboard_default);
            if (pptFiles != null && pptFiles.get(pptId) != null) {
                if (!pptFiles.get(pptId).isError()) {
                    AppLog.d("LiveDocDown", "id = " + pptId + "，展示loading");
                    loadingPPT(pptId);
                } else {
                    docLayout.setPadding(0, 0, 0, 0);
                    if (LiveProtocol.isClassRoomRun(currentRoomState)) {
                        dwnProgressLayout.setVisibility(View.VISIBLE);
                    }
                    tv_progress.setText("下载失败，点击重试\n错误码:" + pptFiles.get(pptId).getErrorCode());
                    dwnProgressbar.setVisibility(View.GONE);
                    tv_progress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryDwnFile(pptId);
                        }
                    });
                }

                return;
            }
            LocalLogUtils.saveLiveLogToSdCard(appContext, "error，can not find this pptId，id = " + pptId + ", pptFiles = " + (pptFiles == null ? "null" : pptFiles.toString()));
            return;
        }
        tv_progress.setOnClickListener(null);
        String arrStr = SpUtils.getInstance(appContext).get(pptId + "", "");
        // A missing SpUtils record leaves the current background in place and skips setPPT.
        if (TextUtils.isEmpty(arrStr)) {
            return;
        }

        String md5 = arrStr.split("_")[0];
        final String pagePath = Zhiboxy.PPT_SAVE_DIR + pptId + "/" + pageId + ".jpeg";
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, which is enough to choose a sample size before
        // any pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pagePath, options);
        float scaleValue = 1.0f;
        // Pages wider than 16:9 are limited by width against screenHeight, the landscape width;
        // others are limited by height against screenWidth. For example, a 4400 x 1080 page with
        // screenHeight 2200 gives scale 0.5, and 1 / 0.5 = 2. A 3840-wide page gives 0.573, and 1
        // / 0.573 = 1.745 truncates to 1, so no downsampling.
        if (options.outWidth * 1.0f / options.outHeight > (16 * 1.0f / 9)) {//宽比较大
            if (options.outWidth <= screenHeight) {
                scaleValue = 1f;
            } else {
                scaleValue = screenHeight * 1.0f / options.outWidth;
            }
        } else {//高度比较大
            if (options.outHeight <= screenWidth) {
                scaleValue = 1f;
            } else {
                scaleValue = screenWidth * 1.0f / options.outHeight;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) (1f / scaleValue);
        Bitmap bitmap = BitmapFactory.decodeFile(pagePath, options);

        // After the real decode, outWidth and outHeight hold the decoded size after sampling. That
        // is the size the layout methods later use to compute margins.
        whiteBoardView.setCurrentPPTHeight(options.outHeight);
        whiteBoardView.setCurrentPPTWidth(options.outWidth);
        ApiUtils.setBackground(whiteBoardView, bitmap);
        whiteBoardView.isCurrentPPTLoadOver = true;
        setPPT();
    }


    /**
     * When there is no SpUtils record, the folder named by the file's md5 is deleted if present,
     * and the method returns false. A record with 0 or fewer pages returns false. Otherwise the
     * page files are checked. Any exception, such as an id missing from pptFiles or a malformed
     * record, yields false.
     */
    public boolean isPPTDownloaded(long pptId) {
        try {
            String arrStr = SpUtils.getInstance(appContext).get(pptId + "", "");
            if (TextUtils.isEmpty(arrStr)) {

                File pptSaveDir = new File(Zhiboxy.PPT_SAVE_DIR + pptFiles.get(pptId).getMd5() + "/");
                if (pptSaveDir.exists()) {
                    FileUtils.deleteDirectory(pptSaveDir);
                }
                return false;
            }

            String md5 = arrStr.split("_")[0];
            int pageCount = Integer.parseInt(arrStr.split("_")[1]);
            if (pageCount <= 0) {
                return false;
            }
            return checkPPTFileDownloaded(pptId, pageCount);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pages are numbered from 1, so a count of 3 needs 1.jpeg, 2.jpeg and 3.jpeg; extra files are
     * ignored. One missing page deletes the whole folder so the next download starts fresh.
     */
    private boolean checkPPTFileDownloaded(long pptId, int pageCount) {
        try {
            File pptDir = new File(Zhiboxy.PPT_SAVE_DIR + pptId + "/");
            if (!pptDir.exists()) {
                return false;
            }
            List<String> pageNames = Arrays.asList(pptDir.list());
            for (int i = 0; i < pageCount; i++) {
                if (!pageNames.contains((i + 1) + ".jpeg")) {
                    FileUtils.deleteDirectory(pptDir);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 切换到白板模式
     *
     * @param pageId
     */
    private void switchToWB(int pageId) {
        // In whiteboard mode, the document area simply fills the orientation's space. No page
        // bitmap or PPT margins are involved.
        whiteBoardView.setIsPPT(false);
        whiteBoardView.setCurrentPageId(pageId);
        if (isLandScape) {
            setLandScapeLayout(docLayout);
        } else {
            setPortraitLayout(docLayout);
        }
        docLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * The emoticon panel and keyboard are closed whenever the screen leaves view, so they are not
     * still open on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        editMsgLayout.hideEmoticonLayout();
        UIUtils.hideSoftInput(appContext, editMsgLayout.et_message);
    }


    /**
     * With bringChildToFront, the view brought last ends up on top, so the order of these calls is
     * the z-order. The document area is not raised here, which lets the overlay layers cover it.
     * Within docLayout, video sits above the whiteboard and the download overlay above both.
     */
    private void switchUIToOnlyShowVideo() {
        isUserWantVideoFullScreen = false;
        setVideoFullScreen();
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        mainLayout.bringChildToFront(btn_fullScreen);
        // The portrait full-screen button stays visible. In landscape, the full-screen control bar
        // is raised instead and the button is hidden.
        if (!isLandScape) {
            btn_fullScreen.setVisibility(View.VISIBLE);
        } else {
            mainLayout.bringChildToFront(layout_fullscreen_control);
            btn_fullScreen.setVisibility(View.INVISIBLE);
        }

        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(voteLayout);
        if (loadingLayout != null) {
            mainLayout.bringChildToFront(loadingLayout);
        }
        docLayout.bringChildToFront(whiteBoardView);
        docLayout.bringChildToFront(layout_openClass);
        docLayout.bringChildToFront(dwnProgressLayout);

        currentShowType = SHOW_TYPE_VIDEO;
    }

    /**
     * The document area is raised first, with the full-screen controls in landscape, and the
     * overlays, gifts, vote and loading layers are stacked above it in that order.
     */
    private void switchUIToOnlyShowDoc() {
        isUserWantVideoFullScreen = false;
        setVideoFullScreen();
        mainLayout.bringChildToFront(docLayout);
        if (isLandScape) {
            mainLayout.bringChildToFront(layout_fullscreen_control);
        }
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(voteLayout);
        if (loadingLayout != null) {
            mainLayout.bringChildToFront(loadingLayout);
        }
        docLayout.bringChildToFront(whiteBoardView);
        docLayout.bringChildToFront(layout_openClass);
        docLayout.bringChildToFront(dwnProgressLayout);

        currentShowType = SHOW_TYPE_DOC;
    }

    /**
     * The stacking is the same as switchUIToOnlyShowDoc, but the user's video full-screen choice
     * is not reset.
     */
    private void switchUIToShowAll() {
        setVideoFullScreen();
        mainLayout.bringChildToFront(docLayout);
        if (isLandScape) {
            mainLayout.bringChildToFront(layout_fullscreen_control);
        }
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(voteLayout);
        if (loadingLayout != null) {
            mainLayout.bringChildToFront(loadingLayout);
        }
        docLayout.bringChildToFront(whiteBoardView);
        docLayout.bringChildToFront(layout_openClass);
        docLayout.bringChildToFront(dwnProgressLayout);

        currentShowType = SHOW_TYPE_ALL;
    }

    /**
     * Screen sharing always wins. Otherwise, an open camera or shared media picks video-only when
     * currentCameraPosition is 1 and the combined view for any other value; with neither open,
     * only the document shows. For example, camera open at position 2 gives the combined layout.
     */
    private void updateVideoViewState() {
        if (isHostsScreenShareOpen) {
            switchUIToOnlyShowVideo();
        } else {
            if (isHostsCameraOpen || isHostsShareMedia) {
                if (currentCameraPosition == 1) {
                    switchUIToOnlyShowVideo();
                } else {
                    switchUIToShowAll();
                }
            } else {
                switchUIToOnlyShowDoc();
            }
        }
    }

    private void bringGiftLayoutToFront() {
        // The portrait gift panel is raised last, so it sits above the full-screen one.
        mainLayout.bringChildToFront(giftFullScreenLayout);
        mainLayout.bringChildToFront(giftLayout);
    }

    /**
     * Each lookup is a linear scan over allMembers and returns false while the list is null.
     */
    private boolean isTeacher(int id) {
        if (allMembers != null) {
            for (int i = 0; i < allMembers.size(); i++) {
                if (allMembers.get(i).getId() == id && LiveProtocol.isTeacher(allMembers.get(i).getRole())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isBackAdmin(int id) {
        if (allMembers != null) {
            for (int i = 0; i < allMembers.size(); i++) {
                if (allMembers.get(i).getId() == id && LiveProtocol.isBackAdmin(allMembers.get(i).getRole())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first entry with the id is removed. allMembers must not be null here.
     */
    private void removeUser(int id) {
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getId() == id) {
                allMembers.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the screen returns to the foreground in landscape, the full-screen window state is
        // applied again.
        if (isLandScape) {
            enterAllUIFullScreen();
        }
    }

    @Override
    protected void onDestroy() {
        AppLog.d("Zhiboxy-onDestroy", System.currentTimeMillis() + "");
        super.onDestroy();
        // The gift list is static, so it is cleared here to avoid carrying it into the next room.
        // The video view is released as well.
        if (GiftUtil.giftListData != null) {
            GiftUtil.giftListData = null;
        }
        closeTXCloudVideoView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3001 comes from recharge(), and result code 4000 means the payment
        // succeeded. A loading dialog is shown until GET_BALANCE dismisses it, and the true flag
        // makes a failed balance fetch show a toast. All other results go to the share library.
        if (requestCode == 3001 && resultCode == 4000) {
            ToastUtils.makeToast(appContext, "充值成功！", Toast.LENGTH_SHORT);
            DialogUtils.loading(this);
            GiftUtil.getInstance().requesBalance(appContext, liveDetailHandler, true);
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    private void updateSendGiftUI() {
        // Gifting needs both a teacher in the room and a positive reward authorization. Any other
        // combination greys out both the portrait and the full-screen gift button.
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
     * The total is gift count times unit price, with an empty price treated as 0. For example, 3 ×
     * 2.5 = 7.5 against a balance of 5 triggers the recharge flow, going to portrait first in
     * landscape. Otherwise GiftUtil pays, and the result comes back as SEND_GIFTS_SUCCESS or
     * SEND_GIFTS_FAIL.
     */
    private void sendGifts(Gift gift) {
        double price = TextUtils.isEmpty(gift.price) ? 0.0 : Double.parseDouble(gift.price);
        if (gift.num * price > GiftUtil.getInstance().balance) {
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
        // The payment screen opens with goods type 4 under request code 3001, which
        // onActivityResult matches.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("payGoodsType", 4);
        startActivityForResult(intent, 3001);
    }

    private void updateBalance() {
        giftLayout.balance.setText("" + GiftUtil.getInstance().balance);
        giftFullScreenLayout.fullScreen_balance.setText("" + GiftUtil.getInstance().balance);
    }

    private void showGift() {
        // The head of the queue is taken; callers only reach this right after adding to the queue.
        Message giftMsg = giftMessages.get(0);
        giftMessages.remove(0);
        initGiftAnimData(giftMsg);
    }

    private void initGiftAnimData(Message giftMsg) {
        // An item view comes from the pool or is inflated. The timestamp tagged on its sender
        // TextView is what calculateRemoveView compares against SHOW_GIFT_RATE.
        View giftItemView = addGiftView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        giftItemView.setLayoutParams(params);
        TextView giftsSender = (TextView) giftItemView.findViewById(R.id.giftsSender);
        TextView gifts = (TextView) giftItemView.findViewById(R.id.gifts);
        ImageView giftImg = (ImageView) giftItemView.findViewById(R.id.giftImg);
        giftsSender.setText(giftMsg.getScreenName());
        gifts.setText(giftMsg.getGift().num + "个" + giftMsg.getGift().title);
        // 记录显示时间，用于定时移除
        giftsSender.setTag(System.currentTimeMillis());
        // A GIF already cached under GiftUtil.path, named by the MD5 of its URL, loads from disk;
        // otherwise it loads from the URL. Both fall back to a placeholder on error.
        String gifPath = GiftUtil.path + MD5Util.getMD5(giftMsg.getGift().gifUrl) + ".gif";
        if (FileUtils.fileIsExists(gifPath)) {
            Glide.with(this).asGif().load("file://" + gifPath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .error(R.drawable.live_gift_lost).into(giftImg);
        } else {
            Glide.with(this).asGif().load(giftMsg.getGift().gifUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .error(R.drawable.live_gift_lost).into(giftImg);
        }
        // The item goes into the container for the current orientation, so items shown before a
        // rotation stay in the other container until the timer removes them.
        if (isLandScape) {
            fullScreenGiftcontent.addView(giftItemView);
            fullScreenGiftcontent.invalidate();
            AppLog.d("showView横屏----", "initGiftAnimData(View giftView, Message giftMsg)" + giftMsg.getGift().title);
        } else {
            llgiftcontent.addView(giftItemView);
            llgiftcontent.invalidate();
            AppLog.d("showView竖屏----", "initGiftAnimData(View giftView, Message giftMsg)" + giftMsg.getGift().title);
        }
        giftItemView.startAnimation(inAnim);
    }

    /**
     * The gift timer posts its check to the UI thread, so this runs there.
     * outAnim is one shared instance, and each call replaces its listener.
     */
    private void removeGiftView(final int index, final boolean landscape) {
        // The child index is fixed when the removal is requested. When the slide-out ends, that
        // index is removed and the next queued gift, if any, is started, so each removal can bring
        // in one pending gift.
        final View removeView = landscape ? fullScreenGiftcontent.getChildAt(index) : llgiftcontent.getChildAt(index);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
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
                // 显示队列中的下一个礼物
                if (giftMessages.size() > 0) {
                    Message giftMsg = giftMessages.get(0);
                    giftMessages.remove(0);
                    initGiftAnimData(giftMsg);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (removeView != null) {
                    removeView.startAnimation(outAnim);
                }
            }
        });
    }

    /**
     * The pool is used first. A newly inflated view registers the attach listener, which returns
     * it to the pool when it is later removed from a container.
     */
    private View addGiftView() {
        View view;
        if (giftView.size() <= 0) {
            view = LayoutInflater.from(this).inflate(R.layout.item_gift_anim, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp30);
            view.setLayoutParams(params);
            view.addOnAttachStateChangeListener(attachStateChangeListener);
        } else {
            view = giftView.get(0);
            giftView.remove(view);
        }
        return view;
    }

    private void clearGiftAnimationTimer() {
        // Any previous timer is cancelled first because a cancelled Timer cannot be rescheduled.
        // The task runs immediately and then every SHOW_GIFT_RATE ms, posting the check of both
        // containers to the UI thread.
        destroyGiftAnimationTimer();
        clearGiftAnimationTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        calculateRemoveView(llgiftcontent.getChildCount(), false);
                        calculateRemoveView(fullScreenGiftcontent.getChildCount(), true);
                    }
                });
            }
        };
        clearGiftAnimationTimer = new Timer();
        clearGiftAnimationTimer.schedule(clearGiftAnimationTimerTask, 0, SHOW_GIFT_RATE);
    }

    private void sendHeartbeat() {
        // The heartbeat fires immediately and then every 45 seconds. The Timer thread only posts
        // SEND_HEARTBEAT, so sendActiveMsg runs on the handler's thread. It is restarted on each
        // successful JOIN_ROOM and stopped on disconnect and exit.
        destroyHeartbeatTimer();
        heartbeatTimerTask = new TimerTask() {
            @Override
            public void run() {
                liveDetailHandler.sendEmptyMessage(SEND_HEARTBEAT);
            }
        };
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(heartbeatTimerTask, 0, 45000);
    }

    /**
     * 移除第一个显示时间已超过SHOW_GIFT_RATE的礼物
     */
    private void calculateRemoveView(int childCount, boolean landscape) {
        // The method returns after the first expired item, so at most one item per container
        // leaves per tick. For example, an item shown at t=0 goes on the tick at or after t=1500
        // ms.
        for (int i = 0; i < childCount; i++) {
            TextView giftsSender = (TextView) (landscape ? fullScreenGiftcontent : llgiftcontent).getChildAt(i).findViewById(R.id.giftsSender);
            if (System.currentTimeMillis() - (Long) giftsSender.getTag() >= SHOW_GIFT_RATE) {
                removeGiftView(i, landscape);
                return;
            }
        }
    }

    private void destroyHeartbeatTimer() {
        // Both the Timer and its task are cancelled. The start methods then create new instances.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (heartbeatTimerTask != null) {
            heartbeatTimerTask.cancel();
        }
    }

    private void destroyGiftAnimationTimer() {
        if (clearGiftAnimationTimerTask != null) {
            clearGiftAnimationTimerTask.cancel();
        }
        if (clearGiftAnimationTimer != null) {
            clearGiftAnimationTimer.cancel();
        }
    }

    /**
     * 根据软键盘高度调整全屏输入框的位置
     */
    private void setEditTextHeight() {
        // The keyboard height is the height of the base view minus the bottom of the visible
        // frame. For example, 2000 - 1300 = 700 raises the full-screen input by a 700 px bottom
        // margin and hides the hint; 0 hides the input and shows the hint again. The listener is
        // installed only on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et_fullscreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int keyboardHeight = findViewById(R.id.base).getMeasuredHeight() - rect.bottom;
                    if (keyboardHeight == editTextHeight) {
                        return;
                    }
                    editTextHeight = keyboardHeight;
                    if (keyboardHeight > 0) {
                        layout_input.setVisibility(View.VISIBLE);
                        tv_fullscreen_hint.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_input.getLayoutParams();
                        params.setMargins(0, 0, 0, keyboardHeight);
                        layout_input.setLayoutParams(params);
                    } else {
                        tv_fullscreen_hint.setVisibility(View.VISIBLE);
                        layout_input.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_input.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        layout_input.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Gift item views detached from either container go back into the giftView pool for reuse by
     * addGiftView.
     */
    private class AnimLayoutAttachStateChangeListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            giftView.add(v);
        }
    }

    /**
     * The handler is built in onCreate, so its messages run on the main thread. clearAndFinish
     * nulls context, after which every queued or late message is dropped. Each case runs inside
     * one try/catch, so a failure in one message only prints a stack trace.
     */
    private static class LiveDetailHandler extends Handler {
        private WeakReference<LiveOpenClassDetailActivity> mOuter;
        private LiveOpenClassDetailActivity context;

        LiveDetailHandler(LiveOpenClassDetailActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (context == null) {
                return;
            }
            try {
                switch (msg.what) {

                    // These server codes show a fixed message; -66601 also shows arg1.
                    case -1999:
                        context.tipsLoadingError("直播服务升级中…\n\n可在PC能力直播客户端继续使用\n带来不便，请谅解");
                        break;
                    case -1998:
                        context.tipsLoadingError("直播服务已过期\n重新激活请联系服务提供商");
                        break;
                    case -66601:
                        context.tipsLoadingError("网络异常，进入房间失败，请退出重试\n错误码（" + msg.arg1 + ")");
                        break;
                    // A dropped connection stops the heartbeat and cancels the join timeout. It
                    // also re-arms the history query for the next PRESENT_STATUS, and a rejoin
                    // follows 100 ms later.
                    case -1: {
                        context.destroyHeartbeatTimer();
                        removeMessages(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT);
                        context.needQueryHistoryAndFile = true;
                        sendEmptyMessageDelayed(LiveProtocol.Custom.REJOIN_ROOM, 100);
                        AppLog.d("REJOIN_ROOM", "服务器断开连接，100ms后重连");
                        break;
                    }
                    case LiveProtocol.Teaching.SERVER_LIST: {
                        // arg1 is the number of servers, and below 1 it is shown as an error.
                        // Otherwise a 30-second join timeout is armed, which JOIN_ROOM removes.
                        int serverCount = msg.arg1;
                        if (serverCount < 1) {
                            context.tipsLoadingError("网络异常，获取服务器列表失败，请退出重试\n错误码:" + serverCount);
                            return;
                        }
                        context.tv_connectState.setText("正在登录教室服务器…");
                        sendEmptyMessageDelayed(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT, 30000);
                        break;
                    }
                    case CONNECT_SERVER:
                        context.connectToServer();
                        break;
                    case HIDE_COVER:
                        context.coverParentLayout.setVisibility(View.GONE);
                        break;
                    case NOTIFY_CHAT_LIST:
                        if (context.liveMessageAdapter != null) {
                            context.notifyChatRecyclerView();
                        }
                        break;
                    // arg1 below 1 is a refused join, with optional server text in obj. Only the
                    // first success sets CONNECTED and creates the download manager; rejoins skip
                    // that step. Every success lifts the local silence, queries users and restarts
                    // the heartbeat.
                    case LiveProtocol.Teaching.JOIN_ROOM: {
                        removeMessages(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT);
                        int checkResult = msg.arg1;
                        if (checkResult < 1) {
                            String errorStr = null;
                            if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                                errorStr = (String) msg.obj;
                            }
                            context.serverConnectState = SERVER_STATE_DISCONNECT;
                            context.tipsLoadingError("网络异常，进入教室失败，请退出后重试\n" + (errorStr == null ? "" : "，" + errorStr) + "\n错误码:" + checkResult);
                            return;
                        }
                        if (context.serverConnectState != SERVER_STATE_CONNECTED) {
                            context.serverConnectState = SERVER_STATE_CONNECTED;
                            context.initFileDwnManager();
                        }
                        context.editMsgLayout.cancelKeepSilence();
                        Zhiboxy.getInstance(context.appContext).queryRoomUsers();
                        context.sendHeartbeat();
                        break;
                    }
                    case LiveProtocol.Teaching.QUERY_ROOM_USERS: {
                        // The list from the server replaces allMembers. An empty list only
                        // refreshes the gift buttons and leaves isTeacherInRoom as it was.
                        context.allMembers = (List<LiveMember>) msg.obj;

                        if (context.allMembers.size() == 0) {
                            context.updateSendGiftUI();
                        } else {
                            //老师置顶
                            for (int i = context.allMembers.size() - 1; i >= 0; i--) {
                                if (LiveProtocol.isTeacher(context.allMembers.get(i).getRole())) {
                                    context.allMembers.add(0, context.allMembers.remove(i));
                                }
                            }
                            // Every teacher entry sets the teacher fields, requests reward
                            // authorization and, while the class runs, creates the video view. The
                            // layout is recomputed once after the loop.
                            for (int i = 0; i < context.allMembers.size(); i++) {
                                if (LiveProtocol.isTeacher(context.allMembers.get(i).getRole())) {
                                    context.isTeacherInRoom = true;
                                    context.currentTeacherId = context.allMembers.get(i).getId();
                                    context.currentTeacherName = TextUtils.isEmpty(context.allMembers.get(i).getScreenName()) ? context.allMembers.get(i).getUsername() : context.allMembers.get(i).getScreenName();
                                    GiftUtil.getInstance().getTeacherRewardAuthentication(context.appContext, context.liveDetailHandler, context.currentTeacherId);
                                    if (LiveProtocol.isClassRoomRun(context.currentRoomState)) {
                                        context.createTXCloudVideoView();
                                    }
                                }
                            }
                            context.updateVideoViewState();
                        }
                        break;
                    }
                    case LiveProtocol.Person.ROOM_USER_SIGN_IN: {
                        // Only teacher sign-ins are handled here. They are added to allMembers,
                        // creating the list if needed, and they start video and refresh the
                        // layout.
                        LiveMember member = (LiveMember) msg.obj;
                        if (LiveProtocol.isTeacher(member.getRole())) {
                            context.isTeacherInRoom = true;
                            context.currentTeacherId = member.getId();
                            context.currentTeacherName = TextUtils.isEmpty(member.getScreenName()) ? member.getUsername() : member.getScreenName();
                            GiftUtil.getInstance().getTeacherRewardAuthentication(context.appContext, context.liveDetailHandler, context.currentTeacherId);
                            if (context.allMembers == null)
                                context.allMembers = new ArrayList<>();
                            context.allMembers.add(member);
                            context.createTXCloudVideoView();
                            context.updateVideoViewState();
                        }
                        break;
                    }
                    case LiveProtocol.Person.ROOM_USER_SIGN_OFF: {
                        // A leaving teacher clears the teacher fields, disables gifting and closes
                        // the video. The leave time is recorded, and entries older than 60 seconds
                        // are dropped first; for example, someone who left at t=0 is pruned when
                        // another user leaves at t=70 s.
                        int leavedId = msg.arg1;
                        if (context.isTeacher(leavedId)) {
                            context.isTeacherInRoom = false;
                            context.currentTeacherId = 0;
                            context.updateSendGiftUI();
                            context.closeTXCloudVideoView();
                            context.updateVideoViewState();
                        }
                        context.removeUser(leavedId);
                        if (context.signOffTimes == null) {
                            context.signOffTimes = new SparseArray<>();
                        } else {
                            long now = System.currentTimeMillis();
                            for (int i = context.signOffTimes.size() - 1; i >= 0; i--) {
                                if (now - context.signOffTimes.valueAt(i) > 60000L) {
                                    context.signOffTimes.removeAt(i);
                                }
                            }
                        }
                        context.signOffTimes.append(leavedId, System.currentTimeMillis());
                        break;
                    }
                    case LiveProtocol.Chat.ROOM_TXT:
                        // chatMessages is appended before the first-time initialization so that
                        // the first message is already in the list the new adapters show.
                        context.chatMessages.add((Message) msg.obj);
                        if (context.liveMessageAdapter == null) {
                            context.initChatRecyclerView();
                        } else {
                            context.notifyChatRecyclerView();
                        }
                        AppLog.d("sendGifts", "ROOM_TXT");
                        break;
                    case LiveProtocol.Person.ROLE_CHANGE: {
                        // Only a change of the logged-in user to AUDIENCE is handled. The layout
                        // refresh runs before the role field is overwritten, because it needs the
                        // old role.
                        LiveMember changedMember = (LiveMember) msg.obj;
                        if (context.appContext.isLogin() && changedMember.getRole() == LiveProtocol.RoleType.AUDIENCE
                                && changedMember.getId() == context.appContext.getUserInfo().getAccountId()) {
                            context.onSelfRoleChangeToAudience();
                            context.myCurrentRoleType = LiveProtocol.RoleType.AUDIENCE;
                        }
                        break;
                    }
                    case LiveProtocol.Teaching.ROOM_STATE_CHANGE: {
                        // A running state enables the whiteboard, shows the portrait full-screen
                        // button and creates the video when a teacher is known. Any other state
                        // returns to the prepare layout, closes the video and resets the camera
                        // position to 2.
                        int roomState = msg.arg1;
                        context.currentRoomState = roomState;
                        if (LiveProtocol.isClassRoomRun(roomState)) {
                            context.whiteBoardView.setEnable(true);

                            if (!context.isLandScape) {
                                context.btn_fullScreen.setVisibility(View.VISIBLE);
                            }
                            if (LiveProtocol.isTeacherClassRoomRun(context.currentRoomState) && context.currentTeacherId > 0) {
                                context.createTXCloudVideoView();
                            }

                        } else {
                            switchToPrepareState();

                            context.closeTXCloudVideoView();
                            context.currentCameraPosition = 2;

                        }
                        break;
                    }
                    case LiveProtocol.Teaching.DEAL_WITH_GAG:
                    case LiveProtocol.Custom.TEXT_STATE_CHANGE:
                        // The two codes share one update. A gag sets the personal state, while
                        // TEXT_STATE_CHANGE sets the room state, and both must allow text before
                        // the inputs are enabled.
                        if (msg.what == LiveProtocol.Teaching.DEAL_WITH_GAG) {
                            context.currentSelfForbiddenInputState = msg.arg1;
                        } else {
                            context.currentTextState = msg.arg1;
                        }
                        if (context.currentTextState == 1 && context.currentSelfForbiddenInputState == 0) {//允许文字聊天
                            context.tv_input_shadow.setText("立即参与讨论");
                            context.tv_fullscreen_hint.setText("立即参与讨论");
                            context.img_input_shadow.setImageResource(R.mipmap.img_live_talk);
                            context.layout_input_shadow.setEnabled(true);
                            context.tv_fullscreen_hint.setEnabled(true);
                            context.editMsgLayout.cancelKeepSilence();
                        } else {//老师已禁止文字聊天
                            if (context.giftLayout.getVisibility() == View.GONE) {
                                context.showOrHideEditLayout(false);
                            }
                            context.tv_input_shadow.setText("老师已禁止文字讨论");
                            context.tv_fullscreen_hint.setText("老师已禁止文字讨论");

                            context.img_input_shadow.setImageResource(R.mipmap.img_live_talk_disable);
                            context.layout_input_shadow.setEnabled(false);
                            context.tv_fullscreen_hint.setEnabled(false);
                        }
                        break;
                    case LiveProtocol.Teaching.COUNTDOWN_NOTIFY: {
                        // The class end is rescheduled leftSecond seconds from now, replacing any
                        // earlier end. The notice uses whole minutes when there is at least one
                        // minute and seconds otherwise: 150 shows 2 minutes and 45 shows 45
                        // seconds.
                        long leftSecond2 = (Long) msg.obj;
                        removeMessages(LiveProtocol.Custom.ROOM_STATE_OVER);
                        sendEmptyMessageDelayed(LiveProtocol.Custom.ROOM_STATE_OVER, leftSecond2 * 1000);
                        long leftMinute = leftSecond2 / 60;
                        sendSystemMsg("课堂将在" + (leftMinute > 0 ? (leftMinute + "分钟") : (leftSecond2 % 60 + "秒")) + "后结束！");
                        break;
                    }
                    case 817: {
                        //	其他客户端登陆，请退出
                        Intent intent = new Intent();
                        intent.putExtra("tips", "您已在其他客户端进入");
                        context.setResult(RESULT_FAILED, intent);
                        context.clearAndFinish();
                        break;
                    }
                    case LiveProtocol.Person.KICKOFF: {
                        Intent intent3 = new Intent();
                        intent3.putExtra("tips", "您已被老师踢出课堂");
                        context.setResult(RESULT_FAILED, intent3);
                        context.clearAndFinish();
                        break;
                    }
                    case LiveProtocol.Teaching.PRESENT_STATUS: {
                        // isscreen, iswb and isppt are read and not kept, but a missing key still
                        // throws, and the handler's catch then skips the rest of this case. Screen
                        // sharing is always reset to false here, and this case does not redraw the
                        // layout itself.
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        if (jsonObject == null) {
                            return;
                        }
                        jsonObject.getInt("isscreen");
                        jsonObject.getInt("iswb");
                        jsonObject.getInt("isppt");
                        int isCam = jsonObject.getInt("iscam");
                        int isMediaFile = jsonObject.getInt("ismediafile");
                        context.isHostsShareMedia = isMediaFile == 1;
                        context.isHostsCameraOpen = isCam == 1;
                        context.currentCameraPosition = jsonObject.getInt("campos");
                        context.isHostsScreenShareOpen = false;
                        if (context.needQueryHistoryAndFile) {
                            Zhiboxy.getInstance(context.appContext).queryShapes();
                            Zhiboxy.getInstance(context.appContext).queryDwnfiles();
                            context.needQueryHistoryAndFile = false;
                        }
                        break;
                    }
                    case 831: {
                        // The end is rescheduled as in COUNTDOWN_NOTIFY. When arg1 > 0, the new
                        // end time is announced as now plus leftSecond; for example, 10:00:00 plus
                        // 1800 gives 10:30:00.
                        long leftSecond = (Long) msg.obj;
                        removeMessages(LiveProtocol.Custom.ROOM_STATE_OVER);
                        sendEmptyMessageDelayed(LiveProtocol.Custom.ROOM_STATE_OVER, leftSecond * 1000);
                        if (msg.arg1 > 0) {
                            sendSystemMsg("课堂延时到" + new SimpleDateFormat("HH:mm:ss", Locale.CHINESE).format(System.currentTimeMillis() + leftSecond * 1000));
                        }
                        break;
                    }
                    case LiveProtocol.Teaching.QUERY_TENCENT_TLS:
                        // A received signature is cached through SigUtils, which connectToServer
                        // reads for the timestamp on the next connection.
                        if (msg.arg1 > 0) {
                            if (msg.obj != null) {
                                context.tencentSig = (TencentSig) msg.obj;
                                SigUtils.saveSig(context.appContext, context.tencentSig);
                            }
                        } else {
                            context.tipsLoadingError("网络异常，获取TLS失败，请退出后重试\n错误码:" + msg.arg1);
                        }
                        break;
                    case LiveProtocol.VOTE.POLL_EX:
                        context.voteLayout.showNewVote((JSONObject) msg.obj);
                        break;
                    case LiveProtocol.VOTE.STOP_POLL_EX: {
                        JSONObject vote = (JSONObject) msg.obj;
                        // A close_poll key closes the vote; any other payload is shown as result
                        // statistics.
                        if (vote.has("close_poll")) {
                            context.voteLayout.closeVote();
                        } else {
                            context.voteLayout.showVoteResultStatistic(vote);
                        }
                        break;
                    }
                    case LiveProtocol.SignIn.SIGNIN_START: {
                        // The sign-in view is raised, keeping an open vote above it. On click,
                        // text other than the sign-in label means the user already signed in, so
                        // the view just closes. Otherwise the reply carries answerType + 1; with
                        // answerType 1 the UI shows success and the reply's return code is posted
                        // to this handler as a message code.
                        final int localId = msg.arg1;
                        final int answerType = msg.arg2;
                        context.rl_signIn.setVisibility(View.VISIBLE);
                        if (context.voteLayout.getVisibility() == View.VISIBLE) {
                            context.mainLayout.bringChildToFront(context.rl_signIn);
                            context.mainLayout.bringChildToFront(context.voteLayout);
                        } else {
                            context.mainLayout.bringChildToFront(context.rl_signIn);
                        }
                        context.iv_signIn.setBackgroundResource(R.mipmap.sign_in);
                        context.tv_signInStatus.setText("老师发起了签到");
                        context.tv_close.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_4E9FFA));
                        context.tv_close.setText("立即签到");
                        context.tv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!context.tv_close.getText().equals("立即签到")) {
                                    context.rl_signIn.setVisibility(View.GONE);
                                    return;
                                }
                                int resultCode = Zhiboxy.getInstance(context.appContext).replySignIn(localId, answerType + 1);
                                if (answerType == 1) {
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            context.iv_signIn.setBackgroundResource(R.mipmap.singn_in_success);
                                            context.tv_signInStatus.setText("签到成功");
                                            context.tv_close.setText("关闭");
                                        }
                                    });
                                    context.liveDetailHandler.sendEmptyMessage(resultCode);
                                } else {
                                    ToastUtils.makeErrorToast(context.appContext, "签到失败,请重新尝试！", Toast.LENGTH_LONG);
                                }
                            }
                        });
                        break;
                    }
                    case LiveProtocol.SignIn.SIGNIN_STOP:
                        context.rl_signIn.setVisibility(View.GONE);
                        break;
                    case LiveProtocol.Custom.VIDEO_STATE_CHANGE: {
                        // arg1 0 is the host camera: on takes the position from obj, and off
                        // resets it to 2. arg1 2 is screen sharing. Any other arg1 is ignored.
                        int state = msg.arg2;
                        if (msg.arg1 == 0) {//主播摄像头变化
                            if (state == 1) {
                                context.isHostsCameraOpen = true;
                                context.currentCameraPosition = (Integer) msg.obj;
                            } else {
                                context.isHostsCameraOpen = false;
                                context.currentCameraPosition = 2;
                            }
                            context.updateVideoViewState();
                        } else if (msg.arg1 == 2) {//主播屏幕分享变化
                            context.isHostsScreenShareOpen = state == 1;
                            context.updateVideoViewState();
                        }
                        break;
                    }
                    case LiveProtocol.Custom.DWN_PPT: // 批量添加下载文件
                        // Each file in the batch is registered with isRedown false, so ids already
                        // known are skipped.
                        for (int i = 0; i < ((LongSparseArray<PPTFile>) msg.obj).size(); i++) {
                            context.addDown(((LongSparseArray<PPTFile>) msg.obj).valueAt(i), false);
                        }
                        break;
                    case 10008: // 添加下载文件
                        // A single file is re-queued without registering it again.
                        context.addDown((PPTFile) msg.obj, true);
                        break;
                    case 10006: { // ppt文件下载进度，负值为错误码：记下错误，当前的ppt显示点击重试
                        long id = (Long) msg.obj;
                        boolean current = context.whiteBoardView.isPPT() && context.whiteBoardView.getCurrentPPTId() == id;
                        if (msg.arg1 < 0) {
                            context.pptFiles.get(id).setError(true);
                            context.pptFiles.get(id).setErrorCode(msg.arg1);
                            if (current) {
                                context.setPPTPageId(id, context.whiteBoardView.getCurrentPageId());
                            }
                            break;
                        }
                        // arg1 200 means finished, with arg2 as the page count, and is stored as
                        // 100 percent. On screen, 100 shows the unpacking text and any other value
                        // the percent; for example, 45 shows downloading 45%.
                        context.pptFiles.get(id).setDownloadPercent(msg.arg1 == 200 ? 100 : msg.arg1);
                        context.fileDwnManager.updatePPTFiles(context.pptFiles);
                        if (msg.arg1 == 200) {
                            context.updatePPTDwnStateDownloaded(context.pptFiles.get(id), msg.arg2);
                        } else if (current) {
                            context.tv_progress.setText(msg.arg1 == 100 ? "正在解压PPT文件" : "正在下载 " + msg.arg1 + "%");
                        }
                        break;
                    }
                    case LiveProtocol.Custom.ROOM_STATE_OVER: {
                        Intent intent2 = new Intent();
                        intent2.putExtra("tips", "课堂已结束！");
                        context.setResult(RESULT_FAILED, intent2);
                        context.clearAndFinish();
                        break;
                    }
                    case LiveProtocol.Custom.JOIN_ROOM_TIMEOUT:
                        context.tipsLoadingError("网络异常，登录直播服务器超时，请退出后重试\n错误码:" + msg.arg1);
                        break;
                    case LiveProtocol.Custom.ERROR_TEACHER_SIGN_IN: {
                        Intent intent4 = new Intent();
                        intent4.putExtra("tips", "您的账号身份为“老师”,请到PC端登录“能力直播”客户端上课");
                        context.setResult(RESULT_FAILED, intent4);
                        context.clearAndFinish();
                        break;
                    }
                    case LiveProtocol.Custom.REJOIN_ROOM: {
                        // A user who was speaking is dropped back to the audience layout before
                        // the rejoin. A new 30-second join timeout is armed.
                        if (context.myCurrentRoleType != LiveProtocol.RoleType.AUDIENCE) {
                            ToastUtils.makeToast(context.appContext, "网络异常,发言断开,请检查网络", Toast.LENGTH_SHORT);
                            context.onSelfRoleChangeToAudience();
                        }
                        LocalLogUtils.saveLiveLogToSdCard(context.appContext, "REJOIN_ROOM");
                        int result = Zhiboxy.getInstance(context.appContext).rejoinRoom();
                        AppLog.d("REJOIN_ROOM", "result = " + result);
                        sendEmptyMessageDelayed(LiveProtocol.Custom.JOIN_ROOM_TIMEOUT, 30000);
                        break;
                    }
                    case LiveProtocol.Custom.UPDATE_LINK_MIC_TIME: {
                        // The counter is formatted as two-digit minutes and seconds for the log
                        // only. For example, 75 gives 01:15.
                        context.linkMicTime++;
                        int minute = context.linkMicTime / 60;
                        int second = context.linkMicTime % 60;
                        AppLog.d("formatLinkTime", (minute > 9 ? "" + minute : "0" + minute) + ":" + (second > 9 ? "" + second : "0" + second));
                        break;
                    }
                    case LiveProtocol.Custom.AVROOM_CREATE: {
                        // The player is created only on the first AVROOM_CREATE, because the
                        // success flag is set right after joinAVRoom.
                        context.isAVRoomCreated = true;
                        if (!context.isJoinInAVRoomSuccess && !context.isJoiningAVRoom) {
                            context.joinAVRoom();
                            context.isJoinInAVRoomSuccess = true;
                        }
                        break;
                    }
                    case LiveProtocol.Custom.MSG_GIFT: {
                        Message message = (Message) msg.obj;
                        // Gifts without a title are completed by GiftUtil and given the gift
                        // caption before they enter chat.
                        if (TextUtils.isEmpty(message.getGift().title)) {
                            message.setContent(context.getString(R.string.msg_gift));
                            message.setGift(GiftUtil.getInstance().handlerGiftMsg(message.getGift()));
                        }
                        context.chatMessages.add(message);
                        if (context.liveMessageAdapter == null) {
                            context.initChatRecyclerView();
                        } else {
                            context.notifyChatRecyclerView();
                        }
                        // The first gift creates the queue and starts the clearing timer. A gift
                        // is animated at once only if the current orientation's container shows
                        // fewer than 2 items; for example, with 2 visible it waits until a
                        // removal's animation end starts it.
                        if (context.giftMessages == null) {
                            context.giftMessages = new ArrayList<>();
                            context.clearGiftAnimationTimer();
                        }
                        context.giftMessages.add(message);// 添加礼物动画
                        if (!context.isLandScape && context.llgiftcontent.getChildCount() < 2) {
                            AppLog.d("showView竖屏----", "context.showGift()");
                            context.showGift();
                        }
                        if (context.isLandScape && context.fullScreenGiftcontent.getChildCount() < 2) {
                            AppLog.d("showView横屏----", "context.showGift()");
                            context.showGift();
                        }
                        break;
                    }
                    case LiveProtocol.Custom.ENABLE_MARQUEE:
                        // 0 stops and hides the marquee, and any other value restarts it.
                        context.currentMarqueeState = msg.arg1;
                        if (context.currentMarqueeState == 0) {
                            context.marquee.clearAnimation();
                            context.marquee.setVisibility(View.GONE);
                        } else {
                            context.initMarqueeAndStartAnim();
                        }
                        break;
                    case LiveProtocol.Custom.UPDATE_USER_COUNT: {
                        // A positive arg1 is an absolute count. Otherwise arg2 is a delta, and a
                        // negative delta carries the user id in obj. A back-admin leaving is
                        // removed without changing the count. For example, studentCount 10 with
                        // arg2 -1 becomes 9, and initCount + 9 is shown.
                        int memberCount = msg.arg1;
                        if (memberCount > 0) {
                            context.studentCount = memberCount;
                        } else {
                            int changeMember = msg.arg2;
                            if (changeMember < 0) {
                                //要移除
                                if (context.isBackAdmin((Integer) msg.obj)) {
                                    context.removeUser((Integer) msg.obj);
                                    return;
                                } else if (context.allMembers != null) {
                                    context.removeUser((Integer) msg.obj);
                                }
                            }

                            context.studentCount = context.studentCount + msg.arg2;
                        }
                        context.tv_onlineCount.setText("在线：" + (context.initCount + context.studentCount));
                        break;
                    }
                    case GET_BALANCE: {
                        DialogUtils.dismissLoading();
                        Bundle data = msg.getData();
                        // success refreshes both balance labels. isTip decides whether a failure
                        // is shown to the user.
                        if (data.getBoolean("success")) {
                            context.updateBalance();
                        } else {
                            if (data.getBoolean("isTip")) {
                                ToastUtils.makeToast(context.appContext, "获取余额失败", Toast.LENGTH_LONG);
                            }
                        }
                        break;
                    }
                    case SEND_GIFTS_SUCCESS: {
                        DialogUtils.dismissLoading();
                        Gift gift = (Gift) msg.obj;
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
                        String time = sdf.format(System.currentTimeMillis());
                        // The server is told about the gift, and the gift is then echoed through
                        // MSG_GIFT, so the sender's own gift takes the same chat and animation
                        // path as gifts from others.
                        Zhiboxy.getInstance(context.appContext).sendGift(gift.id, gift.num);
                        Message message2 = new Message(TextUtils.isEmpty(context.appContext.getUserInfo().getScreenName()) ?
                                context.appContext.getUserInfo().getUserName() : context.appContext.getUserInfo().getScreenName()
                                , context.getString(R.string.msg_gift), gift, time, context.appContext.getUserInfo().getUserName(), context.appContext.getUserInfo().getAccountId(), context.idcInfo.sex, 4);
                        android.os.Message msg2 = android.os.Message.obtain();
                        msg2.what = LiveProtocol.Custom.MSG_GIFT;
                        msg2.obj = message2;
                        context.liveDetailHandler.sendMessage(msg2);
                        if (context.isLandScape) {
                            ToastUtils.makeToast(context.appContext, "赠送成功", Toast.LENGTH_LONG);
                        }
                        break;
                    }
                    case SEND_GIFTS_FAIL: {
                        DialogUtils.dismissLoading();
                        String errorMsg = (String) msg.obj;
                        ToastUtils.makeErrorToast(context.appContext, TextUtils.isEmpty(errorMsg) ? "赠送礼物失败" : errorMsg, Toast.LENGTH_LONG);
                        break;
                    }
                    case GET_TEACHER_AUTH:
                        //获取老师认证资质返回的
                        context.canReward = (Boolean) msg.obj;
                        context.updateSendGiftUI();
                        break;
                    case SEND_HEARTBEAT: {
                        int sendActiveMsgState = Zhiboxy.getInstance(context.appContext).sendActiveMsg();
                        AppLog.d("sendActiveMsg", "result = " + sendActiveMsgState);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The system notice is built with sender id 0 and type 0 and goes through ROOM_TXT, so it
         * lands in chat like any other text.
         */
        private void sendSystemMsg(String content) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
            String time = sdf.format(System.currentTimeMillis());
            Message message = new Message("系统消息"
                    , content, time, "system", 0, context.idcInfo.sex, 0);
            android.os.Message msg = android.os.Message.obtain();
            msg.what = LiveProtocol.Chat.ROOM_TXT;
            msg.obj = message;
            sendMessage(msg);
        }

        /**
         * 切换到准备上课,白板模型
         */
        private void switchToPrepareState() {
            // This runs when the class leaves the running state. The host flags are cleared and
            // the whiteboard gets the prepare image, sized to fill in landscape and to screenWidth
            // by maxHeight in portrait. The chat is put back below the document area, and the
            // stacking is switched to document-only.
            context.isHostsCameraOpen = false;
            context.isHostsShareMedia = false;
            context.isHostsScreenShareOpen = false;
            context.whiteBoardView.setEnable(false);
            RelativeLayout.LayoutParams whiteBoardViewLp = (RelativeLayout.LayoutParams) context.whiteBoardView.getLayoutParams();

            if (context.isLandScape) {
                whiteBoardViewLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                whiteBoardViewLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                whiteBoardViewLp.width = context.screenWidth;
                whiteBoardViewLp.height = context.maxHeight;
            }
            whiteBoardViewLp.setMargins(0, 0, 0, 0);
            context.whiteBoardView.setLayoutParams(whiteBoardViewLp);

            context.whiteBoardView.setBackgroundResource(R.drawable.prepare);
            context.dwnProgressLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) context.listAndEditLayout.getLayoutParams();
            layoutParams.setMargins(0, context.maxHeight, 0, 0);
            context.btn_fullScreen.setVisibility(View.INVISIBLE);
            context.docLayout.setPadding(0, 0, 0, 0);

            context.switchUIToOnlyShowDoc();
        }
    }

    /**
     * 横屏时文档区域全屏,按PPT比例计算白板的左右或上下留白
     */
    private void setDocLandScapeLayout() {
        // In landscape the area is screenHeight wide and screenWidth tall. A page relatively
        // taller than that is fitted to the height, with side margins; otherwise it is fitted to
        // the width, with top and bottom margins. For example, with the screen measured as 1080 by
        // 2200, a 1000 by 1000 page scales by 1.08 to 1080 wide, giving side margins of (2200 -
        // 1080) / 2 = 560. Outside a running class the margins stay 0.
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) docLayout.getLayoutParams();
        docLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        docLayout.setLayoutParams(docLayoutParams);


        RelativeLayout.LayoutParams drawViewLp = (RelativeLayout.LayoutParams) whiteBoardView.getLayoutParams();
        int padingHoriz = 0;
        int padingVeriz = 0;

        boolean isClassRoomRun;
        isClassRoomRun = LiveProtocol.isClassRoomRun(currentRoomState);
        if (isClassRoomRun) {
            if (whiteBoardView.getCurrentPPTHeight() * 1.0f / whiteBoardView.getCurrentPPTWidth() > screenWidth * 1.0f / screenHeight) {
                float scaleValue = screenWidth * 1.0f / whiteBoardView.getCurrentPPTHeight();
                padingHoriz = (int) ((screenHeight - whiteBoardView.getCurrentPPTWidth() * scaleValue) / 2);

            } else {
                float scaleValue2 = screenHeight * 1.0f / whiteBoardView.getCurrentPPTWidth();
                padingVeriz = (int) ((screenWidth - whiteBoardView.getCurrentPPTHeight() * scaleValue2) / 2);

            }
        }

        drawViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        drawViewLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        drawViewLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        drawViewLp.setMargins(padingHoriz, padingVeriz, padingHoriz, padingVeriz);
        whiteBoardView.setLayoutParams(drawViewLp);


    }

    /**
     * 竖屏时文档区域固定为16:9,按PPT比例计算白板的左右或上下留白
     */
    private void setDocPortraitLayout() {
        // The area is screenWidth by maxHeight, and the fitting rule is the same as in landscape.
        // For example, with 1080 by 607, a 1024 by 768 page has ratio 0.75 > 0.562, so it scales
        // by 607 / 768 = 0.790 to 809 wide, giving side margins of (1080 - 809) / 2 = 135.
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) docLayout.getLayoutParams();
        docLayoutParams.width = screenWidth;
        docLayoutParams.height = maxHeight;
        docLayout.setLayoutParams(docLayoutParams);

        RelativeLayout.LayoutParams drawViewLp = (RelativeLayout.LayoutParams) whiteBoardView.getLayoutParams();
        int padingHoriz = 0;
        int padingVeriz = 0;

        boolean isClassRoomRun;
        isClassRoomRun = LiveProtocol.isClassRoomRun(currentRoomState);

        if (isClassRoomRun) {
            if (whiteBoardView.getCurrentPPTHeight() * 1.0f / whiteBoardView.getCurrentPPTWidth() > maxHeight * 1.0f / screenWidth) {
                float scaleValue2 = maxHeight * 1.0f / whiteBoardView.getCurrentPPTHeight();
                padingHoriz = (int) ((screenWidth - whiteBoardView.getCurrentPPTWidth() * scaleValue2) / 2);
            } else {
                float scaleValue2 = screenWidth * 1.0f / whiteBoardView.getCurrentPPTWidth();
                padingVeriz = (int) ((maxHeight - whiteBoardView.getCurrentPPTHeight() * scaleValue2) / 2);
            }
        }
        drawViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        drawViewLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        drawViewLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        drawViewLp.setMargins(padingHoriz, padingVeriz, padingHoriz, padingVeriz);
        whiteBoardView.setLayoutParams(drawViewLp);

    }

    /**
     * 横屏时布局铺满全屏
     *
     * @param view
     */
    private void setLandScapeLayout(RelativeLayout view) {
        // Doc, marquee and full-screen control layers all take the whole window in landscape.
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        docLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(docLayoutParams);
    }

    /**
     * 竖屏时布局宽度铺满,高度为16:9的高
     *
     * @param view
     */
    private void setPortraitLayout(RelativeLayout view) {
        // Margins are reset so a landscape layout leaves nothing behind.
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        docLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = maxHeight;
        docLayoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(docLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // While loading, every click except the error-back button is dropped.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            if (!(v.getId() == R.id.btn_back_error)) {
                return;
            }
        }
        switch (v.getId()) {
            case R.id.btn_back_error:
            case R.id.btn_back:
                onBackPressed(false);
                break;

            case R.id.btn_fullScreen:
                if (isLandScape) {
                    setPortrait();
                } else {
                    setLandScape();
                }
                break;
            case R.id.btn_more:
                if (moreOptionPopupWindow != null && moreOptionPopupWindow.isShowing()) {
                    moreOptionPopupWindow.dismiss();
                }
                // The share link is built from courseDomain, or the default share URL, with
                // courseId appended.
                String url = "";
                if (!TextUtils.isEmpty(courseDomain)) {
                    // Keeps the text after the host ("example/") and puts courseDomain in front.
                    String real = UrlHelper.liveCourseDetailShareUrl.substring(UrlHelper.liveCourseDetailShareUrl.indexOf("example/") + 8, UrlHelper.liveCourseDetailShareUrl.length());
                    url = courseDomain + real;
                } else {
                    url = UrlHelper.liveCourseDetailShareUrl;
                }
                ShareUtils.openShareBoard(this,
                        "" + courseDescription,
                        "" + courseTitle,
                        url + courseId,
                        "" + coursePhoto);
                break;

            case R.id.noDataLayout:
                showOrHideEditLayout(false);
                showOrHideGift(false);
                break;


            // The flower goes through the same listener as text, so it gets the flower throttle in
            // sendMessage.
            case R.id.btn_sendFlower:
                if (currentTextState != 1 || currentSelfForbiddenInputState != 0) {
                    ToastUtils.makeToast(appContext, "老师已禁止文字讨论", Toast.LENGTH_SHORT);
                    return;
                }
                editMsgLayout.getOnSendMessageListener().onSendMessage(editMsgLayout.getEt_message(), appContext.getString(R.string.msg_flower));

                break;

            case R.id.docLayout:
                showOrHideCover();
                break;

            case R.id.fullScreenMessageLayout:
                // The first tap with messages present toggles the landscape chat; without messages
                // it toggles the controls.
                if (fullScreenLiveMessageAdapter != null && fullScreenLiveMessageAdapter.getItemCount() > 0) {
                    showOrHideRecyclerView_chat_fullScreen();
                } else {
                    showOrHideCover();
                }
                break;

            case R.id.btn_sendGift:
                if (isTeacherInRoom && canReward) {
                    boolean isShow = giftLayout.getVisibility() == View.GONE;
                    showOrHideGift(isShow);
                }
                break;

            case R.id.btn_fullScreen_gift:
                showOrHideFullScreenGift();
                break;

            case R.id.layout_openClass:
                showOrHideCover();
                break;

            case R.id.btn_fullscreen_back:
                setPortrait();
                break;

            case R.id.layout_input_shadow:
                // When text is blocked, the shadow input only restates the block and does not open
                // the editor.
                if (currentTextState != 1 || currentSelfForbiddenInputState != 0) {
                    tv_input_shadow.setText("老师已禁止文字讨论");
                    img_input_shadow.setImageResource(R.mipmap.img_live_talk_disable);
                    return;
                }
                showOrHideEditLayout(true);
                break;
            case R.id.tv_fullscreen_hint:
                // Below Lollipop no layout listener moves the input, so it is made visible here
                // before the keyboard opens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (layout_input.getVisibility() == View.GONE) {
                        layout_input.setVisibility(View.VISIBLE);
                        tv_fullscreen_hint.setVisibility(View.GONE);
                    }
                }
                showSoftInput();
                break;
            case R.id.tv_fullscreen_send:
                // Input is trimmed before the check, so whitespace alone counts as empty. The
                // keyboard closes only when sendMessage accepted the message.
                if (!TextUtils.isEmpty(et_fullscreen.getText().toString().trim())) {
                    if (sendMessage(et_fullscreen, et_fullscreen.getText().toString().trim())) {
                        UIUtils.hideSoftInput(appContext, et_fullscreen);
                    }
                } else {
                    ToastUtils.makeToast(appContext, "消息不能为空", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * An open full-screen gift panel is closed first. In landscape, a tap toggles the control bar,
     * but while the input is up it closes the keyboard instead. In portrait, the cover toggles;
     * showing it raises the cover and vote layers and re-arms the 3-second auto-hide, and hiding
     * it cancels that.
     */
    private void showOrHideCover() {
        if (giftFullScreenLayout.getVisibility() == View.VISIBLE) {
            giftFullScreenLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (isLandScape) {
            if (layout_fullscreen_control.getVisibility() == View.GONE) {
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
                liveDetailHandler.sendEmptyMessageDelayed(HIDE_COVER, 3000);
            } else {
                coverParentLayout.setVisibility(View.GONE);
                liveDetailHandler.removeMessages(HIDE_COVER);
            }
        }
    }

    /**
     * In landscape, back only returns to portrait. In portrait, it first closes an open emoticon
     * or gift panel. With needTips, a toast asks for a second press within 2 seconds: a press at 0
     * s toasts, at 1.5 s exits, and at 2.5 s toasts again. Without needTips, it exits at once.
     */
    public void onBackPressed(boolean needTips) {
        if (isLandScape) {
            setPortrait();
        } else {
            if (editMsgLayout.hideEmoticonLayout() || giftLayout.getVisibility() == View.VISIBLE) {
                showOrHideGift(false);
                return;
            }
            if (needTips && System.currentTimeMillis() - exitLiveTime > 2000) {
                ToastUtils.makeToast(appContext, "再按一次退出课堂", Toast.LENGTH_SHORT);
                exitLiveTime = System.currentTimeMillis();
            } else {
                clearAndFinish();
            }
        }
    }




    /**
     * Timers stop first, so nothing new is posted. The handler's context is nulled so queued
     * messages are ignored. Then the server connection and downloads close, adapters are detached
     * and layouts released. Any exception is caught, so finish() always runs.
     */
    public void clearAndFinish() {
        try {
            destroyGiftAnimationTimer();
            destroyHeartbeatTimer();
            liveDetailHandler.context = null;
            UIUtils.hideSoftInput(appContext, editMsgLayout.getEt_message());
            AppLog.d("Zhiboxy-close-start-closeServer", System.currentTimeMillis() + "");
            Zhiboxy.getInstance(appContext).closeServer();
            AppLog.d("Zhiboxy-close-start-closeDwn", System.currentTimeMillis() + "");
            DocDownUtil.getInstance(appContext).stopAllTask();
            AppLog.d("Zhiboxy-close-over", System.currentTimeMillis() + "");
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
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        finish();
    }

    /**
     * System back always asks for the second press.
     */
    @Override
    public void onBackPressed() {
        onBackPressed(true);
    }

    /**
     * This reverses setLandScape: portrait orientation, status-bar padding on Lollipop and newer,
     * portrait chat and gift state, and a 16:9 document area. The cover is shrunk by dp20 relative
     * to its current height, balancing the dp20 setLandScape adds. The marquee restarts so its
     * path fits the new bounds.
     */
    private synchronized void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        exitAllUIFullScreen();

        mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        isLandScape = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            baseContentView.setPadding(0, statusBarHeight, 0, 0);
        }
        btn_fullScreen.setVisibility(View.VISIBLE);
        if (isTeacherInRoom && canReward) {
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
        if (liveMessageAdapter != null && liveMessageAdapter.getItemCount() > 1) {
            recyclerView_chat.scrollToPosition(recyclerView_chat.getAdapter().getItemCount() - 1);
        }
        ((RelativeLayout.LayoutParams) btn_back.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp17);
        ((RelativeLayout.LayoutParams) textLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);
        ((RelativeLayout.LayoutParams) coverLayout.getLayoutParams()).height = ((RelativeLayout.LayoutParams) coverLayout.getLayoutParams()).height - getResources().getDimensionPixelOffset(R.dimen.dp20);
        initSignParams();

        // Clearing FLAG_FULLSCREEN and the no-limits flag brings the status bar back.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        if (whiteBoardView.isPPT()) {
            setDocPortraitLayout();
        } else {
            setPortraitLayout(docLayout);
        }
        setPortraitLayout(marqueeLayout);
        setVideoFullScreen();
        layout_fullscreen_control.setVisibility(View.GONE);

        mainLayout.bringChildToFront(controlLayout);
        if (voteLayout.getVisibility() == View.VISIBLE) {
            mainLayout.bringChildToFront(voteLayout);
        }
        if (currentMarqueeState == 1) {
            marquee.clearAnimation();
            initMarqueeAndStartAnim();
        }
    }

    /**
     * Landscape hides the portrait chat and buttons, shows the full-screen chat and controls,
     * grows the cover by dp20, and stretches document, marquee and control layers to the window.
     * The chat refresh posted at the end scrolls the full-screen list after the new layout.
     */
    private synchronized void setLandScape() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        enterAllUIFullScreen();
        mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        isLandScape = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            baseContentView.setPadding(0, 0, 0, 0);
        }

        UIUtils.hideSoftInput(appContext, editMsgLayout.getEt_message());
        fullScreenGiftcontent.setVisibility(View.VISIBLE);
        listAndEditLayout.setVisibility(View.INVISIBLE);
        btn_fullScreen.setVisibility(View.INVISIBLE);
        btn_more.setVisibility(View.INVISIBLE);
        coverParentLayout.setVisibility(View.INVISIBLE);
        recyclerView_chat_fullScreen.setVisibility(View.VISIBLE);
        fullScreenMessageLayout.setClickable(true);
        fullScreenMessageLayout.setOnClickListener(this);
        ((RelativeLayout.LayoutParams) btn_back.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp34);
        ((RelativeLayout.LayoutParams) textLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp40);
        ((RelativeLayout.LayoutParams) coverLayout.getLayoutParams()).height = ((RelativeLayout.LayoutParams) coverLayout.getLayoutParams()).height + getResources().getDimensionPixelOffset(R.dimen.dp20);
        initSignParams();

        if (whiteBoardView.isPPT()) {
            setDocLandScapeLayout();
        } else {
            setLandScapeLayout(docLayout);
        }
        setLandScapeLayout(marqueeLayout);
        setLandScapeLayout(layout_fullscreen_control);
        mainLayout.bringChildToFront(layout_fullscreen_control);
        mainLayout.bringChildToFront(btn_fullScreen);
        mainLayout.bringChildToFront(rl_signIn);
        mainLayout.bringChildToFront(voteLayout);
        setVideoFullScreen();
        layout_fullscreen_control.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);

        liveDetailHandler.sendEmptyMessageDelayed(NOTIFY_CHAT_LIST, 200);
        if (currentMarqueeState == 1) {
            marquee.clearAnimation();
            initMarqueeAndStartAnim();
        }
    }

    /**
     * The sign-in prompt sits dp150 from the top in landscape and dp374 in portrait. These params
     * are changed in place and applied on the next layout.
     */
    private void initSignParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_signIn.getLayoutParams();
        if (isLandScape) {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp150);
        } else {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp374);
        }
    }

    /**
     * The user name drifts across the document area between random start and end heights,
     * repeating in reverse. In portrait, with screenWidth 1080 and dp28 = 84 px, the range is
     * 607.5 - 168 = 439, so y is in [0, 439). Horizontally it travels the area width minus the
     * text width, over 20 s in landscape and 10 s in portrait.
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
        int width = marquee.getMeasuredWidth();
        int height;
        if (isLandScape) {
            height = screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2;
        } else {
            height = (int) ((screenWidth / 16.0f) * 9 - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2);
        }
        Random random = new Random();
        int y = random.nextInt(height);
        int y2 = random.nextInt(height);

        TranslateAnimation animation = new TranslateAnimation(0, isLandScape ? screenHeight - width : screenWidth - width, y, y2);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(isLandScape ? 20 * 1000 : 10 * 1000);
        marquee.setAnimation(animation);
    }

}
