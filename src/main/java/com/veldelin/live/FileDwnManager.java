/*
 * Forwards download status callbacks to a Handler as messages. Before forwarding a negative state
 * that isServerError accepts, it looks the file up in the map given by updatePPTFiles. If another
 * server index remains, it advances the file's index and posts a re-add message instead of the
 * error. The map swap and the switch both take the instance lock, so a switch never sees a
 * half-replaced map.
 */
package com.veldelin.live;

import android.os.Handler;
import android.os.Message;
import android.util.LongSparseArray;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.DocServer;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.LocalLogUtils;

import java.util.List;

/**
 * PPT文件下载管理：DocDownUtil 的下载状态经此转给直播间的 handler。
 * 服务器出错时换下一台文档服务器重新下载（10008），所有服务器都失败或本地出错时才把错误码报给页面（10006）。
 */
public class FileDwnManager implements DocDownUtil.OnDownloadStatusChangeListener {
    /** ppt文件下载进度，obj 为文档id，arg1 为进度或错误码，arg2 为解压出的张数 */
    private static final int MSG_DOWN_STATE = 10006;
    /** 添加下载文件（已登记过的文件），obj 为 PPTFile */
    private static final int MSG_ADD_DOWN = 10008;

    private AppContext appContext;
    private Handler handler;
    private List<DocServer> docServers;
    /**
     * Keyed by the same document id passed to onDownloadStatusChange. It is null until
     * updatePPTFiles is first called, and no server switch happens in that case.
     */
    private LongSparseArray<PPTFile> pptFiles;

    public FileDwnManager(AppContext appContext, Handler handler, List<DocServer> docServers) {
        this.appContext = appContext;
        this.handler = handler;
        this.docServers = docServers;
    }

    /**
     * 页面的文件列表有变化时调用，出错换服务器时从这里找文件
     */
    public synchronized void updatePPTFiles(LongSparseArray<PPTFile> pptFiles) {
        // Keeps the caller's array itself, not a copy, so later edits to that array are seen here.
        this.pptFiles = pptFiles;
    }

    @Override
    public void onDownloadStatusChange(long id, int state, int docDirNum) {
        // Only negative states are errors; progress values go straight to the handler. For
        // example, -3 is rejected by isServerError and forwarded as is. -2 for a file on index 0
        // with three servers moves the file to index 1, and nothing is reported.
        if (state < 0 && isServerError(state) && switchToNextServer(id, state)) {
            return;
        }
        // arg1 carries the state, arg2 the unpacked count and obj the boxed id. An error reaches
        // the page only when no switch was tried or the switch failed.
        Message msg = handler.obtainMessage(MSG_DOWN_STATE, state, docDirNum, id);
        handler.sendMessage(msg);
    }

    /**
     * 下载地址错误、超时、IO异常、响应码不为200、解压失败：换一台服务器可能成功。
     * 本地文件创建失败、文件未找到、存储空间不足换服务器也无用。
     */
    private boolean isServerError(int state) {
        // Every negative code except -1, -3 and -4 counts as a server error, including codes not
        // listed here.
        switch (state) {
            case -1:
            case -3:
            case -4:
                return false;
            default:
                return true;
        }
    }

    /**
     * @return true 已改用下一台服务器重新下载；false 已没有下一台服务器
     */
    private synchronized boolean switchToNextServer(long id, int state) {
        if (pptFiles == null || docServers == null) {
            return false;
        }
        PPTFile pptFile = pptFiles.get(id);
        if (pptFile == null) {
            return false;
        }
        // Each server error moves the index one step along the list. With three servers, a failure
        // at index 2 gives next = 3, so the error is reported instead.
        int next = pptFile.getCurrentUseServerIndex() + 1;
        if (next >= docServers.size()) {
            return false;
        }
        AppLog.d("LiveDocDown", "id = " + id + "，下载出错 " + state + "，换服务器 " + next);
        LocalLogUtils.saveLiveLogToSdCard(appContext, "pptDownError,pptId = " + id + ",errorCode = " + state + ",next server index = " + next);
        // The new index is stored on the same PPTFile object that is sent in the re-add message.
        pptFile.setCurrentUseServerIndex(next);
        handler.sendMessage(handler.obtainMessage(MSG_ADD_DOWN, pptFile));
        return true;
    }
}
