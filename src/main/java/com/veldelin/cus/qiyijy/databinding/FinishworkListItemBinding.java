/*
 * Wraps one finishwork_list_item row, a LinearLayout root, and exposes six child views: a tip
 * container and a tip text, a label image, a head image and two text fields. Callers either
 * inflate a new row or bind an existing one. bind resolves all six children before the constructor
 * runs, so a holder is either complete or never created.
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

public final class FinishworkListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container, unlike notCommentTip, which is a TextView; code that shows or hides
   * one tip must use the matching type.
   */
  @NonNull
  public final LinearLayout hasCommentTip;

  @NonNull
  public final TextView notCommentTip;

  @NonNull
  public final ImageView rightLabel;

  @NonNull
  public final ImageView stuHead;

  @NonNull
  public final TextView stuName;

  @NonNull
  public final TextView stuTip;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FinishworkListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hasCommentTip, @NonNull TextView notCommentTip,
      @NonNull ImageView rightLabel, @NonNull ImageView stuHead, @NonNull TextView stuName,
      @NonNull TextView stuTip) {
    this.rootView = rootView;
    this.hasCommentTip = hasCommentTip;
    this.notCommentTip = notCommentTip;
    this.rightLabel = rightLabel;
    this.stuHead = stuHead;
    this.stuName = stuName;
    this.stuTip = stuTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is left to the addView call below, so a
    // null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.finishwork_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishworkListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order has_comment_tip, not_comment_tip, right_label, stu_head, stu_name,
    // stu_tip, and the first null ends the block. If both stu_name and stu_tip are absent, the
    // error names only stu_name.
    missingId: {
      id = R.id.has_comment_tip;
      LinearLayout hasCommentTip = rootView.findViewById(id);
      if (hasCommentTip == null) {
        break missingId;
      }

      id = R.id.not_comment_tip;
      TextView notCommentTip = rootView.findViewById(id);
      if (notCommentTip == null) {
        break missingId;
      }

      id = R.id.right_label;
      ImageView rightLabel = rootView.findViewById(id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.stu_head;
      ImageView stuHead = rootView.findViewById(id);
      if (stuHead == null) {
        break missingId;
      }

      id = R.id.stu_name;
      TextView stuName = rootView.findViewById(id);
      if (stuName == null) {
        break missingId;
      }

      id = R.id.stu_tip;
      TextView stuTip = rootView.findViewById(id);
      if (stuTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new FinishworkListItemBinding((LinearLayout) rootView, hasCommentTip, notCommentTip,
          rightLabel, stuHead, stuName, stuTip);
    }
    // The message carries the resource name of the failed ID. getResourceName itself throws if
    // that ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
