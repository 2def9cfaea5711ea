/*
 * Renders multiple-choice options with a reused ViewHolder row. Outside analysis mode, a row is
 * highlighted when its ChoiceEntity is in the public selectAllItem list, which callers change
 * before refreshing. In analysis mode, each option's rank is compared with the correct answers
 * parsed from a comma-separated string, and its isSelected flag picks a right, wrong or neutral
 * style. The analysis flag comes from the page's answerQuestion entry when present, else from the
 * global flag.
 */
package com.veldelin.simpleness.adapter;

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

public class ChoiceAdapter extends BaseAdapter {

	private Context context;
	private AppContext appContext;
	/**
	 * 正确答案
	 */
	private String objectAnswer[];
	private List<ChoiceEntity> data;
	private LayoutInflater mInflater;
	
	private int pagerPosition;
	
	/**
	 * Matched with contains, so membership follows ChoiceEntity.equals. It only drives
	 * highlighting when analysis is off.
	 */
	public List<ChoiceEntity> selectAllItem = new ArrayList<ChoiceEntity>();

	public ChoiceAdapter(Context context, List<ChoiceEntity> data, String answerString, int pagerPosition) {
		this.context = context;
		this.appContext = (AppContext) context.getApplicationContext();
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		// The correct answers, split on commas; each piece is later compared with an option's rank
		// string.
		this.objectAnswer = StringUtils.convertStrToArray(answerString, ",", -1);
		this.pagerPosition=pagerPosition;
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
		// Rows are inflated once and reused. Every style is set on each bind so a reused row keeps
		// no state from its previous option.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.exercise_choice_list_option, null);
			holder.txt_option = (TextView) convertView.findViewById(R.id.txt_option);
			holder.rel_option = (RelativeLayout) convertView.findViewById(R.id.rel_option);
			holder.webview_option_content = (HtmlTextView) convertView.findViewById(R.id.webview_option_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 绑定数据
		holder.txt_option.setText(data.get(position).option);
		holder.webview_option_content.setHtmlFromString(data.get(position).optionContent);
		boolean isShowAnalysis = appContext.isShowAnalysis;
		if(appContext.answerQuestion.get(""+pagerPosition)!=null){
			isShowAnalysis = appContext.answerQuestion.get(""+pagerPosition).isShowAnalysis;
		}
		if (isShowAnalysis) {
			// The row background is reset to white first, since a reused row may still carry the
			// selected color.
			holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.white_color));
			boolean isRight = false;
			// Stops at the first correct answer equal to this option's rank. With answers "1,3",
			// the option of rank "3" is correct and the option of rank "2" is not.
			strLoop:
			for (int i = 0; i < objectAnswer.length; i++) {
				// 正确
				if (objectAnswer[i].equals(data.get(position).rank)) {
					isRight = true;
					break strLoop;
				}
			}
			// A correct option the user picked is styled right. A correct option left unpicked
			// gets the wrong style, marking the missed answer.
			if(isRight){ //选项是答案 选中显示正确，未选中显示错误
                if (data.get(position).isSelected){
                    holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
                    holder.txt_option.setBackgroundResource(R.drawable.bg_right_exercise_list_option);
                } else {
                    holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
                    holder.txt_option.setBackgroundResource(R.drawable.bg_wrong_exercise_list_option);
                }
            } else { //选项不是答案 未选中白色，选中红色
                // A wrong option the user picked is styled wrong. An unpicked wrong option stays
                // neutral.
                if (data.get(position).isSelected) { //选中
                    holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
                    holder.txt_option.setBackgroundResource(R.drawable.bg_wrong_exercise_list_option);
                } else { //未选中
                    holder.txt_option.setTextColor(context.getResources().getColor(R.color.font_other_color));
                    holder.txt_option.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
                    holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                }
            }
		} else { //未显示解析时按选中状态显示
			// While answering, picked options get the selected style and a colored row background.
			if (selectAllItem.contains(data.get(position))) {
	            holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
	            holder.txt_option.setBackgroundResource(R.drawable.bg_selected_exercise_list_option);
                holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.a4));
	        } else {
	            holder.txt_option.setTextColor(context.getResources().getColor(R.color.font_other_color));
	            holder.txt_option.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
                holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.white_color));
	        }
		}
		return convertView;
	}
	
	private class ViewHolder{
		TextView txt_option;
		RelativeLayout rel_option;
		HtmlTextView webview_option_content;
	}

}
