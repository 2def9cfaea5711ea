/*
 * Binds the hot_city_item layout, a LinearLayout root holding a single TextView hotCityTextview;
 * inflate creates it and bind resolves it.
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

public final class HotCityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotCityTextview;

  private HotCityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView hotCityTextview) {
    this.rootView = rootView;
    this.hotCityTextview = hotCityTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving the attaching to addView gives the root the parent's layout
    // parameters and keeps the returned view the root.
    View root = inflater.inflate(R.layout.hot_city_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotCityItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // With only one lookup, a null result always reports the resource name of hot_city_textview in
    // the exception.
    missingId: {
      id = R.id.hot_city_textview;
      TextView hotCityTextview = rootView.findViewById(id);
      if (hotCityTextview == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new HotCityItemBinding((LinearLayout) rootView, hotCityTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
