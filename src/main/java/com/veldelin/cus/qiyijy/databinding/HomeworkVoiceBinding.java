/*
 * Binds the homework_voice layout: a RelativeLayout root holding a TextView errorTip, a
 * RelativeLayout voiceInput, two ImageViews voicePic and voiceShadow, and a TextView voiceTime.
 * inflate creates the tree and passes its root to bind, which looks up the five children in that
 * order. Success returns one holder with all six references. The first missing child ends the
 * lookups with a NullPointerException naming its id.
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

public final class HomeworkVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final RelativeLayout voiceInput;

  @NonNull
  public final ImageView voicePic;

  @NonNull
  public final ImageView voiceShadow;

  @NonNull
  public final TextView voiceTime;

  private HomeworkVoiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorTip,
      @NonNull RelativeLayout voiceInput, @NonNull ImageView voicePic,
      @NonNull ImageView voiceShadow, @NonNull TextView voiceTime) {
    this.rootView = rootView;
    this.errorTip = errorTip;
    this.voiceInput = voiceInput;
    this.voicePic = voicePic;
    this.voiceShadow = voiceShadow;
    this.voiceTime = voiceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters at this point. Attaching is left to addView, so
    // the inflated root is returned and not parent.
    View root = inflater.inflate(R.layout.homework_voice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkVoiceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // For example, if voice_shadow is absent, then error_tip, voice_input and voice_pic are found
    // and id becomes R.id.voice_shadow. The message reports that id's resource name, and
    // voice_time is never looked up.
    missingId: {
      id = R.id.error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.voice_input;
      RelativeLayout voiceInput = rootView.findViewById(id);
      if (voiceInput == null) {
        break missingId;
      }

      id = R.id.voice_pic;
      ImageView voicePic = rootView.findViewById(id);
      if (voicePic == null) {
        break missingId;
      }

      id = R.id.voice_shadow;
      ImageView voiceShadow = rootView.findViewById(id);
      if (voiceShadow == null) {
        break missingId;
      }

      id = R.id.voice_time;
      TextView voiceTime = rootView.findViewById(id);
      if (voiceTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new HomeworkVoiceBinding((RelativeLayout) rootView, errorTip, voiceInput, voicePic,
          voiceShadow, voiceTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
