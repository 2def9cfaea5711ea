/*
 * Runs LoginUtils.normalLogin for student1 against a server started once for the class. A right
 * password must leave the app logged in as account 1001, holding a session cookie the server
 * reports as live. A wrong password must come back as an answered request carrying the server's
 * refusal text. A separate test checks that both login URLs use https.
 */
package com.veldelin.simpleness.utils;

import org.junit.After;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in against the backend stand-in: the session, its cookie, and a refused password. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void normalLoginKeepsTheSessionCookie() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginResult result = LoginUtils.normalLogin(app, "student1", "study123", false);

        assertTrue(result.isSuccess());
        assertTrue(app.isLogin());
        assertEquals(1001, app.getUserInfo().getAccountId());
        assertTrue(app.getUserCookie().contains("LHSID="));
        // The check URL is read with the stored cookie; both isOverdue and isOut being false show
        // the server holds the session as live.
        JSONObject state = new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.checkLoginURL));
        assertFalse(state.getBoolean("isOverdue"));
        assertFalse(state.getBoolean("isOut"));
    }

    /** The account, or the study card, and its password go over TLS. */
    @Test
    public void loginGoesOverHttps() {
        // Only the prefixes are checked, so whatever the URLs append after them may vary.
        assertTrue(UrlHelper.loginUrl().startsWith("https://passport.learnhub.example/login/"));
        assertTrue(UrlHelper.loginTestCardUrl().startsWith("https://www.learnhub.example/useCard.do"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginResult result = LoginUtils.normalLogin(app, "student1", "wrong", false);

        // An answered request with an unsuccessful login is what separates a refused password from
        // a failed connection.
        assertTrue(result.isRequestSuccess());
        assertFalse(result.isSuccess());
        // The message is the server's text passed through unchanged.
        assertEquals("账号或密码错误", result.getMessage());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
