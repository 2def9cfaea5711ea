package com.veldelin.exam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldelin.exam.bean.ResponseResult;
import com.veldelin.simpleness.utils.EventBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The exam tab: category picker until subjects are chosen, then "switch_to_fragment" flips between the two. */
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {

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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamFragment fragment = new ExamFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        Fragment main = fragment.getChildFragmentManager().findFragmentById(fragment.viewBinding.rlExamRoot.getId());
        Fragment category = fragment.getChildFragmentManager().findFragmentById(fragment.viewBinding.showCategory.getId());
        assertTrue(main instanceof ExamFrontMainFragment);
        assertTrue(category instanceof CategoryFragment);
        // no subjects chosen yet
        assertTrue(main.isHidden());
        assertFalse(category.isHidden());

        post(true);
        assertFalse(main.isHidden());
        assertTrue(category.isHidden());
        assertEquals(View.VISIBLE, fragment.viewBinding.rlExamRoot.getVisibility());

        post(false);
        assertTrue(main.isHidden());
        assertEquals(View.VISIBLE, fragment.viewBinding.showCategory.getVisibility());
    }
}
