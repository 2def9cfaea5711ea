/*
 * Shows the options of one choice question in a ListView. Each option gets a letter from
 * StringUtils.LETTERS and HTML content, and its styling depends on whether the answer analysis is
 * showing. The analysis flag comes from the AppContext cache entry for this question's pager
 * position if there is one, and otherwise from the app-wide flag. In analysis mode each option's
 * rank is compared with the correct answers, so the chosen and correct options get different
 * markers. The owner sets the public selectItem and refreshes the list to change the selection.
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
import com.veldelin.simpleness.entity.Option;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.view.HtmlTextView;

import java.util.List;

public class ClozeTestAdapter extends BaseAdapter {
	private List<Option> data;
	private LayoutInflater mlInflater;
	private Context context;
    /**
     * The array StringUtils.convertStrToArray builds from the answer string and ","; each element
     * is compared as text with an option's rank.
     */
    private String[] objectAnswer;
    /**
     * An int field, so it starts at 0, and option 0 renders as selected until the caller assigns
     * another index.
     */
    public int selectItem;//表示被选中状态
    private AppContext appContext;
    /**
     * Used as the string key into appContext.answerQuestion for this question's cached state.
     */
    private int pagerPosition;
	public ClozeTestAdapter(Context context, List<Option> data,
			String answer, int pagerPosition) {
		this.context = context;
		appContext = (AppContext) context.getApplicationContext();
		this.data = data;
		objectAnswer = StringUtils.convertStrToArray(answer, ",", -1);
		mlInflater = LayoutInflater.from(context);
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
		// The position serves as the ID, so IDs are only stable while the option list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates a row only when there is no recycled view, and stores the holder in the tag so
		// recycled rows skip the findViewById lookups.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mlInflater.inflate(R.layout.exercise_choice_list_option, null);
			holder.txt_option = (TextView) convertView.findViewById(R.id.txt_option);//选项
			holder.rel_option = (RelativeLayout) convertView.findViewById(R.id.rel_option);//选项
			holder.webview_option_content = (HtmlTextView) convertView.findViewById(R.id.webview_option_content);//选项内容
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
        // The position indexes StringUtils.LETTERS directly, so a question cannot have more
        // options than that array holds.
        holder.txt_option.setText(StringUtils.LETTERS[position]);//显示选项字母
        holder.webview_option_content.setHtmlFromString(data.get(position).getContent());//显示选项内容
        //设置选项的style
        boolean isShowAnalysis;
        // A cached entry overrides the global flag. If "3" is cached with isShowAnalysis true,
        // question 3 shows its analysis even when appContext.isShowAnalysis is false.
        if (appContext.answerQuestion.get("" + pagerPosition) != null) {// 缓存中有这道题
        	isShowAnalysis = appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis;
        } else {
        	isShowAnalysis = appContext.isShowAnalysis;
        }
        if (isShowAnalysis) {// 答案解析已显示
        	holder.rel_option.setBackgroundColor(context
					.getResources().getColor(R.color.white_color));
			boolean isRight = false;// 该项是否是正确答案
			// The loop doesn't stop at the first match; any matching element marks the option
			// correct, which lets a multi-answer string flag several options. For example, if the
			// array holds "1" and "3", the options with rank 1 and 3 both count as right.
			for (String s : objectAnswer) {
				if (s.equals(data.get(position).getRank() + ""))
					isRight = true;
			}
			if (isRight) {// 该项是正确答案
				// Both correct-option branches set white text, and they differ only in the
				// drawable behind the letter.
				if (selectItem == position) {// 如果对了，正确答案为该选项才改变风格
					holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
					holder.txt_option.setBackgroundResource(R.drawable.bg_right_exercise_list_option);
				}else {
					// 该项是正确答案但未被选中
					holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
					holder.txt_option.setBackgroundResource(R.drawable.bg_wrong_exercise_list_option);
				}
			}else {// 如果该项不是正确答案，还要检测用户有没有选中选项，有就设置为错的圆圈
				if (selectItem == position) {
					holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
					holder.txt_option.setBackgroundResource(R.drawable.bg_wrong_exercise_list_option);
				} else {
					holder.txt_option.setTextColor(context.getResources().getColor(R.color.font_other_color));
					holder.txt_option.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
				}
			}
		} else {// 答案解析没有显示的话和往常一样
			if (selectItem == position) {// 选中状态颜色
				holder.txt_option.setTextColor(context.getResources().getColor(R.color.white_color));
				holder.txt_option.setBackgroundResource(R.drawable.bg_selected_exercise_list_option);
				holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.a4));
			} else {// 正常状态颜色
				holder.txt_option.setTextColor(context.getResources().getColor(R.color.font_other_color));
				holder.txt_option.setBackgroundResource(R.drawable.bg_unselect_exercise_list_option);
				holder.rel_option.setBackgroundColor(context.getResources().getColor(R.color.white_color));
			}
		}
        return convertView;
    }

    class ViewHolder{
        TextView txt_option;
        RelativeLayout rel_option;
        HtmlTextView webview_option_content;
    }

}
