package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.im.utils.ConstantUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.AppHost;
import com.veldelin.simpleness.adapter.TopicAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.ExamPaper;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.exercise.fragment.BlankFragment;
import com.veldelin.simpleness.utils.ExamPaperHolder;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** An exam sitting from the paper's page: started, answered (right, wrong, true/false), submitted and scored. */
@RunWith(RobolectricTestRunner.class)
public class ExamDetailsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return started(from, type).get();
    }

    /** The activity that from starts, with its controller, once started. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    static void choose(AnswerActivity answer, int page, int option) throws InterruptedException {
        await(() -> answer.mViewPager.getAdapter() != null && answer.mViewPager.getAdapter().getCount() > page);   // the paper's questions loaded
        answer.mViewPager.setCurrentItem(page);
        TopicAdapter pages = (TopicAdapter) answer.mViewPager.getAdapter();
        await(() -> pages.fragmentList.get(page) != null && pages.fragmentList.get(page).getView() != null);
        ListView list = pages.fragmentList.get(page).getView().findViewById(R.id.list_exercise);
        tap(list, option + 1);
    }

    /** teacher1's sitting of a free paper, started from its page: its answer page. */
    static AnswerActivity sit(int paperId) throws InterruptedException {
        return sitting("teacher1", "teach789", paperId).get();
    }

    /** That user's sitting, with the answer page's controller. */
    static ActivityController<AnswerActivity> sitting(String user, String password, int paperId) throws InterruptedException {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, user, password, false);
        PaperDetailActivity paper = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", paperId)).setup().get();
        await(() -> shows(paper.getWindow().getDecorView(), "立即答题"));
        paper.findViewById(R.id.layout_buyCourse).performClick();
        ExamDetailsActivity details = next(paper, ExamDetailsActivity.class);
        await(() -> shows(details.getWindow().getDecorView(), "开始答题"));
        // the paper's question types show under its name (the list's first row), the button under them
        RecyclerView types = details.findViewById(R.id.recyclerview);
        await(() -> types.getChildCount() > 1);
        assertTrue(types.getChildCount() > 1 && details.findViewById(R.id.start).getTop() >= types.getBottom());
        details.findViewById(R.id.start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 是否开始考试: 是
        return started(details, AnswerActivity.class);
    }

    /** The score the result shows, once fetched. */
    private static String score(AnswerResultActivity result) throws InterruptedException {
        ListView scores = result.findViewById(R.id.list_type_score);
        TextView scored = ((HeaderViewListAdapter) scores.getAdapter()).getView(0, null, scores).findViewById(R.id.txt_getScore);
        await(() -> scored.getText().length() > 0);
        return scored.getText().toString();
    }

    @Test
    public void anExamIsStartedAnsweredAndScored() throws Exception {
        AnswerActivity answer = sit(801);
        await(() -> answer.mViewPager.getAdapter() != null && answer.mViewPager.getAdapter().getCount() > 3);
        choose(answer, 0, 0);   // 8011 (单选): right
        // until the paper is handed in, its analysis (点评, 得分, 答案) stays hidden under the options
        List<String> shown = AppHost.screenTexts(answer);
        assertFalse(shown.contains("点评") || shown.contains("得分") || shown.contains("答案"));
        choose(answer, 1, 0);   // 8012 (多选): wrong
        choose(answer, 2, 0);   // 8013 (判断): right
        // the pick is marked by its row's band, which holds the option's words
        View picked = ((ListView) ((TopicAdapter) answer.mViewPager.getAdapter()).fragmentList.get(2).getView().findViewById(R.id.list_exercise)).getChildAt(1);
        assertTrue(picked.findViewById(R.id.rel_option).getHeight() >= picked.findViewById(R.id.txt_option).getHeight());
        // its words dark on the blue band, not grey, as a picked choice's (8012's Cash)
        View cash = ((ListView) ((TopicAdapter) answer.mViewPager.getAdapter()).fragmentList.get(1).getView().findViewById(R.id.list_exercise)).getChildAt(1);
        assertTrue(((TextView) picked.findViewById(R.id.txt_option)).getCurrentTextColor() == 0xFF333333 && ((TextView) cash.findViewById(R.id.webview_option_content)).getCurrentTextColor() == 0xFF333333);
        answer.mViewPager.setCurrentItem(3);   // the closing page opens the answer card
        AnswerCardActivity card = next(answer, AnswerCardActivity.class);
        card.findViewById(R.id.btn_submit_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 提交答案: 是
        assertEquals("10分", score(next(card, AnswerResultActivity.class)));   // 8011 and 8013, 5 each
    }

    /** When the exam's time runs out on its answer page, the paper is handed in: its card opens and submits it. */
    @Test
    public void anExamIsHandedInWhenItsTimeRunsOut() throws Exception {
        AnswerActivity answer = sit(804);
        choose(answer, 0, 0);   // 8041: right
        answer.mViewPager.setCurrentItem(1);   // on to 8042
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));   // under five minutes left the clock turns red
        // its red digits stand on a box of another colour
        assertNotEquals(((GradientDrawable) answer.findViewById(R.id.lne_count_time).getBackground()).getColor().getDefaultColor(),
                ((TextView) answer.findViewById(R.id.txt_count_time)).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));   // past the paper's 20 minutes
        AnswerCardActivity card = next(answer, AnswerCardActivity.class);   // the card opens by itself and hands the paper in
        assertEquals("10分", score(next(card, AnswerResultActivity.class)));
    }

    /** A paper not handed in by itself (803): when its time runs out, 考试时间到 asks; 继续 keeps the answer page, 提交 hands the paper in. */
    @Test
    public void aPaperNotHandedInByItselfAsksWhenItsTimeRunsOut() throws Exception {
        AnswerActivity kept = sit(803);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));   // past the paper's 30 minutes
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(shows(asked.getWindow().getDecorView(), "考试时间到") && shows(asked.getWindow().getDecorView(), "继续"));
        asked.findViewById(R.id.dialog_right).performClick();   // 继续
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(kept.isFinishing());
        assertNull(shadowOf(kept).peekNextStartedActivity());
        AnswerActivity answer = sit(803);   // a second sitting, handed in at its time-out
        choose(answer, 0, 1);   // 8031: right
        answer.mViewPager.setCurrentItem(1);   // on to 8032
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();   // 提交
        AnswerCardActivity card = next(answer, AnswerCardActivity.class);
        assertEquals("10分", score(next(card, AnswerResultActivity.class)));
    }

    /** An exam quit while the answer just left is still on its way, then sat again: the quit page's late reply finds its answer gone. */
    @Test
    public void anExamQuitWhileAnAnswerIsSentIsSatAgain() throws Exception {
        AnswerActivity quit = sit(801);
        choose(quit, 0, 0);
        quit.mViewPager.setCurrentItem(1);   // leaving 8011 sends its answer
        quit.mBack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 确定退出考试？: 是, before the reply
        assertTrue(quit.isFinishing());
        AnswerActivity answer = sit(801);
        choose(answer, 0, 0);
        assertFalse(answer.isFinishing());
    }

    /** An answer page recreated mid-exam (the phone turned) keeps the answers given and the time left. */
    @Test
    public void anExamRecreatedKeepsItsAnswersAndItsTimeLeft() throws Exception {
        ActivityController<AnswerActivity> sitting = sitting("student1", "study123", 801);   // 30 minutes
        choose(sitting.get(), 0, 0);
        choose(sitting.get(), 1, 0);
        choose(sitting.get(), 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        sitting.recreate();
        AnswerActivity answer = sitting.get();
        TextView time = answer.findViewById(R.id.txt_count_time);
        await(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString(), Integer.parseInt(time.getText().toString().split(":")[0]) <= 25);   // not 29:59
        answer.mViewPager.setCurrentItem(3);   // the closing page opens the answer card
        AnswerCardActivity card = next(answer, AnswerCardActivity.class);
        card.findViewById(R.id.btn_submit_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 提交答案: 是: all answered
        assertEquals("10分", score(next(card, AnswerResultActivity.class)));
    }

    /** The analysis of a paper of over 50 questions, which its card hands on through ExamPaperHolder, shows it again once recreated. */
    @Test
    public void theAnalysisOfALongPaperRecreatedStillShowsIt() throws Exception {
        AnswerActivity answer = sitting("student2", "study456", 801).get();
        await(() -> answer.mViewPager.getAdapter() != null && answer.mViewPager.getAdapter().getCount() > 3);
        answer.mViewPager.setCurrentItem(3);   // the answer card, which holds the paper
        ExamPaper paper = next(answer, AnswerCardActivity.class).getIntent().getParcelableExtra("examPaper");
        List<Subject> three = new ArrayList<>(paper.getSubjectList());
        while (paper.getSubjectList().size() <= 50) {
            paper.getSubjectList().addAll(three);   // 51 questions
        }
        ExamPaperHolder.getInstance().setDate(paper);
        ActivityController<AnswerActivity> analysis = Robolectric.buildActivity(AnswerActivity.class,
                new Intent(answer, AnswerActivity.class).putExtra(ConstantUtils.isfromAnswerResult, true)
                        .putExtra(ConstantUtils.examPaperType, 2)).setup();
        analysis.recreate();
        assertEquals(paper.getSubjectList().size() + 1, analysis.get().mViewPager.getAdapter().getCount());   // and the card page
    }

    /** A result page opened without a sitting's record sends no request and leaves no loading dialog up. */
    @Test
    public void aResultWithoutARecordLeavesNoLoadingDialog() {
        Robolectric.buildActivity(AnswerResultActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A blank's camera tapped on its third slot, once the camera is allowed at the prompt, takes the photo for that slot. */
    @Test
    public void theCameraAllowedAtThePromptOpensForTheSlotTapped() {
        List<AnswerSlot> slots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AnswerSlot slot = new AnswerSlot();
            slot.setId("90" + i);
            slot.setSubjectiveAnswer("answer " + i);
            slots.add(slot);
        }
        Subject blanks = new Subject();
        blanks.setType("4");
        blanks.setContent("Fill in the three blanks.");
        blanks.setAnswerSlotList(slots);
        Bundle args = new Bundle();
        args.putParcelable("subject", blanks);
        args.putBoolean("isBlank", true);
        args.putInt(ConstantUtils.examPaperType, 2);
        BlankFragment page = new BlankFragment();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.list_exercise.getAdapter().getView(3, null, page.list_exercise).findViewById(R.id.img_take_photo).performClick();   // slot 3 (row 0 is the question)
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("fileName").endsWith("902_2"));
    }

    @After
    public void logOut() {
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
