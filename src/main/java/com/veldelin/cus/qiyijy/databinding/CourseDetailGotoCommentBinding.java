/*
 * Binds the course_detail_goto_comment layout, a LinearLayout root holding one Button. inflate
 * builds the view and passes it to bind. bind returns a binding only when goto_comment is found,
 * and otherwise throws naming that id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CourseDetailGotoCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gotoComment;

  private CourseDetailGotoCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button gotoComment) {
    this.rootView = rootView;
    this.gotoComment = gotoComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailGotoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailGotoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.course_detail_goto_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailGotoCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, goto_comment is the only id that can appear in the exception.
    missingId: {
      id = R.id.goto_comment;
      Button gotoComment = rootView.findViewById(id);
      if (gotoComment == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new CourseDetailGotoCommentBinding((LinearLayout) rootView, gotoComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
