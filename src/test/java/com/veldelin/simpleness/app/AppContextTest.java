/*
 * Checks AppContext's session handling on the Robolectric application. It covers the logged-out
 * defaults, what setUserInfo saves into SpUtils, and that logout clears the saved user and the
 * saved password. It also checks that the foreground flag follows an activity's start and stop.
 */
package com.veldelin.simpleness.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldelin.simpleness.entity.UserInfo;
import com.im.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void sessionIsSavedUntilLogout() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The static application field must be the very instance Robolectric created, since the
        // tests reach the app through it.
        assertTrue(AppContext.application == app);
        // logged out: an empty user, never null, and no cookie header
        assertNotNull(app.getUserInfo());
        assertFalse(app.isLogin());
        assertEquals("", app.getUserCookie());

        UserInfo user = new UserInfo();
        user.setAccountId(42);
        user.setUserName("stu");
        user.setUserCookie("SESSION=xyz");
        app.setUserInfo(user);
        // A password is saved beside the user so that the test can check logout removes it as
        // well.
        SpUtils.getInstance(app).put("password", "pw");

        assertTrue(app.isLogin());
        assertEquals("SESSION=xyz", app.getUserCookie());
        SpUtils sp = SpUtils.getInstance(app);
        assertTrue(sp.isContainsKey("userInfo"));

        app.logout();
        assertFalse(app.isLogin());
        // After logout the user is replaced by an empty one with accountId 0 rather than null.
        assertEquals(0, app.getUserInfo().getAccountId());
        assertEquals("", app.getUserCookie());
        assertFalse(sp.isContainsKey("userInfo"));
        assertFalse(sp.isContainsKey("password"));
    }

    @Test
    public void foregroundFollowsStartedActivities() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertFalse(app.isAppForeground());
        // setup takes the activity through create, start and resume, which turns the flag on;
        // pause and stop turn it back off.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(app.isAppForeground());
        controller.pause().stop();
        assertFalse(app.isAppForeground());
    }
}
