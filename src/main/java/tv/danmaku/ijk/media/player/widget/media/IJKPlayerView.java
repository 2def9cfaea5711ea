/*
 * Wraps an IjkVideoView in a full player UI: a control bar with seek bar, times, play, fullscreen,
 * speed and line-switch controls, swipe gestures for seeking, volume and brightness, a lock
 * overlay, a moving marquee, an optional logo, and a buffering-stall count kept through SpUtils.
 * The host builds it with an AppCompatActivity context and calls init() before anything that posts
 * to the handler. It then calls setVideoPath and start, and forwards onResume, onPause, onDestroy,
 * configuration changes and volume keys. Player info callbacks drive the loading animation and lag
 * counting through switchStatus, while a handler message loop refreshes the seek bar and posted
 * runnables auto-hide the bars. Gestures stage a target in mTargetPosition that is committed when
 * the finger lifts, and an audition limit, once set, replaces the real duration in every progress
 * calculation.
 */
package tv.danmaku.ijk.media.player.widget.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.R;
import tv.danmaku.ijk.media.player.utils.SpUtils;
import tv.danmaku.ijk.media.player.utils.StringUtils;
import tv.danmaku.ijk.media.player.utils.WindowUtils;

/**
 * Also acts as the click listener for every button wired in initView; onClick dispatches on the
 * view id.
 */
public class IJKPlayerView extends FrameLayout implements View.OnClickListener {
    private OnErrorListener onErrorListener;
    private OnLagListener onLagListener;
    private OnInfoListener onInfoListener;
    private OnBackClickListener onBackClickListener;
    private OnShareClickListener onShareClickListener;
    private OnSmallWindowClickListener onSmallWindowClickListener;
    private OnSpeedSelectListener onSpeedSelectListener;
    private OnLineSwitchItemClick onLineSwitchItemClick;
    private OnRePlayClickListener onRePlayClickListener;
    private TextView marquee;
    private ImageView orgLogo;
    /**
     * Accepted values of orgLogoLocation, passed in through initLogo; showLogo switches on them,
     * and any other value leaves the logo's gravity and margins as they were.
     */
    private final int ORGLOGOLOCATION_TOP_LEFT = 0;
    private final int ORGLOGOLOCATION_TOP_RIGTH = 1;
    private final int ORGLOGOLOCATION_BOTTOM_LEFT = 2;
    private final int ORGLOGOLOCATION_BOTTOM_RIGTH = 3;
    private int orgLogoLocation;
    private String logoUrl;
    private boolean isShowLogo;

    public boolean ismIsPlayComplete() {
        return mIsPlayComplete;
    }

    public void setPlayComplete(boolean playComplete) {
        mIsPlayComplete = playComplete;
    }

    public LottieAnimationView getmLoading() {
        return mLoading;
    }

    public TextView getTxt_replay() {
        return txt_replay;
    }

    public String getCurrentSpeedText() {
        return currentSpeedText;
    }

    public void setCurrentSpeedText(String s) {
        this.currentSpeedText = s;
    }

    /**
     * Gates only the increment in switchStatus; while false, stalls are not counted but the
     * current count is still written back to storage.
     */
    public void setCount(boolean b) {
        isCount = b;
    }

    /**
     * Runs two message kinds on the main thread: the repeating seek-bar refresh and the delayed
     * hiding of the line-switch toast. It holds the player view through a weak reference.
     */
    private static class IJKPlayerViewHandler extends Handler {
        private WeakReference<IJKPlayerView> mOuter;

