/*
 * Shows one homework answer and, when the arguments mark it editable, lets the student add
 * pictures or voice, save a draft or submit it after confirming. The adapter built in initData
 * renders the parsed content into the group layout. Saving and submitting build the form fields on
 * the UI thread, post them from a pool thread, and return the outcome through the handler. The
 * handler then shows toasts and broadcasts a homework-list refresh. For a save it also starts a
 * countdown that keeps the save button disabled for about ten seconds.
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
import com.im.http.UrlHelper;
import com.im.ui.StudentWorkListActivity;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.im.view.HomeworkEditText;
import com.im.view.HomeworkGroupLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 完成作业详情界面
 */
public class CompleteDetailsFragment extends BaseHomeworkFragment implements View.OnClickListener {
    /**根view**/
    private View mRootView;
    /**应用上下文**/
    private AppContext appContext;
    /**ScrollView**/
    private ScrollView mScrollView;
    /**底部遮罩View**/
    private View mCoverBottomView;
    /**可编辑状态的底部View及控件**/
    private LinearLayout mHomeworkPicture,mHomeworkVoice,mHomeworkBottom;
    /**
     * Save button; after a successful save it is greyed and disabled while timeRunnable counts
     * down, and handler message 2 re-enables it.
     */
    private TextView mHomeworkSave;
    /**显示作业内容的layout**/
    private HomeworkGroupLayout mGroupLayout;
    /**显示作业内容列表bean类**/
    private List<HomeworkContentItem> homeworkContentList;
    /**ScrollView的布局参数**/
    RelativeLayout.LayoutParams layoutParams;
    /**适配器**/
    private HomeworkViewAdapter mHomeworkAdapter;
    private int recvType;
    /**详情标题/详情内容**/
    private String mDetailTitle,mDetailContent;
    /**群成员名字**/
    private String groupMemberName;
    /**群Id**/
    private String gId;
    /**作业Id**/
    private int workId;
    /**答案Id**/
    private int answerId;
    /**是否可编辑**/
    private boolean isEdit = false;
    /**bottom empty layout**/
    private View mEmptyContentBottom;
    /**提交**/
    public TextView mHomeworkRelease;
    /**pager and course views, hidden on this page**/
    public LinearLayout mHomeworkPager,mHomeworkCourse;

    /**
     * Runs initView, initData and initListener in that order: initData needs the bound views and
     * cached layout params, and the touch listener reads the list and adapter that initData
     * creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.public_homework_layout, container, false);
        // The cast requires the application class to be AppContext; this application context is
        // used later for toasts, HTTP and the refresh broadcast, which can run after the activity
        // is gone.
        appContext = (AppContext) getActivity().getApplication();
        initView();
        initData();
        initListener();
        return mRootView;
    }

    /**
     * Binds every control and keeps the ScrollView's own LayoutParams object so initData can
     * change its bottom margin. The pager and course entries are hidden, the submit button is
     * relabelled and shown, and the four action controls are routed to onClick.
     */
    private void initView() {
        mCoverBottomView = mRootView.findViewById(R.id.cover_bottom_view);
        mScrollView = (ScrollView) mRootView.findViewById(R.id.scroll_homework);
        layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        mGroupLayout = (HomeworkGroupLayout) mRootView.findViewById(R.id.homework_content);
        mHomeworkBottom = (LinearLayout) mRootView.findViewById(R.id.homework_bottom);
        mHomeworkPicture = (LinearLayout) mRootView.findViewById(R.id.homework_picture);
        mHomeworkVoice = (LinearLayout) mRootView.findViewById(R.id.homework_voice);
        mHomeworkPager = (LinearLayout) mRootView.findViewById(R.id.homework_pager);
        mHomeworkCourse = (LinearLayout) mRootView.findViewById(R.id.homework_course);
        mHomeworkSave = (TextView) mRootView.findViewById(R.id.homework_save);
        mHomeworkRelease = (TextView) mRootView.findViewById(R.id.homework_release_bottom);
        mHomeworkRelease.setText(R.string.submit_homework);
        mEmptyContentBottom = mRootView.findViewById(R.id.empty_content_bottom);
        mHomeworkPager.setVisibility(View.GONE);
        mHomeworkCourse.setVisibility(View.GONE);
        mHomeworkRelease.setVisibility(View.VISIBLE);
        mHomeworkPicture.setOnClickListener(this);
        mHomeworkVoice.setOnClickListener(this);
        mHomeworkSave.setOnClickListener(this);
        mHomeworkRelease.setOnClickListener(this);
    }

