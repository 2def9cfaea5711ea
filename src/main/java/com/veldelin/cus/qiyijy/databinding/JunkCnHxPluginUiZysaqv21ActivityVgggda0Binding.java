/*
 * Wraps the layout junk_cn_hx_plugin_ui_zysaqv21_activity_vgggda0 so callers reach its one
 * TextView through a typed field instead of repeated lookups. Either inflate overload builds the
 * view tree and passes it to bind. bind resolves tv_text once and stores it with the LinearLayout
 * root. bind can also be called directly on a tree that was inflated elsewhere.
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

public final class JunkCnHxPluginUiZysaqv21ActivityVgggda0Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private JunkCnHxPluginUiZysaqv21ActivityVgggda0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkCnHxPluginUiZysaqv21ActivityVgggda0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkCnHxPluginUiZysaqv21ActivityVgggda0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it, and attaching is
    // done by hand below. So attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.junk_cn_hx_plugin_ui_zysaqv21_activity_vgggda0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkCnHxPluginUiZysaqv21ActivityVgggda0Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // tv_text was found.
      return new JunkCnHxPluginUiZysaqv21ActivityVgggda0Binding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
