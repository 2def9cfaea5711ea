/*
 * Binds item_chapter_practice2, a RelativeLayout row, to typed fields. Compared with
 * item_chapter_practice1, it has chapter_open2 and ll_title in place of chapter_open and title and
 * no root field. inflate builds the row and hands it to bind. bind looks up nine views in
 * alphabetical ID order and returns them in a holder with the root, or throws with the first ID it
 * cannot find.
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

/**
 * Field values are set once in the private constructor; callers read views straight from these
 * public fields.
 */
public final class ItemChapterPractice2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chapterOpen2;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView correctRate;

  @NonNull
  public final ImageView imgGotoExam;

  @NonNull
  public final LinearLayout llChapter;

  /**
   * llTitle is found by its ll_title ID, while the practice1 binding instead exposes a
   * LinearLayout named title.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressNum;

  @NonNull
  public final TextView tvQuestion;

  private ItemChapterPractice2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chapterOpen2, @NonNull TextView chapterTitle,
      @NonNull TextView correctRate, @NonNull ImageView imgGotoExam,
      @NonNull LinearLayout llChapter, @NonNull LinearLayout llTitle,
      @NonNull ProgressBar progress, @NonNull TextView progressNum,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.chapterOpen2 = chapterOpen2;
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
  public static ItemChapterPractice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the layout root because attaching is deferred. attachToParent then
   * decides whether addView runs, and it needs a non-null parent.
   */
  @NonNull
  public static ItemChapterPractice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chapter_practice2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterPractice2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The root is not exposed as its own field here, so only nine lookups run before the holder is
    // built.
    missingId: {
      id = R.id.chapter_open2;
      ImageView chapterOpen2 = rootView.findViewById(id);
      if (chapterOpen2 == null) {
        break missingId;
      }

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

      // ll_title sorts after ll_chapter, so a row missing both reports ll_chapter.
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

      // Arguments are positional, and several share TextView or LinearLayout types. A swap between
      // same-typed views would compile but attach the wrong view to a field.
      return new ItemChapterPractice2Binding((RelativeLayout) rootView, chapterOpen2, chapterTitle,
          correctRate, imgGotoExam, llChapter, llTitle, progress, progressNum, tvQuestion);
    }
    // On failure the numeric ID is turned into its resource name so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
