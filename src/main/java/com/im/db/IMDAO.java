/*
 * Stores and reads instant-messaging data in SQLite through one shared instance. It keeps
 * per-conversation message tables named by the caller, a chatuserinfo table of sender names and
 * icons, and groupList, recentlyList and notification tables whose names end in the current
 * account id. Each call to a static getInstance either creates the singleton or points it at the
 * helper and writable database returned for the new arguments, so instance methods work on
 * whichever database was opened last. Most recently-list updaters first confirm that the table and
 * the row exist. queryMsg fills sender names and icons from an in-memory map on IM, falls back to
 * chatuserinfo, and caches what it finds.
 */
package com.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.im.IM;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.bean.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper and database fields below are replaced in place by getInstance, so anyone holding a
 * reference to the singleton also sees the new database after a later getInstance call.
 */
public class IMDAO {
    /**
     * The single shared instance. getInstance creates or repoints it, and closeDAO sets it back to
     * null. queryStudyGroupUnreadCount reaches the table check through this field rather than
     * through this.
     */
    private static IMDAO imdao;
    private IMDBHelper mImdbHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Builds the singleton for a list of user ids and opens the writable database that every
     * instance method then uses through mDatabase.
     */
    private IMDAO(ArrayList<String> userIds) {
        mImdbHelper = IMDBHelper.getInstance(userIds);
        mDatabase = mImdbHelper.getWritableDatabase();
    }

    /**
     * Same as the list constructor, but obtains the helper for a single id.
     */
    private IMDAO(String id) {
        mImdbHelper = IMDBHelper.getInstance(id);
        mDatabase = mImdbHelper.getWritableDatabase();
    }

    /**
     * Synchronized on the class, so two threads cannot both see null and build two instances. A
     * null list returns null and leaves any existing singleton and its database untouched.
     */
    public synchronized static IMDAO getInstance(ArrayList<String> userIds) {
        if ( userIds == null ) return null;
        if (imdao == null) {
            imdao = new IMDAO(userIds);
        } else {
            // The object is reused rather than rebuilt, so references already handed out switch to
            // the new helper's database as well.
            imdao.mImdbHelper = IMDBHelper.getInstance(userIds);
            imdao.mDatabase = imdao.mImdbHelper.getWritableDatabase();
        }
        return imdao;
    }

    /**
     * Unlike the list overload, there is no null check: the id goes straight to
     * IMDBHelper.getInstance, and the singleton is created or repointed the same way.
     */
    public synchronized static IMDAO getInstance(String id) {
        if ( imdao == null )
            imdao = new IMDAO(id);
        else {
            imdao.mImdbHelper = IMDBHelper.getInstance(id);
            imdao.mDatabase = imdao.mImdbHelper.getWritableDatabase();
        }
        return imdao;
    }

    /**
     * The table name is concatenated into the SQL rather than bound. Because the statement has no
     * IF EXISTS, SQLite raises an error when the table is missing, and this method does not catch
     * it.
     */
    public void deleteTable(String tableName){
        String sql = "drop table "+tableName;
        mDatabase.execSQL(sql);
    }

