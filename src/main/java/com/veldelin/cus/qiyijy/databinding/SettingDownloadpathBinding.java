/*
 * Binds the setting_downloadpath layout. Its LinearLayout root holds a title, a separator view and
 * two parallel groups, each with an image, a layout, a myProgressBar and a text view; one group is
 * named for phone and one for sd, and the phone side has an extra RelativeLayout. dialogFrameRoot
 * is not looked up: it is the root itself, so it equals getRoot. bind resolves the other eleven
 * ids in declaration order and stops at the first missing one with a NullPointerException naming
 * it. The inflate methods only build the tree and then delegate to bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.myProgressBar;

public final class SettingDownloadpathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is assigned from the cast in bind, not from findViewById.
   */
  @NonNull
  public final LinearLayout dialogFrameRoot;

  @NonNull
  public final TextView dialogFrameTitle;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivSd;

  /**
   * Typed as a plain View, so the lookup accepts any widget type under R.id.line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llSd;

  @NonNull
  public final myProgressBar pbPhone;

  @NonNull
  public final myProgressBar pbSd;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSd;

  private SettingDownloadpathBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogFrameRoot, @NonNull TextView dialogFrameTitle,
      @NonNull ImageView ivPhone, @NonNull ImageView ivSd, @NonNull View line,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llSd, @NonNull myProgressBar pbPhone,
      @NonNull myProgressBar pbSd, @NonNull RelativeLayout rlPhone, @NonNull TextView tvPhone,
      @NonNull TextView tvSd) {
    this.rootView = rootView;
    this.dialogFrameRoot = dialogFrameRoot;
    this.dialogFrameTitle = dialogFrameTitle;
    this.ivPhone = ivPhone;
    this.ivSd = ivSd;
    this.line = line;
    this.llPhone = llPhone;
    this.llSd = llSd;
    this.pbPhone = pbPhone;
    this.pbSd = pbSd;
    this.rlPhone = rlPhone;
    this.tvPhone = tvPhone;
    this.tvSd = tvSd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDownloadpathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDownloadpathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. It is attached through addView only when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_downloadpath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDownloadpathBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, id holds its resource id.
    LinearLayout dialogFrameRoot = (LinearLayout) rootView;

    // The cast above has already run, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.dialog_frame_title;
      TextView dialogFrameTitle = rootView.findViewById(id);
      if (dialogFrameTitle == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_sd;
      ImageView ivSd = rootView.findViewById(id);
      if (ivSd == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_sd;
      LinearLayout llSd = rootView.findViewById(id);
      if (llSd == null) {
        break missingId;
      }

      id = R.id.pb_phone;
      myProgressBar pbPhone = rootView.findViewById(id);
      if (pbPhone == null) {
        break missingId;
      }

      id = R.id.pb_sd;
      myProgressBar pbSd = rootView.findViewById(id);
      if (pbSd == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = rootView.findViewById(id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = rootView.findViewById(id);
      if (tvSd == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; rootView is cast again, but
      // it is the same object as dialogFrameRoot.
      return new SettingDownloadpathBinding((LinearLayout) rootView, dialogFrameRoot,
          dialogFrameTitle, ivPhone, ivSd, line, llPhone, llSd, pbPhone, pbSd, rlPhone, tvPhone,
          tvSd);
    }
    // Example: if pb_phone is absent while every earlier id resolves, id is R.id.pb_phone and the
    // message ends with its resource name; pb_sd and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
