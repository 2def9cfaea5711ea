/*
 * Queues the courses and coursewares passed in start intents into DownloadDao, and runs one worker
 * thread over the DownloadRunnable singleton. Each onStartCommand registers the shared progress
 * receiver if it is missing and stores any new items. It then selects one courseware: status "0"
 * first, otherwise status "1". A waiting item is not selected while Downloader reports startDown.
 * When the "netStatus" preference, the network type or a forcedDown extra allows it, the item goes
 * to DownloadRunnable through updateUIAndData, and the thread is started or rebuilt based on its
 * state. Progress goes out as broadcasts. onDestroy pauses M3U8 downloads, unregisters the
 * receiver and closes the database.
 */
package com.veldelin.simpleness.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.veldelin.m3u8.M3U8DownLoadManager;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.download.DownloadRunnable;
import com.veldelin.simpleness.download.Downloader;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.DownloadTask;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.util.ArrayList;

/**
 * 缓存服务
 */
public class DownloadService extends BaseService implements DownloadConstant {
    /**
     * Replaced on every start that carries an intent without LoginUpdate; a null intent resets it
     * to an empty list.
     */
    public ArrayList<DownloadItem> tempList;
    private AppContext appContext;
    private DownloadDao dao;
    private int accountId;
    /**
     * Set by getOneCoursewareInfo and read by sendBroadcast for its sizes, so an item must be
     * selected before any sendBroadcast call.
     */
    private DownloadItem downloadItem;    //保存课目次的信息
    private ArrayList<DownloadTask> courseList;//保存课程的信息

    /**
     * Both flags keep their previous values when a start brings a null intent or a LoginUpdate
     * intent.
     */
    private boolean allPause = false;
    private boolean forcedDown = false;

