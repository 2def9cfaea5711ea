/*
 * Refreshes the logged-in user's detailed profile in the background. The worker is started only
 * when the intent is non-null, the network is available and the user is logged in. It stores the
 * fetched details in appContext and broadcasts "com.veldelin.netSchool.userDetailedInfoRefresh" so
 * listeners can reload.
 */
package com.veldelin.simpleness.service;

import android.content.Intent;
import android.os.IBinder;

import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.UIUtils;

/**
 * Description:更新用户的详细信息
 */
public class UpdateUserDetailedInfoService extends BaseService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AppLog.d("UpdateUserDetailedInfoService", "onStartCommand");
        if (intent != null && UIUtils.isNetworkAvailable() && appContext.isLogin()) {
            new Thread(new updateRunnable()).start();
        }
        return START_STICKY;
    }

    class updateRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the worker thread; a null result leaves the stored user info unchanged and
            // only logs.
            UserInfo userInfo = appContext.getDetailedUserInfo();

            if (userInfo != null) {
                appContext.setUserInfo(userInfo);
                appContext.sendBroadcast(new Intent("com.veldelin.netSchool.userDetailedInfoRefresh"));
            } else {
                AppLog.d("UpdateUserDetailedInfoService", "更新用户详细信息失败");
            }
            // The service stops after either outcome.
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
