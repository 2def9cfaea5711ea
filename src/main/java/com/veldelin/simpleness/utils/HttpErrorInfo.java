/*
 * Maps an error message to a numeric error type by its exception-class prefix, appends the message
 * to a log file on external storage and returns the type.
 */
package com.veldelin.simpleness.utils;

import android.os.Environment;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;

public class HttpErrorInfo {
	
	public static int CONNECTSUCCESS = 1;
	public static int CONNECTTIMEOUT = 2;
	public static int JSONEXCEPTION = 3;
	public static int HTTPHOSTCONNECT = 4;
	public static int LOGINFAIL = 5;

	/**
	 * Unrecognized messages also yield CONNECTTIMEOUT, and this method never returns
	 * CONNECTSUCCESS or LOGINFAIL.
	 */
	public static int ErrorInfo(String errermsg){
		// 将错误日志打印到sdcard
		int type = CONNECTTIMEOUT;
		if (errermsg.startsWith("org.apache.http.conn.ConnectTimeoutException"))
			type = CONNECTTIMEOUT;
		else if (errermsg.startsWith("org.json.JSONException"))
			type = JSONEXCEPTION;
		else if (errermsg.startsWith("org.apache.http.conn.HttpHostConnectException"))
			type = HTTPHOSTCONNECT;
		File fileDir = new File(Environment.getExternalStorageDirectory()
				+ "/netschool/error");
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}

		File logFile = new File(Environment.getExternalStorageDirectory()
				+ "/netschool/error", "errorinfo.txt");
		
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(logFile,
					true);
			// Bytes use the platform default charset and are appended with no separator; any I/O
			// failure is swallowed and the type is still returned.
			outputStream.write(errermsg.getBytes());
			outputStream.close();
		} catch (Exception e1) {
		} finally {
			CloseUtils.closeIOQuietly(outputStream);
		}	
		return type;
	}
}
