/*
 * Adapts a list of question banks to rows showing the name, open and end times, finish rate, and
 * done, wrong and total question counts. getView reuses a recycled row through its ViewHolder tag
 * or inflates a new one, taking the inflater from the parent's context because the adapter stores
 * no context. A status image is set by the bank's state: overdue, not started, or neither.
 */
package com.veldelin.simpleness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.BankInfoEntity;

import java.util.ArrayList;

/**
 * 
 * @description：题库列表适配器
 * 
 * 
 */
public class QuestionBankAdapter extends BaseAdapter {

	/**
	 * Row data, read directly by every getCount, getItem and getView call; the constructor stores
	 * the caller's list reference.
	 */
	private ArrayList<BankInfoEntity> mList;

	public QuestionBankAdapter(ArrayList<BankInfoEntity> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The inflater comes from the parent's context because this adapter is built from the
			// list alone.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_question_bank, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.item_question_title);
			holder.beginTime = (TextView) convertView
					.findViewById(R.id.item_question_beginTime);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.item_question_endTime);
			holder.already = (TextView) convertView
					.findViewById(R.id.item_question_already);
			holder.completion = (TextView) convertView
					.findViewById(R.id.item_question_completion);
			holder.error = (TextView) convertView
					.findViewById(R.id.item_question_error);
			holder.total = (TextView) convertView
					.findViewById(R.id.item_question_total);
			holder.img = (ImageView) convertView
					.findViewById(R.id.item_bank_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BankInfoEntity entity = mList.get(position);

		// getFinishRate is passed to setText as returned, so any unit or percent sign has to be in
		// the value already.
		holder.completion.setText(entity.getFinishRate());
		holder.title.setText(entity.getBankName());
		holder.beginTime.setText(entity.getOpenTime());
		holder.endTime.setText(entity.getEndTime());
		// Each count gets the suffix "道"; an error count of 4 shows as "4道".
		holder.error.setText(entity.getErrorQuestionCount() + "道");
		holder.total.setText(entity.getTotalQuestionCount() + "道");
		holder.already.setText(entity.getDoneQuestionCount() + "道");
		// Overdue is tested first, so a bank flagged both overdue and not started shows the
		// overdue image.
		if (entity.isOverdue()) {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.question_overdue);
		} else if (entity.isNotStart()) {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.question_begining);
		} else {
			// Hiding the image is needed for recycled rows, which may still show an image from an
			// earlier bank.
			holder.img.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the eight child views of one row so findViewById runs only when the row is inflated.
	 */
	static class ViewHolder {
		TextView title;
		TextView beginTime;
		TextView endTime;
		TextView already;
		TextView completion;
		TextView error;
		TextView total;
		ImageView img;

	}

}
