package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.im.bean.CourseCategory;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The category filter of "my courses" offers the categories, level by level, that hold the user's courses. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseCategoryActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static List<String> names(List<CourseCategory> list) {
        List<String> r = new ArrayList<>();
        for (CourseCategory c : list) {
            r.add(c.getShowName());
        }
        return r;
    }

    @Test
    public void walksDownToTheCategoryOfAHeldCourse() throws Exception {
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student2", "study456", false).isSuccess());
        MyCourseCategoryActivity activity = Robolectric.buildActivity(MyCourseCategoryActivity.class).setup().get();
        List<CourseCategory> shown = ReflectionHelpers.getField(activity, "listData");
        await(() -> !shown.isEmpty());
        assertTrue(names(shown).contains("Accounting"));
        assertFalse(names(shown).contains("English"));

        activity.OnItemClick(names(shown).indexOf("Accounting"));
        await(() -> !names(shown).contains("Accounting"));
        assertTrue(names(shown).contains("Tax law"));
    }

    @After
    public void logOut() {
        AppContext.application.logout();
    }
}
