/*
 * Gives typed access to the views of the activity_search_reasults layout, so callers use fields
 * instead of repeated lookups. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind finds the four required children by id, wraps the included header in its own
 * binding and stores everything through the private constructor, so the fields never change
 * afterwards. bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.MenuView;
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivitySearchReasultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a HeadLayoutBinding built from the child with id layout_course_title, not the raw View,
   * so the header's inner views are reached through that binding.
   */
  @NonNull
  public final HeadLayoutBinding layoutCourseTitle;

  @NonNull
  public final MenuView menuview;

  @NonNull
  public final SingleLayoutListView searchResultList;

  @NonNull
  public final View titleLine;

  private ActivitySearchReasultsBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadLayoutBinding layoutCourseTitle, @NonNull MenuView menuview,
      @NonNull SingleLayoutListView searchResultList, @NonNull View titleLine) {
    this.rootView = rootView;
    this.layoutCourseTitle = layoutCourseTitle;
    this.menuview = menuview;
    this.searchResultList = searchResultList;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchReasultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySearchReasultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater uses parent only to create the root's layout params.
    // Attaching, when requested, is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_search_reasults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchReasultsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.layout_course_title;
      View layoutCourseTitle = rootView.findViewById(id);
      if (layoutCourseTitle == null) {
        break missingId;
      }
      HeadLayoutBinding binding_layoutCourseTitle = HeadLayoutBinding.bind(layoutCourseTitle);

      id = R.id.menuview;
      MenuView menuview = rootView.findViewById(id);
      if (menuview == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      SingleLayoutListView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other root type throws
      // a ClassCastException here.
      return new ActivitySearchReasultsBinding((RelativeLayout) rootView, binding_layoutCourseTitle,
          menuview, searchResultList, titleLine);
    }
    // id still holds the last id tried. For example, if layout_course_title and menuview are found
    // but search_result_list is not, the message names search_result_list, in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
