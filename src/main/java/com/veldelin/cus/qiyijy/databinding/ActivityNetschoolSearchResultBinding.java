/*
 * Binds the search-result screen's layout, giving typed access to its menu and sort controls,
 * result list and two included sub-layouts. inflate inflates the layout and passes its root to
 * bind, which resolves each id in order and aborts with a NullPointerException naming the first id
 * it cannot find. The two included sub-layouts are not stored as raw views; bind hands each found
 * view to that sub-layout's own binding class and keeps the returned binding object. All fields
 * are set once in the private constructor and never change.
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
import com.veldelin.simpleness.view.SingleLayoutListView;

public final class ActivityNetschoolSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgSort;

  /**
   * Holds a nested binding rather than a view, so callers reach the included header's children
   * through this object.
   */
  @NonNull
  public final HeadLayoutBinding layoutCourseTitle;

  @NonNull
  public final LinearLayout lneSortMenu;

  /**
   * Typed only as View because bind looks it up without a cast, so any view class with this id is
   * accepted.
   */
  @NonNull
  public final View location;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final SearchResultTitleLayoutBinding rlSearch;

  @NonNull
  public final SingleLayoutListView searchResultList;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TextView txtMenu;

  @NonNull
  public final TextView txtSort;

  private ActivityNetschoolSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMenu, @NonNull ImageView imgSort,
      @NonNull HeadLayoutBinding layoutCourseTitle, @NonNull LinearLayout lneSortMenu,
      @NonNull View location, @NonNull LinearLayout menu,
      @NonNull SearchResultTitleLayoutBinding rlSearch, @NonNull SingleLayoutListView searchResultList,
      @NonNull LinearLayout sort, @NonNull TextView txtMenu, @NonNull TextView txtSort) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.imgSort = imgSort;
    this.layoutCourseTitle = layoutCourseTitle;
    this.lneSortMenu = lneSortMenu;
    this.location = location;
    this.menu = menu;
    this.rlSearch = rlSearch;
    this.searchResultList = searchResultList;
    this.sort = sort;
    this.txtMenu = txtMenu;
    this.txtSort = txtSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetschoolSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetschoolSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_netschool_search_result, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws on a null reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetschoolSearchResultBinding bind(@NonNull View rootView) {
    // Stays in scope after the labeled block so the failing id can be reported.
    int id;
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = (ImageView) rootView.findViewById(id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_sort;
      ImageView imgSort = (ImageView) rootView.findViewById(id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.layout_course_title;
      // Fetched as a plain View with no cast: its children are resolved by the nested binding, not
      // here.
      View layoutCourseTitle = rootView.findViewById(id);
      if (layoutCourseTitle == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the included layout lacks one of its own required
      // views, the exception raised inside HeadLayoutBinding.bind propagates and the later ids in
      // this method are never checked.
      HeadLayoutBinding binding_layoutCourseTitle = HeadLayoutBinding.bind(layoutCourseTitle);

      id = R.id.lne_sort_menu;
      LinearLayout lneSortMenu = (LinearLayout) rootView.findViewById(id);
      if (lneSortMenu == null) {
        break missingId;
      }

      id = R.id.location;
      View location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = (LinearLayout) rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.rl_search;
      // As with the header, the found view is handed whole to the nested binding, which does its
      // own id checks.
      View rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }
      SearchResultTitleLayoutBinding binding_rlSearch = SearchResultTitleLayoutBinding.bind(rlSearch);

      id = R.id.search_result_list;
      // A view with this id that is not a SingleLayoutListView makes the cast throw
      // ClassCastException.
      SingleLayoutListView searchResultList = (SingleLayoutListView) rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.sort;
      LinearLayout sort = (LinearLayout) rootView.findViewById(id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.txt_menu;
      TextView txtMenu = (TextView) rootView.findViewById(id);
      if (txtMenu == null) {
        break missingId;
      }

      id = R.id.txt_sort;
      TextView txtSort = (TextView) rootView.findViewById(id);
      if (txtSort == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws, regardless of whether all children
      // were found.
      return new ActivityNetschoolSearchResultBinding((RelativeLayout) rootView, imgMenu, imgSort,
          binding_layoutCourseTitle, lneSortMenu, location, menu, binding_rlSearch, searchResultList,
          sort, txtMenu, txtSort);
    }
    // Reached only via a break; id is the last value assigned, e.g. R.id.sort when lne_sort_menu,
    // location and menu were found but sort was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
