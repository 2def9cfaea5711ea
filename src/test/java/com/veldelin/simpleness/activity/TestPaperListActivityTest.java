package com.veldelin.simpleness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // the filter's arrow is hidden when the answer carries no categories
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_category).getVisibility());
    }
}
