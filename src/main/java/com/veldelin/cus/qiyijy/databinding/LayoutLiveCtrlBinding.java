/*
 * Binds the live-room control bar, a LinearLayout holding three image buttons, to typed
 * references. inflate parses the layout and passes its root to bind. bind finds the buttons by ID
 * in order and reuses the root as layoutCtrl. The buttons are typed to their custom classes, so
 * callers reach the subclass methods without casting.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.veldelin.simpleness.view.TintImageButton;

public final class LayoutLiveCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintImageButton btnSendFlower;

  /**
   * Typed to the SendGiftTintImageButton subclass, unlike the other two buttons.
   */
  @NonNull
  public final SendGiftTintImageButton btnSendGift;

  @NonNull
  public final TintImageButton btnShowEditLayout;

  /**
   * Same object as rootView, since the root carries this ID.
   */
  @NonNull
  public final LinearLayout layoutCtrl;

  private LayoutLiveCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull TintImageButton btnSendFlower, @NonNull SendGiftTintImageButton btnSendGift,
      @NonNull TintImageButton btnShowEditLayout, @NonNull LinearLayout layoutCtrl) {
    this.rootView = rootView;
    this.btnSendFlower = btnSendFlower;
    this.btnSendGift = btnSendGift;
    this.btnShowEditLayout = btnShowEditLayout;
    this.layoutCtrl = layoutCtrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done afterwards so the returned root is
    // the bar itself.
    View root = inflater.inflate(R.layout.layout_live_ctrl, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCtrlBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_sendFlower;
      TintImageButton btnSendFlower = rootView.findViewById(id);
      if (btnSendFlower == null) {
        break missingId;
      }

      id = R.id.btn_sendGift;
      SendGiftTintImageButton btnSendGift = rootView.findViewById(id);
      if (btnSendGift == null) {
        break missingId;
      }

      id = R.id.btn_showEditLayout;
      TintImageButton btnShowEditLayout = rootView.findViewById(id);
      if (btnShowEditLayout == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so it never triggers the missing-view path.
      LinearLayout layoutCtrl = (LinearLayout) rootView;

      return new LayoutLiveCtrlBinding((LinearLayout) rootView, btnSendFlower, btnSendGift,
          btnShowEditLayout, layoutCtrl);
    }
    // id names the first missing button in the order sendFlower, sendGift, showEditLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
