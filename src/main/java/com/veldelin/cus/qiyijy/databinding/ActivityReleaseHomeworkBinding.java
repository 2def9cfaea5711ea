/*
 * Turns the activity_release_homework layout into an object with typed references to the homework
 * header, title and detail texts, a title editor, release-time views and their containers. inflate
 * builds the tree and hands the root to bind. bind checks the thirteen required children in a
 * fixed order and wraps the homework_head view in an OtherTitleBinding as soon as it is found. A
 * missing ID ends the lookups with a NullPointerException naming it, so a returned instance has
 * every field set.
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
import com.im.view.HomeworkEditText;

public final class ActivityReleaseHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout homeworkContentLayout;

  @NonNull
  public final TextView homeworkDetailTitle;

  @NonNull
  public final RelativeLayout homeworkDetailTop;

  /**
   * A nested binding whose root is the view found under homework_head; bind builds it from that
   * view rather than storing the view itself.
   */
  @NonNull
  public final OtherTitleBinding homeworkHead;

  @NonNull
  public final TextView homeworkPublisher;

  @NonNull
  public final TextView homeworkReleaseTime;

  /**
   * Typed as HomeworkEditText, so the view under homework_title must be that class or a subclass;
   * otherwise bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final HomeworkEditText homeworkTitle;

  @NonNull
  public final RelativeLayout homeworkTop;

  @NonNull
  public final TextView releaseTime;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView timeLabel;

  @NonNull
  public final RelativeLayout timeLabelLayout;

  @NonNull
  public final RelativeLayout timedRelease;

  /**
   * Private; bind is the only path in, and it calls this only after all thirteen lookups have
   * returned views.
   */
  private ActivityReleaseHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout homeworkContentLayout, @NonNull TextView homeworkDetailTitle,
      @NonNull RelativeLayout homeworkDetailTop, @NonNull OtherTitleBinding homeworkHead,
      @NonNull TextView homeworkPublisher, @NonNull TextView homeworkReleaseTime,
      @NonNull HomeworkEditText homeworkTitle, @NonNull RelativeLayout homeworkTop,
      @NonNull TextView releaseTime, @NonNull View separator, @NonNull ImageView timeLabel,
      @NonNull RelativeLayout timeLabelLayout, @NonNull RelativeLayout timedRelease) {
    this.rootView = rootView;
    this.homeworkContentLayout = homeworkContentLayout;
    this.homeworkDetailTitle = homeworkDetailTitle;
    this.homeworkDetailTop = homeworkDetailTop;
    this.homeworkHead = homeworkHead;
    this.homeworkPublisher = homeworkPublisher;
    this.homeworkReleaseTime = homeworkReleaseTime;
    this.homeworkTitle = homeworkTitle;
    this.homeworkTop = homeworkTop;
    this.releaseTime = releaseTime;
    this.separator = separator;
    this.timeLabel = timeLabel;
    this.timeLabelLayout = timeLabelLayout;
    this.timedRelease = timedRelease;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root carries no layout parameters derived
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false matters because LayoutInflater.inflate with attach true returns the parent
    // rather than the new layout root. Keeping it false guarantees that bind receives the inflated
    // root, and the addView below handles attaching.
    View root = inflater.inflate(R.layout.activity_release_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseHomeworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the return and keeps the failing ID in id. For example, if
    // homework_content_layout, homework_detail_title and homework_detail_top are present but
    // homework_head is absent, the error names homework_head.
    missingId: {
      id = R.id.homework_content_layout;
      RelativeLayout homeworkContentLayout = rootView.findViewById(id);
      if (homeworkContentLayout == null) {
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
      View homeworkHead = rootView.findViewById(id);
      if (homeworkHead == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so an exception thrown by
      // OtherTitleBinding.bind surfaces before homework_publisher and the later IDs are checked.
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

      id = R.id.homework_title;
      HomeworkEditText homeworkTitle = rootView.findViewById(id);
      if (homeworkTitle == null) {
        break missingId;
      }

      id = R.id.homework_top;
      RelativeLayout homeworkTop = rootView.findViewById(id);
      if (homeworkTop == null) {
        break missingId;
      }

      id = R.id.release_time;
      TextView releaseTime = rootView.findViewById(id);
      if (releaseTime == null) {
        break missingId;
      }

      // Declared as a plain View, so this ID accepts any widget class.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.time_label;
      ImageView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.time_label_layout;
      RelativeLayout timeLabelLayout = rootView.findViewById(id);
      if (timeLabelLayout == null) {
        break missingId;
      }

      id = R.id.timed_release;
      RelativeLayout timedRelease = rootView.findViewById(id);
      if (timedRelease == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if bind is given a
      // different root type, even after all lookups have passed.
      return new ActivityReleaseHomeworkBinding((RelativeLayout) rootView, homeworkContentLayout,
          homeworkDetailTitle, homeworkDetailTop, binding_homeworkHead, homeworkPublisher,
          homeworkReleaseTime, homeworkTitle, homeworkTop, releaseTime, separator, timeLabel,
          timeLabelLayout, timedRelease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
