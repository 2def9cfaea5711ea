/*
 * Wraps the inflated load-more row, exposing its retry text and progress bar as typed fields.
 * inflate builds the view from the layout and hands it to bind, which checks clickRetry, then
 * progressBar, and either returns the instance or throws naming the first absent id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemMsgLoadmoreCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickRetry;

  @NonNull
  public final ProgressBar progressBar;

  private ItemMsgLoadmoreCustomerserviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickRetry, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.clickRetry = clickRetry;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgLoadmoreCustomerserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgLoadmoreCustomerserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_loadmore_customerservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgLoadmoreCustomerserviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.clickRetry;
      // findViewById searches the root and all its descendants; if the view under this id is not a
      // TextView, the generic assignment fails with ClassCastException before the null check runs.
      TextView clickRetry = rootView.findViewById(id);
      if (clickRetry == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemMsgLoadmoreCustomerserviceBinding((LinearLayout) rootView, clickRetry,
          progressBar);
    }
    // getResourceName turns the numeric id into a readable name, for example one ending in
    // id/progressBar when that was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
