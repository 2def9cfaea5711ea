/*
 * Binds the item_chat_left layout, a RelativeLayout root, to a LinearLayout content area, a time
 * text, a user icon image and a user name text. Inflation and binding are split: inflate builds
 * the tree, and bind, which can also be used on its own, locates the four children by ID. bind
 * then stores them in final fields through the private constructor.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemChatLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatLeftContent;

  @NonNull
  public final TextView chatLeftTime;

  @NonNull
  public final ImageView chatLeftUsericon;

  @NonNull
  public final TextView chatUsername;

  private ItemChatLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatLeftContent, @NonNull TextView chatLeftTime,
      @NonNull ImageView chatLeftUsericon, @NonNull TextView chatUsername) {
    this.rootView = rootView;
    this.chatLeftContent = chatLeftContent;
    this.chatLeftTime = chatLeftTime;
    this.chatLeftUsericon = chatLeftUsericon;
    this.chatUsername = chatUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated with no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id naming the view. For example, with
    // chat_left_usericon absent, content and time are found, id becomes that icon's ID, and
    // chat_username is never searched.
    missingId: {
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

      // Reached only when all four lookups succeeded; the cast requires the root itself to be a
      // RelativeLayout.
      return new ItemChatLeftBinding((RelativeLayout) rootView, chatLeftContent, chatLeftTime,
          chatLeftUsericon, chatUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
