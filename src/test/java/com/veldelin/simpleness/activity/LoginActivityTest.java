package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * Logging in from LoginActivity against the backend stand-in (seed user student1 / study123).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(AppContext.application, LoginActivity.class).putExtra("isShown", false)).setup().get();
    }

    /** Fills the login form with the account and its password, ticks the agreement and taps 登录. */
    static void submit(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.img_agreement_status).performClick();
        activity.findViewById(R.id.btn_login).performClick();
    }

    /** Runs the main looper until the login request has been answered (or 15 s have passed). */
    private void awaitAnswer(LoginActivity activity) throws InterruptedException {
        await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /** The error toast shows its text in its own view (R.id.toast_text). */
    private static String latestErrorToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    @Test
    public void logsInWithAnAccountOfTheBackend() throws Exception {
        LoginActivity activity = open();
        submit(activity, "student1", "study123");
        awaitAnswer(activity);
        assertTrue(AppContext.application.isLogin());
        assertEquals("student1", AppContext.application.getUserInfo().getUserName());
        assertTrue(activity.isFinishing());
        // 登录成功 stands in white on a dark ground of its own, readable over any screen
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tip_msg);
        assertTrue(tip.getBackground() != null && tip.getCurrentTextColor() == android.graphics.Color.WHITE);
    }

    @Test
    public void formFillsTheScreenBelowTheStatusBar() {
        LoginActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup base = activity.findViewById(R.id.base);
        // the form's white page reaches the window's bottom, with no grey band under it
        assertEquals(base.getHeight() - base.getPaddingTop(), base.getChildAt(0).getHeight());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = open();
        submit(activity, "student1", "wrong-password");
        awaitAnswer(activity);
        // so does the error banner (账号或密码错误)
        TextView error = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertTrue(error.getBackground() != null && error.getCurrentTextColor() == android.graphics.Color.WHITE);
        assertFalse(AppContext.application.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedWithoutARequest() {
        LoginActivity activity = open();
        submit(activity, "student1", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码不能为空!", latestErrorToast());
        submit(activity, "", "study123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号不能为空!", latestErrorToast());
        assertFalse(AppContext.application.isLogin());
        assertFalse(activity.isFinishing());
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
