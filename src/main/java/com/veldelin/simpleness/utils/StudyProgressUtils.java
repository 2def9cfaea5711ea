/*
 * Tracks how long a user studies one course item and reports it to the server, keeping a local
 * copy when a report cannot be delivered. startRecord starts a one-second Timer that adds elapsed
 * seconds, scaled by play speed, into time_study while recording. It also starts a Handler loop
 * that saves the player position every 5 s and sends progress every 10 min. Each report is merged
 * into a pending list kept in SpUtils under "<accountId>_courseProgress_list" as comma-joined JSON
 * objects without brackets; a post that succeeds clears that list, and a post that fails rewrites
 * it. stopRecord sends a final report, and on success it broadcasts ACTION_UPDATE_RATE for
 * StudyRateUtils. For PDF items, pages take the place of seconds and playback positions.
 */
package com.veldelin.simpleness.utils;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.SpUtils;
import com.umeng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：上传学习进度，第一次发送-保存本地
 * 应用场景：普通课程，需要在 RecordTimeUtil 中保存播放进度，计算学习时长，如果发送失败就保存本地
 * 其中PDF课程，需要记录到第几页，此处的 pdfReadPage 普通视频就是 播放的位置
 */
public class StudyProgressUtils {

    private static final int TIME_INTERVAL_SEND = 10 * 60 * 1000;// 每次上传时间间隔 10 min
    private static final int TIME_SAVE_POSITION = 5 * 1000;// 每5秒记录一次当前播放位置，防止退出播放器后播放位置丢失点

    /**
     * Built again by each startRecord and cancelled by stopCalculate; a cancelled Timer cannot be
     * reused, so stopCalculate sets both fields to null.
     */
    private Timer calculateTimer;
    private TimerTask calculateTask;
    private StudyProgressHandler progressHandler;

    private PlayerPositionUtil mPlayerPositionUtil;

    /**
     * Written on the timer thread while holding this object's lock, and set back to 0 by
     * sendStudyProgress after every report, so it only holds the time since the last report.
     */
    private float time_study = 0f;// 用户每次进来的学习时长

    /**
     * While false, the timer keeps running but adds nothing, and the 5 s position save is skipped;
     * the 10 min send does not check it.
     */
    private boolean isRecording = false;// 是否正在记录时长

    private float playSpeed = 1.0f;// 播放的速度

    /**
     * The value from getCurrentPosition is divided by 1000 for non-PDF items before it is written,
     * so it is read as milliseconds there; for PDF items it is written as is.
     */
    public interface PlayerPositionUtil {
        int getCurrentPosition();
        int getDuration();
    }

    public PlayerPositionUtil getPlayerPositionUtil() {
        return mPlayerPositionUtil;
    }

    /**
     * 绑定播放器
     * @param playerPositionUtil
     * 播放器视频 均需实现一个获取到当前播放位置的回调
     */
    public void bindPlayer(PlayerPositionUtil playerPositionUtil){
        this.mPlayerPositionUtil = playerPositionUtil;
    }

    private float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    private AppContext appContext;
    private SyncCourseProgress courseProgress;

    public StudyProgressUtils(AppContext appContext, SyncCourseProgress courseProgress) {
        this.appContext = appContext;
        this.courseProgress = courseProgress;

        // 如果是pdf课件，记录一开始就发记录
        if (courseProgress.isPdf()) {
            // A PDF item sends a report marked as a stop and stores its read page at construction,
            // before startRecord is ever called.
            sendStudyProgress(true, courseProgress.getPdfReadPage());
            RecordTimeUtil.getInstance(appContext).savePlayTime(
                    appContext.getUserInfo().getAccountId(),
                    courseProgress.getCourseId() + "",
                    courseProgress.getSnapshotId() + "",
                    courseProgress.getCourseWareId(),
                    courseProgress.getPdfReadPage(),
                    System.currentTimeMillis());
        }
    }

    /**
     * 开始记录时长
     */
    public void startRecord() {
        // Repeated calls while recording are ignored, so the timer and the handler loops are never
        // started twice.
        if (isRecording) return;
        isRecording = true;
        // stopRecord sets the handler to null, so a start after a stop builds a fresh one.
        if (progressHandler == null) {
            progressHandler = new StudyProgressHandler(this);
        }
        // Must come after the handler exists, because removeAllMessage calls it; it clears any
        // timer and messages left from an earlier start before both loops restart.
        removeAllMessage();// 移除所有消息
        startCalculate();
        progressHandler.sendEmptyMessageDelayed(handle_time_interval, TIME_INTERVAL_SEND);
        progressHandler.sendEmptyMessageDelayed(handle_save_position, TIME_SAVE_POSITION);
    }

