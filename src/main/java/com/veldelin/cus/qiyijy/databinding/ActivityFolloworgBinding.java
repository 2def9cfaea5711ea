/*
 * Binds the activity_followorg layout: a LinearLayout root with an included no-data layout and a
 * RecyclerView. bind looks up both, wraps the include in NoDataLayoutBinding, and throws a
 * NullPointerException naming the first absent id. inflate only builds the tree and calls bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityFolloworgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included no-data layout, built by NoDataLayoutBinding.bind from the
   * view under layout_no_data.
   */
  @NonNull
  public final NoDataLayoutBinding layoutNoData;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityFolloworgBinding(@NonNull LinearLayout rootView,
      @NonNull NoDataLayoutBinding layoutNoData, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutNoData = layoutNoData;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolloworgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolloworgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_followorg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolloworgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.layout_no_data;
      View layoutNoData = rootView.findViewById(id);
      if (layoutNoData == null) {
        break missingId;
      }
      // The nested bind runs before the RecyclerView lookup, so any exception it throws propagates
      // first, ahead of a missing recyclerView.
      NoDataLayoutBinding binding_layoutNoData = NoDataLayoutBinding.bind(layoutNoData);

      // This id is camelCase, unlike the snake_case ids elsewhere, and R.id.recyclerView must
      // match the name declared in the layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityFolloworgBinding((LinearLayout) rootView, binding_layoutNoData,
          recyclerView);
    }
    // Reports the id left from the failed step, for example :id/recyclerView when only the list is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
