/*
 * Runs the scan screen end to end under Robolectric: grants the camera permission, builds
 * CaptureActivity, starts its preview, then feeds one synthetic NV21 frame holding a QR code to
 * the shadow camera's preview callback. The result is not ready when that call returns, so the
 * test keeps running main-looper work until the activity starts another screen or ten seconds
 * pass, then checks the started screen and its webUrl extra.
 */
package com.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CaptureActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The scan screen reads a QR code from a camera preview frame (Robolectric's camera) and opens the
 * link it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {

    /** An NV21 frame: the code drawn black on white in the luminance plane, grey chroma. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        // Three quarters of the shorter edge, so the code leaves a white margin: 640x480 gives
        // 360.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes and half as many chroma bytes; 640x480 gives
        // 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Centring offsets: 640x480 with side 360 gives left 140, top 60.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    @Test
    public void aScannedLinkOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        // Called by hand to start the preview before the private camera field is read below.
        activity.surfaceCreated(preview.getHolder());

        // No getter exposes the camera, so it is read by reflection; renaming the field breaks
        // this test.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity.getCameraManager());
        assertNotNull(camera);
        // The frame is built at the camera's own preview size so its dimensions match the camera's
        // parameters.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String link = "http://www.learnhub.example/wap/news";
        shadowOf(camera).invokePreviewCallback(frameWithCode(link, size.width, size.height));

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("webUrl"));
    }
}
