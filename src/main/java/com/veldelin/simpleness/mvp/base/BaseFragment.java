/*
 * Runs four empty, overridable hooks in a fixed order once the fragment's view exists: initView,
 * initEvent, initData, then initListener.
 */
package com.veldelin.simpleness.mvp.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Runtime class name, so each subclass gets its own value.
     */
    protected final String TAG = getClass().getName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initEvent();
        initData();
        initListener();
    }

    public void initView(View view) {
    }

    public void initEvent() {
    }

    public void initData() {
    }

    public void initListener() {
    }
}
