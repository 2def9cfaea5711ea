/*
 * Keeps the native chat connection alive and pulls offline messages. A bound client gets this
 * instance through MyBind and calls connect with its room ids. connect sets a status callback and
 * reopens the native server with the idcList and port read in onBind; on success it registers a
 * connectivity receiver. Status 1 marks the connection as connected and joins the rooms. Status 2,
 * or a failed open, goes to waitAndReconnect, which posts a retry to IMServiceHandler; the handler
 * calls connect again with the stored roomsId. Each network change starts a background fetch of
 * personal and group offline messages, and only one fetch runs at a time.
 */
package com.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.service.BaseService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.IM;
import com.im.bean.OffineRecentlyPersonalBean;
import com.im.bean.OfflineRecentlyGroupBean;
import com.im.db.IMDAO;
import com.im.utils.OfflineMsgUtils;
import com.im.utils.SpUtils;
import com.im.utils.VibratorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * im的Service，处理im连接
 */
public class IMService extends BaseService {
    /**
     * port and idcList are read from the binding intent in onBind and passed to openServer on
     * every connect, so onBind must run before connect; port is 0 when the extra is absent.
     */
    private int port;
    private String idcList;
    /**
     * The message code the handler treats as a reconnect attempt.
     */
    private static final int CONNECT_SERVER = 10001;
    /**
     * Returned from onBind; a client calls getService to reach this instance and then calls
     * connect.
     */
    public class MyBind extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new IMServiceHandler(this);
       // TimeTaskService starts together with this service, and onDestroy stops it if it is still
       // running.
       ServiceUtils.instance.startService(IMService.this,new Intent(IMService.this, TimeTaskService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        if(intent !=null){
            port = intent.getIntExtra("port",0);
            idcList =  intent.getStringExtra("idcList");
        }
        return new MyBind();
    }
    private IMServiceHandler handler ;
     /**
      * Kept so that reconnects from the handler and the group offline fetch reuse the last room
      * list.
      */
     ArrayList<String> roomsId;
    public  void connect(final ArrayList<String> roomsId){
        this.roomsId = roomsId;
        // A new callback is set on every connect, including reconnects, so the latest call's
        // roomsId is the one that gets joined.
        IM.getInstance().mChatJNI.setOnCallbackNetStatus(new chatnetio.CallbackNetStatus() {
            @Override
            public void onNetStatus(int currentStatus) {
                LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"callbackConnectStatus-->"+currentStatus);
                AppLog.d("IM-DEBUG-INFO","callbackConnectStatus-->"+currentStatus);
                // Any other status value is ignored.
                switch (currentStatus) {
                    case 1:// 成功连接，操作：1、修改状态，2 加入房间
                        IM.getInstance().setImStateConnected();
                        joinRooms(roomsId);
                        break;

                    case 0:// 连接中
                        IM.getInstance().setImStateConnecting();
                        break;
                    case 2:// 关闭连接了
                        waitAndReconnect();
                        break;
                }
            }

        });

        //开启轮廓通知
       ServiceUtils.instance.startService(IMService.this,new Intent(IMService.this, GroupNotificationService.class));
        // Closing first keeps a retry from starting a new native session on top of an earlier one.
        IM.getInstance().mChatJNI.closeServer();
        int openServer = IM.getInstance().mChatJNI.openServer(idcList, port,IM.getInstance().getAppContext().getUserInfo().getAccountId(),"callbackMsg", "callbackNet", "callbackSendMsg");
        LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"openServer,result-->"+openServer);
        AppLog.d("IM-DEBUG-INFO","openServer,result-->"+openServer);
        // A result above 0 counts as opened; 0 or below schedules a retry instead of registering
        // the receiver.
        if(openServer>0){
            // Dropping the earlier receiver prevents a double registration when connect runs again
            // after a reconnect.
            if(netStateChangeReceiver!= null){
                unregisterReceiver(netStateChangeReceiver);
            }
            netStateChangeReceiver = new NetStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netStateChangeReceiver, filter);
        }else {
            waitAndReconnect();
        }
    }
    private NetStateChangeReceiver netStateChangeReceiver;
    /**
     * Starts at -1, so the first state read after registration counts as a change, assuming
     * getNetState never returns -1.
     */
    private int beforeNetState = -1;
    private int currNetState;
    class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                currNetState = UIUtils.getNetState();
                // Repeated broadcasts with the same state do nothing. A fetch starts only when the
                // network is usable and no fetch is already in flight.
                if (beforeNetState != currNetState) {
                    beforeNetState = currNetState;
                    if(UIUtils.isNetworkAvailable() && !isGettingOfflineMsg ){
                        isGettingOfflineMsg = true;
                        LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"checkOfflineMsg");
                        AppLog.d("IM-DEBUG-INFO","checkOfflineMsg");
                        getOfflineData();
                    }
                }
            }
        }
    }

    /**
     * Drops the receiver and resets beforeNetState so the next successful connect treats its first
     * broadcast as new. removeMessages keeps at most one retry pending. Example: status 2 arrives
     * at time t, so the handler tries at t+2000 ms, then every 5000 ms while there is no network.
     */
    private void waitAndReconnect() {
        IM.getInstance().setImStateWaitReconnect();
        if(netStateChangeReceiver != null){
            unregisterReceiver(netStateChangeReceiver);
            netStateChangeReceiver = null;
            beforeNetState = -1;
        }
        handler.removeMessages(CONNECT_SERVER);
        handler.sendEmptyMessageDelayed(CONNECT_SERVER,2000);
    }
    private static class IMServiceHandler extends Handler{
        private WeakReference<IMService> mOuter;
        /**
         * Holds a strong reference taken at construction; onDestroy sets it to null so later
         * messages are ignored.
         */
        private IMService  context;
        IMServiceHandler(IMService service){
            mOuter = new WeakReference<>(service);
            context = mOuter.get();
        }
        @Override
        public void handleMessage(Message msg) {
           if(context != null){
               switch (msg.what){
                   case CONNECT_SERVER:
                       if( UIUtils.isNetworkAvailable()){
                           context.connect(context.roomsId);
                       }else{
                           sendEmptyMessageDelayed(CONNECT_SERVER,5000);
                       }
                       break;
               }
           }
        }
    }




    /**
     * Each id is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException.
     * Every room is queued with prejoinRoom and then submitted with one joinRoom call; a null or
     * empty list joins nothing.
     */
    private void joinRooms(ArrayList<String> roomsId) {
        if (roomsId != null && !roomsId.isEmpty()) {
            for (int i = 0; i < roomsId.size(); i++) {
                IM.getInstance().mChatJNI.prejoinRoom(Long.parseLong(roomsId.get(i)));
                Log.d("TAG","房间id:"+Long.parseLong(roomsId.get(i)));
            }
            IM.getInstance().mChatJNI.joinRoom();
        }
    }
    /**
     * Set on the receiver's thread and cleared on the worker thread when the fetch ends, so
     * fetches never overlap.
     */
    private boolean isGettingOfflineMsg;


    /**
     * 获取离线数据
     */
    private void getOfflineData( ) {
        // Runs on the pool thread. The personal and group results each become an Integer list, and
        // both are merged into offlineList.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<Integer> offlineList = new ArrayList<>();
                    OffineRecentlyPersonalBean pOffLine = OfflineMsgUtils.getPersonOffline();
                    if (pOffLine != null && pOffLine.dto != null && !pOffLine.dto.list.isEmpty()) {
                        ArrayList<Integer> temp = OfflineMsgUtils.dealPersonMsg(pOffLine.dto.list);
                        offlineList.addAll(temp);
                        AppLog.d("TAG", "有个人离线");

                    }
                    ArrayList<OfflineRecentlyGroupBean> gOffLine = OfflineMsgUtils.getOfflineGroup(roomsId);
                    if (gOffLine != null && !gOffLine.isEmpty()) {
                        ArrayList<Integer> temp = OfflineMsgUtils.dealGroupMsg(gOffLine);
                        offlineList.addAll(temp);
                        AppLog.d("TAG", "有群离线");
                    }
                    // Only when the user is logged in and something was found does it set the
                    // SpUtils flag, play the offline sound and send the broadcast.
                    if(AppContext.application.isLogin()  && !offlineList.isEmpty()){
                        SpUtils.getInstance(IM.getInstance().getAppContext()).put(appContext.getUserInfo().getAccountId() + "offlineGro", true);
                        IMDAO imdao;
                        imdao = IMDAO.getInstance("recentlyList" + IM.getInstance().getAppContext().getUserInfo().getAccountId());
                        VibratorUtil.playOfflineMsgMusic(IM.getInstance().getAppContext(),imdao,offlineList);
                        IM.getInstance().getAppContext().sendBroadcast(new Intent("com.veldelin.netSchool.offlineGro"));
                    }
                    // Runs even when nothing was found, but is skipped if an earlier step throws.
                    IM.getInstance().initCommunicationCenter(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Cleared outside the try block, so a failed fetch does not block later ones.
                isGettingOfflineMsg = false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the handler's context cleared, a pending CONNECT_SERVER message becomes a no-op.
        handler.context = null;
        IM.getInstance().mChatJNI.removeCallbackListener();
        if(netStateChangeReceiver != null){
            unregisterReceiver(netStateChangeReceiver);
            netStateChangeReceiver = null;
        }
        // The companion services are stopped only if they are running.
        if(UIUtils.isServiceRunning(this,TimeTaskService.class.getName())){
            stopService(new Intent(IMService.this, TimeTaskService.class));
        }
        if(UIUtils.isServiceRunning(this,GroupNotificationService.class.getName())){
            stopService(new Intent(IMService.this, GroupNotificationService.class));
        }
    }
}
