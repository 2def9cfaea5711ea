/*
 * Loads Drawables for indexed items on background threads and delivers them through a Handler
 * callback. Each public loadImage call starts its own thread, which blocks on lock while loading
 * is paused by lock() and resumes on unlock(). After lock(), only indexes inside the range from
 * setLoadLimit are still loaded, until restore() re-enables loading everything. Results come first
 * from an in-memory soft-reference cache and then from loadImageFromUrl, which keeps a file cache
 * on external storage when it is mounted.
 */
package com.veldelin.simpleness.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

/**
 * 图片加载类
 */
public class ImageLoader {

	private Object lock = new Object();
	/**
	 * Shared between the caller and the worker threads: false pauses new loads and suppresses
	 * callbacks that have not run yet.
	 */
	private boolean mAllowLoad = true;
	/**
	 * While true, every request loads regardless of setLoadLimit; lock() clears it and only
	 * restore() sets it again.
	 */
	private boolean firstLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;
	/**
	 * Built with no arguments, so it posts to the Looper of the thread that constructs the loader,
	 * and listener callbacks run there.
	 */
	Handler handler = new Handler();
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<>();

	public interface OnImageLoadListener {
		public void OnImageLoad(Integer t, Drawable drawable);
	}

	/**
	 * Inclusive index window used once firstLoad is false. A start greater than stop is ignored
	 * and the previous window is kept. Example: after setLoadLimit(3, 8), item 5 loads and item 9
	 * is dropped without a callback.
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}

	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}

	public void unlock() {
		synchronized (lock) {
			mAllowLoad = true;
			lock.notifyAll();
		}
	}

	public void loadImage(final Integer t, final String imageUrl,
			final OnImageLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if (mAllowLoad && firstLoad) {
					loadImage(imageUrl, t, listener);
				} else if (mAllowLoad && t.intValue() <= mStopLoadLimit
						&& t.intValue() >= mStartLoadLimit) {
					loadImage(imageUrl, t, listener);
				}
			}
		}).start();
	}

	/**
	 * Checks the soft cache keyed by URL, falls back to loadImageFromUrl and posts the result; a
	 * soft reference whose Drawable has been cleared counts as a miss.
	 */
	private void loadImage(final String url, final Integer t,
			final OnImageLoadListener listener) {
		SoftReference<Drawable> softReference = null;
		synchronized (imageCache) {
			if (imageCache.containsKey(url)) {
				softReference = imageCache.get(url);
			}
		}
		if (softReference != null) {
			final Drawable drawable = softReference.get();
			if (drawable != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mAllowLoad) {
							listener.OnImageLoad(t, drawable);
						}
					}
				});
				return;
			}
		}
		try {
			final Drawable drawable = loadImageFromUrl(url);
			if (drawable != null) {
				synchronized (imageCache) {
					imageCache.put(url, new SoftReference<>(drawable));
				}
			}
			// The listener may receive null when the data could not be decoded, whereas a thrown
			// exception means no callback at all.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						listener.OnImageLoad(t, drawable);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With storage mounted, the cache file is named by MD5Util.getMD5 of the URL. On a miss the
	 * bytes are downloaded into that file, and the method then calls itself once more to decode
	 * from disk.
	 */
	public static Drawable loadImageFromUrl(String url) throws Exception {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {			
			File fileDir = new File(Environment.getExternalStorageDirectory()
					+ "/netschool/picture/");
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}			
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/netschool/picture/", MD5Util.getMD5(url));						

			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					return Drawable.createFromStream(fis, "src");
				} finally {
					fis.close();
				}
			} else {
				URL url2 = new URL(url);
				InputStream inputStream = (InputStream) url2.getContent();
				DataInputStream dis = new DataInputStream(inputStream);
				FileOutputStream fos = new FileOutputStream(file);
				int ch = 0;
				byte[] buffer = new byte[1024];									
				boolean complete = false;
				try {
					while ((ch = dis.read(buffer)) != -1) {
						fos.write(buffer, 0, ch);
					}
					complete = true;
				} finally {
					try {
						fos.close();
					} finally {
						// A download interrupted by an exception deletes the partial file, so a
						// later call does not decode a truncated image.
						if (!complete) {
							file.delete();
						}
						dis.close();
					}
				}
				return loadImageFromUrl(url);
			}
		} else {
			// Without mounted storage nothing is cached on disk: a GET with a 5-second connect
			// timeout is decoded directly, unwrapping gzip when the response's content encoding
			// says so.
			URL url2 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			InputStream inputStream = null;
			try {
				String contentEncoding = conn.getContentEncoding();
				if (contentEncoding != null && contentEncoding.contains("gzip")) {
					inputStream = new GZIPInputStream(conn.getInputStream());
				} else {
					inputStream = conn.getInputStream();
				}
				return Drawable.createFromStream(inputStream, "src");
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} finally {
					conn.disconnect();
				}
			}
		}

	}

}
