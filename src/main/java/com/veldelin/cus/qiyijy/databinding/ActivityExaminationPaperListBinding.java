/*
 * Wraps the inflated activity_examination_paper_list layout and exposes its twelve child views as
 * final fields, so callers need no repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up every required id, stops at the first absent one, and
 * only then calls the private constructor, so a binding object never holds a null view. The
 * binding keeps no other state, and getRoot returns the same LinearLayout that bind received.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityExaminationPaperListBinding implements ViewBinding {
  /**
   * The layout's outer container, reachable only through getRoot; it is typed LinearLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final ImageView popChoice;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final RelativeLayout relTitleLayout;

  @NonNull
  public final RelativeLayout rlSearchEdit;

  @NonNull
  public final EditText searchEdit;

  /**
   * The layout element under search_result_list must be a SingleLayoutListView, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final SingleLayoutListView searchResultList;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored as is.
   */
  private ActivityExaminationPaperListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull ImageView editDelete, @NonNull ImageView imgBack,
      @NonNull ImageView noDataImg, @NonNull ImageView popChoice,
      @NonNull RelativeLayout relNoData, @NonNull RelativeLayout relTitleLayout,
      @NonNull RelativeLayout rlSearchEdit, @NonNull EditText searchEdit,
      @NonNull SingleLayoutListView searchResultList, @NonNull TextView txtNoData,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.editDelete = editDelete;
    this.imgBack = imgBack;
    this.noDataImg = noDataImg;
    this.popChoice = popChoice;
    this.relNoData = relNoData;
    this.relTitleLayout = relTitleLayout;
    this.rlSearchEdit = rlSearchEdit;
    this.searchEdit = searchEdit;
    this.searchResultList = searchResultList;
    this.txtNoData = txtNoData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExaminationPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not
    // attached; the caller must add getRoot to its window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExaminationPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the inflater returns the layout's
    // own root rather than the parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_examination_paper_list, parent, false);
    // Attaching happens by hand after inflation, and addView is called on parent directly, so a
    // true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExaminationPaperListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found, and leaving the block that way reaches the throw.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.pop_choice;
      ImageView popChoice = rootView.findViewById(id);
      if (popChoice == null) {
        break missingId;
      }

      id = R.id.rel_no_data;
      RelativeLayout relNoData = rootView.findViewById(id);
      if (relNoData == null) {
        break missingId;
      }

      id = R.id.rel_title_layout;
      RelativeLayout relTitleLayout = rootView.findViewById(id);
      if (relTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_search_edit;
      RelativeLayout rlSearchEdit = rootView.findViewById(id);
      if (rlSearchEdit == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      SingleLayoutListView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The layout root itself must be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityExaminationPaperListBinding((LinearLayout) rootView, cancelBtn, editDelete,
          imgBack, noDataImg, popChoice, relNoData, relTitleLayout, rlSearchEdit, searchEdit,
          searchResultList, txtNoData, txtTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing
    // search_edit gives a message ending in :id/search_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