    /**
     * A Thread object cannot be started twice, so onStartCommand builds a new one around the same
     * runnable once this one has terminated.
     */
    private Thread thread = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = (AppContext) getApplication();
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "Create Service .......");
        dao = DownloadDao.getInstance(appContext);    //下载的数据库事务管理
        // Starts at -1; logged-out starts and onDestroy set it to 6.
        appContext.statusFlag = -1;
        if (thread == null) {
            // Only created here; onStartCommand decides when it starts.
            thread = new Thread(DownloadRunnable.getInstance());
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * 注册更新下载
     */
    private void registerUpdateReceiver() {
        // The receiver is kept on AppContext, and this null check stops repeated starts from
        // registering it twice; onDestroy clears it so the next service instance registers again.
        if (appContext.updateReceiver == null) {
            LocalLogUtils.saveDownloadLogToSdCard(appContext, "register Receiver .......");
            appContext.updateReceiver = new UpdateProgressReceiver();
            IntentFilter downUpdateFileter = new IntentFilter();
            downUpdateFileter.addAction("com.veldelin.netSchool.update.ui.receiver");
            downUpdateFileter.addAction("com.veldelin.netSchool.update.receiver");
            downUpdateFileter.addAction("com.veldelin.netSchool.update.listItemType.receiver");
            downUpdateFileter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//网络变化
            registerReceiver(appContext.updateReceiver, downUpdateFileter);
            Intent intent = new Intent();
            // Sent only when the receiver is newly registered.
            intent.setAction("exception.handle.addListener");
            sendBroadcast(intent);
        }
    }

    /**
     * Every path returns START_STICKY, so the system may restart the service with a null intent;
     * that case queues nothing and only re-checks the stored queue.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        registerUpdateReceiver();
        if (appContext.isLogin()) {
            accountId = appContext.getUserInfo().getAccountId();//取得
            if (intent != null) {
                // A LoginUpdate start reports status 6 and returns without touching the queue or
                // the thread.
                if (intent.getBooleanExtra("LoginUpdate", false)) {
                    sendBroadcastToUI(6);
                    appContext.judgeDownloadService();
                    return START_STICKY;
                } else {
                    if (intent.getSerializableExtra("courselist") != null) {
                        // Unchecked cast; the sender must put an ArrayList of DownloadTask under
                        // "courselist", and "coursewarelist" must likewise hold DownloadItem
                        // objects.
                        courseList = (ArrayList<DownloadTask>) intent.getSerializableExtra("courselist");
                    } else {
                        courseList = new ArrayList<DownloadTask>();
                    }
                    if (intent.getSerializableExtra("coursewarelist") != null) {
                        tempList = (ArrayList<DownloadItem>) intent.getSerializableExtra("coursewarelist");
                    } else {
                        tempList = new ArrayList<DownloadItem>();
                    }
                    allPause = intent.getBooleanExtra("allPause", false);
                    forcedDown = intent.getBooleanExtra("forcedDown", false);
                }
            } else {
                tempList = new ArrayList<DownloadItem>();
            }
            if (tempList.size() > 0) {
                // Only the first item's course id is checked, so all items in one intent are
                // treated as one course. For example, if account 7 already has coursewares for
                // course 5, only the courseware rows are added; otherwise the course rows from
                // courseList are added first.
                if (dao.hasCoursewareAtCourse(accountId + "", tempList.get(0).getCourseId() + "")) {
                    dao.addCoursewareInfo(tempList);
                } else {
                    dao.addCourseInfo(courseList);
                    dao.addCoursewareInfo(tempList);
                }
                // -2 tells the UI that the stored list changed.
                sendBroadcastToUI(-2);
            }
            LocalLogUtils.saveDownloadLogToSdCard(appContext, "service .... " + accountId);
            if (dao.hasCoursewareInStatus(accountId + "", "0") > 0) { //如果有等待下载的
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "Downloading = " + Downloader.getInstance().startDown);
                // A waiting item starts nothing while the downloader already reports startDown;
                // the pending dialog is dismissed instead.
                if (Downloader.getInstance().startDown) { //判断第一个是否处于下载状态
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "RUNNABLE ...... ");
                    DialogUtils.dismissDownDialog(null);
                    return START_STICKY;
                } else {
                    // A count of 1 lets getOneCoursewareInfo query once more if the first lookup
                    // finds nothing.
                    if (!getOneCoursewareInfo(0, 1)) {
                        return START_STICKY;//查询数据库，获得一条数据
                    }
                }
            } else if (dao.hasCoursewareInStatus(accountId + "", "1") > 0) {
                if (!getOneCoursewareInfo(1, 1)) {
                    return START_STICKY;
                }
            } else {
                // No courseware is waiting or in status "1"; status 2 is sent only when the intent
                // asked for allPause.
                if (allPause) {
                    sendBroadcastToUI(2);
                }
                return START_STICKY;
            }
            //根据sp中的设置和当前网络状态判断是否开始下载
            boolean b = SpUtils.getInstance(appContext).get("netStatus", false);
            //开始下载缓存
            if (b || UIUtils.getNetState() != 1 || forcedDown) {
                //请求下载数据
                if (UIUtils.isNetworkAvailable()) {
                    // Reached only when the preference is set, getNetState is not 1, or forcedDown
                    // was requested, and the network is available.
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "thread:State = " + thread.getState());
                    // A NEW thread gets the item through updateUIAndData before start, so run sees
                    // the current item.
                    if (thread.getState() == Thread.State.NEW) {
                        updateUIAndData();//更新UI，和数据
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                    } else if (thread.getState() == Thread.State.TERMINATED) {
                        updateUIAndData();
                        // A terminated thread cannot be restarted, so a fresh Thread wraps the
                        // same singleton.
                        thread = new Thread(DownloadRunnable.getInstance());
                        thread.start();
                    } else if (thread.getState() == Thread.State.RUNNABLE) {
                        // A running thread is left alone.
                        return START_STICKY;
                    } else {
                        // For BLOCKED, WAITING or TIMED_WAITING states, the thread gets the
                        // interrupt flag, which ends a sleep or wait with InterruptedException;
                        // this start does not hand over a new item.
                        try {
                            Thread.sleep(5L);
                            thread.interrupt();//标记线程中断
                        } catch (Exception e) {
                            LocalLogUtils.saveDownloadLogToSdCard(appContext, "sleep error..." + e);
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no network, the selected item is reported with status 5 and errorCode
                    // 1001.
                    appContext.errorCode = 1001;
                    sendBroadcast(true, 5, downloadItem.getCourseWareId());
                }
            }

            return START_STICKY;
        } else {
            // Without a login, only status 6 is broadcast and recorded; the queue is not touched.
            sendBroadcastToUI(6);
            appContext.statusFlag = 6;
        }
        return START_STICKY;
    }

    /**
     * Leaves downloadItem set to the result as a side effect. With count 1, a null result triggers
     * one more query with count 0; a second null logs the status and returns false, leaving
     * downloadItem null.
     */
    private boolean getOneCoursewareInfo(int status, int count) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "getCourseware:status = " + status);
        downloadItem = dao.getCourseware(accountId + "", status + "");
        if (downloadItem == null) {
            if (count > 0) {
                return getOneCoursewareInfo(status, 0);
            } else {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "exception。。。can not find" + status + "data status");
                return false;
            }
        }
        return true;
    }

    private void updateUIAndData() {
        // Reports the chosen item with status 0 and its current sizes before the worker takes it.
        sendBroadcast(true, 0, downloadItem.getCourseWareId());//更新UI
        // Hands the account, the item and the shared dao to the singleton runnable; callers do
        // this before starting the thread.
        DownloadRunnable.getInstance().updateData(appContext, accountId, downloadItem, dao);//更新数据
    }

    /**
     * Carries only "RealStatus"; this class sends -2, 2 and 6 through it.
     */
    private void sendBroadcastToUI(int status) {
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.update.ui.receiver");
        intent.putExtra("RealStatus", status);
        sendBroadcast(intent);
    }

    /**
     * Sends the full progress payload; DownSpeed is always 0 here, and the sizes come from
     * downloadItem rather than from the courseWareId argument.
     */
    public void sendBroadcast(boolean b, int status, int courseWareId) {
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.update.receiver");
        intent.putExtra("TotalSize", downloadItem.getCoursewareTotal());
        intent.putExtra("DoneSize", downloadItem.getDoneSize());
        intent.putExtra("DownSpeed", 0);
        intent.putExtra("DownloadComplete", b);
        intent.putExtra("RealStatus", status);
        intent.putExtra("CourseWareId", courseWareId);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // One try covers all cleanup, so an exception in one step skips the later steps, but
        // super.onDestroy still runs.
        try {
            LocalLogUtils.saveDownloadLogToSdCard(appContext, "Destroy Service .......");
            appContext.statusFlag = 6;
            M3U8DownLoadManager.getInstance(appContext).pauseAllDownload();
            if (appContext.updateReceiver != null) {
                unregisterReceiver(appContext.updateReceiver);
                appContext.updateReceiver = null;
            }
            if (dao != null) {
                dao.closeDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
