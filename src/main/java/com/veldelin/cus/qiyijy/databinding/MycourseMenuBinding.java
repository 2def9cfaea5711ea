/*
 * Binds the mycourse_menu layout, a LinearLayout root with eleven child views, to typed final
 * fields. The children are four image views, four RelativeLayouts, one FrameLayout and two plain
 * views. inflate builds the view tree, optionally adds it to a parent and hands the root to bind.
 * bind checks every ID in field order, from img_drop through sort_view. It builds the binding only
 * when all eleven are found, and otherwise throws NullPointerException naming the first ID that is
 * absent.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class MycourseMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDrop;

  /**
   * This field and sortBottomLine are typed as plain View, so their lookups accept any view class
   * under those IDs.
   */
  @NonNull
  public final View menuBlack;

  /**
   * Held as a FrameLayout, so callers can add or swap child views inside it through the binding.
   */
  @NonNull
  public final FrameLayout menuContent;

  @NonNull
  public final RelativeLayout screenView;

  @NonNull
  public final ImageView screenbarScreen;

  @NonNull
  public final ImageView screenbarSearch;

  @NonNull
  public final ImageView screenbarSort;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final View sortBottomLine;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final RelativeLayout sortView;

  /**
   * Private so instances come only from bind, after each of the eleven lookups has returned
   * non-null.
   */
  private MycourseMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDrop,
      @NonNull View menuBlack, @NonNull FrameLayout menuContent,
      @NonNull RelativeLayout screenView, @NonNull ImageView screenbarScreen,
      @NonNull ImageView screenbarSearch, @NonNull ImageView screenbarSort,
      @NonNull RelativeLayout searchView, @NonNull View sortBottomLine,
      @NonNull RelativeLayout sortLayout, @NonNull RelativeLayout sortView) {
    this.rootView = rootView;
    this.imgDrop = imgDrop;
    this.menuBlack = menuBlack;
    this.menuContent = menuContent;
    this.screenView = screenView;
    this.screenbarScreen = screenbarScreen;
    this.screenbarSearch = screenbarSearch;
    this.screenbarSort = screenbarSort;
    this.searchView = searchView;
    this.sortBottomLine = sortBottomLine;
    this.sortLayout = sortLayout;
    this.sortView = sortView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MycourseMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MycourseMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached here;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.mycourse_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MycourseMenuBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID whose view was missing.
    int id;
    missingId: {
      id = R.id.img_drop;
      // The result is cast to the variable's type here, so a view of another class under this ID
      // throws ClassCastException rather than being reported missing.
      ImageView imgDrop = rootView.findViewById(R.id.img_drop);
      if (imgDrop == null) {
        break missingId;
      }

      id = R.id.menu_black;
      // As a plain View this lookup cannot fail on type, only on a missing ID.
      View menuBlack = rootView.findViewById(R.id.menu_black);
      if (menuBlack == null) {
        break missingId;
      }

      id = R.id.menu_content;
      FrameLayout menuContent = rootView.findViewById(R.id.menu_content);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.screen_view;
      RelativeLayout screenView = rootView.findViewById(R.id.screen_view);
      if (screenView == null) {
        break missingId;
      }

      id = R.id.screenbar_screen;
      ImageView screenbarScreen = rootView.findViewById(R.id.screenbar_screen);
      if (screenbarScreen == null) {
        break missingId;
      }

      id = R.id.screenbar_search;
      ImageView screenbarSearch = rootView.findViewById(R.id.screenbar_search);
      if (screenbarSearch == null) {
        break missingId;
      }

      id = R.id.screenbar_sort;
      ImageView screenbarSort = rootView.findViewById(R.id.screenbar_sort);
      if (screenbarSort == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sort_bottom_line;
      View sortBottomLine = rootView.findViewById(R.id.sort_bottom_line);
      if (sortBottomLine == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      RelativeLayout sortLayout = rootView.findViewById(R.id.sort_layout);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sort_view;
      RelativeLayout sortView = rootView.findViewById(R.id.sort_view);
      if (sortView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout,
      // and this happens only after all child lookups have passed.
      return new MycourseMenuBinding((LinearLayout) rootView, imgDrop, menuBlack, menuContent,
          screenView, screenbarScreen, screenbarSearch, screenbarSort, searchView, sortBottomLine,
          sortLayout, sortView);
    }
    // getResourceName turns the numeric ID into a package:id/name string, so for example a missing
    // sort_view is reported by a name ending in id/sort_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
