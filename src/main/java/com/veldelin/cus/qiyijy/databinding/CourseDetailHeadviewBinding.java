/*
 * Wraps the course_detail_headview layout as an object whose public fields hold its views, so
 * callers reach each view without their own lookups. Either inflate overload builds the view tree
 * from R.layout.course_detail_headview and hands the root to bind. bind finds all seventeen
 * required views by ID and passes them, with the root, to the private constructor. The view under
 * layout_ijkcomplete is not kept as a plain view but wrapped in its own
 * FragmentVideoplayerBinding. Instances never change once built, and a layout lacking any required
 * ID fails in bind with a NullPointerException instead of yielding a partly filled binding.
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

public final class CourseDetailHeadviewBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts it to RelativeLayout, and it is exposed only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView activityTime;

    @NonNull
    public final LinearLayout addFragment;

    @NonNull
    public final TextView allNums;

    @NonNull
    public final TextView alreadySignupNums;

    @NonNull
    public final TextView distributePrice;

    @NonNull
    public final TextView distributeTime;

    @NonNull
    public final RelativeLayout ijkplayerFragment;

    @NonNull
    public final ImageView imgCoursephoto;

    @NonNull
    public final ImageView imgIjkMask;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final RelativeLayout layoutFloatingview;

    /**
     * Nested binding over the layout_ijkcomplete subtree rather than the bare view, so callers
     * reach that part of the layout through a FragmentVideoplayerBinding instead of a plain View.
     */
    @NonNull
    public final FragmentVideoplayerBinding layoutIjkcomplete;

    @NonNull
    public final LinearLayout lneLiveNums;

    @NonNull
    public final RelativeLayout playLayout;

    @NonNull
    public final RelativeLayout secondDistributeLayout;

    @NonNull
    public final TextView txtContinuePlay;

    @NonNull
    public final TextView zhuanxiangtejia;

    /**
     * Private, so bind is the only way to build an instance; since bind calls it only after every
     * lookup has succeeded, none of these fields is ever null.
     */
    private CourseDetailHeadviewBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView activityTime, @NonNull LinearLayout addFragment,
        @NonNull TextView allNums, @NonNull TextView alreadySignupNums,
        @NonNull TextView distributePrice, @NonNull TextView distributeTime,
        @NonNull RelativeLayout ijkplayerFragment, @NonNull ImageView imgCoursephoto,
        @NonNull ImageView imgIjkMask, @NonNull ImageView imgPlay,
        @NonNull RelativeLayout layoutFloatingview,
        @NonNull FragmentVideoplayerBinding layoutIjkcomplete,
        @NonNull LinearLayout lneLiveNums, @NonNull RelativeLayout playLayout,
        @NonNull RelativeLayout secondDistributeLayout, @NonNull TextView txtContinuePlay,
        @NonNull TextView zhuanxiangtejia) {
        this.rootView = rootView;
        this.activityTime = activityTime;
        this.addFragment = addFragment;
        this.allNums = allNums;
        this.alreadySignupNums = alreadySignupNums;
        this.distributePrice = distributePrice;
        this.distributeTime = distributeTime;
        this.ijkplayerFragment = ijkplayerFragment;
        this.imgCoursephoto = imgCoursephoto;
        this.imgIjkMask = imgIjkMask;
        this.imgPlay = imgPlay;
        this.layoutFloatingview = layoutFloatingview;
        this.layoutIjkcomplete = layoutIjkcomplete;
        this.lneLiveNums = lneLiveNums;
        this.playLayout = playLayout;
        this.secondDistributeLayout = secondDistributeLayout;
        this.txtContinuePlay = txtContinuePlay;
        this.zhuanxiangtejia = zhuanxiangtejia;
    }

    /**
     * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
     * RelativeLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root gets no layout parameters from a
     * parent until the caller adds it somewhere.
     */
    @NonNull
    public static CourseDetailHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseDetailHeadviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that parent only supplies layout parameters and the inflater
        // returns the layout's own root, not parent; that root is what bind needs, and attaching
        // is done explicitly below.
        View root = inflater.inflate(R.layout.course_detail_headview, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseDetailHeadviewBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID just
        // tried; reaching the return inside means every view was found.
        missingId: {
            id = R.id.activityTime;
            TextView activityTime = rootView.findViewById(id);
            if (activityTime == null) {
                break missingId;
            }

            id = R.id.add_fragment;
            LinearLayout addFragment = rootView.findViewById(id);
            if (addFragment == null) {
                break missingId;
            }

            id = R.id.all_nums;
            TextView allNums = rootView.findViewById(id);
            if (allNums == null) {
                break missingId;
            }

            id = R.id.already_signup_nums;
            TextView alreadySignupNums = rootView.findViewById(id);
            if (alreadySignupNums == null) {
                break missingId;
            }

            id = R.id.distributePrice;
            TextView distributePrice = rootView.findViewById(id);
            if (distributePrice == null) {
                break missingId;
            }

            id = R.id.distributeTime;
            TextView distributeTime = rootView.findViewById(id);
            if (distributeTime == null) {
                break missingId;
            }

            id = R.id.ijkplayer_fragment;
            RelativeLayout ijkplayerFragment = rootView.findViewById(id);
            if (ijkplayerFragment == null) {
                break missingId;
            }

            id = R.id.img_coursephoto;
            ImageView imgCoursephoto = rootView.findViewById(id);
            if (imgCoursephoto == null) {
                break missingId;
            }

            id = R.id.img_ijk_mask;
            ImageView imgIjkMask = rootView.findViewById(id);
            if (imgIjkMask == null) {
                break missingId;
            }

            id = R.id.img_play;
            ImageView imgPlay = rootView.findViewById(id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.layout_floatingview;
            RelativeLayout layoutFloatingview = rootView.findViewById(id);
            if (layoutFloatingview == null) {
                break missingId;
            }

            id = R.id.layout_ijkcomplete;
            View layoutIjkcomplete = rootView.findViewById(id);
            if (layoutIjkcomplete == null) {
                break missingId;
            }
            // The nested bind runs as soon as its view is found, before the remaining lookups, so
            // anything it throws surfaces ahead of a later missing ID.
            FragmentVideoplayerBinding binding_layoutIjkcomplete = FragmentVideoplayerBinding.bind(layoutIjkcomplete);

            id = R.id.lne_live_nums;
            LinearLayout lneLiveNums = rootView.findViewById(id);
            if (lneLiveNums == null) {
                break missingId;
            }

            id = R.id.playLayout;
            RelativeLayout playLayout = rootView.findViewById(id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.secondDistributeLayout;
            RelativeLayout secondDistributeLayout = rootView.findViewById(id);
            if (secondDistributeLayout == null) {
                break missingId;
            }

            id = R.id.txt_continue_play;
            TextView txtContinuePlay = rootView.findViewById(id);
            if (txtContinuePlay == null) {
                break missingId;
            }

            id = R.id.zhuanxiangtejia;
            TextView zhuanxiangtejia = rootView.findViewById(id);
            if (zhuanxiangtejia == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a missing child is reported before a root
            // of the wrong type could raise ClassCastException.
            return new CourseDetailHeadviewBinding((RelativeLayout) rootView, activityTime,
                addFragment, allNums, alreadySignupNums, distributePrice, distributeTime,
                ijkplayerFragment, imgCoursephoto, imgIjkMask, imgPlay, layoutFloatingview,
                binding_layoutIjkcomplete, lneLiveNums, playLayout, secondDistributeLayout,
                txtContinuePlay, zhuanxiangtejia);
        }
        // Turns the numeric ID into its resource name; for example, a missing add_fragment leaves
        // id at R.id.add_fragment, and the message ends in id/add_fragment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
