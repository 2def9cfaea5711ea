/*
 * Declares the roles for loading an organisation's first-level information categories: the model
 * returns an Observable, and the view receives either the bean or the throwable.
 */
package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.InformationCategoryBean;

import io.reactivex.Observable;

public class InformationListContract {

    public interface Model {
        Observable<InformationCategoryBean> getFirstCategoryBean(String orgId);
    }

    public interface View extends IBaseView{
        void showLoading();

        void hideLoading();

        void onRequestFirstCategorySuccess(InformationCategoryBean bean);

        void onRequestFirstCategoryFailed(Throwable throwable);
    }

    public interface Presenter{
        void  getFirstCategoryBean(String orgId);
    }
}
