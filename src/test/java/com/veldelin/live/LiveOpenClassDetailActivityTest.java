package com.veldelin.live;

import static com.veldelin.live.LiveRooms.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyCourse_LiveInfo;
import com.veldelin.simpleness.utils.LoginUtils;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** A public open class entered from its course page (seed course 903): the teacher's stream, documents, chat, gifts, vote and sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveOpenClassDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void openClassRunsFromTheCoursePage() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student2", "study456", false).isSuccess());
        // the stand-in's records of this user entering 903 long ago and 901 a minute ago
        entered = new JsonObject[] {member(903, 1), member(901, System.currentTimeMillis() - 60000)};
        ActivityController<? extends Activity> room = LiveRooms.enter(app, "903");
        LiveOpenClassDetailActivity open = (LiveOpenClassDetailActivity) room.get();

        // the teacher's stream plays through the live player; the room's document is downloaded and unpacked
        until(() -> playing(open));
        assertTrue(playing(open));
        // and shows in the class's area at the top
        View stream = ReflectionHelpers.getField(open, "cloudVideoView");
        until(() -> stream.getHeight() > 0);
        assertTrue(stream.isShown() && stream.getHeight() > 0);
        until(() -> new File(Zhiboxy.PPT_SAVE_DIR + 9031, "3.jpeg").exists());
        assertTrue(new File(Zhiboxy.PPT_SAVE_DIR + 9031, "1.jpeg").exists());

        open.findViewById(R.id.layout_input_shadow).performClick();
        ((EditText) open.findViewById(R.id.et_message)).setText("Where is equity?");
        open.findViewById(R.id.btn_sendMsg).performClick();
        until(() -> Screens.shows(open.findViewById(R.id.recyclerView_chat), "Where is equity?"));
        assertTrue(Screens.shows(open.findViewById(R.id.recyclerView_chat), "Where is equity?"));
        // the message's long press offers 举报, which reports it
        ViewGroup chat = open.findViewById(R.id.recyclerView_chat);
        for (int i = 0; i < chat.getChildCount(); i++) {
            if (Screens.shows(chat.getChildAt(i), "Where is equity?")) {
                chat.getChildAt(i).performLongClick();
            }
        }
        until(() -> open.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ShadowToast.reset();
        ((DialogFragment) open.getSupportFragmentManager().findFragmentByTag("dialog")).requireDialog().findViewById(R.id.btn_report).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("举报成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_msg)).getText().toString());

        LiveRooms.sendFlower(open, 1002, 9031);
        // the banner shows the gift's picture (its GIF), not live_gift_lost
        until(() -> LiveRooms.bannerShowsGif(open));
        assertTrue(LiveRooms.bannerShowsGif(open));
        // the teacher's multiple-choice poll (A and C are right), then the sign-in
        LiveRooms.answerPollAndSignIn(open, 0, 2);

        // 全屏 turns this room to landscape (not a new room, which would join again)
        open.findViewById(R.id.btn_fullScreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange();
        assertSame(open, room.get());
        // the full-screen gift panel waits for the gift button rather than lying over the class
        assertEquals(View.INVISIBLE, open.findViewById(R.id.fullScreen_gift_layout).getVisibility());

        // entered again, the class heads my live classes in 最近学习 order, above 901 entered a minute before
        MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        courses.findViewById(R.id.course_live).performClick();
        Fragment page = ReflectionHelpers.<List<Fragment>>getField(courses, "fragments").get(1);
        until(() -> page.getView() != null && Screens.shows(page.getView(), "Live: closing the books"));
        courses.findViewById(R.id.sort_view).performClick();
        until(() -> ((ViewGroup) courses.findViewById(R.id.sort_recyclerview)).getChildCount() > 1);
        ((ViewGroup) courses.findViewById(R.id.sort_recyclerview)).getChildAt(1).performClick(); // 最近学习排序
        List<MyCourse_LiveInfo.liveInfo> sorted = ReflectionHelpers.getField(page, "liveInfoList");
        until(() -> !sorted.isEmpty() && sorted.get(0).getCourseId() == 903);   // unsorted, 901 (the same start, seeded first) heads the list
        assertEquals("Open class: reading a balance sheet", sorted.get(0).getCourseTitle());
    }

    private JsonObject[] entered = {};

    private static JsonObject member(long liveId, long time) {
        return StubServer.store().add("liveMember", JsonParser.parseString("{\"liveId\":" + liveId + ",\"accountId\":1002,\"role\":1,\"time\":" + time + "}").getAsJsonObject());
    }

    private static boolean playing(LiveOpenClassDetailActivity open) {
        Object player = ReflectionHelpers.getField(open, "mLivePlayer");
        return player != null && (Boolean) ReflectionHelpers.getField(player, "mPlaying");
    }

    @After
    public void logOut() {
        for (JsonObject m : entered) {
            StubServer.store().remove("liveMember", m.get("id").getAsLong());
        }
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
