package com.veldelin.simpleness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.NotificationCenterActivity;
import com.veldelin.simpleness.entity.PushListBean;
import com.veldelin.simpleness.utils.StringUtils;

import java.util.ArrayList;

/**
 * 推送中心
 */

public class NotificationCenterAdapter extends BaseAdapter {

	private NotificationCenterActivity activity;
	private ArrayList<PushListBean.PushEntity> entities;



	public NotificationCenterAdapter(NotificationCenterActivity activity){
		this.activity = activity;
	}


	/**
	 * Does not refresh the list, so call notifyDataSetChanged after it.
	 */
	public void setData(ArrayList<PushListBean.PushEntity> entities){
		this.entities = entities;
	}




	@Override
	public int getCount() {
		// With no data, one row is still reported so that the "no notifications" mask can show.
		if (entities == null || entities.size() == 0){
			return 1;
		}
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		// The mask row is inflated fresh every time and carries no holder tag.
		if(entities == null || entities.size() == 0){
			view = LayoutInflater.from(activity).inflate(R.layout.mask_layout,null);
			TextView mTextView = (TextView) view.findViewById(R.id.mask_tv);
			mTextView.setText("暂无通知");
		}else{
			view = convertView;
			if(view == null){
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.notification_list_item, null);
				viewHolder.notification_title = (TextView) view
						.findViewById(R.id.notification_title);
				viewHolder.notification_content = (TextView) view
						.findViewById(R.id.notification_content);
				viewHolder.red_point = (TextView) view
						.findViewById(R.id.notification_red_point);
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Falls back to the default title when the entity's title is empty.
			String title = "推送";
			if (!StringUtils.isEmpty(entities.get(position).getTitle())) {
				title = entities.get(position).getTitle();
			}
			viewHolder.notification_title.setText(title);
			viewHolder.notification_content.setText(entities.get(position).getContent());

			// isRead 0 means unread and shows the red dot; any other value hides it.
			if (entities.get(position).getIsRead() == 0){
				viewHolder.red_point.setVisibility(View.VISIBLE);
			}else {
				viewHolder.red_point.setVisibility(View.GONE);
			}
		}

		return view;
	}

	static class ViewHolder {
		TextView notification_title;
		TextView notification_content;
		TextView red_point;
	}
}
