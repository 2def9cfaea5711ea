/*
 * Flow layout that places visible children left to right with their margins and starts a new row
 * when the next child would pass the inner width. onMeasure and onLayout apply the same wrapping
 * rule separately. The measure pass adds up row widths and heights to size the group. The layout
 * pass rebuilds the row lists and places children from the top-left padding. getmLineHeight
 * returns the live list filled by the last onLayout, so it is empty before the first layout and
 * changes on every relayout.
 */
package com.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业内容的流式布局：子控件（文字、图片、语音、试卷、课程）从左到右排列，一行放不下时换行。
 * 布局后getmLineHeight()给出每一行的高度（含外边距），用来把新加的内容滚动到可见处。
 */
public class HomeworkGroupLayout extends ViewGroup {
    /** 每一行的高度 */
    private final List<Integer> mLineHeight = new ArrayList<Integer>();
    /** 每一行的子控件 */
    private final List<List<View>> mAllViews = new ArrayList<List<View>>();

    public HomeworkGroupLayout(Context context) {
        super(context);
    }

    public HomeworkGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<Integer> getmLineHeight() {
        return mLineHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Width left for children after padding; rows wrap against this value.
        int maxLineWidth = sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the group's own specs, so one child can be as wide as
            // the whole group. Margins are added by hand below because measured sizes exclude
            // them.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a child, so a child wider than the row gets
            // a row of its own with no empty row before it. Example: maxLineWidth 300 with
            // children 120, 120 and 100 wide gives 240, which fits, then 340, which does not, so
            // the third child opens row two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here together with the
        // padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Only an EXACTLY spec uses the given size; for AT_MOST and UNSPECIFIED the content size
        // is reported as computed.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on every layout pass, so getmLineHeight reflects the
        // latest pass.
        mAllViews.clear();
        mLineHeight.clear();
        // Uses the laid-out width rather than the measure spec; when the two match, rows break
        // here exactly as in onMeasure.
        int maxLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrapping test as onMeasure: the current row is closed before the child that did
            // not fit is added.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // Saves the final open row; with no visible children both lists stay empty.
        if (!lineViews.isEmpty()) {
            mLineHeight.add(lineHeight);
            mAllViews.add(lineViews);
        }

        int top = getPaddingTop();
        for (int line = 0; line < mAllViews.size(); line++) {
            int left = getPaddingLeft();
            for (View child : mAllViews.get(line)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child is offset by its left and top margin inside the row. Rows are
                // top-aligned, so shorter children leave space below them.
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Row heights include margins, so the next row starts below the tallest child's bottom
            // margin.
            top += mLineHeight.get(line);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are needed because both passes cast each child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes the framework convert them through
        // generateLayoutParams(LayoutParams), which keeps those casts valid.
        return p instanceof MarginLayoutParams;
    }
}
