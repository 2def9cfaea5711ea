/*
 * Bridges Java to the PlayerServer native library, which serves downloads, local files and speed
 * tests. getInstance loads the library on first use, registers the AppContext's log listener and
 * names onLogCallBack as the native log callback. The native side reports back through
 * onStatusChange, onSpeedTest and onLogCallBack, and each forwards to its listener only when one
 * is set. The overloads turn booleans into 1 or 0 and supply default callback names.
 */
package com.veldelin.jni;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CustomCrashHandler;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.NativeUtils;

import java.io.File;

public class PlayerServer {

    private static PlayerServer instance = new PlayerServer();
    private CallbackDownloadingListener mCallbackDownloadingListener;
    private LogCallbackListener mLogCallbackListener;
    /**
     * Set after the first attempt whether the load worked or not, so a failed load is not retried.
     */
    private static boolean isLoad;
    private CallbackSpeedTestListener mCallbackSpeedTestListener;

    public static PlayerServer getInstance(AppContext appContext){
        initLoadLibrary(appContext);
        return instance;
    }

    private static void initLoadLibrary(AppContext appContext){
        if(!isLoad){
            try{
                LocalLogUtils.saveLogToSdCard(appContext, "start load PlayServer library");
                NativeUtils nativeUtils = NativeUtils.getInstance();
                String libraryAbsolutePath = nativeUtils.getSoAbsolutePath(appContext) + File.separator + nativeUtils.fileName;
                File file = new File(libraryAbsolutePath);
                // Prefers a library file at the NativeUtils path and falls back to the packaged
                // PlayerServer library when that file is absent.
                if (!file.exists()) {
                    System.loadLibrary("PlayerServer");
                }else{
                    System.load(libraryAbsolutePath);
                }
                instance.setOnLogCallbackListener(appContext.logCallbackListener);
                instance.SetLogCB("onLogCallBack");
                LocalLogUtils.saveLogToSdCard(appContext, "load PlayServer library over");
            }catch(Throwable e){
                e.printStackTrace();
                LocalLogUtils.saveLogToSdCard(appContext, "load PlayServer library failed,e = "+ CustomCrashHandler.obtainExceptionInfo(e.getCause() != null ? e.getCause() : e));
            }
            isLoad = true;
        }
    }

    public native int openServer(int req_port, int localOnly, String saveDir);

    public native int closeServer(int port);

    public native int addDown(String downUrl, long id, String savePath, String statusCB);

    public int addDown(String downUrl, long id, String savePath) {
        // onStatusChange names the method below that receives progress callbacks.
        return addDown(downUrl, id, savePath, "onStatusChange");
    }

    public native int stopDown(long id);

    public native String queryDown();

    public native int closeDown();

    public native int prepairLocal(String fullPath, long id, int bRun);

    public int prepairLocal(String fullPath, long id, boolean isCurrentAddress) {
        // true becomes 1 and false becomes 0.
        return prepairLocal(fullPath, id, isCurrentAddress ? 1 : 0);
    }

    public native int closeLocal(String fullPath, int bRealClose);

    public int closeLocal(String fullPath, boolean isRealClose) {
        return closeLocal(fullPath, isRealClose ? 1 : 0);
    }

    public native int setServerPort(int port, String ipOrHost);

    public native int SpeedTest(String url, String key, int downLoad, int delay, String downRange);

    public native int SpeedClose();

    public native int SetLogCB(String logCallbackName);

    /**
     * The int timing and byte counts widen to the listener's long parameters.
     */
    public void  onStatusChange(int nMsgID, int nParam, int nHit, int nTS, int nRead, int nErr) {
        if (null != mCallbackDownloadingListener) {
            mCallbackDownloadingListener.onCallbackDownloading(nMsgID, nParam, nHit, nTS, nRead, nErr);
        }
    }

    public void onSpeedTest(String s) {
        if (null != mCallbackSpeedTestListener) {
            mCallbackSpeedTestListener.onCallbackSpeedTest(s);
        }
    }

    public void onLogCallBack(int level, String log) {
        if (null != mLogCallbackListener) {
            mLogCallbackListener.onLogCallback(level, log);
        }
    }

    public interface CallbackDownloadingListener {
        void onCallbackDownloading(int nMsgID, int nParam, int nHit, long nTS, long nRead, int nErr);
    }

    public interface CallbackSpeedTestListener {
        void onCallbackSpeedTest(String speedOfTheNet);
    }

    public interface LogCallbackListener {
        void onLogCallback(int level, String log);
    }

    public void setOnLogCallbackListener(LogCallbackListener listener) {
        this.mLogCallbackListener = listener;
    }

    public void setOnCallbackDownloadingListener(CallbackDownloadingListener listener) {
        this.mCallbackDownloadingListener = listener;
    }

    public void setOnCallbackSpeedTestListener(CallbackSpeedTestListener listener) {
        this.mCallbackSpeedTestListener = listener;
    }

}
