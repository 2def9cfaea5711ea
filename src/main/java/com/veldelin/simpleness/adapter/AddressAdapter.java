/*
 * Lists one level of Address entries for a province/city/district picker. The caller swaps the
 * data and sets flag when moving between levels, and the arrow appears while a deeper level
 * remains.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldelin.cus.qiyijy.databinding.ItemPopupCityBinding;
import com.veldelin.simpleness.entity.Address;

import java.util.ArrayList;

/**
 * 选择地区（省、市、区三级）的adapter。flag表示当前显示的级别：1省、2市、3区，
 * 省和市还有下一级，条目右侧显示箭头。
 */
public class AddressAdapter extends BaseAdapter {
	/** 区是最后一级 */
	private static final int LAST_LEVEL = 3;

	private LayoutInflater mInflater;
	private ArrayList<Address> data;
	/**
	 * Starts at the first level. setFlag only stores the value; the rows change when the list is
	 * redrawn.
	 */
	private int flag = 1;

	public AddressAdapter(Context context, ArrayList<Address> data) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
		// The row id is the Address id, not the position.
		return data.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemPopupCityBinding holder;
		if (convertView == null) {
			holder = ItemPopupCityBinding.inflate(mInflater, parent, false);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (ItemPopupCityBinding) convertView.getTag();
		}
		holder.txtName.setText(data.get(position).name);
		// Flags 1 and 2 show the arrow; 3 and above hide it.
		holder.imgTag.setVisibility(flag < LAST_LEVEL ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
