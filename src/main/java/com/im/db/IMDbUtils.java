/*
 * Keeps each account's recent-conversation list, group list and notification store in step with
 * incoming chat messages. handleNewMsg is the entry point. For a group (recvType 0) or single-chat
 * (recvType 1) message, it either inserts a new recent row with unread count 1 or passes the
 * existing row to handOrUpdateMessage. That method bumps the count, rewrites the preview text and
 * refreshes the row's name and icon. Type 109 messages addressed to the current account instead
 * update one shared row under a fixed id, adjust IM.roleMap, broadcast refresh intents and save a
 * NotificationItem; addToNotification follows the same shared-row-plus-notification pattern.
 */
package com.im.db;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldelin.simpleness.http.HttpHelper;
import com.im.IM;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.bean.NotificationItem;
import com.im.http.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class IMDbUtils {

    /**
     * 收到新的消息的时候先插入最近列表
     */
    public static void handleNewMsg(MsgBean msg){
        // Every later step reads the account id from the app context's user info, so nothing is
        // touched unless a context exists and reports a logged-in user.
        if (IM.getInstance().getAppContext()==null||!IM.getInstance().getAppContext().isLogin())
            return;

        // Each store name embeds the account id, so "recentlyList", "groupList" and "notification"
        // data are looked up per account; account 42 uses "recentlyList42".
        IMDAO imdao=IMDAO.getInstance("recentlyList"+IM.getInstance().getAppContext().getUserInfo().getAccountId());
        final String id=msg.getRecvId();
        String senderId=String.valueOf(msg.getSenderId());
        int msgType=msg.getMsgType();

        int recvType=msg.getRecvType();
        // This is the local clock, not msg.getMsgTime(), so existing rows updated below are
        // stamped with the arrival time on this device.
        long msgTime=System.currentTimeMillis();
        if(recvType== 0){
            //系统消息不在这里处理
            if(msgType!=109){
                // An existing row keeps its stored unread count plus one; for example, a stored
                // count of 3 is passed on as 4 and written by handOrUpdateMessage.
                if (imdao.queryRecentlyItemExist(id)) {//已经有这条消息了，更新消息
                    int msgCount = imdao.queryRecentlyItem(id).msgCount;
                    handOrUpdateMessage(imdao, IM.getInstance().getAppContext().getUserInfo().getAccountId(), recvType, msgType, id, msgCount + 1, true, msgTime, msg, 1);
                } else {
                    GroupItem groupItem = new GroupItem();
                    groupItem.id = msg.getRecvId();
                    groupItem.iconUrl = msg.getSenderIcon();
                    // The group's stored name, member name, description and icon override the
                    // sender-based defaults when the group is known; otherwise the row keeps the
                    // sender's icon and has no name.
                    GroupItem groupItemll = IMDAO.getInstance("groupList" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).queryGroupListItem(groupItem.id);


                    if (groupItemll != null) {
                        groupItem.name = groupItemll.name;
                        groupItem.groupMemberName = groupItemll.groupMemberName;
                        groupItem.description = groupItemll.description;
                        groupItem.iconUrl = groupItemll.iconUrl;
                    }

                    // A freshly inserted row always starts at one unread message, and its preview
                    // is the sender name, a colon and either the text (type 101) or a fixed
                    // bracketed label.
                    groupItem.msgCount = 1;
                    String name= msg.getSenderName();
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    if (msgType == 105) {
                        groupItem.msgContent = name + ":[课程]";
                    } else if (msgType == 106) {
                        if(msg.tT==1)
                            groupItem.msgContent = name + ":[练习]";
                        else
                            groupItem.msgContent = name + ":[考试]";
                    } else if (msgType == 101) {
                        groupItem.msgContent = name + ":" + msg.getContent();
                    } else if (msgType == 102) {
                        groupItem.msgContent = name + ":[语音]";
                    } else if (msgType == 104) {
                        groupItem.msgContent = name + ":[图片]";
                    } else if (msgType == 109) {
                        groupItem.msgContent =  msg.getContent();
                    }else if (msgType == 108) {
                        groupItem.msgContent = name + ":[作业]";
                    }else if (msgType == 107) {
                        groupItem.msgContent = name + ":[公告]";
                    }
                    groupItem.time = System.currentTimeMillis();
                    groupItem.setTop = 0;
                    groupItem.setDisturb = 0;
                    // The second argument distinguishes the kind of row: 1 for group rows here, 2
                    // for single-chat rows and 3 for the shared notice row.
                    imdao.addRecentlyGroupItem(groupItem, 1);

                }
            }

        } else if(recvType== 1){//单聊

            //系统消息不在这里处理
            if(msgType!=109){

                // A single-chat row is keyed by the other party. If account 42 receives from 7,
                // senderId "7" is used; if 42's own message to 7 comes back, the sender equals the
                // account and recvId "7" is kept.
                String finalId=id;


                if(msg.getSenderId()!=IM.getInstance().getAppContext().getUserInfo().getAccountId()){
                    finalId=senderId;
                }

                if (!imdao.queryRecentlyItemExist(finalId)) {
                    //处理单聊头像和名字
                    GroupItem singleItem = new GroupItem();
                    singleItem.id=finalId;
                    // finalId must parse as an int, or Integer.parseInt throws. The name and icon
                    // come first from the in-memory cache, then from the stored user info, and
                    // finally fall back to the sender name or a placeholder with no icon.
                    ChatUsersInfoBean chatUserInfo= IM.getInstance().mChatUsersInfoArray.get(Integer.parseInt(finalId));
                    if(chatUserInfo==null) {
                        ChatUsersInfoBean bean= imdao.queryUserInfo(Integer.parseInt(finalId));
                        if (bean!=null){
                            singleItem.iconUrl=bean.userIcon;
                            singleItem.name=bean.userName;
                        }else {
                            if (TextUtils.isEmpty(msg.getSenderName())){
                                singleItem.name="未知";
                            }else{
                                singleItem.name=msg.getSenderName();
                            }
                        }
                    }else {
                        singleItem.iconUrl=chatUserInfo.userIcon;
                        singleItem.name=chatUserInfo.userName;
                    }
                    // Single-chat previews carry no sender prefix, unlike the group branch,
                    // because the row itself already names the other party.
                    singleItem.msgCount = 1;
                    if (msgType == 105) {
                        singleItem.msgContent =  "[课程]";
                    } else if (msgType == 106) {
                        if(msg.tT==1)
                            singleItem.msgContent =  "[练习]";
                        else
                            singleItem.msgContent =  "[考试]";
                    } else if (msgType == 101) {
                        singleItem.msgContent = msg.getContent();
                    } else if (msgType == 102) {
                        singleItem.msgContent = "[语音]";
                    } else if (msgType == 104) {
                        singleItem.msgContent = "[图片]";
                    }else if (msgType == 108) {
                        singleItem.msgContent = "[作业]";
                    }else if (msgType == 107) {
                        singleItem.msgContent = "[公告]";
                    }
                    singleItem.time = System.currentTimeMillis();
                    singleItem.setTop = 0;
                    singleItem.setDisturb = 0;
                    imdao.addRecentlyGroupItem(singleItem, 2);
                } else {//已经有这条消息了，更新消息
                    // Same increment-by-one rule as the group branch, keyed by finalId so both
                    // directions of a conversation share one row.
                    int msgCount = imdao.queryRecentlyItem(finalId).msgCount;
                    handOrUpdateMessage(imdao, IM.getInstance().getAppContext().getUserInfo().getAccountId(), recvType, msgType, finalId, msgCount + 1, true, msgTime, msg, 1);
                }
            }

        }

        // This block runs only when the message is addressed to the current account id itself, and
        // it acts only on type 109.
        if (("" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).equals(msg.getRecvId())) {
            if (msgType == 109) {
                int nType = msg.getNoticeType();
                // The sender id is used as the group key here, so groupListItem describes the
                // group the notice came from and may be null.
                GroupItem groupListItem = IMDAO.getInstance("groupList" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).queryGroupListItem(senderId);

                // Roles are toggled only between 3 and 4: nType 0 moves 3 to 4, nType 1 moves 4 to
                // 3, and any other combination leaves the map unchanged.
                if (IM.getInstance().roleMap.containsKey(String.valueOf(msg.getSenderId()))) {
                    int role = IM.getInstance().roleMap.get(String.valueOf(msg.getSenderId()));
                    if (nType == 0) {
                        if (role == 3) {
                            IM.getInstance().roleMap.put(msg.getSenderId() + "", 4);
                        }
                    } else if (nType == 1) {
                        if (role == 4) {
                            IM.getInstance().roleMap.put(msg.getSenderId() + "", 3);
                        }
                    }
                }
                // ntType is 1 for nType 0 or 1 and becomes 2 only for nType 2, where the tip is
                // the message text itself.
                int ntType = 1;

                String tipString = "您已被取消本学习群管理员身份";

                // All such notices share one recent row under this fixed id. An existing row gets
                // the new tip (if non-empty) and a count one higher, stamped with the message's
                // own time.
                if (imdao.queryRecentlyItemExist("9223372036854775807")) {
                    if (nType == 0) {
                        tipString = "您已成为本学习群管理员";
                    } else if (nType == 1) {
                        tipString = "您已被取消本学习群管理员身份";
                    } else if (nType == 2) {
                        tipString = msg.getContent();
                        ntType = 2;
                    } else {
                        tipString = "";
                    }
                    int msgCount = imdao.queryRecentlyItem("9223372036854775807").msgCount;
                    if (!TextUtils.isEmpty(tipString))
                        imdao.updateRecentlyGroupListMsgmsgContent("9223372036854775807", tipString, 1);

                    imdao.updateRecentlyGroupListMsgCount("9223372036854775807", msgCount + 1, true, msg.getMsgTime());
                } else {

                    // A new shared row takes the group's name, or a single space when the group is
                    // unknown or unnamed. For nType values other than 0–2 its preview text stays
                    // unset and the saved tip is empty.
                    GroupItem groupItem = new GroupItem();
                    groupItem.id = "9223372036854775807";
                    if (groupListItem != null && !TextUtils.isEmpty(groupListItem.name))
                        groupItem.name = groupListItem.name;
                    else
                        groupItem.name = " ";
                    if (nType == 0) {
                        groupItem.msgContent = "您已成为本学习群管理员";
                        ntType = 1;
                        tipString = "您已成为本学习群管理员";
                    } else if (nType == 1) {
                        groupItem.msgContent = "您已被取消本学习群管理员身份";
                        ntType = 1;
                    } else if (nType == 2) {
                        tipString = msg.getContent();
                        groupItem.msgContent = msg.getContent();
                        ntType = 2;
                    } else {
                        tipString = "";
                    }

                    groupItem.msgCount = 1;
                    imdao.addRecentlyGroupItem(groupItem, 3);
                }

                // Both broadcasts go out after the recent row is written, so listeners reloading
                // on them see the updated data.
                refreshRecentlyData();
                sendRefreshMyJoinBroadCast();

                long time = System.currentTimeMillis();
                String groupName = "";
                if (groupListItem != null && !TextUtils.isEmpty(groupListItem.name))
                    groupName = groupListItem.name;

                // The notification records local time, the group name (empty if unknown), the tip,
                // the sender's name after a fixed prefix, the ntType and the sender's icon.
                NotificationItem item = new NotificationItem(groupName, tipString, "处理人：" + msg.getSenderName(), time, ntType,msg.getSenderIcon());
                IMDAO.getInstance("notification" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).saveNotificationItem(item);

            }
        }
    }

    /**
     * Sends the refresh action for the recent list through the app context; anything listening for
     * that action string is expected to reload.
     */
    private static void refreshRecentlyData() {
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.refreshRecentlyData");
        IM.getInstance().getAppContext().sendBroadcast(intent);
    }
    /**
     * Sends a separate refresh action for the joined-groups view after a role notice.
     */
    private static void sendRefreshMyJoinBroadCast() {

        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.refreshMyJoin");
        IM.getInstance().getAppContext().sendBroadcast(intent);
    }

    /**
     * Updates an existing recent row in place. msgCount is the already-incremented value to store,
     * and refresh is passed unchanged to each preview-text update.
     */
    public static void handOrUpdateMessage(IMDAO imdao, int accountId, int recvType, int msgType, String id, int msgCount, boolean other, long msgTime, MsgBean msg, int refresh) {

        String name = msg.getSenderName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        // Count and time are written before the content, and the name and icon are refreshed last,
        // so the final name and icon come from the user or group data rather than the raw message.
        imdao.updateRecentlyGroupListMsgCount(id, msgCount, other, msgTime);

        if (recvType== 1) {//单聊
            // The raw sender name is a provisional name, which the name-and-photo step below
            // overwrites whenever cached, stored or fetched user info is available.
            imdao.updateRecentlyGroupListMsgName(id, msg.getSenderName());
        }

        // Preview text follows the same per-type mapping as handleNewMsg: group rows prefix the
        // sender name and a colon, single-chat rows do not, and type 109 uses the plain content
        // for both.
        if(msgType== 105){
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":[课程]",refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, "[课程]",refresh);
            }
        }else if(msgType== 106){

            String string="";
            if(msg.tT==1)
                string="[练习]";
            else
                string="[考试]";

            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":"+string,refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, string,refresh);
            }
        }else if (msgType== 101) {
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":" + msg.getContent(),refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, msg.getContent(),refresh);
            }
        } else if (msgType== 102) {
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":[语音]",refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, "[语音]",refresh);
            }
        } else if (msgType== 104) {
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":[图片]",refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, "[图片]",refresh);
            }
        }else if (msgType== 109) {
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, msg.getContent(),refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, msg.getContent(),refresh);
            }
        }else if(msgType== 108){
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":[作业]",refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, "[作业]",refresh);
            }
        }else if(msgType== 107){
            if(recvType== 0){
                imdao.updateRecentlyGroupListMsgmsgContent(id, name + ":[公告]",refresh);
            }else if(recvType== 1){
                imdao.updateRecentlyGroupListMsgmsgContent(id, "[公告]",refresh);
            }
        }

        // Name and icon are resolved from the in-memory cache, then the stored user info, and only
        // when both are absent from a network lookup; id must parse as an int.
        if (recvType== 1) {
            //处理单聊名字和头像
            ChatUsersInfoBean singleItem = IM.getInstance().mChatUsersInfoArray.get(Integer.parseInt(id));
            if(singleItem==null) {
                ChatUsersInfoBean bean= imdao.queryUserInfo(Integer.parseInt(id));
                if (bean==null){
                    // The HTTP GET runs off the main thread in doInBackground. The parsing,
                    // caching and database writes happen in onPostExecute, so an empty reply or
                    // bad JSON leaves the provisional name in place.
                    new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... params) {
                            return HttpHelper.doCookieGet(IM.getInstance().getAppContext(), UrlHelper.getCurrentUser("", "" + id));
                        }

                        @Override
                        protected void onPostExecute(String istr) {
                            super.onPostExecute(istr);
                            if(!TextUtils.isEmpty(istr)){
                                try {
                                    JSONObject json= new JSONObject(istr);
                                    ChatUsersInfoBean bean=new ChatUsersInfoBean();
                                    // optString yields an empty string when "screenName" or
                                    // "photoUrl" is missing. The result is still cached in memory,
                                    // stored and written to the row.
                                    bean.userName=json.optString("screenName");
                                    bean.userIcon=json.optString("photoUrl");
                                    IM.getInstance().mChatUsersInfoArray.put(Integer.parseInt(id), bean);
                                    imdao.addChatUserInfo(bean);
                                    imdao.updateRecentlyGroupListNameAndPhoto(id, bean.userIcon, bean.userName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.execute();
                }else {
                    // A stored user found in the database is also put into the in-memory cache, so
                    // later messages from the same id skip the database query.
                    IM.getInstance().mChatUsersInfoArray.put(Integer.parseInt(id), bean);
                    imdao.updateRecentlyGroupListNameAndPhoto(id, bean.userIcon, bean.userName);
                }
            }else {
                imdao.updateRecentlyGroupListNameAndPhoto(id, singleItem.userIcon, singleItem.userName);
            }
        }else if (recvType== 0) {//处理群名字和头像

            // Group rows are refreshed only when the group exists in this account's group list;
            // otherwise the recent row keeps its current name and icon.
            IMDAO groupListDao = IMDAO.getInstance("groupList" + accountId);

            boolean groupSql = groupListDao.queryGroupListItemExist(id);
            if (groupSql) {

                GroupItem groupListItem = groupListDao.queryGroupListItem(id);

                imdao.updateRecentlyGroupListNameAndPhoto(id, groupListItem.iconUrl, groupListItem.name);
            }
        }
    }

    //加入通知列表
    private static void addToNotification(IMDAO imdao,int accountId,MsgBean msg,int type){
        // type 1 yields ntType 3, type 2 yields ntType 4, and any other value leaves ntType 3 with
        // an empty title and tip.
        String title="";
        String tipString="";
        int ntType=3;
        if(type==1){
            title="有新公告";
            tipString="发布公告：";
            ntType=3;
        }else if(type==2){
            tipString="发布作业：";
            title="有新作业";
            ntType=4;
        }

        long msgTime=msg.getMsgTime();

        // The sender id is looked up as a group id, so the title can be prefixed with that group's
        // name; for example, group "Math" and type 1 give "Math" followed by the type-1 title.
        GroupItem groupListItem = IMDAO.getInstance("groupList" + accountId).queryGroupListItem(msg.getSenderId()+"");

        // Shares the same fixed-id row as the role notices in handleNewMsg. An existing row gets
        // the new title when non-empty and a count one higher; otherwise a row is created with
        // count 1.
        if(imdao.queryRecentlyItemExist("9223372036854775807")){
            if(groupListItem!=null)
                title=groupListItem.name+title;
            int msgCount = imdao.queryRecentlyItem("9223372036854775807").msgCount;
            if(!TextUtils.isEmpty(title))
                imdao.updateRecentlyGroupListMsgmsgContent("9223372036854775807", title,1);
            imdao.updateRecentlyGroupListMsgCount("9223372036854775807", msgCount + 1, true, msgTime);
        }else {
            GroupItem groupItem = new GroupItem();
            groupItem.id = "9223372036854775807";
            if(groupListItem!=null){
                groupItem.name=groupListItem.name;
                groupItem.msgContent=groupListItem.name+title;
                title=groupListItem.name;
            }else
                groupItem.msgContent=title;
            groupItem.msgCount = 1;
            imdao.addRecentlyGroupItem(groupItem, 3);
        }

        // The saved notification joins the type-specific prefix with the message text and uses
        // local time rather than the message time that was written to the recent row.
        long time=System.currentTimeMillis();
        String groupName=groupListItem!=null?groupListItem.name:"";
        NotificationItem item=new NotificationItem(groupName,tipString+msg.getContent(),"处理人："+msg.getSenderName(),time,ntType,msg.getSenderIcon());
        IMDAO.getInstance("notification"+accountId).saveNotificationItem(item);
    }
}
