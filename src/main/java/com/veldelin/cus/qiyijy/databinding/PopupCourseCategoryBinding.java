/*
 * Builds typed access to the popup_course_category layout: a RelativeLayout root holding a
 * required ListView. The one-argument inflate delegates to the three-argument form. That form
 * inflates unattached, optionally adds the root to the parent, then calls bind to find the list.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class PopupCourseCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView categoryList;

  private PopupCourseCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView categoryList) {
    this.rootView = rootView;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCourseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root that bind needs. The
    // optional addView afterwards is the only attachment.
    View root = inflater.inflate(R.layout.popup_course_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCourseCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_list;
      ListView categoryList = (ListView) rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      return new PopupCourseCategoryBinding((RelativeLayout) rootView, categoryList);
    }
    // Reached only when the list was not found. getResourceName turns id into its full
    // package:id/entry name, so the message ends in id/category_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
