/*
 * Gives typed access to eleven required views of the activity_invite_to_get_points layout,
 * including an included header wrapped in its own HeadLayoutBinding. Either inflate overload
 * creates the layout and delegates to bind, which resolves the ids one after another and builds
 * the holder only once all eleven are found. If any is absent, bind stops there and throws a
 * NullPointerException carrying that id's resource name, and the views found earlier are
 * discarded.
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

public final class ActivityInviteToGetPointsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods for it; the same holds for
   * shareBackground and tips.
   */
  @NonNull
  public final View background;

  /**
   * Nested holder for the included header, built from the view with id head.
   */
  @NonNull
  public final HeadLayoutBinding head;

  @NonNull
  public final ImageView invite;

  @NonNull
  public final RelativeLayout myPoints;

  @NonNull
  public final View shareBackground;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final ImageView shareQrCode;

  @NonNull
  public final View tips;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView what;

  private ActivityInviteToGetPointsBinding(@NonNull RelativeLayout rootView,
      @NonNull View background, @NonNull HeadLayoutBinding head, @NonNull ImageView invite,
      @NonNull RelativeLayout myPoints, @NonNull View shareBackground,
      @NonNull RelativeLayout shareLayout, @NonNull ImageView shareQrCode, @NonNull View tips,
      @NonNull TextView tvIntegral, @NonNull TextView userName, @NonNull ImageView what) {
    this.rootView = rootView;
    this.background = background;
    this.head = head;
    this.invite = invite;
    this.myPoints = myPoints;
    this.shareBackground = shareBackground;
    this.shareLayout = shareLayout;
    this.shareQrCode = shareQrCode;
    this.tips = tips;
    this.tvIntegral = tvIntegral;
    this.userName = userName;
    this.what = what;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteToGetPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout attributes have nothing to resolve against, and the result
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteToGetPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; if the inflater
    // attached it, the returned view would be parent, and bind's final cast would be applied to
    // parent instead.
    View root = inflater.inflate(R.layout.activity_invite_to_get_points, parent, false);
    // parent may be null only while attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteToGetPointsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      // A failure inside HeadLayoutBinding.bind propagates unchanged and stops the remaining nine
      // lookups, from invite through what.
      HeadLayoutBinding binding_head = HeadLayoutBinding.bind(head);

      id = R.id.invite;
      ImageView invite = rootView.findViewById(id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.my_points;
      RelativeLayout myPoints = rootView.findViewById(id);
      if (myPoints == null) {
        break missingId;
      }

      id = R.id.shareBackground;
      View shareBackground = rootView.findViewById(id);
      if (shareBackground == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      RelativeLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareQrCode;
      ImageView shareQrCode = rootView.findViewById(id);
      if (shareQrCode == null) {
        break missingId;
      }

      id = R.id.tips;
      View tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.what;
      ImageView what = rootView.findViewById(id);
      if (what == null) {
        break missingId;
      }

      return new ActivityInviteToGetPointsBinding((RelativeLayout) rootView, background,
          binding_head, invite, myPoints, shareBackground, shareLayout, shareQrCode, tips,
          tvIntegral, userName, what);
    }
    // id holds whichever lookup broke out; for example, if tips and what are both absent, tips is
    // checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
