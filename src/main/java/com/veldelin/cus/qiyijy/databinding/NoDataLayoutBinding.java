/*
 * Binds the no_data_layout tree, a RelativeLayout root with an image view and a text view, to
 * final fields. The inflate overloads hand the new tree to bind. bind finds the two children by
 * id, reuses the root as relNoData, and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class NoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noDataImg;

  /**
   * This is the same object as rootView. bind takes it straight from the root instead of looking
   * it up, so the two fields always refer to one view.
   */
  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final TextView txtNoData;

  private NoDataLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noDataImg,
      @NonNull RelativeLayout relNoData, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.noDataImg = noDataImg;
    this.relNoData = relNoData;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_data_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      // This step sets no id and cannot break out of the block. A root that is not a
      // RelativeLayout throws ClassCastException here instead.
      RelativeLayout relNoData = (RelativeLayout) rootView;

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      return new NoDataLayoutBinding((RelativeLayout) rootView, noDataImg, relNoData, txtNoData);
    }
    // Because the root step never changes id, id names whichever lookup failed, either no_data_img
    // or txt_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
