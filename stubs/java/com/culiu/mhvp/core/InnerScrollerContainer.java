// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): a page (fragment)
// that holds an inner scroller.
package com.culiu.mhvp.core;

public interface InnerScrollerContainer {
    void setOuterScroller(OuterScroller outerScroller, int index);

    InnerScroller getInnerScroller();
}
