/*
 * Makes a draggable video box that can also switch between its small size and filling its parent.
 * Touch events move it by margins within the parent and turn short taps into performClick. That
 * call reaches onClick because onFinishInflate registers the view as both its own touch listener
 * and its own click listener. onClick either forwards the tap to an OnVideoClickListener or, after
 * setEnabled(true), flips between full-parent size and a size taken from dimension resources,
 * restoring the margins saved on entry. Both the view and its first child must carry
 * RelativeLayout.LayoutParams.
 */
package com.veldelin.live.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veldelin.cus.qiyijy.R;

/**
 * 可拖拽控件
 */
public class OpenClassFloatView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {
    
    /**
     * 父控件左边界
     */
    private int parentLeft;
    
    /**
     * 父控件右边界
     */
    private int parentRight;
    
    /**
     * 父控件下边界
     */
    private int parentBot;
    
    /**
     * 父控件上边届
     */
    private int parentTop;
    
    /**
     * 从哪里开始
     */
    private int startX;
    
    /**
     * 从哪里开始
     */
    private int startY;
    
    /**
     * 上次的位置
     */
    private int lastX;
    
    /**
     * 上次的位置
     */
    private int lastY;
    
    /**
     * Flipped on each permitted click; false means the small, draggable size.
     */
    private boolean isVideoFullScreen;
    
    /**
     * Together with leftY, holds the left and top position saved on entering full size, so that
     * leaving restores the box where it was.
     */
    private int leftX;
    
    private int leftY;
    
    /**
     * Starts false, so taps go to the listener until setEnabled(true) turns on resizing.
     */
    private boolean isCanClick;
    
    private OnVideoClickListener onVideoClickListener;
    
    public OpenClassFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public OpenClassFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public OpenClassFloatView(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnTouchListener(this);
        setOnClickListener(this);
    }
    
    /**
     * Consumes every event, so the standard click detection in onTouchEvent is bypassed and clicks
     * come only from performClick on a near-stationary release.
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
            // Margins are relative to the parent, so the top bound is zero and the bottom bound
            // is the parent's height.
            parentTop = 0;
            parentBot = parentView.getHeight();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            int nowX = (int) event.getRawX();
            int nowY = (int) event.getRawY();
            // Moves are incremental from the last event. A raw Y going from 300 to 280 lifts top
            // by 20, which is then clamped between 0 and parentBot minus the view height.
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
                left = parentRight - getWidth();
            }
            
            if (top < parentTop) {
                top = parentTop;
            } else if (bottom > parentBot) {
                top = parentBot - getHeight();
            }
            // Inside this class LayoutParams resolves to RelativeLayout.LayoutParams, so the
            // parent must supply that type.
            LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
            layoutParams.setMargins(left, top, 0, 0);
            this.requestLayout();
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
        }
            break;
        // A release under 5 pixels from the start on both axes counts as a tap.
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
    
    /**
     * 设置可点击
     * @param canClick <em>true</em> if the view can be clicked
     */
    @Override
    public void setEnabled(boolean canClick) {
        // Overrides setEnabled without calling super, so only the click mode changes. Clearing
        // isVideoFullScreen makes the next permitted click enlarge the view.
        isVideoFullScreen = false;
        isCanClick = canClick;
    }
    
    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }
    
    @Override
    public void onClick(View v) {
        // 全屏化处理
        if (!isCanClick) {
            // With resizing off, the tap is only reported; size and position stay as they are.
            if (null != onVideoClickListener) {
                onVideoClickListener.onVideoClick();
            }
            return;
        }
        isVideoFullScreen = !isVideoFullScreen;
        boolean isLandscape =
                v.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        View parentView = (View) v.getParent();
        if (isVideoFullScreen) {
            // Saves the position before the margins are zeroed, because leaving full size restores
            // these values.
            leftX = v.getLeft();
            leftY = v.getTop();
            
            layoutParams.width = parentView.getWidth();
            layoutParams.height = parentView.getHeight();
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Leaving full size reads width and height from dimension resources chosen by the
            // current orientation, so a rotation while enlarged gives the small size for the new
            // orientation.
            layoutParams.width = getResources()
                    .getDimensionPixelOffset(isLandscape ? R.dimen.dp340 : R.dimen.dp250);
            layoutParams.height = isLandscape ? getResources().getDimensionPixelOffset(R.dimen.dp190)
                    : getResources().getDimensionPixelOffset(R.dimen.dp145);
            layoutParams.setMargins(leftX, leftY, 0, 0);
        }
        v.setLayoutParams(layoutParams);
        // The cast holds because v is this view, the only view this listener is set on.
        ViewGroup vg = (ViewGroup) v;
        if (isVideoFullScreen) {
            // Only entering full size stretches the first child to MATCH_PARENT; leaving full size
            // does not change the child's params.
            View childView = vg.getChildAt(0);
            LayoutParams layoutParams2 = (LayoutParams) childView.getLayoutParams();
            layoutParams2.width = LayoutParams.MATCH_PARENT;
            layoutParams2.height = LayoutParams.MATCH_PARENT;
            vg.getChildAt(0).setLayoutParams(layoutParams2);
        }
    }
    
    /**
     * 视频点击事件
     */
    public interface OnVideoClickListener {
        
        /**
         * 视频点击事件
         */
        void onVideoClick();
    }
    
}
