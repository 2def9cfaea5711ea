/*
 * Feeds plain strings to a list-style AdapterView for picking values such as age, one text row per
 * string. getView takes the holder from a recycled row's tag when given one. Otherwise it inflates
 * the row layout and stores a new holder in the tag.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;

import java.util.ArrayList;

/**
 * 必填完善信息页面选择年龄等条目的adapter
 * 
 * 
 */
public class NeedPerfectInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> data;

	public NeedPerfectInfoAdapter(Context context, ArrayList<String> data) {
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
		// A fresh row looks up its TextView once and caches it in the tag, so recycled rows skip
		// the lookup.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(
					R.layout.item_popup_ageinfo, parent,
					false);
			viewHodler.name = (TextView) convertView
					.findViewById(R.id.txt_name);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.name.setText(data.get(position));
		return convertView;
	}

	private class ViewHodler {
		TextView name;
	}
}
