/*
 * Stores and reads per-courseware playback positions in the recordtime SQLite table, keyed by
 * account, course, snapshot and courseware id. One process-wide instance shares a single
 * SQLiteDatabase handle through a reference counter. Every operation opens the handle through
 * getReadableDatabase or getWritableDatabase and releases it in a finally block through
 * closeDatabase, and the handle is closed only when the count returns to zero. savePlayTime is the
 * write entry point: it looks up an existing row, then either updates it or inserts a new one,
 * each write in its own transaction.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldelin.simpleness.db.RecordTimeDBHelper;
import com.veldelin.simpleness.entity.LocalPlayRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 记录缓存视频播放的时间
 *
 */
public class RecordTimeUtil {

	/**
	 * Built from the Context passed on the first getInstance call; contexts passed later are
	 * ignored.
	 */
	private static RecordTimeUtil instance;
	/**
	 * Number of callers currently holding mDatabase; each get*Database call increments it and each
	 * closeDatabase call decrements it.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();
	private RecordTimeDBHelper dbHelper;

	/**
	 * Shared by all operations; it may still hold a closed handle after the count reaches zero.
	 */
	private SQLiteDatabase mDatabase;

	private RecordTimeUtil(Context context) {
		dbHelper = new RecordTimeDBHelper(context);
	}

	private static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new RecordTimeUtil(context);
		}
	}

	/**
	 * Both this method and initializeInstance are synchronized on the class, so concurrent first
	 * calls create only one instance.
	 */
	public static synchronized RecordTimeUtil getInstance(Context context) {
		if (instance == null) {
			initializeInstance(context);
		}
		return instance;
	}

	private synchronized SQLiteDatabase getWritableDatabase() {
		// A count of 1 means no other caller holds the handle, which may have been closed in an
		// earlier round, so a fresh one is fetched; otherwise the open one is reused. Example: 0→1
		// opens, a nested call 1→2 reuses, then closes 2→1→0 and only the last one closes the
		// handle.
		if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
			mDatabase = dbHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	private synchronized SQLiteDatabase getReadableDatabase() {
		// Same counting as getWritableDatabase, so while any handle is open, readers and writers
		// share whichever one was opened first.
		if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
			mDatabase = dbHelper.getReadableDatabase();
		}
		return mDatabase;
	}

	private synchronized void closeDatabase() {
		// Closes only when the last holder releases; each get*Database call must be matched by
		// exactly one closeDatabase, or the handle stays open.
		if (mOpenCounter.decrementAndGet() == 0) {
			if (mDatabase != null) {
				mDatabase.close();
			}
		}
	}

	/**
	 * 查询当前学校当前课程已看过的课件时间信息
	 */
	public List<LocalPlayRecord> queryCourseTimeInfos(String accountId, String courseId, String
			snapshotId) {
		// Returned even on error, so callers get an empty or partial list, never null.
		List<LocalPlayRecord> coursewareTimeInfos = new ArrayList<>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery("select coursewareid, watchtime ,timestamp from recordtime " +
					"where accountid=? " +
					"and courseid=? and snapshotid=?", new String[]{accountId, courseId, snapshotId});
			while (cursor.moveToNext()) {
				coursewareTimeInfos.add(new LocalPlayRecord(cursor.getInt(cursor.getColumnIndex("coursewareid")),
						cursor.getLong(cursor.getColumnIndex("watchtime")), cursor.getLong(cursor.getColumnIndex
						("timestamp"))));
			}
		} catch (Exception e) {
			// The exception is logged and swallowed; rows read before the failure stay in the
			// list.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Runs even if the query throws; the counter was already incremented before the
			// database was fetched.
			closeDatabase();
		}
		return coursewareTimeInfos;
	}

	/**
	 * 查询特定课件时间信息
	 */
	public LocalPlayRecord queryCourseWareTimeInfo(String accountId, String courseId, String snapshotId, int courseWareId) {
		// Stays null when no row matches or the query fails.
		LocalPlayRecord coursewareTimeInfo = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// rawQuery binds only String arguments, so courseWareId is turned into text.
			cursor = db.rawQuery("select watchtime ,timestamp from recordtime " +
					"where accountid=? " +
					"and courseid=? " +
					"and snapshotid=? " +
					"and coursewareid=?", new String[]{accountId, courseId, snapshotId, courseWareId + ""});
			// Only the first matching row is used, and the courseware id comes from the argument,
			// not from a column.
			if (cursor.moveToFirst()) {
				coursewareTimeInfo = new LocalPlayRecord(courseWareId, cursor.getLong(cursor.getColumnIndex("watchtime")),
						cursor.getLong(cursor.getColumnIndex("timestamp")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}
		return coursewareTimeInfo;
	}

	/**
	 * 保存时间信息
	 */
	private void saveTimeInfo(int accountId, String courseId, String snapshotId, int courseWareId, long watchTime,
			long timestamp) {
		SQLiteDatabase db = getWritableDatabase();
		// Started before try, so the finally block only ends a transaction that actually began.
		db.beginTransaction(); // 手动设置开始事务
		try {
			db.execSQL("insert into recordtime(accountid, courseid, snapshotid , coursewareid, watchtime, timestamp) values(?,?,?,?,?,?)", new Object[] { accountId,
					courseId, snapshotId, courseWareId, watchTime, timestamp });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
			closeDatabase();
		}
	}

	/**
	 * 更新时间信息
	 */
	private void updateRecordTime(int accountId, String courseId, String snapshotId, int courseWareId, long watchTime,
			long timestamp) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction(); // 手动设置开始事务
		try {
			// Matches on all four key fields; when nothing matches, no row changes, which is why
			// savePlayTime checks for the row first.
			db.execSQL("update recordtime set watchtime=?,timestamp=? where accountid=? and courseid=? and snapshotid =? and coursewareid=?", new Object[] { watchTime, timestamp,
					accountId, courseId, snapshotId, courseWareId });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
			closeDatabase();
		}
	}

	/**
	 * 保存视频播放时间
	 */
	public void savePlayTime(int accountId, String courseId, String snapshotId, int courseWareId, long watchTime, long
			timestamp) {
		// 没有快照id时用课程id代替
		if (StringUtils.isEmpty(snapshotId))
			snapshotId = "" + courseId;
		// With an empty snapshotId, courseId "c1", account 7 and courseware 3, the lookup binds
		// ("7","c1","c1","3"), and the write that follows uses the same substituted snapshot id.
		LocalPlayRecord coursewareTimeInfo = queryCourseWareTimeInfo("" + accountId, "" + courseId,snapshotId, courseWareId);
		// An existing row is updated in place and a missing one is inserted, so writes made
		// through this method keep one row per key.
		if (coursewareTimeInfo != null) {
			updateRecordTime(accountId, courseId, snapshotId, courseWareId, watchTime, timestamp);
		} else {
			saveTimeInfo(accountId, courseId, snapshotId, courseWareId, watchTime, timestamp);
		}
	}
}
