/*
 * Shows a list of groups, each with a name and an icon. The icon is loaded through Glide with
 * GlideRoundTransform, and a default group image is shown while loading or when loading fails.
 * Each getCount call shows or hides the empty-state layout to match the list size.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.Glide;
import com.im.bean.GroupItem;
import com.im.utils.GlideRoundTransform;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter{


	private Context context;
	private ArrayList<GroupItem> list;
	private RelativeLayout no_data_layout;

	public GroupListAdapter(Context context, ArrayList<GroupItem> list,
							RelativeLayout no_data_layout) {
		this.context = context;
		this.list = list;
		this.no_data_layout = no_data_layout;
	}

	@Override
	public int getCount() {
		// An empty list shows the placeholder layout and any rows hide it.
		if(list.size() > 0){
			no_data_layout.setVisibility(View.GONE);
		}else{
			no_data_layout.setVisibility(View.VISIBLE);
		}
		return list.size();}

	@Override
	public Object getItem(int position) {
		return null;}

	@Override
	public long getItemId(int position) {
		return 0;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView == null){
			// The row is inflated against the parent without attaching it, so its layout
			// parameters come from the parent ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		float radius = context.getResources().getDimension(R.dimen.dp15);
		// The transform is built on every bind from the view's context, the value 8 and this row's
		// icon URL.
		Glide.with(context).load(list.get(position).iconUrl)
				.placeholder(R.drawable.group_default).error(R.drawable.group_default)
				.transform(new GlideRoundTransform(holder.img.getContext(), 8,list.get(position).iconUrl))
				.into(holder.img);

		holder.titleName.setText(list.get(position).name);

		return convertView;
	}


	class ViewHolder{

		TextView titleName;
		ImageView img;

		public ViewHolder(View view){
			titleName = (TextView) view.findViewById(R.id.titleName);
			img = (ImageView) view.findViewById(R.id.img);
		}

	}

}
