/*
 * Binds the item_chat_photo layout, whose root is itself an ImageView, so there are no child
 * lookups. bind checks the view for null and casts it, so rootView and chatPhoto refer to the same
 * object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemChatPhotoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView chatPhoto;

  private ItemChatPhotoBinding(@NonNull ImageView rootView, @NonNull ImageView chatPhoto) {
    this.rootView = rootView;
    this.chatPhoto = chatPhoto;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPhotoBinding bind(@NonNull View rootView) {
    // With no ID lookup in this layout, this explicit check is the only validation before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an ImageView.
    ImageView chatPhoto = (ImageView) rootView;

    return new ItemChatPhotoBinding((ImageView) rootView, chatPhoto);
  }
}
