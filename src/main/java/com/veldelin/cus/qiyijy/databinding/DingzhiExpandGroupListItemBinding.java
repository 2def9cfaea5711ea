/*
 * Gives typed access to the three views of the dingzhi_expand_group_list_item layout, whose root
 * must be a LinearLayout. inflate builds the tree, attaches it only through an explicit addView
 * when asked, and hands the root to bind. bind looks up group_title, image_checked and img_group
 * in that order. It stops at the first id that finds nothing and throws with that id's resource
 * name, so a holder only exists once all three views have been found.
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

public final class DingzhiExpandGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitle;

  /**
   * imageChecked and imgGroup are both ImageView fields matched by different ids; swapping them in
   * the constructor call would still compile.
   */
  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final ImageView imgGroup;

  private DingzhiExpandGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupTitle, @NonNull ImageView imageChecked, @NonNull ImageView imgGroup) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.imageChecked = imageChecked;
    this.imgGroup = imgGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DingzhiExpandGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DingzhiExpandGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added below instead; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dingzhi_expand_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DingzhiExpandGroupListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      // For example, if only img_group is missing, the first two lookups succeed and id is left at
      // R.id.img_group when the break runs.
      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = rootView.findViewById(id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.img_group;
      ImageView imgGroup = rootView.findViewById(id);
      if (imgGroup == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new DingzhiExpandGroupListItemBinding((LinearLayout) rootView, groupTitle,
          imageChecked, imgGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
