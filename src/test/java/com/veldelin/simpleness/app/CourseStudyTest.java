/*
 * Exercises course-study calls against StubServer through the app's HTTP helpers. Each test logs
 * in with LoginUtils, then enrols, reports progress or buys, and reads the outcome back through
 * JsonParse or AppContext. report follows the two-step protocol: a statistic post returns a uuid,
 * and the play position is then posted against that uuid. The @After logout keeps one test's
 * session from carrying into the next, including tests that log in as different users.
 */
package com.veldelin.simpleness.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.activity.CourseDetailActivityTest;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.MyCourse_DemandInfo;
import com.veldelin.simpleness.entity.RecentlyStudyPeople;
import com.veldelin.simpleness.entity.StudyRecord;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** Taking and cancelling a free course, reporting study progress and what shows it, and playing a held course. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static AppContext login(String user, String password) {
        AppContext app = AppContext.application;
        // Fails at once if the credentials are rejected, rather than later on an HTTP answer made
        // without a session.
        assertTrue(LoginUtils.normalLogin(app, user, password, false).isSuccess());
        return app;
    }

    /** Opens a lesson (statistic) and reports a play position for it, as StudyProgressUtils does. */
    private static void report(AppContext app, String lessonId, String courseId, long seconds) throws Exception {
        // The uuid from this post ties the following progress report to this lesson and course.
        String uuid = new JSONObject(HttpHelper.doCookiePost(app, UrlHelper.statistic,
                Map.of("id", lessonId, "courseId", courseId, "type", "nc", "src", "android"))).getString("uuid");
        // result is a JSON array of one record; playlocation is in seconds and endtime is the
        // current wall-clock time in milliseconds.
        HttpHelper.doCookiePost(app, UrlHelper.studyProgressForClientURL, Map.of("result",
                "[{\"uuid\":\"" + uuid + "\",\"playlocation\":" + seconds + ",\"endtime\":" + System.currentTimeMillis() + "}]"));
    }

    /** Watches each lesson of 501 to its end. */
    public static void watch501ToTheEnd(AppContext app) throws Exception {
        report(app, "5012", "501", 600);
        report(app, "5013", "501", 750);
        report(app, "5014", "501", 20);
    }

    private static List<Integer> myCourses(AppContext app) {
        // Collects the course ids from the first page of up to 20 entries of the user's course
        // list.
        MyCourse_DemandInfo info = JsonParse.parseMyCourse_DemandInfo(
                HttpHelper.doCookiePost(app, UrlHelper.getClickCourseList, Map.of("start", "0", "limit", "20")));
        List<Integer> ids = new ArrayList<>();
        for (MyCourse_DemandInfo.demandInfo d : info.getDemandInfoList()) {
            ids.add(d.getCourseId());
        }
        return ids;
    }

    @Test
    public void freeCourseTakenAndCancelledLeavesTheUsersCourseList() throws Exception {
        AppContext app = login("student1", "study123");
        String taken = app.enrollForFreeCourse("561"); // answered as jsonp: fn({...})
        // The answer is jsonp, so only the text between the first '(' and the last ')' is parsed:
        // fn({"success":true}) yields {"success":true}.
        assertTrue(new JSONObject(taken.substring(taken.indexOf('(') + 1, taken.lastIndexOf(')'))).getBoolean("success"));
        assertTrue(myCourses(app).contains(561));

        assertTrue(new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.cancelEntryUrl(561))).getBoolean("success"));
        assertFalse(myCourses(app).contains(561));
        // A second cancel must be refused with the server's not-enrolled message rather than
        // succeed again.
        JSONObject again = new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.cancelEntryUrl(561)));
        assertFalse(again.getBoolean("success"));
        assertEquals("您没有报名该课程", again.getString("message"));
    }

    @Test
    public void studyHistoryListsACourseAfterItsProgressWasReported() throws Exception {
        AppContext app = login("teacher1", "teach789");
        report(app, "5012", "501", 300);
        List<StudyRecord> history = JsonParse.getStudyHistory(
                HttpHelper.doCookiePost(app, UrlHelper.studyRecordUrl, Map.of("start", "0", "limit", "12")));
        assertEquals("501", history.get(0).itemid);
        assertEquals("1.1 What an account is", history.get(0).courseContentName);
        // 300 seconds reported comes back formatted as hours, minutes and seconds: 00:05:00.
        assertEquals("00:05:00", history.get(0).studylength); // (not the bare seconds "300")
        assertEquals("3", history.get(0).courseContentCount); // its lessons, not its chapter
    }

    @Test
    public void recentLearnersAndLessonRatesFollowTheReportedProgress() throws Exception {
        AppContext app = login("teacher1", "teach789");
        report(app, "5012", "501", 600);
        RecentlyStudyPeople last = app.getRecentlyStudyPeople("501", 0, 10).get(0);
        assertEquals("Teacher Zhao", last.getAccountScreenName());
        // Worked through: 600 s of the course's 1370 s is 43.8%, shown as 43%.
        assertEquals("43%", last.getStudyProgress()); // 10 of the course's 22 minutes 50 seconds

        // what StudyRateUtils asks for the downloaded lessons: 5012 done, 5013 not begun, 9999 gone
        JSONArray rates = new JSONObject(HttpHelper.doCookiePost(app, UrlHelper.getStudyProgress,
                Map.of("courseContentIds", "5012,5013,9999", "courseContentSnapshotIds", ""))).getJSONObject("result").getJSONArray("list");
        // The rates come back in the order of the requested ids: the finished lesson, the
        // unstarted one, then the unknown id flagged as deleted.
        assertEquals(100, rates.getJSONObject(0).getInt("rate"));
        assertEquals(0, rates.getJSONObject(1).getInt("rate"));
        assertTrue(rates.getJSONObject(2).getBoolean("isDelete"));
    }

    /** A lesson watched to its end and begun again from its start still reads 100% in the course page's syllabus, as in the download list. */
    @Test
    public void aLessonWatchedToTheEndKeepsItsProgressWhenPlayedAgain() throws Exception {
        AppContext app = login("teacher1", "teach789");
        watch501ToTheEnd(app);
        // A lower position reported after the end-of-lesson reports must not lower the stored
        // progress.
        report(app, "5012", "501", 3); // the player starts a lesson watched to its end from its start again
        assertEquals(100, CourseDetailActivityTest.progress("501", 5012));
    }

    @Test
    public void aBoughtCoursePassesTheStudyRestrictionAndPlays() throws Exception {
        AppContext app = login("student2", "study456");
        // The purchase goes through the other test class's helper before the course is fetched, so
        // isInOrder reflects it.
        CourseDetailActivityTest.buy("course", "502");
        CourseInfo info = app.getCourseInfo("502", "", "", false, 0, "", "", "", "");
        assertTrue(info.isInOrder());
        // getInstance is called with the app before the static playVideo, and its return value is
        // not used.
        PlayUtils.getInstance(app);
        assertEquals(PlayUtils.VIDEO_STATUS_NORMAL, PlayUtils.playVideo(info, 1, -1, "").getStatus());
    }

    @After
    public void logOut() {
        // Runs after every test.
        AppContext.application.logout();
    }
}
