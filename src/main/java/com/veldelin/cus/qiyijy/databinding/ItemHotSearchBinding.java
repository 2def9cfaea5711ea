/*
 * Inflates or wraps the item_hot_search layout, which binds a single TextView under a LinearLayout
 * root. With only one lookup, bind checks it directly instead of walking ids through a labeled
 * block.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemHotSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotItemName;

  private ItemHotSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView hotItemName) {
    this.rootView = rootView;
    this.hotItemName = hotItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root. The parent, if given, only lends layout params.
    View root = inflater.inflate(R.layout.item_hot_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    TextView hotItemName = rootView.findViewById(R.id.hot_item_name);
    if (hotItemName == null) {
      // The id is named directly here because it is the only lookup that can fail.
      String missingId = rootView.getResources().getResourceName(R.id.hot_item_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root passed in is not a LinearLayout.
    return new ItemHotSearchBinding((LinearLayout) rootView, hotItemName);
  }
}
