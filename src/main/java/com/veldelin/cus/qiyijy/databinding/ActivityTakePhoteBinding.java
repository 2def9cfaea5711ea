/*
 * Binds the views of the activity_take_phote layout, which hold a camera preview, a focus view and
 * a cropping area, to typed final fields. inflate builds the tree from that layout and hands its
 * root to bind. bind looks up five children by id and uses the root itself as rootLayout, throwing
 * a named error at the first missing id. After construction the fields do not change, and getRoot
 * and rootLayout refer to the same RelativeLayout.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.CameraPreview;
import com.veldelin.simpleness.view.FocusView;
import com.veldelin.simpleness.view.cropper.CropImageView;

public final class ActivityTakePhoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name and capital letter with its type, CropImageView, and with the
   * resource id R.id.CropImageView.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final LinearLayout cropperLayout;

  /**
   * This is the root view, not a separate child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  @NonNull
  public final FocusView viewFocus;

  /**
   * Private; only bind creates instances. rootView and rootLayout receive the same object.
   */
  private ActivityTakePhoteBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull CameraPreview cameraPreview,
      @NonNull LinearLayout cropperLayout, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout takePhotoLayout, @NonNull FocusView viewFocus) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.cameraPreview = cameraPreview;
    this.cropperLayout = cropperLayout;
    this.rootLayout = rootLayout;
    this.takePhotoLayout = takePhotoLayout;
    this.viewFocus = viewFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only provides layout params. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_take_phote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhoteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.CropImageView;
      // In this declaration the name CropImageView is first read as the type and then introduced
      // as the local variable. Both uses compile, but from here on the name means the variable
      // inside this block.
      CropImageView CropImageView = rootView.findViewById(id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      CameraPreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cropper_layout;
      LinearLayout cropperLayout = rootView.findViewById(id);
      if (cropperLayout == null) {
        break missingId;
      }

      // The root view itself is the root layout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.take_photo_layout;
      RelativeLayout takePhotoLayout = rootView.findViewById(id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.view_focus;
      FocusView viewFocus = rootView.findViewById(id);
      if (viewFocus == null) {
        break missingId;
      }

      return new ActivityTakePhoteBinding((RelativeLayout) rootView, CropImageView, cameraPreview,
          cropperLayout, rootLayout, takePhotoLayout, viewFocus);
    }
    // For example, if CropImageView, cameraPreview and cropper_layout are found but
    // take_photo_layout is not, id is R.id.take_photo_layout and view_focus is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
