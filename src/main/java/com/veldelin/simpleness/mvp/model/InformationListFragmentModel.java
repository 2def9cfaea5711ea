/*
 * Supplies the two network streams the information list screen needs: a second-level category list
 * and a page of posts, both scoped to one organisation and title. Each call gets the shared
 * Network singleton and a newly built service bound to the www base address, and returns its
 * Observable unsubscribed.
 */
package com.veldelin.simpleness.mvp.model;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.bean.InformationSecondCategoryBean;
import com.veldelin.simpleness.mvp.contract.InformationListFragmentContract;
import com.veldelin.simpleness.mvp.network.Network;

import io.reactivex.Observable;

public class InformationListFragmentModel implements InformationListFragmentContract.Model
{
    @Override
    public Observable<InformationSecondCategoryBean> getSecondCategoryBean(String orgId,String titleId)
    {
        return Network.getInstance(AppContext.application).getApiWWW().getInformationSecondCategoryBean(orgId, titleId);
    }

    /**
     * Takes limit before start and passes them on in that order; the service maps each to its
     * query parameter by name.
     */
    @Override
    public Observable<InformationListBean> getInformationListBean(int limit, int start, String orgId, String titleId)
    {
        return Network.getInstance(AppContext.application).getApiWWW().getInformationListBean(limit, start, orgId, titleId);
    }
}
