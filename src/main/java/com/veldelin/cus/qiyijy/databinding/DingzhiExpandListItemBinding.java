/*
 * Binds the dingzhi_expand_list_item layout, whose root must be a LinearLayout, to a holder that
 * exposes a TextView and an ImageView. inflate builds the tree without attaching it through the
 * inflater, adds it to the parent only on request, and passes the root to bind. bind finds
 * child_title and then img_child, throws naming the first one that is missing, and otherwise
 * builds the holder.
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

public final class DingzhiExpandListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView childTitle;

  @NonNull
  public final ImageView imgChild;

  private DingzhiExpandListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childTitle, @NonNull ImageView imgChild) {
    this.rootView = rootView;
    this.childTitle = childTitle;
    this.imgChild = imgChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DingzhiExpandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DingzhiExpandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added below instead; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dingzhi_expand_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DingzhiExpandListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      // Checked first, so when both ids are absent the message names child_title.
      id = R.id.child_title;
      TextView childTitle = rootView.findViewById(id);
      if (childTitle == null) {
        break missingId;
      }

      id = R.id.img_child;
      ImageView imgChild = rootView.findViewById(id);
      if (imgChild == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new DingzhiExpandListItemBinding((LinearLayout) rootView, childTitle, imgChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
