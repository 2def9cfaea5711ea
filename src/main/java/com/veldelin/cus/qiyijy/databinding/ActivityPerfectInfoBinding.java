/*
 * Binds the activity_perfect_info layout, made of an included header, a ListView and an included
 * no-data section, to typed fields. bind checks the ids head, list and rel_no_data in that order.
 * Each of the two included views is passed on to its own binding's bind, while the ListView is
 * kept as a plain reference. The first absent id stops the process with a NullPointerException
 * that carries its resource name.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityPerfectInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadLayoutBinding head;

  @NonNull
  public final ListView list;

  /**
   * Held as a NoDataLayoutBinding, so the section's inner views are reached through that object,
   * not through this class.
   */
  @NonNull
  public final NoDataLayoutBinding relNoData;

  private ActivityPerfectInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding head, @NonNull ListView list,
      @NonNull NoDataLayoutBinding relNoData) {
    this.rootView = rootView;
    this.head = head;
    this.list = list;
    this.relNoData = relNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_perfect_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfectInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place for the
    // message after the block.
    missingId: {
      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      HeadLayoutBinding binding_head = HeadLayoutBinding.bind(head);

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rel_no_data;
      View relNoData = rootView.findViewById(id);
      if (relNoData == null) {
        break missingId;
      }
      // Called only after rel_no_data was found, so the nested bind never receives null from this
      // method.
      NoDataLayoutBinding binding_relNoData = NoDataLayoutBinding.bind(relNoData);

      // The root cast requires the top view of activity_perfect_info to be a RelativeLayout.
      return new ActivityPerfectInfoBinding((RelativeLayout) rootView, binding_head, list,
          binding_relNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
