/*
 * A single shared Runnable resolves the download address of one courseware item and hands it to a
 * downloader. Callers set the context, account, item and dao with updateData before each run,
 * because run reads them all. readyDownload checks the network and login, posts to the statistic
 * endpoint for a path, may reclassify the item by file extension, requests the video path and then
 * checks the result for error tokens. A playlist URL goes to the M3U8 manager and any other URL
 * goes to Downloader. Failures pass through retryGetAddress, which works with a per-courseware
 * retry budget in retryCountArray and a Handler that dismisses the dialog and restarts
 * DownloadService.
 */
package com.veldelin.simpleness.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.veldelin.m3u8.M3U8DownLoadManager;
import com.veldelin.m3u8.OnM3U8DownloadListener;
import com.veldelin.m3u8.bean.M3U8;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CustomCrashHandler;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.XNetUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DownloadRunnable implements Runnable, DownloadConstant {

    private static final String TAG = "DownloadRunnable";
    /**
     * Retry budget given to a courseware id the first time updateData sees it; each later
     * updateData for the same id lowers it by one.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private AppContext appContext;
    private int accountId;
    private DownloadItem downloadItem;
    private DownloadDao dao;
    /**
     * Filled by readyDownload: index 0 holds "200", "-200" or the stripped error text, and index 1
     * holds the final download URL or an empty string.
     */
    private String[] mDownloadUrl;
    /**
     * The Handler is built without an explicit Looper, so it binds to the looper of the thread
     * that first calls getInstance. Message 0 restarts the service only when obj is non-null and
     * is not the login-invalid text. Message 1 always restarts it. Message 2 only clears the retry
     * counts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDownDialog(null);
                    //登录信息失效时不重启服务
                    if (msg.obj != null
                            && !"登录信息获取失效，请重新登录或联系客服".equals(msg.obj)) {
                        Intent intent = new Intent(appContext, DownloadService.class);
                        ServiceUtils.instance.startService(appContext, intent);
                    }
                    break;
                case 1:
                    DialogUtils.dismissDownDialog(null);
                    //重启下载服务
                    ServiceUtils.instance.startService(appContext, new Intent(appContext, DownloadService.class));
                    break;
                case 2:
                    DialogUtils.dismissDownDialog(null);
                    retryCountArray.clear();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * Snapshot of the current item's remaining retries, taken in updateRetryCount and read by
     * retryGetAddress.
     */
    private int retryCount;
    /**
     * Holds at most one courseware id, because a new id is only added after clear(); the remaining
     * counts of other ids are dropped.
     */
    private SparseIntArray retryCountArray = new SparseIntArray();

    private DownloadRunnable() {
    }

    public static DownloadRunnable getInstance() {
        return Inner.downloadRunnable;
    }

    /**
     * Returns the live array, not a copy, so callers in the package can reset or read the budget.
     */
    SparseIntArray getRetryCountArray() {
        return retryCountArray;
    }

    /**
     * Must be called before run, since readyDownload dereferences appContext, downloadItem and dao
     * without null checks.
     */
    public void updateData(AppContext appContext, int accountId,
                           DownloadItem downloadItem, DownloadDao dao) {
        this.appContext = appContext;
        this.accountId = accountId;
        this.downloadItem = downloadItem;
        this.dao = dao;
        updateRetryCount();
    }

    private void updateRetryCount() {
        retryCount = 0;
        // -100 is the "absent" default. For example, with id 7 unseen, the count is set to 3, and
        // later calls for 7 give 2, 1, then 0, unless a final failure clears the array in between.
        int value = retryCountArray.get(downloadItem.getCourseWareId(), -100);
        if (value == -100) {
            //说明map中没有保存，那么重新添加
            retryCountArray.clear();
            retryCountArray.put(downloadItem.getCourseWareId(), MAX_RETRY_COUNT);
        } else {
            //否则——1
            retryCountArray.put(downloadItem.getCourseWareId(), retryCountArray.get(downloadItem.getCourseWareId()) - 1);
        }
        LocalLogUtils.saveDownloadLogToSdCard(appContext,
                downloadItem.getCourseWareId() + "-------update:retryCount-------> " + retryCountArray.get(downloadItem.getCourseWareId()));
        retryCount = retryCountArray.get(downloadItem.getCourseWareId());
    }

    @Override
    public synchronized void run() {
        readyDownload();
    }

    private void readyDownload() {

        //检测网络
        if (!UIUtils.isNetworkAvailable()) {
            // Without a network the retry budget is wiped and status 5 is broadcast, and the
            // service is not restarted.
            handler.sendEmptyMessage(2);
            appContext.errorCode = 1001;
            sendBroadcast(true, 5, downloadItem.getCourseWareId());
            return;
        }
        //检测登录
        if (!appContext.isLogin()) {
            String messsage = "登录信息获取失效，请重新登录或联系客服";
            // showDialog is false, so no retry is spent. The non-empty message becomes Handler
            // message 0, which skips the service restart.
            retryGetAddress(messsage, 1005, false);
            return;
        }

        //获取课件类型
        String type = dao.getCourseType(accountId + "", downloadItem.getCourseId() + "");
        AppLog.d(TAG, "type = " + type);
        if (TextUtils.isEmpty(type)) {
            LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10001 + "," + downloadItem.getCourseId() + "," + downloadItem.getCourseWareId());
            //获取课件类型失败
            retryGetAddress("", 10001, true);
            return;
        }

        //请求参数：
        String url = UrlHelper.statistic;
        // Form parameters for the statistic request; "type" is the course type read from the dao.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", downloadItem.getCourseWareId() + "");
        params.put("courseId", downloadItem.getCourseId() + "");
        params.put("type", type);
        params.put("src", "android");
        params.put("dt", "download");
        //获取统计地址
        String urlJson = null;
        JSONObject json = null;
        try {
            urlJson = HttpHelper.doCookiePost(appContext,
                    UrlHelper.statistic,
                    params);
            AppLog.d(TAG, "urlJson = " + urlJson);
            if (TextUtils.isEmpty(urlJson)) {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10005 + ",url = " + url + ",params = " + params.toString() + ",json = " + urlJson);
                retryGetAddress("", 10005, true);
                return;
            }

            json = new JSONObject(urlJson);
            // A missing or non-boolean "success" counts as failure and goes to the 10004 retry
            // with the server's message.
            boolean isSuccess = json.optBoolean("success", false);
            String path = "";

            if (isSuccess) {
                path = json.optString("path", "");
            } else {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10004 + ",url = " + url + ",params = " + params.toString() + ",json = " + urlJson);
                //路径获取失败
                retryGetAddress(json.optString("message"), 10004, true);
                return;
            }

            //课件类型未知时，根据路径判断类型
            if (downloadItem.getCoursewareType() == 0) {
                // The checks run in a fixed order, .ts then .m4a then .mp4, on the lowercased
                // path. For example, "x/A.MP4" becomes MP4, and a path with none of the three
                // leaves the type at 0.
                int type_int = -1;
                if (path.toLowerCase().contains(".ts")) {
                    type_int = DownloadItem.COURSEWARE_TYPE.TS;
                } else if (path.toLowerCase().contains(".m4a")) {
                    type_int = DownloadItem.COURSEWARE_TYPE.M4A;
                } else if (path.toLowerCase().contains(".mp4")) {
                    type_int = DownloadItem.COURSEWARE_TYPE.MP4;
                }
                if (type_int >= 0) {
                    //更新课件类型
                    downloadItem.setCoursewareType(type_int);
                    //更新总大小
                    downloadItem.setCoursewareTotal(0);
                    //更新下载大小
                    downloadItem.setDoneSize(0);
                    //删除文件
                    File _file = new File(downloadItem.getFilePath());
                    if (_file.exists()) {
                        _file.delete();
                    }
                    //更新状态到数据库
                    dao.updateDoneSize(accountId + "", downloadItem.getCourseWareId() + "", downloadItem.getDoneSize());
                    dao.updateTotalSize(accountId + "", downloadItem.getCourseWareId() + "", 0L);
                    dao.updateType(accountId + "", downloadItem.getCourseWareId() + "", downloadItem.getCoursewareType());
                    //更新列表项显示图标
                    Intent _intent = new Intent("com.veldelin.netSchool.update.listItemType.receiver");
                    _intent.putExtra("CourseWareId", downloadItem.getCourseWareId());
                    _intent.putExtra("CourseWareType", downloadItem.getCoursewareType());
                    appContext.sendBroadcast(_intent);
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + "10002-1" + "," + url + ",params" + params.toString() + "," + urlJson);
                    //重新获取地址
                    String message = "文件被转换，需重新下载";
                    // Ends this pass through the retry path. On the restarted run the type is no
                    // longer 0, so this block is skipped.
                    retryGetAddress(message, 10002, true);
                    return;
                }
            }
            String uuid = json.optString("uuid", "");
            // The uuid is stored only when present, but it is always appended to the video URL
            // below, even when empty.
            if (!StringUtils.isEmpty(uuid)) {
                dao.updateUuid(accountId + "", downloadItem.getCourseWareId() + "", uuid);
            }
            //获取总大小
            long totalSize = json.optLong("filesize", 0l);
            // A filesize of zero or less leaves the stored total unchanged.
            if (totalSize > 0) {
                //更新数据库
                dao.updateTotalSize(accountId + "", downloadItem.getCourseWareId() + "", totalSize);
                //更新下载参数
                downloadItem.setCoursewareTotal(totalSize);
            }
            String isRec = json.optString("isRec", "");
            String isTs = "";
            // Both TS and M4A items ask the server for the segment form through isTs=1.
            if (downloadItem.getCoursewareType() == DownloadItem.COURSEWARE_TYPE.TS || downloadItem.getCoursewareType() == DownloadItem.COURSEWARE_TYPE.M4A) {
                isTs = "&isTs=1";
            }
            String url0 = new StringBuilder().append(UrlHelper.videoUrl)
                    .append("&id=").append(path)
                    .append("&courseId=").append(downloadItem.getCourseWareId())
                    .append(isTs)
                    .append("&src=android")
                    .append("&type=").append(type)
                    .append("&isOutSide=false")
                    .append("&uuid=").append(uuid)
                    .append("&isRec=").append(isRec).toString();
            // The path from the statistic response is sent as the id parameter of the video path
            // request.
            String json0 = HttpHelper.doCookieGetVideoPath(appContext, url0);
            if (TextUtils.isEmpty(json0)) {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10003 + "," + url0 + "," + json0);
                //请求地址下载地址失败
                retryGetAddress("", 10003, true);
                return;
            }
            mDownloadUrl = new String[2];
            // Any response containing "error" anywhere is taken as an error body. The URL slot
            // stays empty, so the flow ends in the 10007 retry unless the stripped text is exactly
            // "200".
            if (json0.contains("error")) {
                mDownloadUrl[0] = json0.replace("error", "");
                mDownloadUrl[1] = "";
            } else {
                JSONObject jsonObject = new JSONObject(json0);
                if (TextUtils.isEmpty(jsonObject.optString("path"))) {
                    //视频下载地址错误
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10002 + "," + url0 + "," + json0);
                    retryGetAddress(jsonObject.optString("message"), 10002, true);
                    return;
                }
                // The status slot reflects only the success flag; a non-empty path with success
                // false still fails later with 10007.
                if (jsonObject.optBoolean("success", false)) {
                    mDownloadUrl[0] = "200";
                } else {
                    mDownloadUrl[0] = "-200";
                }
                String downloadPath = jsonObject.optString("path");
                if (downloadItem.getCoursewareType() == DownloadItem.COURSEWARE_TYPE.TS) {
                    // For TS items the playlist name is swapped for a .ts file, so startDownload
                    // sends them to Downloader instead of the M3U8 manager.
                    downloadPath = downloadPath.replace(".m3u8", ".ts");
                }
                // Cache-busting value built by string concatenation, not addition: time 1234 and
                // random 56 give "123456", with the random part in 0–1023.
                String rd = "" + System.currentTimeMillis() + new Random().nextInt(1024);
                Uri uri = Uri.parse(downloadPath).buildUpon().appendQueryParameter("appRd", rd).build();
                String string = uri.toString();
                mDownloadUrl[1] = string;
            }
        } catch (Exception e) {
            // JSON parse errors and request exceptions both end here as 10006 on the retrying
            // path.
            e.printStackTrace();
            LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10006 + ",url = " + url + ",params = " + params.toString() + "," + CustomCrashHandler.obtainExceptionInfo(e));
            retryGetAddress("", 10006, true);
            return;
        }

        // The five token checks are literal substring searches on the URL. The if-chain below
        // gives them priority in this order, so a URL containing both no_auth and doing is
        // reported as 1006.
        boolean no_auth = Pattern.compile("no_auth")
                .matcher(mDownloadUrl[1]).find();
        boolean not_login = Pattern.compile("not_login")
                .matcher(mDownloadUrl[1]).find();
        boolean not_exist = Pattern.compile("not_exist")
                .matcher(mDownloadUrl[1]).find();
        boolean doing = Pattern.compile("doing")
                .matcher(mDownloadUrl[1]).find();
        boolean done_fail = Pattern.compile("done_fail")
                .matcher(mDownloadUrl[1]).find();
        // None of these spend retries. With an empty message, retryGetAddress still sends Handler
        // message 1 after one second, so the service restarts with a fresh budget.
        if (no_auth) {
            //无权限
            retryGetAddress("", 1006, false);
        } else if (not_login) {
            //请求参数登录的信息获取失败
            retryGetAddress("登录信息获取失效，请重新登录或联系客服", 1005, false);
        } else if (not_exist) {
            //根据id无法找到课件
            retryGetAddress("", 1007, false);
        } else if (doing) {
            //正在转换
            retryGetAddress("", 1008, false);
        } else if (done_fail) {
            //转化时失败
            retryGetAddress("", 1009, false);
        } else {
            // This branch is reached when no token matched; only a "200" status starts the
            // transfer.
            if (mDownloadUrl[0].equals("200")) {
                //开始下载
                startDownload();
            } else {
                LocalLogUtils.saveDownloadLogToSdCard(appContext, "获取地址失败-->" + 10007 + "," + mDownloadUrl[0]);
                //重新获取地址
                retryGetAddress("", 10007, true);
            }
        }
    }

    /**
     * Only showDialog=true failures use the retry budget. When retries remain, the service
     * restarts at once with no broadcast. Otherwise this is a final failure: error details are
     * recorded, status 3 is broadcast and the budget is wiped for all ids.
     */
    private void retryGetAddress(String message, int errorCode, boolean showDialog) {
        //还有重试次数时，重新启动下载服务
        if (retryCount > 0 && showDialog) {
            //重新下载服务
            handler.sendEmptyMessage(1);
        } else {
            Message _message = Message.obtain();
            // A non-empty message is also saved as errorDetail and carried in message 0, so the
            // Handler can recognise the login-invalid text.
            if (!TextUtils.isEmpty(message)) {
                _message.what = 0;
                _message.obj = message;
                appContext.errorDetail = message;
            } else {
                _message.what = 1;
            }
            // The one-second delay applies only to final failures; the retrying branch restarts
            // immediately.
            handler.sendMessageDelayed(_message, 1000);
            appContext.errorCode = errorCode;
            sendBroadcast(true, 3, downloadItem.getCourseWareId());
            retryCountArray.clear();
        }
    }

    /**
     * Progress values come from the current item, and speed is always 0; the private overload
     * below takes explicit values.
     */
    public void sendBroadcast(boolean download_complete, int realStatus, int id) {
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.update.receiver");
        // 下载状态的信息
        intent.putExtra("TotalSize", downloadItem.getCoursewareTotal());
        intent.putExtra("DoneSize", downloadItem.getDoneSize());
        intent.putExtra("DownSpeed", 0);
        intent.putExtra("DownloadComplete", download_complete);
        intent.putExtra("RealStatus", realStatus);
        intent.putExtra("CourseWareId", id);
        appContext.sendBroadcast(intent);
    }

    private void startDownload() {
        // Any URL containing ".m3u8" goes to the playlist manager after XNetUtils.p2pUrl rewrites
        // it; all others go to Downloader.
        if (mDownloadUrl[1].contains(".m3u8")) {
            XNetUtils xNetUtils = new XNetUtils();
            mDownloadUrl[1] = xNetUtils.p2pUrl(mDownloadUrl[1], true);
            OnM3U8DownloadListener onM3U8DownloadListener = new OnM3U8DownloadListener() {
                @Override
                public void onStartGetM3U8Info(int coursewareId) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onStartGetM3U8Info，" + "coursewareId = " + coursewareId);
                }

                @Override
                public void onGetM3U8InfoSuccess(int coursewareId, M3U8 m3U8) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onGetM3U8InfoSuccess，" + "coursewareId = " + coursewareId + "，m3U8 = " + m3U8);

                }

                @Override
                public void onStartDownFile(int coursewareId, int totalFileCount, int currentFilePosition) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onStartDownFile," + "coursewareId = " + coursewareId + "，" + "totalFileCount = " + totalFileCount + "，" + "currentFilePosition = " + currentFilePosition);

                }

                @Override
                public void onError(int coursewareId, int errCode, int errKind, String message) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onError," + "coursewareId = " + coursewareId + "," + "errorCode = " + errCode + "," + "extra = " + errKind + "," + "errorMsg = " + message);
                    if (UIUtils.isNetworkAvailable()) {
                        updateDownloadFail(coursewareId, 1001);
                    } else {
                        sendBroadcast(false, 5, coursewareId);
                    }
                }

                @Override
                public void onPause(int coursewareId) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onPause," + "coursewareId = " + coursewareId);
                }

                @Override
                public void onProgress(int coursewareId, long totalbytes, long havaDonebytes, long speed) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onProgress," + "coursewareId = " + coursewareId + "," + "fileSize = " + totalbytes + "," + "alreadyDownSize = " + havaDonebytes + "," + "speed = " + speed);
                    sendBroadcast((int) speed, false, totalbytes, havaDonebytes, 0, coursewareId);
                }

                @Override
                public void onDownloadSuccess(int coursewareId, long videoSize) {
                    LocalLogUtils.saveDownloadLogToSdCard(appContext, "onDownloadSuccess," + "coursewareId = " + coursewareId + "," + "fileSize = " + videoSize);
                    // Success is broadcast as status 4, with the video size as the total and 0 as
                    // the done size.
                    sendBroadcast(0, true, videoSize, 0, 4, coursewareId);
                }
            };
            // The listener is set before startDownload so that callbacks from this start reach it;
            // the same Handler is passed so the manager can post messages 0–2.
            M3U8DownLoadManager.getInstance(appContext).setM3U8DownLoadManager(onM3U8DownloadListener);
            M3U8DownLoadManager.getInstance(appContext).startDownload(downloadItem, mDownloadUrl[1], handler);
        } else {
            // Downloader receives the Handler, so it can post the same messages to dismiss the
            // dialog or restart the service.
            Downloader.getInstance().updateDownloadParam(appContext, mDownloadUrl[1], downloadItem, dao, handler);
        }
    }

    /**
     * Records the error code, broadcasts status 3 with zero sizes and queues a service restart
     * after one second, without touching the retry budget.
     */
    private void updateDownloadFail(int coursewareId, int errorCode) {
        appContext.errorCode = errorCode;
        sendBroadcast(0, true, 0, 0, 3, coursewareId);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void sendBroadcast(int speed, boolean download_complete, long totalSize, long havaDonefileSize, int realStatus, int id) {
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.update.receiver");
        // 下载状态的信息
        intent.putExtra("TotalSize", totalSize);
        intent.putExtra("DoneSize", havaDonefileSize);
        intent.putExtra("DownSpeed", speed);
        intent.putExtra("DownloadComplete", download_complete);
        intent.putExtra("RealStatus", realStatus);
        intent.putExtra("CourseWareId", id);
        appContext.sendBroadcast(intent);
    }

    /**
     * Holder class: the JVM creates the instance lazily on the first getInstance, and class
     * initialisation makes that creation happen only once across threads.
     */
    private static class Inner {
        static DownloadRunnable downloadRunnable = new DownloadRunnable();
    }
}
