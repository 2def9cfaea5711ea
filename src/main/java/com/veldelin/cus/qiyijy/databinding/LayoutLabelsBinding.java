/*
 * Binds the labels layout, whose root is a LabelsScrollView wrapping a LabelsView. inflate parses
 * the layout and passes the root to bind. bind finds the labels child by ID and reuses the root
 * itself as the layoutLabels field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.mvp.view.LabelsScrollView;
import com.donkingliang.labels.LabelsView;

public final class LayoutLabelsBinding implements ViewBinding {
  @NonNull
  private final LabelsScrollView rootView;

  @NonNull
  public final LabelsView labels;

  /**
   * Refers to the same object as rootView, because the root view carries this ID.
   */
  @NonNull
  public final LabelsScrollView layoutLabels;

  private LayoutLabelsBinding(@NonNull LabelsScrollView rootView, @NonNull LabelsView labels,
      @NonNull LabelsScrollView layoutLabels) {
    this.rootView = rootView;
    this.labels = labels;
    this.layoutLabels = layoutLabels;
  }

  @Override
  @NonNull
  public LabelsScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching by hand keeps the returned root as the
    // scroll view.
    View root = inflater.inflate(R.layout.layout_labels, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelsBinding bind(@NonNull View rootView) {
    // Look up the required view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.labels;
      LabelsView labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      // No lookup is needed here because the root is this view. The cast requires the root to be a
      // LabelsScrollView.
      LabelsScrollView layoutLabels = (LabelsScrollView) rootView;

      return new LayoutLabelsBinding((LabelsScrollView) rootView, labels, layoutLabels);
    }
    // Only the labels ID can reach here, since it is the one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
