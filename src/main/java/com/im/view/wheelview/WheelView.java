/*
 * Scrollable picker that stores its position as one pixel offset, where offset / itemHeight is the
 * index at the centre. Drags change offset directly. On release, a Scroller animates to a
 * whole-row offset projected from the fling speed, and computeScroll copies each frame into
 * offset. When that animation finishes, the centred index is reported. Non-cyclic wheels clamp
 * offset to the item range; cyclic wheels let it grow freely and map indices with a modulo.
 */
package com.im.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择一项，停下时对齐到中间一项并回调。
 * 中间一项为选中项，用较深的颜色画在两条分隔线之间；cyclic为true时首尾相连。
 */
public class WheelView extends View {
    /** 可见的项数（奇数，中间一项为选中项） */
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_SIZE_SP = 18;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#AAAAAA");
    private static final int LINE_COLOR = Color.parseColor("#DDDDDD");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Created on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    private List<String> items = new ArrayList<String>();
    private String label = "";
    private boolean cyclic = false;
    private int itemHeight;
    /** 滚动距离，0表示第0项在中间 */
    private float offset;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Example: at scaledDensity 3 the text is 54 px, so rows are (int)(54 * 2.2) = 118 px.
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        // getCurrentItem runs against the new list, so the old offset is read for the new size and
        // then clamped to its last index.
        setCurrentItem(Math.min(getCurrentItem(), Math.max(0, this.items.size() - 1)));
    }

    /** 每一项后面显示的单位，如"年" */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        // Stops any running animation so computeScroll cannot overwrite the new offset; no
        // selection callback is sent.
        scroller.forceFinished(true);
        // Resets offset to index * itemHeight even on cyclic wheels, dropping any wrapped offset.
        // Example: index 7 on a 5-item list becomes 4.
        offset = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index)) * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row: with 100-px rows, offset 149 gives 1 and 150 gives 2. On a
        // cyclic wheel offset -100 maps to the last item.
        int index = Math.round(offset / itemHeight);
        return cyclic ? mod(index, items.size()) : Math.max(0, Math.min(items.size() - 1, index));
    }

    private static int mod(int a, int n) {
        // Java's % can be negative, so adding n keeps the result in 0..n-1: mod(-1, 12) = 11.
        return ((a % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for five rows plus padding, subject to the parent's spec; width follows the
        // parent's spec.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines bound the centre row, which is the selected slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        // Covers three rows above the centre row to four below, so rows partly scrolled in at
        // either edge are drawn too. Example: offset 250 with 100-px rows gives first -1 and last
        // 6.
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = first; i <= last; i++) {
            // Non-cyclic wheels skip negative or too-large indices, leaving blank space past the
            // ends.
            int index = cyclic ? mod(i, items.size()) : i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            // Row i sits i rows below the centre minus the scroll offset; the row within half a
            // row of the centre gets the selected colour.
            float y = centerY + i * itemHeight - offset;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            // The label is appended to every item, so "05" with "月" draws "05月".
            canvas.drawText(items.get(index) + label, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            lastY = event.getY();
            if (getParent() != null) {
                // Stops parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving up gives a positive dy and raises offset, bringing later items to
            // the centre.
            scrollBy(lastY - event.getY());
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            // Negated so an upward fling, with negative y velocity, advances offset as an upward
            // drag does.
            int velocity = (int) -velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            // 按速度滑动后停在整项上
            int target = Math.round((offset + velocity * 0.3f) / itemHeight) * itemHeight;
            target = clampOffset(target);
            // Scroller works in ints, so offset is truncated here; computeScroll feeds its
            // position back into offset.
            scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 300);
            invalidate();
            break;
        }
        return true;
    }

    private void scrollBy(float dy) {
        offset = clampOffset(offset + dy);
        invalidate();
    }

    private int clampOffset(float value) {
        // Cyclic wheels are unbounded; the modulo in getCurrentItem and onDraw wraps them.
        if (cyclic || items.isEmpty()) {
            return (int) value;
        }
        // Limits offset to 0 through (size - 1) rows, which centres the first or the last item.
        return (int) Math.max(0, Math.min((items.size() - 1) * itemHeight, value));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            // Every release starts an animation, even of zero distance, so each touch gesture ends
            // with one callback for the settled index.
            if (scroller.isFinished() && onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getCurrentItem());
            }
        }
    }

    /** 停下时选中项的回调 */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
