/*
 * Shows the signed-in user's favorites as a paged list, with recommended courses as a fallback
 * when the list is empty or as a footer under it. The user can open an item, remove one item, or
 * clear all favorites. Every network call runs on ThreadPoolUtil's pool and reports back through a
 * message code to CollectActivityHandler, which changes views on the main thread. Case 11 appends
 * a fetched page and routes to case 1 (more pages remain) or case 3 (end of data). The start field
 * is the shared paging offset: load-more adds 12, a failed page fetch subtracts limit, and each
 * successful single delete subtracts one.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.RecommendAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.FavoriteInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ApiUtils;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HttpErrorInfo;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.veldelin.simpleness.view.SingleLayoutListView.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 收藏列表
 *
 */
public class CollectActivity extends BaseActivity implements OnItemClickListener {


	/**
	 * Latest page parsed by getFavoritelist on a pool thread; handler case 11 appends it to list
	 * after the message arrives.
	 */
	private ArrayList<FavoriteInfo> favoriteInfos;
	private Context mContext;
	private View footview;
	/**
	 * All items loaded so far across pages, in server order; each list view position is one higher
	 * than the index here because of the list header.
	 */
	public ArrayList<FavoriteInfo> list = new ArrayList<FavoriteInfo>();
	/**
	 * Page size sent to the server; case 2 subtracts it from start to undo a load-more whose
	 * request failed.
	 */
	public int limit = 12;
	/**
	 * Server offset of the next page: 0, 12, 24 and so on. Case 9 decrements it after each removal
	 * so the next page does not skip the item that moved up.
	 */
	public int start = 0;
	private int click_postion = -1;
	private TextView title;
	private SingleLayoutListView listView;
	public FavoriteAdapter favoriteAdapter;
	private TextView txt_no_data;
	private RelativeLayout no_date_relatl;
	private TextView clear;
	private TextView drawable_left;
	private LinearLayout no_data_layout;
	private TextView tvFoot;
	private RecommendAdapter adapter;
	private LinearLayout lin_comment;
	private GridViewInScrollView gridView;
	/**
	 * True once the recommendation footer is attached to listView; it blocks a second attach, and
	 * onActivityResult and case 9 check it before removing the footer.
	 */
	private boolean ReCommentIsAdd = false;
	/**
	 * Set on a pool thread before the first recommendation request so later AddReCommend calls
	 * post without fetching again; the clear-all success path resets it when no data was obtained.
	 */
	private boolean IsRecommendRequest = false;
	/**
	 * Recommendation result shared by both grids and their click handlers; null until
	 * requestRecommentDate stores a response.
	 */
	private CourseRecommendEntity commentdate;
	/**
	 * Set when a removal is confirmed; listPosition is the list index (view position minus one)
	 * that case 9 removes.
	 */
	private String courseid;
	private int listPosition;
	/**
	 * Server-reported total. Case 11 compares it with list.size() to detect the last page, and
	 * getView uses it to hide the final divider.
	 */
	private int totalCount = 0;
	private AppContext appContext;
	private int height;
    /**
     * Derived in onCreate from the display width; photosize applies them as image width and
     * height.
     */
    double screenWidth;
    double screenHeight;
	double txtscreenWidth;
	double width;
	/**
	 * Codes posted by the clear-all request; every other code the handler reads is a literal.
	 */
	private static final int CLEAR_COLLECT_SUCCESS = 5;
	private static final int CLEAR_COLLECT_FAIL = 6;
	public static boolean isCancel;//是否取消收藏
	/**
	 * Created in onCreate before init, because initData already starts work that posts to it.
	 */
	private CollectActivityHandler handler;

    /**
     * Stores the new adapter in favoriteAdapter, so later messages only need notifyDataSetChanged.
     */
    private FavoriteAdapter initAdapter() {
		return favoriteAdapter = new FavoriteAdapter();
		
	}

	/**
	 * Code 20 puts recommendations under the list and 21 puts them on the empty page. Cached data
	 * posts the code at once; otherwise the fetch runs on the pool and then posts the same code.
	 */
	private void AddReCommend(int messageType){
		if(commentdate == null){
			requestRecommentDate(messageType);
		}else{
			handler.sendEmptyMessage(messageType);
		}
	}
	
