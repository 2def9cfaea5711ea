/*
 * Binds the views of layout_coursecommentdetail: a RelativeLayout root with an ExpandableListView,
 * a text field, a send button, their surrounding views, and an included header. inflate creates
 * the tree and calls bind. bind looks up seven ids in order, turning the head_layout view into its
 * own nested HeadLayoutBinding before it continues. The result is constructed only when every
 * lookup succeeds. Because the nested binding is stored as a field, callers reach header views
 * through headLayout rather than through this class.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutCoursecommentdetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextContent;

  /**
   * Not a view but a nested binding, built by HeadLayoutBinding.bind from the view whose id is
   * head_layout.
   */
  @NonNull
  public final HeadLayoutBinding headLayout;

  @NonNull
  public final RelativeLayout layoutSend;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineSendLayout;

  @NonNull
  public final ExpandableListView listViewCourseComment;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView textViewReplyName;

  private LayoutCoursecommentdetailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextContent, @NonNull HeadLayoutBinding headLayout,
      @NonNull RelativeLayout layoutSend, @NonNull View lineSendLayout,
      @NonNull ExpandableListView listViewCourseComment, @NonNull Button send,
      @NonNull TextView textViewReplyName) {
    this.rootView = rootView;
    this.editTextContent = editTextContent;
    this.headLayout = headLayout;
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
  public static LayoutCoursecommentdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoursecommentdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root and never the parent.
    // The optional addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_coursecommentdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursecommentdetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.editText_content;
      EditText editTextContent = rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.head_layout;
      // Looked up as a plain View because its concrete handling is left to HeadLayoutBinding.bind,
      // which runs only after this null check passes.
      View headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If it throws, the exception leaves this method before
      // later views such as send are checked.
      HeadLayoutBinding binding_headLayout = HeadLayoutBinding.bind(headLayout);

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
      ExpandableListView listViewCourseComment = rootView.findViewById(id);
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

      // The constructor receives the nested binding, not the raw head_layout view. The cast
      // assumes the tree's root is a RelativeLayout.
      return new LayoutCoursecommentdetailBinding((RelativeLayout) rootView, editTextContent,
          binding_headLayout, layoutSend, lineSendLayout, listViewCourseComment, send,
          textViewReplyName);
    }
    // Example: a tree lacking only textView_replyName fails on the last lookup, after the six
    // earlier views were found, and the message names textView_replyName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
