/*
 * Binds a small layout that holds one required CheckBox, and exposes the LinearLayout root both
 * through getRoot and as mainLayout. inflate inflates the layout and calls bind, which throws a
 * NullPointerException naming the id if the CheckBox is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityNetworksetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkNet;

  @NonNull
  public final LinearLayout mainLayout;

  private ActivityNetworksetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkNet,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.checkNet = checkNet;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworksetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworksetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; if attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_networkset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworksetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id looked up, so any failure message names this one.
      id = R.id.check_net;
      CheckBox checkNet = (CheckBox) rootView.findViewById(id);
      if (checkNet == null) {
        break missingId;
      }

      // The root view itself serves as the main layout
      LinearLayout mainLayout = (LinearLayout) rootView;

      // rootView is cast twice to the same type, so rootView and mainLayout end up the same
      // object; a root of another class throws ClassCastException here.
      return new ActivityNetworksetBinding((LinearLayout) rootView, checkNet, mainLayout);
    }
    // id still holds R.id.check_net, the single lookup that can break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
