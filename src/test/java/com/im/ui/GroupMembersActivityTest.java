package com.im.ui;

import android.content.Intent;

import com.im.IM;
import com.im.bean.IndexGroupMembersInfo;
import com.veldelin.simpleness.app.AppContext;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Logging in starts the study-group IM; the group's member list shows the members under their letters and the managers in the 管 header. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheMembersAndTheManagers() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // the login starts IM, which loads the user's groups and connects; the members are opened from one
        StudyGroupLogin.logIn(app, "student1", "study123");
        assertEquals(1, IM.getInstance().mChatJNI.status);
        assertEquals(3, (int) IM.getInstance().roleMap.get("301"));
        GroupMembersActivity activity = Robolectric.buildActivity(GroupMembersActivity.class,
                new Intent().putExtra("gId", "301").putExtra("groupName", "Accounting class 1")).setup().get();
        for (int i = 0; i < 250 && ReflectionHelpers.getField(activity, "mDatas") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        List<IndexGroupMembersInfo> members = ReflectionHelpers.getField(activity, "mDatas");
        List<IndexGroupMembersInfo> managers = ReflectionHelpers.getField(activity, "headListInfors");
        assertEquals(2, members.size());
        assertEquals("Lin Student", members.get(0).getMemberName());
        assertEquals(1, managers.size());
        assertEquals(1003, managers.get(0).getAccountId());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
