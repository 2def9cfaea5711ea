/*
 * Wraps an inflated row with a RelativeLayout root and two TextViews, save and title. inflate
 * builds it and bind looks save up before title, returning the instance or throwing with the name
 * of the first id not found.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ItemNewsInforDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  private ItemNewsInforDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView save,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsInforDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params come only from the layout itself until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsInforDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_infor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsInforDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.save;
      // The lookup searches the root's whole subtree; a non-TextView under this id throws
      // ClassCastException rather than reaching the null check.
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Cast requires the root to be a RelativeLayout; both fields were checked non-null above.
      return new ItemNewsInforDetailBinding((RelativeLayout) rootView, save, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
