/*
 * Shows first-level categories as a list. One chosen row is drawn in the theme color, an indicator
 * image marks categories that have children, and a check mark marks a chosen category without
 * children. The selection is held in first_list_postion and set through setChoosePosition, which
 * does not refresh the list itself.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Category;

import java.util.ArrayList;

public class FirstFCategoryAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Category> list;
	private LayoutInflater	mInflater;
	private boolean showAllF;

	public FirstFCategoryAdapter(Context context, ArrayList<Category> list,boolean showAllF) {
		this.list = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.showAllF = showAllF;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.first_level_popwindow_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		String name = list.get(position).categoryName;

		// The four leading spaces indent the name inside the row.
		holder.course_name.setText("    "+name);

		// Row 0 hides the indicator first, but the hasChild check below runs afterwards. So row 0
		// still shows the indicator when it has children and showAllF is true.
		if(position == 0){
			holder.imageView.setVisibility(View.GONE);
		}
		if(list.get(position).hasChild){
			if(showAllF){
				holder.imageView.setVisibility(View.VISIBLE);
			}
		}else{
			holder.imageView.setVisibility(View.GONE);
		}

		// A chosen row that has children gets only the color. The check mark appears only on a
		// chosen row without children.
		if(position == first_list_postion){
			holder.course_name.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
			if(list.get(position).hasChild){
				holder.image_checked.setVisibility(View.GONE);
			}else{
				holder.image_checked.setVisibility(View.VISIBLE);
			}
		}else{
			holder.course_name.setTextColor(mContext.getResources().getColor(R.color.font_content_color));
			holder.image_checked.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * This starts at 0, so the first row is highlighted until setChoosePosition is called.
	 */
	int first_list_postion = 0;
	public void setChoosePosition(int position) {
		this.first_list_postion = position;
	}


	private class ViewHolder{

		TextView course_name;
		ImageView imageView;
		ImageView image_checked;
		ViewHolder(View view){
			course_name = (TextView) view.findViewById(R.id.tv_fenlei);
			imageView = (ImageView) view.findViewById(R.id.image);
			image_checked = (ImageView) view.findViewById(R.id.image_checked);
		}
	}

}
