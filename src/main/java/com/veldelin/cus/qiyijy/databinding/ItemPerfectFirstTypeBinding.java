/*
 * Binds the item_perfect_first_type layout, a RelativeLayout root holding an image view and two
 * text views. bind looks the children up in a fixed order, img_tag, txt_name, txt_value, and
 * throws a NullPointerException naming the first one absent; relInfo is the root itself, so it
 * needs no lookup. Instances come only from bind or from the inflate overloads that call it.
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

public final class ItemPerfectFirstTypeBinding implements ViewBinding {
  /**
   * Shared with relInfo, so getRoot and relInfo return the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final RelativeLayout relInfo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtValue;

  private ItemPerfectFirstTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgTag,
      @NonNull RelativeLayout relInfo, @NonNull TextView txtName, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.imgTag = imgTag;
    this.relInfo = relInfo;
    this.txtName = txtName;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerfectFirstTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself only when attachToParent is set,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ItemPerfectFirstTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_perfect_first_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerfectFirstTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.img_tag;
      ImageView imgTag = (ImageView) rootView.findViewById(id);
      if (imgTag == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds img_tag's ID here and this step
      // can never cause a break.
      RelativeLayout relInfo = (RelativeLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = (TextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = (TextView) rootView.findViewById(id);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemPerfectFirstTypeBinding((RelativeLayout) rootView, imgTag, relInfo, txtName,
          txtValue);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
