/*
 * Binds the seventeen views of the activity_student_work_detail layout, made up of the root and
 * sixteen children, to typed final fields. inflate builds the tree and hands its root to bind,
 * which looks up each child by id in a fixed order. The child under homework_head is wrapped in an
 * OtherTitleBinding before the remaining lookups go on. The first absent id aborts the whole bind
 * with a named error. When all are found, the private constructor stores them, so a binding is
 * never partly filled.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.im.view.ControlScrollViewPager;

public final class ActivityStudentWorkDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout approvalLayout;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final TextView completeDetail;

  @NonNull
  public final ImageView cursor;

  /**
   * Typed as ControlScrollViewPager from the im package, so the view with id details_viewpager
   * must be of that class or a subclass for bind to succeed.
   */
  @NonNull
  public final ControlScrollViewPager detailsViewpager;

  @NonNull
  public final TextView homeworkDetail;

  @NonNull
  public final TextView homeworkDetailTitle;

  @NonNull
  public final RelativeLayout homeworkDetailTop;

  /**
   * This is a binding object rather than a View. It is built by OtherTitleBinding.bind from the
   * child with id homework_head, so the title's own views are reached through it.
   */
  @NonNull
  public final OtherTitleBinding homeworkHead;

  @NonNull
  public final TextView homeworkPublisher;

  @NonNull
  public final TextView homeworkReleaseTime;

  @NonNull
  public final TextView homeworkScoreTitle;

  @NonNull
  public final RelativeLayout homeworkScoreTop;

  @NonNull
  public final RelativeLayout homeworkSwitchTitle;

  /**
   * An EditText, unlike the many TextView fields. The layout element under input_score must
   * therefore be an EditText or a subclass, or the lookup throws a ClassCastException.
   */
  @NonNull
  public final EditText inputScore;

  @NonNull
  public final LinearLayout lneTabClass;

  /**
   * Private so that instances come only from bind, which checks every argument first. The argument
   * order must match the call at the end of bind, because several neighbouring parameters share
   * the type TextView or RelativeLayout and a swap would still compile.
   */
  private ActivityStudentWorkDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout approvalLayout, @NonNull TextView btnJump,
      @NonNull TextView completeDetail, @NonNull ImageView cursor,
      @NonNull ControlScrollViewPager detailsViewpager, @NonNull TextView homeworkDetail,
      @NonNull TextView homeworkDetailTitle, @NonNull RelativeLayout homeworkDetailTop,
      @NonNull OtherTitleBinding homeworkHead, @NonNull TextView homeworkPublisher,
      @NonNull TextView homeworkReleaseTime, @NonNull TextView homeworkScoreTitle,
      @NonNull RelativeLayout homeworkScoreTop, @NonNull RelativeLayout homeworkSwitchTitle,
      @NonNull EditText inputScore, @NonNull LinearLayout lneTabClass) {
    this.rootView = rootView;
    this.approvalLayout = approvalLayout;
    this.btnJump = btnJump;
    this.completeDetail = completeDetail;
    this.cursor = cursor;
    this.detailsViewpager = detailsViewpager;
    this.homeworkDetail = homeworkDetail;
    this.homeworkDetailTitle = homeworkDetailTitle;
    this.homeworkDetailTop = homeworkDetailTop;
    this.homeworkHead = homeworkHead;
    this.homeworkPublisher = homeworkPublisher;
    this.homeworkReleaseTime = homeworkReleaseTime;
    this.homeworkScoreTitle = homeworkScoreTitle;
    this.homeworkScoreTop = homeworkScoreTop;
    this.homeworkSwitchTitle = homeworkSwitchTitle;
    this.inputScore = inputScore;
    this.lneTabClass = lneTabClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to create layout params, because false is passed to the inflater. When
   * attachToParent is true, parent must be non-null for the addView call.
   */
  @NonNull
  public static ActivityStudentWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentWorkDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup assigns id before it searches, so when a break leaves this block, id names the
    // view that was not found. Success returns from inside the block and never reaches the code
    // below it.
    missingId: {
      id = R.id.approval_layout;
      FrameLayout approvalLayout = rootView.findViewById(id);
      if (approvalLayout == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      TextView btnJump = rootView.findViewById(id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.complete_detail;
      TextView completeDetail = rootView.findViewById(id);
      if (completeDetail == null) {
        break missingId;
      }

      id = R.id.cursor;
      ImageView cursor = rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.details_viewpager;
      // findViewById is generic, so a view with this id that is not a ControlScrollViewPager
      // throws a ClassCastException here instead of taking the missing-view path.
      ControlScrollViewPager detailsViewpager = rootView.findViewById(id);
      if (detailsViewpager == null) {
        break missingId;
      }

      id = R.id.homework_detail;
      TextView homeworkDetail = rootView.findViewById(id);
      if (homeworkDetail == null) {
        break missingId;
      }

      id = R.id.homework_detail_title;
      TextView homeworkDetailTitle = rootView.findViewById(id);
      if (homeworkDetailTitle == null) {
        break missingId;
      }

      id = R.id.homework_detail_top;
      RelativeLayout homeworkDetailTop = rootView.findViewById(id);
      if (homeworkDetailTop == null) {
        break missingId;
      }

      id = R.id.homework_head;
      // Looked up as a plain View because only its id is checked here. Its contents are checked by
      // the OtherTitleBinding.bind call that follows, which runs only after the null test, so a
      // missing homework_head never reaches it.
      View homeworkHead = rootView.findViewById(id);
      if (homeworkHead == null) {
        break missingId;
      }
      OtherTitleBinding binding_homeworkHead = OtherTitleBinding.bind(homeworkHead);

      id = R.id.homework_publisher;
      TextView homeworkPublisher = rootView.findViewById(id);
      if (homeworkPublisher == null) {
        break missingId;
      }

      id = R.id.homework_release_time;
      TextView homeworkReleaseTime = rootView.findViewById(id);
      if (homeworkReleaseTime == null) {
        break missingId;
      }

      id = R.id.homework_score_title;
      TextView homeworkScoreTitle = rootView.findViewById(id);
      if (homeworkScoreTitle == null) {
        break missingId;
      }

      id = R.id.homework_score_top;
      RelativeLayout homeworkScoreTop = rootView.findViewById(id);
      if (homeworkScoreTop == null) {
        break missingId;
      }

      id = R.id.homework_switch_title;
      RelativeLayout homeworkSwitchTitle = rootView.findViewById(id);
      if (homeworkSwitchTitle == null) {
        break missingId;
      }

      id = R.id.input_score;
      EditText inputScore = rootView.findViewById(id);
      if (inputScore == null) {
        break missingId;
      }

      id = R.id.lne_tab_class;
      LinearLayout lneTabClass = rootView.findViewById(id);
      if (lneTabClass == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a RelativeLayout. binding_homeworkHead
      // is passed in the homeworkHead position, so that field holds the binding and not the View.
      return new ActivityStudentWorkDetailBinding((RelativeLayout) rootView, approvalLayout,
          btnJump, completeDetail, cursor, detailsViewpager, homeworkDetail, homeworkDetailTitle,
          homeworkDetailTop, binding_homeworkHead, homeworkPublisher, homeworkReleaseTime,
          homeworkScoreTitle, homeworkScoreTop, homeworkSwitchTitle, inputScore, lneTabClass);
    }
    // For example, if every lookup up to homework_score_top succeeds but homework_switch_title is
    // absent, id equals R.id.homework_switch_title at the break. input_score and lne_tab_class are
    // then never looked up, and the message names only that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
