/*
 * Adapts a list of purchased courses to rows of a list view, one row per entry. getView reuses a
 * recycled row through its ViewHolder tag or inflates a new one, then fills it: it loads the cover
 * image with Glide and prefixes the title with a coloured tag chosen by course type. It also
 * writes study text that depends on the constructor's type, and hides the divider on the row whose
 * position equals count - 1. Face-to-face courses ("faceteach") hide both study lines, and every
 * other course sets them visible again so that recycled rows are reset.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Myclass;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 
 * @description：购买课程列表适配器
 * 
 * 
 */
public class PurchaseCourseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<Myclass> listData;
	/**
	 * Display mode: 2 shows the last study date and a fixed "all finished" line, and any other
	 * value shows watched/total lessons and a percentage.
	 */
	private int type;
	/**
	 * Compared with the position to find the last row, whose divider is hidden; it is set apart
	 * from listData.size().
	 */
	private int count;

	public PurchaseCourseAdapter(Context context, List<Myclass> listData,
			int type, int count) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.type = type;
		this.count = count;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflating and looking up the child views happens only when no recycled row is given;
		// otherwise the holder stored in the row's tag is reused.
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.customer_course_list_item, parent, false);
			holder = new ViewHolder();
			holder.img_course_picture = (ImageView) convertView
					.findViewById(R.id.img_course_picture);
			holder.txt_course_title = (TextView) convertView
					.findViewById(R.id.txt_course_title);
			holder.txt_class_hour = (TextView) convertView
					.findViewById(R.id.txt_class_hour);
			holder.txt_progress = (TextView) convertView
					.findViewById(R.id.txt_progress);
			holder.baseline = convertView.findViewById(R.id.item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		String name = listData.get(position).coursePhotoUrl;
		// Glide shows the default course drawable while the image loads and again if loading
		// fails, so a null or bad URL still gives a picture.
		Glide.with(context).load(name)
				.placeholder(R.drawable.img_default_load_course)
				.error(R.drawable.img_default_load_course)
				.into(holder.img_course_picture);

		String courseType = listData.get(position).courseType;
		String courseTitle = listData.get(position).courseTitle;
		// Stays null for an unknown course type, so the title is then shown plain with no tag and
		// no colour.
		ForegroundColorSpan colorSpan = null;
		if ("package".equals(courseType)) {
			courseTitle = "[网络班]" + courseTitle;
			colorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.net_package_tag));
		} else if ("presell_package".equals(courseType)
				|| "presellPackage".equals(courseType)) {
			courseTitle = "[预售班]" + courseTitle;
			colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.presell_package_tag));
		} else if ("faceteach".equals(courseType)) {
			courseTitle = "[面授班]" + courseTitle;
			colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.faceteach_package_tag));
			
			holder.txt_progress.setVisibility(View.GONE);
			holder.txt_class_hour.setVisibility(View.GONE);
		}

		if (colorSpan != null) {
			SpannableString mSpan = new SpannableString(courseTitle);
			// Every tag string ("[网络班]", "[预售班]", "[面授班]") is five characters long, so the range 0
			// to 5 colours the tag exactly and leaves the title itself unstyled.
			mSpan.setSpan(colorSpan, 0, 5,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.txt_course_title.setText(mSpan);
		} else {
			holder.txt_course_title.setText(courseTitle);
		}

		if (type == 2) {
			if (listData.get(position).dateLastStudy != null
					&& !listData.get(position).dateLastStudy.equals("")) {
				String str = listData.get(position).dateLastStudy;
				// Keeps only the first ten characters of the last-study timestamp, the date part,
				// and drops any time that follows.
				String date = str.substring(0, 10);
				holder.txt_progress.setText(date);
			} else {
				holder.txt_progress.setText("");
			}
			holder.txt_class_hour.setText("已学完全部课程");
		} else {
			// Counts above 999 are capped in the text: 3 watched of 1200 shows as "已学习3/999+课".
			holder.txt_class_hour.setText("已学习"
					+ listData.get(position).watchCourseContentCount
					+ "/"
					+ (listData.get(position).courseContentCount > 999 ? "999+"
							: listData.get(position).courseContentCount) + "课");
			holder.txt_progress.setText("学习进度:"
					+ listData.get(position).studyProgress + "%");
		}
		//面授班专享不显示学习进度
		if("faceteach".equals(courseType)){
			holder.txt_progress.setVisibility(View.GONE);
			holder.txt_class_hour.setVisibility(View.GONE);
		} else {
			// Needed because rows are recycled: a row that last showed a face-to-face course would
			// otherwise keep both study lines hidden.
			holder.txt_progress.setVisibility(View.VISIBLE);
			holder.txt_class_hour.setVisibility(View.VISIBLE);
		}

		// With count 10 the row at position 9 hides its divider, and every other row shows one.
		if (position == (count - 1)) {
			holder.baseline.setVisibility(View.INVISIBLE);
		} else {
			holder.baseline.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row so they are looked up only once, when the row is inflated.
	 */
	private class ViewHolder {
		ImageView img_course_picture;// 课程图片
		TextView txt_course_title;// 课程标题
		TextView txt_class_hour;// 已学课时
		View baseline;// 分割线
		TextView txt_progress;// 学习进度
	}

}
