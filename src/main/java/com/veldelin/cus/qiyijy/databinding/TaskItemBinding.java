/*
 * Binds the task_item layout: a LinearLayout root holding course name and courseware text views, a
 * course picture, a switch image and a switch layout. The inflate methods build the tree and pass
 * it to bind. bind looks up the five ids in a fixed order and either returns a binding holding all
 * of them or throws a NullPointerException naming the first one absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView coursePic;

  @NonNull
  public final TextView courseware;

  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final LinearLayout switchLayout;

  private TaskItemBinding(@NonNull LinearLayout rootView, @NonNull TextView courseName,
      @NonNull ImageView coursePic, @NonNull TextView courseware, @NonNull ImageView switchImage,
      @NonNull LinearLayout switchLayout) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.coursePic = coursePic;
    this.courseware = courseware;
    this.switchImage = switchImage;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params, and attaching is left to addView below;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // Lookups search the whole subtree under rootView, so a view with these ids nested at any
      // depth also satisfies the check.
      id = R.id.course_name;
      TextView courseName = rootView.findViewById(id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_pic;
      ImageView coursePic = rootView.findViewById(id);
      if (coursePic == null) {
        break missingId;
      }

      id = R.id.courseware;
      TextView courseware = rootView.findViewById(id);
      if (courseware == null) {
        break missingId;
      }

      id = R.id.switch_image;
      ImageView switchImage = rootView.findViewById(id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      LinearLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      // All five views resolved. The root is cast to LinearLayout, so a root of another type
      // throws ClassCastException here.
      return new TaskItemBinding((LinearLayout) rootView, courseName, coursePic, courseware,
          switchImage, switchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
