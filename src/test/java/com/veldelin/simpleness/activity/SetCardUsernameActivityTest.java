/*
 * Drives a card account's first sign-in end to end under Robolectric against StubServer. The card
 * logs in, and the login screen's next started activity must be the user-name screen. A name and a
 * fresh mobile are submitted, and the binding screen requests a code that the test reads back from
 * the server's store. The intent that screen starts carries the mobile into a second login. The
 * submit and login helpers type into fields, click, then poll with await until something has
 * started or the activity is finishing. The @After step writes accountId 0 back into the seed card
 * so the next run finds it unbound.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** A study card (seed stk20002 / 880022) logs in, picks a user name, binds a new mobile number and then logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class SetCardUsernameActivityTest {

    /**
     * Built once per test instance as "137" plus the low eight decimal digits of nanoTime,
     * zero-padded, making eleven digits: a remainder of 1234 gives 13700001234. Separate runs are
     * therefore unlikely to reuse a number, and the user name derived from it varies with it.
     */
    private final String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the logins and the verification-code request below depend on
        // it.
        StubServer.start();
    }

    /** Types into the field, taps the button and returns the activity it starts. */
    private static Intent submit(Activity activity, int button, int field, String text) throws InterruptedException {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
        // The click may start the next screen asynchronously, so await polls
        // peekNextStartedActivity, which leaves the intent queued, before getNextStartedActivity
        // consumes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static LoginActivity login(Intent intent, String account, String password) throws InterruptedException {
        // The isShown extra is put on whatever intent arrives, including the one from binding that
        // already carries the mobile.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent.putExtra("isShown", false)).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The agreement toggle is clicked before the login button; the test counts on the login
        // then finishing.
        login.findViewById(R.id.img_agreement_status).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // Success is observed as the login activity finishing; callers read what it started from
        // its shadow afterwards.
        await(login::isFinishing);
        return login;
    }

    @Test
    public void cardBindsANewMobileNumberThatLogsIn() throws Exception {
        Intent setName = shadowOf(login(new Intent(), "stk20002", "880022")).getNextStartedActivity();
        assertEquals(SetCardUsernameActivity.class.getName(), setName.getComponent().getClassName());
        SetCardUsernameActivity setCard = Robolectric.buildActivity(SetCardUsernameActivity.class, setName).setup().get();
        // a name typed into the field brings up its clear button
        setCard.findViewById(R.id.et_username).requestFocus();
        ((EditText) setCard.findViewById(R.id.et_username)).setText("card");
        View clear = setCard.findViewById(R.id.img_delete_username);
        // The clear icon has no size until layout, so the test waits for a non-zero height before
        // checking that it shows.
        await(() -> clear.getHeight() > 0);
        assertTrue(clear.isShown() && clear.getWidth() > 0 && clear.getHeight() > 0);
        // the field stands inset like 下一步 under it, not against the screen's edge
        assertEquals(setCard.findViewById(R.id.next).getLeft(), setCard.findViewById(R.id.et_username).getLeft());
        // The name submitted is "card" plus the mobile, which the last assertion expects back as
        // the logged-in user name.
        Intent bind = submit(setCard, R.id.next, R.id.et_username, "card" + mobile);
        BindingPhoneNumberActivity binding = Robolectric.buildActivity(BindingPhoneNumberActivity.class, bind).setup().get();
        ((EditText) binding.findViewById(R.id.et_phone_number)).setText(mobile);
        binding.findViewById(R.id.btn_verify_code).performClick();
        // its countdown reads as written (60s后重新获取), not in capitals
        org.junit.Assert.assertNull(((android.widget.TextView) binding.findViewById(R.id.btn_verify_code)).getTransformationMethod());
        // The code is created on the server side, so the store's verifyCode records for this
        // mobile are polled until one exists, and its code field is then read.
        await(() -> !StubServer.store().list("verifyCode", x -> x.get("mobile").getAsString().equals(mobile)).isEmpty());
        String code = StubServer.store().list("verifyCode", x -> x.get("mobile").getAsString().equals(mobile)).get(0).get("code").getAsString();
        Intent again = submit(binding, R.id.binding_text, R.id.et_verify_code, code);
        assertEquals(mobile, again.getStringExtra("mobile"));

        // The second login uses the newly bound mobile with the card's original password.
        login(again, mobile, "880022");
        assertTrue(AppContext.application.isLogin());
        assertEquals("card" + mobile, AppContext.application.getUserInfo().getUserName());
    }

    @After
    public void unbind() {
        // Logs out first; the loop then writes accountId 0 into each seed card whose cardNo
        // matches the card used above.
        AppContext.application.logout();
        for (JsonElement card : StubServer.store().seed("cards")) {
            if ("stk20002".equals(card.getAsJsonObject().get("cardNo").getAsString())) {
                card.getAsJsonObject().addProperty("accountId", 0);
            }
        }
    }
}
