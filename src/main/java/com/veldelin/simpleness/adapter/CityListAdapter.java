/*
 * Shows a list of strings as reused rows, each followed by a divider line that is hidden on the
 * last row.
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
import java.util.List;

public class CityListAdapter extends BaseAdapter{
	private Context mcontext;
	private LayoutInflater inflater;
	private ArrayList<String> mlist;
	
	
	public CityListAdapter(Context _context,List<String> list) {
		mcontext = _context;
		// The list must actually be an ArrayList, or this cast throws ClassCastException.
		this.mlist = (ArrayList<String>) list;
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder.mtv = (TextView) convertView.findViewById(R.id.city_list_textview);
			holder.mLine = convertView.findViewById(R.id.baseline);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.mtv.setText(mlist.get(position));
		// The divider is set in both branches because rows are recycled. INVISIBLE hides the last
		// row's line but keeps its space; with three items, only position 2 hides it.
		if(position==mlist.size()-1){
			holder.mLine.setVisibility(View.INVISIBLE);
		}else{
			holder.mLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class Holder{
		private TextView mtv;
		private View mLine;
	}
}
