/*
 * Binds item_chapter_practice1, a RelativeLayout row, to typed fields. The row holds two
 * ImageViews, a ProgressBar, four TextViews and two nested LinearLayouts. inflate builds the row
 * and passes its root to bind. bind looks up the nine views by ID, takes the root itself as one
 * more field, and returns a holder of all ten, or throws naming the first ID not found. getRoot
 * and the public root field give the same object.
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
 * Every view field is public and final with no setter, so the binding keeps pointing at the views
 * found when it was built.
 */
public final class ItemChapterPractice1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chapterOpen;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView correctRate;

  @NonNull
  public final ImageView imgGotoExam;

  @NonNull
  public final LinearLayout llChapter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressNum;

  /**
   * Unlike the other fields, root is not looked up: bind sets it to the root view itself, so it is
   * always the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Here title is a LinearLayout, whereas item_answerlist's binding has a TextView of the same
   * name; each field's type follows its own layout.
   */
  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvQuestion;

  private ItemChapterPractice1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chapterOpen, @NonNull TextView chapterTitle,
      @NonNull TextView correctRate, @NonNull ImageView imgGotoExam,
      @NonNull LinearLayout llChapter, @NonNull ProgressBar progress,
      @NonNull TextView progressNum, @NonNull RelativeLayout root, @NonNull LinearLayout title,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.chapterOpen = chapterOpen;
    this.chapterTitle = chapterTitle;
    this.correctRate = correctRate;
    this.imgGotoExam = imgGotoExam;
    this.llChapter = llChapter;
    this.progress = progress;
    this.progressNum = progressNum;
    this.root = root;
    this.title = title;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterPractice1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is attached to parent only when attachToParent is true, and a null parent at
   * that point throws a NullPointerException.
   */
  @NonNull
  public static ItemChapterPractice1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chapter_practice1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterPractice1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in alphabetical ID order: chapter_open first and tv_question last, with the root
    // step placed where root would sort.
    missingId: {
      id = R.id.chapter_open;
      ImageView chapterOpen = rootView.findViewById(id);
      if (chapterOpen == null) {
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

      // This step takes the root directly instead of searching for it, so it can fail only on the
      // cast and never triggers a break.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title;
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private rootView and once as the public root, so
      // both fields hold one instance.
      return new ItemChapterPractice1Binding((RelativeLayout) rootView, chapterOpen, chapterTitle,
          correctRate, imgGotoExam, llChapter, progress, progressNum, root, title, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
