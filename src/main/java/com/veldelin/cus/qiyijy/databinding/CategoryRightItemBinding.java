/*
 * Binds the category_right_item layout, whose fields and lookups match the left-hand item: a
 * LinearLayout root and one required TextView. It is obtained by inflating the resource or from a
 * view inflated elsewhere.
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

public final class CategoryRightItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryItemText;

  @NonNull
  public final LinearLayout llParent;

  private CategoryRightItemBinding(@NonNull LinearLayout rootView,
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
  public static CategoryRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params. Attaching happens afterwards through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.category_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryRightItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_item_text;
      TextView categoryItemText = rootView.findViewById(id);
      if (categoryItemText == null) {
        break missingId;
      }

      // If category_item_text is absent, the break skips this cast and the code below reports that
      // ID. Otherwise llParent is simply the root seen through a second field.
      LinearLayout llParent = (LinearLayout) rootView;

      return new CategoryRightItemBinding((LinearLayout) rootView, categoryItemText, llParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
