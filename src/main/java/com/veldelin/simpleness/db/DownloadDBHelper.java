/*
 * Creates and migrates the SQLite file download.db, which holds two tables: course_info and
 * courseware_info. getInstance hands out one shared helper, and callers open the database through
 * the inherited SQLiteOpenHelper methods. Those methods run onCreate on a new file and onUpgrade
 * when the file's stored version is below VERSION. onCreate always builds the current full schema,
 * while onUpgrade either rebuilds everything (for version 2) or adds missing columns step by step.
 */
package com.veldelin.simpleness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.FileUtils;

import java.io.File;

public class DownloadDBHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "download.db";
	/**
	 * One instance for the process, built from the context given on the first getInstance call;
	 * contexts passed later are ignored.
	 */
	private static DownloadDBHelper dbHelper;
	// 版本号
	private static final int VERSION = 8;

	private DownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static DownloadDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DownloadDBHelper(context, DBNAME, null, VERSION);
		}
		return dbHelper;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Fresh installs skip onUpgrade, so these statements must already contain every column the
		// upgrade steps add.
		db.execSQL("create table if not exists course_info (id_tc integer primary key autoincrement, id_account_tc integer not null, id_org_tc integer not null, title_tc varchar(128), item_type_tc varchar(20) not null, item_id_tc integer not null, course_id_tc integer not null, photo_path_tc varchar(128), download_time_tc datetime, is_tc integer not null, course_time_tc datetime, is_opened_tc integer)");
		db.execSQL("create table if not exists courseware_info (id_tcc integer primary key autoincrement, id_account_tcc integer not null, id_org_tcc integer not null, id_tc_tcc integer not null, title_tcc varchar(128), total_tcc integer, done_tcc integer, status_tcc integer not null, item_id_tcc integer not null, file_path_tcc varchar(128) not null, download_time_tcc datetime, auth_number_tcc integer, type_tcc integer not null, key_tcc integer not null, error_tcc integer, have_seen_number_tcc integer, see_time_tcc datetime, uuid_tcc varchar(128), error_info_tcc varchar(128), rate_tcc integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLog.d(DBNAME, "Upgrading database from version " + oldVersion + " to " + newVersion);
		
		// 从版本2升级时删除旧数据并重建表
		if(oldVersion == 2){
			db.execSQL("DROP TABLE IF EXISTS " + "download_info");
			File file = new File("mnt/sdcard/ableskysimple");
			if (file.exists()) {
				FileUtils.deleteDirectory(file);
			}
			db.execSQL("DROP TABLE IF EXISTS " + "course_info");
			db.execSQL("DROP TABLE IF EXISTS " + "courseware_info");
			onCreate(db);
		}else {
			// These are separate ifs, not else-ifs, so each step the old file lacks runs in order;
			// for example, from version 5 the steps for 6, 7 and 8 add course_time_tc,
			// error_info_tcc, is_opened_tc and rate_tcc.
			if (oldVersion < 4) {
				db.execSQL("ALTER TABLE " + "courseware_info" + " ADD have_seen_number_tcc integer;");
				db.execSQL("ALTER TABLE " + "courseware_info" + " ADD see_time_tcc datetime;");
			}
			if (oldVersion < 5) {
				db.execSQL("ALTER TABLE " + "courseware_info" + " ADD uuid_tcc varchar(128);");
			}
			if (oldVersion < 6) {
				db.execSQL("ALTER TABLE " + "course_info" + " ADD course_time_tc datetime;");
			}
			if (oldVersion < 7) {
				db.execSQL("ALTER TABLE " + "courseware_info" + " ADD error_info_tcc varchar(128);");
			}
			if (oldVersion < 8) {
				// The default of 0 gives rows that already exist 0 in the new columns instead of
				// null.
				db.execSQL("ALTER TABLE " + "course_info"
						+ " ADD is_opened_tc integer default 0;");
				db.execSQL("ALTER TABLE " + "courseware_info"
						+ " ADD rate_tcc integer default 0;");
			}
			
		}
	}

}
