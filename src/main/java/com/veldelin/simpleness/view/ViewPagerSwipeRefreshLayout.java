/*
 * Decides for each gesture whether the refresh layout may intercept it. The down point is stored.
 * Once a move travels sideways farther than the touch slop and farther than it travels vertically,
 * the gesture is marked horizontal, and every later move is left to the child. All other events go
 * to SwipeRefreshLayout's own interception.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 内部有左右滑动的控件（ViewPager、轮播图、网页里的横向滑动）时使用的SwipeRefreshLayout：
 * 手势以横向为主时不拦截，交给子控件处理，纵向下拉时才刷新。
 */
public class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {
	private final int touchSlop;
	private float startX;
	private float startY;
	/** 本次手势是否已判定为横向拖动 */
	private boolean isDraggingHorizontally;

	public ViewPagerSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			startY = ev.getY();
			isDraggingHorizontally = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDraggingHorizontally) {
				return false;
			}
			float distanceX = Math.abs(ev.getX() - startX);
			float distanceY = Math.abs(ev.getY() - startY);
			// With a touch slop of 8 px, a move of 12 px across and 5 px down counts as
			// horizontal; a move of 12 across and 15 down does not.
			if (distanceX > touchSlop && distanceX > distanceY) {
				isDraggingHorizontally = true;
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDraggingHorizontally = false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
