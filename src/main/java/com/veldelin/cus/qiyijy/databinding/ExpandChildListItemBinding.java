/*
 * Binds the expand child row layout: a LinearLayout root with a title TextView and two ImageViews.
 * Each inflate overload inflates the layout resource and passes the root to bind, which resolves
 * the three views or throws, naming the first one that is absent.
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

public final class ExpandChildListItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot and searched by the lookups in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView childTitle;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final ImageView imgChild;

  private ExpandChildListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childTitle, @NonNull ImageView imageChecked, @NonNull ImageView imgChild) {
    this.rootView = rootView;
    this.childTitle = childTitle;
    this.imageChecked = imageChecked;
    this.imgChild = imgChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent applies its layout params without attaching.
    // Attaching is done by hand next, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.expand_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandChildListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id tracks the current lookup, so a break leaves it on the missing view. For example, a
      // tree lacking only image_checked fails at the second check, the message names
      // image_checked, and img_child is never searched.
      id = R.id.child_title;
      TextView childTitle = rootView.findViewById(id);
      if (childTitle == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = rootView.findViewById(id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.img_child;
      ImageView imgChild = rootView.findViewById(id);
      if (imgChild == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ExpandChildListItemBinding((LinearLayout) rootView, childTitle, imageChecked,
          imgChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
