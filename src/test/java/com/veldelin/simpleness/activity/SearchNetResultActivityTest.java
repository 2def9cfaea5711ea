package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ListView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CityInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * The school search (the search page switched to 网校, its hot schools and history, then the results): the backend's areas
 * (hot cities and provinces) and categories narrow the schools down, and the schools are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNetResultActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void areaFilterGetsTheBackendsAreas() throws Exception {
        SearchNetResultActivity activity = Robolectric.buildActivity(SearchNetResultActivity.class,
                new Intent(AppContext.application, SearchNetResultActivity.class).putExtra("isSearch", true).putExtra("search_key", ""))
                .setup().get();
        await(() -> ReflectionHelpers.getField(activity, "cityInfo") != null);
        CityInfo areas = ReflectionHelpers.getField(activity, "cityInfo");
        assertTrue(areas.isSuccess());
        // the area filter's tab reads 地区 and opens the areas
        TextView tab = activity.findViewById(R.id.menu_city);
        assertEquals("地区", tab.getText().toString());
        ((View) tab.getParent()).performClick();
        View screen = activity.getWindow().getDecorView();
        await(() -> layOut(screen) && shows(screen, "Shanghai"));
        assertTrue(shows(screen, "Shanghai"));
        assertTrue(areas.getCityList().getList().contains("Shanghai"));
        assertEquals("Guangdong", areas.getProvinceList().getList().get(2));
        // the hot cities stand four to a row above the provinces, whose rows are a finger high
        GridView cities = screen.findViewById(R.id.menu_city_recycle);
        ListView provinces = screen.findViewById(R.id.menu_city_listview);
        assertTrue(cities.getChildAt(1).getTop() == cities.getChildAt(0).getTop() && cities.getBottom() <= provinces.getTop()
                && provinces.getChildAt(0).getHeight() >= 44);
        // a school's row names its fields (its top categories)
        ListView schools = activity.findViewById(R.id.search_result_list);
        await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > schools.getHeaderViewsCount());
        View school = schools.getAdapter().getView(schools.getHeaderViewsCount(), null, schools);
        assertTrue(shows(school, "领域: Accounting、English"));
        // and no 会员 label, which nothing in a school's answer asks for
        assertEquals(View.GONE, school.findViewById(R.id.vip_sign).getVisibility());
    }

    /** The school search's 热门搜索 are the schools: a hot school tapped lists that school. */
    @Test
    public void hotSchoolTappedListsIt() throws Exception {
        SearchsActivity search = schoolSearch().get();
        // the picker's menu (课程/网校) is edged off the white page it opens over
        View picker = ((PopupWindow) ReflectionHelpers.getField(search, "pop")).getContentView();
        assertTrue(((ColorDrawable) picker.getBackground()).getColor() != Color.WHITE && picker.getPaddingTop() > 0);
        ViewGroup hot = search.findViewById(R.id.tagView_hot);
        await(() -> shows(hot, "Evening College"));
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (shows(hot.getChildAt(i), "Evening College")) {
                hot.getChildAt(i).performClick();
            }
        }
        SearchNetResultActivity result = Robolectric.buildActivity(SearchNetResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView schools = result.findViewById(R.id.search_result_list);
        await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > schools.getHeaderViewsCount());
        assertTrue(shows(schools.getAdapter().getView(schools.getHeaderViewsCount(), null, schools), "Evening College"));
    }

    /**
     * The school results' search box goes back to the school search with the key: the search page is one per task
     * (singleTask), so the system hands it the box's key (onNewIntent) and closes the results above it.
     */
    @Test
    public void searchBoxGoesBackToTheSchoolSearch() throws Exception {
        ActivityController<SearchsActivity> searchPage = schoolSearchFor("College");
        SearchsActivity search = searchPage.get();
        SearchNetResultActivity result = Robolectric.buildActivity(SearchNetResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.search_edit).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        ActivityInfo page = AppContext.application.getPackageManager().getActivityInfo(again.getComponent(), 0);
        if (page.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            searchPage.pause().newIntent(again).resume(); // as the system does with the page already in the task
        } else {
            search = Robolectric.buildActivity(SearchsActivity.class, again).setup().get();
        }
        assertTrue(shows(search.findViewById(R.id.search_title_selecter), "网校"));
        assertEquals("College", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
    }

    /** The school search's history: a searched key is a row a finger high, and the footer under the rows, which clears them, says so. */
    @Test
    public void historyRowsAndTheirClearingFooter() throws Exception {
        ActivityController<SearchsActivity> searchPage = schoolSearchFor("College");
        SearchsActivity search = searchPage.get();
        searchPage.pause().resume(); // back from the results
        View screen = search.getWindow().getDecorView();
        ListView history = search.findViewById(R.id.search_history_listView);
        await(() -> layOut(screen) && history.getChildCount() == 1);
        assertTrue(history.getChildAt(0).getHeight() >= 44 && shows(history.getChildAt(0), "College"));
        TextView footer = search.findViewById(R.id.footview);
        assertEquals("清除搜索记录", footer.getText().toString());
    }

    /** 分类 keeps the schools that have the category picked: Evening courses leaves Evening College alone. */
    @Test
    public void categoryPickedKeepsItsSchool() throws Exception {
        SearchNetResultActivity activity = categoryMenu();
        ListView schools = activity.findViewById(R.id.search_result_list);
        View screen = activity.getWindow().getDecorView();
        click(screen, "Evening courses");
        View second = activity.findViewById(R.id.classify_two);
        await(() -> layOut(screen) && shows(second, "全部"));
        click(second, "全部"); // all of Evening courses
        await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == schools.getHeaderViewsCount() + 1);
        assertEquals(schools.getHeaderViewsCount() + 1, schools.getAdapter().getCount());
        assertTrue(shows(schools.getAdapter().getView(schools.getHeaderViewsCount(), null, schools), "Evening College"));
    }

    /** 分类: a top category only browsed, then the menu closed, is not where a later pick in the reopened menu falls. */
    @Test
    public void aCategoryBrowsedButLeftIsNotWhereALaterPickFalls() throws Exception {
        SearchNetResultActivity activity = categoryMenu();
        View screen = activity.getWindow().getDecorView();
        View menu = activity.findViewById(R.id.menu_classify);
        click(activity.findViewById(R.id.classify_one), "Accounting");
        await(() -> layOut(screen) && shows(activity.findViewById(R.id.classify_two), "Accounting basics"));
        click(activity.findViewById(R.id.classify_two), "Accounting basics");
        await(() -> layOut(screen) && shows(activity.findViewById(R.id.classify_three), "全部"));
        click(activity.findViewById(R.id.classify_three), "全部");
        menu.performClick();
        layOut(screen);
        click(activity.findViewById(R.id.classify_one), "English");
        activity.findViewById(R.id.menu_black).performClick();
        menu.performClick();
        await(() -> layOut(screen) && shows(activity.findViewById(R.id.classify_three), "全部"));
        click(activity.findViewById(R.id.classify_three), "全部");
        assertTrue(shows(menu, "Accounting basics"));
    }

    /** The 分类 and 排序 menus' rows are a finger high, their names inset from the edge. */
    @Test
    public void menuRowsAreAFingerHigh() throws Exception {
        SearchNetResultActivity activity = categoryMenu();
        View screen = activity.getWindow().getDecorView();
        TextView category = ((ViewGroup) activity.findViewById(R.id.classify_one)).getChildAt(1).findViewById(R.id.classify_text);
        activity.findViewById(R.id.menu_sort).performClick();
        await(() -> layOut(screen) && shows(screen, "最新"));
        TextView sort = screen.findViewById(R.id.item_sort);
        for (TextView row : new TextView[]{category, sort}) {
            assertTrue(row.getHeight() >= 44 && row.getPaddingLeft() >= 8);
        }
    }

    /** The search page of the home's jump 120, switched by its title's picker to 网校. */
    private static ActivityController<SearchsActivity> schoolSearch() {
        ActivityController<SearchsActivity> page = Robolectric.buildActivity(SearchsActivity.class,
                new Intent(AppContext.application, SearchsActivity.class).putExtra("fromWhichAct", "index")).setup();
        page.get().findViewById(R.id.search_title_selecter).performClick();
        ((PopupWindow) ReflectionHelpers.getField(page.get(), "pop")).getContentView().findViewById(R.id.text2).performClick();
        return page;
    }

    /** The school search, with key typed and searched. */
    private static ActivityController<SearchsActivity> schoolSearchFor(String text) {
        ActivityController<SearchsActivity> page = schoolSearch();
        EditText key = page.get().findViewById(R.id.search_edit);
        key.setText(text);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return page;
    }

    /** All schools, their 分类 menu open once it has the categories (which the screen asks for after its first schools). */
    private static SearchNetResultActivity categoryMenu() throws InterruptedException {
        SearchNetResultActivity activity = Robolectric.buildActivity(SearchNetResultActivity.class,
                new Intent(AppContext.application, SearchNetResultActivity.class).putExtra("isSearch", true).putExtra("search_key", ""))
                .setup().get();
        Object menu = ReflectionHelpers.getField(activity, "menuview");
        await(() -> ReflectionHelpers.getField(menu, "classifyBean") != null);
        activity.findViewById(R.id.menu_classify).performClick();
        View screen = activity.getWindow().getDecorView();
        await(() -> layOut(screen) && shows(screen, "Evening courses"));
        return activity;
    }

    /** Clicks the row of the menu that shows text. */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                click(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
