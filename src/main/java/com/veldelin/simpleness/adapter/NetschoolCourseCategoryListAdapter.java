/*
 * Lists Category entries for a BaseAdapter-backed view, showing each showName with a marker when
 * hasChild is set. At level 3 the marker is hidden on every row. Each row caches its views in a
 * holder stored in the view tag.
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
import com.veldelin.simpleness.entity.Category;

import java.util.ArrayList;

/**
 * 网校课程页面筛选类目adapter
 * 
 * 
 */
public class NetschoolCourseCategoryListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Category> data;
	/**
	 * Starts at level 1. Setting it to 3 hides the child marker on every row; any other value lets
	 * each item's hasChild decide.
	 */
	private int categoryLevel = 1;

	public NetschoolCourseCategoryListAdapter(Context context,
			ArrayList<Category> data) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		// A new row caches both views in its tag. Visibility is set on every call because a
		// recycled row may still show the previous item's marker.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.item_popup_city, parent,
					false);
			viewHodler.name = (TextView) convertView
					.findViewById(R.id.txt_name);
			viewHodler.img_tag = (ImageView) convertView
					.findViewById(R.id.img_tag);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.name.setText(data.get(position).showName);
		// 如果当前分类等级是三级分类，则不用显示子分类标识
		if (3 == categoryLevel) {
			viewHodler.img_tag.setVisibility(View.GONE);
		} else {
			if (data.get(position).hasChild) {
				viewHodler.img_tag.setVisibility(View.VISIBLE);
			} else {
				viewHodler.img_tag.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHodler {
		TextView name;
		ImageView img_tag;// 标识当前分类是否有子分类
	}

	/**
	 * Takes effect only on later getView calls; the caller has to call notifyDataSetChanged for
	 * visible rows to update.
	 */
	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public int getCategoryLevel() {
		return categoryLevel;
	}
}
