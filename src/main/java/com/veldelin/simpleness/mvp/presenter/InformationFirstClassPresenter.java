/*
 * Fetches an organisation's top-level information categories, prepends a name-only entry, keeps
 * the result for later reads and reports success or failure to the view. The loading indicator is
 * shown before the request and hidden on either outcome.
 */
package com.veldelin.simpleness.mvp.presenter;

import com.veldelin.simpleness.mvp.base.BasePresenter;
import com.veldelin.simpleness.mvp.bean.InformationCategoryBean;
import com.veldelin.simpleness.mvp.contract.InformationListContract;
import com.veldelin.simpleness.mvp.model.InformationListModel;
import com.veldelin.simpleness.mvp.network.RxScheduler;

import io.reactivex.functions.Consumer;

public class InformationFirstClassPresenter extends BasePresenter<InformationListContract.View> implements InformationListContract.Presenter
{
    private InformationListContract.Model model = new InformationListModel();
    private InformationCategoryBean informationCategoryBean;

    /**
     * Null until the first successful response.
     */
    public InformationCategoryBean getInformationFirstCategoryBean()
    {
        return informationCategoryBean;
    }

    @Override
    public void getFirstCategoryBean(String orgId)
    {
        if (!isViewAttached())
        {
            return;
        }
        mView.showLoading();
        // The response is composed with RxScheduler.Obs_io_main() before subscribing; the
        // Disposable goes into the base field.
        disposable = model.getFirstCategoryBean(orgId).compose(RxScheduler.Obs_io_main()).subscribe(new Consumer<InformationCategoryBean>() {
            @Override
            public void accept(InformationCategoryBean informationCategoryBean) throws Exception {
                // Inserts a name-only entry ("全部") at index 0 of the response's own list, so
                // server categories shift by one: 3 returned become 4 shown, with index 0
                // synthetic. getResult() and its list must be non-null here.
                InformationCategoryBean.ResultBean.ListBean listBean = new InformationCategoryBean.ResultBean.ListBean();
                listBean.setCategoryName("全部");
                informationCategoryBean.getResult().getList().add(0, listBean);

                // Stored after the insertion, so later reads see the prepended entry.
                InformationFirstClassPresenter.this.informationCategoryBean = informationCategoryBean;
                mView.onRequestFirstCategorySuccess(informationCategoryBean);
                mView.hideLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The previously stored bean is left unchanged on failure.
                mView.onRequestFirstCategoryFailed(throwable);
                mView.hideLoading();
            }
        });
    }
}
