/*
 * Binds the xuexijilu layout: a LinearLayout root and a SingleLayoutListView found by id inside
 * it. inflate builds the tree from the resource and passes it to bind. bind is also the entry
 * point for a tree built elsewhere, and it throws if the list is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

/**
 * The view binding class for layout/xuexijilu.
 */
public final class XuexijiluBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, not a separate child, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SingleLayoutListView xuexijilulist;

  private XuexijiluBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull SingleLayoutListView xuexijilulist) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.xuexijilulist = xuexijilulist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuexijiluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuexijiluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xuexijilu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuexijiluBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Taken by casting the root, with no id lookup, so a root of another type throws
      // ClassCastException here before the list lookup runs.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.xuexijilulist;
      SingleLayoutListView xuexijilulist = rootView.findViewById(id);
      if (xuexijilulist == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainLayout.
      return new XuexijiluBinding((LinearLayout) rootView, mainLayout, xuexijilulist);
    }
    // Only the list lookup can lead here, so id always holds the list's id when it is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
