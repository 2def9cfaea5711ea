/*
 * Binds item_answerreport_answer, a LinearLayoutCompat root holding one TextView with ID
 * tv_gridview_item. inflate builds the tree and passes the root to bind. bind finds that TextView
 * and wraps it with the root, or throws naming the ID if it is absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemAnswerreportAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvGridviewItem;

  private ItemAnswerreportAnswerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvGridviewItem) {
    this.rootView = rootView;
    this.tvGridviewItem = tvGridviewItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerreportAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true; otherwise parent just supplies
   * layout params for the inflated root.
   */
  @NonNull
  public static ItemAnswerreportAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_answerreport_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerreportAnswerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With only one view the labelled block keeps the same shape: a null lookup breaks past the
    // return and falls through to the error.
    missingId: {
      id = R.id.tv_gridview_item;
      TextView tvGridviewItem = rootView.findViewById(id);
      if (tvGridviewItem == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; a plain LinearLayout root is not one and would fail
      // this cast.
      return new ItemAnswerreportAnswerBinding((LinearLayoutCompat) rootView, tvGridviewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
