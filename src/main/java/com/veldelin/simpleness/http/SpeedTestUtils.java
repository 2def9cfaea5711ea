/*
 * Measures which of several IDC servers downloads fastest and reports that server's URL to a
 * listener. doTest replaces any running instance, queues one pooled background GET per server
 * against that host's speed.xml, and schedules an overall 6000 ms timeout on a Handler. Each
 * worker adds the bytes it reads to its own slot in downloadedLengths and checks its own slot in
 * needForceStop before each read. The first worker to read its whole body, or to pass 2 MiB, stops
 * the others and posts success with its index. The handler turns these messages into one callback:
 * success, an error once every server has failed, or at timeout the server with the most bytes.
 * After that callback it detaches itself through destroy.
 */
package com.veldelin.simpleness.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CustomCrashHandler;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import tv.danmaku.ijk.media.player.entity.LineSwitch;

/**
 * 性能测速工具类
 */
public class SpeedTestUtils {
    /**
     * Servers under test; an index here is the position used in messages and in both per-server
     * arrays.
     */
    private ArrayList<LineSwitch.IdcList> idcLists;
    private AppContext appContext;
    private SpeedTestResultListener mSpeedTestResultListener;
    /**
     * Changed only on the handler thread; reaching idcLists.size() means every server failed.
     */
    private int requestErrorCount; //请求出错次数
    private static final int SPEED_TEST_OVER = 1001;
    private static final int REQUEST_ERROR = 1002;
    /**
     * Serves as the connect and read timeout in milliseconds, and also as the message code for the
     * overall timeout, which is sent after this many milliseconds; it does not collide with 1001
     * or 1002.
     */
    private static final int TIMEOUT = 6000;
    /**
     * One stop flag per server, all set at once by forceStopAllRequest.
     */
    private boolean[] needForceStop;
    /**
     * Bytes read so far per server, written by that server's worker and compared by findFasterIdc
     * at timeout.
     */
    private int[] downloadedLengths;

    private SpeedTestUtilsHandler handler;

    /**
     * The single active test; each doTest call replaces it.
     */
    private static SpeedTestUtils speedTestUtils;

    private SpeedTestUtils() {
    }

    public interface SpeedTestResultListener {
        //测速结果
        void onSpeedTestResult(String speedTestResult);

        //所有服务器请求都出错
        void onError();
    }

    /**
     * Must be called on a thread with a Looper, because the handler is built with the no-argument
     * Handler constructor and binds to the calling thread's Looper.
     */
    public static void doTest(AppContext appContext, ArrayList<LineSwitch.IdcList> idcLists,
                              SpeedTestResultListener speedTestResultListener) {
        // Stops the old workers' read loops through their flag array and detaches the old handler,
        // so late messages from the previous run reach no listener.
        if (speedTestUtils != null) {
            speedTestUtils.forceStopAllRequest();
            speedTestUtils.destroy();
        }
        speedTestUtils = new SpeedTestUtils();
        speedTestUtils.idcLists = idcLists;
        speedTestUtils.appContext = appContext;
        speedTestUtils.mSpeedTestResultListener = speedTestResultListener;
        speedTestUtils.handler = new SpeedTestUtilsHandler(speedTestUtils);
        // Both arrays are sized before any request is queued, because workers index them by
        // position at once.
        speedTestUtils.needForceStop = new boolean[idcLists.size()];
        speedTestUtils.downloadedLengths = new int[idcLists.size()];
        for (int i = 0; i < idcLists.size(); i++) {
            LineSwitch.IdcList idc = idcLists.get(i);
            try {
                URL idcUrl = new URL(idc.getIdcURL());
                // Only host and port are kept; the worker builds its own http URL on that
                // authority.
                String subIdcUrl = idcUrl.getAuthority();
                speedTestUtils.doHttpRequest(subIdcUrl, i);
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed URL counts as a failed server, so the all-failed count can still
                // reach the list size.
                speedTestUtils.handler.obtainMessage(REQUEST_ERROR, i, 0).sendToTarget();
            }
        }
        // Scheduled after every request is queued; success or all-failed removes it.
        speedTestUtils.handler.sendEmptyMessageDelayed(TIMEOUT, TIMEOUT);
    }


