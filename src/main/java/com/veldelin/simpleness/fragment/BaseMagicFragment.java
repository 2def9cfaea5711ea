/*
 * Base for tab fragments inside an outer scroller from the mhvp library: it records the outer
 * scroller and tab index and registers the inner scroller with them. It also keeps the hosting
 * detail activity and that activity's handler.
 */
package com.veldelin.simpleness.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.PaperDetailActivity;
import com.culiu.mhvp.core.InnerScrollerContainer;
import com.culiu.mhvp.core.OuterScroller;

public abstract class BaseMagicFragment extends Fragment implements InnerScrollerContainer {

	protected OuterScroller mOuterScroller;
	protected int mIndex;
    public CourseDetailActivity courseDetailContext;
    public PaperDetailActivity PaperDetailContext;
    public Handler handler;
	
	@Override
	public void setOuterScroller(OuterScroller outerScroller, int index) {
		// Calling again with the same scroller and index does nothing, so the inner scroller is
		// not registered twice.
		if(outerScroller == mOuterScroller && index == mIndex) {
			return;
		}
		this.mOuterScroller = outerScroller;
		this.mIndex = index;
		// Before the view exists this is null; subclasses then register the inner scroller
		// themselves when they build the view.
		if(getInnerScroller() != null) {
			getInnerScroller().register2Outer(mOuterScroller, mIndex);
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The handler is copied from the activity, so course must not be null.
     */
    public void setcourseDetailContext(CourseDetailActivity course) {
        courseDetailContext = course;
        handler = course.handler;
    }

    public void setPaperDetailContext(PaperDetailActivity paperDetail) {
        PaperDetailContext = paperDetail;
        handler=paperDetail.handler;

    }
}
