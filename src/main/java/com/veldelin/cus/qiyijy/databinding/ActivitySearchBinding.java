/*
 * Wraps the inflated activity_search layout in a holder whose public fields point at its eight
 * views, so callers find each view once instead of on every use. Both inflate methods turn the
 * layout into a view tree and pass its root to bind. bind looks up every view by ID in a fixed
 * order and builds the holder only when all of them exist. Otherwise it throws with the resource
 * name of the first view it did not find. The holder keeps only these final references and no
 * other state.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.lujun.androidtagview.TagContainerLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ListViewInScrollView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View belowHostoryLine;

  @NonNull
  public final TextView footview;

  @NonNull
  public final View hotkeyLine;

  @NonNull
  public final LinearLayout lneHistoryLayout;

  @NonNull
  public final LinearLayout lneHotkeyLayout;

  @NonNull
  public final View moduleLine;

  @NonNull
  public final ListViewInScrollView searchHistoryListView;

  @NonNull
  public final TagContainerLayout tagViewHot;

  /**
   * Private, so instances come only from bind, which passes a view it has already checked is
   * non-null for every argument.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull View belowHostoryLine,
      @NonNull TextView footview, @NonNull View hotkeyLine, @NonNull LinearLayout lneHistoryLayout,
      @NonNull LinearLayout lneHotkeyLayout, @NonNull View moduleLine,
      @NonNull ListViewInScrollView searchHistoryListView,
      @NonNull TagContainerLayout tagViewHot) {
    this.rootView = rootView;
    this.belowHostoryLine = belowHostoryLine;
    this.footview = footview;
    this.hotkeyLine = hotkeyLine;
    this.lneHistoryLayout = lneHistoryLayout;
    this.lneHotkeyLayout = lneHotkeyLayout;
    this.moduleLine = moduleLine;
    this.searchHistoryListView = searchHistoryListView;
    this.tagViewHot = tagViewHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and nothing is
    // attached here; attaching separately below means bind always receives the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its ID in id before searching, so after a break id names exactly the view
    // that was absent; for example, if footview is missing, id still holds R.id.footview and the
    // message reports that name.
    missingId: {
      id = R.id.below_hostory_line;
      View belowHostoryLine = rootView.findViewById(id);
      if (belowHostoryLine == null) {
        break missingId;
      }

      id = R.id.footview;
      TextView footview = rootView.findViewById(id);
      if (footview == null) {
        break missingId;
      }

      id = R.id.hotkey_line;
      View hotkeyLine = rootView.findViewById(id);
      if (hotkeyLine == null) {
        break missingId;
      }

      id = R.id.lne_history_layout;
      LinearLayout lneHistoryLayout = rootView.findViewById(id);
      if (lneHistoryLayout == null) {
        break missingId;
      }

      id = R.id.lne_hotkey_layout;
      LinearLayout lneHotkeyLayout = rootView.findViewById(id);
      if (lneHotkeyLayout == null) {
        break missingId;
      }

      id = R.id.module_line;
      View moduleLine = rootView.findViewById(id);
      if (moduleLine == null) {
        break missingId;
      }

      id = R.id.search_history_listView;
      ListViewInScrollView searchHistoryListView = rootView.findViewById(id);
      if (searchHistoryListView == null) {
        break missingId;
      }

      id = R.id.tagView_hot;
      TagContainerLayout tagViewHot = rootView.findViewById(id);
      if (tagViewHot == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed.
      return new ActivitySearchBinding((LinearLayout) rootView, belowHostoryLine, footview,
          hotkeyLine, lneHistoryLayout, lneHotkeyLayout, moduleLine, searchHistoryListView,
          tagViewHot);
    }
    // Turns the numeric ID into its full package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
