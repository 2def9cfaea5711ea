/*
 * Maps the views of the fullscreen live control layout to typed final fields, so callers reach
 * each control without repeated lookups. An instance comes from one of the inflate overloads,
 * which inflate the layout resource and pass its root to bind, or from calling bind directly on a
 * root that is already inflated. bind looks up seventeen child views by id in a fixed order. Only
 * when every one is found does it pass them, with the root, to the private constructor. Otherwise
 * it throws and names the first id that was not found. The fields are set once and never change.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.GiftFullScreenLayout;
import com.veldelin.simpleness.view.FullscreenHandsUpTintImageButton;
import com.veldelin.simpleness.view.TintImageButton;

/**
 * Holds the root RelativeLayout plus one field per child view. Instances only come from bind,
 * since the constructor is private.
 */
public final class LayoutLiveFullscreenControlBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind requires it to be a RelativeLayout and
   * casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintImageButton btnFullScreenGift;

  @NonNull
  public final FullscreenHandsUpTintImageButton btnFullScreenHandUp;

  @NonNull
  public final TintImageButton btnFullscreenBack;

  @NonNull
  public final EditText etFullscreen;

  @NonNull
  public final GiftFullScreenLayout fullScreenGiftLayout;

  @NonNull
  public final ImageView imgFullscreenEndSpeaking;

  @NonNull
  public final ImageView imgFullscreenFold;

  @NonNull
  public final ImageView imgFullscreenSwitchMode;

  @NonNull
  public final LinearLayout layoutFullscreenChoose;

  @NonNull
  public final LinearLayout layoutFullscreenEndSpeaking;

  @NonNull
  public final LinearLayout layoutFullscreenSwitchCamera;

  @NonNull
  public final LinearLayout layoutFullscreenSwitchMode;

  @NonNull
  public final RelativeLayout layoutInput;

  @NonNull
  public final TextView tvFullscreenEndSpeaking;

  @NonNull
  public final TextView tvFullscreenHint;

  @NonNull
  public final TextView tvFullscreenSend;

  @NonNull
  public final TextView tvFullscreenSwitchMode;

  /**
   * Stores views that are already validated. bind checks each argument for null before calling, so
   * the fields satisfy their NonNull annotations.
   */
  private LayoutLiveFullscreenControlBinding(@NonNull RelativeLayout rootView,
      @NonNull TintImageButton btnFullScreenGift,
      @NonNull FullscreenHandsUpTintImageButton btnFullScreenHandUp,
      @NonNull TintImageButton btnFullscreenBack, @NonNull EditText etFullscreen,
      @NonNull GiftFullScreenLayout fullScreenGiftLayout,
      @NonNull ImageView imgFullscreenEndSpeaking, @NonNull ImageView imgFullscreenFold,
      @NonNull ImageView imgFullscreenSwitchMode, @NonNull LinearLayout layoutFullscreenChoose,
      @NonNull LinearLayout layoutFullscreenEndSpeaking,
      @NonNull LinearLayout layoutFullscreenSwitchCamera,
      @NonNull LinearLayout layoutFullscreenSwitchMode, @NonNull RelativeLayout layoutInput,
      @NonNull TextView tvFullscreenEndSpeaking, @NonNull TextView tvFullscreenHint,
      @NonNull TextView tvFullscreenSend, @NonNull TextView tvFullscreenSwitchMode) {
    this.rootView = rootView;
    this.btnFullScreenGift = btnFullScreenGift;
    this.btnFullScreenHandUp = btnFullScreenHandUp;
    this.btnFullscreenBack = btnFullscreenBack;
    this.etFullscreen = etFullscreen;
    this.fullScreenGiftLayout = fullScreenGiftLayout;
    this.imgFullscreenEndSpeaking = imgFullscreenEndSpeaking;
    this.imgFullscreenFold = imgFullscreenFold;
    this.imgFullscreenSwitchMode = imgFullscreenSwitchMode;
    this.layoutFullscreenChoose = layoutFullscreenChoose;
    this.layoutFullscreenEndSpeaking = layoutFullscreenEndSpeaking;
    this.layoutFullscreenSwitchCamera = layoutFullscreenSwitchCamera;
    this.layoutFullscreenSwitchMode = layoutFullscreenSwitchMode;
    this.layoutInput = layoutInput;
    this.tvFullscreenEndSpeaking = tvFullscreenEndSpeaking;
    this.tvFullscreenHint = tvFullscreenHint;
    this.tvFullscreenSend = tvFullscreenSend;
    this.tvFullscreenSwitchMode = tvFullscreenSwitchMode;
  }

  /**
   * Exposes the root with its concrete RelativeLayout type, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutLiveFullscreenControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with parent.addView.
   */
  @NonNull
  public static LayoutLiveFullscreenControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params for the root.
    // Attaching is done below, so bind always receives the layout's own root rather than the
    // parent that LayoutInflater.inflate returns when it attaches.
    View root = inflater.inflate(R.layout.layout_live_fullscreen_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds all the listed ids. findViewById searches rootView and
   * its descendants, so the views need not be direct children. A root that is not a RelativeLayout
   * causes a ClassCastException at the constructor call, after all lookups pass.
   */
  @NonNull
  public static LayoutLiveFullscreenControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The labeled block is a single failure exit. Each lookup first stores its id in id, so a
    // break leaves id holding the missing view's id. Lookups run in field order, so when several
    // views are missing the first one is reported. For example, if both et_fullscreen and
    // tv_fullscreen_hint are absent, the message names et_fullscreen.
    missingId: {
      id = R.id.btn_fullScreen_gift;
      TintImageButton btnFullScreenGift = rootView.findViewById(id);
      if (btnFullScreenGift == null) {
        break missingId;
      }

      id = R.id.btn_fullScreen_hand_up;
      FullscreenHandsUpTintImageButton btnFullScreenHandUp = rootView.findViewById(id);
      if (btnFullScreenHandUp == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_back;
      TintImageButton btnFullscreenBack = rootView.findViewById(id);
      if (btnFullscreenBack == null) {
        break missingId;
      }

      id = R.id.et_fullscreen;
      EditText etFullscreen = rootView.findViewById(id);
      if (etFullscreen == null) {
        break missingId;
      }

      id = R.id.fullScreen_gift_layout;
      GiftFullScreenLayout fullScreenGiftLayout = rootView.findViewById(id);
      if (fullScreenGiftLayout == null) {
        break missingId;
      }

      id = R.id.img_fullscreen_end_speaking;
      ImageView imgFullscreenEndSpeaking = rootView.findViewById(id);
      if (imgFullscreenEndSpeaking == null) {
        break missingId;
      }

      id = R.id.img_fullscreen_fold;
      ImageView imgFullscreenFold = rootView.findViewById(id);
      if (imgFullscreenFold == null) {
        break missingId;
      }

      id = R.id.img_fullscreen_switch_mode;
      ImageView imgFullscreenSwitchMode = rootView.findViewById(id);
      if (imgFullscreenSwitchMode == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_choose;
      LinearLayout layoutFullscreenChoose = rootView.findViewById(id);
      if (layoutFullscreenChoose == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_end_speaking;
      LinearLayout layoutFullscreenEndSpeaking = rootView.findViewById(id);
      if (layoutFullscreenEndSpeaking == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_switch_camera;
      LinearLayout layoutFullscreenSwitchCamera = rootView.findViewById(id);
      if (layoutFullscreenSwitchCamera == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_switch_mode;
      LinearLayout layoutFullscreenSwitchMode = rootView.findViewById(id);
      if (layoutFullscreenSwitchMode == null) {
        break missingId;
      }

      id = R.id.layout_input;
      RelativeLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.tv_fullscreen_end_speaking;
      TextView tvFullscreenEndSpeaking = rootView.findViewById(id);
      if (tvFullscreenEndSpeaking == null) {
        break missingId;
      }

      id = R.id.tv_fullscreen_hint;
      TextView tvFullscreenHint = rootView.findViewById(id);
      if (tvFullscreenHint == null) {
        break missingId;
      }

      id = R.id.tv_fullscreen_send;
      TextView tvFullscreenSend = rootView.findViewById(id);
      if (tvFullscreenSend == null) {
        break missingId;
      }

      id = R.id.tv_fullscreen_switch_mode;
      TextView tvFullscreenSwitchMode = rootView.findViewById(id);
      if (tvFullscreenSwitchMode == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new LayoutLiveFullscreenControlBinding((RelativeLayout) rootView, btnFullScreenGift,
          btnFullScreenHandUp, btnFullscreenBack, etFullscreen, fullScreenGiftLayout,
          imgFullscreenEndSpeaking, imgFullscreenFold, imgFullscreenSwitchMode, layoutFullscreenChoose,
          layoutFullscreenEndSpeaking, layoutFullscreenSwitchCamera, layoutFullscreenSwitchMode,
          layoutInput, tvFullscreenEndSpeaking, tvFullscreenHint, tvFullscreenSend,
          tvFullscreenSwitchMode);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding gets an unchecked NullPointerException instead of
    // a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
