/*
 * Caches the four child views of a received audio message row, two image views and two text views,
 * under a RelativeLayout root. inflate creates the row from its layout resource and hands it to
 * bind, which fetches the children by id in a fixed order. A binding comes back only when all four
 * are present; the first absent id is turned into a readable resource name for the exception.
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

public final class ItemMsgAudioReceiveCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audioAnim;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final TextView chatTime;

  @NonNull
  public final ImageView profilePhoto;

  private ItemMsgAudioReceiveCustomerserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audioAnim, @NonNull TextView audioTime, @NonNull TextView chatTime,
      @NonNull ImageView profilePhoto) {
    this.rootView = rootView;
    this.audioAnim = audioAnim;
    this.audioTime = audioTime;
    this.chatTime = chatTime;
    this.profilePhoto = profilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgAudioReceiveCustomerserviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent; attaching is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgAudioReceiveCustomerserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; with attach false the inflater returns the row's own
    // root, which bind then searches.
    View root = inflater.inflate(R.layout.item_msg_audio_receive_customerservice, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must not be null on that path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgAudioReceiveCustomerserviceBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.audioAnim;
      ImageView audioAnim = rootView.findViewById(id);
      if (audioAnim == null) {
        break missingId;
      }

      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.chat_time;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemMsgAudioReceiveCustomerserviceBinding((RelativeLayout) rootView, audioAnim,
          audioTime, chatTime, profilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
