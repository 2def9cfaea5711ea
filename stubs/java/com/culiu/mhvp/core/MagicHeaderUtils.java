// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): header sizing helper.
package com.culiu.mhvp.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class MagicHeaderUtils {
    private MagicHeaderUtils() {
    }

    /** The height the drawable takes when scaled, keeping its ratio, to the screen's width. */
    public static int getHeightWhenFullWidth(Context context, Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return Math.max(height, 0);
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (int) ((long) screenWidth * height / width);
    }
}
