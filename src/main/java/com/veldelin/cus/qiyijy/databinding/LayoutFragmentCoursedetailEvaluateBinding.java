/*
 * Wraps layout_fragment_coursedetail_evaluate, where a single InnerListView is the entire layout.
 * inflate builds it and bind casts it, using the same object as the root and as
 * listViewCourseEvaluate. There is no missing-id path. bind fails only on a null view or on a root
 * of another type.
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

public final class LayoutFragmentCoursedetailEvaluateBinding implements ViewBinding {
  @NonNull
  private final InnerListView rootView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final InnerListView listViewCourseEvaluate;

  private LayoutFragmentCoursedetailEvaluateBinding(@NonNull InnerListView rootView,
      @NonNull InnerListView listViewCourseEvaluate) {
    this.rootView = rootView;
    this.listViewCourseEvaluate = listViewCourseEvaluate;
  }

  @Override
  @NonNull
  public InnerListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCoursedetailEvaluateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The list is returned detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCoursedetailEvaluateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the list rather than parent. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetail_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCoursedetailEvaluateBinding bind(@NonNull View rootView) {
    // Stops a null from passing through the cast below into a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root, so it is taken directly without searching by id.
    InnerListView listViewCourseEvaluate = (InnerListView) rootView;

    return new LayoutFragmentCoursedetailEvaluateBinding((InnerListView) rootView,
        listViewCourseEvaluate);
  }
}
