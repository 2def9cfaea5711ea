/*
 * Binds the item_gift_anim layout, which holds a gift image and three text views under a
 * RelativeLayout root. Either inflate overload creates the tree and delegates to bind. bind
 * resolves the four children in a fixed order and returns a holder only when every one is present.
 * The first absent child ends the search and produces a NullPointerException carrying that child's
 * resource name.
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

public final class ItemGiftAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView gifts;

  @NonNull
  public final TextView giftsSender;

  @NonNull
  public final TextView txtSend;

  private ItemGiftAnimBinding(@NonNull RelativeLayout rootView, @NonNull ImageView giftImg,
      @NonNull TextView gifts, @NonNull TextView giftsSender, @NonNull TextView txtSend) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.gifts = gifts;
    this.giftsSender = giftsSender;
    this.txtSend = txtSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here; adding the view to it is the explicit step below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_gift_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftAnimBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order giftImg, gifts, giftsSender, txt_send. If gifts is missing,
    // giftsSender and txt_send are never searched and the error names gifts.
    missingId: {
      id = R.id.giftImg;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gifts;
      TextView gifts = rootView.findViewById(id);
      if (gifts == null) {
        break missingId;
      }

      id = R.id.giftsSender;
      TextView giftsSender = rootView.findViewById(id);
      if (giftsSender == null) {
        break missingId;
      }

      id = R.id.txt_send;
      TextView txtSend = rootView.findViewById(id);
      if (txtSend == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemGiftAnimBinding((RelativeLayout) rootView, giftImg, gifts, giftsSender,
          txtSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
