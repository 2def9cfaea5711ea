/*
 * A ScrollView whose height is capped. onMeasure swaps the parent's height spec for an AT_MOST
 * spec sized from the R.dimen.dp226 resource, so the view grows with its content up to that size
 * and scrolls past it.
 */
package com.veldelin.simpleness.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.veldelin.cus.qiyijy.R;

/**
 * Describe: 自定义标签集合ScrollView
 */
public class LabelsScrollView extends ScrollView {

    private Context mContext;

    public LabelsScrollView(Context context) {
        this(context, null);
    }


    public LabelsScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 设置最大高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // Any parent height spec is replaced, EXACTLY included. If the resource lookup throws,
            // the original spec is kept and the height is not capped.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelOffset(R.dimen.dp226),
                    MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
