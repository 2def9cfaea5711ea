package com.im.ui;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.im.IM;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.view.AudioRecordButton;
import com.im.view.FaceRelativeLayout;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.ExitAppUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** Group 301's chat as student1 has it: messages from the group arrive, a voice message is recorded and sent once. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

    @Test
    public void groupMessageArrivingWhileItsChatIsInTheRecentListIsStoredAndNotified() throws Exception {
        StudyGroupLogin.logIn(app, "student1", "study123");
        // the chat screen is not open (an earlier test may have left one in the app's list)
        ExitAppUtils.getInstance().clearActivity(ChatGroupActivity.class);
        // student2's own device, in the same group
        chatnetio other = new chatnetio(new SparseArray<IMDAO>());
        other.openServer("im.learnhub.example", 80, 1002, "callbackMsg", "callbackNet", "callbackSendMsg");
        other.prejoinRoom(1002301L);
        for (int i = 0; i < 50 && other.joinRoom() < 0; i++) {
            Thread.sleep(100);
        }
        IMDAO recent = IMDAO.getInstance("recentlyList1001");
        // the first message brings the chat into the recent list, the second arrives while it is there
        send(other, 9301, "Which account takes rent?");
        await(() -> recent.queryRecentlyItemExist("301"));
        send(other, 9302, "And which takes the deposit?");
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> "Wu Student:And which takes the deposit?".equals(notice(notices)));
        other.closeServer();

        assertEquals("Wu Student:And which takes the deposit?", notice(notices));
        assertEquals(2, recent.queryRecentlyItem("301").msgCount);
        assertEquals(2, IMDAO.getInstance(IM.getInstance().roomDB).queryMsg("chat1001301", null, null, null, null, null, null, null).size());
    }

    /** A chat table of the database's first version, without testType, takes a message arriving after the upgrade at login. */
    @Test
    public void aChatTableOfTheFirstVersionStoresAnArrivingMessage() throws Exception {
        SQLiteDatabase old = app.openOrCreateDatabase("im.db", 0, null);
        old.execSQL("create table chat1001301 (_id INTEGER PRIMARY KEY AUTOINCREMENT,senderId INTEGER,senderIcon TEXT,senderName TEXT,msgId TEXT,msgType INTEGER,content TEXT,teastpaperId TEXT,courseId TEXT,courseIcon TEXT,noticeId TEXT,noticeTitle TEXT,msgTime LONG,audioLength TEXT,recvId TEXT,recvType INTEGER,timeHomework INTEGER,noticeType INTEGER,groupName TEXT,courseType Text,coursePrice INTEGER,courseCount INTEGER)");
        old.setVersion(1);
        old.close();
        StudyGroupLogin.logIn(app, "student1", "study123");
        chatnetio other = new chatnetio(new SparseArray<IMDAO>());
        other.openServer("im.learnhub.example", 80, 1002, "callbackMsg", "callbackNet", "callbackSendMsg");
        other.prejoinRoom(1002301L);
        await(() -> other.joinRoom() >= 0);
        IMDAO recent = IMDAO.getInstance("recentlyList1001");
        send(other, 9303, "Is the ledger closed?");
        await(() -> recent.queryRecentlyItemExist("301"));
        other.closeServer();
        assertEquals(1, IMDAO.getInstance(IM.getInstance().roomDB).queryMsg("chat1001301", null, null, null, null, null, null, null).size());
    }

    /** A notice of the group (msgType 109, as 设置管理员 sends one) stands centred in the chat, not as a line against its edge. */
    @Test
    public void aGroupNoticeStandsCentredInTheChat() throws Exception {
        StudyGroupLogin.logIn(app, "student1", "study123");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1").putExtra("groupMemberName", "Lin Student").putExtra("recvType", 0)).setup().get();
        chatnetio other = new chatnetio(new SparseArray<IMDAO>());
        other.openServer("im.learnhub.example", 80, 1003, "callbackMsg", "callbackNet", "callbackSendMsg");
        other.prejoinRoom(1003301L);
        await(() -> other.joinRoom() >= 0);
        String text = "Teacher Zhao将Wu Student设置为管理员";
        String json = "{\"sId\":301,\"sN\":\"Teacher Zhao\",\"mTy\":109,\"mTi\":" + System.currentTimeMillis()
                + ",\"rId\":\"301\",\"rT\":0,\"content\":\"" + text + "\"}";
        other.sendMsg(109, 0, 301, json, json.getBytes().length);
        ListView rows = chat.findViewById(R.id.chat_listview);
        await(() -> Screens.layOut(rows) && Screens.shows(rows, text));
        other.closeServer();
        TextView remind = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.chat_remind) != null) {
                remind = rows.getChildAt(i).findViewById(R.id.chat_remind);
            }
        }
        assertEquals(text, remind.getText().toString());
        assertTrue(remind.getLayout().getLineLeft(0) >= 12 * chat.getResources().getDisplayMetrics().density);
    }

    /** The text of the study group's status-bar notice, if one is shown. */
    private static String notice(NotificationManager notices) {
        Notification n = shadowOf(notices).getNotification(80002);
        return n == null ? null : String.valueOf(shadowOf(n).getContentText());
    }

    private static void send(chatnetio device, int msgId, String text) {
        String json = "{\"sId\":1002,\"sN\":\"Wu Student\",\"mTy\":101,\"mTi\":" + System.currentTimeMillis()
                + ",\"rId\":\"301\",\"rT\":0,\"content\":\"" + text + "\"}";
        device.sendMsg(101, msgId, 301, json, json.getBytes().length);
    }

    @Test
    public void voiceMessageIsRecordedAndSent() throws Exception {
        StudyGroupLogin.logIn(app, "student1", "study123");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1").putExtra("groupMemberName", "Lin Student").putExtra("recvType", 0)).setup().get();
        // the title bar's 群资料 menu: its items a finger high, on a ground of their own over the chat
        chat.findViewById(R.id.chat_group_about).performClick();
        PopupWindow about = ReflectionHelpers.getField(chat, "mChatGroupAboutPw");
        View menu = about.getContentView();
        Screens.layOut(menu);
        assertNotNull(menu.getBackground());
        assertTrue(menu.findViewById(R.id.chat_group_data).getHeight() >= 40);
        about.dismiss();
        chat.findViewById(R.id.btn_voice).performClick();
        AudioRecordButton button = ((FaceRelativeLayout) chat.findViewById(R.id.FaceRelativeLayout)).chatAudio;
        touch(button, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(button, MotionEvent.ACTION_UP);

        assertNull(ShadowToast.getTextOfLatestToast());
        List<MsgBean> shown = ReflectionHelpers.getField(chat, "mData");
        MsgBean voice = shown.get(shown.size() - 1);
        assertEquals(102, voice.getMsgType());
        String recorded = voice.getContent();
        // uploaded (the message then names the server's file) and acknowledged by the chat server
        await(() -> !voice.getContent().equals(recorded) && IM.getInstance().sendMsgMap.indexOfKey(voice.getMsgId()) < 0);
        assertNotEquals(recorded, voice.getContent());
        assertTrue(IM.getInstance().sendMsgMap.indexOfKey(voice.getMsgId()) < 0);
        // relayed once: binding its row again does not upload and send it a second time
        assertEquals(1, StubServer.store().list("chat", c -> c.get("body").getAsString().contains("\"mTi\":" + voice.getMsgTime())).size());
        // its row shows the voice icon beside its length, before it is played
        ListView rows = chat.findViewById(R.id.chat_listview);
        View icon = rows.getAdapter().getView(shown.size() - 1, null, rows).findViewById(R.id.chat_right_voiceAnim);
        assertNotNull(icon.getBackground());
    }

    private static void touch(AudioRecordButton button, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
