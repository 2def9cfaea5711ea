/*
 * Holds typed references to the views of the web_title_layout layout, so callers need no
 * findViewById calls of their own. Callers get an instance through inflate, which builds the view
 * tree from the layout resource, or through bind, which takes a tree built elsewhere; inflate
 * always ends in bind. bind looks up each child by id and passes them all to the private
 * constructor. All references are final and set once, so a binding stays tied to the one tree it
 * was made from, and a missing view makes bind throw instead of returning a partly filled binding.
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
import com.veldelin.simpleness.view.TintImageButton;

/**
 * The view binding class for layout/web_title_layout.
 */
public final class WebTitleLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as rootTitle, because bind
   * uses the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout categoryList;

  @NonNull
  public final ImageView changeOrg;

  @NonNull
  public final ImageView extraInfoImage;

  @NonNull
  public final RelativeLayout extraInfoLayout;

  @NonNull
  public final TextView extraInfoText;

  @NonNull
  public final RelativeLayout layoutChangeorg;

  @NonNull
  public final TextView leftBack;

  @NonNull
  public final TextView redPointChangeorg;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout rootTitle;

  @NonNull
  public final TintImageButton shareButtonVipLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RelativeLayout statusBarMask;

  @NonNull
  public final TextView tagline;

  @NonNull
  public final RelativeLayout vipIndexTitleLayout;

  @NonNull
  public final LinearLayout vipSearchLayout;

  @NonNull
  public final LinearLayout webSearch;

  @NonNull
  public final LinearLayout webShare;

  @NonNull
  public final TextView webTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view, so
   * each field is non-null from the start.
   */
  private WebTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout categoryList, @NonNull ImageView changeOrg,
      @NonNull ImageView extraInfoImage, @NonNull RelativeLayout extraInfoLayout,
      @NonNull TextView extraInfoText, @NonNull RelativeLayout layoutChangeorg,
      @NonNull TextView leftBack, @NonNull TextView redPointChangeorg,
      @NonNull LinearLayout rightLayout, @NonNull RelativeLayout rootTitle,
      @NonNull TintImageButton shareButtonVipLayout, @NonNull LinearLayout shareLayout,
      @NonNull RelativeLayout statusBarMask, @NonNull TextView tagline,
      @NonNull RelativeLayout vipIndexTitleLayout, @NonNull LinearLayout vipSearchLayout,
      @NonNull LinearLayout webSearch, @NonNull LinearLayout webShare, @NonNull TextView webTitle) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.changeOrg = changeOrg;
    this.extraInfoImage = extraInfoImage;
    this.extraInfoLayout = extraInfoLayout;
    this.extraInfoText = extraInfoText;
    this.layoutChangeorg = layoutChangeorg;
    this.leftBack = leftBack;
    this.redPointChangeorg = redPointChangeorg;
    this.rightLayout = rightLayout;
    this.rootTitle = rootTitle;
    this.shareButtonVipLayout = shareButtonVipLayout;
    this.shareLayout = shareLayout;
    this.statusBarMask = statusBarMask;
    this.tagline = tagline;
    this.vipIndexTitleLayout = vipIndexTitleLayout;
    this.vipSearchLayout = vipSearchLayout;
    this.webSearch = webSearch;
    this.webShare = webShare;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container supplies layout parameters for the
   * root.
   */
  @NonNull
  public static WebTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.web_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id in the order written below, so when several are missing, the
   * exception names the first one in that order.
   */
  @NonNull
  public static WebTitleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below and skips the
    // constructor. The block cannot finish normally, because it ends in a return.
    missingId: {
      id = R.id.category_list;
      LinearLayout categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.change_org;
      ImageView changeOrg = rootView.findViewById(id);
      if (changeOrg == null) {
        break missingId;
      }

      id = R.id.extraInfoImage;
      ImageView extraInfoImage = rootView.findViewById(id);
      if (extraInfoImage == null) {
        break missingId;
      }

      id = R.id.extraInfoLayout;
      RelativeLayout extraInfoLayout = rootView.findViewById(id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.extraInfoText;
      TextView extraInfoText = rootView.findViewById(id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.layout_changeorg;
      RelativeLayout layoutChangeorg = rootView.findViewById(id);
      if (layoutChangeorg == null) {
        break missingId;
      }

      id = R.id.left_back;
      TextView leftBack = rootView.findViewById(id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.red_point_changeorg;
      TextView redPointChangeorg = rootView.findViewById(id);
      if (redPointChangeorg == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as rootTitle, so a root that is not a
      // RelativeLayout fails this cast with ClassCastException rather than the missing-view error.
      RelativeLayout rootTitle = (RelativeLayout) rootView;

      id = R.id.shareButton_vipLayout;
      TintImageButton shareButtonVipLayout = rootView.findViewById(id);
      if (shareButtonVipLayout == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_mask;
      RelativeLayout statusBarMask = rootView.findViewById(id);
      if (statusBarMask == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = rootView.findViewById(id);
      if (tagline == null) {
        break missingId;
      }

      id = R.id.vipIndexTitleLayout;
      RelativeLayout vipIndexTitleLayout = rootView.findViewById(id);
      if (vipIndexTitleLayout == null) {
        break missingId;
      }

      id = R.id.vipSearchLayout;
      LinearLayout vipSearchLayout = rootView.findViewById(id);
      if (vipSearchLayout == null) {
        break missingId;
      }

      id = R.id.web_search;
      LinearLayout webSearch = rootView.findViewById(id);
      if (webSearch == null) {
        break missingId;
      }

      id = R.id.web_share;
      LinearLayout webShare = rootView.findViewById(id);
      if (webShare == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = rootView.findViewById(id);
      if (webTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen id lookups succeed. The root is cast again for rootView,
      // so rootView and rootTitle are one object.
      return new WebTitleLayoutBinding((RelativeLayout) rootView, categoryList, changeOrg,
          extraInfoImage, extraInfoLayout, extraInfoText, layoutChangeorg, leftBack,
          redPointChangeorg, rightLayout, rootTitle, shareButtonVipLayout, shareLayout,
          statusBarMask, tagline, vipIndexTitleLayout, vipSearchLayout, webSearch, webShare,
          webTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a name of the form package:id/entry. For example, a missing web_title is reported with
    // the entry web_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time with the view's name,
    // rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
