/*
 * Shows one folder of private letters, either "inbox" or any other type treated as the out folder,
 * in a paged RecyclerView. Network calls run on a pool thread and post results to a static
 * Handler, which applies them on the main thread. requestData loads pages of 12 from offset start:
 * the first load replaces privateLetterEntity, and later loads append to its list. After a
 * successful delete, and on each resume after the first load, requestRefreshData refetches from
 * offset 0 enough rows to cover the current list and replaces the list contents in place. setType
 * must run before onCreateView, since initUI and every request read type.
 */
package com.veldelin.simpleness.communication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PrivateLetterFragment extends Fragment {
	private RecyclerView recyclerView ;
	private LinearLayoutManager linearLayoutManager ;
	private RelativeLayout  rel_no_data ;
	private ImageView no_data_img ;
	private TextView txt_no_data ;
	private AppContext appContext;
	/**
	 * Compared with "inbox": that value selects the "in" delete folder, the inbox placeholder text
	 * and the unread label update, and anything else counts as "out".
	 */
	private String type ;
	/**
	 * Set only by the first, non-append load. Paging and refresh change its list in place and then
	 * notify the adapter, rather than replacing the entity.
	 */
	private PrivateLetterEntity privateLetterEntity ;
	private PrivateLetterAdapter letterAdapter ;
	/**
	 * Set when a next-page request starts and cleared by the success or fail result, so repeated
	 * idle scroll events do not request the same page twice.
	 */
	private boolean isLoad = false ;
	/**
	 * Offset of the last page requested. It moves forward 12 before a page request and moves back
	 * 12 if that request fails.
	 */
	private int start = 0 ;
	/**
	 * Paging and getLimit hard-code 12 as well, so changing this value alone would put offsets and
	 * page sizes out of step.
	 */
	private int limit = 12 ;
	private PrivateLetterFragmentHandler handler;
	/**
	 * Stays true until the first load shows data or comes back empty. onResume skips refreshing
	 * while it is true, so the load from onCreateView is not repeated and privateLetterEntity is
	 * already set when a refresh reads it.
	 */
	private boolean isFirst = true ;
	/**
	 * Captured on long press and read later by the delete worker thread to find the letter id.
	 */
	private int deletePosition ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privateletter, container,false) ;
		// Created before requestData, because the worker thread posts its result to this handler.
		handler = new PrivateLetterFragmentHandler(this);
		initUI(view);
		requestData(false);
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if(UIUtils.isNetworkAvailable()){
			// A failed first load leaves isFirst true, so resuming does not retry it.
			if(!isFirst)
			{
				requestRefreshData();
			}				
		}
	}


	//消息数量统计
		private String getMsgCountNum(int num){
			// Examples: 5 gives "5", 99 or 150 gives "99+", and 0 or a negative count gives "". An
			// empty result makes the handler show the label without a count.
			String numStr = ""+num;
			if(num<99&&num>0){
				numStr = ""+num;
			}else if(num>=99){
				numStr = "99+";
			}else{
				numStr = "";
			}
			return numStr;
				
		}
