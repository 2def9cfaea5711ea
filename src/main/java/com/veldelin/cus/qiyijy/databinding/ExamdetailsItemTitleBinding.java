/*
 * Binds the examdetails_item_title layout, rooted at a LinearLayout, to three TextView fields. The
 * inflate overloads create the views and hand them to bind. bind finds description, score_time and
 * title in that order and creates the binding only if all three exist.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ExamdetailsItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView scoreTime;

  @NonNull
  public final TextView title;

  private ExamdetailsItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView scoreTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.scoreTime = scoreTime;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamdetailsItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamdetailsItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; only the addView below attaches, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.examdetails_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamdetailsItemTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.score_time;
      TextView scoreTime = rootView.findViewById(id);
      if (scoreTime == null) {
        break missingId;
      }

      // Checked last. If both description and title are absent, the exception names description,
      // since lookup stops at the first miss.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all three lookups succeed.
      return new ExamdetailsItemTitleBinding((LinearLayout) rootView, description, scoreTime,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
