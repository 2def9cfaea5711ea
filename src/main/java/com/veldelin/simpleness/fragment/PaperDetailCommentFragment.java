/*
 * Shows a paper's comments as one flat, paged list inside an outer scroller, and lets the user
 * reply to them or delete them. requestData fetches a page on a pool thread and posts it to the
 * handler as a message. handleCommentLoadSuccessUI, once that page is in firstLayerComments,
 * builds or refreshes the adapter and moves start to the number of comments held. CommentAdapter
 * turns each question and its replies into rows of three kinds: a question row, a reply row or a
 * "more" row. A delete goes from showDeleteDialog, which builds the URL, to deleteComment, which
 * changes firstLayerComments on the UI thread and then signals the handler.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CommentDetailActivity;
import com.veldelin.simpleness.activity.PaperDetailActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.dialog.ReplyAndDeleteDialog;
import com.veldelin.simpleness.entity.Comment;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.CommentUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.customerservice.CircleImageTransform;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.bumptech.glide.Glide;
import com.culiu.mhvp.core.InnerListView;
import com.culiu.mhvp.core.InnerScroller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged list of comments on a paper. The list view survives fragment switches, and further pages
 * load when the user scrolls to the bottom. What names the paper (layout, fetch, detail extras,
 * reply) sits in protected methods, which CourseDetailCommentFragment gives for a course.
 */
public class PaperDetailCommentFragment extends BaseMagicFragment {

    /**
     * The host activity, set on each onCreateView call; inflation, the dialogs and the casts to
     * the host all use it.
     */
    protected FragmentActivity context;
    /**
     * Kept when the view is destroyed, so onCreateView can hand the same list back.
     */
    public InnerListView listView_courseComment;

    /**
     * Source of every row; null until the first non-empty page arrives, and group positions index
     * into it.
     */
    public List<FirstLayerComment> firstLayerComments;
    public CommentAdapter commentAdapter;
    public int replyQuestionId;// 要回复的问题的ID
    public int replyGroupPosition;// 要回复的问题所对应的listview的Group的position
    /**
     * Footer row, added at most once, in handleCommentLoadSuccessUI.
     */
    public View moreView;
    /**
     * Offset of the next page: set to the number of comments held after each load, and reset to 0
     * by clearAllComment.
     */
    public int start = 0;
    /**
     * Page size; a page shorter than this is taken as the last one.
     */
    public int limit = 10;
    protected AppContext appContext;
    /**
     * True from the moment requestData is called until its task finishes; the scroll listener
     * reads it.
     */
    private boolean isLoading = false;
    /**
     * Once true, the scroll listener stops paging; requestData or setLoadOver sets it.
     */
    private boolean isLoadOver = false;

    /**
     * Returns null until onCreateView has inflated the list; after that the same view comes back
     * each time.
     */
    @Override
    public InnerScroller getInnerScroller() {
        return listView_courseComment;
    }

