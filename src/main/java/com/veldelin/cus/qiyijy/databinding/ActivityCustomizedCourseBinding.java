/*
 * Binds the views of the activity_customized_course layout, whose root is a DrawerLayout, to typed
 * final fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each required id below that root in a fixed order, casts it and hands every view to the private
 * constructor. The first id not found stops the lookups and is named in a NullPointerException, so
 * a binding is only built with every view present. getRoot returns the same DrawerLayout that the
 * drawerlayout field holds.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;

/**
 * Only bind creates instances, since the constructor is private; the inflate methods are thin
 * wrappers that end in bind.
 */
public final class ActivityCustomizedCourseBinding implements ViewBinding {
    /**
     * Held as DrawerLayout because bind casts the root to that type; a layout whose root is any
     * other class makes bind throw ClassCastException before an instance is built.
     */
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final TextView courseAll;
    @NonNull
    public final TextView courseAlreadyStudy;
    @NonNull
    public final TextView courseNotStudy;
    /**
     * The root view again, not a child: bind assigns it from rootView without a lookup, so this
     * field and getRoot return the same object.
     */
    @NonNull
    public final DrawerLayout drawerlayout;
    @NonNull
    public final LinearLayout drawerlinearlayout;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ExpandableListView expandList;
    @NonNull
    public final FrameLayout frameCustomized;
    @NonNull
    public final ListView fristClassList;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgDelete;
    @NonNull
    public final ImageView imgScreen;
    @NonNull
    public final ImageView imgScreenBack;
    @NonNull
    public final ImageView imgSeach;
    @NonNull
    public final LinearLayout lneImgScreen;
    @NonNull
    public final LinearLayout lneImgSeach;
    @NonNull
    public final LinearLayout lneLast;
    @NonNull
    public final LinearLayout lneTab;
    @NonNull
    public final RelativeLayout relSearchEdit;
    @NonNull
    public final RelativeLayout relTitle;
    @NonNull
    public final TextView screenTitle;
    @NonNull
    public final TextView screenTitleLong;
    @NonNull
    public final TextView txtCancel;
    @NonNull
    public final TextView txtTitle;
    /**
     * A plain View, like viewMengban: bind only checks that the id exists and applies no cast, so
     * the layout may use any view class there.
     */
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewMengban;
    /**
     * Cast to the androidx ViewPager, so the view at R.id.viewpager must be that class or a
     * subclass of it.
     */
    @NonNull
    public final ViewPager viewpager;

    /**
     * Stores bind's results unchanged, with no checks of its own; it relies on bind having
     * confirmed that each view is non-null.
     */
    private ActivityCustomizedCourseBinding(@NonNull DrawerLayout rootView,
            @NonNull TextView courseAll,
            @NonNull TextView courseAlreadyStudy,
            @NonNull TextView courseNotStudy,
            @NonNull DrawerLayout drawerlayout,
            @NonNull LinearLayout drawerlinearlayout,
            @NonNull EditText edtSearch,
            @NonNull ExpandableListView expandList,
            @NonNull FrameLayout frameCustomized,
            @NonNull ListView fristClassList,
            @NonNull ImageView imgBack,
            @NonNull ImageView imgDelete,
            @NonNull ImageView imgScreen,
            @NonNull ImageView imgScreenBack,
            @NonNull ImageView imgSeach,
            @NonNull LinearLayout lneImgScreen,
            @NonNull LinearLayout lneImgSeach,
            @NonNull LinearLayout lneLast,
            @NonNull LinearLayout lneTab,
            @NonNull RelativeLayout relSearchEdit,
            @NonNull RelativeLayout relTitle,
            @NonNull TextView screenTitle,
            @NonNull TextView screenTitleLong,
            @NonNull TextView txtCancel,
            @NonNull TextView txtTitle,
            @NonNull View viewBg,
            @NonNull View viewMengban,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.courseAll = courseAll;
        this.courseAlreadyStudy = courseAlreadyStudy;
        this.courseNotStudy = courseNotStudy;
        this.drawerlayout = drawerlayout;
        this.drawerlinearlayout = drawerlinearlayout;
        this.edtSearch = edtSearch;
        this.expandList = expandList;
        this.frameCustomized = frameCustomized;
        this.fristClassList = fristClassList;
        this.imgBack = imgBack;
        this.imgDelete = imgDelete;
        this.imgScreen = imgScreen;
        this.imgScreenBack = imgScreenBack;
        this.imgSeach = imgSeach;
        this.lneImgScreen = lneImgScreen;
        this.lneImgSeach = lneImgSeach;
        this.lneLast = lneLast;
        this.lneTab = lneTab;
        this.relSearchEdit = relSearchEdit;
        this.relTitle = relTitle;
        this.screenTitle = screenTitle;
        this.screenTitleLong = screenTitleLong;
        this.txtCancel = txtCancel;
        this.txtTitle = txtTitle;
        this.viewBg = viewBg;
        this.viewMengban = viewMengban;
        this.viewpager = viewpager;
    }

