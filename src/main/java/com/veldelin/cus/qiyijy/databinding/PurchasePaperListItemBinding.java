/*
 * Gives typed access to the six child views of the purchase_paper_list_item layout, whose root is
 * a LinearLayout. Callers go through inflate, which inflates the layout, optionally attaches it
 * and then calls bind, or they call bind directly on an existing root. bind resolves each id in a
 * fixed sequence and stops at the first absent one with a NullPointerException naming it.
 * Otherwise it builds an immutable binding whose fields are never null.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * Final, with a private constructor, so no code path skips the checks in bind.
 */
public final class PurchasePaperListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPaperPicture;

  @NonNull
  public final ImageView moneySign;

  @NonNull
  public final TextView paperPrice;

  @NonNull
  public final TextView paperType;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView txtPaperTitle;

  private PurchasePaperListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPaperPicture, @NonNull ImageView moneySign,
      @NonNull TextView paperPrice, @NonNull TextView paperType, @NonNull TextView questionNumber,
      @NonNull TextView txtPaperTitle) {
    this.rootView = rootView;
    this.imgPaperPicture = imgPaperPicture;
    this.moneySign = moneySign;
    this.paperPrice = paperPrice;
    this.paperType = paperType;
    this.questionNumber = questionNumber;
    this.txtPaperTitle = txtPaperTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePaperListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the result is detached, and the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePaperListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root that bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.purchase_paper_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePaperListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so leaving the block by break keeps the id of
    // the view that was missing.
    missingId: {
      id = R.id.img_paper_picture;
      ImageView imgPaperPicture = rootView.findViewById(id);
      if (imgPaperPicture == null) {
        break missingId;
      }

      // The checks run in order, so if money_sign and paper_type were both absent, only money_sign
      // would be reported.
      id = R.id.money_sign;
      ImageView moneySign = rootView.findViewById(id);
      if (moneySign == null) {
        break missingId;
      }

      id = R.id.paper_price;
      // findViewById is generic, so a view of another class at this id throws ClassCastException
      // on assignment rather than taking the missing-view path.
      TextView paperPrice = rootView.findViewById(id);
      if (paperPrice == null) {
        break missingId;
      }

      id = R.id.paper_type;
      TextView paperType = rootView.findViewById(id);
      if (paperType == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.txt_paper_title;
      TextView txtPaperTitle = rootView.findViewById(id);
      if (txtPaperTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null views, which matches the non-null
      // contract on the fields.
      return new PurchasePaperListItemBinding((LinearLayout) rootView, imgPaperPicture, moneySign,
          paperPrice, paperType, questionNumber, txtPaperTitle);
    }
    // The name comes in the form package:id/entry, so the message identifies the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
