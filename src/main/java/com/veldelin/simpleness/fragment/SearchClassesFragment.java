/*
 * Shows the search page's class-category grid and a block of up to four recommended courses, both
 * filled from one network response. Once the view exists, initData reads the saved netschool id,
 * fetches the JSON on a background task and passes it to ParseData. ParseData takes the first
 * group of the result for the category grid (initCategoryData) and the second for the
 * recommendations (initGuessData), and switches to the no-data panel when neither has items. A
 * broadcast with the refreshOrg action runs the fetch again. Taps open course detail, category
 * search results or the full category list.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.veldelin.simpleness.adapter.FindClassCategoryAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.SearchFindClass;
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

/**
 * 搜索页中的报班分类与推荐课程
 */
public class SearchClassesFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = "SearchClassesFragment";
	/**
	 * Host activity cast in onCreate, so this fragment works only inside SearchActivity; its
	 * appContext is used for the HTTP call and its fromWhichAct is passed on to search results.
	 */
	SearchActivity activity;

	private LinearLayout layout_guess;
	private LinearLayout layout_class;
	private View view1;
	private View shadow;
	private LinearLayout gridView_guess;
	private View searchClassView;
	private GridViewInScrollView gridView_course_category;
	private FindClassCategoryAdapter findClassCategoryAdapter;
	private Context context;
	private RelativeLayout rel_no_data;
	private boolean isClick = false;
	private AppContext appContext;
	private TextView expand;
	/**
	 * The first response group's items, kept from the last successful parse.
	 */
	private ArrayList<SearchFindClass.Result.Total.SubFindClass> cateList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (SearchActivity) getActivity();
		// Registered here and unregistered in onDestroy, so the receiver stays live for the whole
		// fragment lifetime, including while the view is gone.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.veldelin.netSchool.refreshOrg");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		searchClassView = inflater.inflate(R.layout.search_class_fragment, container, false);
		context = getActivity();
		appContext = (AppContext) getActivity().getApplication();
		// initView must run before initData, because hideAllModel and ParseData use the view
		// fields that initView assigns.
		initView();
		initData(false);
		return searchClassView;
	}

	/**
	 * Any broadcast with the refreshOrg action runs the same fetch again, with isRefresh set to
	 * true.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.veldelin.netSchool.refreshOrg".equals(intent.getAction())) {
				initData(true);
			}
		}
	};

	/**
	 * 初始化数据
	 */
	private void initData(boolean isRefresh) {
		// With no saved netschool id the method returns quietly, with no toast and no change to
		// the views, so the layout's default visibility stays in place.
		final String netschoolId = SpUtils.getInstance(context).get("netschoolId", "");
		if (TextUtils.isEmpty(netschoolId)) {
			return;
		}
		// Offline, the user gets an error toast and the no-data panel, and no request is sent.
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
			hideAllModel();
			return;
		}
		if (isRefresh) {
			// On refresh the old adapter reference is dropped; initCategoryData makes a new one if
			// the new response has categories.
			if (findClassCategoryAdapter != null) {
				findClassCategoryAdapter = null;
			}
		}
		// The loading dialog is dismissed by ParseData on both its normal path and its exception
		// path.
		DialogUtils.loading(context);
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				if (!isCancelled()) {
					return HttpHelper.doCookieGet(activity.appContext, UrlHelper.getFindclassUrl(netschoolId));
				}
				return null;
			}

			@Override
			protected void onPostExecute(String jsonResult) {
				// The host is checked before any view is touched; only a destroyed host stops
				// parsing, and a null getActivity() still goes on to ParseData.
				AppLog.d(TAG, UrlHelper.getFindclassUrl(netschoolId));
				if (getActivity() != null){
					if (getActivity().isDestroyed()){
						return;
					}
				}
				ParseData(jsonResult);
				super.onPostExecute(jsonResult);
			}
		}.execute();
	}

	/**
	 * Shows only the no-data panel and hides both content sections and their separators.
	 */
	protected void hideAllModel() {
		rel_no_data.setVisibility(View.VISIBLE);
		shadow.setVisibility(View.GONE);
		layout_class.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		layout_guess.setVisibility(View.GONE);
	}

	/**
	 * 解析数据
	 */
	protected void ParseData(String respone) {
		// Expects result.list to hold at least two groups: index 0 for categories and index 1 for
		// recommendations. A null or too short list, or bad JSON, throws, and the catch block
		// shows the no-data panel.
		try {
			Gson gson = new Gson();
			SearchFindClass searchFindClass = gson.fromJson(respone, SearchFindClass.class);
			if (searchFindClass != null && searchFindClass.result != null) {
				boolean hasData1 = false;
				boolean hasData2 = false;
				ArrayList<SearchFindClass.Result.Total> all = searchFindClass.result.list;
				// Index 0 is read through the local all and again through the full path; both
				// point to the same list.
				if (all.get(0).list != null && searchFindClass.result.list.get(0).list.size() > 0) {
					layout_class.setVisibility(View.VISIBLE);
					shadow.setVisibility(View.VISIBLE);
					hasData1 = true;
					cateList = searchFindClass.result.list.get(0).list;
					initCategoryData(cateList);
				} else {
					layout_class.setVisibility(View.GONE);
					shadow.setVisibility(View.GONE);
					hasData1 = false;
				}
				if (searchFindClass.result.list.get(1).list != null && searchFindClass.result.list.get(1).list.size() > 0) {
					hasData2 = true;
					layout_guess.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					initGuessData(searchFindClass.result.list.get(1).list);
				} else {
					view1.setVisibility(View.GONE);
					layout_guess.setVisibility(View.GONE);
					hasData2 = false;
				}
				// The no-data panel shows only when both groups are empty; if either has items,
				// the panel is hidden.
				if (!hasData1 && !hasData2) {
					hideAllModel();
				} else {
					rel_no_data.setVisibility(View.GONE);
				}
			}else {
				hideAllModel();
			}
			// Dismissal is guarded so it runs only while the loading dialog is still showing.
			if (!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
			}
		} catch (Exception e) {
			hideAllModel();
			if (!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
			}
		}
	}

	/**
	 * 初始化猜你喜欢数据
	 * 
	 * @param list
	 */
	private void initGuessData(final ArrayList<SearchFindClass.Result.Total.SubFindClass> list) {
		// Lays out four fixed slots in two rows (items 1–2 and items 3–4). The second row and item
		// 2/item 4 are first reset to visible so a refresh with more items restores them. Example:
		// size 3 keeps row two but makes item 4 INVISIBLE, which keeps its space so item 3 keeps
		// its width; size 1 hides row two and makes item 2 INVISIBLE. Lists longer than four show
		// only the first four.
		int size = list.size();
		RoundedImageView img1 = (RoundedImageView) searchClassView.findViewById(R.id.img1);
		TextView title1 = (TextView) searchClassView.findViewById(R.id.title1);
		LinearLayout lin1 = (LinearLayout) searchClassView.findViewById(R.id.item1);
		RoundedImageView img2 = (RoundedImageView) searchClassView.findViewById(R.id.img2);
		TextView title2 = (TextView) searchClassView.findViewById(R.id.title2);
		LinearLayout item2 = (LinearLayout) searchClassView.findViewById(R.id.item2);
		RoundedImageView img3 = (RoundedImageView) searchClassView.findViewById(R.id.img3);
		TextView title3 = (TextView) searchClassView.findViewById(R.id.title3);
		LinearLayout item3 = (LinearLayout) searchClassView.findViewById(R.id.item3);
		RoundedImageView img4 = (RoundedImageView) searchClassView.findViewById(R.id.img4);
		TextView title4 = (TextView) searchClassView.findViewById(R.id.title4);
		LinearLayout item4 = (LinearLayout) searchClassView.findViewById(R.id.item4);
		View view = (View) searchClassView.findViewById(R.id.layout2_margin);
		LinearLayout layout2 = (LinearLayout) searchClassView.findViewById(R.id.layout2);
		layout2.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		if (size == 3) {
			item4.setVisibility(View.INVISIBLE);
		} else if (size == 2) {
			layout2.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} else if (size == 1) {
			layout2.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			item2.setVisibility(View.INVISIBLE);
		} else if (size == 0) {
			gridView_guess.setVisibility(View.GONE);
		}
		// Each slot gets a click handler, title and image only when the list reaches that slot;
		// the handlers capture list, so they read ids from this response.
		if (size >= 1) {
			lin1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					jumpToCourseDetail(list.get(0).id);
				}
			});
			title1.setText(list.get(0).title);
			Glide.with(context)
					.asBitmap()  //指定加载静态图片
					.load(list.get(0).photoUrl)
					.placeholder(R.drawable.img_default_load_course)
					.error(R.drawable.img_default_load_course)
					.into(img1);
		}
		if (size >= 2) {
			item2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					jumpToCourseDetail(list.get(1).id);
				}
			});
			title2.setText(list.get(1).title);
			Glide.with(context)
					.asBitmap()  //指定加载静态图片
					.load(list.get(1).photoUrl)
					.placeholder(R.drawable.img_default_load_course)
					.error(R.drawable.img_default_load_course)
					.into(img2);
		}
		if (size >= 3) {
			item3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					jumpToCourseDetail(list.get(2).id);
				}
			});
			title3.setText(list.get(2).title);
			Glide.with(context)
					.asBitmap()  //指定加载静态图片
					.load(list.get(2).photoUrl)
					.placeholder(R.drawable.img_default_load_course)
					.error(R.drawable.img_default_load_course)
					.into(img3);
		}
		if (size >= 4) {
			item4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					jumpToCourseDetail(list.get(3).id);
				}
			});
			title4.setText(list.get(3).title);
			Glide.with(context)
					.asBitmap()  //指定加载静态图片
					.load(list.get(3).photoUrl)
					.placeholder(R.drawable.img_default_load_course)
					.error(R.drawable.img_default_load_course)
					.into(img4);
		}
	}

	/**
	 * 跳转到课程详情页面
	 * 
	 * @param id
	 */
	protected void jumpToCourseDetail(String id) {
		// The course id is passed under the course_id extra.
		Intent intent = new Intent(context, CourseDetailActivity.class);
		intent.putExtra("course_id", id);
		startActivity(intent);
	}

	/**
	 * Filled only when there are more than six categories, and read by jumpToListCategory when the
	 * expand button is tapped.
	 */
	private ArrayList<Category> categoryList = new ArrayList<Category>();

	/**
	 * 初始化课程分类数据
	 * 
	 * @param list
	 */
	private void initCategoryData(final ArrayList<SearchFindClass.Result.Total.SubFindClass> list) {
		// With six or fewer categories the expand button is hidden and categoryList keeps its old
		// contents. Example: with 8 categories it is rebuilt as 9 entries, with an "全部" (all)
		// entry that has an empty id and name at index 0 and the 8 categories after it.
		if (list.size() <= 6) {
			expand.setVisibility(View.GONE);
		}else {
			expand.setVisibility(View.VISIBLE);
			categoryList.clear();
			for (int i = 0; i < list.size(); i++) {
				Category category = new Category();
				category.setId(list.get(i).categoryId);
				category.setCategoryName(list.get(i).categoryName);
				category.setShowName(list.get(i).categoryName);
				category.setHasChild(false);
				category.setOnline(false);
				categoryList.add(category);
			}
			Category category = new Category();
			category.setId("");
			category.setCategoryName("");
			category.setShowName("全部");
			category.setHasChild(false);
			category.setOnline(false);
			categoryList.add(0,category);
		}


		// The grid adapter is given the raw response list, not categoryList, so a grid position is
		// the same index into list and needs no offset for the "全部" entry.
		findClassCategoryAdapter = new FindClassCategoryAdapter(context, list);
		gridView_course_category.setAdapter(findClassCategoryAdapter);
		gridView_course_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Reads from the captured list, so the position points to the item in the response
				// that built this grid.
				SearchFindClass.Result.Total.SubFindClass subFindClass = list.get(position);
				final String categoryId = subFindClass.categoryId;
				final String categoryName = subFindClass.categoryName;
				loadSubcategoryData(categoryId,categoryName);
			}
		});
	}

	/**
	 * 跳转到搜索结果界面，显示该分类下的课程
	 */
	protected void loadSubcategoryData(final String categoryId,final String categoryName) {
		// The network check happens before leaving the page; offline, only a toast is shown.
		if (!UIUtils.isNetworkAvailable()) {
			ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("titleName", categoryName);
		// courseType "allpackage" and hasChild false are fixed for every category opened from this
		// grid.
		intent.putExtra("courseType", "allpackage");
		intent.putExtra("hasChild", false);
		intent.putExtra("fromWhichAct", activity.fromWhichAct);
		startActivity(intent);

	}

	/**
	 * Only looks up and stores views; the guess slots are looked up again inside initGuessData
	 * each time it runs.
	 */
	private void initView() {
		gridView_course_category = (GridViewInScrollView) searchClassView.findViewById(R.id.gridView_course_category);
		gridView_guess = (LinearLayout) searchClassView.findViewById(R.id.gridView_guess);
		// Makes the grid non-focusable, so it does not take focus away from other views.
		gridView_course_category.setFocusable(false);
		expand = (TextView) searchClassView.findViewById(R.id.expand);
		expand.setOnClickListener(this);
		layout_class = (LinearLayout) searchClassView.findViewById(R.id.layout_class);
		layout_guess = (LinearLayout) searchClassView.findViewById(R.id.layout_guess);
		shadow = (View) searchClassView.findViewById(R.id.shadow);
		view1 = (View) searchClassView.findViewById(R.id.view1);
		rel_no_data = (RelativeLayout) searchClassView.findViewById(R.id.rel_no_data);
	}

	@Override
	public void onClick(View view) {
		// Only the expand button is registered with this listener, in initView.
		switch (view.getId()) {
			case R.id.expand://更多分类
				jumpToListCategory();
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Must mirror the registration in onCreate; unregistering here, before super.onDestroy,
		// uses the host while the fragment is still attached.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void jumpToListCategory() {
		// Guards startActivity, which needs the fragment to be attached to its host.
		if (isAdded()){
			Intent intent = new Intent(context, CourseCategoryListActivity.class);
			intent.putExtra("courseType", "allpackage");
			intent.putExtra("categoryId", "");
			intent.putExtra("categoryName", "报班分类");
			// The list passed here has the "全部" entry first, as built in initCategoryData.
			intent.putExtra("categoryList", categoryList);
			startActivity(intent);
		}
	}
}
