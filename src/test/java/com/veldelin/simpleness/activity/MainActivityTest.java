package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import com.veldelin.exam.fragment.ExamFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.fragment.CommunicateFragment;
import com.veldelin.simpleness.fragment.DownloadFragment;
import com.veldelin.simpleness.fragment.MyselfFragment;
import com.veldelin.simpleness.fragment.WebFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
