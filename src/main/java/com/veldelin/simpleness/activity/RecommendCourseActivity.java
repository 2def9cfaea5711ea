/*
 * Lists courses or classes for a recommendation type passed in the Intent extras. onCreate turns
 * that type into a sort field, a direction and a default title, then loads the first page.
 * loadSearchData fetches a page with an AsyncTask GET, and onPostExecute picks one of three
 * parsers by the loadMore and pullrefresh flags. Each parser reads the JSON with Gson into
 * SearchResultDetail. The first parse builds the adapter over resultDetailList. A pull refresh
 * refills that list from offset 0, and a load-more appends to it from an offset equal to its
 * current size.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.SearchResultAdapter;
import com.veldelin.simpleness.entity.SearchResultDetail;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

public class RecommendCourseActivity extends BaseActivity{
    protected static final String TAG = "SearchResultActivity";

    private TextView back;

    private SingleLayoutListView search_result_list;

    /**
     * search_key and categoryId stay empty on this screen, so results are narrowed only by orgId,
     * courseType and the sort.
     */
    private String search_key = "";

    private int start = 0;
    private final int limit = 10;
    /**
     * 分类id
     */
    private String categoryId = "";
    /**
     * 排序类型
     */
    private String sortType = "";
    /**
     * Comes from the extras, falls back to the stored school id, and stays null if neither is set.
     */
    private String orgId;

    private String dir = "asc";
    private String courseType = "course";
    /**
     * 情况类型 1:热门课程，2:推荐课程， 3:最新课程
     */
    private int recommendType = 1;
    private RelativeLayout no_data_layout;

    private String searchResultUrl;
    /**
     * Null until a first page parses; every parse path and the adapter share this one list.
     */
    private ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> resultDetailList;
    private SearchResultAdapter resultAdapter;
    private RelativeLayout rel_search;
    private TextView txt_title;

    private LinearLayout lne_sort_menu;
    /**
     * 传递标题
     */
    private String showTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_search_reasult);
		Intent intent = getIntent();
		if (intent.getExtras()!=null) {
			// Missing extras keep the defaults: "course", type 1 and no title.
			courseType = intent.getExtras().getString("courseType", "course") ;
			recommendType = intent.getExtras().getInt("recommendType", 1);
			showTitle = intent.getExtras().getString("showTitle", "");
			orgId = intent.getExtras().getString("orgId","");
		}
		if(TextUtils.isEmpty(orgId)){
			orgId = getSchoolId();
		}
		initView();
		// A passed title wins; each branch below sets its default title only when showTitle is
		// empty.
		if (!"".equals(showTitle)) {
			txt_title.setText(showTitle);
		}
		// Types 1 and 6 sort by "play" descending, 2 and 7 send an empty sort ascending, and 3 and
		// 8 sort by "time" ascending. Any other type keeps sortType "" and dir "asc", and no title
		// is set.
		if (1==recommendType) {
			if ("".equals(showTitle)) {
				txt_title.setText("热门课程");
			}
			sortType = "play";
			dir = "desc";
		}else if (2==recommendType) {
			sortType = "";
			dir = "asc";
			if ("".equals(showTitle)) {
				txt_title.setText("推荐课程");
			}
		}else if (3==recommendType) {
			sortType = "time";
			dir = "asc";
			if ("".equals(showTitle)) {
				txt_title.setText("最新课程");
			}
		}else if (6==recommendType) {
			sortType = "play";
			dir = "desc";
			if ("".equals(showTitle)) {
				txt_title.setText("热门报班");
			}
		}else if (7==recommendType) {
			sortType = "";
			dir = "asc";
			if ("".equals(showTitle)) {
				txt_title.setText("推荐报班");
			}
		}else if (8==recommendType) {
			sortType = "time";
			dir = "asc";
			if ("".equals(showTitle)) {
				txt_title.setText("最新报班");
			}
		}
		// First load: both flags are false, so the reply goes to parseSearchData, which builds the
		// adapter.
		loadSearchData(false, search_key, categoryId, orgId, start, limit,
				sortType, courseType, dir,false,false);
	}
	
	private String getSchoolId() {
        String schoolId = SpUtils.getInstance(this).get("netschoolId", "");
        // An empty stored value becomes null rather than "".
        if (TextUtils.isEmpty(schoolId)) {
            return null;
        } else {
            return schoolId;
        }
    }

    /**
     * 搜索课程
     */
    private void loadSearchData(boolean onrefresh,String search_key,String categoryId,String orgId,int start,int limit,String sortType,String courseType,String dir,final boolean pullrefresh,final boolean loadMore) {
    	// Without a stored school id, no request is made and no message is shown, so the list
    	// stays empty.
    	if (TextUtils.isEmpty(SpUtils.getInstance(this).get("netschoolId", ""))) {
			return;
		}
        if(!UIUtils.isNetworkAvailable()){
        	ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
        	return;
        }
        // 显示进度条
        DialogUtils.loading(this, "加载中");
        // The URL is kept in a field, and the background task reads it from there.
        searchResultUrl = UrlHelper.getSearchResultUrl(search_key, categoryId, courseType, sortType, dir, orgId, start, limit);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(appContext, searchResultUrl);
            }

            @Override
            protected void onPostExecute(String result) {
            	// The loading dialog is closed whatever the reply, before parsing.
            	if (!DialogUtils.isDissMissLoading()) {
					DialogUtils.dismissLoading();
				}
                AppLog.d(TAG,"pullrefresh="+pullrefresh+"loadMore="+loadMore);
                // loadMore wins over pullrefresh; with both false, the reply is treated as a first
                // load.
                if (loadMore) {
                    parseSearchMoreData(result);
                } else if (pullrefresh) {
                    parseSearchPullData(result);
                } else {
                    parseSearchData(result);
                }
                super.onPostExecute(result);
            }

        }.execute();

    }
    
    protected void parseSearchData(String searchData) {
        SearchResultDetail searchResultDetail = null;
        try {
            Gson gson = new Gson();
            // Gson failures return before any view changes, so the list stays empty and the
            // adapter stays unset.
            searchResultDetail = gson.fromJson(searchData, SearchResultDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (searchResultDetail != null && searchResultDetail.asServiceCategoryDTOs!= null) {
            resultDetailList = searchResultDetail.asServiceCategoryDTOs.list;
            // A missing "list" becomes an empty list, so the no-data panel shows instead of
            // leaving the list null.
            if (resultDetailList == null) {
                resultDetailList = new ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail>();
            }
            showOrHideNodata();
            // Called on every first-load parse; it builds a new adapter and registers the
            // listeners.
            initListView();
        }
    }

    private void showOrHideNodata() {
        // Requires resultDetailList to be non-null; the callers set it first.
        if (resultDetailList.size() <= 0) {
            no_data_layout.setVisibility(View.VISIBLE);
            search_result_list.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            search_result_list.setVisibility(View.VISIBLE);
        }

    }

    protected void parseSearchPullData(String searchData) {
        SearchResultDetail searchResultDetail = null;
        try {
            Gson gson = new Gson();
            searchResultDetail = gson.fromJson(searchData, SearchResultDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
            search_result_list.onRefreshComplete();
            return;
        }
        // Refresh replaces the rows in place so the existing adapter keeps pointing at the same
        // list.
        resultDetailList.clear();
        ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> list = null;
        if (searchResultDetail != null && searchResultDetail.asServiceCategoryDTOs!= null && searchResultDetail.asServiceCategoryDTOs.list != null) {
            list = searchResultDetail.asServiceCategoryDTOs.list;
            resultDetailList.addAll(list);
        }
        // The parsed list is emptied only after its items were copied into resultDetailList.
        if(list != null) {
            list.clear();
        }
        showOrHideNodata();
        resultAdapter.notifyDataSetChanged();
        search_result_list.onRefreshComplete();
        // With fewer than 6 rows, the footer is dropped because no further page is expected.
        if (resultDetailList.size() < 6) {
        	search_result_list.removeFooter();
        }
    }

    protected void parseSearchMoreData(String searchData) {
        SearchResultDetail searchResultDetail = null;
        try {
            Gson gson = new Gson();
            searchResultDetail = gson.fromJson(searchData, SearchResultDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
            search_result_list.onLoadMoreComplete();
            return;
        }
        ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> list = null;
        if (searchResultDetail != null && searchResultDetail.asServiceCategoryDTOs != null && searchResultDetail.asServiceCategoryDTOs.list != null) {
            list = searchResultDetail.asServiceCategoryDTOs.list;
            // A page is appended after the rows already shown.
            resultDetailList.addAll(list);
        }
        // An empty page ends paging: the footer goes and "加载完成" is shown. A reply with no "list"
        // key is not treated as the end and falls through.
        if (list != null && list.size() == 0) {
            search_result_list.removeFooter();
            search_result_list.onLoadMoreComplete();
            ToastUtils.makeErrorToast(appContext, "加载完成", Toast.LENGTH_SHORT);
            return;
        }

        resultAdapter.notifyDataSetChanged();
        search_result_list.onLoadMoreComplete();
        // Uses the same threshold of 6 on the total row count as the other paths.
        if (resultDetailList.size() < 6) {
        	search_result_list.removeFooter();
        }

        if (list != null) {
            list.clear();
        }
    }

    private void initListView() {

        resultAdapter = new SearchResultAdapter(this, resultDetailList);
        search_result_list.setAdapter(resultAdapter);

        search_result_list.setAutoLoadMore(true);
        search_result_list.setOnLoadListener(mOnLoad);
        search_result_list.setOnRefreshListener(mOnRefresh);

        search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are looked up at position - 1, so list position 0 maps to no course.
                jumpToCourseDetail(resultDetailList.get(position - 1).serviceId);

            }
        });
        // A first page of fewer than 6 rows shows no footer.
        if (resultDetailList.size() < 6) {
        	search_result_list.removeFooter();
        }
    }

    /**
     * 加载更多
     */
    private final SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            boolean networkConnected = UIUtils.isNetworkAvailable();
            if (!networkConnected) {
                ToastUtils.makeErrorToast(appContext, RecommendCourseActivity.this.getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                // Without a network, auto-load is switched off so scrolling stops retrying; a
                // later refresh turns it back on.
                search_result_list.setAutoLoadMore(false);
                return;
            }
            // The next offset is the number of rows already held: with 10 rows loaded, the request
            // asks for start 10 and limit 10.
            start = resultDetailList.size();
            loadSearchData(false, search_key, categoryId, orgId, start, limit, sortType, courseType, dir,false,true);
        }
    };

    /**
     * 下拉刷新
     */
    private final SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            boolean networkConnected = UIUtils.isNetworkAvailable();
            if (!networkConnected) {
                ToastUtils.makeErrorToast(appContext, RecommendCourseActivity.this.getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                return;
            }
            // A null list means no first page has parsed yet; parseSearchPullData would fail on
            // clear(), so refresh waits.
            if(resultDetailList == null) {
                return;
            }
            start = 0;
            // Turns auto-load back on and re-registers the load listener that a no-network
            // load-more may have switched off.
            search_result_list.setAutoLoadMore(true);
            search_result_list.setOnLoadListener(mOnLoad);

            loadSearchData(false, search_key, categoryId, orgId, start, limit, sortType, courseType, dir,true,false);

        }
    };

    protected void jumpToCourseDetail(String course_id) {
        Intent intent = new Intent(RecommendCourseActivity.this, CourseDetailActivity.class);
        intent.putExtra("course_id", course_id);
        startActivity(intent);
    }

    private void initView() {
        search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);

        back = (TextView) findViewById(R.id.drawable_left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        txt_title = (TextView) findViewById(R.id.title);

        no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);

        rel_search = (RelativeLayout) findViewById(R.id.rel_search);
        // The search bar and sort menu in this layout are hidden because the query and sort come
        // from the extras.
        rel_search.setVisibility(View.GONE);

        lne_sort_menu = (LinearLayout) findViewById(R.id.lne_sort_menu);
        lne_sort_menu.setVisibility(View.GONE);

    }

}
