/*
 * Binds the category_left_item layout, a LinearLayout root holding one required TextView. It works
 * either by inflating the resource or by wrapping an existing view, and exposes the text view and
 * the root through fields.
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

public final class CategoryLeftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryItemText;

  @NonNull
  public final LinearLayout llParent;

  private CategoryLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryItemText, @NonNull LinearLayout llParent) {
    this.rootView = rootView;
    this.categoryItemText = categoryItemText;
    this.llParent = llParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.category_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_item_text;
      TextView categoryItemText = rootView.findViewById(id);
      if (categoryItemText == null) {
        break missingId;
      }

      // llParent is the root itself, cast rather than looked up, so it is always the same object
      // getRoot returns. A root of any other type throws ClassCastException here.
      LinearLayout llParent = (LinearLayout) rootView;

      return new CategoryLeftItemBinding((LinearLayout) rootView, categoryItemText, llParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