    /**
     * The first call creates the adapter, and it adds the footer only if that first batch filled a
     * page. Later calls only rebuild the rows. start becomes the count held, e.g. one full page of
     * 10 gives start 10, the offset of the next request. The call also closes the loading dialog
     * that the scroll listener opens.
     */
    public void handleCommentLoadSuccessUI(){
        if(commentAdapter == null){
            commentAdapter = new CommentAdapter(firstLayerComments);
            // With limit 10, a first page of 10 adds the footer and a first page of 7 does not; no
            // later call adds it.
            if(firstLayerComments != null && firstLayerComments.size() >= limit){
                listView_courseComment.addFooterView(moreView);
            }
            listView_courseComment.setAdapter(commentAdapter);
        }else {
            commentAdapter.updateData(firstLayerComments);
        }
        start = firstLayerComments == null ? 0 : firstLayerComments.size();
        DialogUtils.dismissLoading();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both are set before the reuse check, so they point at the current activity even when the
        // old list view is returned.
        this.context = getActivity();
        this.appContext = (AppContext) context.getApplication();
        // 当进行fragment切换的时候，会释放view，但不会释放整个fragment的内存模型，已创建的view直接复用
        if(listView_courseComment != null){
            // A view that still has a parent can't be added to a new one, so it is detached first.
            if(listView_courseComment.getParent() != null){
                ((ViewGroup)listView_courseComment.getParent()).removeView(listView_courseComment);
            }
            return listView_courseComment;
        }

        // Inflated without attaching; the fragment host adds the returned view to container.
        listView_courseComment = (InnerListView) inflater.inflate(getLayoutId(), container,
                false);
        listView_courseComment.setDivider(null);
        listView_courseComment.setSelector(R.color.transparent);
        // In TRANSCRIPT_MODE_NORMAL the list jumps to the bottom on a data change only if the last
        // item was already in view.
        listView_courseComment.setTranscriptMode(
                AbsListView.TRANSCRIPT_MODE_NORMAL);
        moreView = inflater.inflate(R.layout.itemfooter_comment_child_coursedetail, null, false);
        // Registers the list with mOuterScroller under mIndex; both fields are inherited, not set
        // here.
        listView_courseComment.register2Outer(mOuterScroller, mIndex);
        //请求评论列表数据
        requestData(start, limit);
        // The first page was requested just above at start, which is 0 on a fresh fragment; the
        // scroll listener asks for the pages after it.
        initListener();
        return listView_courseComment;
    }

    /**
     * Rebuilds the rows after firstLayerComments is changed from outside; it does nothing while
     * there is no adapter yet.
     */
    public void notifyDataSetChanged(){
        if(commentAdapter != null){
            commentAdapter.updateData(firstLayerComments);
        }
    }

