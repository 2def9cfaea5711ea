/*
 * Switches the button between its normal state and a disabled, grayed state.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

/**
 * 直播间的送礼物按钮：老师关闭送礼物时置灰并不可点击，开启时恢复。
 */
public class SendGiftTintImageButton extends TintImageButton {

	public SendGiftTintImageButton(Context context) {
		this(context, null);
	}

	public SendGiftTintImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SendGiftTintImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 可以送礼物：恢复图标颜色并可点击
	 */
	public void ableSendGift() {
		clearColorFilter();
		setEnabled(true);
	}

	/**
	 * 禁止送礼物：图标变灰并不可点击
	 */
	public void disableSendGift() {
		ColorMatrix gray = new ColorMatrix();
		// Saturation 0 turns the icon's colours to grays. ableSendGift removes the whole colour
		// filter, which also clears any other colour filter set on the view.
		gray.setSaturation(0);
		setColorFilter(new ColorMatrixColorFilter(gray));
		setEnabled(false);
	}
}
