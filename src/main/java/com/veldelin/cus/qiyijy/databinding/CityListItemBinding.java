/*
 * Binds the city_list_item layout: a LinearLayout root holding a plain View and a TextView, both
 * required. The binding is built by inflating the resource or from an already inflated row.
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

public final class CityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a view of any class with ID baseline satisfies the lookup.
   */
  @NonNull
  public final View baseline;

  @NonNull
  public final TextView cityListTextview;

  private CityListItemBinding(@NonNull LinearLayout rootView, @NonNull View baseline,
      @NonNull TextView cityListTextview) {
    this.rootView = rootView;
    this.baseline = baseline;
    this.cityListTextview = cityListTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is not attached by the inflater. The
    // addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.city_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseline;
      View baseline = rootView.findViewById(id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.city_list_textview;
      TextView cityListTextview = rootView.findViewById(id);
      if (cityListTextview == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, so the binding never holds a null child.
      return new CityListItemBinding((LinearLayout) rootView, baseline, cityListTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
