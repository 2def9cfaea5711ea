/*
 * Holds typed references to the views of the question-list layout, whose root is a
 * swipe-to-refresh container. Either inflate overload inflates that layout and hands the root to
 * bind. bind looks up each required child by id, wraps the empty-state include in its own binding
 * and then builds the instance. A missing child makes bind throw instead of returning a partial
 * binding.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentQuestionListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Binding of the included empty-state layout, built by NoDataLayoutBinding.bind from the view
   * found under no_data.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final RecyclerView questionList;

  /**
   * Same object as rootView, since the layout root is itself the refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentQuestionListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NoDataLayoutBinding noData, @NonNull RecyclerView questionList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.noData = noData;
    this.questionList = questionList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand afterwards, so bind receives the
    // layout's own root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.question_list;
      RecyclerView questionList = (RecyclerView) rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentQuestionListBinding((SwipeRefreshLayout) rootView, binding_noData,
          questionList, refreshLayout);
    }
    // Turns the numeric id of the failed lookup into its full resource name, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
