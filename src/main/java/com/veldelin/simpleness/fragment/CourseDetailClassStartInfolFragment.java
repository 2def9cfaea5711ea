/*
 * Tab that shows a face-to-face class's date range, address, head count, class number and optional
 * session count inside a scroll view. The view is inflated and filled once and then reused each
 * time the fragment's view is recreated.
 */
package com.veldelin.simpleness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.FaceClassInfo;
import com.culiu.mhvp.core.InnerScrollView;
import com.culiu.mhvp.core.InnerScroller;

public class CourseDetailClassStartInfolFragment extends BaseMagicFragment {

	private InnerScrollView mScrollView;
	private View content;
	private final int PEOPLE=1;
	private final int CLASSNUM=2;
	private final int COURSENUM=3;
	private TextView textView_classStartTime;
	private TextView textView_classPlace;
	private TextView textView_otherInfo;

	@Override
	public InnerScroller getInnerScroller() {
		return mScrollView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// A cached view still attached to its old parent must be detached, because adding a view
		// that already has a parent throws IllegalStateException.
		if (mScrollView != null) {  
			if (mScrollView.getParent() != null) {  
				ViewGroup viewGroup = (ViewGroup) mScrollView.getParent();  
				viewGroup.removeView(mScrollView);  
			}  
		} else {
			mScrollView = (InnerScrollView) inflater.inflate(R.layout.fragment_scrollview, container, false);
			content = inflater.inflate(R.layout.layout_fragment_coursedetail_classstartinfo,mScrollView,false);

			textView_classStartTime = (TextView) content.findViewById(R.id.textView_classStartTime);
			textView_classPlace = (TextView) content.findViewById(R.id.textView_classPlace);
			textView_otherInfo = (TextView) content.findViewById(R.id.textView_otherInfo);

			// Requires setcourseDetailContext to have been called with loaded course info before
			// the view is created.
			FaceClassInfo faceClassInfo = courseDetailContext.courseInfo.getFaceClassInfo();
			// Keeps the first ten characters of each time string, so a 19-character value shows
			// only its first ten; a shorter string throws.
			textView_classStartTime.setText(faceClassInfo.getClassStartTime().substring(0,10)+" - "+faceClassInfo.getClassEndTime().substring(0,10));
			textView_classPlace.setText(faceClassInfo.getClassStartAddress());
			// The session line is left out entirely when the count is 0.
			textView_otherInfo.setText("班级人数:"+otherInfo(faceClassInfo.getClassPeopleNum(),PEOPLE)+"\n班级号:"+otherInfo(faceClassInfo.getClassNumber(),CLASSNUM)+(faceClassInfo.getCourseNumber()==0?"":"\n课时:"+otherInfo(faceClassInfo.getCourseNumber(),COURSENUM)));

			mScrollView.setContentView(content);
			// Registers with whatever scroller and index setOuterScroller stored earlier; later
			// calls to that method register again.
			mScrollView.register2Outer(mOuterScroller, mIndex);
		}
		return mScrollView;
	}

	/**
	 * Adds a unit suffix by kind: otherInfo(30, PEOPLE) gives "30人", COURSENUM appends "次", and
	 * CLASSNUM or any other kind returns the bare number.
	 */
	private String otherInfo(long data,int temp){
		String temps="";
		switch (temp){
			case PEOPLE:
				temps=data+"人";
				break;
			case CLASSNUM:
				temps=""+data;
				break;
			case COURSENUM:
				temps=data+"次";
				break;
			default:
				temps=""+data;
				break;
		}
		return temps;
	}

	private boolean isEmpty(String str) {
		return ((str != null) && (str.equals("null") || str.length() == 0));
	}
}
