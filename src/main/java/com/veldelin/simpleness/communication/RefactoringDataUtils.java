/*
 * Rebuilds the shared list of communication-page entries held by Communication, which mixes three
 * kinds of entry: type 300 for recent groups, type 301 for customer-service conversations and type
 * 302 for notices. An intent with a type extra picks which section to rebuild; the
 * customer-service and group paths each replace their own entries and start the notice request
 * once, and that request runs on a pool thread and appends notices. When the rebuild is done, the
 * notice request or the caller broadcasts "netschool.notify_refactored_data". Stored per-account
 * top, do-not-disturb and delete flags are merged in by getCommunicationMessages, and the sort
 * methods order entries newest first with top entries in front.
 */
package com.veldelin.simpleness.communication;

import android.content.Intent;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.customerservice.Conversation;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.customerservice.Message;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.bean.GroupItem;
import com.im.db.IMDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
* 重构通讯页面需要的数据
* */
public class RefactoringDataUtils {

    /**
     * Single instance, created on first use; its appContext is replaced on every getInstance call.
     */
    private static RefactoringDataUtils refactoringDataUtils;
    private AppContext appContext;

    public RefactoringDataUtils() {
    }

    /**
     * Builds the instance on the first call, then sets appContext from the argument on every call,
     * so all later work uses the context from the most recent call.
     */
    public static RefactoringDataUtils getInstance(AppContext appContext) {
        if (refactoringDataUtils == null) {
            refactoringDataUtils = new RefactoringDataUtils();
        }
        refactoringDataUtils.appContext = appContext;
        return refactoringDataUtils;
    }

    /*
    * void getCustomServiceData 客服
    * void requestNoticeListData 通知
    * */
    public void refactoringData(Intent intent) {
        if (intent == null) return;
        String refactoringDataType = intent.getStringExtra("refactoring_data_type");
        // Nothing is rebuilt while logged out.
        if(!appContext.isLogin()) return;

        boolean refactoringDataCompleted = intent.getBooleanExtra("refactoring_data_completed", false);
        // The type extra picks the section to rebuild, and any other value does nothing. The
        // completed extra chooses whether that section's entries are rebuilt first.
        if (refactoringDataType.equals("refactoring_data_customservice")) {
            getCustomServiceData(refactoringDataCompleted);

        } else if (refactoringDataType.equals("refactoring_data_group")) {
            getGroupData(refactoringDataCompleted);
        }

    }
    /**
     * When completed is true, replaces every type 301 entry. If notices are not loaded yet, it
     * starts the async request, which broadcasts on its own. Otherwise it broadcasts here, but
     * only after a rebuild. It then marks customer-service data as loaded.
     */
    private void  getCustomServiceData(boolean refactoringDataCompleted){
        if (refactoringDataCompleted){
            //重构数据
            reAddCustomServiceList();
        }
        //通知未读数
        if (!Communication.getInstance().isNoticeDataInit()) {
            requestNoticeListData();
        }else {
            if (refactoringDataCompleted)
                appContext.sendBroadcast(new Intent("netschool.notify_refactored_data"));
        }

        Communication.getInstance().setCustomServiceDataInit(true);

    }
    /**
     * Same steps as the customer-service path, but notices are requested or the broadcast sent
     * only once customer-service data is loaded. A group rebuild that runs before that sends no
     * broadcast, yet still marks group data as loaded.
     */
    private void  getGroupData(boolean refactoringDataCompleted){
        if (refactoringDataCompleted){
            //重构数据
            reAddStudyGroupList();
        }
        if (Communication.getInstance().isCustomServiceDataInit()) {
            if (!Communication.getInstance().isNoticeDataInit()) {
                requestNoticeListData();
            }else {
                if (refactoringDataCompleted)
                    appContext.sendBroadcast(new Intent("netschool.notify_refactored_data"));
            }
        }
        Communication.getInstance().setGroupDataInit(true);

    }

