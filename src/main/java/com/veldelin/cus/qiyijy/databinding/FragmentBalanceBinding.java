/*
 * Collects the seventeen child views of the fragment_balance layout, under a RelativeLayout root,
 * into one immutable holder. The children are three RelativeLayouts beside the root, six images,
 * four texts, a Button, a GridView, a LinearLayout and a plain View. inflate builds the view tree
 * and bind resolves every ID in a fixed order. The holder is created only after all seventeen are
 * found, so code using it needs no null checks on these fields.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aliPayParent;

  @NonNull
  public final ImageView alipayCheckTag;

  @NonNull
  public final ImageView alipayImg;

  @NonNull
  public final TextView balanceHint;

  @NonNull
  public final RelativeLayout balanceLayout;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final GridView gridviewMoney;

  @NonNull
  public final ImageView moneyTag;

  @NonNull
  public final TextView payHint;

  @NonNull
  public final LinearLayout payModeParent;

  @NonNull
  public final TextView rechargeHint;

  @NonNull
  public final RelativeLayout rechargeLayout;

  @NonNull
  public final TextView txtAccountBalance;

  /**
   * Typed only as View, so callers reach no widget-specific methods without a cast. Any View
   * subclass with ID view_line2 satisfies bind.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final ImageView wechatCheckTag;

  @NonNull
  public final ImageView wechatImg;

  @NonNull
  public final RelativeLayout wechatPayParent;

  /**
   * Private, so instances come only from bind. Arguments are stored as given, with the root first
   * and then the children in the same order bind looks them up.
   */
  private FragmentBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aliPayParent, @NonNull ImageView alipayCheckTag,
      @NonNull ImageView alipayImg, @NonNull TextView balanceHint,
      @NonNull RelativeLayout balanceLayout, @NonNull Button btnPay,
      @NonNull GridView gridviewMoney, @NonNull ImageView moneyTag, @NonNull TextView payHint,
      @NonNull LinearLayout payModeParent, @NonNull TextView rechargeHint,
      @NonNull RelativeLayout rechargeLayout, @NonNull TextView txtAccountBalance,
      @NonNull View viewLine2, @NonNull ImageView wechatCheckTag, @NonNull ImageView wechatImg,
      @NonNull RelativeLayout wechatPayParent) {
    this.rootView = rootView;
    this.aliPayParent = aliPayParent;
    this.alipayCheckTag = alipayCheckTag;
    this.alipayImg = alipayImg;
    this.balanceHint = balanceHint;
    this.balanceLayout = balanceLayout;
    this.btnPay = btnPay;
    this.gridviewMoney = gridviewMoney;
    this.moneyTag = moneyTag;
    this.payHint = payHint;
    this.payModeParent = payModeParent;
    this.rechargeHint = rechargeHint;
    this.rechargeLayout = rechargeLayout;
    this.txtAccountBalance = txtAccountBalance;
    this.viewLine2 = viewLine2;
    this.wechatCheckTag = wechatCheckTag;
    this.wechatImg = wechatImg;
    this.wechatPayParent = wechatPayParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root with no parent-derived layout params; it suits a caller that adds the view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, with attach false. The real
    // attach is the addView call that follows, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    int id;
    // The IDs mix naming styles (aliPay_parent, payModeParent, wechat_checkTag, view_line2), and
    // each field name is its ID in camel case. Renaming an ID in the layout changes both the R.id
    // constant used here and the field. The seventeen lookups stop at the first null, so if only
    // wechatPay_parent is absent, sixteen succeed and the exception names wechatPay_parent.
    missingId: {
      id = R.id.aliPay_parent;
      RelativeLayout aliPayParent = rootView.findViewById(id);
      if (aliPayParent == null) {
        break missingId;
      }

      id = R.id.alipay_checkTag;
      ImageView alipayCheckTag = rootView.findViewById(id);
      if (alipayCheckTag == null) {
        break missingId;
      }

      id = R.id.alipay_img;
      ImageView alipayImg = rootView.findViewById(id);
      if (alipayImg == null) {
        break missingId;
      }

      id = R.id.balance_hint;
      TextView balanceHint = rootView.findViewById(id);
      if (balanceHint == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      RelativeLayout balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.gridview_money;
      // Like every lookup here, findViewById's result type is fixed by the variable it is assigned
      // to. A view with this ID that is not a GridView fails with ClassCastException rather than
      // the missing-ID message.
      GridView gridviewMoney = rootView.findViewById(id);
      if (gridviewMoney == null) {
        break missingId;
      }

      id = R.id.money_tag;
      ImageView moneyTag = rootView.findViewById(id);
      if (moneyTag == null) {
        break missingId;
      }

      id = R.id.pay_hint;
      TextView payHint = rootView.findViewById(id);
      if (payHint == null) {
        break missingId;
      }

      id = R.id.payModeParent;
      LinearLayout payModeParent = rootView.findViewById(id);
      if (payModeParent == null) {
        break missingId;
      }

      id = R.id.recharge_hint;
      TextView rechargeHint = rootView.findViewById(id);
      if (rechargeHint == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      RelativeLayout rechargeLayout = rootView.findViewById(id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.txt_account_balance;
      TextView txtAccountBalance = rootView.findViewById(id);
      if (txtAccountBalance == null) {
        break missingId;
      }

      id = R.id.view_line2;
      // Declared as View, so any widget type with this ID passes; only its absence stops bind.
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.wechat_checkTag;
      ImageView wechatCheckTag = rootView.findViewById(id);
      if (wechatCheckTag == null) {
        break missingId;
      }

      id = R.id.wechat_img;
      ImageView wechatImg = rootView.findViewById(id);
      if (wechatImg == null) {
        break missingId;
      }

      id = R.id.wechatPay_parent;
      RelativeLayout wechatPayParent = rootView.findViewById(id);
      if (wechatPayParent == null) {
        break missingId;
      }

      // The root itself is not looked up. It must be a RelativeLayout, or this cast throws
      // ClassCastException after every child has been found.
      return new FragmentBalanceBinding((RelativeLayout) rootView, aliPayParent, alipayCheckTag,
          alipayImg, balanceHint, balanceLayout, btnPay, gridviewMoney, moneyTag, payHint,
          payModeParent, rechargeHint, rechargeLayout, txtAccountBalance, viewLine2, wechatCheckTag,
          wechatImg, wechatPayParent);
    }
    // id is the last ID assigned before the break, which is the one whose lookup returned null.
    // getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
