/*
 * Wraps the item_commentdetail_child layout: a RelativeLayout root with two plain views,
 * blank_view and comment_rep_line, and a content TextView. The inflate overloads pass the new tree
 * to bind. bind resolves the three ids in that order and throws on the first one absent.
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

public final class ItemCommentdetailChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View without a cast, so bind can fail on it only when the id is missing.
   */
  @NonNull
  public final View blankView;

  @NonNull
  public final View commentRepLine;

  @NonNull
  public final TextView content;

  /**
   * Private; instances exist only once bind has found all three views.
   */
  private ItemCommentdetailChildBinding(@NonNull RelativeLayout rootView,
      @NonNull View blankView, @NonNull View commentRepLine, @NonNull TextView content) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.commentRepLine = commentRepLine;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentdetailChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentdetailChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below runs on it when attachToParent is true,
    // so it must be non-null then.
    View root = inflater.inflate(R.layout.item_commentdetail_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentdetailChildBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // blank_view and comment_rep_line are not cast, so among the children only content can fail
      // by type, with ClassCastException instead of the missing-view error.
      id = R.id.blank_view;
      View blankView = rootView.findViewById(id);
      if (blankView == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout, or this cast throws even though every child was found.
      return new ItemCommentdetailChildBinding((RelativeLayout) rootView, blankView,
          commentRepLine, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
