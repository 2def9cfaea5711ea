/*
 * Binds the exam screen. inflate builds the tree from R.layout.activity_exam, and bind resolves
 * five children by id. The views with ids head and no_data are each passed to the bind of
 * LayoutHeadBinding and NoDataLayoutBinding, and those nested bindings are stored in place of the
 * raw views. A missing view stops bind with a NullPointerException carrying the resource name of
 * the first id not found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat continuePractice;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ActivityExamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat continuePractice, @NonNull LayoutHeadBinding head,
      @NonNull NoDataLayoutBinding noData, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.continuePractice = continuePractice;
    this.head = head;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams until
    // the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup and left in place on break. If continue_practice and
    // head resolve but no_data does not, no_data is reported and recyclerView and refreshLayout
    // are never looked up.
    missingId: {
      id = R.id.continue_practice;
      LinearLayoutCompat continuePractice = rootView.findViewById(id);
      if (continuePractice == null) {
        break missingId;
      }

      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      // The nested bind runs before no_data is looked up, so an exception it throws for its own
      // children comes before any check on the later views.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast is not covered by the missing-id path; a root of another type throws
      // ClassCastException.
      return new ActivityExamBinding((RelativeLayout) rootView, continuePractice, binding_head,
          binding_noData, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
