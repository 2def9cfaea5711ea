/*
 * Builds the item_teacher_coursedetail row under a RelativeLayout root with two TextViews and a
 * CircleImageView from the hdodenhof library. Both inflate overloads end in bind, which checks
 * name_teacher, period_teacher and photo_teacher in that order. It throws NullPointerException
 * naming the first id it cannot find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTeacherCoursedetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameTeacher;

  @NonNull
  public final TextView periodTeacher;

  /**
   * This field must be a CircleImageView or a subclass. A view of another class with this id
   * passes the null check but fails at assignment with ClassCastException.
   */
  @NonNull
  public final CircleImageView photoTeacher;

  private ItemTeacherCoursedetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameTeacher, @NonNull TextView periodTeacher,
      @NonNull CircleImageView photoTeacher) {
    this.rootView = rootView;
    this.nameTeacher = nameTeacher;
    this.periodTeacher = periodTeacher;
    this.photoTeacher = photoTeacher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherCoursedetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherCoursedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind casts. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_teacher_coursedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherCoursedetailBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      id = R.id.name_teacher;
      TextView nameTeacher = rootView.findViewById(id);
      if (nameTeacher == null) {
        break missingId;
      }

      id = R.id.period_teacher;
      TextView periodTeacher = rootView.findViewById(id);
      if (periodTeacher == null) {
        break missingId;
      }

      id = R.id.photo_teacher;
      CircleImageView photoTeacher = rootView.findViewById(id);
      if (photoTeacher == null) {
        break missingId;
      }

      // The cast runs after all three lookups succeed, so a non-RelativeLayout root throws
      // ClassCastException only when every child is present.
      return new ItemTeacherCoursedetailBinding((RelativeLayout) rootView, nameTeacher,
          periodTeacher, photoTeacher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
