/*
 * Binds one list-item layout, R.layout.activity_course_detail_content_layout_lv_item02: two
 * TextViews and three ImageViews under a RelativeLayout root. inflate creates the row and passes
 * it to bind, which finds the five views by id and wraps them in one object whose fields never
 * change. The parent-taking inflate lets the row take layout params from its list container
 * without being attached. Each call inflates a fresh row and resolves all five views again;
 * nothing is shared or cached between instances.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityCourseDetailContentLayoutLvItem02Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseContentTv;

  /**
   * The three icon fields come from three separate ids, iv02, iv03 and iv04. Each is looked up on
   * its own, and there is no iv01 field here.
   */
  @NonNull
  public final ImageView courseIconIv02;

  @NonNull
  public final ImageView courseIconIv03;

  @NonNull
  public final ImageView courseIconIv04;

  @NonNull
  public final TextView courseNameTv;

  private ActivityCourseDetailContentLayoutLvItem02Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView courseContentTv, @NonNull ImageView courseIconIv02,
      @NonNull ImageView courseIconIv03, @NonNull ImageView courseIconIv04,
      @NonNull TextView courseNameTv) {
    this.rootView = rootView;
    this.courseContentTv = courseContentTv;
    this.courseIconIv02 = courseIconIv02;
    this.courseIconIv03 = courseIconIv03;
    this.courseIconIv04 = courseIconIv04;
    this.courseNameTv = courseNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailContentLayoutLvItem02Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row gets no layout params from a list. The parent-taking
    // overload is the one to use when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailContentLayoutLvItem02Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_detail_content_layout_lv_item02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailContentLayoutLvItem02Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups run from courseContentTv to courseNameTv. The first null breaks out with id still
      // pointing at that view.
      id = R.id.course_content_tv;
      TextView courseContentTv = rootView.findViewById(id);
      if (courseContentTv == null) {
        break missingId;
      }

      id = R.id.course_icon_iv02;
      ImageView courseIconIv02 = rootView.findViewById(id);
      if (courseIconIv02 == null) {
        break missingId;
      }

      id = R.id.course_icon_iv03;
      ImageView courseIconIv03 = rootView.findViewById(id);
      if (courseIconIv03 == null) {
        break missingId;
      }

      id = R.id.course_icon_iv04;
      ImageView courseIconIv04 = rootView.findViewById(id);
      if (courseIconIv04 == null) {
        break missingId;
      }

      id = R.id.course_name_tv;
      TextView courseNameTv = rootView.findViewById(id);
      if (courseNameTv == null) {
        break missingId;
      }

      // The root cast comes after all five lookups; a non-RelativeLayout root throws
      // ClassCastException rather than the missing-view exception.
      return new ActivityCourseDetailContentLayoutLvItem02Binding((RelativeLayout) rootView,
          courseContentTv, courseIconIv02, courseIconIv03, courseIconIv04, courseNameTv);
    }
    // Example: if only course_icon_iv03 is absent, the two earlier lookups pass and id holds
    // R.id.course_icon_iv03, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
