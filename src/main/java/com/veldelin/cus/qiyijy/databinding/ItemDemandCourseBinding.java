/*
 * Holds the views of one item_demand_course layout: a LinearLayout root and thirteen children
 * found by id. These include two TextViews used as buttons, a RoundedImageView, a provider
 * RelativeLayout with its icon and text, a tag LinearLayout and a plain divider View. Both inflate
 * overloads pass the new tree to bind. bind looks up the children one by one in declaration order
 * and throws on the first missing id, so a returned binding has every field set.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemDemandCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnEvaluate;

  @NonNull
  public final ImageView courseType;

  @NonNull
  public final TextView hasStudy;

  /**
   * Typed as the rounded image view library class. The view with id img in this layout must be
   * that class, or the generic findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView img;

  /**
   * Plain View, so the layout may use any view type for item_line.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView profit;

  @NonNull
  public final RelativeLayout provider;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final TextView providerTxt;

  @NonNull
  public final TextView source;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView title;

  /**
   * Private: instances come only from bind, which passes every view after a non-null check.
   */
  private ItemDemandCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnEvaluate, @NonNull ImageView courseType, @NonNull TextView hasStudy,
      @NonNull RoundedImageView img, @NonNull View itemLine, @NonNull TextView profit,
      @NonNull RelativeLayout provider, @NonNull ImageView providerIcon,
      @NonNull TextView providerTxt, @NonNull TextView source, @NonNull LinearLayout tagLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEvaluate = btnEvaluate;
    this.courseType = courseType;
    this.hasStudy = hasStudy;
    this.img = img;
    this.itemLine = itemLine;
    this.profit = profit;
    this.provider = provider;
    this.providerIcon = providerIcon;
    this.providerTxt = providerTxt;
    this.source = source;
    this.tagLayout = tagLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDemandCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attachToParent true it must be non-null,
    // because addView below is called on it.
    View root = inflater.inflate(R.layout.item_demand_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandCourseBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the same order as the fields. For example, if all views up to profit exist but
    // provider does not, id is R.id.provider at the break, the message names it, and the last five
    // ids are never looked up.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_evaluate;
      TextView btnEvaluate = rootView.findViewById(id);
      if (btnEvaluate == null) {
        break missingId;
      }

      id = R.id.course_type;
      ImageView courseType = rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.has_study;
      TextView hasStudy = rootView.findViewById(id);
      if (hasStudy == null) {
        break missingId;
      }

      id = R.id.img;
      // If the view with id img is not a RoundedImageView, this assignment throws
      // ClassCastException instead of the missing-id exception.
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = rootView.findViewById(id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.provider;
      RelativeLayout provider = rootView.findViewById(id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = rootView.findViewById(id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.provider_txt;
      TextView providerTxt = rootView.findViewById(id);
      if (providerTxt == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only after all thirteen children
      // are found.
      return new ItemDemandCourseBinding((LinearLayout) rootView, btnCancel, btnEvaluate,
          courseType, hasStudy, img, itemLine, profit, provider, providerIcon, providerTxt, source,
          tagLayout, title);
    }
    // Converts the failing id into its resource name so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
