/*
 * Binds StudyRecord entries to list rows: the cover image through Glide with a default
 * placeholder, the member badge, the title, the courseware count, the content name, the end time,
 * the study length and the completion percent. Rows reuse a Holder stored in the view's tag.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.StudyRecordActivity;
import com.veldelin.simpleness.entity.StudyRecord;
import com.bumptech.glide.Glide;

import java.util.List;

public class StudyRecordAdapter extends BaseAdapter{
	
	StudyRecordActivity studyRecordActivity=null;
	
	private List<StudyRecord> lists;
	
	Context mContext;

	LayoutInflater mInflater;

	public StudyRecordAdapter(Context context,List<StudyRecord> lists){
	
		mInflater=LayoutInflater.from(context);
		
		this.studyRecordActivity=new StudyRecordActivity();
		
		this.mContext=context;
		
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0, so callers must read records
		// from their own list rather than through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class Holder{

		ImageView course_pic;
		TextView course_name;
		TextView courseware;
		TextView courseContentName;
		TextView time_year;
		TextView time_hour;
		TextView percent_txt;
		TextView vip_sign;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			// Fields are looked up only when a new row is inflated; recycled rows take the Holder
			// from the tag.
			convertView=mInflater.inflate(R.layout.xuexijilu_item, null);
			holder=new Holder();
			holder.course_pic=(ImageView) convertView.findViewById(R.id.course_pic);
			holder.vip_sign = (TextView) convertView.findViewById(R.id.vip_sign);
			holder.course_name = (TextView) convertView.findViewById(R.id.course_name);
			holder.courseware = (TextView) convertView.findViewById(R.id.courseware);
			holder.courseContentName = (TextView) convertView.findViewById(R.id.courseContentName);
			holder.time_year = (TextView) convertView.findViewById(R.id.time_year);
			holder.time_hour = (TextView) convertView.findViewById(R.id.time_hour);
			holder.percent_txt = (TextView) convertView.findViewById(R.id.percent_txt);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		//注意，需要url
		Glide.with(mContext).load(lists.get(position).largeCoursePhoto).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(holder.course_pic);
		// Either membership flag shows the badge; it is hidden otherwise so that recycled rows do
		// not keep it.
		if(lists.get(position).isMemberCourse || lists.get(position).isOrgMemberCourse)
			holder.vip_sign.setVisibility(View.VISIBLE);
		else
			holder.vip_sign.setVisibility(View.GONE);
		holder.course_name.setText(lists.get(position).title);
		// The count is joined to a unit suffix; for example, 5 gives 5个课件.
		holder.courseware.setText(lists.get(position).courseContentCount+"个课件");
		holder.courseContentName.setText(lists.get(position).courseContentName);
		// endTime and studylength are shown exactly as stored, with no formatting.
		holder.time_year.setText(lists.get(position).endTime);
		holder.time_hour.setText(lists.get(position).studylength);
		if (lists.get(position).hasPercent) {
			// The cast to int truncates, so 87.9 shows as 完成:87%; without hasPercent the row shows
			// 0%.
			holder.percent_txt.setText("完成:" + (int)lists.get(position).percent + "%");
		}else {
			holder.percent_txt.setText("完成:" + 0 + "%");
		}
		return convertView;
	}
	
}
