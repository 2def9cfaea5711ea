package com.veldelin.simpleness.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.activity.CourseDetailActivityTest;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.server.StubServer;

/** The push tags of the logged-in user: the categories of the courses the user holds. */
@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void interestTagsAreTheCategoriesOfTheUsersCourses() throws Exception {
        AppContext app = AppContext.application;
        // student2 holds course 502, of the category "Tax law", by the test's own paid order
        assertTrue(LoginUtils.normalLogin(app, "student2", "study456", false).isSuccess());
        CourseDetailActivityTest.buy("course", "502");
        JsonParse.getInterestTag(app);
        assertEquals(Arrays.asList("Tax law"), app.interestTag.getTagList().getList());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        AppContext.application.logout();
    }
}
