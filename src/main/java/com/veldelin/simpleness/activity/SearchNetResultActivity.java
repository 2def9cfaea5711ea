/*
 * Shows a paged list of online schools that match a keyword, a category, a sort order and a
 * region, and opens a school's page in WebActivity when a row is tapped. requestData(int) builds
 * the query from the shared query fields and, on the UI thread, either replaces the list
 * (FIRST_ENTRY) or appends to it (LOAD_MORE). After the first load it fetches the category tree
 * and the city list, each once. The category tree sets up MenuCityView, whose callbacks rewrite
 * the query fields and restart from page one. Region choices need cityInfo, which arrives through
 * mhandler.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.SearchNetSchoolResultAdapter;
import com.veldelin.simpleness.entity.CityInfo;
import com.veldelin.simpleness.entity.ClassifyBean;
import com.veldelin.simpleness.entity.ClassifyOneBean;
import com.veldelin.simpleness.entity.ClassifyThreeBean;
import com.veldelin.simpleness.entity.ClassifyTwoBean;
import com.veldelin.simpleness.entity.NetSchoolEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.MenuCityView;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchNetResultActivity extends BaseActivity implements View.OnClickListener {
	private MenuCityView menuview;// 分类/筛选/版本选择控制view
	private SingleLayoutListView search_result_list;
	private int limit = 12;// 每页多少记录，动态查询(默认是12)
	private int curPage = 1;// 当前页，动态查询
	private String search_key = "";// 关键字，动态查询
	private String categoryId = "";// 分类，动态查询
	private String sort = "";// 排序，动态查询
	/**
	 * Set alongside sort by the menu: true for every sort option except "ccnt".
	 */
	private boolean reverse = true;
	private String serviceType = "";// ""-all,"ft"-facetoface,"cs"-课程
	private String local = "";// ""-当地所有，动态查询
	private EditText txt_search_key;
	private ImageView edit_delete;
	private ImageView drawable_left;
	private TextView cancel_search, txt_title;
	private RelativeLayout rl_search, layout_course_title;
	private RelativeLayout rel_no_data;
	private TextView txt_no_data;
	private LinearLayout lne_no_network;
	private SearchNetSchoolResultAdapter searchResultsAdapter;// 搜索结果适配器
	private boolean isSearch;
	private String fromWhichAct;
	private ArrayList<NetSchoolEntity.ResultBean.ListBean> resultdatas = new ArrayList<>();
	/**
	 * Written only by mhandler once the city request succeeds. resetPartParams reads it, so a
	 * region choice before it arrives has no list to index.
	 */
	private CityInfo cityInfo;
	private boolean loadCity;// 是否已加载城市
	private boolean loadCategory;// 是否已加载全部分类
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity.
	 * requestCity's worker thread posts the parsed CityInfo here with what == 1 so that menuview
	 * is touched only on that thread.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				cityInfo = (CityInfo) msg.obj;
				if (cityInfo.isSuccess())
					menuview.setCityInfo(cityInfo);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isSearch selects the header style and whether the read-only search bar is shown.
		// fromWhichAct is passed unchanged into every search URL.
		isSearch = getIntent().getBooleanExtra("isSearch", false);
		fromWhichAct = getIntent().getStringExtra("fromWhichAct");
		if (isSearch) {
			setBaseContentView(R.layout.activity_search_net_result, true, R.color.veldelin_blue, false);
		} else {
			setBaseContentView(R.layout.activity_search_net_result, true);
		}
		if (isSearch) {
			search_key = TextUtils.isEmpty(getIntent().getStringExtra("search_key")) ? "" : getIntent().getStringExtra("search_key");
			rl_search = (RelativeLayout) findViewById(R.id.rl_search);
			rl_search.setVisibility(View.VISIBLE);
			edit_delete = (ImageView) findViewById(R.id.edit_delete);
			edit_delete.setOnClickListener(this);
			cancel_search = (TextView) findViewById(R.id.search_cancel);
			cancel_search.setOnClickListener(this);
			txt_search_key = (EditText) findViewById(R.id.search_edit);
			// The box is not editable here. Tapping it goes to SearchsActivity through onClick.
			txt_search_key.setFocusable(false);
			txt_search_key.setCursorVisible(false);
			txt_search_key.setText(search_key);
			txt_search_key.setOnClickListener(this);
		}

		initView();
		// When offline, no request is made and only the no-network panel is shown. Tapping that
		// panel retries.
		if (!UIUtils.isNetworkAvailable()) {
			search_result_list.setVisibility(View.GONE);
			rel_no_data.setVisibility(View.GONE);
			lne_no_network.setVisibility(View.VISIBLE);
		} else {
			DialogUtils.loading(this);
			requestData(FIRST_ENTRY);
		}
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initListener() {
		search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (UIUtils.isNetworkAvailable()) {
					if (!appContext.isLogin()) {
						IntentUtils.goToLogin(SearchNetResultActivity.this);
					} else {
						Intent intent = new Intent(SearchNetResultActivity.this, WebActivity.class);
						// The list's positions run one ahead of resultdatas, so position 1 reads
						// resultdatas[0].
						intent.putExtra("orgName", resultdatas.get(position - 1).getScreenName());
						intent.putExtra("webUrl", UrlHelper.getNetSchoolHomeUrl(appContext, resultdatas.get(position - 1).getOrgId()));
						startActivity(intent);
					}
				} else {
					ToastUtils.makeErrorToast(appContext, "请连接网络后，再重试!", Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * 刷新
	 */
	private void requestData() {
		if (UIUtils.isNetworkAvailable()) {
			DialogUtils.loading(SearchNetResultActivity.this);
			resultdatas.clear();
			if (searchResultsAdapter != null)
				searchResultsAdapter.notifyDataSetChanged();
			curPage = 1;
			requestData(FIRST_ENTRY);
		} else {
			ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
			search_result_list.setVisibility(View.GONE);
			rel_no_data.setVisibility(View.GONE);
			lne_no_network.setVisibility(View.VISIBLE);
		}
	}

	private void requestData(final int loadType) {
		// Re-enabled on every request because reaching the total count, or an empty page, turns
		// auto-loading off.
		search_result_list.setAutoLoadMore(true);
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = "";
				try {
					// A failed request or an exception leaves result as "". onPostExecute then
					// treats it as having no data.
					if (!isCancelled()) {
						result = HttpHelper.doCookieGet(SearchNetResultActivity.this.appContext, UrlHelper.searchNetSchoolURL(categoryId,
								limit, sort, curPage, search_key, local, fromWhichAct));
						System.out.println("-------------" + UrlHelper.searchNetSchoolURL(categoryId, limit, sort, curPage, search_key, local,
								fromWhichAct));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				NetSchoolEntity entity = null;
				try {
					// Parse errors leave entity null. FIRST_ENTRY then shows an empty list, and
					// LOAD_MORE stops further paging.
					entity = new Gson().fromJson(result, NetSchoolEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (loadType) {
				case FIRST_ENTRY:
					resultdatas.clear();
					if (entity != null && entity.isSuccess()) {
						if (entity.getResult().getList().size() > 0)
							resultdatas.addAll(entity.getResult().getList());
						// Paging ends once the loaded count equals the server total. For example,
						// with limit 12 and a total of 30, loads give 12, 24 and 30 rows, and the
						// footer is removed on the third.
						if (resultdatas.size() == entity.getTotalCnt()) {
							search_result_list.removeFooter();
							search_result_list.setAutoLoadMore(false);
							search_result_list.onLoadMoreComplete();
						}
						if (searchResultsAdapter == null) {
							searchResultsAdapter = new SearchNetSchoolResultAdapter(SearchNetResultActivity.this, resultdatas);
							search_result_list.setAdapter(searchResultsAdapter);
						} else {
							searchResultsAdapter.notifyDataSetChanged();
						}
					}
					break;
				case LOAD_MORE:
					if (null != entity && null != entity.getResult() && entity.getResult().getList().size() > 0) {
						resultdatas.addAll(entity.getResult().getList());
						if (entity.getTotalCnt() == resultdatas.size()) {
							search_result_list.removeFooter();
							search_result_list.setAutoLoadMore(false);
						}
					} else {
						search_result_list.removeFooter();
						search_result_list.setAutoLoadMore(false);
					}
					// Assumes the adapter already exists, which holds when a FIRST_ENTRY load
					// succeeded before any load-more.
					searchResultsAdapter.notifyDataSetChanged();
					search_result_list.onLoadMoreComplete();
					DialogUtils.dismissLoading();
					break;
				default:
					break;
				}
				if (resultdatas.size() > 0) {
					rel_no_data.setVisibility(View.GONE);
					lne_no_network.setVisibility(View.GONE);
					search_result_list.setVisibility(View.VISIBLE);
				} else {
					rel_no_data.setVisibility(View.VISIBLE);
					lne_no_network.setVisibility(View.GONE);
					search_result_list.setVisibility(View.GONE);
				}
				// The flags are set before the request, so categories and cities are fetched only
				// once, even if those fetches fail. On that first pass requestCategory dismisses
				// the loading dialog. Later passes dismiss it here.
				if (!loadCategory) {
					loadCategory = true;
					requestCategory();
				} else {
					DialogUtils.dismissLoading();
				}
				if (!loadCity) {
					loadCity = true;
					requestCity();
				}
			}
		};
		task.execute();
	}

	/**
	 * 获取地域信息
	 */
	private void requestCity() {
		// Runs on a pool thread and replies only through mhandler. A null or unparsable response
		// sends nothing, so menuview never gets city data.
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				String result = HttpHelper.doCookieGet(SearchNetResultActivity.this.appContext, UrlHelper.getLocalUrl);
				if (result != null) {
					CityInfo cityInfo;
					try {
						cityInfo = new Gson().fromJson(result, CityInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = cityInfo;
					mhandler.sendMessage(msg);
				}
			}
		});
	}

	private void initView() {
		menuview = (MenuCityView) findViewById(R.id.menuview);
		search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);
		// mOnLoad is the only path to LOAD_MORE.
		search_result_list.setOnLoadListener(mOnLoad);
		rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
		txt_no_data = (TextView) findViewById(R.id.txt_no_data);
		txt_no_data.setText(isSearch ? "当前搜索内容无结果" : "当前分类下暂时没有课程");
		lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
		lne_no_network.setOnClickListener(this);
	}

	/**
	 * These are the load types passed to requestData(int). onPostExecute switches on them.
	 */
	private final int FIRST_ENTRY = 1;
	private final int LOAD_MORE = 2;
	/**
	 * 加载更多
	 */
	private final SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (UIUtils.isNetworkAvailable()) {
				// The page number is advanced before the request and is not rolled back if that
				// page fails.
				curPage++;
				requestData(LOAD_MORE);
			} else {
				ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
				// Offline, the load-more state is completed so that the list can trigger it again
				// later.
				search_result_list.onLoadMoreComplete();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawable_left: // 头标左侧按钮（可能为返回按钮）
		case R.id.search_cancel:
			onBackPressed();
			break;
		case R.id.edit_delete:
		case R.id.search_edit:
			// Both the clear icon and the box hand the current text to SearchsActivity, then leave
			// this screen through onBackPressed.
			startActivity(new Intent(this, SearchsActivity.class).putExtra("search_key", txt_search_key.getText().toString().trim()));
			onBackPressed();
			break;
		case R.id.lne_no_network:
			if (!UIUtils.isNetworkAvailable()) {
				ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
				return;
			}
			DialogUtils.loading(this);
			curPage = 1;
			requestData(FIRST_ENTRY);
			break;
		}
	}

	private void requestCategory() {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					if (!isCancelled()) {
						String result = HttpHelper.doCookieGet(SearchNetResultActivity.this.appContext, UrlHelper.getASTopicTree);
						return result;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String jsonStr) {
				if (jsonStr != null) {
					// Only a non-empty category list sets up the menu. Otherwise the menu keeps no
					// listener, and only the dialog is dismissed.
					ClassifyBean mClassifyBean = new Gson().fromJson(jsonStr, ClassifyBean.class);
					if (mClassifyBean != null && mClassifyBean.result != null && mClassifyBean.result.list != null
							&& mClassifyBean.result.list.size() > 0) {
						// These map the current sort and serviceType strings to menu indexes so
						// the menu opens on the active choice. For example, sort "hot" gives 2,
						// and an unmatched string keeps 0.
						int defalutSort = 0, defaultServeType = 0;
						switch (sort) {
						case ""://  综合
							defalutSort = 0;
							break;
						case "new"://  新上架
							defalutSort = 1;
							break;
						case "hot"://  热销榜
							defalutSort = 2;
							break;
						}
						switch (serviceType) {
						case ""://  全部类型
							defaultServeType = 0;
							break;
						case "cs"://  课程
							defaultServeType = 1;
							break;
						case "ft"://  面对面
							defaultServeType = 2;
							break;
						case "pk_ps"://  微课堂
							defaultServeType = 3;
							break;
						case "mb"://  移动直播
							defaultServeType = 4;
							break;
						}
						// An empty categoryId means all categories and is passed as 0. Any other
						// value must parse as an int.
						menuview.init(mClassifyBean, TextUtils.isEmpty(categoryId) ? 0 : Integer.parseInt(categoryId), defalutSort,
								defaultServeType);
						menuview.setClickCancel(true);
						menuview.setOnMenuItemClickListener(new MenuCityView.OnMenuItemClickListener() {

							@Override
							public void onSortItem(int pos) {
								switch (pos) {
								case 0:
									sort = "";
									reverse = true;
									break;
								case 1:
									sort = "new";
									reverse = true;
									break;
								case 2:
									sort = "hot";
									reverse = true;
									break;
								case 3:
									sort = "ccnt";
									reverse = false;
									break;
								}
								requestData();
							}

							@Override
							public void onClassifyOneAllItem() {
								categoryId = "";
								requestData();
							}

							@Override
							public void onClassifyTwoAllItem(ClassifyOneBean classifyOneBean) {
								categoryId = classifyOneBean.id + "";
								requestData();
							}

							@Override
							public void onClassifyThreeItem(ClassifyTwoBean classifyTwoBean, ClassifyThreeBean classifyThreeBean, int position) {
								// Position 0 in the third-level list selects the whole
								// second-level category; any other position selects that
								// third-level entry.
								if (position == 0) {
									categoryId = classifyTwoBean.id + "";
								} else {
									categoryId = classifyThreeBean.id + "";
								}
								requestData();
							}

							@Override
							public void onFilterItem(int cityPosition, int provincePosition) {
								resetPartParams(cityPosition, provincePosition);
								requestData();
							}
						});
					}
				}
				DialogUtils.dismissLoading();
			}
		};
		task.execute();
	}

	/**
	 * 重新赋值
	 */
	private void resetPartParams(int cityPosition, int provincePosition) {
		// A value of -1 means that level was not chosen. For example, cityPosition 2 with
		// provincePosition -1 sets local to the third city. When both are zero or more, no branch
		// matches and local keeps its old value.
		if (cityPosition >= 0 && provincePosition == -1) {// 更改城市
			local = cityInfo.getCityList().getList().get(cityPosition);
		} else if (provincePosition >= 0 && cityPosition == -1) {// 更改省
			local = cityInfo.getProvinceList().getList().get(provincePosition);
		} else if (provincePosition == -1 && cityPosition == -1) {// 无地域
			local = "";
		}
	}

	@Override
	public void onBackPressed() {
		// An open menu is closed first, and only a second back press leaves the screen.
		if (menuview.isShowView()) {
			menuview.resetState();
			return;
		}
		super.onBackPressed();
	}
}
