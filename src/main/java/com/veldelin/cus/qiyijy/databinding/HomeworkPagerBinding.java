/*
 * Binds the homework_pager layout, a RelativeLayout root containing a RelativeLayout pagerInput
 * and a TextView pagerTitle. The one-argument inflate delegates with no parent and no attaching.
 * The three-argument form inflates, adds the root to parent if asked, and passes it to bind. bind
 * must find both child ids, or it throws a NullPointerException naming the first one absent.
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

public final class HomeworkPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pagerInput;

  @NonNull
  public final TextView pagerTitle;

  private HomeworkPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pagerInput, @NonNull TextView pagerTitle) {
    this.rootView = rootView;
    this.pagerInput = pagerInput;
    this.pagerTitle = pagerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homework_pager, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkPagerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // Lookups run in the order pager_input, then pager_title, so when both are absent only
    // pager_input is reported.
    missingId: {
      id = R.id.pager_input;
      RelativeLayout pagerInput = rootView.findViewById(id);
      if (pagerInput == null) {
        break missingId;
      }

      id = R.id.pager_title;
      TextView pagerTitle = rootView.findViewById(id);
      if (pagerTitle == null) {
        break missingId;
      }

      return new HomeworkPagerBinding((RelativeLayout) rootView, pagerInput, pagerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