    /**
     * 暂停记录时长
     */
    public void pauseRecord() {
        // Only flips the flag and saves the position; the timer and both handler loops keep
        // running until the next startRecord or stopRecord.
        if (!isRecording) return;
        isRecording = false;
        savePlayerPosition(false, false);// 记录当前播放的位置
    }

    /**
     * 记录播放进度到本地，需要时发送学习进度
     * @param isSend
     * @param isStop
     */
    private void savePlayerPosition(boolean isSend, boolean isStop) {
        // Without a bound player or a logged-in user, nothing is sent or saved, and this includes
        // the final report in stopRecord.
        if (mPlayerPositionUtil == null || !appContext.isLogin()) return;

        long currentPosition = mPlayerPositionUtil.getCurrentPosition();
        if (isSend) {
            // The report goes out before the position is saved; sendStudyProgress also sets
            // time_study back to 0.
            sendStudyProgress(isStop , currentPosition);
        }
        // A position of 0 (for example, before playback starts) is not written, so any position
        // stored earlier stays in place.
        if (currentPosition > 0) {// 记录播放进度
            RecordTimeUtil.getInstance(appContext).savePlayTime(
                    appContext.getUserInfo().getAccountId(),
                    courseProgress.getCourseId() + "",
                    courseProgress.getSnapshotId() + "",
                    courseProgress.getCourseWareId(),
                    currentPosition,
                    System.currentTimeMillis());
        }
    }

    /**
     * 停止记录，发送学习进度并释放资源
     */
    public void stopRecord() {
        // The final report reads the bound player, so it has to run before mPlayerPositionUtil is
        // set to null below.
        savePlayerPosition(true, true);
        isRecording = false;
        if (progressHandler != null) {
            removeAllMessage();
            // With context set to null, handleMessage ignores any message that still reaches this
            // handler.
            progressHandler.context = null;
            progressHandler = null;
        }
        mPlayerPositionUtil = null;
    }

    /**
     * 移除所有消息
     */
    private void removeAllMessage() {
        // Stops the timer first, then drops both queued loop messages; progressHandler must not be
        // null here.
        stopCalculate();
        progressHandler.removeMessages(handle_time_interval);
        progressHandler.removeMessages(handle_save_position);
    }

