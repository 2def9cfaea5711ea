/*
 * Wraps the item_followorg layout so callers reach its rounded logo, name text and three other
 * image views through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which looks up each required child by ID and builds the holder only when all five are
 * found. If any lookup returns null, bind throws a NullPointerException naming that ID, so the
 * layout and this class must stay in step.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFolloworgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgChengxin;

  @NonNull
  public final ImageView imgJiaoyi;

  @NonNull
  public final RoundedImageView imgLogo;

  @NonNull
  public final ImageView imgRenzheng;

  @NonNull
  public final TextView txtName;

  private ItemFolloworgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgChengxin,
      @NonNull ImageView imgJiaoyi, @NonNull RoundedImageView imgLogo,
      @NonNull ImageView imgRenzheng, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgChengxin = imgChengxin;
    this.imgJiaoyi = imgJiaoyi;
    this.imgLogo = imgLogo;
    this.imgRenzheng = imgRenzheng;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolloworgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolloworgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params; attaching is done by
    // hand below, so parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.item_followorg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolloworgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit, and each break leaves id holding the ID that
    // failed. If img_chengxin and img_jiaoyi are found but img_logo is missing, id equals
    // R.id.img_logo at the break and the message names it.
    missingId: {
      id = R.id.img_chengxin;
      ImageView imgChengxin = rootView.findViewById(id);
      if (imgChengxin == null) {
        break missingId;
      }

      id = R.id.img_jiaoyi;
      ImageView imgJiaoyi = rootView.findViewById(id);
      if (imgJiaoyi == null) {
        break missingId;
      }

      id = R.id.img_logo;
      RoundedImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_renzheng;
      ImageView imgRenzheng = rootView.findViewById(id);
      if (imgRenzheng == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemFolloworgBinding((RelativeLayout) rootView, imgChengxin, imgJiaoyi, imgLogo,
          imgRenzheng, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
