/*
 * Maps the views of the fullscreen gift panel layout to typed final fields. That layout has a
 * RelativeLayout root. The inflate overloads inflate the resource and pass the root to bind. bind
 * can also be called on an existing root. bind finds ten children by id in a fixed order and
 * reuses the root as fullScreenGiftLayout. It builds the binding only when all ten are present,
 * and otherwise throws naming the first missing id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * Instances are immutable holders. bind is the only path to the private constructor.
 */
public final class LayoutLiveGiftFullScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fullScreenBalance;

  @NonNull
  public final ImageButton fullScreenGiftAdd;

  /**
   * Same object as the root returned by getRoot, because bind assigns the cast root here instead
   * of looking it up.
   */
  @NonNull
  public final RelativeLayout fullScreenGiftLayout;

  @NonNull
  public final ImageButton fullScreenGiftReduce;

  @NonNull
  public final RelativeLayout fullScreenGiftTop;

  @NonNull
  public final TextView fullScreenRecharge;

  @NonNull
  public final TextView fullScreenSendGift;

  @NonNull
  public final TextView fullScreenTxtBalanceHint;

  @NonNull
  public final TextView fullScreenTxtGiftNum;

  @NonNull
  public final LinearLayout gifNum;

  @NonNull
  public final RecyclerView recyclerViewGiftFullScreen;

  private LayoutLiveGiftFullScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fullScreenBalance, @NonNull ImageButton fullScreenGiftAdd,
      @NonNull RelativeLayout fullScreenGiftLayout, @NonNull ImageButton fullScreenGiftReduce,
      @NonNull RelativeLayout fullScreenGiftTop, @NonNull TextView fullScreenRecharge,
      @NonNull TextView fullScreenSendGift, @NonNull TextView fullScreenTxtBalanceHint,
      @NonNull TextView fullScreenTxtGiftNum, @NonNull LinearLayout gifNum,
      @NonNull RecyclerView recyclerViewGiftFullScreen) {
    this.rootView = rootView;
    this.fullScreenBalance = fullScreenBalance;
    this.fullScreenGiftAdd = fullScreenGiftAdd;
    this.fullScreenGiftLayout = fullScreenGiftLayout;
    this.fullScreenGiftReduce = fullScreenGiftReduce;
    this.fullScreenGiftTop = fullScreenGiftTop;
    this.fullScreenRecharge = fullScreenRecharge;
    this.fullScreenSendGift = fullScreenSendGift;
    this.fullScreenTxtBalanceHint = fullScreenTxtBalanceHint;
    this.fullScreenTxtGiftNum = fullScreenTxtGiftNum;
    this.gifNum = gifNum;
    this.recyclerViewGiftFullScreen = recyclerViewGiftFullScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveGiftFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveGiftFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own root. The optional
    // attach below then adds that root to parent, which must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_live_gift_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Otherwise the cast that produces fullScreenGiftLayout
   * throws ClassCastException, once the balance and add views have been found.
   */
  @NonNull
  public static LayoutLiveGiftFullScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup, so any break leaves id naming the view that is
    // missing. The order of checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.fullScreen_balance;
      TextView fullScreenBalance = rootView.findViewById(id);
      if (fullScreenBalance == null) {
        break missingId;
      }

      id = R.id.fullScreen_gift_add;
      ImageButton fullScreenGiftAdd = rootView.findViewById(id);
      if (fullScreenGiftAdd == null) {
        break missingId;
      }

      // Not an id lookup, so no null check and no change to id. The root stands for the gift
      // layout itself.
      RelativeLayout fullScreenGiftLayout = (RelativeLayout) rootView;

      id = R.id.fullScreen_gift_reduce;
      ImageButton fullScreenGiftReduce = rootView.findViewById(id);
      if (fullScreenGiftReduce == null) {
        break missingId;
      }

      id = R.id.full_screen_gift_top;
      RelativeLayout fullScreenGiftTop = rootView.findViewById(id);
      if (fullScreenGiftTop == null) {
        break missingId;
      }

      id = R.id.fullScreen_recharge;
      TextView fullScreenRecharge = rootView.findViewById(id);
      if (fullScreenRecharge == null) {
        break missingId;
      }

      id = R.id.fullScreen_send_gift;
      TextView fullScreenSendGift = rootView.findViewById(id);
      if (fullScreenSendGift == null) {
        break missingId;
      }

      id = R.id.fullScreen_txt_balance_hint;
      TextView fullScreenTxtBalanceHint = rootView.findViewById(id);
      if (fullScreenTxtBalanceHint == null) {
        break missingId;
      }

      id = R.id.fullScreen_txtGiftNum;
      TextView fullScreenTxtGiftNum = rootView.findViewById(id);
      if (fullScreenTxtGiftNum == null) {
        break missingId;
      }

      // gif_num is looked up only within this root, so a view with the same id in another inflated
      // layout does not interfere.
      id = R.id.gif_num;
      LinearLayout gifNum = rootView.findViewById(id);
      if (gifNum == null) {
        break missingId;
      }

      id = R.id.recyclerView_gift_fullScreen;
      RecyclerView recyclerViewGiftFullScreen = rootView.findViewById(id);
      if (recyclerViewGiftFullScreen == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed both as rootView and as
      // fullScreenGiftLayout.
      return new LayoutLiveGiftFullScreenBinding((RelativeLayout) rootView, fullScreenBalance,
          fullScreenGiftAdd, fullScreenGiftLayout, fullScreenGiftReduce, fullScreenGiftTop,
          fullScreenRecharge, fullScreenSendGift, fullScreenTxtBalanceHint, fullScreenTxtGiftNum,
          gifNum, recyclerViewGiftFullScreen);
    }
    // The numeric id becomes a readable package:type/entry name before the NullPointerException is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
