/*
 * Wraps the layout R.layout.activity_choose_project in typed references. inflate builds the view
 * tree and passes it to bind, which finds the header, the labels view, the no-data block and the
 * scroll view by id and stores them in final fields. The two included blocks are wrapped in their
 * own HeadLayoutBinding and NoDataLayoutBinding, so their children are reached through head and
 * noData. getRoot returns the same RelativeLayout that bind received.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.donkingliang.labels.LabelsView;

public final class ActivityChooseProjectBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadLayoutBinding head;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final ScrollView scroll;

  private ActivityChooseProjectBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding head, @NonNull LabelsView labels,
      @NonNull NoDataLayoutBinding noData, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.head = head;
    this.labels = labels;
    this.noData = noData;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params; addView then
    // attaches the view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_choose_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseProjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      // The include is first found as a plain View and then wrapped. HeadLayoutBinding.bind does
      // its own lookups inside it and can fail on its own.
      HeadLayoutBinding binding_head = HeadLayoutBinding.bind(head);

      id = R.id.labels;
      LabelsView labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. It throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityChooseProjectBinding((RelativeLayout) rootView, binding_head, labels,
          binding_noData, scroll);
    }
    // Example: if head is found but labels is not, id still holds R.id.labels. getResourceName
    // then gives the full package:id/labels form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
