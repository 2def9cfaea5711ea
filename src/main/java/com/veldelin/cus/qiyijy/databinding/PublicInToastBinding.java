/*
 * Wraps the public_in_toast layout, whose RelativeLayout root is exposed twice, as getRoot and as
 * earnTip, alongside a required TextView tipMsg. inflate creates the tree and defers to bind. bind
 * casts the root, then looks up tip_msg and throws if it is absent.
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

public final class PublicInToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout earnTip;

  @NonNull
  public final TextView tipMsg;

  private PublicInToastBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout earnTip,
      @NonNull TextView tipMsg) {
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
  public static PublicInToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicInToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_in_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicInToastBinding bind(@NonNull View rootView) {
    // The root layout itself is the earn tip view
    RelativeLayout earnTip = (RelativeLayout) rootView;

    // The root cast above runs before this block, so a root of the wrong type fails with
    // ClassCastException before tip_msg is searched for.
    int id;
    missingId: {
      id = R.id.tip_msg;
      TextView tipMsg = (TextView) rootView.findViewById(id);
      if (tipMsg == null) {
        break missingId;
      }

      // rootView and earnTip are the same object, so changes made through either field affect one
      // view.
      return new PublicInToastBinding((RelativeLayout) rootView, earnTip, tipMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
