/*
 * Binds the open_course_head_layout tree, a RelativeLayout root with five looked-up children, to
 * final fields. The inflate overloads pass the new tree to bind. bind finds change_org, the three
 * drawable views and title in order, and it reuses the root as loginLayout. The object is created
 * only when all five lookups succeed. Otherwise bind throws a NullPointerException naming the
 * first missing id.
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

public final class OpenCourseHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeOrg;

  @NonNull
  public final TextView drawableLeft;

  @NonNull
  public final TextView drawableRight1;

  @NonNull
  public final TextView drawableRight2;

  /**
   * This is the same RelativeLayout as rootView. bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final TextView title;

  private OpenCourseHeadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changeOrg, @NonNull TextView drawableLeft,
      @NonNull TextView drawableRight1, @NonNull TextView drawableRight2,
      @NonNull RelativeLayout loginLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.changeOrg = changeOrg;
    this.drawableLeft = drawableLeft;
    this.drawableRight1 = drawableRight1;
    this.drawableRight2 = drawableRight2;
    this.loginLayout = loginLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenCourseHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.open_course_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCourseHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change_org;
      ImageView changeOrg = rootView.findViewById(id);
      if (changeOrg == null) {
        break missingId;
      }

      id = R.id.drawable_left;
      TextView drawableLeft = rootView.findViewById(id);
      if (drawableLeft == null) {
        break missingId;
      }

      id = R.id.drawable_right1;
      TextView drawableRight1 = rootView.findViewById(id);
      if (drawableRight1 == null) {
        break missingId;
      }

      id = R.id.drawable_right2;
      TextView drawableRight2 = rootView.findViewById(id);
      if (drawableRight2 == null) {
        break missingId;
      }

      // This step sets no id and cannot break out of the block. id keeps the drawable_right2 value
      // until the title lookup replaces it.
      RelativeLayout loginLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This line runs only when all five lookups succeeded. The root is passed both as rootView
      // and as loginLayout.
      return new OpenCourseHeadLayoutBinding((RelativeLayout) rootView, changeOrg, drawableLeft,
          drawableRight1, drawableRight2, loginLayout, title);
    }
    // id names the lookup that broke out. For example, if drawable_right1 is missing, the message
    // names drawable_right1 and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
