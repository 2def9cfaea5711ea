package com.veldelin.simpleness.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Scales each bitmap to the screen width minus dp40. The height keeps the outWidth to outHeight
 * ratio.
 */
public class GlideBlankTransform extends BitmapTransformation {
    private static final String ID = GlideBlankTransform.class.getName();
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private int picWidth;

    public GlideBlankTransform(Context context) {
        picWidth = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.dp40);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        try {
            if (outWidth != picWidth) {
                // Example: outWidth 1000, outHeight 500 and picWidth 1040 give a height of 520.
                // Multiplying before dividing avoids losing precision. The source stays as it is:
                // Glide returns it to its pool once the scaled copy replaces it.
                Bitmap result = Bitmap.createScaledBitmap(toTransform, picWidth, outHeight * picWidth / outWidth, true);
                return result;
            } else {
                return toTransform;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is only the class name, so every instance shares cache entries whatever its
        // picWidth.
        messageDigest.update(ID_BYTES);
    }
}
