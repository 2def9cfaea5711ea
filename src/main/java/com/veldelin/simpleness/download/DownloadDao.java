/*
 * Stores course and courseware download records for each account in two SQLite tables, course_info
 * and courseware_info, converting rows to and from DownloadTask and DownloadItem objects. One
 * shared instance holds a helper and a reference-counted database handle. Every public method gets
 * the handle from getReadableDatabase or getWritableDatabase and pairs it with closeDatabase, so
 * the handle is really closed only when the last overlapping user releases it. Reads map columns
 * by position rather than by name, so each table's column order must match the indices used here.
 * Query methods catch exceptions, print them and return whatever result they had built so far.
 */
package com.veldelin.simpleness.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldelin.simpleness.db.DownloadDBHelper;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton: the constructor is private, so callers go through getInstance and every caller shares
 * the same counter and handle.
 */
public class DownloadDao {

	/**
	 * Number of acquisitions not yet released. get*Database increments it and closeDatabase
	 * decrements it. For example, with two overlapping calls, the first raises it to 1 and opens
	 * the handle, and the second raises it to 2 and reuses that handle. The first release drops it
	 * to 1 and leaves the handle open; the second drops it to 0 and closes it.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();

	/**
	 * Handle shared by all methods while the counter is above zero. After closeDatabase closes it,
	 * the field still points at the closed handle, so the getters rely on the counter returning to
	 * 1 to fetch a fresh one.
	 */
	private SQLiteDatabase mDatabase;
	/**
	 * Obtained once in the constructor from DownloadDBHelper.getInstance; closeDb also uses it.
	 */
	private DownloadDBHelper dbHelper;

	/**
	 * Written only inside the synchronized initializeInstance, and read by the synchronized
	 * getInstance.
	 */
	private static DownloadDao instance;

	/**
	 * Opens no database here; the first get*Database call does that.
	 */
	private DownloadDao(Context context) {
		dbHelper = DownloadDBHelper.getInstance(context);
	}

