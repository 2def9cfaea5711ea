package com.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.im.IM;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.activity.GroupFragmentActivity;
import com.veldelin.simpleness.app.AppContext;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * Group and private chat: a text sent in group 301 is relayed once, the next user sees it under its sender's
 * name, opens the private chat from his avatar, and back in the group his texts are still answered and relayed once.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAndPrivateChatTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    private final String text = "ledger question " + System.nanoTime();

    @Test
    public void textsReachTheGroupAndTheMemberOnce() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "student1", "study123");
        send(openGroupChat().get(), text);
        app.logout();
        assertTrue(IM.getInstance().roleMap.isEmpty());

        // as IM connects it fetches what arrived while this user was away, and tells once it has written it
        boolean[] fetched = {false};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched[0] = true;
            }
        }, new IntentFilter("com.veldelin.netSchool.offlineGro"));
        StudyGroupLogin.logIn(app, "student2", "study456");
        Screens.await(() -> fetched[0]);
        ActivityController<ChatGroupActivity> group = openGroupChat();
        ListView list = group.get().findViewById(R.id.chat_listview);
        Screens.await(() -> Screens.shows(list, text) && Screens.shows(list, "Lin Student"));
        assertTrue(Screens.shows(list, "Lin Student"));
        // a tap on the sender's avatar, where the screen shows it, opens his profile, whose 发消息 opens the private chat
        View received = list.getChildAt(list.getChildCount() - 1);
        View avatar = received.findViewById(R.id.chat_left_usericon);
        // the message stands right of its sender's avatar
        assertTrue(avatar.getRight() <= received.findViewById(R.id.chat_left_content).getLeft());
        int[] at = new int[2];
        avatar.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent tap = MotionEvent.obtain(0, 0, action, at[0] + avatar.getWidth() / 2f, at[1] + avatar.getHeight() / 2f, 0);
            group.get().getWindow().getDecorView().dispatchTouchEvent(tap);
        }
        Screens.await(() -> true);
        Intent profile = shadowOf(group.get()).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1001, profile.getIntExtra("accountId", 0));
        group.pause();
        ActivityController<ChatGroupActivity> personal = Robolectric.buildActivity(ChatGroupActivity.class,
                new Intent().putExtra("gId", "1001").putExtra("name", "Lin Student").putExtra("recvType", 1)).setup();
        send(personal.get(), "private " + text);
        personal.pause().stop().destroy();
        // back in the group chat, a text is still answered by its receipt and relayed once
        send(group.resume().get(), "again " + text);
        // the user's own message stands left of his avatar
        Screens.await(() -> Screens.shows(list.getChildAt(list.getChildCount() - 1), "again " + text));
        View own = list.getChildAt(list.getChildCount() - 1);
        assertTrue(own.findViewById(R.id.chat_right_content).getRight() <= own.findViewById(R.id.chat_right_usericon).getLeft());
    }

    /** The hub's 学习群 page lists the user's group as a row: its icon at the left, its name beside it. */
    @Test
    public void theHubListsTheGroupBesideItsIcon() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "student1", "study123");
        GroupFragmentActivity hub = Robolectric.buildActivity(GroupFragmentActivity.class).setup().get();
        hub.findViewById(R.id.tv_class).performClick();
        Fragment list = ReflectionHelpers.getField(hub.getSupportFragmentManager().findFragmentById(R.id.fl_layout), "searchClassesFragment");
        ListView groups = list.getView().findViewById(R.id.recent_listview);
        Screens.await(() -> Screens.layOut(groups) && Screens.shows(groups, "Accounting class 1"));
        View row = groups.getChildAt(groups.getHeaderViewsCount());
        assertTrue(row.findViewById(R.id.img).getRight() <= row.findViewById(R.id.titleName).getLeft());
    }

    /** Offline, the hub's 学习群 page still lists the groups the device holds. */
    @Test
    public void theHubListsTheStoredGroupOffline() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "student1", "study123");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GroupFragmentActivity hub = Robolectric.buildActivity(GroupFragmentActivity.class).setup().get();
        hub.findViewById(R.id.tv_class).performClick();
        Fragment list = ReflectionHelpers.getField(hub.getSupportFragmentManager().findFragmentById(R.id.fl_layout), "searchClassesFragment");
        ListView groups = list.getView().findViewById(R.id.recent_listview);
        Screens.await(() -> Screens.layOut(groups) && Screens.shows(groups, "Accounting class 1"));
        assertTrue(Screens.shows(groups, "Accounting class 1"));
    }

    /** Turned (recreated), the hub holds one group page, not the restored one with a new one over it. */
    @Test
    public void theHubTurnedHoldsOneGroupPage() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "student1", "study123");
        GroupFragmentActivity hub = Robolectric.buildActivity(GroupFragmentActivity.class).setup().recreate().get();
        assertEquals(1, hub.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_layout).count());
    }

    /** A chat muted from its 群资料 (消息免打扰) carries the mute mark in the hub's 最近会话. */
    @Test
    public void theHubMarksAMutedChat() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "student1", "study123");
        GroupFragmentActivity hub = Robolectric.buildActivity(GroupFragmentActivity.class).setup().get();
        Fragment recent = ReflectionHelpers.getField(hub.getSupportFragmentManager().findFragmentById(R.id.fl_layout), "searchCourseFragment");
        ListView chats = recent.getView().findViewById(R.id.recent_listview);
        // a text from student2's own device in group 301 brings the group into the recent list
        chatnetio other = new chatnetio(new SparseArray<IMDAO>());
        other.openServer("im.learnhub.example", 80, 1002, "callbackMsg", "callbackNet", "callbackSendMsg");
        other.prejoinRoom(1002301L);
        Screens.await(() -> other.joinRoom() >= 0);
        String json = "{\"sId\":1002,\"sN\":\"Wu Student\",\"mTy\":101,\"mTi\":" + System.currentTimeMillis() + ",\"rId\":\"301\",\"rT\":0,\"content\":\"" + text + "\"}";
        other.sendMsg(101, 9501, 301, json, json.length());
        Screens.await(() -> Screens.layOut(chats) && Screens.shows(chats, "Wu Student:" + text));
        other.closeServer();
        ImageView tip = chats.getChildAt(chats.getHeaderViewsCount()).findViewById(R.id.tip);
        assertFalse(tip.isShown());

        GroupInformationActivity info = Robolectric.buildActivity(GroupInformationActivity.class,
                new Intent().putExtra("gId", "301").putExtra("name", "Accounting class 1")).setup().get();
        info.findViewById(R.id.msg_disturb_checkbox).performClick();
        Screens.await(() -> Screens.layOut(chats) && tip.isShown());
        assertTrue(tip.isShown());
        assertNotNull(tip.getDrawable());
        assertTrue(tip.getWidth() > 0 && tip.getDrawable().getBounds().width() > 0);
    }

    private static void send(ChatGroupActivity chat, String text) throws Exception {
        chat.mFaceRelativeLayout.et_sendmessage.setText(text);
        chat.mFaceRelativeLayout.sendMsg.performClick();
        List<MsgBean> rows = ReflectionHelpers.getField(chat, "mData");
        Screens.await(() -> rows.get(rows.size() - 1).getMsgId() == 0);
        assertEquals(0, rows.get(rows.size() - 1).getMsgId());
        assertEquals(1, StubServer.store().list("chat", c -> c.get("body").getAsString().contains("\"" + text)).size());
    }

    private static ActivityController<ChatGroupActivity> openGroupChat() {
        return Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1")).setup();
    }

    @After
    public void leaveAsFound() {
        app.logout();
        for (String kind : new String[] {"chat", "offline"}) {
            for (JsonObject o : StubServer.store().list(kind, o -> o.get("body").getAsString().contains(text))) {
                StubServer.store().remove(kind, o.get("id").getAsLong());
            }
        }
    }
}
