/*
 * Dims the button while it is pressed by scaling the alpha captured at construction with
 * TintImageButton.PRESSED_ALPHA and restoring that alpha on release; setTintEnable(false) stops
 * the dimming and restores the alpha at once.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按下时变暗的Button：按下时透明度降为原来的一半，松开后恢复。
 * setTintEnable(false)后按下不再变暗（例如按钮被禁用时）。
 */
public class TintButton extends Button {
	/** 布局里设置的透明度，松开时恢复到它 */
	private float defaultAlpha = 1.0f;
	private boolean tintEnable = true;

	public TintButton(Context context) {
		this(context, null);
	}

	public TintButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public TintButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The alpha is read after super() has applied the layout attributes, so an XML alpha of
		// 0.8 shows 0.4 while pressed.
		defaultAlpha = getAlpha();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (tintEnable) {
			setAlpha(pressed ? defaultAlpha * TintImageButton.PRESSED_ALPHA : defaultAlpha);
		}
	}

	public void setTintEnable(boolean tintEnable) {
		this.tintEnable = tintEnable;
		if (!tintEnable) {
			setAlpha(defaultAlpha);
		}
	}

	public boolean isTintEnable() {
		return tintEnable;
	}
}
