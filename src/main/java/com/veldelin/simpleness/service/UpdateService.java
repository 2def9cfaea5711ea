/*
 * Downloads an APK from the url in the start intent into a "download" folder under the app's
 * internal files path, on a background thread, and then either reports the result by broadcast or
 * drives a status-bar notification. onStartCommand reads the extras, builds the target file and,
 * when not forced, the progress notification, then starts updateRunnable. The runnable calls
 * downloadUpdateFile and sends message 1 on success or 2 on failure to UpdateServiceHandler. The
 * handler reads the service's fields to finish the notification or broadcast, and stops the
 * service. builder and updateNotificationManager are only created when forceUpdate is false, and
 * each later use of them checks that same flag first.
 */
package com.veldelin.simpleness.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description:通知升级更新服务
 */
public class UpdateService extends BaseService {
    /**
     * Every notify call uses this one id, so progress, completion and failure replace a single
     * notification instead of stacking.
     */
    private static final int NOTIFY_ID = 1;

    private String apkName;
    private String url;
    /**
     * When true, no notification is built and progress and result go out as "UPDATE_PROGRESS"
     * broadcasts instead.
     */
    private boolean forceUpdate;

    private File updateDir = null;
    private File updateFile = null;
    private NotificationManager updateNotificationManager = null;
    private Notification.Builder builder = null;

