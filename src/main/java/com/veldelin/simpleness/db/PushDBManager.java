/*
 * Saves push notifications in the push table of the database opened through PushDBHelper and reads
 * them back per account. One shared instance keeps a writable SQLiteDatabase and takes the current
 * account id from the application's AppContext, which most queries filter on. Incoming lists go
 * through saveNotificationListWithDeWeight, which matches pushId against stored rows before
 * inserting. Screens then page with getListTen, check unread state, and mark rows read or deleted
 * by _id or pushId. Order and paging use timeLong, a number derived from the sendTime string, so
 * writes that change sendTime also write timeLong.
 */
package com.veldelin.simpleness.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.PushListBean;
import com.veldelin.simpleness.entity.PushListBean.PushEntity;
import com.veldelin.simpleness.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PushDBManager{
	
	/** 表名 */
	public static final String TABLE_NAME = "push";
	private static PushDBManager manager;
	/**
	 * Opened once in the constructor and shared by every method of this instance.
	 */
	public SQLiteDatabase db;
	private AppContext appContext;
	
	public PushDBManager(Context context) {
		appContext=(AppContext)(context.getApplicationContext());
		// getWritableDatabase creates or upgrades the file through the helper when it is first
		// opened.
		PushDBHelper helper = new PushDBHelper(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * Double-checked locking, so only one manager is built even if several threads call this
	 * first; the first caller's context is used.
	 */
	public static PushDBManager getInstance(Context context) {
		if(manager == null){
			synchronized(PushDBManager.class){
				if (manager == null) {
					manager = new PushDBManager(context);
				}
			}
		}
		return manager;
		
	}
	
	/**
	 * Stores one row without any pushId check and returns the new row id; insertOrThrow throws on
	 * failure instead of returning -1.
	 */
	public long insert(PushListBean.PushEntity pushEntity) {
		ContentValues values = new ContentValues();
		values.put("title", pushEntity.getTitle());
		values.put("content", pushEntity.getContent());
		values.put("linkType", pushEntity.getLinkType());
		values.put("linkUrl", pushEntity.getLinkUrl());
		values.put("linkItemType", pushEntity.getLinkItemType());
		values.put("linkItemId", pushEntity.getLinkItemId());
		values.put("pushId", pushEntity.getPushId());
		values.put("accountId", pushEntity.getAccountId());
		values.put("sendTime", pushEntity.getSendTime());
		values.put("timeLong", StringUtils.getDateLong(pushEntity.getSendTime()));
		values.put("isRead", pushEntity.getIsRead());
		values.put("isDelete", pushEntity.getIsDelete());
		// When a user is logged in, their account id replaces the entity's own accountId, so the
		// row belongs to that user; when logged out, the entity's value stays.
		if(appContext.isLogin()){
			values.put("accountId", appContext.getUserInfo().getAccountId());
		}
		return db.insertOrThrow(TABLE_NAME, null, values);
	}
	
	/**
	 * Returns every row of the current account, deleted ones included, newest timeLong first; an
	 * empty table gives an empty list.
	 */
	public List<PushEntity> getAllPushEntitys(){
			List<PushEntity> pushEntities = new ArrayList<PushEntity>();
			
			Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where accountId = "+appContext.getUserInfo().getAccountId()+" order by timeLong desc", null);
			
			if (c != null && c.moveToFirst()) {
				do {
					PushEntity pushEntity = new PushEntity();
					
					pushEntity.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
					pushEntity.setContent(c.getString(c.getColumnIndexOrThrow("content")));
					pushEntity.setLinkType(c.getString(c.getColumnIndexOrThrow("linkType")));
					pushEntity.setLinkUrl(c.getString(c.getColumnIndexOrThrow("linkUrl")));
					pushEntity.setLinkItemType(c.getString(c.getColumnIndexOrThrow("linkItemType")));
					pushEntity.setLinkItemId(c.getString(c.getColumnIndexOrThrow("linkItemId")));
					pushEntity.setPushId(c.getString(c.getColumnIndexOrThrow("pushId")));
					pushEntity.setAccountId(c.getInt(c.getColumnIndexOrThrow("accountId")));
					pushEntity.setSendTime(c.getString(c.getColumnIndexOrThrow("sendTime")));
					pushEntity.setTimeLong(c.getLong(c.getColumnIndexOrThrow("timeLong")));
					pushEntity.setIsRead(c.getInt(c.getColumnIndexOrThrow("isRead")));
					pushEntity.setIsDelete(c.getInt(c.getColumnIndexOrThrow("isDelete")));
					pushEntity.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
					pushEntities.add(pushEntity);
				} while (c.moveToNext());
			}
			c.close();	
		return pushEntities;
	}
	
	/**
	 * 先取出表里的所有信息，比较pushId，如果有相同的就不认为是新数据
	 * 如果有相同，时间不同的就是修改了时间，就把数据库里相同的pushId的发送时间改了
	 * @param pushEntities
	 */
	public  void saveNotificationListWithDeWeight(List<PushEntity> pushEntities) {
		try {
			// The input is only compared with these stored rows, not with itself, so a pushId
			// repeated in the input list is inserted once per occurrence.
			List<PushEntity> firstPushEntities = getAllPushEntitys();
			List<PushEntity> finalPushEntities = new ArrayList<PushEntity>();
			boolean pushIdIsHad = false;
			for (int i = 0; i < pushEntities.size(); i++) {
				pushIdIsHad = false;
				for (int j = 0; j < firstPushEntities.size(); j++) {   
					// Example: stored rows A (time t1) and B, input A (time t2) and C; A's
					// sendTime and timeLong become t2, C is queued for insertion, and B is left as
					// it is.
					if (firstPushEntities.get(j).getPushId().equals(pushEntities.get(i).getPushId())) {// 有相同的pushId
						if (StringUtils.getDateLong(firstPushEntities.get(j).getSendTime())!=StringUtils.getDateLong(pushEntities.get(i).getSendTime())) {// 时间不同
							updateSendTimeAndTimeLong(pushEntities.get(i).getPushId(), pushEntities.get(i).getSendTime(), StringUtils.getDateLong(pushEntities.get(i).getSendTime()));
						}
						pushIdIsHad = true;
					}
				}
				if (!pushIdIsHad) {
					finalPushEntities.add(pushEntities.get(i));
				}
			}

			// Only the inserts share this transaction; the sendTime updates above have already
			// been committed one by one.
			if (db != null) {

				db.beginTransaction();
				for (PushEntity pushEntity : finalPushEntities) {
					ContentValues values = new ContentValues();
					values.put("title", pushEntity.getTitle());
					values.put("content", pushEntity.getContent());
					values.put("linkType", pushEntity.getLinkType());
					values.put("linkUrl", pushEntity.getLinkUrl());
					values.put("linkItemType", pushEntity.getLinkItemType());
					values.put("linkItemId", pushEntity.getLinkItemId());
					values.put("pushId", pushEntity.getPushId());
					values.put("sendTime", pushEntity.getSendTime());
					values.put("timeLong", StringUtils.getDateLong(pushEntity.getSendTime()));
					values.put("isRead", pushEntity.getIsRead());
					values.put("isDelete", pushEntity.getIsDelete());
					if(appContext.isLogin()){
						values.put("accountId", appContext.getUserInfo().getAccountId());
					}
					// If an insert throws, control skips setTransactionSuccessful, so
					// endTransaction in finally rolls back every insert of this call, while the
					// earlier time updates remain.
					long insert = db.insertOrThrow(TABLE_NAME, null, values);
					System.out.println(insert);
				}
				db.setTransactionSuccessful();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The check avoids calling endTransaction when the transaction never began, such as
			// when the failure happened while reading or updating.
			if(db.inTransaction()) {
				db.endTransaction();
			}
		}

	}
	/**
	 * 读取不晚于给定时间的10条未删除数据
	 * @return
	 */
	public  List<PushEntity> getListTen(String beforeTime){
		List<PushEntity> pushEntities = new ArrayList<PushEntity>();
		
		long beforeTimeLong = StringUtils.getDateLong(beforeTime);
		// Paging query: passing the sendTime of the last shown item returns up to 10 non-deleted
		// rows at or before it, so a row whose time equals beforeTime is returned again.
		Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where timeLong <= "+beforeTimeLong+" and isDelete = "+0+" and accountId = "+appContext.getUserInfo().getAccountId()+" order by timeLong desc limit 10", null);
		
		if (c != null && c.moveToFirst()) {
			do {
				PushEntity pushEntity = new PushEntity();
				
				pushEntity.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
				pushEntity.setContent(c.getString(c.getColumnIndexOrThrow("content")));
				pushEntity.setLinkType(c.getString(c.getColumnIndexOrThrow("linkType")));
				pushEntity.setLinkUrl(c.getString(c.getColumnIndexOrThrow("linkUrl")));
				pushEntity.setLinkItemType(c.getString(c.getColumnIndexOrThrow("linkItemType")));
				pushEntity.setLinkItemId(c.getString(c.getColumnIndexOrThrow("linkItemId")));
				pushEntity.setPushId(c.getString(c.getColumnIndexOrThrow("pushId")));
				pushEntity.setAccountId(c.getInt(c.getColumnIndexOrThrow("accountId")));
				pushEntity.setSendTime(c.getString(c.getColumnIndexOrThrow("sendTime")));
				pushEntity.setTimeLong(c.getLong(c.getColumnIndexOrThrow("timeLong")));
				pushEntity.setIsRead(c.getInt(c.getColumnIndexOrThrow("isRead")));
				pushEntity.setIsDelete(c.getInt(c.getColumnIndexOrThrow("isDelete")));
				pushEntity.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
				pushEntities.add(pushEntity);
			} while (c.moveToNext());
		}
		c.close();	
		
		return pushEntities;
	}
	/** 是否有未读通知 */
	public  boolean isHaveNotRead(){
		boolean isHaveNotRead = false;
		
		// Deleted rows are scanned too; the loop stops at the first row with isRead 0.
		Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where accountId = "+appContext.getUserInfo().getAccountId(), null);
		
		if(c != null && c.moveToFirst()){
			do {
				if (0==c.getInt(c.getColumnIndexOrThrow("isRead"))) {
					isHaveNotRead = true;
					break;
				}
			} while (c.moveToNext());
		}
		c.close();
		return isHaveNotRead;
	}
	
	/** 更新已读 */
	public void updateReadStatus(PushEntity pushEntity){
		ContentValues values = new ContentValues();
		values.put("isRead", 1);//修改为已读
		// Matching on _id requires an entity read by this class, since only the cursor readers set
		// _id.
		String whereClause = "_id=?";
		String[] whereArgs = { String.valueOf(pushEntity.get_id()) };
		db.update(TABLE_NAME, values, whereClause, whereArgs);
	}
	
	/** 更新删除 */
	public void updateDeleteStatus(PushEntity pushEntity){
		ContentValues values = new ContentValues();
		values.put("isDelete", 1);//修改为删除
		String whereClause = "_id=?";
		String[] whereArgs = { String.valueOf(pushEntity.get_id()) };
		db.update(TABLE_NAME, values, whereClause, whereArgs);
	}
	
	/**
	 * 根据pushId删除数据
	 * @param pushEntity
	 * @return 删除的行数
	 */
	public int delete(PushEntity pushEntity) {
		// Removes the rows outright, for every account that holds this pushId, unlike
		// updateDeleteStatus, which only sets the isDelete flag.
		return db.delete(TABLE_NAME, "pushId=?", new String[]{pushEntity.getPushId()});
	}
	
	/** 从数据库中取出最新的TagTime  */
	public String getTagTimeFromDB(){
		String tagTime = null;
		
		// Returns the sendTime of the newest row of the logged-in account, or null when it has no
		// rows.
		Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where accountId = "+appContext.getUserInfo().getAccountId()+" order by timeLong desc", null);
		
		if (c != null && c.moveToFirst()) {
			tagTime = c.getString(c.getColumnIndexOrThrow("sendTime"));
			c.close();
		}else{
			c.close();
			return null;
		}
		
		return tagTime;
	}
	
	public String getTagTimeFromDBForBegin(int accountId){
		String tagTime = null;
		
		// Same lookup as getTagTimeFromDB, but the account id comes from the caller instead of
		// appContext.
		Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where accountId = "+accountId+" order by timeLong desc", null);
		
		if (c != null && c.moveToFirst()) {
			tagTime = c.getString(c.getColumnIndexOrThrow("sendTime"));
			c.close();
		}else{
			c.close();
			return null;
		}
		
		return tagTime;
	}
	
	/** 根据pushId修改为已读 */
	public void  modiFyReceiveNoc(String pushId){
		ContentValues values = new ContentValues();
		values.put("isRead", 1);
		String whereClause = "pushId=?";
		String[] whereArgs = { String.valueOf(pushId) };
		// Marks every row with this pushId as read, whichever account it belongs to.
		db.update("push", values, whereClause, whereArgs);
	}
	
	/** 根据pushId修改发送时间和timelong */
	public void updateSendTimeAndTimeLong(String pushId,String sendTime,long  timeLong){
		// timeLong is passed separately, so callers must derive it from sendTime, as
		// saveNotificationListWithDeWeight does with StringUtils.getDateLong; otherwise ordering
		// and paging drift.
		ContentValues values = new ContentValues();
		values.put("sendTime", sendTime);
		values.put("timeLong",timeLong);
		String whereClause = "pushId=?";
		String[] whereArgs = { String.valueOf(pushId) };
		db.update("push", values, whereClause, whereArgs);
	}
}
