/*
 * Binds the test_paper_category layout: a RelativeLayout root and the RecyclerView with id
 * paper_category_list. Both inflate methods end in bind, which returns a binding only when that
 * one id resolves and otherwise throws a NullPointerException naming paper_category_list.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class TestPaperCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView paperCategoryList;

  private TestPaperCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView paperCategoryList) {
    this.rootView = rootView;
    this.paperCategoryList = paperCategoryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPaperCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPaperCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent; attaching through addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.test_paper_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPaperCategoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.paper_category_list;
      RecyclerView paperCategoryList = rootView.findViewById(id);
      if (paperCategoryList == null) {
        break missingId;
      }

      // The root is cast only after the list was found, so a missing list is reported before a
      // wrong root type.
      return new TestPaperCategoryBinding((RelativeLayout) rootView, paperCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
