/*
 * Binds the fragment_category layout, a LinearLayout holding a close image, two RecyclerViews and
 * an included no-data block, into typed fields. bind finds the children in order and wraps the
 * included block in NoDataLayoutBinding. The block's inner views are therefore reached through
 * noData rather than by ID, and any missing child ends binding with an exception.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView leftCategory;

  /**
   * A nested holder for the included no_data view rather than the view itself; its root is reached
   * through noData.getRoot().
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final RecyclerView rightCategory;

  private FragmentCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RecyclerView leftCategory, @NonNull NoDataLayoutBinding noData,
      @NonNull RecyclerView rightCategory) {
    this.rootView = rootView;
    this.close = close;
    this.leftCategory = leftCategory;
    this.noData = noData;
    this.rightCategory = rightCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get the parent's layout params.
    // Attaching, when asked for, is a separate addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.left_category;
      RecyclerView leftCategory = rootView.findViewById(id);
      if (leftCategory == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // The included view is bound as its own layout. Whatever NoDataLayoutBinding.bind throws
      // propagates out unchanged, and right_category is then never looked up.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.right_category;
      RecyclerView rightCategory = rootView.findViewById(id);
      if (rightCategory == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentCategoryBinding((LinearLayout) rootView, close, leftCategory,
          binding_noData, rightCategory);
    }
    // Names the first of close, left_category, no_data and right_category whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
