/*
 * Shows one level of test-paper categories in a RecyclerView. The element type of the raw list
 * must match categoryLevel: 1 holds TestPaperCategory, 2 holds TestPaperTwoCategory and 3 holds
 * Category, because onBindViewHolder casts by level. Only setData refreshes the list, so
 * setCategoryLevel should be called before setData when switching levels. Taps report the position
 * to the listener, and setSelectItem drives the row's selected state.
 */
package com.veldelin.simpleness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.TestPaperCategory;
import com.veldelin.simpleness.entity.TestPaperTwoCategory;

import java.util.ArrayList;

public class TestPaperCategoryAdapter extends RecyclerView.Adapter<TestPaperCategoryAdapter.ClassifyHolder> {

	private TestPaperCategoryAdapter.OnItemClickListener mOnItemClickListener;//监听器
	private int categoryLevel = 1;
	private int selectItem = -1;
	/**
	 * Raw list whose elements must match the current level; a mismatch throws ClassCastException
	 * when a row is bound.
	 */
	private ArrayList categoryBean = new ArrayList();
	
	public void setData(ArrayList categoryBean){
		this.categoryBean = categoryBean;
		notifyDataSetChanged();
	}

	@Override
	public TestPaperCategoryAdapter.ClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_test_paper_category,parent,false);
		return new ClassifyHolder(view);
	}
	
	@Override
	public void onBindViewHolder(TestPaperCategoryAdapter.ClassifyHolder holder, int position) {

		String title = "";
		boolean hasChild = false;
		// A level outside 1 to 3 leaves an empty title, and the arrow visibility then follows
		// hasChild, which stays false.
		switch (categoryLevel){
			case 1:
				TestPaperCategory category = (TestPaperCategory) categoryBean.get(position);
				title = category.getShowName();
				hasChild = category.isHasChild();
				break;
			case 2:
				TestPaperTwoCategory category2 = (TestPaperTwoCategory) categoryBean.get(position);
				title = category2.getShowName();
				hasChild = category2.isHasChild();
				break;
			case 3:
				Category category3 = (Category) categoryBean.get(position);
				title = category3.showName;
				hasChild = category3.hasChild;
				break;
		}

		// Level 3 is the deepest, so its arrow is hidden even when an entry reports children.
		if (3 == categoryLevel) {
			holder.img_tag.setVisibility(View.GONE);
		}else {
			if (hasChild) {
				holder.img_tag.setVisibility(View.VISIBLE);
			} else {
				holder.img_tag.setVisibility(View.GONE);
			}
		}
		holder.mTextView.setText(title);
		// Set on every bind so that recycled rows drop an old selection; the selected state lets a
		// state-list background mark the row.
		holder.itemView.setSelected(position == selectItem);
	}

	@Override
	public int getItemCount() {
		// setData accepts null, so the count falls back to zero instead of throwing.
		if (categoryBean != null){
			return categoryBean.size();
		}
		return 0;
	}
	
	/**
	 * 设置选中效果
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();//将当前的position设置为更新后所选中的那个
	}
	
	//设置监听器
	public void setOnItemClickListener(TestPaperCategoryAdapter.OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	
	class ClassifyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView mTextView;
		ImageView img_tag;
		ClassifyHolder(View view) {
			super(view);

			mTextView = (TextView) view.findViewById(R.id.txt_name);
			img_tag = (ImageView) view.findViewById(R.id.img_tag);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view){

			if (mOnItemClickListener != null) {
				// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
				// pending.
				mOnItemClickListener.onItemClick(view, getAdapterPosition());
			}
		}
	}

	/**
	 * Changes only how rows are read; it does not refresh, so the matching data must follow
	 * through setData.
	 */
	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}
	public int getCategoryLevel() {
		return categoryLevel;
	}
}
