/*
 * Full-screen video player screen built on IJKPlayerView, which it creates in code and uses as its
 * whole content view. Launch extras supply the local play info, an optional course-progress record
 * and retry state. PlayUtils turns these into a playable URL, which then starts the player. Player
 * info callbacks drive the StudyProgressUtils recorder, jump back to a saved position, and on an
 * early stop relaunch the activity once from the failure point. Each way out goes through
 * finishSelf, which saves the resume position and closes the play session. Lifecycle methods pause
 * and resume playback and register a broadcast receiver that forwards "render_video" events to the
 * view.
 */
package com.veldelin.simpleness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.LocalPlayInfo;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.service.CheckOnlineService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.RecordTimeUtil;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StatisticsPVAndUVUtil;
import com.veldelin.simpleness.utils.StudyProgressUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.media.IJKPlayerView;

public class IJKPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private IJKPlayerView mPlayerView;
    private AppContext appContext;
    /**
     * Replaced in handleUrlAddress by the URL PlayUtils returns, and passed back to closePlay when
     * the screen exits or relaunches.
     */
    private String url;
    /**
     * Null when no course progress was passed in; every use is null-checked, so playback works
     * without progress recording.
     */
    private StudyProgressUtils progressUtils;
    private SyncCourseProgress courseProgress;
    private boolean retryPlay;/*是否允许重试播放*/
    private LocalPlayInfo localPlayInfo;
    private boolean isPlayingBeforeOnPause;//返回程序之前是否正在播放
    private long lastPlayPositionWhenError; //出错重试时的播放位置
    private RenderReceiver renderReceiver;//接收视频渲染切换的广播
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any running FlowWindowService is stopped before the player view is built.
        appContext = (AppContext) getApplication();
        if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
            stopService(new Intent(appContext, FlowWindowService.class));
        }
        mPlayerView = new IJKPlayerView(this);
        mPlayerView.setUserAgent(HttpHelper.getUserAgent(appContext));
        setContentView(mPlayerView);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(this);
        // The extras must be read first: the progress recorder needs courseProgress, and
        // handleUrlAddress needs localPlayInfo.
        initIntent();
        if (courseProgress != null) {
            progressUtils = new StudyProgressUtils(appContext, courseProgress);
            bindPlayerToStudyProgressUtil();
        }
        handleUrlAddress();
    }

    /*给StudyProgressUtils设置播放进度接口*/
    private void bindPlayerToStudyProgressUtil() {
        // Each call reads the live player through mPlayerView, and returns 0 if the view is gone.
        progressUtils.bindPlayer(new StudyProgressUtils.PlayerPositionUtil() {

            @Override
            public int getCurrentPosition() {
                return mPlayerView == null ? 0 : mPlayerView.getCurpos();
            }

            @Override
            public int getDuration() {
                return mPlayerView == null ? 0 : mPlayerView.getDuration();
            }
        });
    }

    /*初始化数据*/
    private void initIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Defaults to true, so a fresh launch allows one relaunch; the relaunch itself is started
        // with false.
        retryPlay = intent.getBooleanExtra("retryPlay", true);
        courseProgress = intent.getParcelableExtra("aynccourseProgress");
        localPlayInfo = intent.getParcelableExtra("localPlayInfo");
        // Zero on a normal launch; set to the failing position when the activity relaunches
        // itself.
        lastPlayPositionWhenError = getIntent().getLongExtra("lastPlayPositionWhenError", 0);
        AppLog.d("lastPlayPosition", lastPlayPositionWhenError + "");
    }

    /*初始化播放器*/
    private void handleUrlAddress() {
        // preparePlay's result picks the branch: empty means failure, a value starting with
        // "error" carries a code after those 5 characters (e.g. "error42" shows "42"), and
        // anything else is played.
        url = PlayUtils.getInstance(appContext).preparePlay(localPlayInfo.getPlayerWay(), localPlayInfo.getPath(), courseProgress);
        if (TextUtils.isEmpty(url)) finishSelf("播放器初始化失败,请您稍后再试");
        else if (url.startsWith("error")) {
            finishSelf("播放器初始化失败,请您稍后再试,错误码（" + url.substring(5) + "）");
        } else playVideo(url);
    }

    private void playVideo(final String url) {
        //监听播放器回调
        mPlayerView.setOnInfoListener(new IJKPlayerView.OnInfoListener() {
            @Override
            public void onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Only the codes below are handled, as the inline comments name them; any other
                // code is ignored.
                if (i == 334) {
                    //播放开始
                    if (progressUtils != null) {
                        // Binds again if the recorder has no position source before recording
                        // starts.
                        if (progressUtils.getPlayerPositionUtil() == null) bindPlayerToStudyProgressUtil();
                        progressUtils.startRecord();
                    }
                } else if (i == 335) {
                    //播放暂停
                    if (progressUtils != null) {
                        progressUtils.pauseRecord();
                    }
                } else if (i == 333){
                    //跳转到上次播放位置
                    if (lastPlayPositionWhenError > 0) {
                        // A relaunch resumes at the exact failure position, and the saved record
                        // is not checked.
                        mPlayerView.seekTo((int) lastPlayPositionWhenError);
                    } else {
                        /*播放器初始化获取播放上次位置*/
                        int player_position = localPlayInfo.getPlayer_position();
                        if (player_position > 0) {
                            // Seeks only when at least 15000 ms would remain: with duration 600000
                            // and a saved position of 590000, only 10000 remain, so playback
                            // starts from zero with the replay toast.
                            if (mPlayerView.getDuration() - player_position >= 15 * 1000) {
                                mPlayerView.seekTo(player_position);
                                ToastUtils.makeToast(appContext, "系统自动为您从上次播放结束处续播", Toast.LENGTH_SHORT);
                            } else
                                ToastUtils.makeToast(appContext, "记录到您已播放完本课程，为您从头重播。", Toast.LENGTH_SHORT);
                        }
                    }
                } else if (i == 336) {
                    //播放结束或异常
                    if (progressUtils != null) {
                        progressUtils.pauseRecord();
                    }
                    // More than 3000 ms left counts as failure, not completion: with duration
                    // 600000 and position 120000, 480000 remain, so one relaunch happens from
                    // 120000.
                    if (iMediaPlayer.getDuration() - iMediaPlayer.getCurrentPosition() > 3000) {
                        if (retryPlay) {
                            // Cleared before it is copied into the intent, so the relaunched
                            // instance cannot retry again until its own render-start code (3) sets
                            // the flag back to true.
                            retryPlay = false;
                            Intent intent = getIntent();
                            intent.setClass(IJKPlayerActivity.this, IJKPlayerActivity.class);
                            intent.putExtra("lastPlayPositionWhenError", iMediaPlayer.getCurrentPosition());
                            intent.putExtra("retryPlay", retryPlay);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The current play session is closed before the new instance opens its
                            // own with the same extras.
                            PlayUtils.getInstance(appContext).closePlay(localPlayInfo.getPlayerWay(), url);
                            startActivity(intent);
                            finishSelfWhenTryAgain();
                        } else {
                            finishSelf("课程播放失败,请您稍后再试");
                        }
                    } else {
                        ToastUtils.makeToast(appContext, "播放完毕", Toast.LENGTH_SHORT);
                    }
                } else if (i == 3) {
                    //视频渲染开始
                    retryPlay = true;
                }
            }
        });

        //播放器异常回调
        mPlayerView.setOnErrorListener(new IJKPlayerView.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int arg1, int arg2) {
                // Only error code -10000 closes the screen; returning false leaves any other error
                // to the view's default handling.
                if (arg1 == -10000) {
                    finishSelf("播放器异常，请重新尝试");
                }
                return false;
            }
        });

        // 自定义倍速
        mPlayerView.setOnSpeedSelectListener(new IJKPlayerView.OnSpeedSelectListener() {

            @Override
            public void onSpeedSelect(int position) {
                // The position indexes SPEEDARRAY for the label, and the switch below maps indexes
                // 0 to 5 to the factor. Another index would change only the label.
                String s = IJKPlayerView.SPEEDARRAY[position];

                mPlayerView.setSpeedOption(s);// 设置视图
                mPlayerView.setCurrentSpeedText(s);

                // 设置数值
                switch (position) {
                    case 0:// 0.5
                        mPlayerView.setSpeed(0.5f);
                        // The progress recorder gets the same factor as the player.
                        if (progressUtils != null) progressUtils.setPlaySpeed(0.5f);
                        break;
                    case 1:// 0.75
                        mPlayerView.setSpeed(0.75f);
                        if (progressUtils != null) progressUtils.setPlaySpeed(0.75f);
                        break;
                    case 2:// 1.0
                        mPlayerView.setSpeed(1f);
                        if (progressUtils != null) progressUtils.setPlaySpeed(1f);
                        break;
                    case 3:// 1.25
                        mPlayerView.setSpeed(1.25f);
                        if (progressUtils != null) progressUtils.setPlaySpeed(1.25f);
                        break;
                    case 4:// 1.5
                        mPlayerView.setSpeed(1.5f);
                        if (progressUtils != null) progressUtils.setPlaySpeed(1.5f);
                        break;
                    case 5:// 2.0
                        mPlayerView.setSpeed(2.0f);
                        if (progressUtils != null) progressUtils.setPlaySpeed(2.0f);
                        break;
                }
                mPlayerView.getSpeed_list_layout().setVisibility(View.GONE);
                ToastUtils.showPLaySpeedToast(appContext, s + "播放", Toast.LENGTH_LONG);
            }
        });
        // 播放方式为5时屏蔽多倍速按钮
        boolean isNeedMultiSpeed = localPlayInfo.getPlayerWay() != 5;
        // The builder calls set up the view and then start playback. The marquee text uses the
        // logged-in user's name, and the multi-speed button is hidden when the play way is 5.
        mPlayerView
                .init().alwaysFullScreen() // 全屏播放
                .setVideoPath(url)
                .setTitle(localPlayInfo.getVideo_title())
                /*是否隐藏多倍速按钮*/
                .isShowMultiSpeed(isNeedMultiSpeed)
                .initMarquee(localPlayInfo.isShowMarquee(), appContext.getUserInfo().getUserName(), localPlayInfo.getMarqueeFontSize(), localPlayInfo.getMarqueeColor())
                .initLogo(localPlayInfo.isShowOrgLogo(),localPlayInfo.getOrgLogoLocation(),localPlayInfo.getOrgLogoUrl())
                .start();
    }

    /*保存进度、关闭播放并退出*/
    private void finishSelf(String tip) {
        // The position is saved before closePlay, while the player can still report its current
        // position.
        saveIjkPosition();
        PlayUtils.getInstance(appContext).closePlay(localPlayInfo.getPlayerWay(), url);
        if (!TextUtils.isEmpty(tip)) ToastUtils.makeErrorToast(appContext, tip, Toast.LENGTH_LONG);
        finish();
    }

    /*重新尝试播放*/
    private void finishSelfWhenTryAgain() {
        // The transition override comes right after finish, so the swap to the relaunched instance
        // shows no animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, and the method returns early when a receiver already exists.
        registRenderReceive();
        //播放页面UV统计
        StatisticsPVAndUVUtil.getInstance(this).statisticPVAndUV("course_play");
        MobclickAgent.onResume(this);
        /*登录状态下启动在线检测服务*/
        if (
                appContext.isLogin() &&
                        !UIUtils.isServiceRunning(appContext, CheckOnlineService.class.getName())
                ) ServiceUtils.instance.startService(appContext, new Intent(appContext, CheckOnlineService.class));
        
        /*如果上次是播放状态，则需要继续播放*/
        if (isPlayingBeforeOnPause) mPlayerView.start();
        // Cleared so a later resume does not restart playback the user paused.
        isPlayingBeforeOnPause = false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        /*正在播放则暂停，并记录播放状态*/
        if (mPlayerView.isPlaying()) {
            // Playback is paused only if it was running, and the flag records this so onResume
            // starts it again.
            mPlayerView.onPause();
            isPlayingBeforeOnPause = true;
        }
        System.gc();
    }

    /**
     * 记录继续播放位置
     */
    public void saveIjkPosition() {
        // Nothing is saved within the first 1000 ms. If 15000 ms or less remain, -1 is saved
        // instead of the position: at 595000 of 600000 only 5000 remain, so -1 is written.
        if (mPlayerView != null && mPlayerView.getCurpos() > 1000) {
            RecordTimeUtil instance = RecordTimeUtil.getInstance(appContext);
            if (mPlayerView.getDuration() - mPlayerView.getCurpos() > 15 * 1000) {
                instance.savePlayTime(appContext.getUserInfo().getAccountId(), "" + localPlayInfo.getCourseId(), "" + localPlayInfo.getSnapshotId(), localPlayInfo.getCourseWareId(), mPlayerView.getCurpos(), System.currentTimeMillis());
            } else {
                /*播放到结尾，则删除保存记录*/
                instance.savePlayTime(appContext.getUserInfo().getAccountId(), "" + localPlayInfo.getCourseId(), "" + localPlayInfo.getSnapshotId(), localPlayInfo.getCourseWareId(), -1L, System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered (onResume not
            // reached); the exception is caught so that mPlayerView.onDestroy still runs.
            unregisterReceiver(renderReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPlayerView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player view first; a key it consumes does not reach the activity.
        if (mPlayerView.handleVolumeKey(keyCode)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishSelf with no toast, so the position is saved and the play
        // session closed.
        finishSelf(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Progress recording stops whenever the screen leaves view, not only on exit.
        if (progressUtils != null) progressUtils.stopRecord();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) onBackPressed();
    }

    /*注册广播，监听播放切换*/
    private void registRenderReceive() {
        if (renderReceiver != null) return;
        renderReceiver = new RenderReceiver();
        IntentFilter filter = new IntentFilter("render_video");
        registerReceiver(renderReceiver, filter);
    }

    /*播放界面切换*/
    public class RenderReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "render_video" broadcast is forwarded to the view while it exists.
            if (mPlayerView != null) mPlayerView.isJump();
        }

    }
}
