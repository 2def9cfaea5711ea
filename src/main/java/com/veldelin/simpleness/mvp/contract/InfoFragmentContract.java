/*
 * Declares the model, presenter and view roles for loading one organisation's info page, with the
 * model answering through OnGetInfoListener.
 */
package com.veldelin.simpleness.mvp.contract;

import com.veldelin.simpleness.mvp.base.IBaseView;
import com.veldelin.simpleness.mvp.bean.Info;

import io.reactivex.disposables.Disposable;

public interface InfoFragmentContract {

    interface Model {

        /**
         * Returns the Disposable of the started request and reports the result through the
         * listener.
         */
        Disposable getInfo(String orgId, OnGetInfoListener listener);
    }


    interface Presenter {

        void getInfo(String orgId);
    }

    interface View extends IBaseView {

        void showLoading();

        void hideLoading();

        /**
         * Carries no data; InfoFragment reads the loaded Info back from its presenter.
         */
        void onSuccess();

        void onError(Throwable e);
    }

    interface OnGetInfoListener {

        void onSuccess(Info info);

        void onFail();
    }
}
