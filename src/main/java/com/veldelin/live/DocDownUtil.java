/*
 * Downloads document archives over HTTP on a thread pool, resuming partial downloads, then unpacks
 * them and reports progress and outcome to a single listener. addDwnFile records the document id
 * in a shared synchronized list, creates the save folder and hands the work to addFile's
 * background task. That task streams bytes into a .asl.tmp file and checks the list on each chunk,
 * so stopTask or stopAllTask cancels it by removing the id. Every state change goes through
 * notifyDownState, which drops the id from the list on failure or once unpacking finishes.
 */
package com.veldelin.live;

import com.veldelin.jni.Zhiboxy;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocDownUtil {
    private AppContext appContext;
    /**
     * One shared instance; getInstance is the only way to reach it and overwrites its context on
     * every call.
     */
    private static DocDownUtil docDownUtil = new DocDownUtil();
    private OnDownloadStatusChangeListener onDownloadStatusChangeListener;
    /**
     * Ids of running downloads, shared between callers and pool threads; membership is both the
     * duplicate guard and the cancel flag checked by the download loop.
     */
    private List<Long> currentDownTasks = Collections.synchronizedList(new ArrayList<Long>());

    private DocDownUtil() {
    }

    public void setOnDownloadStatusChangeListener(OnDownloadStatusChangeListener onDownloadStatusChangeListener) {
        this.onDownloadStatusChangeListener = onDownloadStatusChangeListener;
    }

    /**
     * The last context passed in is used by every task that later reads the user agent, login
     * state and cookie.
     */
    public static DocDownUtil getInstance(AppContext appContext) {
        docDownUtil.appContext = appContext;
        return docDownUtil;
    }

    /**
     * 添加文档下载任务
     *
     * @param host 文档下载地址IP
     * @param port 文档下载地址端口
     * @param doc  文档
     */
    public void addDwnFile(String host, int port, final PPTFile doc) {
        // An id stays in the list from here through unpacking, because state 100 does not remove
        // it, so a repeat request during unpacking is also ignored.
        if (currentDownTasks.contains(doc.getId())) {
            // 如果现有下载队列中存在次任务，不再执行任何操作
            AppLog.e("DocDownUtil", "此文件正在下载-->" + doc.getId());
        } else {
            currentDownTasks.add(doc.getId());
            final File saveDir = new File(Zhiboxy.PPT_SAVE_DIR + doc.getId() + "/");
            // An existing folder is reused, which keeps an earlier .tmp file available for
            // resuming.
            if (!(saveDir.exists() || saveDir.mkdirs())) {
                // 如果要添加的任务的文件夹创建失败，直接停止此任务，并返回
                stopTask(doc.getId());
                // Reports the folder failure with -5, the same state used for a non-200 response;
                // the id is already removed just above.
                notifyDownState(-5, doc.getId(), 0);
                AppLog.e("addFile", "创建doc文件夹失败-->" + saveDir.getAbsolutePath());
                return;
            }
            addFile(host, port, doc.getId(), saveDir.getAbsolutePath());// 添加到下载队列
        }

    }

    /**
     * 停止文件下载
     *
     * @param id 文档id
     */
    public void stopTask(long id) {
        // The long argument is boxed to Long, so this calls List.remove(Object) and removes by
        // value rather than by index.
        currentDownTasks.remove(id);
    }

    /**
     * 停止所有文件下载
     */
    public void stopAllTask() {
        // Clearing the ids makes every running loop stop at its next chunk, and dropping the
        // listener silences any notifications they still send.
        currentDownTasks.clear();
        onDownloadStatusChangeListener = null;

    }

    /**
     * Runs the download on a pool thread; path is the document folder and the partial data lives
     * in <id>.asl.tmp inside it.
     */
    private void addFile(final String ip, final int port, final long id, final String path) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppLog.d("LiveDocDown", "id = " + id + "，开始下载，加入队列");
                File file = new File(path + "/" + id + ".asl.tmp");
                if (!file.exists()) {
                    AppLog.d("LiveDocDown", "id = " + id + "，本地文件不存在，创建文件");
                    boolean isFileCreate;
                    try {
                        isFileCreate = file.createNewFile();
                    } catch (Exception e) {
                        AppLog.d("LiveDocDown", "id = " + id + "，创建文件异常");
                        isFileCreate = false;
                        e.printStackTrace();
                    }
                    AppLog.d("LiveDocDown", "id = " + id + "，创建文件结果 = " + isFileCreate);
                    if (!isFileCreate) {
                        notifyDownState(-1, id, 0);
                        return;
                    }
                }
                // The bytes already saved by an earlier, interrupted attempt; zero for a fresh
                // file.
                long readSize = file.length();// 已下载大小
                URL url;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                HttpURLConnection connection = null;
                try {
                    // 从已下载的位置继续下载
                    url = new URL("http://" + ip + ":" + port + "/" + id + ".asl" + "?start=" + readSize);
                    AppLog.d("LiveDocDown", "id = " + id + "，文件下载地址为 = " + url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("user-agent", HttpHelper.getUserAgent(appContext));
                    connection.setRequestProperty("Referer", "http://www.portal-site.example/login.do");
                    String cookie;
                    // Without a login the Cookie header is sent empty rather than left out.
                    if (!appContext.isLogin()) {
                        cookie = "";
                    } else {
                        cookie = appContext.getUserInfo().getUserCookie();
                    }
                    connection.setRequestProperty("Cookie", cookie);
                    connection.setConnectTimeout(HttpHelper.TIMEOUT);
                    // A read that stalls for 20 seconds throws SocketTimeoutException, reported as
                    // -9.
                    connection.setReadTimeout(20000);
                    int responseCode = connection.getResponseCode();
                    AppLog.d("LiveDocDown", "id = " + id + "，responseCode = " + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        // Appends when resuming, so the new bytes follow the saved ones; a fresh
                        // download starts at the beginning of the file.
                        fileOutputStream = new FileOutputStream(file, readSize > 0);
                        byte[] b = new byte[4096];
                        int readCount = 0, percent = 0;
                        String contentLength = connection.getHeaderField("Content-Length");
                        // 无Content-Length（分块传输）时大小未知：不查空间，进度只报1%和100%
                        long fileSize = contentLength == null ? -1 : readSize + Long.parseLong(contentLength);
                        // Only the bytes still to come are compared with the free space; -4
                        // removes the id and the finally block still closes the streams.
                        if (fileSize > 0 && file.getParentFile().getFreeSpace() < fileSize - readSize) {
                            notifyDownState(-4, id, 0);
                            return;
                        }
                        while ((readCount = inputStream.read(b)) != -1) {
                            // If the id was removed by a stop call, the task quits without
                            // notifying and leaves the .tmp file, so a later addDwnFile resumes
                            // from it.
                            if (currentDownTasks.contains(id)) {
                                fileOutputStream.write(b, 0, readCount);// 写入
                                readSize += readCount;
                                AppLog.d("Download update", "readSize = " + readCount + ",downloadSize = " + readSize + ",last downloadPercent = " + percent + "current percent = " + ((int) (readSize * 100 / fileSize) - 1 > percent));
                                // Percent rises by at most one per chunk until it is within one of
                                // the real value. With fileSize 100000 and 4096-byte reads, the
                                // first chunk reports 1; after the second chunk readSize is 8192,
                                // 819200/100000 is 8, and 8-1 > 1, so it reports 2. When fileSize
                                // is -1 the quotient is negative, so only the first chunk reports
                                // 1.
                                if (percent == 0 || (int) (readSize * 100 / fileSize) - 1 > percent) {
                                    percent++;
                                    notifyDownState(percent, id, 0); // 通知UI更新下载百分比
                                    AppLog.d("LiveDocDown", "id = " + id + "，通知更新UI，percent = " + percent);
                                }
                            } else {
                                AppLog.d("LiveDocDown", "id = " + id + "，任务被取消");
                                return;
                            }
                        }
                        // State 100 means the download is finished and unpacking starts; it does
                        // not remove the id from the list.
                        notifyDownState(100, id, 0);
                        AppLog.d("LiveDocDown", "id = " + id + "，通知更新UI，percent = 100！开始解压");// 下载完成
                        int docDirNum = Zhiboxy.getInstance(appContext).unZipAslFile(file.getAbsolutePath(), file.getParent(), false);// 文件解压
                        AppLog.d("LiveDocDown", "id = " + id + "，解压出的张数为：" + docDirNum);
                        // A positive count counts as success: the .tmp file is deleted and the
                        // count is reported with state 200.
                        if (docDirNum > 0) {
                            file.delete();// 删除临时文件
                            notifyDownState(200, id, docDirNum);
                            AppLog.d("LiveDocDown", "id = " + id + "，通知解压完成");
                        } else {
                            // On a failed unpack the whole document folder is deleted, so a retry
                            // downloads from byte zero.
                            FileUtils.deleteDirectory(file.getParentFile());// 删除文件夹
                            notifyDownState(-6, id, 0);
                            AppLog.d("LiveDocDown", "id = " + id + "，通知解压失败");
                        }
                        AppLog.d("Download over", "readSize = " + readCount + ",downloadSize = " + readSize);
                    } else {
                        // The HTTP status is passed in the docDirNum slot, as the listener
                        // contract documents for -5.
                        notifyDownState(-5, id, connection.getResponseCode());
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    notifyDownState(-8, id, 0);
                    AppLog.d("LiveDocDown", "id = " + id + "，异常1");
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    notifyDownState(-9, id, 0);
                    AppLog.d("LiveDocDown", "id = " + id + "，异常2");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    notifyDownState(-3, id, 0);
                    AppLog.d("LiveDocDown", "id = " + id + "，异常3");
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyDownState(-2, id, 0);
                    AppLog.d("LiveDocDown", "id = " + id + "，异常4");
                } finally {
                    // Runs on every exit path, including the early returns for low space and
                    // cancellation.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 下载状态改变时，都通过此函数传递信息
     *
     * @param state     1~100 表示下载百分比，100 表示下载完成并开始解压
     *                  200 表示解压完成
     *                  -1 创建本地文件失败
     *                  -2 下载时出现IO异常
     *                  -3 文件未找到
     *                  -4 存储空间不足
     *                  -5 创建文件夹失败或服务器响应码不为200
     *                  -6 解压失败
     *                  -8 下载地址错误
     *                  -9 连接超时
     * @param id        文档id
     * @param docDirNum 解压出的张数，响应码不为200时为响应码
     */
    private void notifyDownState(int state, long id, int docDirNum) {
        // Progress and state 100 keep the id listed; failures and 200 release it so the same
        // document can be requested again.
        if (state < 0 || state == 200) {// 任务出错和完成都需要移出下载列表
            currentDownTasks.remove(id);
        }
        if (onDownloadStatusChangeListener != null) {
            onDownloadStatusChangeListener.onDownloadStatusChange(id, state, docDirNum);
        }

    }

    /**
     * Called on the pool thread that runs the download, not on the caller's thread.
     */
    public interface OnDownloadStatusChangeListener {
        void onDownloadStatusChange(long id, int state, int docDirNum);
    }
}
