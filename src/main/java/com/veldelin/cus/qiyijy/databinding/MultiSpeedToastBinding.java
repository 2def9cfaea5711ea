/*
 * Binds the multi_speed_toast layout: a RelativeLayout root that also serves as the earnTip field,
 * plus one text view under tip_msg. inflate builds and optionally attaches the tree, then bind
 * looks up tip_msg. bind returns the binding when tip_msg is found and throws naming it otherwise.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class MultiSpeedToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout earnTip;

  @NonNull
  public final TextView tipMsg;

  private MultiSpeedToastBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout earnTip, @NonNull TextView tipMsg) {
    this.rootView = rootView;
    this.earnTip = earnTip;
    this.tipMsg = tipMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSpeedToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSpeedToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException when addView is called.
    View root = inflater.inflate(R.layout.multi_speed_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSpeedToastBinding bind(@NonNull View rootView) {
    // id is assigned only for the tip_msg lookup because the root needs none, so tip_msg is the
    // only ID that can be reported missing.
    int id;
    missingId: {
      // The root view itself is the earn_tip layout.
      RelativeLayout earnTip = (RelativeLayout) rootView;

      id = R.id.tip_msg;
      TextView tipMsg = rootView.findViewById(R.id.tip_msg);
      if (tipMsg == null) {
        break missingId;
      }

      // earnTip and rootView are the same object here, so getRoot() and earnTip refer to one view.
      return new MultiSpeedToastBinding((RelativeLayout) rootView, earnTip, tipMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
