/*
 * Uploads a four-byte file as the picture for answer slot "80130" through
 * ExamSubmitUtils.submitPicture, first with no session and then after normalLogin. It then fetches
 * the first returned URL through the cookie-carrying GET and expects the same text back.
 */
package com.veldelin.simpleness.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stub.server.StubServer;

/** The photo of a subjective answer: uploaded for its answer slot, then fetchable; refused without a login. */
@RunWith(RobolectricTestRunner.class)
public class ExamSubmitUtilsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void anAnswerPictureIsUploadedForItsSlot() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The content is plain text, not an image, so the final check can compare it exactly.
        File photo = File.createTempFile("answer", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());

        // optBoolean gives false both when "success" is false and when it is missing, so any
        // refusal without a session passes.
        assertFalse(new JSONObject(ExamSubmitUtils.submitPicture(app, photo.getPath(), "80130")).optBoolean("success"));

        LoginUtils.normalLogin(app, "student1", "study123", false);
        JSONObject answer = new JSONObject(ExamSubmitUtils.submitPicture(app, photo.getPath(), "80130"));
        assertTrue(answer.optBoolean("success"));
        // The answer echoes the slot id it was uploaded for.
        assertEquals("80130", answer.getJSONObject("result").getString("rasId"));
        String url = answer.getJSONObject("result").getJSONArray("urls").getString(0);
        // The stored file comes back byte for byte as the text written above.
        assertEquals("jpeg", HttpHelper.doCookieGet(app, url));
    }

    @After
    public void logOut() {
        ((AppContext) RuntimeEnvironment.getApplication()).logout();
    }
}
