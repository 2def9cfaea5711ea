package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.InformationListBean;

import io.reactivex.Observable;

public interface SearchInfoListContract {

    interface Model {

         /**
          * Same paging as the information list: limit items from item offset start.
          */
         Observable<InformationListBean> getSearchInfoList(int start, int limit, String orgId, String searchValue);
    }

    interface View extends IBaseView {

        void showLoading();

        void hideLoading();

        void onSuccess();

        void onError();
    }

    interface Presenter{

        /**
         * isRefresh marks a first load or refresh, which replaces the held results, rather than a
         * further page.
         */
        void getSearchInfoList(int start, int limit, String orgId, String searchValue, boolean isRefresh);
    }
}
