package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldelin.simpleness.adapter.TopicAdapter;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** A question bank is practised from its page (as my courses' paper page opens it), and its wrong questions open. */
@RunWith(RobolectricTestRunner.class)
public class BankDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static AnswerActivity begin(BankDetailActivity bank) throws InterruptedException {
        View root = bank.getWindow().getDecorView();
        await(() -> shows(root, "多选题"));
        bank.findViewById(R.id.bank_beginbtn).performClick();
        Intent next = shadowOf(bank).getNextStartedActivity();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, next).setup().get();
        await(() -> answer.mViewPager.getAdapter() != null && answer.mViewPager.getAdapter().getCount() > 0);
        return answer;
    }

    @Test
    public void aBankIsPractisedAndItsWrongQuestionsOpen() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student2", "study456", false);
        Intent intent = new Intent(app, BankDetailActivity.class).putExtra("distributeId", 6011).putExtra("bankId", 601)
                .putExtra(ConstantUtils.examPaperType, 3);
        AnswerActivity answer = begin(Robolectric.buildActivity(BankDetailActivity.class, intent).setup().get());
        ExamDetailsActivityTest.choose(answer, 0, 0);   // 8011: right
        ExamDetailsActivityTest.choose(answer, 1, 0);   // 8012: wrong
        ExamDetailsActivityTest.choose(answer, 2, 0);   // 8013: right
        answer.mViewPager.setCurrentItem(3);
        Activity card = ExamDetailsActivityTest.next(answer, AnswerCardActivity.class);
        card.findViewById(R.id.btn_submit_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 提交答案: 是
        await(() -> shadowOf(card).peekNextStartedActivity() != null);

        // the wrong-question book of the subject (WrongQuestionActivity opens it with the subject)
        Intent wrong = new Intent(app, BankDetailActivity.class).putExtra("subjectId", 111);
        AnswerActivity review = begin(Robolectric.buildActivity(BankDetailActivity.class, wrong).setup().get());
        String questions = "";
        for (int i = 0; i < review.mViewPager.getAdapter().getCount(); i++) {
            ExamDetailsActivityTest.choose(review, i, -1);   // shows the page
            questions += ((TextView) ((TopicAdapter) review.mViewPager.getAdapter()).fragmentList.get(i).getView().findViewById(R.id.webview_question)).getText();
        }
        assertTrue(questions.contains("Which are asset accounts?"));   // 8012
    }

    @After
    public void logOut() {
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