    /**
     * 开始计算时间
     */
    private void startCalculate() {
        calculateTask = new TimerTask() {
            // Set when the task is created; each run measures wall-clock time since the run before
            // it, so a late run is still counted in full.
            long lastCalculateTime = System.currentTimeMillis();

            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Example: 1.0 s since the last run at playSpeed 1.5 adds 1.5 to time_study.
                float time_temp = (currentTime - lastCalculateTime) / 1000f;
                lastCalculateTime = currentTime;
                // Time that passes while paused still moves lastCalculateTime forward, so it is
                // dropped rather than added later.
                if (isRecording) {
                    AppLog.d("PROGRESS_CALCULATE", "time = " + time_temp);
                    synchronized (StudyProgressUtils.this) {
                        time_study += time_temp * getPlaySpeed();// 时间累加，这个与播放的速率有关
                    }
                }
            }
        };
        calculateTimer = new Timer();
        // 延迟一秒开始运行，每隔一秒运行一次
        calculateTimer.schedule(calculateTask, 1000, 1000);
    }

    /**
     * 停止计算时间
     */
    private void stopCalculate() {
        if (calculateTimer != null) {
            calculateTimer.cancel();
            calculateTimer = null;
        }
        if (calculateTask != null) {
            calculateTask.cancel();
            calculateTask = null;
        }
    }

    /**
     * 是否正在记录
     * @return
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 功能：发送本地保存的播放进度
     */
    public static void sendLocalProgress(AppContext appContext) {
        // Resends the stored pending list on its own with isStop true and an empty courseId, so a
        // success produces a broadcast with no extras.
        if (!appContext.isLogin()) return;

        if (!UIUtils.isNetworkAvailable()) return;

        String accountId = appContext.getUserInfo().getAccountId() + "";
        String courseProgressString = SpUtils.getInstance(appContext).get(
                accountId + "_courseProgress_list", "");
        if (StringUtils.isEmpty(courseProgressString)) return;

        doSendRequest(appContext, true, courseProgressString, "", "", "");
    }

    private static final int handle_time_interval = 202;// 10分钟请求一次时长发送
    private static final int handle_save_position = 5000;// 5秒记录一次当前时间点

    /**
     * handleMessage works through the context field taken from the weak reference, and stopRecord
     * sets that field to null.
     */
    private static class StudyProgressHandler extends Handler {
        private WeakReference<StudyProgressUtils> mOuter;
        private StudyProgressUtils context;

        private StudyProgressHandler(StudyProgressUtils context) {
            mOuter = new WeakReference<StudyProgressUtils>(context);
            this.context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case handle_save_position:
                        if (context.courseProgress!=null && context.isRecording) {// 记录播放进度
                            context.savePlayerPosition(false, false);
                        }
                        // The save loop posts itself again every 5 s whether or not the save ran.
                        sendEmptyMessageDelayed(handle_save_position, TIME_SAVE_POSITION);// 发送自身，循环
                        break;
                    case handle_time_interval:
                        if (context.courseProgress != null) {
                            // 发送学习进度，记录播放位置
                            context.savePlayerPosition(true, false);
                        }
                        sendEmptyMessageDelayed(handle_time_interval, TIME_INTERVAL_SEND);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 发送学习时长和课件进度
     * 注：这里的时间调用是每10min调一次，取当前播放位置来保存
     */
    private synchronized void sendStudyProgress(boolean isStop , long lastPosition) {
        if (courseProgress==null || !appContext.isLogin()) return;

        int accountId = appContext.getUserInfo().getAccountId();
        // PDF items always report; non-PDF items report only when time has built up, but
        // time_study is set back to 0 in both cases.
        if (courseProgress.isPdf() || time_study > 0) {
            String courseProgressString = mergeCourseProgress(lastPosition, accountId);
            // With no uuid or no network, the merged string replaces the stored list; the next
            // merge or sendLocalProgress picks it up.
            if (!TextUtils.isEmpty(courseProgress.getUuid()) && UIUtils.isNetworkAvailable()) {
                String courseId = "";
                // Any type other than empty or "nc" reports the snapshot id; "nc" or no type
                // reports the course id. This value ends up in the broadcast that StudyRateUtils
                // reads.
                if (!TextUtils.isEmpty(courseProgress.getType()) && !TextUtils.equals(courseProgress.getType(), "nc"))
                    courseId = courseProgress.getSnapshotId();
                else
                    courseId = courseProgress.getCourseId();

                // Runs on the thread pool, so the stored list is only cleared once the post has
                // succeeded.
                doSendRequest(appContext, isStop, courseProgressString, courseId,
                        courseProgress.getCourseWareId() + "", courseProgress.getType());
            } else {// 没有网络时或者uuid为空时，保存数据
                SpUtils.getInstance(appContext).put(accountId + "_courseProgress_list",
                        courseProgressString);
            }
        }
        time_study = 0f;
    }

    /**
     * 发送学习进度，失败时保存到本地
     */
    private static void doSendRequest(final AppContext appContext, final boolean isStop, final String courseProgressString, final String courseId, final String courseWareId, final String type){
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The stored list has no brackets, so they are added here; for example,
                    // "{a},{b}" becomes "[{a},{b}]".
                    String temp = "[" + courseProgressString + "]";
                    params.put("result", temp);
                    String result = HttpHelper.doCookiePost(appContext, UrlHelper.studyProgressForClientURL, params);
                    // Only a JSON reply whose "success" is true counts as delivered; any other
                    // reply, or a null one, stores the string again for a later retry.
                    if (result != null && new JSONObject(result).optBoolean("success")) {
                        SpUtils.getInstance(appContext).put(
                                appContext.getUserInfo().getAccountId() + "_courseProgress_list", "");

                        // Only stop reports broadcast. With an empty courseId the intent has no
                        // extras, which StudyRateUtils treats as a full refresh; otherwise it
                        // carries courseId, courseWareId and type for a targeted one.
                        if (isStop) {// 发送广播，更新课程播放情况
                            if (TextUtils.isEmpty(courseId)) {
                                appContext.sendBroadcast(new Intent(StudyRateUtils.ACTION_UPDATE_RATE));
                            } else {
                                Intent intent = new Intent(StudyRateUtils.ACTION_UPDATE_RATE);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("courseWareId", courseWareId);
                                intent.putExtra("type", type);
                                appContext.sendBroadcast(intent);
                            }
                        }
                    }else{
                        SpUtils.getInstance(appContext).put(
                                appContext.getUserInfo().getAccountId() + "_courseProgress_list",
                                courseProgressString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When an exception occurs, the account, the payload and the message are
                    // appended to the daily log file before the payload is stored.
                    StudyProgressUtils.saveToSdCard(appContext, "accountId=" + appContext.getUserInfo().getAccountId() + "\n\n" + "progressString=" + courseProgressString + "\n\n" + e.getMessage());
                    SpUtils.getInstance(appContext).put(
                            appContext.getUserInfo().getAccountId() + "_courseProgress_list",
                            courseProgressString);
                }
            }
        });
    }

    /**
     * 合并content，计算studyTime
     * @param lastPosition
     * @param accountId
     * @return
     */
    private String mergeCourseProgress (long lastPosition, int accountId) {
        // Reads the pending list. If an entry's id matches the current courseware, that entry is
        // updated in place and the whole list is returned; otherwise a new entry is appended. An
        // empty store yields only the new entry.
        String courseProgressString = SpUtils.getInstance(appContext).get(
                accountId + "_courseProgress_list", "");
        if (!StringUtils.isEmpty(courseProgressString)) {
            try {
                int courseWareId = courseProgress.getCourseWareId();
                // Pages read for PDF items and accumulated seconds otherwise, so the two kinds
                // merge differently below.
                float temp_studyTime = courseProgress.isPdf() ? courseProgress.getPdfReadMaxPage() : time_study;

                JSONArray array = new JSONArray("[" + courseProgressString + "]");
                for (int i = 0; i < array.length(); i ++) {
                    JSONObject json = (JSONObject) array.opt(i);
                    int id = json.optInt("id");
                    // studyTime is read with optString, so both the string stored by this method
                    // and the number written by convertToJson parse here. A missing value gives
                    // "", which throws and leads to the append path.
                    float sTime = Float.parseFloat(json.optString("studyTime"));

                    if (id == courseWareId) {
                        if (courseProgress.isPdf()) {
                            // Keeps the larger page count and marks finish once it reaches the
                            // total; for example, stored 12 and max page 15 out of 20 gives 15
                            // with finish false.
                            sTime = Math.max(sTime, temp_studyTime);
                            json.put("finish", sTime >= courseProgress.getPdfTotalPage());
                        } else {
                            // Video time is added on; for example, stored "30.0" plus 12.5 gives
                            // "42.5".
                            sTime += temp_studyTime;
                        }

                        if (lastPosition > 0) {
                            // Long division turns milliseconds into whole seconds for video, so
                            // 125400 becomes 125; PDF pages pass through unchanged.
                            json.put("playlocation", lastPosition / (courseProgress.isPdf() ? 1 : 1000));
                            json.put("endtime", System.currentTimeMillis());
                        }

                        json.put("uuid", courseProgress.getUuid());
                        json.put("studyTime", sTime + "");
                        // Returns at the first matching entry, turning the list back into the
                        // bracketless comma-joined form.
                        return array.toString().replace("[", "").replace("]", "");
                    }
                }
            } catch (Exception e) {
                saveToSdCard(appContext, "accountId=" + accountId + "\n\n" + "progressString=" + convertToJson(lastPosition) + "\n\n" + "lastProgressString=" + courseProgressString + "\n\n" + e.getMessage());
            }
            // When no entry matches, or parsing failed, the new entry is appended, so one stored
            // list can hold several coursewares.
            return courseProgressString + "," + convertToJson(lastPosition);
        } else {
            return convertToJson(lastPosition);
        }
    }

    /**
     * 封装json字符串
     * array.toString() 格式为  "[{"key":"value"}]"
     */
    private String convertToJson(long lastPosition) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", courseProgress.getCourseWareId());
            json.put("type", courseProgress.getType());
            // An empty uuid is written as the text "null".
            json.put("uuid", TextUtils.isEmpty(courseProgress.getUuid()) ? "null" : courseProgress.getUuid());
            json.put("studyTime", courseProgress.isPdf() ? (double) courseProgress.getPdfReadMaxPage() : time_study);
            // Same conversion as in the merge: milliseconds to whole seconds for video, page for
            // PDF.
            json.put("playlocation", lastPosition / (courseProgress.isPdf() ? 1 : 1000));
            json.put("endtime", System.currentTimeMillis());
            json.put("isPdf", courseProgress.isPdf());
            if (courseProgress.isPdf())
                json.put("finish", courseProgress.isFinish());
        } catch (JSONException e) {
            // A JSONException is only printed, so the returned text holds whatever fields were put
            // before it.
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void saveToSdCard(AppContext appContext, String content){
        // Logs only when external storage is mounted. The folder is named after the app_name
        // resource and is created with mkdir, so its parent must already exist; if creation fails,
        // the method returns silently.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + appContext.getResources().getString(R.string.app_name) + File.separator);
            if (!dirFile.exists()) {
                if (!dirFile.mkdir())
                    return;
            }

            try {
                // One file per day, named StudyProgress-<yyyy-MM-dd>.log, opened in append mode.
                String txtPath = dirFile.toString() + File.separator + "StudyProgress-" + parseTimeToDay(System.currentTimeMillis()) + ".log";
                FileOutputStream fos = new FileOutputStream(txtPath, true);
                try {
                    // Each entry starts with a dash-separated timestamp and ends with a blank
                    // line.
                    fos.write((parseTime(System.currentTimeMillis()) + ":" + content + "\n\n").getBytes());
                    fos.flush();
                } finally {
                    // The finally block closes the stream even when the write throws.
                    fos.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static String parseTime(long time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE);
        return dateFormat.format(new Date(time));
    }

    private static String parseTimeToDay(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        return dateFormat.format(new Date(time));
    }

}
