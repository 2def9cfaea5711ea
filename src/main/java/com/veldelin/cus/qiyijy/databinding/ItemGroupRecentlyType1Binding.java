/*
 * Inflates or wraps the item_group_recently_type1 layout and keeps typed references to eleven
 * views, one of which, rootLayout, is the RelativeLayout root itself rather than a child. inflate
 * creates the tree and passes it to bind. bind walks ten ids in a fixed order and either builds
 * the binding with every field non-null or throws a NullPointerException carrying the resource
 * name of the first absent id. getRoot returns the same root that bind received, so rootLayout and
 * getRoot always refer to one object.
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

public final class ItemGroupRecentlyType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caogao;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgState;

  @NonNull
  public final TextView numRedpoint;

  @NonNull
  public final TextView potRedPoint;

  /**
   * Always the same object as rootView, because bind fills it by casting the root instead of
   * calling findViewById.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout secRootLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView titleName;

  private ItemGroupRecentlyType1Binding(@NonNull RelativeLayout rootView, @NonNull TextView caogao,
      @NonNull TextView detail, @NonNull ImageView img, @NonNull ImageView imgState,
      @NonNull TextView numRedpoint, @NonNull TextView potRedPoint,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout secRootLayout,
      @NonNull TextView time, @NonNull ImageView tip, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.caogao = caogao;
    this.detail = detail;
    this.img = img;
    this.imgState = imgState;
    this.numRedpoint = numRedpoint;
    this.potRedPoint = potRedPoint;
    this.rootLayout = rootLayout;
    this.secRootLayout = secRootLayout;
    this.time = time;
    this.tip = tip;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupRecentlyType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupRecentlyType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root. A parent, if passed, only shapes its
    // layout params before the optional addView below.
    View root = inflater.inflate(R.layout.item_group_recently_type1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupRecentlyType1Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.caogao;
      TextView caogao = rootView.findViewById(id);
      if (caogao == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_state;
      ImageView imgState = rootView.findViewById(id);
      if (imgState == null) {
        break missingId;
      }

      id = R.id.num_redpoint;
      TextView numRedpoint = rootView.findViewById(id);
      if (numRedpoint == null) {
        break missingId;
      }

      id = R.id.pot_red_point;
      TextView potRedPoint = rootView.findViewById(id);
      if (potRedPoint == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the view passed in. The cast sits
      // between two lookups: a missing caogao through pot_red_point raises the
      // NullPointerException first, while a root of the wrong type raises ClassCastException
      // before sec_root_layout is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sec_root_layout;
      // findViewById also matches the root itself, but here it must find a distinct RelativeLayout
      // for sec_root_layout.
      RelativeLayout secRootLayout = rootView.findViewById(id);
      if (secRootLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new ItemGroupRecentlyType1Binding((RelativeLayout) rootView, caogao, detail, img,
          imgState, numRedpoint, potRedPoint, rootLayout, secRootLayout, time, tip, titleName);
    }
    // For example, if only tip is missing, every lookup before it passes, id still equals
    // R.id.tip, and the message names tip's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
