package com.im.ui;

import android.content.Intent;

import com.im.IM;
import com.im.bean.IndexGroupMembersInfo;
import com.im.db.IMDAO;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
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
import static org.junit.Assert.assertTrue;

/** The group's member list: the members under their letters, the creator and managers in the 管 header. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheMembersAndTheManagers() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        // as IM's group list leaves it for a plain member of group 301: its role and its chat tables
        IM.getInstance().roleMap.put("301", 3);
        IMDAO.getInstance(new ArrayList<>(Collections.singletonList("1001301")));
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
