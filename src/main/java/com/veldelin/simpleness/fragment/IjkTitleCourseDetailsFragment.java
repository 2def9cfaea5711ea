/*
 * Plays a course's opening clip above the course detail screen with a countdown label, then hands
 * control back to the hosting activity. setContext must run before the view is created, and the
 * arguments bundle supplies the clip path, whether skipping is allowed, a resume position and a
 * carried-over countdown. When the player reports info code 333 the clip starts and a handler
 * message launches a one-second TimerRunnable, which updates the label and keeps the activity's
 * main player paused. The countdown ending, a skip tap or a player error all go through
 * destroyPlayer. A connectivity receiver pauses the countdown with a dialog when the network drops
 * or turns mobile, and resumes on Wi-Fi.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.blankj.utilcode.util.AppUtils;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.media.IJKPlayerView;

/**
 * 课程详情页片头视频播放
 */
public class IjkTitleCourseDetailsFragment extends Fragment implements View.OnClickListener 
{
    private ImageView img_back;
    private RelativeLayout rl_jump;
    private TextView tv_jump;
    private CourseDetailActivity mContext;
    private String url;
    private boolean allowedSkip;
    /**
     * Resume position from the bundle; when above zero, the first start seeks here and uses
     * countDownDuration instead of the clip length.
     */
    private int videoTitleCurPosition;
    /**
     * Seconds of countdown carried over from an earlier session; zeroed once consumed so it is not
     * reused.
     */
    private int countDownDuration;
    public View root_view;
    public IjkTitleCourseDetailsFragmentHandler mHandler;
    /**
     * The single countdown task; null means none is scheduled, and setTimer only creates one while
     * it is null.
     */
    public TimerRunnable mRunnable;
    private static final int NETSTATE = 1;
    public DialogUtils dialogUtils;
    private AppContext appContext;
    public ImageView img_fullscreen;
    private boolean isFullScreen;
    public OrientationEventListener mOrientationEventListener;
    public int mOrientation;
    /**
     * -100 marks that no connectivity broadcast has been seen yet, so the receiver only records
     * the first one.
     */
    private int currentNetState = -100;
    private NetworkReceiver networkReceiver;
    /**
     * Time of the last detected network loss; a mobile connection within 2000 ms of it cancels the
     * pending no-network message.
     */
    private long timeMillis;
    public IJKPlayerView ijkPlayerView;
    /**
     * Stays -1 until the first info 333, so the start logic runs once; afterwards it holds the
     * remaining countdown seconds.
     */
    private int duration = -1;
    private String suffix;

