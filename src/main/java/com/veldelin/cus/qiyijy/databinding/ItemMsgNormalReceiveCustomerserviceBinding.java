/*
 * Wraps one inflated received-message row: a time text, a content text and an avatar image under a
 * RelativeLayout root. inflate creates the view and passes it to bind, which looks the three
 * children up in a fixed order and either returns the instance or throws naming the first missing
 * id.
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

public final class ItemMsgNormalReceiveCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatTime;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView profilePhoto;

  private ItemMsgNormalReceiveCustomerserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatTime, @NonNull TextView content, @NonNull ImageView profilePhoto) {
    this.rootView = rootView;
    this.chatTime = chatTime;
    this.content = content;
    this.profilePhoto = profilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgNormalReceiveCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgNormalReceiveCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the addView call so the
    // flag is honoured in one place.
    View root = inflater.inflate(R.layout.item_msg_normal_receive_customerservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgNormalReceiveCustomerserviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.chat_time;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

      // Lookups run chat_time, content, profilePhoto; if content and profilePhoto are both absent,
      // the break here means the message names only content.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every public field of the result
      // is set.
      return new ItemMsgNormalReceiveCustomerserviceBinding((RelativeLayout) rootView, chatTime,
          content, profilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
