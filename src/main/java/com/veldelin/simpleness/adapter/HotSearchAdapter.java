/*
 * Feeds hot search keywords into an AdapterView, one text cell per keyword. getView reuses
 * recycled cells by keeping the inflated binding in the view's tag, so each cell is inflated once
 * and is only rebound after that.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldelin.cus.qiyijy.databinding.ItemHotSearchBinding;
import com.veldelin.simpleness.entity.SearchHotKey;

import java.util.List;

/**
 * 课程热门搜索词的网格
 */
public class HotSearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The list is held by reference. A null list gives a count of 0, so getView and getItem are
	 * never asked for a position.
	 */
	private List<SearchHotKey.Keyword> list;

	public HotSearchAdapter(Context context, List<SearchHotKey.Keyword> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ItemHotSearchBinding holder;
		// A null convertView means no recycled cell is available. The binding is stored as the tag
		// so the else branch can fetch it again without a fresh inflate.
		if (convertView == null) {
			holder = ItemHotSearchBinding.inflate(mInflater, parent, false);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (ItemHotSearchBinding) convertView.getTag();
		}
		// Shows the keyword's keywords field as the cell text.
		holder.hotItemName.setText(list.get(position).keywords);
		return convertView;
	}
}
