/*
 * Runs a floating video player window for a course video and hands its playback state back when
 * the window closes. Each started intent carries a "flowing_type" extra that picks one of three
 * actions: "flowing_start" stores every playback parameter in fields and builds a new
 * FloatingView, "flowing_videotitle_start" adds the intro video to that existing view, and
 * "flowing_broadcast" tears the view down and broadcasts the current positions. Tapping the window
 * instead reopens CourseDetailActivity with the same fields. The intro step does nothing unless a
 * "flowing_start" intent has already created the view.
 */
package com.veldelin.simpleness.floatingview;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.service.BaseService;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 浮动窗口服务类
 */
public class FlowWindowService extends BaseService {
    /**
     * The only floating window; every teardown path removes it from the window manager if
     * attached, stops playback and sets it back to null.
     */
    private FloatingView mFloatingView;
    /**窗口管理器*/
    private WindowManager windowManager;

    // 课程id
    private String courseID;
    // 开课id
    private String snapshotID;
    // 播放地址
    private String player_url;
    // 是否试听课
    private boolean isAudition;
    // 是否需要在播放页面显示介绍视频
    private boolean isShowVideoTitle;
    // 课次位置
    private int course_position;
    // 播放进度
    private int player_position;
    /**
     * Filled from an int extra and widened to long when passed to setVideoTitleParams.
     */
    private long videoTitle_player_position;
    // 课件id
    private int coursewareID;
    /**
     * These two parcelables are never read here; they are passed through to the view and copied
     * into the outgoing broadcast or activity intent.
     */
    private SyncCourseProgress courseProgress;
    private VideoResult courseWareResult;

    /**
     * The three speed fields are only relayed, with 1f as the default when the extra is absent.
     */
    private float playSpeed;//播放倍速
    private String playSpeedText;//播放速度文字说明
    private int currentSelectedPosition;//选中播放速度

