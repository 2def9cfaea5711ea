/*
 * Tests WrongQuestionActivity against the StubServer, whose answer records persist across the
 * tests in this class. Each test logs student1 in through LoginUtils and saves a wrong answer with
 * HttpHelper.doPost, either before or after opening the activity. It then waits with await for the
 * list's adapter. The After hook posts a right answer and an empty one for the same question and
 * then logs out. That way neither the server's record nor the app session carries over to the next
 * test.
 */
package com.veldelin.simpleness.mvp.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BankDetailActivity;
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

import stub.server.StubServer;

/** The wrong-question book: the subjects the user has answered wrong, with their number of wrong questions. */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheSubjectsOfTheWrongAnswers() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Logs in before the answer is saved, so the record belongs to student1.
        LoginUtils.normalLogin(app, "student1", "study123", false);
        // a wrong answer (option 1; the key is 0) to question 8011 of the chapter Accounts of the subject Ledger
        assertTrue(HttpHelper.doPost(app, UrlHelper.saveUserAnswerRecordV1,
                "{\"type\":1,\"saveUserAnswerRecordReqs\":[{\"questionId\":8011,\"usersAnswer\":\"1\"}]}").contains("\"success\":true"));

        // Built after the save, so its first load already includes the wrong answer.
        WrongQuestionActivity activity = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());   // one subject and the footer
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The row shows the subject name and, in tv_content, the count of wrong answers saved
        // above.
        assertEquals("Ledger", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("错题数量: 1", ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());

        // Tapping the subject opens BankDetailActivity for that subject; the shadow records the
        // intent.
        row.itemView.performClick();
        Intent bank = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankDetailActivity.class.getName(), bank.getComponent().getClassName());
        // The intent carries the Ledger subject's id, 111.
        assertEquals(111, bank.getIntExtra("subjectId", 0));
    }

    /** An empty book, then a wrong answer and the refresh that closing the answer sheet broadcasts: the list hides the no-data tip. */
    @Test
    public void aRefreshThatBringsRowsHidesTheNoDataTip() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student1", "study123", false);
        WrongQuestionActivity activity = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        View noData = activity.findViewById(R.id.no_data);
        // Before any wrong answer the book is empty, so the no-data tip shows once the first load
        // ends.
        await(() -> noData.getVisibility() == View.VISIBLE);

        assertTrue(HttpHelper.doPost(app, UrlHelper.saveUserAnswerRecordV1,
                "{\"type\":1,\"saveUserAnswerRecordReqs\":[{\"questionId\":8011,\"usersAnswer\":\"1\"}]}").contains("\"success\":true"));
        // The broadcast makes the open activity reload its list; no new activity is built.
        app.sendBroadcast(new Intent("refreshWQList"));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        // One subject row and the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noData.getVisibility());
    }

    @After
    public void logOut() {
        // Runs even when a test fails, since the stub server keeps answer records between tests.
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // answered right, then withdrawn: no wrong answer nor record of 8011 stays for the other tests
        HttpHelper.doPost(app, UrlHelper.saveUserAnswerRecordV1,
                "{\"type\":1,\"saveUserAnswerRecordReqs\":[{\"questionId\":8011,\"usersAnswer\":\"0\"},{\"questionId\":8011,\"usersAnswer\":\"\"}]}");
        // Logging out comes last, after the post above, which still needs the session.
        app.logout();
    }
}
