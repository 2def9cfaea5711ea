/*
 * Binds the filter menu layout, resolving its two Buttons, eleven RadioButtons and four
 * RadioGroups once and holding each in a final field. Both inflate overloads build
 * R.layout.layout_menu_filter and hand the root to bind, so every path to an instance goes through
 * the same seventeen lookups. bind checks the IDs one after another in a fixed order. The first
 * null ends the checks, and a NullPointerException is thrown with that resource's name, so callers
 * either get a binding with every field set or no binding at all.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class LayoutMenuFilterBinding implements ViewBinding{

    private final LinearLayout rootView;

    @NonNull
    public final Button        filterClear;

    @NonNull
    public final Button        filterConfirm;

    @NonNull
    public final RadioButton   filterDemand;

    @NonNull
    public final RadioButton   filterFace;

    @NonNull
    public final RadioButton   filterLive;

    @NonNull
    public final RadioButton   filterPack;

    @NonNull
    public final RadioButton   filterPrice100;

    @NonNull
    public final RadioButton   filterPrice1000;

    @NonNull
    public final RadioButton   filterPrice50;

    @NonNull
    public final RadioButton   filterPrice500;

    @NonNull
    public final RadioButton   filterPriceMore;

    @NonNull
    public final RadioButton   filterPriceNone;

    /**
     * The RadioGroups are held next to their RadioButtons. Because findViewById searches the whole
     * subtree, each button is found from the root directly, not through its group.
     */
    @NonNull
    public final RadioGroup    filterRgPrice1;

    @NonNull
    public final RadioGroup    filterRgPrice2;

    @NonNull
    public final RadioGroup    filterRgTitle;

    @NonNull
    public final RadioGroup    filterRgTitle2;

    @NonNull
    public final RadioButton   filterVip;

    /**
     * The constructor is private, so instances come only from bind, which has already rejected any
     * null among the seventeen view arguments.
     */
    private LayoutMenuFilterBinding(@NonNull LinearLayout rootView, @NonNull Button filterClear,
            @NonNull Button filterConfirm, @NonNull RadioButton filterDemand,
            @NonNull RadioButton filterFace, @NonNull RadioButton filterLive,
            @NonNull RadioButton filterPack, @NonNull RadioButton filterPrice100,
            @NonNull RadioButton filterPrice1000, @NonNull RadioButton filterPrice50,
            @NonNull RadioButton filterPrice500, @NonNull RadioButton filterPriceMore,
            @NonNull RadioButton filterPriceNone, @NonNull RadioGroup filterRgPrice1,
            @NonNull RadioGroup filterRgPrice2, @NonNull RadioGroup filterRgTitle,
            @NonNull RadioGroup filterRgTitle2, @NonNull RadioButton filterVip) {
        this.rootView              = rootView;
        this.filterClear           = filterClear;
        this.filterConfirm         = filterConfirm;
        this.filterDemand          = filterDemand;
        this.filterFace            = filterFace;
        this.filterLive            = filterLive;
        this.filterPack            = filterPack;
        this.filterPrice100        = filterPrice100;
        this.filterPrice1000       = filterPrice1000;
        this.filterPrice50         = filterPrice50;
        this.filterPrice500        = filterPrice500;
        this.filterPriceMore       = filterPriceMore;
        this.filterPriceNone       = filterPriceNone;
        this.filterRgPrice1        = filterRgPrice1;
        this.filterRgPrice2        = filterRgPrice2;
        this.filterRgTitle         = filterRgTitle;
        this.filterRgTitle2        = filterRgTitle2;
        this.filterVip             = filterVip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot(){
        return rootView ;
    }

    @NonNull
    public static LayoutMenuFilterBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // Passing parent with false lets the inflater derive layout params for the root without
        // adding it. The explicit addView then attaches it only on request, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_menu_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuFilterBinding bind(@NonNull View rootView){
        // Leaves the block with the ID of the first missing view.
        int id;
        // This fixed order also decides which ID is reported. If filter_price_50 and filter_vip
        // are both absent, the exception names filter_price_50 because it is checked first.
        missingId: {
            id = R.id.filter_clear;
            Button filterClear = rootView.findViewById(id);
            if (filterClear == null) {
                break missingId;
            }

            id = R.id.filter_confirm;
            Button filterConfirm = rootView.findViewById(id);
            if (filterConfirm == null) {
                break missingId;
            }

            id = R.id.filter_demand;
            RadioButton filterDemand = rootView.findViewById(id);
            if (filterDemand == null) {
                break missingId;
            }

            id = R.id.filter_face;
            RadioButton filterFace = rootView.findViewById(id);
            if (filterFace == null) {
                break missingId;
            }

            id = R.id.filter_live;
            RadioButton filterLive = rootView.findViewById(id);
            if (filterLive == null) {
                break missingId;
            }

            id = R.id.filter_pack;
            RadioButton filterPack = rootView.findViewById(id);
            if (filterPack == null) {
                break missingId;
            }

            // The price buttons are checked as 100, 1000, 50, 500, more, none. This follows the
            // string order of their IDs, not numeric order, so for example filter_price_1000 is
            // checked before filter_price_50.
            id = R.id.filter_price_100;
            RadioButton filterPrice100 = rootView.findViewById(id);
            if (filterPrice100 == null) {
                break missingId;
            }

            id = R.id.filter_price_1000;
            RadioButton filterPrice1000 = rootView.findViewById(id);
            if (filterPrice1000 == null) {
                break missingId;
            }

            id = R.id.filter_price_50;
            RadioButton filterPrice50 = rootView.findViewById(id);
            if (filterPrice50 == null) {
                break missingId;
            }

            id = R.id.filter_price_500;
            RadioButton filterPrice500 = rootView.findViewById(id);
            if (filterPrice500 == null) {
                break missingId;
            }

            id = R.id.filter_price_more;
            RadioButton filterPriceMore = rootView.findViewById(id);
            if (filterPriceMore == null) {
                break missingId;
            }

            id = R.id.filter_price_none;
            RadioButton filterPriceNone = rootView.findViewById(id);
            if (filterPriceNone == null) {
                break missingId;
            }

            id = R.id.filter_rg_price1;
            RadioGroup filterRgPrice1 = rootView.findViewById(id);
            if (filterRgPrice1 == null) {
                break missingId;
            }

            id = R.id.filter_rg_price2;
            RadioGroup filterRgPrice2 = rootView.findViewById(id);
            if (filterRgPrice2 == null) {
                break missingId;
            }

            id = R.id.filter_rg_title;
            RadioGroup filterRgTitle = rootView.findViewById(id);
            if (filterRgTitle == null) {
                break missingId;
            }

            id = R.id.filter_rg_title2;
            RadioGroup filterRgTitle2 = rootView.findViewById(id);
            if (filterRgTitle2 == null) {
                break missingId;
            }

            id = R.id.filter_vip;
            RadioButton filterVip = rootView.findViewById(id);
            if (filterVip == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. Any other root type fails
            // here with a ClassCastException instead of the missing-view exception.
            return new LayoutMenuFilterBinding((LinearLayout) rootView, filterClear, filterConfirm,
                    filterDemand, filterFace, filterLive, filterPack, filterPrice100,
                    filterPrice1000, filterPrice50, filterPrice500, filterPriceMore,
                    filterPriceNone, filterRgPrice1, filterRgPrice2, filterRgTitle, filterRgTitle2,
                    filterVip);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view as it is declared in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