    private void doHttpRequest(final String subIdcUrl, final int position) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            public void run() {
                Message message;
                // Preset as an error for this position; each path below sends it as an error,
                // turns it into success, or drops it.
                message = Message.obtain();
                message.what = REQUEST_ERROR;
                message.arg1 = position;
                // The query joins the current millis and a random 0..1023 as text, so each request
                // URL differs.
                String doRequestUrl = "http://" + subIdcUrl +
                        "/speed.xml?appRd=" + System.currentTimeMillis() + new Random().nextInt(1024);

                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    URL url = new URL(doRequestUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Accept-Encoding", "*");
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setRequestMethod("GET");
                    try {
                        connection.connect();
                    } catch (SocketTimeoutException e1) {
                        LocalLogUtils.saveLogToSdCard(appContext,
                                "Do speedTest request timeout,url = " + doRequestUrl);
                        e1.printStackTrace();
                        message.what = REQUEST_ERROR;
                        handler.sendMessage(message);
                        return;
                    }

                    // Any status other than 200 counts as a failure, and no body is read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        LocalLogUtils.saveLogToSdCard(appContext,
                                "Do speedTest request failed,url = " + doRequestUrl + ",response Code = "
                                        + connection.getResponseCode() + ",response Message"
                                        + connection.getHeaderFields().toString());
                        message.what = REQUEST_ERROR;
                        handler.sendMessage(message);
                    } else {
                        // The body is unzipped only when Content-Encoding mentions gzip, so the
                        // count is of decoded bytes.
                        if (connection.getContentEncoding() != null
                                && connection.getContentEncoding().contains("gzip")) {
                            in = new GZIPInputStream(connection.getInputStream());
                        } else {
                            in = connection.getInputStream();
                        }
                        int read;
                        byte[] buffer = new byte[1024];
                        // Reads 1 KB chunks until end of stream, a forced stop, or more than 2 MiB
                        // (2,097,152 bytes); 2048 full chunks reach exactly 2 MiB and the next
                        // read passes it.
                        while (!needForceStop[position]) {
                            read = in.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            downloadedLengths[position] += read;
                            Log.d("ReadOneTime", idcLists.get(position).getIdcURL()
                                    + ",read length = " + read + ",allLength = "
                                    + downloadedLengths[position]);
                            if (downloadedLengths[position] > 1024 * 1024 * 2) {
                                break;
                            }
                        }
                        // Only a worker that ends without being stopped wins; stopped workers send
                        // no message, so they count as neither success nor failure.
                        if (!needForceStop[position]) {
                            Log.d("ReadOver", idcLists.get(position).getIdcURL()
                                    + ",read allLength = " + downloadedLengths[position]);
                            // Stops the other servers' loops before reporting, so only this
                            // position is sent as the winner.
                            forceStopAllRequest();
                            message.what = SPEED_TEST_OVER;
                            handler.sendMessage(message);
                        }
                    }

                } catch (Exception e) {
                    LocalLogUtils.saveLogToSdCard(appContext,
                            "Do speedTest request exception,url = " + doRequestUrl
                                    + ",exception message = " + CustomCrashHandler
                                    .obtainExceptionInfo(e.getCause()));
                    e.printStackTrace();
                    message.what = REQUEST_ERROR;
                    handler.sendMessage(message);
                } finally {
                    CloseUtils.closeIOQuietly(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }


    /**
     * Needs at least one entry, since it starts from index 0. Strict greater-than keeps the lowest
     * index on ties: lengths {300, 900, 900} give position 1.
     */
    private void findFasterIdc() {
        int maxLength = downloadedLengths[0];
        int maxPosition = 0;
        for (int i = 0; i < downloadedLengths.length; i++) {
            if (downloadedLengths[i] > maxLength) {
                maxLength = downloadedLengths[i];
                maxPosition = i;
            }
        }
        callBackSpeedTestResult(maxPosition);
    }

    private void callBackSpeedTestResult(int position) {
        if (mSpeedTestResultListener != null) {
            mSpeedTestResultListener.onSpeedTestResult(idcLists.get(position).getIdcURL());
        }
    }


    private void callBackError() {
        if (mSpeedTestResultListener != null) {
            mSpeedTestResultListener.onError();
        }
    }

    /**
     * Workers see the flags before their next read.
     */
    private synchronized void forceStopAllRequest() {
        if (needForceStop != null) {
            for (int i = 0; i < needForceStop.length; i++) {
                 needForceStop[i] = true;
            }
        }
    }

    /**
     * Clearing the handler's reference turns every later message into a no-op, so the listener
     * gets at most one callback per run.
     */
    private void destroy() {
        if (handler != null) {
            handler.speedTestUtils = null;
        }
        mSpeedTestResultListener = null;

    }


    /**
     * Runs on the Looper thread; it holds a strong reference in speedTestUtils, which destroy
     * clears.
     */
    private static class SpeedTestUtilsHandler extends Handler {
        private WeakReference<SpeedTestUtils> mOuter;
        private SpeedTestUtils speedTestUtils;

        SpeedTestUtilsHandler(SpeedTestUtils speedTestUtils) {
            mOuter = new WeakReference<>(speedTestUtils);
            this.speedTestUtils = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (speedTestUtils != null) {
                switch (msg.what) {
                    case SPEED_TEST_OVER:
                        removeMessages(TIMEOUT);
                        // Reports the finishing worker's position, not the server with the largest
                        // count.
                        speedTestUtils.callBackSpeedTestResult(msg.arg1);
                        speedTestUtils.destroy();
                        break;
                    case REQUEST_ERROR:
                        speedTestUtils.requestErrorCount++;
                        // Fires when the failure count equals the number of servers.
                        if (speedTestUtils.requestErrorCount == speedTestUtils.idcLists.size()) {
                            removeMessages(TIMEOUT);
                            speedTestUtils.callBackError();
                            speedTestUtils.destroy();
                            Log.d("REQUEST_ERROR", "All Error");
                        }
                        break;
                    case TIMEOUT:
                        // Stops all workers first, then picks the server that read the most bytes
                        // so far.
                        speedTestUtils.forceStopAllRequest();
                        speedTestUtils.findFasterIdc();
                        speedTestUtils.destroy();
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
