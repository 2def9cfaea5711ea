package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

/** Registering with a mobile number and its code (no SMS goes out: the test reads the code from the stand-in's store). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;
    private final String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Clicks the view and runs the main looper until a toast shows or the screen closes. */
    private void click(int id) throws InterruptedException {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
    }

    /** Asks for a code for the number; the code the server made, or null. */
    private String askCode(String number) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_phonenumber)).setText(number);
        click(R.id.btn_verify_code);
        List<JsonObject> codes = StubServer.store().list("verifyCode", x -> x.get("mobile").getAsString().equals(number));
        return codes.isEmpty() ? null : codes.get(codes.size() - 1).get("code").getAsString();
    }

    private void register(String code) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_verify_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_password)).setText("secret88");
        activity.findViewById(R.id.img_agreement_status).performClick();
        click(R.id.btn_register);
    }

    private static String errorToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void registeredAccountLogsInWithItsMobileNumber() throws Exception {
        String code = askCode(mobile);
        // the countdown reads as written (60s后重新获取): the button leaves its text as it is
        assertNull(((TextView) activity.findViewById(R.id.btn_verify_code)).getTransformationMethod());
        register(code);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(LoginUtils.normalLogin(AppContext.application, mobile, "secret88", false).isSuccess());
        assertEquals(mobile, AppContext.application.getUserInfo().getUserName());
    }

    @Test
    public void wrongCodeOrTakenNumberIsRefused() throws Exception {
        assertNull(askCode("13800000001"));
        assertEquals("该手机号已注册", errorToast());
        register(askCode(mobile).equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", errorToast());
        assertFalse(activity.isFinishing());
        assertFalse(LoginUtils.normalLogin(AppContext.application, mobile, "secret88", false).isSuccess());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        AppContext.application.logout();
    }
}
