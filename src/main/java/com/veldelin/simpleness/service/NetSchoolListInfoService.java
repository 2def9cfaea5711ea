/*
 * After login, fetches the user's school list on a plain thread and records a per-account
 * multi-school flag in SpUtils. It also checks whether the current school still exists. Results
 * return to the main thread through NetSchoolListHandler: message 4 carries the existence flag and
 * message 5 reports failure. A missing school clears the activities and opens the school list. An
 * existing school starts DownloadIcoService and fetches profile-completion data; message 9 then
 * opens PerfectInfoActivity when that data is not empty.
 */
package com.veldelin.simpleness.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.veldelin.simpleness.activity.MyOnlineSchoolActivity;
import com.veldelin.simpleness.activity.PerfectInfoActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载网校列表的服务
 */
public class NetSchoolListInfoService extends BaseService {

    private AppContext appContext;
    private NetSchoolListHandler mHandler;
    /**
     * Written on a pool thread before message 9 is sent, and read on the main thread when that
     * message is handled.
     */
    private ArrayList<PerfectInfo> perfectInfoList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        appContext = (AppContext) getApplication();
        // Created inside onStartCommand, which runs on the main thread, so the handler posts
        // there; each start replaces the previous handler.
        mHandler = new NetSchoolListHandler(this);
        // A null intent, as after a sticky restart, starts no request, and the service stops.
        if (intent != null) {
            if (UIUtils.isNetworkAvailable() && appContext.isLogin()) {
                // The request runs on a new plain thread rather than the shared pool.
                new Thread(new updateRunnable()).start();
                return START_STICKY;
            }
        }
        // stopSelf(startId) stops the service only when this is the most recent start, so a later
        // start that launched a request keeps it alive.
        stopSelf(startId);
        return START_STICKY;
    }

    /**
     * 更新多网校isMulti值
     */
    class updateRunnable implements Runnable {
        public void run() {
            HashMap<String, String> loginMap = new HashMap<String, String>();
            loginMap.put("username", appContext.getUserInfo().getUserName());
            loginMap.put("isFromNetSchool", "true");

            // A null result means the request failed and is reported as message 5.
            String jsonStr = HttpHelper.doCookiePost(appContext, UrlHelper.netSchoolListUrl, loginMap);
            if (jsonStr != null) {
                List<MyNetSchoolInfo> netSchoolList = JsonParse.getNetSchoolList(appContext, jsonStr);
                boolean ifExit;

                //多网校状态存储到sp中
                if (netSchoolList.size() <= 2) {
                    // For example, a list of 2 entries stores false and a list of 3 stores true,
                    // under a key such as "42isMultipleNetSchool" for account 42.
                    SpUtils.getInstance(appContext).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false);
                } else {
                    SpUtils.getInstance(appContext).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", true);
                }
                //判断网校是否存在
                ifExit = AppContext.isExistNetSchool(appContext, netSchoolList);

                // Login is checked again because the request ran in between; a logged-out user
                // gets message 5, which stops the service.
                if (appContext.isLogin()) {
                    // The stored count is one less than the list size, so 3 entries give 2.
                    appContext.getUserInfo().setUsersOrgCount(netSchoolList.size() - 1);//多网校，用户信息内存中
                    Message msg = new Message();
                    msg.obj = ifExit;
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            } else {
                Message msg = new Message();
                msg.what = 5;
                mHandler.sendMessage(msg);
                // A failed request resets the flag to false for this account.
                SpUtils.getInstance(appContext).put(appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", false);
            }
            //多网校状态广播出去，用于界面显示
            Intent intent = new Intent("com.veldelin.netSchool.is_multiple_netschool.receiver");
            // Sent on both the success and failure paths, after the flag has been written.
            sendBroadcast(intent);
        }
    }

    /**
     * When the school exists, the service stays alive until message 9 reaches isJumpToPerfectInfo,
     * or stops at once when no request can be made.
     * When it is gone, activities are cleared, the school list opens and the service stops.
     */
    private void loadSchoolListSuccess(boolean ifExit) {
        if (ifExit) {
            //等请求出结果以后再退出服务
            requestPerfectData();
            // The logo download runs as its own service, at the same time as the
            // profile-completion request.
            ServiceUtils.instance.startService(NetSchoolListInfoService.this, new Intent(appContext, DownloadIcoService.class));
        } else {// 如果当前网校你已被删除，跳转到网校首页。
            Intent toSchoolListIntent = new Intent(appContext, MyOnlineSchoolActivity.class);
            toSchoolListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ExitAppUtils.getInstance().clearAllActivity();
            startActivity(toSchoolListIntent);
            NetSchoolListInfoService.this.stopSelf();
        }
    }

    private static class NetSchoolListHandler extends Handler {
        private WeakReference<NetSchoolListInfoService> mOuter;
        private NetSchoolListInfoService context;

        NetSchoolListHandler(NetSchoolListInfoService service) {
            mOuter = new WeakReference<>(service);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                switch (msg.what) {
                    case 4: //加载网校列表成功
                        // Unboxes the flag that the worker thread placed in msg.obj.
                        Boolean ifExit = (Boolean) msg.obj;
                        context.loadSchoolListSuccess(ifExit);
                        break;
                    case 5://加载网校列表失败
                        context.stopSelf();
                        break;
                    case 9://完善信息的拉取数据成功
                        // The loading dialog is closed only if it is still showing.
                        if (!DialogUtils.isDissMissLoading()) {
                            DialogUtils.dismissLoading();
                        }
                        context.isJumpToPerfectInfo();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 判断是否跳转到完善信息
     */
    private void isJumpToPerfectInfo() {
        // The list is null when the request failed, and then the service only stops.
        if (perfectInfoList != null && perfectInfoList.size() > 0) {
            Intent toPerfectIntent = new Intent(NetSchoolListInfoService.this, PerfectInfoActivity.class);//调整至完善信息界面
            Bundle bundle = new Bundle();
            bundle.putSerializable("perfectInfoList", perfectInfoList);
            toPerfectIntent.putExtras(bundle);
            toPerfectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity stack is cleared first so the profile screen becomes the only one.
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service.
            ExitAppUtils.getInstance().clearAllActivity();
            startActivity(toPerfectIntent);
        }
        NetSchoolListInfoService.this.stopSelf();
    }

    /**
     * 拉取完善信息数据
     */
    private void requestPerfectData() {
        // Reads the same "netschoolId" key that DownloadIcoService uses for the logo file name.
        String netSchoolId = SpUtils.getInstance(this).get("netschoolId", "");
        String accountId = "";
        if (appContext.isLogin()) {
            accountId = "" + appContext.getUserInfo().getAccountId();
        }
        // If either id is empty, no request is made and the service stops.
        if (!TextUtils.isEmpty(netSchoolId) && !TextUtils.isEmpty(accountId)) {
            // accountId is reassigned above, so this unchanged copy is what the anonymous Runnable
            // can capture.
            String userId = accountId;
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String url = UrlHelper.getPerfectInfo(userId, netSchoolId);
                    String jsonStr = HttpHelper.doCookieGet(appContext, url);
                    if (jsonStr != null) {
                        perfectInfoList = JsonParse.getPerfectInfo(jsonStr, false);
                    }
                    // Sent even when the request returns null, so isJumpToPerfectInfo still runs
                    // and stops the service; the list then keeps its earlier value.
                    mHandler.sendEmptyMessage(9);
                }
            });
        } else {
            stopSelf();
        }
    }
}
