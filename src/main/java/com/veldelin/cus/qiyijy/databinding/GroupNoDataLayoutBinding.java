/*
 * Binds the group_no_data_layout views: inflate builds the tree and hands its root to bind, which
 * finds the image and tip text by id and takes the root itself as the relNoData view. The binding
 * is constructed only when both lookups succeed; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class GroupNoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noDataImg;

  /**
   * Same object as rootView, so getRoot() and relNoData can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final TextView txtNoTip;

  private GroupNoDataLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noDataImg,
      @NonNull RelativeLayout relNoData, @NonNull TextView txtNoTip) {
    this.rootView = rootView;
    this.noDataImg = noDataImg;
    this.relNoData = relNoData;
    this.txtNoTip = txtNoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is the layout's own RelativeLayout, which bind needs
    // for its casts.
    View root = inflater.inflate(R.layout.group_no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupNoDataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      // The root layout itself is the rel_no_data view.
      RelativeLayout relNoData = (RelativeLayout) rootView;

      id = R.id.txt_no_tip;
      TextView txtNoTip = rootView.findViewById(id);
      if (txtNoTip == null) {
        break missingId;
      }

      // relNoData needs no null check: it is the root, which the caller passed in non-null.
      return new GroupNoDataLayoutBinding((RelativeLayout) rootView, noDataImg, relNoData,
          txtNoTip);
    }
    // Reached only from the break after a failed lookup, with id set to no_data_img or txt_no_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
