/*
 * Binds the activity_answercard layout, whose root is a LinearLayout, giving typed fields for its
 * return and submit areas, three MyGridView instances, a ScrollView and eight text views.
 * Inflation goes through bind, which resolves every child by id in a fixed order and throws on the
 * first one absent. Unlike the other fields, mainLayout is not looked up: bind takes it straight
 * from the root view, so it and getRoot refer to the same LinearLayout.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.exercise.MyGridView;

public final class ActivityAnswercardBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout; the public mainLayout field holds this
   * same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allReturn;

  @NonNull
  public final TextView allTitle;

  @NonNull
  public final MyGridView gridView1;

  @NonNull
  public final MyGridView gridView2;

  @NonNull
  public final MyGridView gridView3;

  @NonNull
  public final LinearLayout layoutSubmit;

  /**
   * The view carrying the id linearlayout must be a RelativeLayout, since bind assigns it to this
   * type and a different class throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout linearlayout;

  /**
   * Refers to the root itself, not to a child, so changing its properties changes the view
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView scoreDanxuan;

  @NonNull
  public final TextView scoreDuoxuan;

  @NonNull
  public final TextView scorePanduan;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView textViewDanxuan;

  @NonNull
  public final TextView textViewDuoxuan;

  @NonNull
  public final TextView textViewPanduan;

  /**
   * Called only from bind, once every child is found; rootView and mainLayout arrive as one
   * object.
   */
  private ActivityAnswercardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allReturn, @NonNull TextView allTitle,
      @NonNull MyGridView gridView1, @NonNull MyGridView gridView2, @NonNull MyGridView gridView3,
      @NonNull LinearLayout layoutSubmit, @NonNull RelativeLayout linearlayout,
      @NonNull LinearLayout mainLayout, @NonNull TextView scoreDanxuan,
      @NonNull TextView scoreDuoxuan, @NonNull TextView scorePanduan, @NonNull ScrollView scrollView1,
      @NonNull TextView submit, @NonNull TextView textViewDanxuan, @NonNull TextView textViewDuoxuan,
      @NonNull TextView textViewPanduan) {
    this.rootView = rootView;
    this.allReturn = allReturn;
    this.allTitle = allTitle;
    this.gridView1 = gridView1;
    this.gridView2 = gridView2;
    this.gridView3 = gridView3;
    this.layoutSubmit = layoutSubmit;
    this.linearlayout = linearlayout;
    this.mainLayout = mainLayout;
    this.scoreDanxuan = scoreDanxuan;
    this.scoreDuoxuan = scoreDuoxuan;
    this.scorePanduan = scorePanduan;
    this.scrollView1 = scrollView1;
    this.submit = submit;
    this.textViewDanxuan = textViewDanxuan;
    this.textViewDuoxuan = textViewDuoxuan;
    this.textViewPanduan = textViewPanduan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswercardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller gets a detached root with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return the parent
    // instead of the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.activity_answercard, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswercardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is stored before its lookup, so a null result exits this block with id naming that
    // view. For example, if gridView1 is found and gridView2 is not, id equals R.id.gridView2 when
    // the exception is built.
    missingId: {
      id = R.id.all_return;
      LinearLayout allReturn = rootView.findViewById(id);
      if (allReturn == null) {
        break missingId;
      }

      id = R.id.all_title;
      TextView allTitle = rootView.findViewById(id);
      if (allTitle == null) {
        break missingId;
      }

      id = R.id.gridView1;
      // The generic lookup casts on assignment, so a view with this id that is not a MyGridView
      // throws ClassCastException instead of taking the break.
      MyGridView gridView1 = rootView.findViewById(id);
      if (gridView1 == null) {
        break missingId;
      }

      id = R.id.gridView2;
      MyGridView gridView2 = rootView.findViewById(id);
      if (gridView2 == null) {
        break missingId;
      }

      id = R.id.gridView3;
      MyGridView gridView3 = rootView.findViewById(id);
      if (gridView3 == null) {
        break missingId;
      }

      id = R.id.layout_submit;
      LinearLayout layoutSubmit = rootView.findViewById(id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      RelativeLayout linearlayout = rootView.findViewById(id);
      if (linearlayout == null) {
        break missingId;
      }

      // No id is assigned and no null check is made, because the root passed to bind is never a
      // missing child. The cast throws ClassCastException before the remaining children are
      // checked if the root is not a LinearLayout. A later failed lookup therefore always reports
      // a child's id, never this one.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.score_danxuan;
      TextView scoreDanxuan = rootView.findViewById(id);
      if (scoreDanxuan == null) {
        break missingId;
      }

      id = R.id.score_duoxuan;
      TextView scoreDuoxuan = rootView.findViewById(id);
      if (scoreDuoxuan == null) {
        break missingId;
      }

      id = R.id.score_panduan;
      TextView scorePanduan = rootView.findViewById(id);
      if (scorePanduan == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.textView_danxuan;
      TextView textViewDanxuan = rootView.findViewById(id);
      if (textViewDanxuan == null) {
        break missingId;
      }

      id = R.id.textView_duoxuan;
      TextView textViewDuoxuan = rootView.findViewById(id);
      if (textViewDuoxuan == null) {
        break missingId;
      }

      id = R.id.textView_panduan;
      TextView textViewPanduan = rootView.findViewById(id);
      if (textViewPanduan == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so both rootView and mainLayout hold
      // the same object.
      return new ActivityAnswercardBinding((LinearLayout) rootView, allReturn, allTitle, gridView1,
          gridView2, gridView3, layoutSubmit, linearlayout, mainLayout, scoreDanxuan, scoreDuoxuan,
          scorePanduan, scrollView1, submit, textViewDanxuan, textViewDuoxuan, textViewPanduan);
    }
    // Only reached after a break; the id stored by the last lookup is turned into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
