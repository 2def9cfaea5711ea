/*
 * Feeds a ListView with exam paper rows, each showing the paper name and a cover picture loaded by
 * Glide, and caches row views in a holder stored in the tag. The type given to the constructor
 * decides the see-analysis label: type 1 always hides it, and type 2 shows it unless the item's
 * examStatus is "unsubmit".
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
import com.veldelin.simpleness.entity.ExercisesName;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExerciseAdapter extends BaseAdapter {

	private List<ExercisesName> listData;
	private Context context;
	private LayoutInflater	mInflater;
	private int type;//1、我的练习、2、我的考试
	
	public ExerciseAdapter(Context context, List<ExercisesName> listData,int type) {
		this.context = context;
		this.listData = listData;
		this.mInflater		= LayoutInflater.from(context);
		this.type = type;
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
		ViewHodler hodler;
		if(convertView == null){
			hodler = new ViewHodler();
			convertView        = this.mInflater.inflate(R.layout.exercise_list_item, parent, false);
			hodler.txt_exercise_title = (TextView) convertView.findViewById(R.id.txt_exercise_title);
			hodler.txt_see_analysis = (TextView)convertView.findViewById(R.id.txt_see_analysis);
			hodler.img_picture = (ImageView)convertView.findViewById(R.id.img_picture);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		
		hodler.txt_exercise_title.setText(listData.get(position).examPaperName);
		// The same default course image is used as the placeholder and when the load fails.
		Glide.with(context).load(listData.get(position).pictureUrl).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
				   .into(hodler.img_picture);
		// For any type other than 1 or 2, the label's visibility is left as the recycled view had
		// it.
		if(1 == type){
			hodler.txt_see_analysis.setVisibility(View.GONE);
		}else if(2 == type){
			// equals is called on examStatus, so in type 2 every item needs a non-null status. Any
			// status other than "unsubmit" shows the label.
			if(listData.get(position).examStatus.equals("unsubmit")){
				hodler.txt_see_analysis.setVisibility(View.GONE);
			}else{
				hodler.txt_see_analysis.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	private class ViewHodler{
		TextView txt_exercise_title;
		TextView txt_see_analysis;
		ImageView img_picture;
	}

}
