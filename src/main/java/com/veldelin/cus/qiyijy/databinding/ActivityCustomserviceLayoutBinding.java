/*
 * Binds the custom-service screen. inflate builds the tree from
 * R.layout.activity_customservice_layout, and bind resolves ten children by id into public final
 * fields, or throws with the resource name of the first one that is missing. The view with id
 * FaceRelativeLayout is not stored as a view. Instead it is passed to ChatBottomBinding.bind, and
 * the binding that returns is kept, so callers reach that part of the layout through a nested
 * binding.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class ActivityCustomserviceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested ChatBottomBinding built from the view with id FaceRelativeLayout, not that
   * view itself.
   */
  @NonNull
  public final ChatBottomBinding FaceRelativeLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final View headLine;

  /**
   * Declared as a TextView, and bind looks it up as one, so only TextView members are available on
   * it.
   */
  @NonNull
  public final TextView imgChoose;

  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final RecyclerView recentlyChatRecyclerView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, so each argument has already been checked for null.
   */
  private ActivityCustomserviceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatBottomBinding FaceRelativeLayout, @NonNull ImageView back,
      @NonNull RelativeLayout bottomLayout, @NonNull View bottomLine,
      @NonNull RelativeLayout headLayout, @NonNull View headLine, @NonNull TextView imgChoose,
      @NonNull RecyclerView msgRecyclerView, @NonNull RecyclerView recentlyChatRecyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.FaceRelativeLayout = FaceRelativeLayout;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.bottomLine = bottomLine;
    this.headLayout = headLayout;
    this.headLine = headLine;
    this.imgChoose = imgChoose;
    this.msgRecyclerView = msgRecyclerView;
    this.recentlyChatRecyclerView = recentlyChatRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomserviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomserviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attachment happens below, so passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_customservice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomserviceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup and left unchanged on break, so the throw below reports exactly
    // the id whose lookup returned null. If back and bottom_layout resolve but bottom_line does
    // not, the message names bottom_line, and later ids are never checked.
    missingId: {
      id = R.id.FaceRelativeLayout;
      View FaceRelativeLayout = rootView.findViewById(id);
      if (FaceRelativeLayout == null) {
        break missingId;
      }
      // The nested bind runs before the other nine lookups. If it throws for one of its own
      // children, that error surfaces first, even when later ids here are also absent.
      ChatBottomBinding binding_FaceRelativeLayout = ChatBottomBinding.bind(FaceRelativeLayout);

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.head_layout;
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.head_line;
      View headLine = rootView.findViewById(id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.img_choose;
      TextView imgChoose = rootView.findViewById(id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.msgRecyclerView;
      RecyclerView msgRecyclerView = rootView.findViewById(id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentlyChatRecyclerView;
      RecyclerView recentlyChatRecyclerView = rootView.findViewById(id);
      if (recentlyChatRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast sits outside the missing-id path, so a root that is not a RelativeLayout
      // gives a ClassCastException, not the descriptive error.
      return new ActivityCustomserviceLayoutBinding((RelativeLayout) rootView,
          binding_FaceRelativeLayout, back, bottomLayout, bottomLine, headLayout, headLine,
          imgChoose, msgRecyclerView, recentlyChatRecyclerView, title);
    }
    // The numeric id is turned into its resource name so the exception text shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
