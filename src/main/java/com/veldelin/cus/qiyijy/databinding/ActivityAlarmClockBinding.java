/*
 * Typed access to the activity_alarm_clock layout: a detail button, a loading image and text views
 * for the alarm date and notice content. inflate() creates the views and passes the root to
 * bind(), which resolves each view by id. bind() builds the binding only once every view is found,
 * and otherwise throws an exception naming the first absent one.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityAlarmClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLookDetail;

  @NonNull
  public final ImageView imgAlarmClockLoading;

  @NonNull
  public final TextView txtAlarmDate;

  @NonNull
  public final TextView txtNoticeContent;

  /**
   * Private so instances come only from bind(), which checks each view for null before calling it.
   */
  private ActivityAlarmClockBinding(@NonNull LinearLayout rootView, @NonNull Button btnLookDetail,
      @NonNull ImageView imgAlarmClockLoading, @NonNull TextView txtAlarmDate,
      @NonNull TextView txtNoticeContent) {
    this.rootView = rootView;
    this.btnLookDetail = btnLookDetail;
    this.imgAlarmClockLoading = imgAlarmClockLoading;
    this.txtAlarmDate = txtAlarmDate;
    this.txtNoticeContent = txtNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached until the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; attaching happens through addView when attachToParent
    // is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmClockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each id is saved before its lookup, so a break leaves id at the first missing view; for
    // example, if btn_look_detail is absent, no later lookups run.
    missingId: {
      id = R.id.btn_look_detail;
      Button btnLookDetail = rootView.findViewById(id);
      if (btnLookDetail == null) {
        break missingId;
      }

      id = R.id.img_alarm_clock_loading;
      ImageView imgAlarmClockLoading = rootView.findViewById(id);
      if (imgAlarmClockLoading == null) {
        break missingId;
      }

      id = R.id.txt_alarm_date;
      TextView txtAlarmDate = rootView.findViewById(id);
      if (txtAlarmDate == null) {
        break missingId;
      }

      id = R.id.txt_notice_content;
      TextView txtNoticeContent = rootView.findViewById(id);
      if (txtNoticeContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityAlarmClockBinding((LinearLayout) rootView, btnLookDetail,
          imgAlarmClockLoading, txtAlarmDate, txtNoticeContent);
    }
    // Converts the failed id to its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