	/**
	 * Repeats the null check under the class lock, so at most one DownloadDao is ever created.
	 */
	private static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context);
		}
	}

	/**
	 * The context is used only on the first call. Later calls return the existing instance
	 * whatever context they pass.
	 */
	public static synchronized DownloadDao getInstance(Context context) {
		if (instance == null) {
			initializeInstance(context);
		}
		return instance;
	}

    /**
     * Gets a new handle from the helper only when the counter moves from 0 to 1 or no handle
     * exists yet. Otherwise it returns the handle already held, even if that handle came from
     * getReadableDatabase. It is synchronized together with the other two methods, so the counter
     * and mDatabase always change as a pair. Each call must be matched by exactly one
     * closeDatabase.
     */
    private synchronized SQLiteDatabase getWritableDatabase() {
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            mDatabase = dbHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Uses the same counting rule as getWritableDatabase and shares mDatabase with it. The update
     * and delete methods below also use this method to obtain the handle they pass to execSQL.
     */
    private synchronized SQLiteDatabase getReadableDatabase() {
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            mDatabase = dbHelper.getReadableDatabase();
        }
        return mDatabase;
    }

    /**
     * Closes the handle only when this release brings the counter to 0. A release while other
     * calls are in flight just lowers the count.
     */
    private synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

	// 查询accountId用户的所有课程
	public ArrayList<DownloadTask> getCourseInfos(String accountId) {
		// Columns are read by index, and index 0 is skipped. Indices 1 to 11 become account, org,
		// title, type, course id, real course id, photo path, download time, free flag, overdue
		// time and opened flag. This is the same order in which addCourseInfo inserts them.
		ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
		// Starts as null so the finally block can skip closing when rawQuery itself throws.
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().rawQuery(
					"select * from course_info where id_account_tc=?",
					new String[] { accountId });
			while (cursor.moveToNext()) {
				DownloadTask courseInfo = new DownloadTask();
				courseInfo.setAccountId(cursor.getInt(1));
				courseInfo.setOrgId(cursor.getInt(2));
				courseInfo.setCourseTitle(cursor.getString(3));
				courseInfo.setCourseType(cursor.getString(4));
				courseInfo.setCourseId(cursor.getInt(5));
				courseInfo.setRealCourseId(cursor.getInt(6));
				courseInfo.setCoursePhotoPath(cursor.getString(7));
				courseInfo.setDownloadTime(cursor.getLong(8));
                int tc = cursor.getInt(9);
				// A stored 0 means free, the reverse of the isFree() ? 0 : 1 mapping in
				// addCourseInfo, so the flag survives a round trip.
				courseInfo.setFree(tc == 0);
				long course_time = cursor.getLong(10);
				courseInfo.setCourseOverdueTime(course_time);
				int cursor_opened = cursor.getInt(11);
				// Same inverted encoding as the free flag: 0 is read back as opened, matching
				// isOpened() ? 0 : 1 on insert.
				courseInfo.setOpened(cursor_opened == 0);
				list.add(courseInfo);
			}
		} catch (Exception e) {
			// Any rows read before the failure stay in the list and are returned.
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            // Runs on every path, so the count raised by getReadableDatabase above is always
            // lowered again.
            closeDatabase();
		}
		return list;
	}

	// 根据用户accountId 查询各课程对应的课件
	public ArrayList<ArrayList<DownloadItem>> getCoursewareInfos(String accountId,
			ArrayList<DownloadTask> coursesId) {
		// One inner list per entry of coursesId, in the same order, for example courses [A, B]
		// with three rows all under A give [[a1, a2, a3], []]. If the query returns no rows at
		// all, moveToFirst fails for every course and the result is an empty outer list, not a
		// list of empty lists.
		ArrayList<ArrayList<DownloadItem>> map = new ArrayList<ArrayList<DownloadItem>>();
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().rawQuery(
					"select * from courseware_info where id_account_tcc=?",
					new String[] { accountId });

			// The single cursor is rewound and scanned in full once per course, so the work grows
			// as courses times courseware rows.
			for (DownloadTask info : coursesId) {
				if (cursor.moveToFirst()) {
					ArrayList<DownloadItem> infos = new ArrayList<DownloadItem>();
					do {
						// Column 8 holds the same value that setCourseId reads below; only rows
						// whose column 8 equals this course's id are kept.
						if (info.getCourseId() == cursor.getInt(8)) {
							DownloadItem courseWare = new DownloadItem();
							courseWare.setAccountId(cursor.getInt(1));
							courseWare.setOrgId(cursor.getInt(2));
							courseWare.setCourseWareId(cursor.getInt(3));
							courseWare.setCoursewareTitle(cursor.getString(4));
							courseWare.setCoursewareTotal(cursor.getLong(5));
							courseWare.setDoneSize(cursor.getLong(6));
							courseWare.setDownloadStatus(cursor.getInt(7));
							courseWare.setCourseId(cursor.getInt(8));
							courseWare.setFilePath(cursor.getString(9));
							courseWare.setDownloadTime(cursor.getLong(10));
							courseWare.setAuthorizeNumber(cursor.getInt(11));
							courseWare.setCoursewareType(cursor.getInt(12));
							int cursor_encrypt = cursor.getInt(13);
							// A stored 0 is read as encrypted, mirroring isEncrypt() ? 0 : 1 in
							// addCoursewareInfo.
							courseWare.setEncrypt(cursor_encrypt == 0);
							courseWare.setErrorCode(cursor.getInt(14));
							courseWare.setHaveSeenNumber(cursor.getInt(15));
							courseWare.setSeeTime(cursor.getLong(16));
							// addCoursewareInfo does not insert uuid_tcc or error_info_tcc. Those
							// values come from updateUuid and updateErrorInfo.
							courseWare.setUuid(cursor.getString(17));
							courseWare.setErrorDetail(cursor.getString(18));
							courseWare.setStudyRate(cursor.getInt(19));
							infos.add(courseWare);
						}
					} while (cursor.moveToNext());
					// Added only after the whole table has been scanned, so a course with no
					// matching rows still gets an empty list, which keeps the positions aligned
					// with coursesId.
					map.add(infos);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return map;
	}

	public ArrayList<DownloadItem> getHaveAuthCoursewareList(String accountId) {
		ArrayList<DownloadItem> coursewareList = new ArrayList<DownloadItem>();
		Cursor cursor = null;
		try {
			// Keeps rows with auth_number_tcc of 0 or more and status_tcc equal to 4. A row whose
			// count was set to -1 through updateTimesLeft is left out.
			cursor = getReadableDatabase()
					.rawQuery(
							"select * from courseware_info where (id_account_tcc=? and auth_number_tcc>=0 and status_tcc=4)",
							new String[] { accountId, });
			// Uses the same column-to-field mapping as getCoursewareInfos, including the inverted
			// encrypt flag.
			while (cursor.moveToNext()) {
				DownloadItem courseWare = new DownloadItem();
				courseWare.setAccountId(cursor.getInt(1));
				courseWare.setOrgId(cursor.getInt(2));
				courseWare.setCourseWareId(cursor.getInt(3));
				courseWare.setCoursewareTitle(cursor.getString(4));
				courseWare.setCoursewareTotal(cursor.getLong(5));
				courseWare.setDoneSize(cursor.getLong(6));
				courseWare.setDownloadStatus(cursor.getInt(7));
				courseWare.setCourseId(cursor.getInt(8));
				courseWare.setFilePath(cursor.getString(9));
				courseWare.setDownloadTime(cursor.getLong(10));
				courseWare.setAuthorizeNumber(cursor.getInt(11));
				courseWare.setCoursewareType(cursor.getInt(12));
				int cursor_encrypt = cursor.getInt(13);
				courseWare.setEncrypt(cursor_encrypt == 0);
				courseWare.setErrorCode(cursor.getInt(14));
				courseWare.setHaveSeenNumber(cursor.getInt(15));
				courseWare.setSeeTime(cursor.getLong(16));
				courseWare.setUuid(cursor.getString(17));
				courseWare.setErrorDetail(cursor.getString(18));
				courseWare.setStudyRate(cursor.getInt(19));
				coursewareList.add(courseWare);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return coursewareList;
	}

	public ArrayList<DownloadItem> getCoursewareList(String accountId) {
		ArrayList<DownloadItem> coursewareList = new ArrayList<DownloadItem>();
		Cursor cursor = null;
		try {
			// Returns every courseware row of the account, with no status filter, using the same
			// positional mapping.
			cursor = getReadableDatabase().rawQuery(
					"select * from courseware_info where (id_account_tcc=?)",
                    new String[] { accountId, });
            while (cursor.moveToNext()) {
                DownloadItem courseWare = new DownloadItem();
                courseWare.setAccountId(cursor.getInt(1));
                courseWare.setOrgId(cursor.getInt(2));
                courseWare.setCourseWareId(cursor.getInt(3));
                courseWare.setCoursewareTitle(cursor.getString(4));
				courseWare.setCoursewareTotal(cursor.getLong(5));
                courseWare.setDoneSize(cursor.getLong(6));
                courseWare.setDownloadStatus(cursor.getInt(7));
                courseWare.setCourseId(cursor.getInt(8));
                courseWare.setFilePath(cursor.getString(9));
                courseWare.setDownloadTime(cursor.getLong(10));
                courseWare.setAuthorizeNumber(cursor.getInt(11));
                courseWare.setCoursewareType(cursor.getInt(12));
                int cursor_encrypt = cursor.getInt(13);
                courseWare.setEncrypt(cursor_encrypt == 0);
                courseWare.setErrorCode(cursor.getInt(14));
                courseWare.setHaveSeenNumber(cursor.getInt(15));
                courseWare.setSeeTime(cursor.getLong(16));
                courseWare.setUuid(cursor.getString(17));
                courseWare.setErrorDetail(cursor.getString(18));
                courseWare.setStudyRate(cursor.getInt(19));
                coursewareList.add(courseWare);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return coursewareList;
	}

	public int getCoursewareCount(String accountId) {
		Cursor cursor = null;
		// Stays 0 when the query throws or returns no row.
		int count = 0;
		try {
			cursor = getReadableDatabase()
					.rawQuery(
							"select count(*) from courseware_info where (id_account_tcc=?)",
							new String[] { accountId, });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return count;
	}

	public ArrayList<String> getCoursewarePath(String accountId) {
		ArrayList<String> coursewarePath = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Selects only the path column, so index 0 here is file_path_tcc.
			cursor = getReadableDatabase().rawQuery(
					"select file_path_tcc from courseware_info where (id_account_tcc=?)",
					new String[] { accountId, });
            while (cursor.moveToNext()) coursewarePath.add(cursor.getString(0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return coursewarePath;
	}

    public DownloadItem getCourseware(String accountId,String status){
        DownloadItem courseWare = new DownloadItem();
        Cursor cursor = null;
        try {
            // Only the first row matching account and status is used; any further matches are
            // ignored.
            cursor = getReadableDatabase().rawQuery(
                    "select * from courseware_info where (id_account_tcc=? and status_tcc=?)",
                    new String[]{accountId,status});
            if (cursor.moveToFirst()) {
                courseWare.setAccountId(cursor.getInt(1));
                courseWare.setOrgId(cursor.getInt(2));
                courseWare.setCourseWareId(cursor.getInt(3));
                courseWare.setCoursewareTitle(cursor.getString(4));
				courseWare.setCoursewareTotal(cursor.getLong(5));
                courseWare.setDoneSize(cursor.getLong(6));
                courseWare.setDownloadStatus(cursor.getInt(7));
                courseWare.setCourseId(cursor.getInt(8));
                courseWare.setFilePath(cursor.getString(9));
                courseWare.setDownloadTime(cursor.getLong(10));
                courseWare.setAuthorizeNumber(cursor.getInt(11));
                courseWare.setCoursewareType(cursor.getInt(12));
                int cursor_encrypt = cursor.getInt(13);
                courseWare.setEncrypt(cursor_encrypt == 0);
                courseWare.setErrorCode(cursor.getInt(14));
                courseWare.setHaveSeenNumber(cursor.getInt(15));
                courseWare.setSeeTime(cursor.getLong(16));
                courseWare.setUuid(cursor.getString(17));
                courseWare.setErrorDetail(cursor.getString(18));
                courseWare.setStudyRate(cursor.getInt(19));
                // The finally block runs before this return, or the null return below, completes,
                // so the cursor is closed and the count lowered in both cases.
                return courseWare;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
        // Reached only after an exception. It returns the DownloadItem in whatever state it had
        // reached, which is empty if the query itself failed.
        return courseWare;
	}

	public DownloadItem getDownLoadItem(String accountId, String coursewareId,
			String status) {
		DownloadItem courseWare = new DownloadItem();
		Cursor cursor = null;
		try {
			// Narrows the lookup to one courseware id as well as account and status. If no row
			// matches, the method returns null, as getCourseware does.
			cursor = getReadableDatabase()
					.rawQuery(
							"select * from courseware_info where (id_account_tcc=? and id_tc_tcc=? and status_tcc=?)",
							new String[] { accountId, coursewareId, status });
			if (cursor.moveToFirst()) {
				courseWare.setAccountId(cursor.getInt(1));
				courseWare.setOrgId(cursor.getInt(2));
				courseWare.setCourseWareId(cursor.getInt(3));
				courseWare.setCoursewareTitle(cursor.getString(4));
				courseWare.setCoursewareTotal(cursor.getLong(5));
				courseWare.setDoneSize(cursor.getLong(6));
				courseWare.setDownloadStatus(cursor.getInt(7));
				courseWare.setCourseId(cursor.getInt(8));
				courseWare.setFilePath(cursor.getString(9));
				courseWare.setDownloadTime(cursor.getLong(10));
				courseWare.setAuthorizeNumber(cursor.getInt(11));
				courseWare.setCoursewareType(cursor.getInt(12));
				int cursor_encrypt = cursor.getInt(13);
				courseWare.setEncrypt(cursor_encrypt == 0);
				courseWare.setErrorCode(cursor.getInt(14));
				courseWare.setHaveSeenNumber(cursor.getInt(15));
				courseWare.setSeeTime(cursor.getLong(16));
				courseWare.setUuid(cursor.getString(17));
				courseWare.setErrorDetail(cursor.getString(18));
				courseWare.setStudyRate(cursor.getInt(19));
				return courseWare;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
        // Reached only after an exception, as in getCourseware.
        return courseWare;
    }

	/**
	 * 获得课程Id所包含的课件Id
	 */
	public ArrayList<Integer> getCourseWareIdInCourseId(String accountId,
			String courseId) {
		ArrayList<Integer> coursewareIds = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// Matches on item_id_tcc, the course id column that getCoursewareInfos compares at
			// index 8. The courseId string is bound as a query argument.
			cursor = getReadableDatabase().rawQuery(
					"select id_tc_tcc from courseware_info where (id_account_tcc=? and item_id_tcc=?)",
					new String[] { accountId, courseId });
			while (cursor.moveToNext()) coursewareIds.add(cursor.getInt(0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return coursewareIds;
	}

	/**
	 * 获得所有可以正常学习的课件Id
	 */
	public ArrayList<Integer> getCourseWareIdInPlayable(String accountId,
			int courseId, int courseWareId, String type) {
		// First collects the matching course ids, then the courseware ids under them. Example:
		// courses [7], and status-4 rows with rate below 100 of (7,31), (8,40), (7,32). With
		// courseWareId -1 the result is [31, 32]; with courseWareId 32 it is [32].
		ArrayList<Integer> coursewareIds = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// A course qualifies when is_tc is 1 (stored for non-free courses) or is_opened_tc is
			// 0 (stored for opened ones), and its type contains type as a substring. A courseId of
			// -1 drops the course filter. Any other value is appended as an int literal.
			cursor = db.rawQuery("select item_id_tc from course_info where (id_account_tc=? and (is_tc=1 or is_opened_tc=0) and (item_type_tc like ?)"
                    + (courseId != -1 ? " and item_id_tc=" + courseId : "") + ")", new String[] { accountId, "%" + type + "%" });
            ArrayList<Integer> keysId = new ArrayList<Integer>();
            while (cursor.moveToNext()) keysId.add(cursor.getInt(0));
            // With no qualifying course, the second query is skipped and an empty list is
            // returned.
            if (keysId.size() != 0) {
                // The first cursor is closed before the variable is reused, so the finally block
                // only has to close the second one.
                cursor.close();
                // Courseware must have status_tcc 4 and a study rate below 100. Column 0 is the
                // course id and column 1 the courseware id.
                cursor = db.rawQuery("select item_id_tcc,id_tc_tcc from courseware_info where (id_account_tcc=? and status_tcc=4 and rate_tcc<100)", new String[]{accountId, });
                while (cursor.moveToNext()) {
                    boolean keysContain = false;
                    // The loop stops at the first course id equal to this row's course. The row is
                    // then kept only if courseWareId is -1 or equals the row's courseware id.
                    for (Integer keyId : keysId) {
                        if (keyId != cursor.getInt(0)) {
                            continue;
                        }
                        keysContain = true;
                        if (courseWareId == -1 || (courseWareId != -1 && courseWareId == cursor.getInt(1))) {
                            keysContain = true;
                        } else {
                            keysContain = false;
                        }
                        break;
                    }
                    if (keysContain) {
                        coursewareIds.add(cursor.getInt(1));
                        // When one specific courseware was requested, scanning stops after its
                        // first match, so the list has at most one element.
                        if (courseWareId != -1) {
                            break;
                        }
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return coursewareIds;
	}

	public String getCourseType(String accountId, String itemId) {
		Cursor cursor = null;
		// The default "nc" is returned when no row exists, when the type contains neither tag, or
		// when reading fails.
		String type = "nc";
		try {
			cursor = getReadableDatabase()
					.rawQuery(
							"select item_type_tc from course_info where (id_account_tc=? and item_id_tc=?)",
							new String[] { accountId, itemId });
			if (cursor.moveToFirst()) {
				String res = cursor.getString(0);
				// "nc" is checked first, so a type containing both tags gives "nc". For example,
				// "xsc" gives "sc".
				if (res.contains("nc")) {
					type = "nc";
				} else if (res
						.contains(("sc"))) {
					type = "sc";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return type;
    }

    /**
     * @return true：课程类型包含nc或sc
     */
	public boolean isCanRead(String accountId, String itemId) {
		// Returns true only if a course row exists and its type contains "nc" or "sc". A missing
		// row or a failed query gives false. The finally block still runs after the early return.
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase()
					.rawQuery(
							"select item_type_tc from course_info where (id_account_tc=? and item_id_tc=?)",
							new String[] { accountId, itemId });
			if (cursor.moveToFirst()) {
				String res = cursor.getString(0);
				if (res.contains("nc")
						|| res.contains("sc")) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
        return false;
    }

    public String getUuid(String accountId, String coursewareId) {
        // Returned unchanged when no row matches the account and courseware id.
        String uuid = "";
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(
                    "select uuid_tcc from courseware_info where (id_account_tcc=? and id_tc_tcc=?)",
                    new String[]{accountId, coursewareId});
            if (cursor.moveToFirst()) uuid = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return uuid;
    }

	/**
	 * 判断课程过期时间是否与数据库中保存的不同
	 */
    public boolean isUpdateExpireTime(String accountId, String itemId, long course_time) {
        // Returns true only when the row exists and its stored expiry differs from course_time. A
        // missing row gives false. Callers can follow a true result with updateExpireTime.
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("select course_time_tc from course_info where (id_account_tc=? and item_id_tc=?)", new String[]{accountId, itemId});
            if (cursor.moveToFirst() && cursor.getLong(0) != course_time) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return false;
    }

    /**
     * Package-private. It returns total_tcc read as an int, and 0 when no row matches, despite the
     * local variable's name.
     */
    int getTotalSize(String accountId, String coursewareId) {
		int doneSize = 0;
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase()
					.rawQuery(
							"select total_tcc from courseware_info where (id_account_tcc=? and id_tc_tcc=?)",
							new String[] { accountId, coursewareId });
			if (cursor.moveToFirst()) doneSize = cursor.getInt(0);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		return doneSize;
	}

	public boolean hasCourseInDownload(String accountId, String itemId) {
		Cursor cursor = null;
		boolean hasInDownload = false;
		int count=0;
		try {
			// Counts rows of this course with status_tcc 0. Any positive count makes the result
			// true.
			cursor = getReadableDatabase()
					.rawQuery(
							"select count(*)  from courseware_info where (id_account_tcc=? and item_id_tcc=? and status_tcc=0)",
							new String[] { accountId, itemId });
			if (cursor.moveToFirst()) count = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		if (count <= 0) hasInDownload = false;
		else hasInDownload = true;
		return hasInDownload;
	}

	/**
	 * Returns the number of rows in that status rather than a flag, and 0 on failure.
	 */
	public int hasCoursewareInStatus(String accountId, String status) {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = getReadableDatabase()
					.rawQuery(
							"select count(*)  from courseware_info where (id_account_tcc=? and status_tcc=?)",
							new String[] { accountId, status });
			if (cursor.moveToFirst()) count = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return count;
    }

    /**
     * 判断是否存在状态为0或1的课件
     */
    public boolean hasCoursewareInDOW(String accountId) {
        // Counts rows with status_tcc 0 or 1, the same two statuses that updateAllStatus rewrites
        // to 2.
        Cursor cursor = null;
        boolean hasCourseware_in_dow = false;
        int count = 0;
        try {
            cursor = getReadableDatabase().rawQuery("select count(*)  from courseware_info where (id_account_tcc=? and " +
                    "(status_tcc=0 or " +
                    "status_tcc=1" +
                    "))", new String[]{accountId});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        if (count <= 0) {
            hasCourseware_in_dow = false;
        } else {
            hasCourseware_in_dow = true;
        }
        return hasCourseware_in_dow;
    }

	/**
	 * 课程Id是否存在于课程表中
	 * 
	 * @return true：存在，false：不存在
	 */
	public boolean hasCoursewareAtCourse(String accountId, String courseId) {
		// Checks course_info, not courseware_info, so it reports whether the course row itself
		// exists.
		Cursor cursor = null;
		boolean hasCourseware_at_course = false;
		int count = 0;
		try {
			cursor = getReadableDatabase()
					.rawQuery(
							"select count(*)  from course_info where (id_account_tc=? and item_id_tc=?)",
							new String[] { accountId, courseId });
			if (cursor.moveToFirst()) count = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (cursor != null) cursor.close();
            closeDatabase();
		}
		if (count <= 0) hasCourseware_at_course = false;
		else hasCourseware_at_course = true;
		return hasCourseware_at_course;
	}

	public void addCourseInfo(List<DownloadTask> coursesInfos) {
		// Obtained outside the try, so the finally block always has a transaction to end.
		SQLiteDatabase db = getWritableDatabase();
		// All inserts share one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back the whole batch. An empty list commits nothing.
		db.beginTransaction();
		try {
			for (DownloadTask info : coursesInfos) {
                // The array order must match the column list in the insert statement. Both
                // booleans are stored as 0 for true and 1 for false, which the readers undo.
                Object[] arg = new Object[]{info.getAccountId(), info.getOrgId(),
                        info.getCourseTitle(), info.getCourseType(),
                        info.getCourseId(), info.getRealCourseId(),
                        info.getCoursePhotoPath(), info.getDownloadTime(),
                        info.isFree() ? 0 : 1, info.getCourseOverdueTime(),
                        info.isOpened() ? 0 : 1};
				db.execSQL(
						"insert into course_info(id_account_tc, id_org_tc, title_tc, item_type_tc, item_id_tc, course_id_tc, photo_path_tc, download_time_tc, is_tc, course_time_tc, is_opened_tc) values (?,?,?,?,?,?,?,?,?,?,?)",
						arg);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
            // Released after the transaction ends, so the handle cannot be closed while the
            // transaction is open.
            closeDatabase();
		}
	}

	public void addCoursewareInfo(List<DownloadItem> items) {
		// Follows the same one-transaction, all-or-nothing pattern as addCourseInfo.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (DownloadItem item : items) {
                // Seventeen values for seventeen columns, in the same order as the insert list.
                // The encrypt flag is stored as 0 for true.
                Object[] arg = new Object[]{item.getAccountId(),
                        item.getOrgId(), item.getCourseWareId(),
                        item.getCoursewareTitle(), item.getCoursewareTotal(),
                        item.getDoneSize(), item.getDownloadStatus(),
                        item.getCourseId(), item.getFilePath(),
                        item.getDownloadTime(), item.getAuthorizeNumber(),
                        item.getCoursewareType(), item.isEncrypt() ? 0 : 1,
                        item.getErrorCode(), item.getHaveSeenNumber(),
                        item.getSeeTime(), item.getStudyRate()};
				db.execSQL(
						"insert into courseware_info(id_account_tcc, id_org_tcc, id_tc_tcc, title_tcc, total_tcc, done_tcc, status_tcc, item_id_tcc, file_path_tcc, download_time_tcc, auth_number_tcc, type_tcc, key_tcc, error_tcc, have_seen_number_tcc, see_time_tcc, rate_tcc) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						arg);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
            closeDatabase();
		}
	}

	public void updateUuid(String accountId, String coursewareId, String uuid) {
		// A single statement with no cursor. It sets the value that getUuid and the list readers
		// return.
		getReadableDatabase()
				.execSQL(
						"update courseware_info set uuid_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
						new Object[] { uuid, accountId, coursewareId });
        closeDatabase();
    }

	/**
	 * 修改课程过期时间
	 */
	public void updateExpireTime(String accountId, String itemId, long course_time) {
        // Writes the value that isUpdateExpireTime compares against.
        getReadableDatabase().execSQL("update course_info set course_time_tc=? where (id_account_tc=? and item_id_tc=?)"
                , new Object[] {course_time, accountId, itemId });
        closeDatabase();
    }

    /**
     * Package-private, like getTotalSize, which reads this column back.
     */
    void updateTotalSize(String accountId, String coursewareId, long totalSize) {
        getReadableDatabase().execSQL("update courseware_info set total_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{totalSize, accountId, coursewareId});
        closeDatabase();
    }

    public void updateDoneSize(String accountId, String coursewareId, long doneSize) {
        getReadableDatabase().execSQL("update courseware_info set done_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{doneSize, accountId, coursewareId});
        closeDatabase();
    }

    /**
     * Several readers filter on this column: 0 and 1 in hasCoursewareInDOW, 4 in
     * getHaveAuthCoursewareList and getCourseWareIdInPlayable, and 0 in hasCourseInDownload.
     */
    public void updateStatus(String accountId, String coursewareId, int status) {
        getReadableDatabase().execSQL("update courseware_info set status_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{status, accountId, coursewareId});
        closeDatabase();
    }

    public void updateType(String accountId, String coursewareId, int type) {
        getReadableDatabase().execSQL("update courseware_info set type_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{type, accountId, coursewareId});
        closeDatabase();
    }

    /**
     * Writes auth_number_tcc, which getHaveAuthCoursewareList requires to be 0 or more.
     */
    public void updateTimesLeft(String accountId, String coursewareId, int timesLeft) {
        getReadableDatabase().execSQL("update courseware_info set auth_number_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{timesLeft, accountId, coursewareId});
        closeDatabase();
    }

    public void updateHaveSeenNumber(String accountId, String coursewareId, int count) {
        getReadableDatabase().execSQL("update courseware_info set have_seen_number_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{count, accountId, coursewareId});
        closeDatabase();
    }

    public void updateSeeTime(String accountId, String coursewareId, long time) {
        getReadableDatabase().execSQL("update courseware_info set see_time_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{time, accountId, coursewareId});
        closeDatabase();
    }

    public void updateErrorInfo(String accountId, String coursewareId, int errorCode, String msg) {
        // Sets the code and the message in one statement, so readers see either both or neither.
        getReadableDatabase().execSQL("update courseware_info set error_tcc=?,error_info_tcc=? where (id_account_tcc=? and id_tc_tcc=?)", new Object[]{errorCode, msg, accountId, coursewareId});
        closeDatabase();
    }

    //将状态为0或1的课件状态改为2
    public void updateAllStatus(String accountId) {
        // Affects every courseware row of the account that is in status 0 or 1. Afterwards
        // hasCoursewareInDOW returns false for that account.
        getReadableDatabase().execSQL("update courseware_info set status_tcc = 2"
                        + " where (status_tcc=0 or status_tcc=1) and id_account_tcc=?",
                new Object[]{accountId});
        closeDatabase();
    }

    /**
     * getCourseWareIdInPlayable keeps only rows whose rate is below 100, so setting 100 or more
     * removes the row from that result.
     */
    public void updateStudyRate(String accountId, String coursewareId, int studyRate) {
        getReadableDatabase().execSQL("update courseware_info set rate_tcc=? where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{studyRate, accountId, coursewareId});
        closeDatabase();
    }

    public void deleteCourseware(String accountId, String coursewareId) {
        // Removes only the courseware row; the course_info row stays. hasCoursewareInCourse can
        // then tell whether the course has become empty before deleteCourse is called.
        getReadableDatabase().execSQL("delete from courseware_info where (id_account_tcc=? and id_tc_tcc=?)",
                new Object[]{accountId, coursewareId});
        closeDatabase();
    }

	/**
	 * 判断课程下面是否不存在课件
	 * 
	 * @return true：课程下不存在课件，false：课程下存在课件
	 */
    public boolean hasCoursewareInCourse(String accountId, String itemId) {
        // Returns true when the course has no courseware rows, including when the query fails and
        // count stays 0. It returns false when rows exist.
        Cursor cursor = null;
        boolean hasCourseInCourse = false;
        int count = 0;
        try {
            cursor = getReadableDatabase().rawQuery("select count(*)  from courseware_info where (id_account_tcc=? and item_id_tcc=?)", new String[]{accountId, itemId});
            if (cursor.moveToFirst()) count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        if (count <= 0) hasCourseInCourse = true;
        else hasCourseInCourse = false;
        return hasCourseInCourse;
    }

    public void deleteCourse(String accountId, String itemId) {
        // Deletes only from course_info; courseware rows with this item id are left in place.
        getReadableDatabase().execSQL("delete from course_info where (id_account_tc=? and item_id_tc=?)",
                new Object[]{accountId, itemId});
        closeDatabase();
    }

    public void deleteAllCourseware(String accountId) {
        // Removes every courseware row of the account; its course_info rows remain until
        // deleteAllCourse is called.
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("delete from courseware_info where (id_account_tcc=?)",
                new Object[]{accountId});
        closeDatabase();
    }

    public void deleteAllCourse(String accountId) {
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("delete from course_info where (id_account_tc=?)",
                new Object[]{accountId});
        closeDatabase();
    }

    /**
     * Closes through the helper directly, leaving mOpenCounter and mDatabase as they are.
     */
    public void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