//适配器
	private void setAdapter()
	{
		// The adapter is built once, and only for a non-empty list; every later call just notifies
		// it. Listeners are attached only here.
		if(letterAdapter == null && privateLetterEntity.getLetterInfoList().size()>0)
		{
			linearLayoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(linearLayoutManager);
			letterAdapter = new PrivateLetterAdapter(getActivity(),privateLetterEntity.getLetterInfoList(),type);
			recyclerView.setAdapter(letterAdapter);
			
			// Footer state 2 is used once every letter is loaded, and state 1 while a next page is
			// loading.
			if(privateLetterEntity.getLetterInfoList().size() >= privateLetterEntity.getTotalCount())
			{
				letterAdapter.changeState(2);
			}
			isFirst = false ;
			//item点击
			letterAdapter.setOnItemClickListener(new PrivateLetterAdapter.OnItemClickListener() {
				
				@Override
				public void OnItemClick(int position) {
					if (!UIUtils.isNetworkAvailable()) {
						ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
						return ;
					}
					Intent intent = new Intent(getActivity(),PrivateLetterDetailActivity.class) ;
					// The position indexes privateLetterEntity's list directly, so adapter
					// positions must match list indices.
					intent.putExtra("id", privateLetterEntity.getLetterInfoList().get(position).getId());
					intent.putExtra("type", type);
					startActivity(intent);
				}
			});
			
			//item长点击
			letterAdapter.setOnItemLongClickListener(new PrivateLetterAdapter.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClickListener(int position) {
					deletePosition = position ;
					showDeleteDialog();
					return true;
				}
			});
			
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(RecyclerView view, int newState) {
					super.onScrollStateChanged(view, newState);
					if(view.getAdapter() == null)
					{
						return ;
					}
					if(newState == RecyclerView.SCROLL_STATE_IDLE) //该值0 表示此时页面处于静 止状态
					{
						// Paging starts only when scrolling stops with the last item fully
						// visible.
						if(linearLayoutManager.findLastCompletelyVisibleItemPosition() == letterAdapter.getItemCount()-1)
						{
							if (!UIUtils.isNetworkAvailable()) {
								ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_LONG);
								return ;
							}
							// Also requires the last item's view type to be 1. Example: with 12 of
							// 30 loaded, start goes from 0 to 12 and the page 12..23 is appended;
							// at 24 loaded, start becomes 24; at 30 loaded, the footer switches to
							// state 2.
							if(letterAdapter.getItemViewType(letterAdapter.getItemCount()-1) ==  1 && isLoad == false)
							{
								if(privateLetterEntity.getLetterInfoList().size() < privateLetterEntity.getTotalCount() && isLoad == false)
								{
									// isLoad blocks repeated scroll events from requesting the
									// same page twice. The 306 and 307 handlers clear it.
									isLoad = true ;
									letterAdapter.changeState(1);
									start = start + 12 ;
									requestData(true);

								}else {
									letterAdapter.changeState(2);
								}	
							}
						}

					}
				}
			});
		}else {
			letterAdapter.notifyDataSetChanged();
		}

	}
	
	
	private void showDeleteDialog()
	{
		 // The dialog has a single delete entry, so which is not checked.
		 new AlertDialog.Builder(getActivity())
	        .setItems(new String[]{"删除" }, new DialogInterface.OnClickListener() 
	        {
	          @Override
	          public void onClick(DialogInterface dialog, int which) 
	          {
	        	  if (!UIUtils.isNetworkAvailable()) {
	        		  ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
	        		  return ;
	  			}
	        	  requestDeleteUrl();
	          }
	        })
	        .show();
	}
	
	private void requestDeleteUrl()
	{
		// On success this loading dialog stays up: the handler starts a refresh, and the refresh
		// result dismisses it.
		DialogUtils.loading(getActivity());
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				String folder ;
				if(type.equals("inbox"))
				{
					folder = "in" ;
				}else {
					folder = "out" ;
				}
				// Any exception, including a parse failure of the response, becomes a delete
				// failure with a fixed message.
				try {
					String url = UrlHelper.getDeleteLetterUrl(privateLetterEntity.getLetterInfoList().get(deletePosition).getId(),folder);
					String result = HttpHelper.doCookieGet(appContext, url);
					JSONObject jsonObject = new JSONObject(result);
					boolean success = jsonObject.optBoolean("success");
					String  message = jsonObject.optString("message");
					Message msg = Message.obtain();
					msg.obj = message ;
					if(success)
					{
						msg.what = HandlerTypeUtils.PRIVATELETTERDELETE_SUCCESS ;
						handler.sendMessage(msg);
					}else {
						msg.what = HandlerTypeUtils.PRIVATELETTERDELETE_FAIL ;
						handler.sendMessage(msg);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = HandlerTypeUtils.PRIVATELETTERDELETE_FAIL ;
					msg.obj = "删除失败" ;
					handler.sendMessage(msg);
				}
			}
		});
	}

	public void setType(String type) {
		this.type = type ;
	}
	
	
	/**
	 * 请求一页私信列表，isRefresh 为 true 时追加到已有列表
	 */
	private void requestData(boolean isRefresh)
	{
		DialogUtils.loading(getActivity());
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				String url = UrlHelper.getPrivateLetterUrl(type, start, limit);
				try {
					String result = HttpHelper.doCookieGet(appContext, url);
					// This local shadows the field. The result reaches the fragment only through
					// the message, so the field changes on the main thread.
					PrivateLetterEntity privateLetterEntity = JsonParse.getPrivateLetterEntity(result);
					Message message = Message.obtain();
					message.obj = privateLetterEntity ;
					// arg1 tells the handler whether to append (1) or replace (0).
					message.arg1 = isRefresh == true ? 1 : 0 ;
					if(privateLetterEntity.isSuccess())
					{
						message.what = HandlerTypeUtils.PRIVATELETTER_SUCCESS ;
						handler.sendMessage(message);
					}else {
						message.what = HandlerTypeUtils.PRIVATELETTER_FAIL ;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = Message.obtain();
					message.what = HandlerTypeUtils.PRIVATELETTER_FAIL ;
					// The failure keeps arg1 so the handler can undo the start advance for a page
					// load.
					message.arg1 = isRefresh == true ? 1 : 0 ;
					handler.sendMessage(message);
				}
				
			}
		});
	}
	private void requestRefreshData()
	{
		DialogUtils.loading(getActivity());
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Reads the current list size on the worker thread and rounds it up to whole pages
				// through getLimit, so a refresh keeps every row already shown.
				String url = UrlHelper.getPrivateLetterUrl(type, 0, getLimit(privateLetterEntity.getLetterInfoList().size()));
				try {
					String result = HttpHelper.doCookieGet(appContext, url);
					PrivateLetterEntity privateLetterEntity = JsonParse.getPrivateLetterEntity(result);
					Message message = Message.obtain();
					message.obj = privateLetterEntity ;
					if(privateLetterEntity.isSuccess())
					{
						message.what = HandlerTypeUtils.PRIVATELETTERREFRESH_SUCCESS ;
						handler.sendMessage(message);
					}else {
						message.what = HandlerTypeUtils.PRIVATELETTERREFRESH_FAIL ;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Sent with no obj; the refresh-fail branch only dismisses the loading dialog.
					handler.sendEmptyMessage(HandlerTypeUtils.PRIVATELETTERREFRESH_FAIL);
				}
				
			}
		});
	}
	
	
	private void initUI(View view)
	{
		// The hosting activity's application must be an AppContext, or this cast throws.
		appContext = (AppContext) getActivity().getApplication();
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview) ;
		rel_no_data = (RelativeLayout) view.findViewById(R.id.rel_no_data);
		no_data_img = (ImageView) view.findViewById(R.id.no_data_img);
		txt_no_data = (TextView) view.findViewById(R.id.txt_no_data);
		
		//静态图片
		no_data_img.setImageResource(R.drawable.null_pic2);
		rel_no_data.setBackgroundColor(
				ContextCompat.getColor(appContext, R.color.white_color));
		// Throws if setType was not called before the view was created.
		if(type.equals("inbox"))
		{
			txt_no_data.setText("暂时没有新的,过一阵再来看看吧");
		}else {
			txt_no_data.setText("您还没发过信呢,可以主动写哦");
		}
		
	}
	
	private int getLimit(int num)
	{
		int limit = 12 ;
		// Rounds up to a multiple of 12. Examples: 25 gives 36, 24 gives 24, and 0 gives 0.
		if(num%12 > 0)
		{
			limit = 12*(num/12 + 1) ;
		}else if(num%12 == 0)
		{
			limit = 12*(num/12) ;
		}
		return limit ;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, the handler ignores any result that arrives late.
		handler.context = null ;
	}
	
	/**
	 * handleMessage reads the strong context field, not the weak reference; onDestroy nulls that
	 * field.
	 */
	private static class PrivateLetterFragmentHandler extends Handler {
		private WeakReference<PrivateLetterFragment> mOuter;
		private PrivateLetterFragment context;

		private PrivateLetterFragmentHandler(PrivateLetterFragment context) {
			mOuter = new WeakReference<PrivateLetterFragment>(context);
			this.context = mOuter.get();
		}

		@Override
		public void handleMessage(Message msg) {
			if(context != null)
			{
				switch (msg.what) {
				case HandlerTypeUtils.PRIVATELETTER_SUCCESS:
					boolean isRefresh = false ;
					DialogUtils.dismissLoading();
					PrivateLetterEntity privateLetterEntity = (PrivateLetterEntity) msg.obj;
					isRefresh = msg.arg1 == 1 ? true : false ;
					// The unread count from each loaded page rewrites the host
					// PrivateLetterActivity's inbox label.
					if(context.type.equals("inbox"))
					{
						if(context.getMsgCountNum(privateLetterEntity.getUnreadMessageCount()).length()>0)
						{
							((PrivateLetterActivity)context.getActivity()).inbox.setText("收件箱("+context.getMsgCountNum(privateLetterEntity.getUnreadMessageCount())+")");
						}else {
							((PrivateLetterActivity)context.getActivity()).inbox.setText("收件箱");
						}
						
					}
					// Appending keeps the same entity and list object and takes the newest total
					// and unread counts.
					if(isRefresh == true)
					{
						context.privateLetterEntity.setUnreadMessageCount(privateLetterEntity.getUnreadMessageCount());
						context.privateLetterEntity.setTotalCount(privateLetterEntity.getTotalCount());
						context.privateLetterEntity.getLetterInfoList().addAll(privateLetterEntity.getLetterInfoList()); 
					}else {
						context.privateLetterEntity = privateLetterEntity ;
						// An empty first load shows the placeholder and clears isFirst, so later
						// resumes refresh. The break skips setAdapter, which would not build an
						// adapter for an empty list anyway.
						if(privateLetterEntity.getLetterInfoList().size() == 0)
						{
							context.rel_no_data.setVisibility(View.VISIBLE);
							context.isFirst = false ;
							break ;
						}
					}
					context.isLoad = false ;
					context.setAdapter();
					break;
				// A failed first load shows the placeholder. A failed page load clears isLoad and
				// moves start back, for example from 24 to 12, so the next scroll retries the same
				// offset.
				case HandlerTypeUtils.PRIVATELETTER_FAIL:
					isRefresh = false ;
					if(msg.arg1 == 1)
					{
						isRefresh = true ;
					}
					if(isRefresh == false)
					{
						context.rel_no_data.setVisibility(View.VISIBLE);
					}else {
						context.isLoad = false ;
						context.start = context.start - 12 ;
					}
					DialogUtils.dismissLoading();
					break;
				// The loading dialog is not dismissed here; requestRefreshData shows it again and
				// its result closes it.
				case HandlerTypeUtils.PRIVATELETTERDELETE_SUCCESS:
					String deleteMessage = (String) msg.obj;
					context.requestRefreshData();
					ToastUtils.makeToast(context.appContext, deleteMessage, Toast.LENGTH_SHORT);
					break;
				case HandlerTypeUtils.PRIVATELETTERDELETE_FAIL:
					DialogUtils.dismissLoading();
					String error = (String) msg.obj;
					ToastUtils.makeErrorToast(context.appContext, error, Toast.LENGTH_SHORT);
					break;
				case HandlerTypeUtils.PRIVATELETTERREFRESH_SUCCESS:
					PrivateLetterEntity entity = (PrivateLetterEntity) msg.obj;
					context.privateLetterEntity.setTotalCount(entity.getTotalCount());
					context.privateLetterEntity.setUnreadMessageCount(entity.getUnreadMessageCount());
					// Clearing and refilling the same list, rather than swapping the entity, lets
					// the existing adapter show the new rows after notifyDataSetChanged.
					context.privateLetterEntity.getLetterInfoList().clear();
					context.privateLetterEntity.getLetterInfoList().addAll(entity.getLetterInfoList());
					DialogUtils.dismissLoading();
					if(context.type.equals("inbox"))
					{
						if(context.getMsgCountNum(context.privateLetterEntity.getUnreadMessageCount()).length()>0)
						{
							((PrivateLetterActivity)context.getActivity()).inbox.setText("收件箱("+context.getMsgCountNum(context.privateLetterEntity.getUnreadMessageCount())+")");
						}else {
							((PrivateLetterActivity)context.getActivity()).inbox.setText("收件箱");
						}
						
					}
					if(context.privateLetterEntity.getLetterInfoList().size()>0)
					{
						context.rel_no_data.setVisibility(View.GONE);
						context.setAdapter();
					}else {
						context.rel_no_data.setVisibility(View.VISIBLE);
						// Dropping the adapter lets the next non-empty refresh build a new one
						// through setAdapter.
						context.recyclerView.setAdapter(null);
						context.letterAdapter = null ;
					}
					break;
				case HandlerTypeUtils.PRIVATELETTERREFRESH_FAIL:
					DialogUtils.dismissLoading();
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	
	

}
