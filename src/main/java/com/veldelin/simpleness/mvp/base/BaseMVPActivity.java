/*
 * Obtains the activity's presenter from a loader instead of building it here, so the presenter
 * outlives configuration changes as loaders do. onCreate registers the loader. onLoadFinished
 * stores the presenter, attaches this activity as its view and then calls onPresenterCreate.
 * onLoaderReset detaches and clears it.
 */
package com.veldelin.simpleness.mvp.base;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.veldelin.simpleness.activity.BaseActivity;

public class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements LoaderManager.LoaderCallbacks<P>, IBaseView {
    protected P mPresenter;
    private final int LOADER_ID = TAG.hashCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportLoaderManager().initLoader(LOADER_ID, savedInstanceState, this);
    }

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, getClass());
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P mPresenter) {
        if (mPresenter != null) {
            this.mPresenter = mPresenter;
            mPresenter.onAttach(this); // 管理 view 与 Presenter，将 view 赋值给 presenter
            onPresenterCreate();
        }
    }

    /**
     * Hook for subclasses: when it runs, mPresenter is non-null and attached.
     */
    protected void onPresenterCreate() {

    }


    @Override
    public void onLoaderReset(Loader<P> loader) {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        mPresenter = null;
    }


}
