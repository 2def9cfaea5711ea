/*
 * Drives the answer card under Robolectric against a stub server started once for the class,
 * covering the daily clock-in, a paper's report and its redo, and clearing a chapter's record.
 * Questions are fetched through HttpHelper and passed through ExamAnswerUtils.resetExamBean for
 * the exam type. They are then handed to the card in its intent, or left out so the card loads a
 * report itself. Results are read from the card's views, from the last alert's message and from
 * further service replies. Answers kept in the application's answerQuestion map and in the exam
 * cache outlive a test, so each test clears the cache and logs out afterwards.
 */
package com.veldelin.exam.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.bean.ChapterPracticeBean;
import com.veldelin.exam.bean.ExamBean;
import com.veldelin.exam.bean.ExamHomeBodyInfo;
import com.veldelin.exam.bean.UserAnswerRecordBean;
import com.veldelin.exam.bean.UserPaperAnswerRecordBean;
import com.veldelin.exam.utils.ExamAnswerUtils;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Answer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stub.server.StubServer;

/** The answer card: the daily clock-in, a paper's report and redo, and clearing a chapter's record. */
@RunWith(RobolectricTestRunner.class)
public class NewAnswerCardActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    private ExamBean fetch(String url, String json, int examType) {
        // Posts json to url, parses the reply as an ExamBean and lets resetExamBean adjust it for
        // examType.
        return ExamAnswerUtils.INSTANCE.resetExamBean(new Gson().fromJson(HttpHelper.doPost(app(), url, json), ExamBean.class), examType);
    }

    private NewAnswerCardActivity card(ExamBean bean, int examType, int subjectId, int chapterId, boolean report, int paperId, boolean fromList) {
        Intent intent = new Intent(app(), NewAnswerCardActivity.class).putExtra("exam_type", examType).putExtra("exam_subjectId", subjectId)
                .putExtra("exam_chapterId", chapterId).putExtra("exam_report", report).putExtra("exam_paperId", paperId)
                .putExtra("paper_type", 4).putExtra("exam_from_list", fromList).putExtra("exam_countDown_time", 30);
        // exam_bean is added only for a non-null bean; the report test passes null and waits for
        // the card to load its own.
        if (bean != null) {
            intent.putExtra("exam_bean", bean);
        }
        return Robolectric.buildActivity(NewAnswerCardActivity.class, intent).setup().get();
    }

    /** The message of the last alert shown (the loading dialog shows none). */
    private static String dialogMessage() {
        // Stays empty until an alert shows, so awaiting a non-empty message waits for the first
        // alert.
        String message = "";
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Later dialogs overwrite earlier ones, so the last AlertDialog still showing wins.
            if (d instanceof AlertDialog && d.isShowing()) {
                message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return message;
    }

    @Test
    public void dailyPracticeClocksInOnlyAfterAnAnswer() throws Exception {
        LoginUtils.normalLogin(app(), "student1", "study123", false);
        ExamBean daily = fetch(UrlHelper.getQuestionIdList, "{\"subjectId\":\"121\"}", 2);
        assertEquals(2, daily.getData().size());   // VAT's one question and the closing placeholder

        // -1 fills the chapter and paper ids, which this daily card does not use; with nothing
        // answered yet, committing raises the prompt alert.
        NewAnswerCardActivity empty = card(daily, 2, 121, -1, false, -1, false);
        empty.findViewById(R.id.btn_commit).performClick();
        await(() -> dialogMessage().length() > 0);
        assertEquals("请先答题再打卡", dialogMessage());

        Answer answer = new Answer();
        answer.answer.add("0");
        // The answer is stored under page position "0" in the application's answerQuestion map,
        // and a fresh card is built to commit it.
        app().answerQuestion.put("0", answer);
        card(daily, 2, 121, -1, false, -1, false).findViewById(R.id.btn_commit).performClick();
        await(() -> dialogMessage().startsWith("打卡成功"));
        assertEquals("打卡成功，已坚持做题1天", dialogMessage());
        // The service's home info then reports today's clock-in and a total of one day for subject
        // 121.
        ExamHomeBodyInfo home = new Gson().fromJson(HttpHelper.doPost(app(), UrlHelper.selectUserAppBodyInfo, "{\"subjectId\":121}"), ExamHomeBodyInfo.class);
        assertTrue(home.getData().get(0).isTodayDaily());
        assertEquals(1, home.getData().get(0).getDailyTotal());
    }

    /** Daily practice switched to Trial balance in its title's subject list clocks in for Trial balance. */
    @Test
    public void dailyPracticeSwitchedToAnotherSubjectClocksInForIt() throws Exception {
        LoginUtils.normalLogin(app(), "student2", "study456", false);
        // Saving subjects 111 and 112 for category 11 gives the title's subject list the two
        // entries that pickSubject waits for.
        HttpHelper.doPost(app(), UrlHelper.saveSubjectList, "{\"categoryId\":11,\"subjectIds\":[111,112]}");
        app().categoryId = 11;   // as the exam home sets it
        Intent intent = new Intent(app(), NewAnswerActivity.class).putExtra("exam_type", 2).putExtra("exam_subjectId", 111).putExtra("subjectName", "Ledger");
        // The controller is kept so the answer screen can be paused once the card is started over
        // it.
        ActivityController<NewAnswerActivity> answering = Robolectric.buildActivity(NewAnswerActivity.class, intent).setup();
        NewAnswerActivity daily = answering.get();
        await(() -> daily.examBean != null);
        // Index 1 picks the second subject, Trial balance, whose question then shows.
        ProjectPracticeActivityTest.pickSubject(daily.findViewById(R.id.layout_head_title), 1);
        await(() -> shows(daily.getWindow().getDecorView(), "【单选】 The two totals of a trial balance are ..."));
        ProjectPracticeActivityTest.choose(daily, 0, 0);
        daily.findViewById(R.id.answer_card).performClick();
        answering.pause();
        // The card is built from the intent the answer screen started, so it carries the subject
        // the screen switched to.
        NewAnswerCardActivity card = Robolectric.buildActivity(NewAnswerCardActivity.class, shadowOf(daily).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.btn_commit).performClick();
        await(() -> dialogMessage().length() > 0);
        assertEquals("打卡成功，已坚持做题1天", dialogMessage());
    }

    @Test
    public void aPaperReportsItsSittingAndRedoStartsANewOne() throws Exception {
        LoginUtils.normalLogin(app(), "student2", "study456", false);
        // Paper 801 gets a record with 8011 answered "0" and a used time of 95, which the report
        // then shows.
        UserPaperAnswerRecordBean record = new UserPaperAnswerRecordBean();
        record.setPaperId(801);
        UserAnswerRecordBean.Data right = new UserAnswerRecordBean.Data();
        right.setQuestionId(8011);
        right.setUsersAnswer("0");
        record.setRecordList(Collections.singletonList(right));
        HttpHelper.doPost(app(), UrlHelper.saveUserPaperAnswerRecord, new Gson().toJson(record));
        HttpHelper.doPost(app(), UrlHelper.updateExamTimestamp, "{\"paperId\":\"801\",\"timestamp\":\"95\"}");
        record.setPaperId(802);   // a paid paper, not bought
        assertTrue(HttpHelper.doPost(app(), UrlHelper.saveUserPaperAnswerRecord, new Gson().toJson(record)).contains("请先购买试卷"));

        // With no bean, report on and paper 801 opened from the list, the card fetches the report
        // itself.
        NewAnswerCardActivity report = card(null, 3, 111, 0, true, 801, true);
        await(() -> report.getExamBean() != null);
        assertEquals("95", report.getExamBean().getOtherInfo().getUseTime());
        assertEquals("5.0", ((TextView) report.findViewById(R.id.tv_curMark)).getText().toString());
        // the score lies under the band the 答题报告 toolbar is drawn over
        assertTrue(report.findViewById(R.id.layout_mark).getTop() >= report.findViewById(R.id.layout_toolbar).getHeight());

        // The redo starts the next screen with answerreport_type 13, and the question info the
        // card then builds shows a fresh sitting: time "0" and the first question unanswered.
        report.findViewById(R.id.tvClearRecord).performClick();
        await(() -> shadowOf(report).peekNextStartedActivity() != null);
        assertEquals(13, shadowOf(report).getNextStartedActivity().getIntExtra("answerreport_type", 0));
        ExamBean fresh = new Gson().fromJson(FetchQuestionInfoJsonKt.fetchQuestionInfoJson(report), ExamBean.class);
        assertEquals("0", fresh.getOtherInfo().getUseTime());
        assertFalse(fresh.getData().get(0).getQuestion().isUserAnsewered());
    }

    @Test
    public void clearingAChapterRecordEmptiesItsProgress() throws Exception {
        LoginUtils.normalLogin(app(), "student2", "study456", false);
        ExamBean chapter = fetch(UrlHelper.getQuestionListOnChapter, "{\"chapterId\":\"1112\"}", 1);
        // Question 8013 of chapter 1112 is saved as answered, so the chapter has progress to
        // clear.
        UserAnswerRecordBean.Data data = new UserAnswerRecordBean.Data();
        data.setQuestionId(8013);
        data.setUsersAnswer("1");
        UserAnswerRecordBean records = new UserAnswerRecordBean();
        records.setSaveUserAnswerRecordReqs(Collections.singletonList(data));
        HttpHelper.doPost(app(), UrlHelper.saveUserAnswerRecordV1, new Gson().toJson(records));

        // Chapter 1112 of subject 111 with exam_type 1; clearing its record finishes the card.
        NewAnswerCardActivity card = card(chapter, 1, 111, 1112, false, -1, false);
        card.findViewById(R.id.tvClearRecord).performClick();
        await(card::isFinishing);
        assertTrue(card.isFinishing());
        ChapterPracticeBean tree = new Gson().fromJson(HttpHelper.doPost(app(), UrlHelper.showTotalInfo, "{\"subjectId\":111}"), ChapterPracticeBean.class);
        // Entry 1 of subject 111's chapter tree is chapter 1112, whose answered total must now be
        // 0.
        assertEquals(1112, tree.getData().get(1).getIdIc());
        assertEquals(0, tree.getData().get(1).getUserAnsweredQuestionTotal());
    }

    @After
    public void logOut() {
        // The exam cache is cleared before logging out so stored answers do not reach the next
        // test.
        ExamAnswerUtils.INSTANCE.clearCacheData(app());
        app().logout();
    }
}
