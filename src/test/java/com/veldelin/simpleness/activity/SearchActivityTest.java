package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.fragment.SearchClassesFragment;
import com.veldelin.simpleness.fragment.SearchCourseFragment;
import com.veldelin.simpleness.mvp.activity.SearchInfoListActivity;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * Searching a school just after logging in: the search page's course, class and news pages with their suggestions, then
 * the results of a class search and of a news search, opened as the search history page opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static boolean screenShows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static void awaitShown(Activity activity, String text) throws InterruptedException {
        await(() -> screenShows(activity, text));
        assertTrue(text, screenShows(activity, text));
    }

    @Test
    public void searchFindsClassesAndNews() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewPager pages = search.findViewById(R.id.search_viewpager);
        awaitShown(search, "Tax law for beginners");
        // the suggested course sits inside the window with its picture and title, tappable
        View item = search.findViewById(R.id.item1);
        int[] at = new int[2];
        item.getLocationInWindow(at);
        assertTrue(item.getHeight() > 0 && at[1] + item.getHeight() <= search.getWindow().getDecorView().getHeight());
        // a category stands a finger high
        assertTrue(((GridView) search.findViewById(R.id.gridView_course_category)).getChildAt(0).getHeight() >= 44);
        assertEquals(3, pages.getAdapter().getCount());
        // the classes page heads its list 班级
        assertTrue(shows(pages, "班级"));
        // the news page: its categories, then the posts under a header whose 更多 opens them all
        search.findViewById(R.id.tv_info).performClick();
        RecyclerView posts = search.findViewById(R.id.recycler_hobby);
        await(() -> posts.getChildCount() > 0);
        View page = (View) posts.getParent();
        assertTrue(((View) page.findViewById(R.id.expand).getParent()).getTop() >= page.findViewById(R.id.recycler_category).getBottom());

        Activity classes = Robolectric.buildActivity(SearchResultActivity.class, new Intent(app, SearchResultActivity.class)
                .putExtra("courseType", "allpackage").putExtra("isSearch", true).putExtra("search_key", "LEDGER")).setup().get();
        // the list's rows, as its adapter makes them
        ListView list = classes.findViewById(R.id.search_result_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shows(row, "[网络班]Accounting class: ledger and tax") && shows(row, "2课程"));
        // its price shows the currency mark in front of it, on the price's line
        layOut(row);
        View mark = row.findViewById(R.id.img_money);
        View price = row.findViewById(R.id.money);
        assertTrue(mark.getWidth() > 0 && mark.getRight() <= price.getLeft() && mark.getTop() == price.getTop());

        Activity news = Robolectric.buildActivity(SearchInfoListActivity.class,
                new Intent(app, SearchInfoListActivity.class).putExtra("search_key", "exam")).setup().get();
        awaitShown(news, "Exam week timetable");
        // a post without a picture shows its time under its title
        View post = ((RecyclerView) news.findViewById(R.id.recyclerInfoList)).getChildAt(0);
        assertTrue(post.findViewById(R.id.info_time).getTop() >= post.findViewById(R.id.info_title).getBottom());
    }

    /** The news page first shown offline loads its posts when shown again once the network is back. */
    @Test
    public void newsFirstShownOfflineLoadsWhenShownAgainOnline() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        ConnectivityManager cm = AppContext.application.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewPager pages = search.findViewById(R.id.search_viewpager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        shadowOf(cm).setActiveNetworkInfo(null);
        search.findViewById(R.id.tv_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        search.findViewById(R.id.tv_course).performClick();
        search.findViewById(R.id.tv_info).performClick();
        RecyclerView posts = search.findViewById(R.id.recycler_hobby);
        await(() -> posts.getChildCount() > 0);
        assertTrue(posts.getChildCount() > 0);
    }

    /** Opened offline, the search page drops its no-data notes once the school's refresh brings its courses and classes. */
    @Test
    public void aSearchPageOpenedOfflineDropsItsNoDataNotesOnceTheSchoolRefreshes() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        ConnectivityManager cm = AppContext.application.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        search.sendBroadcast(new Intent("com.veldelin.netSchool.refreshOrg"));
        awaitShown(search, "Tax law for beginners");
        for (Fragment page : search.getSupportFragmentManager().getFragments()) {
            if (page instanceof SearchCourseFragment || page instanceof SearchClassesFragment) {
                await(() -> page.getView().findViewById(R.id.rel_no_data).getVisibility() == View.GONE);
                assertEquals(View.GONE, page.getView().findViewById(R.id.rel_no_data).getVisibility());
            }
        }
    }

    /** The search history page's hot words stay readable: a long one does not run over the row below it. */
    @Test
    public void hotWordsDoNotRunOverTheRowBelow() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        Activity history = Robolectric.buildActivity(SearchHistoryActivity.class,
                new Intent(AppContext.application, SearchHistoryActivity.class).putExtra("isFromApp", true)).setup().get();
        GridView grid = history.findViewById(R.id.gridView_hot);
        await(() -> grid.getChildCount() > 3);
        // the empty box shows no clear icon; the kind menu (课程/报班/资讯) lies on its own ground over the hot words
        assertEquals(View.GONE, history.findViewById(R.id.edit_delete).getVisibility());
        history.findViewById(R.id.search_change).performClick();
        assertTrue(ReflectionHelpers.<PopupWindow>getField(history, "popupWindow").getContentView().getBackground() != null);
        for (int i = 3; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).getTop() >= grid.getChildAt(i - 3).getBottom());
        }
        // and the words of a row stand apart
        TextView first = grid.getChildAt(1).findViewById(R.id.hot_item_name);
        TextView second = grid.getChildAt(2).findViewById(R.id.hot_item_name);
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        assertTrue(b[0] + second.getLayout().getLineLeft(0) + second.getPaddingLeft() - a[0] - first.getPaddingLeft() - first.getLayout().getLineRight(0) >= 8);
        // the footers under the course, class and news histories clear them and say so
        for (int footer : new int[]{R.id.footview, R.id.class_footview, R.id.info_footview}) {
            assertEquals("清除搜索记录", ((TextView) history.findViewById(footer)).getText().toString());
        }
        // from the course channel page (no kind switch) it lists the course history alone
        Activity channel = Robolectric.buildActivity(SearchHistoryActivity.class,
                new Intent(AppContext.application, SearchHistoryActivity.class).putExtra("searchType", 1)).setup().get();
        assertTrue(channel.findViewById(R.id.layout_course).isShown() && !channel.findViewById(R.id.layout_class).isShown() && !channel.findViewById(R.id.layout_info).isShown());
    }

    /** A school's hot words are the keys searched at that school: one searched only at Partner School is not Evening College's. */
    @Test
    public void hotWordsAreTheSchoolsOwnSearches() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        Activity found = Robolectric.buildActivity(SearchResultActivity.class, new Intent(app, SearchResultActivity.class)
                .putExtra("isSearch", true).putExtra("search_key", "payroll")).setup().get();
        awaitShown(found, "Payroll in practice");
        // switched to Evening College, as the school list does
        SpUtils.getInstance(app).put("netschoolId", "23235");
        Activity history = Robolectric.buildActivity(SearchHistoryActivity.class,
                new Intent(app, SearchHistoryActivity.class).putExtra("isFromApp", true)).setup().get();
        GridView grid = history.findViewById(R.id.gridView_hot);
        await(() -> shows(grid, "Evening courses"));
        assertTrue(shows(grid, "Evening courses"));
        assertFalse(shows(grid, "payroll"));
    }

    /** A school that offers only classes (tab setting 2) shows the class page alone, and its search asks for classes. */
    @Test
    public void theClassPageAloneSearchesClasses() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.ParseData("{\"success\":true,\"result\":{\"list\":[{\"showCourseGrade\":\"2\"}]}}");
        search.findViewById(R.id.search_key).performClick();
        assertEquals(2, shadowOf(search).getNextStartedActivity().getIntExtra("searchType", 0));
    }

    /** A tab setting that comes back with no entry leaves the page open, its loading dialog gone. */
    @Test
    public void anEmptyTabSettingEndsTheLoading() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        DialogUtils.loading(search);
        Dialog loading = DialogUtils.loading_dialog;
        search.ParseData("{\"success\":true,\"result\":{\"list\":[]}}");
        assertFalse(loading.isShowing());
    }

    @After
    public void logOut() {
        AppContext.application.logout();
    }
}
