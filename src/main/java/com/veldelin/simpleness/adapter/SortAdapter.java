/*
 * Shows a list of strings in a RecyclerView, highlights one selected position, and passes row taps
 * to an optional listener with the tapped adapter position. The selection changes only through
 * setSelectItem, never by tapping a row.
 */
package com.veldelin.simpleness.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortHolder>{

	private ArrayList<String> mList = new ArrayList<>();
	private SortAdapter.OnItemClickListener mOnItemClickListener;//监听器
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;//选中项

	public SortAdapter(ArrayList<String> list) {
		mList = list;
	}

	@Override
	public SortAdapter.SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View view = LayoutInflater.from(parent.getContext()).inflate(
    				R.layout.item_sort,parent,false);
    	return new SortHolder(view);
	}
	
	@Override
	public void onBindViewHolder(SortAdapter.SortHolder holder, int position) {

		holder.mTextView.setText(mList.get(position));

		// Both branches set the color because holders are recycled and may still carry the
		// highlight.
		if(selectItem == position){
    		holder.mTextView.setTextColor(holder.mTextView.getResources().getColor(R.color.menu_color_down));
    	}else{
    		holder.mTextView.setTextColor(Color.BLACK);
    	}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
    
    /**
     * 设置选中效果
     */
    public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		// A full refresh redraws both the previously selected row and the newly selected one.
		notifyDataSetChanged();//将当前的position设置为更新后所选中的那个
    }
    
    /**
     * 得到集合中所有item
     */
    public ArrayList<String> getList(){
    	return mList;
    }

    //设置监听器
     public void setOnItemClickListener(SortAdapter.OnItemClickListener onItemClickListener) {
       this.mOnItemClickListener = onItemClickListener;
     }
    
    class SortHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView mTextView;

		SortHolder(View view) {
			super(view);

			mTextView = (TextView) view.findViewById(R.id.item_sort);
			view.setOnClickListener(this);	
		}

		@Override
		public void onClick(View view){
			
			if (mOnItemClickListener != null) {
		        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
		        // pending or the row is being removed.
		        mOnItemClickListener.onItemClick(view, getAdapterPosition());
	        }
		}
	}
    
    public interface OnItemClickListener {
    	void onItemClick(View view, int position);
    }
}
