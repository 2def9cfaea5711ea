/*
 * Wraps the dialog_livecourse_signup layout, a LinearLayout root holding left, right and title
 * TextViews, a plain View, an EditText edtPwd and a nested LinearLayout titleLayout. bind resolves
 * these six children in order and returns a binding holding all of them, or throws
 * NullPointerException naming the first id it could not find. Both inflate methods pass their
 * result to bind, so the same check applies whether the caller inflates here or binds a view it
 * already has.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DialogLivecourseSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLeft;

  @NonNull
  public final TextView dialogRight;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View dialogViewLine;

  @NonNull
  public final EditText edtPwd;

  /**
   * titleLayout is a child LinearLayout, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout titleLayout;

  private DialogLivecourseSignupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLeft, @NonNull TextView dialogRight, @NonNull TextView dialogTitle,
      @NonNull View dialogViewLine, @NonNull EditText edtPwd, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.dialogLeft = dialogLeft;
    this.dialogRight = dialogRight;
    this.dialogTitle = dialogTitle;
    this.dialogViewLine = dialogViewLine;
    this.edtPwd = edtPwd;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivecourseSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivecourseSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; the parent, if any, only supplies layout params until the
    // optional addView below.
    View root = inflater.inflate(R.layout.dialog_livecourse_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivecourseSignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dialog_left;
      TextView dialogLeft = rootView.findViewById(id);
      if (dialogLeft == null) {
        break missingId;
      }

      id = R.id.dialog_right;
      TextView dialogRight = rootView.findViewById(id);
      if (dialogRight == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_view_line;
      // dialogViewLine is checked as a plain View, so only its presence matters, not its class.
      View dialogViewLine = rootView.findViewById(id);
      if (dialogViewLine == null) {
        break missingId;
      }

      id = R.id.edt_pwd;
      EditText edtPwd = rootView.findViewById(id);
      if (edtPwd == null) {
        break missingId;
      }

      // titleLayout is looked up last, so the text views and edtPwd must all be present before its
      // absence can be reported.
      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // This cast to LinearLayout concerns the root, not titleLayout; both must be LinearLayouts
      // for binding to succeed.
      return new DialogLivecourseSignupBinding((LinearLayout) rootView, dialogLeft, dialogRight,
          dialogTitle, dialogViewLine, edtPwd, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
