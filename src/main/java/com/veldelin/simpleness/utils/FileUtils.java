/*
 * Wraps java.io file operations for image caching, text caching and size measurement on Android
 * storage. An instance fixes a base directory once in its constructor, and writeImage appends file
 * names to it, going through deleteFile and createFile before compressing. The text helpers build
 * paths under a netschool/temp folder on external storage, while static helpers compute recursive
 * sizes, delete directory trees and check the mount state. Most methods catch their own exceptions
 * and return a default such as false, 0 or an empty string instead of throwing.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.veldelin.live.GiftUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils {
	/**
	 * Hidden folder name, because of the leading dot, that getBitmapDiskCachePath places inside
	 * DIRECTORY.
	 */
	public static String BITMAPUTILS_DISKCACHEPATH = ".bitmapDiskCachePath";
	public static String DIRECTORY = ".netschool";
	/**
	 * Base directory for writeImage. The constructor sets it with a trailing slash, so a file name
	 * can be appended directly.
	 */
	public String SDCARD_PAHT;

	/**
	 * 获取链接对应的MIME类型
	 *
	 * @param url
	 * @return
	 */
	public static String getMimeType(String url) throws IOException, MalformedURLException {
		new File("gumby.gif");
		// getContentType connects implicitly and returns the Content-Type header, or null if the
		// response has none.
		return new URL(url).openConnection().getContentType();
	}

	public FileUtils(Context context) {
		// The internal files directory is the fallback. It is replaced only when external storage
		// is mounted and getExternalFilesDir succeeds. Any exception there, such as a null
		// directory, keeps the fallback.
		SDCARD_PAHT = context.getFilesDir() + "/";
		try {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				SDCARD_PAHT = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * 写入图片
	 *
	 * @param bitmap
	 * @param fileName
	 * @param quality
	 */
	public void writeImage(Bitmap bitmap, String fileName, int quality) {
		try {
			// fileName may contain subfolders, because createFile creates any missing parent
			// directories.
			String path = SDCARD_PAHT + fileName;
			// Removing an existing file first means createFile returns the result of a real
			// createNewFile call rather than the early true it gives for an existing path.
			deleteFile(path);
			if (createFile(path)) {
				FileOutputStream fos = new FileOutputStream(path);
				try {
					// JPEG has no alpha channel, so transparency is not kept, and quality follows
					// the 0–100 scale of Bitmap.compress. The stream is flushed only when compress
					// reports success, but it is closed in every case.
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
						fos.flush();
					}
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除
	 *
	 * @param fileName
	 */
	public boolean deleteFile(String fileName) {
		try {
			File file = new File(fileName);
			// Returns false both when the file is missing and when deletion fails, for example on
			// a non-empty directory.
			if (file.exists()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 创建
	 *
	 * @param fileName
	 * @return
	 */
	public boolean createFile(String fileName) {
		try {
			File file = new File(fileName);
			// An existing path returns true without being touched, even if it is a directory.
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				return file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 获取SD卡目录
	 *
	 * @return
	 */
	public static String getRootDir() {
		StringBuffer sb = new StringBuffer();
		// Returns the external root even when it is not mounted. checkSDCard reports the mount
		// state.
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		return sb.toString();
	}

	/**
	 * 获取BitmapUtils缓存图片的目录
	 *
	 * @return
	 */
	public static String getBitmapDiskCachePath() {
		StringBuffer sb = new StringBuffer();
		sb.append(getRootDir());
		// For a root of /storage/emulated/0 this gives
		// /storage/emulated/0/.netschool/.bitmapDiskCachePath. The directory itself is not created
		// here.
		sb.append(File.separator+DIRECTORY+File.separator+BITMAPUTILS_DISKCACHEPATH);
		return sb.toString();
	}

	/**
	 * 判断SD卡是否存在
	 *
	 * @return
	 */
	public static boolean checkSDCard() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取文件， 文件夹大小
	 *
	 */
	public static long getFileOrFilesSize(String filePath) {
		java.io.File file = new java.io.File(filePath);
		long size = 0;
		try {
			// A missing path is not a directory, so it goes to getFileSize, which returns 0. Any
			// exception raised during recursion also makes the result 0.
			if (file.isDirectory()) {
				size = getFileSizes(file);
			} else {
				size = getFileSize(file);
			}
		} catch (Exception e) {
		}
		return size;
	}

	/**
	 * 取文件夹大小
	 *
	 */
	private static long getFileSizes(java.io.File f) {
		long size = 0;
		// listFiles returns null for an unreadable directory. The exception that follows is caught
		// by getFileOrFilesSize, which makes the whole total 0.
		java.io.File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSizes(flist[i]);

			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 取单个文件大小
	 *
	 *
	 */
	private static long getFileSize(File file) {
		if (file.exists()) {
			long size = 0;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// On a freshly opened local file, available() gives the bytes left to read, which
				// is the whole length.
				size = fis.available();
				return size;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return 0;
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return 0;
	}

	/**
	 * 删除文件夹
	 *
	 * @param file
	 */
	public static void deleteDirectory(java.io.File file) {
		// Recurses depth-first, removing children before their directory, because File.delete
		// fails on a non-empty directory. A path that is neither a file nor a directory, such as a
		// missing one, is ignored.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			java.io.File[] childFiles = file.listFiles();
			// When the listing is null, as for an unreadable directory, the method still tries to
			// delete the directory itself.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				deleteDirectory(childFiles[i]);
			}
			file.delete();
		}
	}

	public static boolean fileIsExists(String file) {
		boolean isExist = false;
		// A null path throws inside the try, so it also yields false instead of an exception.
		try {
			File file1 = new File(file);
			isExist = file1.exists();
			if (!isExist) {
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes the raw bytes to GiftUtil.path + fileName + ".gif", with no bitmap encoding. Nothing
	 * is written unless external storage is mounted.
	 */
	public static void savaBitmap(String fileName, byte[] stream) {
		if ((Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))) {/* 判断SD卡是否存在 */
			FileOutputStream fos = null;
			try {
				String fullPath = GiftUtil.path;
				java.io.File dir = new java.io.File(fullPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// GiftUtil.path must end with a separator. For example, a path ending in /gift/
				// and the name rose give /gift/rose.gif.
				String newFullName = fullPath + fileName + ".gif";
				fos = new FileOutputStream(newFullName);
				fos.write(stream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 拼接字符串写到文件中
	 *
	 * @param fileName
	 * @param message
	 */
	public void writeStringToFile(String fileName, String message) {
		// The file sits under <external root>/netschool/temp/, the same folder that
		// readFileToString, deleteCourseFile and deleteRecommendFile use.
		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/netschool/temp/"+fileName;
		try {
			File destDir = new File(path);
			if (!destDir.getParentFile().exists()) {
				destDir.getParentFile().mkdirs();
			}
			if (destDir.exists()) {
				destDir.delete();
				destDir.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(destDir);
			try {
				// getBytes uses the platform default charset, which is UTF-8 on Android. This
				// matches the UTF-8 decoding in readFileToString.
				fos.write(message.getBytes());
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取本地文件为字符串
	 *
	 * @param fileName 缓存文件名称
	 * @return
	 */
	public String readFileToString(String fileName) {
		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/netschool/temp/"+fileName;
		String result = "";
		try {
			File file = new File(path);
			FileInputStream input = new FileInputStream(file);

			// Sizes the buffer from available(), which is the full length of a local file, and
			// reads it in one call. A missing file leaves the result as the empty string.
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			result = new String(buffer, "UTF-8");
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据用户捷径删除文件
	 *
	 * @param fileName 缓存文件名称
	 */
	public void deleteCourseFile(String fileName) {
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			path += "/netschool/temp/"+fileName;
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}

	public static String readText(File file) throws Exception {
		// Lines are joined with no separator, so line breaks are dropped. FileReader uses the
		// platform default charset.
		BufferedReader br = new BufferedReader(new FileReader(file));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		br.close();
		return sb.toString();
	}

	/**
	 * Deletes files in netschool/temp whose name contains recommend_ but not the string
	 * StringUtils.getDateStr returns for the current time. Recommend files carrying that string
	 * are kept.
	 */
	public void deleteRecommendFile() {
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			path += "/netschool/temp/";

			File floder = new File(path);
			if (!floder.exists()) {
				// Creating the folder first stops listFiles from returning null for a missing
				// directory.
				floder.mkdirs();
			}
			// 在存放的文件夹下面查找指定文件
			File[] files = floder.listFiles();
			for (File file : files) {
				if (file.getName().contains("recommend_")
						&& !file.getName().contains(StringUtils.getDateStr(System.currentTimeMillis()))) {
					file.delete();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 使用RAF进行指定文件的读写操作
	 *
	 * @param message
	 * @param path
	 */
	public void writeStringToFileByRAF(String message, String path) {
		try {
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.getParentFile().mkdirs();
				destDir.createNewFile();
			}
			// Mode rwd writes content to the device synchronously on each update. Because
			// setLength(0) truncates first, the seek to the length lands at offset 0 and the file
			// holds only message.
			RandomAccessFile raf = new RandomAccessFile(destDir, "rwd");
			try {
				raf.setLength(0);
				long end = destDir.length();
				raf.seek(end);
				raf.write(message.getBytes());
			} finally {
				raf.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用BufferedReader读取某个文件成 String
	 *
	 * @param path
	 * @return
	 */
	public String readFileToStringByBuffer(String path) {
		// Like readText, this joins lines with no separators, but a missing file gives an empty
		// string instead of an exception. Closing br in finally also closes the wrapped reader and
		// stream.
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			File file = new File(path);
			FileInputStream fs = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fs);
			br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

}
