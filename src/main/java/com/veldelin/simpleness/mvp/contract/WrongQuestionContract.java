package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;

import io.reactivex.Observable;

public class WrongQuestionContract {

    public interface Model {
        /**
         * Pages by pageSize items starting at item offset startIndex.
         */
        Observable<WrongQuestionBean> getWrongQuestion(int pageSize, int startIndex, String orgID);
    }

    public interface View extends IBaseView {
        void showLoading();

        void hideLoading();

        void success(WrongQuestionBean questionBean, boolean loadMore2);
    }


    public interface Presenter{

        /**
         * loadMore2 marks a next-page request; success receives a flag of the same name.
         */
        void getWrongQuest(int pageSize, int startIndex, String orgID, boolean loadMore2);
    }

}
