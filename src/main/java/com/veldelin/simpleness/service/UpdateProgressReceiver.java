/*
 * Receives download broadcasts, stores their results, and passes them to the screens that
 * registered. onReceive dispatches by action. Completed progress is written through updateStatus
 * to DownloadDao before UpdateProgressListener sees it. UI-refresh broadcasts go to
 * UpdateUIListener. Item-type changes go to UpdateProgressListener. Connectivity changes may
 * trigger the download service check and a speed test.
 */
package com.veldelin.simpleness.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

/**
 * 这个Receiver用来接收 UpdateProgress消息, 更新界面的内容。
 */
public class UpdateProgressReceiver extends BroadcastReceiver implements DownloadConstant{

    /**
     * Action strings shared with senders, for example SyncAuthorizeService sends the UI action
     * with RealStatus -1; the MESSAGE_ keys below name the extras read here.
     */
    public static final String VOICE_DOWNLOAD_UPDATE_RECEIVER = "com.veldelin.netSchool.update.receiver";

    public static final String VOICE_DOWNLOAD_UPDATE_UI_RECEIVER = "com.veldelin.netSchool.update.ui.receiver";
    public static final String VOICE_DOWNLOAD_UPDATE_LIST_ITEM_TYPE_RECEIVER = "com.veldelin.netSchool.update.listItemType.receiver";

    public static final String MESSAGE_COURSEWAREID = "CourseWareId";
    public static final String MESSAGE_COURSEWARETYPE = "CourseWareType";
    public static final String MESSAGE_REAL_STATUS = "RealStatus";
    public static final String MESSAGE_TOTAL = "TotalSize";
    public static final String MESSAGE_DONE = "DoneSize";
    public static final String MESSAGE_SPEED = "DownSpeed";
    public static final String MESSAGE_IS_COMPLETE = "DownloadComplete";

    /**
     * Public and nullable; while a listener is null, events meant for it are dropped.
     */
    public UpdateProgressListener mUpdateProgressListener;
    public UpdateUIListener mUpdateUIListener;
    private AppContext appContext;
    /**
     * The first connectivity change after creation is only recorded and does not call
     * judgeDownloadService.
     */
    private boolean isFirst = true;

