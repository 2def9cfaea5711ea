/*
 * Holds typed references to the views of the item_paper_course layout so callers can reach them
 * without looking each one up. The inflate overloads build the view tree and pass its root to
 * bind, which finds nine required child views by ID and hands them to the private constructor;
 * bind can also wrap a tree that already exists. All references are final and set once, and
 * construction throws rather than leave a field null.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPaperCourseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final View itemLine;

  @NonNull
  public final ImageView paperType;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RelativeLayout provider;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final TextView providerTxt;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView title;

  private ItemPaperCourseBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView img,
      @NonNull View itemLine, @NonNull ImageView paperType, @NonNull TextView progress,
      @NonNull RelativeLayout provider, @NonNull ImageView providerIcon,
      @NonNull TextView providerTxt, @NonNull TextView source, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.itemLine = itemLine;
    this.paperType = paperType;
    this.progress = progress;
    this.provider = provider;
    this.providerIcon = providerIcon;
    this.providerTxt = providerTxt;
    this.source = source;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the caller must add getRoot to a container itself for the item to be shown.
   */
  @NonNull
  public static ItemPaperCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent so the root's layout params suit that container, but attachToRoot is
   * kept false so the inflater returns the item root. Attaching is done by addView only when
   * asked, and then parent must be non-null.
   */
  @NonNull
  public static ItemPaperCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paper_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the missing view's ID; when
      // several views are absent, the first in this order is reported.
      id = R.id.img;
      RoundedImageView img = (RoundedImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.paper_type;
      ImageView paperType = (ImageView) rootView.findViewById(id);
      if (paperType == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = (TextView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.provider;
      RelativeLayout provider = (RelativeLayout) rootView.findViewById(id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = (ImageView) rootView.findViewById(id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.provider_txt;
      TextView providerTxt = (TextView) rootView.findViewById(id);
      if (providerTxt == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new ItemPaperCourseBinding((LinearLayout) rootView, img, itemLine, paperType,
          progress, provider, providerIcon, providerTxt, source, title);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
