/*
 * Builds the course tab of the search screen from one request keyed by the network school id
 * stored in SpUtils: the first list of the response fills a category grid, and the second fills up
 * to four course tiles. Requests run on AsyncTasks behind a DialogUtils loading dialog, and
 * ParseData handles the JSON on the main thread, showing or hiding each section and the no-data
 * view. Tapping a category stores its id and name in fields and starts a second request, whose
 * answer decides whether CourseCategoryListActivity or SearchResultActivity opens. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, reloads the data on a refresh action.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseCategoryListActivity;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.SearchActivity;
import com.veldelin.simpleness.activity.SearchResultActivity;
import com.veldelin.simpleness.adapter.CourseCategoryAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.OtherFSubCategory;
import com.veldelin.simpleness.entity.SearchGuessLike;
import com.veldelin.simpleness.entity.SearchGuessLike.Result.Total;
import com.veldelin.simpleness.entity.SearchGuessLike.Result.Total.SubCategory;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.GridViewInScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.im.utils.SpUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SearchCourseFragment extends Fragment implements OnClickListener {

	private AppContext appContext;
	
	private Context context;
	protected static final String TAG = "SearchCourseFragment";
	/**
	 * Host activity, cast in onCreate, so the fragment can only live in a SearchActivity; its
	 * appContext is passed to HttpHelper and its fromWhichAct is forwarded to the search results
	 * screen.
	 */
	SearchActivity activity;
	private View searchCourseView;
	private GridViewInScrollView gridView_course_category;
	/**
	 * Toggled only by goToEexpand.
	 */
	private boolean isClick = false;
	private TextView expand;
	private CourseCategoryAdapter courseCategoryAdapter;
	/**
	 * First section of the last parsed response, kept so goToEexpand can check whether there are
	 * more than six categories.
	 */
	private ArrayList<SearchGuessLike.Result.Total.SubCategory> categorieslist;
	private LinearLayout gridView_guess;
	private String netschoolId;
	private LinearLayout layout_category;
	private LinearLayout layout_guess_like;
	private View view1;
	private View shadow;
	private RelativeLayout rel_no_data;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The cast throws ClassCastException if the host is not a SearchActivity.
	    activity = (SearchActivity) getActivity();
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.veldelin.netSchool.expand");
	    filter.addAction("com.veldelin.netSchool.refreshOrg");
	    // The receiver is registered on the activity, not the fragment, so it must be unregistered
	    // in onDestroy with the same activity.
	    getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		searchCourseView = inflater.inflate(R.layout.search_course_fragment, container, false);
		context = getActivity();
		appContext = (AppContext) getActivity().getApplication();
		// initView must run first: initData and ParseData change the visibility of views it looks
		// up, and would hit null fields otherwise.
		initView();
		initData(false);
		return searchCourseView;
	}

	private void initData(boolean isRefresh) {
		// The id is read again on every call, so a refresh broadcast picks up a school that
		// changed since the last load.
		netschoolId = SpUtils.getInstance(context).get("netschoolId", "");
		if(TextUtils.isEmpty(netschoolId)){
			// With no school id nothing is requested and no loading dialog is shown, so the views
			// keep their layout defaults.
			return;
		}
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext,
					getResources().getString(R.string.network_not_connected),
					Toast.LENGTH_SHORT);
			hideAllModel();
			return;
		}
		// Dropping the adapter on refresh makes the expand checks treat the categories as not
		// loaded until the new response builds a fresh adapter in initCategoryData.
		if(isRefresh && courseCategoryAdapter!=null){
			courseCategoryAdapter = null;
		}
		DialogUtils.loading(context);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				if (!isCancelled()) {
					String json = HttpHelper.doCookieGet(activity.appContext,UrlHelper.getSearchCategoryUrl(netschoolId));
					return json;
				}
				return null;
			}
			@Override
			protected void onPostExecute(String json) {
				// ParseData touches the fragment's views and resources, so the result is only
				// applied while the fragment is still attached.
				if(isAdded()){
					ParseData(json);
					AppLog.d(TAG, UrlHelper.getSearchCategoryUrl(netschoolId));
					super.onPostExecute(json);
				}
			}
		}.execute();
	}
	
	/**
	 * Expects result.list to hold at least two entries: index 0 is the category section and index
	 * 1 the course section. A null response, a null result, or a list that is null or too short
	 * ends in hideAllModel, the last two through the catch block when get or the field access
	 * throws.
	 */
	protected void ParseData(String json) {
		try {
			     Gson gson  = new Gson();
				 SearchGuessLike httpSearchCourse = gson.fromJson(json, SearchGuessLike.class);
				 if(httpSearchCourse==null||httpSearchCourse.result==null){
					 hideAllModel();
					 // The loading dialog is dismissed on every exit path, unless DialogUtils
					 // reports that it is already gone.
					 if (!DialogUtils.isDissMissLoading()) {
						 DialogUtils.dismissLoading();
					 }
					 return;
				 }
				ArrayList<Total> total = httpSearchCourse.result.list;
				// the "no data" view is shown only when both sections are empty
				boolean noData = false;
			     if(total.get(0).list!=null&&httpSearchCourse.result.list.get(0).list.size()>0){
			    	layout_category.setVisibility(View.VISIBLE);
			    	shadow.setVisibility(View.VISIBLE);
			    	rel_no_data.setVisibility(View.GONE);
					categorieslist = httpSearchCourse.result.list.get(0).list;
			    	initCategoryData(categorieslist);
				}else{
					layout_category.setVisibility(View.GONE);
					shadow.setVisibility(View.GONE);
					noData = true;
				}
			     // A non-empty second section clears noData again. For example, no categories and
			     // three courses leaves noData false and shows only the course block; both empty
			     // leaves it true.
			     if(httpSearchCourse.result.list.get(1).list!=null&&httpSearchCourse.result.list.get(1).list.size()>0){
			    	layout_guess_like.setVisibility(View.VISIBLE);
			    	view1.setVisibility(View.VISIBLE);
			    	rel_no_data.setVisibility(View.GONE);
					initGuessData(httpSearchCourse.result.list.get(1).list);
					noData = false;
				}else{
					view1.setVisibility(View.GONE);
					layout_guess_like.setVisibility(View.GONE);
				}
			     if(noData){
			    	 hideAllModel();
			     }
			     if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				 }
		  } catch (Exception e) {
			  hideAllModel();
			  if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
			  }
		  }
	}
	
	/**
	 * Shows the no-data view and hides both sections with their dividers. Used after network
	 * errors, empty data and parse failures.
	 */
	protected void hideAllModel() {
		rel_no_data.setVisibility(View.VISIBLE);
		shadow.setVisibility(View.GONE);
		layout_category.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		layout_guess_like.setVisibility(View.GONE);
	}

	/**
	 * The tiles sit in two rows: items 1 and 2 in the first, items 3 and 4 inside layout2.
	 * Everything is made visible first, so a reload after a shorter list does not keep earlier
	 * hidden states.
	 */
	private void initGuessData(final ArrayList<SubCategory> list) {
		int size = list.size();
		RoundedImageView img1 = (RoundedImageView) searchCourseView.findViewById(R.id.img1);
		TextView title1 = (TextView) searchCourseView.findViewById(R.id.title1);
		LinearLayout item1 = (LinearLayout) searchCourseView.findViewById(R.id.item1);
		RoundedImageView img2 = (RoundedImageView) searchCourseView.findViewById(R.id.img2);
		TextView title2 = (TextView) searchCourseView.findViewById(R.id.title2);
		LinearLayout item2 = (LinearLayout) searchCourseView.findViewById(R.id.item2);
		RoundedImageView img3 = (RoundedImageView) searchCourseView.findViewById(R.id.img3);
		TextView title3 = (TextView) searchCourseView.findViewById(R.id.title3);
		LinearLayout item3 = (LinearLayout) searchCourseView.findViewById(R.id.item3);
		RoundedImageView img4 = (RoundedImageView) searchCourseView.findViewById(R.id.img4);
		TextView title4 = (TextView) searchCourseView.findViewById(R.id.title4);
		LinearLayout item4 = (LinearLayout) searchCourseView.findViewById(R.id.item4);
		View layout2_margin = searchCourseView.findViewById(R.id.layout2_margin);
		LinearLayout layout2 = (LinearLayout) searchCourseView.findViewById(R.id.layout2);
		gridView_guess.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.VISIBLE);
		layout2_margin.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		// Three entries keep item4 INVISIBLE so item3 keeps its half-width place. Two entries
		// remove the whole second row. One entry also blanks item2. Zero hides the block. Past
		// four, only the first four are shown.
		if(size==3){
			item4.setVisibility(View.INVISIBLE);
		}else if(size==2){
			layout2.setVisibility(View.GONE);
			layout2_margin.setVisibility(View.GONE);
		}else if(size==1){
			layout2.setVisibility(View.GONE);
			layout2_margin.setVisibility(View.GONE);
			item2.setVisibility(View.INVISIBLE);
		}else if(size==0){
			gridView_guess.setVisibility(View.GONE);
		}
		// Each tile is filled only when its index exists, and its click opens the course detail
		// with that entry's serviceId.
		if(size>=1){
			item1.setOnClickListener(new OnClickListener() {
			    @Override
							public void onClick(View v) {
					jumpToCourseDetail(list.get(0).serviceId);
				}
			}); 
			title1.setText(list.get(0).title);
			 Glide.with(context).asBitmap().load(list.get(0).photoUrl).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(img1);
		}
		if(size>=2){
			item2.setOnClickListener(new OnClickListener() {
	        	@Override
				public void onClick(View v) {
					jumpToCourseDetail(list.get(1).serviceId);
				}
			});
			title2.setText(list.get(1).title);
		    Glide.with(context).asBitmap().load(list.get(1).photoUrl)
		    .placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
		    .into(img2);
		}
		if(size>=3){
			item3.setOnClickListener(new OnClickListener() {
		         @Override
				public void onClick(View v) {
					jumpToCourseDetail(list.get(2).serviceId);
				}
			});
			title3.setText(list.get(2).title);
			Glide.with(context).asBitmap().load(list.get(2).photoUrl)
			.placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(img3);
		}
		if(size>=4){
			item4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v){
					jumpToCourseDetail(list.get(3).serviceId);
				}
			});
			title4.setText(list.get(3).title);
			Glide.with(context).asBitmap().load(list.get(3).photoUrl)
			.placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(img4);
		}
	}

	/**
	 * Opens the course detail screen, passing the service id under the key course_id.
	 */
	protected void jumpToCourseDetail(String serviceId) {
		Intent intent = new Intent(context,CourseDetailActivity.class);
(intent).putExtra("course_id", serviceId);
		startActivity(intent);
	}

	private void initCategoryData(final ArrayList<SubCategory> list) {
		// The expand link appears only when there are more than six categories; for example, 7
		// shows it and 6 hides it.
		if(list.size()<=6){
			expand.setVisibility(View.GONE);
		}else{
			expand.setVisibility(View.VISIBLE);
		}
		courseCategoryAdapter = new CourseCategoryAdapter(context, list);
		gridView_course_category.setAdapter(courseCategoryAdapter);
		gridView_course_category.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The position indexes the list captured for this adapter, so a later reload with
				// a new list installs a new listener.
				SubCategory subCategory = list.get(position);
				categoryId = subCategory.categoryId;
				categoryName = subCategory.categoryName;
				loadSubcategoryData();
			}
		});
	}
	
	/**
	 * Set by a category tap and read later by loadSubcategoryData and isHaschild, when the request
	 * is sent and when its response arrives, not captured at tap time.
	 */
	private String categoryId;
	private String categoryName;
	protected void loadSubcategoryData() {
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext,
					getResources().getString(R.string.network_not_connected),
					Toast.LENGTH_SHORT);
			return;
		}
		// The dialog text means "Loading".
		DialogUtils.loading(context, "加载中");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String json = HttpHelper.doCookieGet(activity.appContext,UrlHelper.getOtherFCategoryUrl(categoryId));
				return json;
			}
			@Override
			protected void onPostExecute(String json) {
				String category = categoryId;
				// The dialog is closed before the isAdded check, so it goes away even if the
				// fragment has detached.
				if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				}
				AppLog.d(TAG, UrlHelper.getOtherFCategoryUrl(categoryId));
				if(isAdded()){
					isHaschild(json);
				}
				AppLog.d("test", category+"    "+json);
				super.onPostExecute(json);
			}
		}.execute();
	}
	
	/**
	 * A null response or a Gson failure returns without opening anything. A non-empty dtos.list
	 * means the category has subcategories and opens the category list. Otherwise the search
	 * results open directly, with hasChild false and the host's fromWhichAct.
	 */
	protected void isHaschild(String json) {
		OtherFSubCategory otherFSubCategory;
		if(json==null){
			return;
		}
		try {
				Gson gson = new Gson();
			    otherFSubCategory = gson.fromJson(json, OtherFSubCategory.class);
		  } catch (Exception e) {
			  return;
		  }
	     if(otherFSubCategory!=null&&otherFSubCategory.dtos!=null
		     && otherFSubCategory.dtos.list!=null && otherFSubCategory.dtos.list.size() > 0){
	    	jumpToListCategory(categoryId,categoryName);
		}else{
			Intent intent = new Intent(context,SearchResultActivity.class);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("titleName", categoryName);
            intent.putExtra("courseType", "course");
            intent.putExtra("hasChild", false);
            intent.putExtra("fromWhichAct", activity.fromWhichAct);
            startActivity(intent);
		}
	}

	private void initView() {
		gridView_course_category = (GridViewInScrollView) searchCourseView.findViewById(R.id.gridView_course_category);
		gridView_guess = (LinearLayout) searchCourseView.findViewById(R.id.gridView_guess);
		expand = (TextView) searchCourseView.findViewById(R.id.expand);
		expand.setOnClickListener(this);
		// Makes the grid non-focusable, which keeps it from taking focus from the other views on
		// screen.
		gridView_course_category.setFocusable(false);
		layout_category = (LinearLayout) searchCourseView.findViewById(R.id.layout_category);
		layout_guess_like = (LinearLayout) searchCourseView.findViewById(R.id.layout_guess_like);
		shadow = searchCourseView.findViewById(R.id.shadow);
		view1 = searchCourseView.findViewById(R.id.view1);
		rel_no_data = (RelativeLayout) searchCourseView.findViewById(R.id.rel_no_data);
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.expand:
	    	// The expand link opens the category list with an empty id and name instead of
	    	// expanding the grid in place.
	    	jumpToListCategory("","");
	    	break;
		default:
			break;
		}
	}
	
	private void goToEexpand(){
		// Does nothing until categories have loaded and there are more than six of them.
		if(courseCategoryAdapter==null||categorieslist.size()<=6){
			return;
		}
		isClick = !isClick;
	}
	
	private void receiveEexpand(){
		if(courseCategoryAdapter==null||courseCategoryAdapter.getCount()<=6){
			return;
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The expand action only runs receiveEexpand. The refreshOrg action reloads everything
			// with isRefresh true.
			if("com.veldelin.netSchool.expand".equals(action)){
				receiveEexpand();
			}else if("com.veldelin.netSchool.refreshOrg".equals(action)){
				initData(true);
			}
		}
	};
	
    @Override
    public void onDestroy() {
    	// Pairs with the registration in onCreate. getActivity() is still set in onDestroy,
    	// because a fragment is destroyed before it detaches.
    	getActivity().unregisterReceiver(receiver);
    	super.onDestroy();
    	
    }

    private void jumpToListCategory(String categoryId,String categoryName) {
    	// Starting an activity from a detached fragment throws, so the launch is skipped once the
    	// fragment is no longer added.
    	if(this.isAdded()){
			Intent intent = new Intent(context, CourseCategoryListActivity.class);
			intent.putExtra("courseType", "course");
			intent.putExtra("categoryId", categoryId);
			intent.putExtra("categoryName", categoryName);
			startActivity(intent);
		}
    }
}
