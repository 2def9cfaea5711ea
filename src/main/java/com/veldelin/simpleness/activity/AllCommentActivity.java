/*
 * Shows a paged list of questions with nested replies for a course or an exam, and lets the user
 * post a question, reply to one, or delete their own entries. Fetching pages, posting and deleting
 * run on a thread pool and report back through Message codes to CommentHandler. The handler
 * changes firstLayerComments on the UI thread, then calls handleCommentLoadSuccessUI or
 * notifyDataSetChanged. CommentAdapter flattens that list into Comment rows through
 * CommentUtils.convertComments and picks one of three row layouts by type. Paging depends on
 * start, limit, isLoading and isLoadOver, and replyQuestionId decides whether the send button
 * posts a question or a reply.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.dialog.ReplyAndDeleteDialog;
import com.veldelin.simpleness.entity.Comment;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.SecondLayerComment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.CommentUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.customerservice.CircleImageTransform;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.NoEmojiEditText;
import com.bumptech.glide.Glide;
import com.culiu.mhvp.core.InnerListView;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that hosts the comment list, the bottom input bar and the reply-target label; the
 * activity is also the shared state that the adapter and the handler read and write.
 */
public class AllCommentActivity extends BaseActivity {

    private AllCommentActivity activity;
    private AppContext appContext;

    private TextView txt_title;
    private TextView txt_back;
    private RelativeLayout comment_title;

    public CommentAdapter commentAdapter;
    public NoEmojiEditText editText_content;
    private Button send;
    public InnerListView listView_courseComment;
    public RelativeLayout layout_send;
    public RelativeLayout bottomLayout;
    public View moreView;

    /**
     * Questions with their replies, shared by the worker threads, the handler and the adapter. It
     * stays null until the first non-empty page arrives, or until the cached entity is used
     * offline; requestData creates it on the worker thread when it is missing.
     */
    public List<FirstLayerComment> firstLayerComments;

    /**
     * Offset of the next page to request. handleCommentLoadSuccessUI sets it to the current list
     * size after each load, and clearAllComment resets it to 0.
     */
    public int start = 0;
    /**
     * Page size. A page that comes back with fewer than this many items is taken as the last page.
     */
    public int limit = 10;
    /**
     * True from the start of requestData until its worker finishes. The scroll listener reads it
     * so it does not start a second request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set once the server returns a short page or an empty page. After that, scrolling to the
     * bottom no longer requests more.
     */
    private boolean isLoadOver = false;

    /**
     * Last gap measured between the base view height and the visible window bottom, which is
     * roughly the keyboard height. It lets the layout listener skip callbacks when the gap has not
     * changed.
     */
    private int editTextHeight = 0;
    private String type;
    /**
     * 营销课程详情页的id
     */
    private String id;
    private long organizationId;
    private TextView textView_replyName;
    /**
     * 发表提问和回复 需要的参数
     * 如果replyQuestionId不为0，就是回复；如果为0，就是发布问题的内容
     */
    public int replyQuestionId;
    /**
     * Index in firstLayerComments of the question being replied to. It is sent as msg.arg2 so the
     * handler knows whose replies to replace.
     */
    public int replyGroupPosition;
    /**
     * Last question parsed from a successful post on the worker thread, before it is handed to the
     * handler.
     */
    private FirstLayerComment flc;

    private boolean isClickCustomerServiceLayout;
    private boolean isFLYME;
    private boolean isMIUI;

