/*
 * Binds a grid item made of a logo ImageView and a name TextView inside a LinearLayout root. The
 * inflate overloads inflate the item layout and feed its root to bind. bind looks up the logo
 * first and the name second and returns a binding only when both are present; otherwise it throws
 * with the name of the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class GridviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView netschoolLogo;

  @NonNull
  public final TextView netschoolName;

  /**
   * Private: every instance comes from bind, after both lookups have succeeded.
   */
  private GridviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView netschoolLogo,
      @NonNull TextView netschoolName) {
    this.rootView = rootView;
    this.netschoolLogo = netschoolLogo;
    this.netschoolName = netschoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The logo is checked before the name, so when both are absent only netschool_logo is
      // reported.
      id = R.id.netschool_logo;
      ImageView netschoolLogo = (ImageView) rootView.findViewById(id);
      if (netschoolLogo == null) {
        break missingId;
      }

      id = R.id.netschool_name;
      TextView netschoolName = (TextView) rootView.findViewById(id);
      if (netschoolName == null) {
        break missingId;
      }

      return new GridviewItemBinding((LinearLayout) rootView, netschoolLogo, netschoolName);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