        private IJKPlayerViewHandler(IJKPlayerView activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        /**
         * handleMessage reads the player only through this field, and onDestroy sets it to null,
         * so any message still queued after destruction does nothing.
         */
        private IJKPlayerView context;

        @Override
        public void handleMessage(Message msg) {
            if(context != null){
                // Refreshes the seek bar and times, then reschedules itself only while the user is
                // not dragging, the bar is shown and the video plays; once any of these fails the
                // loop stops until toggleControlBar, showControlBar, start or onPrepared sends a
                // new message.
                if (msg.what == MSG_UPDATE_SEEK) {
                    int pos = context.setProgress();
                    if (!context.mIsSeeking && context.mIsShowBar && context.mVideoView.isPlaying()) {
                        msg = obtainMessage(MSG_UPDATE_SEEK);
                        // Aligns the next tick with the next whole second of playback: at position
                        // 3400 ms the delay is 1000 - 400 = 600 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                } else if (msg.what == LINESWITCH_TOAST) {
                    // Sent by setLineSwitchStatus 1.5 seconds after a switch finishes, to remove
                    // the "switched to" toast.
                    context.mTvToast.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Storage key under which lagCount is loaded in initView and saved by switchStatus and
     * resetLagCount.
     */
    private final static String LAG_COUNT = "lagcount";
    private IJKPlayerViewHandler mHandler;
    private AppCompatActivity mAttachActivity;
    //----VIEW---
    private IjkVideoView mVideoView;
    private TextView mTitle;
    private ImageView mBack, mIvFullscreen, mIvPlay, mSmallwindow, mShare;
    private TextView multiSpeed;
    /**
     * Playback position captured by each pause() call, in milliseconds.
     */
    public int pos;


    public TextView getMultiSpeed() {
        return multiSpeed;
    }

    private LinearLayout mSpeed_layout;
    private ListView speed_list_layout;

    public LinearLayout getSpeed_list_layout() {
        return mSpeed_layout;
    }

    private SpeedOptionAdapter speedAdapter;
    private RelativeLayout mFullscreenTopBar, mediacontroller;
    private FrameLayout mFlVideoBox;
    public ImageView mImg_video_lock;
    private TextView mTvVolume, mTvBrightness, mTvFastForward, mTvEndTime, mTvCurTime, mTvToast;
    private FrameLayout mFlTouchLayout;
    private SeekBar mPlayerSeek;
    public LottieAnimationView mLoading;
    private ProgressBar mPb_loading;
    private LinearLayout seekBarParentLayout;
    private TextView txt_replay;

    private boolean mIsSeeking;
    private ScreenBroadcastReceiver mScreenReceiver;

    //---参数、状态---
    private static final int INVALID_VALUE = -1;
    /**
     * Milliseconds the control bar stays up after toggleControlBar, refreshHideRunnable or the end
     * of a gesture.
     */
    private static final int DEFAULT_HIDE_TIMEOUT = 5000;
    /**
     * Seek bar resolution: progress runs 0..1000 and is mapped to and from milliseconds as a share
     * of the duration.
     */
    private static final int MAX_VIDEO_SEEK = 1000;
    /**
     * Arbitrary distinct message codes for IJKPlayerViewHandler; they only need to differ from
     * each other.
     */
    private static final int MSG_UPDATE_SEEK = 10086;
    private static final int LINESWITCH_TOAST = 10087;
    /**
     * Milliseconds to seek to once a drag or swipe ends; -1 means nothing is pending, which
     * endGesture relies on so it does not repeat a seek the seek bar already made.
     */
    private long mTargetPosition = INVALID_VALUE;
    /**
     * Position saved by onPause and restored (then reset to -1) by onResume or the next
     * setVideoPath.
     */
    private int mCurPosition = INVALID_VALUE;
    /**
     * Volume and brightness at the start of the current swipe; -1 means not yet read, and
     * endGesture resets both so each swipe reads them afresh.
     */
    private int mCurVolume = INVALID_VALUE;
    private float mCurBrightness = -1f;
    private boolean mIsPlayComplete = false;//视频是否播放完成


    /**
     * True until the first start(); while true, swipes and double taps are ignored.
     */
    private boolean mIsNeverPlay = true;
    /**
     * Whether the control bar is meant to be shown; toggleControlBar flips it and mHideBarRunnable
     * clears it.
     */
    private boolean mIsShowBar = true;
    public boolean isFromFloat;
    private boolean mIsFullscreen = false;
    private boolean mIsScreenLocked = false;

    private boolean isShowMultiSpeed;

    //---监听器、数据源、适配器---
    private AudioManager mAudioManager;
    /**
     * Maximum STREAM_MUSIC volume, read in initMediaPlayer and used to scale swipes, key steps and
     * the percentage text.
     */
    private int mMaxVolume;
    private DisplayMetrics mDisplayMetrics;
    private GestureDetector mGestureDetector;
    private boolean mIsLockScreen;
    private OnUserSeekListener mOnUserSeekListener;

    private boolean mIsForbidOrientation = true;
    private boolean mIsAlwaysFullScreen;//是否一直全屏
    private boolean isVideoTitle;

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    private int mScreenUiVisibility;
    private int mInitHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 获取宽高
        if (mInitHeight == 0) {
            // The first layout with a non-zero height fixes the portrait height restored by
            // changeHeight; a zero height leaves it 0 so the next layout tries again.
            mInitHeight = getHeight();
            // Records the screen dimension that runs across the device in portrait (heightPixels
            // when already landscape, widthPixels otherwise), which changeHeight uses as the view
            // height in fullscreen.
            if (WindowUtils.getScreenOrientation(mAttachActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mWidthPixels = getResources().getDisplayMetrics().heightPixels;
            } else {
                mWidthPixels = getResources().getDisplayMetrics().widthPixels;
            }
        }

    }

    private int mWidthPixels;

    public void setUserAgent(String userAgent) {
        mVideoView.setUserAgent(userAgent);
    }

    /**
     * Resumes the video view, brings back the control bar if its top bar is hidden, and seeks to
     * the position onPause saved.
     */
    public void onResume() {
        mVideoView.setRender(2);
        mVideoView.resume();
        if (mFullscreenTopBar.getVisibility() == GONE)
            toggleControlBar();
        // Restores the saved position once, then marks it consumed so a later setVideoPath does
        // not seek again.
        if (mCurPosition != -1) {
            seekTo(mCurPosition);
            mCurPosition = -1;
        }
    }

    public IJKPlayerView setRender() {
        mVideoView.setRender(2);
        return this;
    }

    /**
     * In fullscreen the lock icon is shown only while locked and otherwise left as it is; outside
     * fullscreen it is always hidden.
     */
    public void showImgLock(){
        if(mIsFullscreen){
            if(mIsLockScreen){
                mImg_video_lock.setVisibility(VISIBLE);
            }
        }else {
            mImg_video_lock.setVisibility(GONE);
        }
    }
    public void hideLoading(){
        mLoading.setVisibility(GONE);
    }

    public void isJump() {
        mIsScreenLocked = true;
    }

    /**
     * Saves the position for onResume before pausing; unlike pause(), it does not clear the
     * keep-screen-on flag.
     */
    public void onPause() {
        Log.i("TTAG","onPause");
        mCurPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
        mIvPlay.setSelected(false);

    }

    public int getCurpos() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * In audition mode the audition length in seconds, times 1000, replaces the real duration, so
     * 30 s of audition gives 30000 ms.
     */
    public int getDuration() {
        return isAudition ? auditionTime * 1000 : mVideoView.getDuration();
    }

    /**
     * Tears down the player and returns the playback position it had just before destruction, so
     * the host can store it.
     */
    public int onDestroy() {
        isInit = false;
        // Read before destroy() so the returned value is the last real position.
        int cur = mVideoView.getCurrentPosition();
        mVideoView.destroy();
        try {
            IjkMediaPlayer.native_profileEnd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second onDestroy; the catch keeps teardown going.
            mAttachActivity.unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOnUserSeekListener = null;
        onInfoListener = null;
        onErrorListener = null;
        mAttachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTvToast.getVisibility() == VISIBLE) {
            mTvToast.setVisibility(GONE);
        }
        // Turns off any queued handler messages (see IJKPlayerViewHandler).
        mHandler.context = null;
        return cur;
    }

    private boolean isInit;

    public boolean isInit() {
        return isInit;
    }

    public void setOnOnUserSeekListener(OnUserSeekListener onUserSeekListener) {
        this.mOnUserSeekListener = onUserSeekListener;
    }

    /**
     * pause() runs first so the play button, pos and the keep-screen-on flag are updated before
     * playback stops.
     */
    public void stop() {
        pause();
        mVideoView.stopPlayback();
    }

    /**
     * Must run after construction and before start, alwaysFullScreen or any touch: initMediaPlayer
     * creates mHandler and wires all player listeners, and many methods post to that handler.
     */
    public IJKPlayerView init() {

        initMediaPlayer();
        isInit = true;
        return this;
    }

    private float playSpeed = 1f; //播放速度
    private int currentSelectedPosition = 2;
    private String currentSpeedText = "倍速";

    /**
     * Coming from the floating window, keeps its speed, label and list index; otherwise resets to
     * normal speed, the default label and index 2, which is "1.0倍" in SPEEDARRAY.
     */
    public void setData(boolean isFromFloat, float speed, String speedText, int position) {
        this.isFromFloat = isFromFloat;
        if (isFromFloat) {
            this.playSpeed = speed;
            this.currentSpeedText = speedText;
            this.currentSelectedPosition = position;
        } else {
            this.playSpeed = 1F;
            this.currentSpeedText = getResources().getString(R.string.multi_speed);
            this.currentSelectedPosition = 2;
        }
    }

    /**
     * Creates the handler, sizes the top bar for the portrait layout, reads the volume range and
     * connects the seek bar, player callbacks and gesture handling.
     */
    private void initMediaPlayer() {
        if (mTvToast != null && mTvToast.getVisibility() == VISIBLE) {
            mTvToast.setVisibility(GONE);
        }
        mHandler = new IJKPlayerViewHandler(this);

        if (!mIsFullscreen) {
            // Above KitKat the top bar is made taller by the status bar height and padded by the
            // same amount, so its content sits below the status bar.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = WindowUtils.getStatusBarHeight(mAttachActivity);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFullscreenTopBar.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp60) + statusBarHeight;
                mFullscreenTopBar.setLayoutParams(layoutParams);
                mFullscreenTopBar.setPadding(0, statusBarHeight, 0, 0);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFullscreenTopBar.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp60);
                mFullscreenTopBar.setLayoutParams(layoutParams);
            }
            mTitle.setVisibility(GONE);
            multiSpeed.setVisibility(GONE);
            mSpeed_layout.setVisibility(GONE);

            mLineSwitch_layout.setVisibility(GONE);
            // Small-window and share buttons are only for the normal embedded mode;
            // alwaysFullScreen hides them.
            if (!mIsAlwaysFullScreen) {
                mSmallwindow.setVisibility(VISIBLE);
                mShare.setVisibility(VISIBLE);
            }
        }
        mAudioManager = (AudioManager) mAttachActivity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With max 1000, a progress of 250 means a quarter of the duration.
        mPlayerSeek.setMax(MAX_VIDEO_SEEK);
        mPlayerSeek.setOnSeekBarChangeListener(mSeekListener);
        mVideoView.setOnInfoListener(mInfoListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnPreparedListener(onPreparedListener);
        mGestureDetector = new GestureDetector(mAttachActivity, mPlayerGestureListener);
        mFlVideoBox.setClickable(true);
        mFlVideoBox.setOnTouchListener(mPlayerTouchListener);
        // In title mode the bottom controller never shows; setControlBarVisible also returns early
        // for it.
        if (isVideoTitle) {
            mediacontroller.setVisibility(GONE);
        }
    }

    /**
     * initView throws IllegalArgumentException unless the context is an AppCompatActivity.
     */
    public IJKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private String username;
    private int marqueeFontSize;
    private String marqueeColor;
    private boolean showMarquee;

    /**
     * Looks up every child view of layout_player_view, loads the stored lag count, sets up the
     * speed list and registers the screen-off receiver and click handlers.
     */
    private void initView(Context context) {
        if (context instanceof AppCompatActivity) {
            mAttachActivity = (AppCompatActivity) context;
        } else {
            throw new IllegalArgumentException("Context must be AppCompatActivity");
        }
        // Restores the lag count kept across sessions, 0 when nothing is stored.
        lagCount = SpUtils.getInstance(mAttachActivity).get(LAG_COUNT, 0);
        inflate(context, R.layout.layout_player_view, this);
        mVideoView = findViewById(R.id.videoview);
        mLoading = findViewById(R.id.animation_loading);
        mTvVolume = findViewById(R.id.tv_volume);
        marquee = findViewById(R.id.marquee);
        orgLogo = findViewById(R.id.orgLogo);
        mTvBrightness = findViewById(R.id.tv_brightness);
        mTvFastForward = findViewById(R.id.tv_fast_forward);
        mFlTouchLayout = findViewById(R.id.fl_touch_layout);
        mIvPlay = findViewById(R.id.play);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mFullscreenTopBar = findViewById(R.id.fullscreen_top_bar);
        mIvFullscreen = findViewById(R.id.iv_fullscreen);
        mTvEndTime = findViewById(R.id.end_time);
        mTvCurTime = findViewById(R.id.cur_time);
        mPlayerSeek = findViewById(R.id.seekBar);
        txt_replay = findViewById(R.id.txt_replay);
        seekBarParentLayout = findViewById(R.id.seekBarParentLayout);
        // Widens the seek bar's touch area: touches within 500 px above or below it are rewritten
        // onto its vertical centre line and passed to it, while touches farther away are not
        // handled.
        seekBarParentLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                mPlayerSeek.getHitRect(rect);//控制SeekBar在高度合适时才执行滑动等
                if (event.getY() < (rect.top - 500) || event.getY() > (rect.bottom + 500)) {
                    return false;
                }

                // 把触摸点转换到SeekBar的垂直中线上
                float y = rect.top + rect.height() / 2;
                // Converts x to the seek bar's own coordinates and clamps it to its width: with
                // left 40 and width 600, a touch at x 20 becomes 0 and one at x 700 becomes 600.
                float x = event.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                // Rebuilds the event with the same times, action and meta state but the adjusted
                // point.
                event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, y, event.getMetaState());
                return mPlayerSeek.onTouchEvent(event);
            }
        });
        mediacontroller = findViewById(R.id.mediacontroller);
        mFlVideoBox = findViewById(R.id.fl_video_box);
        mSmallwindow = findViewById(R.id.smallwindow);
        mShare = findViewById(R.id.share);
        multiSpeed = findViewById(R.id.multi_speed);
        setSpeedOption(getResources().getString(R.string.multi_speed));

        mSpeed_layout = findViewById(R.id.speed_layout);
        speed_list_layout = findViewById(R.id.speed_list_layout);

        // SPEEDARRAY supplies the six labels; the list's click handler is itemClickListener.
        speedAdapter = new SpeedOptionAdapter(context, SPEEDARRAY, this);
        speed_list_layout.setAdapter(speedAdapter);
        speed_list_layout.setOnItemClickListener(itemClickListener);
        mImg_video_lock = findViewById(R.id.img_video_lock);

        mTvLineSwitch = findViewById(R.id.tv_lineSwitch);
        mLineSwitch_layout = findViewById(R.id.lineSwitch_layout);
        mLineSwitch_recyclerView = findViewById(R.id.lineSwitch_recyclerView);

        mTvLineSwitchHint = findViewById(R.id.lineSwitch_tv);
        mTvToast = findViewById(R.id.toast_tv);
        mPb_loading = findViewById(R.id.pb_loading);
        // Starts with a 16:9 aspect ratio fitted to the parent.
        mVideoView.setAspectRatio(IRenderView.AR_16_9_FIT_PARENT);
        // Registered here, in the constructor, and unregistered in onDestroy.
        initReceiver();
        mBack.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvFullscreen.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSmallwindow.setOnClickListener(this);
        mImg_video_lock.setOnClickListener(this);
        multiSpeed.setOnClickListener(this);

        mTvLineSwitch.setOnClickListener(this);
        txt_replay.setOnClickListener(this);
    }

