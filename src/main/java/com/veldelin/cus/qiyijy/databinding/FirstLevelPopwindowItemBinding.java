/*
 * Binds the first_level_popwindow_item layout, a LinearLayout root with two images and a text
 * view, into final typed fields. inflate creates the views and bind resolves the three IDs in
 * order. bind builds the holder only when all three resolve, and otherwise throws naming the first
 * ID that is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FirstLevelPopwindowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final TextView tvFenlei;

  private FirstLevelPopwindowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageChecked, @NonNull TextView tvFenlei) {
    this.rootView = rootView;
    this.image = image;
    this.imageChecked = imageChecked;
    this.tvFenlei = tvFenlei;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLevelPopwindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not turned into params and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLevelPopwindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Adding to the parent is done separately,
    // which keeps bind working on a root that is not yet attached.
    View root = inflater.inflate(R.layout.first_level_popwindow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLevelPopwindowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the image view is missing, the block is left at once with id equal to R.id.image, and
      // image_checked and tv_fenlei are not searched.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = rootView.findViewById(id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.tv_fenlei;
      TextView tvFenlei = rootView.findViewById(id);
      if (tvFenlei == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FirstLevelPopwindowItemBinding((LinearLayout) rootView, image, imageChecked,
          tvFenlei);
    }
    // The NullPointerException text ends with the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
