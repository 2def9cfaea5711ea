/*
 * Wraps layout_fragment_coursedetail_coursecontentlist, a layout made of a single InnerListView.
 * inflate creates that view and bind stores it twice, as the root and as listViewCourseContent. No
 * child is looked up, so the only failures are a null view and a root that is not an
 * InnerListView.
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

public final class LayoutFragmentCoursedetailCoursecontentlistBinding implements ViewBinding {
  @NonNull
  private final InnerListView rootView;

  /**
   * Refers to the same object as rootView and getRoot().
   */
  @NonNull
  public final InnerListView listViewCourseContent;

  private LayoutFragmentCoursedetailCoursecontentlistBinding(@NonNull InnerListView rootView,
      @NonNull InnerListView listViewCourseContent) {
    this.rootView = rootView;
    this.listViewCourseContent = listViewCourseContent;
  }

  @Override
  @NonNull
  public InnerListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCoursedetailCoursecontentlistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached result with no container layout params. The caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCoursedetailCoursecontentlistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the list itself, not parent. Attaching is done below,
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetail_coursecontentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCoursedetailCoursecontentlistBinding bind(@NonNull View rootView) {
    // A Java cast lets null through, so this check is what stops a binding from being built with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list, so it is taken without searching by id.
    InnerListView listViewCourseContent = (InnerListView) rootView;

    return new LayoutFragmentCoursedetailCoursecontentlistBinding((InnerListView) rootView,
        listViewCourseContent);
  }
}
