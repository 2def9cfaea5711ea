/*
 * Binds the activity_chat_group layout: a ListView and a SwipeRefreshLayout under a LinearLayout
 * root. inflate delegates to bind, which looks up chat_listview and then chat_refresh. bind throws
 * a NullPointerException naming whichever of the two is missing first.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityChatGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView chatListview;

  /**
   * Declared as the androidx SwipeRefreshLayout, so the view with id chat_refresh must be that
   * class or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout chatRefresh;

  private ActivityChatGroupBinding(@NonNull LinearLayout rootView, @NonNull ListView chatListview,
      @NonNull SwipeRefreshLayout chatRefresh) {
    this.rootView = rootView;
    this.chatListview = chatListview;
    this.chatRefresh = chatRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root. Attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_listview;
      ListView chatListview = (ListView) rootView.findViewById(id);
      if (chatListview == null) {
        break missingId;
      }

      id = R.id.chat_refresh;
      SwipeRefreshLayout chatRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (chatRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ActivityChatGroupBinding((LinearLayout) rootView, chatListview, chatRefresh);
    }
    // id holds whichever lookup failed, and it is resolved into its qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
