/*
 * Binds the item_perfect_third_type layout: a RelativeLayout root with three image views, an inner
 * RelativeLayout and a text view. bind finds each by ID in the order img_delete, img_photo,
 * img_take, rel_photo, txt_name, and throws a NullPointerException naming the first that is
 * absent, so a returned binding holds no null view. The inflate overloads only create the tree and
 * hand it to bind.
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

public final class ItemPerfectThirdTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgTake;

  @NonNull
  public final RelativeLayout relPhoto;

  @NonNull
  public final TextView txtName;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ItemPerfectThirdTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDelete, @NonNull ImageView imgPhoto, @NonNull ImageView imgTake,
      @NonNull RelativeLayout relPhoto, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgPhoto = imgPhoto;
    this.imgTake = imgTake;
    this.relPhoto = relPhoto;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerfectThirdTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false, and the root is added to parent by addView only on request, which
   * needs parent to be non-null.
   */
  @NonNull
  public static ItemPerfectThirdTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_perfect_third_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerfectThirdTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = (ImageView) rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = (ImageView) rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_take;
      ImageView imgTake = (ImageView) rootView.findViewById(id);
      if (imgTake == null) {
        break missingId;
      }

      // Unlike the root, rel_photo is a separate RelativeLayout found by ID, so it can itself be
      // reported missing.
      id = R.id.rel_photo;
      RelativeLayout relPhoto = (RelativeLayout) rootView.findViewById(id);
      if (relPhoto == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a RelativeLayout for the cast
      // to work.
      return new ItemPerfectThirdTypeBinding((RelativeLayout) rootView, imgDelete, imgPhoto,
          imgTake, relPhoto, txtName);
    }
    // id holds the ID of the first view not found, which getResourceName turns into its name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
