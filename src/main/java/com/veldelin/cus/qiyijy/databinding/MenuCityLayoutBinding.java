/*
 * Binds the views of the menu_city_layout resource to typed final fields so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and then call bind. bind
 * looks up seven child views by ID under a ScrollView root, checking them in a fixed order. It
 * then either returns a binding holding all of them or throws, naming the first ID it could not
 * find. The fields are set once in the private constructor, so a binding reflects the hierarchy
 * only as it was at bind time.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.ListViewInScrollView;

public final class MenuCityLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which hands it back typed as a ScrollView
   * rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout baseHotcity;

  @NonNull
  public final LinearLayout baseLiner;

  @NonNull
  public final TextView cacleSelector;

  @NonNull
  public final TextView menuCityBase;

  @NonNull
  public final ListViewInScrollView menuCityListview;

  @NonNull
  public final GridViewInScrollView menuCityRecycle;

  @NonNull
  public final TextView menuCityTc;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field can be null.
   */
  private MenuCityLayoutBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout baseHotcity,
      @NonNull LinearLayout baseLiner, @NonNull TextView cacleSelector,
      @NonNull TextView menuCityBase, @NonNull ListViewInScrollView menuCityListview,
      @NonNull GridViewInScrollView menuCityRecycle, @NonNull TextView menuCityTc) {
    this.rootView = rootView;
    this.baseHotcity = baseHotcity;
    this.baseLiner = baseLiner;
    this.cacleSelector = cacleSelector;
    this.menuCityBase = menuCityBase;
    this.menuCityListview = menuCityListview;
    this.menuCityRecycle = menuCityRecycle;
    this.menuCityTc = menuCityTc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root with no parent layout params; the caller
    // attaches it later, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params of the
    // parent's type for the root, while adding the root is left to the next step; attachToParent
    // true with a null parent makes that next step throw NullPointerException.
    View root = inflater.inflate(R.layout.menu_city_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCityLayoutBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a break leaves the labelled block it names
    // exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.base_hotcity;
      // The generic return of findViewById is cast to the variable's type here, so a view of
      // another class under this ID throws ClassCastException instead of being reported missing.
      RelativeLayout baseHotcity = rootView.findViewById(R.id.base_hotcity);
      if (baseHotcity == null) {
        break missingId;
      }

      id = R.id.base_liner;
      LinearLayout baseLiner = rootView.findViewById(R.id.base_liner);
      if (baseLiner == null) {
        break missingId;
      }

      id = R.id.cacle_selector;
      TextView cacleSelector = rootView.findViewById(R.id.cacle_selector);
      if (cacleSelector == null) {
        break missingId;
      }

      id = R.id.menu_city_base;
      TextView menuCityBase = rootView.findViewById(R.id.menu_city_base);
      if (menuCityBase == null) {
        break missingId;
      }

      id = R.id.menu_city_listview;
      ListViewInScrollView menuCityListview = rootView.findViewById(R.id.menu_city_listview);
      if (menuCityListview == null) {
        break missingId;
      }

      id = R.id.menu_city_recycle;
      GridViewInScrollView menuCityRecycle = rootView.findViewById(R.id.menu_city_recycle);
      if (menuCityRecycle == null) {
        break missingId;
      }

      id = R.id.menu_city_tc;
      TextView menuCityTc = rootView.findViewById(R.id.menu_city_tc);
      if (menuCityTc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView, as when bind
      // is given a view from another layout.
      return new MenuCityLayoutBinding((ScrollView) rootView, baseHotcity, baseLiner, cacleSelector,
          menuCityBase, menuCityListview, menuCityRecycle, menuCityTc);
    }
    // getResourceName gives the package, type and entry, so a missing menu_city_tc is reported
    // with a name ending in id/menu_city_tc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
