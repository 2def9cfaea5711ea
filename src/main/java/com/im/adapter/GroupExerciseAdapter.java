/*
 * Lists exercises and exams, each with a picture and a title prefixed by a colored tag that
 * isExercise chooses. Rows are read from the caller's list, and each getCount call shows or hides
 * the empty-state layout to match its size. The analysis text view is hidden on every bind.
 */
package com.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.Glide;
import com.im.bean.GroupExerciseBean;

import java.util.List;

public class GroupExerciseAdapter extends BaseAdapter {
	private  RelativeLayout no_data_layout;
	private Context context;
	private List<GroupExerciseBean.Result.GroupExerciseItem> list;
	private LayoutInflater mInflater;

	public GroupExerciseAdapter(Context context,
			List<GroupExerciseBean.Result.GroupExerciseItem> list, RelativeLayout no_data_layout) {
		this.no_data_layout=no_data_layout;
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if(list.size()>0){
			no_data_layout.setVisibility(View.GONE);
		}else {
			no_data_layout.setVisibility(View.VISIBLE);
		}
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder caches the three child views on the first inflate and is fetched from the tag
		// on recycled rows.
		final ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = mInflater.inflate(
					R.layout.group_exercise_list_item, parent, false);
			hodler.txt_exercise_title = (TextView) convertView.findViewById(R.id.txt_exercise_title);
			hodler.txt_see_analysis = (TextView) convertView.findViewById(R.id.txt_see_analysis);
			hodler.img_picture=(ImageView) convertView.findViewById(R.id.img_picture);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		SpannableString spannableString;
		// When isExercise is true the row gets the practice tag and color, and when it is false it
		// gets the exam tag and color.
		if (list.get(position).isExercise) {  //练习
			spannableString = new SpannableString("[练习] " +list.get(position).name);
			// The span ends at 5. The tag is 4 characters plus one space, so it colors the tag and
			// that space but not the name.
			spannableString.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(R.color.exercise_tag)),
					0, 5,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spannableString = new SpannableString("[考试] " +list.get(position).name);
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.exam_tag)),
					0, 5,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		hodler.txt_exercise_title.setText(spannableString);
		Glide.with(context).load(list.get(position).photourl)
				.placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
				.into(hodler.img_picture);
		// This is hidden on every bind, so a recycled row never shows it.
		hodler.txt_see_analysis.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHodler {
		TextView txt_exercise_title, txt_see_analysis;
		ImageView img_picture;
	}

}
