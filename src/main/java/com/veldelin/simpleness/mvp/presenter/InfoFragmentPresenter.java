/*
 * Loads one Info by id through the model's listener callback, keeps it for the view to read via
 * getInfo(), and toggles the loading indicator around the request. Calls are dropped while no view
 * is attached.
 */
package com.veldelin.simpleness.mvp.presenter;

import com.veldelin.simpleness.mvp.base.BasePresenter;
import com.veldelin.simpleness.mvp.bean.Info;
import com.veldelin.simpleness.mvp.contract.InfoFragmentContract;
import com.veldelin.simpleness.mvp.model.InfoFragmentModel;

public class InfoFragmentPresenter extends BasePresenter<InfoFragmentContract.View> implements InfoFragmentContract.Presenter {
    private InfoFragmentContract.Model model = new InfoFragmentModel();
    private Info info;

    /**
     * Never returns null: before a successful load it hands back a new, unstored Info each call.
     */
    public Info getInfo()
    {
        return info == null ? new Info() : info;
    }

    @Override
    public void getInfo(String infoId) {
        if (!isViewAttached())
        {
            return;
        }

        mView.showLoading();
        // The model's Disposable is stored in the shared base field; on failure only the loading
        // indicator is hidden and any earlier info stays.
        disposable = model.getInfo(infoId, new InfoFragmentContract.OnGetInfoListener() {
            @Override
            public void onSuccess(Info infoBean) {
                info = infoBean;
                mView.onSuccess();
                mView.hideLoading();
            }

            @Override
            public void onFail() {
                mView.hideLoading();
            }
        });
    }
}
