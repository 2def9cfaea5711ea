/*
 * Binds the views of the activity_livedetail layout to typed final fields, so callers reach each
 * widget without looking it up themselves. The two static inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up every required id in a fixed order,
 * hands four sub-layouts to their own binding classes, and only then calls the private
 * constructor. If any lookup returns null, bind stops at that id and throws a NullPointerException
 * naming it, so a returned binding has no null fields. The root must be a FrameLayout, and it is
 * exposed both through getRoot and through the mainLayout field.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.FloatButton;
import com.veldelin.live.RoundImageView;
import com.veldelin.live.VoteLayout;
import com.veldelin.live.WhiteBoardView;
import com.veldelin.live.view.LiveFloatView;
import com.veldelin.simpleness.view.HandsUpTintImageButton;
import com.veldelin.simpleness.view.SendGiftTintImageButton;
import com.veldelin.simpleness.view.TintButton;
import com.veldelin.simpleness.view.TintImageButton;
import com.veldelin.simpleness.view.TintLinearLayout;
import com.meetsl.scardview.SCardView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds one reference per required view of the layout. Instances come only from bind, because the
 * constructor is private. Every field is final, so a binding stays tied to the tree it was built
 * from; a new tree needs a new instance.
 */
public final class ActivityLivedetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to FrameLayout
   * before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields run in the same order as the constructor parameters and the lookups in bind. Adding
   * a view means adding a field, a parameter, an assignment, a lookup and an argument, all kept in
   * matching positions.
   */
  @NonNull
  public final TintImageButton btnBack;

  @NonNull
  public final ImageView btnEndLinkMic;

  @NonNull
  public final TintImageButton btnFullScreen;

  @NonNull
  public final TintImageButton btnMore;

  /**
   * Declared with its concrete button class, so bind accepts only a view of that class under
   * btn_raiseHands.
   */
  @NonNull
  public final HandsUpTintImageButton btnRaiseHands;

  @NonNull
  public final SendGiftTintImageButton btnSendGift;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final ImageView btnSwitchVideoAndAudio;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final RelativeLayout coverParentLayout;

  @NonNull
  public final RelativeLayout docLayout;

  @NonNull
  public final LinearLayout dwnProgressLayout;

  @NonNull
  public final ProgressBar dwnProgressbar;

  /**
   * Holds a nested binding, not a View. bind finds the view with id editMsgLayout and wraps it
   * through LayoutEditMsgBinding.bind, so that layout's children are reached through this object's
   * own fields.
   */
  @NonNull
  public final LayoutEditMsgBinding editMsgLayout;

  /**
   * Typed as the Tencent TXCloudVideoView, so the view under float_cloudVideoView must be of that
   * class or a subclass.
   */
  @NonNull
  public final TXCloudVideoView floatCloudVideoView;

  @NonNull
  public final LinearLayout fullScreenGiftMsgLayout;

  @NonNull
  public final RelativeLayout fullScreenMessageLayout;

  @NonNull
  public final RelativeLayout fullScreenMessageParentLayout;

  /**
   * Holds a nested binding built from the view with id giftLayout, in the same way as
   * editMsgLayout.
   */
  @NonNull
  public final LayoutLiveGiftBinding giftLayout;

  @NonNull
  public final LinearLayout giftMsgLayout;

  /**
   * Typed as plain View, so any widget class found under head_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View headLine;

  @NonNull
  public final RecyclerView histogramVoteResultStatistics;

  @NonNull
  public final ImageView imageVoteResult;

  @NonNull
  public final ImageView imgFloatClose;

  @NonNull
  public final ImageView imgFold;

  @NonNull
  public final ImageView imgInputShadow;

  @NonNull
  public final ImageView imgSignin;

  @NonNull
  public final TintLinearLayout layoutEndLinkMic;

  @NonNull
  public final RelativeLayout layoutFloatBtn;

  @NonNull
  public final LiveFloatView layoutFloatView;

  /**
   * Holds a nested binding built from the view with id layout_fullscreen_control, not the view
   * itself.
   */
  @NonNull
  public final LayoutLiveFullscreenControlBinding layoutFullscreenControl;

  @NonNull
  public final LinearLayout layoutInputShadow;

  @NonNull
  public final RelativeLayout layoutOpenClass;

  @NonNull
  public final ScrollView layoutScrollView;

  @NonNull
  public final LinearLayout layoutSmallVideo;

  @NonNull
  public final TintLinearLayout layoutSwitchVideoAndAudio;

  @NonNull
  public final LinearLayout linkMicCtrlLayout;

  @NonNull
  public final RelativeLayout listAndEditLayout;

  @NonNull
  public final TintLinearLayout llSwitchCamera;

  /**
   * Holds a nested binding built from the view with id loadingLayout, so the loading screen's
   * widgets are reached through it.
   */
  @NonNull
  public final ActivityLoadingliveBinding loadingLayout;

  /**
   * Same object as rootView. bind assigns the cast root here rather than looking up an id, so
   * getRoot() and mainLayout always refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView marquee;

  @NonNull
  public final RelativeLayout marqueeLayout;

  @NonNull
  public final TintImageButton minimizeVoteButton;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * The chat list; recyclerViewChatFullScreen below is a separate RecyclerView found under its own
   * id.
   */
  @NonNull
  public final RecyclerView recyclerViewChat;

  @NonNull
  public final RecyclerView recyclerViewChatFullScreen;

  @NonNull
  public final RelativeLayout rlSignIn;

  @NonNull
  public final TextView signInStatus;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView textMainTitleVote;

  @NonNull
  public final TextView textRightAnswerVoteResultStatistics;

  @NonNull
  public final TextView textRightPercentageVoteResultStatistics;

  @NonNull
  public final TextView textSign;

  @NonNull
  public final TextView textTitleVote;

  @NonNull
  public final TextView textVoteAnswer;

  @NonNull
  public final TextView textVoteResult;

  @NonNull
  public final TextView tvEndLinkMic;

  @NonNull
  public final TextView tvInputShadow;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSomeoneLinkingMic;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final TextView tvSwitchVideoAndAudio;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final RelativeLayout viewVideo;

  @NonNull
  public final RoundImageView voteAnimationView;

  /**
   * Typed as SCardView, so the view under voteDialogLayout must be of that card class.
   */
  @NonNull
  public final SCardView voteDialogLayout;

  @NonNull
  public final FloatButton voteFloatButton;

  @NonNull
  public final VoteLayout voteLayout;

  @NonNull
  public final RecyclerView voteOptionGridView;

  @NonNull
  public final RelativeLayout voteOptionLayout;

  @NonNull
  public final RelativeLayout voteResultLayout;

  @NonNull
  public final RelativeLayout voteResultStatisticsLayout;

  @NonNull
  public final TintButton voteSubmitButton;

  @NonNull
  public final RelativeLayout voteTitleLayout;

  /**
   * Last field in the shared order; its lookup is also the last one bind performs before building
   * the binding.
   */
  @NonNull
  public final WhiteBoardView whiteBoardView;

  /**
   * Only stores its arguments: it does no lookups and no null checks, relying on bind to pass
   * views it has already checked. Many neighbouring parameters share a type, such as the long run
   * of TextView parameters, so swapping two arguments in bind's call would still compile but would
   * put views into the wrong fields.
   */
  private ActivityLivedetailBinding(@NonNull FrameLayout rootView, @NonNull TintImageButton btnBack,
      @NonNull ImageView btnEndLinkMic, @NonNull TintImageButton btnFullScreen,
      @NonNull TintImageButton btnMore, @NonNull HandsUpTintImageButton btnRaiseHands,
      @NonNull SendGiftTintImageButton btnSendGift, @NonNull ImageView btnSwitchCamera,
      @NonNull ImageView btnSwitchVideoAndAudio, @NonNull RelativeLayout controlLayout,
      @NonNull RelativeLayout coverLayout, @NonNull RelativeLayout coverParentLayout,
      @NonNull RelativeLayout docLayout, @NonNull LinearLayout dwnProgressLayout,
      @NonNull ProgressBar dwnProgressbar, @NonNull LayoutEditMsgBinding editMsgLayout,
      @NonNull TXCloudVideoView floatCloudVideoView,
      @NonNull LinearLayout fullScreenGiftMsgLayout,
      @NonNull RelativeLayout fullScreenMessageLayout,
      @NonNull RelativeLayout fullScreenMessageParentLayout, @NonNull LayoutLiveGiftBinding giftLayout,
      @NonNull LinearLayout giftMsgLayout, @NonNull View headLine,
      @NonNull RecyclerView histogramVoteResultStatistics, @NonNull ImageView imageVoteResult,
      @NonNull ImageView imgFloatClose, @NonNull ImageView imgFold, @NonNull ImageView imgInputShadow,
      @NonNull ImageView imgSignin, @NonNull TintLinearLayout layoutEndLinkMic,
      @NonNull RelativeLayout layoutFloatBtn, @NonNull LiveFloatView layoutFloatView,
      @NonNull LayoutLiveFullscreenControlBinding layoutFullscreenControl,
      @NonNull LinearLayout layoutInputShadow, @NonNull RelativeLayout layoutOpenClass,
      @NonNull ScrollView layoutScrollView, @NonNull LinearLayout layoutSmallVideo,
      @NonNull TintLinearLayout layoutSwitchVideoAndAudio,
      @NonNull LinearLayout linkMicCtrlLayout, @NonNull RelativeLayout listAndEditLayout,
      @NonNull TintLinearLayout llSwitchCamera, @NonNull ActivityLoadingliveBinding loadingLayout,
      @NonNull FrameLayout mainLayout, @NonNull TextView marquee,
      @NonNull RelativeLayout marqueeLayout, @NonNull TintImageButton minimizeVoteButton,
      @NonNull ImageView noDataImg, @NonNull LinearLayout noDataLayout,
      @NonNull RecyclerView recyclerViewChat, @NonNull RecyclerView recyclerViewChatFullScreen,
      @NonNull RelativeLayout rlSignIn, @NonNull TextView signInStatus,
      @NonNull LinearLayout textLayout, @NonNull TextView textMainTitleVote,
      @NonNull TextView textRightAnswerVoteResultStatistics,
      @NonNull TextView textRightPercentageVoteResultStatistics, @NonNull TextView textSign,
      @NonNull TextView textTitleVote, @NonNull TextView textVoteAnswer,
      @NonNull TextView textVoteResult, @NonNull TextView tvEndLinkMic,
      @NonNull TextView tvInputShadow, @NonNull TextView tvOnlineCount, @NonNull TextView tvProgress,
      @NonNull TextView tvSomeoneLinkingMic, @NonNull TextView tvSwitchCamera,
      @NonNull TextView tvSwitchVideoAndAudio, @NonNull TextView tvTitle, @NonNull TextView txtNoData,
      @NonNull RelativeLayout videoLayout, @NonNull RelativeLayout viewVideo,
      @NonNull RoundImageView voteAnimationView, @NonNull SCardView voteDialogLayout,
      @NonNull FloatButton voteFloatButton, @NonNull VoteLayout voteLayout,
      @NonNull RecyclerView voteOptionGridView, @NonNull RelativeLayout voteOptionLayout,
      @NonNull RelativeLayout voteResultLayout, @NonNull RelativeLayout voteResultStatisticsLayout,
      @NonNull TintButton voteSubmitButton, @NonNull RelativeLayout voteTitleLayout,
      @NonNull WhiteBoardView whiteBoardView) {
    // rootView and mainLayout receive the same FrameLayout from bind, so the two fields are always
    // identical.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEndLinkMic = btnEndLinkMic;
    this.btnFullScreen = btnFullScreen;
    this.btnMore = btnMore;
    this.btnRaiseHands = btnRaiseHands;
    this.btnSendGift = btnSendGift;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnSwitchVideoAndAudio = btnSwitchVideoAndAudio;
    this.controlLayout = controlLayout;
    this.coverLayout = coverLayout;
    this.coverParentLayout = coverParentLayout;
    this.docLayout = docLayout;
    this.dwnProgressLayout = dwnProgressLayout;
    this.dwnProgressbar = dwnProgressbar;
    // Stores the nested binding for the message editor, through which its inner views are reached.
    this.editMsgLayout = editMsgLayout;
    this.floatCloudVideoView = floatCloudVideoView;
    this.fullScreenGiftMsgLayout = fullScreenGiftMsgLayout;
    this.fullScreenMessageLayout = fullScreenMessageLayout;
    this.fullScreenMessageParentLayout = fullScreenMessageParentLayout;
    this.giftLayout = giftLayout;
    this.giftMsgLayout = giftMsgLayout;
    this.headLine = headLine;
    this.histogramVoteResultStatistics = histogramVoteResultStatistics;
    this.imageVoteResult = imageVoteResult;
    this.imgFloatClose = imgFloatClose;
    this.imgFold = imgFold;
    this.imgInputShadow = imgInputShadow;
    this.imgSignin = imgSignin;
    this.layoutEndLinkMic = layoutEndLinkMic;
    this.layoutFloatBtn = layoutFloatBtn;
    this.layoutFloatView = layoutFloatView;
    this.layoutFullscreenControl = layoutFullscreenControl;
    this.layoutInputShadow = layoutInputShadow;
    this.layoutOpenClass = layoutOpenClass;
    this.layoutScrollView = layoutScrollView;
    this.layoutSmallVideo = layoutSmallVideo;
    this.layoutSwitchVideoAndAudio = layoutSwitchVideoAndAudio;
    this.linkMicCtrlLayout = linkMicCtrlLayout;
    this.listAndEditLayout = listAndEditLayout;
    this.llSwitchCamera = llSwitchCamera;
    this.loadingLayout = loadingLayout;
    // Receives the same object as rootView.
    this.mainLayout = mainLayout;
    this.marquee = marquee;
    this.marqueeLayout = marqueeLayout;
    this.minimizeVoteButton = minimizeVoteButton;
    this.noDataImg = noDataImg;
    this.noDataLayout = noDataLayout;
    this.recyclerViewChat = recyclerViewChat;
    this.recyclerViewChatFullScreen = recyclerViewChatFullScreen;
    this.rlSignIn = rlSignIn;
    this.signInStatus = signInStatus;
    this.textLayout = textLayout;
    this.textMainTitleVote = textMainTitleVote;
    this.textRightAnswerVoteResultStatistics = textRightAnswerVoteResultStatistics;
    this.textRightPercentageVoteResultStatistics = textRightPercentageVoteResultStatistics;
    this.textSign = textSign;
    this.textTitleVote = textTitleVote;
    this.textVoteAnswer = textVoteAnswer;
    this.textVoteResult = textVoteResult;
    this.tvEndLinkMic = tvEndLinkMic;
    this.tvInputShadow = tvInputShadow;
    this.tvOnlineCount = tvOnlineCount;
    this.tvProgress = tvProgress;
    this.tvSomeoneLinkingMic = tvSomeoneLinkingMic;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvSwitchVideoAndAudio = tvSwitchVideoAndAudio;
    this.tvTitle = tvTitle;
    this.txtNoData = txtNoData;
    this.videoLayout = videoLayout;
    this.viewVideo = viewVideo;
    this.voteAnimationView = voteAnimationView;
    this.voteDialogLayout = voteDialogLayout;
    this.voteFloatButton = voteFloatButton;
    this.voteLayout = voteLayout;
    this.voteOptionGridView = voteOptionGridView;
    this.voteOptionLayout = voteOptionLayout;
    this.voteResultLayout = voteResultLayout;
    this.voteResultStatisticsLayout = voteResultStatisticsLayout;
    this.voteSubmitButton = voteSubmitButton;
    this.voteTitleLayout = voteTitleLayout;
    this.whiteBoardView = whiteBoardView;
  }

  /**
   * Meets the ViewBinding contract by returning the FrameLayout that bind received. This is the
   * view a caller passes to setContentView or adds to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params
   * derived from a parent, and the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityLivedetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static ActivityLivedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater.inflate returns the parent
    // instead of the new root when it attaches. A non-null parent still supplies the layout params
    // for the new root.
    View root = inflater.inflate(R.layout.activity_livedetail, parent, false);
    if (attachToParent) {
      // Adds the new root as the last child of parent, using the layout params set during
      // inflation.
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown even though the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a FrameLayout that holds all the required ids, not
   * only on a tree made by inflate. Each findViewById searches rootView and its descendants. The
   * first null ends the search, so only the first missing id in this order is reported, even when
   * several are absent.
   */
  @NonNull
  public static ActivityLivedetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block serves as an early exit. Each null check breaks out of it, leaving id set
    // to the lookup that failed. The block ends normally only through the return at its end, so
    // reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.btn_back;
      // findViewById is generic, so its result is cast to the declared type when assigned. A view
      // that has this id but an unrelated class throws ClassCastException here rather than the
      // missing-view error.
      TintImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // Setting id before each lookup is what lets the error name the right view. A lookup placed
      // without updating id first would be reported under the previous id.
      id = R.id.btn_endLinkMic;
      ImageView btnEndLinkMic = rootView.findViewById(id);
      if (btnEndLinkMic == null) {
        break missingId;
      }

      id = R.id.btn_fullScreen;
      TintImageButton btnFullScreen = rootView.findViewById(id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TintImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_raiseHands;
      HandsUpTintImageButton btnRaiseHands = rootView.findViewById(id);
      if (btnRaiseHands == null) {
        break missingId;
      }

      id = R.id.btn_sendGift;
      SendGiftTintImageButton btnSendGift = rootView.findViewById(id);
      if (btnSendGift == null) {
        break missingId;
      }

      id = R.id.btn_switchCamera;
      ImageView btnSwitchCamera = rootView.findViewById(id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_switchVideoAndAudio;
      ImageView btnSwitchVideoAndAudio = rootView.findViewById(id);
      if (btnSwitchVideoAndAudio == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      RelativeLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      RelativeLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverParentLayout;
      RelativeLayout coverParentLayout = rootView.findViewById(id);
      if (coverParentLayout == null) {
        break missingId;
      }

      id = R.id.docLayout;
      RelativeLayout docLayout = rootView.findViewById(id);
      if (docLayout == null) {
        break missingId;
      }

      id = R.id.dwnProgressLayout;
      LinearLayout dwnProgressLayout = rootView.findViewById(id);
      if (dwnProgressLayout == null) {
        break missingId;
      }

      id = R.id.dwnProgressbar;
      ProgressBar dwnProgressbar = rootView.findViewById(id);
      if (dwnProgressbar == null) {
        break missingId;
      }

      id = R.id.editMsgLayout;
      // Looked up as plain View because only the child binding uses it directly.
      // LayoutEditMsgBinding.bind then resolves the widgets inside it.
      View editMsgLayout = rootView.findViewById(id);
      if (editMsgLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the child bind never receives null. The constructor
      // gets this binding object, not the raw View.
      LayoutEditMsgBinding binding_editMsgLayout = LayoutEditMsgBinding.bind(editMsgLayout);

      id = R.id.float_cloudVideoView;
      TXCloudVideoView floatCloudVideoView = rootView.findViewById(id);
      if (floatCloudVideoView == null) {
        break missingId;
      }

      id = R.id.fullScreenGiftMsgLayout;
      LinearLayout fullScreenGiftMsgLayout = rootView.findViewById(id);
      if (fullScreenGiftMsgLayout == null) {
        break missingId;
      }

      id = R.id.fullScreenMessageLayout;
      RelativeLayout fullScreenMessageLayout = rootView.findViewById(id);
      if (fullScreenMessageLayout == null) {
        break missingId;
      }

      id = R.id.fullScreenMessageParentLayout;
      RelativeLayout fullScreenMessageParentLayout = rootView.findViewById(id);
      if (fullScreenMessageParentLayout == null) {
        break missingId;
      }

      id = R.id.giftLayout;
      // Fetched as plain View and checked for null before being handed to its own binding class.
      View giftLayout = rootView.findViewById(id);
      if (giftLayout == null) {
        break missingId;
      }
      // Wraps the gift sub-layout in its binding, which is what the giftLayout field stores.
      LayoutLiveGiftBinding binding_giftLayout = LayoutLiveGiftBinding.bind(giftLayout);

      id = R.id.giftMsgLayout;
      LinearLayout giftMsgLayout = rootView.findViewById(id);
      if (giftMsgLayout == null) {
        break missingId;
      }

      id = R.id.head_line;
      View headLine = rootView.findViewById(id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.histogram_vote_result_statistics;
      RecyclerView histogramVoteResultStatistics = rootView.findViewById(id);
      if (histogramVoteResultStatistics == null) {
        break missingId;
      }

      id = R.id.image_vote_result;
      ImageView imageVoteResult = rootView.findViewById(id);
      if (imageVoteResult == null) {
        break missingId;
      }

      id = R.id.img_float_close;
      ImageView imgFloatClose = rootView.findViewById(id);
      if (imgFloatClose == null) {
        break missingId;
      }

      id = R.id.img_fold;
      ImageView imgFold = rootView.findViewById(id);
      if (imgFold == null) {
        break missingId;
      }

      id = R.id.img_input_shadow;
      ImageView imgInputShadow = rootView.findViewById(id);
      if (imgInputShadow == null) {
        break missingId;
      }

      id = R.id.img_signin;
      ImageView imgSignin = rootView.findViewById(id);
      if (imgSignin == null) {
        break missingId;
      }

      id = R.id.layout_endLinkMic;
      TintLinearLayout layoutEndLinkMic = rootView.findViewById(id);
      if (layoutEndLinkMic == null) {
        break missingId;
      }

      id = R.id.layout_floatBtn;
      RelativeLayout layoutFloatBtn = rootView.findViewById(id);
      if (layoutFloatBtn == null) {
        break missingId;
      }

      id = R.id.layout_floatView;
      LiveFloatView layoutFloatView = rootView.findViewById(id);
      if (layoutFloatView == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_control;
      // Fetched as plain View, since only its binding class needs it as a concrete type.
      View layoutFullscreenControl = rootView.findViewById(id);
      if (layoutFullscreenControl == null) {
        break missingId;
      }
      // Wraps the full-screen control sub-layout so its controls are reached through the
      // layoutFullscreenControl field.
      LayoutLiveFullscreenControlBinding binding_layoutFullscreenControl = LayoutLiveFullscreenControlBinding.bind(layoutFullscreenControl);

      id = R.id.layout_input_shadow;
      LinearLayout layoutInputShadow = rootView.findViewById(id);
      if (layoutInputShadow == null) {
        break missingId;
      }

      id = R.id.layout_openClass;
      RelativeLayout layoutOpenClass = rootView.findViewById(id);
      if (layoutOpenClass == null) {
        break missingId;
      }

      id = R.id.layout_scrollView;
      ScrollView layoutScrollView = rootView.findViewById(id);
      if (layoutScrollView == null) {
        break missingId;
      }

      id = R.id.layout_smallVideo;
      LinearLayout layoutSmallVideo = rootView.findViewById(id);
      if (layoutSmallVideo == null) {
        break missingId;
      }

      id = R.id.layout_switchVideoAndAudio;
      TintLinearLayout layoutSwitchVideoAndAudio = rootView.findViewById(id);
      if (layoutSwitchVideoAndAudio == null) {
        break missingId;
      }

      id = R.id.linkMic_ctrlLayout;
      LinearLayout linkMicCtrlLayout = rootView.findViewById(id);
      if (linkMicCtrlLayout == null) {
        break missingId;
      }

      id = R.id.listAndEditLayout;
      RelativeLayout listAndEditLayout = rootView.findViewById(id);
      if (listAndEditLayout == null) {
        break missingId;
      }

      id = R.id.ll_switchCamera;
      TintLinearLayout llSwitchCamera = rootView.findViewById(id);
      if (llSwitchCamera == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // The loading sub-layout is fetched by id like the other nested layouts.
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Wraps the loading sub-layout in ActivityLoadingliveBinding, the type the constructor
      // expects for loadingLayout.
      ActivityLoadingliveBinding binding_loadingLayout = ActivityLoadingliveBinding.bind(loadingLayout);

      // Not a lookup: the root itself becomes mainLayout, so id is not updated and no null check
      // is needed. The cast throws ClassCastException if the root is not a FrameLayout, and it
      // does so only after all the lookups above have run.
      FrameLayout mainLayout = (FrameLayout) rootView;

      // Lookups resume after the root cast, with id again tracking the next required view.
      id = R.id.marquee;
      TextView marquee = rootView.findViewById(id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.marqueeLayout;
      RelativeLayout marqueeLayout = rootView.findViewById(id);
      if (marqueeLayout == null) {
        break missingId;
      }

      id = R.id.minimizeVoteButton;
      TintImageButton minimizeVoteButton = rootView.findViewById(id);
      if (minimizeVoteButton == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = rootView.findViewById(id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      // The chat list and its full-screen counterpart below are two distinct ids, and both must be
      // present.
      id = R.id.recyclerView_chat;
      RecyclerView recyclerViewChat = rootView.findViewById(id);
      if (recyclerViewChat == null) {
        break missingId;
      }

      id = R.id.recyclerView_chat_fullScreen;
      RecyclerView recyclerViewChatFullScreen = rootView.findViewById(id);
      if (recyclerViewChatFullScreen == null) {
        break missingId;
      }

      id = R.id.rl_signIn;
      RelativeLayout rlSignIn = rootView.findViewById(id);
      if (rlSignIn == null) {
        break missingId;
      }

      id = R.id.signIn_status;
      TextView signInStatus = rootView.findViewById(id);
      if (signInStatus == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // The vote-related lookups start here and follow the same pattern of setting id, looking up
      // the view and breaking out on null.
      id = R.id.text_main_title_vote;
      TextView textMainTitleVote = rootView.findViewById(id);
      if (textMainTitleVote == null) {
        break missingId;
      }

      id = R.id.text_right_answer_vote_result_statistics;
      TextView textRightAnswerVoteResultStatistics = rootView.findViewById(id);
      if (textRightAnswerVoteResultStatistics == null) {
        break missingId;
      }

      id = R.id.text_right_percentage_vote_result_statistics;
      TextView textRightPercentageVoteResultStatistics = rootView.findViewById(id);
      if (textRightPercentageVoteResultStatistics == null) {
        break missingId;
      }

      id = R.id.text_sign;
      TextView textSign = rootView.findViewById(id);
      if (textSign == null) {
        break missingId;
      }

      id = R.id.text_title_vote;
      TextView textTitleVote = rootView.findViewById(id);
      if (textTitleVote == null) {
        break missingId;
      }

      id = R.id.text_vote_answer;
      TextView textVoteAnswer = rootView.findViewById(id);
      if (textVoteAnswer == null) {
        break missingId;
      }

      id = R.id.text_vote_result;
      TextView textVoteResult = rootView.findViewById(id);
      if (textVoteResult == null) {
        break missingId;
      }

      id = R.id.tv_endLinkMic;
      TextView tvEndLinkMic = rootView.findViewById(id);
      if (tvEndLinkMic == null) {
        break missingId;
      }

      id = R.id.tv_input_shadow;
      TextView tvInputShadow = rootView.findViewById(id);
      if (tvInputShadow == null) {
        break missingId;
      }

      id = R.id.tv_onlineCount;
      TextView tvOnlineCount = rootView.findViewById(id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_someone_linkingMic;
      TextView tvSomeoneLinkingMic = rootView.findViewById(id);
      if (tvSomeoneLinkingMic == null) {
        break missingId;
      }

      id = R.id.tv_switchCamera;
      TextView tvSwitchCamera = rootView.findViewById(id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_switchVideoAndAudio;
      TextView tvSwitchVideoAndAudio = rootView.findViewById(id);
      if (tvSwitchVideoAndAudio == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.view_video;
      RelativeLayout viewVideo = rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      id = R.id.voteAnimationView;
      RoundImageView voteAnimationView = rootView.findViewById(id);
      if (voteAnimationView == null) {
        break missingId;
      }

      id = R.id.voteDialogLayout;
      SCardView voteDialogLayout = rootView.findViewById(id);
      if (voteDialogLayout == null) {
        break missingId;
      }

      id = R.id.voteFloatButton;
      FloatButton voteFloatButton = rootView.findViewById(id);
      if (voteFloatButton == null) {
        break missingId;
      }

      id = R.id.voteLayout;
      VoteLayout voteLayout = rootView.findViewById(id);
      if (voteLayout == null) {
        break missingId;
      }

      id = R.id.voteOptionGridView;
      RecyclerView voteOptionGridView = rootView.findViewById(id);
      if (voteOptionGridView == null) {
        break missingId;
      }

      id = R.id.voteOptionLayout;
      RelativeLayout voteOptionLayout = rootView.findViewById(id);
      if (voteOptionLayout == null) {
        break missingId;
      }

      id = R.id.voteResultLayout;
      RelativeLayout voteResultLayout = rootView.findViewById(id);
      if (voteResultLayout == null) {
        break missingId;
      }

      id = R.id.voteResultStatisticsLayout;
      RelativeLayout voteResultStatisticsLayout = rootView.findViewById(id);
      if (voteResultStatisticsLayout == null) {
        break missingId;
      }

      id = R.id.voteSubmitButton;
      TintButton voteSubmitButton = rootView.findViewById(id);
      if (voteSubmitButton == null) {
        break missingId;
      }

      id = R.id.voteTitleLayout;
      RelativeLayout voteTitleLayout = rootView.findViewById(id);
      if (voteTitleLayout == null) {
        break missingId;
      }

      // The final required lookup; once it passes, every local passed to the constructor is
      // non-null.
      id = R.id.whiteBoardView;
      WhiteBoardView whiteBoardView = rootView.findViewById(id);
      if (whiteBoardView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast root is passed twice, once as
      // rootView and once as mainLayout, and the four nested views are passed as their binding
      // objects.
      return new ActivityLivedetailBinding((FrameLayout) rootView, btnBack, btnEndLinkMic,
          btnFullScreen, btnMore, btnRaiseHands, btnSendGift, btnSwitchCamera,
          btnSwitchVideoAndAudio, controlLayout, coverLayout, coverParentLayout, docLayout,
          dwnProgressLayout, dwnProgressbar, binding_editMsgLayout, floatCloudVideoView,
          fullScreenGiftMsgLayout, fullScreenMessageLayout, fullScreenMessageParentLayout,
          binding_giftLayout, giftMsgLayout, headLine, histogramVoteResultStatistics,
          imageVoteResult, imgFloatClose, imgFold, imgInputShadow, imgSignin, layoutEndLinkMic,
          layoutFloatBtn, layoutFloatView, binding_layoutFullscreenControl, layoutInputShadow,
          layoutOpenClass, layoutScrollView, layoutSmallVideo, layoutSwitchVideoAndAudio,
          linkMicCtrlLayout, listAndEditLayout, llSwitchCamera, binding_loadingLayout, mainLayout,
          marquee, marqueeLayout, minimizeVoteButton, noDataImg, noDataLayout, recyclerViewChat,
          recyclerViewChatFullScreen, rlSignIn, signInStatus, textLayout, textMainTitleVote,
          textRightAnswerVoteResultStatistics, textRightPercentageVoteResultStatistics, textSign,
          textTitleVote, textVoteAnswer, textVoteResult, tvEndLinkMic, tvInputShadow, tvOnlineCount,
          tvProgress, tvSomeoneLinkingMic, tvSwitchCamera, tvSwitchVideoAndAudio, tvTitle,
          txtNoData, videoLayout, viewVideo, voteAnimationView, voteDialogLayout, voteFloatButton,
          voteLayout, voteOptionGridView, voteOptionLayout, voteResultLayout,
          voteResultStatisticsLayout, voteSubmitButton, voteTitleLayout, whiteBoardView);
    }
    // id still holds the resource id of the lookup that failed. getResourceName turns it into the
    // full name in the form package:type/entry, so a missing btn_back yields a name ending in
    // id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully populated binding or an
    // exception. Nothing is stored on failure, and any views already found are simply discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
