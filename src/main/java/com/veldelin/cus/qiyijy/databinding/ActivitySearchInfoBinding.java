/*
 * Wraps the inflated activity_search_info layout in a holder for its list, refresh container and
 * three included sub-layouts. The inflate methods build the view tree and pass its root to bind.
 * bind finds each view by ID and hands each included sub-layout to that layout's own binding
 * class, then builds the holder from the results. If any of the five lookups finds nothing, it
 * throws with the resource name of the first one missing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivitySearchInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadLayoutBinding headLayout;

  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final NoNetworkLayoutBinding noNetwork;

  @NonNull
  public final RecyclerView recyclerInfoList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private; bind supplies the three nested bindings and two views after checking each one for
   * null.
   */
  private ActivitySearchInfoBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayoutBinding headLayout, @NonNull NoDataLayoutBinding noData,
      @NonNull NoNetworkLayoutBinding noNetwork, @NonNull RecyclerView recyclerInfoList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.noData = noData;
    this.noNetwork = noNetwork;
    this.recyclerInfoList = recyclerInfoList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; bind always gets the layout's own root, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_search_info, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.head_layout;
      View headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found, before the next ID is searched, so
      // the nested binding exists only once its root has been located.
      HeadLayoutBinding binding_headLayout = HeadLayoutBinding.bind(headLayout);

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.no_network;
      View noNetwork = rootView.findViewById(id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkLayoutBinding binding_noNetwork = NoNetworkLayoutBinding.bind(noNetwork);

      id = R.id.recyclerInfoList;
      RecyclerView recyclerInfoList = rootView.findViewById(id);
      if (recyclerInfoList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view.
      return new ActivitySearchInfoBinding((LinearLayout) rootView, binding_headLayout,
          binding_noData, binding_noNetwork, recyclerInfoList, refreshLayout);
    }
    // Converts the failing ID, still held in id, into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
