/*
 * Binds the download-path settings screen. Its LinearLayout root holds a RelativeLayout and a
 * TextView, both found by id. inflate builds the tree from R.layout.activity_download_path_set and
 * passes it to bind. bind either returns the binding or throws naming the missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityDownloadPathSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout rlSettingSd;

  @NonNull
  public final TextView settingSd;

  private ActivityDownloadPathSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull RelativeLayout rlSettingSd,
      @NonNull TextView settingSd) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rlSettingSd = rlSettingSd;
    this.settingSd = settingSd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadPathSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadPathSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is manual, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_download_path_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadPathSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any id is looked up and outside the missing-id path, so a root that
      // is not a LinearLayout throws ClassCastException. Because mainLayout is the root itself, it
      // needs no findViewById call.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.rl_setting_sd;
      RelativeLayout rlSettingSd = rootView.findViewById(id);
      if (rlSettingSd == null) {
        break missingId;
      }

      id = R.id.setting_sd;
      TextView settingSd = rootView.findViewById(id);
      if (settingSd == null) {
        break missingId;
      }

      return new ActivityDownloadPathSetBinding((LinearLayout) rootView, mainLayout, rlSettingSd,
          settingSd);
    }
    // Converts the failing id, rl_setting_sd or setting_sd, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
