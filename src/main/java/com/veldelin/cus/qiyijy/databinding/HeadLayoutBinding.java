/*
 * Binds the six views of head_layout, two ImageViews and four TextViews, under a RelativeLayout
 * root. inflate builds the tree, optionally adds it to a parent, then calls bind. bind looks up
 * change_org, drawable_left, drawable_right1, drawable_right2, img and title in that order and
 * stops at the first that is absent, throwing a NullPointerException with its resource name. Only
 * a full set of views reaches the private constructor.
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

public final class HeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeOrg;

  /**
   * drawableLeft, drawableRight1 and drawableRight2 are typed TextView, so the matching ids in the
   * layout must be on TextView elements or subclasses, or the lookups in bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView drawableLeft;

  @NonNull
  public final TextView drawableRight1;

  @NonNull
  public final TextView drawableRight2;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  /**
   * Three TextView parameters sit in a row, drawableLeft, drawableRight1 and drawableRight2; the
   * call in bind must keep this order or the views are stored under the wrong fields without a
   * compile error.
   */
  private HeadLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView changeOrg,
      @NonNull TextView drawableLeft, @NonNull TextView drawableRight1,
      @NonNull TextView drawableRight2, @NonNull ImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.changeOrg = changeOrg;
    this.drawableLeft = drawableLeft;
    this.drawableRight1 = drawableRight1;
    this.drawableRight2 = drawableRight2;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.change_org;
      ImageView changeOrg = rootView.findViewById(id);
      if (changeOrg == null) {
        break missingId;
      }

      id = R.id.drawable_left;
      TextView drawableLeft = rootView.findViewById(id);
      if (drawableLeft == null) {
        break missingId;
      }

      id = R.id.drawable_right1;
      TextView drawableRight1 = rootView.findViewById(id);
      if (drawableRight1 == null) {
        break missingId;
      }

      id = R.id.drawable_right2;
      TextView drawableRight2 = rootView.findViewById(id);
      if (drawableRight2 == null) {
        break missingId;
      }

      // If title is missing while img is present, id ends as R.id.title and the exception names
      // it; every earlier view is already known to exist at that point.
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new HeadLayoutBinding((RelativeLayout) rootView, changeOrg, drawableLeft,
          drawableRight1, drawableRight2, img, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
