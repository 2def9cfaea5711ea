/*
 * Gives typed access to the views of layout_fragment_coursedetail_classstartinfo: five plain View
 * fields, three RelativeLayout sections and three TextViews under a RelativeLayout root. inflate
 * produces the tree and hands it to bind. bind searches for the eleven children by id in
 * declaration order and constructs the binding only if all of them are present. The binding holds
 * no state beyond these final references.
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

public final class LayoutFragmentCoursedetailClassstartinfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout to fill it, so the layout's
   * top element must have that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so bind accepts any view that carries the blueblock id. Callers need a
   * cast to reach subclass methods.
   */
  @NonNull
  public final View blueblock;

  @NonNull
  public final RelativeLayout layoutBriefing;

  @NonNull
  public final RelativeLayout layoutOtherInfo;

  @NonNull
  public final RelativeLayout layoutTeacher;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View orangeblock;

  @NonNull
  public final View pinkblock;

  @NonNull
  public final TextView textViewClassPlace;

  @NonNull
  public final TextView textViewClassStartTime;

  @NonNull
  public final TextView textViewOtherInfo;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private LayoutFragmentCoursedetailClassstartinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull View blueblock, @NonNull RelativeLayout layoutBriefing,
      @NonNull RelativeLayout layoutOtherInfo, @NonNull RelativeLayout layoutTeacher,
      @NonNull View line2, @NonNull View line3, @NonNull View orangeblock,
      @NonNull View pinkblock, @NonNull TextView textViewClassPlace,
      @NonNull TextView textViewClassStartTime, @NonNull TextView textViewOtherInfo) {
    this.rootView = rootView;
    this.blueblock = blueblock;
    this.layoutBriefing = layoutBriefing;
    this.layoutOtherInfo = layoutOtherInfo;
    this.layoutTeacher = layoutTeacher;
    this.line2 = line2;
    this.line3 = line3;
    this.orangeblock = orangeblock;
    this.pinkblock = pinkblock;
    this.textViewClassPlace = textViewClassPlace;
    this.textViewClassStartTime = textViewClassStartTime;
    this.textViewOtherInfo = textViewOtherInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCoursedetailClassstartinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment. The caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCoursedetailClassstartinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params, keeping the returned view the layout's root.
    // Attaching is done below, and only when requested.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetail_classstartinfo, parent, false);
    // parent.addView is called directly, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCoursedetailClassstartinfoBinding bind(@NonNull View rootView) {
    // Updated before each search. When a search fails, this value identifies the missing view to
    // the error path.
    int id;
    // Any null result breaks out of this block, skipping the constructor call. For example, if
    // line3 is missing, the checks for blueblock through line2 pass, id becomes R.id.line3, and
    // control jumps to the message below.
    missingId: {
      id = R.id.blueblock;
      View blueblock = rootView.findViewById(id);
      if (blueblock == null) {
        break missingId;
      }

      id = R.id.layout_briefing;
      RelativeLayout layoutBriefing = rootView.findViewById(id);
      if (layoutBriefing == null) {
        break missingId;
      }

      id = R.id.layout_otherInfo;
      RelativeLayout layoutOtherInfo = rootView.findViewById(id);
      if (layoutOtherInfo == null) {
        break missingId;
      }

      id = R.id.layout_teacher;
      RelativeLayout layoutTeacher = rootView.findViewById(id);
      if (layoutTeacher == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.orangeblock;
      View orangeblock = rootView.findViewById(id);
      if (orangeblock == null) {
        break missingId;
      }

      id = R.id.pinkblock;
      View pinkblock = rootView.findViewById(id);
      if (pinkblock == null) {
        break missingId;
      }

      id = R.id.textView_classPlace;
      TextView textViewClassPlace = rootView.findViewById(id);
      if (textViewClassPlace == null) {
        break missingId;
      }

      id = R.id.textView_classStartTime;
      TextView textViewClassStartTime = rootView.findViewById(id);
      if (textViewClassStartTime == null) {
        break missingId;
      }

      id = R.id.textView_otherInfo;
      TextView textViewOtherInfo = rootView.findViewById(id);
      if (textViewOtherInfo == null) {
        break missingId;
      }

      // All eleven references are non-null at this point. The root cast is the only remaining way
      // for bind to fail.
      return new LayoutFragmentCoursedetailClassstartinfoBinding((RelativeLayout) rootView, blueblock,
          layoutBriefing, layoutOtherInfo, layoutTeacher, line2, line3, orangeblock, pinkblock,
          textViewClassPlace, textViewClassStartTime, textViewOtherInfo);
    }
    // Reports only the first missing id in lookup order, expanded to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
