/*
 * Swipe-to-reveal row. FrameLayout lays out the content, then the second child is moved just past
 * the right edge and shown by scrolling the whole view left. A horizontal drag past the touch slop
 * is taken from the content, and the scroll follows the finger between 0 and the menu width. A
 * static field shared by every instance tracks the open row, and a touch on any other row closes
 * it.
 */
package com.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 左滑显示删除按钮的列表项：第一个子控件是内容，占满宽度；第二个子控件是右侧的按钮，
 * 向左拖动超过按钮一半宽度时展开，否则收回。同一时间只有一个项展开，点击已展开的项先收回。
 */
public class SwipeView extends FrameLayout {
    /** 当前展开的项 */
    private static SwipeView openedView;

    private final Scroller scroller;
    /**
     * Minimum horizontal travel before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean isDragging;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 右侧按钮的宽度，没有按钮时为0 */
    private int menuWidth() {
        // Reads the measured width, so it is also 0 before the first measure pass.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            // 按钮放在内容右边，拖动时露出
            View menu = getChildAt(1);
            int width = right - left;
            // Placed at x = width so it starts off screen; scrolling by its width shows it.
            // Example: a 360-wide row with a 90-wide button puts the button at 360..450, and the
            // row opens at scrollX 90.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            isDragging = false;
            // A new touch on another row closes the open one before any drag starts.
            if (openedView != null && openedView != this) {
                openedView.close();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - downX);
            // Takes the gesture only when there is a menu and the move is more horizontal than
            // vertical, so vertical list scrolling still reaches the parent. The parent is then
            // told not to intercept.
            if (menuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                isDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            // Returning true on down keeps the rest of a gesture that no child consumed coming
            // here.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                isDragging = true;
            }
            // Scroll moves opposite to the finger, so dragging left raises scrollX. The clamp
            // keeps the content between closed and fully open.
            int scrollX = (int) (getScrollX() + lastX - ev.getX());
            scrollTo(Math.max(0, Math.min(menuWidth(), scrollX)), 0);
            lastX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Example: with a 90-wide menu, letting go at scrollX 50 opens, while 45 or less
            // closes; a release with no drag closes.
            if (isDragging && getScrollX() > menuWidth() / 2) {
                open();
            } else {
                close();
            }
            isDragging = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 展开，露出右侧按钮 */
    public void open() {
        smoothScrollTo(menuWidth());
        // Set at once rather than when the animation ends, so isOpen and other rows see the new
        // state straight away.
        openedView = this;
    }

    /** 收回 */
    public void close() {
        smoothScrollTo(0);
        if (openedView == this) {
            openedView = null;
        }
    }

    public boolean isOpen() {
        return openedView == this;
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll over 200 ms; computeScroll applies each frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller's position and asks for another draw until the
            // animation ends.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared reference so a detached row is not closed later by a touch on another
        // row.
        if (openedView == this) {
            openedView = null;
        }
        super.onDetachedFromWindow();
    }
}
