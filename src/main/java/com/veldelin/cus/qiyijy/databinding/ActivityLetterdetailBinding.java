/*
 * Wraps the letter detail layout, a RelativeLayout holding an included header, a RecyclerView and
 * a reply Button, in one holder of typed references. inflate creates the layout, and bind verifies
 * header, recyclerview and reply in that order, converting the header into a HeadLayoutBinding. A
 * missing id ends the checks and is named in the thrown NullPointerException.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityLetterdetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested holder for the included header; only this wrapper, not the raw header view, is stored.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Button reply;

  private ActivityLetterdetailBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding header, @NonNull RecyclerView recyclerview,
      @NonNull Button reply) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerview = recyclerview;
    this.reply = reply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLetterdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLetterdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_letterdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLetterdetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The header holder is created right after its view is found, so an exception from
      // HeadLayoutBinding.bind surfaces before recyclerview and reply are checked.
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.reply;
      Button reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a RelativeLayout.
      return new ActivityLetterdetailBinding((RelativeLayout) rootView, binding_header,
          recyclerview, reply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
