/*
 * Binds a course-detail row with a RelativeLayout root that holds a plain View and two TextViews.
 * Inflate delegates to bind, which finds each child by id and builds the binding only when all
 * three exist.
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

public final class LayoutItemCoursedetailCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * TextView2 is declared as a plain View, so a caller must cast it before using any TextView
   * method on it.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final TextView textViewCourseContentCount;

  @NonNull
  public final TextView textViewCourseTitle;

  private LayoutItemCoursedetailCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull View textView2, @NonNull TextView textViewCourseContentCount,
      @NonNull TextView textViewCourseTitle) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.textViewCourseContentCount = textViewCourseContentCount;
    this.textViewCourseTitle = textViewCourseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCoursedetailCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCoursedetailCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // AttachToRoot stays false here, so inflate returns the row root itself rather than parent,
    // which bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.layout_item_coursedetail_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCoursedetailCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block early. For example, if textView_courseTitle is missing,
    // the first two lookups pass and the error path reports textView_courseTitle.
    missingId: {
      id = R.id.textView2;
      View textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_courseContentCount;
      TextView textViewCourseContentCount = rootView.findViewById(id);
      if (textViewCourseContentCount == null) {
        break missingId;
      }

      id = R.id.textView_courseTitle;
      TextView textViewCourseTitle = rootView.findViewById(id);
      if (textViewCourseTitle == null) {
        break missingId;
      }

      return new LayoutItemCoursedetailCourseBinding((RelativeLayout) rootView, textView2,
          textViewCourseContentCount, textViewCourseTitle);
    }
    // Converts the failing id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
