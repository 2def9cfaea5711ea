/*
 * Binds the item_past_exam layout, a RelativeLayout root with six named children, into one object
 * of final view references. Inflation goes through inflate into bind, which looks up each child by
 * ID and throws if one is absent, so a returned binding never holds a null view. rlExamItem and
 * getRoot return the same object.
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

public final class ItemPastExamBinding implements ViewBinding {
  /**
   * Same object as the public rlExamItem field, because bind passes rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView doNum;

  @NonNull
  public final TextView lastScore;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final RelativeLayout rlExamItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titlePage;

  @NonNull
  public final TextView tvQuestionNum;

  private ItemPastExamBinding(@NonNull RelativeLayout rootView, @NonNull TextView doNum,
      @NonNull TextView lastScore, @NonNull LinearLayout llDetail,
      @NonNull RelativeLayout rlExamItem, @NonNull TextView title, @NonNull ImageView titlePage,
      @NonNull TextView tvQuestionNum) {
    this.rootView = rootView;
    this.doNum = doNum;
    this.lastScore = lastScore;
    this.llDetail = llDetail;
    this.rlExamItem = rlExamItem;
    this.title = title;
    this.titlePage = titlePage;
    this.tvQuestionNum = tvQuestionNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPastExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params, since the inflater never attaches. The root is
   * added below only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemPastExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_past_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPastExamBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The checks run in the order do_num, last_score, ll_detail, title, title_page,
    // tv_questionNum, and the first view that is absent is the one reported.
    missingId: {
      id = R.id.do_num;
      TextView doNum = (TextView) rootView.findViewById(id);
      if (doNum == null) {
        break missingId;
      }

      id = R.id.last_score;
      TextView lastScore = (TextView) rootView.findViewById(id);
      if (lastScore == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = (LinearLayout) rootView.findViewById(id);
      if (llDetail == null) {
        break missingId;
      }

      // The root itself serves as rlExamItem, so no lookup or null check is needed and id is left
      // unchanged; this view can never be the one reported missing.
      RelativeLayout rlExamItem = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_page;
      ImageView titlePage = (ImageView) rootView.findViewById(id);
      if (titlePage == null) {
        break missingId;
      }

      id = R.id.tv_questionNum;
      TextView tvQuestionNum = (TextView) rootView.findViewById(id);
      if (tvQuestionNum == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemPastExamBinding((RelativeLayout) rootView, doNum, lastScore, llDetail,
          rlExamItem, title, titlePage, tvQuestionNum);
    }
    // Converts the ID of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
