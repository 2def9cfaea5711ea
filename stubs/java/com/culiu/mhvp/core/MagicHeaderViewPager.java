// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): a ViewPager under a
// header (the added header views, then the tabs area that initTabsArea fills). Each page's inner
// scroller starts its content under the header; as the current page scrolls, the header views
// move up out of sight (the tabs area stays), and the listener hears how far.
package com.culiu.mhvp.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.culiu.mhvp.core.layout.SizeSensitiveLinearLayout;
import com.culiu.mhvp.core.layout.TranslatableLinearLayout;

public class MagicHeaderViewPager extends FrameLayout implements OuterScroller {
    public ViewPager mViewPager;

    private final TranslatableLinearLayout mHeader;
    private final SizeSensitiveLinearLayout mHeaderCustom;
    private final LinearLayout mTabsArea;
    private final SparseArray<InnerScroller> mInnerScrollers = new SparseArray<>();
    private OnHeaderScrollListener mOnHeaderScrollListener;
    private boolean mVerticalScrollEnable = true;
    private int mHeaderTransition = 0;
    private int mHeaderHeight = 0;

    public interface OnHeaderScrollListener {
        void onHeaderScroll(int headerTransitionY);
    }

    public MagicHeaderViewPager(Context context) {
        super(context);
        mViewPager = new ScrollableViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mHeader = new TranslatableLinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mHeaderCustom = new SizeSensitiveLinearLayout(context);
        mHeaderCustom.setOrientation(LinearLayout.VERTICAL);
        mHeader.addView(mHeaderCustom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTabsArea = new LinearLayout(context);
        mTabsArea.setOrientation(LinearLayout.VERTICAL);
        mHeader.addView(mTabsArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                InnerScroller inner = mInnerScrollers.get(position);
                if (inner == null) {
                    return;
                }
                // The new page follows the header where it can, else the header follows the page.
                if (inner.getInnerScrollY() < mHeaderTransition) {
                    inner.syncScroll(mHeaderTransition);
                }
                moveHeader(inner.getInnerScrollY());
            }
        });
        initTabsArea(mTabsArea);
    }

    /** The header is measured first, so that the pages leave room for it in the same pass. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHeader.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeader.getMeasuredHeight();
        if (height != mHeaderHeight) {
            mHeaderHeight = height;
            for (int i = 0; i < mInnerScrollers.size(); i++) {
                mInnerScrollers.valueAt(i).setHeaderPadding(height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Fills the tabs area (the part of the header that stays in sight). */
    protected void initTabsArea(LinearLayout tabsArea) {
    }

    public void setTabsArea(ViewGroup tabsArea) {
        if (tabsArea.getParent() == null) {
            mTabsArea.addView(tabsArea);
        }
    }

    public void addHeaderView(View header) {
        addHeaderView(header, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addHeaderView(View header, int height) {
        mHeaderCustom.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void removeHeaderView(View header) {
        mHeaderCustom.removeView(header);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        if (adapter instanceof OuterPagerAdapter) {
            ((OuterPagerAdapter) adapter).setOuterScroller(this);
        }
        mViewPager.setAdapter(adapter);
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        mOnHeaderScrollListener = listener;
    }

    /** How far the header can move up: the height of the header views. */
    public int getMaxHeaderTransition() {
        return mHeaderCustom.getHeight();
    }

    public void setVerticalScrollEnable(boolean enable) {
        mVerticalScrollEnable = enable;
        if (!enable) {
            moveHeader(0);
        }
    }

    @Override
    public void registerInnerScroller(int index, InnerScroller innerScroller) {
        mInnerScrollers.put(index, innerScroller);
        innerScroller.setHeaderPadding(mHeaderHeight);
    }

    @Override
    public void onInnerScroll(int index, int scrollY) {
        if (index == mViewPager.getCurrentItem()) {
            moveHeader(scrollY);
        }
    }

    private void moveHeader(int scrollY) {
        int transition = mVerticalScrollEnable ? Math.max(0, Math.min(scrollY, getMaxHeaderTransition())) : 0;
        if (transition == mHeaderTransition) {
            return;
        }
        mHeaderTransition = transition;
        mHeader.setTranslationY(-transition);
        if (mOnHeaderScrollListener != null) {
            mOnHeaderScrollListener.onHeaderScroll(transition);
        }
    }
}