    /**
     * A new page loads only when scrolling stops with the last row, footer included, in view.
     */
    private void initListener() {
        listView_courseComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount here counts the adapter rows plus any footer, so with 10 rows and the
                // footer the last index is 10.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1) {
                    AppLog.d("onScrollStateChanged", "到底");
                    // isLoading stops a second request while one runs on the pool thread;
                    // isLoadOver ends paging for good.
                    if (!isLoadOver && !isLoading) {
                        AppLog.d("onScrollStateChanged", "允许请求数据");
                        DialogUtils.loading(context);
                        // The field start, the number of comments already held, is the offset.
                        requestData(start, limit);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Adapter over a flat list of rows made from firstLayerComments; each refresh replaces that
     * list whole instead of editing it.
     */
    private class CommentAdapter extends BaseAdapter {

        /**
         * Rows from CommentUtils.convertComments; getType picks which of the three layouts each
         * row uses.
         */
        private List<Comment> comments;

        public CommentAdapter(List<FirstLayerComment> comments) {
            this.comments = CommentUtils.convertComments(comments);
        }

        @Override
        public int getCount() {
            // An empty list still gives one row, the placeholder text, so the list is never blank.
            if (comments.size() == 0) {
                return 1;
            } else
                return comments.size();
        }

        public void updateData(List<FirstLayerComment> comments) {
            this.comments = CommentUtils.convertComments(comments);
            // The row list is rebuilt from scratch and reported as changed, so the list keeps its
            // scroll position.
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // In the empty case the position itself is returned, as there is no comment to give
            // back.
            if (comments.size() > 0) {
                return comments.get(position);
            } else
                return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is not reused: each call inflates the layout for the row's kind. This keeps
         * the three layouts apart, since the adapter reports a single view type.
         */
        @Override
        public View getView(final int p, View convertView, ViewGroup parent) {

            // Placeholder row, shown when there are no comments at all.
            if (comments.size() == 0) {
                convertView = View.inflate(context, R.layout.mask_layout, null);
                TextView mask_tv = (TextView) convertView.findViewById(R.id.mask_tv);
                mask_tv.setText("暂时还没有评论");
            } else {
                final Comment comment = comments.get(p);
                RelativeLayout.LayoutParams layoutParams;
                // A row of any type other than 101 or 102 is drawn as a question, type 101 as a
                // reply, and type 102 falls to the "more" branch.
                if (comments.get(p).getType() != 101 && comments.get(p).getType() != 102) {// 是第一层评论
                    ParentViewHolder parentViewHolder;
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.course_detail_comment_list_item, parent, false);
                    parentViewHolder = new ParentViewHolder();
                    parentViewHolder.content = (TextView) convertView.findViewById(R.id.comment_content);
                    parentViewHolder.space_line = convertView.findViewById(R.id.comment_line);
                    parentViewHolder.username = (TextView) convertView.findViewById(R.id.comment_name);
                    parentViewHolder.comment_sign = (TextView) convertView.findViewById(R.id.comment_sign);
                    parentViewHolder.time = (TextView) convertView.findViewById(R.id.comment_time);
                    parentViewHolder.imageView_userPhoto = (ImageView) convertView.findViewById(R.id.comment_pic);
                    convertView.setTag(parentViewHolder);
                    // The top row hides its separator bar by setting its height to 0.
                    if (p == 0) {
                        parentViewHolder.space_line.getLayoutParams().height = 0;
                    }
                    // With no photo URL, the default user image is set directly and nothing is
                    // loaded.
                    if (!TextUtils.isEmpty(comment.getFirstLayerComment().getPhotoUrl())) {
                        Glide.with(context)
                                .load(comment.getFirstLayerComment().getPhotoUrl())
                                .placeholder(R.drawable.user)
                                .error(R.drawable.user)
                                .transform(new CircleImageTransform(context))
                                .into(parentViewHolder.imageView_userPhoto);
                    } else {
                        parentViewHolder.imageView_userPhoto.setImageResource(R.drawable.user);
                    }
                    parentViewHolder.content.setText(comment.getFirstLayerComment().getContent());
                    parentViewHolder.username.setText(comment.getFirstLayerComment().getOnlineQAUserScreenName());
                    parentViewHolder.time.setText(comment.getFirstLayerComment().getPostTime());
                    // The signature text is set, but the view stays hidden.
                    parentViewHolder.comment_sign.setVisibility(View.GONE);
                    parentViewHolder.comment_sign.setText(comment.getFirstLayerComment().getOnlineQAUserSignature());
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The two flags decide what a tap does. With both, a dialog offers
                            // reply or delete. With one, that action runs directly. With neither,
                            // nothing happens.
                            if (comment.getFirstLayerComment().isCanResponse() && comment.getFirstLayerComment()
                                    .isCanDelete()) {
                                final ReplyAndDeleteDialog replyAndDeleteDialog = new ReplyAndDeleteDialog(context,
                                        R.style.my_dialog);
                                replyAndDeleteDialog.setDeleteClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        replyAndDeleteDialog.dismiss();
                                        // Type 1 deletes the whole question at its group position,
                                        // so the 0 passed as childPosition is not used.
                                        showDeleteDialog(comment.getGroupPosition(), 0, 1);
                                    }
                                });

                                replyAndDeleteDialog.setReplyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        replyAndDeleteDialog.dismiss();
                                        replySomeOne(comment.getGroupPosition());
                                    }
                                });
                                replyAndDeleteDialog.show();
                            } else if (comment.getFirstLayerComment().isCanResponse()) {
                                replySomeOne(comment.getGroupPosition());
                            } else if (comment.getFirstLayerComment().isCanDelete()) {
                                // 可删除
                                showDeleteDialog(comment.getGroupPosition(), 0, 1);
                            }
                        }
                    });
                } else if (comments.get(p).getType() == 101) {// 回复评论
                    final ChildViewHolder childViewHolder;
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_child_coursedetail,
                            parent, false);
                    childViewHolder = new ChildViewHolder();
                    childViewHolder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(childViewHolder);

                    // The row reads "name:content". For example, name Ann and content hi give
                    // "Ann:hi"; the name span covers 0 to 3 and the content span covers 3 to 6,
                    // colon included.
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            comment.getSecondLayerComment().getScreenName() + ":" + comment.getSecondLayerComment()
                                    .getContent());

                    ClickableSpan span1 = new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.rep_name));
                        }

                        @Override
                        public void onClick(View widget) {

                        }

                    };
                    // The name span only sets the color; a click on it does nothing.
                    builder.setSpan(span1, 0, comment.getSecondLayerComment().getScreenName().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan span = new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.rep_content));
                        }

                        @Override
                        public void onClick(View widget) {
                            // A tap on the content deletes only if the reply can be deleted;
                            // comment.getPosition() is the reply's index within its question.
                            if (comment.getSecondLayerComment().isCanDelete()) {
                                // 可删除
                                showDeleteDialog(comment.getGroupPosition(), comment.getPosition(), 2);
                            }
                        }

                    };
                    // This local start shadows the paging field and only marks where the name
                    // ends.
                    int start = comment.getSecondLayerComment().getScreenName().length();
                    builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod sends taps inside the text on to the ClickableSpans.
                    childViewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
                    childViewHolder.content.setText(builder);
                    final int position = comment.getPosition();
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (comment.getSecondLayerComment().isCanDelete()) {
                                // 可删除
                                showDeleteDialog(comment.getGroupPosition(), comment.getPosition(), 2);
                            }
                        }
                    });
                    layoutParams = (RelativeLayout.LayoutParams) childViewHolder.content.getLayoutParams();
                    AppLog.d("margin",
                            "position=" + comment.getPosition() + ",showsize=" + comments.get(comment.getGroupPosition())
                                    .getShowSize());
                    if (!comment.isHasMore() && comment.getPosition() == comment.getShowSize() - 1) {
                        comment.getPosition();
                    }
                } else {// 是查看更多
                    ChildMoreViewHolder childMoreViewHolder;
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_comment_child_more_coursedetail, parent, false);

                    childMoreViewHolder = new ChildMoreViewHolder();
                    childMoreViewHolder.more = (TextView) convertView.findViewById(R.id.more);
                    convertView.setTag(childMoreViewHolder);
                    // While the group is still collapsed and has more than 18 replies, the label
                    // shows the fixed count 9; otherwise it offers to show all.
                    if (!firstLayerComments.get(comment.getGroupPosition()).isExpand()
                            && firstLayerComments.get(comment.getGroupPosition()).getSecondLayerComments()
                            .size() > 18) {
                        childMoreViewHolder.more.setText("更多" + 9 + "条回复...");
                    } else {
                        childMoreViewHolder.more.setText("查看全部");
                    }

                    childMoreViewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first tap on a collapsed group expands it in place; once it is
                            // expanded, a tap opens CommentDetailActivity for the whole question.
                            if (firstLayerComments.get(comment.getGroupPosition()).isExpand()) {// 如果第一层评论已经展开过，点击则显示第一层评论详情
                                Intent intent = new Intent(context,
                                        CommentDetailActivity.class);

                                intent.putExtra("comment",
                                        firstLayerComments.get(comment.getGroupPosition()));
                                putItemExtras(intent);
                                // The group position goes as "start", and the result returns to
                                // the host activity under request code 0.
                                intent.putExtra("start", comment.getGroupPosition());
                                context.startActivityForResult(intent, 0);
                            } else {
                                // The flag is stored on the comment itself, so it survives the row
                                // rebuild right after and any later refresh.
                                firstLayerComments.get(comment.getGroupPosition()).setExpand(true);
                                updateData(firstLayerComments);
                            }
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams1 =
                            (RelativeLayout.LayoutParams) childMoreViewHolder.more.getLayoutParams();
                    // Each "more" row gets a bottom margin of dp38.
                    layoutParams1.setMargins(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp38));
                }
            }
            return convertView;
        }
    }

    ;

    /**
     * Holds the views of a question row; it is set as the row's tag once they are found.
     */
    class ParentViewHolder {
        ImageView imageView_userPhoto;// 评论第一级列表用户头像
        TextView username;// 用户名
        TextView comment_sign;// 用户签名
        TextView content;// 评论内容
        TextView time;// 评论时间
        View space_line;// 空bar
    }

    class ChildViewHolder {
        TextView content;// 评论的回复的内容
    }

    class ChildMoreViewHolder {
        TextView more;// 更多评论
    }

    /**
     * 弹出删除对话框
     *
     * @param groupPosition
     *            第一级评论的位置
     * @param childPosition
     *            回复在第一级评论中的位置
     * @param type
     *            1：删除的是问题 2：删除的是回复
     */
    private void showDeleteDialog(final int groupPosition, final int childPosition, final int type) {
        // Builds and shows a confirm dialog. The URL is built now, from the list as it is when the
        // dialog opens.
        final DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
        dialogUtils.setDialog_ok("确定");
        dialogUtils.setDialog_cancel("取消");
        if (type == 1) {
            dialogUtils.setDialog_text("确定删除该提问？");
        } else {
            dialogUtils.setDialog_text("确定删除该回复？");
        }
        final String url;
        if (type == 1) {
            // Type 1 sends the question id as qaId; any other type is treated as a reply.
            url = UrlHelper.deleteQuestionUrl + "&qaId=" + firstLayerComments.get(groupPosition).getId();
        } else {
            // Deleting a reply needs the reply id at childPosition and the id of its question.
            url = UrlHelper.deleteReplyUrl + "&id=" + firstLayerComments.get(groupPosition)
                    .getSecondLayerComments().get(childPosition).getId() + "&questionId=" + firstLayerComments.get(groupPosition)
                    .getId() + "&type=question";
        }
        dialogUtils.setOnCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
            }
        });
        // OK closes the dialog and shows the loading dialog before the delete starts on a pool
        // thread.
        dialogUtils.setOnOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
                DialogUtils.loading(getActivity());
                deleteComment(groupPosition, childPosition, type, url);
            }
        });
        dialogUtils.show();
    }
    /**
     * 用于答疑异常时，清空所有的评论数据
     */
    public void clearAllComment(){
        // Nothing to clear before the first non-empty page has arrived.
        if(firstLayerComments == null){
            return;
        }
        // Resets paging so the next requestData fetches from offset 0 with a page of 10.
        start = 0;
        limit = 10;
        // The list is cleared in place, so after updateData the adapter shows its placeholder row.
        firstLayerComments.clear();
        commentAdapter.updateData(firstLayerComments);
    }
    /**
     * 删除评论
     *
     * @param groupPosition
     *            被回复评论所在第一级评论中的位置
     * @param childPosition
     *            被回复评论在第二级评论回复中的位置
     * @param type
     *            1：删除的是问题 2：删除的是回复
     * @param url
     */
    private void deleteComment(final int groupPosition, final int childPosition, final int type, final String url) {
        // The GET runs on a pool thread; the outcome returns through runOnUiThread or the handler.
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Default error text, kept when the request or the JSON parsing throws.
                String errorMessage = "服务器异常";
                try {
                    JSONObject jsonObject = new JSONObject(HttpHelper.doCookieGet(appContext, url));
                    // On success the local list is changed on the UI thread and message 3003 triggers
                    // the refresh. The view itself must not be touched from this thread.
                    if (jsonObject.optBoolean("success")) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 1) {
                                    // 删除的是第一层评论
                                    firstLayerComments.remove(groupPosition);
                                } else {
                                    // The indexes were captured when the dialog was built, so they
                                    // assume the list has not changed since.
                                    firstLayerComments.get(groupPosition).getSecondLayerComments().remove(childPosition);
                                }
                                handler.sendEmptyMessage(HandlerTypeUtils.ASC_DELETE_COMMENT_SUCCESS);
                            }
                        });
                        // 不能进行UI更新
                        return;
                    } else {
                        // A failure reply with no "message" field throws here, so the default text
                        // is sent instead.
                        errorMessage = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the success flag is false or anything threw; msg.obj carries the
                // text to show.
                Message msg = Message.obtain();
                msg.what = HandlerTypeUtils.ASC_DELETE_COMMENT_FAIL;
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * Plain page load that doesn't ask for the reply list to be refreshed.
     */
    public void requestData(final int start, final int limit){
        requestData(start, limit, false);
    }
    /**
     * 请求评论数据
     * @param start
     * @param limit
     * @param isFlushReply 是否要刷新回复列表
     */
    public void requestData(final int start, final int limit, final boolean isFlushReply) {
        // Set on the calling thread before the task is queued, so a scroll in the meantime can't
        // start a second load.
        isLoading = true;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getComment blocks on the network here; the start and limit parameters shadow the
                // fields and keep their values from call time.
                CourseCommentEntity courseCommentEntity = getComment(start, limit);
                if (courseCommentEntity == null || courseCommentEntity.getFirstLayerComments() == null || courseCommentEntity.getFirstLayerComments().size() <= 0) {
                    // An empty page after earlier pages means the end was reached. An empty first
                    // page means there are no comments, and paging stops for good.
                    if(firstLayerComments != null && firstLayerComments.size()  > 0){
                        handler.sendEmptyMessage(HandlerTypeUtils.ASC_LOAD_COMMENT_OVER);
                    }else {
                        handler.sendEmptyMessage(HandlerTypeUtils.ASC_NO_COMMENT);
                        isLoadOver = true;
                    }
                } else {
                    // A short page, e.g. 7 with limit 10, is the last one, but its comments are
                    // still sent below.
                    if (courseCommentEntity != null && courseCommentEntity.getFirstLayerComments()
                            .size() < limit) {
                        // 设置ui变为没有更多数据的类型
                        handler.sendEmptyMessage(HandlerTypeUtils.ASC_LOAD_COMMENT_OVER);
                    }
                    //第一次加载，那就要重头加载
                    if (firstLayerComments == null){
                        // Created here on the first non-empty page, so the list exists before the
                        // success message is sent.
                        firstLayerComments = new ArrayList<>();
                    }
                    Message msg = Message.obtain();
                    msg.what = HandlerTypeUtils.ASC_LOAD_COMMENT_SUCESS;
                    // arg1 carries this page's offset and arg2 the refresh flag as 1 or -1. obj is
                    // the fetched page; firstLayerComments is not changed here.
                    msg.arg1 = start;
                    msg.arg2 = isFlushReply ? 1 : -1;
                    msg.obj = courseCommentEntity.getFirstLayerComments();
                    handler.sendMessage(msg);
                }
                // Reached only if getComment returns rather than throws.
                isLoading = false;
            }
        });
    }

    /**
     * Lets other code end or restart paging; the scroll listener checks this flag before each
     * load.
     */
    public void setLoadOver(boolean isLoadOver) {
        this.isLoadOver = isLoadOver;
    }

    /** The layout of the list. */
    protected int getLayoutId() {
        return R.layout.layout_fragment_paperdetail_papercommentlist;
    }

    /** The host's reply box answers the question at groupPosition. */
    protected void replySomeOne(int groupPosition) {
        ((PaperDetailActivity) context).replySomeOne(groupPosition);
    }

    /** Names the paper to CommentDetailActivity: id, orgId and the question type. */
    protected void putItemExtras(Intent intent) {
        // The local name shadows the field; the cast fails with ClassCastException under any other
        // host.
        PaperDetailActivity context = (PaperDetailActivity) this.context;
        // The paper id is sent as a String, while orgId keeps its own type.
        intent.putExtra("id", context.paperInfo.getPaperId()+"");
        intent.putExtra("orgId", context.paperInfo.getOrgId());
        intent.putExtra("type", "exam");
    }

    /** One page of the paper's comments, or null. Runs on a pool thread. */
    protected CourseCommentEntity getComment(int start, int limit) {
        PaperDetailActivity context = (PaperDetailActivity) this.context;
        // Fetched with the type "exam" and the paper id as a String; start and limit pass through
        // unchanged.
        return appContext
                .getPaperComment(context.paperInfo.getOrgId(), "exam",
                        context.paperInfo.getPaperId() + "", start, limit);
    }

}
