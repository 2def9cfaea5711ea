/*
 * Binds the item_chat_normal_live layout, a RelativeLayout root, to a profile photo, content,
 * screen name and time texts, and a LinearLayout that holds user info. inflate creates the row,
 * attaches it only on request, and passes it to bind. bind resolves the five children by ID in
 * order and builds the holder with them. Any missing child ends binding with a
 * NullPointerException naming that child.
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

public final class ItemChatNormalLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvScreenName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout userInfoLayout;

  private ItemChatNormalLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView profilePhoto, @NonNull TextView tvContent, @NonNull TextView tvScreenName,
      @NonNull TextView tvTime, @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.profilePhoto = profilePhoto;
    this.tvContent = tvContent;
    this.tvScreenName = tvScreenName;
    this.tvTime = tvTime;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNormalLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNormalLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the row, not the parent; the parent only
    // shapes the row's layout params here.
    View root = inflater.inflate(R.layout.item_chat_normal_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNormalLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the failed view. With tv_content
    // absent, profilePhoto is found, id becomes R.id.tv_content, and the three later views are not
    // searched.
    missingId: {
      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_screenName;
      TextView tvScreenName = rootView.findViewById(id);
      if (tvScreenName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      return new ItemChatNormalLiveBinding((RelativeLayout) rootView, profilePhoto, tvContent,
          tvScreenName, tvTime, userInfoLayout);
    }
    // getResourceName gives the readable name of that ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
