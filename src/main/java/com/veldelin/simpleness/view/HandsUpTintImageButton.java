/*
 * An image button that shows one of four hands-up states by swapping its image resource and
 * recording that state, and that can swallow touches. When canClick is false, onTouchEvent reports
 * every event as consumed without calling the parent, so no click or press handling runs. The
 * image state and canClick are set separately: disableHandsUp does not block touches.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veldelin.cus.qiyijy.R;

public class HandsUpTintImageButton extends TintImageButton{
	/**举手按钮的状态：未举手   已举手   禁用     发言中  */
	public static final int STATE_NO_HANDS_UP = 1;
	public static final int STATE_HANDS_UP = 2;
	public static final int STATE_DISABLE = 3;
	public static final int STATE_SPEAKING = 4;
	private int state=1;
	private boolean canClick=true;
	public HandsUpTintImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HandsUpTintImageButton(Context context) {
		// Chains through the three-argument constructor with defStyleAttr 0, so every construction
		// path ends at one super call.
		this(context, null);
	}

	public HandsUpTintImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 不可点击时直接消费触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With canClick false the super call is skipped and true is returned, so a tap never
		// reaches the click handling.
		return !canClick || super.onTouchEvent(event);
	}

	/**
	 * 举手状态
	 */
	public void handsUp(){
		setImageResource(R.mipmap.img_live_handsup_now);
		state = STATE_HANDS_UP;
	}
	/**
	 * 取消举手状态
	 */
	public void cancelHandsUp(){
		setImageResource(R.mipmap.img_live_handsup);
		state = STATE_NO_HANDS_UP;
	}
	/**
	 * 禁用
	 */
	public void disableHandsUp(){
		setImageResource(R.mipmap.img_live_handsup_disable);
		state = STATE_DISABLE;
	}
	/**
	 * 连麦
	 */
	public void speaking(boolean isVideo){
		if (isVideo) {
			setImageResource(R.mipmap.img_live_speaking);
		}else {
			setImageResource(R.mipmap.img_live_speaking_audio);
		}
		state = STATE_SPEAKING;
	}
	
	public int getState(){
		return state;
	}

	public boolean isCanClick() {
		return canClick;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
}
