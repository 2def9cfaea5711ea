/*
 * Drives album picking from start to finish under Robolectric. createAlbum(...).start(8) has the
 * caller start EasyPhotosActivity for a result. That activity then fires ACTION_PICK on external
 * images. A gallery result is fed back for a content URI backed by a three-byte stream. The
 * album's own result must carry a file path whose file holds those bytes.
 */
package com.huantansheng.easyphotos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Picking a picture from the gallery, the way the avatar and chat screens ask for one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyPhotosTest {

    @Test
    public void aPickedPictureComesBackAsAReadableFilePath() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        EasyPhotos.createAlbum(caller, false, null).start(8);
        ShadowActivity.IntentForResult toAlbum = shadowOf(caller).getNextStartedActivityForResult();
        // The request code passed to start comes back unchanged on the captured intent.
        assertEquals(8, toAlbum.requestCode);

        // The album is built from the captured intent so it gets the extras createAlbum put there.
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, toAlbum.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, toGallery.intent.getData());

        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The stream is registered before the result is delivered, so the resolver can open the
        // URI when the album handles it.
        shadowOf(album.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(album).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // This extra key holds the album's list of picked paths.
        ArrayList<String> paths = shadowOf(album).getResultIntent().getStringArrayListExtra("keyOfEasyPhotosResultPaths");
        assertEquals(1, paths.size());
        // Three bytes, as registered for the URI, show that the path names a readable local file
        // with the picked content.
        assertEquals(3, Files.readAllBytes(new File(paths.get(0)).toPath()).length);
    }
}
