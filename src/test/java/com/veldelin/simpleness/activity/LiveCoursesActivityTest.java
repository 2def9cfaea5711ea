package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.LiveCourse;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.fragment.LiveCourseFragment;
import com.veldelin.simpleness.fragment.WebFragmentNewsTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The live course list (home page 119): all, unfinished and finished classes each on their own tab, with their lesson
 * count. Drawn natively, the rows have their real height, so every row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveCoursesActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void eachTabListsItsLiveCourses() throws Exception {
        LiveCoursesActivity activity = Robolectric.buildActivity(LiveCoursesActivity.class,
                new Intent(AppContext.application, LiveCoursesActivity.class).putExtra("liveTag", 1)).setup().get();
        List<LiveCourseFragment> tabs = ReflectionHelpers.getField(activity, "mFragmentsList");
        int[] tabViews = {R.id.txt_all, R.id.txt_living, R.id.txt_over};
        String[] titles = {"Live: closing the books", "Live: tax return walkthrough", "Live: reading club (recorded)"};
        String[] listed = {"111", "110", "001"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(tabViews[i]).performClick();
            LiveCourseFragment fragment = tabs.get(i);
            await(() -> fragment.getView() != null && shows(fragment.getView(), "1课时"));
            // the tab's rows (more than the window shows)
            List<String> rows = new ArrayList<>();
            for (LiveCourse row : ReflectionHelpers.<List<LiveCourse>>getField(fragment, "datas")) {
                rows.add(row.getTitle());
            }
            StringBuilder seen = new StringBuilder();
            for (String title : titles) {
                seen.append(rows.contains(title) ? 1 : 0);
            }
            assertEquals(listed[i], seen.toString());
        }
        // the middle tab (type unfinish) holds the class starting in 2030 too: it is named 未结束, not 直播中
        assertEquals("未结束", ((TextView) activity.findViewById(R.id.txt_living)).getText().toString());
    }

    /** The home page's 直播 opens the list, where only the open class (903) reads 公开课 and the running classes show the live icon. */
    @Test
    public void onlyTheOpenClassIsMarkedAndTheRunningOnesShowTheLiveIcon() throws Exception {
        LiveCoursesActivity activity = Robolectric.buildActivity(LiveCoursesActivity.class, WebFragmentNewsTest.homeJump("直播")).setup().get();
        LiveCourseFragment all = ReflectionHelpers.<List<LiveCourseFragment>>getField(activity, "mFragmentsList").get(0);
        await(() -> all.getView() != null && shows(all.getView(), "1课时"));
        ListView list = all.getView().findViewById(R.id.custom_course_class_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.tv_openClass) != null) { // a course's row, not the list's footer
                Drawable icon = ((ImageView) row.findViewById(R.id.img_on_live)).getDrawable();
                assertTrue(icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0);
                rows.add(((LiveCourse) list.getAdapter().getItem(i)).getTitle() + (row.findViewById(R.id.tv_openClass).getVisibility() == View.VISIBLE ? " 公开课" : "")
                        + (row.findViewById(R.id.img_on_live).getVisibility() == View.VISIBLE ? " live" : ""));
            }
        }
        assertEquals(List.of("Live: closing the books live", "Live: month-end check live", "Open class: reading a balance sheet 公开课 live",
                "Live: tax return walkthrough", "Live: reading club (recorded)", "Live: payroll questions answered (recorded)"), rows);
    }

    /** Evening College holds no live class: its list (asked for by the school's organizationId) shows its no-data page. */
    @Test
    public void aSchoolWithoutLiveClassesListsNone() throws Exception {
        SpUtils.getInstance(AppContext.application).put("netschoolId", "23235");
        LiveCoursesActivity activity = Robolectric.buildActivity(LiveCoursesActivity.class,
                new Intent(AppContext.application, LiveCoursesActivity.class).putExtra("liveTag", 1)).setup().get();
        LiveCourseFragment all = ReflectionHelpers.<List<LiveCourseFragment>>getField(activity, "mFragmentsList").get(0);
        await(() -> all.getView() != null && all.getView().findViewById(R.id.rel_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.rel_no_data).getVisibility());
    }

    @After
    public void leave() {
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
    }
}