    private int currNetState;
    /**
     * Starts at -1 so the first connectivity broadcast is compared against a value that differs
     * from most reported states.
     */
    private int beforeNetState = -1;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        // updateStatus reads appContext, so it is refreshed here before any dispatch.
        appContext = (AppContext) context.getApplicationContext();
        if (TextUtils.equals(action, VOICE_DOWNLOAD_UPDATE_RECEIVER)) {
            // Missing extras default to 0 or false, so a broadcast without an id acts on
            // courseware 0.
            long total = intent.getLongExtra(MESSAGE_TOTAL, 0);
            long done = intent.getLongExtra(MESSAGE_DONE, 0);
            int speed = intent.getIntExtra(MESSAGE_SPEED, 0);
            boolean isComplete = intent.getBooleanExtra(MESSAGE_IS_COMPLETE, false);
            int realStatus = intent.getIntExtra(MESSAGE_REAL_STATUS, 0);
            int courseWareId = intent.getIntExtra(MESSAGE_COURSEWAREID, 0);
            
            // Only completed updates are written to the database; every progress update, complete
            // or not, is then forwarded to the listener.
            if (isComplete) {
                updateStatus(realStatus, courseWareId, done);
            }
            
            UpdateProgress(total, done, speed, isComplete, realStatus, courseWareId);
        }else if (TextUtils.equals(action, VOICE_DOWNLOAD_UPDATE_UI_RECEIVER)){
            int realStatus = intent.getIntExtra(MESSAGE_REAL_STATUS, 0);
            UpdateUI(realStatus);
        }else if(TextUtils.equals(action, VOICE_DOWNLOAD_UPDATE_LIST_ITEM_TYPE_RECEIVER)){
            //下载文件通知列表刷新ui
            if (null != mUpdateProgressListener) {
                int courseWareId = intent.getIntExtra(MESSAGE_COURSEWAREID, 0);
                int courseWareType = intent.getIntExtra(MESSAGE_COURSEWARETYPE, 0);
                mUpdateProgressListener.updateListItemType(courseWareId,courseWareType);
            }
        }else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            //监听网络切换,切换下载状态
            currNetState = UIUtils.getNetState();
            // Repeated broadcasts for an unchanged state are ignored, including the speed test.
            if (beforeNetState != currNetState) {
                beforeNetState = currNetState;
                if (isFirst) {
                    isFirst = false;
                }else {
                    // While statusFlag is 6, network changes leave the download service alone.
                    if (appContext.statusFlag != 6){
                        appContext.judgeDownloadService();
                    }
                }
                //测试网速
                appContext.judgeSpeedTest();
            }
        }
    }

    /**
     * Writes the database row for the logged-in account by realStatus; the log line is written for
     * any value, but values without a case write nothing.
     */
    private void updateStatus(int realStatus, int courseWareId, long DoneSize) {
        if(!appContext.isLogin()){
            return ;
        }
        
        DownloadDao dao = DownloadDao.getInstance(appContext);
        if (!appContext.isLogin()) {
            return;
        }
        long accountId = appContext.getUserInfo().getAccountId();
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "Receiver:update status -> " + realStatus + ",id ->" + courseWareId);
        switch (realStatus) {
        case 0:
            dao.updateStatus("" + accountId, "" + courseWareId, 0);
            break;

        case 3:
            dao.updateStatus("" + accountId, "" + courseWareId, 3);
            dao.updateDoneSize("" + accountId, "" + courseWareId, DoneSize);
            // Copies the error fields currently held in appContext onto this courseware's row.
            dao.updateErrorInfo("" + accountId, "" + courseWareId, appContext.errorCode, appContext.errorDetail);
            break;

        case 4:
            dao.updateStatus("" + accountId, "" + courseWareId, 4);
            // Starts DownloadService unless getNetState() is 1 and the "netStatus" preference is
            // false, its default.
            if (UIUtils.getNetState() != 1
                    || SpUtils.getInstance(appContext).get("netStatus", false).booleanValue()) {
                ServiceUtils.instance.startService(appContext,
                        new Intent(appContext, DownloadService.class));
            }
            break;

        case 5:
            dao.updateDoneSize("" + accountId, "" + courseWareId, DoneSize);
            dao.updateStatus("" + accountId, "" + courseWareId, 0);
            // Resets the shared errorCode to -1 after the row goes back to status 0.
            appContext.errorCode = -1;
            break;

        case 6:
            dao.updateDoneSize("" + accountId, "" + courseWareId, DoneSize);
            // Stores only the done size and leaves the status unchanged.
            break;
        }
    }

    /**
     * Forwards every progress broadcast, complete or not, when a listener is set.
     */
    private void UpdateProgress(long total, long done, int speed, boolean isDownloadComplete, int realStatus, int courseWareId) {
        if (null != mUpdateProgressListener) {
            mUpdateProgressListener.updateProgress(total, done, speed, isDownloadComplete, realStatus, courseWareId);
        }
    }

    private void UpdateUI(int realStatus) {
        if (null != mUpdateUIListener) {
            mUpdateUIListener.updateUI(realStatus);
        }
    }
    
    /**
     * 用来实际更新进度的接口。
     */
    public interface UpdateProgressListener {
        /**
         * Receives raw progress values and item-type changes; it is called on the thread that
         * delivers the broadcast.
         */
        void updateProgress(long total, long done, int speed, boolean isDownloadComplete, int realStatus, int courseWareId);
        void updateListItemType(int courseWareId,int courseWareType);
    }

    public interface UpdateUIListener {
        void updateUI(int realStatus);
    }
    
    /**
     * Replaces any earlier listener; passing null stops progress and item-type callbacks.
     */
    public void setDownloadProgressListener(UpdateProgressListener listener) {
        mUpdateProgressListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null stops UI refresh callbacks.
     */
    public void setDownloadUIListener(UpdateUIListener listener) {
        mUpdateUIListener = listener;
    }
}
