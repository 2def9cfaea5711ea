/*
 * Makes a draggable overlay. Its touch listener moves the view by rewriting its left and top
 * margins as the finger moves, keeps it inside bounds read from the parent at touch-down, and
 * turns a press that ends near its start into a click. ACTION_DOWN must start each gesture,
 * because it records the start point and bounds that the MOVE and UP branches read.
 */
package com.veldelin.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class LiveFloatView extends RelativeLayout implements View.OnTouchListener {
    
    private int parentLeft;
    
    private int parentRight;
    
    private int parentBottom;
    
    private int parentTop;
    
    /**
     * Holds the parent's top edge, not a measured status bar height. Subtracting it from
     * parentBottom gives the parent's height as the lowest allowed bottom edge.
     */
    private int statusBar;
    
    private int startX;
    
    private int startY;
    
    private int lastX;
    
    private int lastY;
    
    public LiveFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public LiveFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public LiveFloatView(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnTouchListener(this);
    }
    
    /**
     * Returning true for every action means the view's own onTouchEvent never runs, so clicks come
     * only from performClick in the ACTION_UP branch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //按下时获取坐标
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                lastX = startX;
                lastY = startY;
                View parentView = (View) getParent();
                parentLeft = parentView.getLeft();
                parentRight = parentView.getRight();
                // 取父控件的顶部距离
                statusBar = parentView.getTop();
                parentTop = 0;
                parentBottom = parentView.getBottom();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                // Deltas are measured from the previous event, not from the start, so each move
                // adds only the new distance. For example, raw X going from 100 to 130 shifts left
                // from 50 to 80.
                int movedX = nowX - lastX;
                int movedY = nowY - lastY;
                int left = getLeft();
                int right = getRight();
                int top = getTop();
                int bottom = getBottom();
                top += movedY;
                bottom += movedY;
                left += movedX;
                right += movedX;
                
                if (left < parentLeft) {
                    left = parentLeft;
                } else if (right > parentRight) {
                    // For example, with parentRight 400, width 100 and a proposed right edge of
                    // 420, left becomes 300.
                    left = parentRight - getWidth();
                }
                
                if (top < parentTop) {
                    top = parentTop;
                } else if (bottom > parentBottom - statusBar) {
                    top = parentBottom - getHeight() - statusBar;
                }
                // The cast requires FrameLayout layout params from the parent; any other type
                // throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
                layoutParams.setMargins(left, top, 0, 0);
                this.requestLayout();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
            }
                break;
            // A tap is a release that stays within 4 pixels of the start on both axes. With start
            // X at 100, a release at 104 clicks and a release at 105 does not.
            case MotionEvent.ACTION_UP: {
                // 移动距离很小时，判定为点击事件
                if (Math.abs(startX - ((int) event.getRawX())) < 5 && Math.abs(startY - ((int) event.getRawY())) < 5) {
                    performClick();
                }
            }
                break;
        }
        return true;
    }
    
}
