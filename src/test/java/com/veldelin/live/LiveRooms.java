package com.veldelin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonObject;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.AppHost;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.app.AppContext;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

/** What the live-room tests share: entering a live course's room from its course page, waiting as the room's clock runs, a flower and its banner, the teacher's poll and sign-in. */
final class LiveRooms {

    private LiveRooms() {
    }

    /** Opens the live course's page, taps 进入课堂 (and 继续 where it warns of mobile data), and opens the room the page starts (its controller turns the screen). */
    static ActivityController<? extends Activity> enter(AppContext app, String liveCourseId) throws InterruptedException {
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app, CourseDetailActivity.class).putExtra("course_id", liveCourseId).putExtra("isLive", true)).setup().get();
        until(() -> "进入课堂".contentEquals(((TextView) course.findViewById(R.id.textView_buyCourse)).getText()));
        course.findViewById(R.id.layout_buyCourse).performClick();
        until(() -> shadowOf(course).peekNextStartedActivity() != null || goOn() != null);
        if (shadowOf(course).peekNextStartedActivity() == null) {
            goOn().performClick();
            until(() -> shadowOf(course).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(course).getNextStartedActivity();
        // the loading bar's endless animation would otherwise keep the looper busy: frames run as the clock is advanced
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> room = Robolectric.buildActivity(AppHost.launcherClass(next), next).setup();
        until(() -> room.get().findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return room;
    }

    /** The 继续 of the mobile-data warning the course page shows before a live class, if it shows. */
    private static View goOn() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(R.id.dialog_right) : null;
    }

    /** Advances the main looper's clock in steps until done holds (or 15 s of waiting have passed), then half a second more. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Sends the gift panel's first gift (the free flower); it is stored for this account with the room's class time. */
    static void sendFlower(Activity room, long accountId, long classTimeId) throws InterruptedException {
        room.findViewById(R.id.btn_sendGift).performClick();
        until(() -> false);
        ((ViewGroup) ((ViewGroup) room.findViewById(R.id.vp_gift)).getChildAt(0)).getChildAt(0).performClick();
        room.findViewById(R.id.send_gift).performClick();
        Predicate<JsonObject> mine = g -> g.get("accountId").getAsLong() == accountId && g.get("classTimeId").getAsLong() == classTimeId;
        until(() -> !StubServer.store().list("gift", mine).isEmpty());
        assertFalse(StubServer.store().list("gift", mine).isEmpty());
    }

    /** Whether the room's first gift banner shows a GIF, the gift's picture (faded in or not); a failed load shows live_gift_lost. */
    static boolean bannerShowsGif(Activity room) {
        ViewGroup banners = room.findViewById(R.id.giftMsgLayout);
        Drawable shown = banners.getChildCount() == 0 ? null : ((ImageView) banners.getChildAt(0).findViewById(R.id.giftImg)).getDrawable();
        return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GifDrawable;
    }

    /** Answers the teacher's poll with the options given (0 = A), all right, and then the sign-in call. */
    static void answerPollAndSignIn(Activity room, int... options) throws InterruptedException {
        ViewGroup grid = room.findViewById(R.id.voteOptionGridView);
        for (int o : options) {
            // each click rebinds the options, which take a layout pass to be clickable again
            until(() -> grid.getChildCount() > o);
            grid.getChildAt(o).performClick();
        }
        room.findViewById(R.id.voteSubmitButton).performClick();
        until(() -> room.findViewById(R.id.voteResultStatisticsLayout).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) room.findViewById(R.id.text_right_answer_vote_result_statistics)).getText().toString().endsWith("你的回答正确"));
        until(() -> room.findViewById(R.id.rl_signIn).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.text_sign).performClick();
        assertEquals("签到成功", ((TextView) room.findViewById(R.id.signIn_status)).getText().toString());
    }
}
