package com.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.im.http.UrlHelper;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

/** Group management (job 33): the owner edits the intro, removes an admin, and reads and opens the notices. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    private final JsonObject group = store.find("groups", 301);
    private final String intro = group.get("introduce").getAsString();

    @Test
    public void theOwnerEditsTheIntroRemovesAnAdminAndOpensANotice() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "teacher1", "teach789");

        GroupIntroduceActivity introduce = Robolectric.buildActivity(GroupIntroduceActivity.class,
                new Intent().putExtra("gId", "301").putExtra("description", intro)).setup().get();
        introduce.findViewById(R.id.edit_start).performClick();
        ((EditText) introduce.findViewById(R.id.edit_introduce)).setText("Ledger & VAT: 2 hours");
        introduce.findViewById(R.id.edit_ok).performClick();
        Screens.await(introduce::isFinishing); // (closed once the server has taken it)
        assertEquals("Ledger & VAT: 2 hours", group.get("introduce").getAsString());

        // student1 made an admin as AddGroupManagerActivity does, then removed on the admin list
        HttpHelper.doCookieGet(app, UrlHelper.getAddManagerUrl("301", "1001", "23234"));
        SetGroupManagerActivity managers = Robolectric.buildActivity(SetGroupManagerActivity.class,
                new Intent().putExtra("gId", "301").putExtra("groupName", "Accounting class 1")).setup().get();
        ListView admins = managers.findViewById(R.id.lv_manager);
        Screens.await(() -> Screens.shows(admins, "移除"));
        for (int i = 0; i < admins.getChildCount(); i++) {
            if (Screens.shows(admins.getChildAt(i), "移除")) {
                admins.getChildAt(i).findViewById(R.id.tv_type).performClick();
            }
        }
        Screens.await(() -> !Screens.shows(admins, "移除"));
        assertFalse(group.getAsJsonArray("admins").toString().contains("1001"));

        store.add("groupNotice", notice("Quiz on Friday", System.currentTimeMillis() + 1000));
        store.add("groupNotice", notice("Bring a calculator", System.currentTimeMillis() + 2000));
        GroupNoticeActivity notices = Robolectric.buildActivity(GroupNoticeActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        ListView list = notices.findViewById(R.id.listview);
        Screens.await(() -> Screens.shows(list, "Quiz on Friday") && Screens.shows(list, "Bring a calculator"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(GroupNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Bring a calculator", detail.getStringExtra("title"));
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
