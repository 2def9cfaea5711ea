/*
 * Wraps the web_fragment_drawerlayout layout, whose root is a DrawerLayout holding the web content
 * and a side panel with lists, a back image and a title. The inflate overloads build the tree and
 * hand the root to bind. bind first casts the root itself to DrawerLayout, then finds each
 * remaining id in a fixed order, nesting a WebTitleLayoutBinding for the included title. A holder
 * is built only when every lookup succeeds; otherwise an exception names the first id not found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ViewPagerSwipeRefreshLayout;

/**
 * A view binding class for the XML file located at web_fragment_drawerlayout.xml.
 * */
public final class WebFragmentDrawerlayoutBinding implements ViewBinding {
  /**
   * Kept separately from drawerlayout only for getRoot, which must return this DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final LinearLayout drawerlinearlayout;

  @NonNull
  public final ExpandableListView expandList;

  @NonNull
  public final ListView fristClassList;

  @NonNull
  public final ImageView imgScreenBack;

  @NonNull
  public final LinearLayout lneLast;

  /**
   * Nested binding for the included title, built from the view with id root_title.
   */
  @NonNull
  public final WebTitleLayoutBinding rootTitle;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final ViewPagerSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView xWaldView;

  /**
   * Private so construction goes through bind and every field is known to be non-null.
   */
  private WebFragmentDrawerlayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerlayout, @NonNull LinearLayout drawerlinearlayout,
      @NonNull ExpandableListView expandList, @NonNull ListView fristClassList,
      @NonNull ImageView imgScreenBack, @NonNull LinearLayout lneLast,
      @NonNull WebTitleLayoutBinding rootTitle, @NonNull TextView screenTitle,
      @NonNull ViewPagerSwipeRefreshLayout swipeRefreshLayout, @NonNull WebView xWaldView) {
    this.rootView = rootView;
    this.drawerlayout = drawerlayout;
    this.drawerlinearlayout = drawerlinearlayout;
    this.expandList = expandList;
    this.fristClassList = fristClassList;
    this.imgScreenBack = imgScreenBack;
    this.lneLast = lneLast;
    this.rootTitle = rootTitle;
    this.screenTitle = screenTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.xWaldView = xWaldView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentDrawerlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the drawer root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentDrawerlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.web_fragment_drawerlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentDrawerlayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block's break targets skip the return, so control reaches the throw only after a failed
    // lookup has set id.
    missingId: {
      // No id is assigned before this cast, which needs none: a non-DrawerLayout root throws
      // ClassCastException here, not the missing-view exception below.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.drawerlinearlayout;
      LinearLayout drawerlinearlayout = rootView.findViewById(id);
      if (drawerlinearlayout == null) {
        break missingId;
      }

      id = R.id.expand_list;
      ExpandableListView expandList = rootView.findViewById(id);
      if (expandList == null) {
        break missingId;
      }

      id = R.id.frist_class_list;
      ListView fristClassList = rootView.findViewById(id);
      if (fristClassList == null) {
        break missingId;
      }

      id = R.id.img_screen_back;
      ImageView imgScreenBack = rootView.findViewById(id);
      if (imgScreenBack == null) {
        break missingId;
      }

      id = R.id.lne_last;
      LinearLayout lneLast = rootView.findViewById(id);
      if (lneLast == null) {
        break missingId;
      }

      id = R.id.root_title;
      View rootTitle = rootView.findViewById(id);
      if (rootTitle == null) {
        break missingId;
      }
      // Only the title view is checked here; its children are resolved by
      // WebTitleLayoutBinding.bind, which runs before screen_title and later lookups.
      WebTitleLayoutBinding binding_rootTitle = WebTitleLayoutBinding.bind(rootTitle);

      id = R.id.screen_title;
      TextView screenTitle = rootView.findViewById(id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ViewPagerSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The WebView comes last, so it is reported only when all earlier views are present.
      id = R.id.xWaldView;
      WebView xWaldView = rootView.findViewById(id);
      if (xWaldView == null) {
        break missingId;
      }

      return new WebFragmentDrawerlayoutBinding((DrawerLayout) rootView, drawerlayout,
          drawerlinearlayout, expandList, fristClassList, imgScreenBack, lneLast, binding_rootTitle,
          screenTitle, swipeRefreshLayout, xWaldView);
    }
    // A missing expand_list, for example, gives a message whose name ends in id/expand_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
