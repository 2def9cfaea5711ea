/*
 * Binds the other_title tree, a RelativeLayout root with three children, to final fields. The
 * inflate overloads hand the new tree to bind. bind looks up homework_release, img_back and
 * text_title in that order and builds the object only if all three exist. The first missing id
 * ends bind with a NullPointerException that names it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class OtherTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView homeworkRelease;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final TextView textTitle;

  /**
   * This constructor is private, so every instance comes from bind with all three children already
   * found.
   */
  private OtherTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView homeworkRelease,
      @NonNull ImageButton imgBack, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.homeworkRelease = homeworkRelease;
    this.imgBack = imgBack;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.other_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each id is set before its lookup, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.homework_release;
      TextView homeworkRelease = rootView.findViewById(id);
      if (homeworkRelease == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageButton imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. A root that is not a
      // RelativeLayout throws ClassCastException here.
      return new OtherTitleBinding((RelativeLayout) rootView, homeworkRelease, imgBack, textTitle);
    }
    // This line is reached only through a break. For example, if img_back is missing, the message
    // names img_back and text_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
