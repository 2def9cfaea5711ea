/*
 * Edits a homework notice that has not been released yet, then saves it as a draft or posts it.
 * The fragment arguments and any saved content JSON fill the editor. The bottom buttons add
 * pictures, voice, a paper or a course. Saving or posting sends the content to the server on a
 * pool thread, and the result comes back to the main thread as a Handler message (1 success, -1
 * failure). After a successful save, a countdown keeps the save button disabled until the handler
 * re-enables it with message 2.
 */
package com.im.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.im.adapter.HomeworkViewAdapter;
import com.im.bean.HomeworkContentItem;
import com.im.bean.MsgBean;
import com.im.http.UrlHelper;
import com.im.ui.CourseListActivity;
import com.im.ui.ExaminationPaperListActivity;
import com.im.ui.ManageWorkListActivity;
import com.im.ui.ReleaseHomeworkActivity;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.im.utils.MsgManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.im.view.HomeworkEditText;
import com.im.view.HomeworkGroupLayout;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NotReleaseFragment extends BaseHomeworkFragment implements View.OnClickListener {

    /**
     * Created in onCreateView. Both the save/post result messages and the save-button countdown
     * run through this handler, so they all execute on the main thread.
     */
    private NotReleaseFragmentHandler handler;
    /**
     * Message codes: 1 is a successful save or post, -1 is a failure, and 2 re-enables the save
     * button when the countdown ends. The Bundle keys it reads ("isPost", "publishTime",
     * "message") are the ones written by the worker in saveOrPostNotice.
     */
    private static class NotReleaseFragmentHandler extends Handler {

        private WeakReference<NotReleaseFragment> mOuter;
        /**
         * Read once from the weak reference in the constructor and kept as a strong reference.
         * onDestroy sets it to null, and handleMessage then ignores any message that arrives
         * later.
         */
        private NotReleaseFragment context;

        private NotReleaseFragmentHandler(NotReleaseFragment fragment) {
            mOuter = new WeakReference<NotReleaseFragment>(fragment);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case 2:
                        // Restores the active colour and interactivity that the save-success
                        // branch below turned off.
                        context.mHomeworkSave.setTextColor(Color.parseColor("#00aaff"));
                        context.mHomeworkSave.setEnabled(true);
                        context.mHomeworkSave.setClickable(true);
                        context.mHomeworkSave.setFocusable(true);
                        break;
                    case 1:
                        DialogUtils.dismissLoading();
                        Bundle resultData = msg.getData();
                        if (resultData != null) {
                            boolean isPost = resultData.getBoolean("isPost");
                            if (isPost) {
                                ToastUtils.makeToast(context.appContext, "发布成功", Toast.LENGTH_SHORT);
                                MsgBean msgBean = new MsgBean();
                                // The worker adds "publishTime" only when a future scheduled time
                                // was sent. If it is present, the message is stamped with that
                                // time and flagged as timed (1). Otherwise it uses the current
                                // time and flag 0.
                                if (resultData.getString("publishTime") != null){
                                    msgBean.setMsgTime(Long.parseLong(resultData.getString("publishTime")));
                                    msgBean.setTimeHomework(1);
                                }else{
                                    msgBean.setMsgTime(System.currentTimeMillis());
                                    msgBean.setTimeHomework(0);
                                }
                                // The message id comes from the message time, so a scheduled post
                                // gets an id based on its future publish time.
                                msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));
                                msgBean.setMsgType(108);
                                msgBean.setRecvId(context.gId);
                                msgBean.setRecvType(context.recvType);
                                // Type 108 marks a homework message. For recvType 0 the sender
                                // name is the group member name; for any other value it is the
                                // logged-in user's screen name.
                                msgBean.setSenderName(context.recvType == 0 ? context.groupMemberName : context.appContext.getUserInfo().getScreenName());
                                // Assumes the host activity is ReleaseHomeworkActivity and takes
                                // its title text as the message content.
                                msgBean.setContent(((ReleaseHomeworkActivity)context.getActivity()).mHomeworkTitle.getText().toString());
                                msgBean.setSenderId(context.appContext.getUserInfo().getAccountId());
                                msgBean.setTestId(context.workId+"");
                                msgBean.setSenderIcon(context.appContext.getUserInfo().getProfilePhoto());
                                msgBean.setGroupName(context.groupName);

                                Intent intent = new Intent("com.veldelin.im.updateMsg");
                                intent.putExtra("msgBean", msgBean);
                                // Broadcasts the new message so listeners for
                                // "com.veldelin.im.updateMsg" can show it, then closes the editor,
                                // because a posted homework is finished.
                                context.appContext.sendBroadcast(intent);
                                context.getActivity().finish();
                            } else {
                                ToastUtils.makeToast(context.appContext, "保存成功", Toast.LENGTH_SHORT);
                                // A save keeps the editor open. The button is greyed out and
                                // disabled, and timeRunnable starts a countdown that later sends
                                // message 2.
                                context.mHomeworkSave.setTextColor(Color.parseColor("#9ca3b6"));
                                context.mHomeworkSave.setEnabled(false);
                                context.mHomeworkSave.setClickable(false);
                                context.mHomeworkSave.setFocusable(false);
                                context.handler.post(context.timeRunnable);
                            }
                            // Sent on both save and post success so the homework list can refresh.
                            context.appContext.sendBroadcast(new Intent(ManageWorkListActivity.updateHomeworkList));
                        }
                        break;
                    case -1:
                        DialogUtils.dismissLoading();
                        Bundle resultData2 = msg.getData();
                        if (resultData2 != null) {
                            // A server-supplied message wins. Without one (the exception path in
                            // the worker sends only "isPost"), a generic failure text is chosen
                            // based on whether this was a post or a save.
                            if (!TextUtils.isEmpty(resultData2.getString("message"))){
                                ToastUtils.makeErrorToast(context.appContext, resultData2.getString("message"), Toast.LENGTH_LONG);
                            }else{
                                boolean isPost2 = resultData2.getBoolean("isPost");
                                if (isPost2) {
                                    ToastUtils.makeErrorToast(context.appContext, "发布失败，请稍候再试", Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.makeErrorToast(context.appContext, "保存失败，请稍候再试", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    RelativeLayout.LayoutParams layoutParams;
    private View mRootView, mCoverBottomView;
    private ScrollView mScrollView;
    private HomeworkGroupLayout mGroupLayout;
    private LinearLayout mHomeworkPicture;
    public LinearLayout mHomeworkVoice, mHomeworkPager, mHomeworkCourse;
    private TextView mHomeworkSave;
    public TextView mHomeworkReleaseBottom;

    // 基本信息
    private String gId, mDetailContent, mDetailTitle, groupMemberName, groupName;
    /**
     * workId can be replaced with the id the server returns after a save, so later saves target
     * the same record.
     */
    private int workId, recvType;
    public AppContext appContext;

    private HomeworkViewAdapter mHomeworkAdapter;
    private List<HomeworkContentItem> homeworkContentList;

    // 保存后的倒计时逻辑
    private int count_second = 11;

    /**
     * The first run is posted immediately after a successful save. Each tick updates the label
     * only while the fragment is attached. Starting from 11, the tenth run shows 1 and the
     * eleventh reaches 0. That run restores the "save" text, resets the counter and sends message
     * 2. This takes about ten seconds from the first tick.
     */
    private final Runnable timeRunnable = new Runnable() {

        public void run() {
            count_second--;

            if (NotReleaseFragment.this.isAdded()){
                mHomeworkSave.setText(getString(R.string.has_save) + count_second + getString(R.string.second_end));
            }

            if (count_second != 0) {
                handler.postDelayed(timeRunnable, 1000);
            } else {
                mHomeworkSave.setText(R.string.save);
                count_second = 11;
                handler.removeCallbacks(timeRunnable);
                handler.sendEmptyMessage(2);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler must exist before initView and the other init methods run, since saving can
        // be triggered as soon as the listeners are attached.
        super.onCreateView(inflater, container, savedInstanceState);

        appContext = (AppContext) getActivity().getApplication();
        handler = new NotReleaseFragmentHandler(this);
        mRootView = inflater.inflate(R.layout.public_homework_layout, container, false);

        initView();
        initData();
        initListener();

        return mRootView;
    }

    /**
     * Shows the picture, voice, paper, course and save buttons and the split line, hides the
     * empty-content hint and the bottom release button, and routes the button clicks to onClick.
     */
    private void initView() {
        mCoverBottomView = mRootView.findViewById(R.id.cover_bottom_view);
        mScrollView = (ScrollView) mRootView.findViewById(R.id.scroll_homework);
        layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        mGroupLayout = (HomeworkGroupLayout) mRootView.findViewById(R.id.homework_content);
        mHomeworkPicture = (LinearLayout) mRootView.findViewById(R.id.homework_picture);
        mHomeworkVoice = (LinearLayout) mRootView.findViewById(R.id.homework_voice);
        mHomeworkPager = (LinearLayout) mRootView.findViewById(R.id.homework_pager);
        mHomeworkCourse = (LinearLayout) mRootView.findViewById(R.id.homework_course);
        mHomeworkSave = (TextView) mRootView.findViewById(R.id.homework_save);
        mHomeworkReleaseBottom = (TextView) mRootView.findViewById(R.id.homework_release_bottom);
        View emptyContentView = mRootView.findViewById(R.id.empty_content_bottom);
        View mSplitLineView = mRootView.findViewById(R.id.split_line);

        // Sets the scroll view's bottom margin to the dp156 dimension.
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp156);
        mScrollView.setLayoutParams(layoutParams);

        // 显示底部操作按钮，隐藏空白提示View
        emptyContentView.setVisibility(View.GONE);
        mHomeworkPicture.setVisibility(View.VISIBLE);
        mHomeworkVoice.setVisibility(View.VISIBLE);
        mHomeworkPager.setVisibility(View.VISIBLE);
        mHomeworkCourse.setVisibility(View.VISIBLE);
        mHomeworkSave.setVisibility(View.VISIBLE);
        mSplitLineView.setVisibility(View.VISIBLE);

        mHomeworkReleaseBottom.setVisibility(View.GONE);

        mHomeworkPicture.setOnClickListener(this);
        mHomeworkVoice.setOnClickListener(this);
        mHomeworkPager.setOnClickListener(this);
        mHomeworkCourse.setOnClickListener(this);
        mHomeworkSave.setOnClickListener(this);
    }

    /**
     * Requires fragment arguments; every value here is read from them. The content list is
     * replaced by the parsed saved content before the adapter is built, so the adapter works on
     * the parsed list.
     */
    private void initData() {
        homeworkContentList = new ArrayList<HomeworkContentItem>();

        gId = getArguments().getString("gId");
        workId = getArguments().getInt("workId");
        recvType = getArguments().getInt("recvType");
        mDetailContent = getArguments().getString("detailContent");
        mDetailTitle = getArguments().getString("detailTitle");
        groupMemberName = getArguments().getString("groupMemberName");
        groupName = getArguments().getString("groupName");

        if (!TextUtils.isEmpty(mDetailContent)){
            homeworkContentList = JsonParse.getHomeworkContentList(mDetailContent);
        }

        mHomeworkAdapter = new HomeworkViewAdapter(appContext, getActivity(), mScrollView, mGroupLayout, homeworkContentList, true);
        initialization(mGroupLayout, mHomeworkAdapter, true, mDetailContent, mDetailTitle);

        // For new homework with no saved content, one empty text item is added so there is always
        // somewhere to type.
        if (homeworkContentList.size() == 0){
            addEditItem("", 0);
            mHomeworkAdapter.mEditInput.setHint("请输入作业内容");
        }
    }

    private void initListener() {
        // 点击底部空白处focus到最后的EditText输入框
        mCoverBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (homeworkContentList.size() > 0 && event.getAction() == MotionEvent.ACTION_DOWN){
                    for (int i = homeworkContentList.size() - 1; i >= 0; i--){
                        if (homeworkContentList.get(i).getInputType() == 0){
                            HomeworkEditText mHomeworkEdit = mHomeworkAdapter.mEditInput;
                            if (i < mGroupLayout.getChildCount() && mGroupLayout.getChildAt(i) instanceof HomeworkEditText){
                                mHomeworkEdit = (HomeworkEditText)mGroupLayout.getChildAt(i);
                            }

                            mHomeworkAdapter.requestFocusEdit(mHomeworkEdit, true, mHomeworkEdit.length());
                            break;
                        }
                    }
                }
                // Returning false leaves the touch event unconsumed, so it still reaches other
                // handlers.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.homework_picture:
                // 显示上传图片PopupWindow
                showPictureWindow(mHomeworkPicture);
                break;
            case R.id.homework_voice:
                // 显示上传语音PopupWindow
                showmVoiceWindow(mHomeworkVoice);
                break;
            case R.id.homework_pager:
                // 进入试卷作业页面
                intent = new Intent(getActivity(), ExaminationPaperListActivity.class);
                intent.putExtra("gId", gId);
                intent.putExtra("homeworkpager", true);
                // The request codes come from BaseHomeworkFragment, and the chosen paper or course
                // is handled in the activity result there.
                startActivityForResult(intent, REQUEST_CODE_PAGER);
                break;
            case R.id.homework_course:
                // 进入课程作业页面
                intent = new Intent(getActivity(), CourseListActivity.class);
                intent.putExtra("gId", gId);
                intent.putExtra("homeworkcourse", true);
                startActivityForResult(intent, REQUEST_CODE_COURSE);
                break;
            case R.id.homework_save:
                // The title is taken only when the host is ReleaseHomeworkActivity. Otherwise null
                // is passed, which saveOrPostNotice rejects as an empty title.
                saveOrPostNotice(false, getActivity() instanceof ReleaseHomeworkActivity?((ReleaseHomeworkActivity)getActivity()).mHomeworkTitle.getText().toString():null);
                break;
        }
    }
    /**
     * "isPost":true,发布公告
     * "isPost":false,保存公告
     */
    public void saveOrPostNotice(final boolean isPost, String title) {

        // 将提交的HomeworkItemList转为json，整合为文本，最终提交
        final String content = getJsonToHomeworkContent(mHomeworkAdapter.mHomeworkContent, true);
        // Checks run in this order: empty title, then null content (error toasts), then the "-1"
        // result, which returns silently. The loading dialog appears only after these checks pass.
        if (TextUtils.isEmpty(title)){
            ToastUtils.makeErrorToast(appContext, "标题不能为空！", Toast.LENGTH_SHORT);
        }else if (content == null){
            ToastUtils.makeErrorToast(appContext, "内容异常，请稍后再试！", Toast.LENGTH_SHORT);
        }else{
            if (content.equals("-1")){
                return;
            }else{
                DialogUtils.loading(getActivity());
            }
            final HashMap<String, String> params = new HashMap<>();
            // 重新整合提交内容
            if (isPost){
                // 是否发布
                params.put("isPost", "true");
                // "isMass" is sent only when posting, never for a plain save.
                params.put("isMass", "true");
            }else{
                params.put("isPost", "false");
            }

            params.put("groupId", gId);
            params.put("workId", workId+"");
            try {
                // Title and content are URL-encoded as UTF-8. If encoding throws, those keys are
                // left out of the request.
                params.put("title", URLEncoder.encode(title, "utf-8"));
                params.put("content", URLEncoder.encode(content, "utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }

            // -1 means no scheduled time is set. A set time must be later than now: a time one
            // second in the past is rejected. Because the loading dialog is already showing at
            // that point, the rejection dismisses it.
            long publishTime = -1;
            if (getActivity() instanceof ReleaseHomeworkActivity){
                publishTime = ((ReleaseHomeworkActivity)getActivity()).publishTime;
            }
            if (publishTime != -1){
                if (publishTime > System.currentTimeMillis()){
                    params.put("publishTime", publishTime+"");
                }else{
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(appContext, "发布时间必须晚于当前时间", Toast.LENGTH_LONG);
                    return;
                }
            }

            ThreadPoolUtil.getInstance().execute(new Runnable() {

                public void run() {
                    // The result is parsed as JSON. If it is not JSON, the parse throws and the
                    // catch below reports a generic failure.
                    String result = HttpHelper.doCookiePost(appContext, UrlHelper.saveOrPostNoticeUrl(), params);
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        Message message = new Message();
                        Bundle resultData = new Bundle();
                        if (resultObj.optBoolean("success")){
                            resultData.putBoolean("isPost", isPost);
                            if (params.get("publishTime") != null){
                                resultData.putString("publishTime", params.get("publishTime"));
                            }
                            // An id of 0 or the current workId leaves workId unchanged. For
                            // example, if the first save of new homework (workId 0) returns id 57,
                            // later saves and the posted message use 57.
                            if (resultObj.optInt("id") != 0 && resultObj.optInt("id") != workId){
                                workId = resultObj.optInt("id");
                            }
                            // Keeps the last successfully sent content and title as the fragment's
                            // current state and passes them to updateContentAndTitle.
                            mDetailContent = content;
                            mDetailTitle = title;

                            updateContentAndTitle(mDetailContent, mDetailTitle);
                            message.what = 1;
                        }else {
                            resultData.putBoolean("isPost", isPost);
                            resultData.putString("message", resultObj.optString("message"));
                            message.what = -1;
                        }

                        message.setData(resultData);
                        handler.sendMessage(message);
                    }catch (Exception e){
                        e.printStackTrace();
                        // On any exception, only "isPost" is sent, so the handler shows the
                        // generic save or post failure text.
                        Message message = new Message();
                        Bundle resultData = new Bundle();
                        resultData.putBoolean("isPost", isPost);
                        message.what = -1;
                        message.setData(resultData);
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses media playback through the shared MediaManager when the fragment is no longer in
        // the foreground.
        MediaManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (homeworkContentList != null){
            homeworkContentList.clear();
            homeworkContentList = null;
        }
        // Stops a running save countdown. Clearing handler.context makes any save or post result
        // that arrives later be ignored instead of touching this fragment's views.
        handler.removeCallbacks(timeRunnable);
        handler.context = null;
    }
}
