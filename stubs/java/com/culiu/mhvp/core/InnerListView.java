// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): a ListView page whose
// rows start under the shared header and whose scrolling moves the header; with this app's
// additions getScrollPosition / setFlagPosition, which bring a row into view.
package com.culiu.mhvp.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class InnerListView extends ListView implements InnerScroller {
    private OuterScroller mOuterScroller;
    private View mReceiveView;
    private int mIndex;
    private OnScrollListener mUserScrollListener;

    public InnerListView(Context context) {
        super(context);
        init();
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipToPadding(false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOuterScroller != null) {
                    mOuterScroller.onInnerScroll(mIndex, getInnerScrollY());
                }
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /** The page's own listener is called along with the one that moves the header. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    /** Scrolls the row at this position (counting header rows) into view. */
    public void getScrollPosition(int position) {
        setFlagPosition(position);
    }

    /**
     * Scrolls the row at this position (counting header rows) into view, at the top of the room under the header:
     * the header padding may be newer than the list's last measure, which setSelection would place it from.
     */
    public void setFlagPosition(int position) {
        setSelectionFromTop(position, getPaddingTop() - getListPaddingTop());
    }

    @Override
    public void register2Outer(OuterScroller outerScroller, int index) {
        mOuterScroller = outerScroller;
        mIndex = index;
        // as the library does, the list carries one header of its own (an empty one here, the header padding
        // makes the room), so the pages' item positions run one ahead of their rows
        if (mReceiveView == null) {
            mReceiveView = new View(getContext());
            addHeaderView(mReceiveView, null, false);
        }
        if (outerScroller != null) {
            outerScroller.registerInnerScroller(index, this);
        }
    }

    @Override
    public int getInnerScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (getFirstVisiblePosition() > 0) {
            return Integer.MAX_VALUE / 2;
        }
        return getPaddingTop() - getChildAt(0).getTop();
    }

    @Override
    public void syncScroll(int scrollY) {
        if (getFirstVisiblePosition() == 0 && getInnerScrollY() < scrollY) {
            setSelectionFromTop(0, -scrollY);
        }
    }

    @Override
    public void setHeaderPadding(int headerHeight) {
        if (getPaddingTop() != headerHeight) {
            setPadding(getPaddingLeft(), headerHeight, getPaddingRight(), getPaddingBottom());
        }
    }
}
