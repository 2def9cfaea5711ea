package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.im.utils.SpUtils;
import com.veldelin.simpleness.adapter.TopicAdapter;
import com.veldelin.simpleness.fragment.CoursePaperFragment;
import com.veldelin.simpleness.mvp.activity.WrongQuestionActivity;

import com.veldelin.cus.qiyijy.R;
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

import stub.server.StubServer;

/**
 * At a school without the exam tab (Evening College), my courses' paper page lists the question bank; it is practised
 * from its page, which then counts the answers, shows each number right (green) or wrong (red) on its card and their
 * answers and analyses, and its wrong questions open from the page's 错题.
 */
@RunWith(RobolectricTestRunner.class)
public class BankDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static AnswerActivity begin(BankDetailActivity bank) throws InterruptedException {
        View list = bank.findViewById(R.id.bank_info_list);
        await(() -> layOut(list) && shows(list, "多选题"));
        bank.findViewById(R.id.bank_beginbtn).performClick();
        Intent next = shadowOf(bank).getNextStartedActivity();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, next).setup().get();
        await(() -> answer.mViewPager.getAdapter() != null && answer.mViewPager.getAdapter().getCount() > 0);
        return answer;
    }

    /** The colour of the first number on the card's section-th row, which is drawn in a circle. */
    private static int number(ListView sections, int section) {
        GridView grid = sections.getChildAt(section).findViewById(R.id.listview_item_gridview);
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.measure(View.MeasureSpec.makeMeasureSpec(grid.getColumnWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        View number = cell.findViewById(R.id.gridview_item_button);
        assertEquals(number.getMeasuredHeight(), number.getMeasuredWidth());
        return ((GradientDrawable) number.getBackground()).getColor().getDefaultColor();
    }

    /** The logged-in user's my courses at Evening College, opened from its 我的 tab, on its paper page (考试). */
    private static ActivityController<MyCourseActivity> paperPage() throws InterruptedException {
        SpUtils.getInstance(AppContext.application).put("netschoolId", "23235");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.lne_tab);
        await(() -> tabBar.getChildCount() == 2);   // home and my
        tabBar.getChildAt(1).performClick();
        main.findViewById(R.id.lne_open_course).performClick();
        ActivityController<MyCourseActivity> courses = Robolectric.buildActivity(MyCourseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        courses.get().findViewById(R.id.course_exam).performClick();
        return courses;
    }

    /** The middle pixel of the paper page's icon of that id (题库, 考试, 练习). */
    private static int iconColour(View papers, int id) {
        android.graphics.Bitmap icon = ((BitmapDrawable) ((ImageView) papers.findViewById(id)).getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private static CoursePaperFragment papers(MyCourseActivity courses) {
        CoursePaperFragment papers = null;
        for (Fragment f : courses.getSupportFragmentManager().getFragments()) {
            papers = f instanceof CoursePaperFragment ? (CoursePaperFragment) f : papers;
        }
        return papers;
    }

    @Test
    public void aBankIsPractisedAndReviewedAndItsWrongQuestionsOpen() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student2", "study456", false);
        MyCourseActivity courses = paperPage().get();
        View papers = papers(courses).getView();
        // the page opens on 练习, whose icon shows it picked
        assertEquals(R.mipmap.img_coursepaper_practice_selected, shadowOf(((ImageView) papers.findViewById(R.id.img_practice)).getDrawable()).getCreatedFromResId());
        papers.findViewById(R.id.layout_bank).performClick();   // 题库
        // 练习, left, is grey as 考试 is, and only the picked 题库 stands in blue
        assertEquals(iconColour(papers, R.id.img_exam), iconColour(papers, R.id.img_practice));
        RecyclerView list = papers.findViewById(R.id.myCourse_recyclerView);
        await(() -> layOut(list) && shows(list, "Ledger question bank"));
        assertTrue(shows(list, "来源：网校开通")); // distributed to the user by the school
        assertFalse(shows(list, "为你推荐"));   // the school has no course to recommend (Partner School's are not its)
        list.getChildAt(0).performClick();
        BankDetailActivity bank = ExamDetailsActivityTest.next(courses, BankDetailActivity.class);
        AnswerActivity answer = begin(bank);
        ExamDetailsActivityTest.choose(answer, 0, 0);   // 8011: right
        ExamDetailsActivityTest.choose(answer, 1, 0);   // 8012: wrong
        ExamDetailsActivityTest.choose(answer, 2, 0);   // 8013: right
        answer.mViewPager.setCurrentItem(3);
        Activity card = ExamDetailsActivityTest.next(answer, AnswerCardActivity.class);
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) card.findViewById(R.id.listView).getParent()).getBackground()).getColor());   // not the base's grey
        card.findViewById(R.id.btn_submit_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 提交答案: 是
        await(() -> shadowOf(card).peekNextStartedActivity() != null);
        TextView rate = bank.findViewById(R.id.item_question_completion);
        await(() -> "100%".contentEquals(rate.getText()));
        assertEquals("100%", rate.getText().toString());
        assertEquals("3道", ((TextView) bank.findViewById(R.id.item_question_already)).getText().toString());

        // the hand-in opens the bank's 答案解析, whose questions show their answer and analysis
        AnswerCardActivity analyses = ExamDetailsActivityTest.next(card, AnswerCardActivity.class);
        ListView sections = analyses.findViewById(R.id.listView);
        await(() -> sections.getChildCount() > 0);
        assertEquals(Color.parseColor("#3CC07E"), number(sections, 0));   // 1, right: green
        assertEquals(Color.parseColor("#F25A5A"), number(sections, 1));   // 2, wrong: red
        tap((GridView) sections.getChildAt(0).findViewById(R.id.listview_item_gridview), 0);   // 1
        AnswerActivity analysis = ExamDetailsActivityTest.next(analyses, AnswerActivity.class);
        ExamDetailsActivityTest.choose(analysis, 0, -1);
        ListView page = ((TopicAdapter) analysis.mViewPager.getAdapter()).fragmentList.get(0).getView().findViewById(R.id.list_exercise);
        View footer = page.getAdapter().getView(page.getCount() - 1, null, page);
        assertEquals("A", ((TextView) footer.findViewById(R.id.mathview_answer)).getText().toString());
        assertEquals("Assets increase on the debit side.", ((TextView) footer.findViewById(R.id.webview_answer_analysis)).getText().toString());

        // the wrong-question book lists the bank's subject, which opens its wrong questions
        papers.findViewById(R.id.tv_wrongQuestion).performClick();
        WrongQuestionActivity book = ExamDetailsActivityTest.next(courses, WrongQuestionActivity.class);
        RecyclerView subjects = book.findViewById(R.id.recyclerview);
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) subjects.getParent()).getBackground()).getColor());
        await(() -> layOut(subjects) && shows(subjects, "Evening ledger"));
        subjects.getChildAt(0).performClick();
        AnswerActivity review = begin(ExamDetailsActivityTest.next(book, BankDetailActivity.class));
        // its title bar's 练习 lies clear of the back button, with no answer card beside it
        assertTrue(review.findViewById(R.id.lne_page).getLeft() >= review.findViewById(R.id.img_back).getRight());
        String questions = "";
        for (int i = 0; i < review.mViewPager.getAdapter().getCount(); i++) {
            ExamDetailsActivityTest.choose(review, i, -1);   // shows the page
            questions += ((TextView) ((TopicAdapter) review.mViewPager.getAdapter()).fragmentList.get(i).getView().findViewById(R.id.webview_question)).getText();
        }
        assertTrue(questions.contains("Which are asset accounts?"));   // 8012
    }

    /**
     * 筛选 on the paper page keeps the subject picked (Evening payroll) for each kind of record; a sitting's row says where it
     * came from. The page and its filter keep to the school's papers.
     */
    @Test
    public void thePaperPageKeepsTheSubjectPickedInItsFilter() throws Exception {
        ExamDetailsActivityTest.sit(801);   // teacher1's sitting of Partner School's Ledger check
        ExamDetailsActivityTest.sit(811);   // and of Evening College's Payroll check, of the subject Evening payroll
        MyCourseActivity courses = paperPage().get();
        CoursePaperFragment fragment = papers(courses);
        View papers = fragment.getView();
        RecyclerView list = papers.findViewById(R.id.myCourse_recyclerView);
        papers.findViewById(R.id.layout_exam).performClick();   // 考试
        await(() -> layOut(list) && shows(list, "Payroll check"));
        assertFalse(shows(list, "Ledger check"));   // Partner School's paper
        papers.findViewById(R.id.layout_bank).performClick();   // 题库
        await(() -> layOut(list) && shows(list, "Ledger question bank"));
        courses.findViewById(R.id.screen_view).performClick();   // 筛选: 全部, Evening payroll
        RecyclerView subjects = courses.courseMenuView.findViewById(R.id.recyclerview);
        await(() -> layOut(subjects) && shows(subjects, "Evening payroll"));
        assertFalse(shows(subjects, "Ledger"));   // Partner School's subject
        View payroll = subjects.getChildAt(1);   // a row a finger can take, its name inset from the edge
        assertTrue(payroll.getHeight() >= 44 * payroll.getResources().getDisplayMetrics().density && payroll.findViewById(R.id.tv).getPaddingLeft() > 0);
        View none = papers.findViewById(R.id.rel_no_data);
        payroll.performClick();
        await(() -> none.getVisibility() == View.VISIBLE);   // the bank is of Evening ledger
        assertEquals(View.VISIBLE, none.getVisibility());
        papers.findViewById(R.id.layout_exam).performClick();   // 考试
        await(() -> none.getVisibility() != View.VISIBLE && layOut(list) && shows(list, "Payroll check"));
        assertTrue(shows(list, "Payroll check") && shows(list, "来源：免费报名"));

        // a sitting's details (which the app asks for by the paper) are the user's own: back on the page, a pull lists no more sittings
        int sittings = sittings(list);
        list.getChildAt(0).performClick();
        ExamDetailsActivity details = ExamDetailsActivityTest.next(courses, ExamDetailsActivity.class);
        await(() -> shows(details.getWindow().getDecorView(), "开始答题") || shows(details.getWindow().getDecorView(), "答题结果"));
        fragment.onRefresh();
        await(() -> !fragment.mRefreshLayout.isRefreshing());
        assertEquals(sittings, sittings(list));
    }

    /** From the paper page: a sitting opened from its 未答题 row and handed in reads 已答题 back on the page, which lay stopped under it. */
    @Test
    public void aPaperHandedInReadsAnsweredBackOnThePaperPage() throws Exception {
        ExamDetailsActivityTest.sit(811);   // teacher1's sitting of Payroll check, left unanswered
        ActivityController<MyCourseActivity> courses = paperPage();
        View papers = papers(courses.get()).getView();
        RecyclerView list = papers.findViewById(R.id.myCourse_recyclerView);
        papers.findViewById(R.id.layout_exam).performClick();   // 考试
        await(() -> layOut(list) && list.getChildCount() > 0 && shows(list.getChildAt(0), "未答题"));
        list.getChildAt(0).performClick();
        courses.pause().stop();
        ExamDetailsActivity details = ExamDetailsActivityTest.next(courses.get(), ExamDetailsActivity.class);
        await(() -> shows(details.getWindow().getDecorView(), "开始答题"));
        details.findViewById(R.id.start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 是否开始考试: 是
        AnswerActivity answer = ExamDetailsActivityTest.next(details, AnswerActivity.class);
        ExamDetailsActivityTest.choose(answer, 0, 0);   // 8111
        answer.mViewPager.setCurrentItem(1);   // the closing page opens the answer card
        AnswerCardActivity card = ExamDetailsActivityTest.next(answer, AnswerCardActivity.class);
        card.findViewById(R.id.btn_submit_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 提交答案: 是
        await(() -> shadowOf(card).peekNextStartedActivity() != null);   // its result
        courses.restart().resume();
        await(() -> layOut(list) && shows(list.getChildAt(0), "已答题"));
        assertTrue(shows(list.getChildAt(0), "已答题"));
    }

    /** The rows of Payroll check on screen. */
    private static int sittings(RecyclerView list) {
        layOut(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += shows(list.getChildAt(i), "Payroll check") ? 1 : 0;
        }
        return rows;
    }

    @After
    public void logOut() {
        SpUtils.getInstance(AppContext.application).remove("netschoolId");
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
