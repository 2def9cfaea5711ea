/*
 * Binds the debug-mode screen, whose root is a LinearLayout. Its six children are a TextView, a
 * CheckBox, a LinearLayout, a RelativeLayout and two more TextViews. inflate builds the tree from
 * R.layout.activity_debugmode and passes it to bind. bind fills every field, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityDebugmodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseDebugMode;

  @NonNull
  public final CheckBox checkSaveLog;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout relClearLocalLog;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvClearLocalLog;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityDebugmodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseDebugMode, @NonNull CheckBox checkSaveLog, @NonNull LinearLayout ll,
      @NonNull RelativeLayout relClearLocalLog, @NonNull TextView textView4,
      @NonNull TextView tvClearLocalLog) {
    this.rootView = rootView;
    this.btnCloseDebugMode = btnCloseDebugMode;
    this.checkSaveLog = checkSaveLog;
    this.ll = ll;
    this.relClearLocalLog = relClearLocalLog;
    this.textView4 = textView4;
    this.tvClearLocalLog = tvClearLocalLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added by hand, which
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_debugmode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugmodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and each one first writes its id into id, so a break leaves
    // the failing id there. For example, if btn_closeDebugMode and check_saveLog are found but
    // rel_clearLocalLog is not, the message names rel_clearLocalLog and the last two ids are not
    // looked up.
    missingId: {
      id = R.id.btn_closeDebugMode;
      TextView btnCloseDebugMode = rootView.findViewById(id);
      if (btnCloseDebugMode == null) {
        break missingId;
      }

      id = R.id.check_saveLog;
      CheckBox checkSaveLog = rootView.findViewById(id);
      if (checkSaveLog == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rel_clearLocalLog;
      RelativeLayout relClearLocalLog = rootView.findViewById(id);
      if (relClearLocalLog == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_clearLocalLog;
      TextView tvClearLocalLog = rootView.findViewById(id);
      if (tvClearLocalLog == null) {
        break missingId;
      }

      // The cast is not guarded: a root of another type throws ClassCastException.
      return new ActivityDebugmodeBinding((LinearLayout) rootView, btnCloseDebugMode, checkSaveLog,
          ll, relClearLocalLog, textView4, tvClearLocalLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
