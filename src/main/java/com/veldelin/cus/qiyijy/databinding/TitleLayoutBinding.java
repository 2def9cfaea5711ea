/*
 * Wraps the title_layout layout, exposing its back and operate images, three text views and the
 * root container as typed final fields. The inflate overloads build the tree and defer to bind,
 * which checks each required id under the root and either constructs the holder or throws naming
 * the first missing one.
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

/**
 * A view binding class for the XML file located at title_layout.xml.
 * */
public final class TitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgOperate;

  /**
   * Holds the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final TextView txtOperate;

  @NonNull
  public final TextView txtOperateLeft;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private TitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgOperate, @NonNull RelativeLayout relTitleLayout,
      @NonNull TextView txtOperate, @NonNull TextView txtOperateLeft, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgOperate = imgOperate;
    this.relTitleLayout = relTitleLayout;
    this.txtOperate = txtOperate;
    this.txtOperateLeft = txtOperateLeft;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the title bar is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls to the throw below, with id left at the lookup that
    // failed.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_operate;
      ImageView imgOperate = rootView.findViewById(id);
      if (imgOperate == null) {
        break missingId;
      }

      // The root itself is the title container, so no lookup or null check is needed; a root that
      // is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout relTitleLayout = (RelativeLayout) rootView;

      id = R.id.txt_operate;
      TextView txtOperate = rootView.findViewById(id);
      if (txtOperate == null) {
        break missingId;
      }

      id = R.id.txt_operate_left;
      TextView txtOperateLeft = rootView.findViewById(id);
      if (txtOperateLeft == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new TitleLayoutBinding((RelativeLayout) rootView, imgBack, imgOperate, relTitleLayout,
          txtOperate, txtOperateLeft, txtTitle);
    }
    // The missing view is reported by resource name rather than raw number, as in a name ending in
    // id/txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
