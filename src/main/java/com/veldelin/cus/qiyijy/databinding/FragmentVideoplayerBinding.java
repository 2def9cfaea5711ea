/*
 * Holds typed references to a player overlay with three actions, evaluate, next and replay, each
 * with a LinearLayout, an ImageView and a TextView. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds all nine children by id in a fixed order and only then builds
 * the instance, so callers get either every view or an exception.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentVideoplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Icon of the evaluate action; the next and replay icons follow the same pattern with their own
   * ids.
   */
  @NonNull
  public final ImageView imgPlayerEvaluate;

  @NonNull
  public final ImageView imgPlayerNext;

  @NonNull
  public final ImageView imgPlayerReplay;

  @NonNull
  public final LinearLayout playerEvaluate;

  @NonNull
  public final LinearLayout playerNext;

  @NonNull
  public final LinearLayout playerReplay;

  @NonNull
  public final TextView txtPlayerEvaluate;

  @NonNull
  public final TextView txtPlayerNext;

  @NonNull
  public final TextView txtPlayerReplay;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private FragmentVideoplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPlayerEvaluate, @NonNull ImageView imgPlayerNext,
      @NonNull ImageView imgPlayerReplay, @NonNull LinearLayout playerEvaluate,
      @NonNull LinearLayout playerNext, @NonNull LinearLayout playerReplay,
      @NonNull TextView txtPlayerEvaluate, @NonNull TextView txtPlayerNext,
      @NonNull TextView txtPlayerReplay) {
    this.rootView = rootView;
    this.imgPlayerEvaluate = imgPlayerEvaluate;
    this.imgPlayerNext = imgPlayerNext;
    this.imgPlayerReplay = imgPlayerReplay;
    this.playerEvaluate = playerEvaluate;
    this.playerNext = playerNext;
    this.playerReplay = playerReplay;
    this.txtPlayerEvaluate = txtPlayerEvaluate;
    this.txtPlayerNext = txtPlayerNext;
    this.txtPlayerReplay = txtPlayerReplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from that
    // parent without attaching it. Attaching, if requested, is done by addView, so the returned
    // root stays the layout's root.
    View root = inflater.inflate(R.layout.fragment_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoplayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and id always holds the id being searched. On
      // a break it therefore names the first absent view: if img_player_next is absent, the
      // message reports it even when later views are missing too.
      id = R.id.img_player_evaluate;
      ImageView imgPlayerEvaluate = (ImageView) rootView.findViewById(id);
      if (imgPlayerEvaluate == null) {
        break missingId;
      }

      id = R.id.img_player_next;
      ImageView imgPlayerNext = (ImageView) rootView.findViewById(id);
      if (imgPlayerNext == null) {
        break missingId;
      }

      id = R.id.img_player_replay;
      ImageView imgPlayerReplay = (ImageView) rootView.findViewById(id);
      if (imgPlayerReplay == null) {
        break missingId;
      }

      // The casts assume each id is declared with the matching type; a view of another type fails
      // with ClassCastException, not with the missing-view exception.
      id = R.id.player_evaluate;
      LinearLayout playerEvaluate = (LinearLayout) rootView.findViewById(id);
      if (playerEvaluate == null) {
        break missingId;
      }

      id = R.id.player_next;
      LinearLayout playerNext = (LinearLayout) rootView.findViewById(id);
      if (playerNext == null) {
        break missingId;
      }

      id = R.id.player_replay;
      LinearLayout playerReplay = (LinearLayout) rootView.findViewById(id);
      if (playerReplay == null) {
        break missingId;
      }

      id = R.id.txt_player_evaluate;
      TextView txtPlayerEvaluate = (TextView) rootView.findViewById(id);
      if (txtPlayerEvaluate == null) {
        break missingId;
      }

      id = R.id.txt_player_next;
      TextView txtPlayerNext = (TextView) rootView.findViewById(id);
      if (txtPlayerNext == null) {
        break missingId;
      }

      id = R.id.txt_player_replay;
      TextView txtPlayerReplay = (TextView) rootView.findViewById(id);
      if (txtPlayerReplay == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type getRoot returns.
      return new FragmentVideoplayerBinding((RelativeLayout) rootView, imgPlayerEvaluate,
          imgPlayerNext, imgPlayerReplay, playerEvaluate, playerNext, playerReplay,
          txtPlayerEvaluate, txtPlayerNext, txtPlayerReplay);
    }
    // getResourceName gives the full package:type/entry name of the id, and the exception message
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