    public IjkTitleCourseDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_ijkcoursedetails, container, false);
        // The handler must exist before play(), because the info listener posts TIMER_START to it.
        mHandler = new IjkTitleCourseDetailsFragmentHandler(this);
        initView();
        // Reads mContext, so setContext must already have been called.
        setLayoutProportion();//根据屏幕来设置播放器的宽度和高度进行适配
        // Must run before ijkSetting and play, which read allowedSkip and url.
        initBundle();
        ijkSetting();
        //广播注册
        if(UIUtils.getNetState() != UIUtils.NET_STATE_NONE){
            networkReceiver = new NetworkReceiver();
            getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        play();
        return root_view;
    }


    private void initView() {
        ijkPlayerView = (IJKPlayerView) root_view.findViewById(R.id.ijkplayer);
        rl_jump = (RelativeLayout) root_view.findViewById(R.id.rl_jump);
        tv_jump = (TextView) root_view.findViewById(R.id.tv_jump);
        img_back = (ImageView) root_view.findViewById(R.id.img_back);
        img_fullscreen = (ImageView) root_view.findViewById(R.id.img_fullscreen);
        rl_jump.setVisibility(View.VISIBLE);
        int orientation = getResources().getConfiguration().orientation;
        // Only portrait shows the fullscreen button; landscape marks the player as full screen
        // from the start.
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            img_fullscreen.setVisibility(View.VISIBLE);
        }else {
            isFullScreen= true;
        }
        tv_jump.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_fullscreen.setOnClickListener(this);
    }

    /**
     * Listeners are attached first, then the player is configured with the clip path and the
     * fullscreen flag from initView.
     */
    public void play(){
        setIjkListener();
        ijkPlayerView.init()
                .setTitle("")
                .setIsFullScreen(isFullScreen)
                .isVideoTitle(true)
                .setVideoPath(url)
                .setRender();
    }

    /**
     * 跳转至悬浮窗，提供悬浮窗
     */
    public void gotoFlowingActivity(){
        // Uses the same extra keys that initBundle reads, so a fragment built from this state
        // resumes at the current position with the remaining countdown; the activity's player is
        // then destroyed.
        Intent intent = new Intent(mContext, FlowWindowService.class);
        intent.putExtra("flowing_type","flowing_videotitle_start");
        intent.putExtra("player_orgheadvideo_path",url);
        intent.putExtra("player_videotitle_position",ijkPlayerView.getCurpos());
        intent.putExtra("count_down_duration",duration);
        intent.putExtra("player_videotitle_allowedskip",allowedSkip);
        ServiceUtils.instance.startService(appContext, intent);//启动悬浮窗服务
        mContext.destroyPlayer();
    }
    private void setIjkListener() {
        //提供ijk信息
        ijkPlayerView.setOnInfoListener(new IJKPlayerView.OnInfoListener() {
            @Override
            public void onInfo(IMediaPlayer mp, int what, int extra) {
                Log.d("==ijkcourse :","ijktitle---"+what);
                switch (what) {
                    // Example of a resumed session: position 15000 and countdown 7 seek to 15000,
                    // set duration to 7 and zero countDownDuration. A fresh start divides the
                    // player duration by 1000 instead, e.g. 45300 gives 45.
                    case 333:
                        if(duration == -1){
                            if (videoTitleCurPosition > 0){
                                ijkPlayerView.seekTo(videoTitleCurPosition);// 播放上一次存储的位置
                                duration = countDownDuration;
                                countDownDuration = 0;
                            }else {
                                duration = (int) (ijkPlayerView.getDuration() / 1000);
                            }
                            ijkPlayerView.start();
                            mHandler.sendEmptyMessage(HandlerTypeUtils.TIMER_START);
                        }
                        break;
                    case 334:
                        // Pauses the activity's main course player if it is playing, so the two
                        // players do not play at once.
                        if(mContext.ijkFragment != null && mContext.ijkFragment.ijkPlayerView != null && mContext.ijkFragment.ijkPlayerView.isPlaying()){
                            mContext.ijkFragment.ijkPlayerView.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //播放出错时销毁播放器
        ijkPlayerView.setOnErrorListener(new IJKPlayerView.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Tears the clip down and returns false so the player view's own error handling
                // still applies.
                destroyPlayer();
                return false;
            }
        });
        mOrientationEventListener = new OrientationEventListener(appContext) {//方向监听

            @Override
            public void onOrientationChanged(int rotation) {
                // Orientation handling is skipped entirely on API level 24.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
                    return;
                }
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int orientation = UIUtils.convertRotation2Orientation(rotation);
                //只有方向变化时才处理
                if (orientation == mOrientation) {
                    return;
                }
                // A converted value of 8 flips the whole view upside down and 0 restores it; other
                // values are only recorded in mOrientation.
                if (orientation == 8){
                    root_view.setRotation(180);
                }else if(orientation == 0) {
                    root_view.setRotation(0);
                }
                AppLog.d("mOrientationEventListener", orientation + "");
                mOrientation = orientation;
            }
        };

        // The listener is enabled only when the fragment starts in landscape.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mOrientationEventListener.enable();
        }
    }

    private void setTimer() {
        // Caps the countdown at 60 seconds, e.g. a 90 second clip shows 60 while a 45 second one
        // keeps 45.
        if(duration > 60){
            duration = 60;
        }
        // The null check stops repeated TIMER_START messages from scheduling parallel tickers;
        // delay 0 runs the first tick on the next loop pass.
        if(mRunnable == null){
            mRunnable = new TimerRunnable();
            mHandler.postDelayed(mRunnable, 0);
        }
    }

    private class TimerRunnable implements Runnable{
        @Override
        public void run() {
            // If the activity or its main player is gone, only the countdown stops and the clip is
            // not torn down.
            if(mContext == null ||mContext.ijkFragment == null || mContext.ijkFragment.ijkPlayerView == null) {
                destroyTimer();
                return;
            }
            // Reaching zero ends the intro through the same teardown as a skip tap.
            if(duration <= 0){
                destroyPlayer();
                return;
            }
            // Re-pauses the main player on every tick while the intro is flagged, in case it was
            // started meanwhile.
            if(mContext.showIntroVideo){
                mContext.ijkFragment.ijkPlayerView.pause();
            }
            // Post-decrement shows the current value first: duration 3 shows "3秒", "2秒", "1秒", and
            // the next tick sees 0 and tears down.
            tv_jump.setText(duration-- + suffix);
            mHandler.postDelayed(this, 1000);
        }
    }


    private void initBundle() {
        // Arguments must be set before the view is created; missing keys yield null, false or 0,
        // and these values overwrite any set through setParams.
        Bundle bundle = getArguments();
        url = bundle.getString("player_orgheadvideo_path");
        allowedSkip = bundle.getBoolean("player_videotitle_allowedskip");
        videoTitleCurPosition = bundle.getInt("player_videotitle_position");
        countDownDuration = bundle.getInt("count_down_duration");
    }

    public void setParams(String url, boolean allowedSkip, int videoTitleCurPosition,int countDownDuration) {
        this.url = url;
        this.allowedSkip = allowedSkip;
        this.videoTitleCurPosition = videoTitleCurPosition;
        this.countDownDuration = countDownDuration;
    }
    private void ijkSetting() {
        int statusBarHeight = UIUtils.getStatusBarHeight(mContext);
        // Copies the existing params and adds a top margin equal to the status bar height so the
        // skip bar sits below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rl_jump.getLayoutParams());
        layoutParams.setMargins(0,statusBarHeight,0,0);
        rl_jump.setLayoutParams(layoutParams);
        if(allowedSkip){
            suffix =  "秒 跳过";
        }else {
            suffix =  "秒";
            // Runs after initView has attached the click listener, so this disables the skip tap
            // when skipping is not allowed.
            tv_jump.setClickable(false);
        }
    }


    public void setContext(CourseDetailActivity mContext) {
        // Casts the application context to AppContext, which the orientation listener and the
        // floating window service use.
        this.mContext = mContext;
        this.appContext = (AppContext) mContext.getApplicationContext();
    }
    public void setLayoutProportion() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params = ijkPlayerView.getLayoutParams();
        // Landscape fills the screen; portrait keeps the width and sets a 16:9 height, e.g. 1080
        // wide gives 607 high.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            params.height = height;
            params.width = width;
            ijkPlayerView.setLayoutParams(params);

        }else {
            params.height = (int) (width / 16f * 9f);
            ijkPlayerView.setLayoutParams(params);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                destroyPlayer();
                break;
            case R.id.img_back:
                // Back is delegated to the activity's handler rather than handled here.
                mContext.handler.sendEmptyMessage(HandlerTypeUtils.ONBACK);
                break;
            case R.id.img_fullscreen:
                ijkPlayerView.toggleFullScreen();
                break;
        }
    }

    public void destroyPlayer() {
        // The timer stops first so no later tick touches the destroyed player, and clearing
        // showIntroVideo stops the ticks from pausing the main player.
        destroyTimer();
        mContext.showIntroVideo = false;
        rl_jump.setVisibility(View.GONE);
        img_fullscreen.setVisibility(View.GONE);
        ijkPlayerView.onDestroy();
        mContext.showIntroVideo = false;
        mContext.handler.sendEmptyMessage(HandlerTypeUtils.CLOSETIMER);
        mOrientationEventListener.disable();//取消方向监听
    }
    public void destroyTimer() {
        // Nulls the task after removing it so a later setTimer can schedule a fresh one.
        if(mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }
    /**
     * Message 328 starts the countdown on the main thread and NETSTATE shows the no-connection
     * dialog. onDestroy
     * clears context, so messages arriving later are dropped.
     */
    private static class IjkTitleCourseDetailsFragmentHandler extends Handler {

        private WeakReference<IjkTitleCourseDetailsFragment> mOuter;
        private IjkTitleCourseDetailsFragment context;

        private IjkTitleCourseDetailsFragmentHandler(IjkTitleCourseDetailsFragment outer) {
            mOuter = new WeakReference<>(outer);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null)
                return;

            switch (msg.what) {
                case HandlerTypeUtils.TIMER_START:
                    context.setTimer();
                    break;
                // Pauses the clip and countdown before asking the user to fix the connection.
                case NETSTATE:
                    context.pauseTimer();
                    context.setDialog(UIUtils.NET_STATE_NONE);
                    break;
            }

        }
    }
    private void setDialog(int status)
    {
        String ok=null;
        String cancel=null;
        String content=null;
        // Only the no-network and mobile states set texts; any other status leaves all three null.
        if(status==UIUtils.NET_STATE_NONE)
        {
            ok="去设置";
            cancel="退出";
            content="网络连接失败,请检查您的网络";
        }
        if(status==UIUtils.NET_STATE_MOBILE)
        {
            ok="继续播放";
            cancel="停止播放";
            content=getResources().getString(R.string.network_mobile_tips);
        }
        // An already visible dialog only has its texts swapped and keeps its listeners.
        if(dialogUtils != null && dialogUtils.isShowing()){
            dialogUtils.setDialog_ok(ok);
            dialogUtils.setDialog_cancel(cancel);
            dialogUtils.setDialog_text(content);
            return;
        }
        dialogUtils = new DialogUtils(getActivity(),R.style.dialog_user);
        dialogUtils.setDialog_ok(ok);
        dialogUtils.setDialog_cancel(cancel);
        dialogUtils.setDialog_text(content);
        dialogUtils.setCanceledOnTouchOutside(false);
        dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on the dialog abandons playback, destroying the activity's player and
                // calling its findBeforePosition.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogUtils.dismiss();
                    mContext.destroyPlayer();
                    mContext.findBeforePosition();
                }
                return false;
            }
        });
        dialogUtils.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtils.dismiss();
                mContext.destroyPlayer();
                mContext.findBeforePosition();
            }
        });
        dialogUtils.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a connection is back, playback resumes; otherwise the Wi-Fi settings screen
                // opens and the dialog stays.
                if (UIUtils.isNetworkAvailable()
                        || UIUtils.getNetState() != UIUtils.NET_STATE_NONE) {
                    dialogUtils.dismiss();
                    continueToPlay();
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        // A freshly created dialog is not yet showing, so this branch shows it.
        if(dialogUtils.isShowing()){
            dialogUtils.dismiss();
        }else {
            dialogUtils.show();
        }

    }

    /**
     * 继续播放
     */
    private void continueToPlay() {
        if(dialogUtils != null){
            dialogUtils.dismiss();
        }
        // Resumes the player view, starts it, then reschedules the countdown.
        ijkPlayerView.onResume();//继续播放
        ijkPlayerView.start();
        startTimer();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped because the receiver may not have been registered.
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.context = null;
        destroyTimer();
        mOrientationEventListener.disable();//取消方向监听
    }
    /**
     * Keeps mRunnable so startTimer can repost the same task and continue from the current count.
     */
    public void pauseTimer(){
        ijkPlayerView.pause();
        mHandler.removeCallbacks(mRunnable);
    }
    public void startTimer(){
        // Removing first ensures at most one tick is queued after resuming.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netState = UIUtils.getNetState();
            // 一下两种情况直接return
            // 1.第一次初始化，
            // 2.网络无变化
            if (currentNetState == -100 || currentNetState == netState) {
                currentNetState = netState;
                return;
            }
            currentNetState = netState;
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (netState == UIUtils.NET_STATE_MOBILE) {
                    // Mobile arriving within 2 s of a loss cancels the delayed no-network dialog.
                    if(System.currentTimeMillis() - timeMillis < 2000){
                        mHandler.removeMessages(NETSTATE);
                    }
                    // Prompts about mobile data only when the "netStatus" preference is false and
                    // the activity's isPrompt is set; otherwise playback resumes, but only while
                    // the app is in the foreground.
                    if (!SpUtils.getInstance(context).get("netStatus", false)
                            && mContext.isPrompt) {
                        pauseTimer();
                        setDialog(UIUtils.NET_STATE_MOBILE);
                    } else {
                        if (dialogUtils != null && dialogUtils.isShowing()) {
                            dialogUtils.dismiss();
                        }
                        if(AppUtils.isAppForeground()){
                            continueToPlay();
                        }
                    }
                } else if (netState == UIUtils.NET_STATE_WIFI) {
                    // Wi-Fi removes any prompt and resumes playback if the app is in the
                    // foreground.
                    if (dialogUtils != null && dialogUtils.isShowing()) {
                        dialogUtils.dismiss();
                    }
                    if(AppUtils.isAppForeground()){
                        continueToPlay();
                    }
                } else if (netState == UIUtils.NET_STATE_NONE) {
                    timeMillis = System.currentTimeMillis();
                    // The dialog is delayed 2000 ms so that a brief drop followed by a mobile
                    // connection does not prompt.
                    mHandler.sendEmptyMessageDelayed(NETSTATE, 2000);
                }
            }

        }
    }
}
