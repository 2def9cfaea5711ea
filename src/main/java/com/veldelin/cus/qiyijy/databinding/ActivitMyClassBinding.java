/*
 * Holds typed references to the views of the activit_my_class layout. inflate() builds the view
 * tree and hands its root to bind(), which finds each required child by id and passes them all to
 * the private constructor. The header comes from an included layout and is held as a nested
 * HeadLayoutBinding. A missing id makes bind() throw before an instance exists, so every public
 * field is set on any returned object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

public final class ActivitMyClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView classAll;

  @NonNull
  public final TextView classFace;

  @NonNull
  public final TextView classNetwork;

  @NonNull
  public final TextView classPresale;

  @NonNull
  public final FrameLayout frameMyclass;

  /**
   * Binding object for the included header, so its children are reached through it rather than
   * through this root.
   */
  @NonNull
  public final HeadLayoutBinding incClass;

  @NonNull
  public final LinearLayout lneTabClass;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager viewpager;

  private ActivitMyClassBinding(@NonNull RelativeLayout rootView, @NonNull TextView classAll,
      @NonNull TextView classFace, @NonNull TextView classNetwork, @NonNull TextView classPresale,
      @NonNull FrameLayout frameMyclass, @NonNull HeadLayoutBinding incClass,
      @NonNull LinearLayout lneTabClass, @NonNull View viewBg, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.classAll = classAll;
    this.classFace = classFace;
    this.classNetwork = classNetwork;
    this.classPresale = classPresale;
    this.frameMyclass = frameMyclass;
    this.incClass = incClass;
    this.lneTabClass = lneTabClass;
    this.viewBg = viewBg;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitMyClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitMyClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activit_my_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitMyClassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in a fixed order and the block is left at the first null, so id then names
    // exactly that missing view and later views are never searched.
    missingId: {
      id = R.id.class_all;
      TextView classAll = rootView.findViewById(id);
      if (classAll == null) {
        break missingId;
      }

      id = R.id.class_face;
      TextView classFace = rootView.findViewById(id);
      if (classFace == null) {
        break missingId;
      }

      id = R.id.class_network;
      TextView classNetwork = rootView.findViewById(id);
      if (classNetwork == null) {
        break missingId;
      }

      id = R.id.class_presale;
      TextView classPresale = rootView.findViewById(id);
      if (classPresale == null) {
        break missingId;
      }

      id = R.id.frame_myclass;
      FrameLayout frameMyclass = rootView.findViewById(id);
      if (frameMyclass == null) {
        break missingId;
      }

      id = R.id.inc_class;
      View incClass = rootView.findViewById(id);
      if (incClass == null) {
        break missingId;
      }
      // The included view is handed to HeadLayoutBinding.bind, which does its own lookups inside
      // the header.
      HeadLayoutBinding binding_incClass = HeadLayoutBinding.bind(incClass);

      id = R.id.lne_tab_class;
      LinearLayout lneTabClass = rootView.findViewById(id);
      if (lneTabClass == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivitMyClassBinding((RelativeLayout) rootView, classAll, classFace,
          classNetwork, classPresale, frameMyclass, binding_incClass, lneTabClass, viewBg, viewpager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
