/*
 * Holds typed references to the views of the fragment_communicate layout, so callers can reach
 * them without repeated lookups. An instance is made only through bind. Callers either pass bind a
 * view that is already inflated or use an inflate overload, which inflates the layout and then
 * calls bind. bind looks up seventeen IDs in a fixed order, wraps the title_head include in a
 * HeadLayoutBinding and passes everything to the private constructor. The first ID it does not
 * find ends the call with a NullPointerException that names that ID.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

/**
 * Meets the ViewBinding contract by returning, from getRoot, the RelativeLayout the binding was
 * built from.
 */
public final class FragmentCommunicateBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it stays private and is reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView communicateList;

  @NonNull
  public final RelativeLayout customService;

  @NonNull
  public final ImageView customServiceImage;

  @NonNull
  public final RelativeLayout group;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout privateLetter;

  @NonNull
  public final ImageView privateLetterImage;

  @NonNull
  public final TextView privateLetterRedpoint;

  @NonNull
  public final RelativeLayout recommend;

  @NonNull
  public final ImageView recommendImage;

  @NonNull
  public final TextView recommendRedpoint;

  @NonNull
  public final RelativeLayout systemMessage;

  @NonNull
  public final ImageView systemMessageImage;

  @NonNull
  public final TextView systemMsgRedpoint;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * A nested binding for the title_head include rather than a raw View, so callers reach the
   * include's children through it.
   */
  @NonNull
  public final HeadLayoutBinding titleHead;

  /**
   * Private, so bind is the only way to create an instance; it assigns its arguments with no
   * checks, because bind has already rejected every failed lookup.
   */
  private FragmentCommunicateBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView communicateList, @NonNull RelativeLayout customService,
      @NonNull ImageView customServiceImage, @NonNull RelativeLayout group,
      @NonNull ImageView groupImage, @NonNull ProgressBar loading,
      @NonNull RelativeLayout privateLetter, @NonNull ImageView privateLetterImage,
      @NonNull TextView privateLetterRedpoint, @NonNull RelativeLayout recommend,
      @NonNull ImageView recommendImage, @NonNull TextView recommendRedpoint,
      @NonNull RelativeLayout systemMessage, @NonNull ImageView systemMessageImage,
      @NonNull TextView systemMsgRedpoint, @NonNull LinearLayout tabLayout,
      @NonNull HeadLayoutBinding titleHead) {
    this.rootView = rootView;
    this.communicateList = communicateList;
    this.customService = customService;
    this.customServiceImage = customServiceImage;
    this.group = group;
    this.groupImage = groupImage;
    this.loading = loading;
    this.privateLetter = privateLetter;
    this.privateLetterImage = privateLetterImage;
    this.privateLetterRedpoint = privateLetterRedpoint;
    this.recommend = recommend;
    this.recommendImage = recommendImage;
    this.recommendRedpoint = recommendRedpoint;
    this.systemMessage = systemMessage;
    this.systemMessageImage = systemMessageImage;
    this.systemMsgRedpoint = systemMsgRedpoint;
    this.tabLayout = tabLayout;
    this.titleHead = titleHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container until something adds
   * it to one.
   */
  @NonNull
  public static FragmentCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent, which
    // bind needs; addView does the attaching, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_communicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunicateBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Each step sets id before its lookup, so the order decides which ID is reported; for
      // example, if both group and loading are absent, the break happens at group and only group
      // is named.
      id = R.id.communicate_list;
      RecyclerView communicateList = rootView.findViewById(id);
      if (communicateList == null) {
        break missingId;
      }

      id = R.id.customService;
      RelativeLayout customService = rootView.findViewById(id);
      if (customService == null) {
        break missingId;
      }

      id = R.id.customService_image;
      ImageView customServiceImage = rootView.findViewById(id);
      if (customServiceImage == null) {
        break missingId;
      }

      id = R.id.group;
      RelativeLayout group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_image;
      ImageView groupImage = rootView.findViewById(id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.private_letter;
      RelativeLayout privateLetter = rootView.findViewById(id);
      if (privateLetter == null) {
        break missingId;
      }

      id = R.id.private_letter_image;
      ImageView privateLetterImage = rootView.findViewById(id);
      if (privateLetterImage == null) {
        break missingId;
      }

      id = R.id.private_letter_redpoint;
      TextView privateLetterRedpoint = rootView.findViewById(id);
      if (privateLetterRedpoint == null) {
        break missingId;
      }

      id = R.id.recommend;
      RelativeLayout recommend = rootView.findViewById(id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_image;
      ImageView recommendImage = rootView.findViewById(id);
      if (recommendImage == null) {
        break missingId;
      }

      id = R.id.recommend_redpoint;
      TextView recommendRedpoint = rootView.findViewById(id);
      if (recommendRedpoint == null) {
        break missingId;
      }

      id = R.id.system_message;
      RelativeLayout systemMessage = rootView.findViewById(id);
      if (systemMessage == null) {
        break missingId;
      }

      id = R.id.system_message_image;
      ImageView systemMessageImage = rootView.findViewById(id);
      if (systemMessageImage == null) {
        break missingId;
      }

      id = R.id.system_msg_redpoint;
      TextView systemMsgRedpoint = rootView.findViewById(id);
      if (systemMsgRedpoint == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_head;
      View titleHead = rootView.findViewById(id);
      if (titleHead == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to HeadLayoutBinding.bind, which builds
      // the nested binding; this runs only after the lookup has succeeded.
      HeadLayoutBinding binding_titleHead = HeadLayoutBinding.bind(titleHead);

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentCommunicateBinding((RelativeLayout) rootView, communicateList,
          customService, customServiceImage, group, groupImage, loading, privateLetter,
          privateLetterImage, privateLetterRedpoint, recommend, recommendImage, recommendRedpoint,
          systemMessage, systemMessageImage, systemMsgRedpoint, tabLayout, binding_titleHead);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
