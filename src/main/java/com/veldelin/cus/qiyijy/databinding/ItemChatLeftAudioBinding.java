/*
 * Binds the item_chat_left_audio layout, a LinearLayout root, to a text view and an image view
 * named for a voice animation. The inflate methods build the row and call bind. bind resolves both
 * children by ID and returns the holder, or throws a NullPointerException naming the first missing
 * view.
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

public final class ItemChatLeftAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatAudioLeftText;

  @NonNull
  public final ImageView chatLeftVoiceAnim;

  private ItemChatLeftAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatAudioLeftText, @NonNull ImageView chatLeftVoiceAnim) {
    this.rootView = rootView;
    this.chatAudioLeftText = chatAudioLeftText;
    this.chatLeftVoiceAnim = chatLeftVoiceAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this row rather than the parent. When
    // attaching is requested, the row is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_left_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftAudioBinding bind(@NonNull View rootView) {
    int id;
    // The text is looked up before the image, so if both are missing the error reports
    // chat_audio_left_text.
    missingId: {
      id = R.id.chat_audio_left_text;
      TextView chatAudioLeftText = rootView.findViewById(id);
      if (chatAudioLeftText == null) {
        break missingId;
      }

      id = R.id.chat_left_voiceAnim;
      ImageView chatLeftVoiceAnim = rootView.findViewById(id);
      if (chatLeftVoiceAnim == null) {
        break missingId;
      }

      return new ItemChatLeftAudioBinding((LinearLayout) rootView, chatAudioLeftText,
          chatLeftVoiceAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
