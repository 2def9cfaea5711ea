/*
 * Lists the answer options of one choice question in a ListView and styles each row either as a
 * selection in progress or, in analysis mode, as right, wrong or unchosen. The correct-answer
 * string is converted to an array once in the constructor, and each bind compares that array with
 * the option's rank. Analysis mode comes from this page's entry in the application's
 * answerQuestion map, falls back to the global flag, and can also be forced on through upDate.
 * Outside analysis mode, the public selectAllItem list overrides each option's own isSelected flag
 * whenever it is non-empty.
 */
package com.veldelin.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.ChoiceEntity;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.view.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

public class NewChoiceAdapter extends BaseAdapter {
	/**
	 * Options the caller marks as chosen; membership uses ChoiceEntity.equals, and once the list
	 * holds any entry, the isSelected flags are ignored when drawing selection.
	 */
	public List<ChoiceEntity> selectAllItem = new ArrayList<ChoiceEntity>();
	private Context context;
	private LayoutInflater mInflater;
	private List<ChoiceEntity> data;
	private AppContext appContext;
	private String[] objectAnswer;
	/**
	 * Page index of this question; its string form is the key for the per-question state in
	 * appContext.answerQuestion.
	 */
	private int pagerPosition;
	/**
	 * Set through upDate; when true, analysis styling is shown even if the stored flags say
	 * otherwise.
	 */
	private boolean isFromAnswerCardShowAnalysis = false;

	public NewChoiceAdapter(Context context, List<ChoiceEntity> data,
			String objectAnswer, int pagerPosition) {
		this.context = context;
		appContext = (AppContext) context.getApplicationContext();
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.objectAnswer = StringUtils.convertStrToArray(objectAnswer, ",", -1);
		this.pagerPosition = pagerPosition;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates the row and caches its three child views once; reused rows take them from the
		// tag, so the styling below sets text colour and backgrounds on every path to clear the
		// previous row's look.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.exercise_choice_list_option, null);
			holder.txt_option = (TextView) convertView
					.findViewById(R.id.txt_option);
			holder.rel_option = (RelativeLayout) convertView
					.findViewById(R.id.rel_option);
			holder.webview_option_content = (HtmlTextView) convertView
					.findViewById(R.id.webview_option_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_option.setText(data.get(position).option);
		// Option HTML is rendered only when subjectType is not 8; for type 8 only the option label
		// is set.
		if (data.get(position).subjectType != 8) {
			holder.webview_option_content
					.setHtmlFromString(data.get(position).optionContent);
		}
		boolean isShowAnalysis;
		// A saved answer state for this page decides whether analysis is shown; without one, the
		// app-wide isShowAnalysis flag applies.
		if(appContext.answerQuestion.get(""+pagerPosition) != null){
			isShowAnalysis = appContext.answerQuestion.get(""+pagerPosition).isShowAnalysis;
		}else{
			isShowAnalysis = appContext.isShowAnalysis;
		}
		if ( isShowAnalysis || isFromAnswerCardShowAnalysis) {
			holder.rel_option.setBackgroundColor(context.getResources()
					.getColor(R.color.white_color));
			boolean isRight = false;
			// The option counts as correct if its rank equals any entry of the answer array, so
			// every matching option is marked right; a non-matching option that was selected is
			// drawn as wrong.
			for (String rank : objectAnswer){
				if(rank.equals(data.get(position).rank)){
					isRight = true;
					break;
				}
			}
			if (isRight) {
				holder.txt_option.setTextColor(context.getResources().getColor(
						R.color.white_color));
				holder.txt_option
						.setBackgroundResource(R.drawable.bg_right_exercise_list_option);
			} else {
				if (data.get(position).isSelected) {
					holder.txt_option.setTextColor(context.getResources()
							.getColor(R.color.white_color));
					holder.txt_option
							.setBackgroundResource(R.drawable.bg_wrong_exercise_list_option);
				} else {
					holder.txt_option.setTextColor(context.getResources()
							.getColor(R.color.font_other_color));
					holder.txt_option
							.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
					holder.rel_option.setBackgroundColor(context.getResources()
							.getColor(R.color.white_color));
					
				}
			}
		} else {
			// A non-empty selectAllItem takes priority over the isSelected flags carried by the
			// entities.
			if (selectAllItem.size() > 0) {
				if (selectAllItem.contains(data.get(position))) {
					holder.txt_option.setTextColor(context.getResources()
							.getColor(R.color.white_color));
					holder.txt_option
							.setBackgroundResource(R.drawable.bg_selected_exercise_list_option);
					holder.rel_option.setBackgroundColor(context.getResources()
							.getColor(R.color.a4));
				} else {
					holder.txt_option.setTextColor(context.getResources()
							.getColor(R.color.font_other_color));
					holder.txt_option
							.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
					holder.rel_option.setBackgroundColor(context.getResources()
							.getColor(R.color.white_color));
				}
			} else {
				if (data.get(position).isSelected) {
					holder.txt_option.setTextColor(context.getResources()
							.getColor(R.color.white_color));
					holder.txt_option
							.setBackgroundResource(R.drawable.bg_selected_exercise_list_option);
					holder.rel_option.setBackgroundColor(context.getResources()
							.getColor(R.color.a4));
				} else {
					holder.txt_option.setTextColor(context.getResources()
							.getColor(R.color.font_other_color));
					holder.txt_option
							.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
					holder.rel_option.setBackgroundColor(context.getResources()
							.getColor(R.color.white_color));
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txt_option;
		RelativeLayout rel_option;
		HtmlTextView webview_option_content;
	}

	/**
	 * Sets the answer-card analysis flag and redraws every row; passing false falls back to the
	 * stored flags.
	 */
	public void upDate(boolean showAnalysis) {
		isFromAnswerCardShowAnalysis = showAnalysis;
		notifyDataSetChanged();
	}
}
