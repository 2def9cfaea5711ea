/*
 * Binds layout_coursepaper_header, a RelativeLayout root with bank, exam and practice sets plus a
 * tvWrongQuestion TextView. Each set has a LinearLayout, an ImageView and a TextView. Both inflate
 * overloads produce the tree and pass it to bind. bind resolves ten ids grouped by view kind
 * (images first, then containers, then texts) and builds the binding only after all succeed.
 * Callers get each set's pieces through separate fields, and nothing here links a container to its
 * image or text.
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
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutCoursepaperHeaderBinding implements ViewBinding {
  /**
   * What getRoot returns, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBank;

  @NonNull
  public final ImageView imgExam;

  @NonNull
  public final ImageView imgPractice;

  /**
   * Held separately from imgBank and tvBank; this class does not relate the three views of a set.
   */
  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final LinearLayout layoutExam;

  @NonNull
  public final LinearLayout layoutPractice;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvExam;

  @NonNull
  public final TextView tvPractice;

  /**
   * The one view outside the three sets, and the last one bind looks up.
   */
  @NonNull
  public final TextView tvWrongQuestion;

  private LayoutCoursepaperHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBank, @NonNull ImageView imgExam, @NonNull ImageView imgPractice,
      @NonNull LinearLayout layoutBank, @NonNull LinearLayout layoutExam,
      @NonNull LinearLayout layoutPractice, @NonNull TextView tvBank, @NonNull TextView tvExam,
      @NonNull TextView tvPractice, @NonNull TextView tvWrongQuestion) {
    this.rootView = rootView;
    this.imgBank = imgBank;
    this.imgExam = imgExam;
    this.imgPractice = imgPractice;
    this.layoutBank = layoutBank;
    this.layoutExam = layoutExam;
    this.layoutPractice = layoutPractice;
    this.tvBank = tvBank;
    this.tvExam = tvExam;
    this.tvPractice = tvPractice;
    this.tvWrongQuestion = tvWrongQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoursepaperHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout params from the XML are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoursepaperHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind sees the layout root. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_coursepaper_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursepaperHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Order is images, containers, texts. A tree missing both img_exam and tv_exam therefore
      // reports img_exam, and tv_exam is never checked.
      id = R.id.img_bank;
      ImageView imgBank = rootView.findViewById(id);
      if (imgBank == null) {
        break missingId;
      }

      id = R.id.img_exam;
      ImageView imgExam = rootView.findViewById(id);
      if (imgExam == null) {
        break missingId;
      }

      id = R.id.img_practice;
      ImageView imgPractice = rootView.findViewById(id);
      if (imgPractice == null) {
        break missingId;
      }

      id = R.id.layout_bank;
      LinearLayout layoutBank = rootView.findViewById(id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layout_exam;
      LinearLayout layoutExam = rootView.findViewById(id);
      if (layoutExam == null) {
        break missingId;
      }

      id = R.id.layout_practice;
      LinearLayout layoutPractice = rootView.findViewById(id);
      if (layoutPractice == null) {
        break missingId;
      }

      id = R.id.tv_bank;
      TextView tvBank = rootView.findViewById(id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tv_exam;
      TextView tvExam = rootView.findViewById(id);
      if (tvExam == null) {
        break missingId;
      }

      id = R.id.tv_practice;
      TextView tvPractice = rootView.findViewById(id);
      if (tvPractice == null) {
        break missingId;
      }

      id = R.id.tv_wrongQuestion;
      TextView tvWrongQuestion = rootView.findViewById(id);
      if (tvWrongQuestion == null) {
        break missingId;
      }

      // Reached only after all ten lookups. The cast throws ClassCastException if the root is not
      // a RelativeLayout.
      return new LayoutCoursepaperHeaderBinding((RelativeLayout) rootView, imgBank, imgExam,
          imgPractice, layoutBank, layoutExam, layoutPractice, tvBank, tvExam, tvPractice,
          tvWrongQuestion);
    }
    // Example: if only tv_wrongQuestion is absent, nine lookups succeed first and the message
    // names tv_wrongQuestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
