/*
 * Checks that a group admin's notice is both stored on the stub server and broadcast. The test
 * logs teacher1 in through the stub store rather than through a login screen, puts the session's
 * cookie on a new UserInfo and starts IM with that user. It opens the group chat before the notice
 * form, fills in the form and submits it. It then polls the main looper until the form finishes,
 * and checks the app's recorded broadcasts, the stored notice and the chat row.
 */
package com.im.ui;

import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.im.IM;
import com.im.bean.MsgBean;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.UserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.Store;
import stub.server.StubServer;

/** A group admin posts a notice: the server keeps it, the notice list reloads and the chat gets a 107 message. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupNoticeActivityTest {

    /**
     * Scans every broadcast the application has sent so far and returns the first one with the
     * given action, or null if none matched.
     */
    private static Intent sent(AppContext app, String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void postsTheNoticeAndTellsTheListAndTheChat() throws Exception {
        // The session comes straight from the store, and its token becomes the cookie value in the
        // form name=token.
        Store store = StubServer.store();
        Store.Session session = store.login(store.userByAccount("teacher1"));
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setAccountId((int) session.userId());
        user.setUserCookie(Store.COOKIE + "=" + session.token);
        app.setUserInfo(user);
        // IM is started only after setUserInfo, so it is given the account and cookie just set.
        IM.getInstance().initIM(app);

        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1").putExtra("recvType", 0)).setup().get();
        NewGroupNoticeActivity activity = Robolectric.buildActivity(NewGroupNoticeActivity.class,
                new Intent().putExtra("gId", "301")).setup().get();
        // the title is asked first, the text under it
        assertTrue(activity.findViewById(R.id.title).getBottom() <= activity.findViewById(R.id.content).getTop());
        ((EditText) activity.findViewById(R.id.title)).setText("Test on Friday");
        ((EditText) activity.findViewById(R.id.content)).setText("Chapters 1 to 3");
        activity.findViewById(R.id.push).performClick();
        // Waits at most 500 rounds of 20 ms, about 10 s, and runs the posted main-looper work
        // after each sleep; it stops as soon as the form is finishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        assertNotNull(sent(app, "com.veldelin.netSchool.newNotice"));
        // The chat's update broadcast carries the MsgBean; type 107 is the notice type named in
        // the class comment, and the recipient is the group's id.
        MsgBean msg = sent(app, "com.veldelin.im.updateMsg").getParcelableExtra("msgBean");
        assertEquals(107, msg.getMsgType());
        assertEquals("301", msg.getRecvId());
        assertEquals("Test on Friday", msg.getNoticeTitle());
        // Filters the store by title. Exactly one match means the notice was saved once, and its
        // server id must equal the noticeId the chat message carries.
        List<JsonObject> notices = store.list("groupNotice", n -> "Test on Friday".equals(n.get("title").getAsString()));
        assertEquals(1, notices.size());
        assertEquals(notices.get(0).get("id").getAsString(), msg.getNoticeId());
        // its chat row reads the notice's title, then its text
        ListView rows = chat.findViewById(R.id.chat_listview);
        Screens.await(() -> Screens.shows(rows, "Chapters 1 to 3"));
        View row = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(row.findViewById(R.id.chat_notice_title).getBottom() <= row.findViewById(R.id.chat_notice_content).getTop());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
