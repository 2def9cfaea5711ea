/*
 * Shows one row per question type on the result screen, filled from QuestionTypeStatistics.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldelin.cus.qiyijy.databinding.ListAnswerResultItemBinding;
import com.veldelin.simpleness.entity.QuestionTypeStatistics;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 成绩页各题型的得分：题型名称，和"答对题数/总题数，得分/总分"。
 */
public class AnswerResultAdapter extends BaseAdapter {
	/** 分数去掉多余的0，如2.50显示为2.5，3.0显示为3 */
	private static final DecimalFormat SCORE_FORMAT = new DecimalFormat("0.##");

	private LayoutInflater mInflater;
	private List<QuestionTypeStatistics> list;

	public AnswerResultAdapter(Context context, List<QuestionTypeStatistics> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListAnswerResultItemBinding holder;
		if (convertView == null) {
			holder = ListAnswerResultItemBinding.inflate(mInflater, parent, false);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (ListAnswerResultItemBinding) convertView.getTag();
		}
		QuestionTypeStatistics statistics = list.get(position);
		holder.itemTypeName.setText(statistics.questionTypeName);
		// Example: 3 right of 5 with scores 7.5 of 10.0 shows "答对3/5题，得分7.5/10".
		holder.itemTypeScore.setText("答对" + statistics.correctQuestionNum + "/" + statistics.totalQuestionNum
				+ "题，得分" + SCORE_FORMAT.format(statistics.sumCorrectScore) + "/" + SCORE_FORMAT.format(statistics.sumScore));
		return convertView;
	}
}
