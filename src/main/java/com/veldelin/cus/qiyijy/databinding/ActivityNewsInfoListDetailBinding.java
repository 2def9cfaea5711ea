/*
 * Binds the activity_news_info_list_detail layout, a LinearLayout root with a
 * ListViewInScrollView, two ImageViews and five TextViews, into one object whose public fields
 * give direct access to them. An instance comes from inflate, which inflates and optionally
 * attaches the layout before calling bind, or straight from bind on an existing root. bind fetches
 * each child by id in a fixed order and stops with a NullPointerException at the first id that has
 * no view, so no field of a returned binding is null.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ListViewInScrollView;

public final class ActivityNewsInfoListDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewInScrollView adsListview;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView saveAll;

  @NonNull
  public final TextView searchKey;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView webDetail;

  /**
   * Private and called only by bind after every lookup passed; the TextView arguments are
   * positional, so saveAll, searchKey, time, title and webDetail must stay in this order in the
   * call.
   */
  private ActivityNewsInfoListDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewInScrollView adsListview, @NonNull ImageView imgBack,
      @NonNull ImageView imgShare, @NonNull TextView saveAll, @NonNull TextView searchKey,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView webDetail) {
    this.rootView = rootView;
    this.adsListview = adsListview;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.saveAll = saveAll;
    this.searchKey = searchKey;
    this.time = time;
    this.title = title;
    this.webDetail = webDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsInfoListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsInfoListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned root is the
    // layout itself rather than the parent, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_news_info_list_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsInfoListDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path with id
    // still set, instead of repeating the throw for every view.
    missingId: {
      id = R.id.ads_listview;
      ListViewInScrollView adsListview = rootView.findViewById(id);
      if (adsListview == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.save_all;
      TextView saveAll = rootView.findViewById(id);
      if (saveAll == null) {
        break missingId;
      }

      id = R.id.search_key;
      TextView searchKey = rootView.findViewById(id);
      if (searchKey == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_detail;
      TextView webDetail = rootView.findViewById(id);
      if (webDetail == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only at run time; a root of any other type throws
      // ClassCastException.
      return new ActivityNewsInfoListDetailBinding((LinearLayout) rootView, adsListview, imgBack,
          imgShare, saveAll, searchKey, time, title, webDetail);
    }
    // Resolves the failing id to its resource name, so the message ends in id/web_detail, for
    // example, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
