/*
 * Binds the no_data_layout_scj tree to final fields. The tree has a LinearLayout root, three
 * comment_fragment views and three other views. The inflate overloads pass the new tree to bind.
 * bind runs six id lookups in order and reuses the root itself as relNoData, then builds the
 * object only when all six lookups succeed. The first missing id stops bind with a
 * NullPointerException that names it.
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
import com.veldelin.simpleness.view.GridViewInScrollView;

public final class NoDataLayoutScjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentFragment;

  @NonNull
  public final TextView commentFragmentBasetext;

  @NonNull
  public final GridViewInScrollView commentFragmentGridview;

  @NonNull
  public final ImageView noDataImg;

  /**
   * This is the same LinearLayout as rootView, taken from the root in bind rather than found by
   * id.
   */
  @NonNull
  public final LinearLayout relNoData;

  /**
   * This is found by the rel_no_data_rela id and is a separate view from relNoData, which is the
   * root.
   */
  @NonNull
  public final RelativeLayout relNoDataRela;

  @NonNull
  public final TextView txtNoData;

  private NoDataLayoutScjBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentFragment, @NonNull TextView commentFragmentBasetext,
      @NonNull GridViewInScrollView commentFragmentGridview, @NonNull ImageView noDataImg,
      @NonNull LinearLayout relNoData, @NonNull RelativeLayout relNoDataRela,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.commentFragment = commentFragment;
    this.commentFragmentBasetext = commentFragmentBasetext;
    this.commentFragmentGridview = commentFragmentGridview;
    this.noDataImg = noDataImg;
    this.relNoData = relNoData;
    this.relNoDataRela = relNoDataRela;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataLayoutScjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataLayoutScjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. Otherwise addView is called on it.
    View root = inflater.inflate(R.layout.no_data_layout_scj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataLayoutScjBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the same id occurs more than once in the tree, findViewById returns the first match it
    // reaches, so that view is the one bound.
    missingId: {
      id = R.id.comment_fragment;
      LinearLayout commentFragment = rootView.findViewById(id);
      if (commentFragment == null) {
        break missingId;
      }

      id = R.id.comment_fragment_basetext;
      TextView commentFragmentBasetext = rootView.findViewById(id);
      if (commentFragmentBasetext == null) {
        break missingId;
      }

      id = R.id.comment_fragment_gridview;
      GridViewInScrollView commentFragmentGridview = rootView.findViewById(id);
      if (commentFragmentGridview == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      // This cast sets no id, so it can never be the step reported as missing. A root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout relNoData = (LinearLayout) rootView;

      id = R.id.rel_no_data_rela;
      RelativeLayout relNoDataRela = rootView.findViewById(id);
      if (relNoDataRela == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      // This line runs only when all six lookups returned a view. The root appears twice in the
      // arguments, as rootView and as relNoData.
      return new NoDataLayoutScjBinding((LinearLayout) rootView, commentFragment,
          commentFragmentBasetext, commentFragmentGridview, noDataImg, relNoData, relNoDataRela,
          txtNoData);
    }
    // This line is reached only through a break. For example, if comment_fragment_gridview is
    // absent, id still holds that id, and the three lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
