/*
 * Wraps the loading live layout in an object whose final fields hold an error button, a logo
 * image, a state text and a nested binding for the included progress bar. inflate builds the tree
 * and calls bind. bind looks up each id in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityLoadingliveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBackError;

  @NonNull
  public final ImageView logoVeldelin;

  /**
   * This field is not a view but the binding built on the view at the loopProgressBar id, by
   * delegating to LayoutLoopProgressbarBinding.bind.
   */
  @NonNull
  public final LayoutLoopProgressbarBinding loopProgressBar;

  @NonNull
  public final TextView tvState;

  private ActivityLoadingliveBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBackError, @NonNull ImageView logoVeldelin,
      @NonNull LayoutLoopProgressbarBinding loopProgressBar, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnBackError = btnBackError;
    this.logoVeldelin = logoVeldelin;
    this.loopProgressBar = loopProgressBar;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loadinglive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingliveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.btn_back_error;
      Button btnBackError = rootView.findViewById(id);
      if (btnBackError == null) {
        break missingId;
      }

      id = R.id.logo_veldelin;
      ImageView logoVeldelin = rootView.findViewById(id);
      if (logoVeldelin == null) {
        break missingId;
      }

      id = R.id.loopProgressBar;
      // Only checked for presence as a plain View; the nested bind below receives it as its own
      // root.
      View loopProgressBar = rootView.findViewById(id);
      if (loopProgressBar == null) {
        break missingId;
      }
      // Called before the tv_state lookup, so anything it throws comes ahead of any report of a
      // missing tv_state.
      LayoutLoopProgressbarBinding binding_loopProgressBar = LayoutLoopProgressbarBinding.bind(loopProgressBar);

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four children were found; a root
      // of another class throws ClassCastException.
      return new ActivityLoadingliveBinding((RelativeLayout) rootView, btnBackError, logoVeldelin,
          binding_loopProgressBar, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
