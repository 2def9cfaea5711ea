/*
 * A SurfaceView whose only added behaviour is keeping the screen on while it is shown. Each of the
 * three constructors sets the flag after the super call, so it applies however the view is created
 * or inflated.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 拍照页面的相机预览：相机画面画在它的Surface上（由拍照页面通过getHolder()打开和关闭相机），
 * 预览期间保持屏幕常亮。
 */
public class CameraPreview extends SurfaceView {

	public CameraPreview(Context context) {
		super(context);
		setKeepScreenOn(true);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKeepScreenOn(true);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setKeepScreenOn(true);
	}
}
