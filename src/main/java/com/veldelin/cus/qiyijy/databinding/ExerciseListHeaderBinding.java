/*
 * Binds the exercise list header layout: a RelativeLayout root holding a FrameLayout, two
 * ImageViews, a ProgressBar, a TextView and an HtmlTextView. inflate creates the tree from the
 * layout resource and passes the root to bind. bind resolves all six children or throws, so a
 * returned binding never has a null field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.HtmlTextView;

public final class ExerciseListHeaderBinding implements ViewBinding {
  /**
   * Root of the header, returned by getRoot and used as the search root in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameAudio;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView imgTypeTag;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final HtmlTextView webviewQuestion;

  /**
   * Private, so the only path to an instance is bind after all six lookups succeed.
   */
  private ExerciseListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameAudio, @NonNull ImageView imgAudio, @NonNull ImageView imgTypeTag,
      @NonNull ProgressBar progressAudio, @NonNull TextView txtProgress,
      @NonNull HtmlTextView webviewQuestion) {
    this.rootView = rootView;
    this.frameAudio = frameAudio;
    this.imgAudio = imgAudio;
    this.imgTypeTag = imgTypeTag;
    this.progressAudio = progressAudio;
    this.txtProgress = txtProgress;
    this.webviewQuestion = webviewQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params since attach is false. The addView below
    // does the attaching, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.exercise_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every search so the message after the block names the failing view.
      // For example, if frame_audio is found but img_audio is not, the break at the second check
      // leaves id at img_audio.
      id = R.id.frame_audio;
      FrameLayout frameAudio = rootView.findViewById(id);
      if (frameAudio == null) {
        break missingId;
      }

      id = R.id.img_audio;
      ImageView imgAudio = rootView.findViewById(id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_type_tag;
      ImageView imgTypeTag = rootView.findViewById(id);
      if (imgTypeTag == null) {
        break missingId;
      }

      id = R.id.progress_audio;
      ProgressBar progressAudio = rootView.findViewById(id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = rootView.findViewById(id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.webview_question;
      HtmlTextView webviewQuestion = rootView.findViewById(id);
      if (webviewQuestion == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ExerciseListHeaderBinding((RelativeLayout) rootView, frameAudio, imgAudio,
          imgTypeTag, progressAudio, txtProgress, webviewQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
