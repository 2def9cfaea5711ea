/*
 * Lists a course's child courses by title and lesson count, with one placeholder row from
 * mask_layout when the list is empty. Course rows are recycled when the incoming view carries a
 * tag, and bound through a ViewHolder.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.ChildrenCourse;

import java.util.List;

public class CourseDetailCourseListAdapter extends BaseAdapter {
	private List<ChildrenCourse> childrenCourses;
	private Context context;
	public CourseDetailCourseListAdapter(Context context,List<ChildrenCourse> childrenCourses) {
		super();
		this.context=context;
		this.childrenCourses = childrenCourses;
	}

	@Override
	public int getCount() {
		// An empty list reports one row so that getView shows the placeholder.
		if(childrenCourses.size()==0){
			return 1;
		}
		return childrenCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return childrenCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View coverView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(childrenCourses.size()==0){
			// The placeholder is inflated without a tag, so the check below will not reuse it as a
			// course row.
			coverView = View.inflate(context,R.layout.mask_layout, null);
		}else{
			// A view without a tag gets a freshly inflated course row and a new holder; a tagged
			// one is reused.
			if(coverView==null||coverView.getTag()==null){
				viewHolder= new ViewHolder();
				coverView=LayoutInflater.from(context).inflate(R.layout.layout_item_coursedetail_course, null);
				viewHolder.textView_courseContentCount=(TextView)coverView.findViewById(R.id.textView_courseContentCount);
				viewHolder.textView_courseTitle=(TextView)coverView.findViewById(R.id.textView_courseTitle);
				coverView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) coverView.getTag();
			}
			// Counts above 999 are capped in the text, e.g. 1200 shows 999+课时 and 12 shows 12课时.
			viewHolder.textView_courseContentCount.setText((childrenCourses.get(position).getCourseCount()>999?"999+":childrenCourses.get(position).getCourseCount())+"课时");
			viewHolder.textView_courseTitle.setText(childrenCourses.get(position).getCourseTitle());
		}
		return coverView;
	}
	class ViewHolder{
		TextView textView_courseContentCount;
		TextView textView_courseTitle;
	}
}
