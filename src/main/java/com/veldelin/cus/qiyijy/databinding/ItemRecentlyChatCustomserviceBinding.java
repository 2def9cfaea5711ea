/*
 * Builds the item_recently_chat_customservice row and holds its RelativeLayout root together with
 * two required children, the profilePhoto ImageView and the unreadCount TextView. Both inflate
 * overloads end in bind, which checks the children in that order and throws NullPointerException
 * naming the first one it cannot find.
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

public final class ItemRecentlyChatCustomserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the one cast root for both. Any
   * change made through either reference affects that single view.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView unreadCount;

  private ItemRecentlyChatCustomserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout parentLayout, @NonNull ImageView profilePhoto,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.profilePhoto = profilePhoto;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentlyChatCustomserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentlyChatCustomserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root for bind to cast. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_recently_chat_customservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentlyChatCustomserviceBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below, with id naming that view.
    int id;
    missingId: {
      // The root is cast here, before any child lookup. A root of another type fails with
      // ClassCastException before either id is checked.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = rootView.findViewById(id);
      if (unreadCount == null) {
        break missingId;
      }

      return new ItemRecentlyChatCustomserviceBinding((RelativeLayout) rootView, parentLayout,
          profilePhoto, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