    /**
     * Created in onCreate, which runs on the main thread, so messages sent from the download
     * thread are handled on the main thread.
     */
    private UpdateServiceHandler updateHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        updateHandler = new UpdateServiceHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, as in a sticky restart, starts no download.
        if (intent != null) {
            url = intent.getStringExtra("url");
            forceUpdate = intent.getBooleanExtra("forceUpdate", false);
            // The millisecond timestamp gives each start its own file name, such as
            // NetSchoolClient<millis>.apk, so an earlier download is not overwritten.
            apkName = "NetSchoolClient" + System.currentTimeMillis() + ".apk";
            //这里更新的文件存放路径
            updateDir = new File(PathUtils.getInternalAppFilesPath() + "/download/");
            updateFile = new File(updateDir.getPath(), apkName);
            if (!forceUpdate) {
                // 创建通知和通知内容
                updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // From Android 8.0 a notification needs a channel; IMPORTANCE_LOW keeps the
                // progress updates silent, and creating the same id again on a later start is
                // harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //通知渠道的id
                    String id = "updateSoft";
                    // 用户可见的通道名称
                    String name = "更新APP下载进度";
                    // 通道重要性
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                    //最后在notificationmanager中创建该通知渠道
                    updateNotificationManager.createNotificationChannel(mChannel);
                    builder = new Notification.Builder(this, id);
                } else {
                    builder = new Notification.Builder(this);
                }
                // 设置通知基本属性
                //设置任务栏中下载进程显示的图标
                builder.setTicker("开始下载...");
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                // 设置通知显示参数
                builder.setContentTitle("正在下载：0%");
                builder.setContentText(" ");
                // The maximum is 100, so the progress value is the percentage itself.
                builder.setProgress(100, 0, false);

                //此处设置通知栏左侧的图标
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

                // 设置通知属性
                builder.setShowWhen(false);
                builder.setOngoing(false);
                updateNotificationManager.notify(NOTIFY_ID, builder.build());
            }
            // 开启一个新的子线程进行软件更新
            new Thread(new updateRunnable()).start();
        }
        return START_STICKY;
    }


    /**
     * The message is obtained when the runnable is constructed, and run() sends it exactly once,
     * with what set to 1 for success or 2 for failure.
     */
    class updateRunnable implements Runnable {
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = 1;
            try {
                boolean canInstall = false;
                if (!updateDir.exists()) {
                    // canInstall is true only if the folder already existed or mkdirs created it;
                    // otherwise an exception is thrown and the failure path reports message 2.
                    canInstall = updateDir.mkdirs();
                } else {
                    canInstall = true;
                }
                // The download later opens this file with append false, so any old content is
                // replaced.
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                if (canInstall) {
                    if (downloadUpdateFile(appContext, url, updateFile)) {
                        updateHandler.sendMessage(message);
                        return;
                    }
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on every failure: a false download result, a folder that could not be made,
            // or any exception.
            message.what = 2;
            updateHandler.sendMessage(message);
        }
    }

    /**
     * 获取对应程序版本的安装意图
     */
    private Intent getInstallIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a Service, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(appContext, "com.veldelin.cus.qiyijy.fileProvider", updateFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(updateFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 下载完成文件时的服务处理类（防内存泄露）
     */
    private static class UpdateServiceHandler extends Handler {
        private WeakReference<UpdateService> mOuter;
        /**
         * Read once in the constructor and then held directly; onDestroy sets it to null so
         * messages that arrive after the service is destroyed are ignored.
         */
        private UpdateService context;

        UpdateServiceHandler(UpdateService updateService) {
            mOuter = new WeakReference<>(updateService);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case 1:
                        //下载完成
                        if (context.forceUpdate) {
                            // In forced mode, progress 100 together with the file path tells the
                            // receiver that the APK is ready.
                            context.sendBroadcast(new Intent("UPDATE_PROGRESS").putExtra("progress", 100)
                                    .putExtra("filePath", context.updateFile.getAbsolutePath()));
                        } else {
                            Intent installIntent = context.getInstallIntent();
                            //PendingIntent可以经由通知栏启动安装
                            PendingIntent updatePendingIntent = PendingIntent.getActivity(context.appContext, 0, installIntent, 0);
                            context.builder.setContentTitle("下载完成")
                                    .setContentText("点击安装")
                                    .setTicker("下载完成")
                                    .setAutoCancel(true)
                                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                                    .setProgress(100, 100, false)
                                    .setShowWhen(false)
                                    .setOngoing(false)
                                    .setContentIntent(updatePendingIntent);
                            context.updateNotificationManager.notify(NOTIFY_ID, context.builder.build());//更新notification
                            //立刻开启软件安装
                            context.startActivity(context.getInstallIntent());
                        }
                        // Stopping triggers onDestroy, which clears the handler's context.
                        context.stopSelf();
                        break;
                    /*下载失败*/
                    case 2:
                        //删除失败文件
                        if (context.updateFile.exists()) {
                            context.updateFile.delete();
                        }
                        if (context.forceUpdate) {
                            context.sendBroadcast(new Intent("UPDATE_PROGRESS").putExtra("isError", true));
                        } else {
                            context.builder.setContentTitle("下载失败!")
                                    .setContentText("点击重试")
                                    .setTicker("下载失败!")
                                    .setAutoCancel(true)
                                    .setSmallIcon(android.R.drawable.stat_sys_warning)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                                    .setShowWhen(false)
                                    .setOngoing(false);
                            // Tapping the failure notification restarts this service with the same
                            // url; forceUpdate is not included, so it reads as false and the retry
                            // runs in notification mode.
                            Intent intent = new Intent(context, UpdateService.class);
                            intent.putExtra("apkName", context.apkName);
                            intent.putExtra("url", context.url);
                            PendingIntent updatePendingIntent = PendingIntent.getService(context, 0, intent, 0);
                            context.builder.setContentIntent(updatePendingIntent);
                            context.updateNotificationManager.notify(NOTIFY_ID, context.builder.build());//更新notification
                        }
                        context.stopSelf();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 下载Apk文件
     */
    public boolean downloadUpdateFile(AppContext appContext, String url, File updateFile) {

        // Streams a GET response into updateFile in 4 KB chunks, sending the login cookie when the
        // user is logged in, and returns true only for an HTTP 200 that was read to the end
        // without an exception.
        boolean islogin = false;
        boolean downloaded = false;
        int lastDownloadPercent = 0;
        long downloadSize = 0L;
        String userCookie = "";
        long fileSize = 0L;
        int readSize = 0;
        byte buffer[] = new byte[4096];
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            URL Url = new URL(url);
            conn = (HttpURLConnection) Url.openConnection();
            conn.setRequestProperty("user-agent", HttpHelper.getUserAgent((AppContext) getApplication()));
            conn.setRequestProperty("Referer", "http://www.netschool.example/login.do");
            islogin = appContext.isLogin();
            // When the user is not logged in, the Cookie header is sent empty.
            userCookie = islogin ? appContext.getUserInfo().getUserCookie() : "";

            conn.setRequestProperty("Cookie", userCookie);
            conn.setConnectTimeout(HttpHelper.TIMEOUT);
            conn.setReadTimeout(20 * 1000);

            // The Content-Length value is the divisor for the percentage below.
            fileSize = conn.getContentLength();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                fos = new FileOutputStream(updateFile, false);
                // read returns -1 at the end of the stream, which ends the loop.
                while ((readSize = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, readSize);
                    downloadSize = downloadSize + readSize;

                    AppLog.d("Download update", "readSize = " + readSize + ",downloadSize = " + downloadSize + ",last downloadPercent = " + lastDownloadPercent + "current percent = " + ((int) ((downloadSize * 100) / fileSize) - 1 > lastDownloadPercent));
                    // The first chunk always raises the shown value to 1, and after that it rises
                    // by at most one point per chunk. Example with a positive fileSize of
                    // 1,000,000: after 40,960 bytes the real percent is 4, and 4 - 1 = 3 > 1, so
                    // the value becomes 2. Because of the -1, the loop never shows more than 99;
                    // 100 is only shown by the completion handling.
                    if (lastDownloadPercent == 0 || ((int) ((downloadSize * 100) / fileSize) - 1 > lastDownloadPercent)) {
                        lastDownloadPercent++;
                        // 设置builder进度条参数
                        if (forceUpdate) {
                            sendBroadcast(new Intent("UPDATE_PROGRESS").putExtra("progress", lastDownloadPercent));
                        } else {
                            builder.setContentTitle("正在下载：" + lastDownloadPercent + "%");
                            builder.setProgress(100, lastDownloadPercent, false);
                            updateNotificationManager.notify(NOTIFY_ID, builder.build());
                        }
                    }
                }
                AppLog.d("Download over", "readSize = " + readSize + ",downloadSize = " + downloadSize + ",last downloadPercent = " + lastDownloadPercent + "current percent = " + ((int) ((downloadSize * 100) / fileSize) - 1 > lastDownloadPercent));
            } else {
                return false;
            }
            // Set only after the loop finishes normally, so the finally block shows completion
            // only after a full transfer.
            downloaded = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early false return for a non-200 response.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
            // 仅在下载成功时显示完成通知
            if (downloaded && !forceUpdate) {
                // The handler for message 1 later replaces this notification with the same text
                // plus the install tap action.
                builder.setContentTitle("下载完成")
                        .setContentText("点击安装")
                        .setTicker("下载完成")
                        .setAutoCancel(true)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setShowWhen(false)
                        .setOngoing(false);
                updateNotificationManager.notify(NOTIFY_ID, builder.build());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages see a null context and do nothing.
        updateHandler.context = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
