// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): the mark that
// CommonNavigator draws under the titles; it gets the titles' bounds and the page moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPositionDataProvide(List<Rect> titleBounds);
}
