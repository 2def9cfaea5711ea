/*
 * Binds the chat_title layout: a RelativeLayout root containing an ImageButton, two TextViews and
 * an ImageView. It is obtained either by inflating the resource or by binding a view already
 * inflated. Each child reference is resolved once in bind and kept in a final field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ChatTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton chatBack;

  @NonNull
  public final TextView chatGroupAbout;

  @NonNull
  public final TextView chatGroupTitle;

  @NonNull
  public final ImageView chatPersonicon;

  private ChatTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton chatBack,
      @NonNull TextView chatGroupAbout, @NonNull TextView chatGroupTitle,
      @NonNull ImageView chatPersonicon) {
    this.rootView = rootView;
    this.chatBack = chatBack;
    this.chatGroupAbout = chatGroupAbout;
    this.chatGroupTitle = chatGroupTitle;
    this.chatPersonicon = chatPersonicon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is written before every lookup so that any break below reports the view that was
      // not found. chat_back is checked first.
      id = R.id.chat_back;
      ImageButton chatBack = rootView.findViewById(id);
      if (chatBack == null) {
        break missingId;
      }

      id = R.id.chat_group_about;
      TextView chatGroupAbout = rootView.findViewById(id);
      if (chatGroupAbout == null) {
        break missingId;
      }

      id = R.id.chat_group_title;
      TextView chatGroupTitle = rootView.findViewById(id);
      if (chatGroupTitle == null) {
        break missingId;
      }

      id = R.id.chat_personicon;
      ImageView chatPersonicon = rootView.findViewById(id);
      if (chatPersonicon == null) {
        break missingId;
      }

      // The root cast happens here, after the four lookups. A root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-ID exception.
      return new ChatTitleBinding((RelativeLayout) rootView, chatBack, chatGroupAbout,
          chatGroupTitle, chatPersonicon);
    }
    // Resolves the numeric id to its resource name for the message, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
