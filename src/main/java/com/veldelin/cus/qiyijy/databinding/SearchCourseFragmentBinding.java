/*
 * Gives typed access to the twenty-three child views of the search_course_fragment layout, below a
 * ScrollView root. Callers get an instance through the inflate overloads, which inflate and
 * optionally attach the layout before calling bind, or by calling bind on an existing root. bind
 * checks each id in turn and aborts on the first absent one with a NullPointerException naming it.
 * Otherwise it passes every view to the private constructor. Once built, the binding holds only
 * final references and changes nothing.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Cannot be subclassed and has no public constructor, so bind is the single point where views are
 * checked.
 */
public final class SearchCourseFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView expand;

  /**
   * A GridViewInScrollView, or a subclass, must sit under this id for bind to succeed.
   */
  @NonNull
  public final GridViewInScrollView gridViewCourseCategory;

  @NonNull
  public final LinearLayout gridViewGuess;

  @NonNull
  public final RoundedImageView img1;

  @NonNull
  public final RoundedImageView img2;

  @NonNull
  public final RoundedImageView img3;

  @NonNull
  public final RoundedImageView img4;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final LinearLayout item4;

  @NonNull
  public final LinearLayout layout2;

  /**
   * A bare View field, so any widget carrying this id is accepted.
   */
  @NonNull
  public final View layout2Margin;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout layoutGuessLike;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView titleCourse;

  @NonNull
  public final View view1;

  @NonNull
  public final View view4;

  /**
   * Takes the views in field declaration order and assigns them without further checks, relying on
   * bind having already rejected nulls.
   */
  private SearchCourseFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView expand,
      @NonNull GridViewInScrollView gridViewCourseCategory, @NonNull LinearLayout gridViewGuess,
      @NonNull RoundedImageView img1, @NonNull RoundedImageView img2,
      @NonNull RoundedImageView img3, @NonNull RoundedImageView img4, @NonNull LinearLayout item1,
      @NonNull LinearLayout item2, @NonNull LinearLayout item3, @NonNull LinearLayout item4,
      @NonNull LinearLayout layout2, @NonNull View layout2Margin,
      @NonNull LinearLayout layoutCategory, @NonNull LinearLayout layoutGuessLike,
      @NonNull View shadow, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView title4, @NonNull TextView titleCourse,
      @NonNull View view1, @NonNull View view4) {
    this.rootView = rootView;
    this.expand = expand;
    this.gridViewCourseCategory = gridViewCourseCategory;
    this.gridViewGuess = gridViewGuess;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.layout2 = layout2;
    this.layout2Margin = layout2Margin;
    this.layoutCategory = layoutCategory;
    this.layoutGuessLike = layoutGuessLike;
    this.shadow = shadow;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleCourse = titleCourse;
    this.view1 = view1;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCourseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding, since no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because that would make it return the parent rather
    // than the layout root that bind casts.
    View root = inflater.inflate(R.layout.search_course_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCourseFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each findViewById lets the code after the block report exactly which
      // lookup failed.
      id = R.id.expand;
      TextView expand = rootView.findViewById(id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.gridView_course_category;
      GridViewInScrollView gridViewCourseCategory = rootView.findViewById(id);
      if (gridViewCourseCategory == null) {
        break missingId;
      }

      id = R.id.gridView_guess;
      // The declared type is enforced only by the implicit cast of the generic findViewById
      // result, so a wrong widget class raises ClassCastException instead of the missing-view
      // message.
      LinearLayout gridViewGuess = rootView.findViewById(id);
      if (gridViewGuess == null) {
        break missingId;
      }

      id = R.id.img1;
      RoundedImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      RoundedImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      RoundedImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      RoundedImageView img4 = rootView.findViewById(id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.item1;
      LinearLayout item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      LinearLayout item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout2_margin;
      View layout2Margin = rootView.findViewById(id);
      if (layout2Margin == null) {
        break missingId;
      }

      // When several ids are absent, the order of these checks decides which one is reported; with
      // layout_category and title4 both gone, layout_category is named.
      id = R.id.layout_category;
      LinearLayout layoutCategory = rootView.findViewById(id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layout_guess_like;
      LinearLayout layoutGuessLike = rootView.findViewById(id);
      if (layoutGuessLike == null) {
        break missingId;
      }

      // findViewById also matches rootView itself and walks its children, taking the first view
      // that has the id.
      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = rootView.findViewById(id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title_course;
      TextView titleCourse = rootView.findViewById(id);
      if (titleCourse == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // The final check; getting past it means every lookup returned a non-null view.
      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // rootView must be a ScrollView; any other root type fails this cast with
      // ClassCastException.
      return new SearchCourseFragmentBinding((ScrollView) rootView, expand, gridViewCourseCategory,
          gridViewGuess, img1, img2, img3, img4, item1, item2, item3, item4, layout2, layout2Margin,
          layoutCategory, layoutGuessLike, shadow, title1, title2, title3, title4, titleCourse,
          view1, view4);
    }
    // The saved id becomes a readable name in the form package:id/view4 before it is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
