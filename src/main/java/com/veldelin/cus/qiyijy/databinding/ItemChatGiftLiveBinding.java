/*
 * Binds the item_chat_gift_live layout, a RelativeLayout root, to a gift image and three text
 * views for gifts, hint and screen name. inflate creates the row, optionally adds it to a parent,
 * and passes it to bind. bind finds the four children by ID in a fixed order and constructs the
 * holder. Any missing child stops binding with a NullPointerException that names it.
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

public final class ItemChatGiftLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final TextView tvGifts;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvScreenName;

  private ItemChatGiftLiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgGift,
      @NonNull TextView tvGifts, @NonNull TextView tvHint, @NonNull TextView tvScreenName) {
    this.rootView = rootView;
    this.imgGift = imgGift;
    this.tvGifts = tvGifts;
    this.tvHint = tvHint;
    this.tvScreenName = tvScreenName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGiftLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGiftLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_gift_live, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGiftLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_gift;
      ImageView imgGift = rootView.findViewById(id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.tv_gifts;
      TextView tvGifts = rootView.findViewById(id);
      if (tvGifts == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_screenName;
      TextView tvScreenName = rootView.findViewById(id);
      if (tvScreenName == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout; another root type throws
      // ClassCastException after all four lookups pass.
      return new ItemChatGiftLiveBinding((RelativeLayout) rootView, imgGift, tvGifts, tvHint,
          tvScreenName);
    }
    // getResourceName converts the stored numeric ID into its readable resource name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