    /**
     * All page state comes from the fragment arguments, so the fragment must be created with a
     * Bundle; an absent key reads as null, 0 or false.
     */
    private void initData() {
        homeworkContentList = new ArrayList<>();
        gId = getArguments().getString("gId");
        workId = getArguments().getInt("workId");
        this.answerId = getArguments().getInt("answerId");
        this.isEdit = getArguments().getBoolean("isEdit");
        this.recvType = getArguments().getInt("recvType");
        mDetailTitle = getArguments().getString("detailTitle");
        groupMemberName = getArguments().getString("groupMemberName");
        mDetailContent = getArguments().getString("detailContent");
        // Content is parsed only when present; an empty string or the literal text "null" keeps
        // the list empty, which leads to the blank text item added below.
        if (!TextUtils.isEmpty(mDetailContent)&&!"null".equals(mDetailContent)) {
            homeworkContentList = JsonParse.getHomeworkContentList(mDetailContent);
        }
        mHomeworkAdapter = new HomeworkViewAdapter
                (appContext,getActivity(),mScrollView,mGroupLayout,homeworkContentList,isEdit);
        initialization(mGroupLayout,mHomeworkAdapter,isEdit,mDetailContent,null);
        if (isEdit) {
            mHomeworkBottom.setVisibility(View.VISIBLE);
            // In edit mode the scroll view's bottom margin is raised to the dp156 dimension so the
            // bottom toolbar does not cover the last items; the changed params are set again so
            // the change takes effect.
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp156);
            mScrollView.setLayoutParams(layoutParams);
            mEmptyContentBottom.setVisibility(View.GONE);
        } else {
            mHomeworkBottom.setVisibility(View.GONE);
        }
        // With no parsed content, one empty text item is added at index 0 so there is always a
        // field to type in. The hint call expects addEditItem to have set the adapter's
        // mEditInput.
        if (homeworkContentList.size() == 0) {
            addEditItem("",0);
            if (isEdit) {
                mHomeworkAdapter.mEditInput.setHint("按照要求完成作业");
            }
        }
        // Puts the cursor at the end of the current input's text.
        if (mHomeworkAdapter.mEditInput != null) {
            mHomeworkAdapter.requestFocusEdit(mHomeworkAdapter.mEditInput,false,mHomeworkAdapter.mEditInput.length());
        }
    }

    private void initListener() {
        // In edit mode, a press on the bottom cover view moves focus to the last text item, so
        // tapping that area continues typing.
        mCoverBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEdit) {
                    if (homeworkContentList.size() > 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // focus the last text item
                            for (int i = homeworkContentList.size()-1;i>=0; i--) {
                                if (homeworkContentList.get(i).getInputType() == 0) {
                                    HomeworkEditText editText = mHomeworkAdapter.mEditInput;
                                    if (i < mGroupLayout.getChildCount() && mGroupLayout.getChildAt(i) instanceof HomeworkEditText) {
                                        editText = (HomeworkEditText) mGroupLayout.getChildAt(i);
                                    }
                                    mHomeworkAdapter.requestFocusEdit(editText,true,editText.length());
                                    break;
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the cover view's normal touch
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Every button does nothing unless the page is editable. Picture and voice open the inherited
     * pop-up windows anchored to their buttons. Save posts at once, while submit first asks for
     * confirmation and posts with isPost true only when "是" is pressed.
     */
    @Override
    public void onClick(View v) {
        if (isEdit) {
            switch (v.getId()) {
                case R.id.homework_picture:
                    showPictureWindow(mHomeworkPicture);
                    break;
                case R.id.homework_voice:
                    showmVoiceWindow(mHomeworkVoice);
                    break;
                case R.id.homework_save:
                    saveOrPostAnswer(false);
                    break;
                case R.id.homework_release_bottom:
                    final DialogUtils dialogUtils = new DialogUtils(getActivity(),R.style.dialog_user);
                    dialogUtils.setDialog_text("是否确认提交？");
                    dialogUtils.setDialog_ok("是");
                    dialogUtils.setDialog_cancel("否");
                    dialogUtils.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveOrPostAnswer(true);
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serialises the adapter content first. A null result shows an error toast, and "-1" returns
     * silently. Any other string shows the loading dialog and is sent as the fields id, content
     * (URL-encoded as UTF-8), isPost, workId and groupId.
     */
    private void saveOrPostAnswer (final boolean isPost) {
        final String content = getJsonToHomeworkContent(mHomeworkAdapter.mHomeworkContent,true);
        if (content == null) {
            ToastUtils.makeErrorToast(appContext, "内容异常，请稍后再试！",Toast.LENGTH_SHORT);
        } else if (content.equals("-1")) {
            return;
        } else {
            DialogUtils.loading(getActivity());
            final HashMap<String,String> params = new HashMap<String, String>();
            params.put("id", answerId+"");
            try {
                params.put("content", URLEncoder.encode(content,"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isPost) {
                params.put("isPost", "true");
            }else {
                params.put("isPost", "false");
            }
            params.put("workId", workId+"");
            params.put("groupId", gId);

            // The request runs on a pool thread, and its outcome reaches the UI only through
            // handler messages: 1 for success and -1 for failure.
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String result = HttpHelper.doCookiePost(appContext,UrlHelper.saveOrPostAnswerUrl(),params);
                    try{
                        // A response that is not a JSON object, including a null result, goes to
                        // the catch block. That block sends a bare -1 message with no isPost flag
                        // or server message.
                        JSONObject json = new JSONObject(result);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        if (json.optBoolean("success")){
                            // A new answer starts with id 0; the first successful save stores the
                            // id from the server, so later saves and submits send that id.
                            if (answerId == 0 && json.optInt("id") != 0) {
                                answerId = json.optInt("id");
                            }
                            bundle.putBoolean("isPost", isPost);
                            // The saved text becomes the page's current content and is passed to
                            // updateContentAndTitle with a null title.
                            mDetailContent = content;
                            updateContentAndTitle(mDetailContent,null);
                            msg.what = 1;
                        }else{
                            bundle.putBoolean("isPost", isPost);
                            bundle.putString("message",json.optString("message"));
                            msg.what = -1;
                        }
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }catch(Exception e){
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        }

    }

    /**
     * The handler is bound to the looper of the thread that constructs the fragment. Message -1
     * dismisses loading and shows the server message if there is one, otherwise a submit or save
     * failure text. Message 1 broadcasts the refresh and, if the fragment is still attached,
     * finishes the activity after a submit or starts the save countdown. Message 2 re-enables the
     * save button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1: // error
                    DialogUtils.dismissLoading();
                    Bundle data = msg.getData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getString("message"))) {
                            ToastUtils.makeErrorToast(appContext, data.getString("message"),Toast.LENGTH_LONG);
                        } else if (data.getBoolean("isPost")) {
                            ToastUtils.makeErrorToast(appContext, "提交失败，请稍候再试",Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.makeErrorToast(appContext, "保存失败，请稍候再试",Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                case 1:
                    DialogUtils.dismissLoading();
                    Bundle datas = msg.getData();
                    if (datas != null) {
                        // Sent after both save and submit so the homework list can refresh, also
                        // when the user has already left the page.
                        appContext.sendBroadcast(new Intent(StudentWorkListActivity.updateHomeworkList));
                    }
                    // isAdded guards getActivity, which returns null once the fragment is
                    // detached.
                    if (datas != null && isAdded()) {
                        if (datas.getBoolean("isPost")) {
                            ToastUtils.makeToast(getActivity(),"提交成功",Toast.LENGTH_SHORT);
                            getActivity().finish();
                        } else {
                            ToastUtils.makeToast(getActivity(),"保存成功",Toast.LENGTH_SHORT);
                            mHomeworkSave.setTextColor(Color.parseColor("#9ca3b6"));
                            mHomeworkSave.setEnabled(false);
                            mHomeworkSave.setClickable(false);
                            mHomeworkSave.setFocusable(false);
                            // The first run lowers count_second from 11 to 10 and shows it at
                            // once, so the button stays disabled for about ten seconds.
                            handler.post(timeRunnable);
                        }
                    }
                    break;
                case 2:
                    mHomeworkSave.setTextColor(Color.parseColor("#00aaff"));
                    mHomeworkSave.setEnabled(true);
                    mHomeworkSave.setClickable(true);
                    mHomeworkSave.setFocusable(true);
                default:
                    break;
            }
        }
    };

    /**
     * Countdown value for the save button; it is reset to 11 when it reaches 0 so the next save
     * starts again from 10.
     */
    private int count_second = 11;

    /**
     * Each run lowers the count, shows it between the has_save and second_end strings, and reposts
     * itself after 1000 ms. Trace: 10 is shown immediately, then 9 down to 1 at one-second steps.
     * At the tenth second the count reaches 0, the save label is restored, the count is reset and
     * message 2 is sent.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            count_second--;
            if (isAdded()) {
                mHomeworkSave.setText(getString(R.string.has_save)+count_second+getString(R.string.second_end));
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
    public void onPause() {
        super.onPause();
        // Pauses any playing audio when the page leaves the foreground.
        MediaManager.getInstance().pause();
    }

    /**
     * Removes pending countdown runs so timeRunnable stops reposting after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeworkContentList != null) {
            homeworkContentList.clear();
            homeworkContentList = null;
        }
        handler.removeCallbacks(timeRunnable);
    }
}
