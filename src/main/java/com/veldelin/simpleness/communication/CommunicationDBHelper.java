/*
 * Opens the single communication.db database and creates per-account tables inside it on demand.
 * One static helper is shared; getInstance records the requested table name and then calls
 * onCreate on the writable database itself. SQLiteOpenHelper only calls onCreate when the file is
 * first created, so without this call tables for later names would never appear. closeDBHelper
 * closes the database and clears the instance.
 */
package com.veldelin.simpleness.communication;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;

public class CommunicationDBHelper extends SQLiteOpenHelper {
	private static CommunicationDBHelper dbHelper;
	private static final String COMMUNICATIONDBNAME = "communication.db";
	private static final int VERSION = 1;
	private String tableName;

	public CommunicationDBHelper(AppContext appContext,String name,
			SQLiteDatabase.CursorFactory factory, int version,String tableName) {
		super(appContext, name, factory, version);
		this.tableName = tableName;
	}

	public static CommunicationDBHelper getInstance(AppContext appContext,String name) {
		if (dbHelper == null) {
			dbHelper = new CommunicationDBHelper(appContext,COMMUNICATIONDBNAME, null,
					VERSION,name);
		}else if(TextUtils.isDigitsOnly(dbHelper.tableName)||!dbHelper.tableName.equals(name)){
			dbHelper.tableName = name;
		}
		dbHelper.onCreate(dbHelper.getWritableDatabase());
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only a name that is non-empty and contains "communication" gets a table; "if not exists"
		// makes the repeated calls from getInstance harmless.
		if(!TextUtils.isEmpty(tableName)){
			if(tableName.contains("communication")){
				db.execSQL("create table if not exists "+tableName
						+" (_id INTEGER PRIMARY KEY AUTOINCREMENT"+
						",itemId LONG"+
						",type TEXT"+
						",isTop INTEGER"+
						",isDisturb INTEGER"+
						",isDelete INTEGER"+
						",time LONG)");
				
			}
		}
	}

	/**
	 * Nothing is migrated when the version changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void closeDBHelper(){
		if(null!=dbHelper){
			dbHelper.close();
			dbHelper = null;
		}
	}
}
