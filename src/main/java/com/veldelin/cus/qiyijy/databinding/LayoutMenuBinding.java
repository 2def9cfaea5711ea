/*
 * Maps the views of a menu layout to typed final fields. Its root is a LinearLayout. The inflate
 * overloads inflate the resource and pass its root to bind, or bind can be called on an existing
 * root. bind finds seven views by id in a fixed order. It builds the binding only when all seven
 * are present, and otherwise throws with the resource name of the first missing one.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * Immutable holder for the menu views. The private constructor is reached only through bind.
 */
public final class LayoutMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDrop;

  /**
   * Typed as a plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View menuBlack;

  @NonNull
  public final TextView menuCity;

  @NonNull
  public final FrameLayout menuClassify;

  @NonNull
  public final FrameLayout menuContent;

  @NonNull
  public final FrameLayout menuFilter;

  @NonNull
  public final FrameLayout menuSort;

  private LayoutMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDrop,
      @NonNull View menuBlack, @NonNull TextView menuCity, @NonNull FrameLayout menuClassify,
      @NonNull FrameLayout menuContent, @NonNull FrameLayout menuFilter,
      @NonNull FrameLayout menuSort) {
    this.rootView = rootView;
    this.imgDrop = imgDrop;
    this.menuBlack = menuBlack;
    this.menuCity = menuCity;
    this.menuClassify = menuClassify;
    this.menuContent = menuContent;
    this.menuFilter = menuFilter;
    this.menuSort = menuSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The root is attached separately so bind
    // receives the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById covers rootView and all its descendants, so the seven views may sit at any depth.
   * A root that is not a LinearLayout throws ClassCastException at the constructor call after all
   * lookups succeed.
   */
  @NonNull
  public static LayoutMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id always holds the id of the lookup in progress, so a break reports that view. If menu_city
    // and menu_sort are both absent, menu_city is named because it is checked earlier.
    missingId: {
      id = R.id.img_drop;
      ImageView imgDrop = rootView.findViewById(id);
      if (imgDrop == null) {
        break missingId;
      }

      id = R.id.menu_black;
      View menuBlack = rootView.findViewById(id);
      if (menuBlack == null) {
        break missingId;
      }

      id = R.id.menu_city;
      TextView menuCity = rootView.findViewById(id);
      if (menuCity == null) {
        break missingId;
      }

      id = R.id.menu_classify;
      FrameLayout menuClassify = rootView.findViewById(id);
      if (menuClassify == null) {
        break missingId;
      }

      id = R.id.menu_content;
      FrameLayout menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menu_filter;
      FrameLayout menuFilter = rootView.findViewById(id);
      if (menuFilter == null) {
        break missingId;
      }

      id = R.id.menu_sort;
      FrameLayout menuSort = rootView.findViewById(id);
      if (menuSort == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new LayoutMenuBinding((LinearLayout) rootView, imgDrop, menuBlack, menuCity,
          menuClassify, menuContent, menuFilter, menuSort);
    }
    // Resolves the numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
