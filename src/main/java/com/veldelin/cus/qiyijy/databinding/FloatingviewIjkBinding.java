/*
 * Binds the floatingview_ijk layout into typed fields. Its RelativeLayout root holds a close
 * image, two IjkVideoView players and a text view. bind finds each child by ID and stops at the
 * first one that is absent. The root is exposed twice, through getRoot() and through the layout
 * field, so both give the same object.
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

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

public final class FloatingviewIjkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * This is the root itself rather than a child; bind assigns it by casting, so it needs no ID.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final IjkVideoView mPlayerview;

  /**
   * A second, separate IjkVideoView. Both players must be present for bind to succeed.
   */
  @NonNull
  public final IjkVideoView mVideoTitlePlayerview;

  @NonNull
  public final TextView txtComplet;

  private FloatingviewIjkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull RelativeLayout layout, @NonNull IjkVideoView mPlayerview,
      @NonNull IjkVideoView mVideoTitlePlayerview, @NonNull TextView txtComplet) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.layout = layout;
    this.mPlayerview = mPlayerview;
    this.mVideoTitlePlayerview = mVideoTitlePlayerview;
    this.txtComplet = txtComplet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingviewIjkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingviewIjkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. With attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.floatingview_ijk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingviewIjkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // Assigned without a lookup, so layout can never be the ID reported missing; the cast throws
      // if the root is not a RelativeLayout.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.mPlayerview;
      IjkVideoView mPlayerview = rootView.findViewById(id);
      if (mPlayerview == null) {
        break missingId;
      }

      id = R.id.mVideoTitlePlayerview;
      // Found by its own ID, so a layout with only mPlayerview fails here with
      // mVideoTitlePlayerview named in the message.
      IjkVideoView mVideoTitlePlayerview = rootView.findViewById(id);
      if (mVideoTitlePlayerview == null) {
        break missingId;
      }

      id = R.id.txt_complet;
      TextView txtComplet = rootView.findViewById(id);
      if (txtComplet == null) {
        break missingId;
      }

      // Only reached after img_close, mPlayerview, mVideoTitlePlayerview and txt_complet have all
      // resolved.
      return new FloatingviewIjkBinding((RelativeLayout) rootView, imgClose, layout, mPlayerview,
          mVideoTitlePlayerview, txtComplet);
    }
    // id still holds whichever of the four looked-up IDs came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
