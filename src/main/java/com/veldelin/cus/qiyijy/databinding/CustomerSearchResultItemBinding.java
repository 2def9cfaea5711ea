/*
 * Wraps the customer_search_result_item layout, a LinearLayout root with a course picture and
 * TextViews for count, title and price. inflate inflates the layout, optionally adds it to a
 * parent, then calls bind. bind checks the four children in a fixed order and either returns a
 * binding whose fields are all non-null or throws NullPointerException for the first absent id.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class CustomerSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCoursePicture;

  @NonNull
  public final TextView txtCourseCount;

  @NonNull
  public final TextView txtCourseTitle;

  @NonNull
  public final TextView txtPrice;

  private CustomerSearchResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCoursePicture, @NonNull TextView txtCourseCount,
      @NonNull TextView txtCourseTitle, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.imgCoursePicture = imgCoursePicture;
    this.txtCourseCount = txtCourseCount;
    this.txtCourseTitle = txtCourseTitle;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view and leaves
    // attaching to the check below; a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.customer_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSearchResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one shared error path: any failed lookup breaks to the throw with id
    // set to the view it was looking for.
    missingId: {
      id = R.id.img_course_picture;
      ImageView imgCoursePicture = rootView.findViewById(id);
      if (imgCoursePicture == null) {
        break missingId;
      }

      id = R.id.txt_course_count;
      TextView txtCourseCount = rootView.findViewById(id);
      if (txtCourseCount == null) {
        break missingId;
      }

      id = R.id.txt_course_title;
      TextView txtCourseTitle = rootView.findViewById(id);
      if (txtCourseTitle == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      return new CustomerSearchResultItemBinding((LinearLayout) rootView, imgCoursePicture,
          txtCourseCount, txtCourseTitle, txtPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if txt_price is absent, the first three lookups pass, id ends as R.id.txt_price,
    // and the message names that id's resource entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
