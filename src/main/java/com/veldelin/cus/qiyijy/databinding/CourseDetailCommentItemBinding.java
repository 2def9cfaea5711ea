/*
 * Binds one comment row from the course_detail_comment_item layout: text fields for content, name,
 * sign and time, a picture, and a divider view. inflate builds the row, optionally adds it to a
 * parent, and passes it to bind. bind finds six children in a fixed order and either wraps them,
 * with the root, in a binding whose fields never change, or throws naming the first id absent.
 * None of the fields can be null once construction succeeds.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CourseDetailCommentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentContent;

  /**
   * Typed as a plain View, so any view class placed under comment_line satisfies the lookup.
   */
  @NonNull
  public final View commentLine;

  @NonNull
  public final TextView commentName;

  @NonNull
  public final ImageView commentPic;

  @NonNull
  public final TextView commentSign;

  @NonNull
  public final TextView commentTime;

  private CourseDetailCommentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentContent, @NonNull View commentLine, @NonNull TextView commentName,
      @NonNull ImageView commentPic, @NonNull TextView commentSign, @NonNull TextView commentTime) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentLine = commentLine;
    this.commentName = commentName;
    this.commentPic = commentPic;
    this.commentSign = commentSign;
    this.commentTime = commentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is supplied but attachToParent is false, the row takes layout parameters from
    // that parent yet stays detached.
    View root = inflater.inflate(R.layout.course_detail_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailCommentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Stops at the first null. If both comment_pic and comment_time were absent, only comment_pic
    // would be named in the exception.
    missingId: {
      id = R.id.comment_content;
      TextView commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_line;
      View commentLine = rootView.findViewById(id);
      if (commentLine == null) {
        break missingId;
      }

      id = R.id.comment_name;
      TextView commentName = rootView.findViewById(id);
      if (commentName == null) {
        break missingId;
      }

      id = R.id.comment_pic;
      ImageView commentPic = rootView.findViewById(id);
      if (commentPic == null) {
        break missingId;
      }

      id = R.id.comment_sign;
      TextView commentSign = rootView.findViewById(id);
      if (commentSign == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = rootView.findViewById(id);
      if (commentTime == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; any other root type makes this cast throw ClassCastException
      // instead of the missing-view exception.
      return new CourseDetailCommentItemBinding((RelativeLayout) rootView, commentContent,
          commentLine, commentName, commentPic, commentSign, commentTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
