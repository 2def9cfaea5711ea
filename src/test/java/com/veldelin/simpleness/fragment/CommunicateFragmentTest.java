package com.veldelin.simpleness.fragment;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.slidBy;
import static com.veldelin.simpleness.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.im.ui.StudyGroupLogin;
import com.im.db.IMDAO;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.GroupFragmentActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.MySetActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationDAO;
import com.veldelin.simpleness.communication.PrivateLetterActivity;
import com.veldelin.simpleness.communication.PrivateLetterDetailActivity;
import com.veldelin.simpleness.communication.SystemMessageActivity;
import com.veldelin.simpleness.communication.WriteAndReplyActivity;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The message centre (communication tab): its notice rows, the study-group entry and a class reminder. */
@RunWith(RobolectricTestRunner.class)
public class CommunicateFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void noticeRowsArePinnedMutedAndDeletedAndAClassReminderOpensItsCourse() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        MainActivity main = communicationTab(app);
        CommunicateFragment tab = (CommunicateFragment) main.getCurrentFragment();
        RecyclerView list = tab.getView().findViewById(R.id.communicate_list);
        await(() -> layOut(list) && list.getChildCount() == 2); // student1's notices (system messages have their own entry)

        // the reply notice opens its list under its title, with no 查看详情 that leads nowhere
        row(list, Communication.getInstance().getPositionById(302, 402)).performClick();
        SystemMessageActivity answers = Robolectric.buildActivity(SystemMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView answerRows = answers.findViewById(R.id.recyclerview);
        await(() -> layOut(answerRows) && answerRows.getChildCount() == 1);
        assertEquals("答疑", ((TextView) answers.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, answerRows.getChildAt(0).findViewById(R.id.layout_check).getVisibility());
        // a long press on it offers 删除 a finger high, on a ground of its own over the list
        row(answerRows, 0).performLongClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        await(() -> menu.getHeight() > 0);
        assertNotNull(menu.getBackground());
        assertTrue(menu.findViewById(R.id.delete).getHeight() >= 40);
        shadowOf(app).getLatestPopupWindow().dismiss();

        // the reply notice: pinned (moved to the top), muted, deleted
        pick(list, Communication.getInstance().getPositionById(302, 402), 0);
        assertEquals(0, Communication.getInstance().getPositionById(302, 402));
        assertEquals(1, Communication.getInstance().getCommunicationMessage().get(0).getIsTop());
        pick(list, 0, 1);
        assertEquals(1, Communication.getInstance().getCommunicationMessage().get(0).getIsDisturb());
        pick(list, 0, 2);
        assertEquals(-1, Communication.getInstance().getPositionById(302, 402));
        // 上课提醒 muted: its unread leaves the tab's count at once (私信 1 + 系统消息 1), as a muted group's does
        pick(list, Communication.getInstance().getPositionById(302, 403), 1);
        assertEquals("2", tabCount(main).getText().toString());

        tab.getView().findViewById(R.id.group).performClick();
        assertEquals(GroupFragmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a class reminder opens the course it is about
        row(list, Communication.getInstance().getPositionById(302, 403)).performClick();
        SystemMessageActivity reminders = Robolectric.buildActivity(SystemMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = reminders.findViewById(R.id.recyclerview);
        await(() -> layOut(rows) && rows.getChildCount() == 1);
        row(rows, 0).performClick();
        Intent toCourse = shadowOf(reminders).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), toCourse.getComponent().getClassName());
        assertEquals("901", toCourse.getStringExtra("course_id"));
    }

    @Test
    public void noticeRowsStayPinnedMutedAndDeletedAfterARestart() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        StubServer.store().get("notice", 402).addProperty("isUsed", false); // 答疑 unread (a case before may have read it)
        MainActivity main = communicationTab(app);
        RecyclerView list = list(main);
        await(() -> layOut(list) && list.getChildCount() == 2);
        pick(list, Communication.getInstance().getPositionById(302, 403), 0);
        pick(list, Communication.getInstance().getPositionById(302, 403), 1);
        TextView count = tabCount(main);
        int before = Integer.parseInt(count.getText().toString());
        pick(list, Communication.getInstance().getPositionById(302, 402), 2);
        // 答疑's unread leaves the tab's count at once (hidden at 0)
        assertEquals(String.valueOf(before - 1), count.getVisibility() == View.VISIBLE ? count.getText().toString() : "0");
        logOut();
        // the next start: 上课提醒 pinned and muted, 答疑 gone
        RecyclerView fresh = list(communicationTab(app));
        await(() -> layOut(fresh) && shows(fresh, "上课提醒"));
        assertEquals(1, fresh.getAdapter().getItemCount());
        assertEquals(0, Communication.getInstance().getPositionById(302, 403));
        assertEquals(1, Communication.getInstance().getCommunicationMessage().get(0).getIsTop());
        assertEquals(1, Communication.getInstance().getCommunicationMessage().get(0).getIsDisturb());
    }

    @Test
    public void studyGroupRowIsPinnedMutedAndDeleted() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        String text = "group row " + System.nanoTime();
        MainActivity main = communicationTab(app);
        RecyclerView open = list(main);
        await(StudyGroupLogin::connected);
        TextView count = tabCount(main);
        await(() -> count.getVisibility() == View.VISIBLE); // student1's unread notices
        int before = Integer.parseInt(count.getText().toString());
        // student2's own device writes in group 301: student1's open communication tab lists the group at once
        chatnetio other = new chatnetio(new SparseArray<IMDAO>());
        other.openServer("im.learnhub.example", 80, 1002, "callbackMsg", "callbackNet", "callbackSendMsg");
        other.prejoinRoom(1002301L);
        await(() -> other.joinRoom() >= 0);
        String json = "{\"sId\":1002,\"sN\":\"Wu Student\",\"mTy\":101,\"mTi\":" + System.currentTimeMillis() + ",\"rId\":\"301\",\"rT\":0,\"content\":\"" + text + "\"}";
        other.sendMsg(101, 9401, 301, json, json.length());
        await(() -> layOut(open) && shows(open, "Wu Student:" + text));
        assertTrue(shows(open, "Wu Student:" + text));
        assertEquals(String.valueOf(before + 1), count.getText().toString()); // the tab counts the group's message at once
        other.closeServer();
        logOut();
        // the next start lists the group in the communication tab
        RecyclerView list = communicationTab(app).getCurrentFragment().getView().findViewById(R.id.communicate_list);
        IMDAO recent = IMDAO.getInstance("recentlyList1001"); // (logging out closed the last one)
        await(() -> layOut(list) && Communication.getInstance().getPositionById(300, 301) >= 0);
        pick(list, Communication.getInstance().getPositionById(300, 301), 0);
        assertEquals(1, recent.queryRecentlyItem("301").setTop);
        pick(list, Communication.getInstance().getPositionById(300, 301), 1);
        assertEquals(1, recent.queryRecentlyItem("301").setDisturb);
        pick(list, Communication.getInstance().getPositionById(300, 301), 2);
        assertEquals(-1, Communication.getInstance().getPositionById(300, 301));
        assertFalse(recent.queryRecentlyItemExist("301"));
        for (String kind : new String[] {"chat", "offline"}) {
            for (JsonObject o : StubServer.store().list(kind, o -> o.get("body").getAsString().contains(text))) {
                StubServer.store().remove(kind, o.get("id").getAsLong());
            }
        }
    }

    /** A private letter opens with its title over it, the sender and time under the title, and the text under them; a reply is written in that order. */
    @Test
    public void privateLetterReadsTitleThenText() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        PrivateLetterDetailActivity letter = Robolectric.buildActivity(PrivateLetterDetailActivity.class,
                new Intent().putExtra("id", 451L).putExtra("type", "inbox")).setup().get();
        RecyclerView rows = letter.findViewById(R.id.recyclerview);
        await(() -> layOut(rows) && shows(rows, "Homework"));
        View row = rows.getChildAt(0);
        View sender = (View) row.findViewById(R.id.name).getParent(); // (the sender's line: name, time)
        assertTrue(row.findViewById(R.id.title).getBottom() <= sender.getTop());
        assertTrue(sender.getBottom() <= row.findViewById(R.id.content).getTop());
        // its 回复 asks for the addressee, the title, then the text, one under another
        letter.findViewById(R.id.reply).performClick();
        WriteAndReplyActivity reply = Robolectric.buildActivity(WriteAndReplyActivity.class, shadowOf(letter).getNextStartedActivity()).setup().get();
        assertTrue(reply.findViewById(R.id.et_username).getBottom() <= reply.findViewById(R.id.et_title).getTop());
        assertTrue(reply.findViewById(R.id.et_title).getBottom() <= reply.findViewById(R.id.et_content).getTop());
    }

    /** 开通提醒 holds nothing for student1: a pull on its empty page stops spinning. */
    @Test
    public void pullOnAnEmptyNoticePageStopsSpinning() throws Exception {
        assertTrue(LoginUtils.normalLogin((AppContext) RuntimeEnvironment.getApplication(), "student1", "study123", false).isSuccess());
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, new Intent().putExtra("type", "openClassRemind")).setup().get();
        await(() -> page.findViewById(R.id.rel_no_data).getVisibility() == View.VISIBLE);
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh);
        // a pull: the spinner shows, then the page's listener is told (Robolectric does not draw the spinner's move that tells it)
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    /** 发件箱 slides the tab cursor, as wide as a tab, from under 收件箱 to under 发件箱. */
    @Test
    public void letterTabCursorSlidesUnder发件箱() throws Exception {
        PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        View cursor = letters.findViewById(R.id.cursor), outbox = letters.findViewById(R.id.outbox);
        await(() -> cursor.getWidth() == outbox.getWidth());
        touch(outbox);
        assertEquals(outbox.getLeft(), cursor.getLeft() + slidBy(cursor), 1); // (to a pixel: dp180 is 76.8dp)
    }

    private static void logIn(AppContext app) {
        ReflectionHelpers.setStaticField(Communication.class, "communication", null); // the message centre of a fresh process
        CommunicationDAO.closeDAO(); // (and its pins, mutes and deletes read from this test's communication.db)
        app.initCustomServiceReceiver(); // as the splash screen does once the agreement is accepted
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
    }

    /** Logs student1 in and opens the communication tab of the main screen. */
    private static MainActivity communicationTab(AppContext app) throws Exception {
        logIn(app);
        return openCommunicationTab();
    }

    /** Opens the communication tab of a main screen made for the user logged in. */
    private static MainActivity openCommunicationTab() throws Exception {
        await(() -> Communication.getInstance().isRefactorCompleted());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar (and its pages) is built anew once the school's tab list, with its 题库, has come
        await(() -> shows(main.findViewById(R.id.lne_tab), "题库"));
        main.clickCommunicateTab();
        return main;
    }

    /** Long-presses a row and picks an item of its menu (置顶 / 勿扰 / 删除). */
    private static void pick(RecyclerView list, int position, int item) {
        row(list, position).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @After
    public void logOut() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.logout(); // its broadcast closes the customer-service connection
        shadowOf(Looper.getMainLooper()).idle(); // (delivered now, so the next login opens it again)
    }

    /** The school writes to student1; 删除 takes its row off the screen; after 退出登录 in the settings teacher1 gets his own customer service and notices. */
    @Test
    public void customerServiceRowIsDeletedAndTheNextUserGetsHisOwn() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        MainActivity main = communicationTab(app);
        await(() -> CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED);
        CustomServiceChatClient school = new CustomServiceChatClient(); // teacher1 answering for Partner School on his own device
        boolean[] up = new boolean[1];
        school.setOnNetStateChangeListener(state -> up[0] |= state == 3);
        school.setOnReceiveMsgListener(m -> { });
        school.open(app, "im.learnhub.example", 80, 23234, 1003, "Teacher Zhao", 2, "onReceiveMsg", "onNetStateChange");
        await(() -> up[0]);
        TextView count = tabCount(main);
        await(() -> count.getVisibility() == View.VISIBLE); // student1's unread notices
        int before = Integer.parseInt(count.getText().toString());
        school.send("{\"sid\":23234,\"rid\":1001,\"ts\":" + System.currentTimeMillis() + ",\"tp\":1,\"ct\":\"Welcome\"}");
        await(() -> layOut(list(main)) && shows(list(main), "Partner School"));
        assertEquals(String.valueOf(before + 1), count.getText().toString()); // the tab counts the school's message at once
        school.close();
        pick(list(main), Communication.getInstance().getPositionById(301, 23234), 2);
        assertEquals(0, row(list(main), Communication.getInstance().getPositionById(301, 23234)).getHeight());

        Robolectric.buildActivity(MySetActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        await(() -> CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED);
        assertTrue(LoginUtils.normalLogin(app, "teacher1", "teach789", false).isSuccess());
        await(() -> CustomServiceChatClient.getInstance().getInitializationState() == CustomServiceChatClient.SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED);
        assertEquals(23234, CustomerService.getInstance().getOrgId());
        assertTrue(CustomerService.getConversationById(23234).isNullConversation());
        // his communication tab, once his notices are loaded, lists none of student1's (上课提醒, 答疑)
        MainActivity his = openCommunicationTab();
        await(() -> Communication.getInstance().isRefactorCompleted() && StudyGroupLogin.loaded()); // his notices and groups are in (and the IM's loading thread done before the logout)
        layOut(list(his));
        assertFalse(shows(list(his), "上课提醒") || shows(list(his), "答疑"));
        StubServer.store().list("csMessage", m -> m.get("to").getAsLong() == 1001).forEach(m -> StubServer.store().remove("csMessage", m.get("id").getAsLong()));
    }

    /** The count on the communication tab. */
    private static TextView tabCount(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.lne_tab);
        return tabs.getChildAt(ReflectionHelpers.getField(main, "communicationPosition")).findViewById(R.id.redDot_communicate);
    }

    /** The tab's list as shown: the page is made anew when the school's own tab list arrives. */
    private static RecyclerView list(MainActivity main) {
        return main.getCurrentFragment().getView().findViewById(R.id.communicate_list);
    }
}
