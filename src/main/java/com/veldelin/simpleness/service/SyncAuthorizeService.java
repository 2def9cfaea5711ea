/*
 * Keeps the offline viewing counts of downloaded coursewares in step with the server and decides
 * locally whether an offline courseware may be opened. A single Timer runs mTimerTask at once and
 * then every SYNC_CYCLE. The task sends the seen counts stored by DownloadDao, writes back the
 * server's remaining times, and broadcasts a UI refresh. NetworkReceiver starts that task when the
 * network comes up and cancels it when the network goes down, and onStartCommand also starts it.
 * offlineClaspAuthorized is static and separate from the timer, but it shares SYNC_CYCLE as its
 * counting window.
 */
package com.veldelin.simpleness.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步离线课程鉴权
 */
public class SyncAuthorizeService extends BaseService{
    /**
     * One Timer thread runs every sync task; after onDestroy cancels it, no task can be scheduled
     * on it again.
     */
    private Timer mTimer = new Timer();
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours; it serves as the sync period and as the
     * window in offlineClaspAuthorized.
     */
    public static final int SYNC_CYCLE = 2 * 60 * 60 * 1000;
    /**
     * Null means no sync is scheduled; both scheduling paths check it, so a second task is not
     * added while one is pending.
     */
    private mTimerTask timerTask;
    /**
     * Last state NetworkReceiver acted on; starting at -1 makes the first broadcast count as a
     * change unless getNetState itself returns -1.
     */
    private int beforeNetState = -1;
    private NetworkReceiver networkReceiver;
    private DownloadDao dao;

    public void onCreate() {
        super.onCreate();
        dao = DownloadDao.getInstance(appContext);
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(networkReceiver, filter);
    }

    /**
     * startService后执行,绑定service后不执行
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Delay 0 runs a sync immediately, then every SYNC_CYCLE; the null check stops a repeated
        // startService from scheduling a duplicate.
        if (UIUtils.isNetworkAvailable() && null == timerTask) {
            timerTask = new mTimerTask();
            mTimer.schedule(timerTask, 0, SYNC_CYCLE);
        }
		return START_STICKY;
	}

    /**
     * Runs on the Timer's own thread, so the blocking HTTP call stays off the main thread; when
     * logged out it does nothing but stays scheduled for the next cycle.
     */
    private class mTimerTask extends TimerTask{
        @Override
        public void run() {
            if (appContext.isLogin()){
                updateAuthority(appContext.getUserInfo().getAccountId());
            }
        }
    }

