/*
 * Binds item_answerreport_list, whose LinearLayoutCompat root contains a nested
 * LinearLayoutCompat, a RecyclerView and a TextView. inflate builds the tree and passes its root
 * to bind. bind looks up the three views by ID and returns a holder exposing them as final fields
 * alongside the root, or throws with the first missing ID. The RecyclerView is stored as found:
 * this class sets neither its adapter nor its layout manager.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemAnswerreportListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field and the root share the LinearLayoutCompat type but are distinct views. The root
   * comes from the cast in bind, and this one from the layout_questionType lookup.
   */
  @NonNull
  public final LinearLayoutCompat layoutQuestionType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvQuestionType;

  private ItemAnswerreportListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutQuestionType, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvQuestionType) {
    this.rootView = rootView;
    this.layoutQuestionType = layoutQuestionType;
    this.recyclerView = recyclerView;
    this.tvQuestionType = tvQuestionType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerreportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater is never asked to attach, the returned view is always the layout root.
   * Manual addView then honours attachToParent, which requires a non-null parent.
   */
  @NonNull
  public static ItemAnswerreportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_answerreport_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerreportListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The order is layout_questionType, recyclerView, tv_questionType. If the first two are both
    // missing, only layout_questionType is reported.
    missingId: {
      id = R.id.layout_questionType;
      LinearLayoutCompat layoutQuestionType = rootView.findViewById(id);
      if (layoutQuestionType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_questionType;
      TextView tvQuestionType = rootView.findViewById(id);
      if (tvQuestionType == null) {
        break missingId;
      }

      return new ItemAnswerreportListBinding((LinearLayoutCompat) rootView, layoutQuestionType,
          recyclerView, tvQuestionType);
    }
    // The ID is resolved to its resource name only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
