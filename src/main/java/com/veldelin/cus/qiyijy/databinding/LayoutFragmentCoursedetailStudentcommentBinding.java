/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout. Both
 * inflate overloads create the layout and pass its root to bind, which looks up each required
 * child by id. If all are found, bind passes them to the private constructor, which stores them in
 * final fields. If any is missing, bind throws a NullPointerException naming that id. Callers read
 * the public fields directly, and getRoot returns the view bind was given, so a caller can hand it
 * to a host such as an Activity or Fragment.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * getRoot narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
 * type without casting.
 */
public final class LayoutFragmentCoursedetailStudentcommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so only View members such as visibility or background are reachable
   * without a cast.
   */
  @NonNull
  public final View blockComment;

  @NonNull
  public final View blockEvaluate;

  @NonNull
  public final View blockLearn;

  @NonNull
  public final TextView btnGotoEvaluate;

  @NonNull
  public final TextView commentAllBtn;

  @NonNull
  public final LinearLayout commentAllLayout;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView commentTxt;

  @NonNull
  public final LinearLayout evaluateAllLayout;

  @NonNull
  public final TextView evaluateCount;

  @NonNull
  public final RelativeLayout evaluateLayout;

  @NonNull
  public final TextView evaluateTxt;

  @NonNull
  public final TextView goodRate;

  @NonNull
  public final ImageView gotoComment;

  @NonNull
  public final LinearLayout gotoCommentLayout;

  @NonNull
  public final LinearLayout gotoEvaluateLayout;

  @NonNull
  public final RelativeLayout layoutComment;

  @NonNull
  public final RelativeLayout layoutEvaluate;

  @NonNull
  public final RelativeLayout layoutStudy;

  @NonNull
  public final View lineComment;

  @NonNull
  public final View lineStudy;

  /**
   * Nothing in this class sets an adapter or layout manager on the three RecyclerView fields, so
   * the caller must configure them before they show items.
   */
  @NonNull
  public final RecyclerView listComment;

  /**
   * The field name follows the id R.id.list_evaliate exactly as spelled, and other code refers to
   * it by this name.
   */
  @NonNull
  public final RecyclerView listEvaliate;

  @NonNull
  public final RecyclerView listStudy;

  @NonNull
  public final RelativeLayout studyLayout;

  @NonNull
  public final TextView studyTxt;

  @NonNull
  public final View thickLineComment;

  @NonNull
  public final View thickLineEvaluate;

  @NonNull
  public final View thickLineStudy;

  @NonNull
  public final TextView txtGoodRate;

  @NonNull
  public final TextView txtGotoComment;

  /**
   * Private, so bind is the only caller, and bind reaches this only after every lookup returned
   * non-null; the NonNull annotations on the fields therefore hold for every instance.
   */
  private LayoutFragmentCoursedetailStudentcommentBinding(@NonNull RelativeLayout rootView,
      @NonNull View blockComment, @NonNull View blockEvaluate, @NonNull View blockLearn,
      @NonNull TextView btnGotoEvaluate, @NonNull TextView commentAllBtn,
      @NonNull LinearLayout commentAllLayout, @NonNull TextView commentCount,
      @NonNull RelativeLayout commentLayout, @NonNull TextView commentTxt,
      @NonNull LinearLayout evaluateAllLayout, @NonNull TextView evaluateCount,
      @NonNull RelativeLayout evaluateLayout, @NonNull TextView evaluateTxt,
      @NonNull TextView goodRate, @NonNull ImageView gotoComment,
      @NonNull LinearLayout gotoCommentLayout, @NonNull LinearLayout gotoEvaluateLayout,
      @NonNull RelativeLayout layoutComment, @NonNull RelativeLayout layoutEvaluate,
      @NonNull RelativeLayout layoutStudy, @NonNull View lineComment, @NonNull View lineStudy,
      @NonNull RecyclerView listComment, @NonNull RecyclerView listEvaliate,
      @NonNull RecyclerView listStudy, @NonNull RelativeLayout studyLayout,
      @NonNull TextView studyTxt, @NonNull View thickLineComment, @NonNull View thickLineEvaluate,
      @NonNull View thickLineStudy, @NonNull TextView txtGoodRate,
      @NonNull TextView txtGotoComment) {
    this.rootView = rootView;
    this.blockComment = blockComment;
    this.blockEvaluate = blockEvaluate;
    this.blockLearn = blockLearn;
    this.btnGotoEvaluate = btnGotoEvaluate;
    this.commentAllBtn = commentAllBtn;
    this.commentAllLayout = commentAllLayout;
    this.commentCount = commentCount;
    this.commentLayout = commentLayout;
    this.commentTxt = commentTxt;
    this.evaluateAllLayout = evaluateAllLayout;
    this.evaluateCount = evaluateCount;
    this.evaluateLayout = evaluateLayout;
    this.evaluateTxt = evaluateTxt;
    this.goodRate = goodRate;
    this.gotoComment = gotoComment;
    this.gotoCommentLayout = gotoCommentLayout;
    this.gotoEvaluateLayout = gotoEvaluateLayout;
    this.layoutComment = layoutComment;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutStudy = layoutStudy;
    this.lineComment = lineComment;
    this.lineStudy = lineStudy;
    this.listComment = listComment;
    this.listEvaliate = listEvaliate;
    this.listStudy = listStudy;
    this.studyLayout = studyLayout;
    this.studyTxt = studyTxt;
    this.thickLineComment = thickLineComment;
    this.thickLineEvaluate = thickLineEvaluate;
    this.thickLineStudy = thickLineStudy;
    this.txtGoodRate = txtGoodRate;
    this.txtGotoComment = txtGotoComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored reference rather than looking anything up, so repeated calls are cheap
    // and always yield the same view.
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCoursedetailStudentcommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes of the layout's root, so
    // the returned root has no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCoursedetailStudentcommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so inflate returns the new root itself rather than the parent;
    // the parent, when given, still supplies layout params for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.layout_fragment_coursedetail_studentcomment, parent, false);
    // Attaching is done by hand after inflating; attachToParent true therefore requires a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means inflated and pre-existing views go through the same checks and
    // the same missing-id error.
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCoursedetailStudentcommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A labeled block: each break skips the return at the end and lands on the error code below.
    // The statements after the block run only through a break, because the block otherwise always
    // ends by returning.
    missingId: {
      // Lookups run in field order and stop at the first failure. For example, if block_comment is
      // found but block_evaluate is not, id still holds R.id.block_evaluate when the break fires,
      // and the message names that id.
      id = R.id.block_comment;
      // findViewById checks rootView itself and then its descendants, returning the first match or
      // null.
      View blockComment = rootView.findViewById(id);
      if (blockComment == null) {
        break missingId;
      }

      id = R.id.block_evaluate;
      View blockEvaluate = rootView.findViewById(id);
      if (blockEvaluate == null) {
        break missingId;
      }

      id = R.id.block_learn;
      View blockLearn = rootView.findViewById(id);
      if (blockLearn == null) {
        break missingId;
      }

      id = R.id.btn_goto_evaluate;
      // The generic findViewById casts to the variable's type, so a view with this id that is not
      // a TextView fails with ClassCastException here rather than with the missing-id error.
      TextView btnGotoEvaluate = rootView.findViewById(id);
      if (btnGotoEvaluate == null) {
        break missingId;
      }

      id = R.id.comment_all_btn;
      TextView commentAllBtn = rootView.findViewById(id);
      if (commentAllBtn == null) {
        break missingId;
      }

      id = R.id.comment_all_layout;
      LinearLayout commentAllLayout = rootView.findViewById(id);
      if (commentAllLayout == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = rootView.findViewById(id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      RelativeLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_txt;
      TextView commentTxt = rootView.findViewById(id);
      if (commentTxt == null) {
        break missingId;
      }

      id = R.id.evaluate_all_layout;
      LinearLayout evaluateAllLayout = rootView.findViewById(id);
      if (evaluateAllLayout == null) {
        break missingId;
      }

      id = R.id.evaluate_count;
      TextView evaluateCount = rootView.findViewById(id);
      if (evaluateCount == null) {
        break missingId;
      }

      id = R.id.evaluate_layout;
      RelativeLayout evaluateLayout = rootView.findViewById(id);
      if (evaluateLayout == null) {
        break missingId;
      }

      id = R.id.evaluate_txt;
      TextView evaluateTxt = rootView.findViewById(id);
      if (evaluateTxt == null) {
        break missingId;
      }

      id = R.id.good_Rate;
      TextView goodRate = rootView.findViewById(id);
      if (goodRate == null) {
        break missingId;
      }

      id = R.id.goto_comment;
      // Declared as ImageView, so the view with this id must be an ImageView or a subclass, or the
      // assignment's cast fails.
      ImageView gotoComment = rootView.findViewById(id);
      if (gotoComment == null) {
        break missingId;
      }

      id = R.id.goto_comment_layout;
      LinearLayout gotoCommentLayout = rootView.findViewById(id);
      if (gotoCommentLayout == null) {
        break missingId;
      }

      id = R.id.goto_evaluate_layout;
      LinearLayout gotoEvaluateLayout = rootView.findViewById(id);
      if (gotoEvaluateLayout == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      RelativeLayout layoutComment = rootView.findViewById(id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_evaluate;
      RelativeLayout layoutEvaluate = rootView.findViewById(id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_study;
      RelativeLayout layoutStudy = rootView.findViewById(id);
      if (layoutStudy == null) {
        break missingId;
      }

      id = R.id.line_comment;
      View lineComment = rootView.findViewById(id);
      if (lineComment == null) {
        break missingId;
      }

      id = R.id.line_study;
      View lineStudy = rootView.findViewById(id);
      if (lineStudy == null) {
        break missingId;
      }

      id = R.id.list_comment;
      // The variable is typed as RecyclerView, so the layout must use that class or a subclass for
      // this id.
      RecyclerView listComment = rootView.findViewById(id);
      if (listComment == null) {
        break missingId;
      }

      id = R.id.list_evaliate;
      RecyclerView listEvaliate = rootView.findViewById(id);
      if (listEvaliate == null) {
        break missingId;
      }

      id = R.id.list_study;
      RecyclerView listStudy = rootView.findViewById(id);
      if (listStudy == null) {
        break missingId;
      }

      id = R.id.study_layout;
      RelativeLayout studyLayout = rootView.findViewById(id);
      if (studyLayout == null) {
        break missingId;
      }

      id = R.id.study_txt;
      TextView studyTxt = rootView.findViewById(id);
      if (studyTxt == null) {
        break missingId;
      }

      id = R.id.thick_line_comment;
      View thickLineComment = rootView.findViewById(id);
      if (thickLineComment == null) {
        break missingId;
      }

      id = R.id.thick_line_evaluate;
      View thickLineEvaluate = rootView.findViewById(id);
      if (thickLineEvaluate == null) {
        break missingId;
      }

      id = R.id.thick_line_study;
      View thickLineStudy = rootView.findViewById(id);
      if (thickLineStudy == null) {
        break missingId;
      }

      id = R.id.txt_good_Rate;
      TextView txtGoodRate = rootView.findViewById(id);
      if (txtGoodRate == null) {
        break missingId;
      }

      id = R.id.txt_goto_comment;
      // Last of the required lookups; reaching the return below means all thirty-two child ids
      // resolved.
      TextView txtGotoComment = rootView.findViewById(id);
      if (txtGotoComment == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds; a root that is not a
      // RelativeLayout fails here with ClassCastException even when all children exist.
      return new LayoutFragmentCoursedetailStudentcommentBinding((RelativeLayout) rootView,
          blockComment, blockEvaluate, blockLearn, btnGotoEvaluate, commentAllBtn, commentAllLayout,
          commentCount, commentLayout, commentTxt, evaluateAllLayout, evaluateCount, evaluateLayout,
          evaluateTxt, goodRate, gotoComment, gotoCommentLayout, gotoEvaluateLayout, layoutComment,
          layoutEvaluate, layoutStudy, lineComment, lineStudy, listComment, listEvaliate, listStudy,
          studyLayout, studyTxt, thickLineComment, thickLineEvaluate, thickLineStudy, txtGoodRate,
          txtGotoComment);
    }
    // Runs only after a break, with id holding the first id that was not found; getResourceName
    // turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers see an unchecked exception
    // rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
