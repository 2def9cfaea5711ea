/*
 * Maps the layout R.layout.activity_confirm_info to typed references. inflate creates the view
 * tree and hands it to bind, which finds sixteen views by id in a fixed order and stops at the
 * first one that is absent. The header include is wrapped in its own HeadLayoutBinding.
 * confirmBaseParent is the root itself rather than a child found by lookup. Callers work only with
 * the public final fields once bind has returned; none of the views is looked up again later.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityConfirmInfoBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardNumber;

  /**
   * Same object as rootView and getRoot(). bind assigns it from the root by cast instead of
   * searching by id, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout confirmBaseParent;

  @NonNull
  public final Button courseBuy;

  @NonNull
  public final TextView courseConfirmBookcount;

  @NonNull
  public final LinearLayout courseInfo;

  @NonNull
  public final TextView courseInfoFinalprice;

  /**
   * Nested binding for the included header. Views inside the include are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final HeadLayoutBinding courseInfoHead;

  /**
   * Typed only as View, so only base View operations such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View courseInfoHeadline;

  /**
   * Image view type from the RoundedImageView library. The layout must declare this exact class at
   * this id, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView courseInfoImage;

  @NonNull
  public final RelativeLayout courseInfoMessage;

  @NonNull
  public final TextView courseInfoName;

  @NonNull
  public final TextView courseInfoPrice;

  @NonNull
  public final TextView courseInfoTitle;

  /**
   * Like courseInfoHeadline, this is held as a bare View.
   */
  @NonNull
  public final View courseInfoYhjline;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final RelativeLayout relCardNumber;

  @NonNull
  public final RelativeLayout relPrice;

  /**
   * Private, so instances come only from bind, and bind passes each argument only after its lookup
   * returned non-null.
   */
  private ActivityConfirmInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardNumber, @NonNull RelativeLayout confirmBaseParent,
      @NonNull Button courseBuy, @NonNull TextView courseConfirmBookcount,
      @NonNull LinearLayout courseInfo, @NonNull TextView courseInfoFinalprice,
      @NonNull HeadLayoutBinding courseInfoHead, @NonNull View courseInfoHeadline,
      @NonNull RoundedImageView courseInfoImage, @NonNull RelativeLayout courseInfoMessage,
      @NonNull TextView courseInfoName, @NonNull TextView courseInfoPrice,
      @NonNull TextView courseInfoTitle, @NonNull View courseInfoYhjline,
      @NonNull TextView finalPrice, @NonNull RelativeLayout relCardNumber,
      @NonNull RelativeLayout relPrice) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.confirmBaseParent = confirmBaseParent;
    this.courseBuy = courseBuy;
    this.courseConfirmBookcount = courseConfirmBookcount;
    this.courseInfo = courseInfo;
    this.courseInfoFinalprice = courseInfoFinalprice;
    this.courseInfoHead = courseInfoHead;
    this.courseInfoHeadline = courseInfoHeadline;
    this.courseInfoImage = courseInfoImage;
    this.courseInfoMessage = courseInfoMessage;
    this.courseInfoName = courseInfoName;
    this.courseInfoPrice = courseInfoPrice;
    this.courseInfoTitle = courseInfoTitle;
    this.courseInfoYhjline = courseInfoYhjline;
    this.finalPrice = finalPrice;
    this.relCardNumber = relCardNumber;
    this.relPrice = relPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attach. The root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the parent only supplies layout
    // params. The view is attached by addView below, which needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_confirm_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent: the
      // earliest in this sequence wins.
      id = R.id.card_number;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as this field, cast once here and
      // again in the constructor call.
      RelativeLayout confirmBaseParent = (RelativeLayout) rootView;

      id = R.id.course_buy;
      Button courseBuy = rootView.findViewById(id);
      if (courseBuy == null) {
        break missingId;
      }

      id = R.id.course_confirm_bookcount;
      TextView courseConfirmBookcount = rootView.findViewById(id);
      if (courseConfirmBookcount == null) {
        break missingId;
      }

      id = R.id.course_info;
      LinearLayout courseInfo = rootView.findViewById(id);
      if (courseInfo == null) {
        break missingId;
      }

      id = R.id.course_info_finalprice;
      TextView courseInfoFinalprice = rootView.findViewById(id);
      if (courseInfoFinalprice == null) {
        break missingId;
      }

      id = R.id.course_info_head;
      View courseInfoHead = rootView.findViewById(id);
      if (courseInfoHead == null) {
        break missingId;
      }
      // The wrapper is built right after its own null check. A failure inside
      // HeadLayoutBinding.bind surfaces from there, not through this block's message.
      HeadLayoutBinding binding_courseInfoHead = HeadLayoutBinding.bind(courseInfoHead);

      id = R.id.course_info_headline;
      View courseInfoHeadline = rootView.findViewById(id);
      if (courseInfoHeadline == null) {
        break missingId;
      }

      id = R.id.course_info_image;
      RoundedImageView courseInfoImage = rootView.findViewById(id);
      if (courseInfoImage == null) {
        break missingId;
      }

      id = R.id.course_info_message;
      RelativeLayout courseInfoMessage = rootView.findViewById(id);
      if (courseInfoMessage == null) {
        break missingId;
      }

      id = R.id.course_info_name;
      TextView courseInfoName = rootView.findViewById(id);
      if (courseInfoName == null) {
        break missingId;
      }

      id = R.id.course_info_price;
      TextView courseInfoPrice = rootView.findViewById(id);
      if (courseInfoPrice == null) {
        break missingId;
      }

      id = R.id.course_info_title;
      TextView courseInfoTitle = rootView.findViewById(id);
      if (courseInfoTitle == null) {
        break missingId;
      }

      id = R.id.course_info_yhjline;
      View courseInfoYhjline = rootView.findViewById(id);
      if (courseInfoYhjline == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = rootView.findViewById(id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.rel_card_number;
      RelativeLayout relCardNumber = rootView.findViewById(id);
      if (relCardNumber == null) {
        break missingId;
      }

      id = R.id.rel_price;
      RelativeLayout relPrice = rootView.findViewById(id);
      if (relPrice == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The root cast throws ClassCastException if
      // the inflated root is not a RelativeLayout.
      return new ActivityConfirmInfoBinding((RelativeLayout) rootView, cardNumber,
          confirmBaseParent, courseBuy, courseConfirmBookcount, courseInfo, courseInfoFinalprice,
          binding_courseInfoHead, courseInfoHeadline, courseInfoImage, courseInfoMessage,
          courseInfoName, courseInfoPrice, courseInfoTitle, courseInfoYhjline, finalPrice,
          relCardNumber, relPrice);
    }
    // Example: with course_buy absent, id holds R.id.course_buy. The message then ends with that
    // entry's package:id/course_buy name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
