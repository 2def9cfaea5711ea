/*
 * Binds the chat_voice_dialog layout, a LinearLayout with two ImageViews and a TextView. It works
 * from either the layout resource or an existing view tree, and fails fast if any of the three
 * children is absent.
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

public final class ChatVoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageRecord;

  @NonNull
  public final ImageView imageVolume;

  @NonNull
  public final TextView textHint;

  private ChatVoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageRecord,
      @NonNull ImageView imageVolume, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.imageRecord = imageRecord;
    this.imageVolume = imageVolume;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatVoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that parent only supplies layout params. If
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.chat_voice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatVoiceDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in order imageRecord, imageVolume, textHint. The first lookup that returns null
      // breaks out with id still set to that ID.
      id = R.id.imageRecord;
      ImageView imageRecord = rootView.findViewById(id);
      if (imageRecord == null) {
        break missingId;
      }

      id = R.id.imageVolume;
      ImageView imageVolume = rootView.findViewById(id);
      if (imageVolume == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = rootView.findViewById(id);
      if (textHint == null) {
        break missingId;
      }

      // The root is cast only when all three lookups succeed; any other root type throws
      // ClassCastException.
      return new ChatVoiceDialogBinding((LinearLayout) rootView, imageRecord, imageVolume,
          textHint);
    }
    // Builds the message from the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
