/*
 * Binds the item_chat_remind layout, a LinearLayout root, to two text views for a reminder and its
 * time. The inflate methods create the row and hand its root to bind. bind finds both texts by ID,
 * the reminder first, and returns the holder or throws a NullPointerException naming the missing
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

public final class ItemChatRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatRemind;

  @NonNull
  public final TextView chatRemindTime;

  private ItemChatRemindBinding(@NonNull LinearLayout rootView, @NonNull TextView chatRemind,
      @NonNull TextView chatRemindTime) {
    this.rootView = rootView;
    this.chatRemind = chatRemind;
    this.chatRemindTime = chatRemindTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the row itself comes back; a null parent is fine only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.item_chat_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_remind;
      TextView chatRemind = rootView.findViewById(id);
      if (chatRemind == null) {
        break missingId;
      }

      id = R.id.chat_remind_time;
      TextView chatRemindTime = rootView.findViewById(id);
      if (chatRemindTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another type throws ClassCastException.
      return new ItemChatRemindBinding((LinearLayout) rootView, chatRemind, chatRemindTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
