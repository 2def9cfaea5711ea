/*
 * Wraps the inflated activity_search_history layout in a holder with one final field for each of
 * its nineteen views, so callers look each view up only once. The inflate methods build the view
 * tree and pass its root to bind. bind searches that root for every ID in a fixed sequence and
 * builds the holder only if every lookup returns a view. On the first miss it stops and throws a
 * NullPointerException naming that resource. Views are found only inside the given root, so ID
 * names that also appear in other layouts do not clash here.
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
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.ListViewInScrollView;

public final class ActivitySearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView change;

  /**
   * One of three TextViews found under separate IDs (footview, class_footview, info_footview);
   * each field holds its own view even though the names are alike.
   */
  @NonNull
  public final TextView classFootview;

  @NonNull
  public final ImageView editDelete;

  @NonNull
  public final TextView footview;

  @NonNull
  public final GridViewInScrollView gridViewHot;

  @NonNull
  public final LinearLayout hotSearchLayout;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TextView infoFootview;

  @NonNull
  public final LinearLayout layoutClass;

  @NonNull
  public final LinearLayout layoutCourse;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final ImageView popChoice;

  @NonNull
  public final View position;

  @NonNull
  public final RelativeLayout rlSearchEdit;

  @NonNull
  public final LinearLayout searchChange;

  @NonNull
  public final ListViewInScrollView searchClassHistoryListView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ListViewInScrollView searchHistoryListView;

  @NonNull
  public final ListViewInScrollView searchInfoHistoryListView;

  /**
   * Private, so the only way to get an instance is through bind, which checks all nineteen views
   * for null before calling it.
   */
  private ActivitySearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView change,
      @NonNull TextView classFootview, @NonNull ImageView editDelete, @NonNull TextView footview,
      @NonNull GridViewInScrollView gridViewHot, @NonNull LinearLayout hotSearchLayout,
      @NonNull ImageView imgSearch, @NonNull TextView infoFootview,
      @NonNull LinearLayout layoutClass, @NonNull LinearLayout layoutCourse,
      @NonNull LinearLayout layoutInfo, @NonNull ImageView popChoice, @NonNull View position,
      @NonNull RelativeLayout rlSearchEdit, @NonNull LinearLayout searchChange,
      @NonNull ListViewInScrollView searchClassHistoryListView, @NonNull EditText searchEdit,
      @NonNull ListViewInScrollView searchHistoryListView,
      @NonNull ListViewInScrollView searchInfoHistoryListView) {
    this.rootView = rootView;
    this.change = change;
    this.classFootview = classFootview;
    this.editDelete = editDelete;
    this.footview = footview;
    this.gridViewHot = gridViewHot;
    this.hotSearchLayout = hotSearchLayout;
    this.imgSearch = imgSearch;
    this.infoFootview = infoFootview;
    this.layoutClass = layoutClass;
    this.layoutCourse = layoutCourse;
    this.layoutInfo = layoutInfo;
    this.popChoice = popChoice;
    this.position = position;
    this.rlSearchEdit = rlSearchEdit;
    this.searchChange = searchChange;
    this.searchClassHistoryListView = searchClassHistoryListView;
    this.searchEdit = searchEdit;
    this.searchHistoryListView = searchHistoryListView;
    this.searchInfoHistoryListView = searchInfoHistoryListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container layout
    // params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params and is never attached by the inflater, so the
    // root handed to bind is always the layout's own LinearLayout and never the parent.
    View root = inflater.inflate(R.layout.activity_search_history, parent, false);
    // With attachToParent true the caller must supply a non-null parent, since addView is called
    // on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The order of the steps below decides which ID is reported when several views are absent; for
    // example, if both change and search_edit are missing, the loop stops at change, the first
    // lookup, and only that name appears in the message.
    missingId: {
      // id is overwritten before each search, so after a break it still holds the ID that returned
      // null.
      id = R.id.change;
      TextView change = rootView.findViewById(id);
      if (change == null) {
        break missingId;
      }

      id = R.id.class_footview;
      TextView classFootview = rootView.findViewById(id);
      if (classFootview == null) {
        break missingId;
      }

      id = R.id.edit_delete;
      ImageView editDelete = rootView.findViewById(id);
      if (editDelete == null) {
        break missingId;
      }

      id = R.id.footview;
      TextView footview = rootView.findViewById(id);
      if (footview == null) {
        break missingId;
      }

      id = R.id.gridView_hot;
      GridViewInScrollView gridViewHot = rootView.findViewById(id);
      if (gridViewHot == null) {
        break missingId;
      }

      id = R.id.hot_search_layout;
      LinearLayout hotSearchLayout = rootView.findViewById(id);
      if (hotSearchLayout == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.info_footview;
      TextView infoFootview = rootView.findViewById(id);
      if (infoFootview == null) {
        break missingId;
      }

      id = R.id.layout_class;
      LinearLayout layoutClass = rootView.findViewById(id);
      if (layoutClass == null) {
        break missingId;
      }

      id = R.id.layout_course;
      LinearLayout layoutCourse = rootView.findViewById(id);
      if (layoutCourse == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.pop_choice;
      ImageView popChoice = rootView.findViewById(id);
      if (popChoice == null) {
        break missingId;
      }

      id = R.id.position;
      View position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.rl_search_edit;
      RelativeLayout rlSearchEdit = rootView.findViewById(id);
      if (rlSearchEdit == null) {
        break missingId;
      }

      id = R.id.search_change;
      LinearLayout searchChange = rootView.findViewById(id);
      if (searchChange == null) {
        break missingId;
      }

      id = R.id.search_class_history_listView;
      ListViewInScrollView searchClassHistoryListView = rootView.findViewById(id);
      if (searchClassHistoryListView == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_history_listView;
      ListViewInScrollView searchHistoryListView = rootView.findViewById(id);
      if (searchHistoryListView == null) {
        break missingId;
      }

      id = R.id.search_info_history_listView;
      ListViewInScrollView searchInfoHistoryListView = rootView.findViewById(id);
      if (searchInfoHistoryListView == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups found a view, so every constructor argument is
      // non-null.
      return new ActivitySearchHistoryBinding((LinearLayout) rootView, change, classFootview,
          editDelete, footview, gridViewHot, hotSearchLayout, imgSearch, infoFootview, layoutClass,
          layoutCourse, layoutInfo, popChoice, position, rlSearchEdit, searchChange,
          searchClassHistoryListView, searchEdit, searchHistoryListView, searchInfoHistoryListView);
    }
    // getResourceName gives the full package:type/entry form of the failing ID, so the message
    // shows its name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
