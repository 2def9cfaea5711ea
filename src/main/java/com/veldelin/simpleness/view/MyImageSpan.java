/*
 * Turns a drawable resource into the vertically centred image span, sizing the drawable to its
 * intrinsic dimensions first.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.im.view.CenteredImageSpan;

/**
 * 由图片资源生成的、与文字垂直居中对齐的ImageSpan（如试卷标题前的标签图片）。
 */
public class MyImageSpan extends CenteredImageSpan {

	public MyImageSpan(Context context, int resourceId) {
		super(loadDrawable(context, resourceId));
	}

	private static Drawable loadDrawable(Context context, int resourceId) {
		Drawable drawable = ContextCompat.getDrawable(context, resourceId);
		// Bounds take the drawable's natural pixel size, so the image appears at that size in the
		// text.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
