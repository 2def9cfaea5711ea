/*
 * Binds the chat_group_pw layout, a LinearLayout root with five required TextViews, by inflating
 * it or by wrapping an existing view. bind checks the five IDs in order and throws on the first
 * one missing. A returned object therefore always holds non-null references to all five.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ChatGroupPwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatGroupCourse;

  @NonNull
  public final TextView chatGroupData;

  @NonNull
  public final TextView chatGroupHomework;

  @NonNull
  public final TextView chatGroupNotice;

  @NonNull
  public final TextView chatGroupTestpaper;

  private ChatGroupPwBinding(@NonNull LinearLayout rootView, @NonNull TextView chatGroupCourse,
      @NonNull TextView chatGroupData, @NonNull TextView chatGroupHomework,
      @NonNull TextView chatGroupNotice, @NonNull TextView chatGroupTestpaper) {
    this.rootView = rootView;
    this.chatGroupCourse = chatGroupCourse;
    this.chatGroupData = chatGroupData;
    this.chatGroupHomework = chatGroupHomework;
    this.chatGroupNotice = chatGroupNotice;
    this.chatGroupTestpaper = chatGroupTestpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupPwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching is a separate addView call that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_group_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupPwBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run course, data, homework, notice, then testpaper. If both notice and testpaper
    // were absent, the error would name only chat_group_notice, because the break happens there
    // first.
    missingId: {
      id = R.id.chat_group_course;
      TextView chatGroupCourse = rootView.findViewById(id);
      if (chatGroupCourse == null) {
        break missingId;
      }

      id = R.id.chat_group_data;
      TextView chatGroupData = rootView.findViewById(id);
      if (chatGroupData == null) {
        break missingId;
      }

      id = R.id.chat_group_homework;
      TextView chatGroupHomework = rootView.findViewById(id);
      if (chatGroupHomework == null) {
        break missingId;
      }

      id = R.id.chat_group_notice;
      TextView chatGroupNotice = rootView.findViewById(id);
      if (chatGroupNotice == null) {
        break missingId;
      }

      id = R.id.chat_group_testpaper;
      TextView chatGroupTestpaper = rootView.findViewById(id);
      if (chatGroupTestpaper == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A missing child is therefore
      // reported before a wrong root type could throw ClassCastException.
      return new ChatGroupPwBinding((LinearLayout) rootView, chatGroupCourse, chatGroupData,
          chatGroupHomework, chatGroupNotice, chatGroupTestpaper);
    }
    // Reached only by a break; id then holds the ID whose lookup returned null, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
