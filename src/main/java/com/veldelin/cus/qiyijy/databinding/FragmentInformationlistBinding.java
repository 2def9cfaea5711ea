/*
 * Holds typed references to the views of the fragment_informationlist layout: three included
 * sections (labels, no data, no network), a RecyclerView and a SwipeRefreshLayout under a
 * RelativeLayout root. bind finds each include as a plain View and wraps it in its own binding
 * type before moving on to the next id. The first id that is not found stops the process with a
 * NullPointerException naming that id. Both inflate overloads inflate fragment_informationlist and
 * pass the result to bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentInformationlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These three fields hold binding wrappers for included layouts, not the included views
   * themselves.
   */
  @NonNull
  public final LayoutLabelsBinding layoutLabels;

  @NonNull
  public final GroupNoDataLayoutBinding noData;

  @NonNull
  public final NoNetworkLayoutBinding noNetwork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FragmentInformationlistBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutLabelsBinding layoutLabels, @NonNull GroupNoDataLayoutBinding noData,
      @NonNull NoNetworkLayoutBinding noNetwork, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.layoutLabels = layoutLabels;
    this.noData = noData;
    this.noNetwork = noNetwork;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is a separate step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_informationlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_labels;
      View layoutLabels = rootView.findViewById(id);
      if (layoutLabels == null) {
        break missingId;
      }
      // Wrapping happens right after each include is found, so the labels include is bound before
      // no_data is even looked up.
      LayoutLabelsBinding binding_layoutLabels = LayoutLabelsBinding.bind(layoutLabels);

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      GroupNoDataLayoutBinding binding_noData = GroupNoDataLayoutBinding.bind(noData);

      id = R.id.no_network;
      View noNetwork = rootView.findViewById(id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkLayoutBinding binding_noNetwork = NoNetworkLayoutBinding.bind(noNetwork);

      // The id is camel case, unlike the snake case include ids above, so it must match the layout
      // exactly.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked only here, after every lookup has passed.
      return new FragmentInformationlistBinding((RelativeLayout) rootView, binding_layoutLabels,
          binding_noData, binding_noNetwork, recyclerView, refresh);
    }
    // For example, if no_network is missing, id still holds R.id.no_network and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
