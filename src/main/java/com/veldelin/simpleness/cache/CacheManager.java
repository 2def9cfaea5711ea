/*
 * Two-level bitmap cache keyed by image address: get looks in the in-memory LruCacheManager first,
 * then in the on-disk DiskLruCache, and copies disk hits into memory, while put writes to both
 * layers. Every public method is static and synchronized on the class, so they share one lock and
 * the static diskCache field. diskCache is null until init succeeds and again after close, and
 * each method checks it, so in those windows only the memory layer works.
 */
package com.veldelin.simpleness.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.veldelin.simpleness.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 题目 HTML 里的图片缓存：内存里一层 LruCacheManager，磁盘上一层 DiskLruCache（应用缓存目录下的 html_image）。
 * 答题页 onCreate 时 init，离开时 close；flush 把磁盘日志写出去。未 init 时只用内存层。
 */
public class CacheManager {

    private static final String DIR_NAME = "html_image";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the size limit passed to DiskLruCache.open.
     */
    private static final long DISK_CACHE_SIZE = 20 * 1024 * 1024;

    private static final LruCacheManager memoryCache = new LruCacheManager();
    private static DiskLruCache diskCache;

    /**
     * Returns early while an open cache exists, so repeated calls keep one instance; an
     * IOException leaves diskCache null rather than half-open.
     */
    public static synchronized void init(Context context) {
        if (diskCache != null && !diskCache.isClosed()) {
            return;
        }
        try {
            File dir = new File(context.getCacheDir(), DIR_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // App version 1 and one value per entry, which is why get and put only use file index
            // 0.
            diskCache = DiskLruCache.open(dir, 1, 1, DISK_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
            diskCache = null;
        }
    }

    /** 磁盘缓存的键只能是小写字母数字，用地址的 MD5。 */
    private static String keyOf(String url) {
        return MD5Util.getMD5(url);
    }

    public static synchronized Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memoryCache.getCache(url);
        if (bitmap != null || diskCache == null) {
            return bitmap;
        }
        try {
            DiskLruCache.Value value = diskCache.get(keyOf(url));
            if (value != null) {
                // A file that fails to decode gives null, which is returned without being put into
                // memory.
                bitmap = BitmapFactory.decodeFile(value.getFile(0).getAbsolutePath());
                if (bitmap != null) {
                    memoryCache.putCache(url, bitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static synchronized void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        // Memory is filled before the disk write, so a failed or skipped disk write still leaves
        // the bitmap cached in memory.
        memoryCache.putCache(url, bitmap);
        if (diskCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(keyOf(url));
            if (editor == null) {
                // 同一个键正在写
                return;
            }
            OutputStream out = new FileOutputStream(editor.getFile(0));
            // The quality argument is ignored for PNG; a false result skips commit, and finally
            // then aborts the edit.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (ok) {
                editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) {
                // Discards the partly written entry whenever commit was not reached, including
                // after an exception.
                editor.abortUnlessCommitted();
            }
        }
    }

    public static synchronized void flush() {
        if (diskCache == null) {
            return;
        }
        try {
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 关闭磁盘缓存并清空内存层，下次 init 重新打开。 */
    public static synchronized void close() {
        memoryCache.deleteCache();
        if (diskCache == null) {
            return;
        }
        try {
            diskCache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        diskCache = null;
    }
}
