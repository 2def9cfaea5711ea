/*
 * Wraps the scroll-view layout, whose only bound view is its root, an InnerScrollView. The inflate
 * overloads inflate the layout and pass the root to bind. bind does no id lookups and so has no
 * missing-view path, and both fields end up referring to the same view.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.culiu.mhvp.core.InnerScrollView;

public final class FragmentScrollviewBinding implements ViewBinding {
  @NonNull
  private final InnerScrollView rootView;

  @NonNull
  public final InnerScrollView innerScrollview;

  private FragmentScrollviewBinding(@NonNull InnerScrollView rootView,
      @NonNull InnerScrollView innerScrollview) {
    this.rootView = rootView;
    this.innerScrollview = innerScrollview;
  }

  @Override
  @NonNull
  public InnerScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards only when asked, so bind always receives the
    // layout root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrollviewBinding bind(@NonNull View rootView) {
    // Apart from this check, the only failure is a root of the wrong type, which surfaces as
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    InnerScrollView innerScrollview = (InnerScrollView) rootView;

    return new FragmentScrollviewBinding((InnerScrollView) rootView, innerScrollview);
  }
}
