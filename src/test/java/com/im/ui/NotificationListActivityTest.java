package com.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.im.db.IMDAO;
import com.im.view.SwipeView;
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

import java.time.Duration;

import stub.server.StubServer;

/** Group notifications: a teacher's homework reminder reaches the student's notification list under the group's name. */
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
        // two reminders, so that the first row shows its divider (the last row hides it)
        long now = System.currentTimeMillis();
        for (String work : new String[] {"Ledger entries", "Trial balance"}) {
            String remind = "{\"sId\":301,\"sN\":\"Teacher Zhao\",\"mTy\":109,\"mTi\":" + (now += 1000)
                    + ",\"rId\":\"1002\",\"rT\":1,\"content\":\"请及时提交作业：" + work + "\",\"gN\":\"Accounting class 1\",\"nTy\":2}";
            teacher.sendMsg(120, 1, 1002, remind, remind.getBytes().length);
        }

        Screens.await(() -> IMDAO.getInstance("notification1002").queryNotificationList(0, 20) != null
                && IMDAO.getInstance("notification1002").queryNotificationList(0, 20).size() == 2);
        NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        ViewGroup list = screen.findViewById(R.id.listview);
        // the title bar names the screen
        assertEquals("群通知", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(Screens.shows(list, "Accounting class 1") && Screens.shows(list, "请及时提交作业：Ledger entries"));
        // the list has the height of its rows under the title bar
        assertTrue(list.getHeight() > 0);
        // a row's texts and its 删除 lie above its own divider
        View row = null;
        for (int i = 0; row == null; i++) {
            View line = list.getChildAt(i).findViewById(R.id.item_line);
            row = line != null && line.getVisibility() == View.VISIBLE ? list.getChildAt(i) : null;
        }
        for (int id : new int[] {R.id.content, R.id.person, R.id.time, R.id.titleName, R.id.move_delete}) {
            assertTrue(windowY(row.findViewById(id)) + row.findViewById(id).getHeight() <= windowY(row.findViewById(R.id.item_line)));
        }
        // a row let go short of half its 删除 slides back shut; one dragged past it stays open
        View first = list.getChildAt(((ListView) list).getHeaderViewsCount()), second = list.getChildAt(list.indexOfChild(first) + 1);
        drag(list, second, 0.45f);
        drag(list, first, 0.75f);
        // the rows slide for 200 ms and, as each frame is drawn, take their places
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        SwipeView open = first.findViewById(R.id.layout);
        assertTrue(open.isOpen() && open.getScrollX() == first.findViewById(R.id.move_delete).getWidth() && second.findViewById(R.id.layout).getScrollX() == 0);
    }

    /** Drags row leftward on the list as a finger does, by share of its 删除's width, and lets go. */
    private static void drag(ViewGroup list, View row, float share) {
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f, to = x - share * row.findViewById(R.id.move_delete).getWidth();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + (to - x) * i / 4, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Where v's top lies in its window. */
    private static int windowY(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    @After
    public void logOut() {
        teacher.closeServer();
        app.logout();
    }
}
