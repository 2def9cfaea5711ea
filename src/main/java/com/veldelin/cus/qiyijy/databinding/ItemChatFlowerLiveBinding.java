/*
 * Binds the item_chat_flower_live layout, a RelativeLayout root, to five children: a flower image,
 * a profile photo, screen name and time texts, and a LinearLayout that holds user info. The
 * inflate methods create the row and pass its root to bind. bind checks the five IDs one by one
 * and builds the holder only when all are present. The references are final and public, so callers
 * read them straight off the instance.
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

public final class ItemChatFlowerLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView tvScreenName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout userInfoLayout;

  private ItemChatFlowerLiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFlower,
      @NonNull ImageView profilePhoto, @NonNull TextView tvScreenName, @NonNull TextView tvTime,
      @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.ivFlower = ivFlower;
    this.profilePhoto = profilePhoto;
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
  public static ItemChatFlowerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFlowerLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the row itself and not the parent. The
    // parent, if any, only decides layout params until addView below.
    View root = inflater.inflate(R.layout.item_chat_flower_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFlowerLiveBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id still set to that view's ID. For example, if tv_time is absent,
    // the first three lookups succeed, the error names tv_time, and userInfoLayout is never
    // searched.
    missingId: {
      id = R.id.iv_flower;
      ImageView ivFlower = rootView.findViewById(id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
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

      return new ItemChatFlowerLiveBinding((RelativeLayout) rootView, ivFlower, profilePhoto,
          tvScreenName, tvTime, userInfoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
