/*
 * Inflates or wraps the paper_detail_headview layout and gives typed access to its root
 * RelativeLayout and the single ImageView it requires. Both inflate overloads funnel into bind,
 * which does the id lookup, so a binding exists only once the required view has been found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class PaperDetailHeadviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCoursephoto;

  private PaperDetailHeadviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCoursephoto) {
    this.rootView = rootView;
    this.imgCoursephoto = imgCoursephoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperDetailHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperDetailHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of the parent. Attaching is
    // done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.paper_detail_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperDetailHeadviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view jump to the error path with id still naming that
    // view.
    missingId: {
      id = R.id.img_coursephoto;
      ImageView imgCoursephoto = (ImageView) rootView.findViewById(id);
      if (imgCoursephoto == null) {
        break missingId;
      }

      return new PaperDetailHeadviewBinding((RelativeLayout) rootView, imgCoursephoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
