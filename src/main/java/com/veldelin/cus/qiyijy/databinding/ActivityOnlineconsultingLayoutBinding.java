/*
 * Provides typed access to the single RecyclerView inside the activity_onlineconsulting_layout
 * layout, whose root is a LinearLayout. inflate creates the layout, optionally attaches it, and
 * calls bind, which throws a NullPointerException naming the recyclerview id when that child is
 * absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityOnlineconsultingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityOnlineconsultingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineconsultingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineconsultingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_onlineconsulting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineconsultingLayoutBinding bind(@NonNull View rootView) {
    // One child only, so the check and throw are inline rather than inside a labelled block.
    int id = R.id.recyclerview;
    RecyclerView recyclerview = rootView.findViewById(id);
    if (recyclerview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout; any other view type throws ClassCastException on this cast.
    return new ActivityOnlineconsultingLayoutBinding((LinearLayout) rootView, recyclerview);
  }
}
