/*
 * Checks HttpHelper's requests and parsing against a LocalServer built fresh for each test. That
 * server answers the app's fixed http hosts through the JVM proxy it installs and, after
 * serveHttps, the https ones on this machine. Each test registers replies by path prefix, calls a
 * static HttpHelper method, then reads what the server recorded for the last request: its headers,
 * body and URI. The session comes from logIn, which puts a UserInfo on the application. tearDown
 * stops the server, restoring the previous proxy selector, and logs out, so neither the proxy nor
 * the user carries into the next test.
 */
package com.veldelin.simpleness.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.entity.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /**
     * One server per test; its proxy selector is JVM-wide, which is why tearDown must stop it.
     */
    private LocalServer server;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.serveHttps();   // the login goes over https
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        app.logout();
    }

    /**
     * Only the account id and cookie are set; that is enough for the cookie-sending calls below to
     * send this exact string as the Cookie header.
     */
    private void logIn(String cookie) {
        UserInfo user = new UserInfo();
        user.setAccountId(7);
        user.setUserCookie(cookie);
        app.setUserInfo(user);
    }

    @Test
    public void cookieGetSendsTheAppHeadersAndReturnsTheBody() {
        logIn("SESSION=abc");
        // Matched by prefix, so any request path starting with /course.do gets this reply.
        server.reply("/course.do", new LocalServer.Reply(200, "{\"success\":true}"));

        String body = HttpHelper.doCookieGet(app, UrlHelper.getCourseDetailUrl);

        assertEquals("{\"success\":true}", body);
        String ua = HttpHelper.getUserAgent(app);
        assertTrue(ua.contains("AppVersion/"));
        // The same user-agent string goes out in both the user-agent and the asfilter headers.
        assertEquals(ua, server.lastExchange.getRequestHeaders().getFirst("user-agent"));
        assertEquals(ua, server.lastExchange.getRequestHeaders().getFirst("asfilter"));
        assertEquals(UrlHelper.REF, server.lastExchange.getRequestHeaders().getFirst("Referer"));
        assertEquals("SESSION=abc", server.lastExchange.getRequestHeaders().getFirst("Cookie"));
    }

    @Test
    public void requestsWithoutSessionCarryNoCookie() {
        logIn("SESSION=abc");
        server.reply("/", new LocalServer.Reply(200, "ok"));

        // The false flag keeps the cookie off even while logged in; after logout the
        // cookie-sending call has no cookie to send either.
        assertEquals("ok", HttpHelper.doGet(app, "http://www.learnhub.example/a", false));
        assertNull(server.lastExchange.getRequestHeaders().getFirst("Cookie"));

        app.logout();
        assertEquals("ok", HttpHelper.doCookieGet(app, "http://www.learnhub.example/a"));
        assertNull(server.lastExchange.getRequestHeaders().getFirst("Cookie"));
    }

    @Test
    public void postsSendFormOrJsonBodies() {
        server.reply("/", new LocalServer.Reply(200, "{}"));
        Map<String, String> params = new HashMap<>();
        params.put("content", "a b&c");

        assertEquals("{}", HttpHelper.doCookiePost(app, "http://www.learnhub.example/f", params));
        // Form encoding turns the space into + and the & into %26, so the value stays one field.
        assertEquals("content=a+b%26c", server.lastBody);
        assertTrue(server.lastExchange.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));

        // Switching the scheme to http makes the request take the proxy to the plain server
        // instead of connecting straight to port 443.
        assertEquals("{}", HttpHelper.doPost(app, "https://mgmapi.learnhub.example/x".replace("https", "http"), "{\"a\":1}"));
        assertEquals("{\"a\":1}", server.lastBody);
        assertTrue(server.lastExchange.getRequestHeaders().getFirst("Content-Type").startsWith("application/json"));
    }

    @Test
    public void httpErrorsAndDeadHostsFollowTheCallersContract() {
        server.reply("/course.do", new LocalServer.Reply(404, "not here"));
        server.reply("/post", new LocalServer.Reply(500, "boom"));

        // PlayUtils tells "course being prepared" from the exact text "error404"
        assertEquals("error404", HttpHelper.doCookieGet(app, UrlHelper.videoUrl + "&id=1"));
        // DownloadRunnable strips "error" and compares the status code
        assertEquals("error404", HttpHelper.doCookieGetVideoPath(app, UrlHelper.videoUrl + "&id=1"));
        // A failing status on a post yields null rather than an error string, unlike the two gets
        // above.
        assertNull(HttpHelper.doCookiePost(app, "http://www.learnhub.example/post", new HashMap<String, String>()));

        // Once stopped, nothing listens on that port and the previous proxy selector is back, so
        // the connection fails and the get returns null.
        server.stop();
        assertNull(HttpHelper.doCookieGet(app, "http://127.0.0.1:" + server.port() + "/course.do"));
    }

    @Test
    public void loginFillsTheResultAndTheSessionCookies() throws Exception {
        // Reply headers are name, value pairs; the two Set-Cookie headers give two session
        // cookies.
        server.reply("/login/", new LocalServer.Reply(200,
                "{\"success\":true,\"message\":\"ok\",\"result\":{\"id\":42,\"username\":\"stu\",\"screenName\":\"S\"}}",
                "Set-Cookie", "SESSION=xyz; Path=/; Domain=.learnhub.example",
                "Set-Cookie", "uid=42"));

        // The last argument picks the endpoint: 20000 posts to the /login/ path here, and 20002
        // posts to /useCard.do in the next test.
        LoginResult result = HttpHelper.doLoginPost(app, "stu", "pw", "", 20000);

        assertTrue(result.isRequestSuccess());
        assertTrue(result.isSuccess());
        assertEquals("ok", result.getMessage());
        assertEquals(42, new JSONObject(result.getResult()).getInt("id"));
        assertTrue(server.lastBody.contains("username=stu"));
        assertTrue(server.lastBody.contains("password=pw"));
        assertTrue(result.getUserCookie().contains("SESSION=xyz"));
        assertTrue(result.getUserCookie().contains("uid=42"));
        for (HashMap<String, String> web : result.getUserCookieForWeb()) {
            // WebView cookies keep the server's domain, or the login host when none is given
            if (web.get("name").equals("SESSION")) {
                assertEquals(".learnhub.example", web.get("domain"));
            } else {
                assertEquals("passport.learnhub.example", web.get("domain"));
            }
            assertEquals("/", web.get("path"));
        }
        // One web cookie per Set-Cookie header, so the loop above covered both.
        assertEquals(2, result.getUserCookieForWeb().size());
    }

    @Test
    public void cardLoginGoesToTheCardUrlAndFailuresAreNotRequestSuccess() {
        server.reply("/useCard.do", new LocalServer.Reply(200, "{\"success\":false,\"message\":\"bad card\"}"));

        LoginResult card = HttpHelper.doLoginPost(app, "card1", "pw", "", 20002);
        assertTrue(card.isRequestSuccess());
        assertFalse(card.isSuccess());
        assertEquals("bad card", card.getMessage());
        assertEquals("/useCard.do", server.lastUri.getPath());

        // Registering the same prefix again replaces its reply; a 502 makes the call report that
        // the request itself failed.
        server.reply("/login/", new LocalServer.Reply(502, "down"));
        assertFalse(HttpHelper.doLoginPost(app, "stu", "pw", "", 20000).isRequestSuccess());
    }

    @Test
    public void thirdPartyLoginReportsWhetherTheAccountExists() {
        server.reply("/login/", new LocalServer.Reply(200,
                "{\"success\":true,\"accountExist\":false,\"message\":\"not bound\",\"result\":{}}"));

        // The third-party login posts to a path under /login/ too, since that is the only reply
        // registered.
        LoginResult result = HttpHelper.doThirdLoginPost(app, "wechat", "uid-1", "http://p/1.png");

        assertTrue(result.isRequestSuccess());
        assertTrue(result.isThirdParty());
        assertFalse(result.isAccountExist());
        assertEquals("wechat", result.getThirdLoginType());
        assertTrue(server.lastBody.contains("platformUid=uid-1"));
    }
}