    /**
     * Turns a drag into one of three actions, chosen once per gesture: horizontal drags seek,
     * vertical drags on the right half change volume and on the left half change brightness.
     */
    private GestureDetector.OnGestureListener mPlayerGestureListener = new GestureDetector.SimpleOnGestureListener() {

        /**
         * 是否是按下的标识，默认为其他动作，true为按下标识，false为其他动作
         */
        private boolean isDownTouch;
        /**
         * 是否是声音控制,true为声音控制，false为亮度控制
         */
        private boolean isVolume;
        /**
         * 是否横向滑动
         */
        private boolean isLandscape;

        @Override
        public boolean onDown(MotionEvent e) {
            isDownTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Either event can be null in onScroll, so the default handling is used instead.
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // Locked screens and players never started ignore drags.
            if (mIsLockScreen || mIsNeverPlay) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            float verticalDistance = mOldY - e2.getY();//上下滑动距离,用于控制声音和亮度
            float horizontalDistance = mOldX - e2.getX();//左右滑动距离，用于快进快退
            // Only the first onScroll after onDown fixes the direction and side, so a drag that
            // bends later keeps its first meaning.
            if (isDownTouch) {
                //因为首次调用为：ACTION_DOWN->onScroll->ACTION_MOVE->onScroll->ACTION_MOVE...
                isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
                // Compares the start point with half the screen width: on a 1080 px wide screen a
                // drag starting at x 700 controls volume.
                isVolume = mOldX > getResources().getDisplayMetrics().widthPixels * 0.5f;
                isDownTouch = false;
            }

            // Drags are measured from the down point, not step by step: dragging right 250 px over
            // a 1000 px wide video gives +0.25. Horizontal seeking is disabled while a line switch
            // runs.
            if (isLandscape && !isLineSwitching) {//如果是线路切换时禁止滑动改进度
                onProgressSlide(-horizontalDistance / mVideoView.getWidth());
            } else {
                // Upward drags give a positive share of the video height, raising volume or
                // brightness.
                float percent = verticalDistance / mVideoView.getHeight();
                if (isVolume) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleControlBar();
            return true;
        }

        // Double tap plays or pauses and restarts the auto-hide timer; it does nothing before the
        // first start, during a line switch or while locked.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mIsNeverPlay) return true;
            if (isLineSwitching) {
                return true;
            }
            if (!mIsLockScreen) {
                refreshHideRunnable();
                togglePlayStatus();
            }
            return true;
        }
    };


    /**
     * Logs the error and passes it on to the host's listener; the host's return value is not used,
     * and false is always returned.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e("==error==", "what==" + what);
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            return false;
        }
    };
    /**
     * Starts the seek-bar refresh loop when the media is ready; start() replaces this listener
     * with one that applies playSpeed.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.e("==onpre=","============");
            mHandler.sendEmptyMessage(MSG_UPDATE_SEEK);
        }
    };
    /**
     * Every info code first updates the UI state, then the lag count is reported once the first
     * buffering start has passed, and then the host listener sees the raw code.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switchStatus(what);
            // isInitPlayer turns false at the first buffering start, so the lag callback starts
            // only after the initial load.
            if (onLagListener != null && !isInitPlayer) {
                onLagListener.onLag(lagCount);
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            mediacontroller.setVisibility(VISIBLE);
            mFullscreenTopBar.setVisibility(VISIBLE);
        }
    };


    /**
     * Handles dragging on the seek bar itself: while the thumb moves it previews the target time,
     * and on release it seeks once.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        private long curPosition;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsSeeking = true;
            // Keeps the bar up for an hour so it cannot auto-hide while the thumb is held.
            showControlBar(3600 * 1000);
            // Stops the refresh loop so it does not move the thumb under the finger; setProgress
            // also returns early while mIsSeeking is set.
            mHandler.removeMessages(MSG_UPDATE_SEEK);
            // Start position used for the "+N秒" delta during this drag.
            curPosition = mVideoView.getCurrentPosition();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by setProgress or endGesture also fires this callback; only user drags
            // preview a seek.
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            isUserMakeLoading = true;
            long duration = isAudition ? auditionTime * 1000 : mVideoView.getDuration();
            // Maps progress back to milliseconds: progress 250 with a 200000 ms duration gives 250
            // * 200000 / 1000 = 50000 ms.
            mTargetPosition = (progress * duration) / MAX_VIDEO_SEEK;
            Log.e("OnSeekBarChangeListener", "mTargetPosition = " + mTargetPosition);
            // Whole seconds between start and target, with the sign shown: from 20000 to 50000 ms
            // the text ends in "+30秒".
            int deltaTime = (int) ((mTargetPosition - curPosition) / 1000);
            String desc;
            if (mTargetPosition > curPosition) {
                desc = StringUtils.generateTime(mTargetPosition) + "/" + StringUtils.generateTime(duration) + "\n" + "+" + deltaTime + "秒";
            } else {
                desc = StringUtils.generateTime(mTargetPosition) + "/" + StringUtils.generateTime(duration) + "\n" + deltaTime + "秒";
            }
            setFastForward(desc);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            hideTouchView();
            mIsSeeking = false;
            // The seek happens only on release; mTargetPosition is then reset so endGesture does
            // not seek again.
            seekTo((int) mTargetPosition);
            setProgress();
            showControlBar(5000);
            if (mOnUserSeekListener != null) {
                // Reports the position read after seekTo, the target and the duration (the
                // audition length when set).
                mOnUserSeekListener.onUserSeekListener(mVideoView.getCurrentPosition(), (int) mTargetPosition, isAudition ? auditionTime * 1000 : mVideoView.getDuration());
            }
            mTargetPosition = -1;
        }
    };


    /**
     * Hides the bars, lock icon and touch overlay and clears mIsShowBar; it is posted with the
     * hide timeout and removed whenever the timer restarts.
     */
    private Runnable mHideBarRunnable = new Runnable() {
        @Override
        public void run() {
            hideAllView(false);
        }
    };

