/*
 * Plays a course video, optionally preceded by a title clip, inside the draggable overlay window
 * from the base class, and records study progress while the main video plays. State arrives
 * through setVideoParams and setVideoTitleParams and is read by show, playVideoTitle and
 * playVideo. The player info listeners, the countdown TimerRunnable and the NetworkReceiver report
 * back through FloatingViewHandler messages. The main video is held paused while the title shows;
 * destroyPlayerVideoTitle ends the title and posts CLOSETIMER to start the main video. stopPlay
 * releases both players, unregisters the receiver and detaches the handler from this view.
 */
package com.veldelin.simpleness.floatingview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.StudyProgressUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.XNetUtils;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

/**
 * 浮窗播放视频view
 */
public class FloatingView extends BaseFloatingView {
    private String player_url;
    private int player_position;
    private int course_position;
    private String courseID;
    private String snapshotID;
    private int coursewareID;
    private boolean isAudition;
    private SyncCourseProgress courseProgress;
    private VideoResult courseWareResult;
    private float playSpeed;
    private String playSpeedString;
    private int currentSelectedPosition;
    private boolean isShowVideoTitle;//是否显示视频片头
    private String orgHeadVideoPath;//片头视频
    private long videoTitle_player_position;
    /**
     * Seconds left before the title clip is closed. setTimer caps it at 60, and -1 means it is
     * taken from the title clip's duration when that clip reports info 333.
     */
    public int countDownDuration = 0;
    private boolean allowedSkip;//是否允许跳过
    /**是否播放完成**/
    public boolean isComplet = false;

    private View root;
    /**学习进度录取类**/
    private StudyProgressUtils studyProgressUtils;
    /**
     * mPlayerView plays the course video and mVideoTitlePlayerview plays the title clip. Each is
     * nulled when destroyed, so null marks a released player throughout this class.
     */
    private IjkVideoView mPlayerView,mVideoTitlePlayerview;
    private TextView txt_complet;
    public ImageView img_close;
    private AppContext appContext;
    private FloatingViewHandler handler;
    public OnFloatingViewClickListener onFloatingViewClickListener;
    private TimerRunnable mRunnable;
    private NetworkReceiver networkReceiver;
    /**
     * Acts only when the network state changes. On state 1 it warns about mobile data and cancels
     * the pending stop if the loss was under 2 seconds ago; state 2 also cancels any pending stop.
     * On state 0 it schedules message 210,
     * which stops the service and playback after 2 seconds unless it is cancelled first.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action!=null){
                if( action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ){
                    int netType = UIUtils.getNetState();
                    if(beforeNetState!=netType){
                        beforeNetState = netType;
                        if(UIUtils.getNetState()==UIUtils.NET_STATE_MOBILE){
                            if (System.currentTimeMillis() - currentTime < 2000) {
                                handler.removeMessages(HandlerTypeUtils.FLOATINGVIEW_NETSTATE);
                            }
                            ToastUtils.makeErrorToast(appContext,"当前处于移动网络,继续播放视频会消耗您的移动流量",Toast.LENGTH_LONG);
                        }else if(UIUtils.getNetState()==UIUtils.NET_STATE_WIFI){
                            //有网状态
                            handler.removeMessages(HandlerTypeUtils.FLOATINGVIEW_NETSTATE);
                        }else if(UIUtils.getNetState()==UIUtils.NET_STATE_NONE){
                            //无网状态
                            currentTime = System.currentTimeMillis();
                            handler.sendEmptyMessageDelayed(HandlerTypeUtils.FLOATINGVIEW_NETSTATE,2000);
                        }
                    }
                }
            }
        }
    }
    /**
     * Last network state seen by the receiver; a broadcast acts only when the state differs from
     * this value.
     */
    private int beforeNetState = -1;
    private long currentTime;

