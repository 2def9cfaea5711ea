/*
 * Base for the my-course tab fragments: the host activity is injected through setContext, and each
 * subclass loads its data in requestData.
 */
package com.veldelin.simpleness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.view.PullRefreshLayout;

public abstract  class BaseMyCourseFragment extends Fragment{

    /**
     * Values for requestWay, naming which action triggered a request.
     */
    public static final String DELETE_COURSE_REQUEST_WAY    = "delete_course_way";
    public static final String GENERAL_REQUEST_WAY		    = "general_way";
    public static final String MENU_REQUEST_WAY 			= "menu_way";

    public MyCourseActivity context;

    public PullRefreshLayout mRefreshLayout;

    public int height;

    /**
     * isRefresh and statusCode are passed through unchanged to the subclass, which decides how to
     * use them.
     */
    public abstract void requestData(boolean isRefresh,int statusCode,String requestWay);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setContext(MyCourseActivity activity) {
        this.context = activity;
    }
}
