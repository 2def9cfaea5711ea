/*
 * Turns a photo's EXIF orientation tag into the clockwise angle needed to show it upright, through
 * a lazily created shared instance.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

/**
 * 读取照片 EXIF 里的拍摄方向，用来把相机拍的照片转正。
 */
public class RotationBitmapUtils {

    private static RotationBitmapUtils instance;

    private RotationBitmapUtils() {
    }

    /**
     * The context is not used. The method is synchronized so concurrent first calls create only
     * one instance.
     */
    public static synchronized RotationBitmapUtils getInstance(Context context) {
        if (instance == null) {
            instance = new RotationBitmapUtils();
        }
        return instance;
    }

    /**
     * 图片需要顺时针旋转的角度：0、90、180 或 270。
     */
    public int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal and gives 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored, transposed and unknown orientations also return 0, so flips are not
                // corrected.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file or a bad path also gives 0, so a failure looks the same as an
            // upright photo.
            return 0;
        }
    }
}
