/*
 * Drives the answer screen under Robolectric against a stub server started once for the class. It
 * covers chapter practice, the wrong-answer set, the collection, daily practice, reply binding and
 * picture sizing. Tests log in and save answers straight through HttpHelper. They then open the
 * screen with intent extras whose exam_type picks the list, and read its page count, its loaded
 * examBean and its fragment views. Each test logs out afterwards so one test's login does not
 * carry into the next.
 */
package com.veldelin.exam.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.adapter.NewTopicAdapter;
import com.veldelin.exam.bean.ExamBean;
import com.veldelin.exam.bean.UserAnswerRecordBean;
import com.veldelin.exam.fragment.NewChoiceFragment;
import com.veldelin.exam.utils.ExamAnswerUtils;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.cache.CacheManager;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.view.HtmlTextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stub.server.StubServer;

/** The question lists of the exam module's answer screen: wrong-answer sets, collections, daily practice. */
@RunWith(RobolectricTestRunner.class)
public class NewAnswerActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** Opens the answer screen and waits for its questions; returns the page count it shows ("/n"). */
    private NewAnswerActivity open(Intent extras) throws InterruptedException {
        Intent intent = new Intent(app(), NewAnswerActivity.class).putExtras(extras);
        NewAnswerActivity activity = Robolectric.buildActivity(NewAnswerActivity.class, intent).setup().get();
        // Waiting on isFinishing as well lets open return when the screen closes itself on an
        // empty list, which the last step of the wrong-answer test relies on.
        await(() -> activity.examBean != null || activity.isFinishing());
        return activity;
    }

    private static String pages(NewAnswerActivity activity) {
        // Reads the total_page label, for example "/2" for a two-question chapter.
        return ((TextView) activity.findViewById(R.id.total_page)).getText().toString();
    }

    private static Intent chapter(int type, int chapterId) {
        return new Intent().putExtra("exam_type", type).putExtra("exam_subjectId", 111).putExtra("exam_chapterId", chapterId)
                .putExtra("ischapter", true).putExtra("exam_chaptername", "Accounts");
    }

    /** Saves one chapter-practice answer as the answer screen does. */
    private void answer(ExamBean bean, int position, String option) {
        Answer a = new Answer();
        a.answer.add(option);
        UserAnswerRecordBean records = new UserAnswerRecordBean();
        // The record is built by ExamAnswerUtils from the loaded bean and the page position and
        // tagged type 1; the success check makes a failed save fail here, not in a later page
        // count.
        records.setSaveUserAnswerRecordReqs(Collections.singletonList(ExamAnswerUtils.INSTANCE.getUserAnswerRecordBeanData(position, a, bean, "23234")));
        records.setType(1);
        assertTrue(HttpHelper.doPost(app(), UrlHelper.saveUserAnswerRecordV1, new Gson().toJson(records)).contains("\"success\":true"));
    }

    @Test
    public void aWrongChapterAnswerShowsInTheWrongAnswerSetUntilAnsweredRight() throws Exception {
        LoginUtils.normalLogin(app(), "student1", "study123", false);
        NewAnswerActivity practice = open(chapter(1, 1111));
        assertEquals("/2", pages(practice));
        // Child 1 holds option A of the first page, matching the option + 1 offset that
        // ProjectPracticeActivityTest.choose taps.
        View option = ((NewChoiceFragment) ((NewTopicAdapter) practice.mViewPager.getAdapter()).fragmentList.get(0)).list_exercise.getChildAt(1);
        assertTrue(option.findViewById(R.id.webview_option_content).getLeft() > option.findViewById(R.id.txt_option).getRight());   // letter, then its text
        // The loaded bean is kept past finish because answer() needs it to build records for these
        // questions.
        ExamBean questions = practice.examBean;
        practice.finish();

        // Saving option 1 for position 0 records a wrong answer, so exam_type 4 for the same
        // chapter then lists one page.
        answer(questions, 0, "1");   // 8011: the key is option 0
        NewAnswerActivity wrong = open(chapter(4, 1111));
        assertEquals("/1", pages(wrong));
        assertEquals(8011, wrong.examBean.getData().get(0).getQuestion().getIdQ());
        wrong.finish();

        // Answering the same question right takes it out of the set, leaving nothing to load.
        answer(questions, 0, "0");
        assertTrue(open(chapter(4, 1111)).isFinishing());   // nothing left: "该试卷暂无内容"
    }

    @Test
    public void aCollectedQuestionShowsInTheCollection() throws Exception {
        LoginUtils.normalLogin(app(), "student2", "study456", false);
        NewAnswerActivity practice = open(chapter(1, 1111));
        practice.findViewById(R.id.img_collect).performClick();
        // The collected flag is read from the loaded bean, so the test waits for it before
        // finishing the screen.
        await(() -> practice.examBean.getData().get(0).getQuestion().isUserCollected());
        practice.finish();

        // exam_type 0 opens the chapter's collection, which now holds only that question.
        NewAnswerActivity collection = open(chapter(0, 1111));
        assertEquals("/1", pages(collection));
        assertTrue(collection.examBean.getData().get(0).getQuestion().isUserCollected());
    }

    /** Reading's daily practice gives its compound question whole: each sub-question a 综合 page beside the passage. */
    @Test
    public void dailyPracticeGivesACompoundQuestionWithItsPassage() throws Exception {
        LoginUtils.normalLogin(app(), "student1", "study123", false);
        // Daily practice is opened by subject alone, without chapter extras.
        NewAnswerActivity daily = open(new Intent().putExtra("exam_type", 2).putExtra("exam_subjectId", 211).putExtra("subjectName", "Reading"));
        NewChoiceFragment first = (NewChoiceFragment) ((NewTopicAdapter) daily.mViewPager.getAdapter()).fragmentList.get(0);
        assertEquals("【综合】 What does Mr Lee keep?", ((TextView) first.getView().findViewById(R.id.webview_question)).getText().toString());
    }

    /** The exam service's documented reply binds as the answer screen binds it: its option slot ids run past the int range. */
    @Test
    public void theDocumentedRepliesOptionSlotIdsBind() {
        ExamBean reply = new Gson().fromJson("{\"success\":true,\"data\":[{\"option\":[{\"answerSlotIdO\":-15400000011,\"contentO\":\"<p>A</p>\",\"idO\":-1000008491,\"rankO\":1}]}]}", ExamBean.class);
        // -15400000011 is below Integer.MIN_VALUE (-2147483648), so this passes only if
        // answerSlotIdO keeps the full value as a long.
        assertEquals(-15400000011L, reply.getData().get(0).getOption().get(0).getAnswerSlotIdO());
    }

    /** On a low-density (ldpi) phone a question's picture, fetched before, is sized for the text and does not stop the app. */
    @Test
    @Config(qualifiers = "ldpi")
    public void aQuestionPictureShowsOnALowDensityPhone() {
        String picture = "http://media.learnhub.example/img/stem.png";
        // The picture is cached as a 40x20 bitmap under its URL before the view parses the img
        // tag.
        CacheManager.put(picture, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        HtmlTextView stem = new HtmlTextView(app());
        stem.setHtmlFromString("<img src=\"" + picture + "\"/>");
        ImageSpan[] pictures = ((Spanned) stem.getText()).getSpans(0, stem.length(), ImageSpan.class);
        // Under the ldpi qualifier (density 0.75) the span's drawable must still end up with a
        // positive height.
        assertTrue(pictures[0].getDrawable().getBounds().height() > 0);
    }

    @After
    public void logOut() {
        // Logging out after each test keeps one test's login from carrying into the next.
        app().logout();
    }
}
