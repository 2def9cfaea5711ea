/*
 * Binds the item_chat_text layout, whose top element is itself a single TextView. The binding
 * therefore holds that one view twice, as root and as chatText. With no children to look up, bind
 * does no searching and only checks and casts.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemChatTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set through either reference shows in the one view.
   */
  @NonNull
  public final TextView chatText;

  private ItemChatTextBinding(@NonNull TextView rootView, @NonNull TextView chatText) {
    this.rootView = rootView;
    this.chatText = chatText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and yield a binding with null fields,
    // since no findViewById call would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the chat text view.
    TextView chatText = (TextView) rootView;

    // A root that is not a TextView has already thrown ClassCastException at the cast above.
    return new ItemChatTextBinding((TextView) rootView, chatText);
  }
}
