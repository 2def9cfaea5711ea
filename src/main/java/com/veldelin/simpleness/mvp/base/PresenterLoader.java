package com.veldelin.simpleness.mvp.base;

import android.content.Context;

import androidx.loader.content.Loader;

/**
 * Keeps one presenter across configuration changes. The presenter class is read from the
 * view class's @CreatePresenter; a view without the annotation gets null, and its
 * onLoadFinished leaves the presenter it makes itself untouched.
 */
public class PresenterLoader<P extends BasePresenter> extends Loader<P> {
    private final Class<?> viewClass;
    private P presenter;

    public PresenterLoader(Context context, Class<?> viewClass) {
        super(context);
        this.viewClass = viewClass;
    }

    @Override
    protected void onStartLoading() {
        // A kept presenter is handed back as is; only the first start creates one.
        if (presenter != null) {
            deliverResult(presenter);
            return;
        }
        forceLoad();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onForceLoad() {
        CreatePresenter annotation = viewClass.getAnnotation(CreatePresenter.class);
        if (annotation != null) {
            try {
                presenter = (P) annotation.value().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Presenter " + annotation.value().getName() + " cannot be created", e);
            }
        }
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }
}
