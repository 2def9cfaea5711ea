/*
 * Binds the comment_activity layout: a comment list, a title bar included from another layout, and
 * a bottom area with a text field, reply label and send button. Inflation is funnelled into bind,
 * which looks up eight children in order. It returns a binding only if all of them are present;
 * otherwise it throws with the resource name of the first missing id. The title bar is wrapped in
 * its own HeadLayoutBinding, so its inner views are reached through commentTitle rather than
 * through fields here.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.culiu.mhvp.core.InnerListView;

public final class CommentActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Holds a nested binding rather than a raw view, since comment_title refers to an included
   * layout.
   */
  @NonNull
  public final HeadLayoutBinding commentTitle;

  @NonNull
  public final NoEmojiEditText editTextContent;

  @NonNull
  public final RelativeLayout layoutSend;

  @NonNull
  public final View lineSendLayout;

  @NonNull
  public final InnerListView listViewCourseComment;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView textViewReplyName;

  private CommentActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull HeadLayoutBinding commentTitle,
      @NonNull NoEmojiEditText editTextContent, @NonNull RelativeLayout layoutSend,
      @NonNull View lineSendLayout, @NonNull InnerListView listViewCourseComment,
      @NonNull Button send, @NonNull TextView textViewReplyName) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.commentTitle = commentTitle;
    this.editTextContent = editTextContent;
    this.layoutSend = layoutSend;
    this.lineSendLayout = lineSendLayout;
    this.listViewCourseComment = listViewCourseComment;
    this.send = send;
    this.textViewReplyName = textViewReplyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters at this point. Attaching happens
    // separately below, so bind receives the same tree either way.
    View root = inflater.inflate(R.layout.comment_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_title;
      // Fetched as a plain View and null-checked before wrapping, so a missing include is reported
      // under comment_title's own name.
      View commentTitle = rootView.findViewById(id);
      if (commentTitle == null) {
        break missingId;
      }
      // Only this nested binding, not the raw include view, is kept in the result.
      HeadLayoutBinding binding_commentTitle = HeadLayoutBinding.bind(commentTitle);

      id = R.id.editText_content;
      NoEmojiEditText editTextContent = rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.layout_send;
      RelativeLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.line_sendLayout;
      View lineSendLayout = rootView.findViewById(id);
      if (lineSendLayout == null) {
        break missingId;
      }

      id = R.id.listView_courseComment;
      InnerListView listViewCourseComment = rootView.findViewById(id);
      if (listViewCourseComment == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.textView_replyName;
      TextView textViewReplyName = rootView.findViewById(id);
      if (textViewReplyName == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. A root of another type fails here with
      // ClassCastException, and only after all eight lookups have succeeded.
      return new CommentActivityBinding((RelativeLayout) rootView, bottomLayout,
          binding_commentTitle, editTextContent, layoutSend, lineSendLayout, listViewCourseComment,
          send, textViewReplyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
