/*
 * Builds the item_recharge_money row under a LinearLayout root and exposes its views. The included
 * edt_layout subtree is exposed as a nested ItemRechargeMoneyEdtBinding rather than a raw view.
 * bind looks up check_tag, edt_layout, item_parent and recharge_money in that order and passes the
 * edt_layout view to the nested binding's bind. A missing view anywhere in that chain throws
 * NullPointerException naming its resource id.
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

public final class ItemRechargeMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkTag;

  /**
   * This field holds a binding, not a view. Reach the included root through edtLayout.getRoot()
   * and its text field through edtLayout.editText.
   */
  @NonNull
  public final ItemRechargeMoneyEdtBinding edtLayout;

  @NonNull
  public final RelativeLayout itemParent;

  @NonNull
  public final TextView rechargeMoney;

  private ItemRechargeMoneyBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkTag,
      @NonNull ItemRechargeMoneyEdtBinding edtLayout, @NonNull RelativeLayout itemParent,
      @NonNull TextView rechargeMoney) {
    this.rootView = rootView;
    this.checkTag = checkTag;
    this.edtLayout = edtLayout;
    this.itemParent = itemParent;
    this.rechargeMoney = rechargeMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the LinearLayout root that bind casts. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_recharge_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeMoneyBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      id = R.id.check_tag;
      ImageView checkTag = rootView.findViewById(id);
      if (checkTag == null) {
        break missingId;
      }

      id = R.id.edt_layout;
      View edtLayout = rootView.findViewById(id);
      if (edtLayout == null) {
        break missingId;
      }
      // The nested bind needs the edt_layout view to contain editText and to be a LinearLayout. If
      // editText is missing, the nested bind throws its own NullPointerException naming editText,
      // so item_parent and recharge_money are never checked.
      ItemRechargeMoneyEdtBinding binding_edtLayout = ItemRechargeMoneyEdtBinding.bind(edtLayout);

      id = R.id.item_parent;
      RelativeLayout itemParent = rootView.findViewById(id);
      if (itemParent == null) {
        break missingId;
      }

      id = R.id.recharge_money;
      TextView rechargeMoney = rootView.findViewById(id);
      if (rechargeMoney == null) {
        break missingId;
      }

      // The cast happens only after all four lookups and the nested bind succeed. A root of
      // another type therefore fails with ClassCastException.
      return new ItemRechargeMoneyBinding((LinearLayout) rootView, checkTag, binding_edtLayout,
          itemParent, rechargeMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
