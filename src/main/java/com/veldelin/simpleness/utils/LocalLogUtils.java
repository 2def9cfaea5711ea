/*
 * Appends timestamped log entries to per-category, per-day files on external storage, but only
 * after setSaveLogToLocal(true) has been called. Each public save method fixes a category constant
 * and forwards to the private saveLogToSdCard. That method picks the file name, writes a
 * device-info header when a day's file is first created, and appends the entry. Failures inside
 * the write are printed and otherwise ignored.
 */
package com.veldelin.simpleness.utils;

import android.os.Environment;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CustomCrashHandler;
import com.umeng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 保存日志到本地
 * 
 */
public class LocalLogUtils
{
	/**
	 * Defaults to false, so every save call returns at once until logging is switched on.
	 */
	private static boolean saveLogToLocal;
	
	private static final int TYPE_LOG_NORMAL = 10000;

	private static final int TYPE_LOG_LIVE = 10001;
	private static final int TYPE_LOG_CUSTOMERSERVICE = 10002;
	private static final int TYPE_LOG_DOWNLOAD = 10003;
	private static final int TYPE_LOG_PLAY = 10004;
	private static final int TYPE_LOG_PLAY_LIB = 10005;
	private static final int TYPE_LOG_STUDY_GROUP = 10006;

	public static final String SAVE_LOG = "SAVE_LOG";

	public static void setSaveLogToLocal(boolean saveLogToLocal) {
		LocalLogUtils.saveLogToLocal = saveLogToLocal;
	}

	public static void saveLiveLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_LIVE, app, info);
	}

	public static void saveCustomerServiceLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_CUSTOMERSERVICE, app, info);
	}

	public static void saveDownloadLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_DOWNLOAD, app, info);
	}

	public static void savePlayLibLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_PLAY_LIB, app, info);
	}

	public static void savePlayLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_PLAY, app, info);
	}

	public static void saveStudyGroupLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_STUDY_GROUP, app, info);
	}

	public static void saveLogToSdCard(AppContext app, String info) {
		saveLogToSdCard(TYPE_LOG_NORMAL, app, info);
	}

	/**
	 * The log directory is a single level under external storage, named from the app_name string
	 * resource; if mkdir fails, the entry is dropped.
	 */
	private static void saveLogToSdCard(int type, AppContext app, String info) {
		if(!saveLogToLocal){
			return;
		}
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				//创建目录
				File sdCardDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + app.getResources().getString(R.string.app_name) + File.separator);
				if (!sdCardDir.exists()) {
					boolean mkdir = sdCardDir.mkdir();
					if (!mkdir) {
						return;
					}
				}

				String path = "";
				switch (type) {
					case TYPE_LOG_LIVE:
						path = sdCardDir.toString() + File.separator + "LiveLog";
						break;
					case TYPE_LOG_CUSTOMERSERVICE:
						path = sdCardDir.toString() + File.separator + "CustomerServiceLog";
						break;
					// Download, play and play-library entries share the PlayAndDownLog file and
					// are told apart by the prefix added to info; download entries are also echoed
					// through AppLog.d.
					case TYPE_LOG_DOWNLOAD:
						path = sdCardDir.toString() + File.separator + "PlayAndDownLog";
						info = "DownLog-->" + info;
						 AppLog.d("DownloadLog", info);
						break;
					case TYPE_LOG_PLAY:
						path = sdCardDir.toString() + File.separator + "PlayAndDownLog";
						info = "PlayLog-->" + info;
						break;
					case TYPE_LOG_PLAY_LIB:
						path = sdCardDir.toString() + File.separator + "PlayAndDownLog";
						info = "C++Log-->" + info;
						break;
					case TYPE_LOG_STUDY_GROUP:
						path = sdCardDir.toString() + File.separator + "StudyGroupLog";
						break;
					default:
						// TYPE_LOG_NORMAL and any other unlisted type go to AppLog.
						path = sdCardDir.toString() + File.separator + "AppLog";
						break;
				}
				// A date suffix starts a new file each day; for example, the live category writes
				// to <dir>/LiveLog-yyyy-MM-dd.log.
				path += "-" + parseTimeToDay(System.currentTimeMillis()) + ".log";
				File logFile = new File(path);
				StringBuilder result = new StringBuilder();
				// A missing file means this is the first entry of the day for this category, so
				// the name = value header from CustomCrashHandler.obtainSimpleInfo is written
				// before it.
				if (!logFile.exists()) {
					Map<String, String> simpleInfo = CustomCrashHandler.obtainSimpleInfo(app);
					for (Map.Entry<String, String> entry : simpleInfo.entrySet()) {
						String name = entry.getKey();
						String value = entry.getValue();
						result.append(name).append(" = ").append(value)
								.append("\n");
					}
					result.append("\n\n");
				}

				// Entry timestamps omit the year because the date is already in the file name;
				// each entry is followed by a blank line.
				result.append(parseTime(System.currentTimeMillis())).append(":").append(info).append("\n\n");
				AppLog.d("onLogSaved", result.toString());
				// Opened in append mode so earlier entries survive; the bytes use the platform
				// default charset.
				FileOutputStream out = new FileOutputStream(logFile, true);

				try {
					out.write(result.toString().getBytes());
					out.flush();
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static String parseTime(long currentTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH-mm-ss", Locale.CHINESE);
		return sdf.format(new Date(currentTime));
	}

	private static String parseTimeToDay(long currentTime) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(currentTime));
	}
}
