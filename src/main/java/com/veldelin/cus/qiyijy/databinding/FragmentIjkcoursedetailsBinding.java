/*
 * Holds typed references to the views of the fragment_ijkcoursedetails layout: an IJKPlayerView,
 * back and fullscreen image views, and a jump row with its text view. Callers either use an
 * inflate overload or pass an already inflated view to bind, and both paths end in bind. bind
 * looks up each child by id and throws with the resource name of the first one it cannot find. The
 * root RelativeLayout also fills ijkLayout, so the two fields refer to the same object.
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

import tv.danmaku.ijk.media.player.widget.media.IJKPlayerView;

public final class FragmentIjkcoursedetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of looking up a child
   * id.
   */
  @NonNull
  public final RelativeLayout ijkLayout;

  @NonNull
  public final IJKPlayerView ijkplayer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFullscreen;

  @NonNull
  public final RelativeLayout rlJump;

  @NonNull
  public final TextView tvJump;

  /**
   * Private, so instances come only from bind, which has already checked every child reference for
   * null.
   */
  private FragmentIjkcoursedetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ijkLayout, @NonNull IJKPlayerView ijkplayer,
      @NonNull ImageView imgBack, @NonNull ImageView imgFullscreen,
      @NonNull RelativeLayout rlJump, @NonNull TextView tvJump) {
    this.rootView = rootView;
    this.ijkLayout = ijkLayout;
    this.ijkplayer = ijkplayer;
    this.imgBack = imgBack;
    this.imgFullscreen = imgFullscreen;
    this.rlJump = rlJump;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIjkcoursedetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout attributes from the XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIjkcoursedetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params from it, while attaching
    // stays a separate step below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ijkcoursedetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIjkcoursedetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of reaching the missing-view message.
      RelativeLayout ijkLayout = (RelativeLayout) rootView;

      id = R.id.ijkplayer;
      IJKPlayerView ijkplayer = rootView.findViewById(id);
      if (ijkplayer == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_fullscreen;
      ImageView imgFullscreen = rootView.findViewById(id);
      if (imgFullscreen == null) {
        break missingId;
      }

      id = R.id.rl_jump;
      RelativeLayout rlJump = rootView.findViewById(id);
      if (rlJump == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = rootView.findViewById(id);
      if (tvJump == null) {
        break missingId;
      }

      return new FragmentIjkcoursedetailsBinding((RelativeLayout) rootView, ijkLayout, ijkplayer,
          imgBack, imgFullscreen, rlJump, tvJump);
    }
    // Reached only through a break, with id still holding the last id tried; for example, if
    // img_back is absent, id is R.id.img_back and the message ends with that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
