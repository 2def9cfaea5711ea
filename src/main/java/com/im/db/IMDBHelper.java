/*
 * Opens one shared SQLite database, creates per-name tables on request, and migrates older
 * schemas. Each getInstance call stores the requested names on the singleton and reruns onCreate,
 * so new chat, group, recent-contact or notification tables appear without a version bump. Opening
 * the writable database also triggers onUpgrade when the stored version is below 3. That upgrade
 * adds columns and copies pinned and muted recent-contact flags into the communication store.
 */
package com.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.veldelin.simpleness.communication.CommunicationDAO;
import com.veldelin.simpleness.communication.CommunicationDatabaseBean;
import com.im.IM;
import com.im.bean.GroupItem;

import java.util.ArrayList;
import java.util.Iterator;

public class IMDBHelper extends SQLiteOpenHelper {

    /**
     * The one instance shared by both getInstance overloads; tableDatas and tableName keep
     * whatever the latest call left there.
     */
    private static IMDBHelper imdbHelper = null;

    private static final int VERSION = 3;

    public static final String IMDBNAME = "im.db";
    // Chat表
    private ArrayList<String> tableDatas;
    // 群列表，最近联系人
    private String tableName;

    private IMDBHelper(ArrayList<String> tableDatas, String tableName) {

        super(IM.getInstance().getAppContext(), IMDBNAME, null, VERSION);
        this.tableDatas = tableDatas;
        this.tableName = tableName;
    }

    /**
     * The stored list is replaced only if it lacks some requested name. With [1,2] stored, a
     * request for [2] keeps [1,2]; a request for [3] replaces it with [3].
     */
    public static IMDBHelper getInstance(ArrayList<String> tableData) {
        if (imdbHelper == null) {
            imdbHelper = new IMDBHelper(tableData, null);
        } else {
            if (imdbHelper.tableDatas == null
                    || !imdbHelper.tableDatas.containsAll(tableData)) {
                imdbHelper.tableDatas = tableData;
            }
        }
        // SQLiteOpenHelper itself calls onCreate only when the database file is first made, so it
        // is called here on every request to add tables for new names; "if not exists" makes
        // repeats harmless.
        try {
            imdbHelper.onCreate(imdbHelper.getWritableDatabase());
        } catch (Exception e) {
            // On failure the singleton is closed and rebuilt, and the tables are created on the new one.
            imdbHelper.close();
            imdbHelper = new IMDBHelper(tableData, null);
            imdbHelper.onCreate(imdbHelper.getWritableDatabase());
        }
        return imdbHelper;
    }

    /**
     * A different name overwrites tableName, but tableDatas is left as is, so the following
     * onCreate also re-runs the statements for any stored chat list.
     */
    public static IMDBHelper getInstance(String tableName) {
        if (imdbHelper == null) {
            imdbHelper = new IMDBHelper(null, tableName);
        } else {
            if (TextUtils.isEmpty(imdbHelper.tableName)
                    || !imdbHelper.tableName.equals(tableName)) {
                imdbHelper.tableName = tableName;
            }
        }
        try {
            imdbHelper.onCreate(imdbHelper.getWritableDatabase());
        } catch (Exception e) {
            imdbHelper.close();
            imdbHelper = new IMDBHelper(null, tableName);
            imdbHelper.onCreate(imdbHelper.getWritableDatabase());
        }
        return imdbHelper;
    }

