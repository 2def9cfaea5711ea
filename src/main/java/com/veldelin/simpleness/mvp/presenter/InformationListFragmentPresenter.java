/*
 * Drives the information list screen: loads second-level categories, dropping hidden ones and
 * prepending a name-only entry, and loads pages of posts that either replace or extend the held
 * list. Both results are kept in fields and the same held objects are handed to the view. Only the
 * category request toggles the loading indicator.
 */
package com.veldelin.simpleness.mvp.presenter;

import com.veldelin.simpleness.mvp.base.BasePresenter;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.bean.InformationSecondCategoryBean;
import com.veldelin.simpleness.mvp.contract.InformationListFragmentContract;
import com.veldelin.simpleness.mvp.model.InformationListFragmentModel;
import com.veldelin.simpleness.mvp.network.RxScheduler;

import io.reactivex.functions.Consumer;

public class InformationListFragmentPresenter extends BasePresenter<InformationListFragmentContract.View> implements InformationListFragmentContract.Presenter
{
    /**
     * Starts as an empty bean so getSecondCategoryBean() returns non-null before any response.
     */
    private InformationSecondCategoryBean secondCategoryBean = new InformationSecondCategoryBean();
    private InformationListBean listBean = new InformationListBean();
    private InformationListFragmentModel model = new InformationListFragmentModel();

    public InformationSecondCategoryBean getSecondCategoryBean()
    {
        return secondCategoryBean;
    }

    /**
     * Works only when the held bean's getOrgPostDTOs() and its list are non-null, which normally
     * holds after a non-load-more response has replaced the initial empty bean.
     */
    public void clearList()
    {
        listBean.getOrgPostDTOs().getList().clear();
    }

    @Override
    public void getSecondCategoryBean(String orgId, String titleId)
    {
        if (!isViewAttached())
        {
            return;
        }
        mView.showLoading();
        disposable = model.getSecondCategoryBean(orgId, titleId).compose(RxScheduler.Obs_io_main()).subscribe(new Consumer<InformationSecondCategoryBean>() {
            @Override
            public void accept(InformationSecondCategoryBean informationSecondCategoryBean) throws Exception {
                // A response with null dtos or an empty list passes through unchanged.
                if (informationSecondCategoryBean.getDtos() != null && informationSecondCategoryBean.getDtos().getList().size() > 0)
                {
                    // Walks backwards so removing an item does not skip the next one. Example [A
                    // hidden, B, C hidden]: i=2 removes C, i=1 keeps B, i=0 removes A, leaving
                    // [B].
                    for (int i = informationSecondCategoryBean.getDtos().getList().size()-1; i>=0; i--)
                    {
                        if (informationSecondCategoryBean.getDtos().getList().get(i).isHidden())
                        {
                            informationSecondCategoryBean.getDtos().getList().remove(i);
                        }
                    }
                    // If every category was hidden, the list stays empty and no synthetic entry is
                    // added; otherwise [B] becomes ["全部", B].
                    if (informationSecondCategoryBean.getDtos().getList().size() > 0)
                    {
                        InformationSecondCategoryBean.DtosBean.ListBean listBean = new InformationSecondCategoryBean.DtosBean.ListBean();
                        listBean.setCategoryName("全部");
                        informationSecondCategoryBean.getDtos().getList().add(0, listBean);
                    }
                }

                // Replaced even when the filtered list is empty.
                secondCategoryBean = informationSecondCategoryBean;
                mView.requestSecondCategorySuccess(secondCategoryBean);
                mView.hideLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.requestSecondCategoryFailed(throwable);
                mView.hideLoading();
            }
        });
    }

    /**
     * Unlike getSecondCategoryBean, this request neither shows nor hides the loading indicator.
     */
    @Override
    public void getInformationListBean(int limit, int start, String orgId, String titleId, boolean isLoadMore)
    {
        if (!isViewAttached())
        {
            return;
        }
        disposable = model.getInformationListBean(limit, start, orgId, titleId).compose(RxScheduler.Obs_io_main()).subscribe(new Consumer<InformationListBean>() {
            @Override
            public void accept(InformationListBean informationListBean) throws Exception {
                // With isLoadMore the page is appended to the held list and the total is taken from
                // the response. Otherwise the response replaces the held bean.
                if (isLoadMore)
                {
                    // Requires the held list to be non-null, so a load-more call is expected only
                    // after a non-load-more response has set listBean.
                    listBean.getOrgPostDTOs().getList().addAll(informationListBean.getOrgPostDTOs().getList());
                    listBean.setTotalCount(informationListBean.getTotalCount());
                }
                else
                {
                    // Keeps the server's object itself, so later load-more appends mutate that
                    // instance.
                    listBean = informationListBean;
                }
                // The view receives the held bean, not the page just fetched.
                mView.requestInformationListBeanSuccess(listBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The held list is left as it was on failure.
                mView.requestInformationListBeanFailed(throwable);
            }
        });
    }
}
