package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.LiveCourse;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.fragment.LiveCourseFragment;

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
    }
}
