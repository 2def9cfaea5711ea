/*
 * Binds the exam_details screen layout, a RelativeLayout root, to a nested header binding, a
 * RecyclerView, an inner RelativeLayout and a TextView. bind finds the included header view by ID
 * and wraps it with HeadLayoutBinding.bind before checking the remaining children. The header's
 * own required views are therefore checked at that point, ahead of the rest of this layout.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ExamDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding object rather than a view; the header's views are reached through this field's own
   * members.
   */
  @NonNull
  public final HeadLayoutBinding head;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final TextView start;

  private ExamDetailsBinding(@NonNull RelativeLayout rootView, @NonNull HeadLayoutBinding head,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout relativeLayout3,
      @NonNull TextView start) {
    this.rootView = rootView;
    this.head = head;
    this.recyclerview = recyclerview;
    this.relativeLayout3 = relativeLayout3;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.head;
      // Looked up as a plain View because it is only passed on to HeadLayoutBinding.bind.
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      // Runs before the recyclerview lookup, so any exception thrown by the nested bind propagates
      // out of this method before later IDs are examined.
      HeadLayoutBinding binding_head = HeadLayoutBinding.bind(head);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = rootView.findViewById(id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // The root cast happens only after all four children resolve.
      return new ExamDetailsBinding((RelativeLayout) rootView, binding_head, recyclerview,
          relativeLayout3, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
