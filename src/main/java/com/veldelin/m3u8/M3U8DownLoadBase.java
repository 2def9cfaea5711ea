/*
 * Turns each M3U8 download event into a line in the download log on the SD card, written with
 * appContext. It then passes the same arguments on to a single OnM3U8DownloadListener if one has
 * been set. Callers invoke these methods as playlist fetching, segment downloading, pausing,
 * progress, errors and completion occur.
 */
package com.veldelin.m3u8;

import com.veldelin.m3u8.bean.M3U8;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LocalLogUtils;

public class M3U8DownLoadBase {

    private OnM3U8DownloadListener onM3U8DownloadListener;

    /**
     * Public and set from outside; every log call receives it.
     */
    public AppContext appContext;

    public void setM3U8DownLoadManager(OnM3U8DownloadListener on) {
        // Only the first listener is kept. Later calls, including calls with null, are ignored, so
        // the listener cannot be replaced.
        if (this.onM3U8DownloadListener == null)
            this.onM3U8DownloadListener = on;
    }

    public OnM3U8DownloadListener getM3U8DownLoadManager() {
        return this.onM3U8DownloadListener;
    }

    /**
     * Both error methods forward to the same onError and differ only in the log text.
     */
    public void onM3U8Error(int id, int what, int extraCode, String msg) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "m3u8 download error,code = " + what + ",extra = " + extraCode
                + ",errorMsg = (" + msg + ")");
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onError(id, what, extraCode, msg);
        }
    }

    public void onFileError(int id, int what, int extraCode, String msg) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "file download error,code = " + what + ",extra = " + extraCode
                + ",errorMsg = (" + msg + ")");
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onError(id, what, extraCode, msg);
        }
    }

    public void onStartGetM3U8Info(int id) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "m3u8 download start,coursewareId = " + id);
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onStartGetM3U8Info(id);
        }
    }

    public void onStartDownFile(int id, int segmentCount, int errorCount) {
        // The log labels segmentCount as totalFileCount and errorCount as currentFilePosition.
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "file download start,coursewareId = " + id + ",totalFileCount = "
                + segmentCount + ",currentFilePosition = " + errorCount);
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onStartDownFile(id, segmentCount, errorCount);
        }
    }

    public void onPause(int id) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "file download pause,coursewareId = " + id);
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onPause(id);
        }
    }

    public void onProgress(int id, long time, long fileSize, long duration) {
        // The log labels time as fileSize, fileSize as currentFilePosition and duration as speed.
        // The listener still receives the values in parameter order.
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "file download progress,coursewareId = " + id + ",fileSize = " + time
                + ",currentFilePosition = " + fileSize + ",speed = " + duration);
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onProgress(id, time, fileSize, duration);
        }
    }

    public void onGetM3U8InfoSuccess(int id, M3U8 m3u8) {
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "get m3u8 success,coursewareId = " + id + ",m3U8 = " + m3u8);
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onGetM3U8InfoSuccess(id, m3u8);
        }
    }

    public void onDownloadSuccess(int id, long fileSize) {
        // The logged text leaves out fileSize, which only the listener receives.
        LocalLogUtils.saveDownloadLogToSdCard(appContext, "courseware download progress,coursewareId = " + id + "");
        if (onM3U8DownloadListener != null) {
            onM3U8DownloadListener.onDownloadSuccess(id, fileSize);
        }
    }
}
