/*
 * Draws a round button, a filled circle with a smaller filled circle and a bitmap icon centred on
 * top, and lets the user drag it within its parent. A quick tap still counts as a click. The
 * constructor reads the two colours and the icon width from styled attributes, and init() prepares
 * the paint and the bitmap. onSizeChanged() then fixes the diameter and the icon rectangle that
 * onDraw() uses. On touch, ACTION_DOWN records the start point and the parent bounds. ACTION_MOVE
 * shifts the view by raw-coordinate deltas, clamped to those bounds and applied as RelativeLayout
 * margins. ACTION_UP calls performClick() only when the finger barely moved.
 */
package com.veldelin.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldelin.cus.qiyijy.R;

/**
 * 可拖动的悬浮按钮
 */
public class FloatButton extends View implements View.OnTouchListener {
    private int firstColor;
    private int secondColor;
    private int srcWidth;
    private Bitmap srcBitmap;
    private Paint paint;
    /**
     * Raw screen coordinates of the previous touch event, so each move applies only the distance
     * since the last one.
     */
    private int lastX;
    private int lastY;
    /**
     * Raw coordinates at ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    private int startX;
    private int startY;
    private Rect rect;
    private static final int DEFAULT_COLOR = 0xFFFFFFFF;
    /**
     * Diameter used for all drawing, fixed at the first layout so later size changes do not move
     * the circles.
     */
    private int originalWidth;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    public FloatButton(Context context) {
        this(context, null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = null;
        try {
            array = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.FloatButton, defStyle, 0);

            // 0: 外圈颜色, 1: 内圈颜色, 2: 图标宽度
            firstColor = array != null ? array.getColor(0, DEFAULT_COLOR) : DEFAULT_COLOR;
            secondColor = array != null ? array.getColor(1, DEFAULT_COLOR) : DEFAULT_COLOR;
            // Zero means no width was given; onSizeChanged() then derives it from the view width.
            srcWidth = array != null ? array.getDimensionPixelSize(2, 0) : 0;
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            if (array != null) {
                array.recycle();
            }
        }
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        srcBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_live_zoom);
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        rect = new Rect();
        setOnTouchListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first sizing, from 0x0, sets originalWidth; later resizes keep the first
        // diameter.
        if (oldh == 0 && oldw == 0) {
            this.originalWidth = w;
        }
        if (srcWidth == 0) {
            // Example: width 110 gives 110 * 0.33636 = 36.99, truncated to 36. The offset is then
            // (110 - 36) / 2 = 37, so the icon fills 37..73 on both axes.
            srcWidth = (int) (originalWidth * 0.33636f);
        }
        int offset = (originalWidth - srcWidth) / 2;
        rect = new Rect(offset, offset, offset + srcWidth, offset + srcWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Smooths the bitmap when it is scaled into the rectangle.
        canvas.setDrawFilter(paintFlagsDrawFilter);
        paint.setColor(firstColor);
        canvas.drawCircle(originalWidth / 2f, originalWidth / 2f, originalWidth / 2f, paint);
        paint.setColor(secondColor);
        // Painted over the outer circle at 0.8 of its radius, leaving a ring of firstColor one
        // fifth of the radius wide.
        canvas.drawCircle(originalWidth / 2f, originalWidth / 2f, (originalWidth / 2f) * (0.8f), paint);
        // A null source rectangle scales the whole bitmap into rect, whatever the bitmap's own
        // size.
        canvas.drawBitmap(srcBitmap, null, rect, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // Bounds are in the parent's own coordinates, so left and top are 0. They are read
                // once per gesture.
                View mView = (View) getParent();
                parentLeft = 0;
                parentRight = mView.getWidth();
                parentTop = 0;
                parentBottom = mView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX();
                int dy = (int) event.getRawY();

                int deltaX = dx - lastX;
                int deltaY = dy - lastY;

                int left = getLeft();
                int right = getRight();
                int top = getTop();
                int bottom = getBottom();
                top += deltaY;
                bottom += deltaY;
                left += deltaX;
                right += deltaX;
                // Horizontal limits are checked one side at a time; right is only checked when
                // left did not hit zero. Example: parent width 500, view width 110, left moved to
                // 420 makes right 530, so right becomes 500 and left 390.
                if (left < parentLeft) {
                    left = parentLeft;

                } else {
                    if (right > parentRight) {
                        right = parentRight;
                        left = right - getWidth();
                    }
                }
                if (top < parentTop) {
                    top = parentTop;

                } else {
                    if (bottom > parentBottom) {
                        bottom = parentBottom;
                        top = bottom - getHeight();
                    }
                }

                // The cast needs the parent to be a RelativeLayout. Position comes only from the
                // left and top margins, and requestLayout() applies them.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.setMargins(left, top, 0, 0);
                requestLayout();
                // Stored after the move so the next delta is measured from here, not from the
                // gesture start.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int endx = (int) event.getRawX();
                int endy = (int) event.getRawY();
                // A release less than 5 px from the press on both axes counts as a click; any
                // larger move is treated as a drag only.
                if (Math.abs(startX - endx) < 5 && Math.abs(startY - endy) < 5) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this listener.
        return true;
    }

    //区域边界
    private int parentLeft;
    /**
     * Drag limits, refreshed on each ACTION_DOWN from the parent's current size.
     */
    private int parentRight;
    private int parentTop;
    private int parentBottom;
}
