/*
 * Binds the download screen. inflate builds the tree from R.layout.activity_download, and bind
 * resolves six children by id, or throws naming the first id that is missing. The view with id
 * title_head is wrapped by HeadLayoutBinding.bind, and that nested binding is stored instead of
 * the raw view. Every field is final and is set only by the private constructor.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteDownload;

  @NonNull
  public final ExpandableListView downloadList;

  @NonNull
  public final LinearLayout editPop;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView selectAll;

  /**
   * A nested binding built from the title_head view, not the view itself.
   */
  @NonNull
  public final HeadLayoutBinding titleHead;

  private ActivityDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deleteDownload, @NonNull ExpandableListView downloadList,
      @NonNull LinearLayout editPop, @NonNull LinearLayout emptyLayout,
      @NonNull TextView selectAll, @NonNull HeadLayoutBinding titleHead) {
    this.rootView = rootView;
    this.deleteDownload = deleteDownload;
    this.downloadList = downloadList;
    this.editPop = editPop;
    this.emptyLayout = emptyLayout;
    this.selectAll = selectAll;
    this.titleHead = titleHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutParams from the root's XML attributes are not created until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; a true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written before every findViewById and not changed on break, so the throw names the
    // lookup that returned null. If delete_download and download_list resolve but edit_pop does
    // not, edit_pop is reported and the rest are skipped.
    missingId: {
      id = R.id.delete_download;
      TextView deleteDownload = rootView.findViewById(id);
      if (deleteDownload == null) {
        break missingId;
      }

      id = R.id.download_list;
      ExpandableListView downloadList = rootView.findViewById(id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.edit_pop;
      LinearLayout editPop = rootView.findViewById(id);
      if (editPop == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.title_head;
      View titleHead = rootView.findViewById(id);
      if (titleHead == null) {
        break missingId;
      }
      // This nested bind runs last, only after the other five views are found, so any exception it
      // throws for its own children can only appear once those checks have passed.
      HeadLayoutBinding binding_titleHead = HeadLayoutBinding.bind(titleHead);

      // The root cast is not covered by the missing-id path; a root of another type throws
      // ClassCastException.
      return new ActivityDownloadBinding((RelativeLayout) rootView, deleteDownload, downloadList,
          editPop, emptyLayout, selectAll, binding_titleHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
