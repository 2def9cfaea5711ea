/*
 * Binds the views of the activity_coursedetail_main layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind finds each required id under that root, casts it to its declared type and passes
 * all of them to the private constructor. If an id is absent, bind stops at the first missing one
 * in its lookup order and throws a NullPointerException naming it, so a returned binding never
 * holds a null view. getRoot gives back the RelativeLayout the whole layout hangs from.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.veldelin.simpleness.view.TintImageButton;

/**
 * The class is final and its constructor private, so instances come only from bind, called
 * directly or through an inflate overload. Implementing ViewBinding lets code written against that
 * interface reach the root through getRoot.
 */
public final class ActivityCoursedetailMainBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and returned by getRoot; bind casts it to
     * RelativeLayout, so a layout with another root class fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final TintImageButton btnShare;
    @NonNull
    public final ImageView changeOrg;
    @NonNull
    public final RelativeLayout controlLayout;
    @NonNull
    public final ImageView drawableLeftWhite;
    /**
     * Typed as NoEmojiEditText from the simpleness view package; bind casts to this class, so the
     * view at editText_content must be an instance of it.
     */
    @NonNull
    public final NoEmojiEditText editTextContent;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final RelativeLayout headMask;
    @NonNull
    public final ImageView imageBuyCourse;
    @NonNull
    public final ImageView imageCollect;
    @NonNull
    public final ImageView imageCustomService;
    @NonNull
    public final RelativeLayout layoutBuyCourse;
    @NonNull
    public final LinearLayout layoutCollect;
    @NonNull
    public final LinearLayout layoutCustomService;
    @NonNull
    public final LinearLayout layoutDownload;
    @NonNull
    public final LinearLayout layoutParent;
    @NonNull
    public final RelativeLayout layoutSend;
    @NonNull
    public final LinearLayout layoutShare;
    @NonNull
    public final LinearLayout layoutStart;
    /**
     * Kept as a plain View, so bind only checks that line_bottomLayout exists and applies no cast;
     * lineSendLayout is handled the same way.
     */
    @NonNull
    public final View lineBottomLayout;
    @NonNull
    public final View lineSendLayout;
    /**
     * Not looked up by id: bind sets it to the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final RelativeLayout maskView;
    @NonNull
    public final LinearLayout requestLayout;
    @NonNull
    public final Button send;
    @NonNull
    public final ImageView statusBarMask;
    @NonNull
    public final TextView textViewBuyCourse;
    @NonNull
    public final TextView textViewCollect;
    @NonNull
    public final TextView textViewCustomService;
    @NonNull
    public final TextView textViewPlayback;
    @NonNull
    public final TextView textViewReplyName;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView txtErrorTip;

    /**
     * Has no checks of its own and only stores what bind passes; bind calls it only after every
     * lookup has returned a non-null view.
     */
    private ActivityCoursedetailMainBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomLayout,
            @NonNull TintImageButton btnShare,
            @NonNull ImageView changeOrg,
            @NonNull RelativeLayout controlLayout,
            @NonNull ImageView drawableLeftWhite,
            @NonNull NoEmojiEditText editTextContent,
            @NonNull RelativeLayout headLayout,
            @NonNull RelativeLayout headMask,
            @NonNull ImageView imageBuyCourse,
            @NonNull ImageView imageCollect,
            @NonNull ImageView imageCustomService,
            @NonNull RelativeLayout layoutBuyCourse,
            @NonNull LinearLayout layoutCollect,
            @NonNull LinearLayout layoutCustomService,
            @NonNull LinearLayout layoutDownload,
            @NonNull LinearLayout layoutParent,
            @NonNull RelativeLayout layoutSend,
            @NonNull LinearLayout layoutShare,
            @NonNull LinearLayout layoutStart,
            @NonNull View lineBottomLayout,
            @NonNull View lineSendLayout,
            @NonNull RelativeLayout mainLayout,
            @NonNull RelativeLayout maskView,
            @NonNull LinearLayout requestLayout,
            @NonNull Button send,
            @NonNull ImageView statusBarMask,
            @NonNull TextView textViewBuyCourse,
            @NonNull TextView textViewCollect,
            @NonNull TextView textViewCustomService,
            @NonNull TextView textViewPlayback,
            @NonNull TextView textViewReplyName,
            @NonNull TextView title,
            @NonNull TextView txtErrorTip) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnShare = btnShare;
        this.changeOrg = changeOrg;
        this.controlLayout = controlLayout;
        this.drawableLeftWhite = drawableLeftWhite;
        this.editTextContent = editTextContent;
        this.headLayout = headLayout;
        this.headMask = headMask;
        this.imageBuyCourse = imageBuyCourse;
        this.imageCollect = imageCollect;
        this.imageCustomService = imageCustomService;
        this.layoutBuyCourse = layoutBuyCourse;
        this.layoutCollect = layoutCollect;
        this.layoutCustomService = layoutCustomService;
        this.layoutDownload = layoutDownload;
        this.layoutParent = layoutParent;
        this.layoutSend = layoutSend;
        this.layoutShare = layoutShare;
        this.layoutStart = layoutStart;
        this.lineBottomLayout = lineBottomLayout;
        this.lineSendLayout = lineSendLayout;
        this.mainLayout = mainLayout;
        this.maskView = maskView;
        this.requestLayout = requestLayout;
        this.send = send;
        this.statusBarMask = statusBarMask;
        this.textViewBuyCourse = textViewBuyCourse;
        this.textViewCollect = textViewCollect;
        this.textViewCustomService = textViewCustomService;
        this.textViewPlayback = textViewPlayback;
        this.textViewReplyName = textViewReplyName;
        this.title = title;
        this.txtErrorTip = txtErrorTip;
    }

    /**
     * Returns the root passed to bind, narrowed to RelativeLayout from the View that ViewBinding
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must place it in a window or view itself.
     */
    @NonNull
    public static ActivityCoursedetailMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only so it can build layout params for the root, always
     * with attach set to false, and the root is added by hand afterwards. If the inflater attached
     * it, inflate would return the parent instead of the inflated root, and bind would search from
     * the wrong view. When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityCoursedetailMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_coursedetail_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Suppose change_org is absent but every later id is present. bottomLayout and btnShare are
     * found, the third lookup returns null, and the block is left with id equal to
     * R.id.change_org, so the message names change_org. When several ids are missing, only the
     * first in this fixed order is reported.
     */
    @NonNull
    public static ActivityCoursedetailMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The labelled block stands in for a chain of nested ifs: every failed lookup breaks to
        // the code after the block, and only a complete run reaches the return inside it.
        missingId: {
            id = R.id.bottomLayout;
            // findViewById searches rootView and all its descendants. The cast throws
            // ClassCastException if the view under this id has another type, so a type mismatch
            // never shows up as the missing-id message; every later cast behaves the same.
            RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.btn_share;
            TintImageButton btnShare = (TintImageButton) rootView.findViewById(id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.change_org;
            ImageView changeOrg = (ImageView) rootView.findViewById(id);
            if (changeOrg == null) {
                break missingId;
            }

            id = R.id.control_layout;
            RelativeLayout controlLayout = (RelativeLayout) rootView.findViewById(id);
            if (controlLayout == null) {
                break missingId;
            }

            id = R.id.drawable_left_white;
            ImageView drawableLeftWhite = (ImageView) rootView.findViewById(id);
            if (drawableLeftWhite == null) {
                break missingId;
            }

            id = R.id.editText_content;
            NoEmojiEditText editTextContent = (NoEmojiEditText) rootView.findViewById(id);
            if (editTextContent == null) {
                break missingId;
            }

            id = R.id.head_layout;
            RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.head_mask;
            RelativeLayout headMask = (RelativeLayout) rootView.findViewById(id);
            if (headMask == null) {
                break missingId;
            }

            id = R.id.image_buyCourse;
            ImageView imageBuyCourse = (ImageView) rootView.findViewById(id);
            if (imageBuyCourse == null) {
                break missingId;
            }

            id = R.id.image_collect;
            ImageView imageCollect = (ImageView) rootView.findViewById(id);
            if (imageCollect == null) {
                break missingId;
            }

            id = R.id.image_customService;
            ImageView imageCustomService = (ImageView) rootView.findViewById(id);
            if (imageCustomService == null) {
                break missingId;
            }

            id = R.id.layout_buyCourse;
            RelativeLayout layoutBuyCourse = (RelativeLayout) rootView.findViewById(id);
            if (layoutBuyCourse == null) {
                break missingId;
            }

            id = R.id.layout_collect;
            LinearLayout layoutCollect = (LinearLayout) rootView.findViewById(id);
            if (layoutCollect == null) {
                break missingId;
            }

            id = R.id.layout_customService;
            LinearLayout layoutCustomService = (LinearLayout) rootView.findViewById(id);
            if (layoutCustomService == null) {
                break missingId;
            }

            id = R.id.layout_download;
            LinearLayout layoutDownload = (LinearLayout) rootView.findViewById(id);
            if (layoutDownload == null) {
                break missingId;
            }

            id = R.id.layout_parent;
            LinearLayout layoutParent = (LinearLayout) rootView.findViewById(id);
            if (layoutParent == null) {
                break missingId;
            }

            id = R.id.layout_send;
            RelativeLayout layoutSend = (RelativeLayout) rootView.findViewById(id);
            if (layoutSend == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout layoutShare = (LinearLayout) rootView.findViewById(id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.layout_start;
            LinearLayout layoutStart = (LinearLayout) rootView.findViewById(id);
            if (layoutStart == null) {
                break missingId;
            }

            id = R.id.line_bottomLayout;
            View lineBottomLayout = rootView.findViewById(id);
            if (lineBottomLayout == null) {
                break missingId;
            }

            id = R.id.line_sendLayout;
            View lineSendLayout = rootView.findViewById(id);
            if (lineSendLayout == null) {
                break missingId;
            }

            // No lookup and no null check here: the root itself fills this field, so id keeps its
            // previous value and nothing can be missing at this step.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.maskView;
            RelativeLayout maskView = (RelativeLayout) rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.request_layout;
            LinearLayout requestLayout = (LinearLayout) rootView.findViewById(id);
            if (requestLayout == null) {
                break missingId;
            }

            id = R.id.send;
            Button send = (Button) rootView.findViewById(id);
            if (send == null) {
                break missingId;
            }

            id = R.id.statusBar_mask;
            ImageView statusBarMask = (ImageView) rootView.findViewById(id);
            if (statusBarMask == null) {
                break missingId;
            }

            id = R.id.textView_buyCourse;
            TextView textViewBuyCourse = (TextView) rootView.findViewById(id);
            if (textViewBuyCourse == null) {
                break missingId;
            }

            id = R.id.textView_collect;
            TextView textViewCollect = (TextView) rootView.findViewById(id);
            if (textViewCollect == null) {
                break missingId;
            }

            id = R.id.textView_customService;
            TextView textViewCustomService = (TextView) rootView.findViewById(id);
            if (textViewCustomService == null) {
                break missingId;
            }

            id = R.id.textView_playback;
            TextView textViewPlayback = (TextView) rootView.findViewById(id);
            if (textViewPlayback == null) {
                break missingId;
            }

            id = R.id.textView_replyName;
            TextView textViewReplyName = (TextView) rootView.findViewById(id);
            if (textViewReplyName == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txt_error_tip;
            TextView txtErrorTip = (TextView) rootView.findViewById(id);
            if (txtErrorTip == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block; the root is passed twice, once
            // as rootView and once as mainLayout.
            return new ActivityCoursedetailMainBinding((RelativeLayout) rootView, bottomLayout,
                    btnShare, changeOrg, controlLayout, drawableLeftWhite, editTextContent,
                    headLayout, headMask, imageBuyCourse, imageCollect, imageCustomService,
                    layoutBuyCourse, layoutCollect, layoutCustomService, layoutDownload,
                    layoutParent, layoutSend, layoutShare, layoutStart, lineBottomLayout,
                    lineSendLayout, mainLayout, maskView, requestLayout, send, statusBarMask,
                    textViewBuyCourse, textViewCollect, textViewCustomService, textViewPlayback,
                    textViewReplyName, title, txtErrorTip);
        }
        // Runs only after a break, when id holds the missing view's id. getResourceName turns that
        // number into a readable name of the form package:id/entry, for example ending in
        // id/txt_error_tip if that view was the one absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a missing view fail at bind time, where its id is known, rather than
        // later when a caller first touches the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
