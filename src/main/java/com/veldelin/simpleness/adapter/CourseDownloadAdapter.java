/*
 * Binds course contents to rows with a checkbox and a title, using two parallel Boolean lists
 * indexed by position. checkStatus sets the tick; downloadCheckStatus decides whether the row
 * shows a status and is dimmed. Both lists must be at least as long as the content list, or
 * get(position) throws.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseContent;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class CourseDownloadAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final ArrayList<CourseContent> mcourseDownList;
	private final ArrayList<Boolean> downloadCheckStatus;
	private final ArrayList<Boolean> checkStatus;
	
	static class ViewHolder {
		CheckBox checkbox;
		TextView courseTitle;
		TextView downLoadStatus;
	}

	public CourseDownloadAdapter(Context context, ArrayList<CourseContent> mcourseDownList, ArrayList<Boolean> checkStatus, ArrayList<Boolean> downloadCheckStatus) {
		mInflater = LayoutInflater.from(context);
		this.mcourseDownList = mcourseDownList;
		this.downloadCheckStatus=downloadCheckStatus;
		this.checkStatus=checkStatus;
	}

	public int getCount() {
		// A null content list gives zero rows instead of an exception.
		return mcourseDownList == null ? 0 : mcourseDownList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row, so rows whose downloadCheckStatus is false keep the
		// layout's default status visibility and full opacity.
		convertView = mInflater.inflate(R.layout.coursedetail_download_item,
				parent, false);
		ViewHolder holder = new ViewHolder();
		holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		holder.downLoadStatus = (TextView) convertView.findViewById(R.id.downLoadStatus);
		holder.courseTitle = (TextView) convertView.findViewById(R.id.courseTitle);
		holder.checkbox.setChecked(checkStatus.get(position));
		holder.courseTitle.setText(mcourseDownList.get(position).getContentTitle());
		if(downloadCheckStatus.get(position)){
			holder.downLoadStatus.setVisibility(View.VISIBLE);
			// A view count of zero shows 授权用尽 and any other count shows 已下载. The title and
			// checkbox are then drawn at half opacity through ViewHelper from NineOldAndroids.
			if(mcourseDownList.get(position).getTimesLeft()==0)
				holder.downLoadStatus.setText("授权用尽");
			else
				holder.downLoadStatus.setText("已下载");
			ViewHelper.setAlpha(holder.courseTitle, 0.5F);
			ViewHelper.setAlpha(holder.checkbox, 0.5F);
		}

		return convertView;
	}

}
