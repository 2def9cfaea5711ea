/*
 * Drives one download at a time through the native PlayerServer. updateDownloadParam loads the
 * item's id, URL, path and sizes into the shared singleton, then calls download, which registers a
 * progress listener and calls addDown. The listener turns each progress callback into a broadcast
 * of sizes, speed and status, and writes total sizes through the DAO. On completion, mismatch or
 * error it stops or closes the native download on the thread pool. Sending message 1 to
 * downHandler is how each path asks the caller to move on, and appContext.statusFlag 6 tells
 * pending stop tasks that closeDown was chosen instead.
 */
package com.veldelin.simpleness.download;

import android.content.Intent;
import android.os.Handler;

import com.veldelin.jni.PlayerServer;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.File;

/**
 * Keeps per-download state in fields that the native callback reads and updates, so only one
 * download is tracked at a time.
 */
public class Downloader implements DownloadConstant {
    /* 下载工具类 */
    private Downloader() {
    }

    /**
     * Holder class: the JVM creates the single instance the first time getInstance touches Inner,
     * with no explicit locking.
     */
    private static class Inner {

        private static Downloader downloader = new Downloader();
    }

    public static Downloader getInstance() {
        return Inner.downloader;
    }

    private AppContext appContext;

    private String mDownloadUrl;

    /**
     * Total bytes; 0 means not known yet, and the callback fills it from the first nonzero total
     * the native side reports.
     */
    private long mFileSize;

    private String mFilePath;

    private long mDoneSize;

    private long mStartTime;

    /**
     * Between callbacks this holds the byte count at the last speed report; it briefly holds the
     * difference while a report is sent.
     */
    private long downSpeed;

    /**
     * True from addDown until the first stop, pause or close; each of those clears it before
     * scheduling native work, so only one of them acts per run.
     */
    public boolean startDown;

    private int realStatus;

    private DownloadDao dao;

    private Handler downHandler;

    private int courseWareId;

    /**
     * Id of an item paused before its download started; -1 means none.
     */
    private int pauseCourseWareId = -1;

    private DownloadItem downloadInfo;

