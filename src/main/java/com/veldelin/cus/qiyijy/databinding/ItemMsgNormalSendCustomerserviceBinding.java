/*
 * Wraps one inflated sent-message row, giving typed access to its time text, content text and
 * avatar image. inflate turns the layout into a view and bind pulls the three children out by id,
 * throwing a NullPointerException that names the first one absent instead of returning a partial
 * instance.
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

public final class ItemMsgNormalSendCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatTime;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView profilePhoto;

  private ItemMsgNormalSendCustomerserviceBinding(@NonNull RelativeLayout rootView,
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
  public static ItemMsgNormalSendCustomerserviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgNormalSendCustomerserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_normal_send_customerservice, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgNormalSendCustomerserviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // A break skips the return at the end of the block and lands on the throw below; the return
    // leaves the method before the throw can run.
    missingId: {
      id = R.id.chat_time;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout for this cast; the three children were each checked
      // non-null above.
      return new ItemMsgNormalSendCustomerserviceBinding((RelativeLayout) rootView, chatTime,
          content, profilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
