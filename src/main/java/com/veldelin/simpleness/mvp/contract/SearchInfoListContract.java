package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.InformationListBean;

import io.reactivex.Observable;

public interface SearchInfoListContract {

    interface Model {

         /**
          * Same paging as the information list: pageSize items from item offset startIndex.
          */
         Observable<InformationListBean> getSearchInfoList(int pageSize, int startIndex, String orgID, String categoryId);
    }

    interface View extends IBaseView {

        void showLoading();

        void hideLoading();

        void onSuccess();

        void onError();
    }

    interface Presenter{

        /**
         * isLoadMore marks a request for a further page rather than the first one.
         */
        void getSearchInfoList(int pageSize, int startIndex, String orgID, String categoryId, boolean isLoadMore);
    }
}
