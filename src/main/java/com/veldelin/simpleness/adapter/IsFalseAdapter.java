/*
 * Binds answer options for a judge-type question to a ListView. Each option's rank is compared
 * with the comma-separated correct answers passed in, and its position with the index the user
 * selected. Whether the analysis view applies is read again on each bind: from this pager
 * position's entry in the application's answerQuestion map if one exists, otherwise from the
 * app-wide flag. In analysis mode only text colors mark the correct and wrong picks; otherwise
 * only the selected row's background changes.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Option;
import com.veldelin.simpleness.utils.StringUtils;

import java.util.List;

public class IsFalseAdapter extends BaseAdapter{

	private AppContext appContext;
	private List<Option> data;
	/**
	 * Index of the chosen option. It is public, so callers can change it before refreshing; a
	 * value matching no position leaves every row unselected.
	 */
	public int selectItem;
	private String[] objectAnswer;
	private LayoutInflater mlInflater;
	private Context context;
	private int pagerPosition;
	public IsFalseAdapter(Context context,List<Option> data, int selectItem,String answerStr, int pagerPosition) {
		this.context = context;
		this.appContext =  (AppContext)context.getApplicationContext();
		this.data = data;
		this.selectItem = selectItem;
		// Each element is compared as text with an option's rank, so more than one correct option
		// can be listed.
		objectAnswer = StringUtils.convertStrToArray(answerStr, ",", -1);
		mlInflater = LayoutInflater.from(context);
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mlInflater.inflate(R.layout.exercise_judge_list_option, null);
			holder.rel_option = (RelativeLayout) convertView.findViewById(R.id.rel_option);
			holder.txt_option = (TextView) convertView.findViewById(R.id.txt_option);
			// Captured from the freshly inflated layout before any color is set, so recycled rows
			// can be restored to the layout's own color.
			holder.defaultTextColor = holder.txt_option.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean isAnswer = false;
		// The map key is the pager position as a string, for example "2".
		boolean isShowAnalysis = appContext.answerQuestion.get(""+pagerPosition)!=null?appContext.answerQuestion.get(""+pagerPosition).isShowAnalysis:appContext.isShowAnalysis;//解析
		if (isShowAnalysis) {
			//解析
			holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.white_color));
	        for (String answer : objectAnswer) {//正确答案
	            if (answer.equals(""+data.get(position).getRank())) {
	            	isAnswer = true;
	                break;
	            }
	        }
	        // Correct and picked shows green; correct but not picked shows red; wrong and picked
	        // shows red; any other row keeps the default color. Example: answer "1" with ranks 1
	        // and 2, user picked index 1: both rows turn red.
	        if (isAnswer) {
	        	if (selectItem == position) {
	        		holder.txt_option.setTextColor(context.getResources().getColor(R.color.auxiliary_green));
				}else{
					holder.txt_option.setTextColor(context.getResources().getColor(R.color.red));
				}
	        } else {//用户选的答案
	        	holder.txt_option.setTextColor(holder.defaultTextColor);
	        	if (selectItem == position) {
	        		holder.txt_option.setTextColor(context.getResources().getColor(R.color.red));
				}       	
			}
		} else {
			//非解析
			holder.txt_option.setTextColor(holder.defaultTextColor);
			if (selectItem == position) {
				holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.a4));
			}else{
				holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.white_color));
			}
		}
		holder.txt_option.setText(data.get(position).getContent());
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rel_option;
		TextView txt_option;
		ColorStateList defaultTextColor;
	}
}
