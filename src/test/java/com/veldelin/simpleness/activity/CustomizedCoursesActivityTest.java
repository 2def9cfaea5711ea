/*
 * Robolectric tests drive CustomizedCoursesActivity and the search and category screens it leads
 * to, against a stub server started once for the class. Most tests log in as student2, buy course
 * 502 through CourseDetailActivityTest.buy, and build the activity. They then read its private
 * lists and fields with ReflectionHelpers and poll with await until the asynchronous loads have
 * landed. The paging test also enrolls in free course 501 and cancels that entry in a finally
 * block. Each test is followed by a logout.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CustomerDingzhifeilei;
import com.veldelin.simpleness.entity.Dingzhifenlei;
import com.veldelin.simpleness.entity.Myclass;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The opened ("custom") courses of the user (student2 holds course 502 by the test's own paid order) and their categories. */
@RunWith(RobolectricTestRunner.class)
public class CustomizedCoursesActivityTest {

    /**
     * Runs once before any test, so every login, purchase and list request in the class goes to
     * the same stub server.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Maps the courses to their courseTitle values in list order, so the assertions can compare by
     * title; an empty list gives an empty result.
     */
    private static List<String> titles(List<Myclass> list) {
        List<String> r = new ArrayList<>();
        for (Myclass c : list) {
            r.add(c.courseTitle);
        }
        return r;
    }

    /**
     * Reads allCourseListData and notStudyCourseListData by reflection, then waits only until the
     * not-finished list has entries before checking both lists.
     */
    @Test
    public void listsTheCoursesTheUserHoldsByCompletion() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        CustomizedCoursesActivity activity = Robolectric.buildActivity(CustomizedCoursesActivity.class).setup().get();
        List<Myclass> all = ReflectionHelpers.getField(activity, "allCourseListData");
        List<Myclass> notFinished = ReflectionHelpers.getField(activity, "notStudyCourseListData");
        // Without this wait the assertions would run against lists that may not have been filled
        // yet.
        await(() -> !notFinished.isEmpty());