    /**
     * 向消息表中插入一条数据
     *
     * @param bean      当前消息bean
     */
    public void addMsg(MsgBean bean, String recentlyId) {
        // The row goes into the table named by recentlyId and keeps the bean's own msgId. Any
        // exception is printed, and endTransaction then runs without setTransactionSuccessful, so
        // nothing is committed.
        mDatabase.beginTransaction();
        try {
            ContentValues values = contentValues(bean);
            mDatabase.insert(recentlyId, null, values);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Maps every MsgBean field to its column in one ContentValues. The msgId is a separate
     * parameter so a caller can store a value other than the bean's: updateMsgByMsgId passes 0,
     * while the one-argument overload passes bean.getMsgId().
     */
    private ContentValues contentValues(MsgBean bean, int msgId) {
        ContentValues values = new ContentValues();
        values.put(MsgColumn.LEFT_ID, bean.getSenderId());
        values.put(MsgColumn.USER_ICON, bean.getSenderIcon());
        values.put(MsgColumn.LEFT_NAME, bean.getSenderName());
        values.put(MsgColumn.MSG_TEXT, bean.getContent());
        values.put(MsgColumn.MSG_ID, msgId);
        values.put(MsgColumn.MSG_CLASS_ICON, bean.getCourseIcon());
        values.put(MsgColumn.MSG_CLASS_ID, bean.getCourseId());
        values.put(MsgColumn.MSG_TEASTPAPER_ID, bean.getTestId());
        values.put(MsgColumn.MSG_NOTICE_ID, bean.getNoticeId());
        values.put(MsgColumn.MSG_NOTICE_TITLE, bean.getNoticeTitle());
        values.put(MsgColumn.MSG_TYPE, bean.getMsgType());
        values.put(MsgColumn.MSG_TIME, bean.getMsgTime());
        values.put(MsgColumn.MSG_AUDIO_LENGTH, bean.getAudioLength());
        values.put(MsgColumn.MSG_RECV_ID, bean.getRecvId());
        values.put(MsgColumn.MSG_RECV_TYPE, bean.getRecvType());
        values.put(MsgColumn.MSG_TIME_HOMEWORK, bean.getTimeHomework());
        values.put(MsgColumn.MSG_NOTICE_TYPE, bean.getNoticeType());
        values.put(MsgColumn.MSG_GROUP_NAME, bean.getGroupName());
        values.put(MsgColumn.MSG_COURSE_COUNT, bean.getCourseCount());
        values.put(MsgColumn.MSG_COURSE_PRICE, bean.getCoursePrice());
        values.put(MsgColumn.MSG_COURSE_TYPE, bean.getCourseType());
        // tT is written to the testType column, which older tables may lack until checkColumn adds
        // it. queryMsg reads it back only for type 106 rows.
        values.put(MsgColumn.MSG_TEST_TYPE, bean.tT);
        return values;
    }
    private ContentValues contentValues(MsgBean bean) {
        return contentValues(bean,bean.getMsgId());
    }

    /**
     * All inserts share one transaction, so the whole list commits together. If an exception
     * occurs partway through, it is printed and none of the rows are kept. A null list fails
     * inside the try and is handled the same way.
     */
    public void addMsgList(ArrayList<MsgBean> msgBeanList, String recentlyId) {
        mDatabase.beginTransaction();
        try {
            for (int i = 0; i < msgBeanList.size(); i++) {
                ContentValues values = contentValues(msgBeanList.get(i));
                mDatabase.insert(recentlyId, null, values);
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * 根据消息的时间，删除数据库中对应的消息
     * @param msgTime
     * @param recentlyId
     */
    public void deleteMsg(long msgTime, String recentlyId){

        // The delete matches on msgTime alone, so every row in the table with that time is
        // removed, whoever sent it. The long is bound as its decimal string; for example, 5000
        // becomes "5000".
        mDatabase.delete(recentlyId, MsgColumn.MSG_TIME + " = ?", new String[]{msgTime+""});

    }

    /**
     * 根据发送者和消息的时间，返回该消息在数据库中是否存在
     * @param senderId
     * @param msgTime
     * @param recentlyId
     * @return
     */
    public boolean queryMsgExist(int senderId, long msgTime, String recentlyId) {
        // Projects only msgTime and counts the matching rows, so the result is true when at least
        // one row has both the sender and the time. For example, senderId 12 and msgTime 5000 bind
        // as {"12","5000"}. There is no try block, so a missing table makes rawQuery throw to the
        // caller.
        Cursor cursor = mDatabase.rawQuery("select " + MsgColumn.MSG_TIME + " from " + recentlyId + " where "
                + MsgColumn.LEFT_ID + " = ?"
                + " and " + MsgColumn.MSG_TIME + " = ?", new String[]{senderId+"", msgTime+""});
        boolean isExist = (cursor.getCount() > 0);
        cursor.close();
        return isExist;
    }

    /**
     * Runs only when the table exists. Rows are matched by the bean's current msgId, and every
     * bean column is written to them, with msgId itself set to 0 by contentValues(msgBean,0). When
     * the table is missing, the transaction is ended without being marked successful.
     */
    public void updateMsgByMsgId(MsgBean msgBean,String recentlyId){
        mDatabase.beginTransaction();
        try {
            if (queryTableExist(recentlyId)){
                ContentValues values = contentValues(msgBean,0);
                mDatabase.update(recentlyId,values,MsgColumn.MSG_ID+" = ?",new String[]{msgBean.getMsgId()+""});
                mDatabase.setTransactionSuccessful();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * 删除全部数据库里的缓存消息
     * @param recentlyId 当前会话的表名
     */
    public void deleteAll(String recentlyId){
        // In the schema from openOrCreateDB, _id is an AUTOINCREMENT key starting at 1, so the
        // condition _id >= 0 matches every row. The rows are emptied while the table itself
        // remains.
        mDatabase.delete(recentlyId,"_id >= ?",new String[]{0+""});
    }

    /**
     * checkColumn must run before the update because the values include testType, and an older
     * table without that column would reject the update. Every row sharing the bean's msgTime is
     * overwritten.
     */
    public void updateMsgByMT(MsgBean bean, String recentlyId) {
        mDatabase.beginTransaction();
        try {
            ContentValues values = contentValues(bean);
            checkColumn(recentlyId, MsgColumn.MSG_TEST_TYPE, "INTEGER");
            mDatabase.update(recentlyId, values, MsgColumn.MSG_TIME + " = ?", new String[]{bean.getMsgTime() + ""});
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * The arguments pass straight through to SQLiteDatabase.query. Each row is inserted at index
     * 0, so the returned list is in the reverse of cursor order; for example, orderBy "msgTime
     * DESC" with limit "20" yields the 20 newest rows with the oldest first.
     */
    public ArrayList<MsgBean> queryMsg(String recentlyId,
                                       String[] columns, String selection, String[] selectionArgs,
                                       String groupBy, String having,
                                       String orderBy, String limit) {

        ArrayList<MsgBean> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // This runs before the query, so the cursor sees the column, and a failure adding it
            // still goes to the catch block below.
            checkColumn(recentlyId, MsgColumn.MSG_TEST_TYPE, "INTEGER");
            cursor = mDatabase.query(recentlyId, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                MsgBean bean = new MsgBean();
                // Every column read below is looked up by name, so a non-null columns projection
                // must include all of them; passing null selects every column.
                bean.setSenderId(cursor.getInt(cursor.getColumnIndex(MsgColumn.LEFT_ID)));
                bean.setContent(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_TEXT)));
                bean.setMsgTime(cursor.getLong(cursor.getColumnIndex(MsgColumn.MSG_TIME)));
                bean.setMsgId(cursor.getInt(cursor.getColumnIndex(MsgColumn.MSG_ID)));
                bean.setRecvId(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_RECV_ID)));
                bean.setRecvType(cursor.getInt(cursor.getColumnIndex(MsgColumn.MSG_RECV_TYPE)));
                bean.setMsgType(cursor.getInt(cursor.getColumnIndex(MsgColumn.MSG_TYPE)));
                // A stored sender name is read only for messages from other accounts. The cache
                // lookup further down can still overwrite the name for any sender.
                if (bean.getSenderId() != IM.getInstance().getAppContext().getUserInfo().getAccountId()){
                    bean.setSenderName(cursor.getString(cursor.getColumnIndex(MsgColumn.LEFT_NAME)));
                }
                // Each listed message type reads its own extra columns. Types not listed here keep
                // only the common fields read above.
                switch (bean.getMsgType()) {
                    case 102:
                        bean.setAudioLength(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_AUDIO_LENGTH)));
                        break;
                    case 105:
                        bean.setCourseIcon(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_CLASS_ICON)));
                        bean.setCourseId(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_CLASS_ID)));
                        bean.setCourseType(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_COURSE_TYPE)));
                        bean.setCoursePrice(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_COURSE_PRICE)));
                        bean.setCourseCount(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_COURSE_COUNT)));
                        break;
                    case 106:
                        bean.setCourseIcon(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_CLASS_ICON)));
                        bean.setTestId(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_TEASTPAPER_ID)));
                        bean.tT = cursor.getInt(cursor.getColumnIndex(MsgColumn.MSG_TEST_TYPE));
                        break;
                    case 108:
                        bean.setCourseId(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_CLASS_ID)));
                        bean.setTimeHomework(cursor.getInt(cursor.getColumnIndex(MsgColumn.MSG_TIME_HOMEWORK)));
                        bean.setTestId(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_TEASTPAPER_ID)));
                        bean.setGroupName(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_GROUP_NAME)));
                        break;
                    case 107:
                        bean.setNoticeId(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_NOTICE_ID)));
                        bean.setNoticeTitle(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_NOTICE_TITLE)));
                        bean.setGroupName(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_GROUP_NAME)));
                        break;
                    case 109:
                        bean.setGroupName(cursor.getString(cursor.getColumnIndex(MsgColumn.MSG_GROUP_NAME)));
                        bean.setNoticeType(cursor.getInt(cursor.getColumnIndex(MsgColumn.MSG_NOTICE_TYPE)));
                        // In Java, a continue inside a switch applies to the enclosing while loop.
                        // Such a row therefore skips the cache lookup and is never added to mList.
                        if (bean.getNoticeType() == 2) {
                            // 该类型的消息不加入列表
                            continue;
                        }
                        break;
                }
                // The map on IM is keyed by sender id. On a miss, chatuserinfo is queried, and
                // only a non-null result is cached and applied. If neither source knows the
                // sender, the bean keeps whatever name it read from the row.
                ChatUsersInfoBean chatUsersInfoBean = IM.getInstance().mChatUsersInfoArray.get(bean.getSenderId());
                if (chatUsersInfoBean == null){
                    chatUsersInfoBean = queryUserInfo(bean.getSenderId());
                    if (chatUsersInfoBean != null){
                        IM.getInstance().mChatUsersInfoArray.put(bean.getSenderId(),chatUsersInfoBean);
                        bean.setSenderName(chatUsersInfoBean.userName);
                        bean.setSenderIcon(chatUsersInfoBean.userIcon);
                    }
                }else {
                    bean.setSenderName(chatUsersInfoBean.userName);
                    bean.setSenderIcon(chatUsersInfoBean.userIcon);
                }
                mList.add(0, bean);

            }

        } catch (Exception e) {
            // Any failure while querying or reading, such as a missing table, leads here.
            // openOrCreateDB creates the message table in im.db, and the method then returns
            // whatever beans were collected before the failure, which may be none.
            openOrCreateDB(recentlyId);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mList;
    }

    /**
     * Closes the database and then the helper, but leaves the singleton in place. Later instance
     * calls use the closed handle until getInstance assigns a new one.
     */
    public void closeDB() {
        mDatabase.close();
        mImdbHelper.close();
    }

    /**
     * Does nothing when no singleton exists. Otherwise it closes the helper through IMDBHelper and
     * clears imdao, so the next getInstance builds a fresh instance. It does not call closeDB.
     */
    public static void closeDAO() {
        if (imdao != null) {
            IMDBHelper.closeDBHelper();
            imdao = null;
        }
    }

    /**
     * There is no catch block, so exceptions reach the caller after endTransaction rolls back. No
     * existence check is made here, so whether a second row can appear for the same userId depends
     * on the table's own constraints.
     */
    public void addChatUserInfo(ChatUsersInfoBean chatUsersInfoBean) {
        mDatabase.beginTransaction();
        try {
            ContentValues values = userInfoValues(chatUsersInfoBean);
            mDatabase.insert("chatuserinfo", null, values);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Rewrites all three columns of the rows whose userId matches. When no row matches, the update
     * changes nothing, and no insert follows.
     */
    public void updateChatUserInfo(ChatUsersInfoBean chatUsersInfoBean) {
        mDatabase.beginTransaction();
        try {
            ContentValues values = userInfoValues(chatUsersInfoBean);
            mDatabase.update("chatuserinfo", values, UserInfoColumn.USER_ID+" = ?",
                                            new String[]{chatUsersInfoBean.userId+""});
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Shared by both the insert and the update, so both always write the same three columns.
     */
    private ContentValues userInfoValues(ChatUsersInfoBean chatUsersInfoBean) {
        ContentValues values = new ContentValues();
        values.put(UserInfoColumn.USER_ID, chatUsersInfoBean.userId);
        values.put(UserInfoColumn.USER_ICON, chatUsersInfoBean.userIcon);
        values.put(UserInfoColumn.USER_NAME, chatUsersInfoBean.userName);
        return values;
    }

    /**
     * Returns the first matching row. userId is copied from the argument rather than read from the
     * cursor. Both "no row" and a failed query, which is printed, yield null.
     */
    public ChatUsersInfoBean queryUserInfo(int userId){
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("chatuserinfo", null,
                    UserInfoColumn.USER_ID + "=?", new String[]{userId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                ChatUsersInfoBean bean = new ChatUsersInfoBean();
                bean.userId = userId;
                bean.userIcon = cursor.getString(cursor.getColumnIndex(UserInfoColumn.USER_ICON));
                bean.userName = cursor.getString(cursor.getColumnIndex(UserInfoColumn.USER_NAME));
                return bean;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The table name is built from the account id; for example, account 42 gives "groupList42". A
     * row counts as present only when the first row with that groupId has a non-empty name.
     */
    public boolean queryGroupListItemExist(String id) {
        Cursor cursor = null;
        try {
            String GROUP_LIST_NAME = "groupList" + getAccountid();
            // checkColumn runs before the table-existence check. Any exception, including one
            // raised while altering the table, is printed and reported as false.
            checkColumn(GROUP_LIST_NAME, "classId", "LONG");
            if (queryTableExist(GROUP_LIST_NAME)) {
                cursor = mDatabase.query(GROUP_LIST_NAME, null, "groupId=?",
                            new String[]{id}, null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    return !TextUtils.isEmpty(name);
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns early on a closed database. checkColumn runs before the try, so a failure there
     * reaches the caller. Inside one transaction, every group currently stored is deleted, and
     * then each item in the new list is inserted or updated.
     */
    public void addGroupList(ArrayList<GroupItem> list) {
        if ( !mDatabase.isOpen() ) return;
        String GROUP_LIST_NAME = "groupList" + getAccountid();
        checkColumn(GROUP_LIST_NAME, "classId", "LONG");
        mDatabase.beginTransaction();

        try {
            //删除原有的全部群组
            ArrayList<GroupItem> oldList = queryGroupList();
            for (int i = 0; i < oldList.size(); i++) {
                mDatabase.delete(GROUP_LIST_NAME, "groupId = ?", new String[]{oldList.get(i).id});
            }
            //添加新的群组或更新原有的群组信息
            for (int i = 0; i < list.size(); i++) {
                GroupItem groupItem = list.get(i);
                // Because every stored group was just deleted, this is true only when the same id
                // appeared earlier in the list with a non-empty name. In that case the earlier
                // insert is updated with this item's description, groupMemberName and iconUrl.
                if (!queryGroupListItemExist(groupItem.id)){
                    ContentValues values = new ContentValues();
                    values.put("groupId", groupItem.id);
                    values.put("icon", groupItem.icon);
                    values.put("groupMemberName", groupItem.groupMemberName);
                    values.put("status", groupItem.status);
                    values.put("statusName", groupItem.statusName);
                    values.put("iconUrl", groupItem.iconUrl);
                    values.put("label", groupItem.label);
                    values.put("creator", groupItem.creator);
                    values.put("creatorName", groupItem.creatorName);
                    values.put("description", groupItem.description);
                    values.put("name", groupItem.name);
                    values.put("groupMemberStatus", groupItem.groupMemberStatus);
                    values.put("role", groupItem.role);
                    values.put("local", groupItem.local);
                    values.put("accountUpperLimit", groupItem.accountUpperLimit);
                    values.put("classId", groupItem.classId);
                    mDatabase.insert(GROUP_LIST_NAME, null, values);
                }else {
                    ContentValues values = new ContentValues();
                    values.put("description", groupItem.description);
                    values.put("groupMemberName", groupItem.groupMemberName);
                    values.put("iconUrl", groupItem.iconUrl);
                    mDatabase.update(GROUP_LIST_NAME, values,"groupId = ?",new String[]{groupItem.id});
                }
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // endTransaction has its own try, so a failure while committing or rolling back is
                // printed rather than thrown.
                mDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag selects one column: true writes groupMemberName and false writes description, and
     * the other string argument is ignored. checkColumn runs outside the try, and no transaction
     * is used.
     */
    public void updateGroupListGroupMemberNameOrDescription(String groupId, String groupMemberName, String description,
                                                     boolean groupMemberNameOrDescription){
        String GROUP_LIST_NAME = "groupList" + getAccountid();
        checkColumn(GROUP_LIST_NAME, "classId", "LONG");
         if (queryTableExist(GROUP_LIST_NAME) ){
            try {
                // The guard checks for a row in the group list table, where the update goes.
                if (queryGroupListItemExist(groupId)){
                    ContentValues values = new ContentValues();
                    if (groupMemberNameOrDescription) {
                        values.put("groupMemberName", groupMemberName);
                    }else {
                        values.put("description", description);
                    }
                    mDatabase.update(GROUP_LIST_NAME, values, "groupId = ?", new String[]{groupId});
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * If several rows share the id, the loop keeps overwriting item, so the last row wins. The
     * method returns null when the table is missing, no row matches, or an exception is printed.
     */
    public GroupItem queryGroupListItem(String id) {
        Cursor cursor = null;
        GroupItem item = null;
        try {
            String GROUP_LIST_NAME = "groupList" + getAccountid();
            checkColumn(GROUP_LIST_NAME, "classId", "LONG");
            if (queryTableExist(GROUP_LIST_NAME)) {
                cursor = mDatabase.query(GROUP_LIST_NAME, null,
                        "groupId=?", new String[]{id}, null, null, null);
                while (cursor.moveToNext()) {
                    item = new GroupItem();
                    item.id = cursor.getString(cursor.getColumnIndex("groupId"));
                    item.icon = cursor.getString(cursor.getColumnIndex("icon"));
                    item.groupMemberName = cursor.getString(cursor.getColumnIndex("groupMemberName"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.statusName = cursor.getString(cursor.getColumnIndex("statusName"));
                    item.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                    item.label = cursor.getString(cursor.getColumnIndex("label"));
                    item.creator = cursor.getString(cursor.getColumnIndex("creator"));
                    item.creatorName = cursor.getString(cursor.getColumnIndex("creatorName"));
                    item.description = cursor.getString(cursor.getColumnIndex("description"));
                    item.name = cursor.getString(cursor.getColumnIndex("name"));
                    item.groupMemberStatus = cursor.getInt(cursor.getColumnIndex("groupMemberStatus"));
                    item.role = cursor.getInt(cursor.getColumnIndex("role"));
                    item.local = cursor.getString(cursor.getColumnIndex("local"));
                    item.accountUpperLimit = cursor.getInt(cursor.getColumnIndex("accountUpperLimit"));
                    item.classId = cursor.getLong(cursor.getColumnIndex("classId"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }


    /**
     * There is no table-existence check. If the query fails, the error is printed and the list
     * collected so far, possibly empty, is returned. checkColumn runs before the try, so its
     * failure reaches the caller.
     */
    public ArrayList<GroupItem> queryGroupList() {
        ArrayList<GroupItem> list = new ArrayList<GroupItem>();
        String GROUP_LIST_NAME = "groupList" + getAccountid();
        checkColumn(GROUP_LIST_NAME, "classId", "LONG");
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(GROUP_LIST_NAME, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                GroupItem item = new GroupItem();
                item.id = cursor.getString(cursor.getColumnIndex("groupId"));
                item.icon = cursor.getString(cursor.getColumnIndex("icon"));
                item.groupMemberName = cursor.getString(cursor.getColumnIndex("groupMemberName"));
                item.status = cursor.getInt(cursor.getColumnIndex("status"));
                item.statusName = cursor.getString(cursor.getColumnIndex("statusName"));
                item.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                item.label = cursor.getString(cursor.getColumnIndex("label"));
                item.creator = cursor.getString(cursor.getColumnIndex("creator"));
                item.creatorName = cursor.getString(cursor.getColumnIndex("creatorName"));
                item.description = cursor.getString(cursor.getColumnIndex("description"));
                item.name = cursor.getString(cursor.getColumnIndex("name"));
                item.groupMemberStatus = cursor.getInt(cursor.getColumnIndex("groupMemberStatus"));
                item.role = cursor.getInt(cursor.getColumnIndex("role"));
                item.local = cursor.getString(cursor.getColumnIndex("local"));
                item.accountUpperLimit = cursor.getInt(cursor.getColumnIndex("accountUpperLimit"));
                item.classId = cursor.getLong(cursor.getColumnIndex("classId"));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * queryRecentlyList returns null when the table is missing, which the null check covers. A row
     * is deleted only if queryRecentlyItemExist finds it with a non-empty name. There is no catch,
     * so an exception rolls the transaction back and propagates.
     */
    public void deleteAllGroupRecentlyItems() {
        mDatabase.beginTransaction();
        try {
            ArrayList<GroupItem> list = queryRecentlyList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (queryRecentlyItemExist(list.get(i).id)) {
                        deleteGroupRecentlyItem(list.get(i).id);
                    }
                }
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Same rule as the group-list check: true only when the first row with this groupId has a
     * non-empty name. A missing table gives false, and query errors propagate to the caller.
     */
    public boolean queryRecentlyItemExist(String id) {
        Cursor cursor = null;
        try {
            String tableName = "recentlyList" + getAccountid();
            if (queryTableExist(tableName)) {
                cursor = mDatabase.query(tableName, null, "groupId=?",
                        new String[]{id}, null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    return !TextUtils.isEmpty(name);
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /***
     * 返回最近列表中置顶与非置顶会话的未读消息总数
     */
    public int queryStudyGroupUnreadCount() {
        int count = 0;
        if (imdao.queryTableExist("recentlyList" + getAccountid())) {
            Cursor cursor = null;
            try {
                cursor = mDatabase.query("recentlyList" + getAccountid(), null,
                        "setTop = ?", new String[]{"1"}, null, null,
                        "time DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        count = count + cursor.getInt(cursor.getColumnIndex("msgCount"));
                    }
                    // The cursor variable is reused for the second query, so the first cursor is
                    // closed here; the finally block only sees the second one.
                    cursor.close();
                }
                cursor = mDatabase.query("recentlyList" + getAccountid(), null,
                        "setTop = ?", new String[]{"0"}, null, null,
                        "time DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        count = count + cursor.getInt(cursor.getColumnIndex("msgCount"));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Reads the full recently-list row, including setTop, setDisturb, msgCount, msgContent, type,
     * time and msgState. If several rows share the id, the last one wins; no match or a missing
     * table gives null.
     */
    public GroupItem queryRecentlyItem(String id) {
        Cursor cursor = null;
        GroupItem item = null;
        try {
            if (queryTableExist("recentlyList" + getAccountid())) {
                cursor = mDatabase.query("recentlyList" + getAccountid(), null,
                        "groupId=?", new String[]{id}, null, null, null);
                while (cursor.moveToNext()) {
                    item = new GroupItem();
                    item.id = cursor.getString(cursor.getColumnIndex("groupId"));
                    item.icon = cursor.getString(cursor.getColumnIndex("icon"));
                    item.groupMemberName = cursor.getString(cursor.getColumnIndex("groupMemberName"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.statusName = cursor.getString(cursor.getColumnIndex("statusName"));
                    item.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                    item.label = cursor.getString(cursor.getColumnIndex("label"));
                    item.creator = cursor.getString(cursor.getColumnIndex("creator"));
                    item.creatorName = cursor.getString(cursor.getColumnIndex("creatorName"));
                    item.description = cursor.getString(cursor.getColumnIndex("description"));
                    item.name = cursor.getString(cursor.getColumnIndex("name"));
                    item.groupMemberStatus = cursor.getInt(cursor.getColumnIndex("groupMemberStatus"));
                    item.role = cursor.getInt(cursor.getColumnIndex("role"));
                    item.local = cursor.getString(cursor.getColumnIndex("local"));
                    item.accountUpperLimit = cursor.getInt(cursor.getColumnIndex("accountUpperLimit"));
                    item.setTop = cursor.getInt(cursor.getColumnIndex("setTop"));
                    item.setDisturb = cursor.getInt(cursor.getColumnIndex("setDisturb"));
                    item.msgCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
                    item.msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
                    item.type = cursor.getInt(cursor.getColumnIndex("type"));
                    item.time = cursor.getLong(cursor.getColumnIndex("time"));
                    item.msgState = cursor.getInt(cursor.getColumnIndex("msgState"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Removes every row with the id, then returns true when no row with a non-empty name remains.
     * addRecentlyGroupItem relies on this result before re-inserting.
     */
    public boolean deleteGroupRecentlyItem(String id) {
        String tableName = "recentlyList"+getAccountid();
        mDatabase.delete(tableName, "groupId = ?", new String[]{id});
        return !queryRecentlyItemExist(id);
    }

    /**
     * Type 1 requires a matching groupList row, and types other than 1, 2 or 3 are ignored; both
     * lookups happen before these checks. A new row is inserted unpinned and undisturbed with
     * msgState 1. An existing row is deleted and re-added through recursion, which resets its
     * setTop and setDisturb to 0.
     */
    public void addRecentlyGroupItem(GroupItem item, int type) {
        boolean isExist = queryRecentlyItemExist(item.id);
        boolean isGroupListExist = queryGroupListItemExist(item.id);
        if (type == 1 && !isGroupListExist) {
            return;
        }
        if (type != 2 && type != 3 && type != 1) {
            return;
        }
        if (!isExist){
            mDatabase.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("groupId", item.id);
                values.put("icon", item.icon);
                values.put("groupMemberName", item.groupMemberName);
                values.put("status", item.status);
                values.put("statusName", item.statusName);
                values.put("iconUrl", item.iconUrl);
                values.put("label", item.label);
                values.put("creator", item.creator);
                values.put("creatorName", item.creatorName);
                values.put("description", item.description);
                values.put("name", item.name);
                values.put("groupMemberStatus", item.groupMemberStatus);
                values.put("role", item.role);
                values.put("local", item.local);
                values.put("accountUpperLimit", item.accountUpperLimit);
                values.put("setTop", 0);
                values.put("setDisturb", 0);
                values.put("msgCount", item.msgCount);
                values.put("msgContent", item.msgContent);
                values.put("type", type);

                // The string concatenation turns a null time into "null" without throwing, so the
                // null check decides the branch: a null time is replaced by the current time.
                if (!TextUtils.isEmpty(item.time+"") && item.time != null) {
                    values.put("time", item.time);
                } else {
                    values.put("time", System.currentTimeMillis());
                }
                values.put("msgState", 1);
                mDatabase.insert("recentlyList" + getAccountid(), null, values);
                mDatabase.setTransactionSuccessful();
            } finally {
                mDatabase.endTransaction();
            }
        } else if (deleteGroupRecentlyItem(item.id)) {
            // After a successful delete, the recursive call finds no row and takes the insert
            // branch, so the recursion goes only one level deep.
            addRecentlyGroupItem(item, type);
        }
    }

    /**
     * Fills only name and iconUrl from the first matching groupList row. It returns null when the
     * table is missing or no row matches.
     */
    public GroupItem queryGroupItem(String id) {
        Cursor cursor = null;
        try {
            if (queryTableExist("groupList" + getAccountid())) {
                cursor = mDatabase.query("groupList" + getAccountid(), null,
                        "groupId=?", new String[]{id}, null, null, null);
                while (cursor.moveToNext()) {
                    GroupItem item = new GroupItem();
                    item.name = cursor.getString(cursor.getColumnIndex("name"));
                    item.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                    return item;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the first readable msgCount for the id. A row whose read fails is printed and the
     * next row is tried. The value -1 means there is no row or the table is missing, and
     * addRecentlyGroupItem(MsgBean, int) takes -1 as the signal to insert.
     */
    public int queryRecentlyItemMsgCount(String id) {
        Cursor cursor = null;
        try {
            if (queryTableExist("recentlyList" + getAccountid())) {
                cursor = mDatabase.query("recentlyList" + getAccountid(), null,
                        "groupId=?", new String[]{id}, null, null, null);
                while (cursor.moveToNext()) {
                    try {
                        int msgCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
                        return msgCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The recently-list key is recvId for group messages (recvType 0) and the sender id as a
     * string otherwise. A group message with no groupList entry returns false. Any recvType other
     * than 0 or 1 makes no change and returns true.
     */
    public boolean addRecentlyGroupItem(MsgBean bean, int msgCount) {
        int recvType = bean.getRecvType();
        int msgType = bean.getMsgType();
        String msgContent = "";
        boolean flag = true;

        // The cached count is fetched before the recvType filter, so it is looked up even for
        // messages that are then skipped.
        int msgCountCache = queryRecentlyItemMsgCount( (recvType == 0) ?
                                                        bean.getRecvId() : bean.getSenderId()+"" );
        GroupItem groupItem = null;
        if (recvType == 0) {
            groupItem = queryGroupItem(bean.getRecvId());
        }
        if (recvType == 0 && groupItem == null) {
            return false;
        }

        // 仅处理群组(0)和个人(1)会话
        if (recvType == 0 || recvType == 1) {

            // Group previews are prefixed with the sender name and a colon; for example, text "hi"
            // becomes "senderName:hi". Personal chats have no prefix.
            String userName;
            if (recvType == 0) {
                userName = bean.getSenderName() + ":";
            } else {
                userName = "";
            }

            // Type 109 stores the content without the sender prefix. Types not listed leave
            // msgContent as the empty string.
            switch (msgType) {
                case 102:
                    msgContent = userName + "[语音]";
                    break;
                case 101:
                    msgContent = userName + bean.getContent();
                    break;
                case 104:
                    msgContent = userName + "[图片]";
                    break;
                case 105:
                    msgContent = userName + "[课程]";
                    break;
                case 106:
                    msgContent = userName + "[试卷]";
                    break;
                case 109:
                    msgContent = bean.getContent();
                    break;
                case 108:
                    msgContent = userName + "[作业]";
                    break;
                case 107:
                    msgContent = userName + "[公告]";
                    break;
            }

            // A negative cached count means queryRecentlyItemMsgCount found no row, so a new row
            // is inserted instead of updated.
            if (msgCountCache < 0) {
                // 该recently为空
                mDatabase.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("groupId", recvType == 0 ?
                            bean.getRecvId() : bean.getSenderId()+"");
                    values.put("status", 0);
                    values.put("iconUrl", recvType == 0 ?
                            groupItem.iconUrl : bean.getSenderIcon());
                    values.put("name", recvType == 0 ?
                            groupItem.name : bean.getSenderName());
                    values.put("groupMemberStatus", 0);
                    values.put("role", 0);
                    values.put("accountUpperLimit", 0);
                    values.put("setTop", 0);
                    values.put("setDisturb", 0);
                    // A msgCount of -1 means "increment the cached count". For a new row there is
                    // no cached count, so the stored count is 1. An explicit msgCount is stored as given.
                    values.put("msgCount", msgCount == -1 ? 1 : msgCount);
                    values.put("msgContent", msgContent);
                    // The stored type is recvType plus one, so group chats become 1 and personal
                    // chats become 2. Type 1 is the value that addRecentlyGroupItem(GroupItem,
                    // int) checks against the group list.
                    values.put("type", recvType+1);
                    if (!TextUtils.isEmpty(bean.getMsgTime()+"")) {
                        values.put("time", bean.getMsgTime());
                    } else {
                        values.put("time", System.currentTimeMillis());
                    }
                    values.put("msgState", 1);
                    mDatabase.insert("recentlyList" + getAccountid(), null, values);
                    mDatabase.setTransactionSuccessful();
                } finally {
                    mDatabase.endTransaction();
                }
            } else {
                // For an existing row, a msgCount of -1 increments the cached count (3 becomes 4),
                // while any other value is stored as given. The time is also updated, and the
                // preview is then set with msgState 1. The two updates run outside a transaction,
                // and each re-checks that the row exists.
                updateRecentlyGroupListMsgCount(recvType == 0 ?
                        bean.getRecvId() : bean.getSenderId()+"", msgCount == -1 ? msgCountCache+1 : msgCount, true, bean.getMsgTime());
                updateRecentlyGroupListMsgmsgContent(recvType == 0 ?
                        bean.getRecvId() : bean.getSenderId()+"", msgContent, 1);
            }

        }
        return flag;
    }

    /**
     * queryRecentlyList places setTop 1 rows before setTop 0 rows. Any other value drops the row
     * from that list and from the unread sum. The update runs only when the table exists and the
     * row has a non-empty name.
     */
    public void updateRecentlyGroupListsetTop(String recentlyListId, int setTop) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("setTop", setTop);
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /**
     * Writes setDisturb under the same guard: the table must exist and the row must have a
     * non-empty name.
     */
    public void updateRecentlyGroupListsetDisturb(String recentlyListId, int setDisturb) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("setDisturb", setDisturb);
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /**
     * When isNotify is false, the row's time is kept, so its position in the time-sorted recently
     * list does not change. When true, the given time is written as well, which can reorder the
     * list.
     */
    public void updateRecentlyGroupListMsgCount(String recentlyListId, int msgCount, boolean isNotify, long time) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);

        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("msgCount", msgCount);
            if (isNotify) {
                values.put("time", time);
            }
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /**
     * Setting time to the current moment moves the row to the top of its setTop group in
     * queryRecentlyList.
     */
    public void updateRecentlyGroupListMsgTime(String recentlyListId) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("time", System.currentTimeMillis());
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /**
     * Writes the preview text and msgState together, so they change in one update for the row.
     */
    public void updateRecentlyGroupListMsgmsgContent(String recentlyListId, String msgContent, int msgState) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("msgContent", msgContent);
            values.put("msgState", msgState);
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /**
     * The table is checked first, and the row check runs inside the try. Any exception from the
     * check or the update is swallowed without being logged.
     */
    public void updateRecentlyGroupListMsgName(String recentlyListId, String msgContent) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        if (isExist){
            try {
                    boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
                if (isRecentlyListExist) {
                    ContentValues values = new ContentValues();
                    values.put("name", msgContent);
                    mDatabase.update("recentlyList" + getAccountid(), values,
                            "groupId = ?", new String[]{recentlyListId});
                }
            }catch (Exception e){}
        }
    }

    /**
     * Writes only msgState, under the usual guard that the table and a named row exist.
     */
    public void updateRecentlyGroupListMsgState(String recentlyListId,int type) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("msgState", type);
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /**
     * Writes iconUrl and name in one update, under the same table-and-row guard.
     */
    public void updateRecentlyGroupListNameAndPhoto(String recentlyListId, String iconUrl, String name) {
        boolean isExist = queryTableExist("recentlyList" + getAccountid());
        boolean isRecentlyListExist = queryRecentlyItemExist(recentlyListId);
        if (isExist && isRecentlyListExist) {
            ContentValues values = new ContentValues();
            values.put("iconUrl", iconUrl);
            values.put("name", name);
            mDatabase.update("recentlyList" + getAccountid(), values,
                    "groupId = ?", new String[]{recentlyListId});
        }
    }

    /*
    在所有最近消息列表表中，将groupId为"tz111"的记录改为long的最大值
    * */
    public static void updateRecentlyGroupListNoticeId(SQLiteDatabase database){
        List<String> recentlyList= new ArrayList<>();
        Cursor cursor = null;
        try{
            String sql = "select name from sqlite_master where type='table' order by name";
             cursor=database.rawQuery(sql,null);
            while (cursor.moveToNext()){
                String tableName = cursor.getString(0);
                if (tableName.startsWith("recentlyList")){
                    recentlyList.add(tableName);
                }
            }
        }catch (Exception e){

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (recentlyList.size() > 0){
            for (int i = 0; i < recentlyList.size(); i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("groupId", "9223372036854775807");
                    database.update(recentlyList.get(i), values,
                            "groupId = ?", new String[]{"tz111"});
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the static query against this instance's current database.
     */
    public ArrayList<GroupItem> queryRecentlyList() {
        return queryRecentlyList(mDatabase);
    }
    /**
     * Returns null when the current account's table is missing. Otherwise it returns pinned rows
     * and then unpinned rows, each newest first; for example, pinned A at time 5 and unpinned B at
     * 9 and C at 7 give A, B, C. If a read fails, the rows collected before the failure are
     * returned.
     */
    public static ArrayList<GroupItem> queryRecentlyList(SQLiteDatabase database) {
        ArrayList<GroupItem> list = null;
        Cursor cursor = null;
        try {
            Log.d("TAG", "查找最近列表");
            if (queryTableExist(database, "recentlyList" + getAccountid())) {
                list = new ArrayList<>();
                try {
                    cursor = database.query("recentlyList" + getAccountid(), null,
                            "setTop = ?", new String[]{"1"}, null, null,
                            "time DESC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            GroupItem item = new GroupItem();
                            item.id = cursor.getString(cursor.getColumnIndex("groupId"));
                            item.icon = cursor.getString(cursor.getColumnIndex("icon"));
                            item.groupMemberName = cursor.getString(cursor.getColumnIndex("groupMemberName"));
                            item.status = cursor.getInt(cursor.getColumnIndex("status"));
                            item.statusName = cursor.getString(cursor.getColumnIndex("statusName"));
                            item.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                            item.label = cursor.getString(cursor.getColumnIndex("label"));
                            item.creator = cursor.getString(cursor.getColumnIndex("creator"));
                            item.creatorName = cursor.getString(cursor.getColumnIndex("creatorName"));
                            item.description = cursor.getString(cursor.getColumnIndex("description"));
                            item.name = cursor.getString(cursor.getColumnIndex("name"));
                            item.groupMemberStatus = cursor.getInt(cursor.getColumnIndex("groupMemberStatus"));
                            item.role = cursor.getInt(cursor.getColumnIndex("role"));
                            item.local = cursor.getString(cursor.getColumnIndex("local"));
                            item.accountUpperLimit = cursor.getInt(cursor.getColumnIndex("accountUpperLimit"));
                            item.setTop = cursor.getInt(cursor.getColumnIndex("setTop"));
                            item.setDisturb = cursor.getInt(cursor.getColumnIndex("setDisturb"));
                            item.msgCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
                            item.msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
                            item.type = cursor.getInt(cursor.getColumnIndex("type"));
                            item.time = cursor.getLong(cursor.getColumnIndex("time"));
                            item.msgState = cursor.getInt(cursor.getColumnIndex("msgState"));
                            list.add(item);
                        }
                        // Closed before the variable is reused for the unpinned query; the finally
                        // block closes only the second cursor.
                        cursor.close();
                    }
                    cursor = database.query("recentlyList" + getAccountid(), null,
                            "setTop = ?", new String[]{"0"}, null, null,
                            "time DESC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            GroupItem item = new GroupItem();
                            item.id = cursor.getString(cursor.getColumnIndex("groupId"));
                            item.icon = cursor.getString(cursor.getColumnIndex("icon"));
                            item.groupMemberName = cursor.getString(cursor.getColumnIndex("groupMemberName"));
                            item.status = cursor.getInt(cursor.getColumnIndex("status"));
                            item.statusName = cursor.getString(cursor.getColumnIndex("statusName"));
                            item.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                            item.label = cursor.getString(cursor.getColumnIndex("label"));
                            item.creator = cursor.getString(cursor.getColumnIndex("creator"));
                            item.creatorName = cursor.getString(cursor.getColumnIndex("creatorName"));
                            item.description = cursor.getString(cursor.getColumnIndex("description"));
                            item.name = cursor.getString(cursor.getColumnIndex("name"));
                            item.groupMemberStatus = cursor.getInt(cursor.getColumnIndex("groupMemberStatus"));
                            item.role = cursor.getInt(cursor.getColumnIndex("role"));
                            item.local = cursor.getString(cursor.getColumnIndex("local"));
                            item.accountUpperLimit = cursor.getInt(cursor.getColumnIndex("accountUpperLimit"));
                            item.setTop = cursor.getInt(cursor.getColumnIndex("setTop"));
                            item.setDisturb = cursor.getInt(cursor.getColumnIndex("setDisturb"));
                            item.msgCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
                            item.msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
                            item.type = cursor.getInt(cursor.getColumnIndex("type"));
                            item.time = cursor.getLong(cursor.getColumnIndex("time"));
                            item.msgState = cursor.getInt(cursor.getColumnIndex("msgState"));
                            list.add(item);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Checks the table against this instance's current database.
     */
    public boolean queryTableExist(String tableName) {
        return queryTableExist(mDatabase, tableName);
    }
    /**
     * 判断表是否存在
     */
    public static  boolean queryTableExist(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        try {
            String sql = "select name from sqlite_master where type='table' order by name";
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                if (tableName.equals(cursor.getString(0))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the logged-in account id on every call, so the groupList, recentlyList and
     * notification table names follow whichever user is current at the time of the call; for
     * example, 42 gives "recentlyList42".
     */
    public static int getAccountid(){
        int accountid = IM.getInstance().getAppContext().getUserInfo().getAccountId();
        return accountid;
    }

    /**
     * Column names shared by contentValues and queryMsg. They must match the literal schema string
     * in openOrCreateDB, which spells out the same names.
     */
    public static class MsgColumn {
        static final String LEFT_ID = "senderId";
        static final String USER_ICON = "senderIcon";
        static final String LEFT_NAME = "senderName";
        static final String MSG_TEXT = "content";
        static final String MSG_CLASS_ICON = "courseIcon";
        static final String MSG_TEASTPAPER_ID = "teastpaperId";
        static final String MSG_CLASS_ID = "courseId";
        static final String MSG_NOTICE_ID = "noticeId";
        static final String MSG_NOTICE_TITLE = "noticeTitle";
        static final String MSG_TYPE = "msgType";
        static final String MSG_TIME = "msgTime";
        static final String MSG_AUDIO_LENGTH = "audioLength";
        static final String MSG_ID = "msgId";
        static final String MSG_RECV_ID = "recvId";
        static final String MSG_RECV_TYPE = "recvType";
        static final String MSG_TIME_HOMEWORK = "timeHomework";
        static final String MSG_NOTICE_TYPE = "noticeType";
        static final String MSG_GROUP_NAME = "groupName";
        static final String MSG_COURSE_TYPE ="courseType";
        static final String MSG_COURSE_COUNT ="courseCount";
        static final String MSG_COURSE_PRICE ="coursePrice";
        static final String MSG_TEST_TYPE ="testType";
    }

    /**
     * Column names of the chatuserinfo table, used by the insert, update and query for user info.
     */
    private static class UserInfoColumn {
        static final String USER_ID = "userId";
        static final String USER_ICON = "userIcon";
        static final String USER_NAME = "userName";
    }

    /**
     * Inserts one notification without a duplicate check. There is no catch, so an exception
     * propagates after the transaction rolls back.
     */
    public void saveNotificationItem(NotificationItem notificationItem) {
        mDatabase.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("title", notificationItem.title);
            values.put("content", notificationItem.content);
            values.put("handler", notificationItem.handler);
            values.put("time", notificationItem.time);
            values.put("type", notificationItem.type);
            values.put("photoUrl", notificationItem.photoUrl);

            mDatabase.insert("notification" + getAccountid(), null, values);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * True only when the first notification with this time has a non-empty title. A missing table
     * gives false, and query errors propagate.
     */
    public boolean queryNotificationItemExist(Long time) {
        Cursor cursor = null;
        try {
            if (queryTableExist("notification" + getAccountid())) {
                cursor = mDatabase.query("notification" + getAccountid(), null,
                        "time=?", new String[]{String.valueOf(time)}, null, null, null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("title"));
                    return !TextUtils.isEmpty(name);
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes every notification with that time, then returns true when no titled row with that
     * time remains.
     */
    public boolean deleteNotificationItem(Long time) {
        mDatabase.delete("notification" + getAccountid(),
                "time = ?", new String[]{String.valueOf(time)});
        return !queryNotificationItemExist(time);
    }

    /**
     * SQLite reads the limit "start,pageSize" as offset then count, so start 20 with pageSize 10
     * returns the 21st to 30th newest rows. A missing table returns null instead of an empty list.
     */
    public ArrayList<NotificationItem> queryNotificationList(int start, int pageSize) {
        ArrayList<NotificationItem> list = null;
        Cursor cursor = null;
        try {
            if (queryTableExist("notification" + getAccountid())) {
                list = new ArrayList<NotificationItem>();
                cursor = mDatabase.query("notification" + getAccountid(), null, null, null, null,
                        null, "time DESC", start + "," + pageSize);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String handler = cursor.getString(cursor.getColumnIndex("handler"));
                        Long time = cursor.getLong(cursor.getColumnIndex("time"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        String photoUrl = cursor.getString(cursor.getColumnIndex("photoUrl"));
                        list.add(new NotificationItem(title, content, handler, time, type, photoUrl));
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Adds the column when the helper reports it missing; SQLite fills existing rows with NULL for
     * a new column. The table and column names are concatenated into the ALTER statement, and a
     * failure is not caught here.
     */
    private void checkColumn(String tableName,String columnName,String columnType) {//检查是否存在
        if (!mImdbHelper.checkColumnExists(mDatabase,tableName, columnName)) {
            String sql = "alter table "+tableName+ " add COLUMN "+columnName+" "+ columnType;
            mDatabase.execSQL(sql);
        }
    }

    /**
     * Opens im.db through the app Context with mode 0 (Context.MODE_PRIVATE) and creates the
     * message table with the full column set, including testType. It then closes its own handle.
     * Because the statement uses IF NOT EXISTS, an existing table is left unchanged and no missing
     * columns are added.
     */
    public static void openOrCreateDB(String table){
        SQLiteDatabase database= IM.getInstance().getAppContext().openOrCreateDatabase("im.db", 0, null);
        database.execSQL("create table if not exists "+table+" " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,senderId INTEGER,senderIcon TEXT,senderName TEXT," +
                "msgId TEXT,msgType INTEGER,content TEXT,teastpaperId TEXT,courseId TEXT,courseIcon TEXT," +
                "noticeId TEXT,noticeTitle TEXT,msgTime LONG,audioLength TEXT,recvId TEXT,recvType INTEGER," +
                "timeHomework INTEGER,noticeType INTEGER,groupName TEXT,courseType Text,coursePrice INTEGER," +
                "courseCount INTEGER,testType INTEGER)");
        database.close();
    }

}
