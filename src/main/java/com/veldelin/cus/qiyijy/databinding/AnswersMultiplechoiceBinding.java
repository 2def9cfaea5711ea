/*
 * Binds the four TextViews of the multiple-choice answer layout under a LinearLayout root:
 * analysis, correctOption, textView1 and textView3. inflate builds the view tree and hands it to
 * bind. bind resolves every view by id in a fixed order and either returns a complete binding or
 * throws naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class AnswersMultiplechoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analysis;

  @NonNull
  public final TextView correctOption;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  private AnswersMultiplechoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView analysis, @NonNull TextView correctOption, @NonNull TextView textView1,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.analysis = analysis;
    this.correctOption = correctOption;
    this.textView1 = textView1;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswersMultiplechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswersMultiplechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root comes back rather than the parent. Attaching
    // happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.answers_multiplechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswersMultiplechoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view in the order
    // analysis, correctOption, textView1, textView3.
    missingId: {
      id = R.id.analysis;
      TextView analysis = rootView.findViewById(id);
      if (analysis == null) {
        break missingId;
      }

      id = R.id.correctOption;
      TextView correctOption = rootView.findViewById(id);
      if (correctOption == null) {
        break missingId;
      }

      id = R.id.textView1;
      // A view with this id but not a TextView throws ClassCastException here rather than being
      // reported as missing.
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AnswersMultiplechoiceBinding((LinearLayout) rootView, analysis, correctOption,
          textView1, textView3);
    }
    // Example: if the first three views exist but textView3 does not, id holds R.id.textView3 and
    // the message ends with a name like package:id/textView3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
