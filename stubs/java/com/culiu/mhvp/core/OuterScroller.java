// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): the pager with the
// shared header, to which each page's inner scroller reports its scrolling.
package com.culiu.mhvp.core;

public interface OuterScroller {
    void registerInnerScroller(int index, InnerScroller innerScroller);

    void onInnerScroll(int index, int scrollY);
}
