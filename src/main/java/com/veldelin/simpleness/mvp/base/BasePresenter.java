package com.veldelin.simpleness.mvp.base;

import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the request in flight. Subclasses store each request's Disposable
 * in disposable, so detaching the view also cancels the request.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected V mView;
    protected Disposable disposable;

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public void onAttach(V view) {
        mView = view;
    }

    @Override
    public boolean isViewAttached() {
        return mView != null;
    }

    @Override
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new IllegalStateException("Please call onAttach(view) before requesting data");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDetach() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        mView = null;
    }
}
