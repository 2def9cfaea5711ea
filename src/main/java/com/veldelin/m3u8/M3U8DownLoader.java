/*
 * Downloads one M3U8 entry, either a media segment or a key, over HTTP into a local file, and
 * reports start, progress, errors and pauses through methods inherited from the base class.
 * download creates the target directory and rejects file names that resolve outside it. It skips
 * the work when this file and the next one both exist, then streams the response body to disk. The
 * volatile isRunning flag, changed through setRunning, is checked at each stage through
 * checkRunning; when it is false, download logs the stage and returns false instead of reporting
 * an error. The speed and progress fields persist across calls, so one instance measures speed
 * over successive items.
 */
package com.veldelin.m3u8;

import android.net.Uri;

import com.veldelin.m3u8.bean.M3U8;
import com.veldelin.m3u8.bean.M3U8Item;
import com.veldelin.m3u8.bean.M3U8Line;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CustomCrashHandler;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.LocalLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class M3U8DownLoader extends M3U8DownLoadBase {
	/**
	 * Starts true; each checkRunning call made while it is false fires onPause again.
	 */
	private volatile boolean isRunning = true;
	private int coursewareId;
	private M3U8 m3U8;
	
	/**
	 * Time of the last progress callback, set at construction and shared by every download call on
	 * this instance.
	 */
	private long lastCallbackTime = System.currentTimeMillis();
	private long lastCallbackReadLength = 0;
	/**
	 * Total bytes read by this instance across all items; lastCallbackReadLength holds its value
	 * at the last callback, and the difference between them gives the speed.
	 */
	private long alreadyReadLength = 0;

	
	public M3U8DownLoader(AppContext appContext,int coursewareId, M3U8 m3U8, OnM3U8DownloadListener downLoadListener) {
		this.appContext = appContext;
		this.coursewareId = coursewareId;
		this.m3U8 = m3U8;
		setM3U8DownLoadManager(downLoadListener);
	}

	public void setRunning(boolean running) {
		isRunning = running;
	}

	/**
	 * Returns true when the file was fully written or skipped, false on any error or stop;
	 * savePath must end with a separator because the file name is appended to it directly, and
	 * totalSize is the byte size of the whole M3U8, used only to scale progress.
	 */
	public boolean download(M3U8Item m3U8Item,long totalSize,String savePath) {
		int currentFilePosition = m3U8.getCurrentFilePosition(m3U8Item);
		int fileTotalCount = m3U8.getFileTotalCount();
		if (!checkRunning()) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "onStartDownFile，but task is not running,m3U8Item = "+m3U8Item);
			return false;
		}
		// 开始下载
		onStartDownFile(coursewareId, fileTotalCount, currentFilePosition);

		// Key items always go to the per-courseware key directory and ignore savePath, which
		// requires M3U8Utils.init to have run.
		if (m3U8Item.getType() == M3U8Line.TYPE.KEY) { // key
			savePath = M3U8Utils.SAVE_PATH_M3U8_KEY + coursewareId + "/";
		}

		String fileName = m3U8Item.getFileName();
		File downLoadFilePath = new File(savePath);
		if (!downLoadFilePath.exists()) { // 当前保存目录不存在，创建目录
			if (!downLoadFilePath.mkdirs()) {
				if(checkRunning()){
					onFileError(coursewareId, M3U8Utils.ERROR.CREATE_FILE, 0, "create folder failed,path = " + savePath);
				}else {
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "CREATE_FILE_FAIL，but task is not running,savePath = "+savePath+",m3U8Item = "+m3U8Item);
				}
				return false;
			}
		}

		File localFile = new File(savePath + fileName);
		// A name such as "../x" resolves to a path outside savePath and is rejected before any
		// file is opened.
		if (!isInsideDirectory(downLoadFilePath, localFile)) {
			if(checkRunning()){
				onFileError(coursewareId, M3U8Utils.ERROR.CREATE_FILE, 0, "invalid file name,path = " + savePath + fileName);
			}else {
				LocalLogUtils.saveDownloadLogToSdCard(appContext, "CREATE_FILE_FAIL，but task is not running,savePath = "+savePath+",m3U8Item = "+m3U8Item);
			}
			return false;
		}
		// 当前文件和下一个文件都已存在时跳过下载
		if (localFile.exists()) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext,"CURRENT_FILE_EXISTS，savePath = "+savePath+",m3U8Item = "+m3U8Item);
			M3U8Item nextFile = m3U8.getNextFile(m3U8Item);
			if(nextFile!=null){
				File nextFileLocalFile = new File(downLoadFilePath.getAbsolutePath() + "/" + nextFile.getFileName());
				if(nextFileLocalFile.exists()){
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "NEXT_FILE_EXISTS，nextFile = " + nextFileLocalFile+",nextItem = "+nextFile);
					return true;
				}
			}
		}

		if (!checkRunning()) {
			LocalLogUtils.saveDownloadLogToSdCard(appContext, "CREATE_FILE_SUCCESS，but task is not running,savePath = "+savePath+",m3U8Item = "+m3U8Item);
			return false;
		}

		HttpURLConnection connection = null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		JSONObject requestProperties = null;
		// Appends an appRd parameter built from the current time in milliseconds followed by a
		// random number from 0 to 1023, so repeated requests for the same item use different URLs.
		String requestUrl = Uri.parse(m3U8Item.getFilePath()).buildUpon().appendQueryParameter("appRd", System.currentTimeMillis() + "" + new Random().nextInt(1024)).toString();;
		int httpResponseCode;
		int contentLength;
		long downLoadedSize = 0;
		try {
			connection = (HttpURLConnection) new URL(requestUrl).openConnection();
			connection.setRequestProperty("user-agent", HttpHelper.getUserAgent(appContext));
			connection.setRequestProperty("asfilter", HttpHelper.getUserAgent(appContext));
			connection.setRequestProperty("Referer", "http://www.courses.example/login.do");
			connection.setRequestProperty("Cookie", appContext.getUserCookie());
			// Connect and read timeouts are 30 seconds each.
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			// The headers are captured before connect() because getRequestProperties throws
			// IllegalStateException once the connection is open.
			requestProperties = new JSONObject(connection.getRequestProperties());
			try {
				connection.connect();
			} catch (SocketTimeoutException e) {
				if (checkRunning()) {
					onFileError(coursewareId, M3U8Utils.ERROR.FILE_CONNECT_TIMEOUT, 0, "Do post request timeout,url = " + requestUrl + ",request properties = "
							+ requestProperties.toString());
				} else {
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "FILE_CONNECT_TIMEOUT，but task is not running,url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
				}

				e.printStackTrace();
				return false;
			}
			httpResponseCode = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as failure.
			if (httpResponseCode != HttpURLConnection.HTTP_OK) {
				if (checkRunning()) {
					onFileError(coursewareId, M3U8Utils.ERROR.FILE_CONNECT_BAD_CODE, connection.getResponseCode(), "Do post request failed,url = " + requestUrl
							+ ",request properties = " + requestProperties.toString() + ",response Code = " + connection.getResponseCode()
							+ ",response Message" + connection.getHeaderFields().toString());
				} else {
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "FILE_CONNECT_BAD_CODE，but task is not running,url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
				}

				return false;
			} else {
				if (!checkRunning()) {
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "FILE_CONNECT_SUCCESS，but task is not running,url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
					return false;
				}
			}
			// The value is -1 when the length is unknown, and the progress formula then counts the
			// current file's fraction as 0.
			contentLength = connection.getContentLength();
			inStream = connection.getInputStream();

			outStream = new FileOutputStream(localFile);
			byte[] buffer = new byte[1024 * 512];
			int readLength = 0;
			while ((readLength = inStream.read(buffer)) != -1) {
				// Checked before each write, so a stop can leave a partial file behind; under the
				// skip rule above, that file is fetched again unless the next item's file already
				// exists.
				if (!checkRunning()) {
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "FILE_READ_CONTINUE，but task is not running,"+"url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
					return false;
				}
				outStream.write(buffer, 0, readLength);
				downLoadedSize += readLength;
				alreadyReadLength += readLength;
				long currentTime = System.currentTimeMillis();
				// Progress is sent at most once a second; for example, 3,000,000 bytes over 1.5 s
				// gives a speed of 2,000,000 bytes per second.
				if (currentTime - lastCallbackTime > 1000) {
					float offsetTimeInSeconds = (currentTime - lastCallbackTime) / 1000.0F;
					float offsetCount = alreadyReadLength - lastCallbackReadLength;
					int speed = (int)(offsetCount / offsetTimeInSeconds);
					lastCallbackTime = currentTime;
					lastCallbackReadLength = alreadyReadLength;
					// Example: item 2 of 10, half the current file read, and totalSize 1000 give
					// (200 + 50) / 1000 * 1000 = 250.
					if (checkRunning()) {
						// 总进度 = (已完成的文件数 + 当前文件的完成比例) / 文件总数 * 总大小
						onProgress(coursewareId, totalSize, (long) ((currentFilePosition * 100.0F + (contentLength > 0 ? downLoadedSize * 100.0F / contentLength : 0)) / (fileTotalCount * 100.0F) * totalSize), speed);
					} else {
						LocalLogUtils.saveDownloadLogToSdCard(appContext, "onProgress，but task is not running,url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
						return false;
					}
				}
			}

			// After the loop, one more throttled callback reports this file as complete; item 2 of
			// 10 with totalSize 1000 gives 3 / 10 * 1000 = 300. It is not sent if the last
			// callback was less than a second ago.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastCallbackTime > 1000) {
				float offsetTimeInSeconds = (currentTime - lastCallbackTime) / 1000.0F;
				float offsetCount = alreadyReadLength - lastCallbackReadLength;
				int speed = (int)(offsetCount / offsetTimeInSeconds);
				lastCallbackTime = currentTime;
				lastCallbackReadLength = alreadyReadLength;
				// A stop at this point is only logged, and the method still returns true because
				// the file is complete.
				if (checkRunning()) {
					onProgress(coursewareId, totalSize, (long) ((currentFilePosition + 1) * 1.0F / fileTotalCount * totalSize), speed);
				} else {
					LocalLogUtils.saveDownloadLogToSdCard(appContext, "FILE_READ_OVER，but task is not running,url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
				}

			}

			LocalLogUtils.saveDownloadLogToSdCard(appContext, "FILE_READ_OVER，url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
			return true;
		} catch (IOException e1) {
			// requestProperties is still null if openConnection itself failed, hence the null
			// check in the message.
			if (checkRunning()) {
				onM3U8Error(coursewareId, M3U8Utils.ERROR.M3U8_IO, 0, "request failed,url = " + requestUrl + ",request properties = "
						+ (requestProperties != null ? requestProperties.toString() : null) + ",exception message = "
						+ CustomCrashHandler.obtainExceptionInfo(e1));
			} else {
				LocalLogUtils.saveDownloadLogToSdCard(appContext, "M3U8_IO，but task is not running,url = "+requestUrl+",savePath = "+savePath+",m3U8Item = "+m3U8Item);
			}
			return false;
		}finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * A separator is appended to the base so that "/a/b" does not accept "/a/bc/x". A file equal
	 * to the directory itself fails the check, and so does any path whose canonical form cannot be
	 * resolved.
	 */
	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Also fires onPause on every call made while stopped, so callers use its result to return at
	 * once.
	 */
	private boolean checkRunning() {
		if (!isRunning) {
			onPause(coursewareId);
		}
		return isRunning;
	}

}
