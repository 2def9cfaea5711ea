package com.veldelin.simpleness.fragment;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.ThirdF;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.WebFragmentUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** The school's news: the home page's 资讯 jump opens the news page (109), whose drawer lists the school's categories. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentNewsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** What a tap on the home page's link of that text starts (the page hands its ablejump link to the app). */
    public static Intent homeJump(String text) {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        String home = HttpHelper.doCookieGet(app, UrlHelper.getCourse("23234"));
        Matcher m = Pattern.compile("href=\"(http://ablejump/[^\"]+)\">" + text + "<").matcher(home);
        assertTrue(m.find());

        WebActivity from = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webUrl", UrlHelper.getCourse("23234"))).setup().get();
        WebFragmentUtils.fragmentJump(0, from, m.group(1), 0, 0);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void newsJumpOpensThePageWithItsCategoryDrawer() throws Exception {
        Intent news = homeJump("资讯");
        assertEquals(109, news.getIntExtra("pageType", 0));
        assertTrue(news.getStringExtra("webUrl").contains("wap/wangxiao/information"));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, news).setup().get();
        // only the home page offers the school switch (when the user has several schools)
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_changeorg).getVisibility());
        page.findViewById(R.id.category_list).performClick();
        ListView first = page.findViewById(R.id.frist_class_list);
        await(() -> first.getAdapter() != null);
        // the app puts 全部 first, then the school's top categories
        assertEquals(3, first.getAdapter().getCount());
        assertEquals("学校新闻", ((Category) first.getAdapter().getItem(1)).getCategoryName());
        assertEquals("学习指南", ((Category) first.getAdapter().getItem(2)).getCategoryName());

        tap(first, 1);
        ExpandableListView second = page.findViewById(R.id.expand_list);
        await(() -> second.getExpandableListAdapter() != null);
        assertEquals(3, second.getExpandableListAdapter().getGroupCount());
        assertEquals("通知公告", ((ThirdF) second.getExpandableListAdapter().getGroup(1)).categoryName);
        assertEquals("招生信息", ((ThirdF) second.getExpandableListAdapter().getGroup(2)).categoryName);
    }

    /** A page's jump to a course a second school sells (110) opens the course, also when it names no course type. */
    @Test
    public void aResoldCourseJumpWithoutACourseTypeOpensTheCourse() throws Exception {
        WebActivity from = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webUrl", UrlHelper.getCourse("23234"))).setup().get();
        WebFragmentUtils.fragmentJump(0, from, "http://ablejump/?" + URLEncoder.encode(
                "{\"pageIndex\":110,\"data\":{\"courseId\":\"501\",\"secondDistributeCourseId\":\"9\"}}", "UTF-8"), 0, 0);
        assertEquals("501", shadowOf(from).getNextStartedActivity().getStringExtra("course_id"));
    }

    /** A plain link whose query holds an encoded & (a%26b) loads as it is written. */
    @Test
    public void aLinkWithAnEncodedQueryLoadsAsWritten() {
        WebActivity from = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webUrl", UrlHelper.getCourse("23234"))).setup().get();
        String link = "http://www.learnhub.example/wap/search?key=a%26b";
        assertEquals(link, WebFragmentUtils.fragmentJump(0, from, link, 0, 0));
    }

    /** A page made again from its saved state (the screen turned) holds its web page once, not a second one over it. */
    @Test
    public void aPageMadeAgainHoldsItsWebPageOnce() {
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webUrl", UrlHelper.getCourse("23234"))).setup();
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WebFragment).count());
    }

}