    /**
     * Sends each courseware's haveSeenNumber as times to deduct, then stores the server's
     * timesLeft and zeroes the local seen count so the same views are not deducted twice.
     */
    private void updateAuthority(int accountId) {
        try {
            ArrayList<DownloadItem> items = dao.getHaveAuthCoursewareList("" + accountId);
            if (null != items && items.size() > 0){
                String json = buildJson(accountId, items);
                HashMap<String, String> params = new HashMap<>();
                params.put("authoritiesToDeduct", json);
                String result = HttpHelper.doCookiePost(appContext, UrlHelper.batchDeductCourseAuthorityURL,
                        params);
                // Expects a response shaped as {"deductOperList":{"list":[...]}}; a missing key
                // throws and lands in the catch below.
                JSONArray array = new JSONObject(result)
                        .getJSONObject("deductOperList")
                        .getJSONArray("list");
                if (array.length() > 0){
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.opt(i);
                        String courseWareId = object.optString("courseContentId");
                        // -2表示未返回剩余次数
                        int timeLeft = object.optInt("timesLeft", -2);
                        // An entry lacking an id or timesLeft leaves its row untouched, so its
                        // seen count is sent again on the next cycle.
                        if (!TextUtils.isEmpty(courseWareId) && timeLeft != -2){
                            //更新数据库，同步次数,更新次数后，把已学习的次数置为0
                            dao.updateTimesLeft("" + accountId, courseWareId, timeLeft);
                            dao.updateHaveSeenNumber("" + accountId, courseWareId, 0);
                        }
                    }
                    // Sent whenever the list is non-empty, even if every entry was skipped.
                    sendBroadcastToUI();
                }
            }
        } catch (Exception e) {
            // Any network or JSON failure is only printed; counts not yet reset stay in the
            // database and are retried next cycle.
            e.printStackTrace();
        }
    }

    /**
     * 构建请求接口需要的json串
     */
    private String buildJson(int accountId, ArrayList<DownloadItem> items) throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (DownloadItem item : items) {
            JSONObject object = new JSONObject();
            if (dao.getCourseType("" + accountId,"" + item.getCourseId()).equals("sc")){
                object.put("isSnapshot", true);
                object.put("courseSnapshotId", item.getCourseId());
                object.put("courseContentId", item.getCourseWareId());
                object.put("timesToDeduct", item.getHaveSeenNumber());
            }else{
                object.put("isSnapshot", false);
                object.put("courseId", item.getCourseId());
                object.put("courseContentId", item.getCourseWareId());
                object.put("timesToDeduct", item.getHaveSeenNumber());
            }
            jsonArray.put(object);
        }
        return jsonArray.toString();
    }

    /**
     * Acts only when the reported network state differs from the last one, so repeated broadcasts
     * for the same state do not reschedule or cancel.
     */
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)){
                int currState = UIUtils.getNetState();
                if (beforeNetState != currState) {
                    beforeNetState = currState;
                    if (UIUtils.isNetworkAvailable()){
                        //开启定时器
                        if (null == timerTask) {
                            timerTask = new SyncAuthorizeService.mTimerTask();
                            mTimer.schedule(timerTask, 0, SyncAuthorizeService.SYNC_CYCLE);
                        }
                    }else{
                        if (null != timerTask) {
                            // Cancel stops future runs only; a run already in progress finishes.
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * 离线课件鉴权
     */
    public static boolean offlineClaspAuthorized(AppContext appContext, DownloadDao dao,
               DownloadItem item) {
        // Checks run in order: -1 means unlimited, a qualifying manager of the item's own org is
        // let through, and otherwise a view is counted at most once per SYNC_CYCLE.
        boolean canSeenThisClasp = true;
        //无限制
        if (item.getAuthorizeNumber() == -1){
            return true;
        }

        //本机构的管理员或有权限的子帐号不受次数限制
        if (appContext.getUserInfo().isDescendantUserWithAuth() || appContext.getUserInfo()
                .isSuperOrganizationManager()){
            // Managers of another org fall through to normal counting.
            if (appContext.getUserInfo().getOrgIdAsAManager() == item.getOrgId()){
                return canSeenThisClasp;
            }
        }

        // If the item was last seen 1 h ago, 3,600,000 < 7,200,000 and it returns true without
        // counting. If it was seen 3 h ago with 5 allowed and 4 seen, 5 - 4 = 1 > 0, so seen
        // becomes 5 and the window restarts. The next view after the window gets 5 - 5 = 0 and is
        // refused.
        if(System.currentTimeMillis() - item.getSeeTime() >= SYNC_CYCLE){
            if (item.getAuthorizeNumber() - item.getHaveSeenNumber() > 0){
                //如果可看次数，大于0，可以查看
                item.setHaveSeenNumber(item.getHaveSeenNumber() + 1);
                dao.updateHaveSeenNumber("" + item.getAccountId(), "" + item.getCourseWareId(),
                        item.getHaveSeenNumber());
                item.setSeeTime(System.currentTimeMillis());
                dao.updateSeeTime("" + item.getAccountId(), "" + item.getCourseWareId(), item
                        .getSeeTime());
                canSeenThisClasp = true;
            }else {
                //不可以查看
                canSeenThisClasp = false;
            }
        }else if((System.currentTimeMillis() - item.getSeeTime()) < 0) {
            //查看时间晚于系统时间（系统时间被更改），重置查看时间
            item.setSeeTime(System.currentTimeMillis());
            dao.updateSeeTime("" + item.getAccountId(), "" + item.getCourseWareId(), item.getSeeTime());
        }
        return canSeenThisClasp;
    }

    /**
     * 发送广播更新UI
     */
    private void sendBroadcastToUI() {
        // UpdateProgressReceiver passes RealStatus -1 on to its UpdateUIListener.
        Intent intent = new Intent();
        intent.setAction(UpdateProgressReceiver.VOICE_DOWNLOAD_UPDATE_UI_RECEIVER);
        intent.putExtra(UpdateProgressReceiver.MESSAGE_REAL_STATUS, -1);
        sendBroadcast(intent);
    }

    public IBinder onBind(Intent intent) {
		// Binding is not supported; the service runs only when started.
		return null;
	}

    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the task and the Timer are cancelled, so no
        // broadcast can reschedule onto a cancelled Timer.
        unregisterReceiver(networkReceiver);
        if (null != timerTask){
            timerTask.cancel();
            timerTask = null;
        }
        mTimer.cancel();
    }
}
