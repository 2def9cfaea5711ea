/*
 * Backs a list of subcategory names from a SearchGuessLike result, with a collapsed mode that
 * limits the rows shown. setExpand toggles the limit and refreshes the list.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.SearchGuessLike;

import java.util.ArrayList;

/**
 * Shows at most six subcategory names unless expanded.
 */
public class CourseCategoryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SearchGuessLike.Result.Total.SubCategory> list;
	private boolean expand = false;

	public CourseCategoryAdapter(Context context,
			ArrayList<SearchGuessLike.Result.Total.SubCategory> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		int size = list.size();
		// Caps the row count unless expanded, e.g. 10 categories give 6 rows and 4 give 4.
		return !expand && size > 6 ? 6 : size;
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and ID 0 for every position, so callers have to read from the list they
		// passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses a recycled row's holder from its tag, so only new rows are inflated and searched.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_course_category, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// The position is always below getCount, which never exceeds list.size(), so this get
		// stays in range in both modes.
		holder.categoryName.setText(list.get(position).categoryName);

		return convertView;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
		// Refreshing makes getCount run again, so the rows beyond six appear or disappear at once.
		notifyDataSetChanged();
	}

	class ViewHolder {

		TextView categoryName;

		public ViewHolder(View view) {
			categoryName = (TextView) view.findViewById(R.id.category);
		}
	}
}
