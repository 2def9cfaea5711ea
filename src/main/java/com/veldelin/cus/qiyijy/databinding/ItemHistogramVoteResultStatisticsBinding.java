/*
 * Inflates or wraps the item_histogram_vote_result_statistics layout and keeps typed references to
 * four of its views under a RelativeLayout root. Two of them, itemHistogram and line, are held
 * only as plain View. inflate passes the new tree to bind, which resolves the four ids in order.
 * bind either returns a binding with every field non-null or throws a NullPointerException naming
 * the first id it cannot find.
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

public final class ItemHistogramVoteResultStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any layout class or size change in the XML still binds as long as the
   * id is present.
   */
  @NonNull
  public final View itemHistogram;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textOption;

  /**
   * Second TextView next to textOption; both must be present for bind to succeed.
   */
  @NonNull
  public final TextView textSelectedSize;

  private ItemHistogramVoteResultStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemHistogram, @NonNull View line, @NonNull TextView textOption,
      @NonNull TextView textSelectedSize) {
    this.rootView = rootView;
    this.itemHistogram = itemHistogram;
    this.line = line;
    this.textOption = textOption;
    this.textSelectedSize = textSelectedSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistogramVoteResultStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistogramVoteResultStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root rather than the parent. The parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.item_histogram_vote_result_statistics, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistogramVoteResultStatisticsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.item_histogram;
      View itemHistogram = rootView.findViewById(id);
      if (itemHistogram == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_option;
      TextView textOption = rootView.findViewById(id);
      if (textOption == null) {
        break missingId;
      }

      id = R.id.text_selected_size;
      TextView textSelectedSize = rootView.findViewById(id);
      if (textSelectedSize == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a RelativeLayout throws ClassCastException even
      // after all four lookups succeed.
      return new ItemHistogramVoteResultStatisticsBinding((RelativeLayout) rootView, itemHistogram,
          line, textOption, textSelectedSize);
    }
    // id holds the failed lookup. If only text_option is missing, item_histogram and line pass and
    // the message names text_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
