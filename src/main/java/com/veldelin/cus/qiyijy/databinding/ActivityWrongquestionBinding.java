/*
 * Binds the wrong-question screen: a header and a no-data group, each an included layout with its
 * own binding class, plus a RecyclerView under a RelativeLayout root. bind finds each included
 * root by id and binds it at once through that layout's binding. A missing view inside those
 * includes therefore fails here too. Both inflate overloads end in bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityWrongquestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadLayoutBinding headLayout;

  @NonNull
  public final GroupNoDataLayoutBinding noData;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityWrongquestionBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding headLayout, @NonNull GroupNoDataLayoutBinding noData,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.noData = noData;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongquestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongquestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned instead of the parent because attachToRoot is false. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_wrongquestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongquestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order head_layout, no_data, recyclerview. Each sets id first, so the
    // error below names the first one that is absent.
    missingId: {
      id = R.id.head_layout;
      View headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }
      // The header's own bind may throw a NullPointerException naming a view inside the header
      // layout, before no_data is ever checked.
      HeadLayoutBinding binding_headLayout = HeadLayoutBinding.bind(headLayout);

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      GroupNoDataLayoutBinding binding_noData = GroupNoDataLayoutBinding.bind(noData);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityWrongquestionBinding((RelativeLayout) rootView, binding_headLayout,
          binding_noData, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
