/*
 * Binds the main screen layout: a content area, a tab row, a dark background view, and two advert
 * panels, one plain and one bottom, each with its own image and close control. inflate builds the
 * tree and hands its root to bind. bind reuses the root itself as activityMainLayout, finds ten
 * more views by id and passes them all to the private constructor. A missing id stops bind with a
 * NullPointerException that names it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * getRoot and activityMainLayout return the same RelativeLayout instance, because bind takes both
 * from the root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMainLayout;

  /**
   * The views at advert_close and advert_close_bottom must be CircleImageView; otherwise bind
   * fails on the cast when assigning them.
   */
  @NonNull
  public final CircleImageView advertClose;

  @NonNull
  public final CircleImageView advertCloseBottom;

  @NonNull
  public final RelativeLayout advertContent;

  @NonNull
  public final RelativeLayout advertContentBottom;

  @NonNull
  public final ImageView advertImageview;

  @NonNull
  public final ImageView advertImageviewBottom;

  /**
   * Kept as a plain View, so any view class at dark_bg is accepted.
   */
  @NonNull
  public final View darkBg;

  @NonNull
  public final ImageView imgShadowAdvert;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout lneTab;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull CircleImageView advertClose,
      @NonNull CircleImageView advertCloseBottom, @NonNull RelativeLayout advertContent,
      @NonNull RelativeLayout advertContentBottom, @NonNull ImageView advertImageview,
      @NonNull ImageView advertImageviewBottom, @NonNull View darkBg,
      @NonNull ImageView imgShadowAdvert, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout lneTab) {
    this.rootView = rootView;
    this.activityMainLayout = activityMainLayout;
    this.advertClose = advertClose;
    this.advertCloseBottom = advertCloseBottom;
    this.advertContent = advertContent;
    this.advertContentBottom = advertContentBottom;
    this.advertImageview = advertImageview;
    this.advertImageviewBottom = advertImageviewBottom;
    this.darkBg = darkBg;
    this.imgShadowAdvert = imgShadowAdvert;
    this.layoutContent = layoutContent;
    this.lneTab = lneTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind; with true it
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The view is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      // The root is cast, not searched for, so no id check applies to it. A root that is not a
      // RelativeLayout throws ClassCastException before any lookup runs.
      RelativeLayout activityMainLayout = (RelativeLayout) rootView;

      // From here, each id is stored before its lookup. For example, if advert_content_bottom is
      // absent, the first three lookups pass and the error names advert_content_bottom.
      id = R.id.advert_close;
      CircleImageView advertClose = rootView.findViewById(id);
      if (advertClose == null) {
        break missingId;
      }

      id = R.id.advert_close_bottom;
      CircleImageView advertCloseBottom = rootView.findViewById(id);
      if (advertCloseBottom == null) {
        break missingId;
      }

      id = R.id.advert_content;
      RelativeLayout advertContent = rootView.findViewById(id);
      if (advertContent == null) {
        break missingId;
      }

      id = R.id.advert_content_bottom;
      RelativeLayout advertContentBottom = rootView.findViewById(id);
      if (advertContentBottom == null) {
        break missingId;
      }

      id = R.id.advert_imageview;
      ImageView advertImageview = rootView.findViewById(id);
      if (advertImageview == null) {
        break missingId;
      }

      id = R.id.advert_imageview_bottom;
      ImageView advertImageviewBottom = rootView.findViewById(id);
      if (advertImageviewBottom == null) {
        break missingId;
      }

      id = R.id.dark_bg;
      View darkBg = rootView.findViewById(id);
      if (darkBg == null) {
        break missingId;
      }

      id = R.id.img_shadow_advert;
      ImageView imgShadowAdvert = rootView.findViewById(id);
      if (imgShadowAdvert == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lne_tab;
      LinearLayout lneTab = rootView.findViewById(id);
      if (lneTab == null) {
        break missingId;
      }

      // The first two arguments are the same root object, once as rootView and once as
      // activityMainLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, activityMainLayout, advertClose,
          advertCloseBottom, advertContent, advertContentBottom, advertImageview,
          advertImageviewBottom, darkBg, imgShadowAdvert, layoutContent, lneTab);
    }
    // getResourceName converts the saved id into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
