/*
 * Adapts a list of purchasable exam papers to list rows showing a cover image, the paper name, its
 * price and its number of questions. getView reuses a recycled row through the ViewHolder stored
 * in its tag, or inflates a new row and creates the holder. It then fills every field from the
 * PurchasePaper.Paper at that position.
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
import com.veldelin.simpleness.entity.PurchasePaper;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 
 * @description：购买试卷列表适配器
 * 
 * 
 */
public class PurchasePaperAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Read on each getCount and getView call; the adapter keeps this reference, so later changes
	 * to the list appear after the list view is notified.
	 */
	private List<PurchasePaper.Paper> listData;

	public PurchasePaperAdapter(Context context, List<PurchasePaper.Paper> listData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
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

		// Child views are looked up only when a new row is inflated; a recycled row brings its
		// holder back through the view tag.
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.purchase_paper_list_item, parent, false);
			holder = new ViewHolder();
			holder.img_paper_picture = (ImageView) convertView
					.findViewById(R.id.img_paper_picture);
			holder.txt_paper_title = (TextView) convertView
					.findViewById(R.id.txt_paper_title);
			holder.paper_price = (TextView) convertView
					.findViewById(R.id.paper_price);
			holder.question_number = (TextView) convertView
					.findViewById(R.id.question_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name = listData.get(position).getPhotoUrl();
		// The default course drawable serves as both the loading placeholder and the error image,
		// so a null or failed URL still shows a picture.
		Glide.with(context).load(name)
				.placeholder(R.drawable.img_default_load_course)
				.error(R.drawable.img_default_load_course)
				.into(holder.img_paper_picture);

		holder.txt_paper_title.setText(listData.get(position).getName());
		// The price passes through UIUtils.formatTwoDecimal before display; the question count
		// gets the suffix "题".
		holder.paper_price.setText(UIUtils.formatTwoDecimal(listData.get(position).getPrice()));
		holder.question_number.setText(listData.get(position).getQuestionCount()+"题");
		
		return convertView;
	}

	/**
	 * Holds the four child views of one row so they are found once per inflated row.
	 */
	private class ViewHolder {
		ImageView img_paper_picture;// 图片
		TextView txt_paper_title;// 标题
		TextView paper_price;// 价格
		TextView question_number;// 题目数量
	}

}
