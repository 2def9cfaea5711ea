/*
 * Binds the activity_pic layout, a RelativeLayout root with a PhotoView from the galleryfinal
 * library and a plain View. inflate creates the tree and passes it to bind. bind finds pic_iv and
 * then pic_view, and either returns the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.veldelin.cus.qiyijy.R;

public final class ActivityPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as PhotoView, so the view under pic_iv must be of that class for the assignment cast to
   * succeed.
   */
  @NonNull
  public final PhotoView picIv;

  @NonNull
  public final View picView;

  private ActivityPicBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView picIv,
      @NonNull View picView) {
    this.rootView = rootView;
    this.picIv = picIv;
    this.picView = picView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached through addView only when requested, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If pic_iv is missing, the block exits with id still set to R.id.pic_iv, so the message names
    // that id and pic_view is never looked up.
    missingId: {
      id = R.id.pic_iv;
      PhotoView picIv = rootView.findViewById(id);
      if (picIv == null) {
        break missingId;
      }

      id = R.id.pic_view;
      View picView = rootView.findViewById(id);
      if (picView == null) {
        break missingId;
      }

      // Both children were found; the root must be a RelativeLayout for this cast to succeed.
      return new ActivityPicBinding((RelativeLayout) rootView, picIv, picView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
