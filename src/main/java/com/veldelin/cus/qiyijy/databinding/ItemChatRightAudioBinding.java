/*
 * Wraps the item_chat_right_audio layout so callers reach its text view and image view through
 * typed final fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up both children once and fails fast if one is absent. getRoot then
 * returns the top LinearLayout for adding to a container.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemChatRightAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatAudioRightText;

  @NonNull
  public final ImageView chatRightVoiceAnim;

  /**
   * Private, so instances come only from bind, after both lookups have returned non-null views.
   */
  private ItemChatRightAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatAudioRightText, @NonNull ImageView chatRightVoiceAnim) {
    this.rootView = rootView;
    this.chatAudioRightText = chatAudioRightText;
    this.chatRightVoiceAnim = chatRightVoiceAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_right_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightAudioBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.chat_audio_right_text;
      TextView chatAudioRightText = (TextView) rootView.findViewById(id);
      if (chatAudioRightText == null) {
        break missingId;
      }

      id = R.id.chat_right_voiceAnim;
      ImageView chatRightVoiceAnim = (ImageView) rootView.findViewById(id);
      if (chatRightVoiceAnim == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root throws
      // ClassCastException here even when both children were found.
      return new ItemChatRightAudioBinding((LinearLayout) rootView, chatAudioRightText,
          chatRightVoiceAnim);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
