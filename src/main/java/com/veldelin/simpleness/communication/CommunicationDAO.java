/*
 * Stores per-item display flags for a communication list (pinned, do-not-disturb, deleted) in
 * SQLite, with one table per account named "communication" plus the account id from the shared
 * AppContext. getInstance hands out one static instance and rebinds its helper, open database and
 * context on every call, so later queries use whichever account is current at call time. Each
 * update method first checks whether the item already has a row, then either updates that single
 * column or inserts a new row. closeDAO closes the helper and drops the instance, so the next
 * getInstance starts over.
 */
package com.veldelin.simpleness.communication;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldelin.simpleness.app.AppContext;

import java.util.ArrayList;

public class CommunicationDAO{
	private CommunicationDBHelper dbHelper;
	
	private SQLiteDatabase mDatabase;
	
	private AppContext appContext;
	
	/**
	 * Shared instance; every query builds its table name through this static field's appContext,
	 * not through the current object.
	 */
	private  static CommunicationDAO communicationDAO;

	private CommunicationDAO(AppContext appContext,String name){
		this.dbHelper = CommunicationDBHelper.getInstance(appContext,name);
		mDatabase = dbHelper.getWritableDatabase();
	}

	/**
	 * On first use this creates the instance; on later calls it replaces the helper and database
	 * with those for name, which also makes the helper create that table if it is missing. The
	 * context is overwritten on every call, so after an account switch the methods work on the new
	 * account's table.
	 */
	public static CommunicationDAO getInstance(AppContext appContext,String name){
		if (communicationDAO == null) {
			communicationDAO = new CommunicationDAO(appContext,name);
		} else {
			communicationDAO.dbHelper = CommunicationDBHelper.getInstance(appContext,name);
			communicationDAO.mDatabase = communicationDAO.dbHelper.getWritableDatabase();
		}
		communicationDAO.appContext = appContext;
		return communicationDAO;
	}
	
	/**
	 * Maps a bean onto the five stored columns; _id is assigned by SQLite, and time is not written
	 * here.
	 */
	private ContentValues contentValues(CommunicationDatabaseBean bean){
		ContentValues values = new ContentValues();
		values.put("itemId", bean.getItemId());
		values.put("type", bean.getType());
		values.put("isTop",bean.getIsTop());
		values.put("isDisturb",bean.getIsDisturb());
		values.put("isDelete", bean.getIsDelete());
		return values;
	}
	
	/**
	 * Upserts the pinned flag: for an existing row only isTop changes, otherwise a new row is
	 * inserted with this flag, the id and the type, and the other flags as a fresh bean holds
	 * them.
	 */
	public void updateIsTopState(long itemId,int isTop,int type){
		boolean queryItemExist = queryItemExist(itemId);
		if(queryItemExist){
			ContentValues values = new ContentValues();
			values.put("isTop",isTop);
			// With account id 42 this updates table "communication42", touching every row whose
			// itemId equals the given id.
			mDatabase.update("communication"+communicationDAO.appContext.getUserInfo().getAccountId(),
					values, "itemId = ?", new String[]{itemId+""});
		}else{
			CommunicationDatabaseBean bean = new CommunicationDatabaseBean();
			bean.setIsTop(isTop);
			bean.setItemId(itemId);
			bean.setType(type);
			insertItem(bean);
		}
		
	}
	
	/**
	 * Same upsert pattern as updateIsTopState, applied to isDisturb.
	 */
	public void updateIsDisturb(long itemId,int isDisturb,int type){
		boolean queryItemExist = queryItemExist(itemId);
		if(queryItemExist){
			ContentValues values = new ContentValues();
			values.put("isDisturb",isDisturb);
			mDatabase.update("communication"+communicationDAO.appContext.getUserInfo().getAccountId(),
					values, "itemId = ?", new String[]{itemId+""});
		}else{
			CommunicationDatabaseBean bean = new CommunicationDatabaseBean();
			bean.setIsDisturb(isDisturb);
			bean.setItemId(itemId);
			bean.setType(type);
			insertItem(bean);
		}
	}
	
	/**
	 * Same upsert pattern as updateIsTopState, applied to isDelete.
	 */
	public void updateIsDelete(long itemId,int isDelete,int type){
		boolean queryItemExist = queryItemExist(itemId);
		if(queryItemExist){
			ContentValues values = new ContentValues();
			values.put("isDelete",isDelete);
			mDatabase.update("communication"+communicationDAO.appContext.getUserInfo().getAccountId(),
					values, "itemId = ?", new String[]{itemId+""});
		}else{
			CommunicationDatabaseBean bean = new CommunicationDatabaseBean();
			bean.setIsDelete(isDelete);
			bean.setItemId(itemId);
			bean.setType(type);
			insertItem(bean);
		}
	}
	
