/*
 * Gives typed access to the many views of the dialog_simple_content_pay layout, whose root must be
 * a RelativeLayout. inflate builds the tree from that layout, attaches it to the parent only
 * through an explicit addView, and hands the root to bind. bind looks up every child id in a fixed
 * order and leaves a labeled block at the first id that is absent, then reports that id's resource
 * name. The root itself is never looked up: it is used directly for one field. Only a fully
 * resolved set of views ever reaches the private constructor.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DialogSimpleContentPayBinding implements ViewBinding {
  /**
   * Holds the same RelativeLayout instance as dialogSimpleContentRl, because bind passes the root
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of four CheckBox fields, together with balanceCheck, studyCardCheck and wechatCheck; the
   * holder only exposes them and sets no checked state itself.
   */
  @NonNull
  public final CheckBox alipayCheck;

  @NonNull
  public final CheckBox balanceCheck;

  @NonNull
  public final TextView balanceNotEnough;

  /**
   * Typed as a plain View, so bind accepts any widget that carries R.id.btn_line; line, linePay,
   * linePayAlipay and linePayWechat are held the same way.
   */
  @NonNull
  public final View btnLine;

  @NonNull
  public final TextView dialogFrameTitle;

  @NonNull
  public final TextView dialogMsgCourseTime;

  @NonNull
  public final TextView dialogMsgOrgName;

  @NonNull
  public final TextView dialogMsgPrice;

  @NonNull
  public final LinearLayout dialogMsgPriceLayout;

  @NonNull
  public final TextView dialogMsgTitle;

  @NonNull
  public final RelativeLayout dialogPayAlipay;

  @NonNull
  public final TextView dialogPayBalance;

  @NonNull
  public final RelativeLayout dialogPayBalanceLayout;

  /**
   * Typed as ScrollView, so the view with R.id.dialog_pay_scroll must be a ScrollView or a
   * subclass of it.
   */
  @NonNull
  public final ScrollView dialogPayScroll;

  @NonNull
  public final TextView dialogPayStudyCard;

  @NonNull
  public final RelativeLayout dialogPayStudyCardLayout;

  @NonNull
  public final RelativeLayout dialogPayWechat;

  /**
   * Not found by id: it is the root view itself, cast in bind.
   */
  @NonNull
  public final RelativeLayout dialogSimpleContentRl;

  @NonNull
  public final ImageView imgAlipay;

  @NonNull
  public final ImageView imgBalance;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgWechat;

  @NonNull
  public final View line;

  @NonNull
  public final View linePay;

  @NonNull
  public final View linePayAlipay;

  @NonNull
  public final View linePayWechat;

  @NonNull
  public final TextView paycardNotEnough;

  /**
   * relativeLayout and relativeLayout1 map to R.id.relativeLayout and R.id.relativeLayout1; the
   * field names mirror those ids exactly.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final CheckBox studyCardCheck;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final CheckBox wechatCheck;

  @NonNull
  public final TextView wechatText;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind
   * position by position, because many neighbouring parameters share a type and a swap would still
   * compile while wiring the wrong views.
   */
  private DialogSimpleContentPayBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox alipayCheck, @NonNull CheckBox balanceCheck,
      @NonNull TextView balanceNotEnough, @NonNull View btnLine,
      @NonNull TextView dialogFrameTitle, @NonNull TextView dialogMsgCourseTime,
      @NonNull TextView dialogMsgOrgName, @NonNull TextView dialogMsgPrice,
      @NonNull LinearLayout dialogMsgPriceLayout, @NonNull TextView dialogMsgTitle,
      @NonNull RelativeLayout dialogPayAlipay, @NonNull TextView dialogPayBalance,
      @NonNull RelativeLayout dialogPayBalanceLayout, @NonNull ScrollView dialogPayScroll,
      @NonNull TextView dialogPayStudyCard, @NonNull RelativeLayout dialogPayStudyCardLayout,
      @NonNull RelativeLayout dialogPayWechat, @NonNull RelativeLayout dialogSimpleContentRl,
      @NonNull ImageView imgAlipay, @NonNull ImageView imgBalance, @NonNull ImageView imgCard,
      @NonNull ImageView imgWechat, @NonNull View line, @NonNull View linePay,
      @NonNull View linePayAlipay, @NonNull View linePayWechat,
      @NonNull TextView paycardNotEnough, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull CheckBox studyCardCheck,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull CheckBox wechatCheck,
      @NonNull TextView wechatText) {
    this.rootView = rootView;
    this.alipayCheck = alipayCheck;
    this.balanceCheck = balanceCheck;
    this.balanceNotEnough = balanceNotEnough;
    this.btnLine = btnLine;
    this.dialogFrameTitle = dialogFrameTitle;
    this.dialogMsgCourseTime = dialogMsgCourseTime;
    this.dialogMsgOrgName = dialogMsgOrgName;
    this.dialogMsgPrice = dialogMsgPrice;
    this.dialogMsgPriceLayout = dialogMsgPriceLayout;
    this.dialogMsgTitle = dialogMsgTitle;
    this.dialogPayAlipay = dialogPayAlipay;
    this.dialogPayBalance = dialogPayBalance;
    this.dialogPayBalanceLayout = dialogPayBalanceLayout;
    this.dialogPayScroll = dialogPayScroll;
    this.dialogPayStudyCard = dialogPayStudyCard;
    this.dialogPayStudyCardLayout = dialogPayStudyCardLayout;
    this.dialogPayWechat = dialogPayWechat;
    this.dialogSimpleContentRl = dialogSimpleContentRl;
    this.imgAlipay = imgAlipay;
    this.imgBalance = imgBalance;
    this.imgCard = imgCard;
    this.imgWechat = imgWechat;
    this.line = line;
    this.linePay = linePay;
    this.linePayAlipay = linePayAlipay;
    this.linePayWechat = linePayWechat;
    this.paycardNotEnough = paycardNotEnough;
    this.relativeLayout = relativeLayout;
    this.relativeLayout1 = relativeLayout1;
    this.studyCardCheck = studyCardCheck;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.wechatCheck = wechatCheck;
    this.wechatText = wechatText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleContentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleContentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added below instead; parent must
    // be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.dialog_simple_content_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleContentPayBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      // Lookups run in constructor-argument order, so the error names the earliest missing id in
      // that order; with both img_card and wechat_text absent, id still holds R.id.img_card when
      // the break runs.
      id = R.id.alipay_check;
      CheckBox alipayCheck = rootView.findViewById(id);
      if (alipayCheck == null) {
        break missingId;
      }

      id = R.id.balance_check;
      CheckBox balanceCheck = rootView.findViewById(id);
      if (balanceCheck == null) {
        break missingId;
      }

      id = R.id.balance_not_enough;
      TextView balanceNotEnough = rootView.findViewById(id);
      if (balanceNotEnough == null) {
        break missingId;
      }

      id = R.id.btn_line;
      View btnLine = rootView.findViewById(id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.dialog_frame_title;
      TextView dialogFrameTitle = rootView.findViewById(id);
      if (dialogFrameTitle == null) {
        break missingId;
      }

      id = R.id.dialog_msg_courseTime;
      TextView dialogMsgCourseTime = rootView.findViewById(id);
      if (dialogMsgCourseTime == null) {
        break missingId;
      }

      id = R.id.dialog_msg_orgName;
      TextView dialogMsgOrgName = rootView.findViewById(id);
      if (dialogMsgOrgName == null) {
        break missingId;
      }

      id = R.id.dialog_msg_price;
      TextView dialogMsgPrice = rootView.findViewById(id);
      if (dialogMsgPrice == null) {
        break missingId;
      }

      id = R.id.dialog_msg_price_layout;
      LinearLayout dialogMsgPriceLayout = rootView.findViewById(id);
      if (dialogMsgPriceLayout == null) {
        break missingId;
      }

      id = R.id.dialog_msg_title;
      TextView dialogMsgTitle = rootView.findViewById(id);
      if (dialogMsgTitle == null) {
        break missingId;
      }

      id = R.id.dialog_pay_alipay;
      RelativeLayout dialogPayAlipay = rootView.findViewById(id);
      if (dialogPayAlipay == null) {
        break missingId;
      }

      id = R.id.dialog_pay_balance;
      TextView dialogPayBalance = rootView.findViewById(id);
      if (dialogPayBalance == null) {
        break missingId;
      }

      id = R.id.dialog_pay_balance_layout;
      RelativeLayout dialogPayBalanceLayout = rootView.findViewById(id);
      if (dialogPayBalanceLayout == null) {
        break missingId;
      }

      // findViewById returns a generic type, so a view with this id that is not a ScrollView fails
      // with ClassCastException on this assignment rather than taking the null branch.
      id = R.id.dialog_pay_scroll;
      ScrollView dialogPayScroll = rootView.findViewById(id);
      if (dialogPayScroll == null) {
        break missingId;
      }

      id = R.id.dialog_pay_studyCard;
      TextView dialogPayStudyCard = rootView.findViewById(id);
      if (dialogPayStudyCard == null) {
        break missingId;
      }

      id = R.id.dialog_pay_studyCard_layout;
      RelativeLayout dialogPayStudyCardLayout = rootView.findViewById(id);
      if (dialogPayStudyCardLayout == null) {
        break missingId;
      }

      id = R.id.dialog_pay_wechat;
      RelativeLayout dialogPayWechat = rootView.findViewById(id);
      if (dialogPayWechat == null) {
        break missingId;
      }

      // There is no lookup and no id update here; the step cannot break, so id still holding
      // R.id.dialog_pay_wechat does no harm.
      RelativeLayout dialogSimpleContentRl = (RelativeLayout) rootView;

      // Lookups resume after the root step, and id again tracks each view so a break reports the
      // right name.
      id = R.id.img_alipay;
      ImageView imgAlipay = rootView.findViewById(id);
      if (imgAlipay == null) {
        break missingId;
      }

      id = R.id.img_balance;
      ImageView imgBalance = rootView.findViewById(id);
      if (imgBalance == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = rootView.findViewById(id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.img_wechat;
      ImageView imgWechat = rootView.findViewById(id);
      if (imgWechat == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_pay;
      View linePay = rootView.findViewById(id);
      if (linePay == null) {
        break missingId;
      }

      id = R.id.line_pay_alipay;
      View linePayAlipay = rootView.findViewById(id);
      if (linePayAlipay == null) {
        break missingId;
      }

      id = R.id.line_pay_wechat;
      View linePayWechat = rootView.findViewById(id);
      if (linePayWechat == null) {
        break missingId;
      }

      id = R.id.paycard_not_enough;
      TextView paycardNotEnough = rootView.findViewById(id);
      if (paycardNotEnough == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.studyCard_check;
      CheckBox studyCardCheck = rootView.findViewById(id);
      if (studyCardCheck == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.wechat_check;
      CheckBox wechatCheck = rootView.findViewById(id);
      if (wechatCheck == null) {
        break missingId;
      }

      id = R.id.wechat_text;
      TextView wechatText = rootView.findViewById(id);
      if (wechatText == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts act on the same object, so the fields rootView
      // and dialogSimpleContentRl end up identical.
      return new DialogSimpleContentPayBinding((RelativeLayout) rootView, alipayCheck, balanceCheck,
          balanceNotEnough, btnLine, dialogFrameTitle, dialogMsgCourseTime, dialogMsgOrgName,
          dialogMsgPrice, dialogMsgPriceLayout, dialogMsgTitle, dialogPayAlipay, dialogPayBalance,
          dialogPayBalanceLayout, dialogPayScroll, dialogPayStudyCard, dialogPayStudyCardLayout,
          dialogPayWechat, dialogSimpleContentRl, imgAlipay, imgBalance, imgCard, imgWechat, line,
          linePay, linePayAlipay, linePayWechat, paycardNotEnough, relativeLayout, relativeLayout1,
          studyCardCheck, textView2, textView3, wechatCheck, wechatText);
    }
    // Reached only through a break. The local String may share the label's name because Java keeps
    // labels in a separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException carrying the id's package:type/entry name, for example ending
    // in id/wechat_text, instead of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
