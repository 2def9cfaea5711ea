package com.veldelin.simpleness.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.fragment.CourseDetailCommentFragment;
import com.veldelin.simpleness.fragment.CourseDetailCourseContentListFragment;
import com.veldelin.simpleness.fragment.CourseDetailEvaluateFragment;
import com.veldelin.simpleness.fragment.CourseDetailInfolFragment;
import com.veldelin.simpleness.fragment.CourseDetailRecommendFragment;
import com.veldelin.simpleness.fragment.CourseDetailStudentCommentFragment;
import com.veldelin.simpleness.fragment.IjkCourseDetailsFragment;
import com.veldelin.simpleness.fragment.IjkTitleCourseDetailsFragment;
import com.veldelin.simpleness.utils.ApiUtils;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.PdfUtils;
import com.veldelin.simpleness.utils.RedPointUtils;
import com.veldelin.simpleness.utils.SerializableUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.veldelin.simpleness.view.TintImageButton;
import com.blankj.utilcode.util.PathUtils;
import com.im.utils.SpUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.json.JSONObject;

/**
 * 课程详情的页面
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    public boolean isLive = false;//是否直播

    public String goodsSource;//课程来源
    public boolean showIntroVideo;//是否显示课程引导视频
    public String orgHeadVideoPath;//片头视频路径
    public boolean allowedSkip;//是否允许跳过

    public RelativeLayout layout_ijkComplete;

    public CourseInfo courseInfo;//课程
    public VideoResult courseWareResult;
    public IdcInfo idcInfo;
    public boolean coursePermission;//课程权限,true：有权限，false：无权限
    public long themeId;//方案ID

    public int course_position = -1;
    private int videoTitleCurPosition;
    private int countDownDuration;//倒计时的长度
    public int resumeTipType = 0;//播放视频时的续播提示类型，0：从头播放
    public boolean isNext;//是否切换到下一个课件
    public boolean isPrompt;//是否进行页面提示
    public int player_position;//播放器中存储上次播放的位置
    public String player_url;
    private SyncCourseProgress courseProgress;
    private boolean isReplayAndNext = false;
    private int nextPosition = -1;

    public NoEmojiEditText editText_content;

    private TextView textView_buyCourse, txt_continue_play;
    private TextView textView_collect;
    private ImageView image_collect;
    public FileUtils fileUtils;

    private CourseDetailInfolFragment infoFragment;// 详细信息
    public CourseDetailCourseContentListFragment courseContentListFragment;// 课程内容
    public IjkCourseDetailsFragment ijkFragment;
    public IjkTitleCourseDetailsFragment ijkTitleCourseDetailsFragment;
    private CourseDetailStudentCommentFragment courseDetailStudentCommentFragment;
    private CourseDetailCommentFragment commentFragment;// 讨论
    private CourseDetailEvaluateFragment courseDetailEvaluateFragment;// 评价
    private CourseDetailRecommendFragment courseDetailRecommendFragment; //推荐课程

    private ImageView img_play, coursePhoto, img_ijk_mask; //课程封面,直播蒙层
    private TintImageButton btn_share; //分享
    public RelativeLayout head_layout;

    /**
     * Dispatches background results to the activity by msg.what. Every message is dropped while
     * context is null.
     */
    public static class CourseDetailHandler extends Handler {
        private CourseDetailActivity context;

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                boolean complete;
                switch (msg.what) {
                    case 98:
                        context.updateExpireTime();
                        // Equivalent to isLogin() && getCanRead(): no login always means no
                        // permission.
                        context.coursePermission = !context.appContext
                                .isLogin() || !context.courseInfo.getCanRead() ? false : true;
                        // themeId and goodsSource are stamped onto courseInfo on every successful
                        // load.
                        context.courseInfo.setThemeId(context.themeId);
                        context.courseInfo.setGoodsSource(context.goodsSource);
                        // msg.obj must be a Boolean; a null obj throws while unboxing.
                        complete = (boolean) msg.obj;
                        // Lists refresh only on a complete load, and fragments not yet added are
                        // skipped.
                        if (complete) {
                            if (context.courseContentListFragment != null && context.courseContentListFragment.isAdded()) {
                                context.courseContentListFragment.notifyDataSetChanged();
                            }
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.notifyDataSetChanged();
                            }
                        }
                        // Any exception while building the UI shows an error toast and closes the
                        // activity rather than leaving a half-built page.
                        try {
                            context.handleLoadSuccessUI(complete);
                            // The loading dialog is dismissed here only when courseInfo is
                            // present.
                            if (context.courseInfo != null) {
                                DialogUtils.dismissLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.makeErrorToast(context.appContext, "课程信息加载失败，请重试", Toast.LENGTH_LONG);
                            context.finish();
                        }
                        break;
                    case 99:
                        complete = (boolean) msg.obj;
                        context.handleLoadFailUI(complete);
                        DialogUtils.dismissLoading();
                        break;
                    case 1:
                        context.courseDetailRecommendFragment.courseRecommendEntity = (CourseRecommendEntity) msg.obj;
                        try {
                            // The recommendation is cached in a file named from the course id. A
                            // write failure is only logged, and the UI still updates.
                            String recommendCourseString = SerializableUtil.obj2Str(context.courseDetailRecommendFragment.courseRecommendEntity);
                            context.fileUtils.writeStringToFile(StringUtils.getRecommendFileName(context.appContext, context.courseInfo.getId()), recommendCourseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.courseDetailRecommendFragment.handleRecommendCourseSuccessUI();
                        break;
                    // Messages 17 and 2 share handling: msg.obj is the CourseEvaluate to display.
                    case 17:
                    case 2:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.courseEvaluate = (CourseEvaluate) msg.obj;
                            context.courseDetailStudentCommentFragment.handleEvaluateSuccessUI();
                        }
                        break;
                    case 23:
                        // Same as case 1 but without writing the cache file.
                        context.courseDetailRecommendFragment.courseRecommendEntity = (CourseRecommendEntity) msg.obj;
                        context.courseDetailRecommendFragment.handleRecommendCourseSuccessUI();
                        break;
                    case 3:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.handleEvaluateSuccessUI();
                        }
                        break;
                    case 5:
                        // Comments of "faceteach" courses live in the info fragment; all other
                        // course types use the student comment fragment.
                        if (context.courseInfo.getCourseType().equals("faceteach")) {
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.handleCommnetSuccessUI();
                            }
                        } else {
                            if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                                context.courseDetailStudentCommentFragment.handleCommnetSuccessUI();
                            }
                        }
                        break;
                    case 7:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.handleStudySuccessUI();
                        }
                        break;
                    case 6:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.recentlyStudyPeople = (ArrayList) msg.obj;
                            context.courseDetailStudentCommentFragment.handleStudySuccessUI();
                        }
                        break;
                    case 22:
                        //全部同学加载完毕
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.loadCompleted = true;
                            context.courseDetailStudentCommentFragment.handleStudySuccessUI();
                        }
                        break;
                    case 18:
                        if (context.courseInfo.getCourseType().equals("faceteach")) {
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.infoFragment.handleCommnetSuccessUI();
                            }
                        } else {
                            if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                                context.courseDetailStudentCommentFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.courseDetailStudentCommentFragment.handleCommnetSuccessUI();
                            }
                        }
                        break;
                    case 19:
                        context.handleDelaySuccessUI();
                        break;
                    case 110:
                        context.commentFragment.handleCommentLoadSuccessUI();
                        break;
                    case 101:
                        // The last page has arrived: the footer is removed and further loading
                        // stops. The dialog is dismissed only if it is still showing.
                        context.commentFragment.listView_courseComment.removeFooterView(context.commentFragment.moreView);
                        context.commentFragment.setLoadOver(true);
                        context.commentFragment.notifyDataSetChanged();
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    case 4:
                        if (context.courseInfo.getCourseType().equals("faceteach")) {
                            if (context.infoFragment != null && context.infoFragment.isAdded()) {
                                context.infoFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                // arg1 carries the total comment count.
                                context.infoFragment.totalComment = msg.arg1;
                                context.infoFragment.handleCommnetSuccessUI();
                            }
                        } else {
                            if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                                context.courseDetailStudentCommentFragment.commentEntity = (CourseCommentEntity) msg.obj;
                                context.courseDetailStudentCommentFragment.totalComment = msg.arg1;
                                context.courseDetailStudentCommentFragment.handleCommnetSuccessUI();
                            }
                        }
                        break;
                    case 100:
                        // When arg2 is not -1, this replaces the replies of the first-layer
                        // comment at index arg1 with the replies of the first item in msg.obj.
                        // Only that item is read.
                        if (msg.arg2 != -1) {
                            context.commentFragment.firstLayerComments.get(msg.arg1).setSecondLayerComments(((FirstLayerComment) ((List) msg.obj).get(0)).getSecondLayerComments());
                        } else {
                            // Paging rule: on a non-empty list, arg1 == 0 prepends the page and
                            // any other arg1 appends it. On an empty list the page is always
                            // appended.
                            if (context.commentFragment.firstLayerComments.size() > 0) {
                                if (msg.arg1 == 0) {
                                    context.commentFragment.firstLayerComments.addAll(0, (Collection) msg.obj);
                                } else {
                                    context.commentFragment.firstLayerComments.addAll((Collection) msg.obj);
                                }
                            } else {
                                context.commentFragment.firstLayerComments.addAll((Collection) msg.obj);
                            }
                        }
                        context.commentFragment.handleCommentLoadSuccessUI();
                        break;
                    case 1000:
                        UIUtils.hideSoftInput(context, context.editText_content);
                        // The list is created here so a first post can be inserted before any page
                        // has loaded.
                        if (context.commentFragment.firstLayerComments == null)
                            context.commentFragment.firstLayerComments = new ArrayList<>();
                        // When arg1 is 1, the new top-level comment goes to index 0. Otherwise
                        // arg2 is the index of the parent comment, and its reply list is replaced
                        // wholesale by msg.obj.
                        if (msg.arg1 == 1) {
                            context.editText_content.setText("");
                            context.commentFragment.firstLayerComments.add(0, (FirstLayerComment) msg.obj);
                        } else {
                            int firstPosition = msg.arg2;
                            context.editText_content.setText("");
                            context.commentFragment.firstLayerComments.get(firstPosition).setSecondLayerComments((List) msg.obj);
                        }
                        context.hideReplyName();
                        ToastUtils.makeToast(context.appContext, "发布成功！", Toast.LENGTH_SHORT);
                        context.commentFragment.handleCommentLoadSuccessUI();
                        break;
                    case 120:
                        if (context.courseDetailEvaluateFragment != null && context.courseDetailEvaluateFragment.isAdded()) {
                            // Same prepend/append rule as the discussion list: arg1 == 0 puts the
                            // page in front only when the list already has items.
                            if (context.courseDetailEvaluateFragment.evaluateList.size() > 0) {
                                if (msg.arg1 == 0) {
                                    context.courseDetailEvaluateFragment.evaluateList.addAll(0, (Collection) msg.obj);
                                } else {
                                    context.courseDetailEvaluateFragment.evaluateList.addAll((Collection) msg.obj);
                                }
                            } else {
                                context.courseDetailEvaluateFragment.evaluateList.addAll((Collection) msg.obj);
                            }
                            context.courseDetailEvaluateFragment.handleEvaluateLoadSuccessUI();
                        }
                        break;
                    case 121:
                        if (context.courseDetailEvaluateFragment != null && context.courseDetailEvaluateFragment.isAdded()) {
                            context.courseDetailEvaluateFragment.listView_courseEvaluate.removeFooterView(context.courseDetailEvaluateFragment.moreView);
                            context.courseDetailEvaluateFragment.setLoadOver(true);
                            context.courseDetailEvaluateFragment.notifyDataSetChanged();
                        }
                        // The dialog is dismissed only when evaluateFlag is set.
                        if (!DialogUtils.isDissMissLoading() && context.courseDetailEvaluateFragment.evaluateFlag) {
                            DialogUtils.dismissLoading();
                        }
                        break;
                    case 130:
                        if (context.courseDetailEvaluateFragment != null && context.courseDetailEvaluateFragment.isAdded()) {
                            context.courseDetailEvaluateFragment.handleEvaluateLoadSuccessUI();
                        }
                        break;
                    case 3003:
                        ToastUtils.makeToast(context.appContext, "删除成功！", Toast.LENGTH_SHORT);
                        context.commentFragment.notifyDataSetChanged();
                        break;
                    case 3004:
                        ToastUtils.makeErrorToast(context.appContext, "删除失败，" + msg.obj, Toast.LENGTH_SHORT);
                        break;
                    case 2001: {
                        Bundle bundle = msg.getData();
                        // Courseware status drives the next step: 1000 plays, 1001 asks for login,
                        // 1002 opens payment, 1003 shows the server message, and 1004 hands off
                        // other courseware types.
                        switch (context.courseWareResult.getStatus()) {
                            case 1000:
                                if (bundle != null) {
                                    boolean isReplay = bundle.getBoolean("isReplay");
                                    context.isPrompt = bundle.getBoolean("isPrompt");
                                    // PDF课件
                                    if (context.courseWareResult.getVideo().isPdf()) {
                                        // Progress recording of the player stops before a PDF
                                        // opens, since the PDF path never reaches
                                        // requestPlayerUrl.
                                        if (context.ijkFragment != null) {
                                            context.ijkFragment.stopStudyProgressRecord();
                                        }
                                        context.openPDF();
                                    } else {
                                        // isNext is consumed once: the next courseware's position
                                        // becomes current, then the flag is cleared.
                                        if (context.isNext) {
                                            context.isNext = false;
                                            context.course_position = context.nextPosition;
                                        }
                                        // Resume rules: a replay, or a saved position of 0, starts
                                        // from the beginning with tip type 0. A saved position of
                                        // -1 starts from 0 with tip type 2. A positive position
                                        // resumes there with tip type 1. Any other negative value
                                        // matches no branch, so player_position and resumeTipType
                                        // keep their previous values.
                                        if (!isReplay && context.courseWareResult.getVideo().getLastPlayPosition() != 0) {
                                            if (context.courseWareResult.getVideo()
                                                    .getLastPlayPosition() == -1) {
                                                context.resumeTipType = 2;
                                                context.player_position = 0;
                                            } else if (context.courseWareResult.getVideo()
                                                    .getLastPlayPosition() > 0) {
                                                context.resumeTipType = 1;
                                                // The saved position is a long narrowed to int; a
                                                // value above Integer.MAX_VALUE would wrap to a
                                                // wrong position.
                                                context.player_position = (int) context.courseWareResult.getVideo()
                                                        .getLastPlayPosition();
                                            }
                                        } else {
                                            context.player_position = 0;
                                            context.resumeTipType = 0;
                                        }

                                        // The title position and countdown are reset for every
                                        // newly loaded courseware.
                                        context.videoTitleCurPosition = 0;
                                        context.countDownDuration = 0;
                                        context.orgHeadVideoPath = context.courseWareResult.getVideo()
                                                .getOrgHeadVideoPath();
                                        // 是否允许跳过
                                        context.allowedSkip = context.courseWareResult.getVideo()
                                                .isAllowedSkip();
                                        // 是否显示课程引导视频
                                        context.showIntroVideo = context.courseWareResult.getVideo()
                                                .isShowIntroVideo();
                                        // 这些播放方式不播放引导视频
                                        if (context.courseWareResult.getPlayerWay() == 3 ||
                                                context.courseWareResult.getPlayerWay() == 12 || context.courseWareResult.getPlayerWay() == 9) {
                                            context.showIntroVideo = false;
                                        }
                                        // The resulting address comes back as message 50000.
                                        context.requestPlayerUrl();
                                    }
                                }
                                break;
                            case 1001:
                                // 没有登录
                                DialogUtils.dismissLoading();
                                IntentUtils.goToLogin(context);
                                break;
                            case 1002: {
                                // 没有购买课程
                                DialogUtils.dismissLoading();
                                if (context.courseWareResult.getVideo() != null && context.courseWareResult.getVideo().getMessage() != null) {
                                    ToastUtils.makeToast(context.appContext, context.courseWareResult.getVideo().getMessage(), Toast.LENGTH_LONG);
                                }
                                CourseInfo payCourseInfo = context.getPayCourseInfo();
                                Intent intent = new Intent(context, ConfirmInfoActivity.class);
                                intent.putExtra("courseInfo", payCourseInfo);
                                // Price priority: org free mode uses the on-sale price. Otherwise
                                // a second distribution price wins if present, then the distribute
                                // price for distributed courses, then the on-sale price.
                                intent.putExtra("payPrice", context.courseInfo.isOrgFreeMode() ? context.courseInfo.getOnSalePrice() :
                                        context.courseInfo.getSecondDistributeInfo() != null ? context.courseInfo.getSecondDistributeInfo().getDistributePrice() :
                                                context.courseInfo.isDistributeCourse() ? context.courseInfo.getDistributePrice() : context.courseInfo.getOnSalePrice());
                                context.startActivityForResult(intent, 3001);
                                break;
                            }
                            case 1003:
                                DialogUtils.dismissLoading();
                                Toast.makeText(context, context.courseWareResult.getVideo().getMessage(), Toast.LENGTH_SHORT).show();
                                break;
                            case 1004:
                                if (bundle != null) {
                                    // truePosition is read only when a bundle is attached.
                                    int truePosition = bundle.getInt("truePosition");
                                    context.courseContentListFragment.studyOtherTypesCourseware(truePosition);
                                }
                                break;
                        }
                        break;
                    }
                    case 50000:
                        // 获取到播放地址
                        context.player_url = (String) msg.obj;
                        DialogUtils.dismissLoading();
                        if (context.ijkFragment != null && context.ijkFragment.isAdded()) {
                            // The URL is always stored, but the player is restarted only when
                            // isReplayAndNext is set. The flag is cleared first so one URL
                            // triggers one restart.
                            if (context.isReplayAndNext) {
                                context.isReplayAndNext = false;
                                // The title overlay is recreated if case 329 removed it earlier.
                                if (context.ijkTitleCourseDetailsFragment == null) {
                                    context.initIjkTitleFragment();
                                }
                                context.ijkFragment.setParams(context.player_url, context.course_position,
                                        context.courseProgress, context.courseWareResult, context.player_position);
                                context.ijkFragment.play();
                            }
                        } else {
                            // Without an attached player fragment, the URL goes to the
                            // small-window player instead.
                            context.gotoSmallWindowPlayer();
                        }
                        break;
                    case 20481: {
                        // msg.obj must be a Long; a countdown below 1 hides the share button.
                        long countdownTime = (long) msg.obj;
                        if (countdownTime < 1L) {
                            context.btn_share.setVisibility(View.INVISIBLE);
                        }
                        if (context.infoFragment != null) {
                            context.infoFragment.setOnSaleCountdownTime(countdownTime);
                        }
                        break;
                    }
                    case 9:
                        if (context.courseDetailStudentCommentFragment != null && context.courseDetailStudentCommentFragment.isAdded()) {
                            context.courseDetailStudentCommentFragment.handleEvaluateStatusUI();
                        }
                        break;
                    case 901:
                        // This only applies to free live courses. An empty stored netschoolId, or
                        // one equal to the course's organization, just shows the success toast.
                        if (context.courseInfo.isLive() && context.courseInfo.isFree()) {
                            String netschoolId = SpUtils.getInstance(context.appContext).get("netschoolId", "");
                            // Long.parseLong throws NumberFormatException if the stored id is not
                            // numeric.
                            if (!TextUtils.isEmpty(netschoolId) && context.courseInfo.getOrganizationId() != Long.parseLong(netschoolId)) {
                                // The count is raised only from 0 or 1, and the multi-school flag
                                // is stored under the account id plus "isMultipleNetSchool".
                                if (context.appContext.getUserInfo().getUsersOrgCount() <= 1) { // 加入其他机构后标记为多机构
                                    context.appContext.getUserInfo().setUsersOrgCount(context.appContext.getUserInfo().getUsersOrgCount() + 1);
                                    SpUtils.getInstance(context.appContext).put(context.appContext.getUserInfo().getAccountId() + "isMultipleNetSchool", true);
                                }
                                // 广播发送，切换机构
                                Intent i = new Intent();
                                i.setAction("com.veldelin.netSchool.changenetschool");
                                context.appContext.sendBroadcast(i);
                                ToastUtils.makeToast(context.appContext, "报名成功！", Toast.LENGTH_SHORT);
                                RedPointUtils.getInstance(context.appContext).saveOtherOrgRedPoint(context.courseInfo, null);
                            } else {
                                ToastUtils.makeToast(context.appContext, "报名成功！", Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case 24:
                        context.signUp();
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    case 20: {
                        String groupId = (String) msg.obj;
                        ToastUtils.makeToast(context.appContext, groupId, Toast.LENGTH_SHORT);
                        context.textView_buyCourse.setText("开始学习");
                        context.courseInfo.setCanRead(true);
                        // Reading is granted locally, then permission is recomputed with the same
                        // rule as case 98. msg.obj is the text shown in the toast.
                        context.coursePermission = !context.appContext.isLogin() || !context.courseInfo.getCanRead() ? false : true;
                        if (context.courseContentListFragment != null && context.courseContentListFragment.isAdded()) {
                            context.courseContentListFragment.notifyDataSetChanged();
                        }
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    }
                    case 21: {
                        // An empty error text skips the toast but still closes the loading dialog.
                        String errorInfo = (String) msg.obj;
                        if (!StringUtils.isEmpty(errorInfo))
                            ToastUtils.makeErrorToast(context.appContext, errorInfo, Toast.LENGTH_SHORT);
                        if (!DialogUtils.isDissMissLoading())
                            DialogUtils.dismissLoading();
                        break;
                    }
                    case 205:
                        // 开始播放，隐藏封面等视图
                        if (context.coursePermission
                                || (context.courseInfo.getCourseContentLists().get(context.course_position).getAuditionCode() != 1
                                && !context.courseInfo.getCourseContentLists().get(context.course_position).isNowAudition())) {
                            context.studyingLayout();
                        }
                        // The cover, header, mask, play button, continue text and completion
                        // layout are hidden unconditionally once playback starts.
                        context.coursePhoto.setVisibility(View.GONE);
                        context.head_layout.setVisibility(View.GONE);
                        context.img_ijk_mask.setVisibility(View.GONE);
                        context.img_play.setVisibility(View.GONE);
                        context.txt_continue_play.setVisibility(View.GONE);
                        context.layout_ijkComplete.setVisibility(View.GONE);
                        break;
                    case 208:
                        context.showIjkCompletLayout();
                        break;
                    case 203:
                        context.shareCourse();
                        break;
                    case 204:
                        context.onBackPressed();
                        break;
                    case 3001:
                        // 收藏状态
                        DialogUtils.dismissLoading();
                        // The collect icon, label and colour follow courseInfo's collected flag.
                        if (context.courseInfo.getCollected()) {
                            context.image_collect.setImageResource(com.veldelin.cus.qiyijy.R.drawable.details_collection);
                            context.textView_collect.setText("已收藏");
                            context.textView_collect.setTextColor(ApiUtils.getColor(context, com.veldelin.cus.qiyijy.R.color.collected_course));
                        } else {
                            context.image_collect.setImageResource(com.veldelin.cus.qiyijy.R.drawable.details_collection_line);
                            context.textView_collect.setText("收藏");
                            context.textView_collect.setTextColor(ApiUtils.getColor(context, com.veldelin.cus.qiyijy.R.color.dark_gray));
                        }
                        break;
                    // Cases 112, 1001 and 3002 share this path: msg.obj must be the error text.
                    case 112:
                    case 1001:
                    case 3002:
                        DialogUtils.dismissLoading();
                        ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                        break;
                    case 3005:
                        DialogUtils.dismissLoading();
                        // Net state 1 goes through setDialog first; any other state calls
                        // judgeLiveType directly. arg1 is passed through to both.
                        if (context.idcInfo.success) {
                            if (UIUtils.getNetState() == 1) {
                                context.setDialog(msg.arg1, true);
                            } else {
                                context.judgeLiveType(msg.arg1);
                            }
                        } else {
                            ToastUtils.makeErrorToast(context.appContext, context.idcInfo.message, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 3006: {
                        // 报名结果
                        String res = (String) msg.obj;
                        DialogUtils.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // On success the page reloads through requestData(true) with a loading
                            // dialog.
                            if (jsonObject.optBoolean("success")) {
                                DialogUtils.loading(context);
                                context.requestData(true);
                            } else if (context.courseInfo.isPassword() && jsonObject.optBoolean("pwError")) {
                                final DialogUtils dialogUtils = new DialogUtils(context, com.veldelin.cus.qiyijy.R.style.dialog_user);
                                dialogUtils.setDialog_cancel("取消");
                                dialogUtils.setDialog_ok("重新输入");
                                dialogUtils.setDialog_text("密码输入错误");
                                dialogUtils.setOnOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogUtils.dismiss();
                                        context.inputLiveCoursePwd();
                                    }
                                });
                                dialogUtils.setOnCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogUtils.dismiss();
                                    }
                                });
                                dialogUtils.show();
                            } else {
                                ToastUtils.makeErrorToast(context.appContext, jsonObject.optString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.makeErrorToast(context.appContext, "报名失败，请稍候再试！", Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 1005:
                        // A decoded file is used only if arg1 matches the current courseware id,
                        // so a late result for another courseware is ignored.
                        if (msg.arg1 == context.courseWareResult.getVideo().getCourseWareId()) {
                            String tempPath = PathUtils.getInternalAppFilesPath() + "/netschool/temp/temp";
                            // The fixed temp path is set as the URI before decoding, and pdfDecode
                            // starts from the saved page.
                            context.courseWareResult.getVideo().setUri(tempPath);
                            PdfUtils.pdfDecode(context, context.appContext, context.courseInfo.getId(), context.courseInfo.getSnapshotId(),
                                    StringUtils.isEmpty(context.courseInfo.getSnapshotId()) ? "nc" : "sc",
                                    context.courseWareResult, (int) context.courseWareResult.getVideo().getLastPlayPosition());
                        }
                        break;
                    case 1006:
                        DialogUtils.dismissLoading();
                        if (msg.obj != null) {
                            ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.makeErrorToast(context.appContext, "PDF加载失败,请稍后再试", Toast.LENGTH_SHORT);
                        }
                        break;
                    case 332: {//免费直播课报名结果
                        String res = (String) msg.obj;
                        try {
                            // A body that fails to parse shows the network toast; on success arg1
                            // and state are handed to goToLiveDetail.
                            JSONObject jsonObject = new JSONObject(res);
                            boolean success = jsonObject.optBoolean("success");
                            String content = jsonObject.optString("message");
                            int state = jsonObject.optInt("state");
                            if (success) {
                                context.goToLiveDetail(msg.arg1, state);
                            } else {
                                ToastUtils.makeToast(context.appContext, content, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtils.makeToast(context.appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 329:
                        // commitAllowingStateLoss lets the removal go through even after the
                        // activity state was saved. The field is nulled so case 50000 can recreate
                        // the overlay.
                        context.getSupportFragmentManager().beginTransaction().remove(context.ijkTitleCourseDetailsFragment).commitAllowingStateLoss();
                        context.ijkTitleCourseDetailsFragment = null;
                        // The main player resumes and shows its prompt only once the title overlay
                        // is gone.
                        if (context.ijkFragment != null && context.ijkFragment.ijkPlayerView != null) {
                            context.ijkFragment.ijkPlayerView.start();
                            context.ijkFragment.playPrompt();
                        }
                        break;
                    case 111: {
                        DialogUtils.dismissLoading();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // isExercise maps to paper type 1, otherwise 2. examId is sent under the
                        // key "recordId".
                        boolean isExercise = jsonObject.optBoolean("isExercise");
                        int examId = jsonObject.optInt("examId");
                        int courseTestRecordId = jsonObject.optInt("courseTestRecordId");
                        Intent detailIntent = new Intent(context, ExamDetailsActivity.class);
                        detailIntent.putExtra("recordId", examId);
                        detailIntent.putExtra("courseTestRecordId", courseTestRecordId);
                        if (isExercise) {
                            detailIntent.putExtra(ConstantUtils.examPaperType, 1);
                        } else {
                            detailIntent.putExtra(ConstantUtils.examPaperType, 2);
                        }
                        context.startActivityForResult(detailIntent, 2333);
                        break;
                    }
                }
            }
        }
    }
}
