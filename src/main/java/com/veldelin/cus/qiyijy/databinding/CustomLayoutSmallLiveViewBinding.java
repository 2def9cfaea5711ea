/*
 * Wraps the custom_layout_small_live_view layout, whose root is a CustomTxCloudVideoView holding a
 * mic ImageView, three TextViews and a nested TXCloudVideoView. Both inflate methods end in bind,
 * which looks up each child by id and returns an instance only when all five are present,
 * otherwise it throws. A returned binding therefore never has a null field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.CustomTxCloudVideoView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class CustomLayoutSmallLiveViewBinding implements ViewBinding {
  @NonNull
  private final CustomTxCloudVideoView rootView;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final TextView tvFloatHint;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TXCloudVideoView txCloudVideoView;

  private CustomLayoutSmallLiveViewBinding(@NonNull CustomTxCloudVideoView rootView,
      @NonNull ImageView imgMic, @NonNull TextView tvFloatHint, @NonNull TextView tvTeacher,
      @NonNull TextView tvUserName, @NonNull TXCloudVideoView txCloudVideoView) {
    this.rootView = rootView;
    this.imgMic = imgMic;
    this.tvFloatHint = tvFloatHint;
    this.tvTeacher = tvTeacher;
    this.tvUserName = tvUserName;
    this.txCloudVideoView = txCloudVideoView;
  }

  @Override
  @NonNull
  public CustomTxCloudVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutSmallLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutSmallLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and attaching happens below, only on request. Passing true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.custom_layout_small_live_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutSmallLiveViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first id not found, and the
    // lookups after that one are skipped.
    missingId: {
      id = R.id.img_mic;
      ImageView imgMic = rootView.findViewById(id);
      if (imgMic == null) {
        break missingId;
      }

      id = R.id.tv_floatHint;
      TextView tvFloatHint = rootView.findViewById(id);
      if (tvFloatHint == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.txCloudVideoView;
      TXCloudVideoView txCloudVideoView = rootView.findViewById(id);
      if (txCloudVideoView == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another type throws
      // ClassCastException here.
      return new CustomLayoutSmallLiveViewBinding((CustomTxCloudVideoView) rootView, imgMic,
          tvFloatHint, tvTeacher, tvUserName, txCloudVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/name form, so a missing tv_floatHint yields a
    // message ending in id/tv_floatHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
