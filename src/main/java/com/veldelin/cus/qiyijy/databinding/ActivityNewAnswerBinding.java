/*
 * Binds the question-answering screen's layout, exposing twenty-six typed child references plus
 * the RelativeLayout root, among them a ViewPager, two progress bars, an HtmlTextView and an
 * included empty-state layout. Both inflate overloads inflate the layout resource and pass its
 * root to bind, the sole creator of instances. bind resolves the ids one by one in a fixed order,
 * turning the included layout into its own binding object as soon as it is found. The first lookup
 * that returns null ends the search, and the id it tried becomes the resource name in the thrown
 * NullPointerException. After construction the fields are final and the binding does no further
 * lookups.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.HtmlTextView;

public final class ActivityNewAnswerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind guarantees that type with a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answerCard;

  @NonNull
  public final TextView currentPage;

  @NonNull
  public final RelativeLayout frameAudio;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCollect;

  @NonNull
  public final ScrollView insideLayout;

  @NonNull
  public final LinearLayout layoutHeadTitle;

  @NonNull
  public final RelativeLayout layoutInfo;

  /**
   * Declared as plain View because bind fetches it without a cast, so any view class with this id
   * fits.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lneCountTime;

  @NonNull
  public final LinearLayout lnePage;

  /**
   * A nested binding object, not a view: callers reach the included layout's children through it.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final RelativeLayout outsideLayout;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView totalPage;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCountTime;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView viewCanzao;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final HtmlTextView webviewQuestion;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null here.
   */
  private ActivityNewAnswerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answerCard,
      @NonNull TextView currentPage, @NonNull RelativeLayout frameAudio, @NonNull ImageView handle,
      @NonNull ImageView imgAudio, @NonNull ImageView imgBack, @NonNull ImageView imgCollect,
      @NonNull ScrollView insideLayout, @NonNull LinearLayout layoutHeadTitle,
      @NonNull RelativeLayout layoutInfo, @NonNull View line, @NonNull LinearLayout lneCountTime,
      @NonNull LinearLayout lnePage, @NonNull NoDataLayoutBinding noData,
      @NonNull RelativeLayout outsideLayout, @NonNull ProgressBar progressAudio,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout title, @NonNull TextView totalPage,
      @NonNull TextView tvChapter, @NonNull TextView tvTitle, @NonNull TextView txtCountTime,
      @NonNull TextView txtProgress, @NonNull TextView viewCanzao, @NonNull ViewPager viewpager,
      @NonNull HtmlTextView webviewQuestion) {
    this.rootView = rootView;
    this.answerCard = answerCard;
    this.currentPage = currentPage;
    this.frameAudio = frameAudio;
    this.handle = handle;
    this.imgAudio = imgAudio;
    this.imgBack = imgBack;
    this.imgCollect = imgCollect;
    this.insideLayout = insideLayout;
    this.layoutHeadTitle = layoutHeadTitle;
    this.layoutInfo = layoutInfo;
    this.line = line;
    this.lneCountTime = lneCountTime;
    this.lnePage = lnePage;
    this.noData = noData;
    this.outsideLayout = outsideLayout;
    this.progressAudio = progressAudio;
    this.progressBar = progressBar;
    this.title = title;
    this.totalPage = totalPage;
    this.tvChapter = tvChapter;
    this.tvTitle = tvTitle;
    this.txtCountTime = txtCountTime;
    this.txtProgress = txtProgress;
    this.viewCanzao = viewCanzao;
    this.viewpager = viewpager;
    this.webviewQuestion = webviewQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the layout's root element are not turned into
   * layout params at inflate time.
   */
  @NonNull
  public static ActivityNewAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build matching layout params
    // without returning the parent in place of the inflated root.
    View root = inflater.inflate(R.layout.activity_new_answer, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAnswerBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.answer_card;
      // findViewById searches the whole subtree under rootView; a view with this id but a
      // different class makes the cast throw ClassCastException instead of taking the missing-view
      // path.
      ImageView answerCard = (ImageView) rootView.findViewById(id);
      if (answerCard == null) {
        break missingId;
      }

      id = R.id.current_page;
      TextView currentPage = (TextView) rootView.findViewById(id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.frame_audio;
      RelativeLayout frameAudio = (RelativeLayout) rootView.findViewById(id);
      if (frameAudio == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = (ImageView) rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.img_audio;
      ImageView imgAudio = (ImageView) rootView.findViewById(id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = (ImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_collect;
      ImageView imgCollect = (ImageView) rootView.findViewById(id);
      if (imgCollect == null) {
        break missingId;
      }

      id = R.id.inside_layout;
      ScrollView insideLayout = (ScrollView) rootView.findViewById(id);
      if (insideLayout == null) {
        break missingId;
      }

      id = R.id.layout_head_title;
      LinearLayout layoutHeadTitle = (LinearLayout) rootView.findViewById(id);
      if (layoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = (RelativeLayout) rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.line;
      // Fetched without a cast, so only its presence is checked, not its class.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lne_count_time;
      LinearLayout lneCountTime = (LinearLayout) rootView.findViewById(id);
      if (lneCountTime == null) {
        break missingId;
      }

      id = R.id.lne_page;
      LinearLayout lnePage = (LinearLayout) rootView.findViewById(id);
      if (lnePage == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Fetched as a plain View because its children are resolved by the nested binding below.
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // Called before any later lookups, so if the included layout is missing one of its own
      // views, the exception from NoDataLayoutBinding.bind propagates and outside_layout and the
      // ids after it are never checked.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.outside_layout;
      RelativeLayout outsideLayout = (RelativeLayout) rootView.findViewById(id);
      if (outsideLayout == null) {
        break missingId;
      }

      id = R.id.progress_audio;
      ProgressBar progressAudio = (ProgressBar) rootView.findViewById(id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = (RelativeLayout) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_page;
      TextView totalPage = (TextView) rootView.findViewById(id);
      if (totalPage == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      TextView tvChapter = (TextView) rootView.findViewById(id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_count_time;
      TextView txtCountTime = (TextView) rootView.findViewById(id);
      if (txtCountTime == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = (TextView) rootView.findViewById(id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.view_canzao;
      TextView viewCanzao = (TextView) rootView.findViewById(id);
      if (viewCanzao == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The ViewPager class here is the androidx one imported above; a view of another pager class
      // with this id fails the cast.
      ViewPager viewpager = (ViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.webview_question;
      // The last lookup: if all earlier views exist but this one does not, id equals
      // R.id.webview_question and the message names it.
      HtmlTextView webviewQuestion = (HtmlTextView) rootView.findViewById(id);
      if (webviewQuestion == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, even when every
      // child lookup succeeded.
      return new ActivityNewAnswerBinding((RelativeLayout) rootView, answerCard, currentPage,
          frameAudio, handle, imgAudio, imgBack, imgCollect, insideLayout, layoutHeadTitle,
          layoutInfo, line, lneCountTime, lnePage, binding_noData, outsideLayout, progressAudio,
          progressBar, title, totalPage, tvChapter, tvTitle, txtCountTime, txtProgress, viewCanzao,
          viewpager, webviewQuestion);
    }
    // Trace: if answer_card and current_page are found but frame_audio is not, the break leaves id
    // equal to R.id.frame_audio, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