	/**
	 * Returns every row of the current account's table as beans, or null rather than an empty list
	 * when that table does not exist yet, so callers must check for null.
	 */
	public ArrayList<CommunicationDatabaseBean> queryDatabaseList(){
		
		ArrayList<CommunicationDatabaseBean> communicationList = null;
		boolean queryTableExist = queryTableExist("communication"+communicationDAO.appContext.getUserInfo().getAccountId());
		if(queryTableExist){
			communicationList = new ArrayList<CommunicationDatabaseBean>();
			Cursor query = null;
			try {
				query = mDatabase.query("communication"+communicationDAO.appContext.getUserInfo().getAccountId(), null, 
						null, null, null, null, null);
				if(null!=query){
					while(query.moveToNext()){
						CommunicationDatabaseBean communicationBean = new CommunicationDatabaseBean();
						communicationBean.setItemId(query.getLong(query.getColumnIndex("itemId")));
						communicationBean.setType(query.getInt(query.getColumnIndex("type")));
						communicationBean.setIsTop(query.getInt(query.getColumnIndex("isTop")));
						communicationBean.setIsDisturb(query.getInt(query.getColumnIndex("isDisturb")));
						communicationBean.setIsDelete(query.getInt(query.getColumnIndex("isDelete")));
						communicationList.add(communicationBean);
					}
				}
				
			} finally{
				// The cursor is closed even if reading a column throws part way through the rows.
				if(query!=null){
					query.close();
				}
			}
		}
		return communicationList;
	}
	
	/**
	 * Returns true only when the first matching row has isDelete equal to 1; a missing row or any
	 * other value gives false.
	 */
	public boolean queryIsItemDelete(long itemId){
		boolean queryItemExist = queryItemExist(itemId);
		boolean isExist = false;
		if(queryItemExist){
			Cursor query = null;
			try {
				query = mDatabase.query("communication"+communicationDAO.appContext.getUserInfo().getAccountId(),
						null, "itemId = ?", new String[]{""+itemId}, null, null, null);
				while(query.moveToNext()){
					int isDelete = query.getInt(query.getColumnIndex("isDelete"));
					if(isDelete==1){
						isExist = true;
					}
					break;
				}
			} finally{
				if(query!=null){
					query.close();
				}
			}
		}
		return isExist;
	}
	
	/**
	 * A row counts as present only if the first match has a nonzero itemId, so item 0 is always
	 * reported missing, and the update methods insert a new row for it on each call.
	 */
	private boolean queryItemExist(long itemId){
		boolean isExist = false;
		Cursor query = null;
		try {
			query = mDatabase.query("communication"+communicationDAO.appContext.getUserInfo().getAccountId(), 
					null, "itemId = ?", new String[]{itemId+""}, null, null, null);
			while(query.moveToNext()){
				isExist = true;
				if(query.getLong(query.getColumnIndex("itemId"))==0l){
					isExist=false;
				}
				break;
			}
		} finally{
			if(query!=null){
				query.close();
			}
		}
		return isExist;
	}
	
	/**
	 * Scans sqlite_master for a table whose name matches exactly, case included.
	 */
	public boolean queryTableExist(String tableName){
		 Cursor cursor = null;  
	        try {  
	            String sql = "select name from sqlite_master where type='table' order by name";  
	            cursor = mDatabase.rawQuery(sql, null);  
	            while (cursor.moveToNext()) { 
	            	String table = cursor.getString(0);
	            	if(tableName.equals(table)){
	            		return true;
	            	}
	            }
	        } finally{
	        	if(cursor!=null){
	        		cursor.close();
	        	}
	        }
	    return false;  
	}
	
	/**
	 * Inserts all items into the given table in one transaction. An exception before
	 * setTransactionSuccessful makes endTransaction roll back every insert, and an empty list
	 * commits nothing.
	 */
	public void initFirstData(ArrayList<CommunicationDatabaseBean> communicationItems,String tableName){
		mDatabase.beginTransaction();
		try {
			for(int i=0;i<communicationItems.size();i++){
				ContentValues values = contentValues(communicationItems.get(i));
				mDatabase.insert(tableName, null, values);
			}
			mDatabase.setTransactionSuccessful();
		} finally{
			mDatabase.endTransaction();
		}
	}
	/**
	 * Inserts a single row into the current account's table, inside its own transaction.
	 */
	public void insertItem(CommunicationDatabaseBean communicationBean){
		mDatabase.beginTransaction();
		try {
			ContentValues values = contentValues(communicationBean);
			mDatabase.insert("communication"+communicationDAO.appContext.getUserInfo().getAccountId(), null, values);
			mDatabase.setTransactionSuccessful();
		} finally {
			mDatabase.endTransaction();
		}
	}
	
	/**
	 * Closes the shared helper, and with it the database this instance was given, then clears the
	 * instance.
	 */
	public static void closeDAO(){
		if(null!=communicationDAO){
			CommunicationDBHelper.closeDBHelper();
			communicationDAO = null;
		}
	}
	
}
