/*
 * Sends a group message end to end against StubServer. It logs student1 in over HTTP, gives his
 * cookie to the app, starts IM, opens the chat connection and joins a room, then sends through
 * MsgManager. The id leaving IM's sendMsgMap is taken as the acknowledgement. Two other members
 * then log in with plain HttpURLConnection and read the group's offline messages to find the text.
 * The server must run before any request, so it starts once in @BeforeClass.
 */
package com.im.utils;

import org.junit.After;
import com.im.IM;
import com.im.bean.MsgBean;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.LoginResult;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.http.HttpHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;

/** A group message sent through IM reaches callbackSendMsg and is kept for the group's other members. */
@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void groupMessageIsAcknowledgedAndStoredForTheOtherMembers() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The login cookie goes into the UserInfo before initIM, so IM starts with the session
        // already set.
        LoginResult login = HttpHelper.doLoginPost(app, "student1", "study123", "", 20000);
        UserInfo user = new UserInfo();
        user.setAccountId(1001);
        user.setUserName("student1");
        user.setUserCookie(login.getUserCookie());
        app.setUserInfo(user);
        IM im = IM.getInstance();
        im.initIM(app);
        im.mChatJNI.status = 0; // an earlier test's connection may have left its 1 there
        im.mChatJNI.openServer("im.learnhub.example", 80, 1001, "callbackMsg", "callbackNet", "callbackSendMsg");
        im.mChatJNI.prejoinRoom(1001301L);
        // status may still be 1 from an earlier test's connection, so wait until this one joins
        for (int i = 0; i < 50 && im.mChatJNI.joinRoom() < 0; i++) {
            // Polls up to 50 times at 100 ms, about five seconds, until joinRoom returns
            // non-negative. If it never does, the loop simply ends and the send goes ahead.
            Thread.sleep(100);
        }

        MsgBean msg = new MsgBean();
        msg.setMsgId(7);
        msg.setSenderId(1001);
        msg.setSenderName("Lin Student");
        msg.setRecvId("301");
        msg.setRecvType(0);
        msg.setMsgType(101);
        msg.setMsgTime(System.currentTimeMillis());
        msg.setContent("ledger question");
        MsgManager.getInstace().sendMsg(101, msg);
        // Each pass also idles the main looper, so work posted there, such as the send callback,
        // can run and clear id 7.
        for (int i = 0; i < 50 && im.sendMsgMap.indexOfKey(7) >= 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(im.sendMsgMap.indexOfKey(7) < 0);
        // Cookies of members other than the sender read the offline store, which shows the message
        // was kept for them.
        String offline = get("http://im.learnhub.example/msg/groupOfflineMessage?gId=301&start=0&limit=10", login("student2", "study456"));
        assertTrue(offline.contains("ledger question"));
        assertTrue(get("http://im.learnhub.example/msg/groupOfflineMessage?gId=301&start=0&limit=10",
                login("teacher1", "teach789")).contains("ledger question"));
    }

    /**
     * Posts the credentials as a form body, unencoded. Closing the response stream completes the
     * request. Only the name=value part of Set-Cookie is kept, with the attributes after the first
     * semicolon dropped.
     */
    private static String login(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://passport.learnhub.example/login/1").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }

    /**
     * Sends the session cookie and returns the whole body decoded as UTF-8.
     */
    private static String get(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
