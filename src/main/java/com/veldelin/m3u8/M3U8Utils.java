/*
 * Builds the download directory paths under the app's data directory and deletes a courseware's
 * downloaded files; it also holds the negative error codes that the downloader passes on.
 */
package com.veldelin.m3u8;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.FileUtils;

import java.io.File;

public class M3U8Utils {

	public static String SAVE_PATH_M3U8 = null; // 下载路径
	public static String SAVE_PATH_M3U8_KEY = null; // 下载路径

	
	/**
	 * Must run before any path is used, since both fields start as null; both directories sit in
	 * the parent of getFilesDir.
	 */
	public static void init(AppContext appContext){
		SAVE_PATH_M3U8 = appContext.getFilesDir().getParent()+ "/down/m3u8/";
		SAVE_PATH_M3U8_KEY = appContext.getFilesDir().getParent() + "/down/key/";
	}

	/**
	 * Deletes the segment and key directories for the id, then the given path; an exception, such
	 * as from a null path, is printed and stops the deletions that follow.
	 */
	public static void deleteLocalFile(int coursewareId,String path) {
		try {
			String m3u8TsSavePath = M3U8Utils.SAVE_PATH_M3U8 + coursewareId + "/";
			String m3u8KeySavePath = M3U8Utils.SAVE_PATH_M3U8_KEY + coursewareId + "/";
			// 删除视频文件
			File m3u8TsFile = new File(m3u8TsSavePath);
			FileUtils.deleteDirectory(m3u8TsFile);

			// 删除加密文件
			File m3u8KeyFile = new File(m3u8KeySavePath);
			FileUtils.deleteDirectory(m3u8KeyFile);

			// 删除传入的路径
			File m3U8Mp4File = new File(path);
			FileUtils.deleteDirectory(m3U8Mp4File);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Codes are grouped by ten-thousands: -1xxxx local file creation, -2xxxx playlist, -3xxxx
	 * segment file, -4xxxx network.
	 */
	static class ERROR{
		public static final int M3U8_EMPTY = -20004;
		public static final int M3U8_CONNECT_BAD_CODE = -20002;
		public static final int M3U8_CONNECT_TIMEOUT = -20001;
		public static final int FILE_CONNECT_BAD_CODE = -30002;
		public static final int FILE_CONNECT_TIMEOUT = -30001;
		public static final int NETWORK = -40001;
		public static final int M3U8_IO = -20003;
		public static final int M3U8_INVALID = -20005;
		public static final int FILE_IO = -30003;
		public static final int CREATE_FILE = -10004;
	}

}
