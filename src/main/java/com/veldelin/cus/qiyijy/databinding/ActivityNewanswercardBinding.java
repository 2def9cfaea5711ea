/*
 * Gives typed access to the sixteen child views of the activity_newanswercard layout, whose root
 * is a RelativeLayout. Both inflate overloads inflate that layout without attaching it, optionally
 * add it to a parent, and hand the root to bind; bind may also be called on a root inflated
 * elsewhere. bind resolves the children one id at a time in a fixed order and throws a
 * NullPointerException naming the first missing id, so every field of a returned binding is
 * non-null. The no_data child is exposed as its own NoDataLayoutBinding, built from the view found
 * under that id.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityNewanswercardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCommit;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgHeaderBack;

  @NonNull
  public final LinearLayoutCompat layoutAnalysis;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final LinearLayout lneCountTime;

  /**
   * Not a view but a nested binding built from the view with id no_data; its children are reached
   * through this object.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAllAnalysis;

  @NonNull
  public final TextView tvClearRecord;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrongAnalysis;

  @NonNull
  public final TextView txtCountTime;

  /**
   * Called only from bind; several parameters share a type (six TextViews, three RelativeLayouts,
   * two ImageViews), so swapping two arguments in the call would still compile and silently cross
   * the fields.
   */
  private ActivityNewanswercardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCommit, @NonNull ImageView imgBack, @NonNull ImageView imgHeaderBack,
      @NonNull LinearLayoutCompat layoutAnalysis, @NonNull RelativeLayout layoutBottom,
      @NonNull RelativeLayout layoutHead, @NonNull RelativeLayout layoutToolbar,
      @NonNull LinearLayout lneCountTime, @NonNull NoDataLayoutBinding noData,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAllAnalysis,
      @NonNull TextView tvClearRecord, @NonNull TextView tvHeaderTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWrongAnalysis, @NonNull TextView txtCountTime) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.imgBack = imgBack;
    this.imgHeaderBack = imgHeaderBack;
    this.layoutAnalysis = layoutAnalysis;
    this.layoutBottom = layoutBottom;
    this.layoutHead = layoutHead;
    this.layoutToolbar = layoutToolbar;
    this.lneCountTime = lneCountTime;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.tvAllAnalysis = tvAllAnalysis;
    this.tvClearRecord = tvClearRecord;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvTitle = tvTitle;
    this.tvWrongAnalysis = tvWrongAnalysis;
    this.txtCountTime = txtCountTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewanswercardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewanswercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from the
    // parent's type without being added yet; a null parent leaves it without them.
    View root = inflater.inflate(R.layout.activity_newanswercard, parent, false);
    // Requires a non-null parent when true, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewanswercardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order the fields are declared; once one lookup returns null the block
    // exits and later views are never looked up, so a layout missing both img_back and tv_title
    // reports only img_back.
    missingId: {
      id = R.id.btn_commit;
      AppCompatButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_header_back;
      ImageView imgHeaderBack = rootView.findViewById(id);
      if (imgHeaderBack == null) {
        break missingId;
      }

      id = R.id.layout_analysis;
      LinearLayoutCompat layoutAnalysis = rootView.findViewById(id);
      if (layoutAnalysis == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.lne_count_time;
      LinearLayout lneCountTime = rootView.findViewById(id);
      if (lneCountTime == null) {
        break missingId;
      }

      // Looked up as a plain View first, so a missing no_data view is reported under its own id
      // before any nested binding is attempted.
      id = R.id.no_data;
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // Any exception thrown inside NoDataLayoutBinding.bind propagates out of this method as is,
      // not through this block's error message.
      NoDataLayoutBinding noData = NoDataLayoutBinding.bind(noDataView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAllAnalysis;
      TextView tvAllAnalysis = rootView.findViewById(id);
      if (tvAllAnalysis == null) {
        break missingId;
      }

      id = R.id.tvClearRecord;
      TextView tvClearRecord = rootView.findViewById(id);
      if (tvClearRecord == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWrongAnalysis;
      TextView tvWrongAnalysis = rootView.findViewById(id);
      if (tvWrongAnalysis == null) {
        break missingId;
      }

      id = R.id.txt_count_time;
      TextView txtCountTime = rootView.findViewById(id);
      if (txtCountTime == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a RelativeLayout; any other view type throws
      // ClassCastException here even after all lookups succeeded.
      return new ActivityNewanswercardBinding((RelativeLayout) rootView, btnCommit, imgBack,
          imgHeaderBack, layoutAnalysis, layoutBottom, layoutHead, layoutToolbar, lneCountTime,
          noData, recyclerView, tvAllAnalysis, tvClearRecord, tvHeaderTitle, tvTitle,
          tvWrongAnalysis, txtCountTime);
    }
    // id still holds the value set just before the failed lookup, so the resolved resource name
    // identifies exactly which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
