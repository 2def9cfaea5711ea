/*
 * Lists students with their avatar and name, and then shows either their review status or whether
 * they have been reminded to submit, depending on the mode given at construction. In mode 1 the
 * status code picks which tip is visible. In any other mode each row shows a reminded or
 * not-reminded label and also recomputes the shared remind_all button. That button is enabled only
 * while remindNum differs from needRemindTotalNumber. Its state is refreshed only when a row is
 * bound, so a change to remindNum appears once the list redraws.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.Glide;
import com.im.bean.StudentFinishCondition;

import java.util.List;

public class FinishworkConditionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private int type; //1:查看学生完成任务情况   2：通知学生提交任务
	private TextView remind_all;
	public List<StudentFinishCondition> listData;
    /**
     * This value is public and is only read in this class, where each bind in reminder mode
     * compares it with needRemindTotalNumber.
     */
    public int remindNum;  //已提醒人数
    private int needRemindTotalNumber; //需要提醒的总人数。

	public FinishworkConditionAdapter(Context context, List<StudentFinishCondition> data, int type,TextView remind_all,int needRemindTotalNumber) {
		this.context=context;
		this.listData=data;
		mInflater=LayoutInflater.from(context);
		this.type=type;
		this.remind_all=remind_all;
		this.needRemindTotalNumber=needRemindTotalNumber;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder caches the six child views on the first inflate, so recycled rows skip
		// findViewById.
		final ViewHodler hodler;
		if(convertView==null){
			hodler=new ViewHodler();
			convertView=mInflater.inflate(R.layout.finishwork_list_item, parent, false);
			hodler.stu_head=(ImageView) convertView.findViewById(R.id.stu_head);
            hodler.stu_name=(TextView) convertView.findViewById(R.id.stu_name);
            hodler.has_comment_tip=(LinearLayout) convertView.findViewById(R.id.has_comment_tip);
            hodler.not_comment_tip=(TextView) convertView.findViewById(R.id.not_comment_tip);
            hodler.stu_tip=(TextView) convertView.findViewById(R.id.stu_tip);
            hodler.right_label=(ImageView) convertView.findViewById(R.id.right_label);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHodler) convertView.getTag();
		}

		Glide.with(context).load(listData.get(position).getIconUrl())
				.placeholder(R.drawable.default_head).error(R.drawable.default_head)
				.into(hodler.stu_head);
		hodler.stu_name.setText(listData.get(position).getAnswerName());
        // In mode 1, status 3 shows the not-commented tip, status 4 shows the commented tip with a
        // black label, and any other status hides both tips.
        if(type==1){
            if(listData.get(position).getStatus()==3){
                hodler.not_comment_tip.setVisibility(View.VISIBLE);
                hodler.has_comment_tip.setVisibility(View.GONE);
            }else if(listData.get(position).getStatus()==4){
                hodler.has_comment_tip.setVisibility(View.VISIBLE);
                hodler.not_comment_tip.setVisibility(View.GONE);
                hodler.stu_tip.setTextColor(context.getResources().getColor(R.color.text_black));
                hodler.stu_tip.setText(R.string.has_comment);
            }else {
                hodler.has_comment_tip.setVisibility(View.GONE);
                hodler.not_comment_tip.setVisibility(View.GONE);
            }
        }else {
            // Reminder mode always shows has_comment_tip, which holds the reminder label, and
            // always hides right_label.
            hodler.has_comment_tip.setVisibility(View.VISIBLE);
            hodler.not_comment_tip.setVisibility(View.GONE);
            hodler.right_label.setVisibility(View.GONE);
            // The reminded flag on each student picks the label and its color: black for already
            // reminded, theme blue for not yet reminded.
            if(listData.get(position).isRemind()){
                hodler.stu_tip.setTextColor(context.getResources().getColor(R.color.text_black));
                hodler.stu_tip.setText(R.string.has_remind);
            }else {
                hodler.stu_tip.setTextColor(context.getResources().getColor(R.color.theme_blue));
                hodler.stu_tip.setText(R.string.not_remind);
            }
            //判断是否全部提醒过，按钮全部提醒置灰
            if( needRemindTotalNumber == remindNum){
                remind_all.setBackgroundResource(R.color.shallow_gray);
                remind_all.setEnabled(false);
                remind_all.setClickable(false);
                remind_all.setFocusable(false);
            }else{
                remind_all.setBackgroundResource(R.color.theme_blue);
                remind_all.setEnabled(true);
                remind_all.setClickable(true);
                remind_all.setFocusable(true);
            }
        }
		return convertView;
	}
	private class ViewHodler{
		ImageView stu_head,right_label;
        TextView stu_name,not_comment_tip,stu_tip;
        LinearLayout has_comment_tip;
	}
}
