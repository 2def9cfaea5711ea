/*
 * Wraps one inflated sent-picture row, giving typed fields for its time text, rounded image,
 * avatar, send_fail button and sending progress bar. inflate builds the view and hands it to bind,
 * which resolves the five children in a fixed order and returns a full instance or throws a
 * NullPointerException carrying the first missing resource name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMsgPictureSendCustomerserviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatTime;

  /**
   * RoundedImageView from the com.makeramen library; bind's lookup only succeeds if the layout
   * uses that class for this id.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView profilePhoto;

  /**
   * ImageButton found under send_fail; like the other fields it is never null once bind has
   * returned.
   */
  @NonNull
  public final ImageButton sendFail;

  @NonNull
  public final ProgressBar sending;

  private ItemMsgPictureSendCustomerserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatTime, @NonNull RoundedImageView image, @NonNull ImageView profilePhoto,
      @NonNull ImageButton sendFail, @NonNull ProgressBar sending) {
    this.rootView = rootView;
    this.chatTime = chatTime;
    this.image = image;
    this.profilePhoto = profilePhoto;
    this.sendFail = sendFail;
    this.sending = sending;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgPictureSendCustomerserviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgPictureSendCustomerserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater does not attach; the flag below decides, and a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_msg_picture_send_customerservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgPictureSendCustomerserviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.chat_time;
      TextView chatTime = rootView.findViewById(id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.send_fail;
      ImageButton sendFail = rootView.findViewById(id);
      if (sendFail == null) {
        break missingId;
      }

      // Last lookup, so sending is named in the error only when the four earlier views were all
      // found.
      id = R.id.sending;
      ProgressBar sending = rootView.findViewById(id);
      if (sending == null) {
        break missingId;
      }

      return new ItemMsgPictureSendCustomerserviceBinding((RelativeLayout) rootView, chatTime,
          image, profilePhoto, sendFail, sending);
    }
    // Only reached by a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
