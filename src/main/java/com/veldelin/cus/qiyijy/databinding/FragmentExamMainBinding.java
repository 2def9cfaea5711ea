/*
 * Wraps the fragment_exam_main layout, whose root is a FrameLayout. It holds a tab indicator, a
 * view pager, a progress bar, project-chooser and switch controls, and an included no-data
 * section. The inflate overloads inflate the layout and call bind. bind looks up nine IDs in
 * order, builds a NoDataLayoutBinding from the no_data include and calls the private constructor.
 * The first ID not found stops the lookups and ends in a NullPointerException naming it, so no
 * FragmentExamMainBinding is returned in that case.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentExamMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout chooseProject;

  @NonNull
  public final LinearLayoutCompat layoutSwitch;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * A nested binding for the no_data include, not a raw view; callers reach the include's children
   * through it.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as RelativeLayout here, while FragmentExamBinding types its rl_exam_root as
   * FragmentContainerView; each binding looks the ID up only within its own layout's tree.
   */
  @NonNull
  public final RelativeLayout rlExamRoot;

  @NonNull
  public final ImageView switchCategory;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private: instances come only from bind, which has already made sure every argument is
   * non-null.
   */
  private FragmentExamMainBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout chooseProject, @NonNull LinearLayoutCompat layoutSwitch,
      @NonNull MagicIndicator magicIndicator, @NonNull NoDataLayoutBinding noData,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlExamRoot,
      @NonNull ImageView switchCategory, @NonNull TextView tvSwitch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.chooseProject = chooseProject;
    this.layoutSwitch = layoutSwitch;
    this.magicIndicator = magicIndicator;
    this.noData = noData;
    this.progressBar = progressBar;
    this.rlExamRoot = rlExamRoot;
    this.switchCategory = switchCategory;
    this.tvSwitch = tvSwitch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent; the later
    // addView does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exam_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamMainBinding bind(@NonNull View rootView) {
    // Holds the ID last tried; after a break it is the one that was missing.
    int id;
    missingId: {
      // The lookup order decides what is reported: if both layout_switch and viewPager are absent,
      // the break happens at layout_switch and only it is named.
      id = R.id.choose_project;
      RelativeLayout chooseProject = rootView.findViewById(id);
      if (chooseProject == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      LinearLayoutCompat layoutSwitch = rootView.findViewById(id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // Bound only after its lookup succeeded; the remaining lookups continue afterwards, so a
      // later missing ID still throws even though this nested binding was already built.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_exam_root;
      RelativeLayout rlExamRoot = rootView.findViewById(id);
      if (rlExamRoot == null) {
        break missingId;
      }

      id = R.id.switch_category;
      ImageView switchCategory = rootView.findViewById(id);
      if (switchCategory == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached when all nine lookups succeeded; the root is cast to FrameLayout here, so a
      // different root type fails with ClassCastException.
      return new FragmentExamMainBinding((FrameLayout) rootView, chooseProject, layoutSwitch,
          magicIndicator, binding_noData, progressBar, rlExamRoot, switchCategory, tvSwitch,
          viewPager);
    }
    // Reached only through a break; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
