/*
 * Fetches unread offline messages from the server and files them into the local IM databases.
 * getPersonOffline and getOfflineGroup fetch summaries of the conversations that have unread
 * messages. dealPersonMsg and dealGroupMsg take those summaries, download each conversation's
 * message bodies and write them into a per-chat database named "chat" + own account id + peer or
 * group id. They also refresh the conversation's recent-list entry and return the ids of
 * conversations that produced messages. Every request goes through HttpHelper.doCookieGet and
 * blocks the calling thread until its result is back. Exceptions are caught per conversation, so
 * one bad response does not stop the rest.
 */
package com.im.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.google.gson.Gson;
import com.im.IM;
import com.im.bean.GroupItem;
import com.im.bean.GroupOfflineBean;
import com.im.bean.MsgBean;
import com.im.bean.NotificationItem;
import com.im.bean.OffineRecentlyPersonalBean;
import com.im.bean.OfflineRecentlyGroupBean;
import com.im.bean.PersonalOfflineBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.service.TimeTaskService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMsgUtils {

    /**
     * Returns the parsed personal summary, or null when the request gives null, the JSON lacks a
     * true success flag, or the body is not valid JSON.
     */
    public static OffineRecentlyPersonalBean getPersonOffline() {
        String result = HttpHelper.doCookieGet(IM.getInstance().getAppContext(), UrlHelper.getOfflineNumAndList());
        Log.d("TAG" , "个人离线条目及最后一条消息" + result);
        OffineRecentlyPersonalBean bean = null;
        if (null != result) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                // optBoolean yields false when the key is missing, so a response without a success
                // field counts as a failure.
                if (jsonObject.optBoolean("success")) {
                    Gson gson = new Gson();
                    // Gson parses the whole response again into the bean; the JSONObject only
                    // served to read the success flag.
                    bean = gson.fromJson(result, OffineRecentlyPersonalBean.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Sends one request per group id in list order and keeps only summaries whose
     * message_notice.message is present; the result is an empty list, never null, when nothing
     * qualifies or rcvIds is empty.
     */
    public static ArrayList<OfflineRecentlyGroupBean> getOfflineGroup(ArrayList<String> rcvIds) {
        ArrayList<OfflineRecentlyGroupBean> offlineRecentlyGroupBeans = new ArrayList<>();
        for (int i = 0; i < rcvIds.size(); i++) {
            String url = UrlHelper.getRecentlyMsgUrl(rcvIds.get(i));
            String result = HttpHelper.doCookieGet(IM.getInstance().getAppContext(), url);
            if (null != result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        AppLog.d("TAG", "群离线条目及最后一条消息" + result);
                        Gson gson = new Gson();
                        OfflineRecentlyGroupBean offlineRecentlyGroupBean = gson.fromJson(result, OfflineRecentlyGroupBean.class);
                        // A summary without message_notice throws here, and the catch skips that
                        // group like any other parse failure.
                        if(offlineRecentlyGroupBean.message_notice.message != null ){
                            offlineRecentlyGroupBeans.add(offlineRecentlyGroupBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return offlineRecentlyGroupBeans;
    }

    /**
     * For each summary, downloads the group's messages (the request carries 0 and the summary's
     * messageCount) and stores those from other senders that are not already in the chat database.
     * It adds each stored message's rcvId to the result once per message, so ids repeat: three new
     * messages with rcvId 12 add 12 three times.
     */
    public static ArrayList<Integer> dealGroupMsg(ArrayList<OfflineRecentlyGroupBean> offlineRecentlyGroupBeans) {
        ArrayList<Integer> rcvIds = new ArrayList<Integer>();

        for (int i = 0; i < offlineRecentlyGroupBeans.size(); i++) {
            try {
                OfflineRecentlyGroupBean parameterBean = offlineRecentlyGroupBeans.get(i);
                String url = UrlHelper.getGroupOfflineMessage(parameterBean.message_notice.rcvId + "", 0, parameterBean.message_notice.messageCount);
                String result = HttpHelper.doCookieGet(IM.getInstance().getAppContext(), url);

                // A null response makes the JSONObject constructor throw, which the catch turns
                // into skipping this group.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optBoolean("success")) {
                    GroupOfflineBean groupOfflineBean = new Gson().fromJson(result, GroupOfflineBean.class);
                    ArrayList<GroupOfflineBean.MessageGroupEntity.MsgGroupEntity> treeMap = groupOfflineBean.getMessage_group().getList();
                    // The name joins own account id and group id as text, e.g. account 7 and group
                    // 12 give chat712; the database is opened or created before any query or
                    // insert on it.
                    String cchatId = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() + offlineRecentlyGroupBeans.get(i).message_notice.rcvId;
                    IMDAO.openOrCreateDB(cchatId);
                    for (int j = 0; j < treeMap.size(); j++) {
                        String body = treeMap.get(j).getBody();
                        MsgBean msgBean = new Gson().fromJson(body, MsgBean.class);

//                        自己的消息不存储
                        if (msgBean.getSenderId() != IM.getInstance().getAppContext().getUserInfo().getAccountId()) {
                            long msgTime = msgBean.getMsgTime();
                            // Sender id plus message time is the duplicate key, so a message
                            // stored by an earlier sync is neither stored nor counted again.
                            if (!IMDAO.getInstance(IM.getInstance().roomDB).queryMsgExist(msgBean.getSenderId(), msgTime, cchatId)) {
                                rcvIds.add(treeMap.get(j).getRcvId());
                                // 定时作业消息交给TimeTaskService处理，其余消息直接写入数据库
                                if ((msgBean.getMsgType() == 108 || msgBean.getMsgType() == 119) && msgBean.getTimeHomework() == 1) {
                                    // The MsgBean travels as the "msgBean" extra and is not
                                    // inserted here; it is still added to the returned ids.
                                    ServiceUtils.instance.startService(IM.getInstance().getAppContext(), new Intent(IM.getInstance().getAppContext(), TimeTaskService.class).putExtra("msgBean", msgBean));
                                } else {
                                    IMDAO.getInstance(IM.getInstance().roomDB).addMsg(msgBean, cchatId);
                                }

                                // The recent-list entry is written only if the batch's last
                                // message passed both filters, with the batch size rather than the
                                // stored count as its count; if the last message is own or already
                                // stored, no entry is written.
                                if (j == treeMap.size() - 1) {
                                    IMDAO.getInstance("recentlyList" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).addRecentlyGroupItem(msgBean, treeMap.size());
                                }
                            }


                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rcvIds;
    }

    /**
     * For each personal conversation, downloads its offline messages and sends admin notices
     * addressed to this account to judgeNoticeOffline. It stores the other senders' messages and
     * returns the sender id of every non-notice message, own messages included, so ids can repeat.
     */
    public static ArrayList<Integer> dealPersonMsg(ArrayList<OffineRecentlyPersonalBean.DtoEntity.DTOListEntity> dTOListEntities) {
        ArrayList<Integer> senderIds = new ArrayList<Integer>();
        for (int i = 0; i < dTOListEntities.size(); i++) {
            String cchatId = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() + dTOListEntities.get(i).senderId;
            // The chat database is opened before the request, so it exists even when the download
            // fails.
            IMDAO.openOrCreateDB(cchatId);

            try {
                OffineRecentlyPersonalBean.DtoEntity.DTOListEntity parameterBean = dTOListEntities.get(i);
                String url = UrlHelper.getOfflinePersonalMsg(parameterBean.senderId);
                String result = HttpHelper.doCookieGet(IM.getInstance().getAppContext(), url);
                if (null != result) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        PersonalOfflineBean personalOfflineBean = new Gson().fromJson(result, PersonalOfflineBean.class);
                        // continue moves on to the next conversation without adding anything for
                        // this one.
                        if (null == personalOfflineBean) {
                            continue;
                        }
                        // getList() is called on a non-null dto before any size check, so a null
                        // list throws and is caught below.
                        if (personalOfflineBean.isSuccess() && personalOfflineBean.getDto() != null && !personalOfflineBean.getDto().getList().isEmpty()) {
                            ArrayList<PersonalOfflineBean.DtoEntity.PersonalOfflineEntity> list = personalOfflineBean.getDto().getList();
                            if (list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    String body = list.get(j).getBody();
                                    if (body != null) {
                                        MsgBean msgBean = new Gson().fromJson(body, MsgBean.class);
                                        // Messages with empty content are skipped and not counted.
                                        if (!TextUtils.isEmpty(msgBean.getContent())) {
                                            // A message is a notice only when its recvId string
                                            // equals own account id and its type is 109; all
                                            // others take the normal path.
                                            if ((IM.getInstance().getAppContext().getUserInfo().getAccountId() + "").equals(msgBean.getRecvId()) && msgBean.getMsgType() == 109) {
                                                judgeNoticeOffline(msgBean);
                                            } else {
                                                senderIds.add(list.get(j).getSenderId());
                                                //                                    自己的消息不存储
                                                if (msgBean.getSenderId() != IM.getInstance().getAppContext().getUserInfo().getAccountId()) {
                                                    // No existence check is made on this path; every
                                                    // qualifying message goes to addMsg.
                                                    IMDAO.getInstance(IM.getInstance().roomDB).addMsg(msgBean, cchatId);

                                                    // Written only when the list's last element is
                                                    // stored, with the list size as count; it goes to
                                                    // roomDB, not to the recentlyList database the group
                                                    // path uses.
                                                    if (j == list.size() - 1) {
                                                        IMDAO.getInstance(IM.getInstance().roomDB).addRecentlyGroupItem(msgBean, list.size());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return senderIds;
    }

    /**
     * 处理通知类的离线信息
     */
    private static void judgeNoticeOffline(MsgBean msgBean) {
        // Notice state lives in this account's groupList database; the group item matched by the
        // sender id supplies the display name used below.
        IMDAO instance = IMDAO.getInstance("groupList" + IM.getInstance().getAppContext().getUserInfo().getAccountId());
        final GroupItem groupItem = instance.queryGroupListItem(msgBean.getSenderId() + "");
        int type = 1;
        String message = "";


        // For a sender already in roleMap, notice type 0 turns role 3 into 4 and type 1 turns 4
        // into 3; other roles, type 2 and unknown types leave the map unchanged.
        if (IM.getInstance().roleMap.containsKey(msgBean.getSenderId() + "")) {
            switch (msgBean.getNoticeType()) {
                case 0:
                    if (IM.getInstance().roleMap.get(msgBean.getSenderId() + "") == 3) {
                        IM.getInstance().roleMap.put(msgBean.getSenderId() + "", 4);
                    }
                    break;
                case 1:
                    if (IM.getInstance().roleMap.get(msgBean.getSenderId() + "") == 4) {
                        IM.getInstance().roleMap.put(msgBean.getSenderId() + "", 3);
                    }
                    break;
                case 2:
                    break;
            }
        }

        // 通知卡片的固定id
        String userId = "9223372036854775807";

        // With an existing notice card, its text is replaced and its count raised by one, e.g. 2
        // becomes 3, stamped with the message time.
        if (instance.queryRecentlyItemExist(userId)) {
            GroupItem noticeCardItem = instance.queryRecentlyItem(userId);
            int msgCount = noticeCardItem.msgCount;
            switch (msgBean.getNoticeType()) {
                case 0:
                    type = 1;
                    message = "您已成为本学习群管理员";
                    break;
                case 1:
                    type = 1;
                    message = "您已被取消本学习群管理员身份";
                    break;
                case 2:
                    type = 2;
                    message = msgBean.getContent();
                    break;
            }
            if (!TextUtils.isEmpty(message))
                instance.updateRecentlyGroupListMsgmsgContent(userId, message, 1);
            // The text update is skipped when message stays empty (type 2 with empty content, or
            // an unknown notice type), but the count is raised in every case.
            instance.updateRecentlyGroupListMsgCount(userId,  msgCount+ 1, true, msgBean.getMsgTime());
        } else {
            // Without a card, a new one is made with count 1; its name falls back to a single
            // space when no named group item matches the sender.
            GroupItem item = new GroupItem();
            item.id = userId;
            if (groupItem != null && !TextUtils.isEmpty(groupItem.name)) {
                item.name = groupItem.name;
            } else {
                item.name = " ";
            }
            switch (msgBean.getNoticeType()) {
                case 0:
                    type = 1;
                    message = "您已成为本学习群管理员";
                    item.msgContent = "您已成为本学习群管理员";
                    break;
                case 1:
                    type = 1;
                    message = "您已被取消本学习群管理员身份";
                    item.msgContent = "您已被取消本学习群管理员身份";
                    break;
                case 2:
                    type = 2;
                    message = msgBean.getContent();
                    item.msgContent = msgBean.getContent();
                    break;
            }
            item.msgCount = 1;
            instance.addRecentlyGroupItem(item, 3);
        }
        //将离线卡片信息保存到消息列表弹窗中
        String name = "";
        if (groupItem != null && !TextUtils.isEmpty(groupItem.name)) {
            name = groupItem.name;
        }
        // The popup entry uses the group name or an empty string and the current time rather than
        // the message time; its type is 2 only for notice type 2 and 1 for every other type.
        NotificationItem notificationItem = new NotificationItem(name, message, "处理人：" + msgBean.getSenderName(), System.currentTimeMillis(), type, msgBean.getSenderIcon());
        IMDAO.getInstance("notification" + IM.getInstance().getAppContext().getUserInfo().getAccountId()).saveNotificationItem(notificationItem);
    }

}
