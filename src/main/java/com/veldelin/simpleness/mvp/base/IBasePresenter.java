/*
 * Presenter contract: attach and detach a view, query or check attachment, and forward pause and
 * resume.
 */
package com.veldelin.simpleness.mvp.base;

public interface IBasePresenter<V extends IBaseView> {

    V getView();

    void onAttach(V view);

    boolean isViewAttached();

    void checkViewAttached();

    void onPause();

    void onResume();

    void onDetach();
}
