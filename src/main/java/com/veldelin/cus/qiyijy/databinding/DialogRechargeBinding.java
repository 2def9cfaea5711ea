/*
 * Wraps the dialog_recharge layout, a RelativeLayout root containing a GridView for amounts, a
 * title TextView, a LinearLayout payModeParent and two RelativeLayout rows, each with an image and
 * a check-tag ImageView. bind looks up all ten children in field order and returns a binding only
 * when each one is found; otherwise it throws NullPointerException naming the first missing id.
 * The inflate methods produce the view tree and then rely on bind for this check.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DialogRechargeBinding implements ViewBinding {
  /**
   * getRoot returns this RelativeLayout; aliPayParent and wechatPayParent are separate
   * RelativeLayouts inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aliPayParent;

  @NonNull
  public final ImageView alipayCheckTag;

  @NonNull
  public final ImageView alipayImg;

  @NonNull
  public final View btnLine;

  /**
   * The binding only holds the GridView; it sets no adapter or items on it.
   */
  @NonNull
  public final GridView gridviewMoney;

  @NonNull
  public final LinearLayout payModeParent;

  @NonNull
  public final TextView rechargeTitle;

  @NonNull
  public final ImageView wechatCheckTag;

  @NonNull
  public final ImageView wechatImg;

  @NonNull
  public final RelativeLayout wechatPayParent;

  private DialogRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aliPayParent, @NonNull ImageView alipayCheckTag,
      @NonNull ImageView alipayImg, @NonNull View btnLine, @NonNull GridView gridviewMoney,
      @NonNull LinearLayout payModeParent, @NonNull TextView rechargeTitle,
      @NonNull ImageView wechatCheckTag, @NonNull ImageView wechatImg,
      @NonNull RelativeLayout wechatPayParent) {
    this.rootView = rootView;
    this.aliPayParent = aliPayParent;
    this.alipayCheckTag = alipayCheckTag;
    this.alipayImg = alipayImg;
    this.btnLine = btnLine;
    this.gridviewMoney = gridviewMoney;
    this.payModeParent = payModeParent;
    this.rechargeTitle = rechargeTitle;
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
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params while the return
    // value stays the RelativeLayout root. addView then attaches it only when asked, and throws
    // NullPointerException if asked with a null parent.
    View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups share one exit: each sets id first, so the first null leaves id on that
    // lookup and skips the rest.
    missingId: {
      id = R.id.aliPay_parent;
      RelativeLayout aliPayParent = rootView.findViewById(id);
      if (aliPayParent == null) {
        break missingId;
      }

      // The ids mix styles, such as aliPay_parent, alipay_checkTag and payModeParent, and must
      // match the layout's spelling exactly, including case.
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

      id = R.id.btn_line;
      View btnLine = rootView.findViewById(id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.gridview_money;
      GridView gridviewMoney = rootView.findViewById(id);
      if (gridviewMoney == null) {
        break missingId;
      }

      id = R.id.payModeParent;
      LinearLayout payModeParent = rootView.findViewById(id);
      if (payModeParent == null) {
        break missingId;
      }

      id = R.id.rechargeTitle;
      TextView rechargeTitle = rootView.findViewById(id);
      if (rechargeTitle == null) {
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

      // Example: if wechatPay_parent is missing, nine lookups succeed and the tenth breaks out, so
      // no binding is built even though the root cast would have passed.
      return new DialogRechargeBinding((RelativeLayout) rootView, aliPayParent, alipayCheckTag,
          alipayImg, btnLine, gridviewMoney, payModeParent, rechargeTitle, wechatCheckTag,
          wechatImg, wechatPayParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
