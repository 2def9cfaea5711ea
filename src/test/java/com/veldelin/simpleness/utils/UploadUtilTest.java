/*
 * Uploads two small files through UploadUtil.uploadFile after logging in as student1. The avatar
 * goes to uploadHeadUrl under the field "photo". Its returned photoPath must serve the same bytes
 * and become the detailed user info's profile photo. The registration picture goes to
 * uploadRegisterPic under "files" using the path overload. It is then saved in the school's
 * details form and read back as the last row of the details list. Each test ends with a logout.
 */
package com.veldelin.simpleness.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stub.server.StubServer;

/**
 * Uploading a new avatar the way the "my" screens do: the picture is kept and becomes the user's photo; and the
 * photo of a school's registration details, which the details keep.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadUtilTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void uploadedAvatarBecomesTheUsersPhoto() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        File picture = new File(app.getCacheDir(), "portrait.jpg");
        // JPEG start (FF D8) and end (FF D9) markers around a few arbitrary bytes, so the exact
        // bytes can be compared after the round trip.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, (byte) 0xff, (byte) 0xd9};
        Files.write(picture.toPath(), bytes);

        // Uses the File overload; the second test passes the path string instead.
        JSONObject answer = new JSONObject(UploadUtil.uploadFile(app, picture, "photo", UrlHelper.uploadHeadUrl));
        assertTrue(answer.getBoolean("success"));
        String photoPath = answer.getString("photoPath");
        // Fetched with a plain URL stream that carries no app cookie, so the stored photo is
        // readable without the session.
        try (InputStream in = new URL(photoPath).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // No separate save call is made, so the upload itself must have changed the user info the
        // app holds.
        assertEquals(photoPath, app.getDetailedUserInfo().getProfilePhoto());
    }

    @Test
    public void registrationPhotoIsKeptWithTheSchoolsDetails() throws Exception {
        AppContext app = AppContext.application;
        assertTrue(LoginUtils.normalLogin(app, "student1", "study123", false).isSuccess());
        File picture = new File(app.getCacheDir(), "uploadRegisterPic.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 7, (byte) 0xff, (byte) 0xd9});
        String photoPath = new JSONObject(UploadUtil.uploadFile(app, picture.getPath(), "files", UrlHelper.uploadRegisterPic)).getString("photoPath");

        // the details screen saves the photo row as its uploaded address
        Map<String, String> form = new HashMap<>();
        // The info JSON is URL-encoded as UTF-8 before going into the form, so
        // {"realName":"Lin",...} is sent as %7B%22realName%22%3A%22Lin%22....
        form.put("info", URLEncoder.encode(new JSONObject().put("realName", "Lin").put("photo", photoPath).toString(), "utf-8"));
        // Matches the organization id passed to getPerfectInfo below, so the saved details are the
        // ones read back.
        form.put("organizationId", "23234");
        assertTrue(new JSONObject(HttpHelper.doCookiePost(app, UrlHelper.saveRegisterInfoUrl, form)).getBoolean("success"));
        JSONArray rows = new JSONObject(HttpHelper.doCookieGet(app, UrlHelper.getPerfectInfo("1001", "23234"))).getJSONObject("infos").getJSONArray("list");
        // The photo row is taken to be the last row of the returned list.
        JSONObject photo = rows.getJSONObject(rows.length() - 1);
        // imageType true marks the row as a picture whose address is in imageUrl.
        assertTrue(photo.getBoolean("imageType"));
        assertEquals(photoPath, photo.getString("imageUrl"));
    }

    @After
    public void logOut() {
        // SpUtils keeps its preferences in a static field, so a session would outlive this test
        AppContext.application.logout();
    }
}
