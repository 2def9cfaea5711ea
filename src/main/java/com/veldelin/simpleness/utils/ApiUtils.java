/*
 * Thin wrappers for looking up a color resource and setting a view background, with one form
 * turning a Bitmap into a drawable first.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 跨 API 版本的资源与视图调用。
 */
public class ApiUtils {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackground(View view, Bitmap bitmap) {
        // A null bitmap clears the background. Otherwise the drawable is built with the view's
        // resources so it takes the screen density.
        view.setBackground(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
    }
}
