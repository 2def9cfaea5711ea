/*
 * Wraps the view_samllwindow_hint layout, holding its RelativeLayout root and two child views. The
 * inflate overloads build the tree and defer to bind, which locates both children by id or throws
 * with the name of the first one missing.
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

/**
 * A view binding class for the XML file located at view_samllwindow_hint.xml.
 * */
public final class ViewSamllwindowHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any widget class in the layout satisfies the lookup and callers get
   * only View methods.
   */
  @NonNull
  public final View viewHint1;

  @NonNull
  public final View viewHint2;

  /**
   * Private so that instances exist only after bind has found both children.
   */
  private ViewSamllwindowHintBinding(@NonNull RelativeLayout rootView, @NonNull View viewHint1,
      @NonNull View viewHint2) {
    this.rootView = rootView;
    this.viewHint1 = viewHint1;
    this.viewHint2 = viewHint2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSamllwindowHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the hint layout unattached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSamllwindowHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params fit it; addView does the attaching when asked.
    View root = inflater.inflate(R.layout.view_samllwindow_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSamllwindowHintBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump straight to the throw with id naming that view.
    missingId: {
      id = R.id.view_hint1;
      View viewHint1 = rootView.findViewById(id);
      if (viewHint1 == null) {
        break missingId;
      }

      id = R.id.view_hint2;
      View viewHint2 = rootView.findViewById(id);
      if (viewHint2 == null) {
        break missingId;
      }

      return new ViewSamllwindowHintBinding((RelativeLayout) rootView, viewHint1, viewHint2);
    }
    // A hint view absent from the layout appears as, for example, a name ending in id/view_hint2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
