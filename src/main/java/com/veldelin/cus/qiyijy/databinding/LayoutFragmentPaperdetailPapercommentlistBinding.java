/*
 * Wraps a layout whose root view is itself an InnerListView, so the binding's one view field and
 * its root are the same object. The inflate overloads inflate
 * R.layout.layout_fragment_paperdetail_papercommentlist and pass the result to bind, which does no
 * lookup and only casts the root.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.culiu.mhvp.core.InnerListView;

public final class LayoutFragmentPaperdetailPapercommentlistBinding implements ViewBinding {
  @NonNull
  private final InnerListView rootView;

  @NonNull
  public final InnerListView listViewPaperComment;

  private LayoutFragmentPaperdetailPapercommentlistBinding(@NonNull InnerListView rootView,
      @NonNull InnerListView listViewPaperComment) {
    this.rootView = rootView;
    this.listViewPaperComment = listViewPaperComment;
  }

  @Override
  @NonNull
  public InnerListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentPaperdetailPapercommentlistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentPaperdetailPapercommentlistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_paperdetail_papercommentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentPaperdetailPapercommentlistBinding bind(@NonNull View rootView) {
    // No findViewById call takes place here, so this explicit check is the only way a null root is
    // caught.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not an InnerListView throws ClassCastException at
    // this cast.
    InnerListView listViewPaperComment = (InnerListView) rootView;

    // Both constructor arguments are the same object, so getRoot() and listViewPaperComment always
    // return the same view.
    return new LayoutFragmentPaperdetailPapercommentlistBinding((InnerListView) rootView,
        listViewPaperComment);
  }
}
