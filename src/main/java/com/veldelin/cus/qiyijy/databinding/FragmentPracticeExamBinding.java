/*
 * Holds typed references to the views of the fragment_practice_exam layout, whose root is a
 * FrameLayout: a SwipeRefreshLayout, a MagicIndicator, the no_data include, a LinearLayout, a
 * RecyclerView and a ViewPager. bind resolves these six ids in order and wraps the no_data include
 * in NoDataLayoutBinding as soon as it is found. A missing id stops the process with a
 * NullPointerException naming it. The inflate overloads inflate the layout, optionally attach it,
 * and then call bind.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPracticeExamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout chapterContent;

  /**
   * A MagicIndicator from the net.lucode.hackware magicindicator library; bind requires the view
   * under magicIndicator to be of that class.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Holds the wrapper for the no_data include; its own views are reached through this object.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final LinearLayout questionCollectionContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FragmentPracticeExamBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout chapterContent, @NonNull MagicIndicator magicIndicator,
      @NonNull NoDataLayoutBinding noData, @NonNull LinearLayout questionCollectionContent,
      @NonNull RecyclerView recyclerView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.chapterContent = chapterContent;
    this.magicIndicator = magicIndicator;
    this.noData = noData;
    this.questionCollectionContent = questionCollectionContent;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params only; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_practice_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeExamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chapter_content;
      SwipeRefreshLayout chapterContent = rootView.findViewById(id);
      if (chapterContent == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The include is fetched as a plain View and then wrapped, unlike the typed lookups around
      // it.
      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // Wrapping runs before question_collection_content is looked up, so the wrapper is built
      // even if a later lookup then fails.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.question_collection_content;
      LinearLayout questionCollectionContent = rootView.findViewById(id);
      if (questionCollectionContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed; a root of another type
      // throws ClassCastException here.
      return new FragmentPracticeExamBinding((FrameLayout) rootView, chapterContent, magicIndicator,
          binding_noData, questionCollectionContent, recyclerView, viewPager);
    }
    // id keeps the value of the lookup that broke out, for example R.id.viewPager if only the
    // pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
