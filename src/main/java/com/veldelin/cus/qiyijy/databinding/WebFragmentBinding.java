/*
 * Wraps the web_fragment layout: a WebView inside a swipe-refresh container, a search box with
 * image and text, and an included web title bar. The inflate overloads build the tree and pass it
 * to bind, which finds each required id under the root in a fixed order. The included title is
 * bound again through WebTitleLayoutBinding, so its children are reached through rootTitle. Any
 * missing view aborts binding with an exception naming it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ViewPagerSwipeRefreshLayout;

/**
 * A view binding class for the XML file located at web_fragment.xml.
 * */
public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSearch;

  /**
   * A nested binding, not a view; the title bar's root view is reached through its own getRoot.
   */
  @NonNull
  public final WebTitleLayoutBinding rootTitle;

  @NonNull
  public final RelativeLayout searchBack;

  @NonNull
  public final TextView searchTxt;

  /**
   * Declared as the library's ViewPagerSwipeRefreshLayout, so the layout must use that class for
   * the id swipeRefreshLayout.
   */
  @NonNull
  public final ViewPagerSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView xWaldView;

  /**
   * Private; bind is the only path, which guarantees every argument is non-null.
   */
  private WebFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSearch,
      @NonNull WebTitleLayoutBinding rootTitle, @NonNull RelativeLayout searchBack,
      @NonNull TextView searchTxt, @NonNull ViewPagerSwipeRefreshLayout swipeRefreshLayout,
      @NonNull WebView xWaldView) {
    this.rootView = rootView;
    this.imgSearch = imgSearch;
    this.rootTitle = rootTitle;
    this.searchBack = searchBack;
    this.searchTxt = searchTxt;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.xWaldView = xWaldView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when the caller attaches the root itself, as no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes layout params, and
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.web_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing the message names the earliest
    // one.
    missingId: {
      id = R.id.img_search;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.root_title;
      View rootTitle = rootView.findViewById(id);
      if (rootTitle == null) {
        break missingId;
      }
      // The title view's existence is checked here; resolving its children is left to
      // WebTitleLayoutBinding.bind.
      WebTitleLayoutBinding binding_rootTitle = WebTitleLayoutBinding.bind(rootTitle);

      id = R.id.search_back;
      RelativeLayout searchBack = rootView.findViewById(id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_txt;
      TextView searchTxt = rootView.findViewById(id);
      if (searchTxt == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ViewPagerSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.xWaldView;
      WebView xWaldView = rootView.findViewById(id);
      if (xWaldView == null) {
        break missingId;
      }

      return new WebFragmentBinding((RelativeLayout) rootView, imgSearch, binding_rootTitle,
          searchBack, searchTxt, swipeRefreshLayout, xWaldView);
    }
    // The exception is thrown during binding, so a layout lacking xWaldView fails at creation
    // rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
