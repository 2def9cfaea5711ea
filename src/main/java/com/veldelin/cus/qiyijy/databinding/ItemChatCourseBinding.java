/*
 * Binds the item_chat_course layout, whose root is a LinearLayout, to its two child views: a text
 * view for content and an image view for an icon. The inflate methods build the tree and hand its
 * root to bind. bind finds both children by ID and fails with a NullPointerException naming the
 * first one it cannot find.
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

public final class ItemChatCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatCourseContent;

  @NonNull
  public final ImageView chatCourseIcon;

  private ItemChatCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatCourseContent, @NonNull ImageView chatCourseIcon) {
    this.rootView = rootView;
    this.chatCourseContent = chatCourseContent;
    this.chatCourseIcon = chatCourseIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one, so whatever later adds it to a
    // container must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCourseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, content before icon, and id holds the ID just searched, so the error
    // below reports that view.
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

      return new ItemChatCourseBinding((LinearLayout) rootView, chatCourseContent, chatCourseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
