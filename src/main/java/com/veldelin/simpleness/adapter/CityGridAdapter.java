/*
 * Shows a list of strings, one per grid cell, using a reused holder row.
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

public class CityGridAdapter extends BaseAdapter{
private Context mcontext;
private LayoutInflater inflater;
private ArrayList<String> mlist;


public CityGridAdapter(Context _context,List<String> list) {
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
	// A new row is inflated only when there is no view to reuse. Reused rows just get new text.
	if (convertView == null) {
		holder = new Holder();
		convertView = inflater.inflate(R.layout.hot_city_item, null);
		holder.mTv = (TextView) convertView.findViewById(R.id.hot_city_textview);
		convertView.setTag(holder);
	} else {
		holder = (Holder) convertView.getTag();
	}
	holder.mTv.setText(mlist.get(position));
	return convertView;
}

class Holder{
	private TextView mTv;
}
}
