/*
 * Runs a scan loop that keeps one frame at a time between the camera and a background decode
 * thread. Frames arrive on the decode handler, and decode posts success or failure back to this
 * main-thread handler. A failure requests the next frame; a success passes the result to the
 * activity. state is only touched on the main thread and lets quitSynchronously discard anything
 * arriving later.
 */
package com.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.veldelin.simpleness.activity.CaptureActivity;
import com.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Drives the scan: frames go from the camera to a decode thread, one at a time; a frame without a
 * code asks for the next one, and a read code goes to CaptureActivity.handleDecode on the main
 * thread.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final String BARCODE_BITMAP = "barcode_bitmap";
    private static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    /**
     * PREVIEW means a frame has been requested, SUCCESS that the last frame was read, and DONE
     * that quitSynchronously has run.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        // Hints go into a new map, so the caller's map is not modified; the formats and character
        // set override entries with the same key.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The reader is used only from this handler, so it runs on the decode thread alone.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // State is set to SUCCESS first because restartPreviewAndDecode requests a frame only from
        // that state; the preview must already run, since CameraManager ignores frame requests
        // when not previewing.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Runs on the decode thread.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        // A null frame skips decoding and is reported as a failure, so the next frame is
        // requested.
        if (data != null) {
            source = cameraManager.buildLuminanceSource(data, width, height);
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (rawResult != null) {
            // obtainMessage is called on this handler, so the result is delivered to the main
            // thread.
            Message message = obtainMessage(DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            int thumbnailHeight = source.getThumbnailHeight();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
            bundle.putParcelable(BARCODE_BITMAP, bitmap);
            // This is the ratio of thumbnail width to frame width, e.g. 640 over 1280 gives 0.5;
            // the receiver falls back to 1.0 when it is missing.
            bundle.putFloat(BARCODE_SCALED_FACTOR, (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // A result decoded while quitting can still arrive here; DONE drops it.
                if (state == State.DONE) return;
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
                float scaleFactor = bundle == null ? 1.0f : bundle.getFloat(BARCODE_SCALED_FACTOR, 1.0f);
                // No frame is requested after a success, so scanning pauses once a code has been
                // handed over.
                activity.handleDecode((Result) message.obj, barcode, scaleFactor);
                break;
            case DECODE_FAILED:
                if (state == State.DONE) return;
                // 没有识别出来，继续取下一帧
                state = State.PREVIEW;
                // Only a failure loops back here, which keeps one frame at a time in flight.
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Stops the preview and the decode thread and drops any result still queued.
     */
    public void quitSynchronously() {
        // DONE is set first, so any message handled later is dropped before the thread is stopped.
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // This waits at most 500 ms for a decode in progress; the thread may still be running
            // when that time runs out.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