    /**
     * Returns DrawerLayout, a narrower type than the View that ViewBinding declares, so callers
     * can use drawer methods on the root without casting.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): there is no parent to supply layout params, and the
     * root is left unattached.
     */
    @NonNull
    public static ActivityCustomizedCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false even when attachToParent is true, so the inflater returns
     * the inflated root rather than the parent. bind then searches from the layout's own root, and
     * the add happens afterwards by hand. A null parent together with attachToParent true fails in
     * addView with NullPointerException.
     */
    @NonNull
    public static ActivityCustomizedCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customized_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, and the first null ends them. Suppose course_all,
     * course_alreadyStudy and course_notStudy are found but drawerlinearlayout is absent. The root
     * is cast to DrawerLayout, the fourth lookup breaks out with id equal to
     * R.id.drawerlinearlayout, and that id is reported even if later ids are missing too.
     */
    @NonNull
    public static ActivityCustomizedCourseBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.course_all;
            TextView courseAll = (TextView) rootView.findViewById(id);
            if (courseAll == null) {
                break missingId;
            }

            id = R.id.course_alreadyStudy;
            TextView courseAlreadyStudy = (TextView) rootView.findViewById(id);
            if (courseAlreadyStudy == null) {
                break missingId;
            }

            id = R.id.course_notStudy;
            TextView courseNotStudy = (TextView) rootView.findViewById(id);
            if (courseNotStudy == null) {
                break missingId;
            }

            // Taken from the root without findViewById, so there is no null check and id still
            // holds R.id.course_notStudy; this cast is where a root that is not a DrawerLayout
            // first fails.
            DrawerLayout drawerlayout = (DrawerLayout) rootView;

            id = R.id.drawerlinearlayout;
            LinearLayout drawerlinearlayout = (LinearLayout) rootView.findViewById(id);
            if (drawerlinearlayout == null) {
                break missingId;
            }

            id = R.id.edt_search;
            EditText edtSearch = (EditText) rootView.findViewById(id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.expand_list;
            // If expand_list names a view that is not an ExpandableListView, this cast throws
            // ClassCastException, and the missing-id message never appears.
            ExpandableListView expandList = (ExpandableListView) rootView.findViewById(id);
            if (expandList == null) {
                break missingId;
            }

            id = R.id.frame_customized;
            FrameLayout frameCustomized = (FrameLayout) rootView.findViewById(id);
            if (frameCustomized == null) {
                break missingId;
            }

            id = R.id.frist_class_list;
            ListView fristClassList = (ListView) rootView.findViewById(id);
            if (fristClassList == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = (ImageView) rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_delete;
            ImageView imgDelete = (ImageView) rootView.findViewById(id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.img_screen;
            ImageView imgScreen = (ImageView) rootView.findViewById(id);
            if (imgScreen == null) {
                break missingId;
            }

            id = R.id.img_screen_back;
            ImageView imgScreenBack = (ImageView) rootView.findViewById(id);
            if (imgScreenBack == null) {
                break missingId;
            }

            id = R.id.img_seach;
            ImageView imgSeach = (ImageView) rootView.findViewById(id);
            if (imgSeach == null) {
                break missingId;
            }

            id = R.id.lne_img_screen;
            LinearLayout lneImgScreen = (LinearLayout) rootView.findViewById(id);
            if (lneImgScreen == null) {
                break missingId;
            }

            id = R.id.lne_img_seach;
            LinearLayout lneImgSeach = (LinearLayout) rootView.findViewById(id);
            if (lneImgSeach == null) {
                break missingId;
            }

            id = R.id.lne_last;
            LinearLayout lneLast = (LinearLayout) rootView.findViewById(id);
            if (lneLast == null) {
                break missingId;
            }

            id = R.id.lne_tab;
            LinearLayout lneTab = (LinearLayout) rootView.findViewById(id);
            if (lneTab == null) {
                break missingId;
            }

            id = R.id.rel_search_edit;
            RelativeLayout relSearchEdit = (RelativeLayout) rootView.findViewById(id);
            if (relSearchEdit == null) {
                break missingId;
            }

            id = R.id.rel_title;
            RelativeLayout relTitle = (RelativeLayout) rootView.findViewById(id);
            if (relTitle == null) {
                break missingId;
            }

            id = R.id.screen_title;
            TextView screenTitle = (TextView) rootView.findViewById(id);
            if (screenTitle == null) {
                break missingId;
            }

            id = R.id.screen_title_long;
            TextView screenTitleLong = (TextView) rootView.findViewById(id);
            if (screenTitleLong == null) {
                break missingId;
            }

            id = R.id.txt_cancel;
            TextView txtCancel = (TextView) rootView.findViewById(id);
            if (txtCancel == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = (TextView) rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_mengban;
            View viewMengban = rootView.findViewById(id);
            if (viewMengban == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = (ViewPager) rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached only if no lookup broke out of the block; the root is passed as both
            // rootView and drawerlayout.
            return new ActivityCustomizedCourseBinding((DrawerLayout) rootView, courseAll,
                    courseAlreadyStudy, courseNotStudy, drawerlayout, drawerlinearlayout, edtSearch,
                    expandList, frameCustomized, fristClassList, imgBack, imgDelete, imgScreen,
                    imgScreenBack, imgSeach, lneImgScreen, lneImgSeach, lneLast, lneTab,
                    relSearchEdit, relTitle, screenTitle, screenTitleLong, txtCancel, txtTitle,
                    viewBg, viewMengban, viewpager);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name such as
        // package:id/viewpager, which the message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of building a binding with a null field makes a layout missing any of
        // these ids fail when bound, rather than on first use of that field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
