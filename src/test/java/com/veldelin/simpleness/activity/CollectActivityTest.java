package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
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

import stub.server.StubServer;

/** Collecting courses and a class from their pages, and taking them out again from the page and from CollectActivity, one and then all. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    private static TextView collect(String courseId) throws InterruptedException {
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(AppContext.application, CourseDetailActivity.class).putExtra("course_id", courseId)).setup().get();
        TextView label = page.findViewById(R.id.textView_collect);
        await(() -> label.getText().length() > 0);
        page.findViewById(R.id.layout_collect).performClick();
        await(() -> "已收藏".contentEquals(label.getText()));
        return label;
    }

    @Test
    public void collectedCoursesListUntilTakenOut() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "teacher1", "teach789", false).isSuccess());
        collect("503");
        collect("501");
        collect("601"); // a class: listed as such, with its two courses
        TextView tax = collect("502");
        tax.getRootView().findViewById(R.id.layout_collect).performClick();
        await(() -> "收藏".contentEquals(tax.getText()));
        assertEquals("收藏", tax.getText().toString());

        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.shoucangjialist);
        await(() -> shows(rows, "English reading every day") && shows(rows, "网络班"));
        // the collected rows (recommendations follow them in a footer)
        assertEquals(3, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        assertTrue(shows(rows, "2课程") && shows(rows, "3课时") && shows(rows, "1课时")); // 501's lessons and 503's, their chapters left out
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        await(() -> list.list.size() == 2);
        list.findViewById(R.id.drawable_right2).performClick(); // 清空
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        await(list.list::isEmpty);
        assertTrue(StubServer.store().favourites(1003).isEmpty());
    }
}
