/*
 * Wraps the activity_base layout, which has no child views to look up. bind only casts the root to
 * RelativeLayout and stores it twice, as rootView and as base. inflate delegates to bind as in the
 * other bindings.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout base;

  private ActivityBaseBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout base) {
    this.rootView = rootView;
    this.base = base;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // No findViewById call dereferences the root here, so a null root is rejected explicitly
    // instead of failing later inside the cast chain.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: base is the root itself, and a root of any other type throws
    // ClassCastException here.
    RelativeLayout base = (RelativeLayout) rootView;

    return new ActivityBaseBinding((RelativeLayout) rootView, base);
  }
}