    private int lastHeaderTransitionY;
    private int headerHight;
    private boolean isFromGoto;
    private CourseCommentEntity commentEntity;
    /**
     * Receives every result from the background runnables; results are applied to the views only
     * inside its handleMessage.
     */
    private CommentHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = (AppContext) getApplication();
        setBaseContentView(R.layout.comment_activity);
        // Inflated once here so that the same footer instance can be added in
        // handleCommentLoadSuccessUI and removed again when loading ends.
        moreView = LayoutInflater.from(activity).inflate(
                R.layout.itemfooter_comment_child_coursedetail, null, false);
        initIntent();
        initUI();
        // When opened to write straight away, no page is requested here; the keyboard is shown and
        // the window resizes to fit it.
        if (isFromGoto) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            requestData();
        }
        initListener();
    }

    /**
     * Online, requests the page at the current offset. Offline, it falls back to the entity passed
     * in the intent, shows a network error toast and builds the list from that copy; with an empty
     * cache nothing is shown.
     */
    private void requestData() {
        if (UIUtils.isNetworkAvailable()) {
            requestData(start, limit);
        } else {
            //get offlive's cache
            if (commentEntity.getFirstLayerComments() != null && commentEntity.getFirstLayerComments().size() > 0) {
                firstLayerComments = commentEntity.getFirstLayerComments();
                ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                handleCommentLoadSuccessUI();
            }
        }
    }

    /**
     * Reads the target course or paper id, the organization id, the type string, whether to open
     * straight into writing, and the cached comment entity.
     */
    private void initIntent() {
        Intent intent = getIntent();
        id = intent.getStringExtra("course_id");
        organizationId = intent.getLongExtra("organization_id", 0);
        type = intent.getStringExtra("type");
        isFromGoto = intent.getBooleanExtra("isFromGoto", false);
        commentEntity = (CourseCommentEntity) intent.getSerializableExtra("comment_list");

    }

    private void initUI() {
        comment_title = (RelativeLayout) findViewById(R.id.comment_title);
        txt_title = (TextView) findViewById(androidx.media.R.id.title);
        txt_title.setText("问大家");
        txt_back = (TextView) findViewById(R.id.drawable_left);
        txt_back.setOnClickListener(clickListener);

        // The handler is created before any request can run, because every background result is
        // sent through it.
        mHandler = new CommentHandler(activity);

        listView_courseComment = (InnerListView) findViewById(R.id.listView_courseComment);

        listView_courseComment.setDivider(null);
        listView_courseComment.setSelector(R.color.transparent);
        // With normal transcript mode, the list scrolls to the bottom on a data change only if the
        // last row was already visible.
        listView_courseComment.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        layout_send = (RelativeLayout) findViewById(R.id.layout_send);
        editText_content = (NoEmojiEditText) findViewById(R.id.editText_content);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        textView_replyName = (TextView) findViewById(R.id.textView_replyName);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(clickListener);

        initEditText();
        // Tapping the title bar leaves reply mode and hides the keyboard, so the next send posts a
        // new question.
        comment_title.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideReplyName();
                UIUtils.hideSoftInput(activity, editText_content);
            }
        });
    }

    private void initEditText() {
        // Pressing delete with the cursor at position 0 cancels the reply target. Returning false
        // lets the key event still reach the EditText.
        editText_content.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && editText_content.getSelectionStart() == 0) {
                        hideReplyName();
                    }
                }
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
        }
    }

    /**
     * Clears the reply target. With replyQuestionId at 0, the send button posts a question instead
     * of a reply.
     */
    public void hideReplyName() {
        replyQuestionId = 0;
        replyGroupPosition = 0;
        textView_replyName.setText("");
        textView_replyName.setVisibility(View.GONE);

    }

    /**
     * Turns on reply mode for the question at groupPosition. For example, index 2 with question id
     * 57 sets replyQuestionId to 57 and replyGroupPosition to 2, and shows "回复<screen name>:"
     * above the input.
     */
    public void replySomeOne(int groupPosition) {
        editText_content.requestFocus();
        UIUtils.showSoftInput(appContext);
        replyQuestionId = firstLayerComments.get(groupPosition).getId();
        replyGroupPosition = groupPosition;
        textView_replyName.setText("回复" + firstLayerComments.get(groupPosition).getOnlineQAUserScreenName() + ":");
        textView_replyName.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the adapter's flattened copy from firstLayerComments. It does nothing before the
     * first load has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (commentAdapter != null) {
            commentAdapter.updateData(firstLayerComments);
        }
    }


    private void initListener() {
        listView_courseComment.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 滑动停止时，调用预加载方法
                    // The list has come to rest with its last row visible, which counts the
                    // footer. A new page is requested only if loading is not finished and no other
                    // request is running.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        AppLog.d("onScrollStateChanged", "到底");
                        if (!isLoadOver && !isLoading) {
                            AppLog.d("onScrollStateChanged", "允许请求数据");
                            DialogUtils.loading(activity);
                            requestData(start, limit);
                        }
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (textView_replyName.getVisibility() == View.VISIBLE) {
                        hideReplyName();
                    }
                    UIUtils.hideSoftInput(activity, editText_content);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Watches the keyboard so the input bar can sit just above it.
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    int screenHeight = findViewById(R.id.base).getMeasuredHeight();
                    // For example, if the base view is 1920 px tall and the visible frame ends at
                    // 1100, the gap is 820. The bottom margin of layout_send becomes 820 px, which
                    // lifts it above the keyboard; a gap of 0 or less puts the margin back to 0.
                    int heightDifference = screenHeight - r.bottom;
                    // Rewriting the layout params only when the gap changes keeps repeated layout
                    // callbacks from setting the same margin again.
                    if (heightDifference == editTextHeight) {
                        return;
                    }
                    editTextHeight = heightDifference;
                    AppLog.d("Keyboard Size", "Size: " + heightDifference);
                    if (heightDifference > 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_send.getLayoutParams();
                        params.setMargins(0, 0, 0, heightDifference);
                        layout_send.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_send.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        layout_send.setLayoutParams(params);
                    }
                }
            });
        }

    }

    /**
     * Handles the back arrow and the send button. Back returns result code 9 to the caller before
     * finishing, the same as onBackPressed.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.drawable_left:
                    setResult(9);
                    finish();
                    break;

                case R.id.send:
                    // The text must still hold something once all spaces are removed. The text
                    // that gets posted keeps its spaces.
                    if (!TextUtils.isEmpty(editText_content.getText().toString().replace(" ", ""))) {
                        // A user who is not logged in is sent to login, and the typed text stays
                        // in the field.
                        if (appContext.isLogin()) {
                            DialogUtils.loading(activity);
                            ThreadPoolUtil.getInstance().execute(new Runnable() {

                                @Override
                                public void run() {
                                    Message msg = Message.obtain();
                                    String str;
                                    try {
                                        // replyQuestionId is read once, so the request that is
                                        // sent and the way its response is parsed match, even if
                                        // the UI thread clears reply mode in the meantime.
                                        int questionId = replyQuestionId;
                                        if (questionId != 0) {
                                            // arg1 tells the handler which kind of post this was:
                                            // 2 means a reply, and arg2 carries the question
                                            // index; 1 means a new question.
                                            msg.arg1 = 2;
                                            msg.arg2 = replyGroupPosition;
                                            str = appContext
                                                    .saveReply(editText_content.getText().toString(), questionId);

                                        } else {
                                            msg.arg1 = 1;
                                            str = appContext.saveQuestion(editText_content.getText()
                                                    .toString(), id, type, organizationId);
                                        }
                                        JSONObject json = new JSONObject(str);
                                        if (json.optBoolean("success")) {
                                            if (questionId != 0) {//回复
                                                // A reply response carries the question's whole
                                                // current reply list under dto.answerList.list. The
                                                // handler swaps it in whole instead of appending one
                                                // reply.
                                                JSONObject content = json.optJSONObject("dto");
                                                JSONObject answerList = content.optJSONObject("answerList");
                                                JSONArray secondLayerComments = answerList.optJSONArray("list");
                                                List<SecondLayerComment> slcs = new ArrayList<SecondLayerComment>();
                                                SecondLayerComment slc;
                                                JSONObject secondLayerComment;
                                                for (int i = 0; i < secondLayerComments.length(); i++) {
                                                    slc = new SecondLayerComment();
                                                    secondLayerComment = (JSONObject) secondLayerComments.opt(i);
                                                    slc.setUserId(secondLayerComment.optInt("userId"));
                                                    slc.setContent(secondLayerComment.optString("answer"));
                                                    slc.setScreenName(secondLayerComment.optString("screenName"));
                                                    slc.setUserName(secondLayerComment.optString("userName"));
                                                    slc.setPostTime(secondLayerComment.optString("answerTime"));
                                                    slc.setId(secondLayerComment.optInt("id"));
                                                    slc.setCanDelete(secondLayerComment.optBoolean("canOperate"));
                                                    slcs.add(slc);
                                                }
                                                msg.obj = slcs;
                                            } else {//提问
                                                // A question response carries the questioner and
                                                // content fields under dto, while the new question's
                                                // id comes from the top-level itemId.
                                                JSONObject content = json.optJSONObject("dto");
                                                flc = new FirstLayerComment();
                                                flc.setOnlineQAUserId(content.optInt("questionerId"));
                                                flc.setOnlineQAUserSignature(content.optString("questionerSignature"));
                                                flc.setOnlineQAUserName(content.optString("questionerName"));
                                                flc.setOnlineQAUserScreenName(content.optString("questionerScreenName"));
                                                flc.setContent(content.optString("content"));
                                                flc.setPhotoUrl(content.optString("questionerPhoroUrl"));
                                                flc.setPostTime(content.optString("issueTime"));
                                                flc.setCanDelete(content.optBoolean("myQuestion"));
                                                flc.setCanResponse(content.optBoolean("canResponse"));
                                                flc.setId(json.optInt("itemId"));
                                                msg.obj = flc;
                                            }
                                            // 1000 reports success and carries the parsed object.
                                            // 1001 reports failure and carries the text for the
                                            // toast.
                                            msg.what = 1000;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            str = "发布失败，" + json.optString("message");
                                            msg.obj = str;
                                            msg.what = 1001;
                                            mHandler.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        str = "发布失败，请重试";
                                        msg.obj = str;
                                        msg.what = 1001;
                                        mHandler.sendMessage(msg);
                                    }

                                }
                            });
                        } else {
                            IntentUtils.goToLogin(activity);
                        }
                    } else {
                        ToastUtils.makeToast(appContext, "内容不能为空~", Toast.LENGTH_SHORT);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * type 1 deletes the question at groupPosition; any other type deletes the reply at position
     * inside that question. The URL is built from the current indices before the dialog is shown.
     */
    private void showDeleteDialog(final int groupPosition, final int position, final int type) {
        final DialogUtils dialogUtils = new DialogUtils(activity, R.style.dialog_user);
        dialogUtils.setDialog_ok("确定");
        dialogUtils.setDialog_cancel("取消");
        if (type == 1) {
            dialogUtils.setDialog_text("确定删除该提问？");
        } else {
            dialogUtils.setDialog_text("确定删除该回复？");
        }
        String url;
        if (type == 1) {
            // For example, a question with id 57 gives deleteQuestionUrl followed by "&qaId=57".
            url = UrlHelper.deleteQuestionUrl + "&qaId=" + firstLayerComments.get(groupPosition).getId();
        } else {
            // For example, reply id 12 under question 57 gives
            // "&id=12&questionId=57&type=question".
            url = UrlHelper.deleteReplyUrl
                    + "&id="
                    + firstLayerComments.get(groupPosition).getSecondLayerComments()
                    .get(position).getId()
                    + "&questionId="
                    + firstLayerComments.get(groupPosition).getId() + "&type=question";
        }
        final String deleteUrl = url;
        dialogUtils.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
            }
        });
        dialogUtils.setOnOkListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
                DialogUtils.loading(activity);
                deleteComment(groupPosition, position, type, deleteUrl);
            }
        });
        // The keyboard is hidden first so that it does not cover the confirm dialog.
        UIUtils.hideSoftInput(activity, editText_content);
        dialogUtils.show();
    }

    /**
     * Puts paging back at the first page and empties the list in place, keeping the same list
     * object. It does nothing if no page was ever loaded.
     */
    public void clearAllComment() {
        if (firstLayerComments == null) {
            return;
        }
        start = 0;
        limit = 10;
        firstLayerComments.clear();
        if (commentAdapter != null) {
            commentAdapter.updateData(firstLayerComments);
        }
    }

    /**
     * Sends the delete as a GET that carries the cookies. The list itself is changed only in the
     * handler, under code 3003.
     */
    private void deleteComment(final int groupPosition, final int position, final int type, final String url) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    JSONObject json = new JSONObject(HttpHelper.doCookieGet(appContext, url));

                    if (json.optBoolean("success")) {
                        // The list is changed on the UI thread once 3003 reaches the handler.
                        // notifyDataSetChanged then rebuilds the adapter's converted copy.
                        Message doneMsg = Message.obtain();
                        doneMsg.what = 3003;
                        doneMsg.arg1 = groupPosition;
                        doneMsg.arg2 = position;
                        doneMsg.obj = type;
                        mHandler.sendMessage(doneMsg);
                        return;
                    } else {
                        // getString throws when the server gives no message, and that case falls
                        // into the catch with the generic server error text.
                        message = json.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "服务器异常";
                }
                // Each failure path, whether a server refusal or an exception, ends in one 3004
                // message that carries the text to show.
                Message msg = Message.obtain();
                msg.what = 3004;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Normal paging load. The fetched page is merged into the list rather than used to refresh one
     * question's replies.
     */
    public void requestData(final int start, final int limit) {
        requestData(start, limit, false);
    }

    /**
     * Shows the loading dialog and marks a request as running. On the worker, type "exam" uses the
     * paper endpoint and every other type uses the course endpoint.
     */
    public void requestData(final int start, final int limit, final boolean isFlushReply) {
        DialogUtils.loading(activity);
        isLoading = true;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CourseCommentEntity cce;
                if ("exam".equals(type)) {
                    cce = appContext.getPaperComment(organizationId,
                            type, id, start, limit);
                } else {
                    cce = appContext.getCourseComment(id, organizationId, start, limit);
                }

                List<FirstLayerComment> comments = cce.getFirstLayerComments();
                if (comments != null && comments.size() > 0) {
                    // Messages are handled in the order they are sent, so 101 (remove the footer,
                    // mark loading over) runs before 100 adds the data. For example, with limit 10
                    // and 4 items returned, both messages are sent.
                    if (comments.size() < limit) {
                        mHandler.sendEmptyMessage(101);
                    }
                    // The list is created here so that the handler's addAll in case 100 always has
                    // a list to add to.
                    if (firstLayerComments == null) {
                        firstLayerComments = new ArrayList<FirstLayerComment>();
                    }
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.arg1 = start;
                    // arg1 carries the offset. An arg2 of 1 asks the handler to replace the
                    // replies of the question at index start; -1 asks it to merge the page into
                    // the list.
                    msg.arg2 = isFlushReply ? 1 : -1;
                    msg.obj = comments;
                    mHandler.sendMessage(msg);

                } else {
                    // An empty page with items already on screen just ends paging. With nothing on
                    // screen, 110 shows the empty-state row and paging is marked over.
                    if (firstLayerComments != null && firstLayerComments.size() > 0) {
                        mHandler.sendEmptyMessage(101);
                    } else {//显示暂无评论界面
                        mHandler.sendEmptyMessage(110);
                        isLoadOver = true;
                    }
                }
                // Cleared on the worker thread after the result messages have been posted.
                isLoading = false;
            }
        });
    }


    /**
     * Called by the handler when a short or empty page marks the end of the data.
     */
    public void setLoadOver(boolean isLoadOver) {
        this.isLoadOver = isLoadOver;
    }

    /**
     * Gives the caller the same result code 9 as the back arrow in the title bar.
     */
    @Override
    public void onBackPressed() {
        setResult(9);
        finish();
        super.onBackPressed();

    }

    /**
     * Row holders that are set as tags. getView builds a new holder and inflates a new row on
     * every call, so the tags are never read back.
     */
    class ChildViewHolder {
        TextView content;
        View comment_rep_line;
    }

    class ParentViewHolder {
        TextView content;
        View space_line;
        TextView username;
        TextView comment_sign;
        TextView time;
        ImageView imageView_userPhoto;
    }

    class ChildMoreViewHolder {
        TextView more;
    }

    /**
     * Works on a flat Comment list built from the nested questions. Type 101 is a reply row, type
     * 102 is a "more" row, and any other type is a question row.
     */
    class CommentAdapter extends BaseAdapter {
        private List<Comment> comments;

        /**
         * Flattens the list again and invalidates the old rows, because the positions of rows
         * change whenever replies are expanded or removed.
         */
        public void updateData(List<FirstLayerComment> firstLayerComments) {
            comments = CommentUtils.convertComments(firstLayerComments);
            notifyDataSetInvalidated();
        }

        public CommentAdapter(List<FirstLayerComment> comments) {
            this.comments = CommentUtils.convertComments(comments);
        }

        /**
         * An empty list still reports one row, so that getView can show the mask_layout
         * empty-state view.
         */
        @Override
        public int getCount() {
            if (comments.size() == 0) {
                return 1;
            } else {
                return comments.size();
            }
        }

        /**
         * With no comments, the position itself is returned for the single placeholder row.
         */
        @Override
        public Object getItem(int position) {
            if (comments.size() > 0) {
                return comments.get(position);
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks the layout from the flattened row's type and binds its click actions, which go
         * back to the activity's reply and delete methods.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (comments.size() == 0) {
                convertView = View.inflate(activity, R.layout.mask_layout, null);
            } else {
                final Comment comment = comments.get(position);
                if (comments.get(position).getType() == 101) {//SecondLayerComment 第二层回复
                    ChildViewHolder holder = new ChildViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment_child_coursedetail, parent, false);
                    holder.content = (TextView) convertView.findViewById(androidx.compose.ui.R.id.content);
                    holder.comment_rep_line = convertView.findViewById(R.id.comment_rep_line);
                    convertView.setTag(holder);


                    // The row text is "screenName:content". For example, the name "Li" and the
                    // content "ok" give "Li:ok": the name span covers [0,2) and only sets its
                    // color, while the content span covers [2,5), colon included, and opens the
                    // delete dialog when the reply can be deleted.
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(comment.getSecondLayerComment().getScreenName() + ":" + comment.getSecondLayerComment().getContent());

                    spanBuilder.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.rep_name));
                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    }, 0, comment.getSecondLayerComment().getScreenName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            if (comment.getSecondLayerComment().isCanDelete()) {
                                showDeleteDialog(comment.getGroupPosition(), comment.getPosition(), 2);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.rep_content));
                        }
                    }, comment.getSecondLayerComment().getScreenName().length(), spanBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the TextView would not pass taps on to the
                    // ClickableSpans.
                    holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.content.setText(spanBuilder);
                    // The divider line shows only above the first reply in a group.
                    if (comment.getPosition() == 0) {
                        holder.comment_rep_line.setVisibility(View.VISIBLE);
                    } else {
                        holder.comment_rep_line.setVisibility(View.GONE);
                    }
                    convertView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (comment.getSecondLayerComment().isCanDelete()) {
                                showDeleteDialog(comment.getGroupPosition(), comment.getPosition(), 2);
                            }
                        }
                    });
                    /*孩子布局*/
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
                    AppLog.d("margin", "position=" + comment.getPosition() + ",showsize=" + comments.get(comment.getGroupPosition()).getShowSize());
                    // For the last reply shown in a group that has no "more" row after it, the
                    // same first-reply rule for the line is applied again.
                    if (!comment.isHasMore() && comment.getPosition() == comment.getShowSize() - 1) {
                        if (comment.getPosition() == 0) {
                            holder.comment_rep_line.setVisibility(View.VISIBLE);
                        } else {
                            holder.comment_rep_line.setVisibility(View.GONE);
                        }
                    }
                } else if (comments.get(position).getType() == 102) {//一堆回复+查看全部
                    ChildMoreViewHolder holder = new ChildMoreViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment_child_more_coursedetail, parent, false);
                    holder.more = (TextView) convertView.findViewById(R.id.more);
                    convertView.setTag(holder);
                    if (!firstLayerComments.get(comment.getGroupPosition()).isExpand()
                            && firstLayerComments.get(comment.getGroupPosition()).getSecondLayerComments().size() > 18) {
                        holder.more.setText("更多" + 9 + "条回复...");
                    } else {
                        holder.more.setText("查看全部");
                    }
                    holder.more.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (firstLayerComments.get(comment.getGroupPosition()).isExpand()) {
                                Intent mIntent = new Intent(activity, CommentDetailActivity.class);
                                mIntent.putExtra("comment", firstLayerComments.get(comment.getGroupPosition()));
                                mIntent.putExtra("id", id);
                                mIntent.putExtra("orgId", organizationId);
                                mIntent.putExtra("start", comment.getGroupPosition());
                                mIntent.putExtra("type", type);
                                activity.startActivityForResult(mIntent, 0);
                            } else {
                                firstLayerComments.get(comment.getGroupPosition()).setExpand(true);
                                updateData(firstLayerComments);
                            }

                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.more.getLayoutParams();
                    // Indents the link dp32 from the left and leaves dp30 below it, which sets it
                    // apart from the next question.
                    layoutParams.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.dp32), 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.dp30));
                } else {
                    ParentViewHolder holder = new ParentViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.course_detail_comment_list_item, parent, false);
                    holder.content = (TextView) convertView.findViewById(R.id.comment_content);
                    holder.space_line = convertView.findViewById(R.id.comment_line);
                    holder.username = (TextView) convertView.findViewById(R.id.comment_name);
                    holder.comment_sign = (TextView) convertView.findViewById(R.id.comment_sign);
                    holder.time = (TextView) convertView.findViewById(R.id.comment_time);
                    holder.imageView_userPhoto = (ImageView) convertView.findViewById(R.id.comment_pic);
                    convertView.setTag(holder);
                    // The first question row has no top spacer.
                    if (position == 0) {
                        holder.space_line.getLayoutParams().height = 0;
                    }
                    // The avatar is loaded through Glide and cut to a circle. The default user
                    // image is shown while it loads, if it fails, and when there is no URL.
                    if (!TextUtils.isEmpty(comment.getFirstLayerComment().getPhotoUrl())) {
                        Glide.with(activity)
                                .load(comment.getFirstLayerComment().getPhotoUrl())
                                .placeholder(R.drawable.user)
                                .error(R.drawable.user)
                                .transform(new CircleImageTransform(activity))
                                .into(holder.imageView_userPhoto);
                    } else {
                        holder.imageView_userPhoto.setImageResource(R.drawable.user);
                    }
                    holder.content.setText(comment.getFirstLayerComment().getContent());
                    holder.username.setText(comment.getFirstLayerComment().getOnlineQAUserScreenName());
                    holder.time.setText(comment.getFirstLayerComment().getPostTime());
                    holder.comment_sign.setText(comment.getFirstLayerComment().getOnlineQAUserSignature());
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the user may both reply and delete, a dialog offers both. Only
                            // one permission leads straight to that action, and with neither
                            // permission a tap does nothing.
                            if (comment.getFirstLayerComment().isCanResponse() && comment.getFirstLayerComment().isCanDelete()) {
                                final ReplyAndDeleteDialog replyAndDeleteDialog = new ReplyAndDeleteDialog(activity, R.style.my_dialog);
                                replyAndDeleteDialog.setDeleteClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        replyAndDeleteDialog.dismiss();
                                        showDeleteDialog(comment.getGroupPosition(), 0, 1);
                                    }
                                });
                                replyAndDeleteDialog.setReplyClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        replyAndDeleteDialog.dismiss();
                                        replySomeOne(comment.getGroupPosition());
                                    }
                                });
                                UIUtils.hideSoftInput(activity, editText_content);
                                replyAndDeleteDialog.show();
                            } else if (comment.getFirstLayerComment().isCanResponse()) {
                                replySomeOne(comment.getGroupPosition());
                            } else if (comment.getFirstLayerComment().isCanDelete()) {
                                showDeleteDialog(comment.getGroupPosition(), 0, 1);
                            }
                        }
                    });
                }
            }
            return convertView;
        }
    }

    /**
     * Clearing the handler's context makes handleMessage drop any result that arrives after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIUtils.hideSoftInput(this, editText_content);
        mHandler.context = null;
    }

    /**
     * Static handler with a weak reference to the activity. handleMessage reads the context field
     * instead, and that field holds the activity until onDestroy sets it to null.
     */
    private static class CommentHandler extends Handler {
        private WeakReference<AllCommentActivity> mOuter;
        private AllCommentActivity context;

        CommentHandler(AllCommentActivity activity) {
            super();
            mOuter = new WeakReference<AllCommentActivity>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null)
                return;
            switch (msg.what) {

                case 100://请求数据
                    // A refresh replaces the replies of the question at index arg1 with those of
                    // the first returned item. Otherwise, offset 0 with items already present puts
                    // the page at the front, and any other offset appends it. For example, start
                    // 10 adds the page after the ten existing items.
                    if (msg.arg2 != -1) {
                        context.firstLayerComments.get(msg.arg1).setSecondLayerComments(((FirstLayerComment) ((List) msg.obj).get(0)).getSecondLayerComments());
                    } else if (context.firstLayerComments.size() > 0) {
                        if (msg.arg1 == 0) {
                            context.firstLayerComments.addAll(0, (List) msg.obj);
                        } else {
                            context.firstLayerComments.addAll((List) msg.obj);
                        }
                    } else {
                        (context.firstLayerComments).addAll((List) msg.obj);
                    }
                    context.handleCommentLoadSuccessUI();
                    break;
                // Last page reached: the footer is removed, further scroll loads stop, rows are
                // refreshed, and the loading dialog is closed if it is still showing.
                case 101://请求不到数据
                    context.listView_courseComment.removeFooterView(context.moreView);
                    context.setLoadOver(true);
                    context.notifyDataSetChanged();
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                    break;
                case 110://直接刷新UI，主要是显示 暂无评论
                    context.handleCommentLoadSuccessUI();
                    break;
                // A new question (arg1 1) goes to the top of the list. A reply swaps in the
                // server's reply list for the question at arg2. With an empty list, the reply case
                // returns without refreshing.
                case 1000://提问、回复成功
                    UIUtils.hideSoftInput(context.activity, context.editText_content);
                    if (context.firstLayerComments == null) {
                        context.firstLayerComments = new ArrayList<FirstLayerComment>();
                    }
                    if (msg.arg1 == 1) {
                        context.activity.editText_content.setText("");
                        context.firstLayerComments.add(0, (FirstLayerComment) msg.obj);
                    } else {
                        if (context.firstLayerComments.size() <= 0) {
                            return;
                        }
                        int position = msg.arg2;
                        context.activity.editText_content.setText("");
                        context.firstLayerComments.get(position).setSecondLayerComments((List<SecondLayerComment>) msg.obj);
                    }
                    // Reply mode is cleared after a successful post, so the next send posts a
                    // question again.
                    context.activity.hideReplyName();
                    ToastUtils.makeToast(context.appContext, "发布成功！", Toast.LENGTH_SHORT);
                    context.handleCommentLoadSuccessUI();
                    break;
                case 1001://提问、回复失败
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                // obj holds the delete type. Type 1 removes the question at arg1; otherwise the
                // reply at arg2 is removed from that question's replies.
                case 3003://删除成功
                    if ((Integer) msg.obj == 1) {
                        context.firstLayerComments.remove(msg.arg1);
                    } else {
                        context.firstLayerComments.get(msg.arg1).getSecondLayerComments().remove(msg.arg2);
                    }
                    DialogUtils.dismissLoading();
                    ToastUtils.makeToast(context.appContext, "删除成功！", Toast.LENGTH_SHORT);
                    context.notifyDataSetChanged();
                    break;
                case 3004://删除失败
                    DialogUtils.dismissLoading();
                    ToastUtils.makeErrorToast(context.appContext, "删除失败，" + msg.obj, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The first call creates the adapter. The footer is added before setAdapter, and only when at
     * least a full page is loaded. Later calls just reflatten the list. start then becomes the
     * list size; for example, 10 loaded questions make the next request begin at offset 10.
     */
    public void handleCommentLoadSuccessUI() {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(firstLayerComments);
            if (firstLayerComments != null && firstLayerComments.size() >= limit) {
                listView_courseComment.addFooterView(moreView);
            }
            listView_courseComment.setAdapter(commentAdapter);
        } else {
            commentAdapter.updateData(firstLayerComments);
        }
        start = firstLayerComments == null ? 0 : firstLayerComments.size();
        DialogUtils.dismissLoading();//dismiss初始化时候的提示框
    }

    /**
     * When the detail screen returns FINISH, the question at index "start" is replaced with the
     * returned copy, or simply removed if no copy came back. Every result is then passed on to
     * UMShareAPI for its share callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == CommentDetailActivity.FINISH) {//二级回复执行返回方法，吧最新的回复更新到外面
            FirstLayerComment firstLayerComment = (FirstLayerComment) data.getSerializableExtra("comment");
            int position = data.getIntExtra("start", 0);
            firstLayerComments.remove(position);
            if (firstLayerComment != null) {
                firstLayerComments.add(position, firstLayerComment);
            }
            notifyDataSetChanged();
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