    /**
     * Copies the item's id, path and sizes into the shared fields, so a call made while a download
     * runs replaces the state the listener reads.
     */
    void updateDownloadParam(AppContext appContext, String mDownloadUrl,
                             DownloadItem downloadInfo, DownloadDao dao, Handler downHandler) {
        this.appContext = appContext;
        this.mDownloadUrl = mDownloadUrl;
        this.downloadInfo = downloadInfo;
        this.courseWareId = downloadInfo.getCourseWareId();
        this.mFileSize = downloadInfo.getCoursewareTotal();
        this.mFilePath = downloadInfo.getFilePath();
        this.mDoneSize = downloadInfo.getDoneSize();
        this.dao = dao;
        this.downHandler = downHandler;
        // Creates the target folder before the native side writes the file.
        File file = new File(mFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Clears the close marker (6) and any error left from the previous item before starting.
        this.appContext.statusFlag = -1;
        this.appContext.errorCode = -1;
        download();
    }

    /** start downloading */
    private void download() {
        if (UIUtils.isNetworkAvailable()) {
            LocalLogUtils.saveDownloadLogToSdCard(appContext, Thread.currentThread().getName()+"-------startDown-------");
            // A pause requested while nothing was running takes effect here: the item is skipped
            // once, and message 1 asks for the next one.
            if (pauseCourseWareId != -1 && pauseCourseWareId == courseWareId) {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "pauseCourseWareId = " + pauseCourseWareId);
                pauseCourseWareId = -1;    // 暂停标志位复位
                downHandler.sendEmptyMessage(1);
                return;
            }
            // application注册
            PlayerServer.getInstance(appContext).setOnCallbackDownloadingListener(mCallbackDownloading);
            // 调用下载接口
            LocalLogUtils.saveDownloadLogToSdCard(appContext, "-------addDown-------\nmDownloadUrl = " + mDownloadUrl
                    + "\nfilePath = " + mFilePath + "\ncourseWareId = "
                    + courseWareId);
            PlayerServer.getInstance(appContext).addDown(mDownloadUrl, courseWareId, mFilePath);
            // Backdating the start by one second lets the first callback pass the 1000 ms check
            // and set a baseline at once.
            mStartTime = System.currentTimeMillis() - 1000;
            downSpeed = 0;
            // startDown already being true means a previous run was never stopped; that case is
            // only logged.
            if (!startDown) {
                startDown = true;
            } else {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "flag error：" + Thread.currentThread().getState());
            }
        } else {
            // With no network, error 1001 and status 5 are broadcast and no message is sent to
            // advance the queue.
            appContext.errorCode = 1001;
            sendBroadcast(0, true, 5, courseWareId);
        }
    }

    private PlayerServer.CallbackDownloadingListener mCallbackDownloading = new PlayerServer.CallbackDownloadingListener() {
        /** cookie请求 */
        @Override
        public void onCallbackDownloading(int cookie, int code, int percent, long FileSize, long DownSize, int unknown) {
            // Codes 0 to 299 are progress; anything else, negative or 300 and above, takes the
            // error path.
            if (code >= 0 && code < 300) {
                if (cookie == courseWareId) {
                    // 100%的时候,需要下载完完整文件,再发送给前台
                    if (percent == 100) {
                        // At 100% the reported downloaded size becomes both the total and the done
                        // size. It is saved, and status 4 is broadcast before the native download
                        // is stopped.
                        showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                        mFileSize = DownSize;
                        mDoneSize = DownSize;
                        dao.updateTotalSize(downloadInfo.getAccountId() + "", downloadInfo.getCourseWareId() + "", mFileSize);
                        // 更新状态和文件大小
                        realStatus = 4;
                        sendBroadcast(0, true, realStatus, cookie);    //发广播（下载完成标志）
                        stopDownload(cookie);
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "-------DownSuccess------- " + cookie);
                    } else {
                        // 显示下载信息
                        // 得到下载总文件的大小
                        if (FileSize != 0 && mFileSize == 0) {
                            // This is the first report of a real total while none is known, so it
                            // is stored in memory and in the database.
                            showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                            mFileSize = FileSize;
                            dao.updateTotalSize(downloadInfo.getAccountId() + "", downloadInfo.getCourseWareId() + "", mFileSize);
                        }
                        // 文件大小存疑
                        else if (mFileSize != 0 && mFileSize < FileSize) {
                            // 再与数据库中记录的文件大小比较
                            long true_totalSize = dao.getTotalSize(downloadInfo.getAccountId() + "", downloadInfo.getCourseWareId() + "");
                            // A reported total above the known one is checked against the stored
                            // total. If the stored value is also smaller, the file is treated as
                            // complete with status 4 and the callback ends.
                            if (true_totalSize < FileSize) {
                                showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                                realStatus = 4;
                                sendBroadcast(0, true, realStatus, cookie);
                                stopDownload(cookie);
                                LocalLogUtils.saveDownloadLogToSdCard(appContext, "-------pdfDownSuccess------- " + cookie + " ,mFileSize = " + mFileSize);
                                return;
                            }
                        }
                        // 下载
                        if (appContext.statusFlag != 6) {
                            // The first callback of a run sets the byte baseline for measuring
                            // speed.
                            if (downSpeed == 0) {
                                downSpeed = DownSize;
                            }
                            // Milliseconds since the last speed report; reports go out at most
                            // about once a second.
                            int delay = (int) (System.currentTimeMillis() - mStartTime);
                            if (delay >= 1000) {
                                showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                                mDoneSize = DownSize;
                                // Bytes gained since the last report. A negative value means the
                                // count went backwards, so the download is closed and the next
                                // item is requested.
                                downSpeed = DownSize - downSpeed;
                                if (downSpeed < 0) {
                                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "downloadedError-------closeDown-------");
                                    appContext.statusFlag = 6;
                                    closeDownload(cookie, true);
                                } else {
                                    // Speed is bytes over whole seconds using integer division:
                                    // 500000 bytes over a delay of 2500 ms gives 500000 / 2 =
                                    // 250000. The divisor is at least 1 because delay is at least
                                    // 1000.
                                    sendBroadcast((int) (downSpeed / (delay / 1000)), false, 0, cookie);
                                    mStartTime = System.currentTimeMillis();
                                    downSpeed = DownSize;
                                }
                            }
                        }
                        // 关闭
                        else {
                            // statusFlag 6 means a close is under way; this path closes without
                            // asking for the next item.
                            showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                            closeDownload(cookie, false);
                        }
                    }
                }
                // 不匹配
                else {
                    // A callback for another id closes everything. statusFlag 6 is set first so
                    // that pending stop tasks skip stopDown.
                    showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "error cookie = " + cookie + " id = " + courseWareId);
                    appContext.statusFlag = 6;
                    closeDownload(cookie, true);
                }
            } else {
                showDownLog(cookie, code, percent, FileSize, DownSize, unknown);
                //这里添加一个失败后的重试操作
                int getRetryCount = DownloadRunnable.getInstance().getRetryCountArray().get(courseWareId);

                LocalLogUtils.saveDownloadLogToSdCard(appContext, "-------error:getRetryCount-------> " + getRetryCount);
                boolean flag = UIUtils.isNetworkAvailable();
                // Without network the item gets status 5 and no next-item message.
                if (!flag) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "code -> " + code + "-------Network disconnection------- " + cookie);

                    stopDownload(cookie);
                    sendBroadcast(0, true, 5, cookie);
                } else {
                    // A retry happens only when a count remains and retryDownload accepts the
                    // code; otherwise the item fails. Codes -500, -300, -200 and -100 give 1001,
                    // -400 gives 1004, and any other code, including 300 and above, is passed on
                    // as it is.
                    if (!(getRetryCount > 0 && retryDownload(cookie, code))) {
                        // 下载失败
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "code -> " + code + "-------DownFail------- " + cookie);

                        stopDownload(cookie);
                        if (code == -500) {
                            updateDownloadFail(1001);
                            return;
                        }
                        if (code == -400) {
                            updateDownloadFail(1004);
                            return;
                        }
                        if (code == -300 || code == -200 || code == -100) {
                            updateDownloadFail(1001);
                        } else {
                            updateDownloadFail(code);
                        }
                    }
                }
            }
        }

    };

    /**
     * Writes every callback argument to the download log on storage.
     */
    private void showDownLog(int cookie, int code, int percent, long FileSize, long DownSize, int unknown) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "--dwncb--" + "\nck=" + cookie + ",cd=" + code + ",pg=" + percent + ",fs="
                + FileSize + ",dd=" + DownSize + ",sd=" + unknown);
    }

    private boolean retryDownload(final int coursewareid, int code) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "-------error code-------> " + code);
        // Only negative codes other than -400 are accepted, and only for the current id while it
        // is running. The native download is stopped and message 1 lets the caller start again; in
        // every other case nothing happens and false is returned.
        if (code < 0 && code != -400 && startDown && courseWareId == coursewareid) {
            startDown = false;
            ThreadPoolUtil.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (appContext.statusFlag != 6) {
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "retry-------stopDown------- "
                                + courseWareId);
                        PlayerServer.getInstance(appContext).stopDown(coursewareid);
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "over:retry-------stopDown------- "
                                + courseWareId);
                        // 更新UI，开始下载下一个doc文档
                        downHandler.sendEmptyMessage(1);
                    } else {
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "retry:already-------closeDown------- "
                                + courseWareId);
                    }
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Marks the current item as failed (status 3) with the given error code and asks for the next
     * item after one second.
     */
    private void updateDownloadFail(int msg) {
        realStatus = 3;
        appContext.errorCode = msg;
        // 发送广播
        sendBroadcast(0, true, realStatus, courseWareId);
        downHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 停止下载
     */
    private void stopDownload(final int coursewareid) {
        // Only the running current item is stopped. The native stop runs on the pool and is
        // skipped when statusFlag 6 shows a close already happened; unlike pause, no next-item
        // message is sent.
        if (startDown && courseWareId == coursewareid) {
            startDown = false;
            ThreadPoolUtil.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (appContext.statusFlag != 6) {
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "stop-------stopDown------- "
                                + courseWareId);
                        PlayerServer.getInstance(appContext).stopDown(coursewareid);
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "over:stop-------stopDown------- "
                                + courseWareId);
                    } else {
                        LocalLogUtils.saveDownloadLogToSdCard(appContext, "stop:already-------closeDown------- "
                                + courseWareId);
                    }
                }
            });
        }
        // 停止后，清空重试数组
        DownloadRunnable.getInstance().getRetryCountArray().clear();
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(final int coursewareid) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "pause.startDown-------" + startDown + "-------id -> " + coursewareid);

        // Pausing the running item stops it on the pool and requests the next item. Pausing before
        // start stores the id for download to skip, and a request for a different running id is
        // ignored.
        if (startDown) {
            if (courseWareId == coursewareid) {
                startDown = false;
                ThreadPoolUtil.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (appContext.statusFlag != 6) {
                            LocalLogUtils.saveDownloadLogToSdCard(appContext, "pause-------stopDown------- "
                                    + courseWareId);
                            PlayerServer.getInstance(appContext).stopDown(coursewareid);
                            LocalLogUtils.saveDownloadLogToSdCard(appContext, "over:pause-------stopDown------- "
                                    + courseWareId);
                            // 更新UI，开始下载下一个doc文档
                            downHandler.sendEmptyMessage(1);
                        } else {
                            LocalLogUtils.saveDownloadLogToSdCard(appContext, "pause:already-------closeDown------- "
                                    + courseWareId);
                        }
                    }

                });
            }
        } else {
            pauseCourseWareId = coursewareid;
        }
        // 停止后，清空重试数组
        DownloadRunnable.getInstance().getRetryCountArray().clear();
    }

    /**
     * 关闭下载
     */
    private void closeDownload(final int coursewareid, final boolean isNext) {
        // closeDown takes no id, so it ends the native download whichever id was passed; the id
        // only goes into the status 6 broadcast.
        if (startDown) {
            startDown = false;
            ThreadPoolUtil.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "close-------closeDown-------> " + appContext.statusFlag);
                    PlayerServer.getInstance(appContext).closeDown();
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "over:close-------closeDown-------");
                    // 发送关闭广播
                    sendBroadcast(0, true, 6, coursewareid);
                    if (isNext) {
                        // 更新UI，开始下载下一个doc文档
                        downHandler.sendEmptyMessage(1);
                    }
                }
            });
        }
        // Retry counts are cleared on every call, even when nothing was running.
        DownloadRunnable.getInstance().getRetryCountArray().clear();
    }

    /**
     * 发动广播
     */
    private void sendBroadcast(int speed, boolean downloadComplete,
                               int realStatus, int courseWareId) {
        // Sizes come from the fields, so the broadcast carries the latest totals of the current
        // item even when the id passed in differs from courseWareId.
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.update.receiver");
        intent.putExtra("TotalSize", mFileSize);
        intent.putExtra("DoneSize", mDoneSize);
        intent.putExtra("DownSpeed", speed); // 下载速率
        intent.putExtra("DownloadComplete", downloadComplete);
        intent.putExtra("RealStatus", realStatus);
        // 通知受影响的下载
        intent.putExtra("CourseWareId", courseWareId);
        appContext.sendBroadcast(intent);
    }


}
