/*
 * Binds the homework_bottom layout: a LinearLayout root holding four LinearLayout entries, two
 * TextViews and a divider View. inflate builds the tree and passes its root to bind, which looks
 * up the seven views in a fixed order and constructs the binding only when all are found. The
 * first missing id is reported by resource name in a NullPointerException. getRoot returns the
 * same LinearLayout that bind received.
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

public final class HomeworkBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeworkCourse;

  @NonNull
  public final LinearLayout homeworkPager;

  @NonNull
  public final LinearLayout homeworkPicture;

  @NonNull
  public final TextView homeworkReleaseBottom;

  @NonNull
  public final TextView homeworkSave;

  @NonNull
  public final LinearLayout homeworkVoice;

  /**
   * Typed as plain View, so the split_line id may sit on any kind of element in the layout.
   */
  @NonNull
  public final View splitLine;

  private HomeworkBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeworkCourse, @NonNull LinearLayout homeworkPager,
      @NonNull LinearLayout homeworkPicture, @NonNull TextView homeworkReleaseBottom,
      @NonNull TextView homeworkSave, @NonNull LinearLayout homeworkVoice,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.homeworkCourse = homeworkCourse;
    this.homeworkPager = homeworkPager;
    this.homeworkPicture = homeworkPicture;
    this.homeworkReleaseBottom = homeworkReleaseBottom;
    this.homeworkSave = homeworkSave;
    this.homeworkVoice = homeworkVoice;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root rather than parent;
    // attaching is done by addView below only when attachToParent is true.
    View root = inflater.inflate(R.layout.homework_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout; a root of another type passes all seven lookups and
   * then fails the cast when the binding is constructed.
   */
  @NonNull
  public static HomeworkBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.homework_course;
      LinearLayout homeworkCourse = rootView.findViewById(id);
      if (homeworkCourse == null) {
        break missingId;
      }

      id = R.id.homework_pager;
      LinearLayout homeworkPager = rootView.findViewById(id);
      if (homeworkPager == null) {
        break missingId;
      }

      id = R.id.homework_picture;
      LinearLayout homeworkPicture = rootView.findViewById(id);
      if (homeworkPicture == null) {
        break missingId;
      }

      id = R.id.homework_release_bottom;
      TextView homeworkReleaseBottom = rootView.findViewById(id);
      if (homeworkReleaseBottom == null) {
        break missingId;
      }

      id = R.id.homework_save;
      TextView homeworkSave = rootView.findViewById(id);
      if (homeworkSave == null) {
        break missingId;
      }

      id = R.id.homework_voice;
      LinearLayout homeworkVoice = rootView.findViewById(id);
      if (homeworkVoice == null) {
        break missingId;
      }

      id = R.id.split_line;
      // This lookup can fail only by absence, never by type, because every view is a View.
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      // homeworkCourse, homeworkPager and homeworkPicture are consecutive LinearLayout arguments,
      // so their order must match the constructor's.
      return new HomeworkBottomBinding((LinearLayout) rootView, homeworkCourse, homeworkPager,
          homeworkPicture, homeworkReleaseBottom, homeworkSave, homeworkVoice, splitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
