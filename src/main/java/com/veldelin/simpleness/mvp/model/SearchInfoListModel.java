/*
 * Supplies one page of information search results as an unsubscribed Observable from a newly built
 * www-based service.
 */
package com.veldelin.simpleness.mvp.model;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.contract.SearchInfoListContract;
import com.veldelin.simpleness.mvp.network.Network;

import io.reactivex.Observable;

public class SearchInfoListModel implements SearchInfoListContract.Model
{
    /**
     * Unlike the list fragment model, start comes before limit here; the query names decide what
     * the server receives.
     */
    @Override
    public Observable<InformationListBean> getSearchInfoList(int start, int limit, String orgId, String searchValue)
    {
        return Network.getInstance(AppContext.application).getApiWWW().getInformationList(start, limit, orgId, searchValue);
    }
}
