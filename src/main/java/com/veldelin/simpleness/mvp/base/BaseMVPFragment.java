/*
 * Fragment version of the loader-based presenter setup: onViewCreated registers the loader, and
 * onLoadFinished attaches the delivered presenter and calls onPresenterCreate. Pause and resume
 * reach the presenter only while it is set. Becoming visible to the user also calls initData.
 */
package com.veldelin.simpleness.mvp.base;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements LoaderManager.LoaderCallbacks<P>, IBaseView {
    protected P mPresenter;
    /**
     * TAG is set in BaseFragment's field initializer, which runs before this one, so the ID can be
     * computed here.
     */
    protected final int LOADER_ID = TAG.hashCode();
    public boolean mIsShowToUser;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before super runs the init hooks, but mPresenter is set only in
        // onLoadFinished, so those hooks should not assume it is available.
        getLoaderManager().initLoader(LOADER_ID, savedInstanceState, this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(getContext(), getClass());
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P mPresenter) {
        if (mPresenter != null) {
            this.mPresenter = mPresenter;
            mPresenter.onAttach(this); // 管理 view与Presenter，将 view 赋值给 presenter
            onPresenterCreate();
        }
    }

    public void onPresenterCreate() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints with the same value as before are ignored, and mIsShowToUser starts false. A true
        // hint calls initData again even if onViewCreated already did.
        if (this.mIsShowToUser == isVisibleToUser) {
            return;
        }

        this.mIsShowToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // 页面可见时，执行加载
            initData();
        }

    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        mPresenter = null;
    }


}
