package com.veldelin.simpleness.fragment;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The 我的 tab's H5 page: once the server has ended the session, the page's source leads to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentTest {

    @Test
    public void anEndedSessionOnTheMyPageLeadsToLogin() throws Exception {
        StubServer.start();
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.lne_tab);
        await(() -> tabBar.getChildCount() == 5);
        tabBar.getChildAt(4).performClick();
        await(() -> main.getCurrentFragment() instanceof MyselfFragment);
        WebView page = ((MyselfFragment) main.getCurrentFragment()).requireView().findViewById(R.id.webView);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // the same user logs in on another device, which ends this session
        StubServer.store().login(StubServer.store().user(1001));
        // what the page's script hands the app once the page has loaded
        String html = HttpHelper.doCookieGet(app, shadowOf(page).getLastLoadedUrl());
        ((MyselfFragment.JSInterface) shadowOf(page).getJavascriptInterface("jsInterface")).showSource(html);
        assertFalse(app.isLogin());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
