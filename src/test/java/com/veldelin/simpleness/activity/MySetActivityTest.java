/*
 * Exercises the settings screen against the stub server: the update offer and the install intent
 * that follows, the download-volume dialog, feedback online and offline, and the account-deletion
 * request. A fresh login and settings activity are made before each test, and dialogText reads
 * whichever dialog Robolectric saw last. Taps and typing follow the screen's own controls, and
 * each check waits with await for asynchronous server answers.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.im.utils.SpUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.server.StubServer;

/** The settings screen: the update check, the download path, feedback, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {

    private MySetActivity settings;

    @Before
    public void logIn() {
        // Starting the server per test is followed by a login, so every test opens settings as a
        // logged-in account.
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // the update dialog's text, or an AlertDialog's message (account deletion's answer)
        TextView text = d == null ? null : d.findViewById(d instanceof AlertDialog ? android.R.id.message : R.id.dialog_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void updateIsOfferedAndDownloadedForInstalling() throws Exception {
        settings.findViewById(R.id.rel_check_update).performClick();
        // the offer names a version above the installed V6.573
        await(() -> dialogText().contains("V6.574"));
        assertTrue(dialogText().contains("最新版本是V6.574"));
        // The right button accepts the update. The download ends in an ACTION_VIEW intent for the
        // package file, served through the app's file provider.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        Intent[] install = new Intent[1];
        // The array lets the lambda store the intent it polled, so the intent can be checked after
        // the wait. Any intent of another action is passed over.
        await(() -> (install[0] = shadowOf(AppContext.application).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.veldelin.cus.qiyijy.fileProvider", install[0].getData().getAuthority());
    }

    @Test
    public void downloadPathIsChosenFromTheDevicesVolumes() throws Exception {
        settings.findViewById(R.id.rl_setting_sd).performClick();
        Dialog paths = ShadowDialog.getLatestDialog();
        assertEquals("默认存储位置", ((TextView) paths.findViewById(R.id.tv_phone)).getText().toString());
        // its bar fills as much as the volume is used: half of 32 GB
        ProgressBar used = paths.findViewById(R.id.pb_phone);
        assertEquals(used.getMax() / 2, used.getProgress());
        // a finger on the row's name picks it
        View name = paths.findViewById(R.id.tv_phone);
        await(() -> name.getHeight() > 0);
        // A real touch on the name, not performClick, is what picks the row and closes the dialog.
        Screens.touch(name);
        await(() -> !paths.isShowing());
        assertFalse(paths.isShowing());
        // Picking stores both the volume's name and a path that must exist as a directory.
        assertEquals("默认存储位置", SpUtils.getInstance(settings).get("downloadPathName", ""));
        assertTrue(new File((String) SpUtils.getInstance(settings).get("downloadPath", "")).isDirectory());
    }

    /** The volume's words (总容量…, 可用空间…) read clear of its bar: no letter lies on the bar's line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVolumesWordsStandClearOfItsBar() throws Exception {
        settings.findViewById(R.id.rl_setting_sd).performClick();
        View used = ShadowDialog.getLatestDialog().findViewById(R.id.pb_phone);
        await(() -> used.getWidth() > 0);
        // NATIVE graphics mode makes draw() render real pixels into the bitmap.
        Bitmap drawn = Bitmap.createBitmap(used.getWidth(), used.getHeight(), Bitmap.Config.ARGB_8888);
        used.draw(new Canvas(drawn));
        int end = used.getWidth() * 19 / 20; // the bar's empty part (half the volume is free) near its end, where no word reaches
        for (int y = 0; y < used.getHeight(); y++) {
            // For each pixel row, every pixel from 11/20 of the width up to end must match the
            // colour at end. With a width of 200, x runs from 110 to 189 and is compared with x =
            // 190. A transparent pixel at end ends that row's loop at once, so only rows the bar
            // paints are checked.
            for (int x = used.getWidth() * 11 / 20; drawn.getPixel(end, y) != Color.TRANSPARENT && x < end; x++) {
                assertEquals("row " + y, drawn.getPixel(end, y), drawn.getPixel(x, y));
            }
        }
    }

    @Test
    public void feedbackAskingForDeletionIsThankedAndCloses() throws Exception {
        settings.findViewById(R.id.rel_feedback).performClick();
        FankuiActivity feedback = Robolectric.buildActivity(FankuiActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // the count of words left (150) stands under the box at its right, not alone over it against the edge
        View box = feedback.findViewById(R.id.fankui_text), left = feedback.findViewById(R.id.Textnumber);
        await(() -> box.getHeight() > 0);
        // The counter's right edge matches the box's right edge, and its top sits at or below the
        // box's bottom.
        assertTrue(left.getTop() >= box.getBottom() && left.getRight() == box.getRight());
        ((EditText) feedback.findViewById(R.id.fankui_text)).setText("请帮我注销账号");
        feedback.findViewById(R.id.drawable_right1).performClick();
        await(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }

    /** Sent with no network, feedback says so and lets go of the screen: its loading spinner goes. */
    @Test
    public void feedbackSentOfflineLetsGoOfTheScreen() throws Exception {
        settings.findViewById(R.id.rel_feedback).performClick();
        FankuiActivity feedback = Robolectric.buildActivity(FankuiActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.fankui_text)).setText("请帮我注销账号");
        // The network drops only after the feedback screen is built, so only the send meets the
        // offline path.
        shadowOf(AppContext.application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.drawable_right1).performClick();
        // The check runs straight after the click, with no await: the loading dialog is already
        // dismissed.
        assertTrue(DialogUtils.isDissMissLoading());
    }

    @Test
    public void accountDeletionIsPostedOnce() throws Exception {
        settings.findViewById(R.id.rel_remove_accounts).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, next).setup().get();
        // the page says what is asked for above its button
        TextView content = logout.findViewById(R.id.content);
        // The request's text must read 申请注销账号, and the confirm button must sit below it.
        assertEquals("申请注销账号", content.getText().toString());
        assertTrue(logout.findViewById(R.id.confirm).getTop() > content.getBottom());
        logout.findViewById(R.id.confirm).performClick();
        await(() -> dialogText().contains("15个工作日"));
        assertEquals("申请注销成功，15个工作日内将完成注销", dialogText());
        // The pause and then one more await give any second deletion post time to reach the stub
        // store. The count of exactly one matching feedback row then shows the request went out
        // once.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(1, StubServer.store().list("feedback", f -> f.get("accountId").getAsLong() == 1002
                && "注销账号".equals(f.get("content").getAsString())).size());
    }
}
