/*
 * Binds the section header row of the course-content list, whose only child is a title text view.
 * inflate parses the layout and hands the root to bind, which finds the title by ID and wraps it
 * together with the RelativeLayout root.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutItemCoursedetailCoursecontentSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewSectionTitle;

  private LayoutItemCoursedetailCoursecontentSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewSectionTitle) {
    this.rootView = rootView;
    this.textViewSectionTitle = textViewSectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done by hand so the
    // returned binding wraps the row rather than the parent.
    View root = inflater.inflate(R.layout.layout_item_coursedetail_coursecontent_section, parent, false);
    // With attachToParent true, parent must be non-null since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCoursedetailCoursecontentSectionBinding bind(@NonNull View rootView) {
    // Look up the required view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.textView_sectionTitle;
      TextView textViewSectionTitle = rootView.findViewById(id);
      if (textViewSectionTitle == null) {
        break missingId;
      }

      // The cast requires the top-level RelativeLayout of this layout.
      return new LayoutItemCoursedetailCoursecontentSectionBinding((RelativeLayout) rootView,
          textViewSectionTitle);
    }
    // The only ID that can be reported is textView_sectionTitle, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
