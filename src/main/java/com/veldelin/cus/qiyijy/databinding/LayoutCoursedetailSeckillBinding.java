/*
 * Binds layout_coursedetail_seckill, a RelativeLayout root of eight TextViews: current and
 * original price, a day, hour, minute and second group, an info text and a surplus field. inflate
 * builds the tree and passes it to bind, which resolves the ids in a fixed order and throws at the
 * first one absent. The private constructor runs only after every lookup succeeds. The class only
 * locates views; it sets no text and keeps no state beyond the final references.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutCoursedetailSeckillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each TextView field is final and assigned once in the constructor. A binding therefore keeps
   * pointing at the views of the tree it was built from.
   */
  @NonNull
  public final TextView tvCurPrice;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvSecKillInfo;

  @NonNull
  public final TextView tvSurplus;

  private LayoutCoursedetailSeckillBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCurPrice, @NonNull TextView tvDay, @NonNull TextView tvHour,
      @NonNull TextView tvMin, @NonNull TextView tvOriginalPrice, @NonNull TextView tvSec,
      @NonNull TextView tvSecKillInfo, @NonNull TextView tvSurplus) {
    this.rootView = rootView;
    this.tvCurPrice = tvCurPrice;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSec = tvSec;
    this.tvSecKillInfo = tvSecKillInfo;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoursedetailSeckillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's XML layout params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoursedetailSeckillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the layout root itself. With attachToParent true the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_coursedetail_seckill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursedetailSeckillBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.tv_curPrice;
      TextView tvCurPrice = rootView.findViewById(id);
      if (tvCurPrice == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      // tv_hour is checked after tv_day, so a tree missing both reports tv_day.
      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_originalPrice;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSec = rootView.findViewById(id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tv_secKillInfo;
      TextView tvSecKillInfo = rootView.findViewById(id);
      if (tvSecKillInfo == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      TextView tvSurplus = rootView.findViewById(id);
      if (tvSurplus == null) {
        break missingId;
      }

      // All eight views were found. The cast assumes the tree's root is a RelativeLayout and
      // throws ClassCastException otherwise.
      return new LayoutCoursedetailSeckillBinding((RelativeLayout) rootView, tvCurPrice, tvDay,
          tvHour, tvMin, tvOriginalPrice, tvSec, tvSecKillInfo, tvSurplus);
    }
    // getResourceName turns the int id left over from the failed lookup into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
