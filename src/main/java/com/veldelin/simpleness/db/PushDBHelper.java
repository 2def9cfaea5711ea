package com.veldelin.simpleness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "push.db", which holds the "push" table of the notification centre. timeLong is the
 * parsed sendTime that PushDBManager sorts and pages by.
 */
public class PushDBHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "push.db";
	// 版本号
	private static final int VERSION = 1;

	public PushDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS push (_id integer primary key autoincrement, pushId text, title text, content text, linkType text, linkUrl text, linkItemType text, linkItemId text, sendTime text, timeLong integer, accountId integer, isRead integer default 0, isDelete integer default 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