	/**
	 * Type 0 adds the recommendation grid as a list footer. Type 1 fills the grid on the empty
	 * page, or hides that grid when there is nothing to show. Both run on the main thread through
	 * handler cases 20 and 21.
	 */
	private void AddRecommentResult(int type){
		if(adapter == null){
			// Built once with whatever commentdate holds at that moment and reused by both grids.
			adapter = new RecommendAdapter(getBaseContext(), commentdate);
		}
		if(type == 0){
			// The footer is added only when the request succeeded and returned at least one
			// course, and only once until the flag is cleared.
			if(commentdate!=null && commentdate.isSuccess() && commentdate.getCourseRecommendDtoCount()>0 && !ReCommentIsAdd){ 
				footview = View.inflate(getBaseContext(), R.layout.comment_fragment, null);
				GridView gridView = (GridView)footview.findViewById(R.id.comment_fragment_gridview);
				gridView.setOnItemClickListener(new OnItemClickListener() {
					  @Override
					  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						  // The footer grid has no header, so the grid position is the index into
						  // commentdate's course list.
						  CourseRecommendEntity.CourseRecommend item=commentdate.getCourseList().get(position);
						  if (UIUtils.isNetworkAvailable()) {
						    if(item!=null){
						    	Intent intent = new Intent(getBaseContext(),CourseDetailActivity.class);
						    	intent.putExtra("course_id", item.getId()+"");
						    	if (item.getSource() != null) {
						    		intent.putExtra("source", "accountmodelwangxiaoapp");
						    	}
						    	intent.putExtra("goods_source", "recommend");
				    			intent.putExtra("themeId", 0L);
				    			intent.putExtra("IsRecommend", true);
				    			intent.putExtra("recommendType", item.getRecommendType());
				    			intent.putExtra("uuid", item.getUuid());
				    			// Started for result COLLECT, so coming back triggers
				    			// onActivityResult and a full reload of favorites.
				    			startActivityForResult(intent, ConstantUtils.COLLECT);
						    }
						}else {
							ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
						}
					}
				});
				gridView.setAdapter(adapter);
				listView.addFooterView(footview);
				ReCommentIsAdd =true;
			
			}
		}
		if(type == 1){
			if(commentdate!=null && commentdate.isSuccess() && commentdate.getCourseRecommendDtoCount()>0){ 
				gridView.setAdapter(adapter);
				// measure(0, 0) measures with UNSPECIFIED specs, so getMeasuredHeight is the grid
				// block's natural height before layout.
				lin_comment.measure(0,0);
				int top = lin_comment.getMeasuredHeight();
				// The empty-message block gets the screen height minus the grid height, minus
				// dp88, minus 50 px. For example, height 1920, grid 600 and dp88 as 264 give 1056
				// px.
				int rect = height - top - getResources().getDimensionPixelSize(R.dimen.dp88);
				LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rect-50);
				no_date_relatl.setLayoutParams(paramsTop);
			}else{
				// Without recommendations the grid is hidden and the empty block fills its parent.
				lin_comment.setVisibility(View.GONE);
				LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				no_date_relatl.setLayoutParams(paramsTop);
			}
			no_data_layout.setVisibility(View.VISIBLE);
			// The empty-page path of case 3 leaves the loading dialog up until this point.
			if(!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();//当前方法已在主线程
			}
		}
	}
	
	/**
	 * On a pool thread, only the first call since IsRecommendRequest was last cleared fetches,
	 * through AppContext.getCourseRecommend with the stored netschoolId. Every call posts
	 * messageType, even while commentdate is still null; AddRecommentResult checks for null
	 * itself.
	 */
	private void requestRecommentDate(final int messageType){
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			public void run() {
				if(!IsRecommendRequest){
					IsRecommendRequest = true;
					commentdate = AppContext.application.getCourseRecommend(0, 4,"","accountmodelwangxiaoapp",SpUtils.getInstance(mContext).get("netschoolId",""));
					}
				handler.sendEmptyMessage(messageType);
			}
		});
	}
		/**
		 * Screen size is read before init because the derived sizes are fields used later.
		 */
		@Override
		protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
			setBaseContentView(R.layout.shoucangjia);
			handler = new CollectActivityHandler(this);
			mContext = this;
			appContext = (AppContext) getApplication();
			WindowManager manage = getWindowManager();        
			// 获取屏幕的宽和高  
			width = manage.getDefaultDisplay().getWidth();
	        height = manage.getDefaultDisplay().getHeight();
	        screenWidth= width/2.5;
	        screenHeight = (int) (screenWidth/1.8);
	        txtscreenWidth = width/2.0-100;
	        init();
		}
		/**
		 * Views are bound before data loads because every handler callback touches those views.
		 */
		public void init() {
			initUI();
			initData();
		}
		/**
		 * The request runs only for a logged-in user; the list is cleared first so the first page
		 * is not added to stale items.
		 */
		private void initData() {
			DialogUtils.loading(this, "正在加载");
			if(appContext.isLogin()){
				list.clear();
				getFavorite();
			}
		}

		private void initUI() {
			title = (TextView) findViewById(R.id.title);
			title.setText("我的收藏");
			clear = (TextView) findViewById(R.id.drawable_right2);
			clear.setText("清空");
			drawable_left = (TextView) findViewById(R.id.drawable_left);
			drawable_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CollectActivity.this.finish();
				}

			});
			listView = (SingleLayoutListView) findViewById(R.id.shoucangjialist);
			txt_no_data= (TextView) findViewById(R.id.txt_no_data);
			no_date_relatl= (RelativeLayout) findViewById(R.id.rel_no_data_rela);
			no_data_layout= (LinearLayout) findViewById(R.id.rel_no_data);
			
			lin_comment  = (LinearLayout) findViewById(R.id.comment_fragment);
			gridView = (GridViewInScrollView)findViewById(R.id.comment_fragment_gridview);
			// Same launch rules as the footer grid, but for the grid shown on the empty page.
			gridView.setOnItemClickListener(new OnItemClickListener() {
				  @Override
				  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					    CourseRecommendEntity.CourseRecommend item=commentdate.getCourseList().get(position);
						  if (com.veldelin.simpleness.utils.UIUtils.isNetworkAvailable()) {
						    if(item!=null){
						    	Intent intent = new Intent(getBaseContext(),CourseDetailActivity.class);
						    	intent.putExtra("course_id", item.getId()+"");
						    	if (item.getSource() != null) {
						    		intent.putExtra("source", "accountmodelwangxiaoapp");
						    	}
						    	intent.putExtra("goods_source", "recommend");
				    			intent.putExtra("themeId", 0L);
				    			intent.putExtra("IsRecommend", true);
				    			intent.putExtra("recommendType", item.getRecommendType());
				    			intent.putExtra("uuid", item.getUuid());
				    			startActivityForResult(intent, ConstantUtils.COLLECT);
						    	}
						}else {
							ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
							}
					}
				});
			listView.setOnItemClickListener(this);
			// Paging starts enabled; case 3 turns auto-load off once the last page is reached.
			listView.setCanLoadMore(true);
			listView.setAutoLoadMore(true);
			tvFoot = new TextView(this);
			tvFoot.setText("正在加载...");
			tvFoot.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.dp18));  
			tvFoot.setGravity(Gravity.CENTER);
			listView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0,
						View arg1, final int position, long arg3) {
					// Position 0 is the header and positions beyond list.size() are footers;
					// returning false leaves such presses unconsumed.
					if (position < 1 || position > list.size()) return false;
					final DialogUtils dialogUtils =new DialogUtils(CollectActivity.this, R.style.dialog_user);
					dialogUtils.setDialog_ok("确定");
					dialogUtils.setDialog_cancel("取消");
					dialogUtils.setDialog_text("您确定要取消收藏该内容吗？");
					dialogUtils.setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnCancelListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogUtils.dismiss();
						}
					});
					dialogUtils.setOnOkListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// position is captured from the long press, so the index is fixed when
							// the dialog opens, not when OK is tapped.
							courseid = list.get(position - 1).itemId + "";
							listPosition  = position -1;
							if(com.veldelin.simpleness.utils.UIUtils.isNetworkAvailable()){
								if (appContext.isLogin()) {
									DialogUtils.loading(CollectActivity.this, "正在加载");
									ThreadPoolUtil.getInstance().execute(new Runnable() {
										public void run() {
											// Success means the text "true" appears anywhere in
											// the response. A failed request returns an empty or
											// partial string, which normally falls through to code
											// 10.
											String result = delectcourseFavorite(courseid, list.get(position-1).itemType);
											// 返回内容中包含 true 即视为取消成功
											Pattern pattern = Pattern.compile("true");
											Matcher matcher = pattern.matcher(result);
											boolean ishvetrue = matcher.find();
											if(ishvetrue){
												Message message = new Message();
												message.what = 9;
												handler.sendMessage(message);
											}
											else{
												Message message = new Message();
												message.what = 10;
												handler.sendMessage(message);
											}
										}

									});
								}
							}else {
							ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_LONG);
							}
							// The confirm dialog closes at once; the loading dialog stays until
							// case 9 or 10 dismisses it.
							dialogUtils.dismiss();
						}
					});
					dialogUtils.show();
					return true;
				}
			});
			listView.setOnLoadListener(new OnLoadMoreListener() {

				@Override
				public void onLoadMore() {
					if (com.veldelin.simpleness.utils.UIUtils.isNetworkAvailable()) {
						// Moves the offset one page ahead before the request; case 2 moves it back
						// if the request fails.
						start=start+12;
						getFavorite();
					}else {
						ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_LONG);
						// Resets the load-more footer so a later scroll can try again.
						listView.onLoadMoreComplete();
				}
				}
			});
			clear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 DialogUtils dialogUtils = new DialogUtils(mContext, R.style.dialog_user);
					 dialogUtils.setDialog_ok("确认");
					 dialogUtils.setDialog_cancel("取消");
					 dialogUtils.setDialog_text("确认清空收藏列表?");
					 dialogUtils.setOnDismissListener(new OnDismissListener() {

						 @Override
						 public void onDismiss(DialogInterface arg0) {
							 dialogUtils.dismiss();
						 }
					 });
					 
					 //取消退出
					 dialogUtils.setOnCancelListener(new OnClickListener() {

						 @Override
						 public void onClick(View arg0) {
							 dialogUtils.dismiss();
						 }
					 });
					 
					 //确认
					 dialogUtils.setOnOkListener(new OnClickListener() {
						 
						 @Override
						 public void onClick(View arg0) {
								if (com.veldelin.simpleness.utils.UIUtils.isNetworkAvailable()) {
									DialogUtils.loading(mContext);
									ThreadPoolUtil.getInstance().execute(new Runnable() {
										
										@Override
										public void run() {
											// Clear-all is a cookie GET. getBoolean and getString
											// throw when "success" or "message" is missing, so a
											// malformed reply goes to CLEAR_COLLECT_FAIL just like
											// a null reply.
											String str = HttpHelper.doCookieGet(appContext,UrlHelper.clearCollectUrl);
											if(str != null){
												try {
													JSONObject object = new JSONObject(str);
													boolean success = object.getBoolean("success");
													String msg = object.getString("message");
													Message message = new Message();
													message.what = CLEAR_COLLECT_SUCCESS;
													Bundle bundle = new Bundle();
													bundle.putBoolean("success", success);
													bundle.putString("message", msg);
													message.setData(bundle);
													handler.sendMessage(message);
												} catch (Exception e) {
													e.printStackTrace();
													handler.sendEmptyMessage(CLEAR_COLLECT_FAIL);
												}
											}else{
												handler.sendEmptyMessage(CLEAR_COLLECT_FAIL);
											}
										}
									});
									
								}else{
									ToastUtils.makeErrorToast(appContext, "网络异常,请检查网络设置", Toast.LENGTH_SHORT);
								}
								// The confirm dialog closes whether or not the request started.
								dialogUtils.dismiss();
							}
						});
						dialogUtils.show();
				}
			});
		}

	/**
	 * start and limit are read when the pool runs the task, not when it is queued.
	 */
	public void getFavorite() {
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			public void run() {
				getFavoritelist(start, limit);
			}});
	}

	/**
	 * 查询收藏课程列表
	 *
	 * @param start
	 * @param limit
	 */
	public void getFavoritelist(int start, int limit) {
		// Paging parameters come from the caller; src is always "mobile".
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("start", String.valueOf(start));
		paramMap.put("limit", String.valueOf(limit));
		paramMap.put("src", "mobile");
		String newUrl = UrlHelper.myCollectUrl;
		String result;
		try {
			result = HttpHelper.doCookiePost(appContext,newUrl, paramMap);
			// optInt yields 0 when totalCount is missing or not numeric.
			if (result != null) {
				JSONObject jo;
				jo = new JSONObject(result);
				totalCount = (jo.optInt("totalCount"));
			}
			
			// A null or empty reply posts code 2 with arg1 1, which tells case 2 to rewind start.
			if(result == null || "".equals(result)){
				handler.obtainMessage(2, 1, 0).sendToTarget();
			}else{
				// A parse failure in JsonParse lands in the catch below and reports the same code
				// 2 failure.
				favoriteInfos = JsonParse.FavoriteInfoJson(result);
				handler.sendEmptyMessage(11);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(2, 1, 0).sendToTarget();
		} 

	}

	/**
	 * Also reached through listView.setOnItemClickListener(this) in initUI.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部，position 需要减 1
		if (position < 1 || position > list.size()) return;
		if (com.veldelin.simpleness.utils.UIUtils.isNetworkAvailable()) {
			click_postion = position - 1;
			Intent intent = null;
			// itemType picks the screen: types 1, 6, 7, 8 and 9 open course detail, 4 opens the
			// exam paper, and 5 opens course detail as live. Any other type opens nothing.
			switch (list.get(position - 1).itemType) {
				case 1:
				case 6:
				case 7:
				case 8:
				case 9:
					intent = new Intent(this, CourseDetailActivity.class);
					break;
				case 4:
					intent = new Intent(this, PaperDetailActivity.class);
					intent.putExtra("exam_paperId", list.get(position - 1).itemId);
					break;
				case 5:
					intent = new Intent(this, CourseDetailActivity.class);
					intent.putExtra("isLive", true);
					break;
				default:
					break;
			}

			if (intent != null) {
				// Exam papers get their id only as exam_paperId; every other type also receives it
				// as the string course_id.
				if (list.get(position - 1).itemType != 4){
					intent.putExtra("course_id", list.get(position - 1).itemId + "");
				}
				intent.putExtra("from_collect", true);
				startActivityForResult(intent, ConstantUtils.COLLECT);
			}
		} else {
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_LONG);
		}

	}
	
	/**
	 * Caches one row's child views and is stored as that row's tag, so recycled rows skip
	 * findViewById.
	 */
	public class Holder {
		ImageView coursephoto;
		TextView course_name;
		ImageView img_money_tag;
		TextView coursePrice;
		TextView courseCount;
		TextView courseType;
		LinearLayout live_course_status;//直播课视图
		ImageView img_on_live;
		TextView live_status;
		TextView vip_sign;
		View base_line;
	}
	
	/**
	 * 根据服务返回的字段itemType决定是什么课程
	 * */
	public class FavoriteAdapter extends BaseAdapter{
		
		int selectItem = -1;
		int setitem = -1;
		/**
		 * Reassigned on each getView call; it refers to the current row only during that call.
		 */
		Holder holder = null;
		LayoutInflater mInflater;
		public FavoriteAdapter() {
			mInflater = LayoutInflater.from(CollectActivity.this);
		}

		/**
		 * The count comes straight from the activity's list, so every change to list must be
		 * followed by notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			return list.size();
			
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Rows are inflated only when convertView is null; otherwise the holder comes from the
		 * view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_collect, null);
				holder = new Holder();
				holder.coursephoto = (ImageView)convertView.findViewById(R.id.img);
				holder.course_name = (TextView) convertView.findViewById(R.id.title);
				holder.coursePrice = (TextView)convertView.findViewById(R.id.price);
				holder.img_money_tag = (ImageView)convertView.findViewById(R.id.img_money_tag);
				holder.courseCount = (TextView) convertView.findViewById(R.id.count);
				holder.courseType =(TextView) convertView.findViewById(R.id.course_type);
				holder.live_course_status = (LinearLayout) convertView.findViewById(R.id.live_course_status);
				holder.img_on_live = (ImageView) convertView.findViewById(R.id.img_on_live);
				holder.live_status = (TextView) convertView.findViewById(R.id.live_status);
				holder.base_line = convertView.findViewById(R.id.item_line);
				holder.vip_sign = (TextView) convertView.findViewById(R.id.vip_sign);
				convertView.setTag(holder);
			}else {
				holder = (Holder)convertView.getTag();
			}
			// Glide shows the default course image while loading and on error.
			Glide.with(CollectActivity.this).load(list.get(position).photo).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(holder.coursephoto);
			holder.course_name.setText(list.get(position).itemTitle);
			
			// The VIP tag shows for a member course or an org member course.
			if (list.get(position).isMemberCourse || list.get(position).isOrgMemberCourse) {
				holder.vip_sign.setVisibility(View.VISIBLE);
			}
			else{
				holder.vip_sign.setVisibility(View.GONE);
			}
			
			// A price of 0 shows the free label without the money icon. Other prices use two
			// decimals with the icon. INVISIBLE keeps the row layout when no price is shown.
			if(list.get(position).isShowPrice){
				holder.coursePrice.setVisibility(View.VISIBLE);
				if(list.get(position).price == 0){
					holder.coursePrice.setText("免费");
					holder.img_money_tag.setVisibility(View.GONE);
				}
				else{
					holder.coursePrice.setText(com.veldelin.simpleness.utils.UIUtils.formatTwoDecimal(list.get(position).price));
					holder.img_money_tag.setVisibility(View.VISIBLE);
				}
			}else{
				holder.img_money_tag.setVisibility(View.INVISIBLE);//没有金额的,人民币符号也不显示
				holder.coursePrice.setVisibility(View.INVISIBLE);
			}
			String coursecount="";
			// Counts are capped for display: 1200 shows as "999+", 35 as "35".
			if (list.get(position).courseContentsCount > 999) {
				coursecount = "999+";
			}else{
				coursecount = list.get(position).courseContentsCount+"";
			}

			// Types without a case, 6 among them, do not set the type or count views in this call.
			switch (list.get(position).itemType) {
			//点播课--课时
			case 1:
				 holder.courseCount.setVisibility(View.VISIBLE);
				 holder.courseType.setText("点播课");
				 holder.courseCount.setText(coursecount+"课时");
				break;
			//直播课
			case 5:
				holder.courseCount.setVisibility(View.VISIBLE);
				holder.courseType.setText("直播课");
				 // Live courses show the class time text instead of a count.
				 holder.courseCount.setText(list.get(position).liveCourseClassTime);
				break;
			//考试卷--题
			case 4:
				holder.courseCount.setVisibility(View.VISIBLE);
				holder.courseType.setText("考试卷");
				holder.courseCount.setText(coursecount+"题");
				break;
			//面授班
			case 7:
				 holder.courseType.setText("面授班");
				 // A class with zero courses hides the count but keeps its space.
				 if (list.get(position).courseContentsCount==0) {
					 holder.courseCount.setVisibility(View.INVISIBLE);
				 }else{
					 holder.courseCount.setVisibility(View.VISIBLE);
					 holder.courseCount.setText(coursecount+"课程");
				 }
				break;
			//网络班
			case 8:
				 holder.courseCount.setVisibility(View.VISIBLE);
				 holder.courseType.setText("网络班");
				 holder.courseCount.setText(coursecount+"课程");
				
				break;
				//预售班
				case 9:
					 holder.courseCount.setVisibility(View.VISIBLE);
					 holder.courseType.setText("预售班");
					 holder.courseCount.setText(coursecount+"课程");
					 
					break;
			
				default:
					break;
			}
			//若是直播课处理
			if (list.get(position).itemType==5 ) {
				holder.live_course_status.setVisibility(View.VISIBLE);
				//直播状态
				holder.live_status.setText(list.get(position).liveCourseStatus);
				// 1、直播中：直播状态文字、前面图标为黄色
				// 2、直播状态为已结束时候,文字为白色
				// 其它：文字为灰色 B2B2B2
				if (1==list.get(position).color) {
					// Color code 1 shows the live icon with yellow text, 2 uses white text, and
					// any other value uses gray text.
					holder.img_on_live.setVisibility(View.VISIBLE);
					holder.live_status.setTextColor(ApiUtils.getColor(CollectActivity.this, R.color.yellow_ffd800));
				}else if(2 == list.get(position).color){
					holder.img_on_live.setVisibility(View.GONE);
					holder.live_status.setTextColor(ApiUtils.getColor(CollectActivity.this, R.color.white_color));
				}
				else {
					holder.img_on_live.setVisibility(View.GONE);
					holder.live_status.setTextColor(ApiUtils.getColor(CollectActivity.this, R.color.gray_b2b2b2));
				}
			
			}else{
				holder.live_course_status.setVisibility(View.GONE);
			}
			// 最后一项 line设置不可见
			if (position == totalCount-1) {
				holder.base_line.setVisibility(View.INVISIBLE);
			}else{
				holder.base_line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		/**
		 * Joins name and content with a space and colors the first name.length() characters; a
		 * 3-character name colors indices 0 to 3 (end exclusive).
		 */
		public SpannableString parseActiveReply(String name,String replycontent){
	        SpannableString spannableString = new SpannableString(name+" "+replycontent);
	        //设置指定位置name颜色
	        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_blue)), 0, name.length(),  
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        return spannableString ;
	   }
		
		@Override
		public void notifyDataSetChanged(){
			// Focus is cleared before the refresh redraws rows.
			listView.clearFocus();
			super.notifyDataSetChanged();
		}
		
		public void setSelectItem(int selectItem){
			this.selectItem = selectItem;
		}
		
		public void setitem(int  setitem){
			this.setitem = setitem;
		}
		
		/**
		 * Decrements the activity's totalCount after a removal, keeping case 11's end check and
		 * getView's last-row check in line with the server.
		 */
		public void setTotalCountOnDelete() {
			totalCount--;
		}

	}
	
		/**
		 * 从详情页返回后清空列表并重新请求收藏数据
		 */
		@Override
		protected void onActivityResult(int arg0, int arg1, Intent arg2) {
			// Reloads for any result code returned under COLLECT, starting again from offset 0.
			if (arg0 == ConstantUtils.COLLECT){
				DialogUtils.loading(this, "正在加载");
				
				start = 0;
				list.clear();
				// Stays hidden until case 1 or 3 shows the fresh data.
				listView.setVisibility(View.INVISIBLE);
	    		if(ReCommentIsAdd){
	    			// The footer is detached so case 3 can add it again under the new list.
	    			listView.removeFooterView(footview);
	    			ReCommentIsAdd = false;
	    		}
	    		if(favoriteAdapter != null) favoriteAdapter.notifyDataSetChanged();
	    		getFavorite();
	    		
				
            }
		}
    /**
	 * 取消收藏课程
	 *
	 * @param courseid
	 * @return
	 */
		 public String delectcourseFavorite(String courseid, int type) {
			 String newUrl = "";
			 SpUtils mSpUtil = SpUtils.getInstance(this);
			 String netschoolId = mSpUtil.get("netschoolId", "");
			 // The URL comes from UrlHelper, built from the item id and its itemType.
			 newUrl = UrlHelper.deleteCollectUrl(courseid + "", type);
			 String jsonStr = "";
			 HttpURLConnection urlconn = null;
			 BufferedReader buffer = null;
			 try {
				 URL url2 = new URL(newUrl);
				 urlconn = (HttpURLConnection) url2
						 .openConnection();
				 // Reads time out after 20 seconds; the session cookie and user agent go in the
				 // headers.
				 urlconn.setReadTimeout(20000);
				 urlconn.setRequestProperty("Cookie", AppContext.application.getUserCookie());
				 urlconn.setRequestProperty("Accept-Encoding", "*");
				 urlconn.setRequestProperty("User-Agent", HttpHelper.getUserAgent(this));
				 urlconn.setRequestProperty("asfilter", HttpHelper.getUserAgent(this));
				 InputStreamReader in2 = new InputStreamReader(
						 urlconn.getInputStream(), "UTF-8");
				 buffer = new BufferedReader(in2);
				 String inputLine2 = null;
				
				 // Lines are joined without separators; the caller only looks for a substring.
				 while (((inputLine2 = buffer.readLine()) != null)) {
					 jsonStr += inputLine2;
				 }
			} catch (Exception e) {
				 e.printStackTrace();
				 Message message = new Message();
				 // Posts a code derived from the exception text and still returns whatever was
				 // read, usually an empty string.
				 message.what = HttpErrorInfo.ErrorInfo(e.toString());
				 handler.sendMessage(message);
			} finally {
				 // Reader and connection are released on both the success and failure paths.
				 if (buffer != null) {
					 try {
						 buffer.close();
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
				 }
				 if (urlconn != null) {
					 urlconn.disconnect();
				 }
			}
			 return jsonStr;
		}
		 
		private void photosize(ImageView img){
			// The size comes from onCreate's fields; for a 1080 px wide display that is 432 by
			// 240.
			ViewGroup.LayoutParams para = img.getLayoutParams();  
	        // 取控件当前的布局参数  
	        para.width = (int) screenWidth;
	        para.height= (int) screenHeight;
	        img.setLayoutParams(para);
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null){
			// Pending messages are dropped and context is cleared, so messages posted later by
			// pool threads return early in handleMessage.
			handler.removeCallbacksAndMessages(null);
			handler.context = null;
		}
	}

	private static class CollectActivityHandler extends Handler{
		private WeakReference<CollectActivity> mOuter;
		/**
		 * Strong reference taken from the weak one at construction; onDestroy sets it to null.
		 */
		private CollectActivity context;
		private CollectActivityHandler(CollectActivity activity) {
			 mOuter = new WeakReference<CollectActivity>(activity);
			 context = mOuter.get();
		}

		/**
		 * Runs on the main thread. Every background task in the activity reports here by message
		 * code, so each case does the view work for one outcome.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (context == null) return;
			switch (msg.what) {

				// Case 1: more pages remain. It shows the list, creating the adapter on first use,
				// and re-enables load-more.
				case 1:
					if (context.list == null || context.list.size() < 1) {
						 context.txt_no_data.setText("暂时没有收藏");
						 context.no_data_layout.setVisibility(View.VISIBLE);
						 context.clear.setVisibility(View.GONE);
						 context.listView.setVisibility(View.GONE);
					}else{
						 context.listView.setVisibility(View.VISIBLE);
						 context.no_data_layout.setVisibility(View.GONE);
						 if (context.favoriteAdapter != null) {
							 context.favoriteAdapter.notifyDataSetChanged();
						}else {
							context.listView.setAdapter(context.initAdapter());
						}
					 }
					context.listView.setAutoLoadMore(true);
					context.listView.setCanLoadMore(true);
					context.listView.onLoadMoreComplete();
					if (!DialogUtils.isDissMissLoading())
						DialogUtils.dismissLoading();
					break;
				// Case 3: the last page was reached. It shows the list with a recommendation
				// footer, or the empty page with a recommendation grid.
				case 3:
					if (context.list.size() != 0) {
						context.listView.setVisibility(View.VISIBLE);
						context.no_data_layout.setVisibility(View.GONE);
						if (context.favoriteAdapter != null) {
							context.favoriteAdapter.notifyDataSetChanged();
						}else {
							context.listView.setAdapter(context.initAdapter());
							// On first adapter creation the footer flag is cleared, so
							// AddRecommentResult(0) attaches the footer to the list.
							if(context.ReCommentIsAdd){
								context.ReCommentIsAdd = false;
							}
						}
						context.AddReCommend(20);
						if (!DialogUtils.isDissMissLoading())DialogUtils.dismissLoading();
					} else {
						context.listView.setVisibility(View.GONE);
						context.txt_no_data.setText("暂时没有收藏");
						// Kept INVISIBLE until AddRecommentResult(1) has sized the block and made
						// it visible.
						context.no_data_layout.setVisibility(View.INVISIBLE);
						context.clear.setVisibility(View.GONE);
						if(!context.ReCommentIsAdd){
							context.AddReCommend(21); //请求 [==推荐课==]数据
				    	}else{
				    		context.no_data_layout.setVisibility(View.VISIBLE);
				    	}
					}
					// Auto-load is turned off and the loading footer removed because no pages
					// remain.
					context.listView.setAutoLoadMore(false);
					context.listView.removeFooter();
					context.listView.onLoadMoreComplete();
					break;

				// Case 2: a request failed. With nothing loaded it falls back to the empty page
				// with recommendations; otherwise it keeps the current list.
				case 2:
					if (!DialogUtils.isDissMissLoading())DialogUtils.dismissLoading();
					
					if (context.list == null || context.list.size() < 1) {
						 context.txt_no_data.setText("暂时没有收藏");
						 context.no_data_layout.setVisibility(View.INVISIBLE);
						 context.listView.setVisibility(View.GONE);
						 context.clear.setVisibility(View.GONE);
						 //当网络异常的时候，请求【推荐课】数据
						 context.AddReCommend(21);
					}else{
						context.listView.setVisibility(View.VISIBLE);
						context.no_data_layout.setVisibility(View.GONE);
						context.clear.setVisibility(View.VISIBLE);
						// arg1 1: a page fetch failed (a failed delete posts 2 as well).
						if (msg.arg1 == 1) context.start -= context.limit;
						context.listView.onLoadMoreComplete();
					 }
					ToastUtils.makeErrorToast(context.appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
					break;
					
				case 20://推荐课添加到列表底部
						context.AddRecommentResult(0);
					break;
					
				case 21://推荐课显示在无数据页面
						context.AddRecommentResult(1);
					break;
					
				// Case 4: stops paging and refreshes the rows.
				case 4:
					if (!DialogUtils.isDissMissLoading())DialogUtils.dismissLoading();
					context.favoriteAdapter.notifyDataSetChanged();
					context.listView.setAutoLoadMore(false);
					context.listView.removeFooter();
					context.listView.onLoadMoreComplete();
					break;
					//清空课程收藏列表
				case CLEAR_COLLECT_SUCCESS:
					Bundle data = msg.getData();
					String message = data.getString("message");
					if (data.getBoolean("success") && context.favoriteAdapter != null) {
						context.list.clear();
						context.favoriteAdapter.notifyDataSetChanged();
						context.txt_no_data.setText("暂时没有收藏");
						context.no_data_layout.setVisibility(View.VISIBLE);
						context.clear.setVisibility(View.GONE);
						context.listView.setVisibility(View.GONE);
						//再次请求 推荐课
						if(context.commentdate == null){
							context.IsRecommendRequest = false;
						}
						context.AddReCommend(21); //请求 [==推荐课==]数据
					} else {
						ToastUtils.makeErrorToast(context.appContext, message, Toast.LENGTH_SHORT);
					}
					DialogUtils.dismissLoading();
					break;
					
				case CLEAR_COLLECT_FAIL:
					DialogUtils.dismissLoading();
					ToastUtils.makeErrorToast(context.appContext, "网络异常,请重新尝试", Toast.LENGTH_SHORT);
					break;
					
					
				// Case 9: one favorite was removed on the server, so the same index is removed
				// locally.
				case 9:
					//取消收藏成功,从本地列表中移除
					context.list.remove(context.listPosition);
					//删除成功之后，总数减1
					context.favoriteAdapter.setTotalCountOnDelete();
					//删除成功之后,服务端的分页起点少了一条数据
					context.start--;
					
					if (context.list !=null && context.list.size()>0) {
						context.listView.setVisibility(View.VISIBLE);
						context.no_data_layout.setVisibility(View.GONE);
						context.clear.setVisibility(View.VISIBLE);
						context.favoriteAdapter.notifyDataSetChanged();
					}
					else{
						// When the last item is removed, paging restarts at 0 and refetches, which
						// normally ends in case 3's empty page with recommendations.
						context.start = 0;
						if (context.ReCommentIsAdd) {
							context.listView.removeFooterView(context.footview);
							context.ReCommentIsAdd = false;
						}
						context.favoriteAdapter.notifyDataSetChanged();
						context.getFavorite();
					}
					DialogUtils.dismissLoading();
					break;
					
				case 10:
					ToastUtils.makeErrorToast(context.appContext, "删除失败,请稍候重试",
							Toast.LENGTH_SHORT);
					DialogUtils.dismissLoading();
					break;
					
				// Case 11: a page arrived. Because list is cumulative, the size < 12 test fires
				// only when everything fits in the first page. For example, totalCount 30 gives
				// sizes 12, 24, 30; the first two go to case 1 and 30 equals totalCount, so it
				// goes to case 3.
				case 11:
					context.list.addAll(context.favoriteInfos);
					
					if (context.list!=null && context.list.size()>0) {
						context.clear.setVisibility(View.VISIBLE);
					}
					
					if (context.list.size() < 12) {
						sendEmptyMessage(3);
					} else if (context.list.size() == context.totalCount) {
						sendEmptyMessage(3);
					} else {
						sendEmptyMessage(1);
					}
					break;
			}
		}
}
}
