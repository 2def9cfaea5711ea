package com.veldelin.exam.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.adapter.NewTopicAdapter;
import com.veldelin.exam.fragment.NewChoiceFragment;
import com.veldelin.exam.utils.ChooseSubDialogUtils;

import com.google.gson.Gson;
import com.veldelin.exam.bean.UserAnswerRecordBean;
import com.veldelin.exam.bean.UserPaperAnswerRecordBean;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import stub.server.StubServer;

/** The wrong-answer set screen lists the chapters and the papers holding the user's wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPracticeActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static UserAnswerRecordBean.Data answer(int questionId, String option) {
        UserAnswerRecordBean.Data d = new UserAnswerRecordBean.Data();
        d.setQuestionId(questionId);
        d.setUsersAnswer(option);
        return d;
    }

    @Test
    public void theWrongAnswerSetListsChaptersAndPapers() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "teacher1", "teach789", false);
        UserAnswerRecordBean chapter = new UserAnswerRecordBean();
        chapter.setSaveUserAnswerRecordReqs(Collections.singletonList(answer(8013, "1")));
        HttpHelper.doPost(app, UrlHelper.saveUserAnswerRecordV1, new Gson().toJson(chapter));
        UserPaperAnswerRecordBean paper = new UserPaperAnswerRecordBean();
        paper.setPaperId(801);
        paper.setRecordList(Collections.singletonList(answer(8012, "0")));
        HttpHelper.doPost(app, UrlHelper.saveUserPaperAnswerRecord, new Gson().toJson(paper));
        paper.setPaperId(804);   // Trial balance's mock
        paper.setRecordList(Collections.singletonList(answer(8041, "1")));
        HttpHelper.doPost(app, UrlHelper.saveUserPaperAnswerRecord, new Gson().toJson(paper));
        HttpHelper.doPost(app, UrlHelper.saveSubjectList, "{\"categoryId\":11,\"subjectIds\":[111,112]}");
        app.categoryId = 11;   // as the exam home sets it

        Intent intent = new Intent(app, ProjectPracticeActivity.class).putExtra("subjectId", 111)
                .putExtra("subjectName", "Ledger").putExtra("exam_type", 4).putIntegerArrayListExtra("subjectIdList", new ArrayList<>());
        ProjectPracticeActivity activity = Robolectric.buildActivity(ProjectPracticeActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "Double entry") && shows(root, "Ledger check"));
        assertTrue(shows(root, "Double entry"));   // chapter 1112, where 8013 was answered wrong
        assertTrue(shows(root, "Ledger check"));   // paper 801, where 8012 was
        // the chapter's row is a finger high, its name inset from the edge, its go button at the right on the name's line
        View row = chapterRow(root, "Double entry");
        float dp = activity.getResources().getDisplayMetrics().density;
        View name = row.findViewById(R.id.chapter_title);
        View go = row.findViewById(R.id.img_goto_exam);
        assertTrue(row.getHeight() >= 48 * dp && left(name) >= 12 * dp && left(name) + name.getWidth() <= left(go) && go.getBottom() > 0);
        // the title bar with the subject's name sits over the lists
        View head = activity.findViewById(R.id.layout_head);
        assertTrue(head.getHeight() > 0 && head.getBottom() <= activity.findViewById(R.id.fragment_practice_exam).getTop());

        // Trial balance picked in the title's subject list: its wrong papers replace Ledger's
        RecyclerView subjects = pickSubject(activity.findViewById(R.id.layout_title), 1);
        // each subject a row a finger high (48dp) on the list's opaque ground
        assertTrue(subjects.getChildAt(0).getHeight() >= 48 * activity.getResources().getDisplayMetrics().density
                && subjects.getBackground().getOpacity() == PixelFormat.OPAQUE);
        await(() -> shows(root, "Trial balance mock"));
        assertTrue(shows(root, "Trial balance mock"));
    }

    /** The subject list open while the screen is made anew (the phone turned) closes; the new screen's title opens a list that picks. */
    @Test
    public void theOpenSubjectListClosesWhenTheScreenIsMadeAnew() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "teacher1", "teach789", false);
        HttpHelper.doPost(app, UrlHelper.saveSubjectList, "{\"categoryId\":11,\"subjectIds\":[111,112]}");
        app.categoryId = 11;
        Intent intent = new Intent(app, ProjectPracticeActivity.class).putExtra("subjectId", 111)
                .putExtra("subjectName", "Ledger").putExtra("exam_type", 1).putIntegerArrayListExtra("subjectIdList", new ArrayList<>());
        ActivityController<ProjectPracticeActivity> screen = Robolectric.buildActivity(ProjectPracticeActivity.class, intent).setup();
        await(() -> shows(screen.get().getWindow().getDecorView(), "0/2"));
        pickSubject(screen.get().findViewById(R.id.layout_title), 0);   // the list opens; Ledger, picked already, leaves it open
        screen.recreate();
        ProjectPracticeActivity anew = screen.get();
        await(() -> shows(anew.getWindow().getDecorView(), "0/2"));
        assertNull(anew.getSupportFragmentManager().findFragmentByTag("dialog"));
        pickSubject(anew.findViewById(R.id.layout_title), 1);
        await(() -> shows(anew.findViewById(R.id.layout_head), "Trial balance"));
        assertTrue(shows(anew.findViewById(R.id.layout_head), "Trial balance"));
    }

    /** The row (a child of the chapters' list) whose chapter_title reads name. */
    private static View chapterRow(View root, String name) {
        if (root instanceof TextView && root.getId() == R.id.chapter_title && name.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = chapterRow(((ViewGroup) root).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    /** Picks the subject at index in the subject list the title opens, once the screen has its two subjects, the first picked; returns the list. */
    static RecyclerView pickSubject(View title, int index) throws InterruptedException {
        await(() -> ChooseSubDialogUtils.getInstance().canOpenDialog && ChooseSubDialogUtils.getInstance().getList().size() == 2
                && ChooseSubDialogUtils.getInstance().getList().get(0).isChoose());
        title.performClick();
        await(() -> ChooseSubDialogUtils.getInstance().dialogFragment.getDialog() != null);
        RecyclerView subjects = ChooseSubDialogUtils.getInstance().dialogFragment.getDialog().findViewById(R.id.recyclerView);
        await(() -> subjects.getChildCount() == 2);
        subjects.getChildAt(index).performClick();
        return subjects;
    }

    /** Taps option (0 = A) on the answer screen's page; returns the page. */
    static NewChoiceFragment choose(NewAnswerActivity answer, int page, int option) throws InterruptedException {
        answer.mViewPager.setCurrentItem(page);
        await(() -> ((NewTopicAdapter) answer.mViewPager.getAdapter()).fragmentList.get(page) != null);
        NewChoiceFragment f = (NewChoiceFragment) ((NewTopicAdapter) answer.mViewPager.getAdapter()).fragmentList.get(page);
        tap(f.list_exercise, option + 1);
        return f;
    }

    /** teacher1's chapter practice of a subject as the exam home's 章节练习 opens it, once its first chapter reads 0/2. */
    static ProjectPracticeActivity chapters(int subjectId, String name) throws InterruptedException {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "teacher1", "teach789", false);
        Intent intent = new Intent(app, ProjectPracticeActivity.class).putExtra("subjectId", subjectId)
                .putExtra("subjectName", name).putExtra("exam_type", 1).putIntegerArrayListExtra("subjectIdList", new ArrayList<>());
        ProjectPracticeActivity tree = Robolectric.buildActivity(ProjectPracticeActivity.class, intent).setup().get();
        await(() -> shows(tree.getWindow().getDecorView(), "0/2"));
        return tree;
    }

    /** The answer screen of the tree's first chapter, with its questions. */
    static ActivityController<NewAnswerActivity> answering(ProjectPracticeActivity tree) throws InterruptedException {
        tree.findViewById(R.id.img_goto_exam).performClick();
        ActivityController<NewAnswerActivity> answering = Robolectric.buildActivity(NewAnswerActivity.class,
                Shadows.shadowOf(tree).getNextStartedActivity()).setup();
        await(() -> answering.get().examBean != null);
        return answering;
    }

    @Test
    public void chapterPracticeCountsEachAnswerAndAResetClearsThem() throws Exception {
        ProjectPracticeActivity tree = chapters(112, "Trial balance");
        View root = tree.getWindow().getDecorView();
        ActivityController<NewAnswerActivity> answering = answering(tree);
        NewAnswerActivity answer = answering.get();
        assertTrue(answer.findViewById(R.id.tv_chapter).isShown() && shows(answer.findViewById(R.id.title), "Balancing"));   // the chapter's name heads its questions
        choose(answer, 0, 0);   // 8041: right
        choose(answer, 1, 0);   // 8042: wrong
        answer.mViewPager.setCurrentItem(2);   // the closing page opens the answer card
        await(() -> Shadows.shadowOf(answer).peekNextStartedActivity() != null);
        answering.pause().stop();
        await(() -> shows(root, "2/2"));
        assertTrue(shows(root, "正确率 50%"));
        assertEquals(2, ((ProgressBar) tree.findViewById(R.id.progress)).getProgress());   // the chapter's bar shows its 2 answered

        NewAnswerCardActivity card = Robolectric.buildActivity(NewAnswerCardActivity.class, Shadows.shadowOf(answer).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.tvClearRecord).performClick();
        await(card::isFinishing);
        answering.restart().start().resume();
        await(() -> answer.examBean != null);
        answer.onBackPressed();
        answering.pause().stop().destroy();
        await(() -> shows(root, "0/2"));
        assertTrue(shows(root, "0/2") && shows(root, "正确率 0%"));
    }

    @Test
    public void aCompoundQuestionIsAnsweredByItsSubQuestions() throws Exception {
        ProjectPracticeActivity tree = chapters(211, "Reading");   // chapter Passages: the passage 8051 and its two sub-questions
        View root = tree.getWindow().getDecorView();
        ActivityController<NewAnswerActivity> answering = answering(tree);
        NewAnswerActivity answer = answering.get();
        NewChoiceFragment first = choose(answer, 0, 0);   // 8052: right
        assertEquals("【综合】 What does Mr Lee keep?", ((TextView) first.getView().findViewById(R.id.webview_question)).getText().toString());
        choose(answer, 1, 0);
        choose(answer, 1, 1);   // 8053: A and B, right
        answer.mViewPager.setCurrentItem(2);
        await(() -> Shadows.shadowOf(answer).peekNextStartedActivity() != null);
        answering.pause().stop();
        await(() -> shows(root, "2/2"));
        assertTrue(shows(root, "正确率 100%"));
    }

    @After
    public void logOut() {
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
