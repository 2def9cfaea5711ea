/*
 * Binds the views of the messagecenter_item resource, a RelativeLayout root holding nine child
 * views, to typed final fields. inflate builds the tree, optionally attaches it to a parent and
 * passes the root to bind. bind looks up each child by ID in field order and either builds the
 * binding or throws, naming the first ID that is absent. A binding can be kept with its row view
 * so the children need not be looked up again.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class MessagecenterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the RoundedImageView class from its library, so lookup of img only succeeds if the
   * layout uses that class under that ID.
   */
  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final ImageView imgFrame;

  @NonNull
  public final ImageView imgState;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numRedpoint;

  @NonNull
  public final TextView recentMsg;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView tip;

  /**
   * Private so every instance comes from bind, which has already checked that all ten references
   * are non-null.
   */
  private MessagecenterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView img, @NonNull ImageView imgFrame, @NonNull ImageView imgState,
      @NonNull TextView name, @NonNull TextView numRedpoint, @NonNull TextView recentMsg,
      @NonNull RelativeLayout relativeLayout4, @NonNull TextView time, @NonNull ImageView tip) {
    this.rootView = rootView;
    this.img = img;
    this.imgFrame = imgFrame;
    this.imgState = imgState;
    this.name = name;
    this.numRedpoint = numRedpoint;
    this.recentMsg = recentMsg;
    this.relativeLayout4 = relativeLayout4;
    this.time = time;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagecenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params; callers that hold a parent should use
    // the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagecenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params; the add is
    // then done only when attachToParent is true, and a null parent in that case throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.messagecenter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagecenterItemBinding bind(@NonNull View rootView) {
    // id records the ID being tried, so the message after the block names the lookup that failed
    // and not an earlier one.
    int id;
    missingId: {
      id = R.id.img;
      // Lookups run in field order, so if several IDs are missing only the first one, starting
      // with img, is reported.
      RoundedImageView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_frame;
      ImageView imgFrame = rootView.findViewById(R.id.img_frame);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.img_state;
      ImageView imgState = rootView.findViewById(R.id.img_state);
      if (imgState == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.num_redpoint;
      TextView numRedpoint = rootView.findViewById(R.id.num_redpoint);
      if (numRedpoint == null) {
        break missingId;
      }

      id = R.id.recentMsg;
      TextView recentMsg = rootView.findViewById(R.id.recentMsg);
      if (recentMsg == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = rootView.findViewById(R.id.relativeLayout4);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, before any field is stored.
      return new MessagecenterItemBinding((RelativeLayout) rootView, img, imgFrame, imgState, name,
          numRedpoint, recentMsg, relativeLayout4, time, tip);
    }
    // The name comes from the view's own resources, so a view from another package still resolves
    // the ID to its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
