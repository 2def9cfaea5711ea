/*
 * Holds one item_current_chat_customservice layout: a RelativeLayout root, two ImageViews found by
 * id, and parentLayout. parentLayout is not looked up: bind fills it with the root itself, so it
 * and getRoot return the same object. inflate creates the tree and passes it to bind, which throws
 * if blue_line or profilePhoto is missing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemCurrentChatCustomserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blueLine;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView profilePhoto;

  private ItemCurrentChatCustomserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blueLine, @NonNull RelativeLayout parentLayout,
      @NonNull ImageView profilePhoto) {
    this.rootView = rootView;
    this.blueLine = blueLine;
    this.parentLayout = parentLayout;
    this.profilePhoto = profilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentChatCustomserviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentChatCustomserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below, so the parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.item_current_chat_customservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentChatCustomserviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blue_line;
      ImageView blueLine = rootView.findViewById(id);
      if (blueLine == null) {
        break missingId;
      }

      // The root view itself serves as the parent layout
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      // The root has already been cast above. A root that is not a RelativeLayout therefore throws
      // ClassCastException before profilePhoto is checked.
      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      return new ItemCurrentChatCustomserviceBinding((RelativeLayout) rootView, blueLine,
          parentLayout, profilePhoto);
    }
    // Reached only when blue_line or profilePhoto is absent; id holds whichever was looked up
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
