/*
 * Shows the signed-in user's purchased exam papers as a paged list, and opens a paper's details
 * when a row is tapped. requestData posts start, limit and accountId from a pool thread, parses
 * the reply and sends the outcome as Message codes to mHandler, which changes the views on the
 * main thread. The first page arrives as code 1, which builds the adapter over purchaseData's
 * list. Later pages arrive as code 22 and are appended to that same list. Code 18 ends
 * auto-loading and code 100 ends a load with no data; flag and start are the shared paging state
 * between the scroll listener and the request.
 */
package com.veldelin.simpleness.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.PurchasePaperAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.PurchasePaper;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasePaperActivity extends BaseActivity implements View.OnClickListener{
	
	private AppContext appContext;
	private SingleLayoutListView purchaseList;
	private RelativeLayout no_data;
	/**
	 * Page size sent to the server; the response checks compare page sizes against the literal 12,
	 * not this field.
	 */
	private int limit = 12;
	/**
	 * Offset of the next page; it starts at 0 and each load-more adds 12.
	 */
	private int start = 0;
	/**
	 * Stays 0 until the first load-more sets it to 1, after which an empty page is reported as
	 * code 100 ("no more data") instead of the requested code.
	 */
	private int flag = 0;
	private PurchasePaperAdapter purchaseListAdapter;
	/**
	 * Owns every paper loaded so far; the adapter is built on this same list, so appending to it
	 * and notifying the adapter refreshes the rows.
	 */
	private PurchasePaper purchaseData = new PurchasePaper() ;
	/**
	 * Left at 0 when nobody is logged in, and then sent as "0".
	 */
	private int accountId;

	
    private View view_bg;
	private List<View> viewList = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initView must run before initListener, because the listeners go on the list view that
		// initView finds; initData runs last so the first request starts with the views ready.
		setBaseContentView(R.layout.activit_purchase_paper);
		appContext=(AppContext) getApplicationContext();
		initView();
		initListener();
		initData();
	}

	private void initView() {
		
		TextView text_title = (TextView) findViewById(R.id.title);
		text_title.setText("已购试卷");
		TextView im_back = (TextView) findViewById(R.id.drawable_left);
		im_back.setOnClickListener(this);
		
		//蒙板
		view_bg = findViewById(R.id.view_bg);
		
		// The list and its no-data panel live in this inflated page, not in the activity layout,
		// so they are looked up on this view.
		View view = getLayoutInflater().inflate(R.layout.list_customized_course, null);
		//无数据状态
		no_data = (RelativeLayout) view.findViewById(R.id.rel_no_data);
		purchaseList = (SingleLayoutListView) view.findViewById(R.id.custom_course_class_list);
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		viewList.add(view);
		
		purchaseList.setAutoLoadMore(true);
		
		//ViewPager适配器和滚动
		new ViewPagerAdapter(viewList, viewPager);
		// The adapter constructor has already attached itself to viewPager, so the single page
		// exists before it is selected here.
		viewPager.setCurrentItem(0);
		// accountId is read once here, so a later login is not picked up by this screen.
		if (appContext.isLogin()) {
			accountId = appContext.getUserInfo().getAccountId();
		}
	}

	private void initData() {
		// Empties papers from an earlier load so the first page is not appended after stale rows.
		if (purchaseData.getPaperList()!=null && purchaseData.getPaperList().size() > 0) {
			purchaseData.getPaperList().clear();
		}
		// Without a network, only a toast is shown; no dialog opens and no request is sent.
		if (!UIUtils.isNetworkAvailable()) {
	        //提示没有网络
			ToastUtils.makeErrorToast(appContext, "网络异常", Toast.LENGTH_SHORT);
	    } else {
	        //显示加载框
			DialogUtils.loading(this, "正在加载");
	        // Code 1 tells mHandler that this is the first page, which shows the no-data panel
	        // when the page is empty.
	        requestData(start, limit, 1);
	    }
	}

	private void initListener() {
		//listView的各项监听
	    purchaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position,
	                long id) {
	        	Intent intent = new Intent(PurchasePaperActivity.this,ExamDetailsActivity.class);
	        	// Rows are looked up at position - 1, so list position 0 maps to no paper and the
	        	// second row maps to the first paper.
	        	intent.putExtra("recordId", purchaseData.getPaperList().get(position-1).getRecordId());
	        	//说明是已购试卷--将这个类型添加进去
	        	intent.putExtra(ConstantUtils.examPaperType, 2);
	        	startActivity(intent);
	        }
	    });
	    
	    purchaseList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
	
	        @Override
	        public void onLoadMore() {
	            // From now on, an empty reply is treated as the end of the list.
	            flag = 1;
	            if (UIUtils.isNetworkAvailable()) {
	                // The offset moves by a fixed 12: with 24 papers shown, the next request asks
	                // for start 24.
	                start = start + 12;
	                requestData(start, limit, 22);
	            } else {
	                //提示没有网络
	                Message msg = new Message();
	                // Code -1 only shows a network toast; start is not advanced in this branch.
	                msg.what = -1;
	                mHandler.sendMessage(msg);
	            }
	        }
	    });
	}
	
	private void requestData(final int start,final int limit,final int handle_what){
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("start",String.valueOf(start));
		params.put("limit",String.valueOf(limit));
		// orgId is added only when UrlHelper.netSchoolId is non-zero, and its value is read from
		// the stored "netschoolId" preference, not from that field.
		if (UrlHelper.netSchoolId != 0) {
           params.put("orgId", SpUtils.getInstance(this).get("netschoolId", ""));
        }
		params.put("accountId", accountId+"");
		// The network call and the parsing run off the main thread; all view changes go through
		// mHandler messages.
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				String purchaseInfo;
				try {
					purchaseInfo = HttpHelper.doCookiePost(appContext, UrlHelper.purchasePaperUrl, params);
					JSONObject jsonObj = new JSONObject(purchaseInfo);
	                JSONObject result = jsonObj.getJSONObject("result");
	                JSONArray array = result.getJSONArray("list");
	                // An empty "list" array counts as no data.
	                if (purchaseInfo==null || "".equals(purchaseInfo) || array.length() == 0) {
	                	// Code 18 is queued before the result code, so auto-load is switched off
	                	// before the page is handled.
	                	mHandler.sendEmptyMessage(18);
						 // While paging (flag 1), code 100 shows "no more data"; on the first
						 // load, the requested code is sent with no obj, so case 1 shows the
						 // no-data panel.
						 if (flag != 0) {
					        	Message msg = new Message();
					            msg.what = 100;
					            mHandler.sendMessage(msg);
					        } else {
					        	Message msg = new Message();
					            msg.what = handle_what;
					            mHandler.sendMessage(msg);
					        }
					} else {
						 PurchasePaper purchaseDatas = JsonParse.getPurchasePaperInfo(purchaseInfo);
						 
						 Message msg = new Message();
			             msg.obj = purchaseDatas.getPaperList();
			             // A page shorter than 12 must be the last one: for 5 papers, code 18 is
			             // sent and then the page is delivered with handle_what.
			             if (purchaseDatas.getPaperList().size()<12) {
							mHandler.sendEmptyMessage(18);
						}
			             msg.what = handle_what;
			             mHandler.sendMessage(msg);
					}    
				} catch (Exception e) {
					//如果解析json出错，说明已到最后一页
					if (e instanceof JSONException) {
						// A missing "result" or "list" key raises JSONException and is handled as
						// the end of data.
						Message msg = new Message();
			            msg.what = 100;
			            mHandler.sendMessage(msg);
					}else {
						// Other failures send the requested code with a null obj, which case 1
						// shows as the no-data panel.
						e.printStackTrace();
						Message msg = new Message();
			            msg.what = handle_what;
			            mHandler.sendMessage(msg);
					}
				}
				
			}
		});
	}
	

    /**
     * Created with no looper argument while the activity is being built, so it handles messages on
     * the main thread.
     */
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
           
            case 1:
                // First page: fills the list or shows the no-data panel, then hides the mask and
                // the loading dialog.
                List<PurchasePaper.Paper> paperList = (List<PurchasePaper.Paper>) msg.obj;
                if (paperList != null && paperList.size() > 0) {
                	purchaseData.getPaperList().addAll(paperList);
                	purchaseList.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }else {
                    // 显示无数据的界面
                    no_data.setVisibility(View.VISIBLE);
                    purchaseList.setVisibility(View.GONE);
                }
                // The adapter is created only once, on the first page; after that, notifying it is
                // enough because it wraps purchaseData's list.
                if (purchaseListAdapter!=null) {
                	purchaseListAdapter.notifyDataSetChanged();
                	purchaseList.onLoadMoreComplete();
                }else {
                	purchaseListAdapter = new PurchasePaperAdapter(PurchasePaperActivity.this, purchaseData.getPaperList());
                	purchaseList.setAdapter(purchaseListAdapter);
				}
                view_bg.setVisibility(View.GONE);
            	DialogUtils.dismissLoading();
                break;
            case -1:
                // 提示没有网络---
            	ToastUtils.makeErrorToast(appContext, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
                break;
                
            // 没有更多数据
            case 18:
            	// Switches off auto-load and drops the footer so scrolling no longer asks for
            	// pages.
            	purchaseList.setAutoLoadMore(false);
            	purchaseList.removeFooter();
            	purchaseList.onLoadMoreComplete();
                break;
            // 异常情况
            case 100:
                // The "no more data" toast appears only after a load-more, not when the first page
                // is empty.
                if (flag != 0) {
                    ToastUtils.makeToast(appContext, "没有更多的数据可加载", Toast.LENGTH_SHORT);
                }
                purchaseList.onLoadMoreComplete();
                purchaseList.removeFooter();
            	DialogUtils.dismissLoading();
                break;
            case 22:
                if (msg.obj != null) {
                	purchaseData.getPaperList().addAll(
                            (List<PurchasePaper.Paper>) msg.obj);
                }
                // Relies on case 1 having created the adapter before any load-more page arrives.
                purchaseListAdapter.notifyDataSetChanged();
                purchaseList.onLoadMoreComplete();
                break;
            default:
                break;
            }
        }
    };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawable_left:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	// ViewPager适配器
	private class ViewPagerAdapter extends PagerAdapter {

		private List<View> viewLists;

		private ViewPager viewPager;

		/**
		 * Sets itself as viewPager's adapter, so constructing it is all that is needed to fill the
		 * pager.
		 */
		public ViewPagerAdapter(List<View> viewLists, ViewPager viewPager) {
			this.viewLists = viewLists;
			this.viewPager = viewPager;
			// 保持当前页面的两边缓存页数
			this.viewPager.setOffscreenPageLimit(1);
			this.viewPager.setAdapter(this);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
