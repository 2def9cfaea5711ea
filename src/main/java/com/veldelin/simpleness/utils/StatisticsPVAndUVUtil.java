/*
 * Reports page views to AppContext, tagged with the app's version name, through a shared thread
 * pool. A single instance is created from the first Activity passed in and kept for the process.
 * statisticPVAndUV drops the report when the network is down or the tag or version is empty, then
 * queues the work. A flag on the instance makes repeated "index" reports alternate, while any
 * other page resets it.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.veldelin.simpleness.app.AppContext;

import java.util.concurrent.ExecutorService;

/**
 * 统计PV和UV的工具类
 */
public class StatisticsPVAndUVUtil {
    /**
     * Starts true so the first "index" report is sent; for example, index, index, index sends the
     * first and third, while index, other, index sends all three.
     */
    private boolean isFirstShowMainActivity = true;
    public AppContext appContext;
    private static volatile StatisticsPVAndUVUtil instance;

    private StatisticsPVAndUVUtil(Activity activity) {
        this.appContext = (AppContext) activity.getApplication();
    }

    /**
     * Later calls return the existing instance and ignore their activity; only the Application is
     * kept, not the Activity.
     */
    public static StatisticsPVAndUVUtil getInstance(Activity activity) {
        if (instance == null) {
            synchronized (StatisticsPVAndUVUtil.class) {
                if (instance == null) {
                    instance = new StatisticsPVAndUVUtil(activity);
                }
            }
        }
        return instance;
    }

    public String getVersionName() {
        try {
            // Any failure to read the package info returns "0" rather than throwing.
            PackageInfo packInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (packInfo == null) {
                return "0";
            }
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 统计页面的PV和UV
     */
    public void statisticPVAndUV(final String pageTag) {
        if (!UIUtils.isNetworkAvailable()) {
            return;
        }
        if (StringUtils.isEmpty(pageTag) || StringUtils.isEmpty(getVersionName())) {
            return;
        }
        // getVersionName runs again on the pool thread, so the version sent is read at send time.
        ExecutorService threadPool = ThreadPoolUtil.getInstance();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (pageTag.equals("index")) {
                    if (isFirstShowMainActivity) {
                        isFirstShowMainActivity = false;
                        appContext.statisticsPVAndUV(pageTag, getVersionName());
                    } else {
                        isFirstShowMainActivity = true;
                    }
                } else {
                    isFirstShowMainActivity = true;
                    appContext.statisticsPVAndUV(pageTag, getVersionName());
                }
            }
        });
    }
}
