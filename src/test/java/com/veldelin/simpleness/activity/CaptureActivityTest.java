/*
 * Checks logging in to a web page by QR code. The web page's code is first created on the stub
 * server, and its text is fed to CaptureActivity.handleDecode as a decoded scan. The test then
 * follows the started ConfirmLoginActivity, confirms, and checks in the stub store that the code
 * was authorized for the logged-in account and that a second scan is refused. A second test scans
 * a school's code with nobody logged in and expects the scan screen to close. The logout after
 * each test keeps a session from reaching the next one.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Logging in a web page by scanning its QR code with the logged-in app and confirming. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Runs once before the class's tests, so both share one running stub server.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void scannedWebLoginCodeIsConfirmedByTheAppsUser() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        // the code the web login page shows
        JSONObject page = new JSONObject(HttpHelper.doGet(app, UrlHelper.getQrecodeLogin("create", ""), false));
        String token = page.getString("token");

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Only the decoded text matters to what follows; the result points are null, and the 1×1
        // bitmap with scale 1f is never checked.
        capture.handleDecode(new Result(page.getString("qrcode"), null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 1f);
        // A one-slot array lets the lambda keep the intent it pulled, since a lambda can only
        // capture effectively final locals. getNextStartedActivity removes each intent it returns,
        // so a profile page started first is passed over on one poll and the next poll reaches
        // ConfirmLoginActivity.
        Intent[] started = new Intent[1];
        // (the profile page that the login's online check opens for a school's missing details may come first)
        await(() -> (started[0] = shadowOf(capture).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(ConfirmLoginActivity.class.getName()));
        assertEquals(ConfirmLoginActivity.class.getName(), started[0].getComponent().getClassName());
        // The confirm page receives the token in the "Token" extra, and it must be the one the
        // server created.
        assertEquals(token, started[0].getStringExtra("Token"));

        ConfirmLoginActivity confirm = Robolectric.buildActivity(ConfirmLoginActivity.class, started[0]).setup().get();
        // 取消登录 is a line a finger high under 确认登录
        View cancel = confirm.findViewById(R.id.cancle_login);
        // Until a layout pass has run the height is 0, which would make the checks below
        // meaningless.
        await(() -> cancel.getHeight() > 0);
        // The 48 compares raw pixels, with no density scaling.
        assertTrue(cancel.getTop() >= confirm.findViewById(R.id.confirm_login).getBottom() && cancel.getHeight() >= 48);
        confirm.findViewById(R.id.confirm_login).performClick();
        await(confirm::isFinishing);
        assertTrue(confirm.isFinishing());
        // get(0) throws if the store holds no code with this token, which fails the test.
        JsonObject code = StubServer.store().list("qrLogin", x -> x.get("token").getAsString().equals(token)).get(0);
        assertEquals("authorized", code.get("state").getAsString());
        // The code is bound to the account that logged in at the start of the test.
        assertEquals(1001, code.get("accountId").getAsLong());
        // a confirmed code is used up
        assertEquals(-2, new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.getQrecodeLogin("scan", token))).getInt("code"));
    }

    @Test
    public void schoolCodeScannedLoggedOutClosesTheScanScreen() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The school prefix followed by a school id is read without any login, since the previous
        // test's @After has logged out.
        capture.handleDecode(new Result(UrlHelper.QRcodeNetSchool + "23235", null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 1f);
        await(capture::isFinishing);
        assertTrue(capture.isFinishing());
    }

    /**
     * JUnit runs this after every test, failed or not, so the next test starts logged out.
     */
    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        AppContext.application.logout();
    }
}
