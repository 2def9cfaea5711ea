package com.veldelin.live;

import android.content.Intent;

import com.veldelin.jni.Zhiboxy;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.utils.LoginUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Opening a live room leads LiveDetailActivity to its joined state, where it stays while the class runs. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void openingTheRoomJoinsIt() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        IdcInfo info = PlayUtils.getCDNInfo(app, 9011, false);
        assertTrue(info.success);
        Intent intent = new Intent(app, LiveDetailActivity.class)
                .putExtra("live_info", info)
                .putExtra("courseWareId", 901L)
                .putExtra("classTimeId", 9011)
                .putExtra("orgid", 23234L)
                .putExtra("course_title", "Live: closing the books");
        // the loading bar's endless animation would otherwise keep the looper busy
        ShadowChoreographer.setPaused(true);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 150 && (int) ReflectionHelpers.getField(activity, "serverConnectState") != 1203; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals(1203, (int) ReflectionHelpers.getField(activity, "serverConnectState"));
        // the class runs on, so the room's end-of-class countdown does not close it
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        // the room's document comes from the document server and is unpacked into its pages
        File page = new File(Zhiboxy.PPT_SAVE_DIR + 9011, "1.png");
        for (int i = 0; i < 150 && !page.exists(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(page.exists());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
