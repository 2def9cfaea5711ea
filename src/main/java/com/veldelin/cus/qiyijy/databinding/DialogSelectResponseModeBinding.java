/*
 * Holds typed references to the views of the dialog_select_response_mode layout, so callers reach
 * them without their own lookups. Either inflate method builds the view tree from that layout and
 * passes its root to bind. bind finds each required child by id, stops at the first one that is
 * absent, and only then builds the immutable holder. The root must be a LinearLayout because bind
 * casts it to one.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.TintImageButton;
import com.veldelin.simpleness.view.TintTextView;

public final class DialogSelectResponseModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is final and is set once in the constructor, which bind calls
   * only after every lookup has returned a view.
   */
  @NonNull
  public final TintImageButton btnSelectVideo;

  @NonNull
  public final TintImageButton btnSelectVoice;

  @NonNull
  public final TintTextView cancel;

  @NonNull
  public final LinearLayout linkMicCtrlLayout;

  @NonNull
  public final TextView title;

  private DialogSelectResponseModeBinding(@NonNull LinearLayout rootView,
      @NonNull TintImageButton btnSelectVideo, @NonNull TintImageButton btnSelectVoice,
      @NonNull TintTextView cancel, @NonNull LinearLayout linkMicCtrlLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSelectVideo = btnSelectVideo;
    this.btnSelectVoice = btnSelectVoice;
    this.cancel = cancel;
    this.linkMicCtrlLayout = linkMicCtrlLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectResponseModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectResponseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by the explicit addView
    // below instead; parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.dialog_select_response_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectResponseModeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still names the missing view;
      // for example, if btn_selectVoice is absent, id holds R.id.btn_selectVoice.
      id = R.id.btn_selectVideo;
      TintImageButton btnSelectVideo = rootView.findViewById(id);
      if (btnSelectVideo == null) {
        break missingId;
      }

      id = R.id.btn_selectVoice;
      TintImageButton btnSelectVoice = rootView.findViewById(id);
      if (btnSelectVoice == null) {
        break missingId;
      }

      id = R.id.cancel;
      TintTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.linkMic_ctrlLayout;
      LinearLayout linkMicCtrlLayout = rootView.findViewById(id);
      if (linkMicCtrlLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogSelectResponseModeBinding((LinearLayout) rootView, btnSelectVideo,
          btnSelectVoice, cancel, linkMicCtrlLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
