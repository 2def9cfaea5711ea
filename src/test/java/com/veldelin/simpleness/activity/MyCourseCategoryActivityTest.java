/*
 * Exercises "my courses" against the stub server: the category walk in MyCourseCategoryActivity,
 * and the on-demand, live and face-to-face pages of MyCourseActivity with their filter panel,
 * search box, per-school lists, refresh and rating. Each test logs a student in and enrolls or
 * buys the courses it needs. It then reads private fields by reflection and waits with await until
 * the screen or list shows the expected state. The @After step clears the school choice and the
 * free enrollments and then logs out, so free enrollments made in one test do not carry into the
 * next.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.CourseCategory;
import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.CourseStudyTest;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyCourse_LiveInfo;
import com.veldelin.simpleness.fragment.BaseMyCourseFragment;
import com.veldelin.simpleness.fragment.CourseDemandFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** The menu of "my courses": its category filter offers the categories, level by level, that hold the user's courses; its search and filters. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseCategoryActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Maps categories to their display names in list order, keeping duplicates, so tests can check
     * membership and find an index to click.
     */
    private static List<String> names(List<CourseCategory> list) {
        List<String> r = new ArrayList<>();
        for (CourseCategory c : list) {
            r.add(c.getShowName());
        }
        return r;
    }

    /** The 来源 of the row of my courses titled title, and whether it offers 取消, as the list's adapter binds it. */
    private static String row(RecyclerView list, String title) {
        // Each position gets a fresh holder created and bound by the adapter itself, so rows off
        // screen are read too. The first row showing the title wins, and null means no row
        // matched. A result reads like "来源：购买 取消:false".
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (shows(row.itemView, title)) {
                return ((TextView) row.itemView.findViewById(R.id.source)).getText() + " 取消:" + (row.itemView.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
            }
        }
        return null;
    }

    @Test
    public void walksDownToTheCategoryOfAHeldCourse() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        MyCourseCategoryActivity activity = Robolectric.buildActivity(MyCourseCategoryActivity.class).setup().get();
        // The field is read once. The awaits below see later changes only because the activity
        // changes this same list object in place.
        List<CourseCategory> shown = ReflectionHelpers.getField(activity, "listData");
        // Category rows arrive asynchronously, so the test waits for the first load.
        await(() -> !shown.isEmpty());
        // Only categories holding the user's courses are offered: course 502 puts Accounting in
        // the list, and English, with no held course, stays out.
        assertTrue(names(shown).contains("Accounting"));
        assertFalse(names(shown).contains("English"));

        // Clicking Accounting's index replaces the list with the next level down, so Accounting
        // drops out and its child Tax law appears.
        activity.OnItemClick(names(shown).indexOf("Accounting"));
        await(() -> !names(shown).contains("Accounting"));
        assertTrue(names(shown).contains("Tax law"));
    }

    /** 搜索 and 筛选 narrow my courses: 免费 and 已学完 keep the free course watched to its end; a word that no title holds leaves no course; 已结束 keeps the live classes that are over. Each course's 来源 is how the user holds it. */
    @Test
    public void searchAndFilterNarrowTheLists() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        AppContext.application.enrollForFreeCourse("501");
        // Buying the class as well means course 501 is held two ways. The rows below show which 来源
        // the list reports for it.
        CourseDetailActivityTest.buy("course", "601"); // its class, which holds 501 too
        AppContext.application.enrollForFreeCourse("561");
        CourseStudyTest.watch501ToTheEnd(AppContext.application);
        for (String words : new String[]{"Clear.", "Still clear."}) { // rated, then added to
            HttpHelper.doCookiePost(AppContext.application, UrlHelper.getSubmitEvaluateUrl, Map.of("courseId", "501", "content", words));
        }
        // My courses is reached the way a user does: the 我的 tab of the main screen, then its
        // open-course entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.lne_tab);
        await(() -> tabBar.getChildCount() == 5);
        tabBar.getChildAt(4).performClick(); // 我的
        main.findViewById(R.id.lne_open_course).performClick();
        MyCourseActivity courses = ExamDetailsActivityTest.next(main, MyCourseActivity.class);
        List<BaseMyCourseFragment> pages = ReflectionHelpers.getField(courses, "fragments");
        // The on-demand page is fragment 0. Its rows load from the server, so the wait runs until
        // 502's title is shown.
        await(() -> pages.get(0).getView() != null && layOut(pages.get(0).getView()) && shows(pages.get(0).getView(), "Tax law for beginners"));
        View demand = pages.get(0).getView();
        View source = demand.findViewById(R.id.source), course = (View) source.getParent(); // 来源：… on a line of its own, over the 100%
        // The source line starts at the title's left edge and ends above the progress text.
        assertTrue(source.getLeft() == course.findViewById(R.id.title).getLeft() && source.getBottom() <= course.findViewById(R.id.has_study).getTop());
        RecyclerView list = demand.findViewById(R.id.myCourse_recyclerView);
        // A bought course offers no 取消, while the free enrollment does.
        assertEquals("来源：购买 取消:false", row(list, "Accounting basics: the ledger"));
        assertEquals("来源：免费报名 取消:true", row(list, "Ledger workbook"));
        courses.findViewById(R.id.screen_view).performClick();
        // each title stands over its own choices, 重置 and 确定 under them
        ViewGroup panel = (ViewGroup) courses.findViewById(R.id.filter_price_title).getParent();
        // Builds a one-line picture of the filter panel: each visible TextView adds its text and a
        // space, each other visible view adds "[] ", and hidden rows add nothing. The expected
        // string has 来源 followed by two option groups.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < panel.getChildCount(); i++) {
            View row = panel.getChildAt(i);
            rows.append(row.getVisibility() != View.VISIBLE ? "" : row instanceof TextView ? ((TextView) row).getText() + " " : "[] ");
        }
        assertEquals("价格 [] 学习进度 [] 来源 [] [] 课程类型 [] 重置 确定 ", rows.toString());
        // Free price plus finished progress leaves 501, watched to its end, and drops 502.
        courses.findViewById(R.id.filter_price_free).performClick(); // 免费
        courses.findViewById(R.id.filter_progress_already).performClick(); // 已学完
        courses.findViewById(R.id.filter_confirm).performClick();
        // The filtered reload runs through the refresh layout, so the check waits for its spinner
        // to stop.
        await(() -> !pages.get(0).mRefreshLayout.isRefreshing() && layOut(demand));
        // The two posted ratings put 查看评价 on the row.
        assertTrue(shows(demand, "Accounting basics: the ledger") && shows(demand, "100%") && shows(demand, "查看评价"));
        assertFalse(shows(demand, "Tax law for beginners"));
        courses.findViewById(R.id.search_view).performClick();
        TextView word = courses.findViewById(R.id.course_search);
        // the search row's 取消 is named, beside the box
        View cancel = courses.findViewById(R.id.course_cancel);
        // The box has no width until laid out, and the position check below needs real edges.
        await(() -> word.getWidth() > 0);
        assertTrue(shows(cancel, "取消") && cancel.getLeft() >= word.getRight());
        word.setText("zzz-none");
        // Fires the keyboard's search action on the box, as pressing search on the keyboard would.
        // No title holds the word, so the page turns to its empty note.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shows(demand, "没有符合条件的课程~"));
        assertTrue(shows(demand, "没有符合条件的课程~"));

        courses.findViewById(R.id.course_live).performClick();
        // The live page is fragment 1 and has a RecyclerView of its own.
        RecyclerView live = pages.get(1).getView().findViewById(R.id.myCourse_recyclerView);
        await(() -> layOut(live) && shows(live, "Live: closing the books"));
        courses.findViewById(R.id.screen_view).performClick();
        courses.findViewById(R.id.filter_term_expire).performClick(); // 已结束
        courses.findViewById(R.id.filter_confirm).performClick();
        // 已结束 keeps only finished classes, so the live class still open leaves the list.
        await(() -> layOut(live) && !shows(live, "Live: closing the books"));
        List<String> titles = new ArrayList<>();
        // The expected order is read from the fragment's data list, not from views, so every
        // filtered row is counted, including rows off screen.
        for (MyCourse_LiveInfo.liveInfo row : ReflectionHelpers.<List<MyCourse_LiveInfo.liveInfo>>getField(pages.get(1), "liveInfoList")) {
            titles.add(row.getCourseTitle());
        }
        // those over, the last to start first (即将开始排序)
        assertEquals(List.of("Live: payroll questions answered (recorded)", "Live: reading club (recorded)"), titles);

        courses.findViewById(R.id.course_face).performClick(); // without the exam tab, page 2
        // Page 2 has its refresh layout only after its view is made, hence the null check before
        // waiting for the load to end.
        await(() -> pages.get(2).mRefreshLayout != null && !pages.get(2).mRefreshLayout.isRefreshing());
        courses.findViewById(R.id.screen_view).performClick();
        TextView term = courses.findViewById(R.id.filter_study_term);
        // Page 2's panel offers a 学习期限 filter, which the on-demand panel above does not show.
        assertTrue(term.isShown() && "学习期限".contentEquals(term.getText()));
    }

    /** My courses keep to the school picked (我的网校): Partner School's course, live class and recommended courses are not Evening College's. */
    @Test
    public void eachSchoolListsItsOwnCourses() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        AppContext.application.enrollForFreeCourse("561");
        // The same steps run for two schools chosen through the netschoolId preference. The
        // enrollment in 561 must show under the first school only.
        for (String school : new String[]{"23234", "23235"}) {   // Partner School, then Evening College
            SpUtils.getInstance(AppContext.application).put("netschoolId", school);
            MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
            List<BaseMyCourseFragment> pages = ReflectionHelpers.getField(courses, "fragments");
            // partner picks what each wait expects: the course titles for the first school, the
            // empty-page notes for the second. The equality checks that follow then test both the
            // presence and the absence of the titles.
            boolean partner = school.equals("23234");
            await(() -> pages.get(0).getView() != null && layOut(pages.get(0).getView())
                    && shows(pages.get(0).getView(), partner ? "Ledger workbook" : "没有点播课程，看看其他类型课程吧。"));
            assertEquals(partner, shows(pages.get(0).getView(), "Ledger workbook"));
            assertEquals(partner, shows(pages.get(0).getView(), "Accounting basics: the ledger"));   // 为你推荐
            courses.findViewById(R.id.course_live).performClick();
            await(() -> pages.get(1).getView() != null && layOut(pages.get(1).getView())
                    && shows(pages.get(1).getView(), partner ? "Live: closing the books" : "没有直播课程，看看其他类型课程吧。"));
            assertEquals(partner, shows(pages.get(1).getView(), "Live: closing the books"));
        }
    }

    /** My courses left while a pull-to-refresh runs, and come back to, load again: no spinner is left turning. */
    @Test
    public void myCoursesLeftWhileRefreshingLoadOnReturn() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        AppContext.application.enrollForFreeCourse("501");
        ActivityController<MyCourseActivity> courses = Robolectric.buildActivity(MyCourseActivity.class).setup();
        // The fragment is cast to CourseDemandFragment because onRefresh is called on it directly.
        CourseDemandFragment demand = (CourseDemandFragment) ReflectionHelpers.<List<BaseMyCourseFragment>>getField(courses.get(), "fragments").get(0);
        await(() -> demand.getView() != null && layOut(demand.getView()) && shows(demand.getView(), "来源：免费报名"));
        // The refresh is started and the activity is stopped before it can finish. Restart and
        // resume must then reload the list and clear the spinner.
        demand.onRefresh(); // pulled, then left at once
        courses.pause().stop().restart().resume();
        await(() -> !demand.mRefreshLayout.isRefreshing());
        assertFalse(demand.mRefreshLayout.isRefreshing());
    }

    /** A course rated from its row, while my courses lay stopped under the rating page, reads 追加评价 back on the list; its 取消 then takes it off. */
    @Test
    public void aRowRatedFromMyCoursesReadsSoAndIsCancelled() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        AppContext.application.enrollForFreeCourse("501");
        ActivityController<MyCourseActivity> courses = Robolectric.buildActivity(MyCourseActivity.class).setup();
        BaseMyCourseFragment demand = ReflectionHelpers.<List<BaseMyCourseFragment>>getField(courses.get(), "fragments").get(0);
        await(() -> demand.getView() != null && layOut(demand.getView()) && shows(demand.getView(), "来源：免费报名"));
        RecyclerView list = demand.getView().findViewById(R.id.myCourse_recyclerView);
        // The 评价 button starts ReleaseEvaluateActivity. The activity is then stopped, as it would
        // be under that page.
        list.getChildAt(0).findViewById(R.id.btn_evaluate).performClick(); // 评价
        courses.pause().stop();
        // The rating page is built from the intent the 评价 click started.
        ReleaseEvaluateActivity form = Robolectric.buildActivity(ReleaseEvaluateActivity.class, shadowOf(AppContext.application).getNextStartedActivity()).setup().get();
        ((TextView) form.findViewById(R.id.course_idea)).setText("Clear.");
        form.findViewById(R.id.drawable_right2).performClick(); // 发布
        // Publishing finishes the form, so the test waits for that before the list resumes.
        await(form::isFinishing);
        StubServer.store().list("evaluation", e -> e.get("accountId").getAsLong() == 1001).forEach(e -> StubServer.store().remove("evaluation", e.get("id").getAsLong()));
        courses.restart().resume();
        // Resuming must rebind the row, and it now offers 追加评价 in place of 评价.
        await(() -> layOut(list) && shows(list.getChildAt(0), "追加评价"));
        assertTrue(shows(list.getChildAt(0), "追加评价"));
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick(); // 取消
        // 取消 asks for confirmation. After the right button confirms it, the only course is gone,
        // so the fragment hides its list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick(); // 确定
        await(() -> demand.mRefreshLayout.getVisibility() == View.GONE); // 没有点播课程…
        assertEquals(View.GONE, demand.mRefreshLayout.getVisibility());
    }

    @After
    public void logOut() {
        // Cancelling 501 and 561 makes every test start without those free enrollments. The
        // requests go out before logout, while still logged in.
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
        HttpHelper.doCookieGet(AppContext.application, UrlHelper.cancelEntryUrl(501));
        HttpHelper.doCookieGet(AppContext.application, UrlHelper.cancelEntryUrl(561));
        AppContext.application.logout();
    }
}
