package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.floatingview.FloatingView;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

/** The course's discussion (CourseDetailCommentFragment) as CourseDetailActivity uses it, and playing its lessons. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Logs in and opens the course's page, which is built (its fragments too) once the course has loaded. */
    private static CourseDetailActivity open(String user, String password, String courseId) throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, user, password, false).isSuccess());
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app, CourseDetailActivity.class).putExtra("course_id", courseId)).setup().get();
        await(() -> ReflectionHelpers.getField(activity, "commentFragment") != null);
        return activity;
    }

    @Test
    public void questionPostedFromTheReplyBoxJoinsTheCoursesDiscussion() throws Exception {
        final CourseDetailActivity activity = open("student1", "study123", "501");

        activity.editText_content.setText("How is a ledger balanced?");
        activity.findViewById(R.id.send).performClick();
        // A post that went through empties the box (message 1000); a refused one leaves it.
        await(() -> activity.editText_content.getText().length() == 0);
        assertEquals("", activity.editText_content.getText().toString());

        // The new question heads the fragment's list: replying to row 0 names its asker.
        activity.replySomeOne(0);
        assertEquals("回复Lin Student:", ((TextView) activity.findViewById(R.id.textView_replyName)).getText().toString());
    }

    @Test
    public void lessonOfABoughtCoursePlaysAndMovesToTheFloatingWindow() throws Exception {
        // student2 holds course 502 through the study card
        final CourseDetailActivity activity = open("student2", "study456", "502");

        // 开始学习, the two steps of the small-window hint shown before the first play, and 播放 in the
        // dialog that asks about playing over mobile data (the device's network)
        activity.findViewById(R.id.img_play).performClick();
        activity.findViewById(R.id.view_hint1).performClick();
        activity.findViewById(R.id.view_hint2).performClick();
        ((DialogUtils) ShadowDialog.getLatestDialog()).getDialog_ok().performClick();
        await(() -> activity.ijkFragment != null && activity.ijkFragment.ijkPlayerView.isPlaying());
        assertTrue(activity.ijkFragment.ijkPlayerView.isPlaying());
        assertEquals("1.1 Who pays VAT", activity.courseInfo.getCourseContentLists().get(activity.course_position).getContentTitle());

        // the user has let the app display over other apps, then taps 小窗
        ShadowSettings.setCanDrawOverlays(true);
        activity.ijkFragment.ijkPlayerView.findViewById(R.id.smallwindow).performClick();
        WindowManager windows = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        await(() -> floatingPlayer(windows) != null && floatingPlayer(windows).isPlaying());
        assertTrue(floatingPlayer(windows).isPlaying());
    }

    private static IjkVideoView floatingPlayer(WindowManager windows) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (v instanceof FloatingView) {
                return v.findViewById(R.id.mPlayerview);
            }
        }
        return null;
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
        // PlayUtils keeps the Application it was first given (a device has one), so later tests get their own
        ReflectionHelpers.setStaticField(PlayUtils.class, "playUtils", null);
    }
}
