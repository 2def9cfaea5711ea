package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;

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
}
