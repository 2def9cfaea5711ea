package com.veldelin.simpleness.fragment;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.Screens;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.UpdateUserDetailedInfoService;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** The 我的 tab: its H5 page leads to LoginActivity (once the server has ended the session, or by its 登录 link), and the name shown after a login opens the rename page; 我的下载 opens the download tab once its storage permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class MyselfFragmentTest {

    @Test
    public void anEndedSessionOnTheMyPageLeadsToLogin() throws Exception {
        AppContext app = AppContext.application;
        MainActivity main = myTabLoggedIn();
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

    @Test
    public void logsInFromTheMyPageAndTheNameOpensTheRenamePage() throws Exception {
        StubServer.start();
        AppContext app = AppContext.application;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LinearLayout tabBar = main.findViewById(R.id.lne_tab);
        await(() -> tabBar.getChildCount() == 5);
        tabBar.getChildAt(4).performClick();
        await(() -> main.getCurrentFragment() instanceof MyselfFragment);
        MyselfFragment my = (MyselfFragment) main.getCurrentFragment();
        WebView page = my.requireView().findViewById(R.id.webView);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // a tap on the page's 登录 link
        Matcher login = Pattern.compile("href=\"([^\"]+)\">登录<").matcher(HttpHelper.doCookieGet(app, shadowOf(page).getLastLoadedUrl()));
        assertTrue(login.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, login.group(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        controller.pause().stop();
        LoginActivity loginPage = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) loginPage.findViewById(R.id.username)).setText("student1");
        ((EditText) loginPage.findViewById(R.id.password)).setText("study123");
        loginPage.findViewById(R.id.img_agreement_status).performClick();
        loginPage.findViewById(R.id.btn_login).performClick();
        await(loginPage::isFinishing);
        controller.restart().resume();
        // the user-info service that the return to the 我的 tab starts
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(UpdateUserDetailedInfoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> shows(my.requireView(), "Lin Student"));
        my.requireView().findViewById(R.id.txt_username).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlHelper.modifyScreenUrl, next.getStringExtra("webUrl"));
    }

    /** From the 我的 page: its 退出登录 link logs out, and the header then reads 未登录, no longer the last user's name. */
    @Test
    public void theMyPagesLogoutLeavesItsHeaderLoggedOut() throws Exception {
        MainActivity main = myTabLoggedIn();
        View my = main.getCurrentFragment().requireView();
        WebView page = my.findViewById(R.id.webView);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        Matcher logout = Pattern.compile("href=\"([^\"]+)\">退出登录<").matcher(HttpHelper.doCookieGet(AppContext.application, shadowOf(page).getLastLoadedUrl()));
        assertTrue(logout.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, logout.group(1));
        TextView name = my.findViewById(R.id.txt_username);
        await(() -> "未登录".contentEquals(name.getText()));
        assertEquals("未登录", name.getText().toString());
    }

    /** 我的下载 asks for the storage permission, and its grant opens the download tab without a second tap. */
    @Test
    public void theStorageGrantAfter我的下载OpensTheDownloadTab() throws Exception {
        AppContext app = AppContext.application;
        MainActivity main = myTabLoggedIn();
        View advert = main.findViewById(R.id.advert_close);
        await(advert::isShown);
        Screens.touch(advert);
        Screens.touch(main.getCurrentFragment().requireView().findViewById(R.id.lne_my_download));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2001, asked.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(2001, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        await(() -> main.getCurrentFragment() instanceof DownloadFragment);
        assertTrue(main.downloadFragment.isVisible());
    }

    /** student1 logged in, on MainActivity's 我的 tab. */
    private static MainActivity myTabLoggedIn() throws Exception {
        StubServer.start();
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.lne_tab);
        await(() -> tabBar.getChildCount() == 5);
        tabBar.getChildAt(4).performClick();
        await(() -> main.getCurrentFragment() instanceof MyselfFragment);
        return main;
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        AppContext.application.logout();
    }
}
