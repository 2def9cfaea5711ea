/*
 * Shows course categories in a RecyclerView, one row per CourseCategory with its display name and
 * a marker for categories that have children. The caller sets the category level and a click
 * listener. onBindViewHolder reads both each time a row is bound, so a change only reaches rows
 * bound after it, or all rows after a notify call.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.im.bean.CourseCategory;

import java.util.ArrayList;

/**
 * 类目筛选adapter
 * 
 */
public class MycourseCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Receives the adapter position of a tapped row. A click handler is attached only to rows
	 * bound while this field is non-null.
	 */
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void OnItemClick(int position);
	}

	/**
	 * Holds the two views found once in onCreateViewHolder, so binding does not search the layout
	 * again.
	 */
	class ViewHodler extends RecyclerView.ViewHolder {
		TextView name;
		ImageView img_tag;// 标识当前分类是否有子分类

		public ViewHodler(View itemView) {
			super(itemView);
		}
	}

	private LayoutInflater mInflater;
	private ArrayList<CourseCategory> data;
	/**
	 * Category depth being shown. At 3 every row hides the child marker whatever the item's flag
	 * says. The default of 0 lets each item's flag decide.
	 */
	private int categoryLevel = 0;

	public MycourseCategoryAdapter(Context context, ArrayList<CourseCategory> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = mInflater.inflate(R.layout.item_popup_city, parent, false);
		ViewHodler viewHodler = new ViewHodler(inflate);
		viewHodler.name = (TextView) inflate.findViewById(R.id.txt_name);
		viewHodler.img_tag = (ImageView) inflate.findViewById(R.id.img_tag);
		return viewHodler;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHodler viewHodler = (ViewHodler) holder;
		viewHodler.name.setText(data.get(position).getShowName());
		// 如果当前分类等级是三级分类，则不用显示子分类标识
		if (3 == categoryLevel) {
			viewHodler.img_tag.setVisibility(View.GONE);
		} else {
			if (data.get(position).isHasChildren()) {
				viewHodler.img_tag.setVisibility(View.VISIBLE);
			} else {
				viewHodler.img_tag.setVisibility(View.GONE);
			}
		}
		// A handler is attached only when a listener exists, so setOnItemClickListener must be
		// called before rows are bound for them to be clickable. The position passed on a tap is
		// the one captured when the row was bound.
		if(onItemClickListener != null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onItemClickListener.OnItemClick(position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Does not refresh any rows itself; the caller must notify the adapter for rows already bound
	 * to update their marker.
	 */
	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public int getCategoryLevel() {
		return categoryLevel;
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
}