    /**
     * After this, the next getInstance builds a fresh helper holding only the names passed to that
     * call.
     */
    public static void closeDBHelper() {
        if (imdbHelper != null) {
            imdbHelper.close();
            imdbHelper = null;
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each list element x yields a table named "chat" + x; chatuserinfo is created only when
        // the list has at least one element.
        if (tableDatas != null && !tableDatas.isEmpty()) {
            for (Iterator<String> it = tableDatas.iterator(); it.hasNext();) {
                String chatTableName = "chat" + it.next();
                db.execSQL("create table if not exists "
                        + chatTableName
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,senderId INTEGER,senderIcon TEXT,senderName TEXT,msgId TEXT,msgType INTEGER,content TEXT,teastpaperId TEXT,courseId TEXT,courseIcon TEXT,noticeId TEXT,noticeTitle TEXT,msgTime LONG,audioLength TEXT,recvId TEXT,recvType INTEGER,timeHomework INTEGER,noticeType INTEGER,groupName TEXT,courseType Text,coursePrice INTEGER,courseCount INTEGER,testType INTEGER)");

            }
            db.execSQL("create table if not exists chatuserinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId INTEGER,userIcon TEXT,userName TEXT)");
        }
        if (!TextUtils.isEmpty(tableName)) {
            // A chat table is made for the single name too, and senderId is TEXT here, unlike
            // INTEGER in the list branch above.
            db.execSQL("create table if not exists chat"
                    + tableName
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,senderId TEXT,senderIcon TEXT,senderName TEXT,msgId TEXT,msgType INTEGER,content TEXT,teastpaperId TEXT,courseId TEXT,courseIcon TEXT,noticeId TEXT,noticeTitle TEXT,msgTime LONG,audioLength TEXT,recvId TEXT,recvType INTEGER,timeHomework INTEGER,noticeType INTEGER,groupName TEXT,courseType Text,coursePrice INTEGER,courseCount INTEGER,testType INTEGER)");
            // The checks run in order, so a name containing both "groupList" and "recentlyList"
            // gets the group schema; a name matching none gets only its chat table.
            if (tableName.contains("groupList")) {
                db.execSQL("create table if not exists "
                        + tableName
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId INTEGER,icon TEXT,groupMemberName TEXT,status INTEGER,statusName TEXT,iconUrl TEXT,label TEXT,creator TEXT,creatorName TEXT,description TEXT,name TEXT,groupMemberStatus INTEGER,role INTEGER,local TEXT,accountUpperLimit INTEGER,classId LONG)");
            } else if (tableName.contains("recentlyList")) {
                db.execSQL("create table if not exists "
                        + tableName
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId INTEGER,icon TEXT,groupMemberName TEXT,status INTEGER,statusName TEXT,iconUrl TEXT,label TEXT,creator TEXT,creatorName TEXT,description TEXT,name TEXT,groupMemberStatus INTEGER,role INTEGER,local TEXT,accountUpperLimit INTEGER,setTop INTEGER,setDisturb INTEGER,msgCount INTEGER,msgContent TEXT,type INTEGER,time LONG,msgState INTEGER)");
            } else if (tableName.contains("notification")) {
                db.execSQL("create table if not exists "
                        + tableName
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,content TEXT,handler TEXT,time LONG,type INTEGER,photoUrl TEXT)");
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Both version blocks are independent, so an upgrade from 1 to 3 runs this one and then
        // the next.
        if (oldVersion < 2) {
            // Every chat table in the database is taken, not only tableDatas, which is null when
            // the single-name getInstance opens the database.
            ArrayList<String> chatTables = new ArrayList<String>();
            Cursor cursor = db.rawQuery("select name from sqlite_master where type = ? and name like ?",
                    new String[] { "table", "chat%" });
            while (cursor.moveToNext())
                chatTables.add(cursor.getString(0));
            cursor.close();
            if (!chatTables.isEmpty()) {
                for (Iterator<String> it = chatTables.iterator(); it.hasNext();) {
                    String chatTableName = it.next();
                    // Tables created after the columns were added already have them. Without the
                    // check, "alter table" would fail on a duplicate column.
                    // chatuserinfo holds no messages, so a table without msgType is skipped.
                    if (checkColumnExists(db, chatTableName, "msgType")
                            && !checkColumnExists(db, chatTableName, "testType"))
                        db.execSQL("alter table " + chatTableName
                                + " add COLUMN testType INTEGER");
                }
            }
            // Only the group list of the account currently signed in is altered, since the table
            // name is built from its account id.
            String groupListTableName = "groupList"
                    + IM.getInstance().getAppContext().getUserInfo()
                            .getAccountId();

            // The first check only asks whether this table exists at all before looking for
            // classId.
            if (checkColumnExists(db, groupListTableName, "")
                    && !checkColumnExists(db, groupListTableName, "classId"))
                db.execSQL("alter table " + groupListTableName
                        + " add COLUMN classId LONG");
        }

        if (oldVersion < 3) {
            // Notice ids in the recent list are updated first, so the items read next reflect that
            // update.
            IMDAO.updateRecentlyGroupListNoticeId(db);
            ArrayList<GroupItem> groupItems = IMDAO.queryRecentlyList(db);
            if (groupItems != null && groupItems.size() > 0) {
                ArrayList<CommunicationDatabaseBean> dataList = new ArrayList<CommunicationDatabaseBean>();
                CommunicationDatabaseBean bean;
                // Only items pinned or muted become beans of type 300. For example, id "42" with
                // setTop 1 and setDisturb 0 gives itemId 42, isTop 1, isDisturb 0, while an item
                // with both flags 0 is skipped.
                for (int i = 0; i < groupItems.size(); i++) {
                    bean = null;
                    if (groupItems.get(i).setTop == 1
                            || groupItems.get(i).setDisturb == 1) {
                        bean = new CommunicationDatabaseBean();
                        bean.setType(300);
                        // Long.parseLong throws NumberFormatException if an id is not numeric,
                        // which ends the upgrade at this point.
                        bean.setItemId(Long.parseLong(groupItems.get(i).id));
                        bean.setIsTop(groupItems.get(i).setTop);
                        bean.setIsDisturb(groupItems.get(i).setDisturb);
                    }
                    if (bean != null)
                        dataList.add(bean);
                }
                // The same "communication" plus account id name opens the store and is passed to
                // initFirstData. Nothing is written there when no recent items were read.
                CommunicationDAO
                        .getInstance(
                                IM.getInstance().getAppContext(),
                                "communication"
                                        + IM.getInstance().getAppContext()
                                                .getUserInfo().getAccountId())
                        .initFirstData(
                                dataList,
                                "communication"
                                        + IM.getInstance().getAppContext()
                                                .getUserInfo().getAccountId());
            }
        }
    }

    // Looks up the table's CREATE statement in sqlite_master and checks whether it mentions the column
    boolean checkColumnExists(SQLiteDatabase db, String tableName,
            String columnName) {
        // Stays false if the query throws, so a failed lookup counts as a missing column.
        boolean result = false;
        Cursor cursor = null;

        try {
            // The match is a substring search over the table's whole CREATE text, not an exact
            // comparison against column names.
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[] { tableName, "%" + columnName + "%" });
            // At least one matching row means the table exists and its statement contains the
            // text.
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
