/*
 * Turns the activity_release_evaluate layout into an object with typed references to the course
 * summary texts and image, a comment input, divider lines, a grade list and a nested header
 * binding. inflate creates the tree and hands the root to bind, which checks the fourteen required
 * children in order. The header view is wrapped with HeadLayoutBinding.bind as soon as it is
 * found. The first missing ID aborts with a NullPointerException naming it, so no instance has a
 * null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;

public final class ActivityReleaseEvaluateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout courseContent;

  @NonNull
  public final NoEmojiEditText courseIdea;

  @NonNull
  public final ImageView courseImg;

  @NonNull
  public final TextView courseLength;

  @NonNull
  public final TextView courseType;

  @NonNull
  public final TextView coursewareNumber;

  @NonNull
  public final TextView coursewareTitle;

  /**
   * Holds a binding rather than a view; the view found under evaluate_title is what
   * HeadLayoutBinding.bind was given.
   */
  @NonNull
  public final HeadLayoutBinding evaluateTitle;

  @NonNull
  public final View ideaBottomLine;

  @NonNull
  public final View ideaTopLine;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final TextView orgName;

  /**
   * Only the RecyclerView reference is kept here; no adapter or layout manager is set, so the
   * caller has to attach both before it shows any items.
   */
  @NonNull
  public final RecyclerView recyclerViewGrade;

  @NonNull
  public final TextView totalText;

  private ActivityReleaseEvaluateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout courseContent, @NonNull NoEmojiEditText courseIdea,
      @NonNull ImageView courseImg, @NonNull TextView courseLength, @NonNull TextView courseType,
      @NonNull TextView coursewareNumber, @NonNull TextView coursewareTitle,
      @NonNull HeadLayoutBinding evaluateTitle, @NonNull View ideaBottomLine,
      @NonNull View ideaTopLine, @NonNull TextView inputText, @NonNull TextView orgName,
      @NonNull RecyclerView recyclerViewGrade, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.courseContent = courseContent;
    this.courseIdea = courseIdea;
    this.courseImg = courseImg;
    this.courseLength = courseLength;
    this.courseType = courseType;
    this.coursewareNumber = coursewareNumber;
    this.coursewareTitle = coursewareTitle;
    this.evaluateTitle = evaluateTitle;
    this.ideaBottomLine = ideaBottomLine;
    this.ideaTopLine = ideaTopLine;
    this.inputText = inputText;
    this.orgName = orgName;
    this.recyclerViewGrade = recyclerViewGrade;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, which makes the addView below a separate step. That
    // step fails with a NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_release_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseEvaluateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id and then looks it up, so leaving the block by break keeps the failing ID.
    // For example, if course_content through course_length exist but course_type does not, id is
    // R.id.course_type.
    missingId: {
      id = R.id.course_content;
      RelativeLayout courseContent = rootView.findViewById(id);
      if (courseContent == null) {
        break missingId;
      }

      id = R.id.course_idea;
      NoEmojiEditText courseIdea = rootView.findViewById(id);
      if (courseIdea == null) {
        break missingId;
      }

      id = R.id.course_img;
      ImageView courseImg = rootView.findViewById(id);
      if (courseImg == null) {
        break missingId;
      }

      id = R.id.course_length;
      TextView courseLength = rootView.findViewById(id);
      if (courseLength == null) {
        break missingId;
      }

      id = R.id.course_type;
      TextView courseType = rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.courseware_number;
      TextView coursewareNumber = rootView.findViewById(id);
      if (coursewareNumber == null) {
        break missingId;
      }

      id = R.id.courseware_title;
      TextView coursewareTitle = rootView.findViewById(id);
      if (coursewareTitle == null) {
        break missingId;
      }

      id = R.id.evaluate_title;
      View evaluateTitle = rootView.findViewById(id);
      if (evaluateTitle == null) {
        break missingId;
      }
      // Any exception from HeadLayoutBinding.bind propagates from here, before idea_bottom_line
      // and the later lookups run.
      HeadLayoutBinding binding_evaluateTitle = HeadLayoutBinding.bind(evaluateTitle);

      id = R.id.idea_bottom_line;
      View ideaBottomLine = rootView.findViewById(id);
      if (ideaBottomLine == null) {
        break missingId;
      }

      id = R.id.idea_top_line;
      View ideaTopLine = rootView.findViewById(id);
      if (ideaTopLine == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextView inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.org_name;
      TextView orgName = rootView.findViewById(id);
      if (orgName == null) {
        break missingId;
      }

      // The resource ID keeps its mixed-case name recyclerView_grade, so a rename in the layout
      // must match this reference exactly.
      id = R.id.recyclerView_grade;
      RecyclerView recyclerViewGrade = rootView.findViewById(id);
      if (recyclerViewGrade == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      // Passes the header's binding, not the raw view, into the constructor's evaluateTitle slot.
      // The root is cast to RelativeLayout, which throws ClassCastException for any other root
      // type.
      return new ActivityReleaseEvaluateBinding((RelativeLayout) rootView, courseContent,
          courseIdea, courseImg, courseLength, courseType, coursewareNumber, coursewareTitle,
          binding_evaluateTitle, ideaBottomLine, ideaTopLine, inputText, orgName,
          recyclerViewGrade, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
