package com.veldelin.live.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;

import com.veldelin.live.Message;
import com.veldelin.live.inter.LiveInterface;
import com.veldelin.simpleness.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for live screens; LiveInterface callbacks are empty here, so subclasses override what they
 * use.
 */
public class BaseLiveActivity extends BaseActivity implements LiveInterface {
	
	public List<Message> chatMessages = new ArrayList<Message>();
	/**
	 * Emoji drawables keyed by resource id, kept for the activity's lifetime.
	 */
	public ArrayMap<Integer, Drawable> emojiCache = new ArrayMap<Integer, Drawable>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void showOrHideEditLayout(boolean isShow) {
		
	}
	@Override
	public void showOrHideGift(boolean isShow) {
		
	}
	
	

}
