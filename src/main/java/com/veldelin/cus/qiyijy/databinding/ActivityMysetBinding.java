/*
 * Wraps an inflated settings-style layout and gives typed, non-null access to fifteen of its child
 * views plus the LinearLayout root. Both inflate overloads inflate the layout resource and hand
 * the resulting root to bind, the only path that creates an instance. bind looks up every required
 * child by id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that id. Once constructed, the binding only holds references; it
 * never looks views up again.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.TintTextView;

public final class ActivityMysetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as LinearLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintTextView agreement;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final CheckBox checkMediaCodec;

  @NonNull
  public final CheckBox checkNet;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final TintTextView privacy;

  @NonNull
  public final RelativeLayout relCheckUpdate;

  @NonNull
  public final RelativeLayout relDebugMode;

  @NonNull
  public final RelativeLayout relFeedback;

  @NonNull
  public final RelativeLayout relRemoveAccounts;

  @NonNull
  public final RelativeLayout rlSettingSd;

  @NonNull
  public final TextView settingSd;

  @NonNull
  public final TextView textMediaCodec;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView versionNumber;

  /**
   * Private, so bind is the only caller; because bind refuses to construct with any missing view,
   * every field here is non-null for the life of the binding.
   */
  private ActivityMysetBinding(@NonNull LinearLayout rootView, @NonNull TintTextView agreement,
      @NonNull Button btnLogout, @NonNull CheckBox checkMediaCodec, @NonNull CheckBox checkNet,
      @NonNull LinearLayout layoutAgreement, @NonNull TintTextView privacy,
      @NonNull RelativeLayout relCheckUpdate, @NonNull RelativeLayout relDebugMode,
      @NonNull RelativeLayout relFeedback, @NonNull RelativeLayout relRemoveAccounts,
      @NonNull RelativeLayout rlSettingSd, @NonNull TextView settingSd,
      @NonNull TextView textMediaCodec, @NonNull TextView textView4,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.btnLogout = btnLogout;
    this.checkMediaCodec = checkMediaCodec;
    this.checkNet = checkNet;
    this.layoutAgreement = layoutAgreement;
    this.privacy = privacy;
    this.relCheckUpdate = relCheckUpdate;
    this.relDebugMode = relDebugMode;
    this.relFeedback = relFeedback;
    this.relRemoveAccounts = relRemoveAccounts;
    this.rlSettingSd = rlSettingSd;
    this.settingSd = settingSd;
    this.textMediaCodec = textMediaCodec;
    this.textView4 = textView4;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so layout_*
   * attributes on the layout's root element are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityMysetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attachment is left to
    // the lines below: inflating with attach set to true would return the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_myset, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMysetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the code after the block turns into a readable name.
    int id;
    // Breaking out of this block skips the return, so reaching the code after it always means some
    // required view was not found.
    missingId: {
      id = R.id.agreement;
      // findViewById searches the root and all its descendants; a view found with this id but of
      // another class makes the cast throw ClassCastException rather than taking the missing-view
      // path.
      TintTextView agreement = (TintTextView) rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = (Button) rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.check_mediaCodec;
      CheckBox checkMediaCodec = (CheckBox) rootView.findViewById(id);
      if (checkMediaCodec == null) {
        break missingId;
      }

      id = R.id.check_net;
      CheckBox checkNet = (CheckBox) rootView.findViewById(id);
      if (checkNet == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = (LinearLayout) rootView.findViewById(id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.privacy;
      TintTextView privacy = (TintTextView) rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rel_check_update;
      RelativeLayout relCheckUpdate = (RelativeLayout) rootView.findViewById(id);
      if (relCheckUpdate == null) {
        break missingId;
      }

      id = R.id.rel_debugMode;
      RelativeLayout relDebugMode = (RelativeLayout) rootView.findViewById(id);
      if (relDebugMode == null) {
        break missingId;
      }

      id = R.id.rel_feedback;
      RelativeLayout relFeedback = (RelativeLayout) rootView.findViewById(id);
      if (relFeedback == null) {
        break missingId;
      }

      id = R.id.rel_remove_accounts;
      RelativeLayout relRemoveAccounts = (RelativeLayout) rootView.findViewById(id);
      if (relRemoveAccounts == null) {
        break missingId;
      }

      id = R.id.rl_setting_sd;
      RelativeLayout rlSettingSd = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingSd == null) {
        break missingId;
      }

      id = R.id.setting_sd;
      TextView settingSd = (TextView) rootView.findViewById(id);
      if (settingSd == null) {
        break missingId;
      }

      id = R.id.text_mediaCodec;
      TextView textMediaCodec = (TextView) rootView.findViewById(id);
      if (textMediaCodec == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = (TextView) rootView.findViewById(id);
      if (versionNumber == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityMysetBinding((LinearLayout) rootView, agreement, btnLogout,
          checkMediaCodec, checkNet, layoutAgreement, privacy, relCheckUpdate, relDebugMode,
          relFeedback, relRemoveAccounts, rlSettingSd, settingSd, textMediaCodec, textView4,
          versionNumber);
    }
    // Trace: if agreement is found but btn_logout is not, id still equals R.id.btn_logout, so the
    // message names that entry; views after it in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
