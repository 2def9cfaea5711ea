// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): a pager adapter that
// hands the outer scroller on to the pages it makes.
package com.culiu.mhvp.core;

public interface OuterPagerAdapter {
    void setOuterScroller(OuterScroller outerScroller);
}
