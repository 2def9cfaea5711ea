/*
 * Holds typed references to the five child views of the item_chat_right layout, plus its
 * LinearLayout root. Callers get an instance by inflating the layout through one of the inflate
 * overloads or by passing an existing view to bind. Both routes end in bind, which resolves each
 * id in a fixed order and throws on the first one not found. The fields are final, so one lookup
 * serves every later access.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemChatRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field's declared type must match the cast in bind, so changing this element's type in the
   * layout means changing both.
   */
  @NonNull
  public final LinearLayout chatRightContent;

  @NonNull
  public final ProgressBar chatRightSending;

  @NonNull
  public final TextView chatRightTime;

  @NonNull
  public final ImageView chatRightUsericon;

  @NonNull
  public final TextView chatSendFail;

  /**
   * Private; only bind calls it, and only after all five lookups succeed.
   */
  private ItemChatRightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatRightContent, @NonNull ProgressBar chatRightSending,
      @NonNull TextView chatRightTime, @NonNull ImageView chatRightUsericon,
      @NonNull TextView chatSendFail) {
    this.rootView = rootView;
    this.chatRightContent = chatRightContent;
    this.chatRightSending = chatRightSending;
    this.chatRightTime = chatRightTime;
    this.chatRightUsericon = chatRightUsericon;
    this.chatSendFail = chatSendFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the new root with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the item root itself rather than the parent,
    // which is why bind receives the right view; the manual addView below then attaches it.
    View root = inflater.inflate(R.layout.item_chat_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order content, sending, time, user icon, send-fail; if both
      // chat_right_sending and chat_right_time were missing, the message would name
      // chat_right_sending, the first in this order.
      id = R.id.chat_right_content;
      LinearLayout chatRightContent = (LinearLayout) rootView.findViewById(id);
      if (chatRightContent == null) {
        break missingId;
      }

      id = R.id.chat_right_sending;
      ProgressBar chatRightSending = (ProgressBar) rootView.findViewById(id);
      if (chatRightSending == null) {
        break missingId;
      }

      id = R.id.chat_right_time;
      TextView chatRightTime = (TextView) rootView.findViewById(id);
      if (chatRightTime == null) {
        break missingId;
      }

      id = R.id.chat_right_usericon;
      ImageView chatRightUsericon = (ImageView) rootView.findViewById(id);
      if (chatRightUsericon == null) {
        break missingId;
      }

      id = R.id.chat_send_fail;
      TextView chatSendFail = (TextView) rootView.findViewById(id);
      if (chatSendFail == null) {
        break missingId;
      }

      return new ItemChatRightBinding((LinearLayout) rootView, chatRightContent, chatRightSending,
          chatRightTime, chatRightUsericon, chatSendFail);
    }
    // Reached only through a break, so id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
