/*
 * Declares the roles behind a paged information list with second-level category labels.
 * InformationListFragment implements View and requests the second categories first, then list
 * pages under the chosen category.
 */
package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.mvp.bean.InformationSecondCategoryBean;

import io.reactivex.Observable;

public class InformationListFragmentContract {

    public interface Model {
        /**
         * startIndex is an item offset; InformationListFragment passes pageSize 12 and moves the
         * offset by 12 per page.
         */
        Observable<InformationListBean> getInformationListBean(int pageSize, int startIndex, String orgID, String categoryId);

        Observable<InformationSecondCategoryBean> getSecondCategoryBean(String orgId, String categoryId);
    }

    public interface View extends IBaseView {
        void showLoading();

        void hideLoading();

        void requestSecondCategorySuccess(InformationSecondCategoryBean secondCategoryBean);

        void requestSecondCategoryFailed(Throwable throwable);

        void requestInformationListBeanSuccess(InformationListBean bean);

        void requestInformationListBeanFailed(Throwable throwable);
    }


    public interface Presenter{

        /**
         * isLoadMore is true only for a next-page request from the scroll listener; refreshes,
         * label changes and first loads pass false.
         */
        void getInformationListBean(int pageSize, int startIndex, String orgID, String categoryId, boolean isLoadMore);

        void getSecondCategoryBean(String orgId, String categoryId);
    }

}
