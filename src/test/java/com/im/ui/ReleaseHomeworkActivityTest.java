package com.im.ui;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.im.bean.MsgBean;
import com.im.fragment.NotReleaseFragment;
import com.im.service.TimeTaskService;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.utils.UIUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** A homework published for a later time is held by TimeTaskService, which the IM started, and joins the chat when due. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseHomeworkActivityTest {

    @Test
    public void scheduledHomeworkFallsDueInTheGroupChat() throws Exception {
        StubServer.start();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "teacher1", "teach789", false).isSuccess());
        await(() -> UIUtils.isServiceRunning(app, TimeTaskService.class.getName()));
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1").putExtra("groupMemberName", "Teacher Zhao").putExtra("recvType", 0)).setup().get();
        ReleaseHomeworkActivity release = Robolectric.buildActivity(ReleaseHomeworkActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("recvType", 0).putExtra("groupName", "Accounting class 1").putExtra("groupMemberName", "Teacher Zhao")).setup().get();
        // the editor's bar of entries lies at the bottom of the homework area
        android.view.View bar = release.findViewById(R.id.bottom_layout);
        assertTrue(bar.isShown() && bar.getHeight() > 0 && bar.getBottom() == ((android.view.View) bar.getParent()).getHeight());
        // the timed-release row at the foot says what it sets: 定时发布, then its time (未设置)
        assertTrue(shows(release.findViewById(R.id.timed_release), "定时发布"));
        release.mHomeworkTitle.setText("Timed ledger homework");
        ((EditText) ((android.view.ViewGroup) release.findViewById(R.id.homework_content)).getChildAt(0)).setText("Balance the ledger.");
        // the time the picker gives: three seconds from now
        release.publishTime = System.currentTimeMillis() + 3000;
        release.findViewById(R.id.homework_release).performClick();
        ((com.im.utils.DialogUtils) ShadowDialog.getLatestDialog()).getDialog_ok().performClick();
        await(release::isFinishing);
        List<MsgBean> shown = ReflectionHelpers.getField(chat, "mData");
        assertFalse(shown.stream().anyMatch(m -> "Timed ledger homework".equals(m.getContent())));

        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shown.stream().anyMatch(m -> "Timed ledger homework".equals(m.getContent())));
    }

    /** The back key on a homework being written asks before it is thrown away, and the screen stays till the answer. */
    @Test
    public void backOnAWrittenHomeworkAsksFirst() {
        StubServer.start();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "teacher1", "teach789", false).isSuccess());
        ReleaseHomeworkActivity release = Robolectric.buildActivity(ReleaseHomeworkActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("recvType", 0).putExtra("groupName", "Accounting class 1").putExtra("groupMemberName", "Teacher Zhao")).setup().get();
        release.mHomeworkTitle.setText("Ledger homework");
        release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(release.isFinishing());
    }

    /** A picture added to the empty homework stands first, before the text; long-pressed and confirmed, it is deleted. */
    @Test
    public void theFirstPictureIsDeleted() throws Exception {
        StubServer.start();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "teacher1", "teach789", false).isSuccess());
        ReleaseHomeworkActivity release = Robolectric.buildActivity(ReleaseHomeworkActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("recvType", 0).putExtra("groupName", "Accounting class 1").putExtra("groupMemberName", "Teacher Zhao")).setup().get();
        NotReleaseFragment form = ReflectionHelpers.getField(release, "notReleaseFragment");
        android.view.ViewGroup content = release.findViewById(R.id.homework_content);
        pick(form, content, "ledger.png");
        EditText text = (EditText) content.getChildAt(1);
        text.setText("Balance the ledger.");
        text.setSelection(text.length());
        pick(form, content, "balance.png");
        assertTrue(content.getChildCount() > 2);
        content.getChildAt(0).performLongClick();
        ((com.im.utils.DialogUtils) ShadowDialog.getLatestDialog()).getDialog_ok().performClick();
        assertTrue(content.getChildAt(0) instanceof EditText);
    }

    /** Hands the homework a picture from the gallery, as GalleryFinal does, and waits for it to stand in the content. */
    private static void pick(NotReleaseFragment form, android.view.ViewGroup content, String name) throws Exception {
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        cn.finalteam.galleryfinal.model.PhotoInfo info = new cn.finalteam.galleryfinal.model.PhotoInfo();
        info.setPhotoPath(photo.getPath());
        int before = content.getChildCount();
        form.onHanlderResultCallback.onHanlderSuccess(900, java.util.Collections.singletonList(info));
        await(() -> content.getChildCount() > before);
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
