/*
 * Checks CheckOnlineService after a login made through the login screen, against a server started
 * once for the class. One test ends the user's session on the server and calls getIsOut on a
 * freshly created service. It expects the app to hold a new, different cookie that the server
 * reports as not overdue. The other test logs in as student2, then builds the MainActivity the
 * login started and waits until a PerfectInfoActivity start follows. stop destroys any service the
 * test built and logs out, so each test begins without a session.
 */
package com.veldelin.simpleness.service;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.PerfectInfoActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stub.server.Store;
import stub.server.StubServer;

/**
 * The online check after a login: when the server's session has ended it logs in again with the account the user logged in
 * with; its first finding of the session online starts the school-details check.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckOnlineServiceTest {

    /**
     * Assigned only in the ended-session test; JUnit makes a new instance per test, so it is still
     * null in the other test, which is why stop checks it.
     */
    private ServiceController<CheckOnlineService> service;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Logs in on the login screen, as a user does. */
    private static void logIn(String name, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(AppContext.application, LoginActivity.class).putExtra("isShown", false)).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The agreement image is clicked before the login button, in the order a user taps them.
        login.findViewById(R.id.img_agreement_status).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // Polls until the login screen finishes itself, which it does once the login has gone
        // through.
        await(login::isFinishing);
    }

    @Test
    public void endedSessionLogsInAgain() throws Exception {
        AppContext app = AppContext.application;
        logIn("student1", "study123");
        String cookie = app.getUserCookie();
        // The regex keeps only the value after Store.COOKIE's name: for a cookie "k=1; NAME=abc;
        // p=2" with NAME as that name it yields "abc". Logging that value out on the server leaves
        // the app still believing it is logged in.
        StubServer.store().logout(cookie.replaceAll(".*" + Store.COOKIE + "=([^;]*).*", "$1"));

        // create() runs only the service's onCreate; getIsOut is then called directly to run one
        // check.
        service = Robolectric.buildService(CheckOnlineService.class).create();
        service.get().getIsOut();
        // isLogin alone is already true with the old session, so the wait also requires the cookie
        // to differ from the captured one, which proves a new login happened.
        await(() -> app.isLogin() && !cookie.equals(app.getUserCookie()));
        assertTrue(app.isLogin());
        // The new cookie must be accepted by the server as a live session.
        assertFalse(new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.checkLoginURL)).getBoolean("isOverdue"));
    }

    /** student2's school asks for details not given yet (hasInfo false): the online check's start opens the details page. */
    @Test
    public void missingSchoolDetailsOpenTheDetailsPage() throws Exception {
        logIn("student2", "study456");
        // Pops the intent the login screen started and builds that MainActivity, whose start runs
        // the online check.
        Robolectric.buildActivity(MainActivity.class, shadowOf(AppContext.application).getNextStartedActivity()).setup();
        Intent[] next = new Intent[1];
        // Each poll pops one started intent, keeping it in next[0]; intents for other screens are
        // consumed and skipped until one names PerfectInfoActivity.
        await(() -> (next[0] = shadowOf(AppContext.application).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(PerfectInfoActivity.class.getName()));
        assertEquals(PerfectInfoActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        // Clears the session either test left.
        AppContext.application.logout();
    }
}