    /**
     * The handler is created before the receiver is registered, so it exists by the time any
     * connectivity broadcast arrives. The receiver is registered on the application context and
     * unregistered in stopPlay.
     */
    public FloatingView(AppContext mContext) {
        super(mContext);
        appContext = mContext;
        handler = new FloatingViewHandler(this);
        initView();
        networkReceiver = new NetworkReceiver();
        appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    private void initView() {
        // The layout is inflated without a parent and added to this view only in show, which
        // checks getParent so repeated show calls do not add it twice.
        root = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.floatingview_ijk, null);

        mPlayerView = (IjkVideoView)root.findViewById(R.id.mPlayerview);
        mVideoTitlePlayerview = (IjkVideoView)root.findViewById(R.id.mVideoTitlePlayerview);
        txt_complet = (TextView)root.findViewById(R.id.txt_complet);
        img_close = (ImageView)root.findViewById(R.id.img_close);
    }

    /**
     * Starts at most one TimerRunnable. mRunnable stays non-null until destroyTimer, so a repeated
     * TIMER_START does not start a second countdown. Example: countDownDuration 90 becomes 60.
     */
    private void setTimer(){
        if(countDownDuration>60){
            countDownDuration = 60;
        }
        if(mRunnable==null){
            mRunnable = new TimerRunnable();
            handler.postDelayed(mRunnable,0L);
        }
    }


    /**
     * Only stores values; nothing plays until playVideo and playVideoTitle read them.
     * player_position is the seek offset applied once when the main video reports info 333.
     */
    public void setVideoParams(String player_url,int player_position,int course_position,String courseID,String snapshotID,int coursewareID,
                               boolean isAudition,SyncCourseProgress courseProgress,VideoResult courseWareResult,float playSpeed,
                               String playSpeedString,int currentSelectedPosition,boolean isShowVideoTitle){
        this.player_url = player_url;
        this.player_position = player_position;
        this.course_position = course_position;
        this.courseID = courseID;
        this.snapshotID = snapshotID;
        this.coursewareID = coursewareID;
        this.isAudition = isAudition;
        this.courseProgress = courseProgress;
        this.courseWareResult = courseWareResult;
        this.playSpeed = playSpeed;
        this.playSpeedString = playSpeedString;
        this.currentSelectedPosition = currentSelectedPosition;
        this.isShowVideoTitle = isShowVideoTitle;
    }

    /**
     * A countDownDuration of -1 is replaced inside playVideoTitle by the title clip's duration in
     * whole seconds.
     */
    public void setVideoTitleParams(String orgHeadVideoPath,long player_position,int countDownDuration,boolean allowedSkip){
        this.orgHeadVideoPath = orgHeadVideoPath;
        this.videoTitle_player_position = player_position;
        this.countDownDuration = countDownDuration;
        this.allowedSkip = allowedSkip;
    }

