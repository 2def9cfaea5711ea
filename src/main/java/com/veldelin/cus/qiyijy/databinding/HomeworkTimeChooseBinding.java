/*
 * Binds the homework_time_choose layout: a LinearLayout root with two Buttons, btnCancel and
 * btnSubmit, and an included sub-layout that is exposed as its own IncludeTimepickerBinding. bind
 * finds the two buttons by id. It then finds the timepicker view and passes it to
 * IncludeTimepickerBinding.bind before building the holder. A missing id leads to a
 * NullPointerException that names it.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class HomeworkTimeChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  /**
   * Holds a nested binding built from the view with id timepicker, rather than that view itself.
   */
  @NonNull
  public final IncludeTimepickerBinding timepicker;

  private HomeworkTimeChooseBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull IncludeTimepickerBinding timepicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkTimeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkTimeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homework_time_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkTimeChooseBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.timepicker;
      // Looked up as a plain View and checked only for presence; whatever it contains is left to
      // IncludeTimepickerBinding.bind.
      View timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }
      // Any exception this nested bind throws is not caught here. It passes straight to the caller
      // and bypasses the missing-id message below.
      IncludeTimepickerBinding binding_timepicker = IncludeTimepickerBinding.bind(timepicker);

      return new HomeworkTimeChooseBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          binding_timepicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
