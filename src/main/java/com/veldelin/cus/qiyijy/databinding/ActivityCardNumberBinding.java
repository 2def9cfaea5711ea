/*
 * Binds the activity_card_number layout: an EditText, a TextView, a plain View and an included
 * header wrapped in HeadLayoutBinding. inflate delegates to bind, which looks up the four ids in
 * order. bind throws a NullPointerException naming the first missing one.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityCardNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText cardNumber;

  /**
   * Nested binding built from the view with id course_info_head.
   */
  @NonNull
  public final HeadLayoutBinding courseInfoHead;

  /**
   * Kept as a plain View because bind looks it up without a cast, so a view of any type with id
   * course_info_headline satisfies it.
   */
  @NonNull
  public final View courseInfoHeadline;

  @NonNull
  public final TextView hintMsg;

  private ActivityCardNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText cardNumber, @NonNull HeadLayoutBinding courseInfoHead,
      @NonNull View courseInfoHeadline, @NonNull TextView hintMsg) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.courseInfoHead = courseInfoHead;
    this.courseInfoHeadline = courseInfoHeadline;
    this.hintMsg = hintMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root. Attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_card_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_number;
      EditText cardNumber = (EditText) rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.course_info_head;
      View courseInfoHead = rootView.findViewById(id);
      if (courseInfoHead == null) {
        break missingId;
      }
      // The nested bind runs before course_info_headline and hint_msg are checked, so an exception
      // from it surfaces first.
      HeadLayoutBinding binding_courseInfoHead = HeadLayoutBinding.bind(courseInfoHead);

      id = R.id.course_info_headline;
      View courseInfoHeadline = rootView.findViewById(id);
      if (courseInfoHeadline == null) {
        break missingId;
      }

      id = R.id.hint_msg;
      TextView hintMsg = (TextView) rootView.findViewById(id);
      if (hintMsg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup succeeded.
      return new ActivityCardNumberBinding((RelativeLayout) rootView, cardNumber,
          binding_courseInfoHead, courseInfoHeadline, hintMsg);
    }
    // The failing id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
