/*
 * Holds typed references to twenty child views of the activity_answer layout, whose root is a
 * RelativeLayout, so callers can reach them without repeated lookups. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order and throws as soon as one is absent.
 * Otherwise it hands every view to the private constructor, so a binding only exists with all
 * fields non-null. getRoot returns the same root view that bind received.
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

public final class ActivityAnswerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than the
   * plain View that the ViewBinding interface declares.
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
  public final ScrollView insideLayout;

  /**
   * Typed as a plain View, so any widget class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lneCountTime;

  @NonNull
  public final LinearLayout lnePage;

  @NonNull
  public final RelativeLayout outsideLayout;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView totalPage;

  @NonNull
  public final TextView tvNextQuestion;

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
   * Only bind calls this, and only after checking every argument for null, so the non-null
   * contract on each public field holds for the life of the binding.
   */
  private ActivityAnswerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answerCard,
      @NonNull TextView currentPage, @NonNull RelativeLayout frameAudio, @NonNull ImageView handle,
      @NonNull ImageView imgAudio, @NonNull ImageView imgBack, @NonNull ScrollView insideLayout,
      @NonNull View line, @NonNull LinearLayout lneCountTime, @NonNull LinearLayout lnePage,
      @NonNull RelativeLayout outsideLayout, @NonNull ProgressBar progressAudio,
      @NonNull RelativeLayout title, @NonNull TextView totalPage, @NonNull TextView tvNextQuestion,
      @NonNull TextView txtCountTime, @NonNull TextView txtProgress, @NonNull TextView viewCanzao,
      @NonNull ViewPager viewpager, @NonNull HtmlTextView webviewQuestion) {
    this.rootView = rootView;
    this.answerCard = answerCard;
    this.currentPage = currentPage;
    this.frameAudio = frameAudio;
    this.handle = handle;
    this.imgAudio = imgAudio;
    this.imgBack = imgBack;
    this.insideLayout = insideLayout;
    this.line = line;
    this.lneCountTime = lneCountTime;
    this.lnePage = lnePage;
    this.outsideLayout = outsideLayout;
    this.progressAudio = progressAudio;
    this.title = title;
    this.totalPage = totalPage;
    this.tvNextQuestion = tvNextQuestion;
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

  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout params and is left
    // detached; the caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred because inflate with attach set to true would return the parent
    // instead of the layout root, and bind needs the root. A given parent is used only so the
    // inflater can build layout params of the parent's type.
    View root = inflater.inflate(R.layout.activity_answer, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so a parent
    // must be supplied whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before its lookup, so a null result breaks out of the labeled block
    // with id still naming the missing view. For example, if answer_card is found but current_page
    // is not, the block exits with id equal to R.id.current_page.
    missingId: {
      id = R.id.answer_card;
      // findViewById is generic, so a view with this id but an incompatible class throws
      // ClassCastException at this assignment instead of taking the break path.
      ImageView answerCard = rootView.findViewById(id);
      if (answerCard == null) {
        break missingId;
      }

      id = R.id.current_page;
      TextView currentPage = rootView.findViewById(id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.frame_audio;
      RelativeLayout frameAudio = rootView.findViewById(id);
      if (frameAudio == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.img_audio;
      ImageView imgAudio = rootView.findViewById(id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.inside_layout;
      ScrollView insideLayout = rootView.findViewById(id);
      if (insideLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lne_count_time;
      LinearLayout lneCountTime = rootView.findViewById(id);
      if (lneCountTime == null) {
        break missingId;
      }

      id = R.id.lne_page;
      LinearLayout lnePage = rootView.findViewById(id);
      if (lnePage == null) {
        break missingId;
      }

      id = R.id.outside_layout;
      RelativeLayout outsideLayout = rootView.findViewById(id);
      if (outsideLayout == null) {
        break missingId;
      }

      id = R.id.progress_audio;
      ProgressBar progressAudio = rootView.findViewById(id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_page;
      TextView totalPage = rootView.findViewById(id);
      if (totalPage == null) {
        break missingId;
      }

      id = R.id.tv_nextQuestion;
      TextView tvNextQuestion = rootView.findViewById(id);
      if (tvNextQuestion == null) {
        break missingId;
      }

      id = R.id.txt_count_time;
      TextView txtCountTime = rootView.findViewById(id);
      if (txtCountTime == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = rootView.findViewById(id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.view_canzao;
      TextView viewCanzao = rootView.findViewById(id);
      if (viewCanzao == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.webview_question;
      HtmlTextView webviewQuestion = rootView.findViewById(id);
      if (webviewQuestion == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the layout's RelativeLayout root; any
      // other type throws ClassCastException even after every child was found.
      return new ActivityAnswerBinding((RelativeLayout) rootView, answerCard, currentPage,
          frameAudio, handle, imgAudio, imgBack, insideLayout, line, lneCountTime, lnePage,
          outsideLayout, progressAudio, title, totalPage, tvNextQuestion, txtCountTime, txtProgress,
          viewCanzao, viewpager, webviewQuestion);
    }
    // Reached only through a break, because the successful path returns inside the block; the
    // numeric id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
