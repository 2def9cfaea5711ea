/*
 * Wraps layout_fragment_coursedetail_coursecommentlist, whose whole content is one InnerListView
 * that serves as both the root and listViewCourseComment. inflate builds the view and bind casts
 * it without any id lookups, so this binding has no missing-view path. A root of any other type
 * fails the cast instead.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.culiu.mhvp.core.InnerListView;

public final class LayoutFragmentCoursedetailCoursecommentlistBinding implements ViewBinding {
  @NonNull
  private final InnerListView rootView;

  /**
   * Same instance as rootView, exposed under a field name that describes its role.
   */
  @NonNull
  public final InnerListView listViewCourseComment;

  private LayoutFragmentCoursedetailCoursecommentlistBinding(@NonNull InnerListView rootView,
      @NonNull InnerListView listViewCourseComment) {
    this.rootView = rootView;
    this.listViewCourseComment = listViewCourseComment;
  }

  @Override
  @NonNull
  public InnerListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCoursedetailCoursecommentlistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached list with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCoursedetailCoursecommentlistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the InnerListView itself, which bind casts. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetail_coursecommentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCoursedetailCoursecommentlistBinding bind(@NonNull View rootView) {
    // This explicit check raises an exception labelled rootView. Without it, casting null would
    // succeed and produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list, so no findViewById call is made.
    InnerListView listViewCourseComment = (InnerListView) rootView;

    return new LayoutFragmentCoursedetailCoursecommentlistBinding((InnerListView) rootView,
        listViewCourseComment);
  }
}
