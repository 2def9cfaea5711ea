// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): a ScrollView page whose
// content starts under the shared header and whose scrolling moves the header.
package com.culiu.mhvp.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView implements InnerScroller {
    private OuterScroller mOuterScroller;
    private int mIndex;

    public InnerScrollView(Context context) {
        super(context);
        setClipToPadding(false);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public void setContentView(View content) {
        removeAllViews();
        addView(content);
    }

    @Override
    public void register2Outer(OuterScroller outerScroller, int index) {
        mOuterScroller = outerScroller;
        mIndex = index;
        if (outerScroller != null) {
            outerScroller.registerInnerScroller(index, this);
        }
    }

    @Override
    public int getInnerScrollY() {
        return getScrollY();
    }

    @Override
    public void syncScroll(int scrollY) {
        scrollTo(0, scrollY);
    }

    @Override
    public void setHeaderPadding(int headerHeight) {
        if (getPaddingTop() != headerHeight) {
            setPadding(getPaddingLeft(), headerHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOuterScroller != null) {
            mOuterScroller.onInnerScroll(mIndex, t);
        }
    }
}
