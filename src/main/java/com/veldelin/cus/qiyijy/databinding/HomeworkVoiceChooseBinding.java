/*
 * Binds the homework_voice_choose layout. Its LinearLayout root contains an ImageView
 * homeworkBtnVoice, a FrameLayout homeworkPicPhoto, the TextViews homeworkVoiceCancle and
 * homeworkVoiceTip, a plain View separator, and the ImageViews voiceFrequencyLeft and
 * voiceFrequencyRight. Either inflate overload builds the tree and hands its root to bind, which
 * checks the seven ids one after another. When all are present, it returns a holder of eight
 * references. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class HomeworkVoiceChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeworkBtnVoice;

  /**
   * Typed as a FrameLayout here, while HomeworkPictureChooseBinding types its homework_pic_photo
   * view as a TextView; each binding casts according to its own layout.
   */
  @NonNull
  public final FrameLayout homeworkPicPhoto;

  @NonNull
  public final TextView homeworkVoiceCancle;

  @NonNull
  public final TextView homeworkVoiceTip;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView voiceFrequencyLeft;

  @NonNull
  public final ImageView voiceFrequencyRight;

  private HomeworkVoiceChooseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView homeworkBtnVoice, @NonNull FrameLayout homeworkPicPhoto,
      @NonNull TextView homeworkVoiceCancle, @NonNull TextView homeworkVoiceTip,
      @NonNull View separator, @NonNull ImageView voiceFrequencyLeft,
      @NonNull ImageView voiceFrequencyRight) {
    this.rootView = rootView;
    this.homeworkBtnVoice = homeworkBtnVoice;
    this.homeworkPicPhoto = homeworkPicPhoto;
    this.homeworkVoiceCancle = homeworkVoiceCancle;
    this.homeworkVoiceTip = homeworkVoiceTip;
    this.separator = separator;
    this.voiceFrequencyLeft = voiceFrequencyLeft;
    this.voiceFrequencyRight = voiceFrequencyRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkVoiceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkVoiceChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters and
    // returns the root itself.
    View root = inflater.inflate(R.layout.homework_voice_choose, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkVoiceChooseBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // All seven lookups share one exit: each break skips the constructor call and reaches the
    // throw with id naming the view that returned null.
    missingId: {
      id = R.id.homework_btn_voice;
      ImageView homeworkBtnVoice = rootView.findViewById(id);
      if (homeworkBtnVoice == null) {
        break missingId;
      }

      id = R.id.homework_pic_photo;
      // The assignment implicitly casts the generic result, so a view with this id that is not a
      // FrameLayout causes a ClassCastException here.
      FrameLayout homeworkPicPhoto = rootView.findViewById(id);
      if (homeworkPicPhoto == null) {
        break missingId;
      }

      id = R.id.homework_voice_cancle;
      TextView homeworkVoiceCancle = rootView.findViewById(id);
      if (homeworkVoiceCancle == null) {
        break missingId;
      }

      id = R.id.homework_voice_tip;
      TextView homeworkVoiceTip = rootView.findViewById(id);
      if (homeworkVoiceTip == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.voice_frequency_left;
      ImageView voiceFrequencyLeft = rootView.findViewById(id);
      if (voiceFrequencyLeft == null) {
        break missingId;
      }

      id = R.id.voice_frequency_right;
      ImageView voiceFrequencyRight = rootView.findViewById(id);
      if (voiceFrequencyRight == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new HomeworkVoiceChooseBinding((LinearLayout) rootView, homeworkBtnVoice,
          homeworkPicPhoto, homeworkVoiceCancle, homeworkVoiceTip, separator, voiceFrequencyLeft,
          voiceFrequencyRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
