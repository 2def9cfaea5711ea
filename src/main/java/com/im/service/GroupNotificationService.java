/*
 * Posts a system notification for incoming group or private chat messages pushed through the
 * native chat callback, unless the user is already looking at chat. onStartCommand registers
 * mOnCallbackMsg with the JNI layer and sets up the builder, notification manager, group DAO and a
 * reusable Intent; onDestroy removes that listener and the receiver. For each message the callback
 * builds a title and summary from the receive type and message type, refills the shared Intent
 * with the chat to open, replaces the single PendingIntent and posts under one fixed id, so only
 * the newest message stays in the tray.
 */
package com.im.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.service.BaseService;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.im.IM;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.ui.ChatGroupActivity;

public class GroupNotificationService extends BaseService {
    private NotificationCompat.Builder mBuilder;
    private NotificationManager notificationManager;
    /**
     * DAO for the group list of the account signed in when the service started, keyed "groupList"
     * plus the account id.
     */
    private IMDAO groupListDao;
    /**
     * The one PendingIntent attached to the current notification; it is cancelled and rebuilt for
     * each message.
     */
    private PendingIntent pendingIntent;
    /**
     * Reused for every notification; its extras are cleared and refilled per message.
     */
    private Intent openintent;
    private int accountId;

    public GroupNotificationService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From here on native message notifications reach mOnCallbackMsg until onDestroy clears
        // the listener.
        IM.getInstance().mChatJNI.setOnCallbackNotificationListener(mOnCallbackMsg);
        openintent = new Intent(this, ChatGroupActivity.class);
        mBuilder = new NotificationCompat.Builder(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        accountId = appContext.getUserInfo().getAccountId();
        groupListDao = IMDAO.getInstance("groupList" + accountId);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mReceiver, intentFilter);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private chatnetio.CallbackNotificationListener mOnCallbackMsg = new chatnetio.CallbackNotificationListener() {
        @Override
        public void onCallbackMsg(MsgBean msgBean) {
            // No notification while ExitAppUtils reports the study group activity as alive.
            if (ExitAppUtils.getInstance().isStudyGroupActivityAlive()) {
                return;
            }
            //主界面在前台且停留在第2个页签时不弹出通知
            if (ExitAppUtils.getInstance().getTopActivity() instanceof MainActivity) {
                MainActivity activity = ((MainActivity) ExitAppUtils.getInstance().getTopActivity());
                if (!activity.isActivityPaused && activity.position_change == 2) {
                    return;
                }
            }
            String description = null;
            String title = null;
            int type = msgBean.getMsgType();
            int iconId = R.drawable.group_default;
            // Receive type 0 is a group message and 1 a private one; any other value leaves title
            // and description null.
            switch (msgBean.getRecvType()) {
                case 0://群消息
                    String gId = msgBean.getRecvId();
                    // Looks the group up under the current account id rather than through
                    // groupListDao; if the group is unknown the title stays null.
                    GroupItem item = IMDAO.getInstance("groupList" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).queryGroupListItem(gId);
                    if (item != null) {
                        title = item.name;
                    }
                    // Known types become sender name, a colon and a tag, such as "<sender>:[图片]"
                    // for type 104; plain chat shows the text, type 109 shows only the content
                    // with the notice icon, and unknown types leave description null.
                    switch (type) {
                        case 105:  //课程
                            description = msgBean.getSenderName() + ":" + "[课程]";
                            iconId = R.drawable.group_default;
                            break;
                        case 106://试卷
                            description = msgBean.getSenderName() + ":" + "[试卷]";
                            iconId = R.drawable.group_default;
                            break;
                        case 101://聊天
                            description = msgBean.getSenderName() + ":" + msgBean.getContent();
                            iconId = R.drawable.group_default;
                            break;
                        case 102://语音
                            description = msgBean.getSenderName() + ":" + "[语言]";
                            iconId = R.drawable.group_default;
                            break;
                        case 104://图片
                            description = msgBean.getSenderName() + ":" + "[图片]";
                            iconId = R.drawable.group_default;
                            break;
                        case 109://通知
                            description = msgBean.getContent();
                            iconId = R.drawable.notice;
                            break;
                        case 108://作业
                            description = msgBean.getSenderName() + ":" + "[作业]";
                            iconId = R.drawable.group_default;
                            break;
                        case 107://公告
                            description = msgBean.getSenderName() + ":" + "[公告]";
                            iconId = R.drawable.group_default;
                            break;
                    }
                    break;
                case 1://私信
                    title = msgBean.getSenderName();
                    iconId = R.drawable.numbers_default;
                    // The sender is already the title, so the non-text tags keep only a leading
                    // colon, e.g. type 104 gives ":[图片]"; text and type 109 show the content.
                    switch (type) {
                        case 105: //课程
                            description = ":" + "[课程]";
                            break;
                        case 106://试卷
                            description = ":" + "[试卷]";
                            break;
                        case 101://聊天
                            description = msgBean.getContent();
                            break;
                        case 102://语音
                            description = ":" + "[语言]";
                            break;
                        case 104://图片
                            description = ":" + "[图片]";
                            break;
                        case 109://通知
                            description = msgBean.getContent();
                            iconId = R.drawable.notice;
                            break;
                        case 108://作业
                            description = ":" + "[作业]";
                            break;
                        case 107://公告
                            description = ":" + "[公告]";
                            break;
                    }
                    break;
            }
            // Clears the last message's extras first; a private message sets no groupMemberName or
            // description, so without this a group's values from an earlier notification would be
            // carried along.
            openintent.removeExtra("gId");
            openintent.removeExtra("name");
            openintent.removeExtra("groupMemberName");
            openintent.removeExtra("description");
            openintent.removeExtra("recvType");
            // PendingIntent.getActivity with the same request code and flags 0 returns the
            // existing PendingIntent with its old extras, so the previous one is cancelled to make
            // the new extras take effect.
            if (pendingIntent != null) {
                pendingIntent.cancel();
                pendingIntent = null;
            }
            if (msgBean.getRecvType() == 0) {
                String gId = msgBean.getRecvId();
                openintent.putExtra("gId", gId);
                // Group messages pass the group id plus the cached name, member name and
                // description when the group is in the DAO.
                GroupItem item = groupListDao.queryGroupListItem(gId);
                if (item != null) {
                    openintent.putExtra("name", item.name);
                    openintent.putExtra("groupMemberName", item.groupMemberName);
                    openintent.putExtra("description", item.description);
                }
                openintent.putExtra("recvType", 0);
            } else if (msgBean.getRecvType() == 1) {
                // For a private chat the sender id, as a string, goes in the gId extra, so the
                // chat screen reads the conversation id under the same key.
                String nid = "" + msgBean.getSenderId();
                openintent.putExtra("gId", nid);
                openintent.putExtra("name", msgBean.getSenderName());
                openintent.putExtra("recvType", 1);
            }
            pendingIntent = PendingIntent.getActivity(GroupNotificationService.this, 0, openintent, 0);
            mBuilder.setContentTitle(title).setContentText(description).setContentIntent(pendingIntent)
                    .setTicker("有新消息").setWhen(System.currentTimeMillis())
                    //通知自动取消
                    .setAutoCancel(true).setOngoing(false)
                    .setSmallIcon(iconId);
            // The fixed id 80002 replaces the previous notification instead of adding one per
            // message.
            notificationManager.notify(80002, mBuilder.build());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the native listener so messages no longer reach this destroyed service, undoing
        // the registration made in onStartCommand.
        IM.getInstance().mChatJNI.setOnCallbackNotificationListener(null);
        unregisterReceiver(mReceiver);
    }
}
