package com.veldelin.simpleness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

/** Registering with a mobile number and the code the backend stand-in made for it (no SMS: the test reads its store). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static String newMobile() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Asks for a code for the mobile number through the screen; returns the code the server made, or null. */
    private static String askCode(RegisterActivity activity, String mobile) throws InterruptedException {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edt_phonenumber)).setText(mobile);
        activity.findViewById(R.id.btn_verify_code).performClick();
        await(activity, () -> ShadowToast.getLatestToast() != null);
        List<JsonObject> codes = StubServer.store().list("verifyCode", x -> x.get("mobile").getAsString().equals(mobile));
        return codes.isEmpty() ? null : codes.get(codes.size() - 1).get("code").getAsString();
    }

    private static void submit(RegisterActivity activity, String code, String password) throws InterruptedException {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edt_verify_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.img_agreement_status).performClick();
        activity.findViewById(R.id.btn_register).performClick();
        await(activity, () -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    private static void await(Activity activity, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String latestErrorToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    @Test
    public void registeredAccountLogsInWithItsMobileNumber() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = newMobile();
        submit(activity, askCode(activity, mobile), "secret88");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(mobile, shadowOf(activity).getResultIntent().getStringExtra("mobile"));
        assertTrue(LoginUtils.normalLogin(AppContext.application, mobile, "secret88", false).isSuccess());
        assertEquals(mobile, AppContext.application.getUserInfo().getUserName());
    }

    @Test
    public void wrongCodeIsRefusedAndNoAccountIsMade() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // a mobile number that has an account gets no code
        assertNull(askCode(activity, "13800000001"));
        assertEquals("该手机号已注册", latestErrorToast());

        String mobile = newMobile();
        String code = askCode(activity, mobile);
        submit(activity, code.equals("000000") ? "111111" : "000000", "secret88");

        assertEquals("验证码错误", latestErrorToast());
        assertFalse(activity.isFinishing());
        assertFalse(LoginUtils.normalLogin(AppContext.application, mobile, "secret88", false).isSuccess());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        AppContext.application.logout();
    }
}
