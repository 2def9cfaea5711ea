/*
 * Binds the myonlineschool layout, whose root is a LinearLayout, and exposes a grid, two linear
 * layouts, a text view and a nested header binding. Both inflate overloads build the tree and call
 * bind. bind resolves each required id in turn, reuses the root for myonlineBase, and binds the
 * included header through HeadLayoutBinding before constructing the object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.exercise.MyGridView;

public final class MyonlineschoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView gridview;

  @NonNull
  public final LinearLayout hints;

  @NonNull
  public final LinearLayout myonlineBase;

  @NonNull
  public final TextView netschoolNotExist;

  /**
   * Holds a nested binding rather than a view, so the header's own child views are reached through
   * this field's members.
   */
  @NonNull
  public final HeadLayoutBinding relTitleLayout;

  private MyonlineschoolBinding(@NonNull LinearLayout rootView, @NonNull MyGridView gridview,
      @NonNull LinearLayout hints, @NonNull LinearLayout myonlineBase,
      @NonNull TextView netschoolNotExist, @NonNull HeadLayoutBinding relTitleLayout) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.hints = hints;
    this.myonlineBase = myonlineBase;
    this.netschoolNotExist = netschoolNotExist;
    this.relTitleLayout = relTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyonlineschoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyonlineschoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.myonlineschool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyonlineschoolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gridview;
      MyGridView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.hints;
      LinearLayout hints = rootView.findViewById(id);
      if (hints == null) {
        break missingId;
      }

      // myonlineBase is the root itself, so it needs no lookup and can never be the id reported
      // missing. It and getRoot return the same object.
      LinearLayout myonlineBase = (LinearLayout) rootView;

      id = R.id.netschool_not_exist;
      TextView netschoolNotExist = rootView.findViewById(id);
      if (netschoolNotExist == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      View relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }
      // Only the presence of rel_title_layout is checked above. Its children are resolved by
      // HeadLayoutBinding.bind, which runs before this binding is constructed, so any exception it
      // throws passes straight out of this method.
      HeadLayoutBinding binding_relTitleLayout = HeadLayoutBinding.bind(relTitleLayout);

      return new MyonlineschoolBinding((LinearLayout) rootView, gridview, hints, myonlineBase,
          netschoolNotExist, binding_relTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
