/*
 * Lists categories by display name, and shows a marker on each entry that has subcategories,
 * unless the list is at the third and final level. The level is set from outside and read back
 * through getCategoryLevel. Rows reuse recycled views through a holder kept in the view tag.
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

public class CourseCategoryListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Category> data;
	/**
	 * Only the value 3 changes rendering; any other level shows the marker according to hasChild.
	 */
	private int categoryLevel = 1;//默认为1级目录

	public CourseCategoryListAdapter(Context cont, ArrayList<Category> dt){
		data = dt;
		mInflater = LayoutInflater.from(cont);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = null ;
		ViewHodler viewHolder = null ;
		if(convertView == null){
			viewHolder = new ViewHodler() ;
			// Inflating with the parent and attachToRoot false applies the layout's own parameters
			// without adding the row twice.
			contentView = mInflater.inflate(R.layout.item_popup_city, parent, false);
			viewHolder.name = (TextView) contentView.findViewById(R.id.txt_name) ;
			viewHolder.img_tag = (ImageView) contentView.findViewById(R.id.img_tag) ;
			contentView.setTag(viewHolder) ;
		}else{
			viewHolder = (ViewHodler) convertView.getTag() ;
			contentView = convertView ;
		}
		viewHolder.name.setText(data.get(position).showName) ;
		// Both branches set the visibility every time, because a recycled row may still carry the
		// state of another category.
		if(3 == categoryLevel){//最后一级 隐藏该ImageView
			viewHolder.img_tag.setVisibility(View.GONE);
		}else{//判断是否已存在子目录
			if(data.get(position).hasChild){
				viewHolder.img_tag.setVisibility(View.VISIBLE);
			}else{//不存在则隐藏该ImageView
				viewHolder.img_tag.setVisibility(View.GONE);
			}
		}
		return contentView;
	}

	public void setCategoryLevel(int categoryLevel) {
		// Doesn't refresh the list, so the caller must call notifyDataSetChanged for rows already
		// on screen to use the new level.
		this.categoryLevel = categoryLevel;
	}

	private class ViewHodler{
		TextView name ;
		ImageView img_tag ;
	}
	public int getCategoryLevel() {
		return categoryLevel;
	}

}
