package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The search results' category menu comes from the topic tree and names the category searched in; a school's own class search lists its class. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void theCategoryMenuNamesTheSearchedCategory() throws Exception {
        Intent intent = new Intent(AppContext.application, SearchResultsActivity.class).putExtra("categoryId", "11").putExtra("search_key", "");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "Accounting basics"));
        assertTrue(shows(root, "Accounting basics"));
    }

    /** A school's own search for its classes (报班): the box's clear icon waits for a word; class 601's row shows its course count and price, with no live tag over them. */
    @Test
    public void aSchoolsClassSearchListsTheClassWithoutALiveTag() throws Exception {
        NetschoolSearchsActivity search = Robolectric.buildActivity(NetschoolSearchsActivity.class,
                new Intent(AppContext.application, NetschoolSearchsActivity.class).putExtra("netschoolId", "23234")).setup().get();
        // the school's hot words are its own categories, not another school's
        await(() -> shows(search.getWindow().getDecorView(), "Tax law"));
        assertFalse(shows(search.getWindow().getDecorView(), "Bookkeeping"));
        search.findViewById(R.id.search_title_selecter).performClick();
        ReflectionHelpers.<PopupWindow>getField(search, "popupWindow").getContentView().findViewById(R.id.text2).performClick();
        EditText box = search.findViewById(R.id.search_edit);
        // the field's clear icon shows only once there is something to clear
        assertEquals(View.GONE, search.findViewById(R.id.edit_delete).getVisibility());
        box.setText("ledger");
        assertEquals(View.VISIBLE, search.findViewById(R.id.edit_delete).getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = Robolectric.buildActivity(NetschoolSearchResultsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = results.findViewById(R.id.search_result_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shows(row, "2课程") && shows(row, "￥299.00"));
        assertEquals(View.GONE, row.findViewById(R.id.live_tag).getVisibility());
    }

    /** The 分类 menu's columns stand side by side: a top category can be tapped, and its children show beside it. */
    @Test
    public void theCategoryMenuShowsATappedCategorysChildrenBesideIt() throws Exception {
        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, new Intent(AppContext.application, SearchResultsActivity.class)
                .putExtra("isSearch", true).putExtra("search_key", "")).setup().get();
        await(() -> ReflectionHelpers.getField(results.findViewById(R.id.menuview), "classifyBean") != null);
        results.findViewById(R.id.menu_classify).performClick();
        RecyclerView one = results.findViewById(R.id.classify_one);
        layOut(results.getWindow().getDecorView());
        for (int i = 0; i < one.getChildCount(); i++) {
            if (shows(one.getChildAt(i), "Accounting")) {
                one.getChildAt(i).performClick();
            }
        }
        layOut(results.getWindow().getDecorView());
        RecyclerView two = results.findViewById(R.id.classify_two);
        assertTrue(shows(two, "Accounting basics") && two.getLeft() >= one.getRight());
    }

    /** A top category only browsed in the 分类 menu, then closed, is not what a later pick in the reopened menu falls under. */
    @Test
    public void aCategoryBrowsedButLeftIsNotWhereALaterPickFalls() throws Exception {
        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, new Intent(AppContext.application, SearchResultsActivity.class)
                .putExtra("isSearch", true).putExtra("search_key", "")).setup().get();
        await(() -> ReflectionHelpers.getField(results.findViewById(R.id.menuview), "classifyBean") != null);
        View menu = results.findViewById(R.id.menu_classify);
        menu.performClick();
        pick(results, R.id.classify_one, "Accounting");
        pick(results, R.id.classify_two, "Accounting basics");
        pick(results, R.id.classify_three, "全部");
        menu.performClick();
        pick(results, R.id.classify_one, "English");
        results.findViewById(R.id.menu_black).performClick();
        menu.performClick();
        pick(results, R.id.classify_three, "全部");
        assertTrue(shows(menu, "Accounting basics"));
    }

    private static void pick(Activity activity, int column, String text) {
        layOut(activity.getWindow().getDecorView());
        RecyclerView list = activity.findViewById(column);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not in the column");
    }

    /** A search across schools names each course's kind, reads 免费 on a free one, a price with two decimals; 筛选's 免费 keeps the free ones. */
    @Test
    public void freeCoursesReadFreeAndTheFreeFilterKeepsOnlyThem() throws Exception {
        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, new Intent(AppContext.application, SearchResultsActivity.class)
                .putExtra("isSearch", true).putExtra("search_key", "ledger")).setup().get();
        ListView list = results.findViewById(R.id.search_result_list);
        await(() -> list.getAdapter() != null && !rows(list).isEmpty());
        assertEquals(List.of("Accounting basics: the ledger Partner School 点播课 免费", "Ledger workbook Partner School 点播课 免费",
                "Accounting certificate package Partner School 打包课 ￥229.00", "Weekend ledger class Partner School 面授班 免费",
                "Payroll in practice Partner School 点播课 ￥99.00"), rows(list));
        // the loading spinner stands over the screen until the menus can answer (the category tree is in)
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        results.findViewById(R.id.menu_filter).performClick();
        // the panel's headings (价格, 类型) stand inset from the screen's edge
        assertTrue(((ViewGroup) results.findViewById(R.id.filter_rg_price1).getParent()).getChildAt(0).getPaddingLeft() >= 12);
        results.findViewById(R.id.filter_price_none).performClick();
        results.findViewById(R.id.filter_confirm).performClick();
        await(() -> rows(list).size() == 3);
        assertEquals(List.of("Accounting basics: the ledger Partner School 点播课 免费", "Ledger workbook Partner School 点播课 免费",
                "Weekend ledger class Partner School 面授班 免费"), rows(list));
    }

    /**
     * A school's own course search reads 免费 on a free course, counts a course's lessons without its chapters, and
     * shows a package course (562, of courses 501 and 502) and a face-to-face course (563) as their pages do.
     */
    @Test
    public void aSchoolsCourseSearchReadsPricesAndLessonsAsTheCoursePages() throws Exception {
        Activity results = Robolectric.buildActivity(NetschoolSearchResultsActivity.class, new Intent(AppContext.application,
                NetschoolSearchResultsActivity.class).putExtra("isSearch", true).putExtra("search_key", "ledger").putExtra("netschoolId", "23234")).setup().get();
        ListView list = results.findViewById(R.id.search_result_list);
        await(() -> list.getAdapter() != null && !rows(list).isEmpty());
        assertEquals(List.of("Accounting basics: the ledger 3课时 免费", "Ledger workbook 8课时 免费", "网络 l Accounting certificate package 2课程 ￥229.00",
                "面授 l Weekend ledger class 免费", "Payroll in practice 2课时 ￥99.00"), rows(list));
    }

    /** Opened offline, a school's course search retried once the network is back shows its results, without the no-network note. */
    @Test
    public void aSchoolsCourseSearchRetriedOnlineDropsTheNoNetworkNote() throws Exception {
        ConnectivityManager cm = AppContext.application.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity results = Robolectric.buildActivity(NetschoolSearchResultsActivity.class, new Intent(AppContext.application,
                NetschoolSearchResultsActivity.class).putExtra("isSearch", true).putExtra("search_key", "ledger").putExtra("netschoolId", "23234")).setup().get();
        View note = results.findViewById(R.id.lne_no_network);
        shadowOf(cm).setActiveNetworkInfo(online);
        note.performClick();
        ListView list = results.findViewById(R.id.search_result_list);
        await(() -> list.getAdapter() != null && !rows(list).isEmpty());
        assertEquals(View.GONE, note.getVisibility());
    }

    /** A school search's history lists each word on a row a finger high, inset, and its footer clears the history, as it says. */
    @Test
    public void aSchoolsSearchHistoryRowsStandAFingerHighAndTheFooterSaysItClears() throws Exception {
        Intent open = new Intent(AppContext.application, NetschoolSearchsActivity.class).putExtra("netschoolId", "23234");
        NetschoolSearchsActivity search = Robolectric.buildActivity(NetschoolSearchsActivity.class, open).setup().get();
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("tax");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        NetschoolSearchsActivity again = Robolectric.buildActivity(NetschoolSearchsActivity.class, open).setup().get();
        ListView history = again.findViewById(R.id.search_history_listView);
        await(() -> history.getChildCount() > 0);
        TextView word = history.getChildAt(0).findViewById(R.id.search_text);
        assertEquals("tax", word.getText().toString());
        assertTrue(word.getHeight() >= 44 && word.getTotalPaddingLeft() >= 12);
        TextView footer = again.findViewById(R.id.footview);
        assertEquals("清除搜索记录", footer.getText().toString());
        footer.performClick();
        assertEquals(View.GONE, again.findViewById(R.id.lne_history_layout).getVisibility());
    }

    /**
     * The school search's menus open over the results on a panel of their own (their window has no background), each
     * choice named as the bar then reads it: 排序 offers 价格, a class search's 筛选 the class kinds, not 表情 and 上一题.
     */
    @Test
    public void aSchoolsSearchMenusStandOnTheirOwnPanelNamingEachChoice() throws Exception {
        for (String type : new String[] {"course", "allpackage"}) {
            Activity results = Robolectric.buildActivity(NetschoolSearchResultsActivity.class, new Intent(AppContext.application,
                    NetschoolSearchResultsActivity.class).putExtra("isSearch", true).putExtra("search_key", "").putExtra("netschoolId", "23234")
                    .putExtra("courseType", type)).setup().get();
            ListView list = results.findViewById(R.id.search_result_list);
            await(() -> list.getAdapter() != null && !rows(list).isEmpty());
            results.findViewById(R.id.sort).performClick();
            View menu = shadowOf(AppContext.application).getLatestPopupWindow().getContentView();
            assertTrue(menu.getBackground() != null);
            if (type.equals("course")) {
                assertEquals("价格", ((TextView) menu.findViewById(R.id.price)).getText().toString());
            } else {
                assertEquals("面授班", ((TextView) menu.findViewById(R.id.face)).getText().toString());
                assertEquals("预售班", ((TextView) menu.findViewById(R.id.pre)).getText().toString());
            }
            shadowOf(AppContext.application).getLatestPopupWindow().dismiss();
        }
        Activity results = Robolectric.buildActivity(NetschoolSearchResultsActivity.class, new Intent(AppContext.application,
                NetschoolSearchResultsActivity.class).putExtra("isSearch", true).putExtra("search_key", "").putExtra("netschoolId", "23234")).setup().get();
        ListView list = results.findViewById(R.id.search_result_list);
        await(() -> list.getAdapter() != null && !rows(list).isEmpty());
        results.findViewById(R.id.menu).performClick();
        View categories = shadowOf(AppContext.application).getLatestPopupWindow().getContentView();
        await(() -> shows(categories, "Accounting"));
        assertTrue(categories.getBackground() != null);
    }

    /** The texts each result row shows, joined by spaces. */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)).trim());
        }
        return rows;
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? " " + ((TextView) v).getText() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
