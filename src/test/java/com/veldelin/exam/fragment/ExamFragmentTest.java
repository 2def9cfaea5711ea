/*
 * Robolectric tests of the exam tab, each hosting a fragment in a bare FragmentActivity and
 * driving it by clicks, EventBus posts or fragment transactions, then checking views, dialogs,
 * toasts or the next started intent. post() flips the category picker and exam home by posting a
 * ResponseResult and idling the main looper. loggedIn() starts the stub server and logs in
 * student1. open() then shows subject 111's exam home and waits for its counts. Tests that log in
 * call logout as their last step, since the session lives on AppContext.application and is shared
 * with later tests.
 */
package com.veldelin.exam.fragment;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.FragmentExamfrontlistBinding;
import com.veldelin.exam.activity.ChooseProjectActivity;
import com.veldelin.exam.activity.PastExamListActivity;
import com.veldelin.exam.activity.ProjectPracticeActivity;
import com.veldelin.exam.bean.ResponseResult;
import com.veldelin.simpleness.activity.CourseDetailActivityTest;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.EventBusUtil;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The exam tab: category picker until subjects are chosen, then "switch_to_fragment" flips between the two; a subject's exam home. */
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {

    /**
     * Builds a successful ResponseResult whose response is "switch_to_fragment" and whose
     * chooseProject flag is the argument. It posts the result through the app's EventBusUtil, then
     * idles the main looper so any work queued by the post has run before the caller checks
     * fragment state.
     */
    private static void post(boolean chooseProject) {
        ResponseResult result = new ResponseResult();
        result.setSuccess(true);
        result.setResponse("switch_to_fragment");
        result.setChooseProject(chooseProject);
        EventBusUtil.INSTANCE.post(result);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchToFragmentFlipsBetweenCategoryAndExamHome() {
        // setup() drives the activity through create, start and resume, so the fragment
        // transaction below can commit against a live activity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamFragment fragment = new ExamFragment();
        // commitNow runs the transaction synchronously, so fragment.viewBinding exists on the next
        // lines; the idle afterwards lets queued child work settle.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // The child fragments are found by the ids of the two container views in the binding, so
        // both must already be attached to the child manager.
        Fragment main = fragment.getChildFragmentManager().findFragmentById(fragment.viewBinding.rlExamRoot.getId());
        Fragment category = fragment.getChildFragmentManager().findFragmentById(fragment.viewBinding.showCategory.getId());
        assertTrue(main instanceof ExamFrontMainFragment);
        assertTrue(category instanceof CategoryFragment);
        // no subjects chosen yet
        assertTrue(main.isHidden());
        assertFalse(category.isHidden());

        // true is expected to show the exam home and hide the category picker.
        post(true);
        assertFalse(main.isHidden());
        assertTrue(category.isHidden());
        assertEquals(View.VISIBLE, fragment.viewBinding.rlExamRoot.getVisibility());

        // false hides the exam home again; only the category container's visibility is checked,
        // not the category fragment's hidden flag.
        post(false);
        assertTrue(main.isHidden());
        assertEquals(View.VISIBLE, fragment.viewBinding.showCategory.getVisibility());
    }

    /** A category's subjects, as a user picks them from the category picker, stand inset from the screen's edge. */
    @Test
    public void theSubjectPickerInsetsItsSubjects() throws Exception {
        FragmentActivity activity = loggedIn();
        ExamFragment fragment = new ExamFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView categories = activity.findViewById(R.id.right_category);
        // The category list fills after the fragment is added, so await polls until it has rows
        // before one is clicked.
        await(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();   // Accounting basics
        // The click's started intent is taken from the host activity's shadow and used to build
        // the ChooseProjectActivity under test.
        ChooseProjectActivity choose = Robolectric.buildActivity(ChooseProjectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup labels = choose.findViewById(R.id.labels);
        await(() -> labels.getChildCount() == 2);
        // getLocationInWindow writes x into at[0] and y into at[1]; the 12 dp bound becomes pixels
        // through density, for example 24 px at density 2.0.
        int[] at = new int[2];
        labels.getChildAt(0).getLocationInWindow(at);
        assertTrue(at[0] >= 12 * choose.getResources().getDisplayMetrics().density);
        AppContext.application.logout();
    }

    /** A subject's page of the exam home shows its six entries, and 章节练习 opens the chapter practice. */
    @Test
    public void theExamHomeShowsItsEntriesAndOpensChapterPractice() throws Exception {
        FragmentActivity activity = loggedIn();
        FragmentExamfrontlistBinding page = open(activity);
        // A height above zero means each of the six entries was laid out and not GONE.
        for (View entry : new View[]{page.dailyPractice, page.rlPractice, page.rlPastExam, page.rlMockExam, page.wrongQuestionSet, page.questionCollection}) {
            assertTrue(entry.getHeight() > 0);
        }
        page.rlPractice.performClick();
        assertEquals(ProjectPracticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppContext.application.logout();
    }

    /** 模拟练习 and 真题练习 stay behind their purchase dialogs until the test's own order of a class of the subject is paid. */
    @Test
    public void mockAndPastPapersWaitForAPaidClassOfTheSubject() throws Exception {
        FragmentActivity activity = loggedIn();
        FragmentExamfrontlistBinding page = open(activity);
        // Without a paid order each tap shows a purchase dialog. Each dialog is dismissed so the
        // next getLatestDialog check sees the new one.
        page.rlMockExam.performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您未购买模拟练习或使用权限已到期，请联系管理员购买"));
        ShadowDialog.getLatestDialog().dismiss();
        page.rlPastExam.performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您未购买真题练习或使用权限已到期，请联系管理员购买"));
        ShadowDialog.getLatestDialog().dismiss();
        // Null means neither tap started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // buy records a paid order on the stub server; open runs again so a fresh exam home
        // fetches its data after the purchase.
        CourseDetailActivityTest.buy("course", "601"); // Accounting class, of Ledger's category Accounting
        page = open(activity);
        page.rlMockExam.performClick();
        // getNextStartedActivity removes the intent it returns, so this call and the next each see
        // only their own tap's intent.
        assertEquals(PastExamListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.rlPastExam.performClick();
        assertEquals(PastExamListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppContext.application.logout();
    }

    /** 真题练习 tapped before the exam home's counts have come tells that there is nothing yet. */
    @Test
    public void aPastPaperTapBeforeTheCountsComeShowsNothingYet() {
        FragmentActivity activity = loggedIn();
        // Built directly rather than through open(), so the tap below happens before the progress
        // layout has gone, that is, before the counts arrive.
        ExamFrontListFragment home = new ExamFrontListFragment(111, "Ledger", new ArrayList<>(List.of(111)));
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, home).commitNow();
        home.viewBinding.rlPastExam.performClick();
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "暂无试题，请切换其他科目！"));
        AppContext.application.logout();
    }

    /** student1 logged in, and an activity to hold the exam home. */
    private static FragmentActivity loggedIn() {
        StubServer.start();
        LoginUtils.normalLogin(AppContext.application, "student1", "study123", false);
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Opens Ledger's exam home in the activity, once its counts are shown. */
    public static FragmentExamfrontlistBinding open(FragmentActivity activity) throws InterruptedException {
        // The subject list is copied into a new ArrayList, so the fragment receives a mutable list
        // rather than the immutable List.of.
        ExamFrontListFragment home = new ExamFrontListFragment(111, "Ledger", new ArrayList<>(List.of(111)));
        // replace removes any earlier exam home, so a second open() in one test leaves a single
        // fragment in the container.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, home).commitNow();
        // A GONE progress layout is taken as the signal that the counts are shown; await keeps
        // polling until then.
        await(() -> home.viewBinding.layoutPb.getVisibility() == View.GONE);
        return home.viewBinding;
    }
}
