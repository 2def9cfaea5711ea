/*
 * Creates and versions the SQLite file player_while.db, which has one recordtime table of account,
 * course, snapshot and courseware ids with watch time and timestamp columns.
 */
package com.veldelin.simpleness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordTimeDBHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "player_while.db";
	// 版本号
	private static final int VERSION = 2;

	public RecordTimeDBHelper(Context context) { 
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS recordtime (id integer primary key autoincrement, accountid INTEGER not null, courseid INTEGER not null, snapshotid INTEGER, coursewareid INTEGER not null, watchtime datetime not null, timestamp datetime not null)");
	}
	 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion==1){
			// Only version 1 files get the timestamp column here; it is added without not null,
			// which SQLite refuses in ALTER TABLE when no default is given.
			db.execSQL("ALTER TABLE recordtime ADD COLUMN timestamp datetime");
		} 
	}


}
