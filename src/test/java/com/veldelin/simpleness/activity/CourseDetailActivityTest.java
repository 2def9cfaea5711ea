package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.adapter.CourseDetailCourseContentListAdapter;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.fragment.CourseDetailInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailStudentCommentFragment;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.app.CourseStudyTest;
import com.veldelin.simpleness.floatingview.FloatingView;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.PlayUtils;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.LoginUtils;
import com.veldelin.simpleness.utils.UploadUtil;
import com.veldelin.simpleness.view.LagDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import stub.server.StubServer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

/** The course page (CourseDetailActivity): its discussion, playing its lessons, its courseware, enrolment and buying, its share activity, and a live course's lesson row. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void questionPostedFromTheReplyBoxJoinsTheCoursesDiscussion() throws Exception {
        login("student1", "study123");
        final CourseDetailActivity activity = open("501");
        // the selected tab is told from the others by its colour
        assertNotEquals(activity.tabs.get(0).getCurrentTextColor(), activity.tabs.get(1).getCurrentTextColor());
        // 详情 has no 问大家 block of its own (only a face-to-face class's has): the course's questions are on 评价交流
        CourseDetailInfolFragment info = ReflectionHelpers.getField(activity, "infoFragment");
        await(() -> info.getView() != null && shows(info.getView(), "授课老师"));
        assertFalse(info.getView().findViewById(R.id.comment_layout).isShown());

        activity.editText_content.setText("How is a ledger balanced?");
        activity.findViewById(R.id.send).performClick();
        // A post that went through empties the box (message 1000); a refused one leaves it.
        await(() -> activity.editText_content.getText().length() == 0);
        assertEquals("", activity.editText_content.getText().toString());

        // The new question heads the fragment's list: replying to row 0 names its asker.
        activity.replySomeOne(0);
        assertEquals("回复Lin Student:", ((TextView) activity.findViewById(R.id.textView_replyName)).getText().toString());

        // the page's 问大家 shows it in a row closed by its separator, under its words, asker and time; the time beside the photo
        CourseDetailActivity again = open("501");
        again.tabPagers.mViewPager.setCurrentItem(2); // 评价交流
        CourseDetailStudentCommentFragment section = ReflectionHelpers.getField(again, "courseDetailStudentCommentFragment");
        await(() -> section.getView() != null && ((RecyclerView) section.getView().findViewById(R.id.list_comment)).getChildCount() > 0);
        View row = ((RecyclerView) section.getView().findViewById(R.id.list_comment)).getChildAt(0);
        assertTrue(row.findViewById(R.id.comment_line).getTop() >= row.findViewById(R.id.comment_time).getBottom());
        assertEquals(row.findViewById(R.id.comment_pic).getTop(), row.findViewById(R.id.comment_time).getTop());
        // its link asks (去提问); 全部评论 opens 问大家, whose question row puts the time beside the asker's photo, the question under it
        assertEquals("去提问", ((TextView) section.getView().findViewById(R.id.txt_goto_comment)).getText().toString());
        section.getView().findViewById(R.id.comment_all_layout).performClick();
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, awaitStarted(again, AllCommentActivity.class)).setup().get();
        ListView questions = all.findViewById(R.id.listView_courseComment);
        await(() -> questions.getChildCount() > 0);
        View asked = questions.getChildAt(0);
        assertEquals(asked.findViewById(R.id.comment_pic).getTop(), asked.findViewById(R.id.comment_time).getTop());
        assertTrue(asked.findViewById(R.id.comment_content).getTop() >= asked.findViewById(R.id.comment_pic).getBottom());
        // a reply to it (回复 on one's own question) stands inset under it, not against the screen's edge
        Screens.touch(asked);
        View choice = ShadowDialog.getLatestDialog().findViewById(R.id.reply); // 回复 and 删除 each a finger high across a panel
        await(() -> choice.getHeight() > 0);
        assertTrue(choice.getHeight() >= 48 * choice.getResources().getDisplayMetrics().density && choice.getWidth() >= choice.getHeight() * 4);
        tapDialog("回复");
        all.editText_content.setText("Debits equal credits.");
        all.findViewById(R.id.send).performClick();
        await(() -> questions.getChildCount() > 1 && questions.getChildAt(1).findViewById(R.id.comment_rep_line) != null);
        assertTrue(((ViewGroup) questions.getChildAt(1)).getChildAt(1).getLeft() > 0);
    }

    /** A paid course (502) offers itself to buy, not to study, until the test's own order for it is paid. */
    @Test
    public void lessonOfABoughtCoursePlaysAndMovesToTheFloatingWindow() throws Exception {
        login("student1", "study123");
        TextView button = open("502").findViewById(R.id.textView_buyCourse);
        assertEquals("立即购买", button.getText().toString());
        buy("course", "502");
        ActivityController<CourseDetailActivity> controller = opened("502");
        final CourseDetailActivity activity = controller.get();
        assertEquals("开始学习", ((TextView) activity.findViewById(R.id.textView_buyCourse)).getText().toString());
        assertEquals("2课时", ((TextView) activity.findViewById(R.id.textView_period)).getText().toString()); // its chapter is no lesson

        // 开始学习, the two steps of the small-window hint shown before the first play, and 播放 in the
        // dialog that asks about playing over mobile data (the device's network)
        activity.findViewById(R.id.img_play).performClick();
        activity.findViewById(R.id.view_hint1).performClick();
        activity.findViewById(R.id.view_hint2).performClick();
        ((DialogUtils) ShadowDialog.getLatestDialog()).getDialog_ok().performClick();
        await(() -> activity.ijkFragment != null && activity.ijkFragment.ijkPlayerView.isPlaying());
        assertTrue(activity.ijkFragment.ijkPlayerView.isPlaying());
        // the speed hint of a first play covers the page with its words until tapped
        TextView speedHint = activity.findViewById(R.id.multi_speed_hint_view);
        assertEquals(activity.mainLayout.getHeight(), speedHint.getHeight());
        assertEquals("播放时点击“倍速”可切换播放速度", speedHint.getText().toString());
        assertEquals("1.1 Who pays VAT", activity.courseInfo.getCourseContentLists().get(activity.course_position).getContentTitle());
        // the player's share button opens the share board
        View share = activity.ijkFragment.ijkPlayerView.findViewById(R.id.share);
        assertTrue(share.isShown() && share.performClick());
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        ShadowDialog.getLatestDialog().dismiss();
        // 线路 → 自动测速 reads each line's speed file and plays on, on the fastest line
        activity.ijkFragment.ijkPlayerView.findViewById(R.id.tv_lineSwitch).performClick();
        RecyclerView lines = activity.ijkFragment.ijkPlayerView.findViewById(R.id.lineSwitch_recyclerView);
        await(() -> lines.getChildCount() > 1);
        TextView auto = lines.getChildAt(0).findViewById(R.id.autoTest); // it reads on the dark panel, a finger high
        assertTrue(auto.getCurrentTextColor() == Color.WHITE && auto.getHeight() >= 44 * auto.getResources().getDisplayMetrics().density);
        lines.getChildAt(0).performClick();
        TextView told = activity.ijkFragment.ijkPlayerView.findViewById(R.id.toast_tv);
        await(() -> told.getText().toString().startsWith("已切换至"));
        assertEquals("已切换至最佳网络 默认线路", told.getText().toString());
        // 倍速 → 1.5X: the speed's toast reads white on a ground of its own
        activity.ijkFragment.ijkPlayerView.findViewById(R.id.multi_speed).performClick();
        ListView speeds = activity.ijkFragment.ijkPlayerView.findViewById(R.id.speed_list_layout);
        await(() -> Screens.layOut(speeds) && speeds.getChildCount() > 4);
        Screens.tap(speeds, 4);
        TextView speed = ShadowToast.getLatestToast().getView().findViewById(R.id.tip_msg);
        assertTrue(speed.getText().toString().endsWith("播放") && speed.getCurrentTextColor() == Color.WHITE && speed.getBackground() != null);
        // 全屏 turns the page itself (not a new page), which plays on
        activity.ijkFragment.ijkPlayerView.findViewById(R.id.iv_fullscreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertTrue(activity.ijkFragment.ijkPlayerView.isPlaying());
        // the player fills the turned screen, and back upright is the 16:9 strip of the cover again
        View player = activity.ijkFragment.ijkPlayerView, screen = activity.getWindow().getDecorView();
        await(() -> player.getWidth() == screen.getWidth());
        assertEquals(screen.getHeight(), player.getHeight());
        // its strip reads as upright's: 播放, the times and seek bar, then 倍速 and 线路 at the right
        View seek = player.findViewById(R.id.seekBarParentLayout), line = player.findViewById(R.id.tv_lineSwitch);
        assertTrue(seek.getWidth() > 0 && line.getLeft() >= player.findViewById(R.id.play).getRight());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        await(() -> player.getWidth() == screen.getWidth());
        assertEquals(activity.headerHeight, activity.findViewById(R.id.ijkplayer_fragment).getHeight());
        // lags past the third ask to download; the ask says why, above its buttons
        IMediaPlayer.OnInfoListener info = ReflectionHelpers.getField(activity.ijkFragment.ijkPlayerView, "mInfoListener");
        for (int i = 0; i < 5; i++) {
            info.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        }
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LagDialog
                && activity.getSupportFragmentManager().findFragmentByTag("dialog").getView().getHeight() > 0);
        View lag = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        TextView why = lag.findViewById(R.id.tv_hint);
        assertEquals("播放卡顿，下载后播放更流畅", why.getText().toString());
        assertTrue(why.getBottom() <= lag.findViewById(R.id.btn_goDown).getTop());
        lag.findViewById(R.id.tv_stayHere).performClick();

        // the user has let the app display over other apps, then taps 小窗
        ShadowSettings.setCanDrawOverlays(true);
        activity.ijkFragment.ijkPlayerView.findViewById(R.id.smallwindow).performClick();
        WindowManager windows = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        await(() -> floatingPlayer(windows) != null && floatingPlayer(windows).isPlaying());
        assertTrue(floatingPlayer(windows).isPlaying());
        // the window shows the lesson from its top, with no 完成 while it plays, and its close button (x) closes it
        View window = floatingPlayer(windows).getRootView(), close = window.findViewById(R.id.img_close);
        assertEquals(0, floatingPlayer(windows).getTop());
        assertFalse(window.findViewById(R.id.txt_complet).isShown());
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertNull(floatingPlayer(windows));
        // the page opened again offers to go on with the lesson begun
        assertEquals("继续学习：1.1 Who pays VAT", ((TextView) open("502").findViewById(R.id.txt_continue_play)).getText().toString());
    }

    private static IjkVideoView floatingPlayer(WindowManager windows) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (v instanceof FloatingView) {
                return v.findViewById(R.id.mPlayerview);
            }
        }
        return null;
    }

    /**
     * In an enrolled course a PDF lesson is fetched, handed to PlayerServer and shown page by page in PDFActivity;
     * a reading opens its page in WebActivity and a test its exam in ExamDetailsActivity.
     */
    @Test
    public void coursewareOpensInItsOwnScreen() throws Exception {
        login("student1", "study123");
        app().enrollForFreeCourse("561");
        enrolled = "561";
        CourseDetailActivity page = open("561");
        ListView syllabus = tapLesson(page, 1); // 1.1 Ledger sample pages, under the opened chapter
        // the syllabus opens at its top: the chapter row lies under the header and tabs, not behind them
        assertEquals(syllabus.getPaddingTop(), syllabus.getChildAt(1).getTop());
        tapDialog("播放"); // the mobile-data question
        Intent pdf = awaitStarted(page, PDFActivity.class);
        PDFActivity reader = Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
        RecyclerView pages = reader.findViewById(R.id.recyclerView);
        await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals("1.1 Ledger sample pages", ((TextView) reader.findViewById(R.id.title)).getText().toString());
        // scrolled on to the second page, the page counter reads 2/3
        await(() -> pages.getChildCount() > 0);
        pages.smoothScrollBy(0, pages.getChildAt(0).getHeight() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/3", ((TextView) reader.findViewById(R.id.pdf_tv_num)).getText().toString());
        // read on to its last page and closed, the lesson reads 100% when the course page loads again
        pages.smoothScrollBy(0, pages.getChildAt(0).getHeight() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        boolean[] rated = {false};
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                rated[0] = true;
            }
        }, new IntentFilter("com.veldelin.simpleness.update.rate"));
        reader.onBackPressed();
        await(() -> rated[0]);
        assertEquals(100, progress("561", 5612));

        tapLesson(page, 2); // 1.2 Reading: the chart of accounts
        tapDialog("播放");
        assertEquals("https://www.learnhub.example/wap/courseText?id=5613", awaitStarted(page, WebActivity.class).getStringExtra("webUrl"));
        await(() -> progress("561", 5613) == 100); // the reading opened is studied (the page reloads when it is closed)
        assertEquals(100, progress("561", 5613));
        tapLesson(page, 6); // 1.6 Test: ledger check
        tapDialog("播放");
        int record = awaitStarted(page, ExamDetailsActivity.class).getIntExtra("recordId", 0);
        // the test handed in (as its answer card does) is done: its row reads 100% and 可答：0次 when the page loads again
        HttpHelper.doCookiePost(app(), UrlHelper.getSubmitExampaperURL, Map.of("recordId", "" + record, "startTime", "", "courseTestRecordId", "" + record));
        assertEquals(100, progress("561", 5617));
        assertTrue(StubServer.store().remove("examRecord", record)); // the test's record of paper 801, begun for this lesson
    }

    /** A PDF read before opens on the page it was left at (its saved page counts from 1). */
    @Test
    public void pdfOpensOnItsSavedPage() throws Exception {
        File file = File.createTempFile("lesson", ".pdf");
        try (java.io.InputStream in = new java.net.URL("http://media.learnhub.example/video/5612.pdf").openStream()) {
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        PDFActivity reader = Robolectric.buildActivity(PDFActivity.class, new Intent().putExtra("pdfPath", file.getPath()).putExtra("page", 2)).setup().get();
        RecyclerView pages = reader.findViewById(R.id.recyclerView);
        await(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/3", ((TextView) reader.findViewById(R.id.pdf_tv_num)).getText().toString());
    }

    /** A long PDF read page by page to its end lets go of the pages left behind, and draws them again when scrolled back to. */
    @Test
    public void pdfReadToItsEndLetsGoOfThePagesLeftBehind() throws Exception {
        int count = 30;
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n2 0 obj\n<< /Type /Pages /Count " + count + " >>\nendobj\n");
        for (int i = 0; i < count; i++) {
            pdf.append(3 + i).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>\nendobj\n");
        }
        File file = File.createTempFile("handbook", ".pdf");
        java.nio.file.Files.writeString(file.toPath(), pdf + "%%EOF\n");
        PDFActivity reader = Robolectric.buildActivity(PDFActivity.class, new Intent().putExtra("pdfPath", file.getPath())).setup().get();
        RecyclerView pages = reader.findViewById(R.id.recyclerView);
        await(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        LinearLayoutManager layout = (LinearLayoutManager) pages.getLayoutManager();
        int height = pages.getChildAt(0).getHeight();
        for (int i = 1; i < count; i++) {
            pages.smoothScrollBy(0, height);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(() -> drawn(pages, layout.findFirstVisibleItemPosition()) != null);
        }
        assertEquals(count + "/" + count, ((TextView) reader.findViewById(R.id.pdf_tv_num)).getText().toString());
        assertNotNull(drawn(pages, count - 1));
        assertNull(drawn(pages, 0));
        pages.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> drawn(pages, 0) != null);
        assertEquals("1/" + count, ((TextView) reader.findViewById(R.id.pdf_tv_num)).getText().toString());
        assertNotNull(drawn(pages, 0));
    }

    /** The picture that a row of the PDF's list, bound anew, shows for the page at position (null: none rendered). */
    private static Bitmap drawn(RecyclerView pages, int position) {
        RecyclerView.ViewHolder row = pages.getAdapter().createViewHolder(pages, 0);
        pages.getAdapter().bindViewHolder(row, position);
        return ((BitmapDrawable) ((ImageView) row.itemView.findViewById(R.id.img)).getDrawable()).getBitmap();
    }

    /** A package lists its courses on its first tab, and a tap opens one of them within the package. */
    @Test
    public void packageListsItsCoursesAndOpensOne() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("562");
        ListView courses = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "courseDetailCourseListFragment"), "listView_course");
        await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 3); // its own header, then the courses
        assertTrue(shows(courses.getAdapter().getView(1, null, courses), "Accounting basics: the ledger") && shows(courses.getAdapter().getView(1, null, courses), "3课时"));
        assertTrue(shows(courses.getAdapter().getView(2, null, courses), "Tax law for beginners"));
        // a course's row: its title inset from the left, its lesson count at the right on the same line
        await(() -> Screens.layOut(courses) && courses.getChildCount() > 1);
        View title = courses.getChildAt(1).findViewById(R.id.textView_courseTitle), count = courses.getChildAt(1).findViewById(R.id.textView_courseContentCount);
        assertTrue(title.getLeft() > 0 && title.getRight() <= count.getLeft() && count.getTop() < title.getBottom());
        courses.performItemClick(null, 2, 0);
        Intent course = awaitStarted(page, CourseDetailActivity.class);
        assertEquals("502", course.getStringExtra("course_id"));
        assertEquals("562", course.getStringExtra("parent_course_id"));
    }

    /** The package list: a tap on the list's own header (row 0) opens no course, and the page stays. */
    @Test
    public void tapOnThePackageListsHeaderOpensNothing() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("562");
        ListView courses = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "courseDetailCourseListFragment"), "listView_course");
        await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 3);
        courses.performItemClick(null, 0, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A face-to-face class (563) counts no lessons; its 学习期限 still stands above its tags, not over them. */
    @Test
    public void faceClassTermStandsAboveItsTags() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("563");
        View term = page.findViewById(R.id.textView_deline), tags = page.findViewById(R.id.layout_courseTag);
        await(() -> term.getHeight() > 0 && tags.getHeight() > 0);
        assertTrue(tags.getTop() >= term.getBottom());
        View questions = ((CourseDetailInfolFragment) ReflectionHelpers.getField(page, "infoFragment")).getView().findViewById(R.id.comment_layout);
        await(questions::isShown); // its 问大家 is on its 详情
        assertTrue(questions.isShown());
    }

    /** A course whose trial is cut short offers its first lesson to try; after the course's intro video the player stops that trial at 30 s. */
    @Test
    public void shortTrialPlaysThirtySeconds() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("564");
        ListView lessons = tapLesson(page, 1); // 1.1 Gross and net pay
        assertTrue(shows(lessons.getAdapter().getView(2, null, lessons), "立即试听"));
        if (page.findViewById(R.id.view_hint1) != null) { // the small-window hint of a first play
            page.findViewById(R.id.view_hint1).performClick();
            page.findViewById(R.id.view_hint2).performClick();
        }
        tapDialog("播放");
        await(() -> page.ijkFragment != null && shows(page.findViewById(R.id.ijkplayer_fragment), "00:30"));
        assertEquals(0, page.courseWareResult.getVideo().getAuditionType());
        assertEquals(30, page.courseWareResult.getVideo().getAuditionLength());
        assertTrue(shows(page.findViewById(R.id.ijkplayer_fragment), "00:30"));

        // the course's intro video plays first and counts down its first minute; then the trial plays
        await(() -> page.ijkTitleCourseDetailsFragment != null && page.ijkTitleCourseDetailsFragment.ijkPlayerView.isPlaying());
        assertTrue(shows(page.ijkTitleCourseDetailsFragment.root_view, "60秒 跳过"));
        assertFalse(page.ijkFragment.ijkPlayerView.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(page.ijkTitleCourseDetailsFragment);
        await(() -> page.ijkFragment.ijkPlayerView.isPlaying());
        assertTrue(page.ijkFragment.ijkPlayerView.isPlaying());
        // at 30 s the trial's check pauses the player, back at its start, and asks to buy
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(page.ijkFragment.ijkPlayerView.isPlaying());
        assertEquals(0, page.ijkFragment.ijkPlayerView.getCurpos());
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "试学结束，请购买后学习完整课程。"));
    }

    /** A free course is taken through its button and is then the user's, with 开始学习 on it. */
    @Test
    public void freeCourseIsEnrolledThroughItsButton() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("561");
        TextView button = page.findViewById(R.id.textView_buyCourse);
        assertEquals("免费报名", button.getText().toString());
        page.findViewById(R.id.layout_buyCourse).performClick();
        enrolled = "561";
        tapDialog("确认");
        await(() -> "开始学习".contentEquals(button.getText()));
        TextView again = open("561").findViewById(R.id.textView_buyCourse);
        assertEquals("开始学习", again.getText().toString());
    }

    /** A paid course is bought through the confirmation, where a wrong voucher is refused and a good one takes 20 off; the pay sheet stays unpaid. A class takes the voucher too. */
    @Test
    public void voucherLowersThePriceAndThePaySheetStaysUnpaid() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("564");
        page.findViewById(R.id.layout_buyCourse).performClick();
        ConfirmInfoActivity confirm = Robolectric.buildActivity(ConfirmInfoActivity.class, awaitStarted(page, ConfirmInfoActivity.class)).setup().get();
        assertEquals("¥99", ((TextView) confirm.findViewById(R.id.final_price)).getText().toString());
        confirm.findViewById(R.id.rel_card_number).performClick();
        Intent pick = awaitStarted(confirm, CardNumberActivity.class);
        CardNumberActivity card = Robolectric.buildActivity(CardNumberActivity.class, pick).setup().get();
        TextView hint = card.findViewById(R.id.hint_msg);
        ((TextView) card.findViewById(R.id.card_number)).setText("VOUCHER99");
        card.findViewById(R.id.drawable_right2).performClick();
        await(() -> hint.length() > 0);
        assertEquals("代金卡不存在", hint.getText().toString());
        TextView entry = card.findViewById(R.id.card_number); // the refusal stands inset under the number typed, not against the screen's edge
        assertEquals(entry.getLeft() + entry.getTotalPaddingLeft(), hint.getLeft() + hint.getTotalPaddingLeft());
        ((TextView) card.findViewById(R.id.card_number)).setText("VOUCHER20");
        card.findViewById(R.id.drawable_right2).performClick();
        await(card::isFinishing);
        shadowOf(confirm).receiveResult(pick, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("¥79", ((TextView) confirm.findViewById(R.id.final_price)).getText().toString());

        confirm.findViewById(R.id.course_buy).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, awaitStarted(confirm, PayActivity.class)).setup().get();
        assertEquals("79.00", ((TextView) pay.findViewById(R.id.dialog_msg_price)).getText().toString());
        assertEquals("课程时长:00:12:00", ((TextView) pay.findViewById(R.id.dialog_msg_courseTime)).getText().toString());
        assertTrue(((CheckBox) pay.findViewById(R.id.wechat_check)).isChecked()); // the way it pays unless another is chosen (WX)
        // study card, balance, WeChat and Alipay each show their own picture, told apart by colour
        assertEquals(4, IntStream.of(R.id.img_card, R.id.img_balance, R.id.img_wechat, R.id.img_alipay)
                .map(id -> ((GradientDrawable) ((ImageView) pay.findViewById(id)).getDrawable()).getColor().getDefaultColor()).distinct().count());
        pay.findViewById(R.id.dialog_pay_balance_layout).performClick();
        pay.findViewById(R.id.dialog_ok_btn_id).performClick();
        await(() -> !StubServer.store().list("order", o -> o.get("goodsId").getAsLong() == 564).isEmpty());
        JsonObject order = StubServer.store().list("order", o -> o.get("goodsId").getAsLong() == 564).get(0);
        StubServer.store().remove("order", order.get("id").getAsLong());
        assertEquals(79.0, order.get("price").getAsDouble(), 0);
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(pay.isFinishing());

        // a class of the school (601, at 299.00) takes the voucher on its confirmation too
        page = open("601");
        page.findViewById(R.id.layout_buyCourse).performClick();
        confirm = Robolectric.buildActivity(ConfirmInfoActivity.class, awaitStarted(page, ConfirmInfoActivity.class)).setup().get();
        confirm.findViewById(R.id.rel_card_number).performClick();
        pick = awaitStarted(confirm, CardNumberActivity.class);
        card = Robolectric.buildActivity(CardNumberActivity.class, pick).setup().get();
        ((TextView) card.findViewById(R.id.card_number)).setText("VOUCHER20");
        card.findViewById(R.id.drawable_right2).performClick();
        await(card::isFinishing);
        shadowOf(confirm).receiveResult(pick, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("¥279", ((TextView) confirm.findViewById(R.id.final_price)).getText().toString());
    }

    /** A course with a share activity opens CustomShareActivity for it and counts the click. */
    @Test
    public void shareActivityOpensItsOwnBoardAndIsCounted() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = open("564");
        int clicks = StubServer.store().list("shareStatistic", x -> x.get("event").getAsString().equals("click_share")).size();
        page.findViewById(R.id.layout_share).performClick();
        Intent share = awaitStarted(page, CustomShareActivity.class);
        assertEquals(9641, share.getIntExtra("activityId", 0));
        assertEquals("Share Payroll in practice", share.getStringExtra("title"));
        await(() -> StubServer.store().list("shareStatistic", x -> x.get("event").getAsString().equals("click_share")).size() > clicks);
        assertEquals(clicks + 1, StubServer.store().list("shareStatistic", x -> x.get("event").getAsString().equals("click_share")).size());
    }

    /** A course is rated on its star rows (the seed's items and words), once taken (before, no 我要评价); the evaluation list gives each item its own score; one addition (追评) leaves it 已评价, inside its rating. */
    @Test
    public void starRowsRateTheCourseItemByItem() throws Exception {
        login("student2", "study456"); // a classmate's middling rating (1, 2, 4 stars) first
        HttpHelper.doCookiePost(app(), UrlHelper.getSubmitEvaluateUrl, Map.of("courseId", "501", "content", "Too fast.",
                "itemJson", "{\"itemJson\":[{\"1\":\"1\"},{\"2\":\"2\"},{\"3\":\"4\"}]}"));
        app().logout();
        login("student1", "study123");
        CourseDetailActivity notTaken = open("501");
        CourseDetailStudentCommentFragment unrated = ReflectionHelpers.getField(notTaken, "courseDetailStudentCommentFragment");
        notTaken.tabPagers.mViewPager.setCurrentItem(2); // 评价交流
        await(() -> unrated.getView() != null && (unrated.getView().findViewById(R.id.btn_goto_evaluate).getVisibility() == View.GONE
                || shows(unrated.getView(), "我要评价")));
        assertEquals(View.GONE, unrated.getView().findViewById(R.id.btn_goto_evaluate).getVisibility());
        app().enrollForFreeCourse("501");
        enrolled = "501";
        CourseDetailActivity page = open("501");
        CourseDetailStudentCommentFragment comments = ReflectionHelpers.getField(page, "courseDetailStudentCommentFragment");
        Intent rate = goRate(page);
        ReleaseEvaluateActivity form = Robolectric.buildActivity(ReleaseEvaluateActivity.class, rate).setup().get();
        RecyclerView rows = form.findViewById(R.id.recyclerView_grade);
        await(() -> rows.getAdapter() != null && Screens.layOut(rows) && rows.getChildCount() == 3);
        for (int i = 0; i < 2; i++) { // 3 stars for 内容质量, 4 for 讲师水平; 服务态度 keeps its 5
            View stars = rows.getChildAt(i).findViewById(R.id.evaluate_score);
            float x = stars.getWidth() * (2.5f + i) / 5;
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        }
        assertTrue(shows(rows.getChildAt(0), "内容质量") && shows(rows.getChildAt(0), "内容一般"));
        ((TextView) form.findViewById(R.id.course_idea)).setText("Clear, with good examples.");
        form.findViewById(R.id.drawable_right2).performClick(); // 发布
        await(form::isFinishing);
        shadowOf(page).receiveResult(rate, shadowOf(form).getResultCode(), null);
        await(() -> comments.evaluateBeans.size() == 2);
        // the evaluation's row is closed by its separator, under its words, name and time; the time beside the photo
        RecyclerView listed = comments.getView().findViewById(R.id.list_evaliate);
        await(() -> listed.getChildCount() > 0);
        assertTrue(listed.getChildAt(0).findViewById(R.id.evaluate_line).getTop() >= listed.getChildAt(0).findViewById(R.id.evaluate_time).getBottom());
        assertEquals(listed.getChildAt(0).findViewById(R.id.evaluate_pic).getTop(), listed.getChildAt(0).findViewById(R.id.evaluate_time).getTop());
        CourseEvaluate.evaluateBean mine = comments.evaluateBeans.get(0);
        assertEquals("Clear, with good examples.", mine.getContent());
        assertEquals(List.of(3, 4, 5, 4), List.of(mine.getContentScore(), mine.getTeacherScore(), mine.getServiceScore(), mine.getScore()));

        // 我要追评 adds to it once; then the course is 已评价
        TextView button = comments.getView().findViewById(R.id.btn_goto_evaluate);
        await(() -> "我要追评".contentEquals(button.getText()));
        button.performClick();
        Intent more = awaitStarted(page, ReleaseEvaluateActivity.class);
        ReleaseEvaluateActivity addition = Robolectric.buildActivity(ReleaseEvaluateActivity.class, more).setup().get();
        ((TextView) addition.findViewById(R.id.course_idea)).setText("Still clear a week on.");
        addition.findViewById(R.id.drawable_right2).performClick();
        await(addition::isFinishing);
        shadowOf(page).receiveResult(more, shadowOf(addition).getResultCode(), null);
        await(() -> "已评价".contentEquals(button.getText()) && comments.evaluateBeans.get(0).getSecondDTO() != null);
        // two ratings, one good and one middling; the addition is no rating of its own
        assertEquals("50% (2)", ((TextView) comments.getView().findViewById(R.id.good_Rate)).getText() + " "
                + ((TextView) comments.getView().findViewById(R.id.evaluate_count)).getText());
        assertEquals("Still clear a week on.", comments.evaluateBeans.get(0).getSecondDTO().getContent());
        StubServer.store().list("evaluation", e -> true).forEach(e -> StubServer.store().remove("evaluation", e.get("id").getAsLong()));
        assertEquals("已评价", button.getText().toString());
    }

    /** The asker's uploaded photo shows on their question in 评价交流's 问大家. */
    @Test
    public void aQuestionShowsItsAskersPhoto() throws Exception {
        login("student1", "study123");
        File picture = new File(app().getCacheDir(), "portrait.jpg");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadUtil.uploadFile(app(), picture, "photo", UrlHelper.uploadHeadUrl);
        app().saveQuestion("Whose photo is this?", "501", "course", 23234);
        CourseDetailActivity page = open("501");
        page.tabPagers.mViewPager.setCurrentItem(2); // 评价交流
        CourseDetailStudentCommentFragment section = ReflectionHelpers.getField(page, "courseDetailStudentCommentFragment");
        await(() -> section.getView() != null && ((RecyclerView) section.getView().findViewById(R.id.list_comment)).getChildCount() > 0);
        ImageView photo = ((RecyclerView) section.getView().findViewById(R.id.list_comment)).getChildAt(0).findViewById(R.id.comment_pic);
        await(() -> photo.getDrawable() instanceof BitmapDrawable); // the photo, not the green placeholder
        StubServer.store().list("question", q -> true).forEach(q -> StubServer.store().remove("question", q.get("id").getAsLong()));
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    /** 评价交流's 最近学习 grid asks for its first page: who watched 501 (student1) is in it, photo centred above the name, and in class 601's. */
    @Test
    public void recentLearnersShowWhoWatchedTheCourse() throws Exception {
        login("student1", "study123");
        CourseStudyTest.watch501ToTheEnd(app());
        CourseDetailActivity page = open("501");
        page.tabPagers.mViewPager.setCurrentItem(2); // 评价交流
        CourseDetailStudentCommentFragment comments = ReflectionHelpers.getField(page, "courseDetailStudentCommentFragment");
        await(() -> comments.getView() != null && shows(comments.getView().findViewById(R.id.list_study), "Lin Student"));
        RecyclerView learners = comments.getView().findViewById(R.id.list_study);
        assertTrue(shows(learners, "Lin Student"));
        View cell = learners.getChildAt(0);
        View photo = cell.findViewById(R.id.study_pic), name = cell.findViewById(R.id.study_name);
        assertTrue(photo.getBottom() <= name.getTop() && photo.getLeft() + photo.getRight() == name.getLeft() + name.getRight());
        // class 601 holds 501: its 最近学习 lists student1 too
        CourseDetailActivity cls = open("601");
        cls.tabPagers.mViewPager.setCurrentItem(2);
        CourseDetailStudentCommentFragment ofClass = ReflectionHelpers.getField(cls, "courseDetailStudentCommentFragment");
        await(() -> ofClass.getView() != null && shows(ofClass.getView().findViewById(R.id.list_study), "Lin Student"));
        assertTrue(shows(ofClass.getView().findViewById(R.id.list_study), "Lin Student"));
    }

    /** A class (601), once bought, is rated from its page as a course is, and its rating is listed there. */
    @Test
    public void aClassIsRatedFromItsPage() throws Exception {
        login("student1", "study123");
        buy("course", "601");
        CourseDetailActivity page = open("601");
        CourseDetailStudentCommentFragment comments = ReflectionHelpers.getField(page, "courseDetailStudentCommentFragment");
        Intent rate = goRate(page);
        ReleaseEvaluateActivity form = Robolectric.buildActivity(ReleaseEvaluateActivity.class, rate).setup().get();
        ((TextView) form.findViewById(R.id.course_idea)).setText("A good class.");
        form.findViewById(R.id.drawable_right2).performClick(); // 发布
        await(form::isFinishing);
        shadowOf(page).receiveResult(rate, shadowOf(form).getResultCode(), null);
        await(() -> comments.evaluateBeans.size() == 1);
        StubServer.store().list("evaluation", e -> true).forEach(e -> StubServer.store().remove("evaluation", e.get("id").getAsLong()));
        StubServer.store().list("order", o -> o.get("goodsId").getAsLong() == 601).forEach(o -> StubServer.store().remove("order", o.get("id").getAsLong()));
        assertEquals("A good class.", comments.evaluateBeans.get(0).getContent());
    }

    /** A live course's lesson row (901, running) reads as a row: its title, the live-now dot and 正在直播 on one line, its time under the title. */
    @Test
    public void liveLessonRowReadsAsARow() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = openLive("901");
        ListView lessons = syllabus(page);
        await(() -> Screens.layOut(lessons) && lessons.getChildCount() > 1); // the list's own header, then the lesson
        View row = lessons.getChildAt(1);
        View title = row.findViewById(R.id.textView_courseContentTitle), dot = row.findViewById(R.id.img_on_live);
        TextView state = row.findViewById(R.id.textView_course_status);
        assertEquals("正在直播", state.getText().toString());
        assertTrue(title.getRight() <= dot.getLeft() && dot.getRight() <= state.getLeft());
        assertTrue(dot.getTop() < title.getBottom() && state.getTop() < title.getBottom());
        assertTrue(row.findViewById(R.id.textView_livetime).getTop() >= title.getBottom());
        // 详情 counts the class's lessons (its length is its lesson count, not its minutes)
        await(() -> page.findViewById(R.id.textView_period) != null && ((TextView) page.findViewById(R.id.textView_period)).length() > 0);
        assertEquals("1课时", ((TextView) page.findViewById(R.id.textView_period)).getText().toString());
    }

    /** A live course's lesson list drawn empty (暂无数据) and then filled again reuses the empty row: the lesson shows in it. */
    @Test
    public void liveLessonListFilledAfterDrawnEmpty() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = openLive("901");
        ListView lessons = syllabus(page);
        await(() -> Screens.layOut(lessons) && lessons.getChildCount() > 1);
        CourseDetailCourseContentListAdapter adapter = ReflectionHelpers.getField(page.courseContentListFragment, "courseDetailCourseContentListAdapter");
        List<CourseContent> lessonList = ReflectionHelpers.getField(adapter, "courseContents");
        adapter.updateData(new ArrayList<>(), true);
        adapter.notifyDataSetChanged();
        Screens.layOut(lessons);
        assertTrue(shows(lessons, "暂无数据"));
        adapter.updateData(lessonList, true);
        adapter.notifyDataSetChanged();
        Screens.layOut(lessons);
        assertTrue(shows(lessons.getChildAt(1), "正在直播"));
    }

    /** A paid live course (904) is bought before it is signed up for: 立即报名 opens the purchase until the test's own order (at its 99.0), then 免费报名. */
    @Test
    public void aPaidLiveCourseIsBoughtBeforeItsSignUp() throws Exception {
        login("student1", "study123");
        CourseDetailActivity page = openLive("904");
        assertEquals("立即报名", ((TextView) page.findViewById(R.id.textView_buyCourse)).getText().toString());
        page.findViewById(R.id.layout_buyCourse).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ConfirmInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(buy("live_course", "904").endsWith("&total=99.0"));
        assertEquals("免费报名", ((TextView) openLive("904").findViewById(R.id.textView_buyCourse)).getText().toString());
    }

    /** A visitor taps 立即购买 on a course they hold: once logged in there, the page they return to shows it theirs. */
    @Test
    public void loggingInFromTheCoursePageShowsItAsTheUsers() throws Exception {
        login("student2", "study456");
        buy("course", "502");
        app().logout();
        CourseDetailActivity page = open("502");
        TextView button = page.findViewById(R.id.textView_buyCourse);
        await(() -> button.length() > 0);
        page.findViewById(R.id.layout_buyCourse).performClick();
        Intent toLogin = awaitStarted(page, LoginActivity.class);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        LoginActivityTest.submit(form, "student2", "study456");
        await(form::isFinishing);
        shadowOf(page).receiveResult(toLogin, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> "开始学习".contentEquals(button.getText()));
        assertEquals("开始学习", button.getText().toString());
    }

    private static CourseDetailActivity openLive(String courseId) throws Exception {
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app(), CourseDetailActivity.class).putExtra("course_id", courseId).putExtra("isLive", true)).setup().get();
        await(() -> ((TextView) page.findViewById(R.id.textView_buyCourse)).length() > 0 && page.findViewById(R.id.layout_buyCourse).hasOnClickListeners());
        return page;
    }

    private String enrolled;

    /** The test's own purchase: the order that PayActivity makes (mobilepay/payInfo), marked paid with the billing stand-in's Store.setPaid; returns the payInfo handed to Alipay. */
    public static String buy(String goodsType, String goodsId) throws Exception {
        org.json.JSONObject order = new org.json.JSONObject(HttpHelper.doCookieGet(AppContext.application,
                UrlHelper.thirdPayUrl + "&payChannel=ALI&goodsId=" + goodsId + "&goodsType=" + goodsType));
        assertTrue(StubServer.store().setPaid(order.getLong("invoiceId")));
        return order.getString("payInfo");
    }

    private static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    private static void login(String user, String password) {
        // PlayUtils keeps the Application of its first caller, and each test has an Application of its own
        ReflectionHelpers.setStaticField(PlayUtils.class, "playUtils", null);
        assertTrue(LoginUtils.normalLogin(app(), user, password, false).isSuccess());
    }

    /** Opens the course's page as the course lists do, once its fragments are built. */
    private static CourseDetailActivity open(String courseId) throws Exception {
        return opened(courseId).get();
    }

    private static ActivityController<CourseDetailActivity> opened(String courseId) throws Exception {
        ActivityController<CourseDetailActivity> page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(app(), CourseDetailActivity.class).putExtra("course_id", courseId)).setup();
        await(() -> page.get().tabPagers != null && page.get().tabPagers.mViewPager.getAdapter() != null);
        return page;
    }

    /** Taps 我要评价 on the page's 评价交流; returns the rating form's intent. */
    private static Intent goRate(CourseDetailActivity page) throws Exception {
        CourseDetailStudentCommentFragment comments = ReflectionHelpers.getField(page, "courseDetailStudentCommentFragment");
        page.tabPagers.mViewPager.setCurrentItem(2); // 评价交流
        await(() -> comments.getView() != null && shows(comments.getView(), "我要评价"));
        comments.getView().findViewById(R.id.btn_goto_evaluate).performClick();
        return awaitStarted(page, ReleaseEvaluateActivity.class);
    }

    /** The lesson's 进度 in the course's syllabus, as the page loads it. */
    public static int progress(String courseId, int lessonId) {
        return app().getCourseInfo(courseId, "", "", false, 0, "", "", "", "").getCourseContentLists().stream()
                .filter(l -> l.getId() == lessonId).findFirst().get().getStudyProgress();
    }

    /** The course page's syllabus list, once its tab has made it. */
    private static ListView syllabus(CourseDetailActivity page) throws Exception {
        await(() -> page.courseContentListFragment != null
                && ReflectionHelpers.getField(page.courseContentListFragment, "listView_courseContent") != null);
        return ReflectionHelpers.getField(page.courseContentListFragment, "listView_courseContent");
    }

    /** Taps row i of the syllabus (the list's own header is row 0); returns the syllabus. */
    private static ListView tapLesson(CourseDetailActivity page, int i) throws Exception {
        Thread.sleep(500); // the syllabus drops a tap within 500 ms of the one before
        ListView list = syllabus(page);
        if (i + 1 > list.getLastVisiblePosition()) {
            list.performItemClick(null, i + 1, 0); // a row below the screen, which a user scrolls to first
        } else {
            Screens.tap(list, i + 1);
        }
        return list;
    }

    private static void tapDialog(String button) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Intent awaitStarted(Activity from, Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " was not started", started[0]);
        return started[0];
    }

    @After
    public void logOut() {
        if (enrolled != null) {
            HttpHelper.doCookieGet(app(), UrlHelper.cancelEntryUrl(Long.parseLong(enrolled)));
        }
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
        // PlayUtils keeps the Application it was first given (a device has one), so later tests get their own
        ReflectionHelpers.setStaticField(PlayUtils.class, "playUtils", null);
    }
}
