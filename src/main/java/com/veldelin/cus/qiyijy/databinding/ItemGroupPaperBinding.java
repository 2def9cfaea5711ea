/*
 * Inflates or wraps the item_group_paper layout and keeps typed references to its seven named
 * child views, with the LinearLayout root held apart. Both inflate overloads pass the new tree to
 * bind. bind resolves each id against that root and throws a NullPointerException naming the first
 * id it cannot find, so a binding object only exists when every field is filled. Callers either
 * inflate a fresh tree or hand an already inflated root to bind, and getRoot returns that same
 * root for attaching to a screen or list cell.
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

public final class ItemGroupPaperBinding implements ViewBinding {
  /**
   * Root of the tree that bind received, returned by getRoot with its LinearLayout type kept.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatCourseContent;

  @NonNull
  public final ImageView chatCourseIcon;

  @NonNull
  public final LinearLayout chatLeftContent;

  @NonNull
  public final TextView chatLeftTime;

  @NonNull
  public final ImageView chatLeftUsericon;

  @NonNull
  public final TextView chatUsername;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemGroupPaperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatCourseContent, @NonNull ImageView chatCourseIcon,
      @NonNull LinearLayout chatLeftContent, @NonNull TextView chatLeftTime,
      @NonNull ImageView chatLeftUsericon, @NonNull TextView chatUsername, @NonNull View viewLine) {
    this.rootView = rootView;
    this.chatCourseContent = chatCourseContent;
    this.chatCourseIcon = chatCourseIcon;
    this.chatLeftContent = chatLeftContent;
    this.chatLeftTime = chatLeftTime;
    this.chatLeftUsericon = chatLeftUsericon;
    this.chatUsername = chatUsername;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached, for
    // callers that attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself; with true it would return the
    // parent, which is not the view bind expects. The parent, when given, only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.item_group_paper, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupPaperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.chat_course_content;
      TextView chatCourseContent = rootView.findViewById(id);
      if (chatCourseContent == null) {
        break missingId;
      }

      id = R.id.chat_course_icon;
      ImageView chatCourseIcon = rootView.findViewById(id);
      if (chatCourseIcon == null) {
        break missingId;
      }

      id = R.id.chat_left_content;
      LinearLayout chatLeftContent = rootView.findViewById(id);
      if (chatLeftContent == null) {
        break missingId;
      }

      id = R.id.chat_left_time;
      TextView chatLeftTime = rootView.findViewById(id);
      if (chatLeftTime == null) {
        break missingId;
      }

      id = R.id.chat_left_usericon;
      ImageView chatLeftUsericon = rootView.findViewById(id);
      if (chatLeftUsericon == null) {
        break missingId;
      }

      id = R.id.chat_username;
      TextView chatUsername = rootView.findViewById(id);
      if (chatUsername == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind throws ClassCastException if given a view
      // that is not a LinearLayout.
      return new ItemGroupPaperBinding((LinearLayout) rootView, chatCourseContent, chatCourseIcon,
          chatLeftContent, chatLeftTime, chatLeftUsericon, chatUsername, viewLine);
    }
    // id still holds the lookup that failed. For example, if chat_left_time is absent, the three
    // lookups before it pass and the message carries chat_left_time's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
