/*
 * Runs a camera screen with two modes, switched by showPreviewMode and showCropMode: a live
 * preview with tap-to-focus, and a crop view of the taken picture. The camera's life follows the
 * preview surface: it is opened in surfaceCreated and released in surfaceDestroyed and onDestroy,
 * and every camera call checks for null. takePhoto sets isTaking until the picture callback runs,
 * turns the bitmap upright, keeps it in photo and switches to crop mode. confirmCrop writes the
 * crop as a JPEG and returns its path. Going back from crop mode restarts the preview instead of
 * closing.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.PathUtils;
import com.veldelin.cus.qiyijy.databinding.ActivityTakePhoteBinding;
import com.veldelin.simpleness.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 拍照答题：相机预览，点按对焦，拍照后裁剪，保存到答题图片目录。
 * The "fileName" extra names the photo inside netschool/answerPic/; the saved file's path goes back
 * as the "path" extra. The bar under the preview (takePhotoLayout) takes the picture, the bar under
 * the crop frame (cropperLayout) keeps the cropped part, and back from the crop step takes another.
 */
public class TakePhoteActivity extends BaseActivity implements SurfaceHolder.Callback {

    /*对焦框显示的时间*/
    private static final long FOCUS_VIEW_DURATION = 1000;

    private ActivityTakePhoteBinding binding;
    private Camera camera;
    /**
     * True from takePicture until onPictureTaken, which blocks tap-to-focus and a second capture
     * in between.
     */
    private boolean isTaking;
    /**
     * The upright full picture. It is shown in the crop view and used as-is when the crop view
     * returns nothing.
     */
    private Bitmap photo;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTakePhoteBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot(), 0);
        fileName = getIntent().getStringExtra("fileName");
        if (fileName == null) {
            // The fallback name is the current time in milliseconds, with no file extension.
            fileName = String.valueOf(System.currentTimeMillis());
        }
        binding.cameraPreview.getHolder().addCallback(this);
        binding.cameraPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus happens only when the finger lifts. Returning true consumes every touch on
                // the preview.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusAt(event.getX(), event.getY());
                }
                return true;
            }
        });
        binding.takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        binding.cropperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCrop();
            }
        });
        // Starts in preview mode; the camera itself opens once the surface exists.
        showPreviewMode();
    }

    /**
     * showCropMode does not hide the preview surface, so only this method sets its visibility.
     */
    private void showPreviewMode() {
        binding.cameraPreview.setVisibility(View.VISIBLE);
        binding.takePhotoLayout.setVisibility(View.VISIBLE);
        binding.CropImageView.setVisibility(View.GONE);
        binding.cropperLayout.setVisibility(View.GONE);
        binding.viewFocus.setVisibility(View.GONE);
    }

    private void showCropMode() {
        binding.takePhotoLayout.setVisibility(View.GONE);
        binding.viewFocus.setVisibility(View.GONE);
        binding.CropImageView.setVisibility(View.VISIBLE);
        binding.cropperLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens here because setPreviewDisplay needs a live surface.
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaving the screen destroys the surface and frees the camera; surfaceCreated opens it
        // again on return.
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Already open: a second Camera.open would fail while this instance holds the camera.
        if (camera != null) return;
        try {
            camera = Camera.open();
            // The preview is turned 90 degrees to fit the portrait screen.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Auto focus is set only where supported; other devices keep their default mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // Asks for captured pictures to be rotated 90 degrees. The landscape check in
            // onPictureTaken handles pictures that still arrive landscape.
            parameters.setRotation(90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            ToastUtils.makeErrorToast(appContext, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping and releasing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Focuses on the tapped point and shows the focus frame there for a moment.
     */
    private void focusAt(float x, float y) {
        if (camera == null || isTaking) return;
        // Centres the focus frame on the tap point.
        binding.viewFocus.setX(x - binding.viewFocus.getWidth() / 2f);
        binding.viewFocus.setY(y - binding.viewFocus.getHeight() / 2f);
        binding.viewFocus.setVisibility(View.VISIBLE);
        binding.viewFocus.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.viewFocus.setVisibility(View.GONE);
            }
        }, FOCUS_VIEW_DURATION);
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // Camera focus coordinates run from -1000 to 1000 across the preview.
                // The sensor is turned 90 degrees from the portrait preview.
                int centerX = (int) (y / binding.cameraPreview.getHeight() * 2000 - 1000);
                // Example on a 1080x1920 preview: a tap at x=540, y=480 gives centerX =
                // 480/1920*2000-1000 = -500 and centerY = 1000-540/1080*2000 = 0.
                int centerY = (int) (1000 - x / binding.cameraPreview.getWidth() * 2000);
                // A 200x200 box around the centre, clipped to the -1000..1000 range. Centre (-500,
                // 0) gives (-600, -100, 400-wide? no: -400, 100); a centre at -1000 keeps its left
                // edge at -1000.
                Rect area = new Rect(Math.max(-1000, centerX - 100), Math.max(-1000, centerY - 100),
                        Math.min(1000, centerX + 100), Math.min(1000, centerY + 100));
                // A single area with weight 1000, the highest weight a Camera.Area takes.
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            // Cancels any focus in progress before starting a new one. The null callback means the
            // focus result is not used.
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (camera == null || isTaking) return;
        isTaking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Reset before any other step, so a failed decode does not leave capture locked.
                isTaking = false;
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    ToastUtils.makeErrorToast(appContext, "拍照失败，请重试", Toast.LENGTH_SHORT);
                    // The preview stops after takePicture, so it is restarted here for another
                    // try.
                    camera.startPreview();
                    return;
                }
                // The sensor is landscape: a landscape picture is turned upright for the portrait screen.
                Matrix matrix = new Matrix();
                // Only landscape pictures are rotated; e.g. 4000x3000 becomes 3000x4000, while a
                // portrait picture is kept as is.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    matrix.postRotate(90);
                }
                photo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                binding.CropImageView.setImageBitmap(photo);
                showCropMode();
            }
        });
    }

    /**
     * 重拍
     */
    private void retake() {
        // The preview stopped after the capture, so it is restarted here.
        photo = null;
        showPreviewMode();
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * 使用裁剪后的图片
     */
    private void confirmCrop() {
        // Falls back to the whole photo when the crop view returns nothing. With neither, the tap
        // does nothing.
        Bitmap cropped = binding.CropImageView.getCroppedImage();
        if (cropped == null) {
            cropped = photo;
        }
        if (cropped == null) return;
        File dir = new File(PathUtils.getInternalAppFilesPath() + "/netschool/answerPic/");
        if (!dir.exists()) {
            // If the directory cannot be made, FileOutputStream throws an IOException and the
            // catch below reports it.
            dir.mkdirs();
        }
        // An existing file with this name is overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 90, whatever extension fileName has.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.makeErrorToast(appContext, "图片保存失败", Toast.LENGTH_SHORT);
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // In the crop step, back returns to the camera.
        if (binding.cropperLayout.getVisibility() == View.VISIBLE) {
            retake();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCamera does nothing when surfaceDestroyed has already released the camera.
        releaseCamera();
    }
}
