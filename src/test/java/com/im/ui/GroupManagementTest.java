package com.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.Store;
import stub.server.StubServer;

/** Group management: the owner edits the intro, makes a member an admin and removes him from the members screen, and reads and opens the notices. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    private final JsonObject group = store.find("groups", 301);
    private final String intro = group.get("introduce").getAsString();

    @Test
    public void theOwnerEditsTheIntroAddsAndRemovesAnAdminAndOpensANotice() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "teacher1", "teach789");

        // the group's 群资料 page, from which the owner reaches the intro and the members, says what it is
        GroupInformationActivity info = Robolectric.buildActivity(GroupInformationActivity.class,
                new Intent().putExtra("gId", "301").putExtra("name", "Accounting class 1")).setup().get();
        assertEquals("群资料", ((TextView) info.findViewById(R.id.txt_title)).getText().toString());
        GroupIntroduceActivity introduce = Robolectric.buildActivity(GroupIntroduceActivity.class,
                new Intent().putExtra("gId", "301").putExtra("description", intro)).setup().get();
        assertFalse(introduce.findViewById(R.id.edit_ok).isShown()); // (完成 comes with 编辑)
        introduce.findViewById(R.id.edit_start).performClick();
        ((EditText) introduce.findViewById(R.id.edit_introduce)).setText("Ledger & VAT: 2 hours");
        introduce.findViewById(R.id.edit_ok).performClick();
        Screens.await(introduce::isFinishing); // (closed once the server has taken it)
        assertEquals("Ledger & VAT: 2 hours", group.get("introduce").getAsString());

        // Wu Student made an admin from the members screen's 设置管理员, then removed there: back on the members screen the
        // 管理员 header (whose rows carry the tag) lists him while he is one, and the body the plain members only
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
                new Intent().putExtra("gId", "301").putExtra("groupName", "Accounting class 1")).setup().get();
        View memberList = members.findViewById(R.id.indexable);
        Screens.await(() -> Screens.layOut(memberList) && Screens.shows(memberList, "Wu Student"));
        // the letter heading Wu Student's section is a band over the rows, the letter inset from the edge
        TextView letter = (TextView) rows(memberList, "W").stream().filter(v -> v.getId() == R.id.tv_index).findFirst().get();
        float dp = members.getResources().getDisplayMetrics().density;
        assertTrue(letter.getHeight() >= 32 * dp && letter.getPaddingLeft() >= 12 * dp);
        ActivityController<SetGroupManagerActivity> managers = managers(members);
        managers.get().findViewById(com.airbnb.lottie.R.id.add).performClick();
        ActivityController<AddGroupManagerActivity> add = Robolectric.buildActivity(AddGroupManagerActivity.class,
                shadowOf(managers.get()).getNextStartedActivity()).setup();
        View candidates = add.get().findViewById(R.id.indexable);
        Screens.await(() -> Screens.layOut(candidates) && Screens.shows(candidates, "Wu Student"));
        assertEquals(View.GONE, add.get().findViewById(R.id.rel_no_data).getVisibility()); // (no 暂无数据 under the rows)
        rows(candidates, "Wu Student").get(0).performClick();
        Screens.await(add.get()::isFinishing);
        add.pause().stop().destroy(); // (its close has the admin list load again)
        ListView admins = managers.get().findViewById(R.id.lv_manager);
        Screens.await(() -> Screens.shows(admins, "Wu Student"));
        close(managers);
        Screens.await(() -> Screens.layOut(memberList) && Screens.shows(rows(memberList, "Wu Student").get(0), "管理员"));
        assertEquals(1, rows(memberList, "Wu Student").size());

        managers = managers(members);
        ListView left = managers.get().findViewById(R.id.lv_manager);
        Screens.await(() -> Screens.shows(left, "移除"));
        for (int i = 0; i < left.getChildCount(); i++) {
            if (Screens.shows(left.getChildAt(i), "移除")) {
                left.getChildAt(i).findViewById(R.id.tv_type).performClick();
            }
        }
        Screens.await(() -> !Screens.shows(left, "移除"));
        assertFalse(group.getAsJsonArray("admins").toString().contains("1002"));
        close(managers);
        Screens.await(() -> Screens.layOut(memberList) && !Screens.shows(rows(memberList, "Wu Student").get(0), "管理员"));
        assertEquals(1, rows(memberList, "Wu Student").size());

        // with no notice yet, the notice screen says so
        GroupNoticeActivity none = Robolectric.buildActivity(GroupNoticeActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        Screens.await(() -> none.findViewById(R.id.rel_no_data).isShown());
        assertTrue(Screens.shows(none.findViewById(R.id.rel_no_data), "暂无数据"));
        store.add("groupNotice", notice("Quiz on Friday", System.currentTimeMillis() + 1000));
        store.add("groupNotice", notice("Bring a calculator", System.currentTimeMillis() + 2000));
        GroupNoticeActivity notices = Robolectric.buildActivity(GroupNoticeActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        ListView list = notices.findViewById(R.id.listview);
        Screens.await(() -> Screens.shows(list, "Quiz on Friday") && Screens.shows(list, "Bring a calculator"));
        View row = list.getChildAt(1); // a notice's title heads its row, its text under it
        assertTrue(row.findViewById(R.id.title).getBottom() <= row.findViewById(R.id.content).getTop());
        Screens.tap(list, 1);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(GroupNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Bring a calculator", detail.getStringExtra("title"));
        // it opens headed by its title, the publisher and time under it, then its text
        GroupNoticeDetailActivity read = Robolectric.buildActivity(GroupNoticeDetailActivity.class, detail).setup().get();
        View publisherLine = (View) read.findViewById(R.id.publisher).getParent();
        Screens.await(() -> read.findViewById(R.id.content).getHeight() > 0);
        assertTrue(read.findViewById(R.id.title).getBottom() <= publisherLine.getTop());
        assertTrue(publisherLine.getBottom() <= read.findViewById(R.id.content).getTop());
    }

    /** Taps 设置管理员 on the members screen and opens the admin list it starts. */
    private static ActivityController<SetGroupManagerActivity> managers(GroupMembersActivity members) {
        members.findViewById(R.id.set_manager).performClick();
        return Robolectric.buildActivity(SetGroupManagerActivity.class, shadowOf(members).getNextStartedActivity()).setup();
    }

    /** Taps the admin list's back; its close has the members screen load again. */
    private static void close(ActivityController<SetGroupManagerActivity> managers) {
        managers.get().findViewById(R.id.img_back).performClick();
        managers.pause().stop().destroy();
    }

    /** The rows of an indexed member list that show name. */
    private static List<View> rows(View list, String name) {
        RecyclerView rows = (RecyclerView) ((ViewGroup) list).getChildAt(0);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.shows(rows.getChildAt(i), name)) {
                found.add(rows.getChildAt(i));
            }
        }
        return found;
    }

    private static JsonObject notice(String title, long time) {
        JsonObject n = new JsonObject();
        n.addProperty("time", time);
        n.addProperty("groupId", 301);
        n.addProperty("accountId", 1003);
        n.addProperty("title", title);
        n.addProperty("content", "Chapter 1");
        return n;
    }

    @After
    public void leaveAsFound() {
        app.logout();
        group.addProperty("introduce", intro);
        for (JsonObject n : store.list("groupNotice", n -> n.get("content").getAsString().equals("Chapter 1"))) {
            store.remove("groupNotice", n.get("id").getAsLong());
        }
    }
}
