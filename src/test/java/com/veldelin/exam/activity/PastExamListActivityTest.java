package com.veldelin.exam.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.im.utils.ConstantUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.FragmentExamfrontlistBinding;
import com.veldelin.exam.fragment.ExamFragmentTest;
import com.veldelin.simpleness.activity.CourseDetailActivityTest;
import com.veldelin.simpleness.app.AppContext;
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

import java.util.ArrayList;

import stub.server.StubServer;

/** A past paper never done opens its questions from the paper list; submitting shows the stand-in's score. */
@RunWith(RobolectricTestRunner.class)
public class PastExamListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aPastPaperIsAnsweredAndSubmittedToItsReport() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "teacher1", "teach789", false);
        FragmentExamfrontlistBinding home = ExamFragmentTest.open(Robolectric.buildActivity(FragmentActivity.class).setup().get());   // the exam home, left open behind
        PastExamListActivity list = pastPapers(app, 111, "Ledger");
        View root = list.getWindow().getDecorView();
        root.findViewById(R.id.rl_exam_item).performClick();
        ActivityController<NewAnswerActivity> answering = Robolectric.buildActivity(NewAnswerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        NewAnswerActivity answer = answering.get();
        await(() -> answer.examBean != null);
        // an exam offers no 解析 (the key and analysis) before it is handed in
        assertEquals(View.GONE, ProjectPracticeActivityTest.choose(answer, 0, 1).getView().findViewById(R.id.btn_analysis).getVisibility());   // 8031: right, the page moves on by itself
        await(() -> answer.mViewPager.getCurrentItem() == 1);
        ProjectPracticeActivityTest.choose(answer, 1, 1);   // 8032: wrong
        answer.mViewPager.setCurrentItem(2);
        await(() -> shadowOf(answer).peekNextStartedActivity() != null);
        NewAnswerCardActivity card = Robolectric.buildActivity(NewAnswerCardActivity.class, shadowOf(answer).getNextStartedActivity()).setup().get();
        answering.pause().stop();   // under the card
        RecyclerView cells = ((RecyclerView) card.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
        // 8032, answered after the page moved on by itself, is kept by the swipe on: the card draws it answered, not grey
        assertEquals(Color.WHITE, ((TextView) cells.getChildAt(1).findViewById(R.id.tv_gridview_item)).getCurrentTextColor());
        card.findViewById(R.id.btn_commit).performClick();   // both answered: handed in without 你还有题未答
        await(() -> shadowOf(card).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        NewAnswerCardActivity report = Robolectric.buildActivity(NewAnswerCardActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        await(() -> report.findViewById(R.id.tv_curMark) != null);   // the report's header, once its result is fetched
        assertEquals("10.0", ((TextView) report.findViewById(R.id.tv_curMark)).getText().toString());
        await(() -> home.pastExamNum.getText().toString().equals("已做1套/1套"));
        assertEquals("已做1套/1套", home.pastExamNum.getText().toString());   // the exam home's 真题练习 counts it, its subjects not chosen again
        String time = ((TextView) report.findViewById(R.id.tv_time)).getText().toString();
        answering.destroy();   // the answer page reports its time once more as it goes
        PastExamListActivity again = pastPapers(app, 111, "Ledger");
        again.findViewById(R.id.rl_exam_item).performClick();
        NewAnswerCardActivity reopened = Robolectric.buildActivity(NewAnswerCardActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        await(() -> reopened.findViewById(R.id.tv_time) != null);
        assertEquals(time, ((TextView) reopened.findViewById(R.id.tv_time)).getText().toString());   // handed in, it keeps the time it was handed in with
        report.findViewById(R.id.tvClearRecord).performClick();   // 再做一遍 closes the sitting
        await(() -> shadowOf(report).peekNextStartedActivity() != null);
    }

    /** A past paper left before it is handed in opens its questions again from the list, not a report of the half-done sitting. */
    @Test
    public void aPaperLeftMidwayOpensItsQuestionsAgain() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student2", "study456", false);
        PastExamListActivity list = pastPapers(app, 111, "Ledger");
        list.findViewById(R.id.rl_exam_item).performClick();
        NewAnswerActivity answer = Robolectric.buildActivity(NewAnswerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> answer.examBean != null);
        ProjectPracticeActivityTest.choose(answer, 0, 1);   // saved as the page moves on
        await(() -> app.answerQuestion.get("0") != null && app.answerQuestion.get("0").submitState == ConstantUtils.submitSuccess);
        answer.finish();

        PastExamListActivity again = pastPapers(app, 111, "Ledger");
        assertEquals("做过：0次 上次得分：0分", row(again));   // only started: not yet done
        again.findViewById(R.id.rl_exam_item).performClick();
        assertEquals(NewAnswerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A paid past paper not bought (VAT's 802) opens its questions for a holder of class 601, whom the exam home lets into VAT's 真题练习. */
    @Test
    public void aClassHolderOpensThePaidPastPaperOfItsSubject() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student1", "study123", false);
        CourseDetailActivityTest.buy("course", "601");
        PastExamListActivity list = pastPapers(app, 121, "VAT");
        list.findViewById(R.id.rl_exam_item).performClick();
        NewAnswerActivity answer = Robolectric.buildActivity(NewAnswerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> answer.mViewPager.getAdapter() != null);
        assertNotNull(answer.mViewPager.getAdapter());   // its questions loaded
    }

    /** A subject's past papers, once the list shows its paper. */
    private static PastExamListActivity pastPapers(AppContext app, int subjectId, String subject) throws InterruptedException {
        Intent intent = new Intent(app, PastExamListActivity.class).putExtra("subjectId", subjectId).putExtra("subjectName", subject)
                .putExtra("examType", false).putIntegerArrayListExtra("subjectIdList", new ArrayList<>());
        PastExamListActivity list = Robolectric.buildActivity(PastExamListActivity.class, intent).setup().get();
        await(() -> list.findViewById(R.id.rl_exam_item) != null);
        return list;
    }

    /** The first row's 做过 and 上次得分. */
    private static String row(PastExamListActivity list) {
        return ((TextView) list.findViewById(R.id.do_num)).getText() + " " + ((TextView) list.findViewById(R.id.last_score)).getText();
    }

    @After
    public void logOut() {
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
