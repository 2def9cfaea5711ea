package com.im.ui;

import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.view.View;

import com.im.db.IMDAO;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Group notifications (job 35): a teacher's homework reminder reaches the student's notification list under the group's name. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    private final chatnetio teacher = new chatnetio(new SparseArray<>());

    @Test
    public void aReminderListsUnderItsGroup() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "student2", "study456");
        // teacher1's device sends the reminder as StudentFinishWorkActivity does: a 109 to the student, sId the group's id
        teacher.openServer("im.learnhub.example", 80, 1003, "callbackMsg", "callbackNet", "callbackSendMsg");
        Screens.await(() -> teacher.status == 1);
        String remind = "{\"sId\":301,\"sN\":\"Teacher Zhao\",\"mTy\":109,\"mTi\":" + System.currentTimeMillis()
                + ",\"rId\":\"1002\",\"rT\":1,\"content\":\"请及时提交作业：Ledger entries\",\"gN\":\"Accounting class 1\",\"nTy\":2}";
        teacher.sendMsg(120, 1, 1002, remind, remind.getBytes().length);

        Screens.await(() -> IMDAO.getInstance("notification1002").queryNotificationList(0, 20) != null
                && !IMDAO.getInstance("notification1002").queryNotificationList(0, 20).isEmpty());
        View list = Robolectric.buildActivity(NotificationListActivity.class).setup().get().findViewById(R.id.listview);
        assertTrue(Screens.shows(list, "Accounting class 1") && Screens.shows(list, "请及时提交作业：Ledger entries"));
        // the list has the height of its rows under the title bar
        assertTrue(list.getHeight() > 0);
    }

    @After
    public void logOut() {
        teacher.closeServer();
        app.logout();
    }
}
