/*
 * Holds typed references to the views of the layout_customshare layout so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree from that resource
 * and hands it to bind. bind finds each required child by id in a fixed order, then passes all
 * nine, with the root cast to RelativeLayout, to the private constructor. Because bind is the only
 * way to get an instance, every public field is set exactly once and is never null. If any id is
 * absent, bind throws instead of returning a partial binding.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.RoundImageView;
import com.veldelin.simpleness.view.TintImageButton;
import com.veldelin.simpleness.view.TintTextView;

public final class LayoutCustomshareBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. The cast in bind requires the layout's top
   * element to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView activityImageView;

  @NonNull
  public final TintTextView cancel;

  @NonNull
  public final View line;

  @NonNull
  public final View otherArea;

  @NonNull
  public final TintImageButton shareCustomQq;

  @NonNull
  public final TintImageButton shareCustomWechat;

  @NonNull
  public final TintImageButton shareCustomWechatCircle;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * Found by id like the other children. findViewById also checks the view it is called on, so
   * this could be the root itself only if the root carried the shareMainLayout id.
   */
  @NonNull
  public final RelativeLayout shareMainLayout;

  private LayoutCustomshareBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView activityImageView, @NonNull TintTextView cancel, @NonNull View line,
      @NonNull View otherArea, @NonNull TintImageButton shareCustomQq,
      @NonNull TintImageButton shareCustomWechat,
      @NonNull TintImageButton shareCustomWechatCircle, @NonNull LinearLayout shareLayout,
      @NonNull RelativeLayout shareMainLayout) {
    this.rootView = rootView;
    this.activityImageView = activityImageView;
    this.cancel = cancel;
    this.line = line;
    this.otherArea = otherArea;
    this.shareCustomQq = shareCustomQq;
    this.shareCustomWechat = shareCustomWechat;
    this.shareCustomWechatCircle = shareCustomWechatCircle;
    this.shareLayout = shareLayout;
    this.shareMainLayout = shareMainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomshareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and stays
    // detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params suited
    // to parent without attaching the view. This keeps the return value the layout's own root
    // rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.layout_customshare, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomshareBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that when the block is left early it still names
    // the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below. Reaching the
    // return inside means all nine children were found.
    missingId: {
      id = R.id.activityImageView;
      RoundImageView activityImageView = rootView.findViewById(id);
      if (activityImageView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TintTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.otherArea;
      View otherArea = rootView.findViewById(id);
      if (otherArea == null) {
        break missingId;
      }

      id = R.id.share_custom_qq;
      TintImageButton shareCustomQq = rootView.findViewById(id);
      if (shareCustomQq == null) {
        break missingId;
      }

      id = R.id.share_custom_wechat;
      TintImageButton shareCustomWechat = rootView.findViewById(id);
      if (shareCustomWechat == null) {
        break missingId;
      }

      id = R.id.share_custom_wechat_circle;
      TintImageButton shareCustomWechatCircle = rootView.findViewById(id);
      if (shareCustomWechatCircle == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareMainLayout;
      RelativeLayout shareMainLayout = rootView.findViewById(id);
      if (shareMainLayout == null) {
        break missingId;
      }

      // This cast runs only after every lookup has succeeded. A root of another type fails here
      // with ClassCastException, not with the missing-id message.
      return new LayoutCustomshareBinding((RelativeLayout) rootView, activityImageView, cancel,
          line, otherArea, shareCustomQq, shareCustomWechat, shareCustomWechatCircle, shareLayout,
          shareMainLayout);
    }
    // Converts the numeric id into its full resource name for the message. For example, if the
    // cancel view is absent, id is still R.id.cancel, and the message shows that entry's name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
