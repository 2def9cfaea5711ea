package com.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.im.bean.MsgBean;
import com.im.utils.ConstantUtils;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.activity.ExamDetailsActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Sharing a paper into the group: the paper list holds the course's papers, and the group's papers open as an exam; a shared course, picked under a category of the picker's 筛选, is listed in the group's courses. */
@RunWith(RobolectricTestRunner.class)
public class GroupPaperActivityTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

    @Test
    public void theTeacherSharesAPaperThatOpensAsAnExam() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "teacher1", "teach789");
        // with none shared yet, the group's papers say so under their title bar
        GroupPaperActivity none = Robolectric.buildActivity(GroupPaperActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        View empty = none.findViewById(R.id.rel_no_data);
        Screens.await(empty::isShown);
        int[] at = new int[2];
        empty.getLocationInWindow(at);
        View bar = none.findViewById(R.id.rel_title_layout);
        int top = at[1];
        bar.getLocationInWindow(at);
        assertEquals(at[1] + bar.getHeight(), top);
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1")).setup().get();
        chat.mFaceRelativeLayout.tvTeastpaper.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ExaminationPaperListActivity papers = Robolectric.buildActivity(ExaminationPaperListActivity.class, pick.intent).setup().get();
        ListView paperList = papers.findViewById(R.id.search_result_list);
        Screens.await(() -> Screens.shows(paperList, "[考试] Ledger check"));
        // the search field's button searches, and reads so; a paper's cover stands left of its name
        assertEquals("搜索", ((TextView) papers.findViewById(R.id.cancel_btn)).getText().toString());
        View paperRow = paperList.getChildAt(1);
        assertTrue(paperRow.findViewById(R.id.img_picture).getRight() <= paperRow.findViewById(R.id.txt_exercise_title).getLeft());
        Screens.tap(paperList, 1);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(papers).getResultIntent());
        List<MsgBean> rows = ReflectionHelpers.getField(chat, "mData");
        Screens.await(() -> rows.get(rows.size() - 1).getMsgId() == 0); // (the chat server's receipt)
        // its row's cover, loaded, takes less than half of the 470 px screen
        ListView chatList = chat.findViewById(R.id.chat_listview);
        Screens.await(() -> chatList.getChildCount() > 0 && lastRowCover(chatList).getDrawable() instanceof BitmapDrawable);
        assertTrue(lastRowCover(chatList).getHeight() < 235);

        GroupPaperActivity shared = Robolectric.buildActivity(GroupPaperActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        ListView sharedList = shared.findViewById(R.id.listview);
        Screens.await(() -> Screens.shows(sharedList, "[考试]\nLedger check"));
        // its sharer's photo stands at the left of the row, the name beside it
        View sharedRow = sharedList.getChildAt(sharedList.getHeaderViewsCount() - sharedList.getFirstVisiblePosition());
        assertTrue(sharedRow.findViewById(R.id.chat_left_usericon).getRight() <= sharedRow.findViewById(R.id.chat_username).getLeft());
        Screens.tap(sharedList, 1);
        Intent exam = shadowOf(shared).getNextStartedActivity();
        assertEquals(ExamDetailsActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(2, exam.getIntExtra(ConstantUtils.examPaperType, 0));
    }

    /** A course shared into the group (课程 in the chat's panel) is listed in the group's courses, its sharer's photo at the left of the name. */
    @Test
    public void aSharedCourseIsListedWithItsSharer() throws Exception {
        StubServer.start();
        StudyGroupLogin.logIn(app, "teacher1", "teach789");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent().putExtra("gId", "301")
                .putExtra("name", "Accounting class 1")).setup().get();
        chat.mFaceRelativeLayout.tvClass.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, pick.intent).setup().get();
        ListView courseList = courses.findViewById(R.id.search_result_list);
        Screens.await(() -> courseList.getAdapter() != null && courseList.getChildCount() > 1);
        assertTrue(Screens.shows(courses.findViewById(R.id.rel_title_layout), "选择课程")); // titled as the paper picker is
        assertFalse(courses.findViewById(R.id.edit_delete).isShown()); // no clear button on an empty search box
        // 筛选 lists the school's categories, and English's subcategories, in finger-high rows; English, then its 全部, leaves English's courses
        courses.findViewById(R.id.menu).performClick();
        ListView drawer = courses.findViewById(R.id.frist_class_list);
        Screens.await(() -> drawer.getChildCount() == 3);
        assertEquals("English", ((Category) drawer.getAdapter().getItem(2)).categoryName);
        assertTrue(drawer.getChildAt(2).getHeight() >= 48);
        Screens.tap(drawer, 2);
        ListView subcategories = courses.findViewById(R.id.expand_list);
        Screens.await(() -> subcategories.getChildCount() == 2);
        View reading = subcategories.getChildAt(1);
        assertTrue(reading.getHeight() >= 48 && reading.findViewById(R.id.group_title).getLeft() >= 12);
        Screens.tap(subcategories, 0);
        Screens.await(() -> courseList.getAdapter().getCount() - courseList.getHeaderViewsCount() - courseList.getFooterViewsCount() == 1);
        assertTrue(Screens.shows(courseList, "English reading every day"));
        Screens.tap(courseList, 1);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        List<MsgBean> rows = ReflectionHelpers.getField(chat, "mData");
        Screens.await(() -> rows.get(rows.size() - 1).getMsgId() == 0); // (the chat server's receipt)

        GroupCourseActivity shared = Robolectric.buildActivity(GroupCourseActivity.class, new Intent().putExtra("gId", "301")).setup().get();
        ListView sharedList = shared.findViewById(R.id.listview);
        Screens.await(() -> sharedList.getChildCount() > sharedList.getHeaderViewsCount());
        View row = sharedList.getChildAt(sharedList.getHeaderViewsCount() - sharedList.getFirstVisiblePosition());
        assertTrue(row.findViewById(R.id.chat_left_usericon).getRight() <= row.findViewById(R.id.chat_username).getLeft());
    }

    private static ImageView lastRowCover(ListView list) {
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_course_icon);
    }

    @After
    public void logOut() {
        app.logout();
    }
}
