/*
 * Binds the item_gift_full_screen layout, whose RelativeLayout root also serves as the full-screen
 * gift container alongside an image, name, price and a LinearLayout. inflate builds the tree and
 * hands it to bind, which resolves four children by ID and throws a NullPointerException naming
 * the first one it cannot find. fullScreenGift is taken from the root rather than looked up, so
 * getRoot and fullScreenGift return the same object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemGiftFullScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set from the root view itself, so it is the same instance getRoot returns; changing its
   * visibility or layout affects the whole item.
   */
  @NonNull
  public final RelativeLayout fullScreenGift;

  @NonNull
  public final ImageView fullScreenGiftImg;

  @NonNull
  public final TextView fullScreenGiftName;

  @NonNull
  public final TextView fullScreenGiftPrice;

  @NonNull
  public final LinearLayout linearLayout3;

  private ItemGiftFullScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fullScreenGift, @NonNull ImageView fullScreenGiftImg,
      @NonNull TextView fullScreenGiftName, @NonNull TextView fullScreenGiftPrice,
      @NonNull LinearLayout linearLayout3) {
    this.rootView = rootView;
    this.fullScreenGift = fullScreenGift;
    this.fullScreenGiftImg = fullScreenGiftImg;
    this.fullScreenGiftName = fullScreenGiftName;
    this.fullScreenGiftPrice = fullScreenGiftPrice;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually afterward; a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.item_gift_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that failed. If fullScreen_gift_name is missing, id
    // equals R.id.fullScreen_gift_name and the thrown message names it.
    missingId: {
      // The root view itself is the full-screen gift container.
      RelativeLayout __viewRoot = (RelativeLayout) rootView;
      id = R.id.fullScreen_gift_img;
      ImageView fullScreenGiftImg = rootView.findViewById(id);
      if (fullScreenGiftImg == null) {
        break missingId;
      }

      id = R.id.fullScreen_gift_name;
      TextView fullScreenGiftName = rootView.findViewById(id);
      if (fullScreenGiftName == null) {
        break missingId;
      }

      id = R.id.fullScreen_gift_price;
      TextView fullScreenGiftPrice = rootView.findViewById(id);
      if (fullScreenGiftPrice == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // __viewRoot was already cast before the lookups, so a root that is not a RelativeLayout
      // fails there before any child is searched. Here the same object fills both the root slot
      // and the fullScreenGift slot.
      return new ItemGiftFullScreenBinding((RelativeLayout) rootView, __viewRoot, fullScreenGiftImg,
          fullScreenGiftName, fullScreenGiftPrice, linearLayout3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
