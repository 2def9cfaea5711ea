/*
 * Tests MagicHeaderViewPager with a 400-pixel header, a 100-pixel tab bar and two pages of 60-row
 * InnerListViews. After layout, each list is padded to start below the header and tabs. Scrolling
 * the current list moves the header container up and reports the distance to the header scroll
 * listener, up to the header height, while the tab bar stays visible.
 */
package com.culiu.mhvp.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The course and paper detail screens: a header over paged lists that scrolls away with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicHeaderViewPagerTest {

    /** Pages of rows, each registered with the outer scroller, as the detail fragments do. */
    static class Pages extends PagerAdapter implements OuterPagerAdapter {
        /**
         * Set through OuterPagerAdapter; each list created afterwards registers with it.
         */
        private OuterScroller outer;

        @Override
        public void setOuterScroller(OuterScroller outerScroller) {
            outer = outerScroller;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            InnerListView list = new InnerListView(container.getContext());
            List<String> rows = new ArrayList<>();
            // Sixty rows give the list room to scroll past the 400-pixel header.
            for (int i = 0; i < 60; i++) {
                rows.add("row " + i);
            }
            list.setAdapter(new ArrayAdapter<>(container.getContext(), android.R.layout.simple_list_item_1, rows));
            // Registering with the page position ties this list's scrolling to the outer header.
            list.register2Outer(outer, position);
            container.addView(list);
            return list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Test
    public void theHeaderScrollsAwayWithTheCurrentPageAndTheTabsStay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Lets the anonymous subclass hand its tab bar back to the test.
        final View[] tabs = new View[1];
        MagicHeaderViewPager pager = new MagicHeaderViewPager(activity) {
            @Override
            protected void initTabsArea(LinearLayout tabsArea) {
                TextView tab = new TextView(getContext());
                tab.setText("tabs");
                LinearLayout bar = new LinearLayout(getContext());
                bar.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                tabs[0] = bar;
                setTabsArea(bar);
            }
        };
        final List<Integer> moves = new ArrayList<>();
        pager.setOnHeaderScrollListener(new MagicHeaderViewPager.OnHeaderScrollListener() {
            @Override
            public void onHeaderScroll(int headerTransitionY) {
                moves.add(headerTransitionY);
            }
        });
        View header = new View(activity);
        // The 400 passed here becomes the maximum header transition asserted below.
        pager.addHeaderView(header, 400);
        activity.setContentView(pager, new ViewGroup.LayoutParams(1080, 1920));
        // The adapter is set after the pager is in the activity, then the main looper is idled so
        // the pages are created and laid out.
        pager.setPagerAdapter(new Pages());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(400, pager.getMaxHeaderTransition());
        // The first page's list is taken from the inner ViewPager.
        InnerListView list = (InnerListView) pager.mViewPager.getChildAt(0);
        // The rows start under the header and the tabs.
        assertEquals(500, list.getPaddingTop());
        // The padding of 500 is the 400-pixel header plus the 100-pixel tabs, and the first row
        // starts at that padding.
        assertEquals(500, list.getChildAt(0).getTop());

        // Scrolling 150 pixels reports 150 and moves the header's grandparent container up by 150.
        list.scrollListBy(150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, moves.get(moves.size() - 1).intValue());
        assertEquals(-150f, ((View) header.getParent().getParent()).getTranslationY(), 0f);

        // A further 2000 pixels reports no more than 400, the header height, and the tab bar stays
        // visible because only the header leaves.
        list.scrollListBy(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, moves.get(moves.size() - 1).intValue());
        assertEquals(View.VISIBLE, tabs[0].getVisibility());
    }
}
