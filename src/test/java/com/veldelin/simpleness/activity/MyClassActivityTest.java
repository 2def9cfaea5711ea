/*
 * Drives the my-classes screen against the stub server under Robolectric. In the first test a
 * logged-in student buys the class and watches one of its courses, and the list row must then show
 * the class with 1 of 2 courses studied and 50% progress. The second test follows a class row to
 * its detail page and on to one of its courses, which must offer study, not purchase. The third
 * clicks every tab and checks that the pager lands on the page with the same index. The @After
 * logout returns the shared application to logged out before the next test.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CourseStudyTest;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** My classes (home page 202): the online class that student1 bought (the test's own paid order) is listed with its courses studied and its progress. */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheClassesTheUserIsIn() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        assertTrue(CourseDetailActivityTest.buy("course", "601").endsWith("&total=299.0")); // the class's price
        CourseStudyTest.watch501ToTheEnd(AppContext.application); // one of its two courses
        // allList is private, so it is read by reflection; the await below polls that same
        // ListView until its adapter holds a row past the header views.
        ListView all = ReflectionHelpers.getField(Robolectric.buildActivity(MyClassActivity.class).setup().get(), "allList");
        await(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());
        // the first row of the 全部 tab, as its adapter makes it
        View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        // All three texts must show on one row: the class title, 1 of its 2 courses studied, and
        // 50%, which is 1 divided by 2.
        assertTrue(shows(row, "[网络班]Accounting class: ledger and tax") && shows(row, "已学习1/2课") && shows(row, "学习进度:50%"));
    }

    /** The class's page lists its courses; its paid course 502 opens as the student's own, to study (开始学习), not to buy. */
    @Test
    public void aClassCourseOpensAsTheStudentsOwn() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        CourseDetailActivityTest.buy("course", "601");
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        ListView all = ReflectionHelpers.getField(classes, "allList");
        await(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());
        // The first data row sits just past the headers, and tapping it starts the class's detail
        // page.
        tap(all, all.getHeaderViewsCount());
        CourseDetailActivity page = ExamDetailsActivityTest.next(classes, CourseDetailActivity.class);
        // The course list lives in a fragment held by tabPagers, so this wait covers both the
        // pager being built and its adapter being set.
        await(() -> page.tabPagers != null && page.tabPagers.mViewPager.getAdapter() != null);
        ListView courses = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "courseDetailCourseListFragment"), "listView_course");
        await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 3); // its own header, then the courses
        tap(courses, 2); // Tax law for beginners
        CourseDetailActivity course = ExamDetailsActivityTest.next(page, CourseDetailActivity.class);
        await(() -> course.tabPagers != null && course.tabPagers.mViewPager.getAdapter() != null);
        assertEquals("开始学习", ((TextView) course.findViewById(R.id.textView_buyCourse)).getText().toString());
    }

    @Test
    public void tabsStandInTheOrderOfTheirPages() throws Exception {
        MyClassActivity activity = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.lne_tab_class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Walking from the last tab back to the first means each click has to move the pager away
        // from item 0, so a pager that ignored clicks would fail at once.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @After
    public void logOut() {
        // The login is held by the shared application, so it is dropped here after every test,
        // even one that never logged in.
        AppContext.application.logout();
    }
}
