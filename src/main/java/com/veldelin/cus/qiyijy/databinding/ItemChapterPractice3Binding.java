/*
 * Holds the inflated item_chapter_practice3 row, whose root is a RelativeLayout, together with
 * direct references to eight child views, so callers can fill titles, rates and progress without
 * searching the tree again. Both inflate methods end in bind, which looks up every child by ID and
 * passes them to the private constructor. bind can also be called on its own for a view inflated
 * elsewhere. All fields are final, so one instance stays tied to one view tree.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemChapterPractice3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView correctRate;

  @NonNull
  public final ImageView imgGotoExam;

  @NonNull
  public final LinearLayout llChapter;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressNum;

  @NonNull
  public final TextView tvQuestion;

  private ItemChapterPractice3Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView chapterTitle, @NonNull TextView correctRate,
      @NonNull ImageView imgGotoExam, @NonNull LinearLayout llChapter,
      @NonNull LinearLayout llTitle, @NonNull ProgressBar progress,
      @NonNull TextView progressNum, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.chapterTitle = chapterTitle;
    this.correctRate = correctRate;
    this.imgGotoExam = imgGotoExam;
    this.llChapter = llChapter;
    this.llTitle = llTitle;
    this.progress = progress;
    this.progressNum = progressNum;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterPractice3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterPractice3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself, because attaching would make it return the
    // parent instead of this row. The parent still supplies layout params, and attaching by hand
    // below keeps bind working on the row's own root. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_chapter_practice3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterPractice3Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view, and the views after it are not searched. For example, with correct_rate
    // absent, the lookups stop on that ID and the message names it.
    missingId: {
      id = R.id.chapter_title;
      TextView chapterTitle = rootView.findViewById(id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.correct_rate;
      TextView correctRate = rootView.findViewById(id);
      if (correctRate == null) {
        break missingId;
      }

      id = R.id.img_goto_exam;
      ImageView imgGotoExam = rootView.findViewById(id);
      if (imgGotoExam == null) {
        break missingId;
      }

      id = R.id.ll_chapter;
      LinearLayout llChapter = rootView.findViewById(id);
      if (llChapter == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_num;
      TextView progressNum = rootView.findViewById(id);
      if (progressNum == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // all eight children were found.
      return new ItemChapterPractice3Binding((RelativeLayout) rootView, chapterTitle, correctRate,
          imgGotoExam, llChapter, llTitle, progress, progressNum, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
