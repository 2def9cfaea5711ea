/*
 * Binds the homework_picture layout: a RelativeLayout root with a TextView errorTip and an
 * ImageView imgInput. inflate creates the view tree and forwards its root to bind. bind resolves
 * both children by id and throws a NullPointerException carrying the resource name of the first
 * one missing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class HomeworkPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final ImageView imgInput;

  private HomeworkPictureBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorTip,
      @NonNull ImageView imgInput) {
    this.rootView = rootView;
    this.errorTip = errorTip;
    this.imgInput = imgInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching applies the parent's layout parameters to the
    // root, and the call returns the root rather than the parent.
    View root = inflater.inflate(R.layout.homework_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkPictureBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // The labeled block lets a single throw serve every lookup: a break leaves id set to the view
    // that was not found.
    missingId: {
      id = R.id.error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.img_input;
      ImageView imgInput = rootView.findViewById(id);
      if (imgInput == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new HomeworkPictureBinding((RelativeLayout) rootView, errorTip, imgInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
