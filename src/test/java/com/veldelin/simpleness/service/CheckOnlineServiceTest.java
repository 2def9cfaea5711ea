package com.veldelin.simpleness.service;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stub.server.Store;
import stub.server.StubServer;

/** When the server's session has ended, the online check logs in again with the account the user logged in with. */
@RunWith(RobolectricTestRunner.class)
public class CheckOnlineServiceTest {

    private ServiceController<CheckOnlineService> service;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void endedSessionLogsInAgain() throws Exception {
        AppContext app = AppContext.application;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("isShown", false)).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("student1");
        ((EditText) login.findViewById(R.id.password)).setText("study123");
        login.findViewById(R.id.img_agreement_status).performClick();
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        String cookie = app.getUserCookie();
        StubServer.store().logout(cookie.replaceAll(".*" + Store.COOKIE + "=([^;]*).*", "$1"));

        service = Robolectric.buildService(CheckOnlineService.class).create();
        service.get().getIsOut();
        await(() -> app.isLogin() && !cookie.equals(app.getUserCookie()));
        assertTrue(app.isLogin());
        assertFalse(new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.checkLoginURL)).getBoolean("isOverdue"));
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        AppContext.application.logout();
    }
}
