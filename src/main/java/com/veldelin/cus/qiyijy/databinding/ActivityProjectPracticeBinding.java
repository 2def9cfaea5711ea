/*
 * Turns the activity_project_practice layout into an object with typed fields: inflate builds the
 * view tree and passes its root to bind, which finds the frame container and the included header
 * by ID and wraps the header in its own binding. If either view is absent, bind throws a
 * NullPointerException naming that resource instead of returning a half-filled object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityProjectPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentPracticeExam;

  @NonNull
  public final LayoutHeadBinding layoutHead;

  private ActivityProjectPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentPracticeExam, @NonNull LayoutHeadBinding layoutHead) {
    this.rootView = rootView;
    this.fragmentPracticeExam = fragmentPracticeExam;
    this.layoutHead = layoutHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters without adding
    // the view. The addView below attaches it only when asked, and then it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_project_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectPracticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the ID of the first lookup that failed, and the code after the
    // block turns that ID into the error message.
    missingId: {
      id = R.id.fragment_practice_exam;
      FrameLayout fragmentPracticeExam = rootView.findViewById(id);
      if (fragmentPracticeExam == null) {
        break missingId;
      }

      id = R.id.layout_head;
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      LayoutHeadBinding binding_layoutHead = LayoutHeadBinding.bind(layoutHead);

      return new ActivityProjectPracticeBinding((RelativeLayout) rootView, fragmentPracticeExam,
          binding_layoutHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
