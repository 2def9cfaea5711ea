package com.veldelin.live;

import static com.veldelin.live.LiveRooms.until;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.trtc.TRTCCloud;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.activity.PayActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** A small live class entered from its course page: the room as the stand-in teacher runs it (seed course 902). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void smallClassRunsFromTheCoursePage() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a top-up of 30, the test's own order marked paid
        topUp = new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.thirdPayUrl + "&payChannel=ALI&goodsId=0&goodsType=recharge&fee=30")).getLong("invoiceId");
        assertTrue(StubServer.store().setPaid(topUp));
        ActivityController<? extends Activity> room = LiveRooms.enter(app, "902");
        LiveDetailActivity live = (LiveDetailActivity) room.get();

        // the online count, the end-of-class countdown of a class ending within the hour, the teacher's PPT page
        assertTrue(((TextView) live.findViewById(R.id.tv_onlineCount)).getText().toString().startsWith("在线："));
        until(() -> live.findViewById(R.id.dwnProgressLayout).getVisibility() == View.GONE);
        assertTrue(((WhiteBoardView) live.findViewById(R.id.whiteBoardView)).isCurrentPPTLoadOver);
        assertTrue(chat(live).stream().anyMatch(m -> m.matches("课堂将在\\d+分钟后结束！")));
        // 全屏 shows over the document, which the room raised over it
        ViewGroup main = live.findViewById(R.id.mainLayout);
        View zoom = live.findViewById(R.id.btn_fullScreen), board = live.findViewById(R.id.docLayout);
        assertTrue(zoom.isShown() && (zoom.getZ() > board.getZ() || main.indexOfChild(zoom) > main.indexOfChild(board)));
        // the video strip shows under the video, its fold button on the chat's top edge, over none of its messages
        View fold = live.findViewById(R.id.img_fold);
        until(fold::isShown);
        assertEquals(live.findViewById(R.id.listAndEditLayout).getTop(), fold.getTop());
        View tile = ((ViewGroup) live.findViewById(R.id.layout_smallVideo)).getChildAt(0);
        Rect seen = new Rect();
        assertTrue(tile.getGlobalVisibleRect(seen) && seen.height() == tile.getHeight());

        // a text with an emoji; 发送 shows its whole word, white on blue
        live.findViewById(R.id.layout_input_shadow).performClick();
        EditText input = live.findViewById(R.id.et_message);
        input.setText("Closed?");
        live.findViewById(R.id.btn_emoticon).performClick();
        until(() -> false);
        TextView send = live.findViewById(R.id.btn_sendMsg);
        assertTrue(send.getBaseline() >= send.getTextSize() && send.getBaseline() <= send.getHeight()
                && Color.luminance(((ColorDrawable) send.getBackground()).getColor()) < 0.6f);
        GridView emoji = live.findViewById(R.id.grid_emoticon);
        tap(emoji, 0);
        String sent = input.getText().toString();
        assertTrue(sent.length() > "Closed?".length());
        live.findViewById(R.id.btn_sendMsg).performClick();
        until(() -> chat(live).contains(sent));
        assertTrue(chat(live).contains(sent));
        // its long press offers 举报, which reports it with the room's course
        until(() -> row(live, chat(live).indexOf(sent)) != null);
        row(live, chat(live).indexOf(sent)).performLongClick();
        until(() -> live.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ShadowToast.reset();
        ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("dialog")).requireDialog().findViewById(R.id.btn_report).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, StubServer.store().list("feedback", f -> f.get("content").getAsString().endsWith("_courseId=902")).size());
        // 更多 opens its menu on a ground of its own, each entry named; 自动连麦 lists its choices under a title, the current (关闭) marked blue
        live.findViewById(R.id.btn_more).performClick();
        View menu = ((PopupWindow) ReflectionHelpers.getField(live, "moreOptionPopupWindow")).getContentView();
        assertEquals(Color.WHITE, ((ColorDrawable) menu.getBackground()).getColor());
        assertEquals("自动连麦", ((TextView) menu.findViewById(R.id.autoAgreeLink)).getText().toString());
        menu.findViewById(R.id.autoAgreeLink).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) choices.findViewById(R.id.title)).length() > 0);
        assertEquals(0xFF00AAFF, ((GradientDrawable) choices.findViewById(R.id.off).getBackground().getCurrent()).getColor().getDefaultColor());
        choices.findViewById(R.id.off).performClick();

        // a flower from the gift panel, stored with the class time; recharge opens the pay page
        LiveRooms.sendFlower(live, 1001, 9021);
        // the count's minus and plus show their signs
        assertTrue(((ImageView) live.findViewById(R.id.gift_reduce)).getDrawable() != null && ((ImageView) live.findViewById(R.id.gift_add)).getDrawable() != null);
        // the panel's gifts stand side by side, four to a row
        ViewGroup gifts = (ViewGroup) ((ViewGroup) live.findViewById(R.id.vp_gift)).getChildAt(0);
        assertTrue(gifts.getChildAt(1).getLeft() >= gifts.getChildAt(0).getRight() && gifts.getChildAt(1).getTop() == gifts.getChildAt(0).getTop());
        // chat rows: the photo, then the sender's name over the words; a gift (and its banner) reads name, 赠送 (发送), the gifts
        List<?> messages = ReflectionHelpers.getField(live, "chatMessages");
        until(() -> messages.stream().anyMatch(m -> ((Message) m).getGift() != null)); // the room's own gift message
        // the free flower leaves the top-up's 30 in the panel's 余额
        assertEquals("30.0", ((TextView) live.findViewById(R.id.balance)).getText().toString());
        int flower = messages.indexOf(messages.stream().filter(m -> ((Message) m).getGift() != null).findFirst().get());
        int entered = chat(live).indexOf("Lin Student已进入课堂");
        until(() -> row(live, entered) != null);
        View row = row(live, entered);
        assertTrue(row.findViewById(R.id.profilePhoto).getRight() <= row.findViewById(R.id.tv_screenName).getLeft());
        assertTrue(row.findViewById(R.id.tv_screenName).getBottom() <= row.findViewById(R.id.tv_content).getTop());
        until(() -> row(live, flower) != null);
        View gift = row(live, flower);
        assertTrue(Screens.shows(gift, "赠送") && gift.findViewById(R.id.tv_screenName).getRight() <= gift.findViewById(R.id.tv_gifts).getLeft());
        View banner = ((ViewGroup) live.findViewById(R.id.giftMsgLayout)).getChildAt(0);
        assertTrue(banner.findViewById(R.id.giftsSender).getRight() <= banner.findViewById(R.id.gifts).getLeft());
        // the banner stands on an opaque ground of its own, so the chat's last row does not show through its words
        assertTrue(banner.getBackground() instanceof GradientDrawable
                && Color.alpha(((GradientDrawable) banner.getBackground()).getColor().getDefaultColor()) == 255);
        // the banner shows the gift's picture (its GIF), not live_gift_lost
        until(() -> LiveRooms.bannerShowsGif(live));
        assertTrue(LiveRooms.bannerShowsGif(live));
        live.findViewById(R.id.recharge).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // the teacher's poll (B is right), its four options inside the dialog, answered with the room's tally, and the sign-in call;
        // the poll is drawn (as each frame draws it), so the grown dialog lays out its tally after a draw at the poll's size
        ViewGroup options = live.findViewById(R.id.voteOptionGridView);
        until(() -> options.getChildCount() == 4);
        assertTrue(options.getChildAt(3).getRight() <= options.getWidth());
        View window = live.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // 提交's white word stands on a ground darker than white, grey until an option is picked, then blue
        TextView submit = live.findViewById(R.id.voteSubmitButton);
        assertTrue(Color.luminance(((GradientDrawable) submit.getBackground()).getColor().getDefaultColor()) < 0.6f);
        options.getChildAt(1).performClick();
        assertTrue(submit.isEnabled() && Color.luminance(((GradientDrawable) submit.getBackground()).getColor().getDefaultColor()) < 0.6f);
        LiveRooms.answerPollAndSignIn(live);
        View tally = live.findViewById(R.id.voteResultStatisticsLayout);
        Rect shown = new Rect();
        assertTrue(tally.getGlobalVisibleRect(shown) && shown.height() == tally.getHeight() && shown.width() == tally.getWidth());

        // a raised hand, with video: the teacher accepts and the local preview starts
        live.findViewById(R.id.btn_raiseHands).performClick();
        // each way to answer is named under its button
        View modes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.shows(modes, "视频") && Screens.shows(modes, "语音"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectVideo).performClick();
        TRTCCloud trtc = TRTCCloud.sharedInstance(live);
        until(() -> ReflectionHelpers.getField(trtc, "mLocalPreview") != null);
        assertNotNull(ReflectionHelpers.getField(trtc, "mLocalPreview"));
        assertTrue((Boolean) ReflectionHelpers.getField(trtc, "mLocalAudio"));

        // 全屏 turns this room to landscape and back (not a new room, which would join again with an empty chat)
        live.findViewById(R.id.btn_fullScreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange();
        assertSame(live, room.get());
        // there the controls lie on strips at the edges, clear of the class's middle, back a small button at the top left
        View doc = live.findViewById(R.id.docLayout), back = live.findViewById(R.id.btn_fullscreen_back), control = live.findViewById(R.id.layout_fullscreen_control);
        until(() -> control.getWidth() > control.getHeight());
        // a tile not floated (the student's own) hides 点击返回; the full-screen chat lies on a translucent ground darker than its grey rows
        View own = ((ViewGroup) live.findViewById(R.id.layout_smallVideo)).getChildAt(1);
        assertTrue(own.isShown() && !own.findViewById(R.id.tv_floatHint).isShown());
        View full = live.findViewById(R.id.recyclerView_chat_fullScreen);
        int ground = full.getBackground() instanceof ColorDrawable ? ((ColorDrawable) full.getBackground()).getColor() : 0;
        assertTrue(full.isShown() && Color.alpha(ground) >= 0x80 && Color.luminance(ground) < Color.luminance(live.getColor(R.color.gray_cccccc)));
        // its gift row (the flower's, the chat's last) reads on that ground: name, 赠送 and the gifts as light as the grey rows
        View fullGift = ((ViewGroup) full).getChildAt(((ViewGroup) full).getChildCount() - 1);
        for (int id : new int[] {R.id.tv_screenName, R.id.tv_hint, R.id.tv_gifts}) {
            assertTrue(Color.luminance(((TextView) fullGift.findViewById(id)).getCurrentTextColor()) >= Color.luminance(live.getColor(R.color.gray_cccccc)));
        }
        int[] at = new int[2];
        doc.getLocationInWindow(at);
        assertTrue(doc.isShown() && !covers(control, at[0] + doc.getWidth() / 2, at[1] + doc.getHeight() / 2));
        back.getLocationInWindow(at);
        assertTrue(back.getWidth() <= 48 * live.getResources().getDisplayMetrics().density && at[0] < back.getWidth() && at[1] < back.getHeight());
        back.performClick();
        RuntimeEnvironment.setQualifiers("+port");
        room.configurationChange();
        assertSame(live, room.get());
        // back in portrait the video area, raised over the document and the title in landscape, lets them show (no teacher video here)
        assertTrue(main.indexOfChild(live.findViewById(R.id.videoLayout)) > main.indexOfChild(live.findViewById(R.id.coverParentLayout)));
        assertNull(live.findViewById(R.id.view_video).getBackground());
    }

    /** Whether a shown view in the control layer, one drawing a ground or a leaf, lies over the window's point x, y. */
    private static boolean covers(View control, int x, int y) {
        Rect r = new Rect();
        if (control.isShown() && control.getGlobalVisibleRect(r) && r.contains(x, y)
                && (control.getBackground() != null || !(control instanceof ViewGroup))) {
            return true;
        }
        for (int i = 0; control instanceof ViewGroup && i < ((ViewGroup) control).getChildCount(); i++) {
            if (covers(((ViewGroup) control).getChildAt(i), x, y)) {
                return true;
            }
        }
        return false;
    }

    /** A PPT switch still waiting when the room's next message comes goes out first, with its page and document. */
    @Test
    public void aWaitingPptSwitchGoesOutBeforeTheNextRoomMessage() {
        List<String> handled = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> handled.add(m.what + ":" + m.arg2 + ":" + m.obj));
        ProcessProtocolData.process(LiveProtocol.Teaching.CHANGE_PPT, "{\"pos\":1,\"enable\":1,\"page\":3,\"docindex\":77}", handler, 0, 0, 0, 0, 0, null, 0, 0, null);
        ProcessProtocolData.process(817, "{}", handler, 0, 0, 0, 0, 0, null, 0, 0, null);   // the countdown stopped
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("821:3:77", "817:0:null"), handled);
    }

    /** The chat list's row of the message at index, scrolled to; null until it is laid out. */
    private static View row(LiveDetailActivity live, int index) {
        RecyclerView list = live.findViewById(R.id.recyclerView_chat);
        list.scrollToPosition(index);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(index);
        return row == null ? null : row.itemView;
    }

    /** The texts of the room's chat list. */
    private static List<String> chat(LiveDetailActivity live) {
        return ((List<?>) ReflectionHelpers.getField(live, "chatMessages")).stream().map(m -> ((Message) m).getContent()).collect(Collectors.toList());
    }

    private long topUp;

    @After
    public void logOut() {
        StubServer.store().remove("order", topUp);
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
