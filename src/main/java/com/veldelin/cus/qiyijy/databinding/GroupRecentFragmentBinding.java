/*
 * Binds the group_recent_fragment layout, whose one required view is a SingleLayoutListView found
 * under a RelativeLayout root; inflate builds the tree and passes its root to bind, which either
 * returns the binding or throws a NullPointerException naming recent_listview.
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

public final class GroupRecentFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the SingleLayoutListView class from com.veldelin.simpleness.view, so a view of
   * another list type with this id would fail the cast in bind.
   */
  @NonNull
  public final SingleLayoutListView recentListview;

  private GroupRecentFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static GroupRecentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_recent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecentFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With a single lookup, id always holds R.id.recent_listview when the block is left by break.
    missingId: {
      id = R.id.recent_listview;
      SingleLayoutListView recentListview = rootView.findViewById(id);
      if (recentListview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new GroupRecentFragmentBinding((RelativeLayout) rootView, recentListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