        // 503 is sold, not held; 502 is held and not yet studied to the end
        assertTrue(titles(all).contains("Tax law for beginners"));
        assertFalse(titles(all).contains("English reading every day"));
        assertTrue(titles(notFinished).contains("Tax law for beginners"));
        assertFalse(titles(ReflectionHelpers.getField(activity, "alreadyCourseListData")).contains("Tax law for beginners"));
        // the tabs name what they list: courses not yet studied to the end, and those studied to the end
        assertEquals("未学完", ((TextView) activity.findViewById(R.id.course_notStudy)).getText().toString());
        assertEquals("已学完", ((TextView) activity.findViewById(R.id.course_alreadyStudy)).getText().toString());
    }

    /**
     * Opens the filter drawer and checks the category list, the row layout, the expanded groups
     * and the drawer title.
     */
    @Test
    public void drawerOffersTheCategoriesOfThoseCourses() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        CustomizedCoursesActivity activity = Robolectric.buildActivity(CustomizedCoursesActivity.class).setup().get();
        // dingzhifenleilist is static, so entries from an earlier test would make the await below
        // pass at once; clearing it first makes the wait depend on this click's load.
        CustomizedCoursesActivity.dingzhifenleilist.clear();
        activity.findViewById(R.id.lne_img_screen).performClick();
        await(() -> !CustomizedCoursesActivity.dingzhifenleilist.isEmpty());

        List<String> names = new ArrayList<>();
        for (Dingzhifenlei c : CustomizedCoursesActivity.dingzhifenleilist) {
            names.add(c.showName);
        }
        // The first entry is the catch-all one, ahead of the categories of held courses.
        assertEquals("全部", names.get(0));
        assertTrue(CustomizedCoursesActivity.dingzhifenleilist.get(names.indexOf("Accounting")).hasChildren);
        assertFalse(names.contains("English"));

        // a row stands a finger high and shows that it has children
        ListView first = activity.findViewById(R.id.frist_class_list);
        // getChildAt returns only rows that are laid out, so the wait lasts until the row at
        // Accounting's position exists.
        await(() -> first.getChildCount() > names.indexOf("Accounting"));
        View row = first.getChildAt(names.indexOf("Accounting"));
        assertTrue(row.getHeight() >= 48);
        View mark = row.findViewById(R.id.image);
        assertTrue(mark.getVisibility() == View.VISIBLE && mark.getHeight() > 0);

        // its groups carry their own marks, without the list's default arrow over their names
        tap(first, names.indexOf("Accounting"));
        ExpandableListView groups = activity.findViewById(R.id.expand_list);
        await(() -> groups.getExpandableListAdapter() != null);
        // mGroupIndicator is the ExpandableListView's private indicator drawable; null means no
        // default arrow is drawn beside the group names.
        Drawable indicator = ReflectionHelpers.getField(groups, "mGroupIndicator");
        assertNull(indicator);
        // and the drawer's title names the category, inset from the drawer's edge
        TextView title = activity.findViewById(R.id.screen_title_long);
        await(() -> title.getVisibility() == View.VISIBLE && title.getWidth() > 0);
        assertEquals("Accounting", title.getText().toString());
        // The view's left edge plus its total left padding gives where the text starts, which must
        // be at least 12 px in.
        assertTrue(title.getLeft() + title.getTotalPaddingLeft() >= 12);
    }

    /** A category picked while the next page of the list is still on its way: the list shows that category's courses alone. */
    @Test
    public void aCategoryPickedWhilePagingShowsItsCoursesAlone() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        AppContext.application.enrollForFreeCourse("501");
        try {
            ActivityController<CustomizedCoursesActivity> controller = Robolectric.buildActivity(CustomizedCoursesActivity.class);
            // pages of one course, so that the two courses held make two pages
            ReflectionHelpers.setField(controller.get(), "limit", 1);
            CustomizedCoursesActivity activity = controller.setup().get();
            List<Myclass> all = ReflectionHelpers.getField(activity, "allCourseListData");
            // Waits until view_bg is hidden before clicking the all-courses tab and the drawer
            // button.
            await(() -> activity.findViewById(R.id.view_bg).getVisibility() == View.GONE);
            activity.findViewById(R.id.course_all).performClick();
            activity.findViewById(R.id.lne_img_screen).performClick();
            await(() -> CustomizedCoursesActivity.dingzhifenleilist.size() > 1);
            ListView first = activity.findViewById(R.id.frist_class_list);
            await(() -> first.getChildCount() > 1);
            // There is no break, so every entry named Accounting is tapped.
            for (int i = 0; i < CustomizedCoursesActivity.dingzhifenleilist.size(); i++) {
                if ("Accounting".equals(CustomizedCoursesActivity.dingzhifenleilist.get(i).showName)) {
                    tap(first, i);
                }
            }
            ExpandableListView groups = activity.findViewById(R.id.expand_list);
            // More than two groups must be loaded before searching them; the loop below assumes a
            // Tax law group exists and stops at the first one.
            await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 2);
            int tax = 0;
            while (!"Tax law".equals(((CustomerDingzhifeilei) groups.getExpandableListAdapter().getGroup(tax)).showName)) {
                tax++;
            }

            // the list of all courses is scrolled to its end, and while its second page is asked for, Tax law is picked
            SingleLayoutListView list = ReflectionHelpers.getField(activity, "allCourseList");
            // Passing first visible 0 with visible and total counts equal to the adapter count
            // makes the last item count as visible; the idle state change that follows is what
            // starts the next-page load.
            list.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(list.isLoadingMore());
            // Clicks group tax with no view and id 0 while the second page is still loading.
            groups.performItemClick(null, tax, 0);
            // Waits until paging has ended, the list has entries and the loading dialog is gone,
            // so the assertion sees the final list.
            await(() -> !list.isLoadingMore() && !all.isEmpty() && DialogUtils.isDissMissLoading());
            // Only the category's course may remain, with nothing added from the page that was in
            // flight.
            assertEquals(List.of("Tax law for beginners"), titles(all));
        } finally {
            // Runs even when an assertion fails, so the free enrollment in 501 is cancelled in
            // every case.
            HttpHelper.doCookieGet(AppContext.application, UrlHelper.cancelEntryUrl(501));
        }
    }

    /**
     * No login happens here. Tabs are clicked from last to first, so each click moves the pager
     * away from its current page: for three tabs the order is 2, 1, 0, starting from page 0.
     */
    @Test
    public void tabsStandInTheOrderOfTheirPages() throws Exception {
        CustomizedCoursesActivity activity = Robolectric.buildActivity(CustomizedCoursesActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.lne_tab);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void searchFindsTheHeldCourseWithItsPictureBesideItsTitle() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        CustomizedCoursesActivity activity = Robolectric.buildActivity(CustomizedCoursesActivity.class).setup().get();
        activity.findViewById(R.id.lne_img_seach).performClick();
        EditText search = activity.findViewById(R.id.edt_search);
        search.setText("tax");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity returns the intent without starting it; that intent is then used
        // to build the result activity.
        Intent found = shadowOf(activity).getNextStartedActivity();
        assertEquals("tax", found.getStringExtra("key"));

        CustomerSearchResultActivity result = Robolectric.buildActivity(CustomerSearchResultActivity.class, found).setup().get();
        ListView list = result.findViewById(R.id.list);
        await(() -> layOut(list) && shows(list, "Tax law for beginners"));
        int[] title = new int[2];
        int[] picture = new int[2];
        // Takes the second row's title and picture positions in window coordinates.
        list.getChildAt(1).findViewById(R.id.txt_course_title).getLocationInWindow(title);
        list.getChildAt(1).findViewById(R.id.img_course_picture).getLocationInWindow(picture);
        // The title must begin more than 100 px to the right of the picture's left edge.
        assertTrue(title[0] > picture[0] + 100);
    }

    @Test
    public void categoryRowsStandAFingerHighWithTheNameInset() throws Exception {
        CourseCategoryListActivity activity = Robolectric.buildActivity(CourseCategoryListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getChildCount() > 1);

        View row = list.getChildAt(1);
        assertTrue(row.getHeight() >= 48);
        // A left edge above 0 means the name is inset from the row's edge.
        assertTrue(row.findViewById(R.id.txt_name).getLeft() > 0);
    }

    /**
     * Logs out after each test, whatever its outcome, so the next test starts logged out.
     */
    @After
    public void logOut() {
        AppContext.application.logout();
    }
}
