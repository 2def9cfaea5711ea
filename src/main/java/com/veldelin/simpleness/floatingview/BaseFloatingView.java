/*
 * Provides a draggable overlay window. The constructor prepares a GestureDetector and one
 * WindowManager.LayoutParams instance, which subclasses add to the screen through showView. Touch
 * events go from onTouchEvent into the detector, which calls the gesture callbacks. onDown records
 * the raw pointer position, and onScroll adds each raw delta to the shared layoutParams and calls
 * updateViewLayout, so the window follows the finger. showView must run before a drag can move the
 * window. hideView removes the view and clears mWindowManager.
 */
package com.veldelin.simpleness.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.UIUtils;

public abstract class BaseFloatingView extends FrameLayout implements GestureDetector.OnGestureListener {
    protected WindowManager mWindowManager;
    /**
     * 父容器的布局参数
     */
    private WindowManager.LayoutParams layoutParams;

    public BaseFloatingView(Context context) {
        this(context, null);
    }

    public BaseFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every instance gets the detector, window manager
     * and layout params. The window type branches on API 26 because Android O and later require
     * TYPE_APPLICATION_OVERLAY for app overlays instead of TYPE_PHONE.
     */
    public BaseFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mGestureDetector = new GestureDetector(context, this);
        mWindowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        /**
         * 父容器相关属性初始化
         */

        //sdk 8.0以上 处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE);
        }
        // 窗口标志位沿用原始数值
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Window size comes from the dp300 and dp168 dimension resources. LEFT|TOP gravity makes x
        // and y offsets from the screen's top-left corner, which the arithmetic in showView and
        // onScroll relies on.
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp300);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp168);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    /**
     * Places the window at the bottom-right with a dp20 margin before adding it, and y also
     * subtracts the status bar height. Example: a screen 1080 px wide, a window 900 px wide and a
     * 60 px margin give x = 1080 - 960 = 120.
     */
    protected void showView(){
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        //这里简单的设置了悬浮窗口的位置，可以改进
        layoutParams.x = screenWidth - (layoutParams.width + getResources().getDimensionPixelSize(R.dimen.dp20));
        layoutParams.y = screenHeight - (layoutParams.height + getResources().getDimensionPixelSize(R.dimen.dp20) + UIUtils.getStatusBarHeight(getContext()));

        layoutParams.format = PixelFormat.TRANSLUCENT;//让背景透明

        // From here on the window manager tracks this view with the shared layoutParams, which is
        // what the later updateViewLayout calls in onScroll act on.
        mWindowManager.addView(this,layoutParams);
    }


    /**
     * removeViewImmediate detaches synchronously. Nulling mWindowManager afterwards makes a second
     * hideView call do nothing.
     */
    protected void hideView(){
        if (mWindowManager != null)
            mWindowManager.removeViewImmediate(this);

        mWindowManager = null;
    }

    /**
     * 手势识别
     */
    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is handed to the detector, and its return value becomes this view's
        // result.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Raw screen coordinates are used because the view itself moves during a drag, which would
        // shift view-relative coordinates.
        lastX = e.getRawX();
        lastY = e.getRawY();
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The delta is computed from the stored last raw position, not from distanceX/distanceY.
        // For example, a last x of 500 and a current raw x of 530 move the window 30 px right.
        float x = e2.getRawX();
        float y = e2.getRawY();

        float moveX = x - lastX;
        float moveY = y - lastY;

        layoutParams.x += moveX;
        layoutParams.y += moveY;

        mWindowManager.updateViewLayout(this,layoutParams);

        // Storing this position makes the next onScroll add only the movement since this event.
        lastX = x;
        lastY = y;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 记录上次位置坐标，为了将移动的距离加到父容器的LayoutParams上
     */
    private float lastX,lastY;

}
