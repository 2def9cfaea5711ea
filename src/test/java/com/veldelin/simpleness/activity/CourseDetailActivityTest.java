package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The course's discussion (CourseDetailCommentFragment) as CourseDetailActivity uses it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void questionPostedFromTheReplyBoxJoinsTheCoursesDiscussion() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app, CourseDetailActivity.class).putExtra("course_id", "501")).setup().get();
        // the page is built (its fragments too) once the course has loaded
        await(() -> ReflectionHelpers.getField(activity, "commentFragment") != null);

        activity.editText_content.setText("How is a ledger balanced?");
        activity.findViewById(R.id.send).performClick();
        // A post that went through empties the box (message 1000); a refused one leaves it.
        await(() -> activity.editText_content.getText().length() == 0);
        assertEquals("", activity.editText_content.getText().toString());

        // The new question heads the fragment's list: replying to row 0 names its asker.
        activity.replySomeOne(0);
        assertEquals("回复Lin Student:", ((TextView) activity.findViewById(R.id.textView_replyName)).getText().toString());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
