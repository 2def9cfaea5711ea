/*
 * Shows one row per question type, each with a SeekBar whose range is that type's question count.
 * Dragging writes the chosen number straight into the ListEntity, so the list from getData already
 * holds the choices.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.veldelin.cus.qiyijy.databinding.ItemBankSelectBinding;
import com.veldelin.simpleness.entity.BankDetailBean.QuestionInfoEntity.ListEntity;

import java.util.ArrayList;

/**
 * 题库详情里按题型选择题数：每个题型一行，拖动进度条选择0到该题型总数道题，
 * 选中的题数记在chooseCount里，开始练习时由getData取出。
 */
public class BankDetailInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The entities are changed in place by the seek bars.
	 */
	private ArrayList<ListEntity> mList;

	public BankDetailInfoAdapter(Context context, ArrayList<ListEntity> list) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the same list the rows edit, not a copy.
	 */
	public ArrayList<ListEntity> getData() {
		return mList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemBankSelectBinding holder;
		if (convertView == null) {
			holder = ItemBankSelectBinding.inflate(mInflater, parent, false);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (ItemBankSelectBinding) convertView.getTag();
		}
		final ListEntity entity = mList.get(position);
		holder.bankType.setText(entity.getName());
		// 复用的行先去掉旧的监听，避免设置进度时改到上一行的数据
		holder.bankSeekbar.setOnSeekBarChangeListener(null);
		// The max is set before the progress, because a SeekBar clamps progress to its current
		// max. With a reused row's max of 10, a choice of 20 out of 30 set first would become 10.
		holder.bankSeekbar.setMax(entity.getCount());
		holder.bankSeekbar.setProgress(entity.getChooseCount());
		// The label reads chosen/total, e.g. "5/20".
		holder.bankLimit.setText(entity.getChooseCount() + "/" + entity.getCount());
		holder.bankSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The listener is attached after setProgress, so only later changes, by the user
				// or by code, write chooseCount, always within 0 to count.
				entity.setChooseCount(progress);
				holder.bankLimit.setText(progress + "/" + entity.getCount());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		return convertView;
	}
}
