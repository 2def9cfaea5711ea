/*
 * Wraps the fragment_examfrontlist layout, whose root is a SwipeRefreshLayout. It holds the
 * practice, mock-exam, past-exam, daily-practice and question-collection sections, several
 * counters and labels, and an included no-data section. The inflate overloads inflate the layout
 * and forward its root to bind. bind looks up twenty-one IDs in a fixed order, builds a
 * NoDataLayoutBinding from the no_data include and takes refreshLayout from the root itself rather
 * than by ID. The first ID not found ends bind with a NullPointerException naming that ID.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;

public final class FragmentExamfrontlistBinding implements ViewBinding {
  /**
   * Same object as refreshLayout; kept private and returned through getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView chapterPracticeNum;

  @NonNull
  public final RelativeLayout dailyPractice;

  @NonNull
  public final TextView dailyTime;

  @NonNull
  public final ImageView ivIsDailyClockIn;

  @NonNull
  public final LinearLayoutCompat layoutFirst;

  @NonNull
  public final RelativeLayout layoutPb;

  @NonNull
  public final LinearLayoutCompat layoutSecond;

  @NonNull
  public final TextView mockExamNum;

  /**
   * A nested binding for the no_data include; callers reach its children through it rather than
   * through a raw view.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final TextView pastExamNum;

  @NonNull
  public final LinearLayoutCompat questionCollection;

  /**
   * Not looked up by ID: bind casts the root, so this is always the view that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlMockExam;

  @NonNull
  public final RelativeLayout rlPastExam;

  @NonNull
  public final RelativeLayout rlPractice;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final LinearLayoutCompat wrongQuestionSet;

  /**
   * Private, so bind is the only way to create an instance; it stores its arguments without
   * checks, because bind has already rejected any missing view.
   */
  private FragmentExamfrontlistBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView chapterPracticeNum, @NonNull RelativeLayout dailyPractice,
      @NonNull TextView dailyTime, @NonNull ImageView ivIsDailyClockIn,
      @NonNull LinearLayoutCompat layoutFirst, @NonNull RelativeLayout layoutPb,
      @NonNull LinearLayoutCompat layoutSecond, @NonNull TextView mockExamNum,
      @NonNull NoDataLayoutBinding noData, @NonNull TextView pastExamNum,
      @NonNull LinearLayoutCompat questionCollection,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RelativeLayout rlMockExam,
      @NonNull RelativeLayout rlPastExam, @NonNull RelativeLayout rlPractice, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvNum,
      @NonNull TextView tvPercent, @NonNull LinearLayoutCompat wrongQuestionSet) {
    this.rootView = rootView;
    this.chapterPracticeNum = chapterPracticeNum;
    this.dailyPractice = dailyPractice;
    this.dailyTime = dailyTime;
    this.ivIsDailyClockIn = ivIsDailyClockIn;
    this.layoutFirst = layoutFirst;
    this.layoutPb = layoutPb;
    this.layoutSecond = layoutSecond;
    this.mockExamNum = mockExamNum;
    this.noData = noData;
    this.pastExamNum = pastExamNum;
    this.questionCollection = questionCollection;
    this.refreshLayout = refreshLayout;
    this.rlMockExam = rlMockExam;
    this.rlPastExam = rlPastExam;
    this.rlPractice = rlPractice;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvNum = tvNum;
    this.tvPercent = tvPercent;
    this.wrongQuestionSet = wrongQuestionSet;
  }

  /**
   * Narrows ViewBinding's return type to SwipeRefreshLayout, so callers can use refresh methods
   * without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamfrontlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamfrontlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent, which
    // bind requires; addView attaches it afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_examfrontlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamfrontlistBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // The order of the steps decides which ID is reported; if both daily_time and tv_percent are
      // absent, the break happens at daily_time because it is tried first, and only it is named.
      id = R.id.chapter_practice_num;
      TextView chapterPracticeNum = rootView.findViewById(id);
      if (chapterPracticeNum == null) {
        break missingId;
      }

      id = R.id.daily_practice;
      RelativeLayout dailyPractice = rootView.findViewById(id);
      if (dailyPractice == null) {
        break missingId;
      }

      id = R.id.daily_time;
      TextView dailyTime = rootView.findViewById(id);
      if (dailyTime == null) {
        break missingId;
      }

      id = R.id.iv_isDailyClockIn;
      ImageView ivIsDailyClockIn = rootView.findViewById(id);
      if (ivIsDailyClockIn == null) {
        break missingId;
      }

      id = R.id.layout_first;
      LinearLayoutCompat layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_pb;
      RelativeLayout layoutPb = rootView.findViewById(id);
      if (layoutPb == null) {
        break missingId;
      }

      id = R.id.layout_second;
      LinearLayoutCompat layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.mock_exam_num;
      TextView mockExamNum = rootView.findViewById(id);
      if (mockExamNum == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // Built only after the no_data lookup succeeded; lookups continue afterwards, so a later
      // missing ID still throws even though this nested binding already exists.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.past_exam_num;
      TextView pastExamNum = rootView.findViewById(id);
      if (pastExamNum == null) {
        break missingId;
      }

      id = R.id.question_collection;
      LinearLayoutCompat questionCollection = rootView.findViewById(id);
      if (questionCollection == null) {
        break missingId;
      }

      // This cast sits between lookups but sets no id, so a ClassCastException here is not turned
      // into the missing-ID message; it can occur only after the first eleven lookups have passed.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rl_mock_exam;
      RelativeLayout rlMockExam = rootView.findViewById(id);
      if (rlMockExam == null) {
        break missingId;
      }

      id = R.id.rl_past_exam;
      RelativeLayout rlPastExam = rootView.findViewById(id);
      if (rlPastExam == null) {
        break missingId;
      }

      id = R.id.rl_practice;
      RelativeLayout rlPractice = rootView.findViewById(id);
      if (rlPractice == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.wrongQuestion_set;
      LinearLayoutCompat wrongQuestionSet = rootView.findViewById(id);
      if (wrongQuestionSet == null) {
        break missingId;
      }

      // Reached when all twenty-one lookups succeeded; the rootView and refreshLayout passed here
      // are the same object.
      return new FragmentExamfrontlistBinding((SwipeRefreshLayout) rootView, chapterPracticeNum,
          dailyPractice, dailyTime, ivIsDailyClockIn, layoutFirst, layoutPb, layoutSecond,
          mockExamNum, binding_noData, pastExamNum, questionCollection, refreshLayout, rlMockExam,
          rlPastExam, rlPractice, tv1, tv2, tv3, tv4, tvNum, tvPercent, wrongQuestionSet);
    }
    // Reached only through a break; getResourceName turns the failing numeric ID into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
