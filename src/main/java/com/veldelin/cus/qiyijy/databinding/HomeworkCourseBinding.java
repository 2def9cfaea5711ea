/*
 * Holds typed references to the views of the homework_course layout: a RelativeLayout root that
 * contains two ImageViews and a nested RelativeLayout. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each child by id and, if one is absent, throws a
 * NullPointerException naming the first missing id. Callers place the root on screen through
 * getRoot.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class HomeworkCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView courseBg;

  @NonNull
  public final RelativeLayout courseInput;

  @NonNull
  public final ImageView coursePlay;

  private HomeworkCourseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView courseBg,
      @NonNull RelativeLayout courseInput, @NonNull ImageView coursePlay) {
    this.rootView = rootView;
    this.courseBg = courseBg;
    this.courseInput = courseInput;
    this.coursePlay = coursePlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root's layout attributes be resolved against that
    // parent. It also keeps the returned view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.homework_course, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this addView call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkCourseBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.course_bg;
      ImageView courseBg = rootView.findViewById(id);
      if (courseBg == null) {
        break missingId;
      }

      id = R.id.course_input;
      RelativeLayout courseInput = rootView.findViewById(id);
      if (courseInput == null) {
        break missingId;
      }

      id = R.id.course_play;
      ImageView coursePlay = rootView.findViewById(id);
      if (coursePlay == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new HomeworkCourseBinding((RelativeLayout) rootView, courseBg, courseInput, coursePlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
