/*
 * Loads pages of the student's question feedback list, replacing the held bean on a fresh load or
 * appending to it on load more, and passes the held bean plus the flag to the view. The loading
 * indicator is shown before the request and hidden on either outcome.
 */
package com.veldelin.simpleness.mvp.presenter;

import com.veldelin.simpleness.mvp.base.BasePresenter;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;
import com.veldelin.simpleness.mvp.contract.WrongQuestionContract;
import com.veldelin.simpleness.mvp.model.WrongQuestionModel;
import com.veldelin.simpleness.mvp.network.RxScheduler;

import io.reactivex.functions.Consumer;

public class WrongQuestionPresenter extends BasePresenter<WrongQuestionContract.View> implements WrongQuestionContract.Presenter
{
    /**
     * Starts empty; a load-more call needs getResult() and its list to be non-null, which holds
     * after a fresh load has replaced this bean.
     */
    private WrongQuestionBean wrongQuestionBean = new WrongQuestionBean();
    private WrongQuestionContract.Model model = new WrongQuestionModel();

    public WrongQuestionBean getWrongQuestionBean() {
        return wrongQuestionBean;
    }

    @Override
    public void getWrongQuest(int start, int limit, String orgId, boolean isLoadMore)
    {
        if (!isViewAttached())
        {
            return;
        }
        mView.showLoading();
        disposable = model.getWrongQuestion(start, limit, orgId).compose(RxScheduler.Obs_io_main()).subscribe(new Consumer<WrongQuestionBean>() {
            @Override
            public void accept(WrongQuestionBean wrongQuestionBean) throws Exception {
                // Load more appends the page's items to the held list and copies the total; a
                // fresh load swaps in the response object.
                if (isLoadMore)
                {
                    WrongQuestionPresenter.this.wrongQuestionBean.setTotalCount(wrongQuestionBean.getTotalCount());
                    WrongQuestionPresenter.this.wrongQuestionBean.getResult().getList().addAll(wrongQuestionBean.getResult().getList());
                }
                else
                {
                    WrongQuestionPresenter.this.wrongQuestionBean = wrongQuestionBean;
                }
                // Passes the held bean and the flag, so the view can tell an append from a
                // replacement.
                mView.success(WrongQuestionPresenter.this.wrongQuestionBean, isLoadMore);
                mView.hideLoading();
            }
        }, new Consumer<Throwable>() {
            // Failure only hides the loading indicator; the view gets no error callback and the
            // held bean stays.
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
            }
        });
    }
}
