/*
 * Collects items from their detail pages and checks CollectActivity's list against the stub store.
 * The collect helper opens a course page, waits until its tabs have arrived, taps 收藏 and waits for
 * the label to read 已收藏. The first test collects courses, a class, a paper and a live class, takes
 * one course out again, then deletes one row by long press and the rest with 清空. The other tests
 * check that a tap on the recommendations footer starts nothing, and that a delete the server
 * fails leaves paging so a later scroll still loads exactly the remaining rows.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Collecting courses, a class, a live class and a paper from their pages, and taking them out again from the page and from CollectActivity, one and then all. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * Returns the page's label so a caller can later tap the same page's 收藏 again through the
     * label's root view and watch the label change back.
     */
    private static TextView collect(String courseId) throws InterruptedException {
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(AppContext.application, CourseDetailActivity.class).putExtra("course_id", courseId)).setup().get();
        TextView label = page.findViewById(R.id.textView_collect);
        await(() -> page.tabPagers != null && page.tabPagers.mViewPager.getAdapter() != null); // its tabs come with its detail; until then 收藏 lies under the loading dialog
        page.findViewById(R.id.layout_collect).performClick();
        // The label changes only once the server has answered, so the helper waits for it.
        await(() -> "已收藏".contentEquals(label.getText()));
        return label;
    }

    @Test
    public void collectedCoursesListUntilTakenOut() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "teacher1", "teach789", false).isSuccess());
        collect("503");
        collect("501");
        // 601 is opened through the same course page as the courses are.
        collect("601"); // a class: listed as such, with its two courses
        TextView tax = collect("502");
        PaperDetailActivity paper = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(AppContext.application, PaperDetailActivity.class).putExtra("exam_paperId", 802)).setup().get();
        TextView paperLabel = paper.findViewById(R.id.textView_collect);
        await(() -> shows(paper.getWindow().getDecorView(), "VAT basics"));
        paper.findViewById(R.id.layout_collect).performClick();
        await(() -> "已收藏".contentEquals(paperLabel.getText()));
        CourseDetailActivity live = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(AppContext.application, CourseDetailActivity.class)
                .putExtra("course_id", "904").putExtra("isLive", true)).setup().get(); // a live class, starting in 2030
        TextView liveLabel = live.findViewById(R.id.textView_collect);
        await(() -> live.tabPagers != null && live.tabPagers.mViewPager.getAdapter() != null);
        live.findViewById(R.id.layout_collect).performClick();
        await(() -> "已收藏".contentEquals(liveLabel.getText()));
        // The root of 502's label is 502's page; a second tap takes 502 out of the collection.
        tax.getRootView().findViewById(R.id.layout_collect).performClick();
        await(() -> "收藏".contentEquals(tax.getText()));
        assertEquals("收藏", tax.getText().toString());

        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.shoucangjialist);
        // Six were collected (503, 501, 601, the paper 802, the live 904 and 502) and 502 was
        // taken out, leaving 5.
        await(() -> list.list.size() == 5);
        // the collected rows (recommendations follow them in a footer)
        ListAdapter collected = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(5, collected.getCount());
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < collected.getCount(); i++) {
            // A null convertView builds a fresh row for each position, so all five rows exist at
            // once and none is reused.
            shown.add(collected.getView(i, null, rows));
        }
        for (String text : new String[] {"English reading every day", "网络班", "2课程", "3课时", "1课时"}) { // 501's lessons and 503's, their chapters left out
            assertTrue(text, shown.stream().anyMatch(row -> shows(row, text)));
        }
        // the paper, as 考试卷 with its one question
        assertTrue(shown.stream().anyMatch(row -> shows(row, "VAT basics") && shows(row, "考试卷") && shows(row, "1题")));
        // the live class, with its state and its start
        assertTrue(shown.stream().anyMatch(row -> shows(row, "直播课") && shows(row, "即将直播") && ((TextView) row.findViewById(R.id.count)).length() > 0));
        // A long press on position 1 opens the delete dialog, and dialog_right confirms it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        await(() -> list.list.size() == 4);
        // 清空 asks for confirmation as well, and it is confirmed on the next line.
        list.findViewById(R.id.drawable_right2).performClick(); // 清空
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        await(list.list::isEmpty);
        // Checks the server side too, not only the list on screen.
        assertTrue(StubServer.store().favourites(1003).isEmpty());
    }

    @Test
    public void aTapOnTheRecommendationsBelowTheRowsOpensNothing() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        collect("503");
        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.shoucangjialist);
        // ReCommentIsAdd is read by reflection; the tap below is made only once it is true, so
        // that the footer is in place.
        await(() -> list.list.size() == 1 && ReflectionHelpers.<Boolean>getField(list, "ReCommentIsAdd"));
        // The last position is the recommendations' footer; a null view is enough for
        // performItemClick.
        rows.performItemClick(null, rows.getCount() - 1, 0); // the recommendations' footer, beside its grid
        // Null means the tap started no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A delete that the server fails (the device online) leaves the paging: scrolled down, the rows after the first twelve are listed once. */
    @Test
    public void aFailedDeleteLeavesTheNextPageInPlace() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        // The account's id is looked up in the store, so the keys below are added to student2's
        // own favourites.
        long me = StubServer.store().userByAccount("student2").get("id").getAsLong();
        // Fifteen keys go straight into the store, more than the first page of twelve can show.
        for (String k : "1:501 1:502 1:503 1:561 1:564 5:901 5:902 5:903 5:904 5:905 5:906 4:801 4:802 4:811 1:562".split(" ")) {
            StubServer.store().favourites(me).add(k);
        }
        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        com.veldelin.simpleness.view.SingleLayoutListView rows = list.findViewById(R.id.shoucangjialist);
        await(() -> list.list.size() == 12);
        com.veldelin.simpleness.http.LocalServer down = new com.veldelin.simpleness.http.LocalServer();
        // While this server runs, the delete is expected to fail, and the awaited toast below
        // confirms that it did.
        down.reply("/", new com.veldelin.simpleness.http.LocalServer.Reply(500, ""));
        // The finally block stops the failing server even if the await throws, so later tests
        // reach the stub again.
        try {
            rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
            await(() -> {
                android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
                // Checks for a missing toast or toast view first, since the poll can run before
                // the failure has been shown.
                TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_text);
                return text != null && "删除失败,请稍候重试".contentEquals(text.getText());
            });
        } finally {
            down.stop();
        }
        // Visible rows starting at 0 and running through the whole count tell the list it is at
        // its foot; the idle state on the next line asks it to load the next page.
        rows.onScroll(rows, 0, rows.getCount(), rows.getCount()); // scrolled to its foot
        rows.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.list.size() > 12);
        // The first 12 rows plus the 3 left on the server make 15; a row loaded twice would push
        // the count past 15.
        assertEquals(15, list.list.size());
    }
}
