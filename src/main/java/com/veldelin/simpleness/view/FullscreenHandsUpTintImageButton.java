/*
 * A composite hands-up control that looks up its child views once the layout is inflated and then
 * lets four state methods switch between a lone small icon and a panel showing a large icon with a
 * caption. handUp and speaking show the panel; cancelHandup and disableHandup hide it and show the
 * small icon with their own image. Each state method also records its state so getState reports
 * whichever one ran last, with no order enforced between them. The state methods rely on
 * onFinishInflate having run, since the child references stay null until then.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;

public class FullscreenHandsUpTintImageButton extends RelativeLayout{
	/**举手按钮的状态：未举手   已举手   禁用     发言中  */
	public static final int STATE_NO_HANDS_UP = 1;
	public static final int STATE_HANDS_UP = 2;
	public static final int STATE_DISABLE = 3;
	public static final int STATE_SPEAKING = 4;


	private ImageView img_small_handup;
	private ImageView img_big_handup;
	private RelativeLayout layout_handup;
	private TextView textview;
	private float defaultAlpha=1.0f;
	private boolean tintEnable=true;

	/**
	 * Starts at STATE_NO_HANDS_UP (1), but no view is changed until a state method runs, so the
	 * first appearance comes from the layout itself.
	 */
	private int state=1;
	public FullscreenHandsUpTintImageButton(Context context) {
		super(context);
	}

	public FullscreenHandsUpTintImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullscreenHandsUpTintImageButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	private void initAlpha(){
		// Captures the alpha the inflated view ends up with, which is 1.0 unless the layout sets
		// another value.
		this.defaultAlpha=getAlpha();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation, so the id lookups happen here rather than in the
		// constructors.
		initView();
	}


	private void initView() {
		img_small_handup = (ImageView) findViewById(R.id.img_small_handup);
		img_big_handup = (ImageView) findViewById(R.id.img_big_handup);
		layout_handup = (RelativeLayout) findViewById(R.id.layout_handup);
		textview =  (TextView) findViewById(R.id.textview);
		initAlpha();
	}

	/**
	 * 举手状态
	 */
	public void handUp(){
		img_small_handup.setVisibility(View.GONE);
		layout_handup.setVisibility(View.VISIBLE);
		textview.setText("举手中");
		img_big_handup.setImageResource(R.mipmap.img_fullscreen_live_handsup_now);
		state = STATE_HANDS_UP;
	}
	public void speaking(boolean isVideo){
		img_small_handup.setVisibility(View.GONE);
		layout_handup.setVisibility(View.VISIBLE);
		textview.setText("发言中");
		if (isVideo) {
			img_big_handup.setImageResource(R.mipmap.img_fullscreen_live_speaking_video);
		}else {
			img_big_handup.setImageResource(R.mipmap.img_fullscreen_live_speaking1);
		}
		state = STATE_SPEAKING;
	}
	/**
	 * 取消举手状态
	 */
	public void cancelHandup(){
		// The small icon's image is reset here because disableHandup may have left the disabled
		// image on it.
		img_small_handup.setImageResource(R.mipmap.img_fullscreen_live_handup);
		img_small_handup.setVisibility(View.VISIBLE);
		layout_handup.setVisibility(View.GONE);
		state = STATE_NO_HANDS_UP;
	}
	/**
	 * 禁用
	 */
	public void disableHandup(){
		img_small_handup.setImageResource(R.mipmap.img_fullscreen_live_handup_disable);
		img_small_handup.setVisibility(View.VISIBLE);
		layout_handup.setVisibility(View.GONE);
		state = STATE_DISABLE;
	}
	
	
	public int getState(){
		return state;
	}

	public void setTintEnable(boolean tintEnable) {
		this.tintEnable=tintEnable;
	}
	
	public boolean isTintEnable(){
		return this.tintEnable;
	}

}
