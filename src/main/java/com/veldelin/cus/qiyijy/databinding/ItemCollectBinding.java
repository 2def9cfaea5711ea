/*
 * Gives typed access to the eleven child views of the item_collect layout under a LinearLayout
 * root: text views, a rounded image, two image views, a nested LinearLayout and a plain View. The
 * inflate overloads create the tree and pass it to bind. bind resolves the ids in alphabetical
 * order, stops at the first null and reports that id's resource name in a NullPointerException.
 * RoundedImageView comes from the makeramen library, so the layout's img element must be that
 * class for the cast to hold.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView courseType;

  /**
   * Typed as the library's RoundedImageView rather than ImageView; the cast in bind throws
   * ClassCastException if the layout declares a different class.
   */
  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final ImageView imgMoneyTag;

  @NonNull
  public final ImageView imgOnLive;

  /**
   * Held as a plain View because bind never casts it, so any element type in the layout satisfies
   * this field.
   */
  @NonNull
  public final View itemLine;

  /**
   * A LinearLayout group, separate from the liveStatus text view below; the two ids must not be
   * swapped in the layout.
   */
  @NonNull
  public final LinearLayout liveCourseStatus;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipSign;

  /**
   * Private; bind is the only caller and passes references it has already checked for null.
   */
  private ItemCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView courseType, @NonNull RoundedImageView img,
      @NonNull ImageView imgMoneyTag, @NonNull ImageView imgOnLive, @NonNull View itemLine,
      @NonNull LinearLayout liveCourseStatus, @NonNull TextView liveStatus, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView vipSign) {
    this.rootView = rootView;
    this.count = count;
    this.courseType = courseType;
    this.img = img;
    this.imgMoneyTag = imgMoneyTag;
    this.imgOnLive = imgOnLive;
    this.itemLine = itemLine;
    this.liveCourseStatus = liveCourseStatus;
    this.liveStatus = liveStatus;
    this.price = price;
    this.title = title;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root, not the parent; the parent only
    // shapes layout params, and attaching is done below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // First of eleven lookups; if count and price were both missing, the message would name
      // count, because the search stops at the first null.
      id = R.id.count;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.course_type;
      TextView courseType = (TextView) rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = (RoundedImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_money_tag;
      ImageView imgMoneyTag = (ImageView) rootView.findViewById(id);
      if (imgMoneyTag == null) {
        break missingId;
      }

      id = R.id.img_on_live;
      ImageView imgOnLive = (ImageView) rootView.findViewById(id);
      if (imgOnLive == null) {
        break missingId;
      }

      id = R.id.item_line;
      // With no cast, this lookup can fail only by returning null.
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.live_course_status;
      LinearLayout liveCourseStatus = (LinearLayout) rootView.findViewById(id);
      if (liveCourseStatus == null) {
        break missingId;
      }

      id = R.id.live_status;
      TextView liveStatus = (TextView) rootView.findViewById(id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_sign;
      TextView vipSign = (TextView) rootView.findViewById(id);
      if (vipSign == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element; a different root throws
      // ClassCastException even when all eleven children exist.
      return new ItemCollectBinding((LinearLayout) rootView, count, courseType, img, imgMoneyTag,
          imgOnLive, itemLine, liveCourseStatus, liveStatus, price, title, vipSign);
    }
    // id holds the value assigned just before the failing lookup, which is the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
