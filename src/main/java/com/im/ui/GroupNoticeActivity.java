/*
 * Shows a paged list of a group's notices fetched from the server, and opens a detail screen or a
 * create screen from it. onCreate registers a broadcast receiver, builds the view and runs the
 * first load. Later loads come from pull-to-refresh, load-more and the new-notice and
 * delete-notice broadcasts. Each load is a background GET using the shared start offset and a page
 * size of ten, and two flags send its reply to one of three parsers. All three parsers work on
 * noticeList: the first load assigns it and builds the adapter, refresh replaces its contents, and
 * load-more appends to it.
 */
package com.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.im.IM;
import com.im.adapter.GroupNoticeAdapter;
import com.im.bean.GroupNoticeBean;
import com.im.http.UrlHelper;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupNoticeActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = this.getClass().getSimpleName();

    private SingleLayoutListView listview;
    private GroupNoticeAdapter adapter;
    private String gId;

    private RelativeLayout no_data_layout;

    /**
     * Offset sent with the next request. Each caller sets it just before calling initData, because
     * the request reads it only when the background task runs.
     */
    private int start = 0;
    /**
     * Page size: after ten notices, a load-more asks for offset 10 with limit 10.
     */
    private final int limit = 10;
    /**
     * Null until a first load parses a list. mOnRefresh and the broadcast receiver test it for
     * null to tell whether a first load has succeeded.
     */
    private ArrayList<GroupNoticeBean.List.NoticeIterm> noticeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_group_notice);
        // gId must be read before initView, whose role lookup is keyed on it, and before any load,
        // whose URL includes it.
        gId = getIntent().getStringExtra("gId");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldelin.netSchool.newNotice");
        filter.addAction("com.veldelin.netSchool.deleteNotice");
        // Registered for the whole life of the activity and unregistered in onDestroy, so the list
        // reloads when either action is broadcast.
        registerReceiver(receiver,filter);
        initView();
        initData(false,false);
    }


    private void initView() {
        ImageView img_back =  (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView text_new =  (TextView) findViewById(R.id.text_new);
        text_new.setOnClickListener(this);
        listview = (SingleLayoutListView) findViewById(R.id.listview);
        no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);
        //对于角色判断
        HashMap<String,Integer> roleMap = IM.getInstance().roleMap;
        // Role value 3 hides the create button and any other value shows it. A group with no entry
        // keeps the layout's default visibility.
        if (roleMap!=null&& roleMap.size()>0){
            Integer role = roleMap.get(gId);
            if (role != null){
                if (role==3){
                    text_new.setVisibility(View.GONE);
                }else {
                    text_new.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Picks the parser from the flags, with load-more taking precedence. With both flags false
     * this is the first load, which also builds the adapter. An empty or missing response changes
     * no data.
     */
    private void initData(final boolean isPullRefresh, final boolean isLoadMore) {
        // Offline, only a toast is shown and no refresh or load-more completion is signalled here.
        // The refresh and load-more listeners run their own network check first and end their
        // indicators themselves.
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // Runs on a worker thread and reads the start field at that moment, together
                    // with the group id and page size.
                    String html = HttpHelper.doCookieGet(appContext, UrlHelper.getGroupNoticeListUrl( gId,start, limit));
                    return html;
                }
                @Override
                protected void onPostExecute(String result) {
                    // An empty reply only stops the indicator of the gesture that asked for it. On
                    // a first load, the adapter and list listeners are then never set up.
                    if (!TextUtils.isEmpty(result)) {
                        AppLog.d(TAG, result);
                        if (isLoadMore) {
                            parseSearchMoreData(result);
                        }else if (isPullRefresh) {
                            parseSearchPullData(result);
                        } else {
                            parseSearchData(result);
                        }
                    } else if (isLoadMore) {
                        listview.onLoadMoreComplete();
                    } else if (isPullRefresh) {
                        listview.onRefreshComplete();
                    }

                }
            }.execute();
        }
    }


    private BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Either broadcast resets the offset to 0, so the reload fetches the first page.
            start =0;
            if ("com.veldelin.netSchool.newNotice".equals(action)){
                // Once a list exists, the reload goes through the refresh parser, which replaces
                // its contents. If no list exists yet, it runs as a first load and builds the
                // adapter.
                initData(noticeList != null,false);
            }else if ("com.veldelin.netSchool.deleteNotice".equals(action)){
                 initData(noticeList != null,false);
            }
        }
    };

    /** The reply parsed, or null when it is not JSON of the notices (an error page or a cut-off body). */
    private static GroupNoticeBean parse(String result) {
        try {
            return new Gson().fromJson(result, GroupNoticeBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void parseSearchData(String result) {
        GroupNoticeBean groupNoticeBean = parse(result);
        // Returns silently when the reply has no list. noticeList then stays as it was if the
        // outer list is missing, or becomes null if the inner one is, and no adapter is built.
        if (groupNoticeBean == null || groupNoticeBean.list==null){
            return;
        }
        noticeList = groupNoticeBean.list.list;
        if (noticeList == null){
            return;
        }
        //显示空白页
        showOrHideNodata();
        initListView();
    }
    /**
     * 是否显示空白页面
     * */
    private void showOrHideNodata(){
        // An empty list swaps the list view for the no-data layout and any content swaps them
        // back, so a refresh can move between the two states.
        if (noticeList.size()<=0){
            no_data_layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE );
        }else {
            no_data_layout.setVisibility(View.GONE );
            listview.setVisibility(View.VISIBLE );
        }
    }


    /**
     * 刷新
     */
    private final SingleLayoutListView.OnRefreshListener mOnRefresh=new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(GroupNoticeActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                listview.onRefreshComplete();
            } else {
                // Refresh requests offset 0. It re-enables auto load-more, which mOnLoad switches
                // off when it finds no network.
                if (noticeList == null) {
                    return;
                }
                start = 0;
                listview.setAutoLoadMore(true);
                listview.setOnLoadListener(mOnLoad);
                initData(true, false);
            }
        }
    };

    /**
     * 加载更多
     */
    private final SingleLayoutListView.OnLoadMoreListener mOnLoad=new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(GroupNoticeActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                // Auto load-more stays off until a later refresh turns it back on.
                listview.setAutoLoadMore(false);
            } else {
                // The next page starts after everything already shown: with 20 notices, the
                // request uses offset 20.
                start = noticeList.size();
                initData(false, true);
            }
        }
    };

    /**
     * 初始化
     */
    private void initListView() {
        // The adapter is built over noticeList. Later parsers change noticeList in place and
        // notify the adapter instead of building a new one.
        adapter = new GroupNoticeAdapter(this, noticeList);
        listview.setAdapter(adapter);
        listview.setAutoLoadMore(true);
        listview.setOnLoadListener(mOnLoad);
        listview.setOnRefreshListener(mOnRefresh);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupNoticeActivity.this,GroupNoticeDetailActivity.class);
                // List positions are offset by one from noticeList indexes, so position 1 opens
                // noticeList.get(0). The notice's fields travel as extras, so the detail screen
                // makes no request to show it.
                intent.putExtra("id",noticeList.get(position-1).id);
                intent.putExtra("title",noticeList.get(position-1).title);
                intent.putExtra("publisherName",noticeList.get(position-1).publisherName);
                // The time extra is added only when createTime is present.
                if (noticeList.get(position-1).createTime!=null){
                    intent.putExtra("time",noticeList.get(position-1).createTime.time);
                }
                intent.putExtra("content",noticeList.get(position-1).content);
                intent.putExtra("gId",gId);
                startActivity(intent);
            }
        });
        // With fewer than six items the footer is removed; for example, five notices show no
        // footer.
        if (noticeList.size() < 6) {
            listview.removeFooter();
        }
    }

    /**
     * 解析下拉刷新加载数据
     *
     * @param html
     */
    private void parseSearchPullData(String html) {
        GroupNoticeBean groupNoticeBean = parse(html);
        if (groupNoticeBean == null || groupNoticeBean.list == null || groupNoticeBean.list.list == null) {
            listview.onRefreshComplete();
            return;
        }
        ArrayList<GroupNoticeBean.List.NoticeIterm> searchMoreList = groupNoticeBean.list.list;
        // Clear followed by addAll replaces the contents while keeping the same list object that
        // the adapter was built with.
        noticeList.clear();
        noticeList.addAll(searchMoreList);
        // A refresh that returns an empty page shows the no-data layout.
        showOrHideNodata();
        adapter.notifyDataSetChanged();
        listview.onRefreshComplete();
        if (noticeList.size() < 6) {
            listview.removeFooter();
        }
        // Clearing the parsed list leaves noticeList intact, because addAll copied its element
        // references.
        searchMoreList.clear();
    }


    /**
     * 解析上拉加载更多数据
     *
     * @param html
     */
    private void parseSearchMoreData(String html) {
        GroupNoticeBean groupNoticeBean = parse(html);
        if (groupNoticeBean == null || groupNoticeBean.list == null || groupNoticeBean.list.list == null) {
            listview.onLoadMoreComplete();
            return;
        }
        ArrayList<GroupNoticeBean.List.NoticeIterm> searchMoreList = groupNoticeBean.list.list;
        // Appends before checking the page size; an empty page adds nothing.
        noticeList.addAll(searchMoreList);
        // An empty page marks the end of the data: the footer goes, the indicator stops and a
        // no-more-content toast appears. The adapter is not notified because the data is
        // unchanged.
        if (searchMoreList != null && searchMoreList.size() == 0) {
            listview.removeFooter();
            listview.onLoadMoreComplete();
            ToastUtils.makeErrorToast(GroupNoticeActivity.this, "没有过多内容", Toast.LENGTH_SHORT);
        } else {
            adapter.notifyDataSetChanged();
            listview.onLoadMoreComplete();
            // Same fewer-than-six footer rule as the first load and refresh.
            if (noticeList.size() < 6) {
                listview.removeFooter();
            }
           searchMoreList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.text_new) {
            // The create screen receives the group id as its only extra.
            Intent intent = new Intent(GroupNoticeActivity.this,NewGroupNoticeActivity.class);
            intent.putExtra("gId",gId);
            startActivity(intent);
        }
    }
}
