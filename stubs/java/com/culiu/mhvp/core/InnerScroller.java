// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): a page's scrolling
// view. It leaves room at its top for the header and tells the outer scroller how far it scrolled.
package com.culiu.mhvp.core;

public interface InnerScroller {
    void register2Outer(OuterScroller outerScroller, int index);

    /** How far the content has scrolled under the header, in pixels. */
    int getInnerScrollY();

    /** Scrolls so that the content has moved this far under the header, where it can. */
    void syncScroll(int scrollY);

    void setHeaderPadding(int headerHeight);
}