    /**
     * Does nothing when isShowVideoTitle is false.
     */
    public void playVideoTitle(){
        if(isShowVideoTitle){
            mVideoTitlePlayerview.setVisibility(VISIBLE);
            mVideoTitlePlayerview.setVideoPath(orgHeadVideoPath);
            mVideoTitlePlayerview.start();
            mVideoTitlePlayerview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                    // The saved title position is applied once and then zeroed, so a later 333
                    // does not seek back. A -1 countdown becomes the duration in whole seconds;
                    // for example, 15500 ms gives 15.
                    if(what==333){
                        if(videoTitle_player_position>0){
                            iMediaPlayer.seekTo(videoTitle_player_position);
                            videoTitle_player_position = 0;
                        }
                        if(countDownDuration==-1){
                            countDownDuration = mVideoTitlePlayerview.getDuration()/1000;
                        }
                        handler.sendEmptyMessage(HandlerTypeUtils.TIMER_START);
                    }
                    // Info 334 from the title clip pauses the main video if it is playing, keeping
                    // it silent behind the title.
                    if(what==334){
                        if(mPlayerView.isPlaying()){
                            mPlayerView.pause();
                        }
                    }
                    return false;
                }
            });
            mVideoTitlePlayerview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    // An error in the title clip ends it the same way the countdown does, which
                    // also starts the main video through CLOSETIMER.
                    destroyPlayerVideoTitle();
                    return false;
                }
            });
        }
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        // Progress is recorded only when a SyncCourseProgress was supplied; otherwise no
        // StudyProgressUtils is created here, and the null checks below skip recording.
        if(courseProgress!=null){
            studyProgressUtils = new StudyProgressUtils(appContext,courseProgress);
            bindPlayerToStudyProgressUtil();
            studyProgressUtils.setPlaySpeed(playSpeed);
        }
        XNetUtils utils = new XNetUtils();
        String url = utils.p2pUrl(player_url,false);
        mPlayerView.setVideoPath(url);
        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                if(what==334){
                    if(studyProgressUtils!=null){
                        if(!studyProgressUtils.isRecording()){

                            // The position provider is bound again if it is missing, so recording
                            // that starts here reads positions from mPlayerView.
                            if(studyProgressUtils.getPlayerPositionUtil()==null){
                                bindPlayerToStudyProgressUtil();
                            }
                            studyProgressUtils.startRecord();
                        }
                    }
                }
                if(what==333){
                    // While the title clip is shown, the main video is held paused and not
                    // recorded; CLOSETIMER starts it later.
                    if(isShowVideoTitle){
                        mPlayerView.pause();
                    }else{
                        mPlayerView.start();
                    }
                    if(studyProgressUtils!=null){
                        if(!studyProgressUtils.isRecording()){
                            if(!isShowVideoTitle){
                                studyProgressUtils.startRecord();
                            }
                        }
                    }
                    // The resume position is applied only on the first 333 and then cleared, while
                    // the playback speed is applied every time.
                    if (player_position > 0) {
                        iMediaPlayer.seekTo(player_position);
                        player_position = 0;
                    }
                    iMediaPlayer.setSpeed(playSpeed);
                }

                // Info 335 and buffering start pause recording. Buffering end resumes it only if
                // the player is playing, so buffering while paused does not start recording.
                if (what == 335) {
                    if(studyProgressUtils!=null) {
                        studyProgressUtils.pauseRecord();
                    }
                }else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if(studyProgressUtils!=null){
                        studyProgressUtils.pauseRecord();
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (iMediaPlayer.isPlaying()) {
                        if (studyProgressUtils != null) {
                            studyProgressUtils.startRecord();
                        }
                    }
                } else if (what == 336) {
                    // Info 336 sets the public isComplet flag, shows the completion text and stops
                    // recording.
                    isComplet = true;
                    txt_complet.setVisibility(View.VISIBLE);
                    if(studyProgressUtils!=null){
                        studyProgressUtils.stopRecord();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The provider reads mPlayerView on each call and yields 0 once the player is destroyed, so
     * later position queries never touch a released player.
     */
    private void bindPlayerToStudyProgressUtil(){
        studyProgressUtils.bindPlayer(new StudyProgressUtils.PlayerPositionUtil() {

            @Override
            public int getCurrentPosition() {
                return mPlayerView==null ? 0 : mPlayerView.getCurrentPosition();
            }

            @Override
            public int getDuration() {
                return mPlayerView!=null ? mPlayerView.getDuration() : 0;
            }
        });
    }

    /**
     * Returns -101 once the main player has been released; otherwise returns the player's current
     * position.
     */
    public int getCurrentPosition() {
        if (mPlayerView == null) {
            return -101;
        }
        return mPlayerView.getCurrentPosition();
    }

    /**
     * Returns -2 once the title player has been released; otherwise returns its current position.
     */
    public int getVideoTitleCurPosition() {
        if (mVideoTitlePlayerview == null) {
            return -2;
        }
        return mVideoTitlePlayerview.getCurrentPosition();
    }

    public int getCountDownDuration(){
        return countDownDuration;
    }

    public boolean show() {
        if (root.getParent() == null) {
            addView(root);
        }
        super.showView();
        return true;
    }

    /**
     * Recording is stopped, when no title is showing, before the player is destroyed, so the last
     * read comes from a live player. closePlay is sent only when a main player existed and
     * isSendModeification is true. The unregister call is wrapped because unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, as on a second
     * stopPlay. Nulling handler.context turns every later message into a no-op.
     */
    public void stopPlay(boolean isSendModeification){
        if(mPlayerView!=null){
            if (mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
            if(studyProgressUtils!=null&&!isShowVideoTitle){
                studyProgressUtils.stopRecord();
            }
            mPlayerView.destroy();
            mPlayerView = null;
            if(isSendModeification){
                PlayUtils
                        .getInstance(appContext)
                        .closePlay(courseWareResult.getPlayerWay(), player_url);
            }
        }
        destroyPlayerVideoTitle();
        try{
            appContext.unregisterReceiver(networkReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        handler.context = null;
    }

    public void setOnClickListener(OnFloatingViewClickListener onClickListener){
        onFloatingViewClickListener = onClickListener;
    }


    public interface OnFloatingViewClickListener{
        void OnClickListener();
    }

    /**
     * Taps less than 500 ms apart count as a double tap and are swallowed. lastClickTime updates
     * on every tap, so taps at 1000 and 1300 ms leave the second ignored, and a third at 2000 ms
     * (700 ms later) reaches the listener.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean isDobClick = false;
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 500) {//双击
            isDobClick = true;
        }
        lastClickTime = clickTime;
        if(isDobClick){
            return true;
        }
        if(onFloatingViewClickListener!=null){
            onFloatingViewClickListener.OnClickListener();
        }
        return true;
    }

    /**记录点击手势的上次点击时间**/
    private long lastClickTime;


    /**
     * Calls stopPlay only while the main player exists, so calling this after stopPlay does not
     * repeat closePlay or the unregistration.
     */
    protected void safeStopPlayer() {
        if(mPlayerView!=null){
            stopPlay(true);
        }
    }


    /**
     * Each tick decrements the countdown and reposts itself one second later, pausing the main
     * video again while the title is shown. Example: a count of 3 ticks at 0, 1 and 2 s, and the
     * title ends at the 3 s tick, when the count has reached 0.
     */
    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            if(countDownDuration<=0){
                destroyPlayerVideoTitle();
            }else{
                if(isShowVideoTitle){
                    mPlayerView.pause();
                }
                countDownDuration--;
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * The null check makes this teardown, including the CLOSETIMER that starts the main video,
     * happen once per title clip. Clearing isShowVideoTitle makes later main-video 333 events
     * start playback and recording directly.
     */
    private void destroyPlayerVideoTitle(){
        if(mVideoTitlePlayerview!=null){
            Log.d("flowwindow","destroyPlayerVideoTitle");
            if(mVideoTitlePlayerview.isPlaying()){
                mVideoTitlePlayerview.pause();
            }
            destroyTimer();
            mVideoTitlePlayerview.destroy();
            isShowVideoTitle = false;
            mVideoTitlePlayerview.setVisibility(GONE);
            mVideoTitlePlayerview = null;
            handler.sendEmptyMessage(HandlerTypeUtils.CLOSETIMER);
        }
    }

    private void destroyTimer(){
        // Clearing mRunnable lets setTimer start a fresh countdown later.
        handler.removeCallbacks(mRunnable);
        mRunnable = null;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that runs the
     * FloatingView constructor, so messages are handled on that thread. context is the only
     * reference the switch uses, and stopPlay nulls it.
     */
    private static class FloatingViewHandler extends Handler {
        private WeakReference<FloatingView> mOuter;
        private FloatingView context;
        private FloatingViewHandler(FloatingView outer) {
            mOuter = new WeakReference<>(outer);
            context = mOuter.get();
        }
        @Override
        public void handleMessage(Message msg) {
            if(context!=null){
                switch (msg.what) {
                    case HandlerTypeUtils.FLOATINGVIEW_NETSTATE:
                        ToastUtils.makeErrorToast(context.appContext,"网络异常，请检查网络设置" , Toast.LENGTH_LONG);
                        // On network loss, this stops FlowWindowService and then stops playback
                        // with the closePlay notification.
                        Intent intent = new Intent(context.appContext, FlowWindowService.class);
                        context.appContext.stopService(intent);
                        context.stopPlay(true);
                        break;
                    case HandlerTypeUtils.TIMER_START:
                        context.setTimer();
                        break;
                    case HandlerTypeUtils.CLOSETIMER:
                        // CLOSETIMER is sent only by destroyPlayerVideoTitle, so the main video
                        // starts once the title clip is gone.
                        context.mPlayerView.start();
                        break;
                }
            }
        }
    }
}
