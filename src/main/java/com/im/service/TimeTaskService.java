/*
 * Holds chat messages scheduled for a later time and delivers them when due. Each incoming MsgBean
 * is saved to a per-account timetask table and posted to the handler with a delay that runs until
 * its getMsgTime. On create, a logged-in user's stored messages are reloaded and rescheduled, so
 * pending ones come back when the service is recreated; otherwise the service stops itself. When a
 * message is due, the handler copies it into the group room table or the sender's personal table,
 * deletes it from the timetask table and broadcasts the bean for view updates.
 */
package com.im.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veldelin.simpleness.service.BaseService;
import com.im.IM;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于发送定时消息的服务
 */
public class TimeTaskService extends BaseService {



    /**
     * Per-sender DAOs checked by the handler before it opens one; all of them are closed in
     * onDestroy.
     */
    private HashMap<Integer,IMDAO> cacheDAO;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work arrives only through onStartCommand with a "msgBean"
        // extra.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    private static final int MSG_TIME_TASK =0;
    /**
     * DAO for the account's timetask database, opened only when onCreate finds the user logged in.
     */
    private IMDAO imdao;
    private TimeTaskServiceHandler mHandler;
    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new TimeTaskServiceHandler(this);
        cacheDAO = new HashMap<>();
        if(appContext.isLogin()){
            imdao = IMDAO.getInstance(IM.getInstance().getAppContext().getUserInfo().getAccountId() + "timetask");
            // All rows are read with null filters, and each one is scheduled again.
            ArrayList<MsgBean> msgs =  imdao.queryMsg("chat"+ IM.getInstance().getAppContext().getUserInfo().getAccountId() +"timetask",null,null,null,null,null,null,null);
            if(msgs != null && !msgs.isEmpty()){
                for(int i = 0;i<msgs.size();i++){
                sendDelayedMsg(msgs.get(i));
            }

            }
        }else{
            stopSelf();
        }

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            MsgBean bean = intent.getParcelableExtra("msgBean");
            if(bean != null){
                // Stored before scheduling, so the message survives a restart of the service.
                imdao.addMsg(bean,"chat"+IM.getInstance().getAppContext().getUserInfo().getAccountId() +"timetask");
                sendDelayedMsg(bean);
            }
        }

        return super.onStartCommand(intent,flags,startId);
    }
    private void sendDelayedMsg(MsgBean obj) {
        // Delay until the message time. Example: a message 10000 ms ahead gets a delay of 10000; a
        // time already past gives a negative value, which is clamped to 0 so the message is
        // handled at once.
        long deltaT = obj.getMsgTime() - System.currentTimeMillis();
        Message message = Message.obtain();
        message.obj = obj;
        message.what = MSG_TIME_TASK;
        mHandler.sendMessageDelayed(message,deltaT<0?0:deltaT);
    }
    private static class TimeTaskServiceHandler extends Handler{
        private WeakReference<TimeTaskService> mOuter;
        private TimeTaskService context;
        private TimeTaskServiceHandler(TimeTaskService serviceContext){
            mOuter = new WeakReference<>(serviceContext);
            context = mOuter.get();
        }
        @Override
        public void handleMessage(Message msg) {
            if(context != null){
                switch (msg.what){
                    case MSG_TIME_TASK:
                        MsgBean msgBean = (MsgBean) msg.obj;
                        // recvType 0 goes to a group room; any other value is filed as a personal
                        // message under the sender.
                        if(msgBean.getRecvType() ==0){
                          //群的消息转移到自己的database中
                            IMDAO roomDAO =IMDAO.getInstance(IM.getInstance().roomDB);
                           String roomTable = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() +msgBean.getRecvId();
                            msgBean.setMsgId(0);
                            roomDAO.addMsg(msgBean,roomTable);
                            // The timetask row is deleted by its msgTime.
                            context.imdao.deleteMsg(msgBean.getMsgTime(),"chat" + context.appContext.getUserInfo().getAccountId() +"timetask");
                        }else{
                            IMDAO personDAO ;
                            String table;
                            //个人消息转到自己的database中
                            if(context.cacheDAO.containsKey(msgBean.getSenderId())){
                                personDAO = context.cacheDAO.get(msgBean.getSenderId());
                            }else {
                                // On a cache miss, a DAO is opened whose name is the account id
                                // followed by the sender id.
                                personDAO = IMDAO.getInstance(IM.getInstance().getAppContext().getUserInfo().getAccountId() + ""+msgBean.getSenderId());

                            }

                           // Example: account 5 and sender 42 give table "chat542".
                           table = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() +msgBean.getSenderId();
                            msgBean.setMsgId(0);
                            personDAO.addMsg(msgBean,table);
                            context.imdao.deleteMsg(msgBean.getMsgTime(),"chat" + context.appContext.getUserInfo().getAccountId() +"timetask");

                        }
                        //通知界面更新
                        context.sendBroadcast(new Intent("com.veldelin.netSchool.im.updateView").putExtra("msgBean",msgBean));
                        break;
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending delivery; the rows stay in the timetask table and are rescheduled
        // on the next onCreate.
        mHandler.removeCallbacksAndMessages(null);
        if(imdao != null){
            imdao.closeDB();
        }
        if(!cacheDAO.isEmpty()){
            for(IMDAO dao : cacheDAO.values()){
                dao.closeDB();
            }
        }
        // Clearing context makes any message still delivered do nothing.
        mHandler.context = null;

    }
}
