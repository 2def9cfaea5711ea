/*
 * Wraps the fragment_exam layout: its FrameLayout root, which is also exposed as flExam, and two
 * FragmentContainerView children. The inflate overloads inflate the layout and hand its root to
 * bind. bind casts the root, then looks up rl_exam_root and showCategory in that order. The first
 * ID that is missing ends the call in a NullPointerException naming it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentExamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flExam;

  @NonNull
  public final FragmentContainerView rlExamRoot;

  @NonNull
  public final FragmentContainerView showCategory;

  private FragmentExamBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flExam,
      @NonNull FragmentContainerView rlExamRoot, @NonNull FragmentContainerView showCategory) {
    this.rootView = rootView;
    this.flExam = flExam;
    this.rlExamRoot = rlExamRoot;
    this.showCategory = showCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamBinding bind(@NonNull View rootView) {
    // flExam is the root itself and is taken before any lookup, so a root of the wrong type fails
    // with ClassCastException before any ID is checked.
    FrameLayout flExam = (FrameLayout) rootView;

    int id;
    missingId: {
      // id is reassigned before each lookup, so the message built after the block names whichever
      // lookup broke out; if both views are absent, only rl_exam_root is named.
      id = R.id.rl_exam_root;
      FragmentContainerView rlExamRoot = rootView.findViewById(id);
      if (rlExamRoot == null) {
        break missingId;
      }

      id = R.id.showCategory;
      FragmentContainerView showCategory = rootView.findViewById(id);
      if (showCategory == null) {
        break missingId;
      }

      return new FragmentExamBinding((FrameLayout) rootView, flExam, rlExamRoot, showCategory);
    }
    // Reached only through a break; converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
