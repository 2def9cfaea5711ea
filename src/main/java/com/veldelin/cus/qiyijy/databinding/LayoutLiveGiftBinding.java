/*
 * Maps the views of the gift panel layout to typed final fields. The root of that layout is a
 * GiftLayout. inflate inflates the resource and hands the root to bind, or bind can be called on a
 * root inflated elsewhere. bind resolves thirteen children by id in a fixed order and takes the
 * root itself as giftLayout. It builds the binding only if nothing is missing, and otherwise
 * throws naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.GiftLayout;

/**
 * Root and giftLayout refer to the same GiftLayout, so a caller can use either one.
 */
public final class LayoutLiveGiftBinding implements ViewBinding {
  @NonNull
  private final GiftLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout gifNum;

  @NonNull
  public final ImageButton giftAdd;

  /**
   * Not looked up by id. bind assigns the cast root here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final GiftLayout giftLayout;

  @NonNull
  public final ImageButton giftReduce;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final RelativeLayout relGift;

  @NonNull
  public final TextView sendGift;

  @NonNull
  public final TextView txtBalanceHint;

  @NonNull
  public final TextView txtGiftNum;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final ViewPager vpGift;

  private LayoutLiveGiftBinding(@NonNull GiftLayout rootView, @NonNull TextView balance,
      @NonNull LinearLayout gifNum, @NonNull ImageButton giftAdd, @NonNull GiftLayout giftLayout,
      @NonNull ImageButton giftReduce, @NonNull LinearLayout llDots, @NonNull TextView recharge,
      @NonNull RelativeLayout relGift, @NonNull TextView sendGift,
      @NonNull TextView txtBalanceHint, @NonNull TextView txtGiftNum, @NonNull View viewLine,
      @NonNull View viewLine2, @NonNull ViewPager vpGift) {
    this.rootView = rootView;
    this.balance = balance;
    this.gifNum = gifNum;
    this.giftAdd = giftAdd;
    this.giftLayout = giftLayout;
    this.giftReduce = giftReduce;
    this.llDots = llDots;
    this.recharge = recharge;
    this.relGift = relGift;
    this.sendGift = sendGift;
    this.txtBalanceHint = txtBalanceHint;
    this.txtGiftNum = txtGiftNum;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.vpGift = vpGift;
  }

  @Override
  @NonNull
  public GiftLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and does not attach. Attaching happens next,
    // so bind still receives the layout root and not the container.
    View root = inflater.inflate(R.layout.layout_live_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a GiftLayout. A different root type fails with ClassCastException when
   * giftLayout is assigned, after balance, gif_num and gift_add have been found.
   */
  @NonNull
  public static LayoutLiveGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so a break leaves the id of the missing view for the error
    // message. If both recharge and vp_gift are missing, recharge is reported because it is
    // checked first.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.gif_num;
      LinearLayout gifNum = rootView.findViewById(id);
      if (gifNum == null) {
        break missingId;
      }

      id = R.id.gift_add;
      ImageButton giftAdd = rootView.findViewById(id);
      if (giftAdd == null) {
        break missingId;
      }

      // Takes the root itself rather than searching, so this step cannot break out of the block
      // and leaves id unchanged.
      GiftLayout giftLayout = (GiftLayout) rootView;

      id = R.id.gift_reduce;
      ImageButton giftReduce = rootView.findViewById(id);
      if (giftReduce == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = rootView.findViewById(id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = rootView.findViewById(id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rel_gift;
      RelativeLayout relGift = rootView.findViewById(id);
      if (relGift == null) {
        break missingId;
      }

      id = R.id.send_gift;
      TextView sendGift = rootView.findViewById(id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.txt_balance_hint;
      TextView txtBalanceHint = rootView.findViewById(id);
      if (txtBalanceHint == null) {
        break missingId;
      }

      id = R.id.txtGiftNum;
      TextView txtGiftNum = rootView.findViewById(id);
      if (txtGiftNum == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.vp_gift;
      ViewPager vpGift = rootView.findViewById(id);
      if (vpGift == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views. The root is passed twice, once
      // as rootView and once as giftLayout.
      return new LayoutLiveGiftBinding((GiftLayout) rootView, balance, gifNum, giftAdd, giftLayout,
          giftReduce, llDots, recharge, relGift, sendGift, txtBalanceHint, txtGiftNum, viewLine,
          viewLine2, vpGift);
    }
    // Converts the numeric id to its package:type/entry resource name, so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
