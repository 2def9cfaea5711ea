/*
 * Holds the two controls of the layout R.layout.activity_confirm_login, a TextView and a Button,
 * under a LinearLayout root. inflate builds the tree and passes it to bind, which checks both ids
 * and builds the object only when both are found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityConfirmLoginBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancleLogin;

  @NonNull
  public final Button confirmLogin;

  private ActivityConfirmLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancleLogin, @NonNull Button confirmLogin) {
    this.rootView = rootView;
    this.cancleLogin = cancleLogin;
    this.confirmLogin = confirmLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by addView when asked, which needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.activity_confirm_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The TextView is checked first, so if both views are absent the message names cancle_login.
      id = R.id.cancle_login;
      TextView cancleLogin = rootView.findViewById(id);
      if (cancleLogin == null) {
        break missingId;
      }

      id = R.id.confirm_login;
      Button confirmLogin = rootView.findViewById(id);
      if (confirmLogin == null) {
        break missingId;
      }

      // Cast to LinearLayout; any other root type throws ClassCastException here, after both
      // lookups.
      return new ActivityConfirmLoginBinding((LinearLayout) rootView, cancleLogin, confirmLogin);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
