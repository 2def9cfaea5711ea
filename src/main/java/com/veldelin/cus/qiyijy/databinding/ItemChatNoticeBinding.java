/*
 * Binds the item_chat_notice layout, a LinearLayout root, to two text views for notice content and
 * title. The inflate methods build the row and pass it to bind. bind finds both texts by ID,
 * content first, and returns the holder or throws a NullPointerException naming the first missing
 * one.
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

public final class ItemChatNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatNoticeContent;

  @NonNull
  public final TextView chatNoticeTitle;

  private ItemChatNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatNoticeContent, @NonNull TextView chatNoticeTitle) {
    this.rootView = rootView;
    this.chatNoticeContent = chatNoticeContent;
    this.chatNoticeTitle = chatNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself, so it returns this row; adding it by hand below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_notice_content;
      TextView chatNoticeContent = rootView.findViewById(id);
      if (chatNoticeContent == null) {
        break missingId;
      }

      id = R.id.chat_notice_title;
      TextView chatNoticeTitle = rootView.findViewById(id);
      if (chatNoticeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // though both texts were found.
      return new ItemChatNoticeBinding((LinearLayout) rootView, chatNoticeContent, chatNoticeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
