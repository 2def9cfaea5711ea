/*
 * Binds the activity_bank_detail layout: plain views become typed fields, while two included
 * sub-layouts are wrapped in their own binding objects. Those binding objects are built by calling
 * HeadLayoutBinding.bind and ItemQuestionBankBinding.bind on the views found by id. Lookups run in
 * a fixed order inside a labeled block, and the first missing id ends in a NullPointerException
 * naming it. Any exception thrown by a nested bind call passes straight out of this bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityBankDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bankBeginbtn;

  @NonNull
  public final ListView bankInfoList;

  @NonNull
  public final Button bankResultbtn;

  /**
   * Holds a nested binding rather than a view; it is built from the view whose id is bank_title.
   */
  @NonNull
  public final HeadLayoutBinding bankTitle;

  @NonNull
  public final LinearLayout button;

  /**
   * Nested binding built from the view with id item_question_bank.
   */
  @NonNull
  public final ItemQuestionBankBinding itemQuestionBank;

  private ActivityBankDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bankBeginbtn, @NonNull ListView bankInfoList, @NonNull Button bankResultbtn,
      @NonNull HeadLayoutBinding bankTitle, @NonNull LinearLayout button,
      @NonNull ItemQuestionBankBinding itemQuestionBank) {
    this.rootView = rootView;
    this.bankBeginbtn = bankBeginbtn;
    this.bankInfoList = bankInfoList;
    this.bankResultbtn = bankResultbtn;
    this.bankTitle = bankTitle;
    this.button = button;
    this.itemQuestionBank = itemQuestionBank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root. When attaching, the parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_bank_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bank_beginbtn;
      Button bankBeginbtn = (Button) rootView.findViewById(id);
      if (bankBeginbtn == null) {
        break missingId;
      }

      id = R.id.bank_info_list;
      ListView bankInfoList = (ListView) rootView.findViewById(id);
      if (bankInfoList == null) {
        break missingId;
      }

      id = R.id.bank_resultbtn;
      Button bankResultbtn = (Button) rootView.findViewById(id);
      if (bankResultbtn == null) {
        break missingId;
      }

      id = R.id.bank_title;
      // Left as a plain View because it is only handed on to HeadLayoutBinding.bind.
      View bankTitle = rootView.findViewById(id);
      if (bankTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // button and item_question_bank are checked.
      HeadLayoutBinding binding_bankTitle = HeadLayoutBinding.bind(bankTitle);

      id = R.id.button;
      LinearLayout button = (LinearLayout) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.item_question_bank;
      View itemQuestionBank = rootView.findViewById(id);
      if (itemQuestionBank == null) {
        break missingId;
      }
      // Runs only after all other lookups succeeded, making this the last point at which bind can
      // fail before the root cast.
      ItemQuestionBankBinding binding_itemQuestionBank =
          ItemQuestionBankBinding.bind(itemQuestionBank);

      // The root is cast to RelativeLayout only here, so a root of another type fails after every
      // lookup has succeeded.
      return new ActivityBankDetailBinding((RelativeLayout) rootView, bankBeginbtn, bankInfoList,
          bankResultbtn, binding_bankTitle, button, binding_itemQuestionBank);
    }
    // id still holds the failing lookup, and it is turned into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
