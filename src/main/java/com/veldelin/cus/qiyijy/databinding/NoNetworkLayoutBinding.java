/*
 * Binds the no_network_layout tree, a LinearLayout root with one text view, to final fields. The
 * inflate overloads pass the new tree to bind. bind reuses the root as lneNoNetwork and finds
 * txt_no_network by id, and it throws a NullPointerException naming that id if it is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class NoNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root itself.
   */
  @NonNull
  public final LinearLayout lneNoNetwork;

  @NonNull
  public final TextView txtNoNetwork;

  private NoNetworkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lneNoNetwork, @NonNull TextView txtNoNetwork) {
    this.rootView = rootView;
    this.lneNoNetwork = lneNoNetwork;
    this.txtNoNetwork = txtNoNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.no_network_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast sets no id. A root that is not a LinearLayout throws ClassCastException here
      // instead of reaching the missing-view report.
      LinearLayout lneNoNetwork = (LinearLayout) rootView;

      id = R.id.txt_no_network;
      TextView txtNoNetwork = rootView.findViewById(id);
      if (txtNoNetwork == null) {
        break missingId;
      }

      return new NoNetworkLayoutBinding((LinearLayout) rootView, lneNoNetwork, txtNoNetwork);
    }
    // The only break in bind follows the txt_no_network lookup, so this message can name no other
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
