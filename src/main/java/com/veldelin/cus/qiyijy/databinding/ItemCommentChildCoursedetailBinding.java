/*
 * Wraps the item_comment_child_coursedetail layout, a RelativeLayout holding a plain View,
 * comment_rep_line, and a TextView, content. The inflate overloads create the tree, and bind looks
 * up comment_rep_line then content. It throws with the resource name of whichever is missing
 * first.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemCommentChildCoursedetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so bind needs no cast for it and any element type in the layout
   * satisfies this field.
   */
  @NonNull
  public final View commentRepLine;

  @NonNull
  public final TextView content;

  /**
   * Private; bind creates instances only after both lookups return non-null views.
   */
  private ItemCommentChildCoursedetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View commentRepLine, @NonNull TextView content) {
    this.rootView = rootView;
    this.commentRepLine = commentRepLine;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentChildCoursedetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentChildCoursedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; it must be non-null when attachToParent is
    // true because addView is called on it below.
    View root = inflater.inflate(R.layout.item_comment_child_coursedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentChildCoursedetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.comment_rep_line;
      View commentRepLine = rootView.findViewById(id);
      if (commentRepLine == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a LinearLayout root here would throw ClassCastException
      // even though both children were found.
      return new ItemCommentChildCoursedetailBinding((RelativeLayout) rootView, commentRepLine,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
