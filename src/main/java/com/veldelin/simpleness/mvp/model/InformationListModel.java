/*
 * Supplies the top-level information categories for an organisation as an unsubscribed Observable
 * from a newly built www-based service; nothing is cached here.
 */
package com.veldelin.simpleness.mvp.model;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.mvp.bean.InformationCategoryBean;
import com.veldelin.simpleness.mvp.contract.InformationListContract;
import com.veldelin.simpleness.mvp.network.Network;

import io.reactivex.Observable;

public class InformationListModel implements InformationListContract.Model
{
    @Override
    public Observable<InformationCategoryBean> getFirstCategoryBean(String orgId)
    {
        return Network.getInstance(AppContext.application).getApiWWW().getInformationFirstCategoryBean(orgId);
    }
}
