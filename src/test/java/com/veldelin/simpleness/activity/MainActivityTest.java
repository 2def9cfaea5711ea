package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import com.veldelin.exam.fragment.ExamFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.fragment.CommunicateFragment;
import com.veldelin.simpleness.fragment.DownloadFragment;
import com.veldelin.simpleness.fragment.MyselfFragment;
import com.veldelin.simpleness.fragment.WebFragment;
import com.veldelin.simpleness.fragment.WebFragmentNewsTest;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.WebFragmentUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * MainActivity builds its tab bar from the school's tab list and switches pages with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void switchesTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.lne_tab);
        await(() -> tabBar.getChildCount() == 5);
        // The school's list from the server: home, download, communicate, exam, my.
        assertEquals(5, tabBar.getChildCount());
        // with the question-bank tab the old papers and question bank are left out of my courses
        assertFalse(((com.veldelin.simpleness.app.AppContext) activity.getApplication()).isShowOldExam);
        assertTrue(activity.getCurrentFragment() instanceof WebFragment);
        assertEquals(1, activity.downloadPosition);
        assertEquals(2, activity.communicationPosition);

        tabBar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof ExamFragment);
        // logged out the subject picker has no list, and no ✕ to an exam home of no subject
        assertFalse(activity.getCurrentFragment().requireView().findViewById(R.id.close).isShown());

        tabBar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.position_change);
        assertTrue(activity.getCurrentFragment() instanceof MyselfFragment);

        activity.clickCommunicateTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof CommunicateFragment);
        assertTrue(activity.getCurrentFragment().isVisible());

        activity.clickDownloadTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof DownloadFragment);
        assertTrue(activity.downloadFragment.isVisible());
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    @Test
    public void advertClosesOverThePageAndTheTabBarSitsBelowIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View advert = activity.findViewById(R.id.advert_content);
        await(() -> advert.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.advert_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, advert.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dark_bg).getVisibility());

        // the page fills the window above the tab bar, which ends at the window's bottom
        View page = activity.findViewById(R.id.layout_content);
        View tabBar = activity.findViewById(R.id.lne_tab);
        View root = activity.findViewById(R.id.activity_main_layout);
        assertTrue(page.getHeight() > 0 && tabBar.getHeight() > 0);
        assertEquals(page.getBottom(), tabBar.getTop());
        assertEquals(root.getHeight(), tabBar.getBottom());

        // the communicate page shows its entries with their words
        activity.clickCommunicateTab();
        shadowOf(Looper.getMainLooper()).idle();
        View letters = activity.findViewById(R.id.private_letter);
        int[] at = new int[2];
        int[] bar = new int[2];
        letters.getLocationInWindow(at);
        tabBar.getLocationInWindow(bar);
        assertTrue(letters.isShown() && letters.getHeight() > 0 && at[1] + letters.getHeight() <= bar[1]);
        assertTrue(shows(letters, "私信"));
    }

    /** On a first start, before any login, the home page's 全部报班 lists the school's classes. */
    @Test
    public void homeClassesLinkOpensTheClassList() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent all = WebFragmentNewsTest.homeJump("全部报班");
        SearchResultActivity list = Robolectric.buildActivity(SearchResultActivity.class, all).setup().get();
        assertTrue(shows(list.findViewById(R.id.title), "全部报班"));
        // its empty search box shows no clear icon
        assertEquals(View.GONE, list.findViewById(R.id.edit_delete).getVisibility());
        ListView rows = list.findViewById(R.id.search_result_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        assertTrue(shows(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), "[网络班]Accounting class: ledger and tax"));
    }

    /** A home page link to a school's course list (wap/schoolCourseList) opens the list under the category's name. */
    @Test
    public void schoolCourseListLinkShowsTheCategoryName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebFragmentUtils.fragmentJump(WebFragmentUtils.HOME, main,
                UrlHelper.getHttpsHeader() + "wap/schoolCourseList?orgId=23234&categoryId=10&categoryName=Accounting", -1, -1);
        Intent list = shadowOf(main).getNextStartedActivity();
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, list).setup().get();
        assertTrue(shows(page.findViewById(R.id.title), "Accounting"));
    }

    /** Opened offline with no home page saved yet, the home shows the no-network note (it spun on, blank). */
    @Test
    public void homeOpenedOfflineWithNoSavedPageShowsTheNoNetworkNote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View note = main.getCurrentFragment().getView().findViewById(R.id.lne_no_network);
        await(() -> note.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, note.getVisibility());
    }
}
