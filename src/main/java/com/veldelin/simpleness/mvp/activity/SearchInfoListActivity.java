/*
 * Searches information articles by the search_key extra and shows them in a paged list with
 * pull-to-refresh and load-more at the end of the list. The presenter keeps the accumulated list
 * and the total count. This activity keeps the offset of the last request plus the isLoad and
 * isRefresh flags. requestData records these values and calls the presenter, which answers through
 * onSuccess or onError, and hideLoading stops the refresh spinner. The three show methods switch
 * between the no-network, no-data and list views.
 */
package com.veldelin.simpleness.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivitySearchInfoBinding;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.adapter.InfoListAdapter;
import com.veldelin.simpleness.mvp.base.BaseMVPActivity;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.contract.SearchInfoListContract;
import com.veldelin.simpleness.mvp.presenter.SearchInfoListPresenter;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

/**
 * Description:资讯查询界面
 */
public class SearchInfoListActivity extends BaseMVPActivity<SearchInfoListPresenter> implements SearchInfoListContract.View, SwipeRefreshLayout.OnRefreshListener, InfoListAdapter.OnItemClickListener {
    private ActivitySearchInfoBinding viewBinding;//View绑定对象
    /**
     * One listener serves both the back button and the no-network view, dispatching on the view
     * id.
     */
    private OnClick onClick = new OnClick();
    private LinearLayoutManager layoutManager;
    private InfoListAdapter infoListAdapter;
    /**
     * Page size; each next page starts at start + limit, so offsets run 0, 12, 24.
     */
    private int limit = 12;
    /**
     * Offset of the most recent request, set only in requestData.
     */
    private int start;
    private boolean isLoad = false; // 正在加载更多
    /**
     * When set, onSuccess keeps the current view instead of showing the no-data view for an empty
     * result.
     */
    private boolean isRefresh; // 下拉刷新
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivitySearchInfoBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        initData();
        initListener();
    }

    private void initData() {
        mPresenter = new SearchInfoListPresenter();
        mPresenter.onAttach(this);
        layoutManager = new LinearLayoutManager(this);
        viewBinding.recyclerInfoList.setLayoutManager(layoutManager);
        // The search_key extra defaults to an empty string when it is absent.
        searchKey = getIntent().getExtras().getString("search_key", "");
        // The adapter is built from the presenter's list; onSuccess hands it the presenter's list
        // again through refreshAdapter.
        infoListAdapter = new InfoListAdapter(appContext, this, mPresenter.getInfoLists());
        viewBinding.recyclerInfoList.setAdapter(infoListAdapter);
        viewBinding.headLayout.title.setText("资讯搜索结果");
        // The first request uses offset 0 and is not a refresh; without a network only the
        // no-network view is shown.
        if (UIUtils.isNetworkAvailable()) {
            requestData(0, false);
        } else {
            showNoNetworkView();
        }
    }

    /**
     * Each of the three show methods makes exactly one of the three views visible.
     */
    private void showNoNetworkView() {
        viewBinding.noNetwork.lneNoNetwork.setVisibility(View.VISIBLE);
        viewBinding.noData.relNoData.setVisibility(View.GONE);
        viewBinding.refreshLayout.setVisibility(View.GONE);
    }

    private void showNoDataView() {
        viewBinding.noNetwork.lneNoNetwork.setVisibility(View.GONE);
        viewBinding.noData.relNoData.setVisibility(View.VISIBLE);
        viewBinding.refreshLayout.setVisibility(View.GONE);
    }

    private void showInfoView() {
        viewBinding.noNetwork.lneNoNetwork.setVisibility(View.GONE);
        viewBinding.noData.relNoData.setVisibility(View.GONE);
        viewBinding.refreshLayout.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        viewBinding.refreshLayout.setOnRefreshListener(this);
        viewBinding.headLayout.drawableLeft.setOnClickListener(onClick);
        viewBinding.noNetwork.lneNoNetwork.setOnClickListener(onClick);
        infoListAdapter.setOnItemClickListener(this);
        // Loads the next page once scrolling stops with the last item fully visible.
        viewBinding.recyclerInfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的item的position
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // 判断所有item的数量是否跟最后一个完全显示的item相同(最后一项)
                    if (lastVisibleItemPosition == (infoListAdapter.getItemCount() - 1)) {
                        // 判断是否联网
                        if (!UIUtils.isNetworkAvailable()) {
                            ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_LONG);
                            return;
                        }
                        // 最后一项是普通数据项(类型1)且未在加载时
                        if ((infoListAdapter.getItemViewType(infoListAdapter.getItemCount() - 1) == 1)
                                && !isLoad) {
                            // More remains while the loaded count is below the total. For example,
                            // 12 loaded of 30 requests offset 12; otherwise the footer is hidden.
                            if (mPresenter.getInfoLists().size() < mPresenter.getTotalCount()) {
                                // The flag is set before the request so later idle events send no
                                // duplicate request; onSuccess and onError clear it.
                                isLoad = true;
                                infoListAdapter.setHasLoadMoreFooter(true);// 显示加载更多
                                requestData(start + limit, false);
                            } else {
                                infoListAdapter.setHasLoadMoreFooter(false);// 不显示
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull to refresh asks for offset 0 with the refresh flag set; without a network the
        // spinner is stopped immediately.
        if (UIUtils.isNetworkAvailable()) {
            requestData(0, true);
            viewBinding.refreshLayout.setRefreshing(true);
        } else {
            ToastUtils.makeErrorToast(appContext, R.string.network_not_connected, Toast.LENGTH_SHORT);
            viewBinding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * start and isRefresh are stored first, so the next page and the success callback both see
     * this request's values.
     */
    private void requestData(int startNum, boolean refresh) {
        start = startNum;
        isRefresh = refresh;
        mPresenter.getSearchInfoList(start, limit, SpUtils.getInstance(this).get("netschoolId", ""), searchKey, refresh);
    }

    /**
     * Left empty because the refresh spinner is the only progress indicator here.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        viewBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess() {
        // A non-empty list shows the footer while items remain; for example, 12 of 30 shows it and
        // 30 of 30 does not.
        if (mPresenter.getInfoLists().size() > 0) {
            if (mPresenter.getInfoLists().size() < mPresenter.getTotalCount()) {
                infoListAdapter.setHasLoadMoreFooter(true);
            } else {
                infoListAdapter.setHasLoadMoreFooter(false);
            }
            infoListAdapter.refreshAdapter(mPresenter.getInfoLists());
            showInfoView();
        } else {
            // An empty result switches to the no-data view only for a plain request, not for a
            // refresh or a load-more.
            if (!isRefresh && !isLoad) {
                showNoDataView();
            }
        }
        viewBinding.refreshLayout.setRefreshing(false);
        // Clearing the flag lets the next scroll to the end load another page.
        isLoad = false;
    }

    @Override
    public void onError() {
        // On error only the spinner and the load flag are reset, and the shown list stays as it
        // is.
        viewBinding.refreshLayout.setRefreshing(false);
        isLoad = false;
    }

    @Override
    public void onItemClick(InformationListBean.OrgPostDTOsBean.ListBeanX item) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("pageType", 113);
        // The detail page URL is built from the clicked item's id.
        intent.putExtra("webUrl", UrlHelper.getInfoDetailUrl(item.getId()+ ""));
        startActivity(intent);
    }

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.drawable_left:
                    SearchInfoListActivity.this.finish();
                    break;
                // Retrying from the no-network view requests offset 0 as a plain load; onSuccess
                // switches the views if results arrive.
                case R.id.lne_no_network:
                    if (UIUtils.isNetworkAvailable()) {
                        viewBinding.refreshLayout.setRefreshing(true);
                        requestData(0, false);
                    } else {
                        ToastUtils.makeErrorToast(appContext, R.string.network_not_connected, Toast.LENGTH_SHORT);
                        viewBinding.refreshLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    }
}
