/*
 * Binds the homework_picture_choose layout: a LinearLayout root with three TextViews,
 * homeworkPicAlbum, homeworkPicCancle and homeworkPicPhoto, plus a plain View named separator.
 * inflate builds the tree and gives the root to bind, which looks up the four children by id in
 * that order. A successful bind returns a holder of all five references, whose fields are final. A
 * missing child ends in a NullPointerException naming its id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class HomeworkPictureChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeworkPicAlbum;

  @NonNull
  public final TextView homeworkPicCancle;

  @NonNull
  public final TextView homeworkPicPhoto;

  /**
   * Typed as a plain View, so calling any widget-specific method on it first needs a cast.
   */
  @NonNull
  public final View separator;

  private HomeworkPictureChooseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeworkPicAlbum, @NonNull TextView homeworkPicCancle,
      @NonNull TextView homeworkPicPhoto, @NonNull View separator) {
    this.rootView = rootView;
    this.homeworkPicAlbum = homeworkPicAlbum;
    this.homeworkPicCancle = homeworkPicCancle;
    this.homeworkPicPhoto = homeworkPicPhoto;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkPictureChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkPictureChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The addView below attaches the root when asked,
    // and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.homework_picture_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkPictureChooseBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // If only separator is missing, the first three lookups succeed, id is set to R.id.separator,
    // and the break leads to the throw that names that id.
    missingId: {
      id = R.id.homework_pic_album;
      TextView homeworkPicAlbum = rootView.findViewById(id);
      if (homeworkPicAlbum == null) {
        break missingId;
      }

      id = R.id.homework_pic_cancle;
      TextView homeworkPicCancle = rootView.findViewById(id);
      if (homeworkPicCancle == null) {
        break missingId;
      }

      id = R.id.homework_pic_photo;
      TextView homeworkPicPhoto = rootView.findViewById(id);
      if (homeworkPicPhoto == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HomeworkPictureChooseBinding((LinearLayout) rootView, homeworkPicAlbum,
          homeworkPicCancle, homeworkPicPhoto, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
