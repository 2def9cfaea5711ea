/*
 * Wraps the inflated activity_search_net_result layout in a holder for its three views, rooted in
 * a RelativeLayout. The inflate methods turn the layout into a view tree and pass its root to
 * bind. bind finds each view by ID in a fixed order and builds the holder only when all three are
 * present. On the first missing view it throws with that view's resource name.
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
import com.veldelin.simpleness.view.MenuCityView;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivitySearchNetResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MenuCityView menuview;

  @NonNull
  public final SingleLayoutListView searchResultList;

  @NonNull
  public final View titleLine;

  private ActivitySearchNetResultBinding(@NonNull RelativeLayout rootView,
      @NonNull MenuCityView menuview, @NonNull SingleLayoutListView searchResultList,
      @NonNull View titleLine) {
    this.rootView = rootView;
    this.menuview = menuview;
    this.searchResultList = searchResultList;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchNetResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNetResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; bind always receives the layout's own root, and
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_search_net_result, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchNetResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so if, for example, search_result_list is absent, the break
      // leaves id as R.id.search_result_list and the message names it.
      id = R.id.menuview;
      MenuCityView menuview = rootView.findViewById(id);
      if (menuview == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      SingleLayoutListView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      return new ActivitySearchNetResultBinding((RelativeLayout) rootView, menuview,
          searchResultList, titleLine);
    }
    // Turns that ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
