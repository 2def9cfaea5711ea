/*
 * Drives GalleryFinal.openCamera end to end under Robolectric. The picker activity it starts is
 * built, and the camera request the picker issues is captured. Four bytes are written where the
 * request points, and the camera result is fed back. The assertions check that the callback
 * receives the request code and a path to that same file.
 */
package cn.finalteam.galleryfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/** A photo taken for the chat or the homework: the camera app writes it, the callback gets its path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryFinalTest {

    @Test
    public void theCameraPhotoComesBackToTheCallbackAsAFilePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GalleryFinal is initialized with the default theme before openCamera is called.
        GalleryFinal.init(new CoreConfig.Builder(app, null, ThemeConfig.DEFAULT).build());
        final List<String> results = new ArrayList<>();
        GalleryFinal.openCamera(1001, new FunctionConfig.Builder().build(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Success records "code:path" for the first photo so the asserts can split the
                // code from the path.
                results.add(reqeustCode + ":" + resultList.get(0).getPhotoPath());
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                results.add("failure " + errorMsg);
            }
        });
        // openCamera starts the picker from the application; its intent is taken and used to build
        // the activity.
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, toPicker).setup().get();
        // The picker in turn starts an image capture for a result.
        ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());

        // The camera app writes the photo where it was asked to (a file of the app's pictures).
        Uri output = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The file named by the URI's last segment in the app's external pictures directory
        // receives four bytes, as a camera writing through the content URI would.
        File photo = new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The request intent is returned with RESULT_OK and no data intent.
        shadowOf(picker).receiveResult(toCamera.intent, Activity.RESULT_OK, null);

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("1001:"));
        // substring(5) drops the "1001:" prefix, and the remaining path must be the 4-byte file
        // written above.
        assertEquals(4, new File(results.get(0).substring(5)).length());
        // The picker finishes itself after delivering the photo.
        assertTrue(picker.isFinishing());
    }
}
