/*
 * Wraps layout_fragment_coursedetail_courselist, whose root view is itself an InnerListView. bind
 * casts that root and stores it both as rootView and as listViewCourseContent, with no
 * findViewById calls. Apart from a null argument, the only way bind can fail is a
 * ClassCastException when the root has another type.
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

public final class LayoutFragmentCoursedetailCourselistBinding implements ViewBinding {
  @NonNull
  private final InnerListView rootView;

  /**
   * Same reference as rootView. It keeps the field name listViewCourseContent even though this
   * binding is for the courselist layout.
   */
  @NonNull
  public final InnerListView listViewCourseContent;

  private LayoutFragmentCoursedetailCourselistBinding(@NonNull InnerListView rootView,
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
  public static LayoutFragmentCoursedetailCourselistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCoursedetailCourselistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the InnerListView, which bind expects. A true
    // attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetail_courselist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCoursedetailCourselistBinding bind(@NonNull View rootView) {
    // Guards the cast below, which would otherwise accept null and yield a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed, because the list is the root.
    InnerListView listViewCourseContent = (InnerListView) rootView;

    return new LayoutFragmentCoursedetailCourselistBinding((InnerListView) rootView,
        listViewCourseContent);
  }
}
