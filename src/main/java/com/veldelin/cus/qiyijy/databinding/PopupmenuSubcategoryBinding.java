/*
 * Provides typed access to the popupmenu_subcategory layout: a LinearLayout root and three
 * required TextViews. Inflation goes through bind, which looks the three views up in a fixed
 * order. It either returns a binding holding all of them or throws, so the fields are never null.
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

public final class PopupmenuSubcategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtClass;

  @NonNull
  public final TextView txtCourse;

  @NonNull
  public final TextView txtInfo;

  private PopupmenuSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView txtClass,
      @NonNull TextView txtCourse, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.txtClass = txtClass;
    this.txtCourse = txtCourse;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupmenuSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupmenuSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popupmenu_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupmenuSubcategoryBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the first missing view. If
    // txtClass exists but txtCourse does not, the txtInfo lookup never runs and the message names
    // id/txtCourse.
    int id;
    missingId: {
      id = R.id.txtClass;
      TextView txtClass = (TextView) rootView.findViewById(id);
      if (txtClass == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      TextView txtCourse = (TextView) rootView.findViewById(id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = (TextView) rootView.findViewById(id);
      if (txtInfo == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root cast comes last, so a missing view
      // is reported before a wrong root type.
      return new PopupmenuSubcategoryBinding((LinearLayout) rootView, txtClass, txtCourse, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
