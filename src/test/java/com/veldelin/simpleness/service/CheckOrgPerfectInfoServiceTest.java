package com.veldelin.simpleness.service;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.PerfectInfoActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubServer;

/** After a login the online check finds the school's required details missing and opens the details page. */
@RunWith(RobolectricTestRunner.class)
public class CheckOrgPerfectInfoServiceTest {

    @Test
    public void missingDetailsOpenTheDetailsPageAfterLogin() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(AppContext.application).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(PerfectInfoActivity.class.getName()));
        assertEquals(PerfectInfoActivity.class.getName(), started[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<PerfectInfo> rows = (List<PerfectInfo>) started[0].getSerializableExtra("perfectInfoList");
        assertEquals("realName", rows.get(0).key);
    }
}
