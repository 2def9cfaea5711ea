/*
 * Binds the activity_finish_homework layout: a RelativeLayout root, a title FrameLayout, three
 * TextViews, a cursor image, a tab LinearLayout, a ViewPager and a back button. inflate builds the
 * tree, and bind is the only path to the private constructor. bind checks the nine children in
 * order and throws a NullPointerException naming the first id not found, so every public field is
 * non-null once an instance exists.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivityFinishHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final FrameLayout finishHomeworkTitle;

  @NonNull
  public final ViewPager finishworkViewpager;

  @NonNull
  public final TextView hasCompleted;

  /**
   * An ImageButton here, unlike the ImageView fields named imgBack in the other bindings; the
   * element under img_back must be an ImageButton or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final LinearLayout lneTabClass;

  @NonNull
  public final TextView notCompleted;

  @NonNull
  public final TextView remindAll;

  /**
   * A plain View, so any element type under view_bg is accepted.
   */
  @NonNull
  public final View viewBg;

  private ActivityFinishHomeworkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cursor,
      @NonNull FrameLayout finishHomeworkTitle, @NonNull ViewPager finishworkViewpager,
      @NonNull TextView hasCompleted, @NonNull ImageButton imgBack,
      @NonNull LinearLayout lneTabClass, @NonNull TextView notCompleted,
      @NonNull TextView remindAll, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.finishHomeworkTitle = finishHomeworkTitle;
    this.finishworkViewpager = finishworkViewpager;
    this.hasCompleted = hasCompleted;
    this.imgBack = imgBack;
    this.lneTabClass = lneTabClass;
    this.notCompleted = notCompleted;
    this.remindAll = remindAll;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching, when requested, is done by the addView call below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_finish_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishHomeworkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every step sets id before it searches, so after a break id names the view that failed the
    // lookup.
    missingId: {
      id = R.id.cursor;
      ImageView cursor = rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.finish_homework_title;
      FrameLayout finishHomeworkTitle = rootView.findViewById(id);
      if (finishHomeworkTitle == null) {
        break missingId;
      }

      id = R.id.finishwork_viewpager;
      ViewPager finishworkViewpager = rootView.findViewById(id);
      if (finishworkViewpager == null) {
        break missingId;
      }

      id = R.id.has_completed;
      TextView hasCompleted = rootView.findViewById(id);
      if (hasCompleted == null) {
        break missingId;
      }

      id = R.id.img_back;
      // The result of findViewById is cast to ImageButton at this assignment, so a type mismatch
      // fails here with ClassCastException instead of reaching the missing-id message.
      ImageButton imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lne_tab_class;
      LinearLayout lneTabClass = rootView.findViewById(id);
      if (lneTabClass == null) {
        break missingId;
      }

      id = R.id.not_completed;
      TextView notCompleted = rootView.findViewById(id);
      if (notCompleted == null) {
        break missingId;
      }

      id = R.id.remind_all;
      TextView remindAll = rootView.findViewById(id);
      if (remindAll == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityFinishHomeworkBinding((RelativeLayout) rootView, cursor,
          finishHomeworkTitle, finishworkViewpager, hasCompleted, imgBack, lneTabClass,
          notCompleted, remindAll, viewBg);
    }
    // The id is converted to its resource name; a missing remind_all, for example, yields a
    // message ending in :id/remind_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
