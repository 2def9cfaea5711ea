package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The home page's 试卷 jump (108): the list of the school's papers, with their category filter. */
@RunWith(RobolectricTestRunner.class)
public class TestPaperListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsThePapersWithTheirCategories() throws Exception {
        TestPaperListActivity activity = Robolectric.buildActivity(TestPaperListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.test_list);
        await(() -> list.getAdapter().getItemCount() != 0);
        assertEquals(4, list.getAdapter().getItemCount());
        // the filter's arrow is hidden when the answer carries no categories
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_category).getVisibility());
    }

    /** Evening College has no papers; its categories (Evening courses, Bookkeeping) go two levels deep. */
    @Test
    public void aSchoolWithoutPapersSaysSo() throws Exception {
        SpUtils.getInstance(AppContext.application).put("netschoolId", "23235");
        TestPaperListActivity activity = Robolectric.buildActivity(TestPaperListActivity.class).setup().get();
        View empty = activity.findViewById(R.id.rel_no_data);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(shows(empty, "这里什么都没有"));
    }

    @After
    public void leave() {
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
    }
}