    // 介绍视频路径
    private String orgHeadVideoPath;
    // 试看时间
    private int countDownDuration;
    // 是否允许跳过介绍视频
    private boolean allowedSkip;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service with intents, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("flowing_type");
            if (type.equals("flowing_start")) {
                this.player_url = intent.getStringExtra("player_url");
                this.courseID = intent.getStringExtra("course_id");//课程ID
                this.course_position = intent.getIntExtra("course_position", 0);//课次位置
                this.player_position = intent.getIntExtra("player_position", 0);//视频播放位置
                this.snapshotID = intent.getStringExtra("snapshot_id");
                this.coursewareID = intent.getIntExtra("player_courseware_id", 0);//课件ID
                this.isAudition = intent.getBooleanExtra("flowing_audition", false);
                this.courseProgress = intent.getParcelableExtra("flowing_courseprogress");//整个课程的播放进度
                this.courseWareResult = intent.getParcelableExtra("flowing_coursewareresult");//视频信息

                this.playSpeed = intent.getFloatExtra("flowing_play_speed", 1f);//播放倍速
                this.playSpeedText = intent.getStringExtra("flowing_play_speed_txt");//播放速度文字说明
                this.currentSelectedPosition = intent.getIntExtra("speed_list_index", 0);//选中播放速度

                // When true, showVideo starts playback without showing the window, and the window
                // appears only when showVideoTitle runs.
                this.isShowVideoTitle = intent.getBooleanExtra("is_need_show_introvideo", false);//是否需要在播放页面显示介绍视频
                this.showVideo();

            } else if (type.equals("flowing_videotitle_start")) {
                this.orgHeadVideoPath = intent.getStringExtra("player_orgheadvideo_path");
                this.videoTitle_player_position = intent.getIntExtra("player_videotitle_position", 0);
                this.countDownDuration = intent.getIntExtra("count_down_duration", 0);
                this.allowedSkip = intent.getBooleanExtra("player_videotitle_allowedskip", false);
                this.showVideoTitle();

            } else if (type.equals("flowing_broadcast")) {
                // These locals shadow the fields so the incoming ids can be compared with the
                // stored ones.
                String courseID = intent.getStringExtra("course_id");
                String snapshotID = intent.getStringExtra("snapshot_id");
                // Only a broadcast for the course and snapshot currently shown is handled;
                // TextUtils.equals also counts two null snapshot ids as equal.
                if (courseID.equals(this.courseID) && TextUtils.equals(this.snapshotID, snapshotID)) {
                    // -2 marks "no position", kept when no view exists or when the main video has
                    // completed.
                    int currPosition = -2;
                    int videoTitleCurPosition = -2;
                    int countDownDuration = 0;
                    if (mFloatingView != null) {
                        // The view may never have been added, because the intro-video path skips
                        // show(), so removeView is guarded.
                        if (mFloatingView.isAttachedToWindow())
                            windowManager.removeView(mFloatingView);//关闭悬浮窗
                        currPosition = mFloatingView.isComplet ? -2 : mFloatingView.getCurrentPosition();//获取当前播放器播放的位置（进度）
                        // Intro position and remaining trial time are reported only while the
                        // view's countdown is above 3; otherwise -2 and 0 go out.
                        if (mFloatingView.countDownDuration > 3) {
                            videoTitleCurPosition = mFloatingView.getVideoTitleCurPosition();//获取当前介绍视频播放的位置（进度）
                            countDownDuration = mFloatingView.getCountDownDuration();//获取试看剩余时间
                        }
                        mFloatingView.stopPlay(false);
                        mFloatingView = null;
                    }
                    // onDestroy clears no fields, so the broadcast built below still carries the
                    // stored values.
                    stopSelf();//关闭悬浮窗服务

                    Intent intentCall = new Intent("netschool_flowing_params");
                    intentCall.putExtra("player_position", currPosition);//当前位置
                    intentCall.putExtra("player_url", player_url);
                    intentCall.putExtra("course_position", course_position);
                    intentCall.putExtra("flowing_courseprogress", courseProgress);
                    intentCall.putExtra("flowing_coursewareresult", courseWareResult);
                    intentCall.putExtra("course_id", "" + this.courseID);

                    intentCall.putExtra("player_orgheadvideo_path", orgHeadVideoPath);
                    intentCall.putExtra("player_videotitle_position", videoTitleCurPosition);//介绍视频当前位置
                    intentCall.putExtra("count_down_duration", countDownDuration);//试看剩余时间
                    intentCall.putExtra("player_videotitle_allowedskip", allowedSkip);

                    sendBroadcast(intentCall);

                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showVideo() {
        // windowManager is only set here, so the broadcast and onDestroy paths depend on showVideo
        // having run first.
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);// 获取WindowManager
        // A repeated "flowing_start" replaces the old view, which is detached and stopped first.
        if (mFloatingView != null) {
            if (mFloatingView.isAttachedToWindow())
                windowManager.removeView(mFloatingView);
            mFloatingView.safeStopPlayer();
        }
        mFloatingView = new FloatingView((AppContext) getApplication());//根据具体需求定义的视图
        mFloatingView.setVideoParams(player_url, player_position, course_position,
                courseID, snapshotID, coursewareID, isAudition, courseProgress, courseWareResult, playSpeed, playSpeedText, currentSelectedPosition,isShowVideoTitle);
        mFloatingView.playVideo();
        if (!isShowVideoTitle) {//不显示介绍视频
            mFloatingView.show();
        }
        mFloatingView.setOnClickListener(new FloatingView.OnFloatingViewClickListener() {
            @Override
            public void OnClickListener() {
                if (mFloatingView==null)
                    return;
                windowManager.removeView(mFloatingView);
                //试看结束时不再传介绍视频进度
                int videoTitlePosition = mFloatingView.getCountDownDuration() <= 0 ? -2 : mFloatingView.getVideoTitleCurPosition();
                // A completed video is reported as -101 here, unlike -2 in the broadcast path; the
                // intro position just above is -2 once the countdown is 0 or less, for example
                // countdown 0 gives -2.
                int position = mFloatingView.isComplet ? -101 : mFloatingView.getCurrentPosition();
                mFloatingView.stopPlay(false);
                mFloatingView = null;

                // 启动详情
                appContext.startActivity(
                        new Intent(ContextUtil.getContext(), CourseDetailActivity.class)
                                .putExtra("course_id", courseID)
                                .putExtra("player_position", position)

                                .putExtra("player_url", player_url)
                                .putExtra("course_position", course_position)
                                .putExtra("flowing_audition", isAudition)
                                .putExtra("player_courseware_id", coursewareID)
                                .putExtra("flowing_courseprogress", courseProgress)
                                .putExtra("flowing_coursewareresult", courseWareResult)
                                .putExtra("flowing_play_speed", playSpeed)
                                .putExtra("flowing_play_speed_txt", playSpeedText)
                                .putExtra("snapshot_id", snapshotID)
                                .putExtra("isFromFloat", true)
                                .putExtra("speed_list_index", currentSelectedPosition)

                                .putExtra("player_orgheadvideo_path", orgHeadVideoPath)
                                .putExtra("player_videotitle_position", videoTitlePosition)
                                .putExtra("count_down_duration", countDownDuration)
                                .putExtra("player_videotitle_allowedskip", allowedSkip)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                // The activity was started with FLAG_ACTIVITY_NEW_TASK because a service has no
                // activity task of its own; the service then stops itself.
                stopSelf();
            }

        });

        // The close button stops playback with true instead of false and hands no state back.
        mFloatingView.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFloatingView != null) {
                    windowManager.removeView(mFloatingView);
                    mFloatingView.stopPlay(true);
                    mFloatingView = null;
                    stopSelf();
                }
            }
        });
    }

    /**
     * Without a view from a prior "flowing_start" the intro request is dropped silently.
     */
    private void showVideoTitle() {
        if (mFloatingView == null)
            return;
        mFloatingView.setVideoTitleParams(orgHeadVideoPath, videoTitle_player_position, countDownDuration, allowedSkip);
        mFloatingView.playVideoTitle();
        // This show() is the one skipped in showVideo when an intro video is expected.
        mFloatingView.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Catches a window still attached when the service is destroyed by any other route.
        if (mFloatingView != null) {
            if (mFloatingView.isAttachedToWindow())
                windowManager.removeView(mFloatingView);
            mFloatingView.safeStopPlayer();
            mFloatingView = null;
        }
    }
}
