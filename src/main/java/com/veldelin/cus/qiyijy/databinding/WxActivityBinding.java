/*
 * Gives typed access to the wx_activity layout, whose RelativeLayout root holds one required image
 * view, im_wait. Both inflate variants build the tree and hand it to bind. bind finds that single
 * view and either constructs the binding or throws if the view is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * The view binding class for layout/wx_activity.
 */
public final class WxActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imWait;

  private WxActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imWait) {
    this.rootView = rootView;
    this.imWait = imWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attachment happens separately
    // below, when requested.
    View root = inflater.inflate(R.layout.wx_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, the only way out of this block besides the return is a missing
    // im_wait, so the thrown message always names im_wait.
    missingId: {
      id = R.id.im_wait;
      ImageView imWait = rootView.findViewById(id);
      if (imWait == null) {
        break missingId;
      }

      return new WxActivityBinding((RelativeLayout) rootView, imWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
