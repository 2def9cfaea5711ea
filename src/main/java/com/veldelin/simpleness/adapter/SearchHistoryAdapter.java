/*
 * Lists past search strings, one row each, in an AdapterView. The adapter reads the caller's list
 * directly, and getView reuses recycled rows through the binding kept in each row's tag.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldelin.cus.qiyijy.databinding.SearchResulItemBinding;

import java.util.List;

/**
 * 搜索历史列表。列表由页面持有，页面增删记录后调用refresh刷新。
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This is the same list instance the caller edits. Because it is not copied, additions and
	 * removals appear only after refresh triggers notifyDataSetChanged.
	 */
	private List<String> list;

	public SearchHistoryAdapter(Context context, List<String> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/** 历史记录变化后刷新 */
	public void refresh() {
		notifyDataSetChanged();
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
		SearchResulItemBinding holder;
		// With no recycled row, a new binding is inflated and saved as the tag. Otherwise the
		// saved binding is reused, which skips inflating again.
		if (convertView == null) {
			holder = SearchResulItemBinding.inflate(mInflater, parent, false);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (SearchResulItemBinding) convertView.getTag();
		}
		// The string is shown as-is, so the order of rows is the order of the caller's list.
		holder.searchText.setText(list.get(position));
		return convertView;
	}
}
