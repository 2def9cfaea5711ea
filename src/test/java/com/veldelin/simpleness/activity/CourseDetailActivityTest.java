package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The course page (CourseDetailActivity): its discussion, its courseware, enrolment and buying, and its share activity. */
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

    /** Job 14: a PDF lesson of an enrolled course is fetched, handed to PlayerServer and shown page by page in PDFActivity. */
    @Test
    public void pdfLessonOpensItsPagesInPdfActivity() throws Exception {
        login("student1", "study123");
        app().enrollForFreeCourse("561");
        enrolled = "561";
        CourseDetailActivity page = open("561");
        tapLesson(page, 1); // 1.1 Ledger sample pages, under the opened chapter
        tapDialog("播放"); // the mobile-data question
        Intent pdf = awaitStarted(page, PDFActivity.class);
        PDFActivity reader = Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
        RecyclerView pages = reader.findViewById(R.id.recyclerView);
        await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals("1.1 Ledger sample pages", ((TextView) reader.findViewById(R.id.title)).getText().toString());
    }

    private String enrolled;

    private static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    private static void login(String user, String password) {
        assertTrue(LoginUtils.normalLogin(app(), user, password, false).isSuccess());
    }

    /** Opens the course's page as the course lists do, once its fragments are built. */
    private static CourseDetailActivity open(String courseId) throws Exception {
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app(), CourseDetailActivity.class).putExtra("course_id", courseId)).setup().get();
        await(() -> page.courseInfo != null && page.courseContentListFragment != null
                && ReflectionHelpers.getField(page.courseContentListFragment, "listView_courseContent") != null);
        return page;
    }

    /** Taps row i of the syllabus (the list's own header is row 0). */
    private static void tapLesson(CourseDetailActivity page, int i) {
        ListView list = ReflectionHelpers.getField(page.courseContentListFragment, "listView_courseContent");
        list.performItemClick(null, i + 1, 0);
    }

    private static void tapDialog(String button) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Intent awaitStarted(Activity from, Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " was not started", started[0]);
        return started[0];
    }

    @After
    public void logOut() {
        if (enrolled != null) {
            HttpHelper.doCookieGet(app(), UrlHelper.cancelEntryUrl(Long.parseLong(enrolled)));
        }
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
