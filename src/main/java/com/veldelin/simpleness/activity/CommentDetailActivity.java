/*
 * Shows one question with its replies in an expandable list and lets the user reply to it, delete
 * it, or delete a reply. The question arrives in the intent. Posting, re-fetching and deleting run
 * on pool threads, which report back through CommentDetailHandler messages on the main thread.
 * After a successful post the question is fetched again by type, id, organisation and start, and
 * the adapter gets the new object before the list refreshes. Leaving by back or the title button
 * returns the current question and start with result code FINISH.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.SecondLayerComment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity
{

	public ExpandableListView expandListView_courseComment;
	public EditText editText_content;
	public CommentAdapter commentAdapter;
	private RelativeLayout layout_send;
	/**
	 * The question on screen; requestData replaces it after a reply is posted, and it is handed
	 * back to the caller on exit.
	 */
	private FirstLayerComment comment;
	private TextView textView_replyName;
	private TextView drawable_left;
	private TextView title;
	private Button send;
	private String id;
	private long orgId;
	/**
	 * Taken from the intent, used as the offset for the re-fetch, and returned to the caller
	 * unchanged.
	 */
	private int start;
	private String type;
	private CommentDetailHandler handler;
	private AppContext appContext;
	/**
	 * Set once in initReply from the question's id, so every reply posted here is attached to that
	 * question.
	 */
	private int replyQuestionId;
	/**
	 * Last keyboard height measured by the layout listener; 0 means no keyboard.
	 */
	private int editTextHeight = 0;
	
	/**
	 * Message codes shared with the handler; FINISH is also the result code returned to the
	 * caller.
	 */
	public static final int NOTIFY = 8000;
	public static final int DISMISS = 10000;
	public static final int FINISH  = 6000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.layout_coursecommentdetail);
		appContext = (AppContext) getApplication();
		handler= new CommentDetailHandler(this);
		editText_content = (EditText) findViewById(R.id.editText_content);
		
		textView_replyName = (TextView) findViewById(R.id.textView_replyName);
		drawable_left =(TextView)findViewById(R.id.drawable_left);
		layout_send = (RelativeLayout) findViewById(R.id.layout_send);
		title = (TextView) findViewById(R.id.title);
		title.setText("提问详情");
		send = (Button) findViewById(R.id.send);
		expandListView_courseComment = (ExpandableListView) findViewById(R.id.listView_courseComment);
		expandListView_courseComment.setChildDivider(null);
		expandListView_courseComment.setDivider(null);
		expandListView_courseComment.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
		// The comment extra must be present, because the adapter and initReply dereference it
		// straight away.
		comment=(FirstLayerComment) getIntent().getSerializableExtra("comment");
		id = getIntent().getStringExtra("id");
		orgId = getIntent().getLongExtra("orgId", 0);
		start = getIntent().getIntExtra("start", 0);
		type = getIntent().getStringExtra("type");
		commentAdapter = new CommentAdapter(comment);
		expandListView_courseComment.setAdapter(commentAdapter);
		// The adapter always reports one group, so this always opens the question and shows its
		// replies.
		if (commentAdapter.getGroupCount()>0)
		{
			expandListView_courseComment.expandGroup(0);
		}
		initListener();
		initReply();
	}
	
	/**
	 *拉取数据
	 */
	public void requestData(){
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Only the types exam and course fetch anything; any other type leaves
				// courseComment null and ends in DISMISS. The request asks for one item at offset
				// start, and its first entry replaces the current question.
				CourseCommentEntity courseComment = null;
				if("exam".equals(type))
					courseComment = appContext.getPaperComment(orgId, type, id, start, 1);
				else if("course".equals(type))
					courseComment = appContext.getCourseComment(id, orgId, start, 1);
				// An empty list is handled like a failed fetch, so the old question stays on
				// screen.
				if(courseComment!=null&&courseComment.getFirstLayerComments().size()>0)
				{
					comment = courseComment.getFirstLayerComments().get(0);
					// Both outcomes close the loading dialog opened by the send button, which the
					// post-success path leaves open.
					handler.sendEmptyMessage(NOTIFY);
				}else{
					handler.sendEmptyMessage(DISMISS);
				}
			}
		});
	}
	/**
	 * 更新内容
	 */
	public void notifyDataSetChanged(){
		if(commentAdapter!=null)
		commentAdapter.notifyDataSetChanged();
	}
	
	/*
	 * 初始化相应的监听
	 */
	private void initListener() {
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a fully empty field is refused here; text made only of spaces is still
				// sent.
				if (!TextUtils.isEmpty(editText_content.getText().toString())) {
					DialogUtils.loading(CommentDetailActivity.this);
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							Message msg = Message.obtain();
							String conent =null;
							try {
								String string =appContext.saveReply(editText_content.getText().toString(), replyQuestionId);
								JSONObject jsonObj = new JSONObject(string);
								boolean success = jsonObj.optBoolean("success");
								// On success the task returns early so the failure message below
								// is not also sent.
								if (success) {
									msg.what = CommentDetailHandler.UPDATECOMMENT_SUCESS;
									handler.sendMessage(msg);
									return;
								} else {
									// A failure response or any exception, including unparsable
									// JSON, becomes an UPDATECOMMENT_FAILURE message carrying the
									// toast text.
									conent= "发布失败，" + jsonObj.optString("message");
								}
							} catch (Exception e) {
								e.printStackTrace();
								conent= "发布失败，请重试";
							}
							msg.obj = conent;
							msg.what = CommentDetailHandler.UPDATECOMMENT_FAILURE;
							handler.sendMessage(msg);
						}
					});

				} else {
					ToastUtils.makeToast(appContext, "内容不能为空~", Toast.LENGTH_SHORT);
				}
			}
		});
		expandListView_courseComment.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the click as handled, so the list does not collapse its
				// only group; only a deletable question opens the dialog, with type 1.
				if(comment.isCanDelete())
					showDeleteDialog(0,1);
				return true;
			}
		});
		drawable_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("comment", comment);
				intent.putExtra("start", start);
				// Gives the same result as onBackPressed, so the caller gets the current question
				// and start whichever way the screen is left.
				setResult(FINISH, intent);
				finish();
			}
		});
		//软键盘弹出时，按键盘高度抬高发送栏
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			// The gap between the root view's height and the bottom of the visible frame is taken
			// as the keyboard height. For example, a 1920-pixel root with a visible bottom of 1100
			// gives 820, and the send bar gets an 820-pixel bottom margin.
			editText_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					int screenHeight = findViewById(R.id.base).getMeasuredHeight();
					int heightDifference = screenHeight - r.bottom;
					// Setting layout params starts another layout pass, which calls this listener
					// again; returning when the height is unchanged stops that repeat.
					if (heightDifference == editTextHeight) {
						return;
					}
					editTextHeight = heightDifference;
					AppLog.d("Keyboard Size", "Size: " + heightDifference);
					if (heightDifference > 0) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_send.getLayoutParams();
						layoutParams.setMargins(0, 0, 0, heightDifference);
						layout_send.setLayoutParams(layoutParams);
					} else {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_send.getLayoutParams();
						layoutParams.setMargins(0, 0, 0, 0);
						layout_send.setLayoutParams(layoutParams);
					}
				}
			});
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("comment", comment);
		intent.putExtra("start", start);
		setResult(FINISH, intent);
		super.onBackPressed();
	}

	/**
	 * Every reply posted from this screen targets the shown question, and the label shows whose
	 * question it is.
	 */
	private void initReply() {
		replyQuestionId = comment.getId();
		textView_replyName.setText("回复" + comment.getOnlineQAUserScreenName() + ":");
		textView_replyName.setVisibility(View.VISIBLE);
	}
	
	
	 /**
	  * Always shows one group, the question, whose children are its replies. Counts and rows read
	  * the current comment field, so updateData must run before a refresh.
	  */
	 class CommentAdapter extends BaseExpandableListAdapter {

		private FirstLayerComment comment;

		public CommentAdapter(FirstLayerComment comment) {
			this.comment = comment;
		}
		/**
		 * Only swaps the reference; notifyDataSetChanged must follow for the list to redraw.
		 */
		public void updateData(FirstLayerComment comment){
			this.comment = comment;
		}
		@Override
		public int getChildrenCount(int groupPosition) 
		{
			return comment.getSecondLayerComments().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return comment;
		}

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ParentViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ParentViewHolder();
				convertView = LayoutInflater.from(CommentDetailActivity.this).inflate(R.layout.item_comment_parent_coursedetail, parent, false);
				viewHolder.content = (TextView) convertView.findViewById(R.id.content);
				viewHolder.username = (TextView) convertView.findViewById(R.id.username);
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.imageView_userPhoto = (ImageView) convertView.findViewById(R.id.imageView_userPhoto);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ParentViewHolder) convertView.getTag();
			}
			// Without a photo URL the default user image is set directly, so a reused view never
			// keeps an earlier photo.
			if(!TextUtils.isEmpty(comment.getPhotoUrl())){
				Glide.with(CommentDetailActivity.this).load(comment.getPhotoUrl()).placeholder(R.drawable.user).error(R.drawable.user).into(viewHolder.imageView_userPhoto);
			}else {
				viewHolder.imageView_userPhoto.setImageResource(R.drawable.user);
			}
			viewHolder.content.setText(comment.getContent());
			viewHolder.username.setText(comment.getOnlineQAUserScreenName());
			viewHolder.time.setText(comment.getPostTime());
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) 
		{
			final SecondLayerComment comment = this.comment.getSecondLayerComments().get(childPosition);
			ChildViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ChildViewHolder();
				convertView = LayoutInflater.from(CommentDetailActivity.this).inflate(R.layout.item_commentdetail_child, parent, false);
				viewholder.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ChildViewHolder) convertView.getTag();
			}
			// Example: screen name Amy and content Hi give Amy:Hi. The first span colours
			// positions 0 to 4, the name and colon, in dark gray, and the second colours 4 to the
			// end in the reply colour.
			SpannableStringBuilder spanString = new SpannableStringBuilder(this.comment.getSecondLayerComments().get(childPosition).getScreenName() + ":"
							+ comment.getContent());
			ForegroundColorSpan span = new ForegroundColorSpan(ApiUtils.getColor(CommentDetailActivity.this, R.color.dark_gray));
			ForegroundColorSpan span2 = new ForegroundColorSpan(ApiUtils.getColor(CommentDetailActivity.this, R.color.text_comment_reply));
			spanString.setSpan(span, 0, this.comment.getSecondLayerComments().get(childPosition).getScreenName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(span2, this.comment.getSecondLayerComments().get(childPosition).getScreenName().length() + 1, spanString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewholder.content.setText(spanString);
			// The first reply gets extra top padding so it sits further below the question than
			// the later rows.
			if (childPosition == 0)
				viewholder.content.setPadding(
						getResources().getDimensionPixelOffset(R.dimen.dp20), 
						getResources().getDimensionPixelOffset(R.dimen.dp36), 
						getResources().getDimensionPixelOffset(R.dimen.dp10),
						getResources().getDimensionPixelOffset(R.dimen.dp20));
			else
				viewholder.content.setPadding(
						getResources().getDimensionPixelOffset(R.dimen.dp20),
						0, 
						getResources().getDimensionPixelOffset(R.dimen.dp10),
						getResources().getDimensionPixelOffset(R.dimen.dp20));
			// The listener is set on each bind, so a reused view always acts on the reply at its
			// current position; only deletable replies open the dialog, with type 2.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(CommentAdapter.this.comment.getSecondLayerComments().get(childPosition).isCanDelete())
						showDeleteDialog(childPosition,2);
				}
			});
			return convertView;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return comment.getSecondLayerComments().get(childPosition);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
	}

	class ChildViewHolder {
		TextView content;
	}

	class ParentViewHolder {
		TextView content;
		TextView time;
		TextView username;
		ImageView imageView_userPhoto;
	}
	/**
	 * Type 1 deletes the question and ignores childPosition; type 2 deletes the reply at
	 * childPosition and also sends the question id. The URL is built when the dialog opens, from
	 * the data at that moment.
	 */
	private void showDeleteDialog(final int childPosition,final int type){
		final DialogUtils dialogUtils = new DialogUtils(this,R.style.dialog_user);
		dialogUtils.setDialog_ok("确定");
		dialogUtils.setDialog_cancel("取消");
		if(type==1)
			dialogUtils.setDialog_text("确定删除该评论？");
		else
			dialogUtils.setDialog_text("确定删除该回复？");
		String url;
		if(type==1){
			url= UrlHelper.deleteQuestionUrl+"&qaId="+comment.getId();
		}else{
			url = UrlHelper.deleteReplyUrl+"&id="+comment.getSecondLayerComments().get(childPosition).getId()+"&questionId="+comment.getId()+"&type=question";
		}
		final String deleteUrl=url;
		dialogUtils.setOnCancelListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirm dialog closes and the loading dialog opens before the background
				// delete; the handler closes the loading dialog on either outcome.
				dialogUtils.dismiss();
				DialogUtils.loading(CommentDetailActivity.this);
				deleteComment(childPosition,type,deleteUrl);
			}
		});
		dialogUtils.show();
	}
	private void deleteComment(final int childPosition,final int type,final String url){
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A failure response or any exception ends in DELETE_FAILURE. A missing message
				// key makes getString throw, so that case also gets the generic server-error text.
				String msgError="";
				try {
					String result = HttpHelper.doCookieGet(appContext, url);
					JSONObject jsonObj = new JSONObject(result);
					boolean isSuccess = jsonObj.optBoolean("success");
					if(isSuccess){
						Message msg = Message.obtain();
						msg.what=CommentDetailHandler.DELETE_SUCESS;
						// arg1 carries the delete type so the handler knows whether to close the
						// screen or drop one row.
						msg.arg1 = type;
						// The reply is removed on the UI thread when DELETE_SUCESS is handled,
						// just before the list refresh, so the refresh no longer shows it.
						msg.arg2 = childPosition;
						handler.sendMessage(msg);
						return;
					}else{
						msgError = jsonObj.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msgError = "服务器异常";
				}
				Message msg = Message.obtain();
				msg.what = CommentDetailHandler.DELETE_FAILURE;
				msg.obj = msgError;
				handler.sendMessage(msg);
			
			}
		});
	}
	
	/**
	 * Static so it holds no implicit reference to the activity; it reaches the activity through
	 * context, which onDestroy sets to null so late messages are ignored.
	 */
	static class CommentDetailHandler extends Handler{
		private static final int UPDATECOMMENT_FAILURE=1001;
		private static final int UPDATECOMMENT_SUCESS = 1000;
		private static final int DELETE_FAILURE = 3004;
		private static final int DELETE_SUCESS = 3003;
		private WeakReference<CommentDetailActivity> mOuter;
		private CommentDetailActivity context;
		public CommentDetailHandler(CommentDetailActivity context) {
			mOuter = new WeakReference<CommentDetailActivity>(context);
			this.context = mOuter.get();
		}
		@Override
		public void handleMessage(android.os.Message msg) {
			if(context==null)
				return;
			switch (msg.what) {
			case NOTIFY:
				DialogUtils.dismissLoading();
				context.commentAdapter.updateData(context.comment);
				context.notifyDataSetChanged();
				break;
			case DISMISS:
				DialogUtils.dismissLoading();
				AppLog.i(("CommentDetailActivity"),"更新评论失败");
				break;
			case DELETE_SUCESS:
				DialogUtils.dismissLoading();
				ToastUtils.makeToast(context.appContext, "删除成功！", Toast.LENGTH_SHORT);
				// Deleting the question closes the screen and returns only start, without the
				// comment extra that the other exit paths add.
				if(msg.arg1==1){
					Intent intent = new Intent();
					intent.putExtra("start", context.start);
					context.setResult(FINISH, intent);
					context.finish();
				}else{
					context.comment.getSecondLayerComments().remove(msg.arg2);
					context.notifyDataSetChanged();
				}
				break;
			case DELETE_FAILURE:
				DialogUtils.dismissLoading();
				ToastUtils.makeErrorToast(context.appContext, "删除失败，" + msg.obj, Toast.LENGTH_SHORT);
				break;
			// The loading dialog stays open here; the NOTIFY or DISMISS from requestData closes it
			// after the re-fetch.
			case UPDATECOMMENT_SUCESS:
				context.editText_content.setText("");
				context.requestData();
				ToastUtils.makeToast(context.appContext, "发布成功！", Toast.LENGTH_SHORT);
				break;
			case UPDATECOMMENT_FAILURE:
				DialogUtils.dismissLoading();
				ToastUtils.makeErrorToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		};
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Messages that pool threads post later still reach handleMessage but stop at its null
		// check.
		handler.context = null;
	}
}
