/*
 * Vertical index bar that draws 27 entries, A to Z and then #, in equal cells of the padded
 * height. A touch maps its y to a cell, highlights that cell and reports its letter to the
 * listener, but only when the cell changes. Lifting or cancelling clears the highlight. Cell
 * height is read from the current view height on every draw and every touch.
 */
package com.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 群成员列表右侧的字母索引条：按下或滑过某个字母时回调该字母，使用者把列表滚到对应位置。
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int TOUCHED_COLOR = Color.parseColor("#3A8EE6");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted; any other value is an index into LETTERS.
     */
    private int touchIndex = -1;
    private OnLetterUpdateListener onLetterUpdateListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.onLetterUpdateListener = listener;
    }

    private float cellHeight() {
        // Example: height 540 with no padding gives 540 / 27 = 20 pixels per letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = cellHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? TOUCHED_COLOR : NORMAL_COLOR);
            // Centres the text in cell i: the cell middle minus half of ascent plus descent, since
            // ascent is negative.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            float cellHeight = cellHeight();
            if (cellHeight > 0) {
                // Example: with 20-pixel cells, y = 65 gives index 3, "D"; indices outside 0 to 26
                // are ignored by the next check.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                // Repeated moves inside the same cell neither call the listener nor redraw.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onLetterUpdateListener != null) {
                        onLetterUpdateListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchIndex = -1;
            invalidate();
            break;
        }
        // Consuming every event keeps the moves and the up of a gesture that started here coming
        // to the bar.
        return true;
    }

    /** 选中字母的回调 */
    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
