package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;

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
        assertEquals(5, list.getAdapter().getItemCount());   // no school asked: both schools' papers
        // the filter's arrow is hidden when the answer carries no categories
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_category).getVisibility());
    }

    /** Evening College's list holds its one paper; its categories (Evening courses, Bookkeeping) go two levels deep. */
    @Test
    public void aSchoolWithTwoLevelsOfCategoriesListsItsPapers() throws Exception {
        SpUtils.getInstance(AppContext.application).put("netschoolId", "23235");
        TestPaperListActivity activity = Robolectric.buildActivity(TestPaperListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.test_list);
        await(() -> list.getAdapter().getItemCount() != 0);
        assertEquals(1, list.getAdapter().getItemCount());   // Payroll check
    }

    @After
    public void leave() {
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
    }
}
