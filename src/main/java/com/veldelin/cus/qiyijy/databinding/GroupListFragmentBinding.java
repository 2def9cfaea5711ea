/*
 * Binds a RelativeLayout screen whose one required child is a SingleLayoutListView. inflate
 * inflates the layout detached, optionally adds it to a parent and passes the root to bind. bind
 * looks up the list and throws with the id's resource name if it is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class GroupListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only bound child; bind returns only after finding it.
   */
  @NonNull
  public final SingleLayoutListView recentListview;

  private GroupListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SingleLayoutListView recentListview) {
    this.rootView = rootView;
    this.recentListview = recentListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params only; the root is attached by addView when the flag
    // is true.
    View root = inflater.inflate(R.layout.group_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recent_listview;
      SingleLayoutListView recentListview = (SingleLayoutListView) rootView.findViewById(id);
      if (recentListview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different root type raises ClassCastException here.
      return new GroupListFragmentBinding((RelativeLayout) rootView, recentListview);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
