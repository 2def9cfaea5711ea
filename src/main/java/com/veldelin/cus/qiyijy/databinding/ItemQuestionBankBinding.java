/*
 * Builds the item_question_bank row, either inflating it or wrapping an already inflated view, and
 * keeps direct references to its ten required child views under a RelativeLayout root. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and builds the
 * binding only after every lookup has returned a view. The constructor is private and only bind
 * calls it, so each public field is set once and holds a non-null view from then on.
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

public final class ItemQuestionBankBinding implements ViewBinding {
  /**
   * Outermost view of the layout. getRoot returns it, and every findViewById call in bind searches
   * from it and its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemBankImg;

  @NonNull
  public final View itemLine;

  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView itemQuestionAlready;

  @NonNull
  public final TextView itemQuestionBeginTime;

  @NonNull
  public final TextView itemQuestionCompletion;

  @NonNull
  public final TextView itemQuestionEndTime;

  @NonNull
  public final TextView itemQuestionError;

  @NonNull
  public final TextView itemQuestionTitle;

  @NonNull
  public final TextView itemQuestionTotal;

  private ItemQuestionBankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemBankImg,
      @NonNull View itemLine, @NonNull LinearLayout itemLl, @NonNull TextView itemQuestionAlready,
      @NonNull TextView itemQuestionBeginTime, @NonNull TextView itemQuestionCompletion,
      @NonNull TextView itemQuestionEndTime, @NonNull TextView itemQuestionError,
      @NonNull TextView itemQuestionTitle, @NonNull TextView itemQuestionTotal) {
    this.rootView = rootView;
    this.itemBankImg = itemBankImg;
    this.itemLine = itemLine;
    this.itemLl = itemLl;
    this.itemQuestionAlready = itemQuestionAlready;
    this.itemQuestionBeginTime = itemQuestionBeginTime;
    this.itemQuestionCompletion = itemQuestionCompletion;
    this.itemQuestionEndTime = itemQuestionEndTime;
    this.itemQuestionError = itemQuestionError;
    this.itemQuestionTitle = itemQuestionTitle;
    this.itemQuestionTotal = itemQuestionTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no layout params for the root from the XML and
    // leaves the root unattached, so whatever container later adds it supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and that is the view bind casts. The parent is passed only so the root's layout
    // attributes resolve against it.
    View root = inflater.inflate(R.layout.item_question_bank, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBankBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      // The lookups run in the order listed and stop at the first gap. For example, if item_line
      // and item_question_title are both absent, the error names item_line and the later ids are
      // never checked.
      id = R.id.item_bank_img;
      ImageView itemBankImg = rootView.findViewById(id);
      if (itemBankImg == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_ll;
      LinearLayout itemLl = rootView.findViewById(id);
      if (itemLl == null) {
        break missingId;
      }

      id = R.id.item_question_already;
      TextView itemQuestionAlready = rootView.findViewById(id);
      if (itemQuestionAlready == null) {
        break missingId;
      }

      id = R.id.item_question_beginTime;
      TextView itemQuestionBeginTime = rootView.findViewById(id);
      if (itemQuestionBeginTime == null) {
        break missingId;
      }

      id = R.id.item_question_completion;
      TextView itemQuestionCompletion = rootView.findViewById(id);
      if (itemQuestionCompletion == null) {
        break missingId;
      }

      id = R.id.item_question_endTime;
      TextView itemQuestionEndTime = rootView.findViewById(id);
      if (itemQuestionEndTime == null) {
        break missingId;
      }

      id = R.id.item_question_error;
      TextView itemQuestionError = rootView.findViewById(id);
      if (itemQuestionError == null) {
        break missingId;
      }

      id = R.id.item_question_title;
      TextView itemQuestionTitle = rootView.findViewById(id);
      if (itemQuestionTitle == null) {
        break missingId;
      }

      id = R.id.item_question_total;
      TextView itemQuestionTotal = rootView.findViewById(id);
      if (itemQuestionTotal == null) {
        break missingId;
      }

      // The cast comes only after all ten lookups succeed. A root that is not a RelativeLayout
      // therefore fails with ClassCastException, not the missing-view error.
      return new ItemQuestionBankBinding((RelativeLayout) rootView, itemBankImg, itemLine, itemLl,
          itemQuestionAlready, itemQuestionBeginTime, itemQuestionCompletion, itemQuestionEndTime,
          itemQuestionError, itemQuestionTitle, itemQuestionTotal);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