    /**
     * 通知未读数
     */
    private void requestNoticeListData() {


        // The blocking HTTP call runs on the thread pool, so the caller returns before notices
        // arrive.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = UrlHelper.getCommunicationList;
                    String result = HttpHelper.doCookieGet(appContext, url);


                    // Login is checked again after the request returns, since the user may have
                    // logged out while it ran. In that case nothing is added and nothing is
                    // broadcast.
                    if (!appContext.isLogin()) return;
                    CommunicationListEntity obj = JsonParse.getCommunicationListEntity(result);

                    // Unread counts and notices are updated only on success, but the completed
                    // flag and the broadcast below still happen when success is false.
                    if (obj.isSuccess()) {
                        Communication.getInstance().setUnReadMessageCount(obj.getUnReadMessageCount());
                        Communication.getInstance().setUnReadSystemCount(obj.getUnReadSystemCount());
                        // Both rebuild paths can start this request, so the append and the flag
                        // update share one class lock. The first run to take the lock adds the
                        // notices. A later run sees the flag set and stops at the first iteration.
                        // An empty notice list still sets the flag.
                        synchronized (RefactoringDataUtils.class) {
                        for (int i = 0; i < obj.getNotices().size(); i++) {
                            if (Communication.getInstance().isNoticeDataInit()) break;//通知数据已添加过
                            CommunicationMessage message = new CommunicationMessage();
                            // New notices start as not top and not do-not-disturb.
                            // getCommunicationMessages later applies the stored flags.
                            message.setType(302);
                            message.setIsTop(0);
                            message.setIsDisturb(0);
                            message.setNoticeEntity(obj.getNotices().get(i));

                            Communication.getInstance().getCommunicationMessage().add(message);
                        }
                        Communication.getInstance().setNoticeDataInit(true);
                        }

                    }
                    Communication.getInstance().setRefactorCompleted(true);


                    Intent i = new Intent();
                    i.setAction("netschool.notify_refactored_data");
                    i.putExtra("bean", obj);
                    appContext.sendBroadcast(i);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /*
    * 读取数据库
    * */
    private List<CommunicationDatabaseBean> readDatabase() {
        // Each account has its own database, named "communication" followed by the account id.
        return CommunicationDAO.getInstance(appContext, "communication" + appContext.getUserInfo().getAccountId()).queryDatabaseList();
    }

    public List<CommunicationMessage> getCommunicationMessages() {
        CommunicationDAO.getInstance(appContext, "communication" + appContext.getUserInfo().getAccountId());
        // 读取数据库中关于 通讯页面 的数据
        List<CommunicationDatabaseBean> refactoringDatas = readDatabase();
        List<CommunicationMessage> communicationMessages = Communication.getInstance().getCommunicationMessage();
        // Stored rows match entries by item id, not by position: a conversation id for type 301
        // and a notice id for type 302. The inner loop runs backward because a deleted notice is
        // removed at index j, and counting down keeps the indexes still to visit valid.
        for (int i = refactoringDatas.size() - 1; i >= 0; i--) {                   //数据库数据，根据id 进行匹配，不是索引
            for (int j = communicationMessages.size() - 1; j >= 0; j--) {
                if (communicationMessages.get(j).getType() == 301 && refactoringDatas.get(i).getType() == 301) {
                    if (refactoringDatas.get(i).getItemId() == communicationMessages.get(j).getConversation().getId()) {
                        // A deleted conversation is hidden only when it has no offline messages.
                        // For example, row itemId 7 with isDelete 1 against conversation 7 holding
                        // 2 offline messages does not hide it; its stored top and disturb flags
                        // are copied instead.
                        if (refactoringDatas.get(i).getIsDelete() == 1 && communicationMessages.get(j).getConversation().getOfflineMessageNum() == 0) {
                            communicationMessages.get(j).setIsDelete(1);
                        } else {
                            communicationMessages.get(j).setIsTop(refactoringDatas.get(i).getIsTop());//将置顶信息存入Message
                            communicationMessages.get(j).setIsDisturb(refactoringDatas.get(i).getIsDisturb());//将免打扰信息存入Message
                        }
                    }
                } else if (communicationMessages.get(j).getType() == 302 && refactoringDatas.get(i).getType() == 302
                        && refactoringDatas.get(i).getItemId() == communicationMessages.get(j).getNoticeEntity().getId()) {
                    if (refactoringDatas.get(i).getIsDelete() == 1) {
                        communicationMessages.remove(j);
                    } else {
                        communicationMessages.get(j).setIsTop(refactoringDatas.get(i).getIsTop());
                        communicationMessages.get(j).setIsDisturb(refactoringDatas.get(i).getIsDisturb());
                    }
                }
            }

        }
        // The same delete rule is applied to CustomerService's own conversation objects, stopping
        // at the first match for each stored row.
        for (int i = 0; i < refactoringDatas.size(); i++) {
            for (int j = 0; j < CustomerService.getInstance().getConversations().size(); j++) {
                if (refactoringDatas.get(i).getType() == 301 && CustomerService.getInstance().getConversations().get(j).getId() == refactoringDatas.get(i).getItemId()) {
                    if (refactoringDatas.get(i).getIsDelete() == 1 && CustomerService.getInstance().getConversations().get(j).getOfflineMessageNum() == 0) {
                        CustomerService.getInstance().getConversations().get(j).setIsDelete(1);
                        break;
                    }
                }
            }


        }
        // Returns the list Communication holds, after changing it in place.
        return communicationMessages;
    }

    /**
     * 读取最近的群组消息
     */
    public void reAddStudyGroupList() {

        // 将以前的删除掉
        for (int i = Communication.getInstance().getCommunicationMessage().size() - 1; i >= 0; i--) {
            // Existing group entries are removed first, so calling this again does not duplicate
            // them. The loop counts down because it removes by index.
            if (Communication.getInstance().getCommunicationMessage().get(i).getType() == 300) {
                Communication.getInstance().getCommunicationMessage().remove(i);
            }
        }
        // Recent groups come from the account's "recentlyList" store. A null result leaves no
        // group entries, because the old ones are already gone.
        ArrayList<GroupItem> recentlyLists = IMDAO.getInstance("recentlyList" + appContext.getUserInfo().getAccountId()).queryRecentlyList();
        if (recentlyLists != null) {
            for (int i = 0; i < recentlyLists.size(); i++) {

                CommunicationMessage message = new CommunicationMessage();
                message.setType(300);
                message.setGroupItem(recentlyLists.get(i));
                // Group entries take their top and disturb flags from the group item itself, not
                // from the communication database.
                message.setIsTop(recentlyLists.get(i).setTop);
                message.setIsDisturb(recentlyLists.get(i).setDisturb);
                Communication.getInstance().getCommunicationMessage().add(message);
            }

        }
    }

    /**
     * 添加客服列表
     */
    public void reAddCustomServiceList() {
        // Removes every previous type 301 entry, counting down so removals do not skip elements.
        for (int i = Communication.getInstance().getCommunicationMessage().size() - 1; i >= 0; i--) {
            if (Communication.getInstance().getCommunicationMessage().get(i).getType() == 301) {
                Communication.getInstance().getCommunicationMessage().remove(i);
            }
        }

        for (int i = 0; i < CustomerService.getInstance().getConversations().size(); i++) {
            CommunicationMessage message = new CommunicationMessage();
            message.setType(301);
            // Each conversation is stored through cloneNew(). Top and disturb keep their defaults
            // until stored flags are merged.
            message.setConversation(CustomerService.getInstance().getConversations().get(i).cloneNew());
            Communication.getInstance().getCommunicationMessage().add(message);
        }

    }

    /**
     * 排序
     * 先根据时间 再根据置顶信息
     *
     * @param communicationMessages
     */
    public void sortByTime(List<CommunicationMessage> communicationMessages) {
        // Orders by descending time. Returning -1, 1 or 0 instead of casting the long difference
        // to int avoids overflow on large gaps. Collections.sort is stable, so entries with equal
        // times keep their order.
        Collections.sort(communicationMessages, new Comparator<CommunicationMessage>() {
            @Override
            public int compare(CommunicationMessage lhs, CommunicationMessage rhs) {
                long diff = getTime(lhs) - getTime(rhs);
                if (diff > 0) {
                    return -1;
                }
                if (diff < 0) {
                    return 1;
                }
                return 0;
            }
        });
        // After the time sort, top entries are moved to the front.
        sortByTop(communicationMessages);
    }

    /**
     * 获取时间
     *
     * @param lhs
     */
    private long getTime(CommunicationMessage lhs) {
        // A conversation's time is the send time of its last message, or 0 when it has none.
        // Unknown types also give 0, which puts them after any entry with a positive time.
        switch (lhs.getType()) {
            case 300:
                return lhs.getGroupItem().time;
            case 301:
                if (lhs.getConversation().getMessages().size() == 0) return 0;
                return lhs.getConversation().getMessages().get(lhs.getConversation().getMessages().size() - 1).getSendTime();
            case 302:
                return lhs.getNoticeEntity().getTime();
            default:
                return 0;
        }
    }

    /**
     * 根据置顶信息将置顶的放在最前面
     *
     * @param communicationMessages
     */
    private void sortByTop(List<CommunicationMessage> communicationMessages) {
        int topNum = 0;
        for (int i = 0; i < communicationMessages.size(); i++) {
            if (communicationMessages.get(i).getIsTop() == 1) topNum++;
        }
        if (topNum == 0) return;
        // Each pass moves the last top entry that has not moved yet to index 0. For example, [A,
        // B(top), C, D(top)] has topNum 2: the first pass gives [D, A, B, C] and the second gives
        // [B, D, A, C]. Top entries keep their time order at the front.
        for (int i = 0; i < topNum; i++) {
            for (int j = communicationMessages.size() - 1; j >= 0; j--) {
                if (communicationMessages.get(j).getIsTop() == 1) {
                    communicationMessages.add(0, communicationMessages.remove(j));
                    break;
                }
            }
        }
    }

    /**
     * 根据时间排序
     *
     * @param index
     */
    public void sortByCancelTop(int index) {
        // Moves the entry at index among the non-top entries by time. A time of 0 sends it to the
        // end. Otherwise it goes before the first non-top entry i it is newer than. When index is
        // below i, removing it shifts entry i down by one, so i-1 is that entry's old slot. For
        // example, [X(t=50), Y(top), Z(t=40)] with index 0 becomes [Y, X, Z]. If no older entry is
        // found, it goes last.
        List<CommunicationMessage> messages = Communication.getInstance().getCommunicationMessage();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getIsTop() == 0) {
                long timeNeedDo = getTimeByIndex(index);
                long timeCompared = getTimeByIndex(i);
                if (timeNeedDo == 0) {
                    messages.add(messages.remove(index));
                    break;
                } else if (timeNeedDo > timeCompared) {
                    messages.add(i - 1, messages.remove(index));
                    break;
                } else if (i == messages.size() - 1) {
                    messages.add(messages.remove(index));
                }
            }
        }
    }

    /**
     * Gives the same times as getTime, but reads the shared list by position, and every type other
     * than 300 or 301 is read as a notice.
     */
    public long getTimeByIndex(int index) {
        List<CommunicationMessage> lists = Communication.getInstance().getCommunicationMessage();
        if (lists.get(index).getType() == 301) {
            List<Message> messages = lists.get(index).getConversation().getMessages();
            if (messages.size() == 0) return 0;
            return messages.get(messages.size() - 1).getSendTime();
        } else if (lists.get(index).getType() == 300) {
            return lists.get(index).getGroupItem().time;
        } else
            return lists.get(index).getNoticeEntity().getTime();

    }
}
