/*
 * Reads the default display's size in pixels and creates bitmaps that retry after running out of
 * memory.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与大图创建。
 */
public class MeasureUtil {

    /** {宽, 高}，单位像素 */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080 by 1920 display gives {1080, 1920}.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 创建位图，内存不足时回收内存后重试 retryCount 次，仍失败返回 null。
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            // Each retry first asks for garbage collection and lowers retryCount, so a retryCount
            // of 2 means at most three attempts. A negative count behaves like 0.
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            // Only OutOfMemoryError is caught here, so bad arguments still throw.
            return null;
        }
    }
}
