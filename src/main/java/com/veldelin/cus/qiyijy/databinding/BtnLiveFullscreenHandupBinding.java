/*
 * Binds a hands-up button layout whose root is a FullscreenHandsUpTintImageButton. The root holds
 * two ImageViews, a RelativeLayout and a TextView. bind finds these four children by id in order,
 * casts the root to that button type, and returns the binding or throws naming the first missing
 * id. inflate builds the tree and then calls bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;

public final class BtnLiveFullscreenHandupBinding implements ViewBinding {
  @NonNull
  private final FullscreenHandsUpTintImageButton rootView;

  @NonNull
  public final ImageView imgBigHandup;

  @NonNull
  public final ImageView imgSmallHandup;

  @NonNull
  public final RelativeLayout layoutHandup;

  @NonNull
  public final TextView textview;

  private BtnLiveFullscreenHandupBinding(@NonNull FullscreenHandsUpTintImageButton rootView,
      @NonNull ImageView imgBigHandup, @NonNull ImageView imgSmallHandup,
      @NonNull RelativeLayout layoutHandup, @NonNull TextView textview) {
    this.rootView = rootView;
    this.imgBigHandup = imgBigHandup;
    this.imgSmallHandup = imgSmallHandup;
    this.layoutHandup = layoutHandup;
    this.textview = textview;
  }

  @Override
  @NonNull
  public FullscreenHandsUpTintImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnLiveFullscreenHandupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnLiveFullscreenHandupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root is returned rather than the parent. Attaching is
    // done manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.btn_live_fullscreen_handup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnLiveFullscreenHandupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first absent view among
    // img_big_handup, img_small_handup, layout_handup and textview.
    missingId: {
      id = R.id.img_big_handup;
      ImageView imgBigHandup = rootView.findViewById(id);
      if (imgBigHandup == null) {
        break missingId;
      }

      id = R.id.img_small_handup;
      ImageView imgSmallHandup = rootView.findViewById(id);
      if (imgSmallHandup == null) {
        break missingId;
      }

      id = R.id.layout_handup;
      // A view with this id that is not a RelativeLayout throws ClassCastException instead of
      // breaking out.
      RelativeLayout layoutHandup = rootView.findViewById(id);
      if (layoutHandup == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a FullscreenHandsUpTintImageButton,
      // even after all four children are found.
      return new BtnLiveFullscreenHandupBinding((FullscreenHandsUpTintImageButton) rootView,
          imgBigHandup, imgSmallHandup, layoutHandup, textview);
    }
    // Example: with both images and layout_handup found but textview missing, id holds
    // R.id.textview and the message ends with a name like package:id/textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
