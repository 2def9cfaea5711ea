/*
 * Wraps the fragment_course_recommend layout, whose root view is itself an InnerListView, so bind
 * makes no child lookups. bind checks the view for null, casts it and stores the same object in
 * both rootView and listViewCourseRecommend. The inflate overloads inflate the layout and forward
 * it to bind.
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

public final class FragmentCourseRecommendBinding implements ViewBinding {
  @NonNull
  private final InnerListView rootView;

  @NonNull
  public final InnerListView listViewCourseRecommend;

  private FragmentCourseRecommendBinding(@NonNull InnerListView rootView,
      @NonNull InnerListView listViewCourseRecommend) {
    this.rootView = rootView;
    this.listViewCourseRecommend = listViewCourseRecommend;
  }

  @Override
  @NonNull
  public InnerListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseRecommendBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass both casts and be stored, because casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so both fields refer to one object; a root that is not an
    // InnerListView fails here with ClassCastException.
    InnerListView listViewCourseRecommend = (InnerListView) rootView;

    return new FragmentCourseRecommendBinding((InnerListView) rootView, listViewCourseRecommend);
  }
}