    private Runnable mHideTouchViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideTouchView();
        }
    };


    /**
     * Feeds single-finger touches on the video box to the gesture detector and ends gestures on
     * lift. Once a second finger goes down the rest of that touch is ignored, until the next
     * ACTION_DOWN.
     */
    private View.OnTouchListener mPlayerTouchListener = new View.OnTouchListener() {
        private static final int NORMAL = 1;
        private static final int INVALID_POINTER = 2;
        private int mode = NORMAL;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (MotionEventCompat.getActionMasked(motionEvent)) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch clears the ignore state and stops the pending auto-hide, so bars
                    // do not vanish mid-gesture.
                    mode = NORMAL;
                    mHandler.removeCallbacks(mHideBarRunnable);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A third finger in fullscreen just hides the touch overlay; a second finger
                    // (or a third outside fullscreen) marks the touch as ignored.
                    if (motionEvent.getPointerCount() == 3 && mIsFullscreen) {
                        hideTouchView();
                    } else {
                        mode = INVALID_POINTER;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of several fingers also ignores the rest of the touch.
                    mode = INVALID_POINTER;
                    break;
                case MotionEvent.ACTION_UP:
                    hideTouchView();
                    break;
            }
            // Ignored touches return false, so the detector sees none of them.
            if (mode == INVALID_POINTER) {
                return false;
            }
            // When the detector consumes the event, endGesture is skipped.
            if (mGestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }

            // 处理手势结束
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                // A lift the detector did not consume, such as the end of a scroll, commits any
                // staged seek and resets the volume and brightness starting points.
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
            return false;
        }
    };
    /**
     * Speed labels shown in the speed list; index 2 is normal speed, the default for
     * currentSelectedPosition.
     */
    public final static String[] SPEEDARRAY = {"0.5倍", "0.75倍", "1.0倍", "1.25倍", "1.5倍", "2.0倍"};


    /**
     * Returns true when the key was a volume key and was handled, so the host can consume it; any
     * other key returns false untouched.
     */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            setVolume(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setVolume(false);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Locks the player into landscape fullscreen: speed control shown, line switch and the
     * small-window, share and fullscreen buttons hidden, and the system bars hidden immersively.
     */
    public IJKPlayerView alwaysFullScreen() {
        isShowMultiSpeed = true;
        mIsShowLineSwitch = false;
        mIsAlwaysFullScreen = true;
        // mIsAlwaysFullScreen is set first so changeHeight leaves the view size alone;
        // setFullScreen posts to mHandler, so init() must already have run.
        setFullScreen(true);
        mSmallwindow.setVisibility(GONE);
        mShare.setVisibility(GONE);
        mIvFullscreen.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFullscreenTopBar.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp80);
        mFullscreenTopBar.setLayoutParams(layoutParams);
        mFullscreenTopBar.setPadding(0, 0, 0, 0);
        mTitle.setVisibility(VISIBLE);
        multiSpeed.setVisibility(VISIBLE);
        mLineSwitch_layout.setVisibility(GONE);
        setSpeedOption(getResources().getString(R.string.multi_speed));
        mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setUiLayoutFullscreen();
        return this;
    }

    public IJKPlayerView setIsFullScreen(boolean fullScreen) {
        mIsFullscreen = fullScreen;
        return this;
    }

    /**
     * Always consumes the back press. In fullscreen it asks for portrait and unlocks the controls;
     * otherwise it finishes the activity.
     */
    public boolean onBackPressed() {


        // mIsFullscreen is not changed here; it changes when the portrait configuration reaches
        // configurationChanged, which calls setFullScreen(false).
        if (mIsFullscreen) {
            mIvFullscreen.setVisibility(VISIBLE);
            mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mIsLockScreen) {
                mIsLockScreen = false;
                mImg_video_lock.setSelected(mIsLockScreen);
                setControlBarVisible(mIsShowBar);
            }
        } else {
            mAttachActivity.finish();
        }
        return true;
    }

    public IJKPlayerView setTitle(String title) {
        mTitle.setText(title);

        return this;
    }

    /**
     * Loads the share button image with Glide; a null or empty URL leaves the button unchanged.
     * URLs containing ".gif" are decoded as animated GIFs that loop.
     */
    public IJKPlayerView setShareImageUrl(String shareImgUrl) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            // Any URL containing ".gif", even in its query, takes the GIF branch.
            if (shareImgUrl.contains(".gif")) {
                Glide.with(mAttachActivity).asGif().load(shareImgUrl).transition(new DrawableTransitionOptions().crossFade(0)).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        adaptShareBtnSize(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
                        mShare.setImageDrawable(resource);
                        resource.setLoopCount(Integer.MAX_VALUE);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Glide.with(mAttachActivity)
                        .load(shareImgUrl)
                        .dontAnimate()
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                adaptShareBtnSize(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
                                mShare.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

        }
        return this;
    }

    /**
     * Sets the share button height to 60 dp for taller-than-wide images and 50 dp otherwise, then
     * scales the width to keep the image's proportions.
     */
    private void adaptShareBtnSize(int height, int width) {
        int systemHeight = getResources().getDimensionPixelOffset(height > width ? R.dimen.dp60 : R.dimen.dp50);
        ViewGroup.LayoutParams layoutParams = mShare.getLayoutParams();
        layoutParams.height = systemHeight;
        // For an image 200 wide and 100 high the height is the 50 dp size and the width 200 *
        // (that size / 100), twice the height.
        layoutParams.width = (int) (width * (systemHeight * 1.0f / height));
    }

    public IJKPlayerView setVideoPath(String path) {
        return setVideoPath(Uri.parse(path));
    }

    /**
     * Sets the source, then restores any position saved by onPause so a reload continues where it
     * stopped.
     */
    public IJKPlayerView setVideoPath(Uri uri) {
        mVideoView.setVideoURI(uri);
        if (mCurPosition != -1) {
            seekTo(mCurPosition);
            mCurPosition = -1;
        }
        return this;
    }

    private boolean isAudition;
    private int auditionTime; // 试听时长

    /**
     * Switches on audition mode for the given number of seconds; there is no call that switches it
     * off, so it applies to every later duration and progress calculation.
     */
    public IJKPlayerView setAuditionTime(int seconds) {
        this.isAudition = true;
        this.auditionTime = seconds;
        return this;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, laying the content out under
     * them.
     */
    private void setUiLayoutFullscreen() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mAttachActivity.getWindow().getDecorView()
                    .setSystemUiVisibility(
                            SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | SYSTEM_UI_FLAG_FULLSCREEN
                                    | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            mAttachActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Updates the fullscreen flag and height, hides the action bar (in both directions), and posts
     * the bar hide so the controls start hidden after the switch.
     */
    private void setFullScreen(boolean fullScreen) {
        mIsFullscreen = fullScreen;
        changeHeight(fullScreen);
        handleActionBar();
        if (fullScreen) {
            mIvFullscreen.setVisibility(GONE);
        }
        // Posted rather than run directly, so it happens after the current layout changes.
        mHandler.post(mHideBarRunnable);
    }

    /**
     * Uses the values recorded in onLayout: fullscreen height is the screen's cross dimension, and
     * leaving fullscreen restores the first measured height.
     */
    private void changeHeight(boolean fullScreen) {
        if (mIsAlwaysFullScreen) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (fullScreen) {
            layoutParams.height = mWidthPixels;
        } else {
            layoutParams.height = mInitHeight;
        }
        setLayoutParams(layoutParams);
    }

    /*--------------------*/
    /*-----供上层调用的接口----*/
    /*------------------*/
    public void configurationChanged(Configuration newConfig) {
        // Must be called by the host from its configuration-change callback; landscape switches to
        // the fullscreen layout and portrait back to the embedded one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFullscreenTopBar.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp80);
                mFullscreenTopBar.setLayoutParams(layoutParams);
                mFullscreenTopBar.setPadding(0, 0, 0, 0);
                mTitle.setVisibility(VISIBLE);
                if (isShowMultiSpeed) {
                    multiSpeed.setVisibility(VISIBLE);
                    setSpeedOption(currentSpeedText);
                } else {
                    multiSpeed.setVisibility(GONE);
                }
                if (mIsShowLineSwitch) {
                    mTvLineSwitch.setVisibility(VISIBLE);
                } else {
                    mTvLineSwitch.setVisibility(GONE);
                }

                mSmallwindow.setVisibility(GONE);
                mShare.setVisibility(GONE);
                // setFullScreen runs before initMarqueeView and showLogo because both size their
                // content by mIsFullscreen.
                setFullScreen(true);
                initMarqueeView();
                showLogo();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Mirrors initMediaPlayer: above KitKat the top bar is grown and padded by the
                // status bar height.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    int statusBarHeight = WindowUtils.getStatusBarHeight(mAttachActivity);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFullscreenTopBar.getLayoutParams();
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp60) + statusBarHeight;
                    mFullscreenTopBar.setLayoutParams(layoutParams);
                    mFullscreenTopBar.setPadding(0, statusBarHeight, 0, 0);
                }
                mTitle.setVisibility(GONE);
                multiSpeed.setVisibility(GONE);
                mSpeed_layout.setVisibility(GONE);
                mSmallwindow.setVisibility(VISIBLE);
                mShare.setVisibility(VISIBLE);

                mTvLineSwitch.setVisibility(GONE);
                mLineSwitch_layout.setVisibility(GONE);
                setFullScreen(false);
                initMarqueeView();
                showLogo();
            }
        }
    }

    /**
     * Only ever hides the action bar; nothing here shows it again.
     */
    private void handleActionBar() {
        ActionBar actionBar = mAttachActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Flips bar visibility; when showing, the bar auto-hides after DEFAULT_HIDE_TIMEOUT and the
     * seek-bar refresh loop restarts.
     */
    public void toggleControlBar() {
        mIsShowBar = !mIsShowBar;
        setControlBarVisible(mIsShowBar);
        if (mIsShowBar) {
            mHandler.postDelayed(mHideBarRunnable, DEFAULT_HIDE_TIMEOUT);
            mHandler.sendEmptyMessage(MSG_UPDATE_SEEK);
        }
    }

    /**
     * Sets window brightness to the value at the start of the drag plus the dragged share, clamped
     * to 0.01..1.
     */
    private void onBrightnessSlide(float percent) {
        if (mCurBrightness < 0) {
            // A negative window brightness means no override (the system value), so the drag
            // starts from 0.5; values under 0.01 start at 0.01.
            mCurBrightness = mAttachActivity.getWindow().getAttributes().screenBrightness;
            if (mCurBrightness < 0.00f) {
                mCurBrightness = 0.50f;
            } else if (mCurBrightness < 0.01f) {
                mCurBrightness = 0.01f;
            }
        }
        WindowManager.LayoutParams attributes = mAttachActivity.getWindow().getAttributes();
        // Because percent is measured from the down point, starting at 0.5 and dragging up 30% of
        // the video height gives 0.8, whatever the number of move events.
        attributes.screenBrightness = mCurBrightness + percent;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        setBrightnessInfo(attributes.screenBrightness);
        mAttachActivity.getWindow().setAttributes(attributes);
    }

    private void setBrightnessInfo(float brightness) {
        if (mFlTouchLayout.getVisibility() == GONE) {
            mFlTouchLayout.setVisibility(VISIBLE);
        }
        if (mTvBrightness.getVisibility() == GONE) {
            mTvBrightness.setVisibility(VISIBLE);
        }
        // Shows the rounded-up percentage as a double: 0.8 becomes "80.0%".
        mTvBrightness.setText(Math.ceil(brightness * 100) + "%");
    }

    /**
     * Sets music volume to the drag-start volume plus the dragged share of the maximum, clamped to
     * 0..max.
     */
    private void onVolumeSlide(float percent) {
        if (mCurVolume == INVALID_VALUE) {
            mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mCurVolume < 0) {
                mCurVolume = 0;
            }
        }
        // With max 15, start 6 and percent 0.2 the new volume is 3 + 6 = 9; the cast truncates
        // toward zero, so percent -0.1 gives -1 and volume 5.
        int volume = (int) (percent * mMaxVolume) + mCurVolume;
        if (volume > mMaxVolume) {
            volume = mMaxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        setVolumeInfo(volume);
    }

    private void setVolumeInfo(int volume) {
        if (mFlTouchLayout.getVisibility() == GONE) {
            mFlTouchLayout.setVisibility(VISIBLE);
        }
        if (mTvVolume.getVisibility() == GONE) {
            mTvVolume.setVisibility(VISIBLE);
        }
        // Integer percentage of the maximum: 9 of 15 shows "60%".
        mTvVolume.setText(volume * 100 / mMaxVolume + "%");
    }

    /**
     * Previews a swipe seek without performing it; endGesture seeks on lift. A full-width swipe
     * moves at most 100 seconds or half the duration, whichever is smaller.
     */
    private void onProgressSlide(float percent) {
        isUserMakeLoading = true;
        long position = mVideoView.getCurrentPosition();
        long duration = isAudition ? auditionTime * 1000 : mVideoView.getDuration();
        // A 600000 ms video gives deltaMax 100000; a 60000 ms video gives 30000.
        long deltaMax = Math.min(100 * 1000, duration / 2);
        long delta = (long) (deltaMax * percent);
        // With deltaMax 100000, percent 0.25 and position 60000, the target is 85000 ms; results
        // are clamped to 0..duration.
        mTargetPosition = delta + position;
        if (mTargetPosition > duration) {
            mTargetPosition = duration;
        } else if (mTargetPosition <= 0) {
            mTargetPosition = 0;
        }
        // Seconds from the current position to the clamped target, shown with a "+" when moving
        // forward.
        int deltaTime = (int) ((mTargetPosition - position) / 1000);
        String desc;
        if (mTargetPosition > position) {
            desc = StringUtils.generateTime(mTargetPosition) + "/" + StringUtils.generateTime(duration) + "\n" + "+" + deltaTime + "秒";
        } else {
            desc = StringUtils.generateTime(mTargetPosition) + "/" + StringUtils.generateTime(duration) + "\n" + deltaTime + "秒";
        }
        setFastForward(desc);
    }

    public void setOnLagListener(OnLagListener onLagListener) {
        this.onLagListener = onLagListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public OnInfoListener getOnInfoListener() {
        return onInfoListener;
    }

    /**
     * Stall count restored from storage in initView; switchStatus increments and saves it.
     */
    private int lagCount;
    /**
     * True until the first buffering start, so the initial load is never counted as a stall.
     */
    private boolean isInitPlayer = true;    //判断是否是初始化播放器导致的卡顿
    /**
     * Set by swipe and seek-bar seeks so the next buffering start is treated as caused by the seek
     * and not counted.
     */
    private boolean isUserMakeLoading; //用于判断是用户自己seek产生的缓冲 还是网络不佳导致
    private boolean isCount = true;

    /**
     * 播放状态的切换
     *
     * @param status
     */
    private void switchStatus(int status) {
        Log.d("TTAG", "status " + status);
        // Uses switch fall-through: a buffering start, after its counting, continues into the next
        // case and shows the loading animation.
        switch (status) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                //开始缓冲中
                if (isInitPlayer) {
                    // The first buffering start only clears the flag; nothing is counted or saved.
                    isInitPlayer = false;
                } else {
                    // A buffering start after a user seek consumes the flag instead of counting,
                    // so only one stall per seek is skipped.
                    if (isUserMakeLoading) {
                        isUserMakeLoading = false;
                    } else {
                        // Counts the stall only when counting is enabled by setCount.
                        if(isCount){
                            lagCount ++;
                        }
                    }
                    // Saved on each later buffering start, whether or not it was counted.
                    SpUtils.getInstance(mAttachActivity).put(LAG_COUNT, lagCount);
                }
            // Reached directly for this code and by fall-through from a buffering start.
            case 332:
                mLoading.setVisibility(VISIBLE);
                break;
            // End of buffering and start of audio rendering hide the loading animation and flip
            // the control bar; after the first start() has cleared mIsShowBar, this shows it.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                // 缓冲结束
                mLoading.setVisibility(GONE);
                toggleControlBar();
                break;
            // On this code the player pauses, is marked complete (which blocks the line-switch
            // button and is cleared by start), and the bar flips.
            case 336:
                // 播放完成
                pause();
                mIsPlayComplete = true;
                toggleControlBar();
                break;
            // On this code the loading animation goes away and the play button shows the playing
            // state.
            case 334:
                // 开始播放
                mLoading.setVisibility(GONE);
                mIvPlay.setSelected(true);
                break;
        }
    }

    /**
     * Also records the position in pos and lets the screen turn off again.
     */
    public void pause() {
        mIvPlay.setSelected(false);
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        pos = mVideoView.getCurrentPosition();
        mAttachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * Starts playback if not already playing, applying the chosen speed when the media becomes
     * prepared, and keeps the screen on.
     */
    public void start() {
        if (isVideoTitle) {
            mediacontroller.setVisibility(GONE);
            mFullscreenTopBar.setVisibility(GONE);
        }
        if (mIsPlayComplete) {
            mIsPlayComplete = false;
        }

        if (!mVideoView.isPlaying()) {
            mIvPlay.setSelected(true);
            // Replaces the listener set in initMediaPlayer, so later prepares apply playSpeed; the
            // refresh loop is started by the message sent just below instead.
            mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mp.setSpeed(playSpeed);
                }
            });
            setSpeedOption(currentSpeedText);
            mVideoView.start();
            mHandler.sendEmptyMessage(MSG_UPDATE_SEEK);
        }
        // On the very first start the loading animation shows and mIsShowBar is set false, so the
        // toggle at the end of buffering shows the bar.
        if (mIsNeverPlay) {
            mIsNeverPlay = false;
            mLoading.setVisibility(VISIBLE);
            mIsShowBar = false;
        }
        mAttachActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void togglePlayStatus() {
        if (mVideoView.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Clears the count both in memory and in storage.
     */
    public void resetLagCount() {
        lagCount = 0;
        SpUtils.getInstance(mAttachActivity).put(LAG_COUNT, 0);
    }

    public int getLagCount() {
        return lagCount;
    }

    private void setFastForward(String desc) {
        if (mFlTouchLayout.getVisibility() == GONE) {
            mFlTouchLayout.setVisibility(VISIBLE);
        }
        if (mTvFastForward.getVisibility() == GONE) {
            mTvFastForward.setVisibility(VISIBLE);
        }
        mTvFastForward.setText(desc);
    }

    /**
     * Seeks the video view directly, with no clamping or target bookkeeping.
     */
    public void seekTo(int pos) {
        mVideoView.seekTo(pos);
    }


    /**
     * Hides the swipe overlay with its fast-forward, volume and brightness texts and the
     * line-switch list; it does nothing when the overlay is already gone.
     */
    private void hideTouchView() {
        if (mFlTouchLayout.getVisibility() == VISIBLE) {
            mTvFastForward.setVisibility(GONE);
            mTvVolume.setVisibility(GONE);
            mTvBrightness.setVisibility(GONE);
            mFlTouchLayout.setVisibility(GONE);
            mLineSwitch_layout.setVisibility(GONE);
        }
    }


    /**
     * Shows the bar for the given milliseconds; 0 means no auto-hide. The progress is refreshed
     * first when the bar was hidden, so it never shows stale times.
     */
    private void showControlBar(int duration) {
        if (!mIsShowBar) {
            setProgress();
            mIsShowBar = true;
        }
        setControlBarVisible(true);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEK);
        mHandler.removeCallbacks(mHideBarRunnable);
        // Any earlier hide is cancelled above, so only this timeout applies.
        if (duration != 0) {
            mHandler.postDelayed(mHideBarRunnable, duration);
        }
    }

    /**
     * With isShowImgLock true, used when locking, the lock icon and mIsShowBar are left as they
     * are; otherwise everything is hidden and the bar is marked hidden.
     */
    public void hideAllView(boolean isShowImgLock) {
        mFlTouchLayout.setVisibility(GONE);
        mFullscreenTopBar.setVisibility(GONE);
        mediacontroller.setVisibility(GONE);

        if (!isShowImgLock) {
            mImg_video_lock.setVisibility(GONE);
            mIsShowBar = false;
        }
    }

    /**
     * Title mode never shows controls. While locked only the lock icon follows isVisible;
     * otherwise the bars follow it and fullscreen-only controls follow their flags.
     */
    public void setControlBarVisible(boolean isVisible) {
        if (isVideoTitle) {
            return;
        }
        // The locked state keeps the bars hidden and lets a tap show or hide only the unlock icon.
        if (mIsLockScreen) {
            mImg_video_lock.setVisibility(isVisible ? VISIBLE : GONE);
        } else {
            if (!isLineSwitching)//屏蔽线路切换时的底部mediacontroller的显示和隐藏
                mediacontroller.setVisibility(isVisible ? VISIBLE : GONE);
            mFullscreenTopBar.setVisibility(isVisible ? VISIBLE : GONE);
            // The speed list closes whenever the bars change, but only when the inner list is
            // visible.
            if (speed_list_layout.getVisibility() == VISIBLE)
                mSpeed_layout.setVisibility(GONE);
            if (mLineSwitch_layout.getVisibility() == VISIBLE)
                mLineSwitch_layout.setVisibility(GONE);
            // The lock icon is offered only in fullscreen and not during a line switch.
            if(mIsFullscreen&&!isLineSwitching){
                mImg_video_lock.setVisibility(isVisible ? VISIBLE : GONE);
            }else {
                mImg_video_lock.setVisibility(GONE);
            }

            if (mIsFullscreen && isShowMultiSpeed) {
                multiSpeed.setVisibility(VISIBLE);
            } else {
                multiSpeed.setVisibility(GONE);
            }
            if (mIsFullscreen && mIsShowLineSwitch) {
                mTvLineSwitch.setVisibility(VISIBLE);
            } else {
                mTvLineSwitch.setVisibility(GONE);
            }
        }
    }

    /**
     * Steps the music volume by one fifteenth of the maximum, clamps it to 0..max, and shows the
     * level for one second after the last press.
     */
    private void setVolume(boolean isAdd) {
        if (mAudioManager == null) {
            return;
        }
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (isAdd) {
            // With a maximum of 15 each press moves by 1; with 30, by 2.
            curVolume += mMaxVolume / 15;
        } else {
            curVolume -= mMaxVolume / 15;
        }
        if (curVolume > mMaxVolume) {
            curVolume = mMaxVolume;
        } else if (curVolume < 0) {
            curVolume = 0;
        }

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
        setVolumeInfo(curVolume);
        // Removing before posting restarts the one-second timer on each press, so repeated presses
        // keep the text shown.
        mHandler.removeCallbacks(mHideTouchViewRunnable);
        mHandler.postDelayed(mHideTouchViewRunnable, 1000);
    }

    /**
     * Commits a staged swipe seek, hides the overlay, restarts the bar timer and clears the swipe
     * starting points.
     */
    private void endGesture() {
        // Seeks only when the duration is known, a target is staged and it differs from the
        // current position; a plain tap or a vertical drag leaves mTargetPosition at -1.
        if (mVideoView.getDuration() > 0 && mTargetPosition >= 0 && mTargetPosition != mVideoView.getCurrentPosition()) {
            if (mOnUserSeekListener != null) {
                // The listener runs before seekTo, so currentPos is the position the swipe started
                // from.
                mOnUserSeekListener.onUserSeekListener(mVideoView.getCurrentPosition(), (int) mTargetPosition, isAudition ? auditionTime * 1000 : mVideoView.getDuration());
            }
            seekTo((int) mTargetPosition);
            // Moves the thumb to match: target 50000 with duration 200000 gives 50000 * 1000 /
            // 200000 = 250.
            mPlayerSeek.setProgress((int) (mTargetPosition * MAX_VIDEO_SEEK / (isAudition ? auditionTime * 1000 : mVideoView.getDuration())));
            mTargetPosition = -1;
        }
        hideTouchView();
        refreshHideRunnable();
        // Reset so the next volume or brightness swipe reads the current level again.
        mCurVolume = -1;
        mCurBrightness = -1f;
    }

    /**
     * Cancels any pending hide and schedules a new one DEFAULT_HIDE_TIMEOUT from now.
     */
    private void refreshHideRunnable() {
        mHandler.removeCallbacks(mHideBarRunnable);
        mHandler.postDelayed(mHideBarRunnable, DEFAULT_HIDE_TIMEOUT);
    }

    /**
     * Locking hides every control but the lock icon and disables swipes and double taps; unlocking
     * shows both bars again.
     */
    private void togglePlayerLock() {
        mIsLockScreen = !mIsLockScreen;
        mImg_video_lock.setSelected(mIsLockScreen);
        if (mIsLockScreen)
            hideAllView(true);
        else {
            mFullscreenTopBar.setVisibility(VISIBLE);
            mediacontroller.setVisibility(VISIBLE);
        }
    }


    /**
     * Updates the thumb, buffer bar and time texts from the player and returns the position in
     * milliseconds; it returns 0 without change while the user drags the thumb.
     */
    private int setProgress() {
        if (mVideoView == null || mIsSeeking) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        // The audition length replaces the duration, so the thumb reaches the end when the
        // audition time is played.
        int duration = isAudition ? auditionTime * 1000 : mVideoView.getDuration();

        if (duration > 0) {
            // Computed in long: a 50-minute video has 3000000 ms, and 1000 * 3000000 would exceed
            // the int range.
            long pos = (long) MAX_VIDEO_SEEK * position / duration;
            mPlayerSeek.setProgress((int) pos);
        }
        int percent = mVideoView.getBufferPercentage();
        // Buffer percentage 0..100 times 10 matches the 0..1000 seek range: 45% buffered gives
        // 450.
        mPlayerSeek.setSecondaryProgress(percent * 10);

        mTvEndTime.setText(StringUtils.fomatTime(duration));
        mTvCurTime.setText(StringUtils.fomatTime(position));
        // The handler uses this value to align its next tick with a whole second.
        return position;
    }


    public void setOnShareClick(OnShareClickListener onShareClick) {
        this.onShareClickListener = onShareClick;
    }

    public void setOnSmallWindowClick(OnSmallWindowClickListener onSmallWindowClick) {
        this.onSmallWindowClickListener = onSmallWindowClick;
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnRePlayClickListener(OnRePlayClickListener listener) {
        this.onRePlayClickListener = listener;
    }

    /**
     * Routes each button to its action; host-facing buttons do nothing when no listener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            }
        } else if (id == R.id.play) {
            togglePlayStatus();
        } else if (id == R.id.iv_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.smallwindow) {
            // Ignored during a line switch.
            if (onSmallWindowClickListener != null && !isLineSwitching) onSmallWindowClickListener.onSmallWindowClick();
        } else if (id == R.id.share) {
            if (onShareClickListener != null) onShareClickListener.onShareClick();
        } else if (id == R.id.img_video_lock) {
            togglePlayerLock();
        } else if (id == R.id.multi_speed) {
            toggleControlBar();
            mSpeed_layout.setVisibility(VISIBLE);
        } else if (id == R.id.tv_lineSwitch) {
            // After playback completes the line-switch button is ignored.
            if (mIsPlayComplete) {
                return;
            }
            toggleControlBar();
            mLineSwitch_layout.setVisibility(VISIBLE);
        } else if (id == R.id.txt_replay) {
            if (onRePlayClickListener != null) {
                onRePlayClickListener.onRePlay();
            }
        }
    }

    /**
     * Only requests the other orientation; the layout change itself follows when the host forwards
     * the new configuration to configurationChanged.
     */
    public void toggleFullScreen() {
        if (WindowUtils.getScreenOrientation(mAttachActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mAttachActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Registered on the activity from the constructor; onDestroy unregisters it.
     */
    private void initReceiver() {
        mScreenReceiver = new ScreenBroadcastReceiver();
        mAttachActivity.registerReceiver(mScreenReceiver,
                new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Screen-off broadcasts set mIsScreenLocked; isJump sets the same flag.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mIsScreenLocked = true;
            }
        }
    }


    /**
     * Puts the view in its finished state: no auto-hide, no overlay, no marquee, no gestures on
     * the video box, the bottom controller hidden and the top bar shown only in fullscreen.
     */
    public void initPlayerComplete() {

        mHandler.removeCallbacks(mHideBarRunnable);
        hideTouchView();
        marquee.clearAnimation();   //清空跑马灯动画
        marquee.setVisibility(GONE);
        mFlVideoBox.setClickable(false);
        mFlVideoBox.setOnTouchListener(null);
        if (mIsFullscreen) {
            mFullscreenTopBar.setVisibility(VISIBLE);
        } else {
            mFullscreenTopBar.setVisibility(GONE);
        }
        mediacontroller.setVisibility(GONE);
    }

    public void isTopShow() {
        if (mFullscreenTopBar.getVisibility() == GONE) {
            mFullscreenTopBar.setVisibility(VISIBLE);
        }
    }


    /**
     * Applies the speed now and stores it so start() applies it again when the media becomes
     * prepared.
     */
    public void setSpeed(float speed) {
        mVideoView.setSpeed(speed);
        playSpeed = speed;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    /**
     * Title mode: the video box swallows every touch, so no gestures or taps reach the player
     * controls.
     */
    public IJKPlayerView isVideoTitle(boolean isVideoTitle) {
        this.isVideoTitle = isVideoTitle;
        mFlVideoBox.setClickable(false);
        mFlVideoBox.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return this;
    }

    public IJKPlayerView isShowMultiSpeed(boolean isShowMultiSpeed) {
        this.isShowMultiSpeed = isShowMultiSpeed;
        return this;
    }

    /**
     * @param showMarquee
     * @param username
     * @param fontSize
     * @param fontColor   色值不需要添加0x，如果有0x会自动替换成#号
     * @return
     */
    public IJKPlayerView initMarquee(boolean showMarquee, String username, int fontSize, String fontColor) {
        this.showMarquee = showMarquee;
        this.username = username;
        this.marqueeFontSize = fontSize;
        // The colour may be given as "0xFF0000" or "#FF0000"; initMarqueeView turns "0x" into "#",
        // and an empty value means white.
        this.marqueeColor = fontColor;
        initMarqueeView();
        return this;
    }

    public IJKPlayerView initLogo(boolean isShowLogo, int orgLogoLocation, String logoUrl) {
        this.isShowLogo = isShowLogo;
        this.orgLogoLocation = orgLogoLocation;
        this.logoUrl = logoUrl;
        showLogo();
        return this;
    }

    /**
     * Sizes the logo by fullscreen state and anchors it to the chosen corner, 40 dp from the side
     * and 20 dp from the top or bottom edge, then loads logoUrl with a transparent placeholder and
     * error image.
     */
    private void showLogo() {
        if (isShowLogo) {
            Context mContext = getContext();
            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) orgLogo.getLayoutParams();
            if (mIsFullscreen) {
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp200);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp100);
            } else {
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp112);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp56);
            }
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp40);
            int topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp20);
            // Only the margins for the chosen corner are set; margins left by an earlier location
            // stay in place.
            switch (orgLogoLocation) {
                case ORGLOGOLOCATION_TOP_LEFT:
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    layoutParams.leftMargin = margin;
                    layoutParams.topMargin = topMargin;
                    break;
                case ORGLOGOLOCATION_TOP_RIGTH:
                    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    layoutParams.rightMargin = margin;
                    layoutParams.topMargin = topMargin;
                    break;
                case ORGLOGOLOCATION_BOTTOM_LEFT:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    layoutParams.leftMargin = margin;
                    layoutParams.bottomMargin = topMargin;
                    break;
                case ORGLOGOLOCATION_BOTTOM_RIGTH:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    layoutParams.rightMargin = margin;
                    layoutParams.bottomMargin = topMargin;
                    break;
            }
            orgLogo.setLayoutParams(layoutParams);
            Glide.with(mAttachActivity).load(logoUrl).placeholder(R.color.transparent).error(R.color.transparent).into(orgLogo);
        }
    }

    private Animation translateAnimation;

    /**
     * Shows the user name drifting back and forth across the video between two random heights, or
     * hides it when the marquee is off; it reruns on each orientation change.
     */
    private void initMarqueeView() {
        if (!showMarquee) {
            marquee.setVisibility(GONE);
            return;
        }
        mDisplayMetrics = getResources().getDisplayMetrics();
        float scaledDensity = mDisplayMetrics.scaledDensity;
        // Converts pixels to the sp units setTextSize expects, rounded: 36 px at scaled density 3
        // gives 12 sp.
        float fontSize = (int) ((marqueeFontSize) / scaledDensity + 0.5f);

        marquee.setText(username);
        marquee.setTextSize(fontSize);
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid colour
        // after the "0x" replacement.
        marquee.setTextColor(Color.parseColor(StringUtils.isEmpty(marqueeColor) ? "#FFFFFF" : marqueeColor.replace("0x", "#")));

        // Measured with no limits to get the full text width, so the animation can stop where the
        // text meets the right edge.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        marquee.measure(w, h);
        int width = marquee.getMeasuredWidth();
        //防止出现顶头数据遮挡  text
        int y = mIsFullscreen ? (mDisplayMetrics.heightPixels - marqueeFontSize * 2) : (int) ((mDisplayMetrics.widthPixels / 16F * 9F) - marqueeFontSize * 2);
        // The random range is the screen height in fullscreen, otherwise the height of a 16:9
        // video across the screen width, minus twice the font size; for 1080 px width and a 36 px
        // font that is 607 - 72 = 535 px. Random.nextInt needs this range to be positive.
        Random random = new Random();
        int y1 = random.nextInt(y);
        int y2 = random.nextInt(y);
        // Moves from x 0 to the screen width minus the text width, and from one random height to
        // another, reversing at each end.
        translateAnimation = new TranslateAnimation(0,
                mDisplayMetrics.widthPixels - width, y1, y2);
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        //控制速度
        int marqueeExpireTime = 10;
        // One pass takes 10 seconds, or 20 in fullscreen.
        if (mIsFullscreen) {
            marqueeExpireTime *= 2;
        }
        translateAnimation.setDuration(marqueeExpireTime * 1000);
        marquee.setAnimation(translateAnimation);
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener onSpeedSelectListener) {
        this.onSpeedSelectListener = onSpeedSelectListener;
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    public void setCurrentSelectedPosition(int currentSelectedPosition) {
        this.currentSelectedPosition = currentSelectedPosition;
    }

    /**
     * Applies the speed and shows its label on the speed button in one call.
     */
    public IJKPlayerView recordSpeed(float speed, String text) {
        setSpeed(speed);
        setSpeedOption(text);
        return this;
    }

    public void setSpeedOption(String speed) {
        multiSpeed.setText(speed);
    }


    /**
     * item选择事件
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        // Closes the speed list, records the chosen index and lets the host apply the speed;
        // without a host listener the click is ignored and the list stays open.
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (onSpeedSelectListener != null) {
                mSpeed_layout.setVisibility(GONE);
                currentSelectedPosition = position;
                onSpeedSelectListener.onSpeedSelect(position);
                // Refreshes the list so the adapter can mark the new selection.
                speedAdapter.notifyDataSetChanged();
            }
        }
    };

    public IJKPlayerView setShowLineSwitch(boolean showLineSwitch) {
        mIsShowLineSwitch = showLineSwitch;
        return this;
    }

    private LinearLayout mLineSwitch_layout;

    private RecyclerView mLineSwitch_recyclerView;
    private TextView mTvLineSwitch; //线路切换按钮
    private TextView mTvLineSwitchHint; //线路切换过程中的提示
    private boolean mIsShowLineSwitch = true;

    public int getCurrentLineSwitchPosition() {
        return currentLineSwitchPosition;
    }

    public TextView getLIneSwitchHint() {
        return mTvLineSwitchHint;
    }

    public boolean getIsLineSwitching() {
        return isLineSwitching;
    }

    public boolean isLineSwitching() {
        return isLineSwitching;
    }

    public void setLineSwitching(boolean lineSwitching) {
        isLineSwitching = lineSwitching;
    }

    public void setOnLineSwitchItemClick(OnLineSwitchItemClick onLineSwitchItemClick) {
        this.onLineSwitchItemClick = onLineSwitchItemClick;
    }

    private OnLineSwitchClick onLineSwitchClick;

    public void setOnLineSwitchClick(OnLineSwitchClick onLineSwitchClick) {
        this.onLineSwitchClick = onLineSwitchClick;
    }

    /**
     * Builds the line list with a header row and selects currentItem; -1 means no current line and
     * leaves the list unbuilt.
     */
    public void initLineSwitch(int currentItem) {
        if (currentItem == -1) {
            return;
        }
        currentLineSwitchPosition = currentItem;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAttachActivity);
        mLineSwitch_recyclerView.setLayoutManager(layoutManager);
        lineSwitchAdapter = new LineSwitchAdapter(mAttachActivity, this);
        mLineSwitch_recyclerView.setAdapter(lineSwitchAdapter);
        View headView = LayoutInflater.from(mAttachActivity).inflate(R.layout.lineswitch_list_head, mLineSwitch_recyclerView, false);
        lineSwitchAdapter.setHeadView(headView);
        // Choosing a line closes the list and passes the position to the host.
        lineSwitchAdapter.setOnItemClickListener(new LineSwitchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                mLineSwitch_layout.setVisibility(GONE);
                if (onLineSwitchItemClick != null) {
                    onLineSwitchItemClick.OnLineSwitchItemClick(position);
                }
            }
        });
        // The adapter's other click closes the list and notifies onLineSwitchClick.
        lineSwitchAdapter.setOnClickListener(new LineSwitchAdapter.OnClickListener() {
            @Override
            public void OnClickListener() {
                mLineSwitch_layout.setVisibility(GONE);
                if (onLineSwitchClick != null) {
                    onLineSwitchClick.OnLineSwitchClick();
                }
            }
        });
        // Replaces the loading spinner with the filled list.
        mPb_loading.setVisibility(GONE);
        mLineSwitch_recyclerView.setVisibility(VISIBLE);
    }

    private boolean isLineSwitching;//作用：线路切换时，屏蔽双击，屏蔽隐藏mediacontroller

    /**
     * During a switch the list closes and the hint shows; when it ends a toast names the new line
     * and hides after 1.5 seconds.
     */
    public void setLineSwitchStatus(boolean lineSwitching, String lineSwitchText, boolean isBestLine) {
        isLineSwitching = lineSwitching;
        if (lineSwitching) {
            mLineSwitch_layout.setVisibility(GONE);
            mTvLineSwitchHint.setVisibility(VISIBLE);
        } else {
            mTvToast.setVisibility(VISIBLE);
            // An empty text leaves the toast showing its previous message.
            if (!TextUtils.isEmpty(lineSwitchText)) {
                if (isBestLine) {
                    mTvToast.setText("已切换至最佳网络 " + lineSwitchText);
                } else {
                    mTvToast.setText("已切换至 " + lineSwitchText);

                }
            }
            mTvLineSwitchHint.setVisibility(GONE);
            mHandler.sendEmptyMessageDelayed(LINESWITCH_TOAST, 1500);
        }
    }

    /**
     * Does nothing until initLineSwitch has built the adapter, and then even the new position is
     * not stored.
     */
    public void notifyLineSwitchAdapter(int currentLineSwitchPosition) {
        if (lineSwitchAdapter != null) {
            this.currentLineSwitchPosition = currentLineSwitchPosition;
            lineSwitchAdapter.notifyDataSetChanged();
        }
    }

    private LineSwitchAdapter lineSwitchAdapter;
    /**
     * Index of the selected line; -1 until initLineSwitch or notifyLineSwitchAdapter sets it.
     */
    private int currentLineSwitchPosition = -1;//当前已选择的线路切换标识


    public interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    /**
     * Receives the running stall count from storage after each info event past the first buffering
     * start.
     */
    public interface OnLagListener {
        void onLag(int lagCount);
    }

    public interface OnInfoListener {
        void onInfo(IMediaPlayer mp, int what, int extra);
    }

    /**
     * currentPos is the position before the seek, seekPos the target and totalDuration the
     * audition length when set; all in milliseconds.
     */
    public interface OnUserSeekListener {
        void onUserSeekListener(int currentPos, int seekPos, int totalDuration);
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface OnSmallWindowClickListener {
        void onSmallWindowClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnSpeedSelectListener {
        void onSpeedSelect(int position);
    }

    public interface OnLineSwitchItemClick {
        void OnLineSwitchItemClick(int supplierPosition);
    }

    public interface OnLineSwitchClick {
        void OnLineSwitchClick();
    }


    public interface OnRePlayClickListener {
        void onRePlay();
    }



}
