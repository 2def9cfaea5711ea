/*
 * Wraps an Android LruCache of Bitmaps keyed by string, measured in kilobytes: each entry weighs
 * its byte count divided by 1024, and the default limit is one eighth of the VM's maximum heap in
 * KB. putCache stores only under absent keys, the other methods pass straight through, and size
 * reports the current total weight in KB.
 */
package com.veldelin.simpleness.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 传入缓存的数据总量
 */
public class LruCacheManager {
    private LruCache <String, Bitmap> lruCache;
    /**
     * 设置默认的缓存大小为系统分配的内存的8分之一
     */
    public LruCacheManager() {
        // Example: a 256 MB max heap gives 268435456 / 1024 / 8 = 32768 KB.
        this((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }
    /**
     * 传入缓存大小
     */
    public LruCacheManager(int maxSize) {//设置最大内存数maxSize为KB
        lruCache = new LruCache <String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Integer division, so a bitmap under 1024 bytes weighs 0 and does not count
                // toward the limit.
                return value.getByteCount() / 1024;
            }
        };
    }
    /**
     * 添加缓存
     */
    public Bitmap putCache(String key, Bitmap bitmap) {
        // An existing entry is returned and the new bitmap is dropped; on a miss a non-null bitmap
        // is stored and null is returned.
        Bitmap result = getCache(key);
        if (result == null) {
            if (lruCache != null&bitmap!=null) {
                result = lruCache.put(key, bitmap);
            }
        }
        return result;
    }

    /**
     * 获取缓存
     */
    public Bitmap getCache(String key) {
        return lruCache != null ? lruCache.get(key) : null;
    }

    /**
     * 删除所有缓存
     */
    public void deleteCache() {
        if (lruCache != null) {
            lruCache.evictAll();
        }
    }

    /**
     * 删除指定缓存
     */
    public void removeCache(String key) {
        if (lruCache != null) {
            lruCache.remove(key);
        }
    }

    /**
     * 当前分配的总内存
     */
    public int size() {
        int size = 0;
        if (lruCache != null) {
            size += lruCache.size();
        }
        return size;
    }
}
