/*
 * Runs an information search and accumulates result pages into one held list that the view reads
 * through getInfoLists() and getTotalCount(). A refresh clears the list before appending;
 * otherwise each page is added to the end. The loading indicator is shown before the request and
 * hidden on either outcome.
 */
package com.veldelin.simpleness.mvp.presenter;

import com.veldelin.simpleness.mvp.base.BasePresenter;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.contract.SearchInfoListContract;
import com.veldelin.simpleness.mvp.model.SearchInfoListModel;
import com.veldelin.simpleness.mvp.network.RxScheduler;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SearchInfoListPresenter extends BasePresenter<SearchInfoListContract.View> implements SearchInfoListContract.Presenter {
    private SearchInfoListContract.Model model;
    private InformationListBean infoBean;

    /**
     * Builds an empty bean with an ArrayList so appends and the getInfoLists() cast work before
     * any response.
     */
    public SearchInfoListPresenter()
    {
        infoBean = new InformationListBean();
        infoBean.setOrgPostDTOs(new InformationListBean.OrgPostDTOsBean());
        infoBean.getOrgPostDTOs().setList(new ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX>());
        model = new SearchInfoListModel();
    }

    public long getTotalCount()
    {
        return infoBean.getTotalCount();
    }

    /**
     * The cast holds because the list created in the constructor is only ever cleared and appended
     * to, never replaced; callers get that live list.
     */
    public ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> getInfoLists()
    {
        return (ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX>) infoBean.getOrgPostDTOs().getList();
    }

    @Override
    public void getSearchInfoList(int start, int limit, String orgId, String searchValue, boolean isRefresh) {
        if (!isViewAttached())
        {
            return;
        }
        mView.showLoading();
        disposable = model.getSearchInfoList(start, limit, orgId, searchValue)
                .compose(RxScheduler.Obs_io_main())
                .subscribe(new Consumer<InformationListBean>() {
                    @Override
                    public void accept(InformationListBean listBean) throws Exception {
                        // Total count is always overwritten. Example: 20 held, a non-refresh page
                        // returns 10 with total 45, giving 30 items and total 45.
                        if (isRefresh)
                        {
                            infoBean.getOrgPostDTOs().getList().clear();
                        }
                        infoBean.setTotalCount(listBean.getTotalCount());
                        infoBean.getOrgPostDTOs().getList().addAll(listBean.getOrgPostDTOs().getList());
                        mView.onSuccess();
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The held list and count are unchanged on failure.
                        mView.hideLoading();
                        mView.onError();
                    }
                });
    }
}
