/*
 * Builds the tab strip as the app's screens do: a MagicIndicator over a ViewPager in a vertical
 * LinearLayout, a CommonNavigator in adjust mode whose adapter makes a
 * ColorTransitionPagerTitleView for each of three titles, each opening its page on click, and a 40
 * px LinePagerIndicator. ViewPagerHelper.bind links pager and indicator, so after a title click
 * and a looper idle the current page, the title colours and the line position are expected to move
 * together. The shown list collects the title views as the navigator asks for them, which is how
 * the test reaches them afterwards.
 */
package net.lucode.hackware.magicindicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tabs over a pager, wired the way the exam and information screens wire them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicIndicatorTest {

    @Test
    public void showsTheTitlesAndAClickedTitleSelectsItsPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> titles = Arrays.asList("章节练习", "历年真题", "模拟考试");
        final ViewPager viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        // Each page is a blank View added to the container and returned as its own key, which is
        // why isViewFromObject compares by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 1080 px wide; three titles in adjust mode are expected to share it evenly, 1080 / 3 =
        // 360 each, as asserted below.
        root.addView(indicator, new LinearLayout.LayoutParams(1080, 120));
        root.addView(viewPager, new LinearLayout.LayoutParams(1080, 1000));
        activity.setContentView(root);

        final List<ColorTransitionPagerTitleView> shown = new ArrayList<>();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(titles.get(index));
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.BLACK);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured, so each title opens its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                // Recorded in creation order; the size check of 3 below shows each index was asked
                // for once, so shown.get(i) is title i.
                shown.add(title);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // In this mode the line is drawn at lineWidth, 40 px, whatever the title's width.
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                line.setLineWidth(40);
                line.setColors(Color.BLUE);
                return line;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // Runs the posted layout pass; widths read 0 until views are laid out.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, shown.size());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), shown.get(i).getText().toString());
            assertEquals(View.VISIBLE, shown.get(i).getVisibility());
            assertEquals(360, shown.get(i).getWidth());
        }
        // Page 0 starts selected, so its title has the selected colour and the others the normal
        // one.
        assertEquals(Color.BLACK, shown.get(0).getCurrentTextColor());
        assertEquals(Color.GRAY, shown.get(2).getCurrentTextColor());

        shown.get(2).performClick();
        // Lets the page change and its colour and line updates run before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals(Color.GRAY, shown.get(0).getCurrentTextColor());
        assertEquals(Color.BLACK, shown.get(2).getCurrentTextColor());
        // The line sits under the middle of the selected title, 40 px wide.
        LinePagerIndicator line = null;
        // Climbs from the first title one parent at a time, scanning each parent's children, and
        // stops at the first level that holds the line.
        for (View v = shown.get(0); line == null; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof LinePagerIndicator) {
                    line = (LinePagerIndicator) parent.getChildAt(i);
                }
            }
        }
        // Title 2 spans 720 to 1080, centre 900; a 40 px line centred there spans 880 to 920, with
        // 0.5 px slack for rounding.
        assertEquals(900f - 20f, line.getLineRect().left, 0.5f);
        assertEquals(900f + 20f, line.getLineRect().right, 0.5f);
    }
}
