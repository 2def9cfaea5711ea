package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Comment;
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

/** The paper's comment list (PaperDetailCommentFragment) in PaperDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaperDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Opens the paper and waits until its comment list has loaded. */
    private static ListView openCommentList(AppContext app) throws Exception {
        PaperDetailActivity activity = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 801)).setup().get();
        await(() -> activity.findViewById(R.id.list_view_paper_comment) != null
                && ((ListView) activity.findViewById(R.id.list_view_paper_comment)).getAdapter() != null);
        return activity.findViewById(R.id.list_view_paper_comment);
    }

    @Test
    public void postedQuestionIsShownAndLoadsWithThePaper() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        ListView list = openCommentList(app);
        PaperDetailActivity activity = (PaperDetailActivity) list.getContext();
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.title)).getCurrentTextColor()); // the title reads on the cover, as the back arrow does
        activity.editText_content.setText("Which side takes the debit?");
        activity.findViewById(R.id.send).performClick();
        await(() -> activity.editText_content.getText().length() == 0);
        assertEquals("Which side takes the debit?", first(list));
        // the row's separator lies above its question, not between the question and its asker
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(row.findViewById(R.id.comment_line).getBottom() <= row.findViewById(R.id.comment_content).getTop());
        // the asker's photo stands at the left of the row, the name beside it
        assertTrue(row.findViewById(R.id.comment_pic).getRight() <= row.findViewById(R.id.comment_name).getLeft());
        // a tap on one's own question offers 删除 and 回复 on a panel of their own, over the rows
        Screens.tap(list, list.getHeaderViewsCount());
        assertNotNull(((View) ShadowDialog.getLatestDialog().findViewById(R.id.reply).getParent()).getBackground());
        // the question's detail (its 查看全部 opens it) has its reply bar at the foot, under the replies
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, new Intent(app, CommentDetailActivity.class)
                .putExtra("comment", ((Comment) list.getItemAtPosition(list.getHeaderViewsCount())).getFirstLayerComment())
                .putExtra("id", "801").putExtra("type", "exam")).setup().get();
        assertTrue(detail.findViewById(R.id.layout_send).getTop() >= detail.findViewById(R.id.listView_courseComment).getBottom());
        View question = ((ViewGroup) detail.findViewById(R.id.listView_courseComment)).getChildAt(0); // closed by its separator, under its asker
        assertTrue(question.findViewById(R.id.space_line).getTop() >= question.findViewById(R.id.username).getBottom());
        // the asker's photo stands at the left of the row, the name beside it
        assertTrue(question.findViewById(R.id.imageView_userPhoto).getRight() <= question.findViewById(R.id.username).getLeft());

        // A fresh screen fetches the list from the server.
        assertEquals("Which side takes the debit?", first(openCommentList(app)));
    }

    /** The button follows the user's state of the paper: a paid one not bought is bought, a free one answered. */
    @Test
    public void aFreePaperIsAnsweredAndAPaidOneBought() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        LoginUtils.normalLogin(app, "student2", "study456", false);
        PaperDetailActivity paid = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 802)).setup().get();
        await(() -> shows(paid.getWindow().getDecorView(), "VAT basics") && shows(paid.getWindow().getDecorView(), "立即购买"));
        paid.findViewById(R.id.layout_buyCourse).performClick();
        assertEquals(ConfirmInfoActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        PaperDetailActivity free = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 804)).setup().get();
        await(() -> shows(free.getWindow().getDecorView(), "立即答题"));
        int[] introduction = new int[2];
        free.findViewById(R.id.layout_introduction).getLocationInWindow(introduction);
        assertTrue(introduction[1] < free.findViewById(R.id.bottomLayout).getTop());   // the 详情 tab's 试卷简介 shows above the buy bar
        free.findViewById(R.id.layout_buyCourse).performClick();
        await(() -> shadowOf(free).peekNextStartedActivity() != null);
        assertEquals(ExamDetailsActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }

    /** A bought paper is answered from its page: 立即答题 opens its record, which is handed in and scored. */
    @Test
    public void aBoughtPaperIsAnsweredAndScored() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        CourseDetailActivityTest.buy("exampaper", "802");
        PaperDetailActivity paper = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 802)).setup().get();
        await(() -> shows(paper.getWindow().getDecorView(), "立即答题"));
        paper.findViewById(R.id.layout_buyCourse).performClick();
        ExamDetailsActivity details = ExamDetailsActivityTest.next(paper, ExamDetailsActivity.class);
        await(() -> shows(details.getWindow().getDecorView(), "开始答题"));
        details.findViewById(R.id.start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 是否开始考试: 是
        AnswerActivity answer = ExamDetailsActivityTest.next(details, AnswerActivity.class);
        await(() -> answer.mViewPager.getAdapter() != null && answer.mViewPager.getAdapter().getCount() > 1);
        ExamDetailsActivityTest.choose(answer, 0, 0);   // 8021: right
        answer.mViewPager.setCurrentItem(1);   // the closing page opens the answer card
        AnswerCardActivity card = ExamDetailsActivityTest.next(answer, AnswerCardActivity.class);
        card.findViewById(R.id.btn_submit_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();   // 提交答案: 是
        AnswerResultActivity result = ExamDetailsActivityTest.next(card, AnswerResultActivity.class);
        ListView scores = result.findViewById(R.id.list_type_score);
        TextView scored = ((HeaderViewListAdapter) scores.getAdapter()).getView(0, null, scores).findViewById(R.id.txt_getScore);
        await(() -> scored.getText().length() > 0);
        assertEquals("10分", scored.getText().toString());
        // the teacher's comment (老师评语) stands over its words
        await(() -> result.findViewById(R.id.answer_result_title) != null && result.findViewById(R.id.answer_result_title).getHeight() > 0);
        assertTrue(result.findViewById(R.id.answer_result_title).getBottom() <= result.findViewById(R.id.answer_result_content).getTop());
    }

    /** A visitor taps 立即购买 on a paper they hold: once logged in there, the page they return to reads 立即答题. */
    @Test
    public void loggingInFromThePaperPageShowsItAsTheUsers() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("exampaper", "802");
        app.logout();
        PaperDetailActivity paper = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 802)).setup().get();
        await(() -> shows(paper.getWindow().getDecorView(), "VAT basics") && shows(paper.getWindow().getDecorView(), "立即购买"));
        paper.findViewById(R.id.layout_buyCourse).performClick();
        Intent toLogin = shadowOf(paper).getNextStartedActivity();
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        shadowOf(form).setCallingActivity(paper.getComponentName());   // as startActivityForResult tells it on a device
        LoginActivityTest.submit(form, "student2", "study456");
        await(form::isFinishing);
        shadowOf(paper).receiveResult(toLogin, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> shows(paper.getWindow().getDecorView(), "立即答题"));
        assertTrue(shows(paper.getWindow().getDecorView(), "立即答题"));
    }

    /** A paper collected on its page reads 已收藏 when its page is opened again (from the list or 我的收藏). */
    @Test
    public void aCollectedPaperReadsCollectedWhenOpenedAgain() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        PaperDetailActivity paper = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 804)).setup().get();
        await(() -> shows(paper.getWindow().getDecorView(), "立即答题"));
        paper.findViewById(R.id.layout_collect).performClick();
        await(() -> shows(paper.getWindow().getDecorView(), "已收藏"));
        PaperDetailActivity again = Robolectric.buildActivity(PaperDetailActivity.class,
                new Intent(app, PaperDetailActivity.class).putExtra("exam_paperId", 804)).setup().get();
        await(() -> shows(again.getWindow().getDecorView(), "立即答题"));
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.textView_collect)).getText().toString());
    }

    private static String first(ListView list) {
        Object row = list.getItemAtPosition(list.getHeaderViewsCount());
        return row instanceof Comment ? ((Comment) row).getFirstLayerComment().getContent() : String.valueOf(row);
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
