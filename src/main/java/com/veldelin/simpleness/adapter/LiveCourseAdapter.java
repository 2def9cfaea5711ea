/*
 * Fills a ListView with live course rows showing a cover image from Glide, the title, the lesson
 * count, the price or a free label, the class time name, the show time and a public-class marker.
 * The course's colour code picks the status text color and whether the on-air icon appears. The
 * divider is hidden on the row at totalcount - 1. Rows are recycled through a ViewHolder stored as
 * the view's tag.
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
import com.veldelin.simpleness.entity.LiveCourse;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class LiveCourseAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<LiveCourse> datas;
	private Context context;
	/**
	 * Supplied by the caller separately from datas.size(). The divider is hidden only at index
	 * totalcount - 1, so if the two differ, the last visible row can keep its line.
	 */
	private int totalcount;

	public LiveCourseAdapter(Context context, List<LiveCourse> datas, int totalcount) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
		this.context = context;
		this.totalcount = totalcount;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_live_course, parent,false);
			holder.img_course = (ImageView) convertView.findViewById(R.id.img);
			holder.img_on_live = (ImageView) convertView.findViewById(R.id.img_on_live);
			// The title is looked up with an ID from androidx.media's R class, not the app's own
			// R.
			holder.title = (TextView) convertView.findViewById(androidx.media.R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.base_line = (View) convertView.findViewById(R.id.item_line);
			holder.img_money = (ImageView) convertView.findViewById(R.id.img_money);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.classtime_name = (TextView) convertView.findViewById(R.id.classtime_name);
			holder.tv_openClass = (TextView)convertView.findViewById(R.id.tv_openClass);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(datas.get(position).getTitle());
		Glide.with(context).load(datas.get(position).getCoursePhotoPath())
				.placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
				.into(holder.img_course);
		holder.count.setText(datas.get(position).getLength()+"课时");
		// A price of exactly 0 shows the free label and hides the money icon. Any other price is
		// formatted to two decimals by UIUtils.formatTwoDecimal with the icon shown.
		if(datas.get(position).getCoursePrice() != 0){
			holder.price.setText(UIUtils.formatTwoDecimal(datas.get(position).getCoursePrice()));
			holder.img_money.setVisibility(View.VISIBLE);
		}else{
			holder.price.setText("免费");
			holder.img_money.setVisibility(View.GONE);
		}
		holder.classtime_name.setText(datas.get(position).getClassTimeName());
		holder.status.setText(datas.get(position).getShowTime());
		// Colour 1 shows the on-air icon with the live_intoclass color, colour 2 uses live_time,
		// and any other value uses dark gray. Every branch sets the icon's visibility because rows
		// are reused.
		if (1 == datas.get(position).getColour()) {
			holder.img_on_live.setVisibility(View.VISIBLE);
			holder.status.setTextColor(ApiUtils.getColor(context, R.color.live_intoclass));
		} else if (2 == datas.get(position).getColour()) {
			holder.img_on_live.setVisibility(View.GONE);
			holder.status.setTextColor(ApiUtils.getColor(context, R.color.live_time));
		} else {
			holder.img_on_live.setVisibility(View.GONE);
			holder.status.setTextColor(ApiUtils.getColor(context, R.color.dark_gray));
		}
		//公开课
		if(datas.get(position).isPublicOpenflag())
		{
			holder.tv_openClass.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.tv_openClass.setVisibility(View.GONE);
		}
		// INVISIBLE keeps the line's space, so the last row is the same height as the others.
		if (position == totalcount - 1) {
			holder.base_line.setVisibility(View.INVISIBLE);
		} else {
			holder.base_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView img_course;
		ImageView img_on_live;
		TextView title;
		TextView count;
		TextView status;
		TextView price;
		View base_line;
		ImageView img_money;
		TextView classtime_name;
		TextView tv_openClass;//公开课标记
	}

}
