package com.veldelin.simpleness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldelin.simpleness.app.AppContext;

/**
 * 练习页面的基类：页面可见时才加载数据（懒加载）。
 * The pager reports visibility through setUserVisibleHint, which can come before the views exist;
 * lazyLoad is therefore called again once the views are created, while the page is visible.
 */
public abstract class BaseExercisesFragment extends Fragment {

    /*当前页面是否可见*/
    protected boolean isVisible;
    protected AppContext appContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
    }

    /**
     * Hides the list for the no-network view; tapping that view runs lazyLoad again as a retry.
     */
    protected void showNoNetwork(View list, View noNet) {
        list.setVisibility(View.GONE);
        noNet.setVisibility(View.VISIBLE);
        noNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad();
            }
        });
    }

    /**
     * Loads the page's data; called each time the page becomes visible.
     */
    protected abstract void lazyLoad();
}
