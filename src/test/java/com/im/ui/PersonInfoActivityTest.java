/*
 * Logs student1 in through the stub store, starts IM and opens the profile of member 1002 in group
 * 301. The test waits until the member's name has loaded and checks the two checkbox labels. It
 * then presses send and checks the result the screen hands back (code 200 with the accountId) and
 * the private-chat intent it starts.
 */
package com.im.ui;

import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.im.IM;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stub.server.Store;
import stub.server.StubServer;

/** A member's profile from the group: it loads the member, answers 200 with the id, and "send" opens the private chat. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Test
    public void showsTheMemberAndOpensThePrivateChat() throws Exception {
        Store store = StubServer.store();
        Store.Session session = store.login(store.userByAccount("student1"));
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setAccountId((int) session.userId());
        user.setUserCookie(Store.COOKIE + "=" + session.token);
        app.setUserInfo(user);
        IM.getInstance().initIM(app);

        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent().putExtra("groupId", "301").putExtra("accountId", 1002)).setup().get();
        TextView name = activity.findViewById(R.id.txt_username);
        // Polls at most 500 times, 20 ms apart (about 10 s), idling the main looper so the loaded
        // profile can reach the view; contentEquals compares the CharSequence directly.
        for (int i = 0; i < 500 && !"Wu Student".contentEquals(name.getText()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Wu Student", name.getText().toString());
        // the two boxes pin the private chat and mute it (top, notRemind), and say so
        assertEquals("置顶聊天", ((TextView) activity.findViewById(R.id.check_name)).getText().toString());
        assertEquals("消息免打扰", ((TextView) activity.findViewById(R.id.check_record)).getText().toString());

        activity.findViewById(R.id.send).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(200, shadow.getResultCode());
        assertEquals(1002, shadow.getResultIntent().getIntExtra("accountId", 0));
        // The private chat gets the member's id as a String gId and recvType 1, whereas a group
        // chat is opened with the group id and recvType 0.
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("gId"));
        assertEquals(1, chat.getIntExtra("recvType", 0));
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
