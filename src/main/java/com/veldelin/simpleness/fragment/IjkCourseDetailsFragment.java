/*
 * Hosts the course video player for CourseDetailActivity: it reads the fragment arguments, builds
 * the play URL, and wires the player callbacks. From there it drives playback, automatic retries,
 * line switching, trial-length limits and completion handling. setContext must run before the view
 * is created, because setLayoutProportion and every appContext call depend on what it stores.
 * Background work (the line-data fetch, the speed test, network changes) and all delayed steps go
 * through the nested handler, which runs them on the thread that created it. A StudyProgressUtils
 * tracker is rebuilt whenever course progress is set, and the player's info callbacks start, pause
 * and stop it. A connectivity receiver pauses or resumes playback and shows a dialog as the
 * network type changes.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.OnlinePlayServerUtils;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.http.SpeedTestUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.PermissionFloatWindowUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StudyProgressUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.XNetUtils;
import com.veldelin.simpleness.view.LagDialog;
import com.blankj.utilcode.util.AppUtils;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.entity.LineSwitch;
import tv.danmaku.ijk.media.player.utils.WindowUtils;
import tv.danmaku.ijk.media.player.widget.media.IJKPlayerView;

public class IjkCourseDetailsFragment extends Fragment {

    /**
     * Message codes handled by the nested handler. HandlerTypeUtils.CLOSE_LAG_DIALOG is handled in
     * the same switch, so a new code here must not share its value.
     */
    private static final int NETSTATE = 1;// 网络在线情况的Message_What
    private static final int RETRY = 2;
    private static final int LINESWITCH = 3;
    private static final int LINESWITCH_PLAY = 4;
    private static final int LINESWITCH_PLAY_ERROR = 5;
    private static final int CHECK_AUDITION_TIME = 6;

    public IJKPlayerView ijkPlayerView;
    public boolean isPlaying = false;
    private String player_url;// 播放地址
    private int course_position;// 播放第几个课程
    private SyncCourseProgress courseProgress;// 课程进度
    private AppContext appContext;
    CourseDetailActivity mContext;
    public DialogUtils dialogUtils;
    /**
     * Position to seek to once the player reports status 333. It is cleared to 0 after use. Before
     * a retry or a line switch it is refilled from the current position, so playback resumes
     * there.
     */
    private int player_position;// 播放进度
    /**
     * Retry state: 0 means no retry has been made, 1 means one automatic retry was made, and -1
     * means both were used and the replay prompt comes next. It is reset to 0 on info status 3.
     */
    private int retryPlay = 0;// 重试状态
    private VideoResult courseWareResult;
    /**
     * Multiplier given to both the player and the progress tracker; initBundle overwrites it from
     * the arguments.
     */
    private float playSpeed = 1.0f;
    private boolean isFromFloat;
    private int selected_position;
    private String playSpeedText;
    private String shareImageUrl;
    /**
     * -100 marks that no connectivity broadcast has been seen yet, and the receiver only records
     * the state on that first one.
     */
    private int currentNetState = -100;
    private NetworkReceiver networkReceiver;
    /**
     * Created in initView; onDestroy clears its fragment reference so pending messages are
     * dropped.
     */
    private IjkCourseDetailsFragmentHandler handler;
    /**
     * Time of the last drop to no network. It is used to cancel the pending offline dialog if
     * mobile data returns within 2 seconds.
     */
    private long timeMillis;
    public boolean isPlayComplet;
    private boolean isShowDownloadLayout = false;
    /**
     * Last lag count acted upon. The lag listener ignores a repeat of this value, so each count
     * raises at most one toast or dialog.
     */
    private int lagCount;
    LagDialog lagDialog;
    private CourseInfo courseInfo;
    private String orgLogoUrl;
    private boolean showOrgLogo;
    /**
     * Defaults to 1 when absent from the arguments, and play() replaces it with the video's value
     * when the user is logged in.
     */
    private int orgLogoLocation;
    public StudyProgressUtils studyProgressUtils;

    /**
     * Set to true by the lag dialog's download choice when the screen is in landscape.
     */
    public void setShowDownloadLayout(boolean showDownloadLayout) {
        isShowDownloadLayout = showDownloadLayout;
    }

    public boolean isShowDownloadLayout() {
        return isShowDownloadLayout;
    }

    public View root_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. initView must find the player view before initBundle calls
        // setShareImageUrl on it, and initBundle must fill player_url and courseWareResult before
        // play() reads them.
        root_view = inflater.inflate(R.layout.fragment_ijkcoursedetails, container, false);
        initView(root_view);
        initBundle();
        if (!TextUtils.isEmpty(player_url)) {
            play();
        }
        // The receiver is registered only if some network exists at creation. Otherwise
        // networkReceiver stays null, and the unregister in onDestroy fails inside its catch.
        if (UIUtils.getNetState() != UIUtils.NET_STATE_NONE) {
            networkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, intentFilter);
        }
        return root_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seeds lagCount from the player, so a count the player already holds does not raise a
        // toast or dialog on the first lag callback.
        lagCount = ijkPlayerView.getLagCount();
    }

    private void requestLineSwitchData() {
        // The HTTP get runs on a pool thread. Its raw response goes to the handler as LINESWITCH,
        // so parsing and the player view update happen on the handler's thread.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String lineSwitch = HttpHelper.doCookieGet(appContext, UrlHelper.lineSwitchUrl);
                Message message = Message.obtain();
                message.obj = lineSwitch;
                message.what = LINESWITCH;
                handler.sendMessage(message);
            }
        });
    }

    private void initBundle() {
        // getArguments must be non-null here. Missing primitives come back as 0 or false, and
        // missing strings and parcelables as null.
        Bundle bundle = getArguments();
        courseWareResult = bundle.getParcelable("courseWareResult");
        courseInfo = bundle.getParcelable("courseInfo");
        player_url = bundle.getString("url");
        shareImageUrl = bundle.getString("shareImageUrl");
        ijkPlayerView.setShareImageUrl(shareImageUrl);
        course_position = bundle.getInt("course_position");
        courseProgress = bundle.getParcelable("courseProgress");
        player_position = bundle.getInt("player_position");// 播放进度
        playSpeed = bundle.getFloat("play_speed");
        playSpeedText = bundle.getString("play_speed_text");
        isFromFloat = bundle.getBoolean("is_from_float");
        selected_position = bundle.getInt("selected_position");
        orgLogoUrl = bundle.getString("orgLogoUrl");// 机构图标
        orgLogoLocation = bundle.getInt("orgLogoLocation", 1);// 机构图标位置
        // Progress tracking is set up only when progress data was passed in. Without it
        // studyProgressUtils stays null, and every later tracker call is skipped by its null
        // check.
        if (courseProgress != null) {
            initStudyProgressUtil();
        }
    }

    /**
     * 初始化学习进度工具类
     */
    public void initStudyProgressUtil() {
        if (courseProgress == null) {
            return;
        }
        // Each call builds a fresh tracker, so a caller replacing one should stop the old one
        // first, as setParams does.
        studyProgressUtils = new StudyProgressUtils(appContext, courseProgress);
        studyProgressUtils.setPlaySpeed(playSpeed);
        bindPlayerToStudyProgressUtil();
    }

    /**
     * 为学习进度工具类绑定当前播放器信息获取对象
     */
    private void bindPlayerToStudyProgressUtil() {
        // The callbacks read the player on each query and report 0 for position and duration once
        // ijkPlayerView is null, so the tracker gets 0 instead of an exception after teardown.
        studyProgressUtils.bindPlayer(new StudyProgressUtils.PlayerPositionUtil() {
            @Override
            public int getCurrentPosition() {
                return ijkPlayerView == null ? 0 : ijkPlayerView.getCurpos();
            }

            @Override
            public int getDuration() {
                return ijkPlayerView != null ? ijkPlayerView.getDuration() : 0;
            }
        });
    }

    /**
     * Replaces the lesson state without starting playback, so the caller must invoke play()
     * afterwards. The previous tracker is stopped and discarded first, so the old lesson's
     * recording ends before the new one's tracker exists.
     */
    public void setParams(String player_url, int course_position, SyncCourseProgress courseProgress,
                          VideoResult courseWareResult, int player_position) {
        this.player_url = player_url;
        this.course_position = course_position;
        this.courseProgress = courseProgress;
        this.courseWareResult = courseWareResult;
        this.player_position = player_position;
        stopStudyProgressRecord();
        if (this.courseProgress != null) {
            initStudyProgressUtil();
        }
    }

    /**
     * Stops recording and drops the tracker. Later tracker calls do nothing through their null
     * checks until initStudyProgressUtil runs again.
     */
    public void stopStudyProgressRecord() {
        if (studyProgressUtils != null) {
            studyProgressUtils.stopRecord();
            studyProgressUtils = null;
        }
    }

    public void setContext(CourseDetailActivity context) {
        this.mContext = context;
        // The application object must be an AppContext, or this cast throws.
        appContext = (AppContext) context.getApplicationContext();
    }

    private void initView(View inflateView) {
        // The handler is created here, on the thread running onCreateView, so all queued work
        // lands on that thread.
        this.handler = new IjkCourseDetailsFragmentHandler(this);
        ijkPlayerView = (IJKPlayerView) inflateView.findViewById(R.id.ijkplayer);

        setLayoutProportion();
    }

    /**
     * Called from every play(), so each playback replaces the previously registered listeners and
     * builds a new orientation listener.
     */
    private void setIjkListener() {
        ijkPlayerView.setOnInfoListener(new IJKPlayerView.OnInfoListener() {
            @Override
            public void onInfo(IMediaPlayer iMediaPlayer, int status, int i1) {
                Log.d("==ijkcourse :", "ijkcourse---" + status);
                LocalLogUtils.savePlayLogToSdCard(appContext, "Player info callback,status = " + status + ",extra = " + i1);
                // Status 334 starts recording if it is not already running, rebinding the player
                // callbacks first if they are missing. It then marks the video as playing and
                // begins trial-length polling.
                if (status == 334) {
                    if (studyProgressUtils != null && !studyProgressUtils.isRecording()) {
                        if (studyProgressUtils.getPlayerPositionUtil() == null) {
                            bindPlayerToStudyProgressUtil();
                        }
                        studyProgressUtils.startRecord();
                    }
                    isPlaying = true;
                    checkAuditionPlayTime();
                } else if (status == 333) {
                    if (studyProgressUtils != null && !studyProgressUtils.isRecording()) {
                        studyProgressUtils.startRecord();
                    }
                    if (player_position > 0) {
                        ijkPlayerView.seekTo(player_position);
                        player_position = 0;
                    }
                    if (mContext.showIntroVideo) {
                        ijkPlayerView.pause();
                    } else {
                        ijkPlayerView.start();
                        if (ijkPlayerView.getTxt_replay().getVisibility() == View.VISIBLE)
                            ijkPlayerView.getTxt_replay().setVisibility(View.GONE);
                    }
                    if (lagDialog != null && lagDialog.getDialog() != null && lagDialog.getDialog().isShowing()) {
                        lagDialog.dismiss();
                    }
                } else if (status == 335) {
                    isPlaying = false;
                    if (studyProgressUtils != null) {
                        studyProgressUtils.pauseRecord();
                    }
                } else if (status == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {// 开始缓冲
                    isPlaying = false;
                    if (studyProgressUtils != null) {
                        studyProgressUtils.pauseRecord();
                    }
                } else if (status == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {// 结束缓冲
                    // Recording resumes only if the player is really playing after buffering.
                    // Dismissing the lag dialog here also resets the player's lag count, so the
                    // next lag cycle starts from zero.
                    if (ijkPlayerView.isPlaying()) {
                        if (studyProgressUtils != null) {
                            studyProgressUtils.startRecord();
                        }
                        isPlaying = true;
                        checkAuditionPlayTime();
                        if (lagDialog != null && lagDialog.getDialog() != null && lagDialog.getDialog().isShowing()) {
                            lagDialog.dismiss();
                            ijkPlayerView.resetLagCount();
                        }
                    }

                } else if (status == 336) {// 播放完成
                    onPlayComplete(false);
                } else if (status == 3) {
                    // Clearing the retry state means a later error again gets two automatic
                    // retries.
                    retryPlay = 0;

                } else {
                    Log.d("error", "" + status);
                }
            }
        });
        ijkPlayerView.setOnErrorListener(new IJKPlayerView.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The play server for the current URL is closed before any retry, so the RETRY
                // handler's preparePlay starts from a closed state.
                LocalLogUtils.savePlayLogToSdCard(appContext, "Player error,close play,play way = " + courseWareResult.getPlayerWay() + ",url = " + player_url + ",error code=" + what + ",retry play times=" + retryPlay);
                PlayUtils.getInstance(appContext).closePlay(courseWareResult.getPlayerWay(), player_url);
                // Errors get two automatic retries, then a manual prompt. With retryPlay 0 it
                // becomes 1 and a retry follows after 1.1 s; with 1 it becomes -1 and another
                // retry follows. A third error, with -1, shows "点击重试" and hides the loader. The
                // position is saved only when positive, so a failure before playback starts keeps
                // any earlier pending seek.
                switch (retryPlay) {
                    case 0:
                        ijkPlayerView.getmLoading().setVisibility(View.VISIBLE);
                        retryPlay = 1;
                        if (ijkPlayerView.getCurpos() > 0) {
                            player_position = ijkPlayerView.getCurpos();
                        }
                        handler.sendEmptyMessageDelayed(RETRY, 1100);
                        break;
                    case -1:
                        ijkPlayerView.getTxt_replay().setText("点击重试");
                        ijkPlayerView.getTxt_replay().setVisibility(View.VISIBLE);
                        ijkPlayerView.getmLoading().setVisibility(View.GONE);
                        break;
                    case 1:
                        ijkPlayerView.getmLoading().setVisibility(View.VISIBLE);
                        retryPlay = -1;
                        if (ijkPlayerView.getCurpos() > 0) {
                            player_position = ijkPlayerView.getCurpos();
                        }
                        handler.sendEmptyMessageDelayed(RETRY, 1100);
                        break;
                }
                return false;
            }
        });
        ijkPlayerView.setOnRePlayClickListener(new IJKPlayerView.OnRePlayClickListener() {
            @Override
            public void onRePlay() {
                // Replay asks the activity to fetch the play info again rather than reusing
                // player_url. When offline it only shows a toast.
                if (UIUtils.isNetworkAvailable()) {
                    ijkPlayerView.getTxt_replay().setVisibility(View.GONE);
                    ijkPlayerView.getmLoading().setVisibility(View.VISIBLE);
                    mContext.requestIjkInfo();
                } else {
                    ToastUtils.makeErrorToast(appContext,
                            (String) getResources().getText(R.string.network_not_connected), Toast.LENGTH_SHORT);
                }
            }
        });

        ijkPlayerView.setOnBackClickListener(new IJKPlayerView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                mContext.handler.sendEmptyMessage(HandlerTypeUtils.ONBACK);
            }
        });

        ijkPlayerView.setOnShareClick(new IJKPlayerView.OnShareClickListener() {
            @Override
            public void onShareClick() {
                mContext.handler.sendEmptyMessage(HandlerTypeUtils.SHARE);
            }
        });

        ijkPlayerView.setOnSmallWindowClick(new IJKPlayerView.OnSmallWindowClickListener() {
            @Override
            public void onSmallWindowClick() {
                // Switching to the floating window needs a network, a hidden replay prompt and the
                // overlay permission. Only then is recording stopped, the service started with the
                // current state, and this player destroyed.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, "网络连接异常，不支持小窗播放", Toast.LENGTH_SHORT);
                    return;
                }
                if (ijkPlayerView.getTxt_replay().getVisibility() == View.VISIBLE)
                    return;
                boolean isRequested = PermissionFloatWindowUtils.getInstance(appContext).requestSystemAlertWindowPermission();
                if (isRequested) {
                    stopStudyProgressRecord();
                    gotoFlowingActivity(false);
                    ijkPlayerView.onDestroy();
                    ijkPlayerView.onBackPressed();
                } else {
                    ToastUtils.makeErrorToast(appContext, "本功能需开启\"显示悬浮窗\"权限", Toast.LENGTH_LONG);
                }
            }
        });
        ijkPlayerView.setOnSpeedSelectListener(new IJKPlayerView.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelect(int position) {
                // position indexes SPEEDARRAY for the label and selects the numeric speed below.
                // Positions 0 to 5 map to 0.5x through 2.0x; for example, position 3 gives 1.25.
                // Any other position changes only the label.
                String speedText = IJKPlayerView.SPEEDARRAY[position];
                ijkPlayerView.setSpeedOption(speedText);
                ijkPlayerView.setCurrentSpeedText(speedText);
                switch (position) {
                    case 0:
                        ijkPlayerView.setSpeed(0.5f);
                        setProgressUtilsPlaySpeed(0.5f);
                        break;
                    case 1:
                        ijkPlayerView.setSpeed(0.75f);
                        setProgressUtilsPlaySpeed(0.75f);
                        break;
                    case 2:
                        ijkPlayerView.setSpeed(1.0f);
                        setProgressUtilsPlaySpeed(1.0f);
                        break;
                    case 3:
                        ijkPlayerView.setSpeed(1.25f);
                        setProgressUtilsPlaySpeed(1.25f);
                        break;
                    case 4:
                        ijkPlayerView.setSpeed(1.5f);
                        setProgressUtilsPlaySpeed(1.5f);
                        break;
                    case 5:
                        ijkPlayerView.setSpeed(2.0f);
                        setProgressUtilsPlaySpeed(2.0f);
                        break;
                }
                ijkPlayerView.getSpeed_list_layout().setVisibility(View.GONE);
                ijkPlayerView.getMultiSpeed().setVisibility(View.VISIBLE);
                ToastUtils.showPLaySpeedToast(appContext, speedText + "播放", Toast.LENGTH_LONG);
            }
        });
        ijkPlayerView.setOnLineSwitchItemClick(onLineSwitchItemClick);
        ijkPlayerView.setOnLineSwitchClick(onLineSwitchClick);
        ijkPlayerView.setOnOnUserSeekListener(new IJKPlayerView.OnUserSeekListener() {
            @Override
            public void onUserSeekListener(int fromProgress, int progress, int max) {
                LocalLogUtils.savePlayLogToSdCard(appContext, "User seek,current position = " + fromProgress + ",seek to = " + progress + ",duration = " + max);
                // Dragging to or past the end counts as completion with isUserSeek true, which
                // skips the 3-second shortfall check in onPlayComplete. The error listener is
                // removed first, so errors from the paused player no longer trigger retries.
                if (progress >= max) {
                    ijkPlayerView.pause();
                    ijkPlayerView.setOnErrorListener(null);
                    ijkPlayerView.hideLoading();
                    ijkPlayerView.setPlayComplete(true);
                    ijkPlayerView.toggleControlBar();
                    onPlayComplete(true);
                }
            }
        });

        mOrientationEventListener = new OrientationEventListener(appContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Orientation changes are ignored entirely on API 24. Only the two landscape
                // orientations rotate the view: reverse landscape turns root_view 180 degrees and
                // landscape restores 0. Other orientations are only stored in mOrientation.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    return;
                }
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int rotation = UIUtils.convertRotation2Orientation(orientation);
                if (rotation == mOrientation) {
                    return;
                }
                if (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    root_view.setRotation(180f);
                } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    root_view.setRotation(0f);
                }
                AppLog.d("mOrientationEventListener", rotation + "");
                mOrientation = rotation;
            }
        };
        ijkPlayerView.setOnLagListener(lagCount -> {
            // Each lag count is handled once. A count of 0 or a repeat of the last count is
            // ignored, counts 1 to 3 show a toast, and above 3 a dialog opens that
            // CLOSE_LAG_DIALOG closes after 10 s. Inside the lambda, this.lagCount is the fragment
            // field and lagCount is the parameter.
            if (lagCount == 0) {
                return;
            }
            if (this.lagCount == lagCount) {
                return;
            }
            this.lagCount = lagCount;
            if (lagCount <= 3) {
                ToastUtils.makeErrorToast(appContext, "下载后播放更流畅", Toast.LENGTH_LONG);
                return;
            }
            lagDialog = new LagDialog();
            lagDialog.show(requireActivity().getSupportFragmentManager(), "dialog");
            handler.sendEmptyMessageDelayed(HandlerTypeUtils.CLOSE_LAG_DIALOG, 10000);
            lagDialog.setOnClick(new LagDialog.LagDialogListener() {
                @Override
                public void onGoDownClick() {
                    // In landscape, the download choice only leaves fullscreen and sets the
                    // download-layout flag. In portrait, the activity is flagged for reset and
                    // checks download permission directly.
                    if (WindowUtils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ijkPlayerView.onBackPressed();
                        setShowDownloadLayout(true);
                    } else {
                        mContext.isNeedReset = true;
                        mContext.checkDownloadPermission();
                    }
                    lagDialog.dismiss();
                }

                @Override
                public void onStayHereClick() {
                    // Staying resets the player's lag count, so further lag starts counting from
                    // zero.
                    ijkPlayerView.resetLagCount();
                    lagDialog.dismiss();
                }
            });
        });
    }

    /**
     * Last orientation applied by the listener, used to ignore repeated callbacks for the same
     * orientation.
     */
    public int mOrientation;
    public OrientationEventListener mOrientationEventListener;

    private void setProgressUtilsPlaySpeed(float speed) {
        if (studyProgressUtils != null) {
            studyProgressUtils.setPlaySpeed(speed);
        }
    }

    /**
     * Tells failure from finish by the distance to the end. For example, duration 600000 with
     * position 590000 leaves 10000, which is over 3000, so this is a failure unless the user
     * seeked. A failure retries once after 3 s for player ways other than 1, then shows a toast. A
     * finish shows the completion screen for the listed ways when logged in, or rewinds and shows
     * the trial toast for ways 1 and 2.
     */
    private void onPlayComplete(boolean isUserSeek) {
        mContext.player_position = 0;
        isPlaying = false;
        if (ijkPlayerView.getDuration() - ijkPlayerView.getCurpos() > 3000 && !isUserSeek) {
            // 播放出现问题
            if (courseWareResult.getPlayerWay() != 1) {
                if (retryPlay == 0) {
                    retryPlay = 1;
                    player_position = ijkPlayerView.getCurpos();
                    PlayUtils.getInstance(appContext).closePlay(courseWareResult.getPlayerWay(),
                            player_url);
                    handler.sendEmptyMessageDelayed(RETRY, 3000);
                } else {
                    ToastUtils.makeErrorToast(appContext, "课程播放失败,请您稍后再试", Toast.LENGTH_SHORT);
                }
            }
        } else {
            // 存在拖拽到最后的情况，所以，当Max - currentPosition小于3秒的时候认为是播放完成
            if (courseWareResult.getPlayerWay() != 1 &&
                    courseWareResult.getPlayerWay() != 2) {
                // Only these player ways, and only for a logged-in user, reach the completion
                // screen. Other ways outside 1 and 2 do nothing further here.
                if ((courseWareResult.getPlayerWay() == 0 ||
                        courseWareResult.getPlayerWay() == 11 ||
                        courseWareResult.getPlayerWay() == 8 ||
                        courseWareResult.getPlayerWay() == 3 ||
                        courseWareResult.getPlayerWay() == 9)
                        && appContext.isLogin()) {
                    // The teardown sits in a try block, so an exception from the player or the
                    // activity views does not escape the info callback. Message 208 informs the
                    // activity.
                    try {
                        stopStudyProgressRecord();
                        ijkPlayerView.stop();
                        ijkPlayerView.mImg_video_lock.setVisibility(View.GONE);
                        ijkPlayerView.initPlayerComplete();
                        isPlayComplet = true;
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mContext.head_layout.setVisibility(View.VISIBLE);
                        }
                        mContext.handler.sendEmptyMessage(208);
                        ijkPlayerView.onDestroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ijkPlayerView.seekTo(0);
                judgeAuditionToast();
            }
        }
    }

    private void judgeAuditionToast() {
        // Nothing is shown without a player type. In landscape the player leaves fullscreen first,
        // and the toast text depends on which of the two button labels the activity holds.
        if (TextUtils.isEmpty(mContext.playerType))
            return;
        if (WindowUtils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ijkPlayerView.onBackPressed();
        }
        if (mContext.playerType.equals(("立即购买"))) {
            ToastUtils.makeToast(appContext, "试学结束，请购买后学习完整课程。", Toast.LENGTH_SHORT);
        } else if (mContext.playerType.equals(("免费报名"))) {
            ToastUtils.makeToast(appContext, "试学结束，请免费报名后学习完整课程。", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs only for audition type 0 and polls every 500 ms through CHECK_AUDITION_TIME; removing
     * the pending message first keeps polls from stacking. Audition length is in seconds, so 300
     * gives 300000 ms. At position 299200 the remaining 800 ms is under 1000, and playback ends as
     * a completion.
     */
    private void checkAuditionPlayTime() {
        if (courseWareResult.getVideo().getAuditionType() == 0) {
            handler.removeMessages(CHECK_AUDITION_TIME);
            if (courseWareResult.getVideo().getAuditionLength() * 1000 - ijkPlayerView.getCurpos() < 1000) {
                ijkPlayerView.pause();
                ijkPlayerView.hideLoading();
                ijkPlayerView.setPlayComplete(true);
                onPlayComplete(false);
            } else {
                handler.sendEmptyMessageDelayed(CHECK_AUDITION_TIME, 500);
            }
        }
    }

    public void gotoFlowingActivity(boolean showIntroVideo) {
        // Does nothing if the floating service is already running. The intent carries what the
        // service needs to continue the same lesson at the current position and speed.
        if (!UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
            Intent intent = new Intent(mContext, FlowWindowService.class);
            intent.putExtra("flowing_type", "flowing_start");
            intent.putExtra("player_url", player_url);
            intent.putExtra("course_id", courseInfo.getId());
            intent.putExtra("course_position", course_position);
            intent.putExtra("player_position", ijkPlayerView.getCurpos());
            intent.putExtra("snapshot_id", courseInfo.getSnapshotId());
            intent.putExtra("flowing_courseprogress", courseProgress);
            intent.putExtra("flowing_coursewareresult", courseWareResult);
            // Java binds && before ||, so the trial flag is set when the user lacks course
            // permission and the lesson's audition code is 1. It is also set whenever the lesson
            // reports isNowAudition, whatever the permission.
            if (!mContext.coursePermission && courseInfo.getCourseContentLists().get(course_position).getAuditionCode() ==
                    1 || courseInfo.getCourseContentLists().get(course_position).isNowAudition()) {
                intent.putExtra("flowing_audition", true);
            }
            if (appContext.isLogin()) {
                intent.putExtra("player_accountid", appContext.getUserInfo().getAccountId());
            }
            intent.putExtra("player_courseware_id", courseInfo.getCourseContentLists().get(course_position).getId());// 课件id
            intent.putExtra("flowing_play_speed", ijkPlayerView.getPlaySpeed());
            intent.putExtra("flowing_play_speed_txt", ijkPlayerView.getMultiSpeed().getText().toString().trim());
            intent.putExtra("speed_list_index", ijkPlayerView.getCurrentSelectedPosition());
            intent.putExtra("is_need_show_introvideo", showIntroVideo);// 判断是否是介绍视频
            ServiceUtils.instance.startService(mContext, intent);
            // The activity's player is destroyed only when no title fragment exists.
            if (mContext.ijkTitleCourseDetailsFragment == null) {
                mContext.destroyPlayer();
            }
        }
    }

    public void play() {
        // For every player way except 12, the URL goes through XNetUtils.p2pUrl. An empty result
        // aborts before any state or listener changes, leaving the view as it was.
        String playUrl = player_url;
        if (courseWareResult.getPlayerWay() != 12) {
            playUrl = new XNetUtils().p2pUrl(player_url, false);
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }
        }

        mContext.handler.sendEmptyMessage(HandlerTypeUtils.STUDYING);
        isPlayComplet = false;
        String videoMarqueeText = null;
        boolean isShowMarquee = false;
        int videoMarqueeFontSize = 0;
        String videoMarqueeColor = null;
        // Only a logged-in user gets the user-name marquee and the video's marquee settings. In
        // that case the org logo values from the arguments are replaced by the video's own values.
        if (appContext.isLogin()) {
            videoMarqueeText = appContext.getUserInfo().getUserName();
            if (courseWareResult.getVideo() != null) {
                isShowMarquee = courseWareResult.getVideo().getVideoMarqueeAnalysis().isShowMarquee();
                videoMarqueeFontSize = courseWareResult.getVideo().getVideoMarqueeAnalysis().getMarqueeFontSize();
                videoMarqueeColor = courseWareResult.getVideo().getVideoMarqueeAnalysis().getMarqueeColor();
                orgLogoUrl = courseWareResult.getVideo().getOrgLogoUri();
                showOrgLogo = courseWareResult.getVideo().isShowOrgLogo();
                orgLogoLocation = courseWareResult.getVideo().getOrgLogoLocation();
            }
        }
        if (!mContext.showIntroVideo) {
            playPrompt();
        }

        // isFromFloat is cleared right after being passed on, so only the first play after the
        // floating window restores its speed and selection.
        ijkPlayerView.setData(isFromFloat, playSpeed, playSpeedText, selected_position);
        ijkPlayerView.isShowMultiSpeed(true);
        isFromFloat = false;
        setIjkListener();

        boolean isShowVideoLineSwitch = isVideoCanSwitchLine(courseWareResult.getPlayerWay());

        // Line data is kept in the LineSwitch singleton. If it is already loaded the selector is
        // built at once; otherwise the LINESWITCH message builds it after the fetch.
        if (isShowVideoLineSwitch) {
            if (LineSwitch.getInstance().getIdcLists() == null) {
                requestLineSwitchData();
            } else {
                ijkPlayerView.initLineSwitch(findIdcListPosition());
            }
        }

        if (courseWareResult.getVideo().getAuditionType() == 0) {
            ijkPlayerView.setAuditionTime(courseWareResult.getVideo().getAuditionLength());
        }

        // Loads the download list for the current account id.
        DownloadDao.getInstance(appContext).getCoursewareList("" + appContext.getUserInfo().getAccountId());
        // The title comes from the lesson at course_position, which must be a valid index into the
        // course content list. The chain sets the path before the render, then the overlays.
        ijkPlayerView.init()
                .setShowLineSwitch(isShowVideoLineSwitch)
                .setTitle(courseInfo.getCourseContentLists().get(course_position).getContentTitle())
                .setVideoPath(playUrl)
                .setRender()
                .initMarquee(isShowMarquee, videoMarqueeText, videoMarqueeFontSize, videoMarqueeColor)
                .initLogo(showOrgLogo, orgLogoLocation, orgLogoUrl)
                .setCount(true);
    }

    public void playPrompt() {
        // Shows the resume tip once: types 1 and 2 choose the message, and resetting to 0 stops
        // later plays from repeating it.
        switch (mContext.resumeTipType) {
            case 1:
                ToastUtils.makeToast(appContext, "系统自动为您从上次播放结束处续播", Toast.LENGTH_SHORT);
                break;
            case 2:
                ToastUtils.makeToast(appContext, "记录到您已播放完本课程，为您从头重播。", Toast.LENGTH_SHORT);
                break;
        }
        mContext.resumeTipType = 0;
    }

    private int findIdcListPosition() {
        // The line in use wins; the default line is used only when no line has been chosen yet.
        if (TextUtils.isEmpty(OnlinePlayServerUtils.getInstance().currentIdc)) {
            return getPosition(OnlinePlayServerUtils.getInstance().defaultIdc);
        } else {
            return getPosition(OnlinePlayServerUtils.getInstance().currentIdc);
        }
    }


    /**
     * Returns the first index whose URL contains methodTag. Until such a match, it keeps the last
     * index whose type equals the singleton's idc, and returns -1 when neither occurs. For
     * example, with a type match at 0 and a URL match at 2, j=0 sets 0, then j=2 sets 2 and stops.
     */
    private int getPosition(String methodTag) {
        int selectedPosition = -1;
        for (int j = 0; j < LineSwitch.getInstance().getIdcLists().size(); j++) {
            if (LineSwitch.getInstance().getIdcLists().get(j).getIdcURL().contains(methodTag)) {
                selectedPosition = j;
                break;
            }
            if (LineSwitch.getInstance().getIdc().equals(LineSwitch.getInstance().getIdcLists().get(j).getIdcType())) {
                selectedPosition = j;
            }
        }
        return selectedPosition;
    }

    private void setLayoutProportion() {
        // Uses mContext, so setContext must have run before onCreateView. The player gets a 16:9
        // box at full screen width: 1080 px gives 1080 / 16 * 9 = 607.5, truncated to 607.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        int standardWidth = localDisplayMetrics.widthPixels;
        ViewGroup.LayoutParams playerLayoutParams = ijkPlayerView.getLayoutParams();
        int playerHeight = (int) (standardWidth / 16f * 9);
        playerLayoutParams.height = playerHeight;
        ijkPlayerView.setLayoutParams(playerLayoutParams);
    }

    IJKPlayerView.OnLineSwitchItemClick onLineSwitchItemClick = new IJKPlayerView.OnLineSwitchItemClick() {
        @Override
        public void OnLineSwitchItemClick(int position) {
            // A manual pick saves the position, closes the current play server and restarts on the
            // chosen line without a toast.
            if (!UIUtils.isNetworkAvailable()) {
                return;
            }

            // 记录退出时候的播放进度
            player_position = ijkPlayerView.getCurpos();
            PlayUtils.getInstance(appContext).closePlay(courseWareResult.getPlayerWay(), player_url);
            String lineSwitchUrl = LineSwitch.getInstance().getIdcLists().get(position).getIdcURL();
            switchUrlData(false, lineSwitchUrl, false);
        }
    };

    IJKPlayerView.OnLineSwitchClick onLineSwitchClick = new IJKPlayerView.OnLineSwitchClick() {
        @Override
        public void OnLineSwitchClick() {
            if (!UIUtils.isNetworkAvailable()) {
                return;
            }

            // Ignored while a switch is in progress, so two speed tests cannot overlap. The test
            // result reaches switchUrlData through the handler, as LINESWITCH_PLAY with the chosen
            // URI or as LINESWITCH_PLAY_ERROR.
            if (ijkPlayerView.getIsLineSwitching()) {
                return;
            }

            // 暂停播放，记录退出时候的播放进度
            ijkPlayerView.pause();
            player_position = ijkPlayerView.getCurpos();
            PlayUtils.getInstance(appContext).closePlay(courseWareResult.getPlayerWay(), player_url);
            ijkPlayerView.setLineSwitchStatus(true, "", false);
            ArrayList<LineSwitch.IdcList> idcLists = LineSwitch.getInstance().getIdcLists();

            SpeedTestUtils.doTest(appContext, idcLists, new SpeedTestUtils.SpeedTestResultListener() {
                @Override
                public void onSpeedTestResult(String idcUri) {
                    Message message = Message.obtain();
                    message.obj = idcUri;
                    message.what = LINESWITCH_PLAY;
                    handler.sendMessage(message);
                    Log.d("onSpeedTestResult", "" + idcUri);
                }

                @Override
                public void onError() {
                    handler.sendEmptyMessage(LINESWITCH_PLAY_ERROR);
                }
            });
        }
    };

    /**
     * On success, the URL's authority becomes the current line. A malformed URL is caught, and
     * currentIdc keeps its old value. The loop notifies the adapter for every matching entry and
     * keeps the name of the last match. Both paths then prepare the URL again from the video URI
     * and start playback from it.
     */
    private void switchUrlData(boolean isError, String lineSwitchUrl, boolean isShowToast) {

        String lineName = null;

        if (!isError) {
            URL url = null;
            try {
                url = new URL(lineSwitchUrl);
                OnlinePlayServerUtils.getInstance().currentIdc = url.getAuthority();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            ArrayList<LineSwitch.IdcList> idcLists = LineSwitch.getInstance().getIdcLists();

            for (int i = 0; i < idcLists.size(); i++) {
                if (idcLists.get(i).getIdcURL()
                        .contains(OnlinePlayServerUtils.getInstance().currentIdc)) {
                    lineName = idcLists.get(i).getIdcFullname();
                    ijkPlayerView.notifyLineSwitchAdapter(i);
                }
            }

            ijkPlayerView.setLineSwitchStatus(false, lineName, isShowToast);

        } else {
            // On failure, only the switching state and the hint are cleared, and currentIdc is
            // left as it was.
            ijkPlayerView.setLineSwitching(false);
            if (ijkPlayerView.getLIneSwitchHint().getVisibility() == View.VISIBLE) {
                ijkPlayerView.getLIneSwitchHint().setVisibility(View.GONE);
            }
        }
        player_url = PlayUtils.getInstance(appContext).preparePlay(courseWareResult.getPlayerWay(), courseWareResult.getVideo().getUri(), courseProgress);
        if (courseWareResult.getVideo().getAuditionType() == 0) {
            ijkPlayerView.setAuditionTime(courseWareResult.getVideo().getAuditionLength());
        }
        ijkPlayerView.setVideoPath(player_url).setRender().start();
        LocalLogUtils.savePlayLogToSdCard(appContext, "---FinalSwitchUrl---:" + player_url);
    }

    private void continueToPlay() {
        // The position is read before resuming, so the restarted player can be moved back to where
        // it stopped.
        int curpos = ijkPlayerView.getCurpos();
        if (dialogUtils != null)
            dialogUtils.dismiss();
        ijkPlayerView.onResume();
        ijkPlayerView.start();
        ijkPlayerView.seekTo(curpos);
    }

    private void setDialog(int networkTag) {
        String dialogContent = null;
        String notifyText_ok = null;
        String notifyText_cancel = null;
        // Only the no-network and mobile tags set the text. Any other tag leaves all three strings
        // null.
        if (networkTag == UIUtils.NET_STATE_NONE) {
            dialogContent = "网络连接失败,请检查您的网络";
            notifyText_ok = "去设置";
            notifyText_cancel = "退出";
        }
        if (networkTag == UIUtils.NET_STATE_MOBILE) {
            dialogContent = getResources().getString(R.string.network_mobile_tips);
            notifyText_ok = "继续播放";
            notifyText_cancel = "停止播放";
        }
        // A dialog already on screen is reused with new text instead of stacking a second one.
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.setDialog_ok(notifyText_ok);
            dialogUtils.setDialog_cancel(notifyText_cancel);
            dialogUtils.setDialog_text(dialogContent);
            return;
        }
        dialogUtils = new DialogUtils(getActivity(), R.style.dialog_user);
        dialogUtils.setDialog_ok(notifyText_ok);
        dialogUtils.setDialog_cancel(notifyText_cancel);
        dialogUtils.setDialog_text(dialogContent);
        dialogUtils.setCanceledOnTouchOutside(false);
        dialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and cancel both abandon playback: they destroy the player and call the
                // activity's findBeforePosition.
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
            public void onClick(View v) {
                dialogUtils.dismiss();
                mContext.destroyPlayer();
                mContext.findBeforePosition();
            }
        });
        dialogUtils.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline, OK opens Wi-Fi settings and keeps the dialog. Once a
                // network exists, it closes the dialog, hides the completion layout and resumes.
                if (!UIUtils.isNetworkAvailable() && UIUtils.getNetState() == UIUtils.NET_STATE_NONE) {
                    Intent wifiSettingsIntent = new Intent(
                            Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiSettingsIntent);
                } else {
                    dialogUtils.dismiss();
                    if (mContext.layout_ijkComplete.getVisibility() == View.VISIBLE) {
                        mContext.layout_ijkComplete.setVisibility(View.GONE);
                    }
                    continueToPlay();
                }
            }
        });
        // A dialog built just above is not yet showing, so this reaches the show branch.
        if (dialogUtils.isShowing()) {
            dialogUtils.dismiss();
        } else {
            dialogUtils.show();
        }
    }

    /**
     * Line switching is offered for player ways 0, 11, 1, 2 and 8 only.
     */
    public boolean isVideoCanSwitchLine(int playerWay) {
        if (playerWay == 0) {
            return true;
        } else if (playerWay == 11) {
            return true;
        } else if (playerWay == 1) {
            return true;
        } else if (playerWay == 2) {
            return true;
        } else if (playerWay == 8) {
            return true;
        }
        return false;
    }

    /**
     * Runs all queued work for the fragment. Once onDestroy sets context to null, every message is
     * dropped, so delayed retries, polls and dialog closes no longer reach the fragment.
     */
    private static class IjkCourseDetailsFragmentHandler extends Handler {

        private WeakReference<IjkCourseDetailsFragment> mOuter;
        private IjkCourseDetailsFragment context;

        private IjkCourseDetailsFragmentHandler(IjkCourseDetailsFragment outer) {
            this.mOuter = new WeakReference<>(outer);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    // Sent 2 s after the network drops; it pauses playback and shows the
                    // no-network dialog.
                    case NETSTATE: {// 网络断开的通知
                        context.ijkPlayerView.pause();
                        context.setDialog(UIUtils.NET_STATE_NONE);
                        break;
                    }
                    case RETRY: {// 播放失败之后的重试
                        LocalLogUtils.savePlayLogToSdCard(context.appContext, "Retry open play server");
                        // Prepares a new URL from the video URI and progress, then replays from
                        // the start. The player_position saved by the error path is applied once
                        // the player reports status 333.
                        context.player_url = PlayUtils.getInstance(context.appContext)
                                .preparePlay(context.courseWareResult.getPlayerWay(),
                                        context.courseWareResult.getVideo().getUri(), context.courseProgress);
                        context.play();
                        break;
                    }
                    case LINESWITCH: {
                        String lineSwitchData = (String) msg.obj;

                        // Parsing fills the LineSwitch singleton, and the selector is built only
                        // if that produced a list.
                        JsonParse.getLineSwitchInfo(lineSwitchData);

                        if (LineSwitch.getInstance().getIdcLists() != null) {
                            context.ijkPlayerView.initLineSwitch(context.findIdcListPosition());
                        }

                        break;
                    }
                    case LINESWITCH_PLAY: {
                        String idcUri = (String) msg.obj;
                        context.switchUrlData(false, idcUri, true);
                        break;
                    }
                    case LINESWITCH_PLAY_ERROR: {
                        context.switchUrlData(true, "", false);
                        break;
                    }
                    case CHECK_AUDITION_TIME: {
                        context.checkAuditionPlayTime();
                        break;
                    }

                    case HandlerTypeUtils.CLOSE_LAG_DIALOG: {
                        if (context.lagDialog != null) {
                            context.ijkPlayerView.resetLagCount();
                            context.lagDialog.dismiss();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The catch covers unregistering a receiver that was never registered.
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The play server is closed unless the floating service is running. Clearing
        // handler.context makes any pending message a no-op.
        if (!UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
            PlayUtils.getInstance(appContext).closePlay(courseWareResult.getPlayerWay(), player_url);
        }
        handler.context = null;
        // play() may never have run, so the listener can be missing
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    // 监听网络状态的广播接收器
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the title fragment has its own player.
            if (mContext.ijkTitleCourseDetailsFragment != null && mContext.ijkTitleCourseDetailsFragment.ijkPlayerView != null)
                return;
            int netState = UIUtils.getNetState();
            // 首次收到广播或网络状态未变化时只记录状态
            if (currentNetState == -100 || currentNetState == netState) {
                currentNetState = netState;
                return;
            }
            currentNetState = netState;
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                LocalLogUtils.savePlayLogToSdCard(appContext, "Receive network broadcast,current network state = " + netState);
                // Network changes are acted on only for player ways other than 3.
                if (courseWareResult.getPlayerWay() != 3) {
                    if (netState == UIUtils.NET_STATE_MOBILE) {
                        // A mobile connection within 2 s of a drop cancels the pending NETSTATE,
                        // so a quick Wi-Fi to mobile handover shows no offline dialog. For
                        // example, a drop at t=0 schedules NETSTATE for t=2 s, and mobile at t=1.2
                        // s removes it.
                        if ((System.currentTimeMillis() - timeMillis) < 2000) {
                            handler.removeMessages(NETSTATE);
                        }
                        // On mobile, the dialog appears only when the "netStatus" preference is
                        // false and the activity asks for prompts. Otherwise any dialog is closed
                        // and playback resumes if the app is in the foreground.
                        if (!SpUtils.getInstance(context).get("netStatus", false) && mContext.isPrompt) {
                            ijkPlayerView.pause();
                            setDialog(netState);
                        } else {
                            if (dialogUtils != null && dialogUtils.isShowing()) {
                                dialogUtils.dismiss();
                            }
                            if (AppUtils.isAppForeground()) {
                                continueToPlay();
                            }
                        }
                    } else if (netState == UIUtils.NET_STATE_WIFI) {
                        if (dialogUtils != null && dialogUtils.isShowing()) {
                            dialogUtils.dismiss();
                        }
                        // On Wi-Fi, playback resumes only in the foreground and while the
                        // completion layout is hidden.
                        if (AppUtils.isAppForeground() && mContext.layout_ijkComplete.getVisibility() == View.GONE) {
                            continueToPlay();
                        }
                    } else if (netState == UIUtils.NET_STATE_NONE) {
                        // A drop is not acted on at once: its time is noted and the offline dialog
                        // is deferred by 2 s.
                        timeMillis = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(NETSTATE, 2 * 1000);
                    }
                }
            }
        }
    }
}
