/*
 * Binds the activity_pdf layout, a RelativeLayout root that holds an included header, a TextView
 * and a RecyclerView. inflate builds the layout and passes it to bind, which looks up the three
 * ids in order and wraps the header in its own HeadLayoutBinding. A missing id ends in a
 * NullPointerException naming that id; otherwise every field is set once and never changes.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the header's children through its
   * fields.
   */
  @NonNull
  public final HeadLayoutBinding pdfHead;

  @NonNull
  public final TextView pdfTvNum;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPdfBinding(@NonNull RelativeLayout rootView, @NonNull HeadLayoutBinding pdfHead,
      @NonNull TextView pdfTvNum, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pdfHead = pdfHead;
    this.pdfTvNum = pdfTvNum;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater whatever the flag, so the root is attached only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the error after the block names whichever of pdf_head,
    // pdf_tv_num or recyclerView was absent.
    missingId: {
      id = R.id.pdf_head;
      View pdfHead = rootView.findViewById(id);
      if (pdfHead == null) {
        break missingId;
      }
      // Runs before the next lookup, so an error raised inside the header's own bind surfaces
      // before pdf_tv_num is checked.
      HeadLayoutBinding binding_pdfHead = HeadLayoutBinding.bind(pdfHead);

      id = R.id.pdf_tv_num;
      TextView pdfTvNum = rootView.findViewById(id);
      if (pdfTvNum == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast requires the top view of activity_pdf to be a RelativeLayout, even when all
      // three ids are present.
      return new ActivityPdfBinding((RelativeLayout) rootView, binding_pdfHead, pdfTvNum,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
