/*
 * A short-lived service that asks the server, on a background thread, which profile items the
 * logged-in account still has to fill in. If that list is non-empty it opens PerfectInfoActivity
 * with it. The thread hands off to a main-thread handler with message 9. The handler re-posts
 * every 500 ms until MainActivity exists, then opens the screen and stops the service.
 * perfectInfoList is written by the thread and read later by the handler.
 */
package com.veldelin.simpleness.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.PerfectInfoActivity;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 检测完善信息后台服务
 */
public class CheckOrgPerfectInfoService extends BaseService {
    private ArrayList<PerfectInfo> perfectInfoList;
    private CheckOrgPerfectInfoHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new CheckOrgPerfectInfoHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The check runs on its own thread, only when a network is available and the user is
        // logged in. Otherwise, including for a null intent from a START_STICKY restart, the
        // service stops itself.
        if (intent != null && UIUtils.isNetworkAvailable()){
            if (appContext.isLogin()){
                new Thread(new CheckRunnable()).start();
                // Both paths return START_STICKY. A sticky restart arrives with a null intent and
                // stops itself above.
                return START_STICKY;
            }
        }
        stopSelf(startId);
        return START_STICKY;
    }
    private void isJumpToPerfectInfo() {
        // A null list (failed fetch) or an empty list opens nothing, but the service still stops.
        if (perfectInfoList != null && perfectInfoList.size() > 0){
            AppLog.d("GoToPerfectInfoActivity", "service1");
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // Passed as Serializable, so PerfectInfo must be serializable for the extra to be
            // written.
            bundle.putSerializable("perfectInfoList", perfectInfoList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending or re-posted message 9 now returns early, which ends the polling.
        handler.context = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class CheckRunnable implements Runnable{

        @Override
        public void run() {
            // The account id and netSchoolId are sent as decimal strings.
            String jsonData = HttpHelper.doCookieGet(appContext, UrlHelper.getPerfectInfo(appContext
                    .getUserInfo().getAccountId() + "", UrlHelper.netSchoolId + ""));
            // A null reply leaves perfectInfoList unset, so nothing is opened later.
            if (jsonData != null){
                perfectInfoList = JsonParse.getPerfectInfo(jsonData, false);
            }
            if (ExitAppUtils.getInstance().isExistActivity(MainActivity.class)){
                handler.sendEmptyMessage(9);
            }else {
                // First wait is 100 ms; after that the handler itself re-checks every 500 ms.
                handler.sendEmptyMessageDelayed(9, 100);
            }
        }
    }

    private static class CheckOrgPerfectInfoHandler extends Handler{
        private WeakReference<CheckOrgPerfectInfoService> mOuter;
        private CheckOrgPerfectInfoService context;
        CheckOrgPerfectInfoHandler(CheckOrgPerfectInfoService context){
            mOuter = new WeakReference<>(context);
            this.context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) return;
            switch (msg.what){
                case 9:
                    if (ExitAppUtils.getInstance().isExistActivity(MainActivity.class)){
                        context.isJumpToPerfectInfo();
                    }else {
                        // Keeps polling every 500 ms until MainActivity exists or the service is
                        // destroyed.
                        sendEmptyMessageDelayed(9, 500);
                    }
                    break;

            }
        }
    }
}
