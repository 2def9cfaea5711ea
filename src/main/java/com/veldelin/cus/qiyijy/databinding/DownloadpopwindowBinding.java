/*
 * Binds the downloadpopwindow layout, rooted at a RelativeLayout, to typed fields for its
 * check-all row and checkbox, control bar, list, two divider views, two buttons and a title.
 * Inflation always flows into bind, which looks up each child by ID and calls the private
 * constructor once all are present. The field re differs from the rest: it is not looked up but is
 * the root view itself, so re and getRoot return the same object.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class DownloadpopwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkAll;

  @NonNull
  public final CheckBox ckCheckall;

  @NonNull
  public final LinearLayout controlbar;

  @NonNull
  public final ListView courselist;

  /**
   * Declared as a plain View, so a view of any type under line_downlaod satisfies the lookup.
   */
  @NonNull
  public final View lineDownlaod;

  @NonNull
  public final View lineTitle;

  @NonNull
  public final Button quedingxiazai;

  @NonNull
  public final Button quxiao;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout re;

  @NonNull
  public final TextView title;

  private DownloadpopwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkAll, @NonNull CheckBox ckCheckall,
      @NonNull LinearLayout controlbar, @NonNull ListView courselist, @NonNull View lineDownlaod,
      @NonNull View lineTitle, @NonNull Button quedingxiazai, @NonNull Button quxiao,
      @NonNull RelativeLayout re, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkAll = checkAll;
    this.ckCheckall = ckCheckall;
    this.controlbar = controlbar;
    this.courselist = courselist;
    this.lineDownlaod = lineDownlaod;
    this.lineTitle = lineTitle;
    this.quedingxiazai = quedingxiazai;
    this.quxiao = quxiao;
    this.re = re;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadpopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadpopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here. Attaching is left to the addView call, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.downloadpopwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadpopwindowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.checkAll;
      LinearLayout checkAll = rootView.findViewById(id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.ck_checkall;
      CheckBox ckCheckall = rootView.findViewById(id);
      if (ckCheckall == null) {
        break missingId;
      }

      id = R.id.controlbar;
      LinearLayout controlbar = rootView.findViewById(id);
      if (controlbar == null) {
        break missingId;
      }

      id = R.id.courselist;
      ListView courselist = rootView.findViewById(id);
      if (courselist == null) {
        break missingId;
      }

      id = R.id.line_downlaod;
      View lineDownlaod = rootView.findViewById(id);
      if (lineDownlaod == null) {
        break missingId;
      }

      id = R.id.line_title;
      View lineTitle = rootView.findViewById(id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.quedingxiazai;
      Button quedingxiazai = rootView.findViewById(id);
      if (quedingxiazai == null) {
        break missingId;
      }

      id = R.id.quxiao;
      Button quxiao = rootView.findViewById(id);
      if (quxiao == null) {
        break missingId;
      }

      // No lookup for re: the root is cast directly. Because this cast comes before the title
      // lookup, a root that is not a RelativeLayout throws ClassCastException even when title is
      // also missing.
      RelativeLayout re = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, which therefore holds the
      // same reference as re.
      return new DownloadpopwindowBinding((RelativeLayout) rootView, checkAll, ckCheckall,
          controlbar, courselist, lineDownlaod, lineTitle, quedingxiazai, quxiao, re, title);
    }
    // id still holds the last ID searched, for instance R.id.title when only the title is absent,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
