/*
 * Binds the multispeed_hint_layout resource: a LinearLayout root holding one child,
 * multi_speed_hint_view. inflate builds and optionally attaches the tree, and bind looks up that
 * single ID. It returns the binding if the child is found and throws NullPointerException with the
 * resource name if it is not.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class MultispeedHintLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class under this ID passes the lookup; callers who need
   * subclass methods have to cast.
   */
  @NonNull
  public final View multiSpeedHintView;

  private MultispeedHintLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View multiSpeedHintView) {
    this.rootView = rootView;
    this.multiSpeedHintView = multiSpeedHintView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultispeedHintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultispeedHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root its layout params; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.multispeed_hint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultispeedHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.multi_speed_hint_view;
      View multiSpeedHintView = rootView.findViewById(R.id.multi_speed_hint_view);
      // Because the type is View, a null here can only mean the ID is missing, never that the view
      // has another class.
      if (multiSpeedHintView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MultispeedHintLayoutBinding((LinearLayout) rootView, multiSpeedHintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
