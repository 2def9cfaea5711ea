/*
 * Binds a tabbed screen layout under a LinearLayout root: a back icon, a tab row with class and
 * course labels, a cursor image, a shadow view and a ViewPager. The inflate overloads inflate the
 * layout detached and pass its root to bind, which resolves the seven children by id in a fixed
 * order. bind returns a binding only when every lookup succeeds; otherwise it throws naming the
 * first id it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class GroupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final ViewPager searchViewpager;

  /**
   * Typed as plain View, so its lookup needs no cast and any view type under that id is accepted.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvCourse;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private GroupFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView cursor, @NonNull LinearLayout layoutTab,
      @NonNull ViewPager searchViewpager, @NonNull View shadow, @NonNull TextView tvClass,
      @NonNull TextView tvCourse) {
    this.rootView = rootView;
    this.back = back;
    this.cursor = cursor;
    this.layoutTab = layoutTab;
    this.searchViewpager = searchViewpager;
    this.shadow = shadow;
    this.tvClass = tvClass;
    this.tvCourse = tvCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the later addView keeps the returned root as this layout's root,
    // and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.group_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of checks decides the error: with back and cursor both absent, the message names
      // back.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cursor;
      ImageView cursor = (ImageView) rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = (LinearLayout) rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      // A view under search_viewpager that is not a ViewPager fails the cast with
      // ClassCastException rather than with this block's missing-view error.
      id = R.id.search_viewpager;
      ViewPager searchViewpager = (ViewPager) rootView.findViewById(id);
      if (searchViewpager == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = (TextView) rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = (TextView) rootView.findViewById(id);
      if (tvCourse == null) {
        break missingId;
      }

      return new GroupFragmentBinding((LinearLayout) rootView, back, cursor, layoutTab,
          searchViewpager, shadow, tvClass, tvCourse);
    }
    // Reached only via a break, so id holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
