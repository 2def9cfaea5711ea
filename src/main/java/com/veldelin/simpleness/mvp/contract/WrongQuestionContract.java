package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;

import io.reactivex.Observable;

public class WrongQuestionContract {

    public interface Model {
        /**
         * Pages by limit items starting at item offset start.
         */
        Observable<WrongQuestionBean> getWrongQuestion(int start, int limit, String orgId);
    }

    public interface View extends IBaseView {
        void showLoading();

        void hideLoading();

        void success(WrongQuestionBean questionBean, boolean isLoadMore);
    }


    public interface Presenter{

        /**
         * isLoadMore marks a next-page request; success receives a flag of the same name.
         */
        void getWrongQuest(int start, int limit, String orgId, boolean isLoadMore);
    }

}
