/*
 * Binds a comment row from the course_detail_comment_list_item layout, holding the same six kinds
 * of view as the course_detail_comment_item binding: content, name, sign and time labels, a
 * picture and a divider. Creation flows from inflate into bind, which resolves each child by id in
 * order. It returns a holder only when all six exist; otherwise it reports the first absent id, by
 * resource name, in a NullPointerException.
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

/**
 * Can be built over an existing row with bind, which searches the row again but never inflates.
 */
public final class CourseDetailCommentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentContent;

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

  private CourseDetailCommentListItemBinding(@NonNull RelativeLayout rootView,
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
  public static CourseDetailCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only influences layout parameters here. The attach step below decides
    // whether the row joins that parent, and it needs the parent to be non-null.
    View root = inflater.inflate(R.layout.course_detail_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailCommentListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run content, line, name, pic, sign, time. For example, with name missing, id is
    // R.id.comment_name at the break and the message names that entry, while pic, sign and time
    // are never searched.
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

      return new CourseDetailCommentListItemBinding((RelativeLayout) rootView, commentContent,
          commentLine, commentName, commentPic, commentSign, commentTime);
    }
    // getResourceName turns the numeric id into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
