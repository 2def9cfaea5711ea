/*
 * Shows subject names from a list in a RecyclerView and reports taps by row position.
 * onCreateViewHolder inflates one row binding per holder. The holder registers itself as its row's
 * click listener, so a tap runs through onClick to whatever listener setOnItemClickListener last
 * stored.
 */
package com.veldelin.simpleness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.databinding.ItemCoursepaperScreenBinding;
import com.veldelin.simpleness.entity.SubjectBean;

import java.util.List;

/**
 * 课程试卷筛选里的科目列表，点击某个科目时回调它的位置。
 */
public class CoursePaperSubjectAdapter extends RecyclerView.Adapter<CoursePaperSubjectAdapter.SubjectHolder> {

	/**
	 * The list is kept by reference, not copied. A null list shows no rows, and onBindViewHolder
	 * reads it by position only for rows that exist.
	 */
	private List<SubjectBean.ResultBean.ListBean> mList;
	private OnItemClickListener mOnItemClickListener;

	public CoursePaperSubjectAdapter(List<SubjectBean.ResultBean.ListBean> list) {
		mList = list;
	}

	@NonNull
	@Override
	public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new SubjectHolder(ItemCoursepaperScreenBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull SubjectHolder holder, int position) {
		// Only the subject name is bound; the row's tap handling is set up once in the holder, not
		// on every bind.
		holder.binding.tv.setText(mList.get(position).getName());
	}

	@Override
	public int getItemCount() {
		// 还没拿到科目时列表为空
		return mList == null ? 0 : mList.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	class SubjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final ItemCoursepaperScreenBinding binding;

		SubjectHolder(ItemCoursepaperScreenBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			// The holder itself handles clicks, so a recycled row keeps one listener instead of
			// gaining a new one on each bind.
			binding.getRoot().setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			int position = getAdapterPosition();
			// getAdapterPosition gives NO_POSITION while a row is being removed or layout is
			// pending, and skipping that case keeps a stale index from reaching the listener. A
			// tap before any listener is set is dropped.
			if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
				mOnItemClickListener.onItemClick(position);
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
