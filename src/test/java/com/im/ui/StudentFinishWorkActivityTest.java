package com.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.im.http.UrlHelper;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.Store;
import stub.server.StubServer;

/** Homework: the teacher sees who handed in, reminds the other, and reaches the grading of the answer; the student sees his grade. */
@RunWith(RobolectricTestRunner.class)
public class StudentFinishWorkActivityTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    private long workId;

    @Test
    public void theTeacherRemindsTheOtherAndGradesTheHandedInAnswer() throws Exception {
        publishWithAnswer(3); // handed in
        // in 我发布的 the homework published at once bears no mark (a draft's or a timed one's)
        ManageWorkListActivity works = Robolectric.buildActivity(ManageWorkListActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        ListView mine = ReflectionHelpers.getField(works, "myReleaseList");
        Screens.await(() -> Screens.layOut(mine) && Screens.shows(mine, "Ledger entries"));
        View row = IntStream.range(0, mine.getChildCount()).mapToObj(mine::getChildAt).filter(v -> Screens.shows(v, "Ledger entries")).findFirst().get();
        assertEquals(View.GONE, row.findViewById(R.id.homework_status).getVisibility());
        // the date heading the day's homework is a band over its rows, the date inset from the edge
        TextView date = IntStream.range(0, mine.getChildCount()).mapToObj(mine::getChildAt).map(v -> (TextView) v.findViewById(R.id.txt_time))
                .filter(t -> t != null).findFirst().get();
        float dp = works.getResources().getDisplayMetrics().density;
        assertTrue(date.getHeight() >= 32 * dp && date.getPaddingLeft() >= 12 * dp);
        StudentFinishWorkActivity finished = Robolectric.buildActivity(StudentFinishWorkActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("workId", (int) workId).putExtra("detailTitle", "Ledger entries").putExtra("groupName", "Accounting class 1")).setup().get();
        ListView notDone = ReflectionHelpers.getField(finished, "notCompleteList");
        ListView done = ReflectionHelpers.getField(finished, "hasCompleteList");
        Screens.await(() -> Screens.shows(notDone, "Wu Student") && Screens.shows(done, "Lin Student"));
        View handedIn = done.getChildAt(1); // the student's name beside his photo, 暂无评论 (not yet graded) after it
        assertTrue(handedIn.findViewById(R.id.stu_head).getRight() <= handedIn.findViewById(R.id.stu_name).getLeft());
        assertTrue(handedIn.findViewById(R.id.stu_name).getRight() <= handedIn.findViewById(R.id.not_comment_tip).getLeft());
        View notDoneTab = finished.findViewById(R.id.not_completed); // 未完成 slides the cursor under it
        Screens.touch(notDoneTab);
        assertEquals(middle(notDoneTab), cursorEnd(finished), 6);
        Screens.tap(notDone, 1);
        Screens.await(() -> Screens.shows(notDone, "已提醒"));
        assertEquals(1002, store.list("remind", r -> r.get("workId").getAsLong() == workId).get(0).get("accountId").getAsLong());

        // a review published elsewhere refreshes the list (its broadcast); the list draws while the refresh is under way
        finished.sendBroadcast(new Intent(StudentFinishWorkActivity.updateFinishworkList));
        shadowOf(Looper.getMainLooper()).idle();
        done.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        // its loading dialog turns a spinner above its words
        ImageView spinner = ShadowDialog.getLatestDialog().findViewById(R.id.loading_img);
        assertTrue(spinner.getDrawable() != null && ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv).getTop() >= spinner.getBottom());
        Screens.await(() -> Screens.layOut(done) && Screens.shows(done, "Lin Student"));

        Screens.tap(done, 1);
        HomeworkDetailsActivity details = Robolectric.buildActivity(HomeworkDetailsActivity.class, shadowOf(finished).getNextStartedActivity()).setup().get();
        TextView grade = details.findViewById(R.id.btn_jump);
        Screens.await(() -> "去批阅作业".contentEquals(grade.getText()));
        assertEquals("去批阅作业", grade.getText().toString());
        // its tabs: 作业详情 slides the cursor under it
        View second = details.findViewById(R.id.complete_detail);
        Screens.touch(second);
        assertEquals(middle(second), cursorEnd(details), 12);
    }

    /** A graded answer reopens for its student from his homework list with its score and comment, not as 去完成作业. */
    @Test
    public void theStudentReopensHisGradedAnswer() throws Exception {
        JsonObject answer = publishWithAnswer(4); // graded
        answer.addProperty("comment", "{\"result\":[{\"type\":0,\"content\":\"Well posted.\"}]}");
        answer.addProperty("score", "92");
        app.logout();

        StudyGroupLogin.logIn(app, "student1", "study123");
        StudentWorkListActivity works = Robolectric.buildActivity(StudentWorkListActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        // handed in, it is no longer 待提交: that page has nothing left to hand in
        View none = ReflectionHelpers.getField(works, "toSubmit_no_data");
        Screens.await(none::isShown);
        assertTrue(none.isShown());
        // the 全部 tab stands over the page it opens
        View tab = works.findViewById(R.id.all_homework);
        tab.performClick();
        assertEquals(((ViewPager) works.findViewById(R.id.homework_viewpager)).getCurrentItem() * tab.getWidth(), tab.getLeft());
        ListView all = ReflectionHelpers.getField(works, "allList");
        Screens.await(() -> Screens.layOut(all) && Screens.shows(all, "Ledger entries"));
        // and the cursor has slid under it
        assertEquals(middle(tab), cursorEnd(works), 6);
        View row = all.getChildAt(2); // its state stands right of its title
        assertTrue(row.findViewById(R.id.txt_homework_title).getRight() <= row.findViewById(R.id.txt_homework_content).getLeft());
        Screens.tap(all, 2); // under its day's row
        HomeworkDetailsActivity details = Robolectric.buildActivity(HomeworkDetailsActivity.class, shadowOf(works).getNextStartedActivity()).setup().get();
        TextView score = details.findViewById(R.id.homework_detail_title);
        Screens.await(() -> Screens.shows(details.findViewById(R.id.approval_layout), "Well posted."));
        assertEquals("作业得分：92分", score.getText().toString());
        // the task reads in the text's colour, not greyed out as a hint, though it cannot be edited here
        TextView task = (TextView) ((ViewGroup) details.findViewById(R.id.homework_content)).getChildAt(0);
        assertEquals("p.12", task.getText().toString());
        assertEquals(0xFF333333, task.getCurrentTextColor());
    }

    /** With no homework published, the teacher's 我发布的 says so rather than showing a blank page. */
    @Test
    public void anEmptyHomeworkListSaysSo() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "teacher1", "teach789");
        ManageWorkListActivity works = Robolectric.buildActivity(ManageWorkListActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        View none = ReflectionHelpers.getField(works, "myRelease_no_data");
        Screens.await(none::isShown);
        assertTrue(Screens.shows(none, "暂无数据"));
    }

    /** The middle of v across the window. */
    private static float middle(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0] + v.getWidth() / 2f;
    }

    /** Where the middle of the tab cursor's image comes to rest once its slide has run (to a few px: the code reckons the image dp160 wide). */
    private static float cursorEnd(Activity screen) {
        ImageView cursor = screen.findViewById(R.id.cursor);
        float[] image = new float[9];
        cursor.getImageMatrix().getValues(image);
        return middle(cursor) - cursor.getWidth() / 2f + image[Matrix.MTRANS_X] + Screens.slidBy(cursor) + cursor.getDrawable().getIntrinsicWidth() / 2f;
    }

    /** teacher1 publishes homework in group 301; student1's answer is given the status (3 handed in, 4 graded). */
    private JsonObject publishWithAnswer(int status) throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "teacher1", "teach789");
        HashMap<String, String> work = new HashMap<>(Map.of("groupId", "301", "workId", "0", "isPost", "true", "title", "Ledger%20entries",
                "content", URLEncoder.encode("{\"result\":[{\"type\":0,\"content\":\"p.12\"}]}", "utf-8")));
        workId = new JSONObject(HttpHelper.doCookiePost(app, UrlHelper.saveOrPostNoticeUrl(), work)).getLong("id");
        JsonObject answer = store.list("workAnswer", a -> a.get("workId").getAsLong() == workId && a.get("accountId").getAsLong() == 1001).get(0);
        answer.addProperty("status", status);
        answer.addProperty("content", "{\"result\":[{\"type\":0,\"content\":\"Debit cash\"}]}");
        return answer;
    }

    @After
    public void leaveAsFound() {
        app.logout();
        for (String kind : new String[] {"work", "workAnswer", "remind"}) {
            for (JsonObject o : store.list(kind, o -> o.get(kind.equals("work") ? "id" : "workId").getAsLong() == workId)) {
                store.remove(kind, o.get("id").getAsLong());
            }
        }
    }
}
