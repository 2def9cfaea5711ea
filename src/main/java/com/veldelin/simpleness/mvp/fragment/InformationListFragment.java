/*
 * Lists information items for one first-level category, with a row of labels for its second-level
 * categories above a paged list. On first visibility initData reads the category ids from the
 * arguments, attaches the presenter and asks for second categories; both the success and the
 * failure callback then request the first page of 12 items under titleID.
 * requestInformationListBeanSuccess tells a pull-to-refresh, a next page and a fresh load apart by
 * the refresh state and the load flag. The refresh, label and scroll listeners share start,
 * titleID and load, and each new category or refresh sets start back to 0.
 */
package com.veldelin.simpleness.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.databinding.FragmentInformationlistBinding;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.mvp.adapter.InformationListAdapter;
import com.veldelin.simpleness.mvp.base.BaseMVPFragment;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.bean.InformationSecondCategoryBean;
import com.veldelin.simpleness.mvp.contract.InformationListFragmentContract;
import com.veldelin.simpleness.mvp.presenter.InformationListFragmentPresenter;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.donkingliang.labels.LabelsView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * package:    com.veldelin.simpleness.mvp.fragment
 * des:        资讯的列表
 */

public class InformationListFragment extends BaseMVPFragment<InformationListFragmentPresenter> implements InformationListFragmentContract.View {
    private FragmentInformationlistBinding viewBinding;
    /**
     * Item offset of the last requested page; it grows by 12 for each next-page request and drops
     * back by 12 if that request fails, so the third page asks from 24.
     */
    private int start = 0;
    /**
     * Category id sent with every list request: firstCategoryId, or the chosen second category.
     */
    private String titleID = "";
    private AppContext appContext;
    private String orgID;
    private InformationListAdapter adapter;
    /**
     * True while a next-page request is in flight; it blocks a second request from the scroll
     * listener and makes the success handler notify the current adapter instead of building a new
     * one.
     */
    private boolean load;
    private String firstCategoryId;
    /**
     * Second category to preselect, taken from the arguments or from setLabelsSelected; an empty
     * value means the first category.
     */
    private String secondCategoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = (AppContext) getActivity().getApplicationContext();
        viewBinding = FragmentInformationlistBinding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void initData() {

        // The body runs only on the first visible call, because the presenter is created inside
        // it. When offline it shows the no-network panel, whose click listener in initListener
        // retries the second-category request.
        if (mIsShowToUser) {
            if (mPresenter == null) {
                orgID = SpUtils.getInstance(appContext).get("netschoolId", "");
                Bundle bundle = getArguments();
                firstCategoryId = bundle.getString("titleID");
                titleID = firstCategoryId;
                secondCategoryId = bundle.getString("secondCategoryId");
                mPresenter = new InformationListFragmentPresenter();
                mPresenter.onAttach(this);
                if (UIUtils.isNetworkAvailable()) {
                    mPresenter.getSecondCategoryBean(orgID, bundle.getString("titleID"));
                } else {
                    viewBinding.noNetwork.lneNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * initData reads these arguments back: titleID is the first-level category id and
     * secondCategoryId is the label to preselect.
     */
    public static InformationListFragment newInstance(String titleID, String secondCategoryId) {
        Bundle bundle = new Bundle();
        InformationListFragment fragment = new InformationListFragment();
        bundle.putString("titleID", titleID);
        bundle.putString("secondCategoryId", secondCategoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initListener() {
        super.initListener();
        viewBinding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新事件
            @Override
            public void onRefresh() {
                //无网络页面，网络无效等情况禁止下拉加载
                if (viewBinding.noData.relNoData.getVisibility() == View.VISIBLE) {
                    viewBinding.refresh.setRefreshing(false);
                    return;
                }
                // Clears the presenter's list and redraws, then asks for offset 0 with isLoadMore
                // false; the result arrives while isRefreshing is still true, which routes it to
                // the refresh branch.
                if (UIUtils.isNetworkAvailable()) {
                    mPresenter.clearList();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    start = 0;
                    mPresenter.getInformationListBean(12, start, orgID, titleID, false);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT);
                    viewBinding.refresh.setRefreshing(false);
                }
            }
        });

        viewBinding.noNetwork.lneNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtils.isNetworkAvailable()) {
                    viewBinding.noNetwork.lneNoNetwork.setVisibility(View.GONE);
                    // Retries from the category step, so the list request follows through
                    // whichever category callback runs.
                    mPresenter.getSecondCategoryBean(orgID, titleID);
                } else {
                    viewBinding.noNetwork.lneNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        DialogUtils.loading(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void requestSecondCategorySuccess(InformationSecondCategoryBean secondCategoryBean) {
        // Without dtos no labels are built and titleID keeps its value, but the list is still
        // requested below.
        if (secondCategoryBean.getDtos() != null) {
            viewBinding.layoutLabels.layoutLabels.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < secondCategoryBean.getDtos().getList().size(); i++) {
                list.add(secondCategoryBean.getDtos().getList().get(i).getCategoryName());
            }
            viewBinding.layoutLabels.labels.setLabels(list);
            viewBinding.layoutLabels.labels.setLabels(list, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });
            viewBinding.layoutLabels.labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The label at position 0 stands for the first-level category, so it maps to
                    // firstCategoryId instead of its own id. A click resets start to 0, and with
                    // load false and no refresh running, the result goes through setAdapter to a
                    // new adapter.
                    if (position == 0) {
                        titleID = firstCategoryId;
                    } else {
                        titleID = "" + secondCategoryBean.getDtos().getList().get(position).getId();
                    }
                    start = 0;
                    mPresenter.getInformationListBean(12, start, orgID, titleID, false);
                }
            });
            viewBinding.layoutLabels.labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                }
            });

            // A preset second category selects its label (position 0 if its id is not in the list)
            // and becomes titleID.
            if (TextUtils.isEmpty(secondCategoryId)) {
                titleID = firstCategoryId;
            } else {
                viewBinding.layoutLabels.labels.setSelects(findPositionById(secondCategoryBean.getDtos().getList()));
                titleID = secondCategoryId;
            }
        }
        mPresenter.getInformationListBean(12, start, orgID, titleID, false);
    }

    /**
     * Compares ids as strings against the secondCategoryId field. With ids 3, 7 and 9 and
     * secondCategoryId "7" it returns 1; with no match it returns 0, the first-category label.
     */
    private int findPositionById(List<InformationSecondCategoryBean.DtosBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(secondCategoryId, "" + list.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void requestSecondCategoryFailed(Throwable throwable) {
        // The list still loads without labels, using titleID as set by initData or by a label.
        mPresenter.getInformationListBean(12, start, orgID, titleID, false);
    }

    /**
     * Does nothing until the presenter holds a non-empty second-category list. The field is
     * assigned before findPositionById because that method reads it; an empty id selects position
     * 0 and lists the first category.
     */
    public void setLabelsSelected(String secondCategoryId) {
        if (mPresenter.getSecondCategoryBean().getDtos() != null) {
            if (mPresenter.getSecondCategoryBean().getDtos().getList().size() > 0) {
                this.secondCategoryId = secondCategoryId;
                viewBinding.layoutLabels.labels.setSelects(findPositionById(mPresenter.getSecondCategoryBean().getDtos().getList()));
                if (TextUtils.isEmpty(secondCategoryId)) {
                    titleID = firstCategoryId;
                } else {
                    titleID = secondCategoryId;
                }
                start = 0;
                mPresenter.getInformationListBean(12, start, orgID, titleID, false);
            }
        }
    }

    @Override
    public void requestInformationListBeanSuccess(InformationListBean bean) {
        // Three cases: a pull-to-refresh whose spinner is still showing, a next page while load is
        // true, or else a first load or label switch, which always rebuilds the adapter.
        if (viewBinding.refresh.isRefreshing()) {//下拉刷新
            viewBinding.refresh.setRefreshing(false);
            if (adapter == null) {
                setAdapter(bean);
            } else {
                // State 2 is set once the returned list holds at least totalCount items, for
                // example 12 items with a totalCount of 12.
                if (bean.getTotalCount() > 0) {
                    adapter.customNotify(bean.getOrgPostDTOs().getList());
                    if (bean.getOrgPostDTOs().getList().size() >= bean.getTotalCount()) {
                        adapter.changeState(2);
                    }
                } else {
                    // Pulling is refused while the no-data tip shows; a label switch builds a new
                    // list through setAdapter.
                    adapter = null;
                    viewBinding.noData.relNoData.setVisibility(View.VISIBLE);
                    viewBinding.recyclerView.setVisibility(View.GONE);
                    viewBinding.noData.txtNoTip.setText("该分类下没有资讯，切换看看别的分类下的内容吧");
                }
            }
        } else {//加载更多或者首次进入
            if (load) {//加载更多
                // The adapter is only notified and no list is passed to it here; state 2 follows
                // once the returned list size reaches totalCount.
                adapter.notifyDataSetChanged();
                load = false;
                if (bean.getTotalCount() <= bean.getOrgPostDTOs().getList().size()) {
                    adapter.changeState(2);
                }
            } else {//首次进入
                setAdapter(bean);
            }

        }
    }

    /**
     * With a totalCount above 0 it replaces the layout manager and the adapter and adds a scroll
     * listener; with 0 it shows the no-data tip instead.
     */
    private void setAdapter(InformationListBean informationListBean) {
        if (informationListBean.getTotalCount() > 0) {
            viewBinding.noData.relNoData.setVisibility(View.GONE);
            viewBinding.recyclerView.setVisibility(View.VISIBLE);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            viewBinding.recyclerView.setLayoutManager(manager);
            adapter = new InformationListAdapter(getActivity(), informationListBean.getOrgPostDTOs().getList());
            viewBinding.recyclerView.setAdapter(adapter);
            // State 2 is set at once when the first page is empty or already holds every item, for
            // example 5 items with a totalCount of 5.
            if (informationListBean.getOrgPostDTOs().getList().size() == 0 || informationListBean.getOrgPostDTOs().getList().size() >= informationListBean.getTotalCount()) {
                adapter.changeState(2);
            }
            //设置列表的滑动监听事件（滑动到底加载更多）
            viewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.Adapter adapter1 = recyclerView.getAdapter();
                    if (adapter1 != null) {
                        // 滚动到底加载更多
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && informationListBean.getOrgPostDTOs().getList().size() < informationListBean.getTotalCount()
                        ) {
                            // Loading more needs the scroll to stop on the last adapter position
                            // while this bean's list is shorter than totalCount; when offline only
                            // a toast is shown.
                            if (!UIUtils.isNetworkAvailable()) {
                                ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_LONG);
                            } else {
                                int viewType = adapter.getItemViewType(adapter.getItemCount() - 1);
                                // 最后一项为底部视图时才加载下一页
                                if (viewType == 1 && !load) {
                                    if (informationListBean.getOrgPostDTOs().getList().size() < informationListBean.getTotalCount()) {
                                        // load is set and the footer switched to state 1 before
                                        // the request, and start grows before it is passed, so the
                                        // second page asks from 12 and the third from 24.
                                        load = true;
                                        adapter.changeState(1);
                                        mPresenter.getInformationListBean(12, start += 12, orgID, titleID, true);
                                    } else {
                                        adapter.changeState(2);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            adapter.setOnItemClickListener(new InformationListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String infoId) {
                    // Items with no id open nothing; other items open WebActivity with pageType
                    // 113 and the detail URL.
                    if (TextUtils.isEmpty(infoId)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("pageType", 113);
                    intent.putExtra("webUrl", UrlHelper.getInfoDetailUrl(infoId));
                    startActivity(intent);
                }
            });
        } else {
            viewBinding.noData.relNoData.setVisibility(View.VISIBLE);
            viewBinding.recyclerView.setVisibility(View.GONE);
            viewBinding.noData.txtNoTip.setText("该分类下没有资讯，切换看看别的分类下的内容吧");
        }
    }

    @Override
    public void requestInformationListBeanFailed(Throwable throwable) {
        if (viewBinding.refresh.isRefreshing()) {
            viewBinding.refresh.setRefreshing(false);
        }
        // A failed next page undoes its offset step and clears load, so the next scroll to the end
        // asks for the same page again: start falls from 24 back to 12, and the retry raises it to
        // 24 once more.
        if (load) {
            load = false;
            start -= 12;
        }
        ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络",Toast.LENGTH_SHORT);
    }


}
