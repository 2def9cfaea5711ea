/*
 * Wraps an activity's content so it can be dragged right from the left edge. attachToActivity
 * moves the decor's first child into this layout, a ViewDragHelper drives the drag, and drawChild
 * darkens the uncovered strip, fading as the drag grows. The drag callback stores the content
 * offset and scroll fraction that drawChild and the release logic read. When the content reaches
 * full width, the activity is finished with no exit animation. On release the view settles
 * off-screen or back to 0, and computeScroll keeps that settle animation running frame by frame.
 */
package com.veldelin.simpleness.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 右滑返回：从屏幕左边缘向右拖动页面内容，松手时拖过三分之一宽度（或快速右滑）就把页面滑出并关闭，
 * 否则弹回。attachToActivity 把页面原来的内容放进本布局。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 松手时超过这个比例就关闭页面 */
    private static final float SCROLL_THRESHOLD = 1f / 3;
    /** 左侧露出部分的最大遮罩透明度 */
    private static final int MAX_SCRIM_ALPHA = 0x99;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    /**
     * These hold the content's left offset in pixels and that offset as a fraction of this
     * layout's width. Both are set in onViewPositionChanged and read by drawChild and
     * onViewReleased.
     */
    private int mContentLeft;
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // The helper reports flings slower than 400 dp per second as zero velocity, so
        // onViewReleased falls back to the distance threshold. For example, on a density 3 screen
        // the limit is 1200 px per second.
        mDragHelper.setMinVelocity(400 * density);
    }

    /**
     * 把页面 decorView 下原有的内容移进本布局，本布局再放回 decorView。
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor must already have a child, and that whole subtree is moved as one unit.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        if (decorChild.getBackground() == null) {
            // An opaque background keeps the page below from showing through the content. That
            // page then appears only where the content has slid away.
            decorChild.setBackgroundColor(Color.WHITE);
        }
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // If the drag helper throws either exception, interception is declined so the event still
        // reaches the children instead of crashing.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // The event is always consumed so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and schedules the next frame until settling
        // ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0) {
            // The scrim fades as the content moves. For example, at a quarter of the width the
            // alpha is (int)(153 × 0.75) = 114, shifted into the top byte of black.
            int alpha = (int) (MAX_SCRIM_ALPHA * (1 - mScrollPercent));
            canvas.save();
            // Only the strip from 0 to the content's left edge is darkened.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * This records whether the last touch began on the left edge. It gates tryCaptureView and
         * is cleared on release.
         */
        private boolean mEdgeTouched;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mContentView && mEdgeTouched;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            mEdgeTouched = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null) {
                // Dragging of the content starts as soon as an edge drag is detected, without
                // waiting for a capture through tryCaptureView.
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range is what lets the helper treat horizontal movement over the content
            // as a drag.
            return child == mContentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The content stays between 0 and its own width and cannot move left of its resting
            // place. For example, a left of -20 becomes 0.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            // This is reached only when the content has slid fully out. The isFinishing check
            // stops later position updates from finishing the activity twice.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                if (mActivity instanceof SwipeBackActivity) {
                    ((SwipeBackActivity) mActivity).onSwipeFinish();
                }
                mActivity.finish();
                // No transition is used, because the page has already slid away and an exit
                // animation would replay the motion.
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling closes the page and any leftward one returns it. With zero
            // velocity the distance decides: released at 0.4 of the width it closes (0.4 > 1/3),
            // and at 0.3 it springs back.
            boolean close = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(close ? width : 0, 0);
            mEdgeTouched = false;
            invalidate();
        }
    }
}
