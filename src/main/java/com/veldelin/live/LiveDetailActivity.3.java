package com.veldelin.live;

import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.view.LiveFloatView;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.veldelin.simpleness.view.TintImageButton;
import com.im.view.EmojiFilter;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Live-class screen: video and document area, chat, gifts, voting, sign-in, link-mic controls and
 * a floating video window. Views are sized from the screen width, and every click this class
 * registers goes to its own onClick.
 */
public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

    // ==================== 基础信息 ====================
    public IdcInfo idcInfo;
    private String currentLiveTitle;
    private int screenWidth, screenHeight;
    /**
     * Height of the video area, 16:9 of the screen width, set in initUI. The doc, cover, control
     * and marquee layouts all use it.
     */
    private int maxHeight;// 最大视频高度
    /**
     * Height of the small-video strip under the video area, from the dp125 dimension. It pushes
     * the fold arrow down by this amount.
     */
    private int smallVideoViewHeight;// 小视频高度

    // ==================== 腾讯云TRTC ====================
    private TRTCCloud mTRTCCloud;                   // SDK核心类
    private OrientationEventListener mOrientationEventListener;

    // ==================== 云控状态 ====================
    private int currentTextState = 1;               //当前讨论状态 1：允许讨论
    private int currentSelfForbiddenInputState = 0;  //0：允许发送

    // ==================== 横竖屏 ====================
    private boolean isLandScape = false;  // 横竖屏 false：竖屏，true：横屏
    /**
     * Updated only while isLandScape is true. In portrait it keeps its last value.
     */
    private int mOrientation; // 当前屏幕朝向
    private boolean isInitCenter;

    // ==================== 发送消息时间 ====================
    /**
     * 上一次发送文本消息的时间
     */
    private long lastSendTextTime;
    /**
     * 上一次发送鲜花消息的时间
     */
    private long lastSendFlowerTime;

    // ==================== Handler ====================
    private LiveDetailHandler liveDetailHandler;

    // ==================== 视频View列表 ====================
    private List<CustomTxCloudVideoView> txCloudVideoViewList;
    // 当前缩小显示的直播视频的用户Id,若为空则说明无缩小显示的视频流
    private String floatViewUserId;

    // ==================== 投票Map ====================
    private LongSparseArray<Boolean> voteIsStopState;

    // ==================== ItemView和Adapter ====================
    private LiveMessageAdapter liveMessageAdapter; //聊天消息适配器

    // 视频显示
    private FrameLayout mainLayout;
    private LinearLayout llgiftcontent;
    private LinearLayout fullScreenGiftcontent;
    private GiftFullScreenLayout giftFullScreenLayout;
    private RelativeLayout coverParentLayout;
    private RelativeLayout coverLayout;
    private RelativeLayout controlLayout;
    private RelativeLayout videoLayout;
    private VoteLayout voteLayout;
    private RelativeLayout rl_signIn;
    private TextView tv_signInStatus;
    private TextView tv_close;
    private ImageView iv_signIn;
    private LinearLayout textLayout;
    private RelativeLayout marqueeLayout;
    private TextView marquee;
    private WhiteBoardView whiteBoardView;
    private RelativeLayout docLayout;
    private TXCloudVideoView float_cloudVideoView;
    private RelativeLayout txCloudVideoViewLayout;
    private RelativeLayout loadingLayout;
    private LoopProgressBar loopProgressBar;
    private TextView tv_connectState;  // 连接状态
    // 加载下载图片和进度条
    private LinearLayout dwnProgressLayout;
    private TextView tv_progress;
    private ProgressBar dwnProgressbar;

    // 底部工具栏
    private RelativeLayout layout_input;
    private EditText et_fullscreen;
    private LinearLayout layout_input_shadow;
    private ImageView img_input_shadow;
    private TextView tv_input_shadow;

    // 赠送礼物
    private TextView tv_someone_linkingMic;  // 正在发言的同学名字
    private SendGiftTintImageButton btn_sendGift;
    private HandsUpTintImageButton btn_raiseHands;  // 举手连麦

    // 顶部工具栏
    private ImageButton btn_back;//返回键
    private TextView tv_onlineCount;//观看人数
    private ImageButton btn_fullScreen;// 全屏按钮
    private ImageButton btn_more;//更多按钮

    // 聊天区域
    private View listAndEditLayout;
    private RecyclerView recyclerView_chat;
    private RecyclerView recyclerView_chat_fullScreen;
    private EditMsgLayout editMsgLayout;  //底部输入栏
    private LinearLayout noDataLayout;

    private Button btn_back_error;

    // 赠送礼物 Dialog
    private GiftLayout giftLayout;

    private LinearLayout linkMic_ctrlLayout; // 开关摄像头,翻转摄像头和按钮的线性布局
    private LinearLayout ll_switchCamera; // 开关摄像头和翻转摄像头外层线性布局
    private TextView tv_endLinkMic;
    private ImageView btn_endLinkMic;
    private TextView tv_switchVideoAndAudio;
    private ImageView btn_switchVideoAndAudio;
    private ImageView btn_switchCamera; // 翻转摄像头按钮
    private LinearLayout layout_smallVideo;

    private LinearLayout layout_switchVideoAndAudio; // 开关摄像头外层线性布局
    private LinearLayout layout_endLinkMic; // 关闭连线、挂断连麦外层线性布局

    //小视频view 点赞layout还有滚动view
    private ScrollView layout_scrollView;


    // 全屏模式
    private RelativeLayout fullScreenMessageParentLayout;
    private RelativeLayout fullScreenMessageLayout;
    private RelativeLayout layout_fullscreen_control;
    private TintImageButton btn_fullScreen_gift;
    private TintImageButton btn_fullscreen_back;
    private FullscreenHandsUpTintImageButton btn_fullScreen_hand_up; // 全屏模式下举手
    private LinearLayout layout_fullscreen_choose;
    private LinearLayout layout_fullscreen_switch_camera;  // 全屏-翻转摄像头
    private LinearLayout layout_fullscreen_switch_mode;
    private LinearLayout layout_fullscreen_end_speaking;
    private ImageView img_fullscreen_switch_mode;
    private TextView tv_fullscreen_switch_mode;
    private ImageView img_fullscreen_end_speaking;
    private TextView tv_fullscreen_end_speaking;
    private TextView tv_fullscreen_hint;
    private ImageView img_fullscreen_fold;//全屏-聊天栏收起
    private TextView tv_fullscreen_send; // 全屏发送消息
    private ImageView img_fold; //竖屏状态独有 折叠聊天窗口

    // 浮窗
    private LiveFloatView layout_floatView;
    private ImageView img_float_close;

    /**
     * Binds every view and registers this activity as their click listener. currentLiveTitle must
     * already be set, or the title falls back to the default text.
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
        // The flower button in the portrait input bar is hidden.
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
        // Created here and handed to voteLayout, so both refer to the same map. It must exist
        // before init is called.
        voteIsStopState = new LongSparseArray<>();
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
        // Emoji are filtered out and input is capped at 300 characters, for example pasting 350
        // keeps the first 300.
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
        // Returning false leaves the touch unconsumed, so it still reaches the view's own handling
        // and its parents.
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
     * Measures the screen and lays out the portrait video area. Requires findViews to have run and
     * liveDetailHandler to be non-null, since both are used here.
     */
    private void initUI() {
        // The check is strictly greater than 26, so API 26 itself takes the getMetrics branch.
        // getRealSize includes system bars, so the status bar height is taken off the height.
        if (Build.VERSION.SDK_INT > 26) {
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
        // These overlays all get the same height as the video so they stack exactly over it.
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
        // The full-screen message area takes the width measured here as its height. For a width
        // measured in portrait, that short edge is the vertical extent in landscape.
        fullScreenMessageParams.height = screenWidth;

        FrameLayout.LayoutParams smallVideoLayoutParams = (FrameLayout.LayoutParams) layout_smallVideo.getLayoutParams();
        // The small video, chat list and "someone speaking" label start right below the video
        // area.
        smallVideoLayoutParams.setMargins(0, videoParams.height, 0, 0);
        FrameLayout.LayoutParams listAndEditParams = (FrameLayout.LayoutParams) listAndEditLayout.getLayoutParams();
        listAndEditParams.setMargins(0, videoParams.height, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_someone_linkingMic.getLayoutParams();
        layoutParams.setMargins(0, videoParams.height, 0, 0);
        FrameLayout.LayoutParams foldParams = (FrameLayout.LayoutParams) img_fold.getLayoutParams();
        // The fold arrow sits below both the video area and the small-video strip, for example 607
        // + 125dp in px.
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
                // Keeps the newest chat line visible when the keyboard or emoticon panel opens.
                // With one item or none it does nothing.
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
                // Recharging from full screen first returns to portrait.
                setPortrait();
                recharge();
            }
        });
        // What 80001 triggers lives in the handler. It is posted 3 s after layout.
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
        // Both cloud-control states must allow speaking. Either one alone blocks sending.
        if (currentTextState != 1 || currentSelfForbiddenInputState != 0) {
            ToastUtils.makeErrorToast(appContext, "老师禁止发言", 1);
            return false;
        }
        // Plain text and flowers are throttled separately, so a flower may follow a text at once.
        // Only text clears the input field.
        if (!message.equals(this.getString(R.string.msg_flower))) {
            if (System.currentTimeMillis() - lastSendTextTime < 5 * 1000) {
                ToastUtils.makeToast(appContext, "发送过于频繁，请稍后再发！", 0);
                return false;
            }
            // The throttle window starts when the check passes, before the message is sent.
            lastSendTextTime = System.currentTimeMillis();
            editText.setText("");
        } else {
            if (System.currentTimeMillis() - lastSendFlowerTime < 5 * 1000) {
                ToastUtils.makeToast(appContext, "发送过于频繁，请稍后再发！", 0);
                return false;
            }
            lastSendFlowerTime = System.currentTimeMillis();
        }
        // Local wall-clock time as HH:mm:ss, for example 14:05:09, shown in the chat item.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        String msgTime = simpleDateFormat.format(System.currentTimeMillis());
        Zhiboxy.getInstance(appContext).sendMessage(message);
        // The display name prefers the screen name and falls back to the user name when that is
        // empty. idcInfo must be non-null here.
        Message mesItem = new Message(
                TextUtils.isEmpty(appContext.getUserInfo().getScreenName()) ? appContext.getUserInfo().getUserName() : appContext.getUserInfo().getScreenName(),
                message, msgTime, appContext.getUserInfo().getUserName(), appContext.getUserInfo().getAccountId(), idcInfo.sex,
                4);
        // Fully qualified because Message above refers to this package's chat message class. What
        // 807 makes the handler do with the chat item lives in the handler.
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 807;
        msg.obj = mesItem;
        liveDetailHandler.sendMessage(msg);
        return true;
    }

    /**
     * 初始化手机朝向感应器
     */
    private void initOrientationEventListener() {
        // Only records device rotation while in landscape. Readings while the device lies flat are
        // skipped.
        mOrientationEventListener = new OrientationEventListener(appContext) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int screenOrientation = UIUtils.convertRotation2Orientation(rotation);
                // Writes only on a change, so repeated readings of the same orientation are not
                // logged.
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
        // Only the first view with a matching user id is reset. If none matches, the list is left
        // as is, but the float state is still cleared below.
        for (int i = 0; i < txCloudVideoViewList.size(); i++) {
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
        // The toast is optional, so callers can release silently.
        if (isShowToast) {
            ToastUtils.makeToast(appContext, "该学员切换到语音发言", 0);
        }
    }
}
