/*
 * Inflates or wraps the item_groupmembers layout and exposes its LinearLayout root together with
 * four child views, including a RoundedImageView from the roundedimageview library. inflate passes
 * the new tree to bind. bind resolves four ids in order and throws a NullPointerException naming
 * the first missing one, so every public field is non-null once construction succeeds.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemGroupmembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundedImageView, so the view found at img must be that class or the implicit cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemGroupmembersBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView img,
      @NonNull RelativeLayout item, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.img = img;
    this.item = item;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupmembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupmembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the item root. A parent only supplies layout params,
    // and attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_groupmembers, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupmembersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img;
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root passed in is not a LinearLayout.
      return new ItemGroupmembersBinding((LinearLayout) rootView, img, item, tvName, tvType);
    }
    // For example, if tv_name is absent, img and item resolve first and the message then carries
    // tv_name's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
