/*
 * Binds the views of the activity_systemmessage layout: an included header, a RecyclerView and a
 * SwipeRefreshLayout, all inside a LinearLayout root. inflate builds the tree and passes it to
 * bind, which checks the children by id and stops at the first one that is missing. The field
 * mainlayout is the root itself, so it and getRoot return the same object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivitySystemmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A HeadLayoutBinding made from the child with id header. The header's inner views are reached
   * through this binding, not through a View field.
   */
  @NonNull
  public final HeadLayoutBinding header;

  @NonNull
  public final LinearLayout mainlayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private ActivitySystemmessageBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayoutBinding header, @NonNull LinearLayout mainlayout,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.header = header;
    this.mainlayout = mainlayout;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and parent only supplies layout params. If
    // attachToParent is true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.activity_systemmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemmessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      HeadLayoutBinding binding_header = HeadLayoutBinding.bind(header);

      // The root view itself is the main layout.
      LinearLayout mainlayout = (LinearLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once earlier for mainlayout. A root that is
      // not a LinearLayout throws a ClassCastException at that earlier cast.
      return new ActivitySystemmessageBinding((LinearLayout) rootView, binding_header, mainlayout,
          recyclerview, refresh);
    }
    // For example, a tree that has header and recyclerview but no refresh leaves id as
    // R.id.refresh, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
