package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** My classes (home page 202): student1 is a student of the seed's online class, which the list shows with its course count. */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheClassesTheUserIsIn() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        ListView all = ReflectionHelpers.getField(Robolectric.buildActivity(MyClassActivity.class).setup().get(), "allList");
        await(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());
        // the first row of the 全部 tab, as its adapter makes it
        View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        assertTrue(shows(row, "[网络班]Accounting class: ledger and tax") && shows(row, "已学习0/2课"));
    }

    @After
    public void logOut() {
        AppContext.application.logout();
    }
}
